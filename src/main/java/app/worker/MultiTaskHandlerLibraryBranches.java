/*
 * A handler whose kind field picks one branch in each method, acting on whatever object target
 * holds. onChanged forwards a value to a RuStore activity callback, and create builds a payments
 * or products repository from a network client. execute does SQLite work on a LocalEventStore
 * inside transactions: it reads dropped-event counts, runs a cleanup with a time cutoff, clears
 * the dropped counts while stamping the upload time, and reschedules stored transport contexts.
 * send posts a gzipped JSON body and turns the outcome into a BackendResponse, and commitContent
 * hands input-method content to an edit text. Callers must set kind and target together, since
 * each branch casts target to its own type.
 */
package app.worker;

// Library (RuStore SDK, datatransport, androidx input) branches of the R8-merged MultiTaskHandler, kept out of the build.

import app.network.BistroNetworkClient;
import app.payment.ViewModel;
import app.reminder.CallbackDispatcher;
import android.content.ClipData;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Parcelable;
import android.util.Base64;
import android.util.Log;
import backend.BackendConfig;
import backend.BackendResponse;
import billing.BillingApi;
import callbacks.CursorReader;
import client.BillingModule;
import inject.ListContext;
import inject.ListItem;
import content.ActivityRef;
import dialog.AlertDialogHost;
import encoding.EncodingException;
import factory.ServiceFactory;
import holder.ValueHolder;
import input.ContentInfoWrapper;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.ParseException;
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

final class MultiTaskHandlerLibraryBranches {

    /**
     * Selects the branch in every method; a kind paired with a target of another type fails with
     * ClassCastException at that branch's cast.
     */
    int kind;
    Object target;

    public void onChanged(Object value) {
        // Only kind 0 acts; any other kind returns without using value.
        switch (kind) {
            case 0: {
                int activityState = RuStoreBillingClientActivity.D;
                ((RuStoreBillingClientActivity.a) target).h(value);
                return;
            }
        }
    }

