/*
 * Writes an int code and two booleans into a Parcel as a framed object: the code in field 2, flagA
 * in field 3 and flagB in field 4.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import parcelables.ParcelableBase;

import serialization.PaymentResultState;

public final class FlagsTriple extends ParcelableBase {
    public static final Parcelable.Creator<FlagsTriple> CREATOR = new CreatorFactory(28);
    public final int code;
    public final boolean flagA;
    public final boolean flagB;

    public FlagsTriple(int code, boolean flagA, boolean flagB) {
        this.code = code;
        this.flagA = flagA;
        this.flagB = flagB;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = PaymentResultState.beginObjectHeader(parcel, 20293);
        PaymentResultState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        // Each boolean needs its own 4-byte header before its int; for example, flagA true and
        // flagB false writes 1 under field 3 and 0 under field 4.
        PaymentResultState.writeHeader(parcel, 3, 4);
        parcel.writeInt(this.flagA ? 1 : 0);
        PaymentResultState.writeHeader(parcel, 4, 4);
        parcel.writeInt(this.flagB ? 1 : 0);
        PaymentResultState.finishObjectHeader(parcel, headerPosition);
    }
}
