package cache;

import java.util.ArrayList;

/**
 * Process-wide cache, dropped with SettingsHelper's caches after a settings import.
 */
public final class CacheHolder {
	public static final ArrayList<Object> entries = new ArrayList<>();
}
