/*
 * A static helper that folds a string into a running hash by passing the initial value, 31 and the
 * string to HashFunctions.combine.
 */
package ru.rustore.sdk.billingclient.hashing;

import helpers.HashFunctions;

public final class StringHasher {

    public static int hashCombine(String string, int init) {
        return HashFunctions.combine(init, 31, string);
    }

}
