package app.reminder;

public class LoaderViewModel extends androidx.lifecycle.b0_2 {
    public final SoundPlayer loader = new SoundPlayer();

    @Override
    public final void d() {
        loader.running = false;
        loader.worker.interrupt();
        try {
            loader.worker.join();
        }
        catch (InterruptedException ignored) {}
    }
}
