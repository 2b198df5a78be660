/*
 * Holds the answer to a purchase-list query: a PaymentStatus, an integer code, two error texts, an
 * error list and a list of purchases, as immutable public fields read through the BillingResponse
 * getters. equals, hashCode and toString each walk the six fields in declaration order.
 */
package billing.response;

import util.ValueUtils;

import java.util.ArrayList;

public final class PurchasesResponse implements billing.BillingResponse {
   public final billing.PaymentStatus meta;
   public final int code;
   public final String errorMessage;
   public final String errorDescription;
   public final ArrayList errors;
   public final ArrayList purchases;

   /**
    * Both lists are stored by reference, not copied, so changing them afterwards changes this
    * response's equals and hashCode results.
    */
   public PurchasesResponse(billing.PaymentStatus paymentStatus, int code, String errorMessage, String errorDescription, ArrayList errors, ArrayList purchases) {
      this.meta = paymentStatus;
      this.code = code;
      this.errorMessage = errorMessage;
      this.errorDescription = errorDescription;
      this.errors = errors;
      this.purchases = purchases;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PurchasesResponse)) {
         return false;
      } else {
         PurchasesResponse response = (PurchasesResponse)other;
         // Only meta is dereferenced directly, so it must be non-null; both lists and both texts
         // go through ValueUtils.areEqual.
         return this.meta.equals(response.meta)
            && this.code == response.code
            && ValueUtils.areEqual(this.errorMessage, response.errorMessage)
            && ValueUtils.areEqual(this.errorDescription, response.errorDescription)
            && ValueUtils.areEqual(this.errors, response.errors)
            && ValueUtils.areEqual(this.purchases, response.purchases);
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
      // Follows result * 31 + fieldHash from meta.id onward; a null message, errors or purchases
      // list adds 0, and a null description is hashed as an empty string.
      int result = this.meta.id.hashCode();
      result = (result * 31 + this.code) * 31;
      String text = this.errorMessage;
      int purchasesHash = 0;
      int hash;
      if (text == null) {
         hash = 0;
      } else {
         hash = text.hashCode();
      }

      text = this.errorDescription;
      if (text == null) {
         text = "";
      }

      result = (result + hash) * 31 + text.hashCode();
      ArrayList list = this.errors;
      int errorsHash;
      if (list == null) {
         errorsHash = 0;
      } else {
         errorsHash = list.hashCode();
      }

      hash = result * 31 + errorsHash;
      // The local list variable is reused for purchases once errorsHash has been taken.
      list = this.purchases;
      if (list != null) {
         purchasesHash = list.hashCode();
      }

      // purchases is folded in with one more multiply: hash 10 and purchasesHash 4 give 10 * 31 +
      // 4 = 314.
      return hash * 31 + purchasesHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("PurchasesResponse(meta=");
      builder.append(this.meta);
      builder.append(", code=");
      builder.append(this.code);
      builder.append(", errorMessage=");
      builder.append(this.errorMessage);
      builder.append(", errorDescription=");
      builder.append(this.errorDescription);
      builder.append(", errors=");
      builder.append(this.errors);
      builder.append(", purchases=");
      builder.append(this.purchases);
      builder.append(")");
      return builder.toString();
   }
}
