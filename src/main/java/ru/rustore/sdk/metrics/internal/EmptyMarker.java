/*
 * Empty final class with no fields, methods or explicit constructor.
 */
package ru.rustore.sdk.metrics.internal;

public final class EmptyMarker {
}
