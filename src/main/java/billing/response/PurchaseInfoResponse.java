/*
 * Holds the answer to a single-purchase lookup: a PaymentStatus, an integer code, two error texts,
 * an error list and the Purchase itself, as immutable public fields read through the
 * BillingResponse getters. equals and hashCode cover all six fields and toString prints them in
 * declaration order, so a new field has to be added to each of the three methods.
 */
package billing.response;

import purchase.Purchase;

import util.ValueUtils;

import java.util.ArrayList;

public final class PurchaseInfoResponse implements billing.BillingResponse {
   public final billing.PaymentStatus meta;
   public final int code;
   public final String errorMessage;
   public final String errorDescription;
   public final ArrayList errors;
   public final Purchase purchase;

   /**
    * Stores references as passed; purchase and errors may be null, as hashCode handles both.
    */
   public PurchaseInfoResponse(billing.PaymentStatus paymentStatus, int code, String errorMessage, String errorDescription, ArrayList errors, Purchase purchase) {
      this.meta = paymentStatus;
      this.code = code;
      this.errorMessage = errorMessage;
      this.errorDescription = errorDescription;
      this.errors = errors;
      this.purchase = purchase;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PurchaseInfoResponse)) {
         return false;
      } else {
         PurchaseInfoResponse response = (PurchaseInfoResponse)other;
         // meta must be non-null because its equals is called directly; the remaining fields are
         // compared through ValueUtils.areEqual.
         return this.meta.equals(response.meta)
            && this.code == response.code
            && ValueUtils.areEqual(this.errorMessage, response.errorMessage)
            && ValueUtils.areEqual(this.errorDescription, response.errorDescription)
            && ValueUtils.areEqual(this.errors, response.errors)
            && ValueUtils.areEqual(this.purchase, response.purchase);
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
      // Nulls are handled two ways here: a null message contributes 0 through hash, while a null
      // description is replaced by an empty string before hashing.
      int result = this.meta.id.hashCode();
      result = (result * 31 + this.code) * 31;
      String text = this.errorMessage;
      int purchaseHash = 0;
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

      // Merges message and description in one step: with result 0, message hash 2 and description
      // hash 3 this gives (0 + 2) * 31 + 3 = 65.
      result = (result + hash) * 31 + text.hashCode();
      ArrayList errorList = this.errors;
      int errorsHash;
      if (errorList == null) {
         errorsHash = 0;
      } else {
         errorsHash = errorList.hashCode();
      }

      // The trailing * 31 leaves room for the purchase hash, which is added unmultiplied on
      // return.
      hash = (result * 31 + errorsHash) * 31;
      Purchase purchaseValue = this.purchase;
      if (purchaseValue != null) {
         purchaseHash = purchaseValue.hashCode();
      }

      return hash + purchaseHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("PurchaseInfoResponse(meta=");
      builder.append(this.meta);
      builder.append(", code=");
      builder.append(this.code);
      builder.append(", errorMessage=");
      builder.append(this.errorMessage);
      builder.append(", errorDescription=");
      builder.append(this.errorDescription);
      builder.append(", errors=");
      builder.append(this.errors);
      builder.append(", purchase=");
      builder.append(this.purchase);
      builder.append(")");
      return builder.toString();
   }
}
