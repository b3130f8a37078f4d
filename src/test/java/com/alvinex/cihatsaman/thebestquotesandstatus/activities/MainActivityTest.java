/*
 * Launches MainActivity the way the launcher does, controls when the first-start load finishes,
 * then checks the categories list, rotation, opening a category, toggling a favourite and sharing.
 * start() holds the background load behind a gate on AsyncTask's serial executor, then waits for
 * it through a marker task queued after it. shown() reads the visible rows' texts. openCatagory()
 * taps a category and builds QuoteActivity from the intent that tap started.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alvinex.cihatsaman.thebestquotesandstatus.LocalService;
import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.QuoteDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app from the launcher activity that the manifest declares. Run alone, the first test
 * prints what the categories page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void forgetSubscribers() throws Exception {
        // EventBus.getDefault() outlives the test; its fragments would get the next test's events.
        Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
        // The field is private, so reflection is needed; once it is null, the next getDefault()
        // builds a new bus.
        defaultInstance.setAccessible(true);
        defaultInstance.set(null, null);
    }

    private static MainActivity start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails early if the manifest's launcher is not MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // the first-start load runs on AsyncTask's serial executor: hold it until the page is shown
        CountDownLatch gate = new CountDownLatch(1);
        // This blocker occupies the serial executor, so the load queued during setup waits behind
        // it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Releasing the gate lets the held load run, now that setup is done.
        gate.countDown();
        // then wait for the load, and for its result on the main looper
        FutureTask<Void> loaded = new FutureTask<Void>(() -> null);
        // The serial executor runs tasks in order, so this marker finishes only after the load; on
        // a second start no load is queued and it finishes at once.
        AsyncTask.SERIAL_EXECUTOR.execute(loaded);
        // A stuck load fails with a timeout after thirty seconds instead of hanging.
        loaded.get(30, TimeUnit.SECONDS);
        // Runs onPostExecute and the event it posts, so the page has reloaded before the caller
        // looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static List<String> shown(ListView listView, int... ids) {
        List<String> rows = new ArrayList<String>();
        // Only laid-out children are counted, so rows beyond the visible area are left out.
        for (int i = 0; i < listView.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            for (int id : ids) {
                // Joins the texts with " | ": a name and a count give "Life | 4".
                row.append(row.length() == 0 ? "" : " | ")
                        .append(((TextView) listView.getChildAt(i).findViewById(id)).getText());
            }
            rows.add(row.toString());
        }
        return rows;
    }

    private static QuoteActivity openCatagory(int position) throws Exception {
        MainActivity main = start();
        ListView catagories = main.findViewById(R.id.lvItemCatagoey);
        // Positions follow the listed order: 0 Friendship, 1 Life, 2 Success, 3 Wisdom.
        shadowOf(catagories).performItemClick(position);
        // Robolectric only records the started intent, so the activity is built from it here.
        Intent next = shadowOf(main).getNextStartedActivity();
        QuoteActivity quoteActivity = Robolectric.buildActivity(QuoteActivity.class, next).setup().get();
        // Lets posted layout and messages run before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        return quoteActivity;
    }

    @Test
    public void firstStartLoadsAndListsCatagoriesSecondStartLoadsNothing() throws Exception {
        MainActivity activity = start();
        List<String> rows = shown((ListView) activity.findViewById(R.id.lvItemCatagoey),
                R.id.txtCatagoryName, R.id.txtQuotesCount);
        System.out.println("Categories shown:\n  " + String.join("\n  ", rows));
        // Twelve quotes in four categories; each row is a name and its count.
        assertEquals(List.of("Friendship | 2", "Life | 4", "Success | 3", "Wisdom | 3"), rows);
        // Starting the app also started LocalService.
        assertEquals(LocalService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        // With categories already stored this start loads nothing, yet it lists the same rows, so
        // there are no duplicates.
        MainActivity second = start();
        assertEquals(rows, shown((ListView) second.findViewById(R.id.lvItemCatagoey),
                R.id.txtCatagoryName, R.id.txtQuotesCount));
    }

    @Test
    public void rotationRecreatesCatagoriesAndTheOldPageLeavesTheBus() throws Exception {
        start();
        // Built without the launch intent; start() already stored the data, so no load runs.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Fragment old = controller.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // recreate destroys the activity and builds a new one, so the old fragment must leave
        // EventBus.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(EventBus.getDefault().isRegistered(old));
        // The new page shows all four categories without a reload event.
        assertEquals(4, ((ListView) controller.get().findViewById(R.id.lvItemCatagoey)).getChildCount());
    }

    @Test
    public void tappingCatagoryListsItsQuotes() throws Exception {
        QuoteActivity activity = openCatagory(0);
        assertEquals("Friendship", activity.getTitle().toString());
        assertEquals(List.of("A friend to all is a friend to none.\n\nAristotle",
                        "A true friend is the best possession.\n\nBenjamin Franklin"),
                shown((ListView) activity.findViewById(R.id.lvQuotes), R.id.txtQuoteContent));
    }

    @Test
    public void starTogglesFavorite() throws Exception {
        QuoteActivity activity = openCatagory(1);
        ListView quotes = activity.findViewById(R.id.lvQuotes);
        QuoteDAO quoteDAO = new QuoteDAO(activity);

        // Row 2 of Life is the quote expected to become the only favourite.
        quotes.getChildAt(2).findViewById(R.id.buttonfav).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        List<Quote> favorites = quoteDAO.getQuotesByFavorite();
        assertEquals(List.of("While we are postponing, life speeds by."), List.of(favorites.get(0).getContent()));
        View star = quotes.getChildAt(2).findViewById(R.id.buttonfav);
        // star_smile is the star background of a favourite.
        assertEquals(R.mipmap.star_smile, shadowOf(star.getBackground()).getCreatedFromResId());

        // A second click clears the favourite and brings back btn_star_big_off.
        star.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(), quoteDAO.getQuotesByFavorite());
        assertEquals(android.R.drawable.btn_star_big_off,
                shadowOf(quotes.getChildAt(2).findViewById(R.id.buttonfav).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareSendsTheTappedQuote() throws Exception {
        QuoteActivity activity = openCatagory(3);
        ListView quotes = activity.findViewById(R.id.lvQuotes);
        // Row 1 of Wisdom; the tag on its share button selects the quote.
        quotes.getChildAt(1).findViewById(R.id.buttonshare).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Knowing yourself is the beginning of all wisdom.\n\nAristotle",
                send.getStringExtra(Intent.EXTRA_TEXT));
        // Only the chooser was started; nothing else is queued.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
