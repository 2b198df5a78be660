/*
 * Receives the camera device state from CameraManager.openCamera on the controller's background
 * handler. On open it stores the device, builds an offscreen SurfaceTexture target sized by
 * chooseOutputSize, creates a preview capture request aimed at it and asks for a capture session
 * handled by CaptureSessionCallback.
 */
package app.reminder;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

/**
 * Callback for Camera2FlashController.open(). The failure paths clear opened and notify lock, so
 * the waiting open() returns before its timeout.
 */
public final class CameraStateListener extends CameraDevice.StateCallback {

	public final Camera2FlashController controller;

	public CameraStateListener(Camera2FlashController controller) {
		this.controller = controller;
	}

	@Override
	public void onClosed(CameraDevice camera) {
	}

	@Override
	public void onDisconnected(CameraDevice camera) {
		FlashController.logDebug("onDisconnected()");
		// Closes the device that was handed in, whether or not the controller stored it.
		camera.close();
		synchronized (controller.lock) {
			controller.opened = false;
			controller.lock.notify();
		}
	}

	@Override
	public void onError(CameraDevice camera, int error) {
		FlashController.logDebug("onError() error=" + error);
		camera.close();
		synchronized (controller.lock) {
			controller.opened = false;
			controller.lock.notify();
		}
	}

	@Override
	public void onOpened(CameraDevice camera) {
		controller.cameraDevice = camera;

		try {
			// The texture is never drawn into; it only supplies the output Surface that a capture
			// request and session must target.
			SurfaceTexture texture = new SurfaceTexture(1);
			Size outputSize = Camera2FlashController.chooseOutputSize(controller, controller.cameraDevice.getId());
			texture.setDefaultBufferSize(outputSize.getWidth(), outputSize.getHeight());
			Surface surface = new Surface(texture);
			// This builder is the one turnOn() and turnOff() later change FLASH_MODE on and
			// resubmit.
			controller.captureRequestBuilder = camera.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			controller.captureRequestBuilder.addTarget(surface);
			List<Surface> outputs = new ArrayList<>();
			outputs.add(surface);
			camera.createCaptureSession(
			    outputs,
			    new CaptureSessionCallback(controller),
			    controller.backgroundHandler);
		}
		catch (Exception e) {
			// Any failure here, such as the IllegalStateException from chooseOutputSize, wakes
			// open() early; cameraDevice stays set, and open() closes it when it sees opened is
			// false.
			FlashController.logDebug("onOpened() ERROR=" + e.getMessage());
			synchronized (controller.lock) {
				controller.opened = false;
				controller.lock.notify();
			}
		}
	}
}
