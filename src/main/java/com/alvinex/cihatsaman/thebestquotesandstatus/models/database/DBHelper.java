/*
 * Defines the schema of the "englisquotes.db" SQLite file as public table and column name
 * constants plus create statements. It builds the authors, quotes and catagories tables when the
 * file is first created. SQLiteOpenHelper calls onCreate for a new file and calls onUpgrade when
 * DATABASE_VERSION is higher than the version stored in the file; onUpgrade drops those tables and
 * rebuilds them empty.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "englisquotes.db";
    /**
     * Raising this number makes the helper run onUpgrade on existing installs, which removes every
     * stored author, quote and category.
     */
    public static final int DATABASE_VERSION = 1;

    public static final String AUTHORS_TABLE_NAME = "authors";
    public static final String AUTHORS_COLUMN_ID = "id";
    public static final String AUTHORS_COLUMN_FIRSTNAME = "firstName";
    public static final String AUTHORS_COLUMN_LASTNAME = "lastName";

    public static final String QUOTES_TABLE_NAME = "quotes";
    public static final String QUOTES_COLUMN_ID = "id";
    public static final String QUOTES_COLUMN_CONTENT = "content";
    public static final String QUOTES_COLUMN_AUTHOR_ID = "authorId";
    /**
     * Stored as an integer; the quote list treats 0 as not favorite and 1 as favorite.
     */
    public static final String QUOTES_COLUMN_FAVORITE = "favorite";
    public static final String QUOTES_COLUMN_CATAGORY_ID = "catagoryId";


    public static final String CATAGORIES_TABLE_NAME = "catagories";
    public static final String CATAGORIES_COLUMN_ID = "id";
    public static final String CATAGORIES_COLUMN_CATAGORYNAME = "catagoryName";

    public static final String QUOTEOFDAY_TABLE_NAME = "quoteofday";
    public static final String QUOTEOFDAY_COLUMN_ID = "id";
    public static final String QUOTEOFDAY_COLUMN_QUOTEID = "quoteId";
    public static final String QUOTEOFDAY_COLUMN_DATE = "date";


    private static final String SQL_CREATE_TABLE_AUTHORS =
            "create table " + AUTHORS_TABLE_NAME + " (" +
                    AUTHORS_COLUMN_ID + " integer primary key, " +
                    AUTHORS_COLUMN_FIRSTNAME + " text," +
                    AUTHORS_COLUMN_LASTNAME + " text" +
                    ")";

    /**
     * Only this table uses autoincrement, so deleted quote ids are never reused. The other tables
     * use plain integer primary keys, which SQLite fills from the rowid when no id is given.
     */
    private static final String SQL_CREATE_TABLE_QUOTES =
            "create table " + QUOTES_TABLE_NAME + " (" +
                    QUOTES_COLUMN_ID + " integer primary key autoincrement , " +
                    QUOTES_COLUMN_CONTENT + " text," +
                    QUOTES_COLUMN_AUTHOR_ID + " integer," +
                    QUOTES_COLUMN_FAVORITE + " integer," +
                    QUOTES_COLUMN_CATAGORY_ID + " integer" +
                    ")";

    private static final String SQL_CREATE_TABLE_CATAGORIES =
            "create table " + CATAGORIES_TABLE_NAME + " (" +
                    CATAGORIES_COLUMN_ID + " integer primary key, " +
                    CATAGORIES_COLUMN_CATAGORYNAME + " text" +
                    ")";

    private static final String SQL_CREATE_TABLE_QUOTEOFDAY =
            "create table " + QUOTEOFDAY_TABLE_NAME + " (" +
                    QUOTEOFDAY_COLUMN_ID + " integer primary key, " +
                    QUOTEOFDAY_COLUMN_QUOTEID + " integer," +
                    QUOTEOFDAY_COLUMN_DATE + " text" +
                    ")";

    public DBHelper(Context context) {
        // A null CursorFactory makes queries return SQLite's default cursor type.
        super(context, DATABASE_NAME,null, DATABASE_VERSION);
    }

    public DBHelper(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The tables have no foreign keys; authorId and catagoryId in quotes are plain integers
        // that queries must match by value.
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_AUTHORS);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUOTES);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_CATAGORIES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS authors");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS quotes");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS catagories");
        // Reusing onCreate after the drops keeps the upgraded schema the same as a fresh install.
        onCreate(sqLiteDatabase);
    }





}
