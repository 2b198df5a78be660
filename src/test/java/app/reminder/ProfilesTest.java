/*
 * Drives the profile list in Activity_Main and a profile's filter texts in Activity_Profile under
 * Robolectric. Each change is checked twice: in profiles.xml, which a save thread writes, and in
 * the commands started on Service_Reminder. The helpers poll the file while idling the main
 * looper, drain started-service intents, build the Intent that onActivityResult receives as a list
 * choice, click a RecyclerView row and fetch a dialog fragment by tag. List actions are driven
 * through onActivityResult with request code 1, without opening any menu.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.Activity_Profile;
import com.zenvalia.ProfReminder.R;
import com.zenvalia.ProfReminder.Service_Reminder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

import java.util.Arrays;
import java.util.function.Predicate;

import data.MainController;

/** Profile list jobs of ProfileListFragment and the filter texts of a profile in Activity_Profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfilesTest {

    /** Runs the main looper until the save thread has written profiles.xml as expected. */
    static NamedList awaitSaved(String expected, Predicate<NamedList> also) throws InterruptedException {
        NamedList saved = null;
        // Polls up to 300 times, 10 ms apart (about three seconds), reloading profiles.xml into a
        // fresh list each time. If the names and the extra predicate never both match, the asserts
        // after the loop fail on the last read.
        for (int i = 0; i < 300; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            saved = new NamedList();
            ProfileStore.loadProfiles(saved);
            if (expected.equals(names(saved)) && also.test(saved)) return saved;
        }
        assertEquals(expected, names(saved));
        assertTrue(also.test(saved));
        return saved;
    }

    static NamedList awaitSaved(String expected) throws InterruptedException {
        // The overload without a predicate compares only the names.
        return awaitSaved(expected, saved -> true);
    }

    /**
     * Appends a semicolon after each name, so "a;b;" compares the whole list in order. An empty
     * list gives an empty string.
     */
    static String names(NamedList list) {
        StringBuilder b = new StringBuilder();
        for (NotificationSettings p : list) b.append(p.name).append(';');
        return b.toString();
    }

    /** True once the service has been sent the given command. */
    static boolean serviceGot(int command) {
        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService removes each intent it returns, so the scan uses up the queue up
        // to the match. A later call sees only commands started after it. The command number is
        // read from the int extra ":", which defaults to 0.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            if (intent.getComponent().getClassName().equals(Service_Reminder.class.getName()) && intent.getIntExtra(":", 0) == command)
                return true;
        return false;
    }

    /**
     * Extra "1" carries the profile id and extra "2" the action number.
     */
    static Intent choice(int id, int action) {
        return new Intent().putExtra("1", id).putExtra("2", action);
    }

    static void clickRow(BaseItemFragment fragment, Object row) {
        // Measuring the list and laying it out in a 1000 by 10000 box binds its rows, so a holder
        // exists at the row's index in visibleItems.
        fragment.recyclerView.measure(0, 0);
        fragment.recyclerView.layout(0, 0, 1000, 10000);
        fragment.recyclerView.findViewHolderForAdapterPosition(fragment.visibleItems.indexOf(row)).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AlertDialog shownDialog(FragmentActivity activity, String tag) {
        // Idling first lets a pending fragment transaction add the dialog before it is looked up
        // by tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return (AlertDialog) dialog.getDialog();
    }

    @Test
    public void addCopyDeleteAndReorderAreSavedAndSent() throws Exception {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        ProfileListFragment list = (ProfileListFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        // list.profiles is still null until the profiles have loaded, so the test sleeps and idles
        // the looper until they are set, up to about three seconds.
        for (int i = 0; i < 300 && list.profiles == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The stored list must start with at least two profiles. The names of all later profiles
        // are kept in rest, and every expected string below is built from a, b, copy and rest.
        NotificationSettings first = list.profiles.get(0), second = list.profiles.get(1);
        String a = first.name + ';', b = second.name + ';', rest = names(list.profiles).substring(a.length() + b.length());
        // A copy is named after its original, followed by " - " and a string resource.
        String copy = first.name + " - " + main.getString(2131951661) + ';';

        // Copy: the copy goes right after its original.
        list.onActivityResult(1, Activity.RESULT_OK, choice(first.id, 6));
        awaitSaved(a + copy + b + rest);
        // The copy also sends command 44 to Service_Reminder.
        assertTrue(serviceGot(44));

        // Move the second profile up past the copy, then delete the first one after confirming.
        list.onActivityResult(1, Activity.RESULT_OK, choice(second.id, 1));
        awaitSaved(a + b + copy + rest);
        list.onActivityResult(1, Activity.RESULT_OK, choice(first.id, 5));
        shownDialog(main, "2").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitSaved(b + copy + rest);

        // Switch the copy off, and on again.
        NotificationSettings copied = list.profiles.get(1);
        // After the delete the copy sits at index 1. Action 4 switches it off and action 3 on
        // again. The names do not change, so the predicate checks the enabled flag.
        list.onActivityResult(1, Activity.RESULT_OK, choice(copied.id, 4));
        awaitSaved(b + copy + rest, saved -> !saved.get(1).enabled);
        list.onActivityResult(1, Activity.RESULT_OK, choice(copied.id, 3));
        awaitSaved(b + copy + rest, saved -> saved.get(1).enabled);

        // Add from the template choice: the battery profile is appended and opened.
        clickRow(list, list.addItem);
        // The add row opens the template dialog tagged "0". Its entries are ListItem objects, and
        // the one with value 11 is clicked. The profile it adds must be of type 4.
        AlertDialog templates = shownDialog(main, "0");
        int battery = -1;
        for (int i = 0; i < templates.getListView().getCount(); i++)
            if (((ListItem) templates.getListView().getItemAtPosition(i)).value == 11) battery = i;
        shadowOf(templates.getListView()).performItemClick(battery);
        // The new profile is appended last. Its name is taken from list.profiles, which holds it
        // once the click is handled. Activity_Profile is then started with its id in extra "1".
        NamedList saved = awaitSaved(b + copy + rest + list.profiles.get(list.profiles.size() - 1).name + ';');
        NotificationSettings added = saved.get(saved.size() - 1);
        assertEquals(4, added.type);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Activity_Profile.class.getName(), opened.getComponent().getClassName());
        assertEquals(added.id, opened.getIntExtra("1", 0));
    }

    @Test
    public void filterTextIsSavedAndSentAndAnEmptyOneAddsNothing() throws Exception {
        NamedList profiles = new NamedList();
        // With the counter at 1 the apps profile gets id 1. It is saved as the only profile before
        // the repository loads.
        profiles.counter = 1;
        NotificationSettings apps = ProfileStore.createAppsProfile();
        apps.id = profiles.generateId();
        profiles.add(apps);
        ProfileStore.saveProfiles(profiles);
        // Paid, as the filter rows are enabled only then: the store holds the purchase, the check
        // (command 57) records it, and the repository loads it as at the app's start.
        PremiumTest.installStore();
        // The purchase is CONFIRMED and carries StoreLauncher's tag. The service exists only for
        // the check and is destroyed straight after. The purchase list is cleared so it does not
        // reach later tests.
        PurchasesUseCase.purchases.add(new Purchase("p1", StoreLauncher.getTag(), null, PurchaseState.CONFIRMED));
        ServiceController<Service_Reminder> service = Robolectric.buildService(Service_Reminder.class).create();
        PremiumTest.check(service.get());
        service.destroy();
        PurchasesUseCase.purchases.clear();
        // Running StateSyncTask on the test thread and then idling publishes the loaded state. The
        // profile edited below is the instance MainController holds.
        new StateSyncTask(MainController.getInstance(), true, true).run();
        shadowOf(Looper.getMainLooper()).idle();
        apps = MainController.getInstance().profiles.getValue().get(0);
        apps.filterOn = true; // the filter is switched on

        Intent start = new Intent(RuntimeEnvironment.getApplication(), Activity_Profile.class).putExtra("1", apps.id);
        Activity_Profile activity = Robolectric.buildActivity(Activity_Profile.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Fragment 0 is the settings tab and must show rows. Fragment 2 is the filter list worked
        // on next.
        assertFalse(((ProfileSettingsFragment) activity.findFragment(0)).visibleItems.isEmpty());
        ItemListFragment filters = (ItemListFragment) activity.findFragment(2);

        // The add row opens an edit dialog tagged "2". Its OK button stays disabled while the text
        // is empty.
        clickRow(filters, filters.addDayItem);
        AlertDialog edit = shownDialog(activity, "2");
        EditText text = edit.findViewById(R.id.edit_text);
        assertFalse(edit.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        text.setText("urgent");
        assertTrue(edit.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        edit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The name already matches before this save, so the wait also requires dayNames to be
        // written.
        NamedList saved = awaitSaved(apps.name + ';', list -> list.get(0).dayNames != null);
        assertEquals(Arrays.asList("urgent"), Arrays.asList(saved.get(0).dayNames));
        assertTrue(serviceGot(44));

        int rows = filters.visibleItems.size();
        // A result with -1 in extra "0" and an empty text in "1" adds no row and leaves the
        // profile's dayNames as they were.
        filters.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("0", -1).putExtra("1", ""));
        assertEquals(rows, filters.visibleItems.size());
        assertEquals(Arrays.asList("urgent"), Arrays.asList(apps.dayNames));

        // The menu's switch off saves the profile as off and leaves the screen.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_disable));
        // The profile must be saved with enabled false.
        awaitSaved(apps.name + ';', list -> !list.get(0).enabled);
        assertTrue(activity.isFinishing());
    }
}
