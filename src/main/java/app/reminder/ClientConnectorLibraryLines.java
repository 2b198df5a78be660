/*
 * Builds a connection manager for the single API EventApis.API with empty scope sets and no
 * optional APIs, registers it in the shared set, connects it unless a connection is already up,
 * and then sends a first sync record. Later records go through sendSync, which fills a new
 * tracker's parameters and runs an UploadTask on the same manager. isConnected and sendSync both
 * rely on client, which is only set near the end of the constructor.
 */
package app.reminder;

import android.os.Looper;

import com.zenvalia.ProfReminder.Service_Reminder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import api.ApiClient;
import api.ApiDescriptor;
import api.ClientRegistry;
import apiclient.ApiCallbacks;
import apiclient.ConnectionManager;
import apiclient.ConnectionState;
import availability.ApiAvailability;
import checks.Checks;
import collection.CompactMap;
import common.ClientConfig;
import events.EventApis;
import events.EventParams;
import events.EventRecord;
import signin.SignInApis;
import signin.SignInClientBuilder;
import signin.SignInSettings;
import tracker.AlarmTracker;
import app.parcel.UploadTask;

/**
 * Not built. Google Play services code that R8 had inlined into ClientConnector, kept verbatim from
 * the first commit: GoogleApiClient.Builder.build() and connect() for the Wearable API, and a
 * PutDataMapRequest put through the data API. ClientConnector now calls play-services-wearable
 * 19.0.0 for this (Wearable.getDataClient, PutDataMapRequest, DataClient.putDataItem).
 */
final class ClientConnectorLibraryLines {
    /**
     * Set once, by the constructor, before the first sendSync runs.
     */
    ConnectionManager client;

    /**
     * Each call builds a fresh tracker. k1 carries the current time and k2 the flag, while k3 is
     * added only when years is non-null; the delay of 0 is set before build() runs.
     */
    public synchronized void sendSync(boolean init, long[] years) {
        long millis = System.currentTimeMillis();
        AlarmTracker tracker = AlarmTracker.create();
        EventRecord e = (EventRecord)tracker.record;
        EventParams p = (EventParams)tracker.params;
        p.values.put("k1", millis);
        p.values.put("k2", init);
        if (years != null)
            p.values.put("k3", years);
        e.delay = 0L;
        UploadTask uploader = new UploadTask(client, tracker.build());
        client.execute(uploader);
    }

    /**
     * False while the manager has no connection object yet.
     */
    public boolean isConnected() {
        ConnectionState state = client.connection;
        return (state != null) && state.isConnected();
    }

    ClientConnectorLibraryLines(Service_Reminder s) {
        Set scopes = new HashSet<>();
        Set requiredScopes = new HashSet<>();
        CompactMap optionalApis = new CompactMap(0);
        CompactMap apis = new CompactMap(0);
        Object availability = ApiAvailability.instance;
        SignInClientBuilder signInBuilder = SignInApis.CLIENT_BUILDER;
        ArrayList callbacks = new ArrayList<>();
        ArrayList listeners = new ArrayList<>();
        Looper looper = s.getMainLooper();
        String packageName = s.getPackageName();
        String className = s.getClass().getName();
        ApiDescriptor api = EventApis.API;
        // apis holds exactly this one entry, so the at-least-one-API check further down always
        // passes.
        Checks.requireNonNull(api, "Api must not be null");
        apis.put(api, null);
        Checks.requireNonNull(api.clientBuilder, "Base client builder must not be null");
        List none = Collections.EMPTY_LIST;
        requiredScopes.addAll(none);
        scopes.addAll(none);
        Checks.checkArgument("must call addApi() to add at least one API", !apis.isEmpty());
        SignInSettings defaults = SignInSettings.DEFAULT;
        ApiDescriptor signInApi = SignInApis.API;
        // Uses the options stored under the sign-in API when that API is in apis, and DEFAULT
        // otherwise.
        SignInSettings signIn = apis.containsKey(signInApi) ? (SignInSettings)apis.get(signInApi) : defaults;
        ClientConfig settings = new ClientConfig(scopes, optionalApis, packageName, className, signIn);
        Map optional = (Map)settings.optionalApis;
        CompactMap optionalFlags = new CompactMap(0);
        CompactMap clients = new CompactMap(0);
        ArrayList apiCallbacks = new ArrayList<>();
        // For each API, a flag records whether it appears in the optional map. Its client is built
        // with one ApiCallbacks object passed for both callback arguments and is stored under the
        // API's clientKey.
        Iterator iterator = apis.keySet().iterator();
        while (iterator.hasNext()) {
            ApiDescriptor key = (ApiDescriptor)iterator.next();
            Object options = apis.get(key);
            boolean isOptional = optional.get(key) != null;
            optionalFlags.put(key, isOptional);
            ApiCallbacks callback = new ApiCallbacks(key, isOptional);
            apiCallbacks.add(callback);
            com.bumptech.glide.d_2 builder = key.clientBuilder;
            Checks.checkNotNull(builder);
            ApiClient item = builder.G(s, looper, settings, options, callback, callback);
            clients.put(key.clientKey, item);
        }
        int mode = ConnectionManager.selectSignInMode(clients.values(), true);
        ConnectionManager manager = new ConnectionManager(s, new ReentrantLock(), looper, settings, optionalFlags,
                callbacks, listeners, clients, mode, apiCallbacks);
        // The registry set is shared and static, so the add is done while holding its monitor.
        Set registered = ClientRegistry.instances;
        synchronized (registered) {
            registered.add(manager);
        }
        client = manager;

        ConnectionState state = client.connection;
        if (state == null || !state.isConnected()) {
            ReentrantLock lock = client.lock;
            lock.lock();
            try {
                int autoManage = client.autoManageId;
                int signInMode = 2;
                // Under auto-manage the sign-in mode must already be set. Without it a null mode
                // is picked from the clients, and a mode already set to 2 throws.
                if (autoManage >= 0) {
                    Checks.checkState("Sign-in mode should have been set explicitly by auto-manage.", client.signInMode != null);
                } else {
                    Integer current = client.signInMode;
                    if (current == null) {
                        client.signInMode = ConnectionManager.selectSignInMode(client.clients.values(), false);
                    } else if (current.intValue() == 2) {
                        throw new IllegalStateException("Cannot call connect() when SignInMode is set to SIGN_IN_MODE_OPTIONAL. Call connect(SIGN_IN_MODE_OPTIONAL) instead.");
                    }
                }
                Integer chosen = client.signInMode;
                Checks.checkNotNull(chosen);
                int value = chosen;
                // The lock is taken a second time; ReentrantLock counts holds, so the inner
                // finally and the outer finally each release one of the two.
                lock.lock();
                boolean valid;
                // Modes 1, 2 and 3 pass. For 2, signInMode keeps its initial 2; any other value
                // makes the check fail with that value in the message, so 4 gives "Illegal sign-in
                // mode: 4".
                if (value != 3 && value != 1) {
                    if (value == 2) {
                        valid = true;
                    } else {
                        signInMode = value;
                        valid = false;
                    }
                } else {
                    valid = true;
                    signInMode = value;
                }
                try {
                    Checks.checkArgument("Illegal sign-in mode: " + signInMode, valid);
                    client.prepareConnection(signInMode);
                    client.connectInternal();
                } finally {
                    lock.unlock();
                }
            } finally {
                lock.unlock();
            }
        }

        // The first record is sent with init false and without years, so it carries only k1 and
        // k2.
        sendSync(false, null);
    }
}
