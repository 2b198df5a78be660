/*
 * List setting for a vibration choice whose last entry opens a press recorder for a custom
 * pattern. It inherits the list dialog and label binding from ChoicePref and overrides only
 * onDialogResponse. A list pick (request 100) updates the selection or stores a
 * PressRecorderDialog in dialog. The recorder's result (request 101) selects the last choice and
 * stores the recorded pattern.
 */
package app.reminder.ui;

import app.reminder.PressRecorderDialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Arrays;

// 列表项: 选择或录制震动模式
public final class VibrationPref extends ChoicePref {
    // 自定义模式
    public long[] pattern = null;
    public final int reminderId;

    public VibrationPref(int titleRes, int reminderId, String[] items, int[] choices, boolean multiLine) {
        // 布局列表项
        type = multiLine ? 14 : 1;
        this.titleRes = titleRes;
        this.reminderId = reminderId;
        // 值序列
        this.items = items;
        this.choices = choices;
    }

    @Override
    public final boolean onDialogResponse(int requestCode, int resultCode, Intent data) {
        // 选中最后一项(自定义)时, 构造录制震动模式对话框
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 100) {
                int customSelected = data.getIntExtra("1", -1);
                // Choosing the last entry leaves selection unchanged here; it only prepares the
                // recorder, seeded with the stored pattern.
                if (customSelected + 1 == choices.length) {
                    // 如果模式为空，则填充默认模式
                    if (pattern == null || pattern.length == 0) {
                        // A null or empty pattern is replaced by a fixed default before it is
                        // passed as argument "2".
                        pattern = new long[] { 0, 300, 300, 100, 100, 100, 300, 300 };
                    }
                    // 使用录制模式
                    Bundle args = new Bundle();
                    args.putInt("0", 101);
                    args.putInt("1", reminderId);
                    args.putLongArray("2", pattern);

                    // 创建震动模式录制器
                    PressRecorderDialog recorder = new PressRecorderDialog();
                    recorder.setArguments(args);
                    this.dialog = recorder;
                    return true;
                } else {
                    int acceptedSelection = this.selection;
                    int newSelection = choices[customSelected];
                    if (acceptedSelection != newSelection) {
                        this.selection = newSelection;
                        this.dirty = true;
                    }
                    return true;
                }
            }
            if (requestCode == 101) {
                int customSelection = choices[choices.length - 1];
                long[] resultPattern = data.getLongArrayExtra("1");
                // The update is skipped only when the custom selection and the same pattern are
                // both already stored. Arrays.equals also treats two nulls as equal.
                if (!(selection == customSelection && Arrays.equals(pattern, resultPattern))) {
                    selection = customSelection;
                    pattern = resultPattern;
                    dirty = true;
                }
                return true;
            }
        }
        return true;
    }
}
