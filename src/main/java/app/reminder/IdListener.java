/*
 * Callbacks for start, stop and finish events and for receiving a changed array of long ids.
 */
package app.reminder;

public interface IdListener {
    void onStart();
    void onStop();
    void onFinish();
    void onIdsChanged(long[] ids);
}
