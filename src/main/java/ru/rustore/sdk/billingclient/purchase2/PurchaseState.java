/*
 * Models the purchase screen's state: Idle is a data-free value used before anything is known, and
 * PurchaseAvailability wraps a non-null AvailabilityResult. PurchaseViewModel starts its state
 * holder at Idle.
 */
package ru.rustore.sdk.billingclient.purchase2;

import kotlin.jvm.internal.Intrinsics;

import ru.rustore.sdk.billingclient.model.AvailabilityResult;

public abstract class PurchaseState {

    public static final class Idle extends PurchaseState {
        /**
         * This is the single shared instance, and since Idle carries no data, an identity check is
         * enough to recognise it.
         */
        public static final Idle INSTANCE = new Idle();
    }

    public static final class PurchaseAvailability extends PurchaseState {
        public final AvailabilityResult availability;

        public PurchaseAvailability(AvailabilityResult purchaseAvailability) {
            Intrinsics.checkNotNullParameter(purchaseAvailability, "availability");
            this.availability = purchaseAvailability;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PurchaseAvailability)) {
                return false;
            }
            PurchaseAvailability purchaseAvailability = (PurchaseAvailability) obj;
            // Equality and hashCode depend only on the wrapped result, so two states with equal
            // results compare equal. The field cannot be null, because the constructor rejects
            // null.
            if (!Intrinsics.areEqual((Object) this.availability, (Object) purchaseAvailability.availability)) {
                return false;
            }
            return true;
        }

        @Override
        public final int hashCode() {
            return this.availability.hashCode();
        }

        @Override
        public final String toString() {
            return "PurchaseAvailability(availability=" + this.availability + ')';
        }
    }
}
