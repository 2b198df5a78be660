/*
 * TypedHolder is one class whose fields mean different things depending on kind, which the
 * constructor sets. Depending on kind, it is a request tracker, a connectivity-monitor singleton,
 * a lazy builder guarded against recursion, a one-way parcel sender or a listener queue drained by
 * one thread at a time. Each method casts primary and secondary to the types its kind stores, so
 * calling a method on a holder of another kind ends in a ClassCastException.
 */
package app.holder

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Trace
import android.view.View
import androidx.lifecycle.W_2
import api.ApiHandle
import app.reminder.CallbackDispatcher
import call.CallSpec
import client.ServiceClient
import client.ServiceProxy
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.sdkit.welritec.paylibnative.ui.rootcontainer.bottomsheet.BottomSheetWithHandleBehavior
import component.ComponentHost
import coordinator.SheetLayoutParams
import factory.ContextFactory
import ipc.ParcelCodec
import item.ItemSpec
import model.ParcelPayload
import monitor.PlatformMonitor
import provider.Provider
import request.ClearableRequest
import sheet.SheetCallbacks
import source.DataSource
import supplier.IndexedSupplier
import task.PendingTask
import task.TaskListener
import task.TaskSource
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.WeakHashMap

/**
 * busy is a shared flag: it is the pause state, the recursion guard or the draining marker,
 * depending on which method uses it.
 */
