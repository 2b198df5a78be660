/*
 * Gathers unrelated static helpers alongside an abstract base class for building typefaces from
 * font data, resources and streams. The static helpers describe throwables, wait on the timeout
 * queue, build device key-value lists, convert durations and times, parse HTTP protocol names,
 * decide response cacheability, propagate view elevation, run a coroutine block without dispatch
 * and convert values into wearable field values. Subclasses supply the abstract typeface and font
 * request methods and inherit matchFont and the temporary-file loaders. The kind passed at
 * construction switches toString and hashCode to a class-name form for kind 19. The static
 * reflectionEnabled flag is shared by every caller of setViewGroupFlag.
 */
package app.compat;

import app.factory.ConstFactory;

import app.controller.MainController;

import app.util.ArrayUtils;
import app.util.StringUtils;

import app.io.AsyncTimeout;

import app.view.ElevationCompat;
import app.view.ViewState;

import app.functions.Function2;

import app.list.ListItem;

import app.runtime.ClassReference;
import app.runtime.Intrinsics;
import app.runtime.Reflection;
import app.runtime.SuspendMarkers;

import app.reminder.CallbackDispatcher;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ColorStateListDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.reflect.KClass;

import com.google.android.gms.internal.wearable.m0_2;
import com.google.android.gms.internal.wearable.o0_2;
import com.google.android.gms.internal.wearable.p0_2;
import com.google.android.gms.internal.wearable.q0_2;
import com.google.android.gms.internal.wearable.s_2;
import com.google.android.gms.wearable.Asset;

import app.job.CompletedExceptionally;
import app.job.Incomplete;
import app.job.IncompleteStateBox;
import app.job.JobStates;

import j$.util.concurrent.ConcurrentHashMap;

import app.shape.DefaultShapeTreatment;
import app.shape.ElevationDrawable;
import app.shape.ElevationState;
import app.shape.FontStyleExtractor;
import app.shape.LifecycleCollector;

import app.treatment.ShapeTreatment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import app.coroutine.ScopeCoroutine;

import app.errors.ErrorReporter;

import app.receiver.ReceiverScope;

import app.http.CacheControl;
import app.http.Headers;
import app.http.Protocol;
import app.http.Response;

import app.tuple.KeyValue;

import app.device.RowViewHolder;

import app.time.DurationUnit;

import app.serialization.PolymorphicScope;

import app.format.FormatReader;

import app.shadow.ShadowSettings;

import app.viewgroup.ViewGroupFlags;

import app.intrinsics.CoroutineSingletons;

import app.data.EventParams;

import app.font.FontInfo;

import app.fontfamily.FontFamilyEntry;

public abstract class CompatHelper implements ListItem {
    /**
     * Both factories are built once in the static initializer, with arguments 3 and 2, and are
     * shared by every caller.
     */
    public static final ConstFactory factoryThree;
    public static final ConstFactory factoryTwo;
    /**
     * Shared process-wide. setViewGroupFlag clears it after the first NoSuchMethodError below API
     * 29, and nothing here sets it back.
     */
    public static boolean reflectionEnabled = true;
    /**
     * Selects behaviour in the switches below: kind 19 gives name-based toString and hashCode. The
     * no-argument constructor uses 3.
     */
    public final int kind;

