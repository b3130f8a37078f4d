/*
 * Drives LocalService and serviscontrolClasss under Robolectric. One test checks that starting
 * saves the current time and starts the service, and that stopping stops it. The other fills the
 * quote table and sets the saved time first just under a day old, then exactly a day old. It
 * advances the main looper an hour at a time to watch the hourly check post exactly one
 * notification, renew the saved time and go silent after destroy.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.QuoteOfDayDB;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.objects.Quote;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.serviscontrolClasss;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.sharedPRef;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.timers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LocalServiceTest {
    /**
     * One hour in milliseconds, the same interval LocalService waits between checks.
     */
    private static final long HOUR = 3600000;

    @Test
    public void startServisSavesTimeAndStartsServiceStopServisStopsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sharedPRef pref = new sharedPRef(activity);
        // A zero time makes the later check that startServis wrote a fresh time meaningful.
        pref.writeCurrentMiles(0);
        serviscontrolClasss control = new serviscontrolClasss(activity);

        long before = new timers().getCurrentTime();
        control.startServis();
        // before is read just ahead of the call, so any time startServis writes is at least that.
        assertTrue(pref.getSavedTime() >= before);
        assertEquals(LocalService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        control.stopServis();
        assertEquals(LocalService.class.getName(),
                shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void postsQuoteOfDayOnceSavedTimeIs24HoursOld() {
        Application app = RuntimeEnvironment.getApplication();
        TestQuotes.storeAllIds(app);
        // Read before the service runs; the notification is expected to show this same day's pick.
        Quote quoteOfDay = new QuoteOfDayDB(app).getQuoteOfDay();
        sharedPRef pref = new sharedPRef(app);
        // 23 hours is short of a day, so the check that runs inside startCommand posts nothing.
        pref.writeCurrentMiles(new timers().getCurrentTime() - 23 * HOUR);
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));

        ServiceController<LocalService> service = Robolectric.buildService(LocalService.class).create().startCommand(0, 1);
        assertEquals(0, notifications.size());

        // the hourly check finds the saved time 24 hours old
        pref.writeCurrentMiles(new timers().getCurrentTime() - 24 * HOUR);
        // Advancing the looper one hour runs the check that startCommand posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HOUR));
        assertEquals(1, notifications.size());
        Notification notification = notifications.getAllNotifications().get(0);
        // Every stored quote's author is Seneca, so the text is the content, " - " and that name.
        assertEquals(quoteOfDay.getContent() + " - Seneca", notification.extras.getString(Notification.EXTRA_TEXT));
        long shownAt = new timers().getCurrentTime();
        // A second of slack covers the time between the check and this read.
        assertTrue(pref.getSavedTime() >= shownAt - 1000);

        // the saved time was renewed: the next check posts nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HOUR));
        assertEquals(1, notifications.size());

        // a stopped service checks no more
        service.destroy();
        pref.writeCurrentMiles(new timers().getCurrentTime() - 24 * HOUR);
        // The saved time is a day old again, but destroy removed the pending check, so this hour
        // posts nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(HOUR));
        assertEquals(1, notifications.size());
    }
}
