/*
 * Keeps a daily quote and a monthly set of popular quotes in its own "quoteofdaydb.db" file, one
 * row per table. If a row is missing, a random choice is inserted. If its stored day or month
 * matches the current one, the saved ids are reused; otherwise the row is overwritten with a new
 * random choice. Only ids are stored here, and the Quote objects come from QuoteDAO, which the
 * constructor opens along with a writable database handle. getQuoteOfDay closes that handle, so it
 * must be the last database call on an instance.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.QuoteDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.QuoteOfDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Random;

public class QuoteOfDayDB extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "quoteofdaydb.db";
    /**
     * When this version is higher than the one stored in the file, onUpgrade drops both tables, so
     * the daily quote and the popular list are picked again on the next call.
     */
    public static final int DATABASE_VERSION = 2;

    public static final String QUOTEOFDAY_TABLE_NAME = "quoteofday";
    public static final String QUOTEOFDAY_COLUMN_ID = "id";
    public static final String QUOTEOFDAY_COLUMN_QUOTEID = "quoteId";
    public static final String QUOTEOFDAY_COLUMN_DATE = "date";

    private static final String SQL_CREATE_TABLE_QUOTEOFDAY =
            "create table " + QUOTEOFDAY_TABLE_NAME + " (" +
                    QUOTEOFDAY_COLUMN_ID + " integer primary key, " +
                    QUOTEOFDAY_COLUMN_QUOTEID + " integer," +
                    QUOTEOFDAY_COLUMN_DATE + " text" +
                    ")";

    private static final String SQL_CREATE_TABLE_POPULARQUOTES =
            "create table popularquotes (id integer primary key, quoteIds text,date text)";

    private String[] allQuoteOfDayColumns = {QUOTEOFDAY_COLUMN_ID, QUOTEOFDAY_COLUMN_QUOTEID,QUOTEOFDAY_COLUMN_DATE};

    private SQLiteDatabase sqLiteDatabase;
    private Context context;
    private QuoteDAO quoteDAO;


    public QuoteOfDayDB(Context context) {
        super(context, DATABASE_NAME,null,    DATABASE_VERSION);
        this.context = context;
        // Opening here runs onCreate or onUpgrade at construction time, and every method below
        // uses this one handle.
        this.sqLiteDatabase=this.getWritableDatabase();
        this.quoteDAO=new QuoteDAO(context);
        quoteDAO.open();
    }

    public QuoteOfDayDB(Context context, String name,
                    SQLiteDatabase.CursorFactory factory, int version) {
        super(context, DATABASE_NAME, factory, DATABASE_VERSION);
        this.context = context;
        this.sqLiteDatabase=this.getWritableDatabase();
        this.quoteDAO=new QuoteDAO(context);
        quoteDAO.open();
    }



    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_QUOTEOFDAY);
        sqLiteDatabase.execSQL(SQL_CREATE_TABLE_POPULARQUOTES);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i2) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS quoteofday");
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS popularquotes");
        onCreate(sqLiteDatabase);
    }

