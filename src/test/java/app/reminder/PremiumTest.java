/*
 * Robolectric tests of premium gating. Each test starts with one saved apps profile for a single
 * chat package that has one free use left, then creates the notification listener and the reminder
 * service. check drives the purchase query through a service command and waits for the recorded
 * answer. signalled posts and then removes a chat notification, forwarding each resulting start
 * intent to the reminder service, and reports whether a worker started. The tests cover the unpaid
 * case, a store with no purchase and a confirmed purchase, plus buying and donating when the store
 * app is absent.
 */
package app.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.zenvalia.ProfReminder.Activity_Main;
import com.zenvalia.ProfReminder.Service_Notification;
import com.zenvalia.ProfReminder.Service_Reminder;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import ru.rustore.sdk.billingclient.model.purchase.Purchase;
import ru.rustore.sdk.billingclient.model.purchase.PurchaseState;
import ru.rustore.sdk.billingclient.usecase.PurchasesUseCase;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {
    static final String CHAT = "com.chat.app";

    final Application app = RuntimeEnvironment.getApplication();
    ServiceController<Service_Reminder> controller;
    Service_Reminder service;
    Service_Notification listener;
    int profileId;

    /** One apps profile (premium only) for CHAT with its one free use left. */
    @Before
    public void setUp() {
        NamedList list = new NamedList();
        list.counter = 1;
        NotificationSettings p = ProfileStore.createAppsProfile();
        p.id = profileId = list.generateId();
        p.enabled = true;
        p.apps = new String[] {CHAT};
        // Version 1 is the single free use; the unpaid test watches it drop to 0.
        p.version = 1;
        list.add(p);
        ProfileStore.saveProfiles(list);
        ReminderSettings settings = SettingsHelper.loadSettings();
        settings.active = true;
        SettingsHelper.saveSettings(settings);
        // The listener is only created, never bound. Its notifications reach the reminder service
        // through the start intents that signalled forwards by hand.
        listener = Robolectric.buildService(Service_Notification.class).create().get();
        controller = Robolectric.buildService(Service_Reminder.class).create();
        service = controller.get();
    }

    @After
    public void tearDown() {
        controller.destroy();
        // The fake store's purchase list is static, so it is cleared to keep one test's purchase
        // out of the next.
        PurchasesUseCase.purchases.clear();
    }

    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs at most 100 rounds. Each round advances the main looper by 300 ms of fake time and
        // sleeps 20 ms of real time for worker threads, about 2 s real and 30 s simulated at most.
        // It returns the condition's last value rather than failing.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(20);
        }
        return condition.getAsBoolean();
    }

    /** The purchase check as the main screen asks for it (command 57), until it has recorded its answer. */
    static void check(Service_Reminder service) throws InterruptedException {
        // -2 marks "not yet answered". The wait ends once lastId has moved off it and no command
        // is pending any more.
        service.settings.lastId = -2;
        // onStartCommand is called directly, so the command runs on this service instance without
        // going through startService.
        service.onStartCommand(new Intent(service, Service_Reminder.class).putExtra(":", 57), 0, 1);
        assertTrue(waitFor(() -> service.settings.lastId != -2 && !service.commandPending.get()));
    }

    /** Posts a CHAT notification and tells whether the profile's signal started. */
    boolean signalled(int id) throws InterruptedException {
        Notification n = new Notification.Builder(app, "c").setContentTitle("Anna").setContentText("Hello").build();
        listener.onNotificationPosted(new StatusBarNotification(CHAT, CHAT, id, null, 1000, 0, n, Process.myUserHandle(), null, 0L));
        // Posting the notification makes the listener start the reminder service. That intent is
        // taken from the shadow and delivered by hand, with id as the start id.
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, id);
        // A non-empty worker set means the profile's signal began. False after the full wait means
        // it never did.
        boolean started = waitFor(() -> !service.activeWorkers.isEmpty());
        listener.onNotificationRemoved(new StatusBarNotification(CHAT, CHAT, id, null, 1000, 0, n, Process.myUserHandle(), null, 0L));
        service.onStartCommand(shadowOf(app).getNextStartedService(), 0, id + 1);
        // Every call must end with no active worker, so the next call starts from an idle service.
        assertTrue(waitFor(() -> service.activeWorkers.isEmpty()));
        return started;
    }

    @Test
    public void unpaidStaysLockedAndTheFreeUseRunsOut() throws Exception {
        // No Play Store and no RuStore: both handlers answer "store missing" (106), which records 0.
        check(service);
        assertEquals(0, service.settings.lastId);
        assertEquals(0, SettingsHelper.loadSettings().lastId);
        // The apps profile fires once on its free use, then no more.
        assertTrue(signalled(10));
        // The free use is spent: version went from 1 to 0, so the next notification, id 20, is
        // expected not to signal.
        assertEquals(0, service.profiles.findById(profileId).version);
        assertFalse(signalled(20));

        // The store is there but holds no purchase: still not premium (101 records -1).
        installStore();
        check(service);
        assertEquals(-1, service.settings.lastId);
        assertFalse(signalled(30));
    }

    static void installStore() {
        PackageInfo store = new PackageInfo();
        // Only a package entry under the store's name is installed, with no activity or service.
        store.packageName = "ru.vk.store";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(store);
    }

    @Test
    public void paidCheckRecordsPremiumAndOpensTheFeatures() throws Exception {
        installStore();
        // The purchase carries StoreLauncher's tag and the CONFIRMED state, which is the form the
        // check must accept as owned.
        PurchasesUseCase.purchases.add(new Purchase("p1", StoreLauncher.getTag(), null, PurchaseState.CONFIRMED));
        check(service);
        assertEquals(1, service.settings.lastId);
        assertEquals(1, SettingsHelper.loadSettings().lastId);
        // Premium: the apps profile fires every time and its free use is left untouched.
        assertTrue(signalled(10));
        assertTrue(signalled(20));
        assertEquals(1, service.profiles.findById(profileId).version);
    }

    @Test
    public void buyingWithoutTheStoreShowsMissingAppDialog() throws Exception {
        FragmentActivity a = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // The looper is idled after show so the dialog exists before its positive button is
        // clicked.
        ConfirmDialogFragment2.newInstance(0, 0).show(a.getSupportFragmentManager(), "3");
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment2 offer = (ConfirmDialogFragment2) a.getSupportFragmentManager().findFragmentByTag("3");
        ((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no store installed, the buy click must leave the missing-app dialog under the
        // buy-result tag.
        MissingAppDialog missing = (MissingAppDialog) a.getSupportFragmentManager().findFragmentByTag("FRAGMENT_TAG_BUY_RESULT");
        assertNotNull(missing);
        // Its button opens the store's page (the store app is not installed).
        assertTrue(missing.openButton.isEnabled());
        ((AlertDialog) missing.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent page = shadowOf(a).getNextStartedActivity();
        // Only the action is checked: a page was opened, but not which one.
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // The offer's buy button is usable again.
        assertTrue(((AlertDialog) offer.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).isEnabled());
    }

    @Test
    public void donationWithoutTheStoreReportsTheErrorAndFreesTheButtons() throws Exception {
        Activity_Main a = Robolectric.buildActivity(Activity_Main.class).setup().get();
        // Simulates picking a menu entry by the id passed last; it must open DonateDialog under
        // tag "4".
        new MainMenuClickListener(a).onItemClick(null, null, 0, 2131362058);
        shadowOf(Looper.getMainLooper()).idle();
        DonateDialog donate = (DonateDialog) a.getSupportFragmentManager().findFragmentByTag("4");
        donate.donate10Button.performClick();
        // Checked before the looper runs: while the purchase is in flight, the other donation
        // button is already disabled.
        assertFalse(donate.donate50Button.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment result = (DialogFragment) donate.getParentFragmentManager().findFragmentByTag("FRAGMENT_TAG_BUY_RESULT");
        String text = ((TextView) result.getDialog().findViewById(android.R.id.message)).getText().toString();
        // The message must contain 2204. The text is also passed as the assert message, so a
        // failure shows what was actually displayed.
        assertTrue(text, text.contains("2204"));
        // Once the error is shown, the donation buttons are enabled again.
        assertTrue(donate.donate50Button.isEnabled());
    }
}
