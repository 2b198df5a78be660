/*
 * An Android view model that reads the application id from its saved state and builds an
 * IsPurchasesAvailableInteractor from it. It exposes a LiveData state that starts as Loading.
 * Construction ends by launching InitialLoadCoroutine in the view model's own scope and handing it
 * this instance.
 */
package ru.rustore.sdk.billingclient.presentation;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import billingtasks.InitialLoadCoroutine;

import coroutinesupport.CoroutineLaunchers;

import java.util.LinkedHashMap;

import lifecyclesupport.LiveDataSupport;

import runtime.RuntimeHelpers;

import ru.rustore.sdk.billingclient.data.PayTokenProvider;
import ru.rustore.sdk.billingclient.domain.IsPurchasesAvailableInteractor;
import ru.rustore.sdk.billingclient.presentation.state.RuStoreBillingClientState;
import ru.rustore.sdk.core.user.UserProfileProvider;

import viewmodelsupport.ViewModelScopes;

public final class RuStoreBillingClientViewModel extends AndroidViewModel {
    public final IsPurchasesAvailableInteractor interactor;
    public final MutableLiveData mutableState;
    public final MutableLiveData state;

    public RuStoreBillingClientViewModel(Application application, SavedStateHandle savedStateHandle) {
        super(application);
        RuntimeHelpers.checkNotNullParameter(application, "app");
        RuntimeHelpers.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        LinkedHashMap regular = savedStateHandle.regular;
        Object value;
        try {
            value = regular.get("APPLICATION_ID_KEY");
        } catch (ClassCastException e) {
            // A value of the wrong type is dropped from every store of the handle.
            regular.remove("APPLICATION_ID_KEY");
            LiveDataSupport.release(savedStateHandle.liveDatas.remove("APPLICATION_ID_KEY"));
            savedStateHandle.flows.remove("APPLICATION_ID_KEY");
            // Treating the bad entry as absent sends it to the same null check as a missing key.
            value = null;
        }
        String applicationId = (String) value;
        if (applicationId == null) {
            // The view model cannot be built without an application id, whether the key was
            // absent, was stored as null or was removed above.
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        this.interactor = new IsPurchasesAvailableInteractor(new PayTokenProvider(), new UserProfileProvider(), application, applicationId);
        MutableLiveData liveData = new MutableLiveData(RuStoreBillingClientState.Loading.INSTANCE);
        this.mutableState = liveData;
        // Both fields refer to the same LiveData object, so a value set through mutableState is
        // what observers of state receive.
        this.state = liveData;
        // This runs last so the interactor and state already hold their values when the coroutine,
        // which receives this view model, starts.
        CoroutineLaunchers.launch(ViewModelScopes.scopeOf(this), null, new InitialLoadCoroutine(this, null), 3);
    }
}
