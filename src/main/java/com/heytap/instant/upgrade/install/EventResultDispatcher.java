package com.heytap.instant.upgrade.install;

import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.util.SparseArray;

/**
 * Keeps the observers of pending install sessions by event id and hands each session's result
 * to its observer once.
 */
public class EventResultDispatcher {
    public static final String EXTRA_ID = "EventResultDispatcher.EXTRA_ID";
    private static final String EXTRA_LEGACY_STATUS = "android.content.pm.extra.LEGACY_STATUS";

    /**
     * Guarded by this; every read and write below holds the lock.
     */
    private final SparseArray<EventResultObserver> observers = new SparseArray<>();

    public synchronized void addObserver(int id, EventResultObserver observer) {
        observers.put(id, observer);
    }

    public synchronized void removeObserver(int id) {
        observers.remove(id);
    }

    /**
     * Reads the id and the session status from a commit result and calls the observer of that id.
     * A broadcast without a status is no session result and is ignored.
     */
    public void onEventReceived(Intent intent) {
        // Checked before the id is read, so broadcasts without a status never remove an observer.
        if (!intent.hasExtra(PackageInstaller.EXTRA_STATUS)) {
            return;
        }
        // A result without an id reads as -1 and reaches only an observer registered under -1.
        int id = intent.getIntExtra(EXTRA_ID, -1);
        EventResultObserver observer;
        // Get and remove happen under one lock, so a result delivered twice calls the observer
        // only once.
        synchronized (this) {
            observer = observers.get(id);
            observers.remove(id);
        }
        // Called outside the lock, so the observer can add or remove observers itself.
        if (observer != null) {
            observer.onResult(intent.getIntExtra(PackageInstaller.EXTRA_STATUS, 0),
                    intent.getIntExtra(EXTRA_LEGACY_STATUS, 0),
                    intent.getStringExtra(PackageInstaller.EXTRA_STATUS_MESSAGE));
        }
    }

    public interface EventResultObserver {
        /**
         * @param status       the PackageInstaller status, 0 (STATUS_SUCCESS) on success
         * @param legacyStatus the legacy install code, when the installer gives one
         * @param message      the installer's message, may be null
         */
        void onResult(int status, int legacyStatus, String message);
    }
}
