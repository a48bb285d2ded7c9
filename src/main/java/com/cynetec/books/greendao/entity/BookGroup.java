/*
 * Plain holder of one group's id, name and int sort value, set through the full constructor or the
 * setters; it has no logic, so sorting by sort is left to its callers.
 */
package com.cynetec.books.greendao.entity;

/**
 * A bookshelf group (table BOOK_GROUP), shown in the order of sort.
 */
public class BookGroup {
    private String id;
    private String name;
    private int sort;

    public BookGroup() {
    }

    public BookGroup(String id, String name, int sort) {
        this.id = id;
        this.name = name;
        this.sort = sort;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
