/*
 * Models the outcome of a purchase-availability check as one of two Parcelable cases, so it can be
 * put into an Intent. Available carries an optional user id and Unavailable carries the failure
 * cause. Each case has a CREATOR that reads values back in exactly the order its writeToParcel
 * wrote them, so the pair must change together. Equality and hashing use the single payload field
 * of each case.
 */
package ru.rustore.sdk.billingclient.model;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class PurchaseAvailability implements Parcelable {

    public static final class Available extends PurchaseAvailability {
        public static final AvailableCreator CREATOR = new AvailableCreator();
        /**
         * May be null; the parcel records its presence with a marker byte.
         */
        public final Long userId;

        public Available(Long userId) {
            super();
            this.userId = userId;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Available)) {
                return false;
            } else {
                Available otherAvailable = (Available) other;
                if (!Intrinsics.areEqual(this.userId, otherAvailable.userId)) {
                    return false;
                }

            }

            return true;
        }

        public int hashCode() {
            Long id = this.userId;
            // A null id hashes to 0, which is consistent with equals treating two null ids as
            // equal.
            return id == null ? 0 : id.hashCode();
        }

        public final String toString() {
            return "Available(userId=" + this.userId + ')';
        }

        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Writes byte 0 for a null id, or byte 1 followed by the long; for id 42 the parcel
            // holds 1 and then 42.
            if (this.userId == null) {
                parcel.writeByte((byte) 0);
            } else {
                parcel.writeByte((byte) 1);
                parcel.writeLong(this.userId);
            }
        }

        public static final class AvailableCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the marker byte first, and any non-zero value means a long follows;
                // skipping the marker would misread every later field.
                return new Available(parcel.readByte() != 0 ? Long.valueOf(parcel.readLong()) : null);
            }

            /**
             * Returns a correctly typed array, as the Parcelable creator contract requires.
             */
            public Object[] newArray(int size) {
                return new Available[size];
            }
        }
    }

    public static final class Unavailable extends PurchaseAvailability {
        public static final UnavailableCreator CREATOR = new UnavailableCreator();
        public final Throwable cause;

        public Unavailable(Throwable cause) {
            super();
            this.cause = cause;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) {
                return true;
            } else if (!(other instanceof Unavailable)) {
                return false;
            } else {
                Unavailable otherUnavailable = (Unavailable) other;
                if (!Intrinsics.areEqual(this.cause, otherUnavailable.cause)) {
                    return false;
                }

            }

            return true;
        }

        public int hashCode() {
            return this.cause.hashCode();
        }

        public final String toString() {
            return "Unavailable(cause=" + this.cause + ')';
        }

        // Only the message of the cause is parcelled.
        public final void writeToParcel(Parcel parcel, int flags) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // A null message is written as a null string and comes back as a Throwable with a null
            // message.
            parcel.writeString(this.cause.getMessage());
        }

        public static final class UnavailableCreator implements Creator {
            public Object createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The rebuilt cause is always a plain Throwable, so its original exception type is
                // lost. After a round trip, type checks such as the mapping in StateObserver fall
                // through to the generic case. Because Throwable equality is identity, the copy
                // never equals the original.
                return new Unavailable(new Throwable(parcel.readString()));
            }

            public Object[] newArray(int size) {
                return new Unavailable[size];
            }
        }
    }
}
