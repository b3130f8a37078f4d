/*
 * Opens one DBHelper database in the constructor and serves inserts and name lookups on the
 * "authors" table from that handle until close. Lookups bind the name as an argument and match it
 * exactly.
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

/**
 * Data access for the "authors" table. The constructor opens a writable database. If opening
 * fails, the error is only logged and sqLiteDatabase stays null.
 */
public class AuthorDAO {
    public static String TAG="AuthorDAO";
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;
    /**
     * Order matters: getAuthorByName reads index 0 as the id and index 1 as the name.
     */
    private String[] allColumns = {"id", "firstName"};

    public AuthorDAO(Context context) {
        this.context = context;
        dbHelper = new DBHelper(context);
        try {
            open();
        } catch (SQLException e) {
            Log.e(TAG, "Error Message: " + e.getMessage());
            e.printStackTrace();
        }

    }


    public void open() {
        // May be called again after close, because getWritableDatabase reopens the helper's
        // database.
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    public void close() {
        // Closing the helper closes the database it opened, so later calls need open first.
        dbHelper.close();
    }


    public Author insertAuthor(Author author) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("firstName", author.getFirstName());
        // insert returns -1 when the row cannot be stored.
        long insertId = sqLiteDatabase.insert("authors", null, contentValues);
        // The new id is written back into author, where InitializeData reads it.
        author.setId((int) insertId);
        // On -1 this returns null; author keeps -1 as its id, because the id is set first.
        return insertId > 0 ? author : null;
    }

    public Author getAuthorByName(String firstName) {
        Author author = null;
        Cursor cursor = sqLiteDatabase.query("authors",
                allColumns, "firstName= ?",
                new String[]{firstName}, null, null, null);
        // Returns null when the name is absent.
        if (cursor.moveToFirst()) {
            // With duplicate names only the first row the query returns is used.
            author = new Author();
            author.setId(cursor.getInt(0));
            author.setFirstName(cursor.getString(1));
        }
        cursor.close();
        return author;
    }
}
