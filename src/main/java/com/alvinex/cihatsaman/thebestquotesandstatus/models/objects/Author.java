/*
 * Plain holder with no checks; id stays 0 until AuthorDAO sets it from an insert or a lookup.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.objects;

/**
 * A row of the "authors" table; only the id and the first name are read and written.
 */
public class Author {
    private int id;
    private String firstName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }
}
