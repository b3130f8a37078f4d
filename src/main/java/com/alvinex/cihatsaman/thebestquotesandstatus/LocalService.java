/*
 * Keeps one repeating check on the main thread while the service runs. Each start cancels any
 * pending check, runs it at once and schedules it again an hour later; destruction cancels it. The
 * check uses timers to compare the time saved in sharedPRef with now. When a day has passed it
 * posts the day's quote from QuoteOfDayDB and saves the new time, so the saved time is what spaces
 * the notifications about a day apart.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.QuoteOfDayDB;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.sharedPRef;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.timers;

/**
 * Started by serviscontrolClasss. At its start and then every hour it checks whether 24 hours
 * have passed since the saved time; if so it shows the quote of the day and saves the current
 * time.
 */
public class LocalService extends Service {
    private static final long CHECK_INTERVAL = 3600000; // one hour
    private static final String CHANNEL_ID = "quoteofday";

    /**
     * Bound to the main looper, so the check runs on the main thread and postDelayed counts time
     * on that looper's clock.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            showQuoteOfDay();
            // Scheduling again only after the check keeps exactly one pending run per chain; the
            // next run comes one hour after this one finished.
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first stops repeated starts from adding a second hourly chain: after two starts
        // in a row only the latest chain remains.
        handler.removeCallbacks(check);
        // Runs synchronously here, so the first check happens on start, not an hour later.
        check.run();
        // START_STICKY asks the system to restart the service after it is killed; the intent is
        // then null, but it is never read.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    private void showQuoteOfDay() {
        timers timer = new timers();
        sharedPRef pref = new sharedPRef(this);
        // Returns before a day has passed and leaves the saved time untouched; with a time saved
        // 23 hours ago nothing happens, and the next hourly check tries again.
        if (!timer.isShow(timer.calculateTime(pref.getSavedTime(), timer.getCurrentTime()))) {
            return;
        }
        Quote quote = new QuoteOfDayDB(this).getQuoteOfDay();
        // With no quote no notification is posted, but the time below is still saved, so the next
        // attempt waits another day.
        if (quote != null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // Creating a channel with an id that already exists adds no second channel;
            // NotificationChannel and this Builder constructor need API 26.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.quote_of_day), NotificationManager.IMPORTANCE_DEFAULT));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.mipmap.star_smile)
                    .setContentTitle(getString(R.string.quote_of_day))
                    .setContentText(quote.getContent() + " - " + quote.getAuthor().getFirstName())
                    .build();
            // The fixed id 1 makes each day's notification replace the previous one instead of
            // stacking.
            manager.notify(1, notification);
        }
        pref.writeCurrentMiles(timer.getCurrentTime());
    }
}
