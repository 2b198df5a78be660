/*
 * Nests StatusCodeMapping, whose ordinals table is filled once at class load and maps eight
 * indexes, 0 through 7, to codes 1 through 8.
 */
package ru.rustore.sdk.billingclient.mapping;

public final class SmartPayMapping {

    public static final class StatusCodeMapping {
        public static final int[] ordinals;

        static {
            // Indexes do not map in order: 0 gives 2, 1 gives 4, 2 gives 1, 3 gives 3, and 4 to 7
            // give 5 to 8. An index outside 0 to 7 throws ArrayIndexOutOfBoundsException.
            int[] iArr = new int[8];
            try {
                iArr[2] = 1;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[0] = 2;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[3] = 3;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[1] = 4;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[4] = 5;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[5] = 6;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[6] = 7;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            try {
                iArr[7] = 8;
            } catch (NoSuchFieldError ex) {
                // Ignore
            }
            ordinals = iArr;
        }
    }
}
