/*
 * Hosts the native payment flow as a bottom-sheet fragment whose child fragments are the
 * individual payment screens. Dependencies come from a lazily built WelritecComponent that may be
 * absent, so each step that needs it is skipped when getComponent returns null. onAttach registers
 * this fragment's child-registry provider and a class-keyed child factory and hides the keyboard.
 * onViewCreated adjusts the window, configures the sheet from feature flags and, on first
 * creation, routes to the first screen. onDetach and onDestroy undo the provider registration and
 * the soft input mode change.
 */
package welritec.nativeui.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import banks.BanksFragment;

import base.NoBranchMatchedException;

import cache.SizedCache;

import cards.CardsFragment;

import colors.ColorResolver;

import com.sdkit.welritec.paylibnative.ui.rootcontainer.FragmentContainer;

import common.ErrorReason;
import common.InflaterWrapper;

import confirm.ConfirmationFragment;

import core.CoreGraph;

import databinding.PaylibNativeBinding;

import delegates.BindingDelegate;

import dependencies.DependencyHolder;

import details.ViewModel;

import di.MappedFragmentFactory;
import di.WelritecComponent;

import errors.ErrorFragment;
import errors.ErrorParams;
import errors.ErrorText;

import feature.FeatureGraph;

import flags.FeatureFlags;

import fragments.BaseFragment;
import fragments.FragmentRegistry;
import fragments.Transaction;

import app.state.AppGraph;

import helpers.Bundles;
import helpers.PermissionChecker;

import app.holder.TypedHolder;

import j$.util.DesugarCollections;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import kinds.ErrorKind;

import launch.InvoiceLaunch;
import launch.PaymentWaysLaunch;
import launch.ProductLaunch;
import launch.SubscriptionLaunch;
import launch.UnsupportedLaunch;

import listeners.ChildAddedCallback;

import payment.invoice.LoadingFragment;

import logging.LoggerFactory;

import messages.LogMessages;

import mobile.InvoiceHolder;

import org.json.JSONObject;

import outline.RoundedOutlineProvider;

import platform.PlatformGraph;

import presenter.PaymentPresenter;

import promo.PromoFragment;

import purchase.PurchaseFragment;

import reflection.PropertyHandle;

import routing.ErrorAction;
import routing.PaylibRouter;

import runtime.NullChecks;
import runtime.PropertyRef;
import runtime.ReflectionFactory;

import state.PaymentResultState;

import status.StatusFragment;

import success.SuccessFragment;

import tracking.AlarmTracker;

import web.WebPaymentFragment;

public final class WelritecNativeFragment extends BaseFragment {

    /**
     * Created once in the constructor and null when no component existed then; each logging call
     * checks it first.
     */
    public final AlarmTracker logger;

    /**
     * Supplies the view binding read by getBinding2, built with ViewBinderFunction.BINDER as its
     * bind function.
     */
    public final BindingDelegate bindingDelegate;

    /**
     * Holds the single property reference passed to the binding delegate on every binding read.
     */
    public static final PropertyHandle[] BINDING_PROPERTIES;

    /**
     * Owns the sheet's behavior and its hidden callback, the kind-0 SheetCallbackFunction bound to
     * this fragment; onViewCreated sets it up and the kind-2 lifecycle function acts through it.
     */
    public final TypedHolder bottomSheetController;

    /**
     * One provider per fragment, so onDetach can tell by identity whether the shared holder still
     * points at this fragment.
     */
    public final ChildFragmentManagerProvider childManagerHandler;

    /**
     * Checked by the kind-0 callback before it looks for a nested back handler; starts true.
     */
    public boolean readyToShow;

    /**
     * Soft input mode the window had before onViewCreated changed it; null means onDestroy has
     * nothing to restore.
     */
    public Integer savedSoftInputMode;

    public static final SizedCache LRU_CACHE;

