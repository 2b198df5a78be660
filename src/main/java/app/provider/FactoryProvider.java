/*
 * Creates one of two logger-backed objects on each get call, chosen by kind: 0 gives DeeplinkData,
 * and any other value gives PaymentMethodSelector.
 */
package app.provider;

import dependencies.DependencyProvider;

import inject.InstanceProvider;

import logging.LoggerFactory;

import paymentmethods.PaymentMethodSelector;

public final class FactoryProvider implements InstanceProvider {
    public final int kind;
    public final DependencyProvider loggerProvider;

    public FactoryProvider(DependencyProvider loggerProvider, int kind) {
        this.kind = kind;
        this.loggerProvider = loggerProvider;
    }

    @Override
    public final Object get() {
        // The LoggerFactory is resolved before the switch, so every kind pulls it from
        // loggerProvider.
        LoggerFactory loggerFactory = (LoggerFactory) this.loggerProvider.get();
        switch (this.kind) {
            case 0:
                return new DeeplinkData(loggerFactory);
            default:
                return new PaymentMethodSelector(loggerFactory);
        }
    }
}
