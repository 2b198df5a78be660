/*
 * Builds a dialog with four donation buttons for 5, 10, 25 and 50, and hands the tapped button's
 * tag to a PurchaseManager. Billing results come back through attachTo, which sets them on the
 * view model's profiles LiveData. The MultiTaskHandler registered in onCreate then receives them.
 */
package app.reminder;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import app.worker.MultiTaskHandler;

import com.zenvalia.ProfReminder.R;

/**
 * Donation dialog of the drawer: each button buys one donation product through the store. The
 * buttons stay disabled until the answer, a BillingResultEvent, reaches MultiTaskHandler kind 7.
 */
public class DonateDialog extends DialogFragment implements ActivityHost, View.OnClickListener {
    public Button donate5Button, donate10Button, donate25Button, donate50Button;
    public ServiceViewModel viewModel;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // ViewModelProvider(this) scopes the view model to this fragment, and observing with this
        // as lifecycle owner ties the observer to the fragment's lifecycle.
        viewModel = new ViewModelProvider(this).get(ServiceViewModel.class);
        viewModel.profiles.observe(this, new MultiTaskHandler(7, this));
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        LinearLayout buttons = new LinearLayout(requireContext());
        donate5Button = addButton(buttons, 5);
        donate10Button = addButton(buttons, 10);
        donate25Button = addButton(buttons, 25);
        donate50Button = addButton(buttons, 50);
        EditDialogBuilder builder = new EditDialogBuilder(requireActivity());
        builder.setTitle(R.string.menu_donate);
        builder.setMessage(R.string.text_developer_donate);
        builder.setView(buttons);
        return builder.create();
    }

    private Button addButton(LinearLayout parent, int amount) {
        Button button = new Button(requireContext());
        button.setText(String.valueOf(amount));
        // The tag, for example "donate25" for amount 25, is the string onClick passes to
        // PurchaseManager.onStatus.
        button.setTag("donate" + amount);
        button.setOnClickListener(this);
        // Width 0 with weight 1 gives each button an equal share of the row's width.
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    @Override
    public void onClick(View view) {
        // All four buttons are disabled before the purchase starts, so further taps cannot start
        // another one.
        donate5Button.setEnabled(false);
        donate10Button.setEnabled(false);
        donate25Button.setEnabled(false);
        donate50Button.setEnabled(false);
        new PurchaseManager(requireActivity(), 0, this).onStatus((String) view.getTag(), 2);
    }

    @Override
    public void attachTo(BillingResultEvent event) {
        viewModel.profiles.setValue(event);
    }
}
