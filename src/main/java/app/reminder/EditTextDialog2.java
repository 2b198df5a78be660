package app.reminder;

import android.app.Dialog;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.text.InputWatcher;
import com.zenvalia.ProfReminder.R;

public class EditTextDialog2 extends h0.k_2
{
    public boolean hasText;

    public EditTextDialog2 ()
    {
    }

    @Override
    public final void L(Bundle outState) {
        super.L(outState);
        outState.putBoolean("", hasText);
    }

    @Override
    public final void M()
    {
        super.M();
        g.h alertDialog = (g.h) h0_3;
        if (alertDialog != null)
            alertDialog.h(Dialog.BUTTON_POSITIVE).setEnabled(hasText);
    }

    @Override
    public final Dialog c0(Bundle savedInstanceState)
    {
        BaseBundle bundle = i;
        EditDialogBuilder builder = new EditDialogBuilder(l());

        int iconResource = bundle.getInt("2");
        if (iconResource != 0)
            builder.setIconResource(iconResource);
        int title = bundle.getInt("3");
        if (title != 0)
            builder.setTitle(title);

        final int message = bundle.getInt("4");

        View content = l().getLayoutInflater().inflate(R.layout.layout_edit, null);
        final EditText editText = content.findViewById(R.id.edText);

        final String text = bundle.getString("5");
        if (text != null) {
            editText.setText(text);
        }
        editText.setOnEditorActionListener(new DialogEditorActionListener(this, editText, 1));

        final TextView messageView = content.findViewById(R.id.tvMessage);
        if (message == 0)
            messageView.setVisibility(View.GONE);
        else
            messageView.setText(message);

        if (savedInstanceState == null)
            hasText = ((text != null) && !text.isEmpty());
        else
            hasText = savedInstanceState.getBoolean("");

        editText.addTextChangedListener(new InputWatcher(2, this));

        ((g.e_2) builder.params).s = content;
        builder.setPositiveButton(android.R.string.ok, new OtherDialogClickListener(this, editText, 0));
        builder.setNegativeButton(R.string.CANCEL, new OtherDialogClickListener(this, editText, 1));
        return builder.create();
    }

    //Sends the entered text back to the target fragment
    public final void putText(int resultCode, EditText editText)
    {
        Intent data = new Intent();
        data.putExtra("0", i.getInt("1"));
        data.putExtra("1", editText.getText().toString());
        x.A(i.getInt("0"), resultCode, data);
    }

}
