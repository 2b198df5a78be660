package app.reminder;

import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import com.zenvalia.ProfReminder.Service_Reminder;

/**
 * Holds the Wearable data client. The service constructor gets it and sends an initial sync.
 */
public final class ClientConnector {
    public final DataClient client;

    /**
     * Synchronized so concurrent callers queue their uploads one at a time. Key k1 gets the
     * current time in milliseconds and k2 gets the init flag.
     */
    public synchronized void sendSync(boolean init, long[] years) {
        long millis = System.currentTimeMillis();
        PutDataMapRequest tracker = PutDataMapRequest.create("/to-wear");
        DataMap p = tracker.getDataMap();
        p.putLong("k1", millis);
        p.putBoolean("k2", init);
        // When years is null, k3 is left out of the parameters rather than stored as null.
        if (years != null)
            p.putLongArray("k3", years);
        // Urgent: a zero sync delay is set before the request is built and put.
        tracker.setUrgent();
        client.putDataItem(tracker.asPutDataRequest());
    }

    /**
     * Gets the data client of the Wearable API; without Google Play services its calls fail.
     */
    public ClientConnector(Service_Reminder s) {
        client = Wearable.getDataClient(s);

        // Sent after the connect attempt, with init false and no years.
        sendSync(false, null);
    }
}
