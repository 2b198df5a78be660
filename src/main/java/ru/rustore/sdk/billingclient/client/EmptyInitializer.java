package ru.rustore.sdk.billingclient.client;

import functions.NoArgFunction;

import runtime.BaseLambda;

public final class EmptyInitializer extends BaseLambda implements NoArgFunction {
    @Override
    public final Object invoke() {
        throw null;
    }

    protected EmptyInitializer() {
        super(0);
    }
}
