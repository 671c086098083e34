/*
 * Runs the invite screen. Recipients are gathered in an address view, which starts with the number
 * passed in the launch intent, and the message comes from a bottom view. Both go to
 * Instance.Contacts.Smart.invite, with this activity as the callback. A non-cancelable progress
 * dialog covers the wait until onInviteResponse. In "sms" invitation mode that callback opens the
 * SMS composer for the accepted invitees; in any other mode it shows a toast. The screen finishes
 * after the response in both cases.
 */
package cz.dorvezo.softphone.invite;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Json;
import cz.dorvezo.contact.ContactFilterHelper;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.ImageLoader;
import cz.dorvezo.libsoftphone.Instance;
import cz.dorvezo.libsoftphone.callback.InviteCallback;
import cz.dorvezo.libsoftphone.network.Network;
import cz.dorvezo.softphone.app.SoftphoneActivity;
import cz.dorvezo.softphone.contact.ContactLoader;
import cz.dorvezo.softphone.content.SoftphoneGuiContext;
import cz.dorvezo.softphone.invite.mvxview.InviteFriendsBottomViewMvx;
import cz.dorvezo.softphone.invite.mvxview.InviteFriendsBottomViewMvxImpl;
import cz.dorvezo.softphone.message.mvxview.AddressViewMvx;
import cz.dorvezo.softphone.message.mvxview.AddressViewMvxImpl;
import cz.dorvezo.softphone.util.Utils;
import cz.dorvezo.util.Util;

public class InviteFriendsActivity extends SoftphoneActivity implements AddressViewMvx.Listener, InviteFriendsBottomViewMvx.Listener, InviteCallback {
    public static final String PHONE_NUMBER = "phone_number";

    private AddressViewMvxImpl mAddressView;
    private InviteFriendsBottomViewMvx mBottomView;
    private ProgressDialog mProgressDialog;

    /**
     * Puts the number under PHONE_NUMBER; onCreate reads it back and adds it as the first
     * recipient.
     */
    public static void startInviteActivity(String phoneNumber) {
        Context context = AndroidUtil.getContext();
        Intent intent = new Intent(context, InviteFriendsActivity.class);
        intent.putExtra(PHONE_NUMBER, phoneNumber);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invite_friends);

        ContactLoader contactLoader = new ContactLoader(false, ContactFilterHelper.getCurrentContactFilter());
        mAddressView = new AddressViewMvxImpl(this, getLifecycle(), findViewById(R.id.addressView), contactLoader,
                new ImageLoader(Glide.with(this)));
        mAddressView.registerListener(this);
        // Seeds the recipient list from the launch extra, so the screen opens with that number
        // already chosen.
        mAddressView.addNumberToRecipientsList(getIntent().getStringExtra(PHONE_NUMBER), null);

        mBottomView = new InviteFriendsBottomViewMvxImpl(this, findViewById(R.id.bottom_container));
        mBottomView.registerListener(this);

        // In "none" mode the message input is hidden, so focus leaving the address view goes back
        // to the address input instead of to the hidden message field.
        if (SoftphoneGuiContext.instance().invitationMode.get().equals("none")) {
            mBottomView.setTextInputVisibility(View.GONE);
            mAddressView.setNextFocusDown(R.id.address_input);
        } else {
            mAddressView.setNextFocusDown(R.id.invite_message_text);
        }

        // Built once and reused for each send. It cannot be cancelled by the user, so it is
        // removed only by the null-request branch below or by onInviteResponse.
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setTitle(Util.getFontSpannableString(getString(R.string.sending_invite)));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setCancelable(false);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onRecipientViewsChanged() {

    }

    @Override
    public void onInviteButtonClicked() {
        // The checks run in order: recipients, then message text, then connectivity. The dialog is
        // shown and the request sent only when all three pass.
        if (mAddressView.getRecipientsList().getValue().size() == 0) {
            Toast.makeText(this, getString(R.string.add_invite_contacts), Toast.LENGTH_LONG).show();
        } else if (TextUtils.isEmpty(mBottomView.getTextInputText())) {
            Toast.makeText(this, getString(R.string.enter_invite_message), Toast.LENGTH_LONG).show();
        } else {
            if (Instance.Network.get() == Network.None) {
                Toast.makeText(this, getString(R.string.no_connectivity_message), Toast.LENGTH_LONG).show();
            } else {
                mProgressDialog.show();
                // Copies the recipient list into the String[] that invite expects.
                String[] invitees = mAddressView.getRecipientsList().getValue().toArray(new String[0]);
                String requestId = Instance.Contacts.Smart.invite(invitees, mBottomView.getTextInputText(), this);
                // A null request id hides the dialog straight away, because otherwise only
                // onInviteResponse closes it.
                if (requestId == null) {
                    mProgressDialog.hide();
                }
            }
        }
    }

    @Override
    public void onInviteResponse(String requestId, Json.Array invites) {
        // Dismissed before branching, so the dialog is gone whether an SMS window, a toast or
        // nothing follows.
        mProgressDialog.dismiss();

        if (SoftphoneGuiContext.instance().invitationMode.get().equals("sms")) {
            StringBuilder stringBuilder = new StringBuilder();
            for (Json invite : invites) {
                Json.Dict inviteDict = invite.asDict();
                String inviteStatus = inviteDict.get("status").asString();
                // Only invites whose status is waiting, sent, or sent just via mobile are added to
                // the SMS addresses; the match ignores case.
                if (inviteStatus.equalsIgnoreCase("WAITING_FOR_SENDING")
                        || inviteStatus.equalsIgnoreCase("SENT")
                        || inviteStatus.equalsIgnoreCase("SENT_JUST_VIA_MOBILE")) {
                    stringBuilder.append(inviteDict.get("invitee").asString());
                    stringBuilder.append(",");
                }
            }

            // Drops the trailing comma. For example, invitees a and b build "a,b," (length 4), and
            // delete(3, 4) leaves "a,b". When no invite matched, the builder is empty and no SMS
            // window opens.
            if (stringBuilder.length() > 1) {
                stringBuilder.delete(stringBuilder.length() - 1, stringBuilder.length());
                openSmsWindow(stringBuilder.toString());
            }
        } else {
            Toast.makeText(this, getString(R.string.invitation_sent), Toast.LENGTH_LONG).show();
        }
        finish();
    }

    private void openSmsWindow(String addresses) {
        if (Utils.canSendSms()) {
            // Builds an smsto: URI with the comma-joined addresses and puts the message text in
            // the sms_body extra, which SMS apps read to prefill the body.
            Uri uri = Uri.parse("smsto:" + addresses);
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
            sendIntent.putExtra("sms_body", mBottomView.getTextInputText());
            startActivity(sendIntent);
        } else {
            Toast.makeText(this, getString(R.string.device_donot_support_sms), Toast.LENGTH_LONG).show();
        }
    }
}
