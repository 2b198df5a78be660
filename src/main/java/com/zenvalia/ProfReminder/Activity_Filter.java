/*
 * Edits a call filter made of two checkboxes (unknown, hidden) and two preference categories
 * listing numbers and contacts. Both lists are seeded from the intent extras ".", ",", "*" and
 * ":", and returned under the same keys on back only when something differs from the starting
 * values. An empty category is always shown as one disabled "None" placeholder: removeEntryAt
 * creates it, addEntry reuses it, and getEntries turns it into null. Dialogs 44 (delete
 * confirmation), 46 (number input) and 58 (add menu) are built once in onCreateDialog and
 * refreshed in onPrepareDialog. Their listener classes reach back in through the static
 * removeEntryFrom/addEntryTo and the static selected indices.
 */
package com.zenvalia.ProfReminder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.provider.ContactsContract;
import android.text.InputType;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Arrays;

public class Activity_Filter extends BaseActivity
{
	private CheckBoxPreference unknownCheckBox;
	private CheckBoxPreference hiddenCheckBox;
	PreferenceCategory numbersCategory;
	PreferenceCategory contactsCategory;

	/**
	 * Shared with the dialog listeners; -1 means nothing is selected in that category.
	 * onPrepareDialog checks the number index before the contact index.
	 */
	static int selectedNumberIndex = -1;
	static int selectedContactIndex = -1;

