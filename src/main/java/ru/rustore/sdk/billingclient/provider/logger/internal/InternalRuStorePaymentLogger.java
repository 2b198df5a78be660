/*
 * Wraps an external payment logger. The argument is checked before it is kept in a final public
 * field, and the class adds no behaviour of its own.
 */
package ru.rustore.sdk.billingclient.provider.logger.internal;

import k8.Checks;

import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLogger;

public final class InternalRuStorePaymentLogger {
   public final ExternalPaymentLogger externalPaymentLogger;

   public InternalRuStorePaymentLogger(ExternalPaymentLogger externalPaymentLogger) {
      Checks.checkParameterIsNotNull(externalPaymentLogger, "externalPaymentLogger");
      this.externalPaymentLogger = externalPaymentLogger;
   }
}
