/*
 * A Result variant that carries one content object. Equality, the hash and the text all follow
 * that single object.
 */
package payment;

import lang.Checks;

public final class Content extends Result {
    public final Object content;

    public Content(Object response) {
        Checks.checkParameter(response, "content");
        this.content = response;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Content)) {
            return false;
        }
        Content obj2 = (Content) obj;

        return Checks.areEqual(this.content, obj2.content);
    }

    @Override
    public final int hashCode() {
        // Uses no null guard and relies on the constructor having checked content.
        return this.content.hashCode();
    }

    @Override
    public final String toString() {
        return "Content(content=" + this.content + ")";
    }
}
