/*
 * One observer class for the LiveData streams of ProfileSettingsFragment, chosen by kind. Kind 0
 * delivers ReminderSettings, 1 the profile list, 2 a change whose value is unused, and any other
 * kind a PermissionHelper. Each case stores its value on the fragment and calls buildPreferences;
 * a true result gates the follow-up. That follow-up is header visibility for kind 2, a row swap on
 * a muted change for kind 1, and item visibility for permissions.
 */
package app.reminder;

public final class StateObserver implements androidx.lifecycle.Observer<Object> {
        public final int kind;
        public final ProfileSettingsFragment owner;

        public StateObserver(ProfileSettingsFragment owner, int kind) {
            this.kind = kind;
            this.owner = owner;
        }

        @Override
        public final void onChanged(Object value) {
            switch (kind) {
				case 0: {
					ReminderSettings settings1 = (ReminderSettings) value;
					owner.settings = settings1;
					owner.buildPreferences();
					return;
				}
				case 2:
					if (!owner.buildPreferences())
						return;
					owner.updateHeaderVisibility();
					break;
				case 1: {
					NamedList profiles = (NamedList) value;
					// The profile id comes from argument "1". A missing profile empties the rows.
					owner.profile = profiles.findById(owner.requireArguments().getInt("1"));
					if (owner.profile == null) {
						owner.visibleItems.clear();
						owner.notifyAdapter();
						break;
					}

					if (owner.buildPreferences()) {
						// flagPending records the muted state last shown, and only a change swaps
						// the visible rows between secondaryPrefs (muted) and mainPrefs. When
						// buildPreferences returns false, the state is still recorded.
						if (owner.flagPending != owner.profile.muted) {
							owner.flagPending = owner.profile.muted;
							owner.visibleItems.clear();
							owner.visibleItems.addAll(owner.profile.muted ? owner.secondaryPrefs : owner.mainPrefs);
							owner.notifyAdapter();
						}
						break;
					}
					owner.flagPending = owner.profile.muted;
					break;
				}
				default: {
					PermissionHelper helper = (PermissionHelper) value;
					owner.permissions = helper;
					if (owner.buildPreferences())
						owner.refreshItemVisibility();
					break;
				}
			}
        }
    }
