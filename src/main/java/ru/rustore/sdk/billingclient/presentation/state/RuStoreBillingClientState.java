/*
 * Represents the screen state of the billing client view model as either a shared Loading marker
 * or a PurchaseAvailability that wraps a PurchaseAvailabilityResult. Loading has one instance and
 * no equals override, so identity decides its equality. PurchaseAvailability compares and hashes
 * through its wrapped result.
 */
package ru.rustore.sdk.billingclient.presentation.state;

import kotlin.jvm.internal.Intrinsics;

import ru.rustore.sdk.billingclient.model.availability.PurchaseAvailabilityResult;

public abstract class RuStoreBillingClientState {
    private RuStoreBillingClientState() {
    }

    public RuStoreBillingClientState(int ignored) {
        this();
    }

    public static final class Loading extends RuStoreBillingClientState {
        public static final Loading INSTANCE = new Loading();

        private Loading() {
            super(0);
        }
    }

    public static final class PurchaseAvailability extends RuStoreBillingClientState {
        public final PurchaseAvailabilityResult availability;

        public PurchaseAvailability(PurchaseAvailabilityResult availability) {
            super(0);
            // A null result is rejected, so hashCode and toString can use the field directly;
            // equal results, such as two Available with the same user id, make equal states.
            Intrinsics.checkNotNullParameter(availability, "availability");
            this.availability = availability;
        }

        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchaseAvailability)) {
                return false;
            }
            PurchaseAvailability purchaseAvailability = (PurchaseAvailability) obj;
            return Intrinsics.areEqual(this.availability, purchaseAvailability.availability);
        }

        public final int hashCode() {
            return this.availability.hashCode();
        }

        public final String toString() {
            return "PurchaseAvailability(availability=" + this.availability + ")";
        }
    }
}
