package com.google.android.apps.muzei.api;

import android.app.AlarmManager;
import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Intent;

/**
 * Stand-in of the Muzei API's base service for sources that fetch their art. Muzei itself is not
 * rebuilt: this base takes Muzei's "next artwork" command, asks the source to update, keeps what
 * it publishes, and when the source asks for a retry sets an alarm that sends the command again.
 */
public abstract class RemoteMuzeiArtSource extends IntentService {
    public static final String ACTION_HANDLE_COMMAND = "com.google.android.apps.muzei.api.action.HANDLE_COMMAND";
    public static final String EXTRA_COMMAND_ID = "com.google.android.apps.muzei.api.extra.COMMAND_ID";
    public static final int BUILTIN_COMMAND_ID_NEXT_ARTWORK = 1001;
    public static final int UPDATE_REASON_USER_NEXT = 2;
    private static final long RETRY_DELAY_MILLIS = 30 * 1000;

    private Artwork currentArtwork;

    public RemoteMuzeiArtSource(String name) {
        super(name);
    }

    protected abstract void onTryUpdate(int reason) throws RetryException;

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_HANDLE_COMMAND.equals(intent.getAction())
                || intent.getIntExtra(EXTRA_COMMAND_ID, 0) != BUILTIN_COMMAND_ID_NEXT_ARTWORK) {
            return;
        }
        try {
            onTryUpdate(UPDATE_REASON_USER_NEXT);
        } catch (RetryException e) {
            scheduleUpdate(System.currentTimeMillis() + RETRY_DELAY_MILLIS);
        }
    }

    protected final void publishArtwork(Artwork artwork) {
        currentArtwork = artwork;
    }

    public final Artwork getCurrentArtwork() {
        return currentArtwork;
    }

    protected final void scheduleUpdate(long timeMillis) {
        Intent command = new Intent(ACTION_HANDLE_COMMAND).setClass(this, getClass())
                .putExtra(EXTRA_COMMAND_ID, BUILTIN_COMMAND_ID_NEXT_ARTWORK);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).set(AlarmManager.RTC, timeMillis,
                PendingIntent.getService(this, 0, command, PendingIntent.FLAG_UPDATE_CURRENT));
    }

    public static class RetryException extends Exception {
    }
}
