/*
 * Shows a reminder's settings as one summary row with six status icons. The constructor builds the
 * icon items and keeps the settings object. buildSummary then turns the settings into a two-line
 * summary, a longer description in data1, and a colorIndex of 1 or 0 for each icon. It reads
 * settings only when called, so it must be called again after they change.
 */
package app.reminder.ui;

import app.reminder.ReminderSettings2;
import app.reminder.SettingsHelper;

import android.content.res.Resources;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import java.util.ArrayList;

public final class ReminderSummaryPref extends IconItemBase {

    // 图标资源ID数组 (6个图标)
    public static final int[] ROW_ICON_IDS = {
        R.drawable.ic_profile_switch, R.drawable.ic_duration, R.drawable.ic_flash_switch, R.drawable.ic_mode, R.drawable.ic_info, R.drawable.ic_volume
    };

    public final ReminderSettings2 settings;

    // 摘要构造
    public ReminderSummaryPref(ReminderSettings2 settings) {
        super();
        // Type 4 is a flow-layout row, which IconItemBase fills with these icons and whose title
        // it recolors.
        type = 4;
        titleRes = R.string.rule_title;
        hidden = true;

        // 设置初始图标数据
        items.ensureCapacity(ROW_ICON_IDS.length);
        for (int iconId : ROW_ICON_IDS) {
            RowItem item = new RowItem(iconId);
            // Every icon starts at colorIndex 0 until buildSummary sets it from the settings.
            item.colorIndex = 0;
            items.add(item);
        }

        // 保存引用
        this.settings = settings;

        // 构建摘要
        buildSummary();
    }

    // 构建摘要文本和描述文本
    public final void buildSummary() {
        Resources resources = MyApp.appContext.getResources();
        String intervalText = resources.getString(R.string.pref_duration);
        String snoozeText = resources.getString(R.string.pref_interval);
        String intervalNorm = SettingsHelper.formatDuration(resources, settings.duration);
        // The summary reads "<duration label>: <duration>". A second line follows with "<interval
        // label>: " and then the interval or the single-signal text.
        String summaryText = intervalText + ": " + intervalNorm + '\n' + snoozeText + ": ";
        String description = resources.getString(R.string.rule_title) + " " +
            intervalText + SettingsHelper.formatElapsed(resources, settings.duration) + ' ' + snoozeText;
        // An interval of 0 is shown as the one_signal_at_end text instead of a formatted zero.
        if (settings.interval == 0) {
            // 零时长单独处理
            snoozeText = resources.getString(R.string.one_signal_at_end);
            summaryText += snoozeText;
            description += snoozeText;
        } else {
            summaryText += SettingsHelper.formatDuration(resources, settings.interval);
            description += SettingsHelper.formatElapsed(resources, settings.interval);
        }
        this.summary = summaryText;
        description += resources.getString(R.string.header_reminder);
        // 基于开关状态添加文本
        if (settings.ringMode != 0) description += resources.getString(R.string.sound);
        if (settings.vibrationMode != 0) description += resources.getString(R.string.pref_vibration);
        if (settings.watchVibrationMask != 0 && ROW_ICON_IDS[2] != 0) description += resources.getString(R.string.watch);
        if (settings.screenOn) description += resources.getString(R.string.mode_screen_on);
        if (settings.flashMask != 0 && ROW_ICON_IDS[4] != 0) description += resources.getString(R.string.flash_title);
        if (settings.ledMode != 0 && ROW_ICON_IDS[5] != 0) description += resources.getString(R.string.summary_led);
        this.data1 = description;
        // 设置颜色索引
        ArrayList<RowItem> items = this.items;
        // Each item index is tied to one setting here; a non-zero or true setting gives color
        // index 1.
        items.get(0).colorIndex = settings.ringMode != 0 ? 1 : 0;
        items.get(1).colorIndex = settings.vibrationMode != 0 ? 1 : 0;
        items.get(3).colorIndex = settings.screenOn ? 1 : 0;
        items.get(4).colorIndex = settings.flashMask != 0 ? 1 : 0;
        items.get(5).colorIndex = settings.ledMode != 0 ? 1 : 0;
        items.get(2).colorIndex = settings.watchVibrationMask != 0 ? 1 : 0;
    }
}
