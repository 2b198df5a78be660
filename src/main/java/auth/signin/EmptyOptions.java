/*
 * Holds a field-less options value with one shared instance. Its hashCode hashes a constant array,
 * so it returns the same value for every instance.
 */
package auth.signin;

import java.util.Arrays;

import objects.Equality;

public final class EmptyOptions {
    /**
     * The shared instance; equals returns true at once when it is compared with itself.
     */
    public static final EmptyOptions instance = new EmptyOptions();

    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof EmptyOptions)) return false;
        if (Equality.equalsNullSafe(null, null))
            if (Equality.equalsNullSafe(null, null))
                if (Equality.equalsNullSafe(null, null))
                    if (Equality.equalsNullSafe(null, null))
                        if (Equality.equalsNullSafe(null, null)) return true;
        return false;
    }

    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
