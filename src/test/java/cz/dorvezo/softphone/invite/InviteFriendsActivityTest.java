/*
 * Robolectric tests of InviteFriendsActivity, which collects recipients as chips and sends them an
 * invitation message. setUp makes AsyncTask background work run inline and registers
 * ContactsProviderStub under the contacts authority with two device contacts. start launches the
 * screen through its static startInviteActivity and hands the captured intent to Robolectric, type
 * enters a number through the editor's done action, and chips reads back the chip texts in order.
 * One test follows the default SMS path; the other walks the checks that refuse sending, then
 * sends in the "server" mode and looks at the "none" mode.
 */
package cz.dorvezo.softphone.invite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cz.dorvezo.device.ContactsProviderStub;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InviteFriendsActivityTest {

    @Before
    public void setUp() {
        // doInBackground runs on the calling thread, but results are still posted to the main
        // looper, which is why the progress dialog stays up until the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Registered under ContactsContract.AUTHORITY, so the activity's contact queries read
        // these two rows from the stub.
        ContactsProviderStub contacts = Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        contacts.addContact("Alice", null, "+420 601 111 222");
        contacts.addContact("Bob", null, "+420 602 333 444");
    }

    @Test
    public void invitesStartingTypedAndPickedNumbersBySms() {
        InviteFriendsActivity activity = start("+420 600 000 001");
        type(activity, "700 000 002");
        type(activity, "12");
        ((EditText) activity.findViewById(R.id.address_input)).setText("ali");
        shadowOf(getMainLooper()).idle();
        ListView contacts = activity.findViewById(R.id.contactListView);
        // Of Alice and Bob only Alice contains "ali", so the filtered list has one row.
        assertEquals(1, contacts.getAdapter().getCount());
        // Picking the row adds a chip showing the name, while the SMS below carries Alice's
        // number, +420 601 111 222.
        contacts.performItemClick(null, 0, 0);
        // Chips keep the order they were added in, and typed numbers are kept as typed, spaces
        // included.
        assertEquals(List.of("+420 600 000 001", "700 000 002", "12", "Alice"), chips(activity));

        ((EditText) activity.findViewById(R.id.invite_message_text)).setText("Join me");
        activity.findViewById(R.id.invite_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // Delivers the posted background result, which dismisses the progress dialog and starts
        // the SMS intent.
        shadowOf(getMainLooper()).idle();
        assertFalse(progress.isShowing());
        // The server marks "12" invalid: it gets no SMS.
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The remaining recipients are joined with commas in chip order, with "12" left out.
        assertEquals("smsto:+420 600 000 001,700 000 002,+420 601 111 222", sms.getDataString());
        assertEquals("Join me", sms.getStringExtra("sms_body"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusesUntilReadyThenSendsInOtherModes() {
        // In "server" mode the test expects the invitation_sent toast and no started activity
        // instead of an SMS intent.
        SoftphoneGuiContext.instance().invitationMode.set("server");
        InviteFriendsActivity activity = start("+420 600 000 001");
        View invite = activity.findViewById(R.id.invite_button);
        // With only the starting number as a chip, one delete leaves the bar empty.
        activity.findViewById(R.id.delete_btn).performClick();
        assertEquals(List.of(), chips(activity));
        // The checks run in this order: no recipients, then an empty message, then no active
        // network.
        invite.performClick();
        assertEquals(activity.getString(R.string.add_invite_contacts), ShadowToast.getTextOfLatestToast());

        type(activity, "700 000 002");
        invite.performClick();
        assertEquals(activity.getString(R.string.enter_invite_message), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.invite_message_text)).setText("Join me");
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored at the last step.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        invite.performClick();
        assertEquals(activity.getString(R.string.no_connectivity_message), ShadowToast.getTextOfLatestToast());
        // No progress dialog appears when there is no connectivity, so the request is refused
        // before any background work.
        assertNull(ShadowDialog.getLatestDialog());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        invite.performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(activity.getString(R.string.invitation_sent), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());

        SoftphoneGuiContext.instance().invitationMode.set("none");
        // The "none" mode hides the message field of a newly started screen.
        assertEquals(View.GONE, start("+420 600 000 001").findViewById(R.id.invite_message_text).getVisibility());
    }

    /**
     * Starts the screen as the app does from the resumed screen, with number as its first recipient.
     */
    private static InviteFriendsActivity start(String number) {
        // A plain resumed activity receives the intent startInviteActivity fires; Robolectric does
        // not launch it, so the intent is read from this screen's shadow and the real activity is
        // built from it.
        Activity screen = Robolectric.setupActivity(Activity.class);
        InviteFriendsActivity.startInviteActivity(number);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        InviteFriendsActivity activity = Robolectric.buildActivity(InviteFriendsActivity.class, intent).setup().get();
        // Runs what the new screen posted to the main looper while being set up.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static void type(InviteFriendsActivity activity, String number) {
        EditText input = activity.findViewById(R.id.address_input);
        input.setText(number);
        // The done action fires the field's editor listener, which the tests expect to turn the
        // text into a chip.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private static List<String> chips(InviteFriendsActivity activity) {
        ViewGroup bar = activity.findViewById(R.id.addressbar);
        List<String> chips = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Each child of the bar is read as a TextView chip.
            chips.add(((TextView) bar.getChildAt(i)).getText().toString());
        }
        return chips;
    }
}
