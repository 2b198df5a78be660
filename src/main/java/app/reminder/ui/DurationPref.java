/*
 * Extends the list setting with a last entry that opens a time picker for a custom duration. A
 * pick from the list arrives with request code 100. An ordinary entry updates the selection
 * directly, while the last entry only stores a TimePickerDialogFragment in dialog. That picker's
 * result comes back with request code 101 and carries the chosen value. bindView shows the label
 * for a listed value and a formatted duration otherwise.
 */
package app.reminder.ui;

import app.reminder.ChoiceDialog;
import app.reminder.PositionDialog;
import app.reminder.SettingsHelper;
import app.reminder.TimePickerDialogFragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

// 列表项: 时间选择器(支持选择自定义)
public final class DurationPref extends ChoicePref {
    /**
     * Only forwarded to the time picker, under key "5".
     */
    public boolean isExtended = false;

    // 构造时长选择器
    public DurationPref(int titleRes, String[] items, int[] choices) {
        super();
        // 布局列表项
        type = 1;
        this.titleRes = titleRes;
        // 值序列
        this.items = items;
        this.choices = choices;
    }

    @Override
    public final PositionDialog newInstance() {
        int maxValue = choices.length - 1;
        // Starts at the last index, so an unlisted value highlights the custom entry; for example,
        // 120 with choices {60, 300, -1} selects index 2.
        int selectedValue = maxValue;
        // 查找当前值索引, 未找到时选中最后一项(自定义)
        for (int i = 0; i < choices.length; i++) {
            if (selection == choices[i]) {
                selectedValue = i;
                break;
            }
        }
        // 创建对话框
        return ChoiceDialog.newInstance(1, 100, data2, getParam(), dialogKey, items, selectedValue, null);
    }

    @Override
    public final boolean onDialogResponse(int requestCode, int resultCode, Intent data) {
        // 选中最后一项(自定义)时, 构造时长输入对话框
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                // Falls back to 60 when the picker returns no value.
                int totalSecs = data.getIntExtra("1", 60);
                if (selection != totalSecs) {
                    selection = totalSecs;
                    dirty = true;
                }
                return true;
            }
            if (requestCode == 100) {
                // 选中项位置
                int viewOrder = data.getIntExtra("1", -1);
                // The last position means custom: the selection stays unchanged here, and only the
                // picker is prepared.
                if (viewOrder + 1 == choices.length) {
                    Object val = getParam();
                    String text = null;
                    int num = 0;
                    // 标题: 文本或资源id
                    if (val instanceof String) {
                        text = (String) val;
                        // An empty title is replaced with a space before it is passed as argument
                        // "2".
                        if (text.isEmpty()) text = " ";
                    } else {
                        if (val instanceof Integer) {
                            num = (Integer) val;
                        }
                    }
                    TimePickerDialogFragment timePicker = new TimePickerDialogFragment();
                    Bundle myOptions = new Bundle();
                    myOptions.putInt("0", 101);
                    myOptions.putInt("1", data2);
                    myOptions.putString("2", text);
                    myOptions.putInt("3", num);
                    // The current selection seeds the picker under key "4".
                    myOptions.putInt("4", selection);
                    myOptions.putBoolean("5", isExtended);
                    timePicker.setArguments(myOptions);
                    this.dialog = timePicker;
                    return true;
                }
                // 获取选中值
                int choice = choices[viewOrder];
                if (selection != choice) {
                    selection = choice;
                    dirty = true;
                }
            }
        }
        return true;
    }

    // 绑定视图: 负责处理图标和文本内容的显示
    @Override
    public final void bindView(RowViewHolder holder, ListContext context) {
        Resources resources = holder.itemView.getResources();

        // 根据当前值查找显示文本, 最后一项(自定义)显示格式化时长
        String text = null;
        for (int i = 0; i < choices.length; i++) {
            // The last index is reached only when no earlier choice matched, and it always shows
            // the formatted value. With choices {60, 300, -1}, 300 shows items[1] and 120 shows
            // the formatted 120.
            if (i == choices.length - 1) {
                text = SettingsHelper.formatDuration(resources, selection);
                break;
            }
            if (selection == choices[i]) {
                text = items[i];
                break;
            }
        }
        // Only an empty choices array leaves text null here.
        if (text == null) text = "?";
        this.summary = text;
        // 设置内容描述
        text = SettingsHelper.formatElapsed(resources, selection);
        holder.valueView.setContentDescription(text);
    }
}
