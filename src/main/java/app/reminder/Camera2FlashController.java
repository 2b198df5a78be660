/*
 * Drives the flash through a Camera2 capture session. open() starts a background handler thread,
 * asks CameraManager to open the camera whose ID is the level index, then waits up to one second
 * on lock while CameraStateListener and the session callback it registers fill in cameraDevice,
 * captureSession and captureRequestBuilder. turnOn() and turnOff() set FLASH_MODE to TORCH or OFF
 * on that builder and resubmit it as the repeating request, tracking flashOn so a repeated call
 * changes nothing. close() releases the session, the device and the thread, and the on/off calls
 * only work after a successful open().
 */
package app.reminder;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;

public final class Camera2FlashController extends AbstractCameraController {

	public final Object lock = new Object();
	public final Context context;
	public boolean flashOn = false;
	public volatile boolean opened;
	public volatile CameraManager cameraManager;
	public volatile CameraDevice cameraDevice;
	public volatile CameraCaptureSession captureSession;
	public volatile CaptureRequest.Builder captureRequestBuilder;
	public Handler backgroundHandler;

	public Camera2FlashController(Context context) {
		this.context = context;
		backgroundHandler = null;
	}

	/**
	 * Static over the controller so the listener can call it with the device ID; it needs
	 * cameraManager already set by open(), and it throws IllegalStateException when the camera
	 * reports no SurfaceTexture sizes.
	 */
	public static Size chooseOutputSize(Camera2FlashController controller, String cameraId) throws CameraAccessException {
		CameraCharacteristics cc = controller.cameraManager.getCameraCharacteristics(cameraId);
		StreamConfigurationMap map = cc.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
		Size[] choices = map.getOutputSizes(SurfaceTexture.class);
		if (choices == null || choices.length == 0) {
			throw new IllegalStateException("Camera " + cameraId + "doesn't support any outputSize.");
		}

		// Pick the smallest size
		Size outputSize = choices[0];
		// A candidate replaces the pick only when it is no larger in both width and height: from
		// 1920x1080, 640x480, 800x400 the pick moves to 640x480 and stays there, since 800 exceeds
		// 640.
		for (Size s : choices) {
			if (outputSize.getWidth() >= s.getWidth() && outputSize.getHeight() >= s.getHeight()) {
				outputSize = s;
			}
		}
		return outputSize;
	}

	/*
	 * PUBLIC METHODS
	 */

	@Override
	public void close() {
		// The session is closed before the device that created it, and each field is nulled so a
		// later turnOn() or turnOff() finds nothing and returns false.
		if (captureSession != null) {
			captureSession.close();
			captureSession = null;
		}
		if (cameraDevice != null) {
			cameraDevice.close();
			cameraDevice = null;
		}
		opened = false;
		flashOn = false;
		if (backgroundHandler != null) {
			// quitSafely lets messages that are already due run before the looper stops.
			backgroundHandler.getLooper().quitSafely();
			backgroundHandler = null;
		}
	}

	@Override
	public boolean turnOff() {
		// Before a successful open() there is no builder or session to resubmit, so the call
		// fails.
		if (captureRequestBuilder == null || captureSession == null) {
			return false;
		}

		// Already off: success is reported without touching the camera.
		if (!flashOn) {
			return true;
		}

		captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_OFF);
		try {
			// The repeating request keeps the new flash mode in force; the null listener means no
			// per-capture callbacks are delivered.
			captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);
		}
		catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
			FlashController.logDebug("Off() ERROR=" + e.getMessage());
			return false;
		}
		// flashOn changes only after the request was accepted, so a failed call leaves the
		// recorded state as it was.
		flashOn = false;
		return true;
	}

	@Override
	public boolean turnOn() {
		if (captureRequestBuilder == null || captureSession == null) {
			return false;
		}

		if (flashOn) {
			return true;
		}

		captureRequestBuilder.set(CaptureRequest.FLASH_MODE, CameraMetadata.FLASH_MODE_TORCH);
		try {
			captureSession.setRepeatingRequest(captureRequestBuilder.build(), null, backgroundHandler);
		}
		catch (CameraAccessException | IllegalStateException | IllegalArgumentException e) {
			FlashController.logDebug("On () ERROR=" + e.getMessage());
			return false;
		}
		flashOn = true;
		return true;
	}

	@Override
	public boolean open() {
		// A second open() while the camera is open succeeds without reopening it.
		if (opened) {
			return true;
		}

		// Camera callbacks arrive on this dedicated thread, so open() can wait on lock without
		// blocking their delivery. close() quits it, and the next open() starts a new one.
		if (backgroundHandler == null) {
			HandlerThread backgroundThread = new HandlerThread("camera_background_thread");
			backgroundThread.start();
			backgroundHandler = new Handler(backgroundThread.getLooper());
		}

		if (cameraManager == null) {
			cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
		}
		if (cameraManager == null) {
			FlashController.logDebug("Open() ERROR=CameraManager is null");
			return false;
		}
		else {
			// The camera index (level) is used as the camera ID string, for example 0 becomes "0".
			String cameraId = Integer.toString(level);
			try {
				cameraManager.openCamera(
				    cameraId,
				    new CameraStateListener(this),
				    backgroundHandler);
			}
			catch (CameraAccessException | IllegalArgumentException | SecurityException e) {
				FlashController.logDebug("Open() ERROR=" + e.getMessage());
				return false;
			}

			// Wait for open request to be processed
			synchronized (lock) {
				try {
					// Returns on a notify from a listener callback or after 1000 ms; an interrupt
					// is swallowed and handled like the timeout, by the opened check below.
					lock.wait(1000);
				}
				catch (InterruptedException ignored) {
				}

			}

			// Timeout or failure: a partly built session or device is closed so the next open()
			// starts from nothing.
			if (!opened) {
				// Not opened in time -> release everything
				if (captureSession != null) {
					captureSession.close();
					captureSession = null;
				}
				if (cameraDevice != null) {
					cameraDevice.close();
					cameraDevice = null;
				}
				return false;
			}

			return true;
		}
	}
}
