package ru.rustore.sdk.core.tasks;

/** Stand-in for the RuStore billing SDK (not served by any registry): receives the outcome of a Task. */
public interface OnCompleteListener<T>
{
    void onFailure(Throwable throwable);

    void onSuccess(T result);
}
