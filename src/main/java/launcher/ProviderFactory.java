/*
 * Acts as one InstanceFactory that can build any of several objects, chosen by caseIndex, which is
 * fixed at construction. Each constructor stores up to three upstream sources together with a case
 * number. get() casts those sources to the concrete types its case needs, pulls their values and
 * builds a new object on every call. The slot each source lands in depends on which constructor
 * was used, so firstProvider, secondProvider and thirdProvider do not follow argument order. Case
 * 5 expects its second source to be another ProviderFactory.
 */
package launcher;

import android.content.Context;

import calls.CallFactory;

import client.RequestClient;

import config.ClientConfig;
import config.IntSetting;

import inject.CachedSource;
import inject.InstanceFactory;

import logging.LoggerFactory;

import modules.ClientSource;
import modules.ContextSource;
import modules.LauncherModule;
import modules.ModuleSource;
import modules.StateSource;
import modules.ViewModel;

import welritec.flow.FinishCodeReceiverImpl;
import welritec.flow.FlowCoordinator;
import welritec.flow.WelritecStateManagerImpl;
import welritec.flow.ResultResolver;

import platform.PlatformContext;
import platform.PlatformEnvironment;
import platform.PlatformServices;
import platform.PlatformSettings;

import provide.InstanceSource;

import purchase.PurchaseHandler;

import purchasing.PurchasingViewModel;

import remote.RemoteClient;
import remote.RemoteConfig;

import app.router.InternalWelritecRouter;

import routing.Navigator;

import screens.ScopedSource;

import sources.EnvironmentSource;

import storage.StorageAccess;

public final class ProviderFactory implements InstanceFactory {
    public final int caseIndex;
    public final InstanceSource firstProvider;
    public final InstanceSource secondProvider;
    public final InstanceSource thirdProvider;

    public ProviderFactory(ModuleSource moduleSource, ProviderFactory providerFactory, InstanceSource stateManagerSource) {
        // Fixes the case to 5, the PurchaseHandler branch. The ProviderFactory argument must yield
        // a RemoteClient, because get() casts its result to that type.
        this.caseIndex = 5;
        this.firstProvider = moduleSource;
        this.secondProvider = providerFactory;
        this.thirdProvider = stateManagerSource;
    }

    @Override
    public final Object get() {
        // Every branch calls its sources' get() again, so nothing built here is cached. A source
        // of the wrong type stored for the chosen case makes its cast throw ClassCastException.
        switch (this.caseIndex) {
            case 0:
                Context context = (Context) ((ContextSource) this.firstProvider).get();
                FinishCodeReceiverImpl finishCodeReceiverImpl = (FinishCodeReceiverImpl) this.thirdProvider.get();
                return new InternalLauncher(context, finishCodeReceiverImpl, ClientConfig.DEFAULT, (LoggerFactory) ((ViewModel) this.secondProvider).get());
            case 1:
                WelritecStateManagerImpl welritecStateManagerImpl = (WelritecStateManagerImpl) this.thirdProvider.get();
                ResultResolver resultResolver = (ResultResolver) ((CachedSource) this.firstProvider).get();
                return new FinishCodeReceiverImpl(welritecStateManagerImpl, resultResolver, (LoggerFactory) ((ViewModel) this.secondProvider).get());
            case 2:
                Navigator navigator = (Navigator) ((StateSource) this.firstProvider).get();
                return new FlowCoordinator(navigator, (WelritecStateManagerImpl) ((ScopedSource) this.thirdProvider).get(), (LoggerFactory) ((ViewModel) this.secondProvider).get());
            case 3:
                InternalWelritecRouter internalWelritecRouter = (InternalWelritecRouter) ((CachedSource) this.firstProvider).get();
                PurchaseHandler purchaseHandler = (PurchaseHandler) ((ScopedSource) this.thirdProvider).get();
                return new PurchasingViewModel(internalWelritecRouter, purchaseHandler, (RemoteClient) ((ScopedSource) this.secondProvider).get());
            case 4:
                PlatformEnvironment environment = (PlatformEnvironment) ((EnvironmentSource) this.firstProvider).get();
                StorageAccess storageAccess = (StorageAccess) this.thirdProvider.get();
                RequestClient requestClient = (RequestClient) ((ClientSource) this.secondProvider).get();
                // A new IntSetting holding 4 is created for every CallFactory.
                IntSetting setting = new IntSetting(4);
                return new CallFactory(environment, storageAccess, requestClient, setting);
            case 5:
                // Case 5 reads the remoteConfig field directly and does not call get() on the
                // module source.
                RemoteConfig remoteConfig = ((ModuleSource) this.firstProvider).remoteConfig;
                return new PurchaseHandler(remoteConfig.settings, (RemoteClient) ((ProviderFactory) this.secondProvider).get(), (WelritecStateManagerImpl) this.thirdProvider.get());
            // Any caseIndex outside 0 to 5 builds a RemoteClient. For example, the four-argument
            // constructor given 6 lands here, with all three sources cast to ModuleSource.
            default:
                PlatformSettings platformSettings = (PlatformSettings) ((ModuleSource) this.firstProvider).get();
                PlatformServices platformServices = (PlatformServices) ((ModuleSource) this.thirdProvider).get();
                PlatformContext platformContext = (PlatformContext) ((ModuleSource) this.secondProvider).get();
                return new RemoteClient(platformSettings, platformServices, platformContext);
        }
    }

    public ProviderFactory(ContextSource contextSource, InstanceSource input, LauncherModule launcherModule, ViewModel viewModel) {
        // Case 0 (InternalLauncher): the second argument goes to thirdProvider and the ViewModel
        // goes to secondProvider, which is where get() reads them.
        this.caseIndex = 0;
        this.firstProvider = contextSource;
        this.thirdProvider = input;
        this.secondProvider = viewModel;
    }

    public ProviderFactory(InstanceSource stateManagerSource, CachedSource resolverSource, ViewModel viewModel) {
        // Case 1 (FinishCodeReceiverImpl): the resolver source becomes firstProvider and the
        // state-manager source becomes thirdProvider.
        this.caseIndex = 1;
        this.thirdProvider = stateManagerSource;
        this.firstProvider = resolverSource;
        this.secondProvider = viewModel;
    }

    public ProviderFactory(InstanceSource input, InstanceSource input2, InstanceSource input3, int i) {
        // Lets the caller pick any case. The second argument is stored as thirdProvider and the
        // third as secondProvider, so callers must order sources to match the casts in get().
        this.caseIndex = i;
        this.firstProvider = input;
        this.thirdProvider = input2;
        this.secondProvider = input3;
    }
}
