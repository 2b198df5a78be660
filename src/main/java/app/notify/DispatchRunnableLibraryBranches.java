/*
 * Runs one of several deferred UI and library tasks, chosen by a kind fixed at construction and
 * applied to the target object given with it. run() switches on kind and casts target to the type
 * that kind expects, so a kind paired with the wrong target fails with ClassCastException. Most
 * branches make a single call. Kind 0 recreates an activity, using a reflective relaunch below API
 * 28. Kind 13 loads emoji font metadata and reports to the loader's callback. Kinds 3 to 8 and any
 * kind above 20 fall into the default branch, which expects a TextInputLayout.
 */
package app.notify;

import app.callback.LoadCallback;
import app.compat.ContextHelper;
import app.drag.DragHelper;
import app.emoji.FontMetadataLoader;
import app.endicon.DropdownIconDelegate;
import app.endicon.ToggleIconDelegate;
import app.events.EventArgs;
import app.exec.SerialExecutor;
import app.fonts.FontInfo;
import app.jobs.WorkRequestHolder;
import app.metadata.MetadataRepository;
import app.parser.MetadataParser;
import app.sheet.SettlingTask;
import app.taskapi.TaskHandle;
import app.tasks.ScheduledTask;
import app.tracing.TraceHelper;
import app.typeface.TypefaceFactory;
import app.ui.HostActivity;
import app.ui.PendingRunnableHolder;
import app.update.DeferredUpdate;
import app.views.ViewCallback;
import app.views.ViewEvent;
import app.worker.MultiTaskHandler;
import com.google.android.gms.internal.play_billing.D1_2;
import androidx.lifecycle.J_2;
import androidx.lifecycle.o_2;
import androidx.lifecycle.y_2;
import android.app.Activity;
import android.app.Application;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;

/**
 * Not built. Library code that R8 had merged into DispatchRunnable, kept verbatim from the first
 * commit; no class in the tree starts these kinds, and the libraries in the build do the work
 * themselves: androidx.core ActivityRecreator (kind 0), a scheduled task of the payment SDK (1),
 * Material CarouselLayoutManager (2), lifecycle-process ProcessLifecycleOwner (9), menu, pending
 * runnable and deferred-update posts (10 to 12), emoji2 FontRequestEmojiCompatConfig (13, and
 * loadFontMetadata), soft input, Material time picker, SideSheetBehavior and text-field end-icon
 * delegates (14 to 20, default), a work-request executor (18).
 */
final class DispatchRunnableLibraryBranches {
    /**
     * Selects the branch of run() and cannot change after construction.
     */
    final int kind;
    final Object target;

