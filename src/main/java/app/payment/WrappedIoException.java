/*
 * Carries an IOException through paths that allow only unchecked exceptions; reportedException
 * starts equal to it but can be reassigned.
 */
package app.payment;

import java.io.IOException;

public final class WrappedIoException extends RuntimeException {
   public final IOException ioException;

   public IOException reportedException;

   public WrappedIoException(IOException ioException) {
      super(ioException);
      this.ioException = ioException;
      this.reportedException = ioException;
   }
}
