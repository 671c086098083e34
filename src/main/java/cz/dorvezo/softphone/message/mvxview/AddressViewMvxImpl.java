/*
 * The recipients live in a LiveData list of numbers, and the chips in addressbar mirror it one to
 * one in the same order. That order lets removeLastRecipient drop a chip by its list index. Every
 * text change reloads the contact suggestions through the ContactLoader. The loader's results
 * refill the contact list for as long as the given lifecycle is active.
 */
package cz.dorvezo.softphone.message.mvxview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.google.android.material.chip.Chip;

import cz.dorvezo.gui.softphone.databinding.AddressLayoutBinding;
import cz.dorvezo.imageloader.ImageLoader;
import cz.dorvezo.softphone.contact.ContactLoader;
import cz.dorvezo.util.InternalLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds address_layout into its container: a number typed and confirmed, or a contact picked from
 * the suggestions (filtered by what is typed), becomes a recipient; the delete button removes the
 * last one.
 */
public class AddressViewMvxImpl implements AddressViewMvx {

    private final AddressLayoutBinding mBinding;
    private final List<Listener> mListeners = new ArrayList<>();
    private final InternalLiveData<List<String>> mRecipients = new InternalLiveData<>(new ArrayList<>());

    public AddressViewMvxImpl(Context context, Lifecycle lifecycle, ViewGroup container, ContactLoader contactLoader,
                              ImageLoader imageLoader) {
        mBinding = AddressLayoutBinding.inflate(LayoutInflater.from(context), container, true);
        contactLoader.getContacts().observe(() -> lifecycle, contacts -> mBinding.contactListView.setContacts(contacts, imageLoader));
        mBinding.contactListView.setOnItemClickListener((parent, view, position, id) -> {
            ContactLoader.Contact contact = (ContactLoader.Contact) parent.getItemAtPosition(position);
            addNumberToRecipientsList(contact.number, contact.name);
            // Clearing the input fires afterTextChanged, which reloads the suggestions with no
            // filter.
            mBinding.addressInput.setText(null);
        });
        mBinding.addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Each edit starts a load filtered by the whole typed text, not only the changed
                // part.
                contactLoader.load(text.toString());
            }
        });
        mBinding.addressInput.setOnEditorActionListener((view, actionId, event) -> {
            // Any non-blank text becomes a recipient exactly as typed, with no check of its form.
            // Blank input adds nothing, but returning true still consumes the action.
            String number = view.getText().toString().trim();
            if (!number.isEmpty()) {
                addNumberToRecipientsList(number, null);
                view.setText(null);
            }
            return true;
        });
        mBinding.deleteBtn.setOnClickListener(view -> removeLastRecipient());
        mBinding.backBtn.setOnClickListener(view -> {
            for (Listener listener : mListeners) {
                listener.onBackClick();
            }
        });
        // Loads with empty text so that suggestions show before anything is typed.
        contactLoader.load("");
    }

    @Override
    public void registerListener(Listener listener) {
        mListeners.add(listener);
    }

    @Override
    public void addNumberToRecipientsList(String number, String name) {
        // The number joins the list before its chip is added, so both sit at the same index.
        // Listeners are told only after both are in place.
        mRecipients.updateValue(recipients -> recipients.add(number));
        Chip chip = new Chip(mBinding.getRoot().getContext());
        chip.setText(name != null ? name : number);
        mBinding.addressbar.addView(chip);
        onRecipientsChanged();
    }

    private void removeLastRecipient() {
        // On an empty list last is -1, so the delete button does nothing.
        int last = mRecipients.getValue().size() - 1;
        if (last >= 0) {
            // last is an int, so List.remove drops the entry by index rather than by value.
            mRecipients.updateValue(recipients -> recipients.remove(last));
            mBinding.addressbar.removeViewAt(last);
            onRecipientsChanged();
        }
    }

    private void onRecipientsChanged() {
        for (Listener listener : mListeners) {
            listener.onRecipientViewsChanged();
        }
    }

    @Override
    public void setNextFocusDown(int id) {
        mBinding.addressInput.setNextFocusDownId(id);
    }

    @Override
    public LiveData<List<String>> getRecipientsList() {
        return mRecipients;
    }
}
