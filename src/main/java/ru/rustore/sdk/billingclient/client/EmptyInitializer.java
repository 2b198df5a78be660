/*
 * A no-argument function whose invoke always throws: a "throw null" statement raises a
 * NullPointerException, so the function never returns a value.
 */
package ru.rustore.sdk.billingclient.client;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class EmptyInitializer extends Lambda implements kotlin.jvm.functions.Function0 {
    @Override
    public final Object invoke() {
        throw null;
    }

    protected EmptyInitializer() {
        super(0);
    }
}
