package app.reminder;

// Out of the build: the ViewModelProvider lookups that R8 inlined into SettingsFragment.C and
// SettingsFragment2.C (obfuscated lifecycle/Kotlin names), kept verbatim. Both fragments now call
// new ViewModelProvider(this).get(MainViewModel.class), which is what these lines do.
final class SettingsFragmentsInlinedProvider {
	final void settingsFragment() {
		androidx.lifecycle.f0_2 viewModelStore = f();
		androidx.lifecycle.d0_2 factory = i();
		k0.a_2 extras = k0.a_2.b;
		V5.i_2.e(factory, "factory");
		V5.i_2.e(extras, "defaultCreationExtras");
		// The provider is built from the fragment's store, factory and empty default extras. The
		// same key for the same store returns the same MainViewModel instance.
		B6.e_2 fragmentVmProvider = new B6.e_2(viewModelStore, factory, extras);
		V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
		String className = modelClass.b();
		// Local and anonymous classes have no name to build the key from, so they are rejected.
		if (className == null) {
			throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
		}
		// The key follows the default key format, so other default lookups of MainViewModel in
		// this store share this instance.
		this.vm = (MainViewModel) fragmentVmProvider.n(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));
	}

	final void settingsFragment2() {
        // The key is a fixed prefix plus the class name, so every lookup of MainViewModel through
        // this store uses the same key.
        androidx.lifecycle.f0_2 store = f();
        androidx.lifecycle.d0_2 factory = i();
        B6.e_2 provider = new B6.e_2(store, factory, k0.a_2.b);
        V5.e_2 modelClass = V5.o_2.a(MainViewModel.class);
        String className = modelClass.b();
        // Local and anonymous classes have no name to build the key from.
        if (className == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        settingsViewModel = (MainViewModel) provider.n(modelClass,
                "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(className));

	}
}
