/*
 * Holds a SoundPlayer for the lifetime of the ViewModel and stops its worker thread when the
 * ViewModel is cleared.
 */
package app.reminder;

public class LoaderViewModel extends androidx.lifecycle.ViewModel {
    public final SoundPlayer loader = new SoundPlayer();

    @Override
    public final void onCleared() {
        loader.running = false;
        // join blocks the clearing thread until the worker ends. If this thread is interrupted
        // while waiting, it stops waiting.
        loader.worker.interrupt();
        try {
            loader.worker.join();
        }
        catch (InterruptedException ignored) {}
    }
}
