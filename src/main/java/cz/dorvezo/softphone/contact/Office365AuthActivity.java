/*
 * Lets the user sign in to Office 365 in an embedded web view and captures the authorization code
 * it returns. onCreate sets up the toolbar and web view, clears cookies and web storage, and
 * installs a client that watches for navigation to the redirect URL's scheme. It then shows a
 * confirmation dialog, after which continueAuth loads the sign-in page or cancelAuth turns off the
 * login prompt. A returned code is stored and marks the activity authorized; a redirect without a
 * code logs out the Office 365 contact source. If the activity finishes unauthorized, the contact
 * source and the Office 365 calendar are signed out.
 */
package cz.dorvezo.softphone.contact;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import cz.dorvezo.content.GuiContext;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.libsoftphone.contacts.ContactSource;
import cz.dorvezo.libsoftphone.contacts.LoginState;
import cz.dorvezo.libsoftphone.internal.ContactsUtil;
import cz.dorvezo.softphone.chime.calendar.ChimeCalendarProvider;
import cz.dorvezo.softphone.chime.calendar.ChimeCalendarProviders;
import cz.dorvezo.softphone.chime.calendar.data.CalendarType;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.widget.WebView;

public class Office365AuthActivity extends SourceAuthActivity {

    private boolean mAuthorized;
    private WebView mWebView;
    private ChimeCalendarProvider calendarProvider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_office365_auth);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mWebView = findViewById(R.id.web_view_office365_auth);

        Uri office365RedirectUrl = Uri.parse(GuiContext.instance().office365RedirectUrl.get());
        if (office365RedirectUrl == null) {
            showErrorAndFinish();
            return;
        }

        clearData();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                Uri parsedUrl = Uri.parse(url);
                // Only the scheme is compared, so any URL with the redirect's scheme ends the
                // flow.
                if (office365RedirectUrl.getScheme().equalsIgnoreCase(parsedUrl.getScheme())) {
                    final String code = parsedUrl.getQueryParameter("code");
                    if (!TextUtils.isEmpty(code)) {
                        mAuthorized = true;
                        // Cookies and storage are cleared again so the sign-in session does not
                        // stay in the web view.
                        clearData();
                        SoftphoneGuiContext.instance().office365AuthorizationCode.set(code);
                    } else {
                        ContactsUtil.logOut(ContactSource.OFFICE365);
                    }
                    // Returning true stops the web view from loading the redirect URL itself.
                    Office365AuthActivity.this.finish();
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
        });

        calendarProvider = ChimeCalendarProviders.Companion.createProviderInterface(this);
        showConfirmationDialog(R.string.office365_authentication_confirmation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The check runs only when the activity is really closing, so a rotation or other
        // configuration change does not sign out.
        if (isFinishing() && !isChangingConfigurations()) {
            signOutIfNotAuthorized();
        }
    }

    @Override
    protected void continueAuth() {
        mWebView.loadUrl(getUrlToLoad());
    }

    @Override
    protected void cancelAuth() {
        SoftphoneGuiContext.instance().office365AskForLogin.set(false);
    }

    @Override
    protected int getErrorMessage() {
        return R.string.office365_url_error;
    }

    private void signOutIfNotAuthorized() {
        if (!mAuthorized) {
            if (ContactsUtil.isContactSourceConfigured(ContactSource.OFFICE365) &&
                ContactsUtil.getLoginState(ContactSource.OFFICE365) != LoginState.LoggedOut
            ) {
                ContactsUtil.logOut(ContactSource.OFFICE365);
            }
            // The calendar is signed out whenever authorization did not finish. The contact source
            // is logged out only if it is configured and not already logged out.
            calendarProvider.signOutCalendar(CalendarType.OFFICE_365);
        }
    }

    private void clearData() {
        // Cookie removal runs asynchronously, and web storage is deleted in its callback, after
        // the cookies are gone.
        CookieManager.getInstance().removeAllCookies(value -> {
            WebStorage.getInstance().deleteAllData();
        });
    }
}
