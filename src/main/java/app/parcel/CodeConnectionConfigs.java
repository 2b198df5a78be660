/*
 * Uses the same framed layout as CodeConnectionConfig, but field 3 carries a whole array of
 * ConnectionConfiguration written through writeTypedArray, so several configurations travel with
 * one result code.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import parcelables.ParcelableBase;

import serialization.PaymentResultState;

public final class CodeConnectionConfigs extends ParcelableBase {
    public static final Parcelable.Creator<CodeConnectionConfigs> CREATOR = new ParcelableFactory(2);
    public final int code;
    public final ConnectionConfiguration[] connectionConfigs;

    public CodeConnectionConfigs(int code, ConnectionConfiguration[] connectionConfigs) {
        this.code = code;
        this.connectionConfigs = connectionConfigs;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = PaymentResultState.beginObjectHeader(parcel, 20293);
        // The header for field 2 declares a length of 4, which matches the four bytes writeInt
        // adds on the next line, so the two calls must stay together and in this order.
        PaymentResultState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        PaymentResultState.writeTypedArray(parcel, 3, this.connectionConfigs, flags);
        PaymentResultState.finishObjectHeader(parcel, headerPosition);
    }
}
