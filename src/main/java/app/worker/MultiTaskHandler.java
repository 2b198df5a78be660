package app.worker;

import app.network.BistroNetworkClient;
import app.payment.ViewModel;

import app.reminder.ReminderSettings;
import app.reminder.DonateDialog;
import app.reminder.MissingAppDialog;
import app.reminder.ConfirmDialogFragment2;
import app.reminder.SettingsFragment;
import app.reminder.HelpDialogFragment;
import app.reminder.CallbackDispatcher;
import app.reminder.ModeSelectFragment;
import app.reminder.NotificationSettings;
import app.reminder.AlertDialogFragment;
import app.reminder.AlertDialogFragment2;
import app.reminder.BillingResultEvent;
import app.reminder.StoreLauncher;
import app.reminder.NamedList;

import android.content.ClipData;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.Observer;

import app.reminder.ui.ActionItem;
import app.reminder.ui.CheckPreference;
import app.reminder.ui.PrefBase;
import app.reminder.ui.ChoicePref;
import app.reminder.ui.SeekBarPref;

import backend.BackendConfig;
import backend.BackendResponse;

import billing.BillingApi;

import callbacks.CursorReader;

import client.BillingModule;

import inject.ListContext;
import inject.ListItem;

import com.zenvalia.ProfReminder.Activity_AppList;
import com.zenvalia.ProfReminder.Activity_Profile;
import com.zenvalia.ProfReminder.MyApp;

import content.ActivityRef;

import dialog.AlertDialogHost;

import encoding.EncodingException;

import factory.ServiceFactory;

import holder.ValueHolder;

import input.ContentInfoWrapper;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import json.EncoderConfig;
import json.JsonObjectWriter;

import metrics.MetricsSnapshot;

import params.PaymentStatus;

import payments.PaymentsApi;

import priority.Priorities;

import products.ProductRepository;

import purchases.PurchaseRepository;

import requests.BatchedRequest;
import requests.ResponseParser;

import rest.RestClient;
import rest.RestClientImpl;

import scheduling.LoadInvoiceLambda;
import scheduling.PaymentPresenter;

import storage.CleanupTask;
import storage.LocalEventStore;

import sync.GuardedWork;

import transport.ContextRecord;

import view.ContentBuilder;
import view.ContentPayload;
import view.LegacyContentBuilder;
import view.ViewContent;

import widget.ContentEditText;

import ru.rustore.sdk.billingclient.presentation.RuStoreBillingClientActivity;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} is the object it works on.
 */
public final class MultiTaskHandler implements Observer, ListContext, GuardedWork {

    public final int kind;
    public final Object target;

