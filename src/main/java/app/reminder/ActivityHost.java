/*
 * Interface for a host that exposes its Activity and accepts a billing result receiver.
 */
package app.reminder;

import android.app.Activity;

public interface ActivityHost
{
    void attachTo(BillingResultEvent receiver);
    Activity getActivity();
}
