/*
 * Robolectric test that a reminder's vibration pattern goes from the phone's reminder service to
 * the watch listener service and is played there. A shadow replaces Wearable.getDataClient, so
 * every putDataItem lands in a static list instead of reaching Google Play services. The test
 * decodes the recorded requests as DataMaps and feeds them back to
 * Service_PhoneListener.onDataChanged through a hand-built DataEventBuffer. The list is static and
 * shared, so it is cleared before the service starts.
 */
package com.zenvalia.ProfReminder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import org.robolectric.RuntimeEnvironment;

import app.reminder.NamedList;
import app.reminder.NotificationSettings;
import app.reminder.ProfileStore;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataClient;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WearTest.Recorder.class)
public class WearTest {
    /**
     * Vibrator format: alternating off and on times in ms, here 0 wait, 300 on, 100 off, 300 on.
     */
    static final long[] PATTERN = {0, 300, 100, 300};
    final Application app = RuntimeEnvironment.getApplication();

    /** The data client that Wearable.getDataClient hands the app: it takes the data items instead of
     *  Google Play services, which this host has not. */
    @Implements(Wearable.class)
    public static class Recorder extends DataClient {
        /**
         * Copy-on-write because the service may put items from another thread while the test polls
         * size and reads entries.
         */
        static final List<PutDataRequest> puts = new CopyOnWriteArrayList<>();
        Recorder(Context c) { super(c, GoogleApi.Settings.DEFAULT_SETTINGS); }
        /**
         * Replaces the static Wearable.getDataClient(Context): each call returns a new Recorder,
         * and all of them share puts.
         */
        @Implementation protected static DataClient getDataClient(Context c) { return new Recorder(c); }
        /**
         * Only putDataItem records anything; this override and every other one return null in
         * place of a Task.
         */
        @Override public Task<DataItem> putDataItem(PutDataRequest r) { puts.add(r); return null; }
        @Override public Task<Void> addListener(OnDataChangedListener l) { return null; }
        @Override public Task<Void> addListener(OnDataChangedListener l, Uri u, int f) { return null; }
        @Override public Task<Integer> deleteDataItems(Uri u) { return null; }
        @Override public Task<Integer> deleteDataItems(Uri u, int f) { return null; }
        @Override public Task<DataItem> getDataItem(Uri u) { return null; }
        @Override public Task<DataItemBuffer> getDataItems() { return null; }
        @Override public Task<DataItemBuffer> getDataItems(Uri u) { return null; }
        @Override public Task<DataItemBuffer> getDataItems(Uri u, int f) { return null; }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(Asset a) { return null; }
        @Override public Task<GetFdForAssetResponse> getFdForAsset(DataItemAsset a) { return null; }
        @Override public Task<Boolean> removeListener(OnDataChangedListener l) { return null; }
    }

    /** A changed data item as the watch receives it. */
    static class Changed extends DataEventBuffer {
        /**
         * Static because changed creates the buffer without running a constructor; the iterator
         * reads the event from the latest changed call.
         */
        static DataEvent event;
        Changed() { super(null); }
        /**
         * Yields exactly one event, so the listener sees a single change.
         */
        @Override public Iterator<DataEvent> iterator() { return Collections.singletonList(event).iterator(); }
    }

    /** DataHolder cannot be loaded on this host, so the buffer is made without running its constructor. */
    static DataEventBuffer changed(PutDataRequest r) throws Exception {
        // Bare item exposing the request's Uri and bytes; setData is ignored and there are no
        // assets.
        DataItem item = new DataItem() {
            public Uri getUri() { return r.getUri(); }
            public byte[] getData() { return r.getData(); }
            public DataItem setData(byte[] d) { return this; }
            public Map<String, DataItemAsset> getAssets() { return Collections.emptyMap(); }
            public DataItem freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        Changed.event = new DataEvent() {
            public int getType() { return DataEvent.TYPE_CHANGED; }
            public DataItem getDataItem() { return item; }
            public DataEvent freeze() { return this; }
            public boolean isDataValid() { return true; }
        };
        // allocateInstance builds a Changed without running any constructor, so the parent's
        // DataHolder field stays null and the buffer answers through the overridden iterator.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        return (DataEventBuffer) ((Unsafe) f.get(null)).allocateInstance(Changed.class);
    }

    @Test
    public void reminderPatternGoesToWatchAndIsPlayedThere() throws Exception {
        NamedList list = new NamedList();
        // Sets the counter before generateId so the id starts from a known value.
        list.counter = 1;
        NotificationSettings p = ProfileStore.createAppsProfile();
        p.id = list.generateId();
        p.vibrationType = 6;
        p.vibratePattern = PATTERN;
        list.add(p);
        // The service receives only the profile id, so the profile has to be in the saved store.
        ProfileStore.saveProfiles(list);
        // Clears requests that earlier tests left in the static list.
        Recorder.puts.clear();
        ServiceController<Service_Reminder> controller = Robolectric.buildService(Service_Reminder.class).create();
        Service_Reminder service = controller.get();
        // Command 87 is what a firing reminder sends when a watch app is present.
        service.onStartCommand(new Intent(app, Service_Reminder.class).putExtra(":", 87).putExtra(";", p.id), 0, 1);
        // Waits for two puts, because the reminder data is the second one.
        assertTrue(ReminderServiceTest.waitFor(() -> Recorder.puts.size() > 1));
        controller.destroy();

        PutDataRequest put = Recorder.puts.get(1);
        assertEquals("/to-wear", put.getUri().getPath());
        DataMap map = DataMap.fromByteArray(put.getData());
        // k1 must be a positive long, k2 true and k3 the unchanged pattern; k2 true is what makes
        // the listener vibrate.
        assertTrue(map.getLong("k1") > 0);
        assertTrue(map.getBoolean("k2"));
        assertArrayEquals(PATTERN, map.getLongArray("k3"));

        // The listener runs in the same application, so both sides share one Vibrator, whose
        // shadow records the last pattern.
        Service_PhoneListener watch = Robolectric.buildService(Service_PhoneListener.class).create().get();
        watch.onDataChanged(changed(put));
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertArrayEquals(PATTERN, shadowOf(vibrator).getPattern());

        // k2 false, which the service's connector sends first, stops the watch's vibration.
        assertFalse(DataMap.fromByteArray(Recorder.puts.get(0).getData()).getBoolean("k2"));
        watch.onDataChanged(changed(Recorder.puts.get(0)));
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
