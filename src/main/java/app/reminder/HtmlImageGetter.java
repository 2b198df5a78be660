/*
 * Html.TagHandler that adds list and option formatting to text parsed from HTML. A stack of open
 * list tags sets the nesting depth. On closing an item it appends a newline, finds where the last
 * line starts and spans it with a bullet or a numbered margin indented by 15 per level. An "opt"
 * pair marks a range that gets the comment text appearance.
 */
package app.reminder;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.TextAppearanceSpan;

import com.zenvalia.ProfReminder.MyApp;
import com.zenvalia.ProfReminder.R;

import java.util.ArrayList;

import org.xml.sax.XMLReader;

public final class HtmlImageGetter implements Html.TagHandler {

    /**
     * Running item number for numbered lists. It resets whenever any list opens or closes, so an
     * outer list restarts its numbering after a nested list.
     */
    public int olCounter = 0;
    public final ArrayList listStack = new ArrayList<>();
    /**
     * Output offset captured at the opening opt tag. It is used as the span start when the tag
     * closes.
     */
    public int optStart = 0;

    @Override
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        switch (tag) {
            case "ol":
            case "ul":
                if (opening) listStack.add(tag);
                else listStack.remove(tag);
                olCounter = 0;
                break;
            case "li":
                if (!opening)
                    if (listStack.get(listStack.size()-1).equals("")) {
                        output.append("\n");
                        String[] split = output.toString().split("\n");
                        int splitLast = split.length - 1;
                        // Start offset of the last line. It is the total length minus the last
                        // split piece and the newline before it. For example, output "ab\ncd\n"
                        // splits into ["ab","cd"], giving 6-2-1 = 3.
                        int last = output.length() - split[splitLast].length() - 1;
                        output.setSpan(new BulletSpan(listStack.size()*15/*GAP_WIDTH*/), last, output.length(), 0);
                    } else if (listStack.get(listStack.size()-1).equals("")) {
                        olCounter++;
                        output.append("\n");
                        String[] split = output.toString().split("\n");
                        int splitLast = split.length - 1;
                        int last = output.length() - split[splitLast].length() - 1;
                        // The number is inserted at the start of the line before the margin span
                        // is set, so the span also covers the inserted "n. " prefix.
                        output.insert(last, olCounter + ". ");
                        output.setSpan(new LeadingMarginSpan.Standard(listStack.size()*15/*GAP_WIDTH*/), last, output.length(), 0);
                    }
                break;
            case "opt":
                if (opening)
                    optStart = output.length();
                else {
                    output.insert(optStart,"");
                    int lengthOutput = output.length();
                    output.insert(lengthOutput,"");
                    // The span runs from optStart to one past the length measured before the final
                    // insert, with exclusive bounds on both ends.
                    output.setSpan(new TextAppearanceSpan(MyApp.appContext, R.style.CommentText), optStart, lengthOutput+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                break;
        }
    }
}
