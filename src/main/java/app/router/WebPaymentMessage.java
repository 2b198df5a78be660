/*
 * Builds, on demand, the message text for opening the web payment screen from the two flags that
 * InternalWelritecRouter.showWebPaymentScreen passes in.
 */
package app.router;

import functions.Producer;

import lang.ArityFunction;

import com.google.android.gms.internal.play_billing.D1_2;

public final class WebPaymentMessage extends ArityFunction implements Producer {
    public final boolean backEnabled;
    public final boolean saveCard;

    public WebPaymentMessage(boolean saveCard, boolean backEnabled) {
        super(0);
        this.saveCard = saveCard;
        this.backEnabled = backEnabled;
    }

    @Override
    public final Object produce() {
        StringBuilder sb = new StringBuilder("pushWebPaymentScreen isCardShouldBeSaved(");
        sb.append(this.saveCard);
        sb.append(") isBackEnabled(");
        // With saveCard true, the builder holds "pushWebPaymentScreen isCardShouldBeSaved(true)
        // isBackEnabled(" before D1_2.o receives it along with backEnabled and ')'.
        return D1_2.o(sb, this.backEnabled, ')');
    }
}
