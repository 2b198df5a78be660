/*
 * Moves the native payment sheet between its screens by working on the child fragment manager of
 * the current navigation host. Every navigation method first passes the router's logger and a tag
 * or message to com.bumptech.glide.e_2.j0. Each show method then looks up the host from
 * fragmentHandlerProvider and does nothing when the host or its manager is null. Every screen
 * except web payment replaces the current fragment, using shared animations and
 * commitInternal(true). The web payment screen is instead added as a provided fragment, optionally
 * on the back stack. closeNativeScreen handles the bottom sheet, clears static references and
 * finishes a WelritecNativeActivity host.
 */
package app.router;

import support.AlarmTracker;

import app.payment.SwitchingThunk;

import welritec.flow.ActivityRefHolder;

import welritec.flow.WelritecStateManagerImpl;

import welritec.nativeui.sheet.ChildFragmentManagerProvider;

import welritec.nativeui.sheet.WelritecNativeFragment;

import welritec.nativeui.sheet.SoftInputHandlerHolder;

import app.holder.TypedHolder;

import baseui.BaseActivity;

import activitylink.ActivityRef;

import handlers.ActivityHandler;

import components.NativeComponent;

import functions.Producer;

import lang.Checks;

import logging.LoggerFactory;

import logmessages.LogTags;

import bundles.Bundles;

import tuples.Tuple2;

import providers.WebPaymentFragmentProvider;

import parameters.ParametersFragment;

import parameters.ScreenParameters;

import previous.PreviousScreenFragment;

import cards.CardsFragment;

import error.ErrorFragment;

import manualupdate.ManualUpdateFragment;

import paymentform.PaymentFragment;

import invoice.InvoiceDetailsFragment;

import banks.BanksFragment;

import android.app.Activity;
import android.os.Bundle;

import webpayment.WebPaymentFragment;

import webstart.WebPaymentStartParams;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sdkit.welritec.paylibnative.ui.activity.WelritecNativeActivity;

import fragment.FragmentOperation;
import fragment.FragmentSupervisor;

import buttons.ActionButtonStyle;

public final class InternalWelritecRouter {
    /**
     * Its handlerRef supplies the navigation host at call time, so the router works against
     * whichever host is held at that moment rather than one fixed at construction.
     */
    public final SoftInputHandlerHolder fragmentHandlerProvider;
    /**
     * Unlike the other constructor arguments, this one is not checked for null; only
     * showWebPaymentScreen reads it.
     */
    public final WebPaymentFragmentProvider fragmentProvider;
    public final AlarmTracker logger;
    public final WelritecStateManagerImpl welritecStateManager;

    public InternalWelritecRouter(SoftInputHandlerHolder fragmentHandlerProvider, WelritecStateManagerImpl welritecStateManager, WebPaymentFragmentProvider fragmentProvider, LoggerFactory loggerFactory) {
        Checks.checkParameterNotNull(fragmentHandlerProvider, "fragmentHandlerProvider");
        Checks.checkParameterNotNull(welritecStateManager, "welritecStateManager");
        Checks.checkParameterNotNull(loggerFactory, "loggerFactory");
        this.fragmentHandlerProvider = fragmentHandlerProvider;
        this.welritecStateManager = welritecStateManager;
        this.fragmentProvider = fragmentProvider;
        // Created once with the tag InternalWelritecRouterImpl and then handed to every e_2.j0
        // call in this class.
        this.logger = loggerFactory.getLogger("InternalWelritecRouterImpl");
    }

    // enter and exit animation resources for screen transitions
    public static final void applyAnimations(InternalWelritecRouter router, FragmentOperation transaction) {
        // Exit, pop-enter and pop-exit share one resource, and only enter differs. Each
        // replace-based show method calls this before replace, so the values are in place when the
        // operation is added.
        transaction.enterAnim = 2130772012;
        transaction.exitAnim = 2130772015;
        transaction.popEnterAnim = 2130772015;
        transaction.popExitAnim = 2130772015;
    }

    public final ChildFragmentManagerProvider getNavigationHost() {
        // May return null when no host is held; each caller treats that as nothing to navigate.
        return (ChildFragmentManagerProvider) this.fragmentHandlerProvider.handlerRef.get();
    }

