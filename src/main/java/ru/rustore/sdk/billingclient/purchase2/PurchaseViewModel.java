/*
 * Builds the purchase screen's view model. It reads the application id from the saved state and
 * wires a token fetcher, a user profile provider and the application into
 * BillingClientDependencies. It then starts the state at Idle and launches an availability-loading
 * coroutine in the view model scope. The constructor throws when no usable application id is
 * stored.
 */
package ru.rustore.sdk.billingclient.purchase2;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModelKt;

import app.reminder.l1_2;

import g6.u_2;

import j6.o_2;
import j6.x_2;

import M.e_2;

import java.util.LinkedHashMap;

import ru.rustore.sdk.billingclient.environment.BillingClientDependencies;
import ru.rustore.sdk.billingclient.paytoken.RuStoreTokenFetcher;
import ru.rustore.sdk.executor.DefaultExecutor;
import ru.rustore.sdk.user.profile.UserProfileProvider;
import ru.rustore.sdk.user.profile.UserProfileProviderBuilder;

public final class PurchaseViewModel extends AndroidViewModel {
    public final BillingClientDependencies repository;
    public final l1_2 mutableState;
    public final l1_2 state;

    public PurchaseViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // The application id is taken from the flow value first, then from the plain saved value
        e_2 handleMaps = savedStateHandle.a;
        LinkedHashMap regular = (LinkedHashMap) handleMaps.b;
        LinkedHashMap flows = (LinkedHashMap) handleMaps.e;
        Object applicationId;
        try {
            // When a flow entry exists for the key, the value read from it is used, and a null
            // value falls back to the regular map lookup.
            o_2 flow = (o_2) flows.get("APPLICATION_ID_KEY");
            if (flow != null) {
                applicationId = ((x_2) flow).i();
                if (applicationId == null) {
                    applicationId = regular.get("APPLICATION_ID_KEY");
                }
            } else {
                applicationId = regular.get("APPLICATION_ID_KEY");
            }
        } catch (ClassCastException e) {
            regular.remove("APPLICATION_ID_KEY");
            ((LinkedHashMap) handleMaps.d).remove("APPLICATION_ID_KEY");
            flows.remove("APPLICATION_ID_KEY");
            applicationId = null;
        }
        if (applicationId != null) {
            RuStoreTokenFetcher tokenFetcher = new RuStoreTokenFetcher();
            new UserProfileProviderBuilder(application);
            UserProfileProvider provider = new UserProfileProvider(application, DefaultExecutor.INSTANCE);
            BillingClientDependencies repositoryImpl = new BillingClientDependencies(tokenFetcher, provider, application, (String) applicationId);
            this.repository = repositoryImpl;
            PurchaseState.Idle instance = PurchaseState.Idle.INSTANCE;
            this.mutableState = new l1_2(instance);
            // state refers to the same holder as mutableState.
            this.state = this.mutableState;
            // The load is launched only after repository and state are assigned, so the coroutine
            // receives a fully built view model.
            u_2.i(ViewModelKt.getViewModelScope(this), null, new PurchaseViewModel$loadAvailability$1(this, null), 3);
            return;
        }
        // Reached when no id was found, or when its entry had the wrong type.
        throw new IllegalArgumentException("Required value was null.");
    }
}