    static {
        factoryTwo = new ConstFactory(2);
        factoryThree = new ConstFactory(3);
    }

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fonts, int i);

    public abstract Typeface createFromResourcesFamilyXml(Context context, FontFamilyEntry entry, Resources resources, int i);

    public abstract Intent createFontRequestIntent(Context context, Object obj);

    /**
     * Default returns null after rejecting a null context; subclasses may override it.
     */
    public CallbackDispatcher createFontFamily(Context context, Object obj) {
        Intrinsics.checkNotNullParameter(context, "context");
        return null;
    }

    public abstract Object getResultFromIntent(int i, Intent intent);

    public CompatHelper(int i) {
        this.kind = i;
    }

    @Override
    public int hashCode() {
        // For kind 19, the hash comes from the simple class name, so every kind-19 instance of the
        // same class hashes alike. Other kinds keep identity hashing.
        switch (this.kind) {
            case 19:
                return toString().hashCode();
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 19:
                // Kind 19 prints only the simple class name. checkNotNull fails when that name is
                // null.
                String simpleName = Reflection.getOrCreateKotlinClass(getClass()).getSimpleName();
                Intrinsics.checkNotNull(simpleName);
                return simpleName;
            default:
                return super.toString();
        }
    }

    /**
     * Builds text as the class name, then ": message" when a message exists, then " by " and the
     * cause described recursively. The recursion goes down the whole cause chain, so a chain that
     * loops back on itself would not terminate.
     */
    public static final String describeThrowable(Throwable th) {
        ClassReference orCreateKotlinClass = Reflection.getOrCreateKotlinClass(th.getClass());
        String name = String.valueOf(orCreateKotlinClass.b());
        String message = th.getMessage();
        // A null message leaves a null slot, so no ": " part is added for it.
        String detail = message != null ? ": ".concat(message) : null;
        Throwable cause = th.getCause();
        return StringUtils.joinToString(ArrayUtils.toList(new String[]{name, detail, cause != null ? " by ".concat(describeThrowable(cause)) : null}), "", null, null, null, 62);
    }

    // Waits for the next node of the timeout queue; returns the timed-out node, the head after a long idle wait, or null.
    public static AsyncTimeout awaitTimeout() throws InterruptedException {
        AsyncTimeout head = AsyncTimeout.head;
        // Must run while holding the AsyncTimeout.class monitor, because Object.wait throws
        // IllegalMonitorStateException otherwise. The head is a sentinel and must already exist.
        Intrinsics.checkNotNull(head);
        AsyncTimeout node = head.next;
        // With an empty queue the thread idles once. It returns the head itself only when the
        // queue is still empty and the full idle time has passed; otherwise it returns null so the
        // caller loops.
        if (node == null) {
            long startNanos = System.nanoTime();
            AsyncTimeout.class.wait(AsyncTimeout.IDLE_TIMEOUT_MILLIS);
            AsyncTimeout currentHead = AsyncTimeout.head;
            Intrinsics.checkNotNull(currentHead);
            if (currentHead.next == null && System.nanoTime() - startNanos >= AsyncTimeout.IDLE_TIMEOUT_NANOS) {
                return AsyncTimeout.head;
            }
            return null;
        }
        long now = System.nanoTime();
        // The first node after the head is the one checked. A positive remainder means it has not
        // expired, so the thread waits only that long and returns null to re-check.
        long waitNanos = node.timeoutAt - now;
        if (waitNanos > 0L) {
            Class<AsyncTimeout> lock = AsyncTimeout.class;
            // Splits nanoseconds for wait(millis, nanos). For example, 2,500,000 ns becomes 2 ms
            // and 500,000 ns.
            long waitMillis = waitNanos / 1000000L;
            lock.wait(waitMillis, (int) (waitNanos - 1000000L * waitMillis));
            return null;
        }
        AsyncTimeout currentHead = AsyncTimeout.head;
        Intrinsics.checkNotNull(currentHead);
        // Unlinks the expired node from just after the head and clears its next link before
        // returning it to the caller.
        currentHead.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * Builds key-value pairs from the holder. Platform type and device id are always paired; every
     * other field gets a null slot when its value is null.
     */
    public static final ArrayList deviceParams(RowViewHolder rowViewHolder) {
        String platformType = rowViewHolder.platformType;
        KeyValue platformTypePair = new KeyValue("device_platform_type", platformType);
        String platformVersion = rowViewHolder.platformVersion;
        KeyValue platformVersionPair = platformVersion != null ? new KeyValue("device_platform_version", platformVersion) : null;
        String model = rowViewHolder.model;
        KeyValue modelPair = model != null ? new KeyValue("device_model", model) : null;
        String manufacturer = rowViewHolder.manufacturer;
        KeyValue manufacturerPair = manufacturer != null ? new KeyValue("device_manufacturer", manufacturer) : null;
        String deviceId = rowViewHolder.deviceId;
        KeyValue deviceIdPair = new KeyValue("device_id", deviceId);
        String surface = rowViewHolder.surface;
        KeyValue surfacePair = surface != null ? new KeyValue("surface", surface) : null;
        String surfaceVersion = rowViewHolder.surfaceVersion;
        KeyValue surfaceVersionPair = surfaceVersion != null ? new KeyValue("surface_version", surfaceVersion) : null;
        String channel = rowViewHolder.channel;
        KeyValue channelPair = channel != null ? new KeyValue("channel", channel) : null;
        String authConnector = rowViewHolder.authConnector;
        return ArrayUtils.toList(new KeyValue[]{platformTypePair, platformVersionPair, modelPair, manufacturerPair, deviceIdPair, surfacePair, surfaceVersionPair, channelPair, authConnector != null ? new KeyValue("auth_connector", authConnector) : null});
    }

    /**
     * When the target unit is finer, one source unit converts to a positive count and the value is
     * multiplied by it. Otherwise TimeUnit.convert truncates to 0, so the value is divided by how
     * many source units one target unit holds. For example, 1.5 s to ms gives 1500.0, and 1500 ms
     * to seconds divides by 1000, giving 1.5.
     */
    public static final double convertDuration(double d, DurationUnit durationUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        TimeUnit java = targetUnit.timeUnit;
        long converted = java.convert(1L, durationUnit.timeUnit);
        return converted > 0 ? d * converted : d / durationUnit.timeUnit.convert(1L, java);
    }

    public static final long convertTime(long j, DurationUnit sourceUnit, DurationUnit targetUnit) {
        Intrinsics.checkNotNullParameter(sourceUnit, "sourceUnit");
        Intrinsics.checkNotNullParameter(targetUnit, "targetUnit");
        // TimeUnit.convert truncates toward zero and saturates at Long.MIN_VALUE or Long.MAX_VALUE
        // on overflow. For example, 1999 ms becomes 1 s.
        return targetUnit.timeUnit.convert(j, sourceUnit.timeUnit);
    }

    /**
     * Type 1 gives a LifecycleCollector; 0 and every other value give a DefaultShapeTreatment.
     */
    public static ShapeTreatment createForType(int i) {
        if (i == 0) {
            return new DefaultShapeTreatment();
        }
        if (i != 1) {
            return new DefaultShapeTreatment();
        }
        return new LifecycleCollector();
    }

    /**
     * Searches only the direct children, in index order, and findViewById on each child covers
     * that child and its subtree. The view itself is never matched, and a non-ViewGroup yields
     * null.
     */
    public static View findDescendantById(View view, int i) {
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View found = viewGroup.getChildAt(index).findViewById(i);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Never returns normally: if throwUnknownSubtype returned, the following throw null would
     * raise NullPointerException.
     */
    public static final void reportMissingBase(PolymorphicScope polymorphicScope, FormatReader reader, String str) {
        Intrinsics.checkNotNullParameter(polymorphicScope, "<this>");
        reader.module().getClass();
        KClass baseClass = polymorphicScope.baseClass;
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        SuspendMarkers.markArity(1, null);
        ErrorReporter.throwUnknownSubtype(str, baseClass);
        throw null;
    }

    public static final void requireSubtype(PolymorphicScope polymorphicScope, ReceiverScope receiverScope, Object obj) {
        Intrinsics.checkNotNullParameter(polymorphicScope, "<this>");
        Intrinsics.checkNotNullParameter(obj, "value");
        receiverScope.context().getClass();
        KClass baseClass = polymorphicScope.baseClass;
        Intrinsics.checkNotNullParameter(baseClass, "baseClass");
        if (((ClassReference) baseClass).isInstance(obj)) {
            SuspendMarkers.markArity(1, null);
        }
        // Falls back to the class reference's string form when the class has no simple name, as
        // with anonymous classes.
        ClassReference orCreateKotlinClass = Reflection.getOrCreateKotlinClass(obj.getClass());
        String simpleName = orCreateKotlinClass.getSimpleName();
        if (simpleName == null) {
            simpleName = String.valueOf(orCreateKotlinClass);
        }
        ErrorReporter.throwUnknownSubtype(simpleName, baseClass);
        throw null;
    }

    /**
     * Matching is exact and case-sensitive: "h2" maps to HTTP_2, and "h2_prior_knowledge" is a
     * separate protocol. Any other text, including "HTTP/1.1", raises IOException.
     */
    public static Protocol parseProtocol(String str) throws IOException {
        if (str.equals("http/1.0")) {
            return Protocol.HTTP_1_0;
        }
        if (str.equals("http/1.1")) {
            return Protocol.HTTP_1_1;
        }
        if (str.equals("h2_prior_knowledge")) {
            return Protocol.H2_PRIOR_KNOWLEDGE;
        }
        if (str.equals("h2")) {
            return Protocol.HTTP_2;
        }
        if (str.equals("spdy/3.1")) {
            return Protocol.SPDY_3;
        }
        if (str.equals("quic")) {
            return Protocol.QUIC;
        }
        throw new IOException(Intrinsics.h(str, "Unexpected protocol: "));
    }

    public static ColorStateList toColorStateList(Drawable drawable) {
        // A plain color drawable becomes a single-color state list.
        if (drawable instanceof ColorDrawable) {
            return ColorStateList.valueOf(((ColorDrawable) drawable).getColor());
        }
        // ColorStateListDrawable exists only from API 29. On older devices, and for any other
        // drawable type, the result is null.
        if (Build.VERSION.SDK_INT < 29 || !(drawable instanceof ColorStateListDrawable)) {
            return null;
        }
        return ((ColorStateListDrawable) drawable).getColorStateList();
    }

    public static boolean isResponseCacheable(Response response, MainController mainController) {
        Intrinsics.checkNotNullParameter(mainController, "request");
        // The first group of status codes is cacheable by default and falls through to the
        // no-store checks. Every code not listed is rejected at once.
        switch (response.code) {
            case 200:
            case 203:
            case 204:
            case 300:
            case 301:
            case 308:
            case 404:
            case 405:
            case 410:
            case 414:
            case 501:
                break;
            case 302:
            case 307:
                // A 302 or 307 qualifies only with explicit freshness: an Expires header, a
                // max-age other than -1 (unset), or a public or private directive.
                if (Response.b("Expires", response) == null && response.cacheControl().maxAgeSeconds == -1 && !response.cacheControl().isPublic && !response.cacheControl().isPrivate) {
                    return false;
                }
                break;
            default:
                return false;
        }
        // The response's no-store directive is checked first, then the request's.
        if (response.cacheControl().noStore) {
            return false;
        }
        CacheControl cacheControl = (CacheControl) mainController.lazyCacheControl;
        // The request's cache control is obtained from its headers only the first time and stored
        // on the request, so later calls reuse it.
        if (cacheControl == null) {
            CacheControl defaults = CacheControl.n;
            cacheControl = com.bumptech.glide.d_2.X((Headers) mainController.headers);
            mainController.lazyCacheControl = cacheControl;
        }
        return !cacheControl.noStore;
    }

    /**
     * Backgrounds that are not ElevationDrawable are left unchanged.
     */
    public static void setBackgroundElevation(ViewGroup viewGroup, float f) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ElevationDrawable) {
            ((ElevationDrawable) background).setElevation(f);
        }
    }

    /**
     * Does nothing unless the drawable's shadow settings exist and are enabled.
     */
    public static void propagateElevation(View view, ElevationDrawable elevationDrawable) {
        ShadowSettings shadowSettings = elevationDrawable.config.shadowSettings;
        if (shadowSettings == null || !shadowSettings.enabled) {
            return;
        }
        ViewParent parent = view.getParent();
        float f = 0.0f;
        // Adds up the elevation of every View ancestor up to the first non-View parent. For
        // example, parents at 2 and 4 give 6.
        while (parent instanceof View) {
            View parentView = (View) parent;
            WeakHashMap weakHashMap = ViewState.registry;
            f += ElevationCompat.getElevation(parentView);
            parent = parent.getParent();
        }
        ElevationState elevationState = elevationDrawable.config;
        // Refreshes only when the summed elevation changed, so repeated calls with the same
        // hierarchy cause no redraw.
        if (elevationState.elevation != f) {
            elevationState.elevation = f;
            elevationDrawable.refresh();
        }
    }

    public static void refreshElevation(ViewGroup viewGroup) {
        Drawable background = viewGroup.getBackground();
        if (background instanceof ElevationDrawable) {
            propagateElevation(viewGroup, (ElevationDrawable) background);
        }
    }

    // Runs the block in the coroutine without dispatching; returns its unboxed result or the suspension marker.
    public static final Object runSuspended(ScopeCoroutine coroutine, ScopeCoroutine receiver, Function2 block) {
        Object result;
        try {
            try {
                SuspendMarkers.markFunctionArity(2, block);
                // Calls the block directly on this thread, with the coroutine as its continuation.
                // A throw is turned into a CompletedExceptionally result rather than propagating.
                result = block.invoke(receiver, coroutine);
            } catch (Throwable th) {
                result = new CompletedExceptionally(th, false);
            }
            Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
            if (result != suspended) {
                // A non-suspended result goes to the coroutine, and the returned state decides the
                // outcome. COMPLETING_WAITING_CHILDREN yields the suspension marker, an
                // exceptional state rethrows its cause, a boxed incomplete state is unwrapped, and
                // anything else is returned as is.
                Object state = coroutine.K(result);
                if (state != JobStates.COMPLETING_WAITING_CHILDREN) {
                    if (!(state instanceof CompletedExceptionally)) {
                        IncompleteStateBox box = state instanceof IncompleteStateBox ? (IncompleteStateBox) state : null;
                        if (box != null) {
                            Incomplete boxedState = box.state;
                            if (boxedState != null) {
                                return boxedState;
                            }
                        }
                        return state;
                    } else {
                        throw ((CompletedExceptionally) state).cause;
                    }
                } else {
                    return suspended;
                }
            }
            return suspended;
        } catch (Throwable undeclared) {
            // Rethrows unchanged, including checked throwables, without wrapping them.
            throw rethrow(undeclared);
        }
    }

    public static void setViewGroupFlag(ViewGroup viewGroup, boolean z) {
        // From API 29 the flag is set directly. Below that, the first missing-method error turns
        // later calls into no-ops.
        if (Build.VERSION.SDK_INT >= 29) {
            ViewGroupFlags.set(viewGroup, z);
            return;
        }
        if (reflectionEnabled) {
            try {
                ViewGroupFlags.set(viewGroup, z);
            } catch (NoSuchMethodError unused) {
                reflectionEnabled = false;
            }
        }
    }

    // Converts a value into a wearable field value; assets are collected into the given list and referenced by index.
    public static p0_2 buildFieldValue(ArrayList assets, Object obj) {
        m0_2 builder = p0_2.l();
        builder.d(1);
        // Null is encoded with only the code 14 and no value payload.
        if (obj == null) {
            builder.d(14);
            return (p0_2) builder.a();
        }
        s_2 valueBuilder = o0_2.q();
        if (obj instanceof String) {
            builder.d(2);
            valueBuilder.c();
            o0_2.y((o0_2) valueBuilder.d, (String) obj);
        } else if (obj instanceof Integer) {
            builder.d(6);
            int intValue = ((Integer) obj).intValue();
            valueBuilder.c();
            o0_2.t((o0_2) valueBuilder.d, intValue);
        } else if (obj instanceof Long) {
            builder.d(5);
            long longValue = ((Long) obj).longValue();
            valueBuilder.c();
            o0_2.s((o0_2) valueBuilder.d, longValue);
        } else if (obj instanceof Double) {
            builder.d(3);
            double doubleValue = ((Double) obj).doubleValue();
            valueBuilder.c();
            o0_2.o((o0_2) valueBuilder.d, doubleValue);
        } else if (obj instanceof Float) {
            builder.d(4);
            float floatValue = ((Float) obj).floatValue();
            valueBuilder.c();
            o0_2.p((o0_2) valueBuilder.d, floatValue);
        } else if (obj instanceof Boolean) {
            builder.d(8);
            boolean booleanValue = ((Boolean) obj).booleanValue();
            valueBuilder.c();
            o0_2.v((o0_2) valueBuilder.d, booleanValue);
        } else if (obj instanceof Byte) {
            builder.d(7);
            byte byteValue = ((Byte) obj).byteValue();
            valueBuilder.c();
            o0_2.u((o0_2) valueBuilder.d, byteValue);
        } else {
            if (obj instanceof byte[]) {
                builder.d(1);
                byte[] bytes = (byte[]) obj;
                int length = bytes.length;
                com.google.android.gms.internal.wearable.k_2.k(length, bytes.length);
                // Copies the array before wrapping it, so later changes to the caller's array do
                // not affect the encoded value.
                byte[] copy = new byte[length];
                System.arraycopy(bytes, 0, copy, 0, length);
                com.google.android.gms.internal.wearable.j_2 byteString = new com.google.android.gms.internal.wearable.j_2(copy);
                valueBuilder.c();
                o0_2.r((o0_2) valueBuilder.d, byteString);
            } else if (obj instanceof String[]) {
                builder.d(11);
                List<String> list = Arrays.asList((String[]) obj);
                valueBuilder.c();
                o0_2.z((o0_2) valueBuilder.d, list);
            } else if (obj instanceof long[]) {
                builder.d(12);
                long[] longs = (long[]) obj;
                int longCount = longs.length;
                List longList = longCount == 0 ? Collections.emptyList() : new com.google.android.gms.internal.wearable.e_2(longs, 0, longCount);
                valueBuilder.c();
                o0_2.l((o0_2) valueBuilder.d, longList);
            } else if (obj instanceof float[]) {
                builder.d(15);
                float[] floats = (float[]) obj;
                int floatCount = floats.length;
                List floatList = floatCount == 0 ? Collections.emptyList() : new com.google.android.gms.internal.wearable.d_2(floats, 0, floatCount);
                valueBuilder.c();
                o0_2.m((o0_2) valueBuilder.d, floatList);
            } else if (obj instanceof Asset) {
                builder.d(13);
                // Assets are stored by position in the shared list. For example, with 2 assets
                // already present the new one gets index 2.
                assets.add((Asset) obj);
                long size = assets.size() - 1;
                valueBuilder.c();
                o0_2.n((o0_2) valueBuilder.d, size);
            } else if (obj instanceof EventParams) {
                builder.d(9);
                HashMap map = ((EventParams) obj).values;
                Set<String> keySet = map.keySet();
                // Keys are sorted through a TreeSet, so the entry order does not depend on HashMap
                // iteration. Nested values recurse with the same asset list.
                TreeSet treeSet = new TreeSet(keySet);
                q0_2[] entries = new q0_2[treeSet.size()];
                int i = 0;
                for (String str : (TreeSet<String>) treeSet) {
                    s_2 entryBuilder = q0_2.l();
                    entryBuilder.c();
                    q0_2.m((q0_2) entryBuilder.d, str);
                    p0_2 entryValue = buildFieldValue(assets, map.get(str));
                    entryBuilder.c();
                    q0_2.n((q0_2) entryBuilder.d, entryValue);
                    entries[i] = (q0_2) entryBuilder.a();
                    i++;
                }
                List<q0_2> entryList = Arrays.asList(entries);
                valueBuilder.c();
                o0_2.w((o0_2) valueBuilder.d, entryList);
            } else {
                // Any type not handled above raises RuntimeException naming its simple class.
                if (!(obj instanceof ArrayList)) {
                    throw new RuntimeException("newFieldValueFromValue: unexpected value ".concat(obj.getClass().getSimpleName()));
                }
                builder.d(10);
                ArrayList items = (ArrayList) obj;
                int itemCount = items.size();
                Object firstItem = null;
                // Starts at 14, the null code, until the first non-null element fixes the list's
                // element type.
                int elementType = 14;
                for (int index = 0; index < itemCount; index++) {
                    Object item = items.get(index);
                    p0_2 element = buildFieldValue(assets, item);
                    // Each element is converted recursively and accepted only with a code this
                    // method sets for null, String, Integer or EventParams (14, 2, 6, 9). Nested
                    // lists and other types are rejected.
                    if (element.n() != 14 && element.n() != 2 && element.n() != 6 && element.n() != 9) {
                        throw new IllegalArgumentException("The only ArrayList element types supported by DataBundleUtil are String, Integer, Bundle, and null, but this ArrayList contains a ".concat(String.valueOf(item.getClass())));
                    }
                    // Nulls may appear anywhere. For example, ["a", null, 5] fixes String on "a",
                    // accepts null, then fails on 5 because Integer differs.
                    if (elementType == 14 && element.n() != 14) {
                        firstItem = item;
                        elementType = element.n();
                    } else if (element.n() != 14 && element.n() != elementType) {
                        throw new IllegalArgumentException("ArrayList elements must all be of the sameclass, but this one contains a " + firstItem.getClass() + " and a " + item.getClass());
                    }
                    valueBuilder.c();
                    o0_2.x((o0_2) valueBuilder.d, element);
                }
            }
        }
        builder.c();
        p0_2.m((o0_2) valueBuilder.a(), (p0_2) builder.d);
        return (p0_2) builder.a();
    }

    /**
     * The generic cast is erased, so any throwable, checked or not, is thrown as is. Declaring
     * RuntimeException as the return type lets callers write throw rethrow(...).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    public Typeface createFromStream(Context context, InputStream inputStream) {
        // Returns null when no file can be obtained. A RuntimeException or a failed copy also
        // gives null, and the finally block deletes the file on every path, including success.
        File file = com.bumptech.glide.c_2.p(context);
        if (file == null) {
            return null;
        }
        try {
            try {
                if (com.bumptech.glide.c_2.j(file, inputStream)) {
                    return Typeface.createFromFile(file.getPath());
                }
                return null;
            } catch (RuntimeException unused) {
                return null;
            }
        } finally {
            file.delete();
        }
    }

    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        // Works like createFromStream but fills the file from the resource id. The name and style
        // arguments are not used here.
        File file = com.bumptech.glide.c_2.p(context);
        if (file == null) {
            return null;
        }
        try {
            try {
                if (com.bumptech.glide.c_2.i(file, resources, i)) {
                    return Typeface.createFromFile(file.getPath());
                }
                return null;
            } catch (RuntimeException unused) {
                return null;
            }
        } finally {
            file.delete();
        }
    }

    public FontInfo matchFont(FontInfo[] fonts, int i) {
        new FontStyleExtractor(9);
        // Style bit 2 requests italic, and bit 1 requests weight 700 instead of 400.
        boolean italic = (i & 2) != 0;
        int targetWeight = (i & 1) == 0 ? 400 : 700;
        FontInfo best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontInfo font : fonts) {
            // A weight gap counts double, and an italic mismatch adds 1, so weight always
            // outweighs slant. For example, with target 700 italic, (400, italic) scores 600 and
            // (700, upright) scores 1, so the second wins.
            int score = (Math.abs(font.weight - targetWeight) * 2) + (font.italic == italic ? 0 : 1);
            // The strict comparison keeps the earliest font on ties. An empty array returns null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    public CompatHelper() {
        this(3);
        new ConcurrentHashMap();
    }
}
