package ru.rustore.sdk.core.tasks;

/**
 * Stand-in for the RuStore SDK (not served by any registry): a request whose outcome (a result or
 * an error) is known when it is made; each listener gets it as soon as it is added.
 */
public final class Task<T>
{
    private final T result;
    private final Throwable error;

    public Task(T result, Throwable error)
    {
        this.result = result;
        this.error = error;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener)
    {
        if (error != null) listener.onFailure(error);
        else listener.onSuccess(result);
        return this;
    }
}
