package com.heytap.instant.upgrade.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Receives the commit result of an install session and passes it to the observer registered
 * under the event id the result carries.
 */
public class InstallEventReceiver extends BroadcastReceiver {
    /**
     * incrementAndGet makes the first id 1; ids are unique for the life of the process.
     */
    private static final AtomicInteger lastEventId = new AtomicInteger();
    /**
     * Static, so every receiver instance and the static helpers share the same observers.
     */
    private static final EventResultDispatcher dispatcher = new EventResultDispatcher();

    public static int nextEventId() {
        return lastEventId.incrementAndGet();
    }

    public static void addObserver(Context context, int eventId, EventResultDispatcher.EventResultObserver observer) {
        dispatcher.addObserver(eventId, observer);
    }

    public static void removeObserver(int eventId) {
        dispatcher.removeObserver(eventId);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        dispatcher.onEventReceived(intent);
    }
}
