/*
 * A stateless Result with no overridden equals, so code uses the single INSTANCE and compares by
 * identity.
 */
package payment;

public final class Loading extends Result {
    public static final Loading INSTANCE = new Loading();
}
