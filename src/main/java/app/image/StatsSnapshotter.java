/*
 * Holds Picasso-style image counters and a background stats thread. The constructor starts a
 * HandlerThread named Picasso-Stats at background priority and schedules a one-time message on its
 * looper. It then binds a MessageDispatchHandler to that looper and to this object. createSnapshot
 * combines the memory cache's current and maximum size with the counters and the current time.
 */
package app.image;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.LruCache;

import core.ActivityRef;

/** Stats collection that copies its counters into a StatsSnapshot. */
public final class StatsSnapshotter {
    public final MessageDispatchHandler handler;
    public final ActivityRef cache;

    public long bitmapsLoaded;

    public long bitmapsTransformed;
    public long totalDownloadBytes;
    public long totalOriginalBytes;
    public long totalTransformedBytes;
    public int  downloadCount;
    public int  decodeCount;
    public int  transformCount;
    public long cacheHits;
    public long cacheMisses;
    public long bitmapsDecoded;

    public StatsSnapshotter(ActivityRef cache) {
        this.cache = cache;
        HandlerThread statsThread = new HandlerThread("Picasso-Stats", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        statsThread.start();
        Looper looper = statsThread.getLooper();
        // Post a first message to the stats looper after one second.
        Handler looperHandler = new TypedHandler(looper, 1, false);
        looperHandler.sendMessageDelayed(looperHandler.obtainMessage(), 1000L);
        // getLooper returns the same looper fetched above, so both handlers deliver on the
        // Picasso-Stats thread.
        handler = new MessageDispatchHandler(1, statsThread.getLooper(), this);
    }

    public StatsSnapshot createSnapshot() {
        // cache.memory is cast to MemoryCache, which must be an LruCache type for this assignment
        // to compile. Its maxSize and size become the first two snapshot values.
        LruCache memoryCache = (MemoryCache) cache.memory;
        return new StatsSnapshot(
                memoryCache.maxSize(),
                memoryCache.size(),
                cacheHits,
                cacheMisses,
                totalOriginalBytes,
                totalTransformedBytes,
                totalDownloadBytes,
                bitmapsLoaded,
                bitmapsDecoded,
                bitmapsTransformed,
                downloadCount,
                decodeCount,
                transformCount,
                System.currentTimeMillis()
        );
    }

} // end final class StatsSnapshotter
