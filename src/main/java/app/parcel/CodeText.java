/*
 * Packs an int code and a String into a Parcel as a framed object, with the code in field 2 and
 * the text in field 3.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelables.ParcelableBase;

import serialization.PaymentResultState;

public final class CodeText extends ParcelableBase {
    public static final Parcelable.Creator<CodeText> CREATOR = new ParcelableFactory(0);
    public final int code;
    public final String text;

    /**
     * The constructor takes text before code, the reverse of the order in which they are written.
     */
    public CodeText(String text, int code) {
        this.code = code;
        this.text = text;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = PaymentResultState.beginObjectHeader(parcel, 20293);
        PaymentResultState.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.code);
        PaymentResultState.writeString(parcel, 3, this.text);
        PaymentResultState.finishObjectHeader(parcel, headerPosition);
    }
}
