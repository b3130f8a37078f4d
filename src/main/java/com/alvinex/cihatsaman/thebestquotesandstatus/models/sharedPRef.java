package com.alvinex.cihatsaman.thebestquotesandstatus.models;

import android.content.Context;
import android.content.SharedPreferences;

public class sharedPRef {

    SharedPreferences pref;
    SharedPreferences.Editor editor;

    public sharedPRef(Context context) {

       // Uses the application context and the "LocalService" file, so every instance shares the
       // same stored time.
       pref = context.getApplicationContext().getSharedPreferences("LocalService", 0); // 0 - for private mode
       editor = pref.edit();

    }
  //  milisecond Kaydet
    public void writeCurrentMiles(long mileat){
        editor.putLong("haber", mileat);
        // commit writes synchronously and blocks until the value is stored.
        editor.commit();
   }

    //  mile kaydedilmis ımı diye kontrol ediyor. eğer kaydedilmemişse simdiki miles dönüyor

    public long getSavedTime(){
       // If nothing has been saved, the current time is returned, so the elapsed time starts at
       // about zero.
       return pref.getLong("haber",System.currentTimeMillis());
    }
}