	private boolean initialUnknown;
	private boolean initialHidden;
	private String [] initialNumbers;
	private String [] initialContacts;
	private InputTextWatcher inputWatcher;
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	private final void removeEntryAt(PreferenceCategory cat, int index)
	{
		// A negative index skips removal and only guarantees the placeholder; onCreate relies on
		// this by passing -1 for an empty starting list.
		if (index >= 0) cat.removePreference(cat.getPreference(index));

		if (cat.getPreferenceCount() == 0) // checking for empty list
		{
			Preference prefEmptyItem = new Preference(this);
			
			prefEmptyItem.setPersistent(false);
			prefEmptyItem.setTitle(R.string.None);
			prefEmptyItem.setEnabled(false);

			cat.addPreference(prefEmptyItem);
		}
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	private final void addEntry(PreferenceCategory cat, String name)
	{
		int count = cat.getPreferenceCount();

		// A lone disabled entry is the placeholder, so it is turned into the real entry instead of
		// adding a second item; no duplicate check is needed for an empty list.
		if (count == 1 && !cat.getPreference(0).isEnabled()) // checking for empty list
		{
			Preference empty = cat.getPreference(0);
			
			empty.setTitle(name);
			empty.setEnabled(true);
			return;
		}

		// Walks the titles from last to first; a match shows a toast and adds nothing, so each
		// category keeps distinct titles.
		while (--count >= 0)
		{
			CharSequence value = cat.getPreference(count).getTitle();

    	    if (name.equals(value))
    	    {
    	    	Toast.makeText(getApplicationContext(), getString(R.string.Filter_already_exist, name), Toast.LENGTH_SHORT).show();
    	        return;
    	    }
		}
		
		Preference prefItem = new Preference(this);
			
		prefItem.setTitle(name);
		prefItem.setPersistent(false);

		cat.addPreference(prefItem);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Entry points for the dialog listeners
	static void removeEntryFrom(Activity_Filter filter, PreferenceCategory cat, int index)
	{
		filter.removeEntryAt(cat, index);
	}

	static void addEntryTo(Activity_Filter filter, PreferenceCategory cat, String name)
	{
		filter.addEntry(cat, name);
	}
	
	// ////////////////////////////////////////////////////////////////////////////////////////////
	private static String[] getEntries(PreferenceCategory cat)
	{
		String [] fArray = null;
		
		int count = cat.getPreferenceCount();

		// The placeholder maps to null, not an empty array. Example: with no starting extra and no
		// entries, Arrays.equals(null, null) is true, so back reports no change.
		if (!(count == 1 && !cat.getPreference(0).isEnabled())) // checking for empty list
		{
			fArray = new String[count];
			
			for (int i=0; i<count; i++) 
			{
				fArray[i] = cat.getPreference(i).getTitle().toString();
			}
		}
		
		return fArray;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// Additional preference item received
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);

	    // Request code 46 is the contact pick; only the first row's display name is taken, through
	    // the same duplicate-checked addEntry.
	    if (resultCode == RESULT_OK && requestCode == 46)
	    {
	        Uri contactData = data.getData();
	        Cursor cur = managedQuery(contactData, null, null, null, null);

	        if (cur.moveToFirst())
	        {
	        	String name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
	        	
        		addEntry(contactsCategory, name);
	        }
	    }
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	// For back triggered close activity, not from any button.
	@Override
	public void onBackPressed()
	{
		boolean uC = unknownCheckBox.isChecked();
		boolean hC = hiddenCheckBox.isChecked();
		
		String [] numbers  = getEntries(numbersCategory);
		String [] contacts = getEntries(contactsCategory);

		Intent responseIntent = new Intent();
		
		// Arrays.equals compares order as well as content, so the same entries in a different
		// order count as a change.
		if (initialUnknown == uC  && initialHidden == hC  && 
			Arrays.equals(initialNumbers, numbers) && Arrays.equals(initialContacts, contacts)) 
		{
			setResult(RESULT_CANCELED, responseIntent);
		} else {
			// Keys match the ones read in onCreate, so the caller reads the result the same way it
			// built the request.
			responseIntent.putExtra(".", uC);
			responseIntent.putExtra(",", hC);

			responseIntent.putExtra("*", numbers);
			responseIntent.putExtra(":", contacts);

			setResult(RESULT_OK, responseIntent);
		}

		finish();
		
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected Dialog onCreateDialog(int id)
	{

		Dialog dialog = null;

		switch (id)
		{
		case 44:
			{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(" ");
			builder.setIcon(R.drawable.icon_trash);
			builder.setMessage(R.string.Delete_question);

			builder.setPositiveButton(R.string.Yes, new DeleteYesListener(this));
			builder.setNegativeButton(R.string.No, new DeleteNoListener(this));

			builder.setCancelable(false); // this one prohibiting the all alerts be canceled by back button
			
			dialog = builder.create();
			}
			break;

		case 46:
			{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(R.string.Filter_add_number);
			builder.setMessage(R.string.Filter_enter_number);
			
			// The id lets onPrepareDialog find this field again, because the dialog is cached and
			// reused between showings.
			final EditText input = new EditText(this);
			input.setId(R.id.filter_input);
			input.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
			builder.setView(input);

			builder.setPositiveButton(android.R.string.ok, new NumberInputOkListener(this, input));
			builder.setNegativeButton(android.R.string.cancel, new NumberInputCancelListener(this));

			dialog = builder.create();
			}
			break;

		case 58:
			{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setItems(R.array.FilterAdd_Array, new FilterAddItemListener(this));

			dialog = builder.create();
			}
			break;
		}

		return dialog;
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.filter);

		Intent intent = getIntent(); // gets the previously created intent
		initialUnknown = intent.getBooleanExtra(".", false);
		initialHidden = intent.getBooleanExtra(",", false);
		initialNumbers = intent.getStringArrayExtra("*");
		initialContacts = intent.getStringArrayExtra(":");

		// actionBar comes from BaseActivity; this item's id is routed to onOptionsItemSelected,
		// which opens dialog 58.
		actionBar.a(actionBar.b(R.id.actionbar_add).a(R.drawable.ic_title_plus));

		unknownCheckBox= (CheckBoxPreference) findPreference("key_unknown");
		hiddenCheckBox = (CheckBoxPreference) findPreference("key_hidden");
		numbersCategory = (PreferenceCategory)findPreference("key_numbers_list");
		contactsCategory = (PreferenceCategory)findPreference("key_contact_list");

		unknownCheckBox.setChecked(initialUnknown);
		hiddenCheckBox.setChecked(initialHidden);
		
		if (initialNumbers == null || initialNumbers.length == 0) 
		{
			// Passing -1 adds only the "None" placeholder, the empty-list form that addEntry and
			// getEntries expect.
			removeEntryAt(numbersCategory, -1);
		}	else
		{
			for (String number : initialNumbers)
			{
				Preference prefItem = new Preference(this);

				prefItem.setPersistent(false);
				prefItem.setTitle(number);
				numbersCategory.addPreference(prefItem);
			}
		}

		if (initialContacts == null || initialContacts.length == 0) 
		{
			removeEntryAt(contactsCategory, -1);
		}	else
		{
			for (String contact : initialContacts)
			{
				Preference prefItem = new Preference(this);

				prefItem.setPersistent(false);
				prefItem.setTitle(contact);
				contactsCategory.addPreference(prefItem);
			}
		}

		// Long presses on list rows go to FilterLongClickListener, the entry path towards the
		// delete dialog.
		this.getListView().setOnItemLongClickListener(new FilterLongClickListener(this));
	}

	// ////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public boolean onOptionsItemSelected(MenuItem item) 
    {
        boolean handled = false;

        switch (item.getItemId())
        {
        case R.id.actionbar_add:
        	showDialog(58);
        	handled = true;
        	break;

        default:
        	handled = super.onOptionsItemSelected(item);
        	break;
        }
        
        return handled;
    }

	// ////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onPrepareDialog(int id, Dialog dialog) 
	{
		switch (id)
		{
		case 44:
			{
				if (selectedNumberIndex >= 0)
				{
					// The delete dialog takes the selected entry's title; when both indices are
					// set, the number wins.
					dialog.setTitle(numbersCategory.getPreference(selectedNumberIndex).getTitle());
				} else if (selectedContactIndex >= 0)
				{
					dialog.setTitle(contactsCategory.getPreference(selectedContactIndex).getTitle());
				}
			}
			break;

		case 46:
			{
				EditText input = (EditText)dialog.findViewById(R.id.filter_input);
				// The cached dialog keeps its old text, so it is cleared on every showing and the
				// soft keyboard is forced visible.
				input.setText("");
				
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				
				Button okButton = ((AlertDialog)dialog).getButton(AlertDialog.BUTTON_POSITIVE);

				// OK starts disabled. The previous watcher is removed before a new one is
				// attached, so a reused EditText never has more than one InputTextWatcher tied to
				// an old button.
				okButton.setEnabled(false);
				if (inputWatcher != null) input.removeTextChangedListener(inputWatcher);
				inputWatcher = new InputTextWatcher(this, input, okButton);
				input.addTextChangedListener(inputWatcher);
			}
			break;
		}

	}

}
