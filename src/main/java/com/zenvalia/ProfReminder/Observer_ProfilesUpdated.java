/*
 * Rebuilds the profile spinner for each channel that has a selector whenever the observed profile
 * list changes. A pending selection index past the end of the new list falls back to 0. A channel
 * whose index equals the new-profile id gets the new-profile dialog.
 */
package com.zenvalia.ProfReminder;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import java.util.ArrayList;

class Observer_ProfilesUpdated implements Observer<ArrayList<String[]>> {
    public Observer_ProfilesUpdated() {}

    @Override
    public void onChanged(@Nullable final ArrayList<String[]> profiles_list) {
        CharSequence[] profiles_names = SQL.get_names_list(profiles_list);
        for(int i = 0; i < MyApp.numCh; i++){
            if(null != MyApp.prof_selector_list[i]){
                int new_prof_index = MyApp.prof_selector_list[i].new_i_prof;
                // When names is null the index is kept as is; with three names, an index of 3
                // resets to 0.
                if((null != profiles_names) && (new_prof_index >= profiles_names.length)){
                    new_prof_index = 0;
                    MyApp.prof_selector_list[i].set_i_prof(new_prof_index);
                }
                myCodes.make_spinner(i, profiles_names, MyApp.copied_profiles);
                if(new_prof_index == Enums.id_for_new_prof)
                    Dialogs.open_dialog_newProfile(i);
            }
        }
    }
}
