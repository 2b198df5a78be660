/*
 * Provider that builds one of six objects on each get call, choosing by the switch id given at
 * construction. It casts the shared container to the provider type that the chosen object needs.
 */
package welritec.flow;

import adapters.RouterAdapter;
import analytics.AnalyticsTracker;
import api.PaylibApi;
import config.ConfigSource;
import deeplink.DeepLinkHandler;
import deeplink.DeepLinkSource;
import deps.DependencyProvider;
import di.LoggerFactoryProvider;
import impl.PaylibApiImpl;
import inject.InstanceProvider;
import inject.LazyProvider;
import logging.LoggerFactory;
import repository.ConfigRepository;
import app.router.InternalWelritecRouter;
import source.ProviderSource;

public final class WelritecFactory implements InstanceProvider {
    public final int switchId;
    public final ProviderSource container;

    /**
     * The container must implement the interface cast for the id: LoggerFactoryProvider for 0 and
     * 2, DependencyProvider for 1 and 3, and LazyProvider for every other id, or get throws
     * ClassCastException.
     */
    public WelritecFactory(ProviderSource container, int i) {
        this.switchId = i;
        this.container = container;
    }

    @Override
    public final Object get() {
        switch (switchId) {
            case 0:
                return new WelritecStateManagerImpl((LoggerFactory) ((LoggerFactoryProvider) container).get());
            case 1:
                return new PaylibApiImpl((PaylibApi) ((DependencyProvider) container).get());
            case 2:
                return new AnalyticsTracker((LoggerFactory) ((LoggerFactoryProvider) container).get());
            case 3:
                return new ConfigRepository((ConfigSource) ((DependencyProvider) container).get());
            case 4:
                return new RouterAdapter((InternalWelritecRouter) ((LazyProvider) container).get());
            // Any id other than 0 to 4, including negative ones, builds a DeepLinkHandler.
            default:
                return new DeepLinkHandler((DeepLinkSource) ((LazyProvider) container).get());
        }
    }

}
