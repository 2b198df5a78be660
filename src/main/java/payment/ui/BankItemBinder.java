/*
 * Two-argument function reference whose index chooses the branch; each branch casts the receiver
 * held by the base class. Index 0 binds an AppInfo into a bank item row for a PaymentPresenter
 * receiver. It sets the click listener, dims inaccessible entries, sets the title, loads the icon
 * with the presenter's rounded-corner options, and shows or hides the divider. Any other index
 * sets a SelectionState receiver's enabled flag from one position of an ItemSource and returns
 * that flag.
 */
package payment.ui;

import lang.PurchaseResult;

import runtime.FunctionReferenceBase;
import runtime.Intrinsics;

import functions.Function2;

import collections.CollectionUtils;

import databinding.BankItemBinding;

import descriptors.ItemSource;

import images.ImageRequestOptions;

import markers.SelectionState;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Iterator;

public final class BankItemBinder extends FunctionReferenceBase implements Function2 {

    /**
     * Selects the branch in invoke and is stored apart from the values passed to the base
     * constructor.
     */
    public final int index;

    public BankItemBinder(
            int i2,
            Object obj,
            Class declaringClass,
            String name,
            String signature,
            int i3,
            int index) {

        super(i2, obj, declaringClass, name, signature, i3);

        this.index = index;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {

        Object obj3 = this.receiver;

        switch (this.index) {
            case 0: {
                AppInfo appInfo = (AppInfo) obj;
                BankItemBinding bankItemBinding = (BankItemBinding) obj2;
                Intrinsics.checkNotNullParameter(appInfo, "p0");
                Intrinsics.checkNotNullParameter(bankItemBinding, "p1");
                PaymentPresenter paymentPresenter = (PaymentPresenter) obj3;
                paymentPresenter.getClass();
                // The row's listener gets handler code 0, the presenter as its target and this
                // entry as its parcel.
                bankItemBinding.root.setOnClickListener(new ActionClickListener( paymentPresenter, 0, appInfo ));

                ImageView imageView = bankItemBinding.logo;
                TextView textView = bankItemBinding.title;
                Iterator iterator = CollectionUtils.asList(new View[]{imageView, textView}).iterator();

                // Logo and title get the same alpha: 1.0 when the entry is accessible, 0.5 when it
                // is not.
                while (iterator.hasNext()) {
                    ((View) iterator.next()).setAlpha(appInfo.isAccessible ? 1.0f : 0.5f);
                }
                textView.setText(appInfo.title);

                com.bumptech.glide.m_2 m_2Var = (com.bumptech.glide.m_2) paymentPresenter.requestManagerLazy.getValue();
                String url = appInfo.iconUrl;
                m_2Var.getClass();
                Context context = m_2Var.d;
                com.bumptech.glide.b_2 glide = m_2Var.c;
                com.bumptech.glide.k_2 requestBuilder = new com.bumptech.glide.k_2(glide, m_2Var, Drawable.class, context).w(url);
                ImageRequestOptions options = paymentPresenter.roundedCornersRequestOptions;
                // roundedCornersRequestOptions must be assigned before any row is bound; if it is
                // not, the uninitialized-property exception stops the bind before the icon loads
                // and before the divider is set.
                if (options == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("roundedCornersRequestOptions");
                    throw null;
                }
                requestBuilder.a(options).v(imageView);
                // 0 is View.VISIBLE and 8 is View.GONE, so a hidden divider takes up no space.
                bankItemBinding.divider.setVisibility(appInfo.showDivider ? 0 : 8);
                return PurchaseResult.INSTANCE;
            }
            default: {
                ItemSource itemSource = (ItemSource) obj;
                // The second argument must be a Number; its int value is the position that is
                // checked.
                int intValue = ( (Number) obj2 ).intValue();
                Intrinsics.checkNotNullParameter(itemSource, "p0");
                SelectionState selectionState = (SelectionState) obj3;
                selectionState.getClass();
                // The flag is true only when the position is not hidden and the item there is
                // selected; a hidden position never reaches itemAt, because the && stops first.
                selectionState.enabled = (!itemSource.isHidden(intValue) &&
                        itemSource.itemAt(intValue).isSelected() ) ? true : false;
                return selectionState.enabled;
            }
        }
    }
}
