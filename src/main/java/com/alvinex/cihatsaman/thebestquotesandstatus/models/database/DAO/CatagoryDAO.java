/*
 * Stores and reads category rows in the SQLite table "catagories" through a database opened once
 * in the constructor and shared by every query method until close() is called. Lookups by id or
 * name return one Catagory or null, the list queries walk a cursor row by row, and two private
 * mappers turn cursor rows into Catagory objects. getCountQuotesByCatagories joins the quotes
 * table to attach a per-category quote count.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DBHelper;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Catagory;

import java.util.ArrayList;

public class CatagoryDAO {
    public static String TAG="CatagoryDAO";
    private SQLiteDatabase sqLiteDatabase;
    private DBHelper dbHelper;
    private Context context;
    /**
     * Column order matters: custorToCatagory reads the id by position 0, so "id" must stay first.
     */
    private String[] allColumns = {"id", "catagoryName"};

    /**
     * Opens the database at construction; if opening throws SQLException it is only logged,
     * sqLiteDatabase stays null and later calls on this object will fail.
     */
    public CatagoryDAO(Context context) {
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
        sqLiteDatabase = dbHelper.getWritableDatabase();
    }

    /**
     * Closes through the helper, so open() must be called again before this object is reused.
     */
    public void close() {
        dbHelper.close();
    }


    public Catagory insertCatagory(Catagory catagory) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("catagoryName", catagory.getCatagoryName());
        // insert returns the new row id, or -1 when the row could not be written.
        long insertId = sqLiteDatabase.insert("catagories", null, contentValues);
        // The id is set on the caller's object before the check, so a failed insert leaves it
        // holding -1 while the method returns null.
        catagory.setId((int) insertId);
        return insertId > 0 ? catagory : null;
    }

    public Catagory getCatagoryById(int id) {
        Catagory catagory = null;
        Cursor cursor = sqLiteDatabase.query("catagories",
                allColumns, "id= ?",
                new String[]{String.valueOf(id)}, null, null, null);
        // An empty cursor means no row has this id, so null is returned; the cursor is closed on
        // both paths.
        if (!cursor.moveToFirst()) {
            cursor.close();
        } else {
            catagory = custorToCatagory(cursor);
            cursor.close();
        }
        return catagory;
    }

    public Catagory getCatagoryByName(String categoryName) {
        Catagory catagory = null;
        Cursor cursor = sqLiteDatabase.query("catagories",
                allColumns, "catagoryName= ?",
                new String[]{categoryName}, null, null, null);
        // Only the first matching row is used if several categories share the name.
        if (!cursor.moveToFirst()) {
            cursor.close();
        } else {
            catagory = custorToCatagory(cursor);
            cursor.close();
        }
        return catagory;
    }


    public ArrayList<Catagory> getAllCatagories() {
        ArrayList<Catagory> items = new ArrayList<Catagory>();

        Cursor cursor = sqLiteDatabase.query("catagories", allColumns, null, null, null, null, null);

        cursor.moveToFirst();
        // On an empty table moveToFirst leaves the cursor after the last row, so the loop is
        // skipped and an empty list is returned.
        while (!cursor.isAfterLast()) {
            Catagory catagory = custorToCatagory(cursor);
            items.add(catagory);
            cursor.moveToNext();

            Log.e("getAllCatagories :", catagory.getId() + " " + catagory.getCatagoryName());

        }
        cursor.close();
        return items;
    }

    //update
    public Catagory updateCatagory(Catagory catagory) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("catagoryName", catagory.getCatagoryName());
        // Only the name is written; the id is the match key, and null is returned when no row has
        // that id.
        int rowEfected = sqLiteDatabase.update("catagories", contentValues,
                "id=?", new String[]{String.valueOf(catagory.getId())});
        return rowEfected > 0 ? catagory : null;
    }


    //delete
    public boolean deleteCatagoryById(int id) {

        int rowEfected = sqLiteDatabase.delete("catagories", "id= ?",
                new String[]{String.valueOf(id)});
        return rowEfected > 0;
    }




    public ArrayList<Catagory> getCountQuotesByCatagories() {
        ArrayList<Catagory> items = new ArrayList<Catagory>();
        // The inner join leaves out categories that have no quotes, and grouping is by name, so
        // categories sharing one name are merged into a single count.
        String query = "SELECT c.id, c.catagoryName, COUNT(*) AS quotesCount\n" +
                "FROM catagories c \n" +
                "INNER JOIN quotes q ON c.id = q.catagoryId \n" +
                "GROUP BY c.catagoryName";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);

        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            Catagory catagory = custorToCountQuotesByCatagory(cursor);
            items.add(catagory);
            cursor.moveToNext();

        }
        cursor.close();
        return items;
    }





    /**
     * Reads the id by position and the name by column name, matching the allColumns projection.
     */
    private Catagory custorToCatagory(Cursor cursor) {
        Catagory catagory = new Catagory();
        catagory.setId(cursor.getInt(0));
        catagory.setCatagoryName(cursor.getString(cursor.getColumnIndex("catagoryName")));
        return catagory;
    }

    /**
     * Relies on the SELECT order in getCountQuotesByCatagories: 0 id, 1 name, 2 quotesCount.
     */
    private Catagory custorToCountQuotesByCatagory(Cursor cursor) {
        Catagory catagory = new Catagory();
        catagory.setId(cursor.getInt(0));
        catagory.setCatagoryName(cursor.getString(1));
        catagory.setQuotesCount(cursor.getInt(2));
        return catagory;
    }

}
