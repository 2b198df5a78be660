package app.reminder.ui;

/**
 * A row holding a level (0 to 255).
 */
public class LevelPreference extends PrefBase {
    public int level;
}