    static {
        // Created once per class and shared by every instance's getBinding2.
        PropertyRef bindingProperty = new PropertyRef(WelritecNativeFragment.class, "binding", "getBinding()Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentWelritecNativeBinding;");
        ReflectionFactory.INSTANCE.getClass();
        PropertyHandle[] properties = new PropertyHandle[]{bindingProperty};
        BINDING_PROPERTIES = properties;

        LRU_CACHE = new SizedCache(10);
    }


    public WelritecNativeFragment() {
        super(2131558569);
        AlarmTracker logger;

        // The component is read only here, so a logger exists only if dependencies were ready
        // before the fragment was created; the final field keeps that null for the fragment's
        // whole life.
        WelritecComponent appComponent = getComponent();
        if (appComponent != null) {
            LoggerFactory factory = appComponent.loggerFactoryProvider.provide();
            com.bumptech.glide.e_2.o(factory);
            logger = factory.create("WelritecNativeFragment");
        } else {
            logger = null;
        }
        this.logger = logger;
        this.bindingDelegate = PermissionChecker.bind(this, ViewBinderFunction.BINDER);
        // Back and hide handling reaches this fragment through the kind-0 callback, whose receiver
        // is this instance.
        this.bottomSheetController = new TypedHolder(new SheetCallbackFunction(0, this, WelritecNativeFragment.class, "onSheetHidden", "onSheetHidden()V", 0, 0));
        this.childManagerHandler = new ChildFragmentManagerProvider(this);
        this.readyToShow = true;
    }

    /**
     * Returns the cached component if built; otherwise, when a dependency holder exists, builds
     * one from its four graphs, stores it in the cache field and returns it, so later calls reuse
     * that instance. With no cache and no holder it returns null without caching, so a later call
     * can still succeed once a holder appears.
     */
    public static WelritecComponent getComponent() {
        WelritecComponent component = com.bumptech.glide.c_2.b;
        if (component == null) {
            DependencyHolder holder = com.bumptech.glide.c_2.a;
            if (holder != null) {
                AppGraph appGraph = (AppGraph) holder.appGraph.value;
                CoreGraph coreGraph = (CoreGraph) holder.coreGraph.value;
                PlatformGraph platformGraph = (PlatformGraph) holder.platformGraph.value;
                FeatureGraph featureGraph = (FeatureGraph) holder.featureGraph.value;
                NullChecks.checkValue(platformGraph, "get()");
                NullChecks.checkValue(appGraph, "get()");
                NullChecks.checkValue(coreGraph, "get()");
                NullChecks.checkValue(featureGraph, "get()");
                return com.bumptech.glide.c_2.b = new WelritecComponent(holder, platformGraph, appGraph, coreGraph, featureGraph);
            }
            component = null;
        }
        return component;
    }


