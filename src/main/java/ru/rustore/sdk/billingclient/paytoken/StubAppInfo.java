/*
 * Fixed implementation of F4.a_2 that supplies no real data: eight of its nine String methods
 * return null and only n returns a constant numeric string.
 */
package ru.rustore.sdk.billingclient.paytoken;

import F4.a_2;

public final class StubAppInfo implements a_2 {
    @Override
    public final String c() {
        return null;
    }

    @Override
    public final String d() {
        return null;
    }

    @Override
    public final String e() {
        return null;
    }

    @Override
    public final String g() {
        return null;
    }

    @Override
    public final String i() {
        return null;
    }

    @Override
    public final String j() {
        return null;
    }

    @Override
    public final String k() {
        return null;
    }

    @Override
    public final String n() {
        // The only non-null value this class yields; it is returned unchanged on every call.
        return "2063488507";
    }

    @Override
    public final String o() {
        return null;
    }
}
