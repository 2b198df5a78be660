/*
 * Routes image-loading dispatcher messages, statistics updates, system broadcasts and RecyclerView
 * prefetch collection through one class. The caller picks the behaviour by passing a kind number.
 * handleMessage kind 0 drives a Dispatcher: it moves jobs and actions between the jobs map, the
 * paused-tag set, the pending-target map and the weak retry map, and sends batches to its dispatch
 * handler as messages 8 and 13. Kind 1 updates counters and running averages on a
 * StatsSnapshotter. onReceive turns airplane-mode and connectivity broadcasts into messages 10 and
 * 9, the same numbers handleMessage kind 0 handles. The owner field must hold the type the chosen
 * kind casts it to.
 */
package app.image;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.LruCache;

import androidx.recyclerview.widget.RecyclerView;

import app.holder.BackgroundExecutor;
import app.holder.BackgroundTask;
import app.ref.ActivityRef;
import app.service.ServiceStarter;
import app.util.HashFunctions;
import layout.PrefetchLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

/**
 * Not built. Library code that R8 had merged into the service's message handler, broadcast
 * receiver and LED controller, kept verbatim from the first commit; nothing in the tree creates
 * these kinds. Picasso's Dispatcher and Stats handlers (MessageDispatchHandler kinds 0 and 1) and
 * its network receiver (SystemEventReceiver kind 0) are Picasso 2.8's own; RecyclerView's
 * GapWorker collects its prefetch positions itself (NotificationController). SystemEventReceiver
 * kind 1 (app.holder.BackgroundExecutor) and its default kind (app.service.ServiceStarter) belong
 * to libraries that are not in the tree or the build.
 */
final class ImageLibraryBranches {
    /**
     * Object the chosen kind works on: a Dispatcher for handleMessage kind 0 and onReceive kind 0,
     * a StatsSnapshotter for handleMessage kind 1, a BackgroundExecutor for onReceive kind 1 and a
     * ServiceStarter for the onReceive default; a mismatch fails with ClassCastException at the
     * cast.
     */
    Object owner;
    /**
     * Only collectPrefetchPositions reads these: mode and color go unchanged to the
     * adjacent-position collector, and frequency is zeroed before each collection and compared
     * with the stored maximum after it.
     */
    int mode, color, frequency;
    /**
     * An int array when set; collectPrefetchPositions fills it with -1 before each collection and
     * skips the fill when it is null.
     */
    Object target;