    @Override
    public final void onAttach(Context context) {
        NullChecks.checkParameter(context, "context");
        super.onAttach(context);

        WelritecComponent appComponent = getComponent();
        SoftInputHandlerHolder softInputHandler = null;
        if (appComponent != null) {
            softInputHandler = (SoftInputHandlerHolder) appComponent.handlerHolderProvider.get();
        }
        // The provider is stored unconditionally, replacing whatever another fragment registered;
        // onDetach clears it only if it is still this one.
        if (softInputHandler != null) {
            ChildFragmentManagerProvider provider = this.childManagerHandler;
            NullChecks.checkParameter(provider, "handler");
            softInputHandler.handlerRef.set(provider);
        }

        WelritecComponent appComponent2 = getComponent();
        if (appComponent2 != null) {
            // Maps each of the thirteen child classes to its component provider, then installs a
            // factory backed by a read-only view of that map on the child registry; with no
            // component the registry's factory is left unchanged.
            Map map = com.bumptech.glide.d_2.V();
            map.put(PaymentPresenter.class, appComponent2.paymentPresenterProvider);
            map.put(CardsFragment.class, appComponent2.cardsFragmentProvider);
            map.put(WebPaymentFragment.class, appComponent2.webPaymentFragmentProvider);
            map.put(InvoiceHolder.class, appComponent2.invoiceHolderProvider);
            map.put(LoadingFragment.class, appComponent2.loadingFragmentProvider);
            map.put(BanksFragment.class, appComponent2.banksFragmentProvider);
            map.put(ViewModel.class, appComponent2.viewModelProvider);
            map.put(SuccessFragment.class, appComponent2.successFragmentProvider);
            map.put(ErrorFragment.class, appComponent2.errorFragmentProvider);
            map.put(ConfirmationFragment.class, appComponent2.confirmationFragmentProvider);
            map.put(StatusFragment.class, appComponent2.statusFragmentProvider);
            map.put(PurchaseFragment.class, appComponent2.purchaseFragmentProvider);
            map.put(PromoFragment.class, appComponent2.promoFragmentProvider);

            Map readOnlyMap = map.isEmpty() ? Collections.EMPTY_MAP : DesugarCollections.unmodifiableMap(map);
            MappedFragmentFactory fragmentFactory = new MappedFragmentFactory(readOnlyMap);
            getChildRegistry().factory = fragmentFactory;
        }
        AlarmTracker logger = this.logger;
        if (logger != null) {
            com.bumptech.glide.e_2.j0(logger, new SheetLifecycleFunction(this, 0));
        }

        // The host Activity is the context itself or the base of a ContextWrapper, one level deep;
        // deeper wrapping leaves activity null and skips hiding the keyboard.
        Activity activity = null;
        if (!(context instanceof Activity)) {
            if (context instanceof ContextWrapper) {
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }
        } else {
            activity = (Activity) context;
        }
        View target = null;
        if (activity != null) {
            Window window = activity.getWindow();
            if (window != null) {
                target = window.getDecorView();
            }
        }
        // The keyboard is hidden with the decor view's window token, so a soft keyboard open when
        // the sheet attaches is dismissed; a missing window or input service skips this.
        if (target != null) {
            Object inputManager = activity.getSystemService("input_method");

            InputMethodManager imm = null;
            if (inputManager instanceof InputMethodManager) {
                imm = (InputMethodManager) inputManager;
            }
            if (imm != null) {
                imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
            }
        }
    }

