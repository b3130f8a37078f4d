/*
 * Writes raw rows through DBHelper so tests can draw quotes without running InitializeData.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DBHelper;

/** Stores quotes with ids 0 to 1999, the range QuoteOfDayDB draws from, all by one author. */
public class TestQuotes {
    public static void storeAllIds(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // One transaction makes the 2000 inserts a single commit instead of 2000.
        db.beginTransaction();
        db.execSQL("INSERT INTO authors (id, firstName) VALUES (1, 'Seneca')");
        // Ids 0 to 1999 give 2000 rows; each has content "Quote " plus its id, author 1 and
        // category 1.
        for (int id = 0; id < 2000; id++) {
            db.execSQL("INSERT INTO quotes (id, content, authorId, catagoryId, favorite) VALUES (?, ?, 1, 1, 0)",
                    new Object[]{id, "Quote " + id});
        }
        // Without this mark endTransaction would roll every insert back.
        db.setTransactionSuccessful();
        db.endTransaction();
        dbHelper.close();
    }
}
