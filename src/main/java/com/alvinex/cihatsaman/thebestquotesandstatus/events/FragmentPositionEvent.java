/*
 * Immutable event carrying one int position, delivered to subscribers through EventBus.
 */
package com.alvinex.cihatsaman.thebestquotesandstatus.events;

public class FragmentPositionEvent {
    private int position;
    public FragmentPositionEvent(int p){
        position=p;
    }

    public int getPosition() {
        return position;
    }
}
