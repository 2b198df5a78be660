/*
 * Reacts to Wearable data changes by driving the device vibrator. Each changed data item at path
 * "/to-wear" is read as a DataMap, and its flag either starts a one-shot vibration pattern or
 * stops any current vibration. The two private helpers share only the system vibrator service,
 * which both re-fetch and null-check.
 */
package com.zenvalia.ProfReminder;

import android.os.Vibrator;

import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.WearableListenerService;

public class Service_PhoneListener extends WearableListenerService {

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

        // A missing pattern leaves any vibration already running untouched.
        if (ulVibratePattern == null)
            return;

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Cancelling first makes the new pattern replace one still playing.
            vibrator.cancel();
            // A repeat index of -1 plays the pattern once without looping.
            vibrator.vibrate(ulVibratePattern, -1);
        }
    }

    /**
     * On data changed
     */
    @Override
    public void onDataChanged (DataEventBuffer dataEventBuffer)
    {
        // Events are handled in buffer order, so the last matching item decides the final
        // vibration state.
        for (DataEvent event : dataEventBuffer) {
            // event type 1: data item changed
            if (event.getType() == 1) {
                DataItem dataItem = event.getDataItem();
                String szPath = dataItem.getUri().getPath();
                // Items with no URI path are skipped rather than compared.
                if (szPath == null)
                    continue;
                if (szPath.equals("/to-wear")) {
                    DataMapItem dataMapItem = DataMapItem.fromDataItem(dataItem);
                    DataMap dataMap = dataMapItem.getDataMap();
                    // "k2" switches vibration on, "k3" holds the pattern
                    if (dataMap.getBoolean("k2"))
                        vibratePattern(dataMap.getLongArray("k3"));
                    else
                        cancelVibration();
                }
            }
        }
    }

}
