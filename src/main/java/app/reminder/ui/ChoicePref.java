/*
 * Holds a list setting as parallel arrays of labels (items) and values (choices) plus the selected
 * value. newInstance finds the index of the selection and opens a list dialog. onDialogResponse
 * maps the picked position back to a value and sets dirty only when that value changes. bindView
 * shows the matching label as the summary.
 */
package app.reminder.ui;

import app.reminder.ChoiceDialog;
import app.reminder.PositionDialog;

import android.app.Activity;
import android.content.Intent;

// 列表项: 选择值选择器
public class ChoicePref extends PrefBase {
    // 显示文本序列, 对应的值序列, 当前值
    public String[] items = null;
    public int[] choices = null;
    public int selection = 0;

    public ChoicePref() {
        super();
    }

    // 构造值选择器
    public ChoicePref(int titleRes, String[] items, int[] choices) {
        super();
        this.titleRes = titleRes;
        // 值序列
        this.items = items;
        this.choices = choices;
    }

    @Override
    public PositionDialog newInstance() {
        // Stays -1 when selection matches no entry in choices, and that -1 is what the dialog
        // receives as the selected index.
        int selectedValue = -1;
        // 查找当前值索引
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
    public boolean onDialogResponse(int resultCode, int dataCode, Intent data) {
        if (dataCode == Activity.RESULT_OK) {
            // 选中项位置
            int viewOrder = data.getIntExtra("1", -1);
            // 获取选中值
            int choice = choices[viewOrder];
            if (selection != choice) {
                selection = choice;
                dirty = true;
            }
        }
        return true;
    }

    // 绑定视图: 负责处理图标和文本内容的显示
    @Override
    public void bindView(RowViewHolder holder, ListContext context) {
        // 根据当前值查找显示文本
        String text = null;
        for (int i = 0; i < choices.length; i++) {
            if (selection == choices[i]) {
                text = items[i];
                break;
            }
        }
        // A selection absent from choices is shown as a question mark rather than leaving the
        // summary null.
        if (text == null) text = "?";
        this.summary = text;
    }
}