    /**
     * Nothing here ties kind to the target's type; a mismatch shows up only when run() casts.
     */
    DispatchRunnableLibraryBranches(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Загружает шрифт эмодзи и его метаданные, результат передаёт колбэку загрузчика. */
    private void loadFontMetadata() {
        // The callback is checked under the loader's lock first; with no callback the work is
        // skipped and cleanUp is not called.
        FontMetadataLoader loader = (FontMetadataLoader) target;
        synchronized (loader.lock) {
            if (loader.callback == null) {
                return;
            }
        }
        // Any failure inside this try, including the result-code check below, reaches the outer
        // catch, which reports onFailed and then cleans up.
        try {
            FontInfo fontInfo = loader.retrieveFontInfo();
            int resultCode = fontInfo.resultCode;
            if (resultCode == 2) {
                synchronized (loader.lock) {
                }
            }
            // Only result code 0 continues; any other code becomes a RuntimeException that carries
            // the code.
            if (resultCode != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
            }
            MetadataRepository repository;
            try {
                // The two trace sections are nested, and each is closed once on every path. On
                // success, the end after the repository is built closes MetadataRepo.create and
                // the end after the outer try closes buildTypeface. If parsing throws, the inner
                // catch closes the first and the outer catch the second before rethrowing.
                Method traceMethod = TraceHelper.traceMethod;
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                FontInfo[] fonts = {fontInfo};
                Typeface typeface = TypefaceFactory.instance.createTypeface(loader.context, fonts, 0);
                MappedByteBuffer buffer = com.bumptech.glide.c_2.u(loader.context, fontInfo.uri);
                // A null buffer or typeface aborts with the exception below, which ends in
                // onFailed.
                if (buffer == null || typeface == null) {
                    throw new RuntimeException("Unable to open file.");
                }
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    repository = new MetadataRepository(typeface, MetadataParser.parse(buffer));
                } catch (Throwable e) {
                    Method innerTraceMethod = TraceHelper.traceMethod;
                    Trace.endSection();
                    throw e;
                }
                Trace.endSection();
            } catch (Throwable e) {
                Method outerTraceMethod = TraceHelper.traceMethod;
                Trace.endSection();
                throw e;
            }
            Trace.endSection();
            // The callback is read again under the lock because it may have been cleared while the
            // font loaded; with a null callback the result is dropped, but cleanUp still runs.
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onLoaded(repository);
                }
            }
            loader.cleanUp();
        } catch (Throwable e) {
            synchronized (loader.lock) {
                LoadCallback callback = loader.callback;
                if (callback != null) {
                    callback.onFailed(e);
                }
            }
            loader.cleanUp();
        }
    }

    public final void run() {
        switch (kind) {
            case 0:
                // Пересоздание активности: на API 26–27 через перезапуск по рефлексии.
                Activity activity = (Activity) target;
                // A finishing activity is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                // From API 28 a plain recreate is used.
                if (sdk >= 28) {
                    Class cls = ConfirmPaymentContinuation.activityThreadClass;
                    activity.recreate();
                    return;
                }
                Class cls2 = ConfirmPaymentContinuation.activityThreadClass;
                // On API 26 and 27 the reflective relaunch method must exist; other levels below
                // 28 use recreate inside the same wrapper. In either case a performStop method
                // must have been found, or control falls through to the plain recreate at the end.
                boolean legacyRelaunch = sdk == 26 || sdk == 27;
                Method method = ConfirmPaymentContinuation.relaunchMethod;
                if ((!legacyRelaunch || method != null) && (ConfirmPaymentContinuation.performStopMethod != null || ConfirmPaymentContinuation.performStopMethodLegacy != null)) {
                    try {
                        // The token and main-thread object are read through reflected fields. If
                        // either is null, or any step throws, the Throwable is swallowed and the
                        // activity is recreated plainly.
                        Object token = ConfirmPaymentContinuation.tokenField.get(activity);
                        if (token != null) {
                            Object mainThread = ConfirmPaymentContinuation.mainThreadField.get(activity);
                            if (mainThread != null) {
                                Application application = activity.getApplication();
                                InvoiceHolder invoiceHolder = new InvoiceHolder(activity);
                                // The InvoiceHolder callbacks are registered and a CallbackTask
                                // carrying the token is posted before the relaunch. The second
                                // CallbackTask is posted in finally, so it is queued even if the
                                // relaunch throws.
                                application.registerActivityLifecycleCallbacks(invoiceHolder);
                                Handler handler = ConfirmPaymentContinuation.mainHandler;
                                handler.post(new CallbackTask(invoiceHolder, 0, token));
                                try {
                                    if (legacyRelaunch) {
                                        method.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    handler.post(new CallbackTask(application, invoiceHolder, 1, false));
                                }
                                return;
                            }
                        }
                    } catch (Throwable unused) {
                    }
                }
                activity.recreate();
                return;
            // Kind 1 is the kind the ScheduledTask constructor sets; it runs that task's execute.
            case 1:
                ((ScheduledTask) ((TaskHandle) target)).execute();
                return;
            case 2:
                ((CarouselLayoutManager) target).o0();
                return;
            case 9:
                J_2 lifecycleDispatcher = (J_2) target;
                int resumed = lifecycleDispatcher.d;
                y_2 registry = lifecycleDispatcher.h;
                // When d is zero, e is set and ON_PAUSE goes to h first, so a single run with d
                // and c both zero sends ON_PAUSE and then ON_STOP, and sets f.
                if (resumed == 0) {
                    lifecycleDispatcher.e = true;
                    registry.d(o_2.ON_PAUSE);
                }
                if (lifecycleDispatcher.c == 0 && lifecycleDispatcher.e) {
                    registry.d(o_2.ON_STOP);
                    lifecycleDispatcher.f = true;
                    return;
                }
                return;
            case 10:
                ((HostActivity) target).invalidateOptionsMenu();
                return;
            case 11:
                // The pending runnable is cleared only after it returns, so if it throws it stays
                // set.
                PendingRunnableHolder runnableHolder = (PendingRunnableHolder) target;
                Runnable runnable = runnableHolder.pending;
                if (runnable != null) {
                    runnable.run();
                    runnableHolder.pending = null;
                    return;
                }
                return;
            case 12:
                DeferredUpdate.apply((DeferredUpdate) target);
                return;
            case 13:
                loadFontMetadata();
                return;
            case 14:
                // Shows the soft keyboard for this view with flag 1,
                // InputMethodManager.SHOW_IMPLICIT.
                View view = (View) target;
                ((InputMethodManager) ContextHelper.getSystemService(view.getContext(), InputMethodManager.class)).showSoftInput(view, 1);
                return;
            case 15:
                ((com.google.android.material.timepicker.e_2) target).m();
                return;
            case 16:
                EventArgs eventArgs = (EventArgs) target;
                ViewCallback viewCallback = (ViewCallback) eventArgs.receiver;
                if (viewCallback != null) {
                    viewCallback.onViewEvent((ViewEvent) eventArgs.payload, (View) eventArgs.anchorView, true);
                    return;
                }
                return;
            case 17:
                SettlingTask settlingTask = (SettlingTask) target;
                // scheduled is cleared first so that the schedule call below can post this task
                // again. Settling repeats while the drag helper reports progress; only when it
                // stops, and j equals 2, is x called with the target state.
                settlingTask.scheduled = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) settlingTask.behavior;
                DragHelper dragHelper = sideSheetBehavior.k;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    settlingTask.schedule(settlingTask.targetState);
                    return;
                } else {
                    if (sideSheetBehavior.j == 2) {
                        sideSheetBehavior.x(settlingTask.targetState);
                        return;
                    }
                    return;
                }
            case 18:
                // Wraps the holder in a MultiTaskHandler of kind 15 and hands it to the holder's
                // serial executor.
                WorkRequestHolder holder = (WorkRequestHolder) target;
                MultiTaskHandler task = new MultiTaskHandler(15, holder);
                SerialExecutor executor = (SerialExecutor) holder.executor;
                executor.submit(task);
                return;
            case 19:
                ToggleIconDelegate listener = (ToggleIconDelegate) target;
                listener.setIconChecked(true);
                return;
            case 20:
                DropdownIconDelegate dropdown = (DropdownIconDelegate) target;
                // The popup state is read once, then both passed to setPopupShown and stored, so
                // the two always agree.
                boolean popupShowing = dropdown.autoComplete.isPopupShowing();
                dropdown.setPopupShown(popupShowing);
                dropdown.popupShowing = popupShowing;
                return;
            default:
                ((TextInputLayout) target).f.requestLayout();
                return;
        }
    }

    /**
     * Fixes kind 1, so run() executes this scheduled task.
     */
    DispatchRunnableLibraryBranches(ScheduledTask task) {
        this.kind = 1;
        this.target = (TaskHandle) task;
    }
}