    @Override
    public final void onDestroy() {
        this.called = true;
        // Restores the mode saved in onViewCreated; if the view was never created or the window
        // was unavailable then, sMode is null and the window is left as is.
        Integer sMode = this.savedSoftInputMode;
        if (sMode != null) {
            int mode = sMode.intValue();
            Activity activity = getHostActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    window.setSoftInputMode(mode);
                }
            }
        }
    }

    @Override
    public final void onDetach() {
        WelritecComponent appComponent = getComponent();
        SoftInputHandlerHolder softInputHandler = null;
        if (appComponent != null) {
            softInputHandler = (SoftInputHandlerHolder) appComponent.handlerHolderProvider.get();
        }
        if (softInputHandler != null) {
            ChildFragmentManagerProvider provider = this.childManagerHandler;
            NullChecks.checkParameter(provider, "handler");
            AtomicReference atomicRef = softInputHandler.handlerRef;
            // Clear the handler only while it is still this fragment's
            while (!atomicRef.compareAndSet(provider, null)) {
                // A failed compareAndSet means another value was stored; the loop retries only if
                // the value changed back to provider before this read. For example, if fragment B
                // attached after A, A's detach finds B's provider and leaves it in place.
                if (atomicRef.get() != provider) {
                    break;
                }
            }
        }
        AlarmTracker logger = this.logger;
        if (logger != null) {
            com.bumptech.glide.e_2.z(logger, new SheetLifecycleFunction(this, 1));
        }
        this.called = true;
    }


    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        LayoutInflater layoutInflater2 = layoutInflater;

        WelritecComponent appComponent = getComponent();
        InflaterWrapper layoutInflaterFactory = null;
        if (appComponent != null) {
            layoutInflaterFactory = (InflaterWrapper) appComponent.inflaterWrapperProvider.get();
        }
        // Without a component or wrapper the inflater from super is returned unchanged, so views
        // still inflate, only without the wrapper.
        if (layoutInflaterFactory != null) {
            layoutInflater2 = layoutInflaterFactory.wrap(layoutInflater);
        }
        return layoutInflater2;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        NullChecks.checkParameter(view, "view");


        AlarmTracker logger = this.logger;
        if (logger != null) {
            com.bumptech.glide.e_2.z(logger, LogMessages.ON_VIEW_CREATED);
        }

        Activity activity = getHostActivity();
        Window window = null;
        if (activity != null) {
            window = activity.getWindow();
        }
        // The current mode is saved before the new one is applied so onDestroy can put it back;
        // each call overwrites the saved value with the window's mode at that moment.
        if (window != null) {
            this.savedSoftInputMode = Integer.valueOf(window.getAttributes().softInputMode);
            window.setSoftInputMode(32);
        }


        FrameLayout rootLayout = getBinding2().rootLayout;
        NullChecks.checkValue(rootLayout, "binding.rootLayout");


        WelritecComponent appComponent2 = getComponent();
        if (appComponent2 != null) {
            appComponent2.config.getClass();
        }

        // The status bar color comes from a color resource resolved against the window's own
        // context.
        Activity activity2 = getHostActivity();
        if (activity2 != null) {
            Window window2 = activity2.getWindow();
            if (window2 != null) {
                window2.addFlags(Integer.MIN_VALUE);
                Context context = window2.getContext();
                window2.setStatusBarColor(ColorResolver.getColor(context, 2131100583));
            }
        }

        WelritecComponent appComponent3 = getComponent();
        FeatureFlags flagBundle = null;
        if (appComponent3 != null) {
            flagBundle = appComponent3.config.featureFlags;
            com.bumptech.glide.e_2.o(flagBundle);
        }
        // use_sheet_handle is taken from the flag JSON when toJson returns one; if toJson returns
        // null but rawValue is non-null it counts as true, and with no flag bundle it stays false.
        // For example, JSON lacking the key gives false through optBoolean.
        boolean sheetHandle = false;
        if (flagBundle != null) {
            String tag = "use_sheet_handle";
            JSONObject flagsObj = flagBundle.toJson();
            if (flagsObj != null) {
                sheetHandle = flagsObj.optBoolean(tag);
            } else if (flagBundle.rawValue != null) {
                Boolean localBool = Boolean.TRUE;
                sheetHandle = localBool.equals(localBool);
            }
        }

        // The handle is visible when the flag is set and gone otherwise.
        getBinding2().sheetHandle.setVisibility(sheetHandle ? 0 : 8);

        View sheetView = getBinding2().sheetContainer;
        Integer resId = 2131166108;

        // Unlike the handle flag, these two read only the JSON and stay false when toJson returns
        // null.
        boolean shortExpandedSwipe = false;
        if (flagBundle != null) {
            String key_ = "short_expanded_swipe";
            JSONObject json_ = flagBundle.toJson();
            shortExpandedSwipe = false;
            if (json_ != null) {
                shortExpandedSwipe = json_.optBoolean(key_);
            }
        }

        boolean startExpanded = false;
        if (flagBundle != null) {
            String key_ = "start_expanded";
            JSONObject json_ = flagBundle.toJson();
            startExpanded = false;
            if (json_ != null) {
                startExpanded = json_.optBoolean(key_);
            }
        }

        this.bottomSheetController.setup(sheetView, resId, shortExpandedSwipe, startExpanded, sheetHandle);

        // The rounded outline is applied to the same container, and clipping makes its children
        // follow that shape.
        sheetView.setOutlineProvider(new RoundedOutlineProvider());
        sheetView.setClipToOutline(true);

        // The container's child-added callback is installed only when the handle is shown.
        if (sheetHandle) {
            FragmentContainer container = getBinding2().fragmentContainer;
            container.setOnChildAdded(new ChildAddedCallback(2, this));
        }

        // Routing runs only when no saved state bundle is passed, so a recreated view does not
        // start the flow again.
        if (bundle == null) {
            WelritecComponent appComponent5 = getComponent();
            if (appComponent5 != null) {
                PaylibRouter router = (PaylibRouter) appComponent5.routerProvider.get();
                if (router != null) {
                    com.bumptech.glide.e_2.j0(router.logger, LogMessages.ON_ROUTING);

                    // The session's launch type picks the first screen: invoice, product and
                    // subscription launches show LoadingFragment in this sheet's child registry, a
                    // payment-ways launch lets the router proceed, an unsupported launch shows an
                    // error, and any other type throws NoBranchMatchedException.
                    PaymentResultState type = router.session.state;
                    if ((type instanceof InvoiceLaunch ? true : type instanceof ProductLaunch) ? true : type instanceof SubscriptionLaunch) {
                        ChildFragmentManagerProvider provider = router.getManagerProvider();
                        // If the router has no provider, or the provider returns null because its
                        // fragment is not added, nothing is shown and no error is raised.
                        if (provider != null) {
                            FragmentRegistry fm = provider.getChildFragmentManager();
                            if (fm != null) {
                                // The loading screen replaces the container's current content,
                                // with an empty argument bundle and a custom animation.
                                Transaction transaction = new Transaction(fm);
                                transaction.setCustomAnimation(2130772014);
                                transaction.replace(LoadingFragment.class, Bundles.empty());
                                transaction.commit(true);
                            }
                        }
                    } else if (type instanceof PaymentWaysLaunch) {
                        router.proceed();
                    } else {
                        if (!(type instanceof UnsupportedLaunch)) {
                            throw new NoBranchMatchedException();
                        }
                        // Unsupported launches end in an error screen carrying a GENERIC action
                        // kind and the UNHANDLED_FORM_ERROR reason.
                        router.showError(new ErrorParams(null, new ErrorText(2131952164, null, null), new ErrorAction(9, ErrorKind.GENERIC), false, ErrorReason.UNHANDLED_FORM_ERROR, null, 41));
                    }
                }
            }
        }

        // Runs last, after the controller is set up, passing this fragment and the kind-2
        // lifecycle function, whose invoke acts on the controller's behavior or its hidden
        // callback.
        com.bumptech.glide.e_2.j(this, new SheetLifecycleFunction(this, 2));
    }

    public final PaylibNativeBinding getBinding2() {
        // The delegate and this property reference are fixed at construction and class load, so
        // every call reads through the same pair.
        PropertyHandle property = BINDING_PROPERTIES[0];
        return (PaylibNativeBinding) this.bindingDelegate.getValue(this, property);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        NullChecks.checkParameter(newConfig, "newConfig");
        this.called = true;

        // The fragment is detached and then attached again in its parent registry, each step in
        // its own transaction run through the manager before the next one is created.
        FragmentRegistry fm = getParentRegistry();

        // Detach and re-attach this fragment in the same container
        Transaction detachOp = new Transaction(fm);
        detachOp.detach(this);
        // The guard throws IllegalStateException if the transaction is already flagged for the
        // back stack; otherwise allowAddToBackStack is cleared before execution, and the attach
        // transaction repeats the same check.
        if (detachOp.addToBackStack) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        detachOp.allowAddToBackStack = false;
        detachOp.manager.execute(detachOp, false);

        Transaction addOp = new Transaction(fm);
        addOp.attach(this);
        if (addOp.addToBackStack) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }
        addOp.allowAddToBackStack = false;
        addOp.manager.execute(addOp, false);
    }

}
