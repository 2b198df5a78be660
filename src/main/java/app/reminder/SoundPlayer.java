package app.reminder;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import app.notify.DispatchRunnable;

/**
 * Plays the ringtone preview of RingtonePickerDialog. The worker (DispatchRunnable kind 8) sleeps
 * for the requested position, the tone's length in ms, and then stops the player.
 */
public final class SoundPlayer {
    public volatile boolean running = true;
    public long position = 0L;
    public final MediaPlayer player = new MediaPlayer();
    public final Thread worker = new Thread(new DispatchRunnable(8, this), "SP");

    public SoundPlayer() {
        worker.start();
    }

    /** Starts the tone on the given stream and returns its length in ms, or -1 if it can't play. */
    public long play(int stream, Context context, String uri) {
        player.reset();
        try {
            player.setDataSource(context, Uri.parse(uri));
            player.setAudioStreamType(stream);
            player.prepare();
            long duration = player.getDuration();
            if (duration <= 0) return -1;
            player.start();
            return duration;
        } catch (Exception e) {
            return -1;
        }
    }

    public synchronized void stop() {
        position = 0L;
        if (player.isPlaying()) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
        }
    }
}
