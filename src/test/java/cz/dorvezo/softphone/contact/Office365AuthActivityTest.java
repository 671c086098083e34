/*
 * Robolectric tests of Office365AuthActivity, a screen that first shows a confirmation dialog and
 * then an Office 365 sign-in page in a WebView. setUp starts every test from a signed-in state:
 * the Office 365 calendar shadow is available and logged in, the contact source is LoggedIn, and
 * the screen is launched with SIGN_IN as its URL extra. The helpers drive the screen: dialog and
 * click work the confirmation dialog, redirect hands a URL to the WebView's client as a navigation
 * would, and leave ends the screen's lifecycle before reading the calendar's sign-in state. Each
 * test then checks where the authorization code, the ask-for-login flag and both login states end
 * up.
 */
package cz.dorvezo.softphone.contact;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.contacts.ContactSource;
import cz.dorvezo.libsoftphone.contacts.LoginState;
import cz.dorvezo.libsoftphone.internal.ContactsUtil;
import cz.dorvezo.softphone.chime.calendar.ChimeCalendarProviders;
import cz.dorvezo.softphone.chime.calendar.data.CalendarType;
import cz.dorvezo.softphone.chime.calendar.data.ProviderState;
import cz.dorvezo.softphone.chime.calendar.providers.ShadowExternalCalendarProvider;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.widget.WebView;

@RunWith(RobolectricTestRunner.class)
public class Office365AuthActivityTest {

    /**
     * Passed as the EXTRA_URL extra; the continue test expects the WebView to load exactly this
     * string.
     */
    private static final String SIGN_IN = "https://login.example/authorize?client_id=1";
    private static final ContactSource SOURCE = ContactSource.OFFICE365;

    private ActivityController<Office365AuthActivity> mController;
    private Office365AuthActivity mActivity;

    @Before
    public void setUp() {
        // Both the calendar and the contact source start signed in, so a test can tell that the
        // screen signed out: cancel, an error redirect and up all expect LoggedOut afterwards.
        ShadowExternalCalendarProvider.setAvailable(CalendarType.OFFICE_365, true);
        ShadowExternalCalendarProvider.setState(CalendarType.OFFICE_365,
                cz.dorvezo.softphone.chime.calendar.data.LoginState.LoggedIn, ProviderState.Available);
        ContactsUtil.setContactSource(SOURCE, LoginState.LoggedIn);
        Intent intent = new Intent().putExtra(SourceAuthActivity.EXTRA_URL, SIGN_IN);
        // setup() runs the activity through create, start and resume, so the confirmation dialog
        // is already showing when a test begins.
        mController = Robolectric.buildActivity(Office365AuthActivity.class, intent).setup();
        mActivity = mController.get();
    }

    private AlertDialog dialog() {
        // The most recently shown dialog; the cast assumes the confirmation is an AppCompat
        // AlertDialog.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private void click(int button) {
        dialog().getButton(button).performClick();
        // Runs whatever the button's handler posted to the main looper, so its effects can be
        // asserted straight after the click.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean redirect(String url) {
        WebView webView = mActivity.findViewById(R.id.web_view_office365_auth);
        // The client is called directly rather than loading a page; true means the screen handled
        // the URL itself, false lets the WebView go on loading it.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        return client.shouldOverrideUrlLoading(webView, url);
    }

    /** Leaves the screen as Android would after finish() and tells whether the calendar is signed in. */
    private boolean leave() {
        mController.pause().stop().destroy();
        // Read after destroy, so any sign-out done while the screen closes is already reflected in
        // the shadow calendar state.
        return ChimeCalendarProviders.Companion.createProviderInterface(mActivity).isSignedIn(CalendarType.OFFICE_365);
    }

    @Test
    public void continueLoadsSignInAndCodeIsKept() {
        // The toolbar is the action bar, with its up button.
        assertNotNull(((Toolbar) mActivity.findViewById(R.id.toolbar)).getNavigationIcon());
        assertTrue(dialog().isShowing());
        assertEquals(mActivity.getString(R.string.office365_authentication_confirmation),
                ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());

        click(DialogInterface.BUTTON_POSITIVE);
        WebView webView = mActivity.findViewById(R.id.web_view_office365_auth);
        assertEquals(SIGN_IN, shadowOf(webView).getLastLoadedUrl());
        // A page on the login host is not the app's redirect, so the WebView keeps it and the
        // screen stays open.
        assertFalse(redirect("https://login.example/consent"));
        assertFalse(mActivity.isFinishing());

        // The app's own scheme with code=X is taken over by the screen, which is expected to store
        // "X" and finish.
        assertTrue(redirect("dorvezo-softphone://office365?code=X&state=1"));
        assertTrue(mActivity.isFinishing());
        assertEquals("X", SoftphoneGuiContext.instance().office365AuthorizationCode.get());
        assertTrue(leave());
        // A received code leaves the contact source at the LoggedIn set in setUp.
        assertEquals(LoginState.LoggedIn, ContactsUtil.getLoginState(SOURCE));
    }

    @Test
    public void cancelStopsAskingAndSignsOut() {
        click(DialogInterface.BUTTON_NEGATIVE);
        // Cancelling is expected to clear the office365AskForLogin flag as well as sign both the
        // calendar and the contacts out.
        assertFalse(SoftphoneGuiContext.instance().office365AskForLogin.get());
        assertTrue(mActivity.isFinishing());
        assertFalse(leave());
        assertEquals(LoginState.LoggedOut, ContactsUtil.getLoginState(SOURCE));
    }

    @Test
    public void redirectWithoutCodeLogsOut() {
        // A redirect that carries an error and no code is still handled, but ends signed out with
        // the stored code set to the empty string.
        assertTrue(redirect("dorvezo-softphone://office365?error=access_denied"));
        assertTrue(mActivity.isFinishing());
        assertEquals(LoginState.LoggedOut, ContactsUtil.getLoginState(SOURCE));
        assertEquals("", SoftphoneGuiContext.instance().office365AuthorizationCode.get());
    }

    @Test
    public void upWithoutCodeSignsOut() {
        // android.R.id.home is the toolbar's up button; clickMenuItem returns true when the
        // activity handled the item.
        assertTrue(shadowOf(mActivity).clickMenuItem(android.R.id.home));
        assertTrue(mActivity.isFinishing());
        assertFalse(leave());
        assertEquals(LoginState.LoggedOut, ContactsUtil.getLoginState(SOURCE));
    }
}
