/*
 * Shows the categories page and starts the quote service. When the database holds no categories it
 * first loads the initial data through InitializeData in the background. When that load finishes
 * it posts a position-0 event on EventBus so the page already on screen reloads its list. The page
 * is shown before the load ends, so on first start it stays empty until that event arrives.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alvinex.cihatsaman.thebestquotesandstatus.R;
import com.alvinex.cihatsaman.thebestquotesandstatus.events.FragmentPositionEvent;
import com.alvinex.cihatsaman.thebestquotesandstatus.fragments.CatagoryFragment;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.DAO.CatagoryDAO;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.database.tasks.InitializeData;
import com.alvinex.cihatsaman.thebestquotesandstatus.models.serviscontrolClasss;

import de.greenrobot.event.EventBus;

/**
 * The app's start: loads the quotes on first start, shows the categories page and starts
 * LocalService.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // No category is stored before the first load.
        CatagoryDAO catagoryDAO = new CatagoryDAO(this);
        boolean firstStart = catagoryDAO.getAllCatagories().isEmpty();
        // Closed before the load starts; nothing below uses this DAO again.
        catagoryDAO.close();
        if (firstStart) {
            new InitializeData(this) {
                @Override
                protected void onPostExecute(Void result) {
                    super.onPostExecute(result);
                    // The categories page reloads its list on position 0.
                    EventBus.getDefault().post(new FragmentPositionEvent(0));
                }
            }.execute();
        }

        // Runs on every onCreate, including after rotation, so a new CatagoryFragment replaces the
        // one the system restored in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new CatagoryFragment(this)).commit();

        // Called on every creation; LocalService cancels its pending check on each start, so
        // repeated calls still leave one hourly check.
        new serviscontrolClasss(this).startServis();
    }
}
