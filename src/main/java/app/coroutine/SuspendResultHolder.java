/*
 * Empty abstract base for classes that implement LifecycleCollector.
 */
package app.coroutine;

public abstract class SuspendResultHolder implements LifecycleCollector {}
