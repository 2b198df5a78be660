/*
 * Describes one bank offered for SBP payment. It holds a display title, an optional icon URL, the
 * app package name, a deeplink scheme and whether the package is known. The title, package name
 * and deeplink pass parameter checks, and equals compares all five fields.
 */
package payment;

import com.google.android.gms.internal.play_billing.D1_2;

import lang.Checks;

import ru.rustore.sdk.billingclient.hashing.c_2;

import util.HashFunctions;

public final class SbpBankInfo {
    public final String iconUrl;
    public final boolean isKnownPackage;
    public final String packageName;
    public final String schemaDeeplink;
    public final String title;

    public SbpBankInfo(String str, String str2, String str3, String str4, boolean z) {
        Checks.checkParameter(str, "title");
        Checks.checkParameter(str3, "packageName");
        Checks.checkParameter(str4, "schemaDeeplink");
        this.title = str;
        this.iconUrl = str2;
        this.packageName = str3;
        this.schemaDeeplink = str4;
        this.isKnownPackage = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SbpBankInfo)) {
            return false;
        }
        SbpBankInfo obj2 = (SbpBankInfo) obj;

        return Checks.areEqual(this.title, obj2.title) && Checks.areEqual(this.iconUrl, obj2.iconUrl) && Checks.areEqual(this.packageName, obj2.packageName) && Checks.areEqual(this.schemaDeeplink, obj2.schemaDeeplink) && this.isKnownPackage == obj2.isKnownPackage;
    }

    @Override
    public final int hashCode() {
        // Starts from title*31 combined with iconUrl, then passes packageName and then
        // schemaDeeplink through c_2.a in turn. isKnownPackage adds 1 or 0 at the end.
        int d = HashFunctions.combine(this.title.hashCode() * 31, 31, this.iconUrl);
        return c_2.a(this.schemaDeeplink, c_2.a(this.packageName, d)) + (this.isKnownPackage ? 1 : 0);
    }

    @Override
    public final String toString() {
        // The isKnownPackage flag and ')' are passed to D1_2.o together with the builder to finish
        // the text.
        return D1_2.o(new StringBuilder("SbpBankInfo(title=").append(this.title).append(", iconUrl=").append(this.iconUrl)
                .append(", packageName=").append(this.packageName).append(", schemaDeeplink=").append(this.schemaDeeplink)
                .append(", isKnownPackage="), this.isKnownPackage, ')');
    }
}
