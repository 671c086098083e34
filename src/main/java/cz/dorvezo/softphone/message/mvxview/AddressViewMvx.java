package cz.dorvezo.softphone.message.mvxview;

import androidx.lifecycle.LiveData;

import java.util.List;

/**
 * The recipient bar: recipients typed in or picked from the contact suggestions.
 */
public interface AddressViewMvx {

    interface Listener {
        void onBackClick();

        void onRecipientViewsChanged();
    }

    void registerListener(Listener listener);

    /**
     * Adds number as a recipient, shown by name when it has one.
     */
    void addNumberToRecipientsList(String number, String name);

    void setNextFocusDown(int id);

    /**
     * The recipients' numbers, never null.
     */
    LiveData<List<String>> getRecipientsList();
}