class TypedHolder private constructor(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?,
    var busy: Boolean
) : Provider<Any?> {

    /**
     * Kind 3 keeps requests weakly in primary and strongly in secondary; every other kind gets a
     * fresh Any() as primary, usable as a lock, and a null secondary.
     */
    constructor(kind: Int) : this(
        kind,
        if (kind == 3) Collections.newSetFromMap(WeakHashMap()) else Any(),
        if (kind == 3) HashSet<Any?>() else null,
        false
    )

    // Kind 2
    constructor(z: DataSource?) : this(
        2,
        z,
        null,
        true
    )

    // Kind 6
    constructor(show: CallbackDispatcher?, data: Array<ItemSpec>?, refresh: Boolean) : this(
        6,
        data,
        show,
        data != null && refresh
    )

    // Kind 7
    constructor(token: String?, url: String?, busyFlag: Boolean) : this(
        7,
        url,
        token,
        busyFlag
    )

    // Kind 4
    constructor(host: ComponentHost?, lifecycleEntry: W_2?) : this(
        4,
        Any(),
        ArrayList<Any?>(),
        false
    )

    // Kind 5
    constructor(bHelper: com.bumptech.glide.b_2?, idList: ArrayList<*>?, glideClient: com.bumptech.glide.c_2?) : this(
        5,
        bHelper, idList, false
    )

    // Kind 0 — Context constructor (singleton provider)
    constructor(context: Context?) : this(
        0,
        null,
        HashSet<Any?>(),
        false
    ) {
        // The same supplier and HolderListener go to either monitor, so both branches report back
        // to this holder.
        val httpClientFactory = ContextFactory(context, 11)
        val connectivityMonitorFactory = IndexedSupplier(1, httpClientFactory)
        val lifecycle = HolderListener(this)
        primary =
            if (Build.VERSION.SDK_INT >= 24) {
                PlatformMonitor(connectivityMonitorFactory, lifecycle)
            } else {
                SuccessPaymentDefault(context, connectivityMonitorFactory, lifecycle)
            }
    }

    companion object {
        @Volatile
        var instance: TypedHolder? = null

        /**
         * Double-checked locking: the volatile field makes the finished instance visible, and the
         * second null check stops two threads from both building one.
         */
        fun getInstance(context: Context): TypedHolder {
            if (instance == null) {
                synchronized(TypedHolder::class.java) {
                    if (instance == null) {
                        // Using applicationContext keeps the singleton from holding a
                        // shorter-lived context.
                        instance = TypedHolder(context.applicationContext)
                    }
                }
            }
            return instance!!
        }
    }

    fun attachBottomSheet(
        view: View?,
        integer: Int?,
        flag: Boolean,
        otherFlag: Boolean,
        withHandle: Boolean
    ) {
        val callbacks = SheetCallbacks(this, integer, view, withHandle, flag, otherFlag)
        val layoutParams = view!!.layoutParams as SheetLayoutParams

        val behavior = if (withHandle) {
            BottomSheetWithHandleBehavior<View>()
        } else {
            // An existing BottomSheetBehavior is reused; as? yields null for any other behavior
            // type, and a new one is made.
            layoutParams.behavior as? BottomSheetBehavior<View> ?: BottomSheetBehavior()
        }

        layoutParams.setBehavior(behavior)
        callbacks.install(behavior)
        // Assigning layoutParams back makes the view pick up the changed behavior.
        view.layoutParams = layoutParams
    }

    fun removeAndClear(request: ClearableRequest?): Boolean {
        // A null request counts as removed, so callers see true.
        if (request == null) return true
        val removedFromActive = (primary as MutableSet<Any?>).remove(request)
        val removedFromKept = (secondary as HashSet<Any?>).remove(request)
        // Both removes run before the or, so a request held in both sets leaves both; clear() runs
        // only when one of them held it.
        val removed = removedFromKept || removedFromActive

        if (removed) {
            request.clear()
        }
        return removed
    }

    override fun toString(): String {
        if (kind == 3) {
            // For example, three tracked requests while paused give "{numRequests=3,
            // isPaused=true}".
            return super.toString() + "{numRequests=" + (primary as Set<*>).size + ", isPaused=" + busy + "}"
        }
        return super.toString()
    }

    override fun get(): Any? {
        // busy is set before the build and reset in finally, so a nested get() during the build
        // throws, while a failed build still leaves the holder usable.
        if (busy) {
            throw IllegalStateException("Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!")
        }
        Trace.beginSection("Glide registry")
        busy = true
        return try {
            com.bumptech.glide.d_2.J(
                primary as com.bumptech.glide.b_2?,
                secondary as java.util.ArrayList<*>?
            )
        } finally {
            busy = false
            Trace.endSection()
        }
    }

    fun sendParcel(request: ApiHandle, dispatcher: TaskSource) {
        // secondary must be a CallbackDispatcher whose target is a CallSpec.
        val sslEngine = (this.secondary as CallbackDispatcher).target as CallSpec
        val factory = request as ServiceClient
        val binder = factory.obtainService() as ServiceProxy

        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(binder.descriptor)
        val param = sslEngine.payload as ParcelPayload?
        val flags = ParcelCodec.flags

        // A leading int marks whether a payload follows: 0 means none, 1 means the payload is
        // written next.
        if (param == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            param.writeToParcel(parcel, 0)
        }
        try {
            binder.remote.transact(1, parcel, null, 1)
        } finally {
            // Recycling in finally returns the parcel even when transact throws.
            parcel.recycle()
        }

        val keepAlive = dispatcher.task
        // The task is marked complete with a null result under its own lock, and its listeners are
        // run afterwards, outside it.
        synchronized(keepAlive.lock) {
            keepAlive.ensureOpen()
            keepAlive.complete = true
            keepAlive.result = null
        }

        (keepAlive.queue as TypedHolder).drainQueue(keepAlive)
    }

    fun drainQueue(trackedRequest: PendingTask) {
        val queue = primary!!
        synchronized(queue) {
            // A null deque or a drain already underway returns at once; only the thread that sets
            // busy goes on to drain.
            if ((secondary as ArrayDeque<*>?) == null || busy) return
            busy = true
        }

        while (true) {
            // Each poll happens under the lock, but listeners run outside it; an empty poll clears
            // busy inside the same lock before returning.
            val request = synchronized(primary!!) {
                val polled = (secondary as ArrayDeque<*>).poll() as TaskListener?
                if (polled == null) {
                    busy = false
                    return
                }
                polled
            }
            request.onComplete(trackedRequest)
        }
    }
}
