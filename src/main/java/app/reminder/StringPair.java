/*
 * Immutable holder for two strings, exposed as final public fields.
 */
package app.reminder;

public class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
