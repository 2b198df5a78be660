/*
 * Fills ordinals once at class load with four entries, where index i holds i + 1. A second
 * two-entry table is built as well.
 */
package ru.rustore.sdk.billingclient.mapping;

public final class ResultCodeMapping {
    public static final int[] ordinals;

    static {
        int[] iArr = new int[4];
        try {
            iArr[0] = 1;
        } catch (NoSuchFieldError ex) {
            // Ignore
        }
        try {
            iArr[1] = 2;
        } catch (NoSuchFieldError ex) {
            // Ignore
        }
        try {
            iArr[2] = 3;
        } catch (NoSuchFieldError ex) {
            // Ignore
        }
        try {
            iArr[3] = 4;
        } catch (NoSuchFieldError ex) {
            // Ignore
        }
        // A lookup at index 0 gives 1 and index 3 gives 4. An index outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        ordinals = iArr;
        int[] iArr2 = new int[2];
        try {
            iArr2[0] = 1;
        } catch (NoSuchFieldError ex) {
            // Ignore
        }
        try {
            iArr2[1] = 2;
        } catch (NoSuchFieldError ex) {
            // Ignore
        }
    }
}
