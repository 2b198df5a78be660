/*
 * A class with only a private constructor, instantiated once by its own static initializer and
 * otherwise empty.
 */
package ru.rustore.sdk.activitylauncher;

public final class ActivityLauncherErrorCodes {

    static {
        new ActivityLauncherErrorCodes();
    }

    private ActivityLauncherErrorCodes() {
    }
}
