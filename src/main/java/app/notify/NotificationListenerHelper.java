package app.notify;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;
import java.util.Set;

/**
 * Обёртка над {@link NotificationManager} и кэш пакетов, которым выдан
 * доступ к уведомлениям (по системной настройке
 * {@code enabled_notification_listeners}).
 */
public final class NotificationListenerHelper {
    public static final Object LOCK = new Object();
    /** Последнее разобранное значение настройки {@code enabled_notification_listeners}. */
    public static String lastListenerSetting;
    /** Кэш разобранного списка пакетов с включённым доступом к уведомлениям. */
    public static HashSet enabledPackages = new HashSet();

    public final NotificationManager notificationManager;

    public NotificationListenerHelper(Context context) {
        this.notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Возвращает кэш имён пакетов с разрешённым доступом к уведомлениям.
     * Список пересоздаётся только когда изменилась строка
     * {@code enabled_notification_listeners}, в остальном возвращается
     * закэшированное значение.
     */
    public static Set getEnabledPackages(Context context) {
        String listeners = Settings.Secure.getString(
                context.getContentResolver(),
                "enabled_notification_listeners");
        synchronized (LOCK) {
            // A null setting keeps the previous cache, which starts empty. Re-parsing happens only
            // when the raw string differs from the last parsed one.
            if (listeners != null && !listeners.equals(lastListenerSetting)) {
                // Entries are separated by ':'. The -1 limit keeps empty pieces;
                // unflattenFromString yields null for them, and they are skipped.
                String[] components = listeners.split(":", -1);
                HashSet packages = new HashSet(components.length);
                int i = 0;
                int len = components.length;
                while (i < len) {
                    String component = components[i];
                    ComponentName cn = ComponentName.unflattenFromString(component);
                    if (cn != null) packages.add(cn.getPackageName());
                    i++;
                }
                // A new set replaces the cached one instead of changing it, so a set already
                // handed to a caller is never altered afterwards.
                enabledPackages = packages;
                lastListenerSetting = listeners;
            }
            return enabledPackages;
        }
    }
    public static final Object nullSentinel = null;
}
