/*
 * Holds the views around an embedded WebView, a back button, a keypad and a content container; a()
 * returns the outer ConstraintLayout.
 */
package binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class WebViewBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final ListContext keypad;

    public final ConstraintLayout contentContainer;

    public final ImageButton backButton;

    public final WebView webView;

    /**
     * root and contentContainer are both ConstraintLayout, so swapping them compiles but makes a()
     * return the inner container.
     */
    public WebViewBinding(ConstraintLayout root, ListContext keypad, ConstraintLayout contentContainer, ImageButton backButton, WebView webView) {
        this.root = root;
        this.keypad = keypad;
        this.contentContainer = contentContainer;
        this.backButton = backButton;
        this.webView = webView;
    }

    @Override
    public final View a() {
        return root;
    }

}
