package app.reminder;

import alert.AlertParams;
import widget.SearchHost;

/**
 * Not built. Library code that R8 had merged or inlined into the signal dialogs, kept verbatim from
 * the first commit: AppCompat's SearchView/ListPopupWindow callbacks (SpinnerSelectionListener
 * kinds 1 and 2), AppCompat's AlertController.AlertParams (ChoiceDialog; it now calls the
 * AlertDialog.Builder methods) and the ViewModelProvider / ViewCompat internals
 * (RingtonePickerDialog; it now calls ViewModelProvider.get and ViewCompat.setScrollIndicators).
 */
final class SignalLibraryLines {

	// SpinnerSelectionListener.onItemSelected
	void onItemSelected(int type, Object owner, int position) {
		switch (type) {
			case 1:
				// INVALID_POSITION carries no item, so the list is left as it is.
				if (position != AdapterView.INVALID_POSITION) {
					SearchHost searchView = (SearchHost) owner;
					if (searchView.dropDownList != null) {
						searchView.dropDownList.setListSelectionHidden(false);
					}
				}
				break;

			default:
				((SearchView) owner).q(position);
				break;
		}
	}

	// ChoiceDialog.onCreateDialog
	void choiceParams(EditDialogBuilder b, View view, String text, String[] items, int selected, boolean[] checkedItems) {
        AlertParams conf = (AlertParams)b.params;
            conf.customTitleView = view;
                conf.title = text;
                conf.items = items;
                conf.onClickListener = this;
                conf.checkedItem = selected;
                conf.isSingleChoice = true;
                conf.items = items;
                conf.onCheckboxClickListener = this;
                conf.checkedItems = checkedItems;
                conf.isMultiChoice = true;
                conf.items = items;
                conf.onClickListener = this;
	}

	// RingtonePickerDialog.C(Bundle) and c0(Bundle)
	void ringtonePicker(ListView listView) {
        ViewModelStore store = f();
        ViewModelProvider.Factory factory = i();
        k0.a_2 extras = k0.a_2.b;
        V5.i_2.e(factory, "factory");
        V5.i_2.e(extras, "defaultCreationExtras");
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(LoaderViewModel.class);
        String className = modelClass.b();
        // Local and anonymous classes have no canonical name.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (LoaderViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
        WeakHashMap viewCompatMap = P.U_2.a;
        P.I_2.d(listView, 3, 3);
	}
}
