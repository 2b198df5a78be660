/*
 * Defines a nested class whose static initializer runs once, when the class is first loaded. It
 * fills a four-slot array with 1 to 4 and a two-slot array with 1 to 2, so each slot holds its
 * position plus one.
 */
package ru.rustore.sdk.billingclient.model.product.converter;

public final class ProductConvertersKt {
    // Ordinal lookup tables for when-branches over enum values.
    public static final class WhenMappings {
        static {
            int[] mapping = new int[4];
            try {
                mapping[0] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[1] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[2] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                mapping[3] = 4;
            } catch (NoSuchFieldError ignored) {}
            int[] otherMapping = new int[2];
            try {
                otherMapping[0] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                otherMapping[1] = 2;
            } catch (NoSuchFieldError ignored) {}
        }
    }
}
