/*
 * Holds a sheet layout's views: a header row holder, a content container and a nested
 * WebViewBinding. a() returns this outer root, not the root of the nested binding.
 */
package binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class SheetBinding implements x0.a_2 {
    public final ConstraintLayout root;

    public final RowViewHolder header;

    public final ConstraintLayout contentContainer;

    public final WebViewBinding webContainer;

    public SheetBinding(ConstraintLayout root, RowViewHolder header, ConstraintLayout contentContainer, WebViewBinding webContainer) {
        this.root = root;
        this.header = header;
        this.contentContainer = contentContainer;
        this.webContainer = webContainer;
    }

    @Override
    public final View a() {
        return root;
    }

}