    public final void showPreviousScreen(PreviousScreen previousScreen) {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.PREVIOUS_SCREEN);
        // The bundle is built before the host check, so it is dropped when there is no host; the
        // fragment reads the screen under "previous_screen".
        Bundle bundle = new Bundle();
        bundle.putParcelable("previous_screen", previousScreen);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                transaction.replace(PreviousScreenFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void showParametersScreen(ScreenParameters parameters) {
        // A SwitchingThunk holding the parameters is passed to e_2.j0 in place of a fixed LogTags
        // value.
        com.bumptech.glide.e_2.j0(this.logger, new SwitchingThunk(9, parameters));
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                Bundle bundle = new Bundle();
                bundle.putParcelable("PARAMETERS_KEY", parameters);
                transaction.replace(ParametersFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void showCardsScreen(Bundle bundle) {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.CARDS_SCREEN);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                // A null bundle becomes Bundles.of(), so CardsFragment always receives an
                // arguments bundle.
                if (bundle == null) {
                    bundle = Bundles.of();
                }
                transaction.replace(CardsFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void showWebPaymentScreen(WebPaymentStartParams startParams) {
        boolean backEnabled = false;
        // A null startParams counts as both flags false, so the fragment is added without a
        // back-stack entry, and a Tuple2 with a null value is still passed to Bundles.of for its
        // arguments.
        boolean saveCard = startParams != null ? startParams.cardShouldBeSaved : false;
        if (startParams != null) {
            backEnabled = startParams.backEnabled;
        }
        com.bumptech.glide.e_2.j0(this.logger, new WebPaymentMessage(saveCard, backEnabled));
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                String name = WebPaymentFragment.class.getName();
                // With backEnabled, the transaction joins the back stack under the fragment's
                // class name; if the transaction forbids that, IllegalStateException is thrown
                // before the fragment is fetched.
                if (backEnabled) {
                    if (transaction.allowAddToBackStack) {
                        transaction.addToBackStack = true;
                        transaction.name = name;
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                // No animations are applied on this path, unlike the replace-based screens.
                WebPaymentFragment webPaymentFragment = (WebPaymentFragment) this.fragmentProvider.get();
                webPaymentFragment.setArguments(Bundles.of(new Tuple2("web_payment_screen_start_params", startParams)));
                webPaymentFragment.dismissed = false;
                webPaymentFragment.shownByMe = true;
                // The fragment is added with container id 0 and its class name as tag rather than
                // replacing the current fragment, after its dismissed and shownByMe flags are set.
                transaction.doAddOp(0, webPaymentFragment, name, 1);
                webPaymentFragment.viewDestroyed = false;
                // Unlike the other screens, this commit passes false, and its return value is
                // stored as the fragment's backStackId.
                webPaymentFragment.backStackId = transaction.commitInternal(false);
            }
        }
    }

    public final void showErrorScreen(ActionButtonStyle actionButtonStyle) {
        com.bumptech.glide.e_2.j0(this.logger, new SwitchingThunk(8, actionButtonStyle));
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                Bundle bundle = new Bundle();
                // For a null style the bundle holds no ERROR_ACTION key at all, rather than a null
                // value under it.
                if (actionButtonStyle != null) {
                    bundle.putParcelable("ERROR_ACTION", actionButtonStyle);
                }
                transaction.replace(ErrorFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void showManualUpdateScreen(boolean manualUpdate, Bundle bundle) {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.MANUAL_UPDATE_SCREEN);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                if (bundle == null) {
                    bundle = new Bundle();
                }
                // The flag is written into the caller's own bundle, replacing any manual_update
                // value it already held.
                bundle.putBoolean("manual_update", manualUpdate);
                transaction.replace(ManualUpdateFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void closeNativeScreen() {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.CLOSE_NATIVE_SCREEN);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            WelritecNativeFragment nativeFragment = navigationHost.fragment;
            nativeFragment.readyToShow = false;
            TypedHolder sheet = nativeFragment.bottomSheetController;
            // The sheet holder keeps the behavior as secondary and a Producer as primary; a null
            // behavior skips the sheet step, but the activity can still be finished below.
            BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sheet.secondary;
            if (bottomSheetBehavior != null) {
                // The Producer runs only when N already equals 5; in every other case the behavior
                // is sent I(true) and then K(5), and the Producer is not run here.
                if (bottomSheetBehavior.N == 5) {
                    ((Producer) sheet.primary).produce();
                } else {
                    bottomSheetBehavior.I(true);
                    bottomSheetBehavior.K(5);
                }
            }
            // A null component skips the static cleanup but does not stop the activity check
            // below.
            NativeComponent component = WelritecNativeFragment.currentComponent();
            Activity activity = null;
            if (component != null) {
                ActivityRefHolder refHolder = component.dependencies.activityRefHolder;
                com.bumptech.glide.e_2.o(refHolder);
                ActivityRef activityRef = refHolder.activityRef;
                if (activityRef != null) {
                    ((ActivityHandler) activityRef.handler).getClass();
                    // Both static fields are cleared only when a non-null activityRef is found
                    // through the component's dependencies.
                    com.bumptech.glide.c_2.b = null;
                    com.bumptech.glide.c_2.a = null;
                }
            }
            // Only a WelritecNativeActivity host is finished. This step runs whether or not a sheet
            // behavior was found.
            BaseActivity baseActivity = nativeFragment.getHostActivity();
            if (baseActivity instanceof WelritecNativeActivity) {
                activity = (WelritecNativeActivity) baseActivity;
            }
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public final void showPaymentScreen(Bundle bundle) {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.PAYMENT_SCREEN);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                // A null bundle becomes Bundles.of(), so PaymentFragment always gets arguments;
                // showInvoiceDetailsScreen does the same for InvoiceDetailsFragment.
                if (bundle == null) {
                    bundle = Bundles.of();
                }
                transaction.replace(PaymentFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void showInvoiceDetailsScreen(Bundle bundle) {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.INVOICE_DETAILS_SCREEN);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                if (bundle == null) {
                    bundle = Bundles.of();
                }
                transaction.replace(InvoiceDetailsFragment.class, bundle);
                transaction.commitInternal(true);
            }
        }
    }

    public final void showBanksScreen() {
        com.bumptech.glide.e_2.j0(this.logger, LogTags.BANKS_SCREEN);
        ChildFragmentManagerProvider navigationHost = getNavigationHost();
        if (navigationHost != null) {
            FragmentSupervisor manager = navigationHost.getChildFragmentManager();
            if (manager != null) {
                FragmentOperation transaction = new FragmentOperation(manager);
                applyAnimations(this, transaction);
                // The banks screen takes no caller data and always receives a fresh Bundles.of()
                // as arguments.
                transaction.replace(BanksFragment.class, Bundles.of());
                transaction.commitInternal(true);
            }
        }
    }
}
