/*
 * Switches the flash with CameraManager.setTorchMode, opening no camera device or session. open()
 * only records the camera ID from the level index and fails if the system returned no
 * CameraManager; turnOn() and turnOff() pass that ID and report false on camera access or
 * invalid-ID errors.
 */
package app.reminder;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;

public final class CameraTorchController extends AbstractCameraController {

	public final CameraManager cameraManager;
	public String cameraId;

	public CameraTorchController(Context context) {
		cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
	}

	/*
	 * PUBLIC METHODS
	 */

	@Override
	public boolean turnOff() {
		try {
			cameraManager.setTorchMode(cameraId, false);
		}
		catch (CameraAccessException | IllegalArgumentException e) {
			FlashController.logDebug("Off() ERROR=" + e);
			return false;
		}
		return true;
	}

	@Override
	public boolean turnOn() {
		try {
			cameraManager.setTorchMode(cameraId, true);
		}
		catch (CameraAccessException | IllegalArgumentException e) {
			FlashController.logDebug("On () ERROR=" + e);
			return false;
		}
		return true;
	}

	@Override
	public boolean open() {
		// Simply save the relevant camera ID to be reused for turn on/off
		boolean result;
		if (cameraManager == null) {
			FlashController.logDebug("Open() ERROR=CameraManager is null");
			result = false;
		}
		else {
			// Level 1 gives ID "1"; whether such a camera exists is only found out when
			// setTorchMode throws.
			cameraId = Integer.toString(level);
			result = true;
		}
		return result;
	}
}
