package cz.dorvezo.contact;

import cz.dorvezo.content.GuiContext;

/**
 * The filter of the contact lists: the account type whose contacts they show, empty for all.
 */
public class ContactFilterHelper {

    private static final GuiContext.StringSetting sContactFilter = new GuiContext.StringSetting("contactFilter", "");

    public static String getCurrentContactFilter() {
        return sContactFilter.get();
    }
}
