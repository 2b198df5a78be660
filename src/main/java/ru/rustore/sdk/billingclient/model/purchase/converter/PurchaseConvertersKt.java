/*
 * Defines a nested class whose static initializer runs once, on first load, and fills an int array
 * indexed by PurchaseStateDto position with branch numbers 1 to 8.
 */
package ru.rustore.sdk.billingclient.model.purchase.converter;

import purchasedto.PurchaseStateDto;

public final class PurchaseConvertersKt {
    // Ordinal lookup table for when-branches over enum values.
    public static final class WhenMappings {
        static {
            // The array is sized by the enum's constant count, while indexes up to 7 are written,
            // so the enum needs at least eight constants; the catches handle only
            // NoSuchFieldError.
            int[] mapping = new int[PurchaseStateDto.values().length];
            try {
                // The positions are not in order: 2 gets 1, 0 gets 2, 3 gets 3 and 1 gets 4, while
                // positions 4 to 7 get 5 to 8.
                mapping[2] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[0] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[3] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[1] = 4;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[4] = 5;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[5] = 6;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[6] = 7;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[7] = 8;
            } catch (NoSuchFieldError ignored) {}
        }
    }
}