    public MultiTaskHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Each case casts value and target to the types for its kind. Any kind not listed falls to the
     * default branch, which expects a NamedList and a ModeSelectFragment, so a mismatched pair
     * throws ClassCastException.
     */
    @Override
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                int activityState = RuStoreBillingClientActivity.D;
                ((RuStoreBillingClientActivity.a) target).h(value);
                return;
            }

            case 4: {
                ReminderSettings reminderSettings = (ReminderSettings) value;
                Activity_AppList activity_AppList = (Activity_AppList) target;
                activity_AppList.settings = reminderSettings;
                // A listMode of -1 means no mode has been chosen yet. Only that first delivery
                // derives the mode from showAllApps and reloads, and later deliveries just replace
                // settings.
                if (activity_AppList.listMode == -1) {
                    activity_AppList.listMode = reminderSettings.showAllApps ? 1 : 0;
                    activity_AppList.reloadList();
                }
                return;
            }

            case 5: {
                NamedList named = (NamedList) value;
                Activity_Profile activity_Profile = (Activity_Profile) target;
                // This is captured before profileSettings is overwritten. It is true only when no
                // profile was loaded before, so tabs are set up once.
                boolean emptyMenu = activity_Profile.profileSettings == null;
                // The profile is looked up by the int extra "1", defaulting to 0. An unknown id
                // yields null.
                NotificationSettings settings = named.findById(activity_Profile.getIntent().getIntExtra("1", 0));
                activity_Profile.profileSettings = settings;
                // With no matching profile the title becomes a single space and the menu is
                // rebuilt. Tabs are left untouched, and a later delivery with a match still counts
                // as first.
                if (settings == null) {
                    activity_Profile.setTitle(" ");
                    activity_Profile.invalidateOptionsMenu();
                    return;
                }
                activity_Profile.setTitle(settings.name);
                if (emptyMenu) {
                    // Type 4 profiles get two tabs and all others get three.
                    activity_Profile.setTabs((activity_Profile.profileSettings.type == 4 ? new int[]{2131951634, 2131951739} : new int[]{2131951634, 2131951739, 2131951659}));
                    activity_Profile.invalidateOptionsMenu();
                    return;
                }
                return;
            }

            case 7: {
                BillingResultEvent event = (BillingResultEvent) value;
                DonateDialog dialog = (DonateDialog) target;
                if (event.type == 2) {
                    int status = event.code;
                    // Only type 2 events show a dialog. Code 203 shows none, 200 and 201 show the
                    // success text, and any other code shows an error.
                    if (status != 203) {
                        if (status == 200 || status == 201) {
                            AlertDialogFragment
                                    .newInstance(
                                            0,
                                            0,
                                            dialog.v(2131951677),
                                            dialog.v(2131951678),
                                            0,
                                            0,
                                            android.R.string.ok,
                                            0)
                                    .e0(dialog.p(), "FRAGMENT_TAG_BUY_RESULT");
                        } else {
                            // The displayed code is errorBase plus status. For example, base 1000
                            // with status 205 shows "1205".
                            String message = dialog.v(2131951684)
                                    + ": "
                                    + (event.errorBase + status)
                                    + ", "
                                    + event.message;
                            AlertDialogFragment
                                    .newInstance(
                                            0,
                                            0,
                                            dialog.v(2131951677),
                                            message,
                                            0,
                                            0,
                                            android.R.string.ok,
                                            0)
                                    .e0(dialog.p(), "FRAGMENT_TAG_BUY_RESULT");
                        }
                    }
                }

                // The buttons are re-enabled after every event, whatever its type or code, as long
                // as the dialog host is non-null.
                if ((AlertDialogHost) dialog.h0_3 != null) {
                    dialog.donate5Button.setEnabled(true);
                    dialog.donate10Button.setEnabled(true);
                    dialog.donate25Button.setEnabled(true);
                    dialog.donate50Button.setEnabled(true);
                }
                return;
            }

            case 8: {
                BillingResultEvent event = (BillingResultEvent) value;
                ConfirmDialogFragment2 fragment = (ConfirmDialogFragment2) target;
                if (event.type == 2) {
                    String productId = StoreLauncher.currentProductId();
                    // Events for another product id show nothing, but still reach the button
                    // re-enable below.
                    if (event.productId.equals(productId)) {
                        int status = event.code;
                        if (status != 203) {
                            int errorBase = event.errorBase;
                            // For 204 the dialog depends on errorBase. 2000 shows
                            // MissingAppDialog, 1000 shows an alert, and any other base shows
                            // nothing.
                            if (status == 204) {
                                if (errorBase == 2000) {
                                    new MissingAppDialog().e0(fragment.p(), "FRAGMENT_TAG_BUY_RESULT");
                                }
                                if (errorBase == 1000) {
                                    Bundle args = new Bundle();
                                    args.putInt("1", 2);
                                    args.putString("6", fragment.w(2131951833, fragment.v(2131952204)));
                                    args.putInt("7", android.R.string.ok);
                                    AlertDialogFragment2 alert = new AlertDialogFragment2();
                                    alert.listener = fragment;
                                    alert.hasListener = true;
                                    alert.W(args);
                                    alert.e0(fragment.s(), "FRAGMENT_TAG_BUY_RESULT");
                                }
                            } else if (status == 202) {
                                Bundle args = new Bundle();
                                args.putInt("1", 3);
                                args.putInt("2", 2131230960);
                                args.putInt("3", 2131951791);
                                args.putInt("5", 2131951790);
                                args.putInt("7", android.R.string.ok);
                                AlertDialogFragment2 alert = new AlertDialogFragment2();
                                alert.listener = fragment;
                                alert.hasListener = true;
                                alert.W(args);
                                alert.e0(fragment.s(), "FRAGMENT_TAG_BUY_RESULT");
                                fragment.b0(false, false);
                            } else if (status != 200 && status != 201) {
                                String message = fragment.v(2131951684) + ": " + (errorBase + status) + ", " + event.message;
                                Bundle args = new Bundle();
                                args.putInt("1", 4);
                                args.putInt("2", 2131230960);
                                args.putInt("3", 2131951791);
                                args.putString("6", message);
                                args.putInt("7", android.R.string.ok);
                                AlertDialogFragment2 alert = new AlertDialogFragment2();
                                alert.listener = fragment;
                                alert.hasListener = true;
                                alert.W(args);
                                alert.e0(fragment.p(), "FRAGMENT_TAG_BUY_RESULT");
                            } else {
                                // This is the success branch, taken only for 200 or 201.
                                fragment.purchase.state = 1;
                                fragment.host.prefs.setInt(8, 0);
                                fragment.setState(2);
                                new HelpDialogFragment().e0(fragment.s(), "FRAGMENT_TAG_BUY_RESULT");
                                fragment.b0(false, false);
                            }
                        }
                    }
                }

                // The positive button is re-enabled after every event, including events that were
                // ignored above.
                AlertDialogHost dialogHost = (AlertDialogHost) fragment.h0_3;
                if (dialogHost != null) {
                    dialogHost.button(-1).setEnabled(true);
                }
                return;
            }

            case 9: {
                ReminderSettings settings2 = (ReminderSettings) value;
                SettingsFragment fragment = (SettingsFragment) target;
                // The list is built only on the first delivery that finds settings null, is
                // non-null itself and meets an empty item list. A null first delivery leaves
                // settings null, so the next delivery takes this branch again.
                if (fragment.settings == null) {
                    fragment.settings = settings2;
                    if (settings2 != null && fragment.items.isEmpty()) {
                        String[] themeNames = fragment.u().getStringArray(2130903040);
                        int[] themeValues = fragment.u().getIntArray(2130903041);
                        fragment.themePref =
                                new ChoicePref(
                                        2131951626,
                                        themeNames,
                                        themeValues);
                        fragment.iconPref =
                                new CheckPreference(
                                        2131951688,
                                        2131951689, 0);
                        fragment.spacer =
                                new ActionItem(0, 2, (byte) 0);
                        fragment.flashPref =
                                new CheckPreference(
                                        2131951965,
                                        2131951966,
                                        0);
                        fragment.notificationsPref =
                                new CheckPreference(2131951748, 2131951749, 1);
                        fragment.exportItem = new ActionItem(2131951823, 0);
                        fragment.themePref.icon = 2131230974;
                        fragment.iconPref.icon = 2131230980;
                        fragment.flashPref.icon = 2131230968;
                        fragment.notificationsPref.icon = 2131230913;
                        fragment.exportItem.icon = android.R.color.transparent;
                        fragment.themePref.iconTint = MyApp.iconTint;
                        fragment.items.addSeparator();
                        fragment.items.add(fragment.themePref);
                        fragment.items.addSeparator();
                        fragment.items.add(fragment.iconPref);
                        fragment.items.add(fragment.spacer);
                        fragment.items.add(fragment.flashPref);
                        fragment.items.addSeparator();
                        fragment.items.add(fragment.notificationsPref);
                        fragment.items.add(fragment.exportItem);
                        fragment.items.addSeparator();
                        boolean clone = false;
                        // The checkbox is true only for an explicitly enabled component. The
                        // default state counts as unchecked.
                        if (fragment.packageManager.getComponentEnabledSetting(fragment.componentName) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                            clone = true;
                        }
                        fragment.iconPref.checked = clone;
                        fragment.flashPref.checked = fragment.settings.iconFlash;
                        fragment.themePref.selected = fragment.settings.theme;
                        fragment.notificationsPref.checked = fragment.settings.notifications;
                        // The export action starts enabled exactly when notifications are on.
                        fragment.exportItem.enabled = fragment.settings.notifications;
                    }
                } else {
                    fragment.settings = settings2;
                }
                return;
            }

            default: {
                NamedList settings3 = (NamedList) value;
                ModeSelectFragment fragment2 = (ModeSelectFragment) target;
                fragment2.profiles = settings3;
                // The items are built once. Later deliveries only replace profiles, and the
                // chooser keeps the names and ids read here.
                if (fragment2.items.isEmpty()) {
                    int tartgetNameArray = fragment2.basicMode ? 2130903053 : 2130903059;
                    int targetValueArray = fragment2.basicMode ? 2130903054 : 2130903060;
                    String[] names =
                            fragment2.u().getStringArray(tartgetNameArray);
                    int[] namesValue =
                            fragment2.u().getIntArray(targetValueArray);
                    // Names and ids are parallel arrays, so index i of both describes the same
                    // profile.
                    int n = fragment2.profiles.size();
                    String[] profileValues = new String[n];
                    int[] profileKeys = new int[n];
                    for (int i = 0; i < n; ++i) {
                        NotificationSettings item = (NotificationSettings) fragment2.profiles.get(i);
                        profileValues[i] = item.name;
                        profileKeys[i] = item.id;
                    }
                    fragment2.targetPref =
                            new ChoicePref(
                                    (fragment2.basicMode ? 2131951618 : 2131951619), names, namesValue);
                    fragment2.profilePref =
                            new ChoicePref(2131951794, profileValues, profileKeys);
                    fragment2.transparencyPref =
                            new SeekBarPref(2131951629, 0, 100, 10, 1, 0, "%");
                    fragment2.items.addSeparator();
                    fragment2.items.add(fragment2.targetPref);
                    // With no profiles, a disabled action item takes the chooser's place.
                    if (n > 0) {
                        fragment2.items.add(fragment2.profilePref);
                    } else {
                        PrefBase item2 = new ActionItem(2131951807, 2131951849);
                        item2.enabled = false;
                        fragment2.items.add(item2);
                    }
                    // The transparency slider is created and given a value in every mode, but is
                    // listed only outside basic mode.
                    if (!fragment2.basicMode) {
                        fragment2.items.addSeparator();
                        fragment2.items.add(fragment2.transparencyPref);
                    }
                    fragment2.targetPref.selected = fragment2.target;
                    fragment2.profilePref.selected = fragment2.profileId;
                    fragment2.transparencyPref.value = fragment2.transparency;
                    fragment2.updateItems(false);
                    fragment2.adapter.d();
                }
                return;
            }
        }
    }

    /**
     * Both kinds bind the built service to item.scope.owner.id through PaymentStatus. Kind 2 uses
     * PaymentsApi on the billing module's client, and every other kind uses BillingApi on the
     * network client.
     */
    @Override
    public Object create(ListItem item) throws ParseException {
        switch (kind) {
            case 2: {
                BillingModule module = (BillingModule) this.target;
                RestClient client = module.httpClient;
                return (PurchaseRepository)
                        ((ServiceFactory)
                                ru.rustore.sdk.billingclient.d.a_2.a(
                                        PaymentsApi.class,
                                        ((RestClientImpl) client).config.registry,
                                        client,
                                        item.parameters))
                                .create(new PaymentStatus(item.scope.owner.id));
            }
            default: {
                RestClient client = ((BistroNetworkClient) this.target).json;
                return (ProductRepository)
                        ((ServiceFactory) ru.rustore.sdk.billingclient.d.a_2.a(BillingApi.class, ((RestClientImpl) client).config.registry, client, item.parameters))
                                .create(new PaymentStatus(item.scope.owner.id));
            }
        }
    }

    @Override
    public Object execute() {
        switch (kind) {
            case 12: {
                LocalEventStore store = (LocalEventStore) target;
                int columnIndexLogSource = MetricsSnapshot.logSourceIndex;
                ViewModel result = new ViewModel();
                result.period = null;
                result.entries = new ArrayList();
                result.totals = null;
                result.namespace = "";
                HashMap dropStats = new HashMap();
                SQLiteDatabase db = store.getDatabase();
                // The read runs in a transaction that always ends in finally. The snapshot is
                // returned only if the read completed, because otherwise the exception propagates.
                db.beginTransaction();
                MetricsSnapshot snapshot;
                try {
                    snapshot = (MetricsSnapshot) LocalEventStore.readCursor(
                            db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", new String[0]),
                            new CursorReader(store, dropStats, result, 3));
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                return snapshot;
            }

            case 13: {
                LocalEventStore provider = (LocalEventStore) target;
                long now = provider.clock.getTime();
                long window = provider.config.eventTtl;
                // The cutoff is now minus the TTL. For example, now = 100,000,000 ms and TTL =
                // 86,400,000 ms give a cutoff of 13,600,000 ms for CleanupTask.
                Integer cleanup = (Integer) provider.inTransaction(new CleanupTask(provider, now - window));
                return cleanup;
            }

            case 14: {
                LoadInvoiceLambda task = (LoadInvoiceLambda) target;
                LocalEventStore eventStore = (LocalEventStore) task.store;
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                try {
                    // Clearing the drop counts and stamping the upload time share one transaction,
                    // so either both apply or neither does.
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The time is concatenated as a long literal, so no bind argument is needed.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute();
                    db.setTransactionSuccessful();
                    return null;
                } finally {
                    db.endTransaction();
                }
            }

            default: {
                PaymentPresenter presenter = (PaymentPresenter) target;
                LocalEventStore transport = (LocalEventStore) presenter.eventStore;
                SQLiteDatabase db = transport.getDatabase();
                db.beginTransaction();
                ArrayList events;
                try {
                    // DISTINCT over the join yields each context that has at least one stored
                    // event exactly once.
                    Cursor cursor =
                            db.rawQuery(
                                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                    new String[0]);
                    try {
                        events = new ArrayList();
                        while (cursor.moveToNext()) {
                            ValueHolder event =
                                    ContextRecord.builder();
                            event.setName(cursor.getString(1));
                            event.extra = Priorities.fromValue(cursor.getInt(2));
                            String str = cursor.getString(3);
                            // extras holds Base64 text decoded with the DEFAULT flag. A null
                            // column gives a null payload.
                            event.payload = str == null ? null : Base64.decode(str, 0);
                            events.add(event.build());
                        }
                    } finally {
                        cursor.close();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
                // Scheduling runs after the transaction has ended, so the scheduler is never
                // called while the database transaction is open.
                Iterator iterator = events.iterator();
                while (iterator.hasNext()) {
                    ContextRecord event = (ContextRecord) iterator.next();
                    presenter.scheduler.schedule(event, 1, false);
                }
                return null;
            }
        }
    }

    /** Posts the gzipped JSON request and maps the outcome to a response code. */
    public BackendResponse send(ValueHolder request) throws IOException {
        BackendConfig config = (BackendConfig) this.target;
        String tag = com.bumptech.glide.d_2.R("CctTransportBackend");
        boolean loggable = Log.isLoggable(tag, 4);
        URL url = (URL) request.url;
        if (loggable) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 s, while the read timeout comes from the config.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed here. A 301, 302 or 307 is returned with the Location header
        // as a URL so the caller decides whether to resend.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        // The body below is always gzipped, so this header must stay in step with the
        // GZIPOutputStream.
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = (String) request.extra;
        // The key header is sent only when the request carries one.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // On success the gzip stream closes before the connection stream, so its trailer is
        // written first. On failure both are closed anyway, and any close error is attached as
        // suppressed so the first exception stays the one thrown.
        try {
            OutputStream outputStream = connection.getOutputStream();

            try {
                GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream);

                try {
                    CallbackDispatcher dispatcher = config.encoder;
                    BatchedRequest body = (BatchedRequest) request.payload;
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                    EncoderConfig encoderConfig = (EncoderConfig) dispatcher.config;
                    JsonObjectWriter jsonWriter = new JsonObjectWriter(writer, encoderConfig.objectEncoders,
                            encoderConfig.valueEncoders, encoderConfig.fallbackEncoder, encoderConfig.ignoreNulls);
                    jsonWriter.add(body);
                    jsonWriter.finish();
                    jsonWriter.writer.flush();
                } catch (Throwable writeError) {
                    try {
                        gzipOutputStream.close();
                    } catch (Throwable closeError) {
                        writeError.addSuppressed(closeError);
                    }

                    throw writeError;
                }

                gzipOutputStream.close();
            } catch (Throwable streamError) {
                try {
                    outputStream.close();
                } catch (Throwable closeError) {
                    streamError.addSuppressed(closeError);
                }

                throw streamError;
            }

            outputStream.close();
        } catch (UnknownHostException unknownHost) {
            com.bumptech.glide.d_2.M("CctTransportBackend", "Couldn't open connection, returning with 500", unknownHost);
            return new BackendResponse(500, null, 0L);
        } catch (ConnectException connectError) {
            com.bumptech.glide.d_2.M("CctTransportBackend", "Couldn't open connection, returning with 500", connectError);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException encodeError) {
            com.bumptech.glide.d_2.M("CctTransportBackend", "Couldn't encode request, returning with 400", encodeError);
            return new BackendResponse(400, null, 0L);
        }

        // Reading the status sits outside the write try, so an IOException here propagates to the
        // caller instead of becoming 400 or 500.
        int responseCode = connection.getResponseCode();
        Integer statusCode = responseCode;
        String statusTag = com.bumptech.glide.d_2.R("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        com.bumptech.glide.d_2.K("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        com.bumptech.glide.d_2.K("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Any code other than 200 or the three redirects returns at once with no URL and a wait of
        // 0. The body is not read.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }

            InputStream inputStream = connection.getInputStream();
            BackendResponse response;

            try {
                InputStream responseStream;
                // The body is decompressed only when the server labels it gzip. Otherwise the raw
                // stream is parsed.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    responseStream = new GZIPInputStream(inputStream);
                } else {
                    responseStream = inputStream;
                }

                try {
                    // Only waitMillis is taken from the parsed body. A parse failure closes both
                    // streams and propagates.
                    long waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).waitMillis;
                    response = new BackendResponse(responseCode, null, waitMillis);
                } catch (Throwable parseError) {
                    try {
                        responseStream.close();
                    } catch (Throwable closeError) {
                        parseError.addSuppressed(closeError);
                    }

                    throw parseError;
                }

                responseStream.close();
            } catch (Throwable readError) {
                try {
                    inputStream.close();
                } catch (Throwable closeError) {
                    readError.addSuppressed(closeError);
                }

                throw readError;
            }

            inputStream.close();
            return response;
        }

        String location = connection.getHeaderField("Location");
        // A redirect without a Location header passes null to the URL constructor.
        return new BackendResponse(responseCode, new URL(location), 0L);
    }

    /** Hands content committed by an input method to the target view. */
    public boolean commitContent(ActivityRef activityRef, int identifier, Bundle ba) {
        int sdkInt = Build.VERSION.SDK_INT;
        // From API 25, when flag bit 1 is set, read permission is requested first. If that fails,
        // the content is refused with false.
        if (sdkInt >= 25 && (identifier & 1) != 0) {
            try {
                ((ContentInfoWrapper) activityRef.info).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable contentInfo = (Parcelable) ((ContentInfoWrapper) activityRef.info).unwrap();
            // The caller's bundle is copied rather than modified before the content info is added.
            if (ba == null) {
                ba = new Bundle();
            } else {
                ba = new Bundle(ba);
            }

            ba.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", contentInfo);
        }

        ContentInfoWrapper info;
        ClipData clip = new ClipData(((ContentInfoWrapper) activityRef.info).getDescription(),
                new ClipData.Item((info = (ContentInfoWrapper) activityRef.info).getContentUri()));
        ContentBuilder builder;
        // API 31 and later use the platform-backed builder, and older versions the legacy one.
        // Both use source 2.
        if (sdkInt >= 31) {
            builder = new ActivityRef(clip, 2);
        } else {
            LegacyContentBuilder legacyBuilder = new LegacyContentBuilder();
            builder = legacyBuilder;
            legacyBuilder.clip = clip;
            legacyBuilder.source = 2;
        }
        builder.setLinkUri(info.getLinkUri());
        builder.setExtras(ba);
        ContentPayload payload = builder.build();
        // This returns true only when receive leaves nothing over, that is, when it returns null.
        return ViewContent.receive((ContentEditText) target, payload) == null;
    }
}
