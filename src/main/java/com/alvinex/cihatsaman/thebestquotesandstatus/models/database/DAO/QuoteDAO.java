/*
 * Reads and writes rows of the SQLite "quotes" table, joined to "authors" so that each returned
 * Quote carries an Author holding that author's id and first name. The constructor opens one
 * writable database that every method shares until close(). Each read method builds a SELECT with
 * the same five columns and passes every row to custorToQuoteAndAuthor, which reads them by
 * position. Only the favorite flag can be updated after insertion.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DBHelper;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Author;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;

import java.util.ArrayList;
import java.util.List;

public class QuoteDAO {
    public static String TAG = "QuoteDAO";
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;
    private String[] allColumns =  {"id" , "content" , "authorId" ,
                                             "catagoryId" ,"favorite" }   ;

    private String[] allQuoteOfDayColumns = {"id" , "quoteId" , "date"  };

    /**
     * Opening failures are only logged, leaving sqLiteDatabase null for later calls.
     */
    public QuoteDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
        try {
            open();
        } catch (SQLException e) {
            Log.e(TAG , "Error Message: " + e.getMessage());
            e.printStackTrace();
        }

    }

    public void open() {
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    public Quote insertQuote(Quote quote) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("content", quote.getContent());
        contentValues.put("authorId", quote.getAuthorId());
        contentValues.put("catagoryId", quote.getCatagoryId());
        contentValues.put("favorite", quote.getFavorite());
        // insert returns -1 on failure; that value is stored as the quote's id and null is
        // returned.
        long insertId = sqLiteDatabase.insert("quotes", null, contentValues);
        quote.setId((int) insertId);
        return insertId > 0 ? quote : null;
    }


    public Quote getQuoteById(int quoteId) {
        Quote quote = null;
        // The inner join drops any quote whose authorId has no matching author row, so such a
        // quote comes back as null here.
        String query = "SELECT  q.id, q.content, a.id, a.firstName, q.favorite \n" +
                "FROM authors a \n" +
                "INNER JOIN quotes q ON a.id = q.authorId \n" +
                "WHERE q.id = "+quoteId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        cursor.moveToFirst();
        // The loop keeps overwriting quote, so the last row read is returned; null when no row
        // matches.
        while (!cursor.isAfterLast()) {
            quote = custorToQuoteAndAuthor(cursor);
            cursor.moveToNext();

        }
        cursor.close();
        return quote;
    }


    public List<Quote> getQuotesByAuthorId(int authorId) {
        List<Quote> items = new ArrayList<Quote>();

        String query = "SELECT  q.id, q.content, a.id, a.firstName, q.favorite \n" +
                "FROM authors a \n" +
                "INNER JOIN quotes q ON a.id = q.authorId \n" +
                "WHERE q.authorId = "+authorId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Quote quote = custorToQuoteAndAuthor(cursor);
            items.add(quote);
            cursor.moveToNext();

        }
        cursor.close();
        return items;
    }

    public List<Quote> getQuotesByCatagoryId(int catagoryId) {
        List<Quote> items = new ArrayList<Quote>();

        // Same projection as the other joined queries; the returned quotes carry an Author but
        // their catagoryId and authorId fields are not set by the mapper.
        String query = "SELECT  q.id, q.content, a.id, a.firstName, q.favorite \n" +
                "FROM authors a \n" +
                "INNER JOIN quotes q ON a.id = q.authorId \n" +
                "WHERE q.catagoryId = "+catagoryId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {



            Quote quote = custorToQuoteAndAuthor(cursor);
            items.add(quote);
            cursor.moveToNext();

        }
        cursor.close();
        return items;
    }


    //update
    public Quote updateFavorite(Quote quote) {

        // Writes only the favorite column; content, author and category stay as stored.
        ContentValues contentValues = new ContentValues();
        contentValues.put("favorite", quote.getFavorite());
        int rowEfected = sqLiteDatabase.update("quotes", contentValues,
                "id"+"=?", new String[]{String.valueOf(quote.getId())});
        // null signals that no row had this id.
        return rowEfected > 0 ? quote : null;
    }



    public List<Quote> getQuotesByFavorite() {
        List<Quote> items = new ArrayList<Quote>();

        String query = "SELECT  q.id, q.content, a.id, a.firstName, q.favorite \n" +
                "FROM authors a \n" +
                "INNER JOIN quotes q ON a.id = q.authorId \n" +
                "WHERE q.favorite = 1 ";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Quote quote = custorToQuoteAndAuthor(cursor);
            items.add(quote);
            cursor.moveToNext();

        }
        cursor.close();
        return items;
    }


    private Quote custorToQuote(Cursor cursor) {
        Quote quote = new Quote();
        quote.setId(cursor.getInt(0));
        quote.setContent(cursor.getString(1));
        quote.setAuthorId(cursor.getInt(2));
        quote.setCatagoryId(cursor.getInt(3));
        quote.setFavorite(cursor.getInt(4));
        return quote;
    }

    /**
     * Positions follow the SELECT list q.id, q.content, a.id, a.firstName, q.favorite; the author
     * id goes on the nested Author, not on quote.setAuthorId.
     */
    private Quote custorToQuoteAndAuthor (Cursor cursor) {
        Quote quote = new Quote();
        Author author = new Author();
        quote.setId(cursor.getInt(0));
        quote.setContent(cursor.getString(1));

        author.setId(cursor.getInt(2));
        author.setFirstName(cursor.getString(3));

        quote.setAuthor(author);
        quote.setFavorite(cursor.getInt(4));
        return quote;
    }


    /**
     * Takes a comma-separated id string, for example "3, 7", splits and trims it to {"3","7"} and
     * builds the placeholder list "?,?" so each id is bound as its own argument.
     */
    public List<Quote> getPopularQuotes(String ids) {
        List<Quote> items = new ArrayList<Quote>();

        // comma-separated ids are bound as parameters, one placeholder each
        String[] idList = ids == null ? new String[]{""} : ids.split(",");
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idList.length; i++) {
            idList[i] = idList[i].trim();
            placeholders.append(i == 0 ? "?" : ",?");
        }

        String query = "SELECT  q.id, q.content, a.id, a.firstName, q.favorite \n" +
                "FROM authors a \n" +
                "INNER JOIN quotes q ON a.id = q.authorId \n" +
                "WHERE q.id IN("+placeholders+") ";
        // The idList array is passed as the bind arguments, in the same order as the placeholders.
        Cursor cursor = sqLiteDatabase.rawQuery(query, idList);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Quote quote = custorToQuoteAndAuthor(cursor);
            items.add(quote);
            cursor.moveToNext();

        }
        cursor.close();
        return items;
    }
}
