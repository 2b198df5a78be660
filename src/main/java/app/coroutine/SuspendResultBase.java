/*
 * Empty abstract base for classes that implement LifecycleCollector.
 */
package app.coroutine;

public abstract class SuspendResultBase implements LifecycleCollector {}
