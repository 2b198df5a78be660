package com.zenvalia.ProfReminder;

import android.os.Vibrator;

import com.google.android.gms.wearable.d;
import com.google.android.gms.wearable.e;
import com.google.android.gms.wearable.f;
import com.google.android.gms.wearable.h;
import com.google.android.gms.wearable.i;
import com.google.android.gms.wearable.l;

public class Service_PhoneListener extends l {

    /**
     * cancelVibration
     */
    private void cancelVibration()
    {
        Vibrator vibrator;
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null)
            vibrator.cancel();
    }

    /**
     * vibratePattern
     */
    private void vibratePattern(long[] ulVibratePattern)
    {
        Vibrator vibrator;

        // A missing pattern leaves any current vibration running, unlike the off branch, which
        // cancels it.
        if (ulVibratePattern == null)
            return;

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Stops any pattern still running so the new one replaces it rather than overlapping.
            vibrator.cancel();
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate(ulVibratePattern, -1);
        }
    }

    /**
     * On data changed
     */
    @Override
    public void h (e dataEventBuffer)
    {
        for (d event : dataEventBuffer) {
            // event type 1: data item changed
            if (event.d() == 1) {
                f dataItem = event.e();
                String szPath = dataItem.h().getPath();
                // Items without a path are skipped.
                if (szPath == null)
                    continue;
                if (szPath.equals("/to-wear")) {
                    i dataMapItem = i.a(dataItem);
                    h dataMap = dataMapItem.b();
                    // "k2" switches vibration on, "k3" holds the pattern
                    if (dataMap.b("k2"))
                        vibratePattern(dataMap.d("k3"));
                    else
                        cancelVibration();
                }
            }
        }
    }

}
