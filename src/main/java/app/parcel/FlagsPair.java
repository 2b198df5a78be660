/*
 * Writes an int code and one boolean into a Parcel as a framed object, with the code in field 2
 * and the flag in field 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;

import parcelables.ParcelableBase;

import serialization.PaymentResultState;

public final class FlagsPair extends ParcelableBase {
    public static final Parcelable.Creator<FlagsPair> CREATOR = new CreatorFactory(29);
    public final int code;
    public final boolean flag;

    public FlagsPair(int code, boolean flag) {
        this.code = code;
        this.flag = flag;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = PaymentResultState.beginObjectHeader(parcel, 20293);
        PaymentResultState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        PaymentResultState.writeHeader(parcel, 3, 4);
        // The boolean goes out as a full int, 1 for true and 0 for false, which is why its header,
        // like the code's, declares 4 bytes.
        parcel.writeInt(this.flag ? 1 : 0);
        PaymentResultState.finishObjectHeader(parcel, headerPosition);
    }
}
