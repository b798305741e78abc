/*
 * Replacement for the Facebook Graph FQL endpoint (GET /fql?q=...), which can't be had here.
 * It is not Facebook's server: it answers the FQL that the app's data handlers send by really
 * evaluating it over the tables in data.json beside this folder, and serves the placeholder
 * images under /img/. Paths in the data that start with /img/ are answered as URLs of this
 * server. Run alone: see the README.
 */
package fqlserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FqlServer {
    private final File dir;
    private final JsonObject tables;
    private final HttpServer http;

    /** Serves the data of dir (its data.json and img/) on 127.0.0.1:port; port 0 takes a free one. */
    public FqlServer(File dir, int port) throws IOException {
        this.dir = dir;
        try (Reader reader = Files.newBufferedReader(new File(dir, "data.json").toPath(), StandardCharsets.UTF_8)) {
            tables = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/fql", this::answerQuery);
        http.createContext("/img/", this::answerImage);
        http.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        FqlServer server = new FqlServer(new File(args.length > 1 ? args[1] : "stubs/fql"), port);
        System.out.println("FQL server at " + server.getUrl() + "/fql?q=...");
    }

    private void answerQuery(HttpExchange exchange) throws IOException {
        String q = null;
        String raw = exchange.getRequestURI().getRawQuery();
        for (String param : raw == null ? new String[0] : raw.split("&")) {
            if (param.startsWith("q=")) q = URLDecoder.decode(param.substring(2), "UTF-8");
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            if (q == null) throw new FqlException("Parameter q is required");
            answer.add("data", q.trim().startsWith("{") ? multiQuery(JsonParser.parseString(q).getAsJsonObject()) : query(q, new HashMap<>()));
        } catch (FqlException | IllegalStateException e) {
            status = 400;
            JsonObject error = new JsonObject();
            error.addProperty("message", e.getMessage());
            error.addProperty("code", 601);
            answer = new JsonObject();
            answer.add("error", error);
        }
        send(exchange, status, "application/json", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        File file = new File(new File(dir, "img"), new File(exchange.getRequestURI().getPath()).getName());
        if (file.isFile()) send(exchange, 200, "image/png", Files.readAllBytes(file.toPath()));
        else send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the named queries in their order; a later one may read an earlier one as #name. */
    private JsonArray multiQuery(JsonObject queries) {
        Map<String, JsonArray> results = new HashMap<>();
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonElement> entry : queries.entrySet()) {
            JsonArray rows = query(entry.getValue().getAsString(), results);
            results.put("#" + entry.getKey(), rows);
            JsonObject set = new JsonObject();
            set.addProperty("name", entry.getKey());
            set.add("fql_result_set", rows);
            data.add(set);
        }
        return data;
    }

    private JsonArray query(String fql, Map<String, JsonArray> results) {
        return new Parser(fql, results).select(true);
    }

    static class FqlException extends RuntimeException {
        FqlException(String message) {
            super(message);
        }
    }

    /** Recursive descent over one SELECT statement, evaluated as it is read. */
    private class Parser {
        private final List<String> tokens = new ArrayList<>();
        private final Map<String, JsonArray> results;
        private int pos;

        Parser(String fql, Map<String, JsonArray> results) {
            this.results = results;
            for (int i = 0; i < fql.length(); ) {
                char c = fql.charAt(i);
                int start = i;
                if (Character.isWhitespace(c)) {
                    i++;
                    continue;
                } else if (c == '\'') {
                    // A backslash in a string escapes the character after it.
                    for (i++; i < fql.length() && fql.charAt(i) != '\''; i++) if (fql.charAt(i) == '\\') i++;
                    if (i++ >= fql.length()) throw new FqlException("Unterminated string");
                } else if (Character.isLetterOrDigit(c) || c == '_' || c == '#' || c == '-') {
                    do i++; while (i < fql.length() && (Character.isLetterOrDigit(fql.charAt(i)) || fql.charAt(i) == '_'));
                } else if ((c == '>' || c == '<' || c == '!') && i + 1 < fql.length() && fql.charAt(i + 1) == '=') {
                    i += 2;
                } else {
                    i++;
                }
                tokens.add(fql.substring(start, i));
            }
        }

        private String peek() {
            return pos < tokens.size() ? tokens.get(pos) : "";
        }

        private boolean accept(String word) {
            if (!peek().equalsIgnoreCase(word)) return false;
            pos++;
            return true;
        }

        private String next() {
            if (pos >= tokens.size()) throw new FqlException("Unexpected end of query");
            return tokens.get(pos++);
        }

        private void expect(String word) {
            if (!accept(word)) throw new FqlException("Expected " + word + " at '" + peek() + "'");
        }

        JsonArray select(boolean whole) {
            expect("SELECT");
            List<String> columns = new ArrayList<>();
            do columns.add(next()); while (accept(","));
            expect("FROM");
            String table = next();
            JsonArray source = table.startsWith("#") ? results.get(table) : tables.getAsJsonArray(table);
            if (source == null) throw new FqlException("Unknown table " + table);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement row : source) rows.add(row.getAsJsonObject());
            // When the table is empty, known is null and any column name passes; real FQL checks
            // names against the table's schema even when no rows match.
            Set<String> known = rows.isEmpty() ? null : rows.get(0).keySet();
            for (String c : columns) column(c, known);
            List<JsonObject> kept = new ArrayList<>(rows);
            // Any column can be tested here, whereas Facebook's FQL rejected a WHERE clause that
            // had no indexable column.
            if (accept("WHERE")) {
                int conditionStart = pos;
                kept.clear();
                for (JsonObject row : rows) {
                    pos = conditionStart;
                    if (conditions(row, known)) kept.add(row);
                }
                if (rows.isEmpty()) skipConditions();
            }
            if (accept("ORDER")) {
                expect("BY");
                String column = column(next(), known);
                boolean desc = accept("DESC");
                if (!desc) accept("ASC");
                Comparator<JsonObject> order = (a, b) -> compare(a.get(column), b.get(column));
                kept.sort(desc ? order.reversed() : order);
            }
            if (accept("LIMIT")) {
                int limit = Integer.parseInt(next());
                if (kept.size() > limit) kept = kept.subList(0, limit);
            }
            if (whole && pos < tokens.size()) throw new FqlException("Unexpected '" + peek() + "'");
            JsonArray answer = new JsonArray();
            for (JsonObject row : kept) {
                JsonObject out = new JsonObject();
                for (String c : columns) out.add(c, served(row.get(c)));
                answer.add(out);
            }
            return answer;
        }

        private String column(String name, Set<String> known) {
            if (known != null && !known.contains(name)) throw new FqlException("Unknown column " + name);
            return name;
        }

        private JsonElement served(JsonElement value) {
            if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString() && value.getAsString().startsWith("/img/")) {
                return new JsonPrimitive(getUrl() + value.getAsString());
            }
            return value;
        }

        /** With no rows to test, the conditions are still read so that the clauses after them are found. */
        private void skipConditions() {
            int depth = 0;
            while (pos < tokens.size() && (depth > 0 || !(peek().equalsIgnoreCase("ORDER") || peek().equalsIgnoreCase("LIMIT")))) {
                String t = next();
                if (t.equals("(")) depth++;
                if (t.equals(")")) depth--;
            }
        }

        /**
         * Only AND joins conditions here; FQL also accepted OR, which this parser does not read
         * and reports as an error.
         */
        private boolean conditions(JsonObject row, Set<String> known) {
            boolean all = condition(row, known);
            while (accept("AND")) all &= condition(row, known);
            return all;
        }

        private boolean condition(JsonObject row, Set<String> known) {
            JsonElement left = value(row, known);
            if (accept("IN")) {
                if (!accept("(")) return equal(left, value(row, known));
                if (peek().equalsIgnoreCase("SELECT")) {
                    JsonArray sub = select(false);
                    expect(")");
                    for (JsonElement r : sub) {
                        for (Map.Entry<String, JsonElement> cell : r.getAsJsonObject().entrySet()) {
                            if (equal(left, cell.getValue())) return true;
                        }
                    }
                    return false;
                }
                boolean found = false;
                if (!accept(")")) {
                    do found |= equal(left, value(row, known)); while (accept(","));
                    expect(")");
                }
                return found;
            }
            String op = next();
            int c = compare(left, value(row, known));
            switch (op) {
                case "=": return c == 0;
                case "!=": return c != 0;
                case ">": return c > 0;
                case "<": return c < 0;
                case ">=": return c >= 0;
                case "<=": return c <= 0;
                default: throw new FqlException("Unknown operator " + op);
            }
        }

        private JsonElement value(JsonObject row, Set<String> known) {
            String t = next();
            if (t.startsWith("'")) return new JsonPrimitive(t.substring(1, t.length() - 1).replaceAll("\\\\(.)", "$1"));
            if (t.matches("-?\\d+")) return new JsonPrimitive(Long.parseLong(t));
            // Only lower and strpos are known here; FQL offered more functions, such as now() and
            // strlen(), which fail in this stub.
            if (accept("(")) {
                JsonElement a = value(row, known);
                if (t.equalsIgnoreCase("lower")) {
                    expect(")");
                    return new JsonPrimitive(a.getAsString().toLowerCase());
                }
                if (t.equalsIgnoreCase("strpos")) {
                    expect(",");
                    JsonElement b = value(row, known);
                    expect(")");
                    return new JsonPrimitive(a.getAsString().indexOf(b.getAsString()));
                }
                throw new FqlException("Unknown function " + t);
            }
            column(t, known);
            JsonElement cell = row.get(t);
            return cell == null ? new JsonPrimitive("") : cell;
        }

        private boolean equal(JsonElement a, JsonElement b) {
            return compare(a, b) == 0;
        }

        private int compare(JsonElement a, JsonElement b) {
            String x = a.getAsString();
            String y = b.getAsString();
            if (x.matches("-?\\d+") && y.matches("-?\\d+")) return Long.compare(Long.parseLong(x), Long.parseLong(y));
            return x.compareTo(y);
        }
    }
}
