/*
 * Holds the collaborators for the payment screen and sets up its state when built. The constructor
 * checks each dependency, launches a TalleVioStartupTask through Builders.launch, then writes the
 * config's sandbox flag into the view state. Failures reach the router as an error screen built by
 * reportError, which a static accessor exposes outside the class. The router and finish-code
 * receiver are public, so the screen's click listeners call them directly.
 */
package app.tallevio;

import androidx.lifecycle.V_2;

import app.analytics.Analytics;
import app.codes.ErrorCode;
import app.config.PaylibConfig;
import app.coroutines.Builders;
import app.errors.ErrorModel;
import welritec.flow.FinishCodeReceiverImpl;
import app.flow.MutableState;
import app.interactors.TalleVioPaymentsInteractor;
import app.navigation.ActionTarget;
import app.results.PaymentResultState;
import app.router.InternalWelritecRouter;
import app.routing.RouterAction;
import app.runtime.Checks;
import app.viewmodel.StateViewModel;

public final class TalleVioViewModel extends StateViewModel {
    public final FinishCodeReceiverImpl finishCodeReceiver;
    public final TalleVioPaymentsInteractor interactor;
    public final InternalWelritecRouter router;
    public final Analytics analytics;
    public final PaylibConfig config;

    public TalleVioViewModel(FinishCodeReceiverImpl finishCodeReceiver, TalleVioPaymentsInteractor talleVioPaymentsInteractor, InternalWelritecRouter router, Analytics analytics, PaylibConfig config) {
        Checks.checkParameter(finishCodeReceiver, "finishCodeReceiver");
        Checks.checkParameter(talleVioPaymentsInteractor, "talleVioPaymentsInteractor");
        Checks.checkParameter(router, "router");
        Checks.checkParameter(analytics, "analytics");
        Checks.checkParameter(config, "config");
        this.finishCodeReceiver = finishCodeReceiver;
        this.interactor = talleVioPaymentsInteractor;
        this.router = router;
        this.analytics = analytics;
        this.config = config;
        Builders.launch(V_2.f(this), null, new TalleVioStartupTask(this, null), 3);
        MutableState state = this.viewState;
        // Retry until the sandbox flag is written into the current state.
        while (true) {
            Object current = state.getValue();
            // Mask 15 keeps disclaimer, error, continue and loading from the current state and
            // takes only isSandbox from config, so concurrent updates to other fields survive; if
            // the state changed between read and write, compareAndSet fails and the loop re-reads.
            if (state.compareAndSet(current, TalleVioViewState.copy$default((TalleVioViewState) current, null, null, false, false, config.isSandbox(), 15))) {
                return;
            }
        }
    }

    /**
     * Static bridge that lets code outside the class reach the private reportError.
     */
    public static final void access$reportError(TalleVioViewModel talleVioViewModel, Throwable throwable) {
        talleVioViewModel.reportError(throwable);
    }

    private final void reportError(Throwable throwable) {
        // Every throwable is reported with the same unhandled-form-error code whatever its type;
        // only the payment result state is derived from the throwable itself.
        ErrorModel errorModel = new ErrorModel(null, PaymentResultState.fromError(null, throwable), new RouterAction(9, ActionTarget.DEFAULT), false, ErrorCode.UNHANDLED_FORM_ERROR, null, 41);
        this.router.showError(errorModel);
    }

    @Override // app.viewmodel.StateViewModel
    public final Object defaultState() {
        return new TalleVioViewState(null, null, false, false, false);
    }
}
