package app.reminder;

/**
 * A settings file that is readable but is no globals file of this app (wrong root element or a
 * newer file version).
 */
public final class AppException extends Exception {
	public AppException(String message) {
		super(message);
	}
}
