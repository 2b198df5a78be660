/*
 * One observer class for two LiveData streams of NotificationFragment, chosen by kind. Kind 0
 * takes ReminderSettings and builds the rows only on the first value. Any other kind takes the
 * profile list and looks up the fragment's profile; while no rule is chosen yet, it picks the rule
 * at argument position "2" and builds the rows. A missing profile clears the rule and the rows.
 */
package app.reminder;

import reminder.NotificationFragment;

public final class PageObserver implements androidx.lifecycle.Observer<Object> {
        public final int kind;
        public final NotificationFragment owner;

        public PageObserver(NotificationFragment owner, int kind) {
            this.kind = kind;
            this.owner = owner;
        }

        @Override
        public final void onChanged(Object value) {
            switch (kind) {
				case 0: {
					ReminderSettings settings1 = (ReminderSettings) value;
					if (owner.settings == null) {
						owner.settings = settings1;
						owner.populateItems();
					}
					else
						owner.settings = settings1;
					break;
				}
				default: {
					NamedList profiles = (NamedList) value;
					NotificationSettings profile = profiles.findById(owner.profileId);
					if (profile == null) {
						owner.notification = null;
						owner.visibleItems.clear();
						owner.notifyAdapter();
						break;
					}
					
					// The rule is picked only while none is set. After a removal clears it, a
					// profile that reappears picks the rule again.
					if (owner.notification == null) {
						int position = owner.requireArguments().getInt("2");
						owner.notification = profile.rules.get(position);
						owner.populateItems();
					}
					break;
				}
			}
        }
    }
