package app.reminder;

import android.os.Binder;

import com.zenvalia.ProfReminder.Service_Helper;

// Gives bound clients access to the helper service
public final class LocalBinder extends Binder {
    public final Service_Helper service;
    /**
     * Holds the service instance this binder was created with.
     */
    public LocalBinder(Service_Helper input) {
        this.service = input;
    }
}
