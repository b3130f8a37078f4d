/*
 * Exercises the DAOs, InitializeData, QuoteOfDayDB and timers on a Robolectric activity. load()
 * runs the initial data task to completion, including its main-thread finish. The tests check
 * counts and lookups by category, author, id and favourite, the daily and popular picks, category
 * edits, the results for absent rows and the one-day threshold of timers.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.database.DatabaseUtils;
import android.os.Looper;

import com.alvinex.cihatsaman.thebestquotesandstatus.TestQuotes;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.QuoteOfDayDB;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.AuthorDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.CatagoryDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.QuoteDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.tasks.InitializeData;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Catagory;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {
    private Activity activity;

    @Before
    public void setUp() {
        // A fresh activity per test gives each test a context for the DAOs and for the task's
        // dialog and toast.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void load() throws Exception {
        InitializeData task = new InitializeData(activity);
        task.execute();
        // get blocks until doInBackground returns; at that point onPostExecute is only queued on
        // the main looper.
        task.get();
        // Running the main looper delivers onPostExecute, which closes the dialog and shows the
        // toast checked below.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Set<String> contents(List<Quote> quotes) {
        Set<String> set = new HashSet<String>();
        for (Quote quote : quotes) {
            // Joins content, author name and favourite so one set compares all three; the read
            // must have filled the author.
            set.add(quote.getContent() + " / " + quote.getAuthor().getFirstName() + " / " + quote.getFavorite());
        }
        return set;
    }

    @Test
    public void initializeDataStoresEachCategoryAndAuthorOnceAndEveryQuote() throws Exception {
        load();

        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());
        assertEquals("Done ...", ShadowToast.getTextOfLatestToast());

        CatagoryDAO catagoryDAO = new CatagoryDAO(activity);
        List<String> counts = new ArrayList<String>();
        for (Catagory catagory : catagoryDAO.getCountQuotesByCatagories()) {
            // Each entry reads like "Life=4".
            counts.add(catagory.getCatagoryName() + "=" + catagory.getQuotesCount());
        }
        // All four categories have quotes, so each gets a count row, in this order.
        assertEquals(List.of("Friendship=2", "Life=4", "Success=3", "Wisdom=3"), counts);
        assertEquals(4, catagoryDAO.getAllCatagories().size());

        QuoteDAO quoteDAO = new QuoteDAO(activity);
        // Authors are stored once, so one name lookup gives the id that owns quotes from several
        // categories.
        int aristotle = new AuthorDAO(activity).getAuthorByName("Aristotle").getId();
        assertEquals(Set.of("Well begun is half done. / Aristotle / 0",
                        "Knowing yourself is the beginning of all wisdom. / Aristotle / 0",
                        "A friend to all is a friend to none. / Aristotle / 0"),
                contents(quoteDAO.getQuotesByAuthorId(aristotle)));
        // The list names thirteen ids and twelve quotes come back; an id with no row adds nothing.
        assertEquals(12, quoteDAO.getPopularQuotes("1,2,3,4,5,6,7,8,9,10,11,12,13").size());
    }

    @Test
    public void quotesByCategoryFavoriteAndIds() throws Exception {
        load();
        CatagoryDAO catagoryDAO = new CatagoryDAO(activity);
        QuoteDAO quoteDAO = new QuoteDAO(activity);

        List<Quote> friendship = quoteDAO.getQuotesByCatagoryId(catagoryDAO.getCatagoryByName("Friendship").getId());
        assertEquals(Set.of("A friend to all is a friend to none. / Aristotle / 0",
                "A true friend is the best possession. / Benjamin Franklin / 0"), contents(friendship));

        // The first Friendship quote in whatever order the read returned.
        Quote quote = friendship.get(0);
        assertTrue(quoteDAO.getQuotesByFavorite().isEmpty());
        quote.setFavorite(1);
        quoteDAO.updateFavorite(quote);
        List<Quote> favorites = quoteDAO.getQuotesByFavorite();
        assertEquals(1, favorites.size());
        // The favourite list holds just the marked quote.
        assertEquals(quote.getId(), favorites.get(0).getId());
        quote.setFavorite(0);
        quoteDAO.updateFavorite(quote);
        assertTrue(quoteDAO.getQuotesByFavorite().isEmpty());

        // Spaces around ids are tolerated, and 400 has no row, which leaves 2 and 5.
        List<Quote> byIds = quoteDAO.getPopularQuotes(" 2, 5 ,400");
        Set<Integer> ids = new HashSet<Integer>();
        for (Quote q : byIds) {
            ids.add(q.getId());
        }
        assertEquals(Set.of(2, 5), ids);
    }

    @Test
    public void quoteOfDayStaysAllDayAndIsDrawnAgainOnAnotherDay() {
        TestQuotes.storeAllIds(activity);
        // Two reads on the same day return the same pick.
        Quote first = new QuoteOfDayDB(activity).getQuoteOfDay();
        Quote again = new QuoteOfDayDB(activity).getQuoteOfDay();
        assertEquals(first.getId(), again.getId());
        assertEquals("Quote " + first.getId(), again.getContent());

        QuoteOfDayDB quoteOfDayDB = new QuoteOfDayDB(activity);
        // Moving the stored date back to an old day makes the next read treat the pick as stale.
        quoteOfDayDB.getWritableDatabase().execSQL("UPDATE quoteofday SET date = ?", new Object[]{"2000/01/01"});
        quoteOfDayDB.close();
        assertTrue(new QuoteOfDayDB(activity).getQuoteOfDay() != null);
        QuoteOfDayDB reread = new QuoteOfDayDB(activity);
        // The new read wrote a new date over the old one.
        assertNotEquals("2000/01/01", DatabaseUtils.stringForQuery(
                reread.getReadableDatabase(), "SELECT date FROM quoteofday", null));
        // A new draw replaces the row instead of adding one.
        assertEquals(1, DatabaseUtils.queryNumEntries(reread.getReadableDatabase(), "quoteofday"));
    }

    @Test
    public void popularQuotesAreHundredDistinctKeptWithinTheMonth() {
        TestQuotes.storeAllIds(activity);
        List<Quote> popular = new QuoteOfDayDB(activity).getPopularQuotes();
        Set<Integer> ids = new HashSet<Integer>();
        for (Quote quote : popular) {
            ids.add(quote.getId());
        }
        // The 2000 stored ids leave room for 100 distinct picks.
        assertEquals(100, ids.size());

        Set<Integer> again = new HashSet<Integer>();
        for (Quote quote : new QuoteOfDayDB(activity).getPopularQuotes()) {
            again.add(quote.getId());
        }
        // A second read right away returns the same set, so the picks are kept, not drawn again.
        assertEquals(ids, again);
    }

    @Test
    public void catagoryCalls() {
        CatagoryDAO catagoryDAO = new CatagoryDAO(activity);
        Catagory life = new Catagory();
        life.setCatagoryName("Life");
        // insertCatagory writes the new id back into the object, and the lookups below rely on
        // that.
        catagoryDAO.insertCatagory(life);
        Catagory hope = new Catagory();
        hope.setCatagoryName("Hope");
        catagoryDAO.insertCatagory(hope);

        assertEquals("Life", catagoryDAO.getCatagoryById(life.getId()).getCatagoryName());
        assertEquals(hope.getId(), catagoryDAO.getCatagoryByName("Hope").getId());
        assertEquals(2, catagoryDAO.getAllCatagories().size());

        hope.setCatagoryName("Courage");
        // updateCatagory renames the row with that id.
        catagoryDAO.updateCatagory(hope);
        assertEquals("Courage", catagoryDAO.getCatagoryById(hope.getId()).getCatagoryName());

        Quote quote = new Quote();
        quote.setContent("Fortune favours the brave.");
        quote.setCatagoryId(hope.getId());
        // The quote has no author, yet it still counts toward its category.
        new QuoteDAO(activity).insertQuote(quote);
        // a category without quotes has no count row
        List<Catagory> counts = catagoryDAO.getCountQuotesByCatagories();
        // Only Courage has a quote, so Life gets no count row.
        assertEquals(1, counts.size());
        assertEquals("Courage", counts.get(0).getCatagoryName());
        assertEquals(1, counts.get(0).getQuotesCount());

        // Deleting returns true when a row was removed.
        assertTrue(catagoryDAO.deleteCatagoryById(hope.getId()));
        assertNull(catagoryDAO.getCatagoryById(hope.getId()));
        assertEquals(1, catagoryDAO.getAllCatagories().size());
    }

    @Test
    public void absentRowsGiveNullOrNothing() {
        CatagoryDAO catagoryDAO = new CatagoryDAO(activity);
        assertNull(catagoryDAO.getCatagoryByName("Nowhere"));
        assertNull(new AuthorDAO(activity).getAuthorByName("Nobody"));
        Catagory missing = new Catagory();
        missing.setId(99);
        missing.setCatagoryName("Missing");
        // Updating an absent id gives null, and deleting one gives false.
        assertNull(catagoryDAO.updateCatagory(missing));
        assertFalse(catagoryDAO.deleteCatagoryById(99));
        QuoteDAO quoteDAO = new QuoteDAO(activity);
        assertNull(quoteDAO.getQuoteById(99));
        // A null id list gives an empty list, not null.
        assertTrue(quoteDAO.getPopularQuotes(null).isEmpty());
        // no quote stored: the day's pick finds nothing
        assertNull(new QuoteOfDayDB(activity).getQuoteOfDay());
    }

    @Test
    public void isShowFromExactly24Hours() {
        timers timer = new timers();
        // 86,400,000 milliseconds.
        long day = 24L * 60 * 60 * 1000;
        // Exactly 86,400,000 ms after the saved time counts as time to show.
        assertTrue(timer.isShow(timer.calculateTime(1000, 1000 + day)));
        // One millisecond short does not.
        assertFalse(timer.isShow(timer.calculateTime(1000, 1000 + day - 1)));
        // A saved time later than now gives a negative gap and no show.
        assertFalse(timer.isShow(timer.calculateTime(1000 + day, 1000)));
    }
}
