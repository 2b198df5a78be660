/*
 * Immutable value describing one app entry: its title, icon URL, package name, deeplink scheme, an
 * accessibility flag, and whether a divider follows it. equals compares all six fields, using
 * Intrinsics.areEqual for the strings. hashCode folds the same fields with factor 31, so entries
 * that are equal also hash equally. toString prints the fields in App(...) form.
 */
package payment.ui;

import hashing.HashFunctions;

import runtime.Intrinsics;

import com.google.android.gms.internal.play_billing.D1_2;

public final class AppInfo {

    public final String iconUrl;

    public final String packageName;

    public final String schemaDeeplink;

    public final boolean showDivider;

    public final String title;

    /**
     * BankItemBinder draws the entry's logo and title at full opacity when this is true and at
     * half opacity when it is false.
     */
    public final boolean isAccessible;

    public AppInfo(String title, String iconUrl, String packageName, boolean isAccessible, String schemaDeeplink, boolean showDivider) {

        this.title = title;
        this.iconUrl = iconUrl;
        this.packageName = packageName;
        this.isAccessible = isAccessible;
        this.schemaDeeplink = schemaDeeplink;
        this.showDivider = showDivider;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppInfo)) {
            return false;
        }
        AppInfo appInfo = (AppInfo) obj;
        return Intrinsics.areEqual(title, appInfo.title) && Intrinsics.areEqual(iconUrl, appInfo.iconUrl) && Intrinsics.areEqual(packageName, appInfo.packageName) && isAccessible == appInfo.isAccessible && Intrinsics.areEqual(schemaDeeplink, appInfo.schemaDeeplink) && showDivider == appInfo.showDivider;
    }

    @Override
    public int hashCode() {

        // title is dereferenced directly, so hashCode requires a non-null title even though equals
        // accepts a null one.
        int withIcon = HashFunctions.mixHash(title.hashCode() * 31, 31, iconUrl);
        int withPackage = ru.rustore.sdk.billingclient.a.c_2.a(packageName, withIcon);
        // A boolean adds 1 or 0 to the running value before it is multiplied by 31; for example, a
        // value of 100 becomes 3131 when isAccessible is true.
        int withAccessible = (withPackage + (isAccessible ? 1 : 0)) * 31;
        int withDeeplink = ru.rustore.sdk.billingclient.a.c_2.a(schemaDeeplink, withAccessible);
        // showDivider is added last, with no further multiplication.
        return withDeeplink + (showDivider ? 1 : 0);
    }

    @Override
    public String toString() {

        return D1_2.o(new StringBuilder("App(title=").append(title).append(", iconUrl=").append(iconUrl).append(", packageName=")
                .append(packageName).append(", isAccessible=").append(isAccessible).append(", schemaDeeplink=").append(schemaDeeplink)
                .append(", showDivider="), showDivider, ')');
    }
}