    public Object create(ListItem item) throws ParseException {
        switch (kind) {
            // Kind 2 builds the payments repository from the BillingModule's HTTP client, and
            // every other kind builds the products repository from the BistroNetworkClient's JSON
            // client. Both pass the client's registry and item.parameters to the factory, then
            // create with a PaymentStatus holding the scope owner's id.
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

    public Object execute() {
        switch (kind) {
            case 12: {
                LocalEventStore store = (LocalEventStore) target;
                int columnIndexLogSource = MetricsSnapshot.logSourceIndex;
                // The empty result and the dropStats map go to the CursorReader (mode 3) together
                // with the store; the snapshot that readCursor returns is what this branch
                // returns.
                ViewModel result = new ViewModel();
                result.period = null;
                result.entries = new ArrayList();
                result.totals = null;
                result.namespace = "";
                HashMap dropStats = new HashMap();
                SQLiteDatabase db = store.getDatabase();
                // The transaction is marked successful only after readCursor returns, and
                // endTransaction in the finally block ends it either way, so an exception from the
                // reader propagates after the rollback.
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
                // The cutoff is the store clock's time minus the event TTL; with now 1,000,000 ms
                // and a TTL of 600,000 ms, CleanupTask gets 400,000. CleanupTask runs through
                // inTransaction and its Integer result is returned as is.
                Integer cleanup = (Integer) provider.inTransaction(new CleanupTask(provider, now - window));
                return cleanup;
            }

            case 14: {
                LoadInvoiceLambda task = (LoadInvoiceLambda) target;
                LocalEventStore eventStore = (LocalEventStore) task.store;
                SQLiteDatabase db = eventStore.getDatabase();
                db.beginTransaction();
                try {
                    // Both statements share one transaction, so clearing the dropped counts and
                    // stamping last_metrics_upload_ms commit together or not at all. The return
                    // inside try still runs endTransaction.
                    db.compileStatement("DELETE FROM log_event_dropped").execute();
                    // The stamp is the store clock's time, the same clock the cleanup cutoff uses,
                    // concatenated into the SQL as a number.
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
                    // The join keeps only contexts that have at least one event, and distinct
                    // collapses a context with several events to one row. Column 0 is selected but
                    // only columns 1 to 3 are read.
                    Cursor cursor =
                            db.rawQuery(
                                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                                    new String[0]);
                    try {
                        events = new ArrayList();
                        while (cursor.moveToNext()) {
                            // Each row becomes one ContextRecord: the backend name, the priority
                            // mapped from its stored int, and the extras base64-decoded, or null
                            // when the column is null.
                            ValueHolder event =
                                    ContextRecord.builder();
                            event.setName(cursor.getString(1));
                            event.extra = Priorities.fromValue(cursor.getInt(2));
                            String str = cursor.getString(3);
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
                // Scheduling starts only after the transaction has ended, so the database is not
                // held while the scheduler runs; each context is scheduled with 1 and false.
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
        // The connect timeout is fixed at 30 s and the read timeout comes from the config.
        // Redirects are not followed, so a 301, 302 or 307 reaches the Location handling below.
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(config.readTimeout);
        connection.setDoOutput(true);
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", "datatransport/3.1.8 android/");
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        // The request's extra carries the API key; the header is added only when it is not null.
        String apiKey = (String) request.extra;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }

        // The nested blocks close the gzip stream before the output stream, and that first close
        // writes the gzip trailer. When a close fails after an earlier error, the close error is
        // added as suppressed, so the first error is the one thrown.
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

        // IOExceptions raised from here on are not caught and leave send to the caller.
        int responseCode = connection.getResponseCode();
        Integer statusCode = responseCode;
        String statusTag = com.bumptech.glide.d_2.R("CctTransportBackend");
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", statusCode));
        }
        com.bumptech.glide.d_2.K("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"));
        com.bumptech.glide.d_2.K("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"));
        // Worked through: a 307 skips to the Location handling, a 404 returns 404 with no URL and
        // a wait of 0, and only a 200 reads the body.
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }

            InputStream inputStream = connection.getInputStream();
            BackendResponse response;

            try {
                InputStream responseStream;
                // The body is gunzipped only when the server's Content-Encoding header says gzip;
                // otherwise the raw stream is parsed.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    responseStream = new GZIPInputStream(inputStream);
                } else {
                    responseStream = inputStream;
                }

                try {
                    // The wait time parsed from the body becomes the response's third field; the
                    // status stays 200 and no redirect URL is set.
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

        // When the Location header is absent, new URL(null) throws MalformedURLException, which
        // leaves send as an IOException.
        String location = connection.getHeaderField("Location");
        return new BackendResponse(responseCode, new URL(location), 0L);
    }

    /** Hands content committed by an input method to the target view. */
    public boolean commitContent(ActivityRef activityRef, int identifier, Bundle ba) {
        int sdkInt = Build.VERSION.SDK_INT;
        // The permission request runs only from API 25 and only when bit 1 of the flags is set; if
        // it fails, the content is refused with false before any clip is built.
        if (sdkInt >= 25 && (identifier & 1) != 0) {
            try {
                ((ContentInfoWrapper) activityRef.info).requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }

            Parcelable contentInfo = (Parcelable) ((ContentInfoWrapper) activityRef.info).unwrap();
            // The caller's bundle is copied rather than changed, and a null one is replaced by a
            // new bundle, before the unwrapped content info is added. When this block is skipped,
            // ba goes on as given, possibly null.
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
        // From API 31 the clip goes to ActivityRef with source 2, and below that to a
        // LegacyContentBuilder given the same clip and source. Both builders then receive the link
        // URI and the extras.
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
        // Returns true only when ViewContent.receive returns null for the edit text.
        return ViewContent.receive((ContentEditText) target, payload) == null;
    }
}
