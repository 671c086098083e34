/*
 * Home screen that, on creation, calls ContactInsertTask.tryStartInsertTask and shows
 * ChimeSettingsFragment as the whole content. As the fragment's MeetingActionInterface it forwards
 * account updates to ChimeMeetingHandler and closes itself on cancel.
 */
package cz.dorvezo.softphone.app;

import android.os.Bundle;

import androidx.annotation.NonNull;

import java.util.List;

import cz.dorvezo.ali.Log;
import cz.dorvezo.softphone.chime.data.FieldChange;
import cz.dorvezo.softphone.chime.fragment.ChimeSettingsFragment;
import cz.dorvezo.softphone.chime.handler.ChimeMeetingHandler;
import cz.dorvezo.softphone.chime.interfaces.MeetingActionInterface;
import cz.dorvezo.softphone.contact.ContactInsertTask;

/**
 * The app's first screen: the meeting settings.
 */
public class HomeActivity extends SoftphoneActivity implements MeetingActionInterface {

    private static final Log LOG = new Log(HomeActivity.class);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactInsertTask.tryStartInsertTask();
        // Only on a fresh start: after recreation the fragment manager restores the fragment
        // itself, and adding another would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ChimeSettingsFragment())
                    .commit();
        }
    }

    /**
     * Sends the account changes to the meeting service.
     */
    @Override
    public void onAccountUpdateRequest(@NonNull String id, long version, @NonNull List<FieldChange> changes) {
        ChimeMeetingHandler.instance.updateAccount(id, version, changes, (account, info) -> {
            // The callback runs on the main thread; a failed update is only logged, with nothing
            // retried or shown to the user.
            if (!info.getSuccess()) {
                LOG.fail("Account %s version %d not updated", id, version);
            }
        });
    }

    @Override
    public void onCancelClicked() {
        finish();
    }
}
