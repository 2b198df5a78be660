/*
 * Dispatches one click by handler number, reading the two fields as a different pair of types for
 * each case. Handler 0 takes a payment presenter and an app entry: for an accessible entry it
 * tracks an app-selected event and then launches a coroutine that builds a dialog from the entry's
 * deeplink. Handler 1 passes the owner's current selection to a callback.
 */
package payment.ui;

// Payment SDK branches (handlers 0 and 1: bank row and screen selection) of the R8-merged
// ActionClickListener, kept verbatim out of the build; the app's handlers 2 and 3 stay there.

import analytics.AppSelectedEvent;
import analytics.EventTracker;

import callbacks.StringLoader;

import holders.ScreenOwner;

import selection.Selection;

import runtime.Intrinsics;

import coroutines.CoroutineUtils;

import java.util.List;

final class ActionClickListenerLibraryBranches {

    public final Object target = null;
    public final Object parcel = null;

    /**
     * Any handler other than 0 or 1 matches no case and returns without effect.
     */
    public final void onClick(int handler) {
        switch (handler) {
            case 0: {
                PaymentPresenter paymentPresenter = (PaymentPresenter) this.target;
                AppInfo appInfo = (AppInfo) this.parcel;

                Intrinsics.checkNotNullParameter(paymentPresenter, "this$0");
                Intrinsics.checkNotNullParameter(appInfo, "$item");

                PaymentViewModel paymentViewModel = paymentPresenter.getViewModel();

                // getClass() throws NullPointerException here if the presenter gave no view model,
                // before any of its fields are read.
                paymentViewModel.getClass();
                // An entry that is not accessible is ignored: no event is tracked and no dialog is
                // launched.
                if ( appInfo.isAccessible ) {
                    Object installedApps = paymentViewModel.installedApps;
                    EventTracker tracker = paymentViewModel.repository;
                    // installedApps is cast to List, so it must hold a List or this cast throws
                    // ClassCastException.
                    tracker.track(new AppSelectedEvent(
                            appInfo.title,
                            appInfo.packageName,
                            (List) installedApps
                    ));
                    // The event is tracked before this launch, so it is recorded even if the
                    // dialog job later fails.
                    CoroutineUtils.launch(
                            androidx.lifecycle.V_2.f(paymentViewModel),
                            null,
                            new DialogBuilder(
                                    paymentViewModel,
                                    appInfo.schemaDeeplink,
                                    null
                            ),
                            3
                    );
                }

                return;
            }
            case 1: {
                ScreenOwner d2 = (ScreenOwner) this.target;
                StringLoader stringLoader = (StringLoader) this.parcel;

                Intrinsics.checkNotNullParameter(d2, "this$0");
                Intrinsics.checkNotNullParameter(stringLoader, "$onClick");

                Selection selection = d2.selected;

                // With no selection the click is dropped and the callback is never invoked.
                if ( selection != null ) {
                    stringLoader.invoke(selection);
                }
                return;
            }
        }
    }
}
