/*
 * Holds the outcome of a purchase confirmation as immutable public fields (a PaymentStatus, an
 * integer code, two error texts and an error collection) and exposes them through the
 * BillingResponse getters. equals, hashCode and toString each cover the same five fields by hand,
 * so a new field must be added to all three to keep equal objects hashing alike.
 */
package billing.response;

import util.ValueUtils;

import java.util.List;

public final class ConfirmPurchaseResponse implements billing.BillingResponse {
   public final billing.PaymentStatus meta;
   public final int code;
   public final String errorMessage;
   public final String errorDescription;
   public final Object errors;

   /**
    * Arguments are stored as passed, with no copy or null check, and errors is kept only as an
    * Object.
    */
   public ConfirmPurchaseResponse(billing.PaymentStatus paymentStatus, int code, String errorMessage, String errorDescription, List errors) {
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
      } else if (!(other instanceof ConfirmPurchaseResponse)) {
         return false;
      } else {
         ConfirmPurchaseResponse response = (ConfirmPurchaseResponse)other;
         // meta and errors have their own methods called directly, so both must be non-null on
         // this object.
         return this.meta.equals(response.meta)
            && this.code == response.code
            && ValueUtils.areEqual(this.errorMessage, response.errorMessage)
            && ValueUtils.areEqual(this.errorDescription, response.errorDescription)
            && this.errors.equals(response.errors);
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
      // Fields are folded as result * 31 + fieldHash: an id hashing to 1 with code 2 gives (1 * 31
      // + 2) * 31 = 1023 before the message is added.
      int result = this.meta.id.hashCode();
      result = (result * 31 + this.code) * 31;
      String text = this.errorMessage;
      int descriptionHash = 0;
      // A null message is hashed as an empty string instead of being dereferenced.
      if (text == null) {
         text = "";
      }

      result = (result + text.hashCode()) * 31;
      text = this.errorDescription;
      if (text != null) {
         descriptionHash = text.hashCode();
      }

      return (result + descriptionHash) * 31 + this.errors.hashCode();
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("ConfirmPurchaseResponse(meta=");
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
