/*
 * Value holder that pairs a list of apps with a sandbox flag, which it reports through
 * SandboxAware. equals, hashCode and toString use only these two fields, so two holders whose
 * lists are equal and whose flags match compare equal.
 */
package payment.ui;

import com.google.android.gms.internal.play_billing.D1_2;

import java.util.ArrayList;

public final class AppsList implements SandboxAware {

    public final ArrayList apps;

    @Override
    public final boolean isSandbox() {
        return isSandbox;
    }

    public final boolean isSandbox;

    public AppsList(ArrayList list, boolean isSandbox) {

        this.apps = list;
        this.isSandbox = isSandbox;
    }

    @Override
    public boolean equals(Object other) {

        if (this != other) {
            if (other instanceof AppsList) {
                AppsList appsList = (AppsList) other;
                return this.apps.equals(appsList.apps) && this.isSandbox == appsList.isSandbox;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        // For example, a list hash of 10 with isSandbox true gives 10 * 31 + 1 = 311.
        return ( this.apps.hashCode() * 31 ) + (isSandbox ? 1 : 0);
    }

    @Override
    public String toString() {

        return D1_2.o(new StringBuilder("AppsList(apps=").append(this.apps).append(", isSandbox="), isSandbox, ')');
    }
}
