/*
 * A Parcelable that pairs a target screen code with the ActionButtonStyle to show on an error. The
 * screen code is an int from 1 to 9, which toString and writeToParcel turn into a name, from
 * LOADING for 1 up to NONE for 9; the name, not the int, is what goes into the parcel.
 */
package app.router;

import app.parcel.ParcelableFactory;

import lang.Checks;

import ordinals.StringBuilderUtil;

import support.HashFunctions;

import android.os.Parcel;
import android.os.Parcelable;

import buttons.ActionButtonStyle;

public final class ErrorAction implements Parcelable {
    public static final Parcelable.Creator<ErrorAction> CREATOR = new ParcelableFactory(27);
    public final ActionButtonStyle actionButtonStyle;
    public final int nextScreen;

    public ErrorAction(int nextScreen, ActionButtonStyle actionButtonStyle) {
        HashFunctions.requireNonZero("nextScreen", nextScreen);
        Checks.checkParameterNotNull(actionButtonStyle, "actionButtonStyle");
        this.nextScreen = nextScreen;
        this.actionButtonStyle = actionButtonStyle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorAction)) {
            return false;
        }
        ErrorAction errorAction = (ErrorAction) obj;
        return this.nextScreen == errorAction.nextScreen && Checks.areEqual(this.actionButtonStyle, errorAction.actionButtonStyle);
    }

    @Override
    public int hashCode() {
        return this.actionButtonStyle.hashCode() + (StringBuilderUtil.toHash(this.nextScreen) * 31);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("ErrorAction(nextScreen=");
        int screen = this.nextScreen;
        // Codes outside 1 to 9 print as the text "null" rather than failing; for example,
        // nextScreen 4 shows as PAYMENT.
        sb.append(screen != 1 ? screen != 2 ? screen != 3 ? screen != 4 ? screen != 5 ? screen != 6 ? screen != 7 ? screen != 8 ? screen != 9 ? "null" : "NONE" : "DEEPLINK_RESULT" : "WEB" : "CARDS" : "BANKS" : "PAYMENT" : "MANUAL_UPDATE" : "INVOICE_DETAILS" : "LOADING");
        sb.append(", actionButtonStyle=");
        sb.append(this.actionButtonStyle);
        sb.append(')');
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Checks.checkParameterNotNull(parcel, "out");
        int screen = this.nextScreen;
        String str = screen != 1 ? screen != 2 ? screen != 3 ? screen != 4 ? screen != 5 ? screen != 6 ? screen != 7 ? screen != 8 ? screen != 9 ? null : "NONE" : "DEEPLINK_RESULT" : "WEB" : "CARDS" : "BANKS" : "PAYMENT" : "MANUAL_UPDATE" : "INVOICE_DETAILS" : "LOADING";
        // An unmapped code leaves str null and throws here, so only codes 1 to 9 can be written;
        // for example, 8 writes "DEEPLINK_RESULT".
        if (str == null) {
            throw new NullPointerException();
        }
        parcel.writeString(str);
        // The style follows the screen name, so a reader must take the string first and then the
        // parcelable.
        parcel.writeParcelable(this.actionButtonStyle, flags);
    }
}
