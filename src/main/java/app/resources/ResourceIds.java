/*
 * Single-entry array of attribute resource ids, holding R.attr.payAttr.
 */
package app.resources;

import com.zenvalia.ProfReminder.R;

public abstract class ResourceIds
{
    public static final int[] resourceIds=
    {
        R.attr.payAttr
    };
}
