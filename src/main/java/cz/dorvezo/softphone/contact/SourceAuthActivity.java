package cz.dorvezo.softphone.contact;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.app.SoftphoneActivity;

/**
 * Base of the screens that sign in to a contact source in a web view. The starting intent carries
 * the sign-in page URL in {@link #EXTRA_URL}.
 */
public abstract class SourceAuthActivity extends SoftphoneActivity {

    public static final String EXTRA_URL = "url";

    /**
     * The user agreed to sign in.
     */
    protected abstract void continueAuth();

    /**
     * The user declined; the screen closes afterwards.
     */
    protected abstract void cancelAuth();

    /**
     * The string resource shown when the screen can't start the sign-in.
     */
    protected abstract int getErrorMessage();

    /**
     * Asks the user whether to sign in: Continue calls {@link #continueAuth()}, Cancel calls
     * {@link #cancelAuth()} and closes the screen.
     */
    protected void showConfirmationDialog(int messageId) {
        new AlertDialog.Builder(this)
                .setMessage(messageId)
                .setPositiveButton(R.string.auth_continue, (dialog, which) -> continueAuth())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    cancelAuth();
                    finish();
                })
                .show();
    }

    protected void showErrorAndFinish() {
        Toast.makeText(this, getErrorMessage(), Toast.LENGTH_LONG).show();
        finish();
    }

    protected String getUrlToLoad() {
        return getIntent().getStringExtra(EXTRA_URL);
    }
}
