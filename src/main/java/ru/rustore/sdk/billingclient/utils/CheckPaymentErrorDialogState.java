/*
 * Adapts a payment-check error into a dialog state. At construction the error's title, message,
 * icon and button resource ids are copied into final fields, and the source error is kept
 * alongside them.
 */
package ru.rustore.sdk.billingclient.utils;

import k8.Checks;

import ru.rustore.sdk.billingclient.presentation.state.CheckPaymentError;
import ru.rustore.sdk.core.dialog.DialogState;

public final class CheckPaymentErrorDialogState implements DialogState {
   /**
    * Boxed, unlike the icon and button ids, so these two fields can hold null.
    */
   public final Integer titleResId;
   public final Integer messageResId;
   public final int iconResId;
   public final int buttonResId;
   public final CheckPaymentError error;

   public CheckPaymentErrorDialogState(CheckPaymentError error) {
      Checks.checkParameterIsNotNull(error, "error");
      this.error = error;
      this.titleResId = error.titleResId;
      this.messageResId = error.messageResId;
      this.iconResId = error.iconResId;
      this.buttonResId = error.buttonResId;
   }
}
