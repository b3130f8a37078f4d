/*
 * Plain holder with no logic; QuoteActivity and LocalService read it, QuoteActivity changes it in
 * place, and the DAOs copy its fields to and from rows.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.objects;

/**
 * A row of the "quotes" table. Reads that join authors fill author instead of authorId and
 * catagoryId; image is the background resource QuoteAdapter last showed it with.
 */
public class Quote {
    private int id;
    private String content;
    private int authorId;
    private int catagoryId;
    /**
     * Holds 0 or 1; QuoteActivity flips it, and QuoteDAO.getQuotesByFavorite returns the quotes
     * where it is 1.
     */
    private int favorite;
    /**
     * Null unless a joined read filled it; callers of getAuthor().getFirstName() need it set.
     */
    private Author author;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public int getCatagoryId() {
        return catagoryId;
    }

    public void setCatagoryId(int catagoryId) {
        this.catagoryId = catagoryId;
    }

    public int getFavorite() {
        return favorite;
    }

    public void setFavorite(int favorite) {
        this.favorite = favorite;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
