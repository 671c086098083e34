package cz.dorvezo.softphone.invite.mvxview;

/**
 * The invitation message and the Invite button.
 */
public interface InviteFriendsBottomViewMvx {

    interface Listener {
        void onInviteButtonClicked();
    }

    void registerListener(Listener listener);

    void setTextInputVisibility(int visibility);

    String getTextInputText();
}
