package cz.dorvezo.softphone.content;

import cz.dorvezo.content.GuiContext;

/**
 * The softphone's own settings.
 */
public class SoftphoneGuiContext extends GuiContext {

    private static SoftphoneGuiContext sInstance;

    public final StringSetting office365AuthorizationCode = new StringSetting("office365AuthorizationCode", "");
    public final BooleanSetting office365AskForLogin = new BooleanSetting("office365AskForLogin", true);
    /**
     * How invitations go out: "sms" (the app opens an SMS to the invitees), "none" (no message),
     * or any other mode the server sends them in.
     */
    public final StringSetting invitationMode = new StringSetting("invitationMode", "sms");

    public static synchronized SoftphoneGuiContext instance() {
        if (sInstance == null) {
            sInstance = new SoftphoneGuiContext();
        }
        return sInstance;
    }
}
