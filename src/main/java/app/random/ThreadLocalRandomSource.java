/*
 * Provides a RandomSource backed by ThreadLocalRandom.
 */
package app.random;

import app.runtime.Intrinsics;

import app.rng.RandomSource;

import j$.util.concurrent.ThreadLocalRandom;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {
    @Override // app.rng.RandomSource
    public final Random random() {
        // Looks up the calling thread's generator on every call. The returned instance belongs to
        // that thread and should not be passed to others.
        ThreadLocalRandom current = ThreadLocalRandom.current();
        Intrinsics.checkNotNullExpressionValue(current, "current(...)");
        return current;
    }
}
