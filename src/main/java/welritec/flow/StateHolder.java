/*
 * A mutable holder for one cached ActivityRef, null until assigned.
 */
package welritec.flow;

import activity.ActivityRef;

public final class StateHolder {
    public ActivityRef cache;
}
