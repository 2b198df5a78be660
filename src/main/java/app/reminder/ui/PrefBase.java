/*
 * Base for every row of the settings list: it holds the row's display state (type, title, summary,
 * icon, flags) and three hooks that subclasses override. newInstance supplies a dialog.
 * onDialogResponse takes its result and then updates the value, sets dirty or stores a follow-up
 * dialog in dialog. bindView refreshes the summary and the widgets. The static tables, indexed by
 * type, give each row type its layout resource and its eight view ids.
 */
package app.reminder.ui;

import app.reminder.PositionDialog;
import app.reminder.ThemeColors;

import android.content.Intent;
import android.util.SparseArray;

import com.zenvalia.ProfReminder.R;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;

// 首选项基类
public abstract class PrefBase {

    // 各行类型的视图id
    public static final int[][] indexes = {
        {0, R.id.title, R.id.summary, 0, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, R.id.row_checkbox, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, 0, R.id.row_seekbar, 0, 0, R.id.row_seek_value},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, R.id.row_button, R.id.row_flow},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, R.id.row_extra, R.id.row_button, R.id.row_flow},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, 0, R.id.row_value},
        {R.id.icon, R.id.title, R.id.summary, R.id.row_switch, 0, 0, 0, R.id.row_value},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, 0, 0},
        {0, 0, 0, 0, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, R.id.row_button, 0},
        {R.id.icon, R.id.title, R.id.summary, R.id.row_checkbox, 0, 0, 0, 0},
        {0, R.id.title, 0, 0, 0, 0, R.id.row_button, 0},
        {R.id.icon, R.id.title, R.id.summary, R.id.row_switch, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, 0, 0},
        {R.id.icon, R.id.title, R.id.summary, 0, 0, 0, 0, 0},
        {0, R.id.title, R.id.summary, 0, 0, 0, 0, 0}
    };

    // 各行类型的布局资源id
    public static final int[] iconResIds = {
        R.layout.pref_row_0, R.layout.pref_row_1, R.layout.pref_row_2, R.layout.pref_row_3, R.layout.pref_row_4, R.layout.pref_row_5, R.layout.pref_row_1,
        R.layout.pref_row_7, R.layout.pref_row_8, R.layout.pref_row_1, R.layout.pref_row_10, R.layout.pref_row_11, R.layout.pref_row_12, R.layout.pref_row_13, R.layout.pref_row_14, R.layout.pref_row_15,
        R.layout.pref_row_16, R.layout.pref_row_17
    };

    // 主题颜色, 供子类着色使用
    public static ThemeColors palette = null;

    /**
     * Caches one DecimalFormat per decimals value. The symbols come from the default locale when a
     * format is first built and are reused after that.
     */
    public static final SparseArray<NumberFormat> cache = new SparseArray<>();

    // 格式化数字, 内部缓存格式化对象
    public static String formatNumber(int decimals, float number) {
        // The cast holds because only DecimalFormat instances are put into this cache.
        DecimalFormat format = (DecimalFormat) cache.get(decimals);
        if (format == null) {
            // Pattern choice: -1 gives "#.#" (one optional decimal), 0 or any other negative gives
            // "0", and n > 0 gives exactly n decimals. For example, formatNumber(2, 3.14159f)
            // returns "3.14".
            String pattern = "0";
            if (decimals == -1) pattern = "#.#";
            else if (decimals > 0) pattern = decimals == 1 ? "0.0" : decimals == 2 ? "0.00" : "0." + "0".repeat(decimals);
            format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance());
            cache.put(decimals, format);
        }
        return format.format(number);
    }

    // 行类型
    public int type = 1;
    public int position = 0;
    public boolean enabled = true;
    public boolean hidden = false;
    public boolean checked = false;

    // 标题
    public String title = null;
    public int titleRes = 0;
    public boolean hasSummary = false;
    // 摘要
    public CharSequence summary = null;
    public int summaryRes = 0;
    // 图标资源id
    public int icon = 0;

    public String key = null;
    public boolean value = false;
    public boolean selectable = false;

    public String data1 = null;
    // 传给对话框的参数
    public int data2 = 0;
    public boolean showDialog = false;
    public String dialogKey = null;
    public boolean persistable = true;
    public boolean visible = true;
    public boolean marked = false;
    public int level = 0;
    // 值已变更
    public boolean dirty = false;
    // 待显示的对话框
    public PositionDialog dialog = null;

    // 标题: 文本优先, 其次资源id
    public final Object getParam() {
        // A set title text wins over titleRes. Callers get a String or a boxed Integer resource
        // id, and an empty string when neither is set.
        if (title != null) return title;
        if (titleRes != 0) return titleRes;
        return "";
    }

    // The name ItemListFragment uses for getParam.
    public final Object getValue() {
        return getParam();
    }

    // 创建对话框
    public PositionDialog newInstance() {
        // Rows without a dialog keep this null.
        return null;
    }

    // 处理对话框返回值
    public boolean onDialogResponse(int requestCode, int resultCode, Intent data) {
        // The default does nothing and returns false.
        return false;
    }

    // 绑定视图: 负责处理图标和文本内容的显示
    public void bindView(RowViewHolder holder, ListContext context) {}
}
