package reminder;

/** Marks the activity that hosts the main navigation (the drawer of Activity_Main). */
public interface NavigationHost {
}
