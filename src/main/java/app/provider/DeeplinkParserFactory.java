/*
 * Supplies deeplink objects on request: kind 0 builds a LifecycleCollector from the params
 * provider's DeeplinkData and a LoggerFactory, and any other kind builds a DeeplinkParser.
 */
package app.provider;

import dependencies.DependencyProvider;

import inject.InstanceProvider;

import logging.LoggerFactory;

public final class DeeplinkParserFactory implements InstanceProvider {
    public final int kind;
    public final FactoryProvider paramsProvider;
    public final DependencyProvider loggerProvider;

    public DeeplinkParserFactory(FactoryProvider paramsProvider, DependencyProvider loggerProvider, int kind) {
        this.kind = kind;
        this.paramsProvider = paramsProvider;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // The cast needs paramsProvider to be a kind 0 FactoryProvider, since only that
                // kind returns DeeplinkData; a provider of any other kind would fail here with
                // ClassCastException.
                return new LifecycleCollector((DeeplinkData) this.paramsProvider.get(), (LoggerFactory) this.loggerProvider.get());
            default:
                this.paramsProvider.get();
                LoggerFactory loggerFactory = (LoggerFactory) this.loggerProvider.get();
                DeeplinkParser parser = new DeeplinkParser();
                loggerFactory.getLogger("WelritecDeeplinkParserImpl");
                return parser;
        }
    }
}
