package com.alvinex.cihatsaman.thebestquotesandstatus.models;

// Burada service için lazim olan yardımcı ayar ve hesapları yapıyoruz. şu anda sadece timarları hesaplıyoruz.
public class timers {



    public long get24(){
        // 3,600,000 ms per hour × 24 = 86,400,000 ms.
        long hour1=3600000, hour24=hour1*24;
        return hour24;
    }

    public long getCurrentTime() {
        long currentTime=System.currentTimeMillis();
        return currentTime;

    }
    // iki zaman arasındaki farkı milisaniye cinsinden hesaplıyalım.
    public long calculateTime(long saved, long current) {
        long calculateTime=(current)-saved;
        return calculateTime;
    }

    /**
     * True once at least 24 hours have passed, so exactly 86,400,000 counts. Negative differences
     * give false.
     */
    public boolean isShow(long calculateTime) {
        boolean en=false;
        if(calculateTime>=get24())
            en=true;
        else
            en=false;
        return en;

    }


}