    // MessageDispatchHandler.handleMessage
    public final void handleMessage(int currentKind, Message message) {
        // Loop index for the action walk in message 5, declared here so it starts at zero.
        int i = 0;
        // Any kind other than 0 and 1 returns without doing anything.
        switch (currentKind) {
            case 0:
                int what = message.what;
                Dispatcher dispatcher = (Dispatcher) owner;
                ArrayList resumedActions = null;
                NetworkInfo activeInfo = null;
                switch (what) {
                    // Message 1 performs the action in message.obj with true; the replay in
                    // message 9 passes false instead.
                    case 1:
                        dispatcher.performAction((ImageAction) message.obj, true);
                        return;
                    case 2:
                        // Message 2 cancels an action: it is detached from its job, then from the
                        // pending map if its tag is paused, then from the retry map.
                        ImageAction action = (ImageAction) message.obj;
                        // The bare getClass() calls in this method act only as null checks,
                        // throwing NullPointerException when the object is null.
                        dispatcher.getClass();
                        String key = action.key;
                        LinkedHashMap jobMap = dispatcher.jobs;
                        BitmapJob job = (BitmapJob) jobMap.get(key);
                        ImageLoader loader = action.engine;
                        if (job != null) {
                            job.removeAction(action);
                            // The job leaves the jobs map only when its last action is gone, so a
                            // job shared by several targets keeps running for the others.
                            if (job.hasNoActions()) {
                                jobMap.remove(key);
                                loader.getClass();
                            }
                        }
                        // Actions of a paused tag wait in pendingTargets keyed by target, so a
                        // cancel during a pause must clear them there too, or message 12 would
                        // resume a cancelled action.
                        if (dispatcher.pausedTags.contains(action.selfRef)) {
                            dispatcher.pendingTargets.remove(action.getTarget());
                            loader.getClass();
                        }
                        ImageAction action2 = (ImageAction) dispatcher.targets.remove(action.getTarget());
                        if (action2 != null) {
                            action2.engine.getClass();
                            return;
                        }
                        return;
                    case 4:
                        // Message 4 delivers a finished job: its bitmap is cached under the job
                        // key, the job leaves the jobs map, and markDelivered runs.
                        BitmapJob job2 = (BitmapJob) message.obj;
                        dispatcher.getClass();
                        job2.getClass();
                        Bitmap bitmap = job2.result;
                        ActivityRef activityRef = dispatcher.activityRef;
                        activityRef.getClass();
                        String key2 = job2.key;
                        // A null key or bitmap ends in the NullPointerException below rather than
                        // a partial delivery.
                        if (key2 != null && bitmap != null) {
                            StringBuilder sizeBuilder = ImageConstants.sharedBuilder;
                            int byteCount = bitmap.getAllocationByteCount();
                            if (byteCount < 0) {
                                throw new IllegalStateException("Negative size: " + bitmap);
                            }
                            LruCache memoryCache = (BitmapLruCache) activityRef.memoryCache;
                            // A bitmap larger than the whole cache is not stored, and any older
                            // entry under that key is removed: with maxSize 4,000,000 a
                            // 6,000,000-byte bitmap takes the remove branch, while a
                            // 1,000,000-byte one is stored with its size.
                            if (byteCount > memoryCache.maxSize()) {
                                memoryCache.remove(key2);
                            } else {
                                memoryCache.put(key2, new CachedBitmap(bitmap, byteCount));
                            }
                            dispatcher.jobs.remove(key2);
                            dispatcher.markDelivered(job2);
                            job2.dispatcher.getClass();
                            return;
                        }
                        throw new NullPointerException("key == null || bitmap == null");
                    case 5:
                        // Message 5 handles a failed job. A cancelled future ends it silently and
                        // a shut-down executor drops it. Otherwise the job is retried, kept for
                        // the network, or removed.
                        BitmapJob job3 = (BitmapJob) message.obj;
                        dispatcher.getClass();
                        Future future = job3.future;
                        if (future != null && future.isCancelled()) {
                            return;
                        }
                        ImageExecutor executor = dispatcher.executor;
                        if (executor.isShutdown()) {
                            dispatcher.removeJob(job3, false);
                            return;
                        }
                        // Network info is queried only when checkNetwork is set; otherwise
                        // shouldRetry receives null.
                        boolean requiresNetworkCheck = dispatcher.checkNetwork;
                        if (requiresNetworkCheck) {
                            StringBuilder networkBuilder = ImageConstants.sharedBuilder;
                            activeInfo = ((ConnectivityManager) dispatcher.context.getSystemService("connectivity")).getActiveNetworkInfo();
                        }
                        int retries = job3.retryCount;
                        RequestHandler handler = job3.requestHandler;
                        boolean retry = false;
                        // Each retry spends one unit of retryCount before the handler is asked: a
                        // job at 2 is asked at most twice, going to 1 and then 0, and a job at 0
                        // is never retried.
                        if (retries > 0) {
                            job3.retryCount = retries - 1;
                            retry = handler.shouldRetry(activeInfo);
                        }
                        if (retry) {
                            job3.dispatcher.getClass();
                            // Resource requests get bit 1 set in flags before resubmission; the
                            // new future replaces the old one, so the cancel check at the top of
                            // this message sees the current run.
                            if (job3.request instanceof ResourceRequest) {
                                job3.flags |= 1;
                            }
                            job3.future = executor.submit(job3);
                            return;
                        }
                        // The job is kept for a network retry only when network checks are on and
                        // its handler is an OfflineFallbackPolicy; in every other case removeJob
                        // receives false.
                        boolean keepForRetry = true;
                        if (!requiresNetworkCheck || !(handler instanceof OfflineFallbackPolicy)) {
                            keepForRetry = false;
                        }
                        dispatcher.removeJob(job3, keepForRetry);
                        if (keepForRetry) {
                            // remember the job's actions so they run again once the network is back
                            ImageAction jobAction = job3.action;
                            WeakHashMap retryTargets = dispatcher.targets;
                            if (jobAction != null) {
                                Object target = jobAction.getTarget();
                                if (target != null) {
                                    jobAction.inWeakMap = true;
                                    retryTargets.put(target, jobAction);
                                }
                            }
                            // Every action of the job with a live target also goes into the retry
                            // map, marked inWeakMap, and the loop ends the method once the list is
                            // exhausted.
                            if (job3.actions != null) {
                                int size = job3.actions.size();
                                while (true) {
                                    if (i >= size) {
                                        return;
                                    }
                                    ImageAction action3 = (ImageAction) job3.actions.get(i);
                                    Object target2 = action3.getTarget();
                                    if (target2 != null) {
                                        action3.inWeakMap = true;
                                        retryTargets.put(target2, action3);
                                    }
                                    i++;
                                }
                            }
                        }
                        return;
                    case 6:
                        // Message 6 removes the job without keeping it for a retry.
                        dispatcher.removeJob((BitmapJob) message.obj, false);
                        return;
                    case 7:
                        // Message 7 flushes the pending batch. The list is copied before it is
                        // cleared, because message 8 carries the copy; sending the original would
                        // hand over a list that the clear has just emptied.
                        dispatcher.getClass();
                        ArrayList pendingJobs = dispatcher.pendingJobs;
                        ArrayList jobs = new ArrayList(pendingJobs);
                        pendingJobs.clear();
                        Handler batchHandler = dispatcher.dispatchHandler;
                        batchHandler.sendMessage(batchHandler.obtainMessage(8, jobs));
                        if (jobs.isEmpty()) {
                            return;
                        }
                        ((BitmapJob) jobs.get(0)).dispatcher.getClass();
                        return;
                    case 9:
                        // Message 9 reports a network change: it first sets the executor's network
                        // type, then on a live connection replays every action held in the retry
                        // map.
                        NetworkInfo info = (NetworkInfo) message.obj;
                        ImageExecutor executor2 = dispatcher.executor;
                        if (HashFunctions.isNetworkCheckEnabled(executor2)) {
                            // A null info, which getActiveNetworkInfo returns when no network is
                            // active, and a network that is not connecting both map to 3.
                            if (info == null) {
                                executor2.setNetworkType(3);
                            } else {
                                executor2.getClass();
                                if (info.isConnectedOrConnecting()) {
                                    int type = info.getType();
                                    // Type 0 is ConnectivityManager.TYPE_MOBILE and is split by
                                    // subtype. GPRS and EDGE (1, 2) map to 1. UMTS through EVDO_A
                                    // (3 to 6) and EVDO_B (12) map to 2. Every other subtype, LTE
                                    // included, maps to 3.
                                    if (type == 0) {
                                        int subtype = info.getSubtype();
                                        switch (subtype) {
                                            case 1:
                                            case 2:
                                                executor2.setNetworkType(1);
                                                break;
                                            case 3:
                                            case 4:
                                            case 5:
                                            case 6:
                                                executor2.setNetworkType(2);
                                                break;
                                            default:
                                                switch (subtype) {
                                                    case 12:
                                                        executor2.setNetworkType(2);
                                                        break;
                                                    case 13:
                                                    case 14:
                                                    case 15:
                                                        executor2.setNetworkType(3);
                                                        break;
                                                    default:
                                                        executor2.setNetworkType(3);
                                                        break;
                                                }
                                        }
                                    } else {
                                        // Wi-Fi, WiMAX and Ethernet (types 1, 6 and 9) map to 4;
                                        // any other connected type maps to 3.
                                        if (type != 1 && type != 6 && type != 9) {
                                            executor2.setNetworkType(3);
                                        } else {
                                            executor2.setNetworkType(4);
                                        }
                                    }
                                } else {
                                    executor2.setNetworkType(3);
                                }
                            }
                        }
                        // The replay needs a connected network, not merely a connecting one, so a
                        // null or still-connecting info stops here after the type update.
                        if (info == null || !info.isConnected()) {
                            return;
                        }
                        WeakHashMap targetMap = dispatcher.targets;
                        if (targetMap.isEmpty()) {
                            return;
                        }
                        Iterator iterator = targetMap.values().iterator();
                        while (iterator.hasNext()) {
                            ImageAction action4 = (ImageAction) iterator.next();
                            // Each entry is removed through the iterator before it is performed,
                            // because removing it through the map during the walk would throw
                            // ConcurrentModificationException.
                            iterator.remove();
                            action4.engine.getClass();
                            dispatcher.performAction(action4, false);
                        }
                        return;
                    // Message 10 only null-checks the dispatcher.
                    case 10:
                        dispatcher.getClass();
                        return;
                    // Message 11 pauses a tag. A tag that is already paused is ignored because add
                    // returns false, so pausing twice does not move actions twice.
                    case 11:
                        LinkedHashMap allJobs = dispatcher.jobs;
                        Object selfRef = message.obj;
                        if (dispatcher.pausedTags.add(selfRef)) {
                            Iterator jobIterator = allJobs.values().iterator();
                            while (jobIterator.hasNext()) {
                                BitmapJob job4 = (BitmapJob) jobIterator.next();
                                job4.dispatcher.getClass();
                                ImageAction action5 = job4.action;
                                ArrayList actions = job4.actions;
                                boolean hasActions = actions != null && !actions.isEmpty();
                                if (action5 != null || hasActions) {
                                    WeakHashMap pendingTargets = dispatcher.pendingTargets;
                                    // Matching actions leave the job and wait in pendingTargets
                                    // keyed by their target, where message 12 looks for them.
                                    if (action5 != null && action5.selfRef.equals(selfRef)) {
                                        job4.removeAction(action5);
                                        pendingTargets.put(action5.getTarget(), action5);
                                    }
                                    if (hasActions) {
                                        // The list is walked from its last index down, so that if
                                        // removeAction shrinks this list, the indexes still to
                                        // visit keep pointing at unvisited actions.
                                        int index = actions.size() - 1;
                                        while (index >= 0) {
                                            ImageAction action6 = (ImageAction) actions.get(index);
                                            if (action6.selfRef.equals(selfRef)) {
                                                job4.removeAction(action6);
                                                pendingTargets.put(action6.getTarget(), action6);
                                            }
                                            index--;
                                        }
                                    }
                                    // A job left with no actions is dropped through the iterator,
                                    // the only removal the map allows during the walk.
                                    if (job4.hasNoActions()) {
                                        jobIterator.remove();
                                    }
                                }
                            }
                            return;
                        }
                        return;
                    case 12:
                        // Message 12 resumes a tag. Only when the tag was actually paused are its
                        // pending actions gathered into one list and sent as a single message 13;
                        // if none match, nothing is sent.
                        Object tag = message.obj;
                        if (dispatcher.pausedTags.remove(tag)) {
                            Iterator pendingIterator = dispatcher.pendingTargets.values().iterator();
                            while (pendingIterator.hasNext()) {
                                ImageAction action7 = (ImageAction) pendingIterator.next();
                                if (action7.selfRef.equals(tag)) {
                                    if (resumedActions == null) {
                                        resumedActions = new ArrayList();
                                    }
                                    resumedActions.add(action7);
                                    pendingIterator.remove();
                                }
                            }
                            if (resumedActions != null) {
                                Handler resumeHandler = dispatcher.dispatchHandler;
                                resumeHandler.sendMessage(resumeHandler.obtainMessage(13, resumedActions));
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        // Unknown message numbers are posted to the loader's HANDLER, wrapped in a
                        // MessageRunnable of kind 0.
                        ImageLoader.HANDLER.post(new MessageRunnable(message, 0));
                        return;
                }
            case 1:
                // Kind 1 keeps statistics. Message 0 counts a cache hit and 1 a miss. Messages 2
                // and 3 add a decoded or transformed size from arg1. Message 4 adds a download
                // size carried as a Long. Anything else is reposted with kind 1.
                int statsWhat = message.what;
                StatsSnapshotter stats = (StatsSnapshotter) owner;
                if (statsWhat != 0) {
                    if (statsWhat != 1) {
                        if (statsWhat != 2) {
                            if (statsWhat != 3) {
                                if (statsWhat != 4) {
                                    ImageLoader.HANDLER.post(new MessageRunnable(message, 1));
                                    return;
                                }
                                Long downloadSize = (Long) message.obj;
                                stats.downloadCount++;
                                stats.totalDownloadBytes += downloadSize.longValue();
                                // Each count is incremented before the division, so the divisor is
                                // at least 1. The average uses long division: downloads of 1,000
                                // and 1,001 bytes give 2,001 / 2 = 1,000.
                                stats.bitmapsLoaded = stats.totalDownloadBytes / stats.downloadCount;
                                return;
                            }
                            // arg1 is an int widened to long, so one message adds at most
                            // Integer.MAX_VALUE bytes, while the running total is a long.
                            long transformedSize = message.arg1;
                            stats.transformCount++;
                            stats.totalTransformedBytes += transformedSize;
                            stats.bitmapsTransformed = stats.totalTransformedBytes / stats.transformCount;
                            return;
                        }
                        long decodedSize = message.arg1;
                        stats.decodeCount++;
                        stats.totalOriginalBytes += decodedSize;
                        stats.bitmapsDecoded = stats.totalOriginalBytes / stats.decodeCount;
                        return;
                    }
                    stats.cacheMisses++;
                    return;
                }
                stats.cacheHits++;
                return;
        }
    }

    // SystemEventReceiver
    ImageLibraryBranches(Dispatcher dispatcher) {
        
        // Only the dispatcher is stored; the kind comes with each onReceive or handleMessage call,
        // so this instance must be called with kinds that expect a Dispatcher.
        this.owner = dispatcher;
    }

    /**
     * Kind 0 turns two broadcasts into dispatcher messages. Kind 1 runs a BackgroundTask of kind 2
     * on the shared executor. Any other kind calls start on a ServiceStarter.
     */
    public final void onReceive(int currentKind, android.content.Context context, android.content.Intent intent) {
        switch (currentKind) {
            case 0:
                // A null intent is ignored, as are actions other than airplane mode and
                // connectivity change.
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                Dispatcher dispatcher = (Dispatcher) owner;
                if ("android.intent.action.AIRPLANE_MODE".equals(action)) {
                    // Without a state extra nothing is sent; with it, true becomes arg1 1 of
                    // message 10 and false becomes arg1 0.
                    if (intent.hasExtra("state")) {
                        int airplaneMode = intent.getBooleanExtra("state", false) ? 1 : 0;
                        dispatcher.mainHandler.sendMessage(dispatcher.mainHandler.obtainMessage(10, airplaneMode, 0));
                        return;
                    }
                    return;
                } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                    StringBuilder sharedBuilder = ImageConstants.sharedBuilder;
                    // The active network info is read on the receiver's side and may be null when
                    // no network is active; message 9 handles that case.
                    NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
                    dispatcher.mainHandler.sendMessage(dispatcher.mainHandler.obtainMessage(9, networkInfo));
                    return;
                } else {
                    return;
                }
            case 1:
                BackgroundExecutor backgroundExecutor = (BackgroundExecutor) owner;
                backgroundExecutor.getClass();
                BackgroundExecutor.sharedExecutor.execute(new BackgroundTask(backgroundExecutor, 2));
                return;
            default:
                ((ServiceStarter) owner).start();
                return;
        }
    }

    // NotificationController
    public void collectPrefetchPositions(RecyclerView rv, boolean nested) {
        // frequency is compared with the stored maximum after the collect calls, so it must start
        // each pass at zero; a leftover value from an earlier pass would be counted again.
        frequency = 0;
        if (target != null) Arrays.fill(((int[])target), -1);
        PrefetchLayout prefetchInfo = rv.p;
        // Nothing is collected, and the maximum stays unchanged, unless rv.o is set and the layout
        // has prefetch enabled.
        if (rv.o != null) {
            if (prefetchInfo != null && prefetchInfo.prefetchEnabled) {
                // The nested flag picks the collector: collectInitialPositions, or
                // collectAdjacentPositions with mode, color and rv.i0. Both receive this object.
                if (nested) {
                    // Nested prefetch.
                    if (!rv.g.j()) prefetchInfo.collectInitialPositions(rv.o.a(), this);
                } else {
                    // Adjacent prefetch.
                    if (!rv.S()) prefetchInfo.collectAdjacentPositions(mode, color, rv.i0, this);
                }
                // The maximum only grows. With maxPrefetchCount 3, a pass that leaves frequency at
                // 5 raises it to 5 and records this pass's nested flag; a pass that leaves 2
                // changes nothing.
                if (frequency > prefetchInfo.maxPrefetchCount) {
                    prefetchInfo.maxPrefetchCount = frequency;
                    prefetchInfo.maxPrefetchNested = nested;
                    rv.e.m();
                }
            }
        }
    }
}
