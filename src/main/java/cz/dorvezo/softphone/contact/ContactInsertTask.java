/*
 * Rebuilds a copy of the device's phone contacts under the softphone account in the background.
 * onPreExecute picks the first account of the softphone type, or cancels the task if there is
 * none. doInBackground deletes every raw contact of that account type and every data row of the
 * softphone mime type. It then queues inserts for each contact that has a phone number, commits
 * them in batches, and requests an expedited manual sync. A lock-guarded static slot lets
 * tryStartInsertTask run one task at a time, and the slot is freed 10 seconds after the task ends
 * or is cancelled.
 */
package cz.dorvezo.softphone.contact;

import static android.content.ContentProviderOperation.newInsert;
import static android.content.ContentProviderOperation.newUpdate;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.ali.Log;
import cz.dorvezo.gui.softphone.R;

import java.util.ArrayList;

public class ContactInsertTask extends AsyncTask<Void, Void, Boolean> {

    private static final Log LOG = new Log(ContactInsertTask.class);

    /**
     * Holds the task that is running or cooling down, and null means a new task may claim it. It
     * is read and written only inside sInstanceLock.
     */
    private static ContactInsertTask sInstance = null;
    private static final Object sInstanceLock = new Object();

    /**
     * 10 * 1000 = 10000 ms, so the slot is freed 10 seconds after a task ends.
     */
    private static final long MIN_NEXT_SYNC_DELAY_MILLIS = 10 * 1000;

    private static final String[] CONTACTS_PROJECTION = new String[]{
            ContactsContract.Contacts._ID,
            ContactsContract.Contacts.DISPLAY_NAME,
    };

