/*
 * Plain holder with no logic; the date is kept as text, not as a time value, and QuoteOfDayDB
 * keeps a single such row.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.objects;

/**
 * The daily pick kept by QuoteOfDayDB: a quote id and the "yyyy/MM/dd" day it was drawn.
 */
public class QuoteOfDay {
    private int id;
    private int quoteId;
    private String date;

    public void setId(int id) {
        this.id = id;
    }

    public int getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(int quoteId) {
        this.quoteId = quoteId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
