package app.reminder;

/**
 * A settings file that could not be read or parsed; the message is the parser's or stream's.
 */
public final class MessageException extends Exception {
	public MessageException(Throwable cause) {
		super(cause.getMessage(), cause);
	}
}
