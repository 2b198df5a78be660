/*
 * Factory that builds a new result fragment on each get call, choosing the class by index: 0 gives
 * DeeplinkResultFragment and any other value gives PaymentResultFragment. Both receive the same
 * three dependencies, read from the providers at call time.
 */
package payment.ui2;

import checker.PaymentStateMonitor;

import di.LoggerFactoryProvider;

import factory.Factory;

import logging.LoggerFactory;

import payment.ui3.PaymentResultFragment;

import provider.InstanceProvider;

import viewmodel.ViewModelFactory;

public final class DeeplinkResultProvider implements Factory {
    public final int index;
    public final InstanceProvider stateProvider;
    public final InstanceProvider checkerProvider;
    public final LoggerFactoryProvider loggerProvider;

    public DeeplinkResultProvider(InstanceProvider stateSource, InstanceProvider checkerSource, LoggerFactoryProvider loggerFactoryProvider, int i) {
        this.index = i;
        this.stateProvider = stateSource;
        this.checkerProvider = checkerSource;
        this.loggerProvider = loggerFactoryProvider;
    }

    @Override
    public final Object get() {
        Object obj;
        switch (this.index) {
            case 0:
                // The provider values are cast to ViewModelFactory, PaymentStateMonitor and
                // LoggerFactory; a provider returning another type fails here with
                // ClassCastException.
                obj = new DeeplinkResultFragment((ViewModelFactory) this.stateProvider.get(), (PaymentStateMonitor) this.checkerProvider.get(), (LoggerFactory) this.loggerProvider.get());
                break;
            default:
                obj = new PaymentResultFragment((ViewModelFactory) this.stateProvider.get(), (PaymentStateMonitor) this.checkerProvider.get(), (LoggerFactory) this.loggerProvider.get());
                break;
        }
        return obj;
    }
}
