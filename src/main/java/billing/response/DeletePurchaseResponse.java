/*
 * Holds the outcome of a purchase deletion: a PaymentStatus, an integer code, two error texts and
 * an error list, stored as immutable public fields and read through the BillingResponse getters.
 * equals, hashCode and toString are hand-written over those five fields in declaration order.
 */
package billing.response;

import util.ValueUtils;

import java.util.ArrayList;

public final class DeletePurchaseResponse implements billing.BillingResponse {
   public final billing.PaymentStatus meta;
   public final int code;
   public final String errorMessage;
   public final String errorDescription;
   public final ArrayList errors;

   /**
    * Arguments are kept by reference; the errors list is not copied, so later changes by the
    * caller alter equals and hashCode results.
    */
   public DeletePurchaseResponse(billing.PaymentStatus paymentStatus, int code, String errorMessage, String errorDescription, ArrayList errors) {
      this.meta = paymentStatus;
      this.code = code;
      this.errorMessage = errorMessage;
      this.errorDescription = errorDescription;
      this.errors = errors;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DeletePurchaseResponse)) {
         return false;
      } else {
         DeletePurchaseResponse response = (DeletePurchaseResponse)other;
         // meta is compared with a direct equals call and must be non-null; the texts and the list
         // use ValueUtils.areEqual.
         return this.meta.equals(response.meta)
            && this.code == response.code
            && ValueUtils.areEqual(this.errorMessage, response.errorMessage)
            && ValueUtils.areEqual(this.errorDescription, response.errorDescription)
            && ValueUtils.areEqual(this.errors, response.errors);
      }
   }

   @Override
   public int getCode() {
      return this.code;
   }

   @Override
   public String getErrorDescription() {
      return this.errorDescription;
   }

   @Override
   public String getErrorMessage() {
      return this.errorMessage;
   }

   @Override
   public billing.PaymentStatus getMeta() {
      return this.meta;
   }

   @Override
   public int hashCode() {
      // Folds fields as result * 31 + fieldHash starting from meta.id; a null message or
      // description is hashed as an empty string, and a null list adds 0.
      int result = this.meta.id.hashCode();
      result = (result * 31 + this.code) * 31;
      String text = this.errorMessage;
      int errorsHash = 0;
      if (text == null) {
         text = "";
      }

      result = (result + text.hashCode()) * 31;
      text = this.errorDescription;
      if (text == null) {
         text = "";
      }

      result = (result + text.hashCode()) * 31;
      ArrayList errorList = this.errors;
      if (errorList != null) {
         errorsHash = errorList.hashCode();
      }

      // errors is added last with no trailing multiply, so its hash changes the result by exactly
      // that amount.
      return result + errorsHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("DeletePurchaseResponse(meta=");
      builder.append(this.meta);
      builder.append(", code=");
      builder.append(this.code);
      builder.append(", errorMessage=");
      builder.append(this.errorMessage);
      builder.append(", errorDescription=");
      builder.append(this.errorDescription);
      builder.append(", errors=");
      builder.append(this.errors);
      builder.append(")");
      return builder.toString();
   }
}
