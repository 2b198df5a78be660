/*
 * Holds the outcome of a purchase creation: a PaymentStatus, an integer code, two error texts, an
 * error list and the created PurchaseInfo, all immutable public fields read through the
 * BillingResponse getters. It also acts as a PermissionProvider but supplies no checker. equals
 * and hashCode agree on the six stored fields, and toString additionally prints a purchasePayload
 * entry that no field backs.
 */
package billing.response;

import permission.PermissionProvider;

import checker.PermissionChecker;

import purchase.PurchaseInfo;

import util.ValueUtils;

import java.util.ArrayList;

public final class CreatePurchaseResponse implements billing.BillingResponse, PermissionProvider {
   public final billing.PaymentStatus meta;
   public final int code;
   public final String errorMessage;
   public final String errorDescription;
   public final ArrayList errors;
   public final PurchaseInfo purchaseInfo;

   /**
    * Stores each argument by reference, without copying the errors list or checking anything for
    * null.
    */
   public CreatePurchaseResponse(billing.PaymentStatus paymentStatus, int code, String errorMessage, String errorDescription, ArrayList errors, PurchaseInfo purchaseInfo) {
      this.meta = paymentStatus;
      this.code = code;
      this.errorMessage = errorMessage;
      this.errorDescription = errorDescription;
      this.errors = errors;
      this.purchaseInfo = purchaseInfo;
   }

   @Override
   public PermissionChecker getPermissionChecker() {
      // Returns null for every response, so callers going through PermissionProvider get no
      // checker from this type.
      return null;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CreatePurchaseResponse)) {
         return false;
      } else {
         CreatePurchaseResponse response = (CreatePurchaseResponse)other;
         // Only meta is compared with a direct equals call, so it must be non-null; the other
         // reference fields go through ValueUtils.areEqual.
         return this.meta.equals(response.meta)
            && this.code == response.code
            && ValueUtils.areEqual(this.errorMessage, response.errorMessage)
            && ValueUtils.areEqual(this.errorDescription, response.errorDescription)
            && ValueUtils.areEqual(this.errors, response.errors)
            && ValueUtils.areEqual(this.purchaseInfo, response.purchaseInfo);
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
      // Each null text, list or purchaseInfo contributes 0 in its position, while meta.id is read
      // with no null check.
      int result = this.meta.id.hashCode();
      result = (result * 31 + this.code) * 31;
      String text = this.errorMessage;
      int purchaseInfoHash = 0;
      int hash;
      if (text == null) {
         hash = 0;
      } else {
         hash = text.hashCode();
      }

      text = this.errorDescription;
      int descriptionHash;
      if (text == null) {
         descriptionHash = 0;
      } else {
         descriptionHash = text.hashCode();
      }

      // With all earlier terms 0 and descriptionHash 1, the combined value before purchaseInfo
      // becomes (961 + errorsHash) * 31, since 961 is 31 * 31.
      ArrayList errorList = this.errors;
      int errorsHash;
      if (errorList == null) {
         errorsHash = 0;
      } else {
         errorsHash = errorList.hashCode();
      }

      // the always-null purchasePayload only contributes an extra factor of 31
      hash = (((result + hash) * 31 + descriptionHash) * 961 + errorsHash) * 31;
      PurchaseInfo info = this.purchaseInfo;
      if (info != null) {
         purchaseInfoHash = info.hashCode();
      }

      // purchaseInfo is added with no further multiply, so its hash shifts the result by exactly
      // that amount.
      return hash + purchaseInfoHash;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("CreatePurchaseResponse(meta=");
      builder.append(this.meta);
      builder.append(", code=");
      builder.append(this.code);
      builder.append(", errorMessage=");
      builder.append(this.errorMessage);
      builder.append(", errorDescription=");
      builder.append(this.errorDescription);
      builder.append(", purchasePayload=");
      // StringBuilder.append writes the text null for a null String, so this entry always reads
      // purchasePayload=null.
      builder.append((String) null);
      builder.append(", errors=");
      builder.append(this.errors);
      builder.append(", purchaseInfo=");
      builder.append(this.purchaseInfo);
      builder.append(")");
      return builder.toString();
   }
}
