/*
 * Records the outcome of setting up a camera capture session on the given Camera2FlashController:
 * under the controller's lock it sets opened, storing the session only on success, then calls
 * notify on that lock.
 */
package app.reminder;

import android.hardware.camera2.CameraCaptureSession;

/** Session callback of Camera2FlashController.open(): either way it wakes the waiting open(). */
public final class CaptureSessionCallback extends CameraCaptureSession.StateCallback
{
    public final Camera2FlashController controller;

    public CaptureSessionCallback(Camera2FlashController controller)
    {
        this.controller = controller;
    }

    @Override
    public void onConfigured(CameraCaptureSession session)
    {
        synchronized (controller.lock) {
            controller.captureSession = session;
            controller.opened = true;
            controller.lock.notify();
        }
    }

    @Override
    public void onConfigureFailed(CameraCaptureSession session)
    {
        FlashController.logDebug("onConfigureFailed()");
        synchronized (controller.lock) {
            // On failure only opened is cleared, and captureSession keeps whatever value it had
            // before.
            controller.opened = false;
            controller.lock.notify();
        }
    }
}
