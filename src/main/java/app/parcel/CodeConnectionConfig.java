/*
 * Writes a result code and one ConnectionConfiguration into a Parcel as a header-framed object,
 * with the code as field 2 and the configuration as field 3; reading back goes through CREATOR.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.wearable.ConnectionConfiguration;

import parcelables.ParcelableBase;

import serialization.PaymentResultState;

public final class CodeConnectionConfig extends ParcelableBase {
    public static final Parcelable.Creator<CodeConnectionConfig> CREATOR = new ParcelableFactory(1);
    public final int code;
    public final ConnectionConfiguration connectionConfig;

    public CodeConnectionConfig(int code, ConnectionConfiguration connectionConfig) {
        this.code = code;
        this.connectionConfig = connectionConfig;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The returned position must be handed to finishObjectHeader after the last field, which
        // closes the object begun here.
        int headerPosition = PaymentResultState.beginObjectHeader(parcel, 20293);
        PaymentResultState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        PaymentResultState.writeParcelable(parcel, 3, this.connectionConfig, flags);
        PaymentResultState.finishObjectHeader(parcel, headerPosition);
    }
}
