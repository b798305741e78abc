package com.obriza.Obriza.Interface;

import com.obriza.Obriza.Interface.Page.Page;

import java.util.List;

/**
 * A titled group of pages; each category is one section of the drawer.
 */
public class Category {
    private String title;
    private List<Page> pages;

    public Category(String title, List<Page> pages) {
        this.title = title;
        this.pages = pages;
    }

    public String getTitle() {
        return title;
    }

    public List<Page> getPages() {
        return pages;
    }
}
