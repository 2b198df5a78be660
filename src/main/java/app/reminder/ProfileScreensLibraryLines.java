/*
 * Holds four copies of one lookup and a snackbar routine. Each lookup builds an object from the
 * fragment's store, factory and extras, keys MainViewModel by a fixed prefix plus its class name,
 * throws when that name is null, and casts the result. showSnackbar climbs from the list view to a
 * host, inflates and colours a message bar, then records its callback with a timeout under a lock.
 */
package app.reminder;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Handler;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.snackbar.SnackbarContentLayout;
import androidx.lifecycle.d0_2;
import androidx.lifecycle.f0_2;
import extras.EmptyExtras;
import provider.ViewModelFetcher;
import runtime.ClassRef;
import runtime.ClassRefs;
import runtime.NullChecks;

/**
 * OUT OF THE BUILD. The library code that R8 had inlined into the profile screens, kept verbatim:
 * the ViewModelProvider lookups (now new ViewModelProvider(this).get(MainViewModel.class)), the
 * Material Snackbar internals of BaseItemFragment.showSnackbar (now Snackbar.make(...).show()) and
 * the merged Parcelable creator of SelectionSavedState.
 */
abstract class ProfileScreensLibraryLines {
    // ProfileListFragment.onCreate
    void profileList() {
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        k0.a_2 extras = k0.a_2.b;
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
        String qualifiedName = modelClass.b();
        // The check comes before the key is built and before n is called, so a class without a
        // name never reaches the store.
        if (qualifiedName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        MainViewModel viewModel = (MainViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName));
    }

    // ItemListFragment.onCreate
    void itemList() {
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        k0.a_2 extras = k0.a_2.b;
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
        String className = modelClass.b();
        // Local and anonymous classes give no class name, so no key can be built.
        if(className == null) throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        // The key matches the default provider key, so this lookup yields the same MainViewModel
        // instance as a plain lookup of this class in the same store.
        viewModel = (MainViewModel)provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
    }

    // ProfileSettingsFragment.onCreate
    void profileSettings() {
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        k0.a_2 extras = k0.a_2.b;
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
        String className = modelClass.b();

        // Without this guard the concat below would throw a NullPointerException for a class
        // without a name instead of this clearer message.
        if (className == null)
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");

        viewModel = (MainViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
    }

    // ReminderSettingsFragment.onCreate
    void reminderSettings() {
		f0_2 store = getViewModelStore();
		d0_2 factory = getDefaultViewModelProviderFactory();
		EmptyExtras extras = EmptyExtras.INSTANCE;
		// Only this copy checks factory and extras for null before building the fetcher; the
		// others pass them on unchecked.
		NullChecks.checkParameter(factory, "factory");
		NullChecks.checkParameter(extras, "defaultCreationExtras");
		ViewModelFetcher fetcher = new ViewModelFetcher(store, factory, extras);
		ClassRef modelClass = ClassRefs.of(MainViewModel.class);
		String className = modelClass.getQualifiedName();
		// Local and anonymous classes have no qualified name, so there would be no key to store
		// the model under.
		if (className == null)
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		// This is the key the default ViewModelProvider uses, so other lookups of MainViewModel in
		// this store share the same instance.
		viewModel = (MainViewModel) fetcher.get(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
    }

    // BaseItemFragment
    public final void showSnackbar(String text) {
        // The walk begins at recyclerView; if it is null the loop body runs once without a match
        // and the method ends in the exception below.
        View parent = recyclerView;
        int[] attrs = l2.h.A;
        ViewGroup context = null;

        // Walk up to a CoordinatorLayout or the content frame
        do {
            if (parent instanceof CoordinatorLayout) {
                context = (ViewGroup) parent;
                break;
            }
            else if (parent instanceof FrameLayout) {
                // Only the content frame stops the walk; any other FrameLayout is kept as a
                // fallback and replaced by each higher one, so the topmost one is used when
                // nothing better is found.
                if (parent.getId() == android.R.id.content) {
                    context = (ViewGroup) parent;
                    break;
                }
                else {
                    context = (ViewGroup) parent;
                }
            }

            // The walk also ends at a parent that is not a View, such as the window's view root,
            // leaving whatever fallback was found.
            if (parent != null) {
                ViewParent p = parent.getParent();
                parent = p instanceof View ? (View)p : null;
            }

        } while (parent != null);

        if (context != null) {
            Context context2 = context.getContext();
            LayoutInflater inflater = LayoutInflater.from(context2);
            TypedArray a = context2.obtainStyledAttributes(attrs);
            // -1 marks an attribute the theme does not define; only when both are defined is the
            // first layout inflated, otherwise the second.
            int primaryRes = a.getResourceId(0, -1);
            int secondaryRes = a.getResourceId(1, -1);
            a.recycle();

            SnackbarContentLayout layout = (SnackbarContentLayout) inflater.inflate((primaryRes != -1 && secondaryRes != -1) ? 2131558537 : 2131558461, context, false);
            l2.h snackbar = new l2.h(context2, context, layout, layout);
            SnackbarContentLayout content = (SnackbarContentLayout) snackbar.i.getChildAt(0);
            ((TextView) content.getMessageView()).setText(text);

            // The background colour covers the whole bar; the foreground is applied only to the
            // action text view, which is skipped when the layout has none.
            ThemeColors palette = MyApp.loadThemeColors(l());
            View view = snackbar.i;
            view.setBackgroundColor(palette.snackbarBackground);
            TextView actionView = view.findViewById(2131362407);
            if (actionView != null)
                actionView.setTextColor(palette.snackbarForeground);

            B6.e_2 manager = B6.e_2.k();
            // On releases before API 29 the timeout stays 0; from 29 on it comes from A1.a_2.a
            // applied to snackbar.z.
            int timeout = 0;
            if (Build.VERSION.SDK_INT >= 29)
                timeout = A1.a_2.a(snackbar.z);

            l2.e_2 callback = snackbar.s;
            synchronized (manager.a) {
                // When manager.o accepts this callback, the current entry c is reused: it gets the
                // new timeout, its queued Handler messages are removed and it goes to manager.w,
                // with no new entry.
                if (manager.o(callback)) {
                    l2.i_2 current = (l2.i_2)manager.c;
                    current.b = timeout;
                    ((Handler)manager.b).removeCallbacksAndMessages(current);
                    manager.w((l2.i_2)manager.c);
                } else {
                    l2.i_2 next = (l2.i_2)manager.d;
                    // A waiting entry d that already holds this callback only takes the new
                    // timeout; otherwise d is replaced by a new entry, dropping whatever callback
                    // d held.
                    if ((next != null && next.a.get() == callback ? 1 : 0) != 0) {
                        ((l2.i_2)manager.d).b = timeout;
                    } else {
                        manager.d = new l2.i_2(timeout, callback);
                    }

                    l2.i_2 current = (l2.i_2)manager.c;
                    // manager.x runs only when there is no current entry or manager.c(current, 4)
                    // returns false, and c is cleared before it.
                    if (current == null || !manager.c(current, 4)) {
                        manager.c = null;
                        manager.x();
                    }
                }
            }
        }
        else {
            throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
        }
    }

    // SelectionSavedState
    public static final Parcelable.Creator<SelectionSavedState> CREATOR = new V.k_2(4);
}
