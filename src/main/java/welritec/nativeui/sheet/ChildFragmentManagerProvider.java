/*
 * Hands out the wrapped fragment's child registry only while that fragment is added, and returns
 * null otherwise, so callers such as the router must check the result.
 */
package welritec.nativeui.sheet;

import fragments.BaseFragment;
import fragments.FragmentRegistry;

public final class ChildFragmentManagerProvider {

    public final WelritecNativeFragment fragment;

    public ChildFragmentManagerProvider(WelritecNativeFragment fragment) {
        this.fragment = fragment;
    }

    public final FragmentRegistry getChildFragmentManager() {
        BaseFragment host = fragment;
        if (!(host.isAdded())) {
            host = null;
        }
        if (host != null) {
            return host.getChildRegistry();
        }
        return null;
    }
}
