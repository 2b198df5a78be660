/*
 * Receives notice that a position changed, along with a second int.
 */
package app.reminder;

public interface PositionListener {

        void onPositionChanged(int position, int withPositionElement1);
}
