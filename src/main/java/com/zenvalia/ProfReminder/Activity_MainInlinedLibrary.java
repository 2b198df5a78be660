/*
 * Resolves the main screen's view model under a key built from its class name, opens the start
 * drawer, and sets the drawer toggle's indicator from that drawer's state. Each routine reads
 * fields of the enclosing screen (drawerLayout, drawerToggle) rather than state of its own.
 */
package com.zenvalia.ProfReminder;

// Out of the build: library code that Activity_Main held inlined, kept here verbatim. Activity_Main now
// calls the library methods themselves: new ViewModelProvider(this).get(MainViewModel.class),
// DrawerLayout.openDrawer(Gravity.START) and ActionBarDrawerToggle.syncState().
import Q2.g_2;
import g.C_2;
import g.a_2;
import g.k_2;
import g.r_2;
import k0.b_2;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelProvider.Factory;

final class Activity_MainInlinedLibrary {
    void viewModelProviderGet() {
        ViewModelStore store = f();
        Factory factory = i();
        b_2 extras = b();
        B6.e_2 provider = new B6.e_2(store, factory, extras);
        V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
        String modelClassName = modelClass.b();
        // A null class name rejects the class before any lookup.
        if (modelClassName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        viewModel = (MainViewModel) provider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + modelClassName);
    }

    void openDrawer() {
            View drawer = drawerLayout.e(Gravity.START);
            if (drawer == null) {
                // Opening needs a view at the start gravity; without one it fails with the
                // gravity's name.
                throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.j(Gravity.START));
            }
            drawerLayout.o(drawer);
    }

    void syncState() {
        a_2 toggle = drawerToggle;
        DrawerLayout layout = toggle.b;
        View drawer = layout.e(Gravity.START);
        // With no start drawer the check is skipped and the indicator is set to 0.
        if (drawer != null ? DrawerLayout.m(drawer) : false) {
            toggle.d(1.0F);
        } else {
            toggle.d(0.0F);
        }
        View startDrawer = layout.e(Gravity.START);
        if (startDrawer != null) {
            DrawerLayout.m(startDrawer);
        }
        boolean warned = toggle.d;
        r_2 delegate = toggle.a;
        // toggle.d is set below after warning, so the log line appears at most once per toggle.
        if (!warned) {
            C_2 impl = delegate.d;
            impl.C();
            g_2 actionBar = impl.q;
            // Warns when there is no action bar or bit 4 of its D() value is clear.
            if (!(actionBar != null && (actionBar.D() & 4) != 0)) {
                Log.w("ActionBarDrawerToggle",
                        "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
                toggle.d = true;
            }
        }
        i.g_2 slider = toggle.c;
        C_2 impl = delegate.d;
        impl.C();
        g_2 actionBar = impl.q;
        // Without an action bar the slider is not applied.
        if (actionBar != null) {
            actionBar.i0(slider);
            actionBar.h0(0);
        }
    }
}
