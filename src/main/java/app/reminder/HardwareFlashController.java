/*
 * Toggles the flash through the hidden hardware service, reached by reflection:
 * bindHardwareService fetches the "hardware" binder from ServiceManager, wraps it with
 * IHardwareService.Stub.asInterface and looks up setFlashlightEnabled(boolean). open() binds once
 * and sets enabled; turnOn() and turnOff() invoke that method with true or false and return false
 * when not open or when the call throws. close() turns the flash off and drops the service, so the
 * next open() binds again.
 */
package app.reminder;

import android.os.IBinder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class HardwareFlashController extends FlashController {

	public Object hardwareService;
	public Method setFlashlightMethod;
	public boolean enabled;

	/*
	 * PUBLIC METHODS
	 */

	@Override
	public void close() {
		// Runs while hardwareService is still set; it returns false and does nothing if open()
		// never succeeded.
		turnOff();
		hardwareService = null;
		enabled = false;
	}

	@Override
	public boolean turnOff() {
		if (!enabled || hardwareService == null || setFlashlightMethod == null) {
			return false;
		}
		try {
			setFlashlightMethod.invoke(hardwareService, false);
		}
		catch (Exception e) {
			logDebug("Off() ERROR=" + e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	public boolean turnOn() {
		if (!enabled || hardwareService == null || setFlashlightMethod == null) {
			return false;
		}
		try {
			setFlashlightMethod.invoke(hardwareService, true);
		}
		catch (Exception e) {
			logDebug("On () ERROR=" + e.getMessage());
			return false;
		}
		return true;
	}

	@Override
	public boolean open() {
		if (enabled) {
			return true;
		}
		try {
			bindHardwareService();
		}
		catch (Exception e) {
			logDebug("Open() ERROR=" + e.getMessage());
			// Clears a binding that failed partway, such as a service found but no
			// setFlashlightEnabled method.
			if (hardwareService != null) {
				hardwareService = null;
			}
			return false;
		}
		enabled = true;
		return true;
	}

	public void bindHardwareService() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
		// IHardwareService is a hidden API, reached through reflection
		Class<?> hardwareServiceClass = Class.forName("android.os.ServiceManager");
		Method service = hardwareServiceClass.getMethod("getService", String.class);
		Object binder = service.invoke(null, "hardware");

		Class<?> hardwareServiceStubClass = Class.forName("android.os.IHardwareService$Stub");
		Method asInterface = hardwareServiceStubClass.getMethod("asInterface", IBinder.class);
		hardwareService = asInterface.invoke(null, binder);

		setFlashlightMethod = hardwareService.getClass().getMethod("setFlashlightEnabled", boolean.class);
	}
}
