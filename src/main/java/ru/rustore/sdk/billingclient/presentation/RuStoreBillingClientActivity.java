/*
 * Screen that hosts the purchase flow. It resolves a PurchaseViewModel from its own view model
 * store and, in onCreate, attaches StateObserver to the model's state. From that point each state
 * update drives the progress bar, finishes the activity with a result, or shows an error dialog.
 */
package ru.rustore.sdk.billingclient.presentation;

import app.worker.MultiTaskHandler;

import B6.e_2;

import V5.i_2;
import V5.j_2;
import V5.o_2;

import android.os.Bundle;

import androidx.lifecycle.E_2;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;

import g.k_2;

import k0.b_2;

import ru.rustore.sdk.billingclient.purchase2.PurchaseViewModel;

public final class RuStoreBillingClientActivity extends k_2 {

    /**
     * Fixed at 0 in the static initializer; StateObserver reads it on every state update.
     */
    public static final int DEFAULT_CODE;

    public final H5.k_2 viewModel;

    public RuStoreBillingClientActivity() {
        super(0);

        // Lazily obtains the view model from this activity's view model store.
        final class ViewModelInitializer extends j_2 implements U5.a_2 {
            @Override
            public final Object a() {
                b.k_2 activity = RuStoreBillingClientActivity.this;
                f0_2 store = activity.f();
                d0_2 factory = activity.i();
                b_2 extras = activity.b();
                i_2.e(store, "store");
                i_2.e(factory, "factory");
                e_2 provider = new e_2(store, factory, extras);
                V5.e_2 modelClass = o_2.a(PurchaseViewModel.class);
                String canonicalName = modelClass.b();
                // Local and anonymous classes have no canonical name, so no store key could be
                // formed for them.
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }
                // The default key prefix plus the canonical class name identifies the instance in
                // the store, so repeated lookups for this class return the same model.
                return (PurchaseViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
            }

            ViewModelInitializer() {
                super(0);
            }
        }

        this.viewModel = H5.a_2.d(new ViewModelInitializer());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reading the value here performs the view model lookup if it has not happened yet, so
        // state observation always targets the store-backed instance.
        E_2 stateLiveData = ((PurchaseViewModel) this.viewModel.getValue()).state;
        stateLiveData.e(this, new MultiTaskHandler(0, new StateObserver(this)));
    }

    static {
        DEFAULT_CODE = 0;
    }
}
