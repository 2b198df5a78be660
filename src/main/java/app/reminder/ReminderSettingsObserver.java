/*
 * Keeps ReminderSettingsFragment's items in step with two sources. Kind 0 receives the settings
 * list and picks the entry whose id is argument "1"; any other kind receives the permission
 * helper. The permission branch builds the items only when settings are also present, while kind 0
 * builds them whenever settings are found and the list is empty.
 */
package app.reminder;

// observer for the settings list (kind 0) and the permission state (other kinds) of ReminderSettingsFragment
public final class ReminderSettingsObserver implements androidx.lifecycle.Observer<Object> {
    public final ReminderSettingsFragment owner; public final int kind;

    @Override public final void onChanged(Object value) {
        switch(kind) {
            case 0: NamedList profiles = (NamedList)value;
                owner.settings = profiles.findById(owner.requireArguments().getInt("1"));

                if(owner.settings == null) {
                    if(owner.settings != null && owner.permissionHelper != null && owner.visibleItems.isEmpty()) {
                        owner.initSettingItems(); owner.loadSettings(); owner.updateBatteryWarning();
                    }

                    return;
                }

                if(!owner.visibleItems.isEmpty()) {
                    // settingsLoaded holds the muted flag that the visible list was built for.
                    // When it changes, the whole list is replaced with allItems if muted and
                    // activeItems otherwise.
                    if(owner.settingsLoaded != owner.settings.muted) {
                        owner.settingsLoaded = owner.settings.muted;
                        owner.visibleItems.clear();
                        owner.visibleItems.addAll(owner.settings.muted ? owner.allItems : owner.activeItems);
                        owner.notifyAdapter(); owner.updateBatteryWarning();
                    }

                    return;
                }

                owner.settingsLoaded = owner.settings.muted;
                owner.initSettingItems(); owner.loadSettings();
                return;
            default: owner.permissionHelper = (PermissionHelper)value;
                if(owner.settings == null) return;

                if(owner.permissionHelper == null) return;

                if(!owner.visibleItems.isEmpty()) {
                    owner.updateBatteryWarning();
                    return;
                }

                owner.initSettingItems(); owner.loadSettings(); owner.updateBatteryWarning();
                break;
        }

        // Reached only from the default branch after a first build, because kind 0 always returns
        // earlier.
        owner.updateBatteryWarning();
    }

    public ReminderSettingsObserver(ReminderSettingsFragment owner, int kind) {
        this.kind = kind; this.owner = owner;
    }
}
