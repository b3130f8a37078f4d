package com.alvinex.cihatsaman.thebestquotesandstatus.models;

import android.app.Activity;
import android.content.Intent;

import com.alvinex.cihatsaman.thebestquotesandstatus.LocalService;

// Local service class sim service variable cıp local servise gönderiyoruz . bu class bu servis ı kontrol etmek için kullanılıyor.
public class serviscontrolClasss {

    /**
     * Starts and stops LocalService through the one Intent built in the constructor.
     */
    Activity activity;
    Intent intent;

    public serviscontrolClasss(Activity act) {
        activity = act;
        intent = new Intent(act,LocalService.class);
    }

    public void stopServis() {
        activity.stopService(intent);// intent ı service e gönderiyoruz.
    }
    public void startServis() {
        timers test=new timers();
        sharedPRef writesharedp =new sharedPRef(activity);
        // The start time is saved before startService, so a stored time already exists when the
        // service starts.
        writesharedp.writeCurrentMiles(test.getCurrentTime()); // servis başladığı zaman ilk milesi ekliyoruz
        activity.startService(intent);// intent ı service e gönderiyoruz.
    }

}