    private static final String[] PHONE_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.TYPE,
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
    };

    /**
     * The two placeholders take the Phone mime type first and the contact _ID second, as filled in
     * addContactEntriesForAccount.
     */
    private static final String PHONE_SELECTION = ContactsContract.Data.MIMETYPE + "=?" + " AND " + ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?";

    /**
     * These are set by onPreExecute before doInBackground reads them, and they stay null when no
     * account is found.
     */
    private String mAccountMimeType;
    private String mAppName;
    private Account mSoftphoneAccount;

    private ContactInsertTask() {
    }

    @Override
    protected void onPreExecute() {
        // Take the first account of the softphone type.
        Account[] accounts = AccountManager.get(AndroidUtil.getApplicationContext()).getAccountsByType(AndroidUtil.getString(R.string.softphone_account_type));
        if (accounts.length == 0) {
            LOG.warning("No Softphone accounts found, returning.");
            // After cancel(true), AsyncTask calls onCancelled instead of onPostExecute, so the
            // slot is still freed after the delay.
            cancel(true);
            return;
        }

        // Only the first account is used, and any others of the same type are ignored.
        mSoftphoneAccount = accounts[0];
        mAppName = AndroidUtil.getString(R.string.app_name);
        mAccountMimeType = AndroidUtil.getString(R.string.softphone_profile_mime_type);
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        LOG.debug("Starting sync");
        // The delete runs before the adds, so the softphone entries are rebuilt from scratch on
        // every run.
        deleteAllSoftphoneContacts(mSoftphoneAccount);
        addContactEntriesForAccount(mSoftphoneAccount);

        // The expedited and manual extras ask the sync framework to run the sync now and to ignore
        // backoff and auto-sync settings.
        Bundle settingsBundle = new Bundle();
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        settingsBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(mSoftphoneAccount, ContactsContract.AUTHORITY, settingsBundle);

        // Batch failures are only printed in commitChanges, so this always reports success.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        LOG.debug("Contact insertion %s", result ? "finished successfully" : "failed");
        // Until the delayed reset runs, tryStartInsertTask refuses to start another task.
        AndroidUtil.handler.postDelayed(this::resetInstance, MIN_NEXT_SYNC_DELAY_MILLIS);
    }

    @Override
    protected void onCancelled() {
        LOG.debug("Task was cancelled");
        AndroidUtil.handler.postDelayed(this::resetInstance, MIN_NEXT_SYNC_DELAY_MILLIS);
    }

    /**
     * Makes sure an instance of the contact insert task is running, if it's not already
     */
    public static void tryStartInsertTask() {
        // A task is built on every call but only executed if it claims the slot; otherwise it is
        // dropped.
        ContactInsertTask task = new ContactInsertTask();
        if (trySetInstance(task)) {
            task.execute();
        } else {
            LOG.debug("Cannot start insert task now, the last one has not been finished yet!");
        }
    }

    /**
     * The result is only a snapshot, because another caller can take the slot between this check
     * and a later start.
     */
    protected static boolean canStartSync() {
        synchronized (sInstanceLock) {
            return sInstance == null;
        }
    }

    private static boolean trySetInstance(ContactInsertTask task) {
        synchronized (sInstanceLock) {
            if (sInstance != null) {
                LOG.warning("Cannot set sInstance when its not null!");
                return false;
            }
            sInstance = task;
            return true;
        }
    }

    private void resetInstance() {
        synchronized (sInstanceLock) {
            // The identity check makes a reset clear the slot only while this task still holds it.
            if (sInstance == this) {
                sInstance = null;
            }
        }
    }

    /**
     * Deletes raw contacts, and their data, for the given account and mime type.
     * This should not be called on the main thread.
     *
     * @param account The account to delete data for.
     */
    private void deleteAllSoftphoneContacts(Account account) {
        // Both deletes go into one batch applied by commitChanges.
        ArrayList<ContentProviderOperation> deleteOperations = new ArrayList<>();

        // Delete raw contacts with RawContact.ACCOUNT_TYPE equal to given Account type.
        ContentProviderOperation.Builder builder = ContentProviderOperation
                .newDelete(addCallerIsSyncAdapterParameter(RawContacts.CONTENT_URI));
        // Matching on account type alone, not name, removes raw contacts of every account of this
        // type.
        builder.withSelection(RawContacts.ACCOUNT_TYPE + " = ?",
                new String[]{account.type});
        deleteOperations.add(builder.build());

        // Delete the data (not the raw contact) tagged with the given mime type.
        deleteOperations.add(ContentProviderOperation.newDelete(
                addCallerIsSyncAdapterParameter(Data.CONTENT_URI)).withSelection(Data.MIMETYPE + " =?", new String[]{mAccountMimeType}).build());

        commitChanges(deleteOperations, getContentResolver());
    }

    private String getMimeType() {
        return mAccountMimeType;
    }

    private Context getContext() {
        return AndroidUtil.getApplicationContext();
    }

    private ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    private void addContactEntriesForAccount(Account account) {

        ArrayList<ContentProviderOperation> operationList = new ArrayList<>();

        ContentResolver contentResolver = getContext().getContentResolver();
        // Only contacts with at least one phone number are read. A null or empty cursor skips the
        // loop, and the final commit is then a no-op on an empty list.
        try (Cursor contactsCursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, CONTACTS_PROJECTION, ContactsContract.Contacts.HAS_PHONE_NUMBER + " > 0", null, null)) {
            if (contactsCursor != null && contactsCursor.getCount() > 0) {
                while (contactsCursor.moveToNext()) {
                    String[] phoneSelectionArgs = new String[]{ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, contactsCursor.getString(contactsCursor.getColumnIndex(CONTACTS_PROJECTION[0]))};

                    try (Cursor phoneCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, PHONE_PROJECTION, PHONE_SELECTION, phoneSelectionArgs, null)) {
                        if (phoneCursor != null && phoneCursor.getCount() > 0) {
                            String id = contactsCursor.getString(contactsCursor.getColumnIndex(CONTACTS_PROJECTION[0]));
                            String name = contactsCursor.getString(contactsCursor.getColumnIndex(CONTACTS_PROJECTION[1]));
                            // A result of 0 means no raw contact of this account type is linked to
                            // the contact yet. Contacts that already have one are skipped.
                            long existingId = lookupSoftphoneRawContact(contentResolver, id, account);
                            if (existingId == 0) {
                                addContact(operationList, name, phoneCursor);
                                // The flush happens only after a whole contact's operations are
                                // queued, so the back-references stay inside one batch. The list
                                // is cleared afterwards, so the next contact's indexes restart at
                                // 0. For example, a contact with two numbers adds 5 operations.
                                if (operationList.size() > 250) {
                                    commitChanges(operationList, contentResolver);
                                }
                            }
                        }
                    }
                }
            }
            // This commits whatever is left below the 250 threshold.
            commitChanges(operationList, contentResolver);
        }
    }

    /**
     * Returns the _ID of the first raw contact of this account type aggregated into the given
     * contact, or 0 when there is none.
     */
    private long lookupSoftphoneRawContact(ContentResolver contentResolver, String contactId, Account account) {
        long rawContactId = 0;
        String selection = RawContacts.CONTACT_ID + "=? AND " + RawContacts.ACCOUNT_TYPE + "=?";
        String[] selectionArgs = new String[]{contactId, account.type};
        try (Cursor cursor = contentResolver.query(RawContacts.CONTENT_URI, new String[]{RawContacts._ID}, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                rawContactId = Long.parseLong(cursor.getString(cursor.getColumnIndex(RawContacts._ID)));
            }
        }
        return rawContactId;
    }

    private void addContact(ArrayList<ContentProviderOperation> operationList, String name, Cursor phoneCursor) {

        // This is the position the raw-contact insert will take in the list. Later rows
        // back-reference it to get the new raw contact's id when the batch is applied. For
        // example, with 3 operations already queued, the index is 3.
        int rawContactInsertIndex = operationList.size();

        ContentProviderOperation.Builder builder =
                newInsert(addCallerIsSyncAdapterParameter(RawContacts.CONTENT_URI));
        builder.withValue(RawContacts.ACCOUNT_TYPE, mSoftphoneAccount.type);
        builder.withValue(RawContacts.ACCOUNT_NAME, mSoftphoneAccount.name);
        builder.withValue(RawContacts.SYNC1, mAppName);
        operationList.add(builder.build());

        builder = newInsert(addCallerIsSyncAdapterParameter(Data.CONTENT_URI));
        builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex);
        builder.withValue(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        builder.withValue(StructuredName.DISPLAY_NAME, name);
        operationList.add(builder.build());

        // Sets the data rows for the contact.
        while (phoneCursor.moveToNext()) {

            builder = newInsert(addCallerIsSyncAdapterParameter(Data.CONTENT_URI));
            builder.withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, rawContactInsertIndex);
            String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[0]));
            String label = AndroidUtil.getString(R.string.app_call, mAppName, phoneNumber);
            builder.withValue(Data.MIMETYPE, getMimeType());
            builder.withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phoneNumber);
            builder.withValue(ContactsContract.CommonDataKinds.Phone.TYPE, phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[1])));
            builder.withValue(ContactsContract.CommonDataKinds.Phone.LABEL, label);
            builder.withValue(Data.DATA10, mSoftphoneAccount.type);
            operationList.add(builder.build());
        }

        // moveToFirst rewinds the cursor after the loop, and only the first phone row's raw
        // contact is used. A KEEP_TOGETHER rule tells the contacts provider to aggregate the new
        // raw contact with that one into a single contact.
        if (phoneCursor.moveToFirst()) {
            String rawContactId = phoneCursor.getString(phoneCursor.getColumnIndex(PHONE_PROJECTION[2]));
            builder =
                    newUpdate(addCallerIsSyncAdapterParameter(ContactsContract.AggregationExceptions.CONTENT_URI));
            builder.withValueBackReference(ContactsContract.AggregationExceptions.RAW_CONTACT_ID1, rawContactInsertIndex);
            builder.withValue(ContactsContract.AggregationExceptions.RAW_CONTACT_ID2, rawContactId);
            builder.withValue(ContactsContract.AggregationExceptions.TYPE, ContactsContract.AggregationExceptions.TYPE_KEEP_TOGETHER);
            operationList.add(builder.build());
        }
    }

    /**
     * Empty lists are skipped. The list is cleared afterwards so it can be reused and a failed batch
     * is not sent again; on an exception the error is only printed.
     */
    private void commitChanges(ArrayList<ContentProviderOperation> operationList, ContentResolver contentResolver) {
        if (operationList.size() > 0) {
            try {
                contentResolver.applyBatch(ContactsContract.AUTHORITY, operationList);
            } catch (RemoteException | OperationApplicationException | IllegalArgumentException e) {
                e.printStackTrace();
            }
            operationList.clear();
        }
    }

    /**
     * The CALLER_IS_SYNCADAPTER flag marks these changes as coming from a sync adapter. Deletes
     * then remove rows outright instead of flagging them as deleted.
     */
    private Uri addCallerIsSyncAdapterParameter(Uri uri) {
        return uri.buildUpon().appendQueryParameter(ContactsContract.CALLER_IS_SYNCADAPTER, "true").build();
    }
}
