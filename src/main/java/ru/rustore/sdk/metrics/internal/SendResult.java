/*
 * Base type for the outcome of a send, with two nested cases. Pending is one shared singleton
 * compared by identity. Sent carries a list of values and compares, hashes and prints by that
 * list.
 */
package ru.rustore.sdk.metrics.internal;

import java.util.ArrayList;

public abstract class SendResult {

    public static final class Pending extends SendResult {
        public static final Pending INSTANCE = new Pending();
    }

    public static final class Sent extends SendResult {
        public boolean equals(Object obj) {
            if (this != obj) {
                if (!(obj instanceof Sent)) {
                    return false;
                }
                Sent sent = (Sent) obj;
                // Intrinsics.areEqual treats two null lists as equal and otherwise delegates to
                // the list's equals, which compares elements in order.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(this.values, sent.values)) {
                    return false;
                }
            }
            return true;
        }

        public int hashCode() {
            return this.values.hashCode();
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("Sent(values=");
            // For example, a list [a, b] prints as Sent(values=[a, b]).
            sb.append(this.values);
            sb.append(')');
            return sb.toString();
        }

        public final ArrayList values;
        public Sent(ArrayList arrayList) {
            super();
            // The list is stored, not copied, so changing it later changes equals, hashCode and
            // toString.
            this.values = arrayList;
        }
    }
}
