package ru.rustore.sdk.core.tasks;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the RuStore billing SDK (not served by any registry): a request whose outcome (a result or
 * an error) is known when it is made. As with the store, each listener gets it later, on the main
 * thread.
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
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) listener.onFailure(error);
            else listener.onSuccess(result);
        });
        return this;
    }
}
