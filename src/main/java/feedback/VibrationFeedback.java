package feedback;

import android.media.AudioAttributes;
import android.os.Build;
import android.os.VibrationAttributes;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.reminder.IdListener;

/**
 * Vibration feedback of the press recorder: vibrates while a press is held and plays the recorded
 * pattern back. On Android 13+ the vibration usage (18 = touch) is used, before that the audio
 * attributes.
 */
public final class VibrationFeedback implements IdListener {
    public final Vibrator vibrator;
    public final AudioAttributes attributes;
    public final int usage;
    public final boolean repeat;

    public VibrationFeedback(Vibrator vibrator, AudioAttributes attributes, int usage, boolean repeat) {
        this.vibrator = vibrator;
        this.attributes = attributes;
        this.usage = usage;
        this.repeat = repeat;
    }

    public void vibrate(VibrationEffect effect) {
        if (Build.VERSION.SDK_INT >= 33) vibrator.vibrate(effect, VibrationAttributes.createForUsage(usage));
        else vibrator.vibrate(effect, attributes);
    }

    /** Stops the playback. */
    @Override
    public void onStart() {
        vibrator.cancel();
    }

    /** A press begins: vibrates for at most the 4-second circle, until onFinish. */
    @Override
    public void onStop() {
        vibrate(VibrationEffect.createOneShot(4000L, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /** The press ends. */
    @Override
    public void onFinish() {
        vibrator.cancel();
    }

    /** Plays the pattern of pauses and press lengths. */
    @Override
    public void onIdsChanged(long[] pattern) {
        vibrate(VibrationEffect.createWaveform(pattern, repeat ? 0 : -1));
    }
}
