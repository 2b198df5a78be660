/*
 * One-argument function reference, shared as INSTANCE, that binds an already inflated banks screen
 * view into a BanksFragmentBinding. It looks up, in order, the banks list, the choose-bank title,
 * the container, the error background, description and icon, the group and the message layout,
 * each found under the given root. Only the list, container, group and message layout go into the
 * binding; the title and error views must exist but are not kept. i2 is updated before each
 * lookup, so any failure reaches the single throw with the ID of the first view that is missing.
 */
package payment.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.compat.CompatHelper;

import runtime.FunctionReferenceBase;
import runtime.Intrinsics;

import functions.Function1;

import databinding.BanksFragmentBinding;
import databinding.ContainerBinding;
import databinding.ErrorBinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvalia.ProfReminder.R;

public final class BanksFragmentBinder extends FunctionReferenceBase implements Function1 {

    public static final BanksFragmentBinder INSTANCE = new BanksFragmentBinder(1,
            BanksFragmentBinding.class,
            "bind",
            "bind(Landroid/view/View;)Lcom/sdkit/welritec/paylibnative/ui/databinding/WelritecNativeFragmentBanksBinding;",
            0);

    public BanksFragmentBinder(int i2,
            Class klass,
            String str,
            String str2,
            int i3) {

        super(i2, klass, str, str2, i3);
    }

    @Override
    public final Object invoke(Object obj) {

        View view = (View) obj;

        Intrinsics.checkNotNullParameter(view, "p0");

        int i2 = R.id.banksList;
        RecyclerView recyclerView = (RecyclerView)CompatHelper.findDescendantById(view, i2);
        if (recyclerView != null) {
            i2 = R.id.chooseBankTitle;
            if (CompatHelper.findDescendantById(view, i2) != null) {
                i2 = R.id.container;
                View containerView = CompatHelper.findDescendantById(view, i2);
                if (containerView != null) {
                    // The container must be a FrameLayout, and it is wrapped in its own
                    // ContainerBinding, which is given the constant 3.
                    ContainerBinding bind = new ContainerBinding((FrameLayout) containerView, 3);
                    i2 = R.id.error_bg;
                    if ((ImageView)CompatHelper.findDescendantById(view, i2) != null) {
                        i2 = R.id.error_desc;
                        if ((TextView)CompatHelper.findDescendantById(view, i2) != null) {
                            i2 = R.id.error_icon;
                            if ((TextView)CompatHelper.findDescendantById(view, i2) != null) {
                                i2 = R.id.group;
                                Group group = (Group)CompatHelper.findDescendantById(view, i2);
                                if (group != null) {
                                    i2 = R.id.messageLayout;
                                    View findDescendantById = CompatHelper.findDescendantById(view, i2);
                                    if (findDescendantById != null) {
                                        // The message layout is passed whole to ErrorBinding.bind
                                        // instead of being stored as a plain view.
                                        ErrorBinding bind2 = ErrorBinding.bind(findDescendantById);
                                        // The root passed in must be a ConstraintLayout for this
                                        // cast.
                                        return new BanksFragmentBinding((ConstraintLayout) view,
                                                recyclerView,
                                                bind,
                                                group,
                                                bind2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; i2 still holds that lookup's ID.
        String resourceName = view.getResources().getResourceName(i2);

        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