//-----------------------------------------------------------------------------------------

    @Override
    public void close() {
        // Closes the handle kept in sqLiteDatabase; getQuoteOfDay also calls this at its end.
        sqLiteDatabase.close();
    }

    public Quote getQuoteOfDay(){
        Quote quote = null;
        String sQuery="SELECT "+QUOTEOFDAY_COLUMN_ID+","+QUOTEOFDAY_COLUMN_QUOTEID+","+QUOTEOFDAY_COLUMN_DATE+" FROM "+QUOTEOFDAY_TABLE_NAME;
        Cursor cursor = sqLiteDatabase.rawQuery(sQuery, null);
        // Only the first row is read; the insert and update paths keep the table at that one row.
        if (!cursor.moveToFirst()) { // tabloya daha önce hiçveri eklenmemişse
            QuoteOfDay quoteOfDay=randomQuoteOfDay();
            QuoteOfDay inserted = insertQuoteOfDay(quoteOfDay);
            if(inserted!=null){
                quote=quoteDAO.getQuoteById(quoteOfDay.getQuoteId());
            }
        }else {
            // Column 2 is date and column 1 is quoteId, following the SELECT order. Because the
            // date string includes the day, a new quote is chosen the first time this runs on a
            // new day.
            if(getDate().equals(cursor.getString(2))){ // eğer eklenen gün bugünki gün ile aynı ise
                quote=quoteDAO.getQuoteById(cursor.getInt(1));
            }else{
                QuoteOfDay quoteOfDay=randomQuoteOfDay();
                quote=updateQuoteOfDay(quoteOfDay);
            }
        }


        cursor.close();
        // After this the database handle is closed, so further queries, including
        // getPopularQuotes, need a new QuoteOfDayDB.
        this.close();//veri tabanını kapat
        return quote;
    }

    private QuoteOfDay insertQuoteOfDay(QuoteOfDay quoteOfDay) {
        ContentValues values = new ContentValues();
        values.put(QUOTEOFDAY_COLUMN_QUOTEID, quoteOfDay.getQuoteId());
        values.put(QUOTEOFDAY_COLUMN_DATE, quoteOfDay.getDate());

        long insertId = sqLiteDatabase.insert(QUOTEOFDAY_TABLE_NAME, null, values);
        // SQLiteDatabase.insert returns -1 on failure, and that value is cast into the id before
        // the check, so callers only get a QuoteOfDay when the row was written.
        quoteOfDay.setId((int) insertId);
        if(insertId>0){
            return quoteOfDay;
        }else {
            return null;
        }
    }

    private Quote updateQuoteOfDay(QuoteOfDay quoteOfDay) {
        ContentValues values = new ContentValues();
        values.put(QUOTEOFDAY_COLUMN_QUOTEID, quoteOfDay.getQuoteId());
        values.put(QUOTEOFDAY_COLUMN_DATE, quoteOfDay.getDate());

        Quote quote = null;
        // A null where clause updates every row, which here is the single stored row.
        int updated = sqLiteDatabase.update(QUOTEOFDAY_TABLE_NAME, values,null,null);
        if(updated>0){
            quote=quoteDAO.getQuoteById(quoteOfDay.getQuoteId());
        }else {
            quote=null;
        }
        return quote;

    }

    private QuoteOfDay randomQuoteOfDay() {
        Random random = new Random();
        // Ids are drawn uniformly from 0 to 1999 inclusive.
        int quoteId = random.nextInt(2000);
        QuoteOfDay quoteOfDay=new QuoteOfDay();
        quoteOfDay.setQuoteId(quoteId);
        String date=getDate();
        quoteOfDay.setDate(date);
        return quoteOfDay;
    }

    private String getDate() {
        // The pattern gives a four-digit year, the month and the day separated by slashes,
        // compared as text with the stored date.
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    //-----------------------------------------------------------------------------------------

    public List<Quote> getPopularQuotes(){
        List<Quote> quotes = null;
        String sQuery="SELECT id,quoteIds,date FROM popularquotes";
        Cursor cursor = sqLiteDatabase.rawQuery(sQuery, null);
        if (!cursor.moveToFirst()) { // tabloya daha önce hiçveri eklenmemişse
            String randomIds=randomPopularQuotes();
            List<Quote> inserted = insertPopularQuotes(randomIds);
            if(inserted!=null){
                quotes=quoteDAO.getPopularQuotes(randomIds);
            }
        }else {
            // Only the two-digit month is compared, so a row written in the same month of another
            // year is also reused.
            if(getMonth().equals(cursor.getString(2))){ // eğer eklenen ay bugünki ay ile aynı ise
                quotes=quoteDAO.getPopularQuotes(cursor.getString(1));
            }else{
                String randomIds=randomPopularQuotes();
                quotes=updatePopularQuotes(randomIds);
            }
        }


        cursor.close();
        cursor.close();
        return quotes;
    }

    private List<Quote> updatePopularQuotes(String ids) {
        ContentValues values = new ContentValues();
        values.put("quoteIds", ids);
        values.put("date", getMonth());

        // As in updateQuoteOfDay, the null where clause rewrites the single stored row; if 0 rows
        // change, the caller gets null.
        int updateId = sqLiteDatabase.update("popularquotes", values,null,null);
        if(updateId>0){
            List<Quote> quotes = quoteDAO.getPopularQuotes(ids);
            return quotes;
        }else {
            return null;
        }
    }

    private  List<Quote> insertPopularQuotes(String ids) {
        ContentValues values = new ContentValues();
        values.put("quoteIds", ids);
        values.put("date", getMonth());

        long insertId = sqLiteDatabase.insert("popularquotes", null, values);
        if(insertId>0){
           List<Quote> quotes = quoteDAO.getPopularQuotes(ids);
            return quotes;
        }else {
            return null;
        }
    }

    private String randomPopularQuotes() {
        Random random = new Random();
        String randomIds="";
        // The array starts as 100 nulls, and each accepted id is stored so later draws can be
        // checked for repeats.
        String[] ids= new String[100];
        int i=0;
        while (i<100){
            int quoteId = random.nextInt(2000); // en fazla 2000 tane quote olacak
            String sQuoteId=String.valueOf(quoteId);
            // A repeated id is discarded without advancing i, so the loop keeps drawing until it
            // has 100 distinct ids out of 2000 possible values. Example: the draws 17, 942, 17, 5
            // produce "17,942,5".
            if(!Arrays.asList(ids).contains(sQuoteId)){
                if(i!=0){
                    randomIds+=",";
                }
                randomIds+=String.valueOf(sQuoteId);
                ids[i]=String.valueOf(sQuoteId);
                i++;
            }
        }

        return randomIds;
    }

    private String getMonth() {
        // "MM" gives the month as two digits, "01" to "12".
        DateFormat dateFormat = new SimpleDateFormat("MM");
        Date date = new Date();
        return dateFormat.format(date);
    }

}
