/*
 * A stateless Result with no overridden equals, so code uses the single INSTANCE and compares by
 * identity.
 */
package payment;

public final class Idle extends Result {
    public static final Idle INSTANCE = new Idle();
}
