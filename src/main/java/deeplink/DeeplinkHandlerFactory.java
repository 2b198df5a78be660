/*
 * Provider that builds a new object on each get() call, using the Context that the injected
 * ContextProvider returns at that moment. Variant 0 yields a DeeplinkHandler and any other variant
 * yields an AppContextHolder.
 */
package deeplink;

import app.context.AppContextHolder;

import di.ContextProvider;

import inject.Provider;

import android.content.Context;

public final class DeeplinkHandlerFactory implements Provider {
    // selects which context-backed object get() builds
    public final int variant;
    public final ContextProvider contextProvider;

    public DeeplinkHandlerFactory(ContextProvider contextProvider, int variant) {
        this.variant = variant;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Any variant other than 0, including a negative one, takes the default branch.
        switch (variant) {
            case 0: {
                Context context = (Context) contextProvider.get();
                return new DeeplinkHandler(context);
            }
            default: {
                Context context = (Context) contextProvider.get();
                return new AppContextHolder(context);
            }
        }
    }
}
