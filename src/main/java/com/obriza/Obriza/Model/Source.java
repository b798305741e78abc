package com.obriza.Obriza.Model;

/**
 * A feed owner: a name and its id. A new source is active.
 */
public class Source {
    private String name;
    private String id;
    private boolean active = true;

    public Source(String name, String id) {
        this.name = name;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public boolean isActive() {
        return active;
    }
}
