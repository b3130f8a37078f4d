/*
 * Plain holder with no logic; ids, names and counts pass through unchanged.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.objects;

/**
 * A row of the "catagories" table; quotesCount is filled only by
 * CatagoryDAO.getCountQuotesByCatagories.
 */
public class Catagory {
    private int id;
    private String catagoryName;
    /**
     * Stays 0, the int default, on objects from any other CatagoryDAO read; a category with no
     * quotes gets no count object at all.
     */
    private int quotesCount;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCatagoryName() {
        return catagoryName;
    }

    public void setCatagoryName(String catagoryName) {
        this.catagoryName = catagoryName;
    }

    public int getQuotesCount() {
        return quotesCount;
    }

    public void setQuotesCount(int quotesCount) {
        this.quotesCount = quotesCount;
    }
}
