/*
 * A MetricsListener implementation that declares no members of its own.
 */
package ru.rustore.sdk.metrics.internal;

public final class NoOpListener implements MetricsListener {
}
