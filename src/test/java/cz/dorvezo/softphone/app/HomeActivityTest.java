/*
 * Drives the home activity under Robolectric against a signed-in calendar provider with two
 * calendars and an account at version 3. It checks what the settings screen shows, how the sign-in
 * row and the calendar picker behave, and what leaving the screen sends. The first test walks
 * through the whole life of one screen. The second checks that an unchanged or empty name, or a
 * screen never shown, leaves the account as it was. waitFor pumps the main looper and sleeps until
 * a condition holds, because the data loads asynchronously.
 */
package cz.dorvezo.softphone.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.chime.calendar.data.CalendarType;
import cz.dorvezo.softphone.chime.calendar.data.ChimeCalendar;
import cz.dorvezo.softphone.chime.calendar.data.LoginState;
import cz.dorvezo.softphone.chime.calendar.data.ProviderState;
import cz.dorvezo.softphone.chime.calendar.providers.ShadowExternalCalendarProvider;
import cz.dorvezo.softphone.chime.data.ChimeAccount;
import cz.dorvezo.softphone.chime.handler.ChimeCloudService;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static final CalendarType OFFICE = CalendarType.OFFICE_365;

    /**
     * The account and provider state are static, so every test starts from this same account at
     * version 3 and a freshly reset provider.
     */
    @Before
    public void setUp() {
        ChimeCloudService.setAccount(new ChimeAccount("cloud-7", 3, "alice", "Alice"));
        ShadowExternalCalendarProvider.reset();
        ShadowExternalCalendarProvider.setAvailable(OFFICE, true);
        ShadowExternalCalendarProvider.setState(OFFICE, LoginState.LoggedIn, ProviderState.Available);
        ShadowExternalCalendarProvider.addCalendar(OFFICE, new ChimeCalendar("c1", "Work", "me@work.example"));
        ShadowExternalCalendarProvider.addCalendar(OFFICE, new ChimeCalendar("c2", "Home", "me@home.example"));
    }

    @Test
    public void homeScreen() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).create().start();
        HomeActivity activity = controller.get();
        // After only create and start, the progress indicator is still showing; once the data has
        // loaded it is expected to be gone.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_init_progress).getVisibility());
        controller.postCreate(null).resume().visible();
        TextView calendar = activity.findViewById(R.id.settings_calendar_select_view);
        TextView name = activity.findViewById(R.id.settings_display_name_view);
        // The data arrives asynchronously, so the test waits until the name, the first calendar
        // and the enabled picker all show together.
        waitFor(() -> "Alice".contentEquals(name.getText()) && "Work".contentEquals(calendar.getText()) && calendar.isEnabled());
        assertEquals(View.GONE, activity.findViewById(R.id.settings_init_progress).getVisibility());
        assertEquals("alice", text(activity, R.id.settings_cloud_username_view));
        assertEquals("cloud-7", text(activity, R.id.settings_cloud_id_view));
        // The screen uses pan mode for the soft keyboard while it is shown, and the check after
        // leaving expects a different mode.
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, activity.getWindow().getAttributes().softInputMode);

        // The sign-in row signs Office 365 out and in.
        RecyclerView accounts = activity.findViewById(R.id.calendar_accounts_view);
        // The first row of the accounts list is the provider's sign-in row, and its label flips
        // between sign out and sign in on each click.
        waitFor(() -> "Sign out of Office 365".equals(text(accounts.getChildAt(0), R.id.sign_in_text)));
        accounts.getChildAt(0).performClick();
        waitFor(() -> "Sign in to Office 365".equals(text(accounts.getChildAt(0), R.id.sign_in_text)));
        // Signing out disables the calendar picker.
        assertFalse(calendar.isEnabled());
        accounts.getChildAt(0).performClick();
        waitFor(() -> "Sign out of Office 365".equals(text(accounts.getChildAt(0), R.id.sign_in_text)) && calendar.isEnabled());

        // The picker lists the calendars; picking one shows it.
        calendar.performClick();
        // The settings fragment is taken as the activity's first fragment; the picker dialog lives
        // in that fragment's child manager.
        Fragment settings = activity.getSupportFragmentManager().getFragments().get(0);
        // Both calendars must be bound as rows before the second row is inspected.
        waitFor(() -> pickerList(settings) != null && pickerList(settings).getChildCount() == 2);
        RecyclerView list = pickerList(settings);
        assertEquals("Select calendar", text(list.getRootView(), R.id.picker_title));
        assertEquals("me@home.example", text(list.getChildAt(1), R.id.calendar_email));
        list.getChildAt(1).performClick();
        // Picking a calendar closes the dialog, which pickerList reports as null.
        waitFor(() -> pickerList(settings) == null);
        assertEquals("Home", calendar.getText().toString());

        // Leaving sends the new display name and stores the calendar.
        name.setText("Alice B.");
        // The back press marks the screen finishing. The test then drives pause, stop and destroy
        // and waits for the name and calendar to be saved.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        assertNotEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN, activity.getWindow().getAttributes().softInputMode);
        controller.pause().stop().destroy();
        // A changed name moves the account version from 3 to 4. Waiting on the version keeps the
        // account from being read before the update lands.
        waitFor(() -> ChimeCloudService.getAccount().getFirst().getVersion() == 4);
        assertEquals(new ChimeAccount("cloud-7", 4, "alice", "Alice B."), ChimeCloudService.getAccount().getFirst());
        // The chosen calendar is stored by its email under this key in the calendar preferences.
        assertEquals("me@home.example", activity.getSharedPreferences("calendar", Context.MODE_PRIVATE).getString("calendar_key", null));
    }

    @Test
    public void unchangedOrEmptyNameSendsNothing() throws InterruptedException {
        // Each pass builds a fresh screen. One pass keeps the loaded name and the other clears it;
        // either way the account must stay at version 3.
        for (String newName : new String[]{"Alice", ""}) {
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            TextView name = controller.get().findViewById(R.id.settings_display_name_view);
            waitFor(() -> "Alice".contentEquals(name.getText()));
            name.setText(newName);
            controller.get().getOnBackPressedDispatcher().onBackPressed();
            controller.pause().stop().destroy();
        }
        // A screen destroyed before it was shown sends nothing either.
        Robolectric.buildActivity(HomeActivity.class).create().destroy();
        // With no condition to wait for, a fixed sleep followed by an idle gives any update that
        // was sent time to land before the check.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ChimeAccount("cloud-7", 3, "alice", "Alice"), ChimeCloudService.getAccount().getFirst());
    }

    private static RecyclerView pickerList(Fragment settings) {
        // Returns null both while the dialog is absent and before its view exists, so callers can
        // poll it.
        Fragment picker = settings.getChildFragmentManager().findFragmentByTag("ListItemPickerDialog");
        return picker == null || picker.getView() == null ? null : picker.getView().findViewById(R.id.picker_list);
    }

    private static String text(View parent, int id) {
        // A null parent, such as a row not yet bound, gives null instead of throwing, so callers
        // can poll it.
        View view = parent == null ? null : parent.findViewById(id);
        return view == null ? null : ((TextView) view).getText().toString();
    }

    private static String text(HomeActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        // Runs up to 500 rounds of 10 ms looper time plus a 10 ms real sleep, at least five
        // seconds of real time, before the final check fails with the message timed out.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
