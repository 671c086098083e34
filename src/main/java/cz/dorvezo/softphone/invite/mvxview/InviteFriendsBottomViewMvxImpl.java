/*
 * Inflates invite_friends_bottom straight into the container and exposes the message field. A tap
 * on Invite goes to every registered listener in registration order.
 */
package cz.dorvezo.softphone.invite.mvxview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cz.dorvezo.gui.softphone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds invite_friends_bottom into its container.
 */
public class InviteFriendsBottomViewMvxImpl implements InviteFriendsBottomViewMvx {

    private final EditText mMessageText;
    private final List<Listener> mListeners = new ArrayList<>();

    public InviteFriendsBottomViewMvxImpl(Context context, ViewGroup container) {
        // With attachToRoot true, inflate returns the container, so root is the container and the
        // lookups below search all of it.
        View root = LayoutInflater.from(context).inflate(R.layout.invite_friends_bottom, container, true);
        mMessageText = root.findViewById(R.id.invite_message_text);
        root.findViewById(R.id.invite_button).setOnClickListener(view -> {
            for (Listener listener : mListeners) {
                listener.onInviteButtonClicked();
            }
        });
    }

    @Override
    public void registerListener(Listener listener) {
        mListeners.add(listener);
    }

    /**
     * Takes View visibility constants such as VISIBLE or GONE; only the message field changes and
     * the Invite button stays.
     */
    @Override
    public void setTextInputVisibility(int visibility) {
        mMessageText.setVisibility(visibility);
    }

    @Override
    public String getTextInputText() {
        return mMessageText.getText().toString();
    }
}
