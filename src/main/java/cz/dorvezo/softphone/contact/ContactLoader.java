package cz.dorvezo.softphone.contact;

import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.util.InternalLiveData;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the device's contacts with their numbers from ContactsContract, off the main thread: one
 * entry per number, sorted by name.
 */
public class ContactLoader {

    private static final String[] PROJECTION = {Data.DISPLAY_NAME, Phone.NUMBER, Data.PHOTO_THUMBNAIL_URI};

    private final String mMimeType;
    private final String mAccountType;
    private final InternalLiveData<List<Contact>> mContacts = new InternalLiveData<>(new ArrayList<>());

    /**
     * @param softphoneNumbers the numbers ContactInsertTask copied to the softphone account
     *                         instead of the device's phone numbers
     * @param filter           the account type whose contacts are loaded, empty for all
     */
    public ContactLoader(boolean softphoneNumbers, String filter) {
        mMimeType = softphoneNumbers ? AndroidUtil.getString(R.string.softphone_profile_mime_type) : Phone.CONTENT_ITEM_TYPE;
        mAccountType = filter;
    }

    /**
     * The contacts of the last load.
     */
    public LiveData<List<Contact>> getContacts() {
        return mContacts;
    }

    /**
     * Loads the contacts whose name or number contains text. Loads run one after another, so the
     * last one's result stays.
     */
    public void load(String text) {
        new LoadTask().execute(text);
    }

    private class LoadTask extends AsyncTask<String, Void, List<Contact>> {

        @Override
        protected List<Contact> doInBackground(String... text) {
            String selection = Data.MIMETYPE + " = ? AND (" + Data.DISPLAY_NAME + " LIKE ? OR " + Phone.NUMBER + " LIKE ?)";
            List<String> args = new ArrayList<>(List.of(mMimeType, "%" + text[0] + "%", "%" + text[0] + "%"));
            if (!TextUtils.isEmpty(mAccountType)) {
                selection += " AND " + RawContacts.ACCOUNT_TYPE + " = ?";
                args.add(mAccountType);
            }
            List<Contact> contacts = new ArrayList<>();
            try (Cursor cursor = AndroidUtil.getApplicationContext().getContentResolver().query(Data.CONTENT_URI,
                    PROJECTION, selection, args.toArray(new String[0]), Data.DISPLAY_NAME)) {
                while (cursor != null && cursor.moveToNext()) {
                    contacts.add(new Contact(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
                }
            }
            return contacts;
        }

        @Override
        protected void onPostExecute(List<Contact> contacts) {
            mContacts.setValue(contacts);
        }
    }

    /**
     * A contact's number, with its name and photo (null without one).
     */
    public static class Contact {
        public final String name;
        public final String number;
        public final String photoUri;

        Contact(String name, String number, String photoUri) {
            this.name = name;
            this.number = number;
            this.photoUri = photoUri;
        }
    }
}
