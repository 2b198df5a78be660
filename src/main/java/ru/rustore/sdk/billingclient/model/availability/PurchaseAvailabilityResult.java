/*
 * Describes whether purchases can be made, as one of two Parcelable results that can pass between
 * Android components. Available keeps an optional user id, and Unavailable keeps the Throwable
 * that caused the failure. Each subclass writes itself with writeToParcel and is rebuilt by its
 * nested Creator, so the two must write and read the same fields in the same order. Equality and
 * hash codes depend only on the stored field.
 */
package ru.rustore.sdk.billingclient.model.availability;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public abstract class PurchaseAvailabilityResult implements Parcelable {
    private PurchaseAvailabilityResult() {
    }

    /**
     * Subclasses pass 0 here; the value is not used.
     */
    public PurchaseAvailabilityResult(int ignored) {
        this();
    }

    public static final class Available extends PurchaseAvailabilityResult {
        public static final Creator CREATOR = new Creator();
        public final Long userId;

        public static final class Creator implements Parcelable.Creator<Available> {
            @Override
            public final Available createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // Reads the presence flag first, matching writeToParcel: 0 means no user id was
                // written, and any other value means a long follows.
                return new Available(parcel.readInt() == 0 ? null : Long.valueOf(parcel.readLong()));
            }

            @Override
            public final Available[] newArray(int size) {
                return new Available[size];
            }
        }

        public Available(Long userId) {
            super(0);
            this.userId = userId;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Available)) {
                return false;
            }
            Available available = (Available) obj;
            return Intrinsics.areEqual(this.userId, available.userId);
        }

        public final int hashCode() {
            Long userId = this.userId;
            // A null user id hashes to 0, so every Available(null) has the same hash.
            return userId == null ? 0 : userId.hashCode();
        }

        public final String toString() {
            return "Available(userId=" + this.userId + ")";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            Long userId = this.userId;
            // A leading int flags whether a value is present, so that null can round-trip: user id
            // 42 is written as 1 then 42, while null is written as a single 0.
            if (userId == null) {
                out.writeInt(0);
            } else {
                out.writeInt(1);
                out.writeLong(userId.longValue());
            }
        }
    }

    public static final class Unavailable extends PurchaseAvailabilityResult {
        public static final Creator CREATOR = new Creator();
        public final Throwable cause;

        public static final class Creator implements Parcelable.Creator<Unavailable> {
            @Override
            public final Unavailable createFromParcel(Parcel parcel) {
                Intrinsics.checkNotNullParameter(parcel, "parcel");
                // The serialized object is cast back to Throwable, so it must have been written by
                // the writeToParcel below.
                return new Unavailable((Throwable) parcel.readSerializable());
            }

            @Override
            public final Unavailable[] newArray(int size) {
                return new Unavailable[size];
            }
        }

        public Unavailable(Throwable cause) {
            super(0);
            // A null cause is rejected here, which lets hashCode and toString use the field
            // without a null check.
            Intrinsics.checkNotNullParameter(cause, "cause");
            this.cause = cause;
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Unavailable)) {
                return false;
            }
            Unavailable unavailable = (Unavailable) obj;
            // Equality is the cause's own equals, which for a plain Throwable is identity, so two
            // results then match only when they hold the same cause object.
            return Intrinsics.areEqual(this.cause, unavailable.cause);
        }

        public final int hashCode() {
            return this.cause.hashCode();
        }

        public final String toString() {
            return "Unavailable(cause=" + this.cause + ")";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            Intrinsics.checkNotNullParameter(out, "out");
            out.writeSerializable(this.cause);
        }
    }
}
