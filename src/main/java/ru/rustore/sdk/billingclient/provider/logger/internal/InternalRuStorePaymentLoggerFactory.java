/*
 * Wraps an external payment logger factory. The argument is checked before it is stored in a final
 * public field, and no other logic lives here.
 */
package ru.rustore.sdk.billingclient.provider.logger.internal;

import k8.Checks;

import ru.rustore.sdk.billingclient.provider.logger.ExternalPaymentLoggerFactory;

public final class InternalRuStorePaymentLoggerFactory {
   public final ExternalPaymentLoggerFactory externalPaymentLoggerFactory;

   public InternalRuStorePaymentLoggerFactory(ExternalPaymentLoggerFactory externalPaymentLoggerFactory) {
      Checks.checkParameterIsNotNull(externalPaymentLoggerFactory, "externalPaymentLoggerFactory");
      this.externalPaymentLoggerFactory = externalPaymentLoggerFactory;
   }
}
