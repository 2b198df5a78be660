/*
 * Holds the request body for a SmartPay token: an app id, package name, signature list and
 * superAppToken, all final. Value equality, hashing and a readable toString all use these four
 * fields.
 */
package ru.rustore.sdk.billingclient.payload;

import V5.i_2;

import java.util.ArrayList;

import ru.rustore.sdk.billingclient.hashing.StringHasher;

public final class SmartPayTokenBody {
    public final long appId;
    public final String packageName;
    public final ArrayList signatures;
    public final String superAppToken;

    public SmartPayTokenBody(long appId, String packageName, ArrayList signatures, String superAppToken) {
        i_2.e(packageName, "packageName");
        i_2.e(superAppToken, "superAppToken");
        this.appId = appId;
        this.packageName = packageName;
        this.signatures = signatures;
        this.superAppToken = superAppToken;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SmartPayTokenBody)) {
            return false;
        }
        SmartPayTokenBody smartPayTokenBody = (SmartPayTokenBody) obj;
        // Two bodies are equal only when all four fields match. ArrayList.equals compares the
        // signatures element by element, in order.
        return this.appId == smartPayTokenBody.appId && i_2.a(this.packageName, smartPayTokenBody.packageName) && this.signatures.equals(smartPayTokenBody.signatures) && i_2.a(this.superAppToken, smartPayTokenBody.superAppToken);
    }

    @Override
    public final int hashCode() {
        long j = this.appId;
        // The long appId is folded to an int by XORing its high and low halves, so 0x100000001
        // gives 0. Each later field is combined after multiplying the running value by 31.
        return this.superAppToken.hashCode() + ((this.signatures.hashCode() + StringHasher.hashCombine(this.packageName, ((int) (j ^ (j >>> 32))) * 31)) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SmartPayTokenBody(appId=");
        sb.append(this.appId);
        sb.append(", packageName=");
        sb.append(this.packageName);
        sb.append(", signatures=");
        sb.append(this.signatures);
        sb.append(", superAppToken=");
        // The text ends with superAppToken and a closing parenthesis, e.g.
        // SmartPayTokenBody(appId=1, ...).
        return A.c_2.h(sb, this.superAppToken, ')');
    }
}
