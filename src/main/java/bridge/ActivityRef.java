package bridge;

/**
 * Reference from Service_Helper to the app list screen that is bound to it; target is the
 * common.ActivityHolder of that screen.
 */
public final class ActivityRef {
    public final Object target;

    public ActivityRef(Object target) {
        this.target = target;
    }
}
