/*
 * Tests the task that copies device contacts that have phone numbers into raw contacts under the
 * softphone account type. It uses a content provider registered for the contacts authority and
 * Robolectric's account manager shadow. Async tasks run inline and the main looper is idled after
 * each start, so one call to run completes a copy. The task keeps a static slot and a cooldown
 * timed on the main looper, so setUp clears the slot and the after-method moves the clock on.
 */
package cz.dorvezo.softphone.contact;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import cz.dorvezo.ali.AndroidUtil;
import cz.dorvezo.device.ContactsProviderStub;
import cz.dorvezo.gui.softphone.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactInsertTaskTest {

    private ContactsProviderStub mContacts;
    private String mType;
    /**
     * The raw contact id of the contact with two numbers; the task's copy must link back to it.
     */
    private long mAlice;

    @Before
    public void setUp() throws Exception {
        // An earlier test's home screen may hold the task's slot; its cooldown died with that test.
        Field slot = ContactInsertTask.class.getDeclaredField("sInstance");
        // The slot is private, so reflection opens it for clearing.
        slot.setAccessible(true);
        slot.set(null, null);
        // Inline execution lets the task's background work finish on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        mContacts = Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        // One contact has two numbers and the other has none, so only the first should be copied.
        mAlice = mContacts.addContact("Alice", null, "+420 601 111 222", "602 333 444");
        mContacts.addContact("Bob", null);
        mType = AndroidUtil.getString(R.string.softphone_account_type);
    }

    @After
    public void endCooldown() {
        // As the test below shows, ten seconds of looper time is enough to end the cooldown, so
        // the next test's task can start.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
    }

    @Test
    public void copiesContactsWithNumbersOncePerRunAndCooldown() {
        // Registers one account of the softphone type; without it the task writes nothing, as the
        // other test checks.
        shadowOf(AccountManager.get(AndroidUtil.getApplicationContext())).addAccount(new Account("me", mType));
        run();
        List<String> raw = rows(RawContacts.CONTENT_URI, RawContacts.ACCOUNT_TYPE + " = ?", mType,
                RawContacts._ID, RawContacts.CONTACT_ID, RawContacts.ACCOUNT_NAME, RawContacts.SYNC1);
        // Only the contact with numbers gets a raw contact under the account type.
        assertEquals(1, raw.size());
        // The new raw contact's id is the first column of the joined row.
        String id = raw.get(0).split("\\|")[0];
        // The copy links to the source contact's id, takes the account's name and stores a fixed
        // label in SYNC1.
        assertEquals(id + "|" + mAlice + "|me|Softphone", raw.get(0));
        assertEquals(List.of("Alice"), rows(Data.CONTENT_URI, Data.RAW_CONTACT_ID + " = ? AND " + Data.MIMETYPE
                + " = 'vnd.android.cursor.item/name'", id, Data.DATA1));
        // One profile data row per number, holding the number, 2, a call label and the account
        // type in DATA10.
        assertEquals(List.of("+420 601 111 222|2|Softphone call +420 601 111 222|" + mType,
                "602 333 444|2|Softphone call 602 333 444|" + mType), softphoneRows());
        // An aggregation exception keeps the copy joined to the source contact.
        assertEquals(List.of(id + "|" + mAlice + "|" + AggregationExceptions.TYPE_KEEP_TOGETHER),
                rows(AggregationExceptions.CONTENT_URI, null, null, AggregationExceptions.RAW_CONTACT_ID1,
                        AggregationExceptions.RAW_CONTACT_ID2, AggregationExceptions.TYPE));

        // Within the cooldown a call starts nothing; after it a run rebuilds the rows.
        mContacts.addContact("Carol", null, "777 000 111");
        ContentValues number = new ContentValues();
        number.put(Phone.RAW_CONTACT_ID, mAlice);
        number.put(Phone.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        number.put(Phone.NUMBER, "603 555 666");
        // A third number on the first contact plus a new contact with one number means a rebuild
        // should give four rows.
        AndroidUtil.getApplicationContext().getContentResolver().insert(Data.CONTENT_URI, number);
        run();
        // Still 2, because the second call fell inside the cooldown and changed nothing.
        assertEquals(2, softphoneRows().size());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(10));
        run();
        assertEquals(4, softphoneRows().size());
        // Three numbers for the first contact plus one for the new contact make 4. Two raw
        // contacts means the old copy was replaced, not duplicated.
        assertEquals(2, rows(RawContacts.CONTENT_URI, RawContacts.ACCOUNT_TYPE + " = ?", mType, RawContacts._ID).size());
    }

    @Test
    public void withoutAccountCancelsAndWritesNothing() {
        run();
        assertEquals(0, rows(RawContacts.CONTENT_URI, RawContacts.ACCOUNT_TYPE + " = ?", mType, RawContacts._ID).size());
        // The only warning logged under the task's tag reports that no account was found.
        assertEquals(List.of("No Softphone accounts found, returning."),
                ShadowLog.getLogsForTag("ContactInsertTask").stream().filter(log -> log.type == android.util.Log.WARN)
                        .map(log -> log.msg).collect(java.util.stream.Collectors.toList()));
    }

    private void run() {
        ContactInsertTask.tryStartInsertTask();
        // Idling runs the work the task posted to the main looper before the assertions read the
        // provider.
        shadowOf(getMainLooper()).idle();
    }

    private List<String> softphoneRows() {
        return rows(Data.CONTENT_URI, Data.MIMETYPE + " = ?", AndroidUtil.getString(R.string.softphone_profile_mime_type),
                Data.DATA1, Data.DATA2, Data.DATA3, Data.DATA10);
    }

    /**
     * The rows of uri matching selection, each as its columns joined by "|".
     */
    private static List<String> rows(android.net.Uri uri, String selection, String arg, String... columns) {
        ContentResolver resolver = AndroidUtil.getApplicationContext().getContentResolver();
        List<String> rows = new ArrayList<>();
        // A null arg means no selection arguments. Rows are sorted by the first column, which
        // keeps the expected list order fixed.
        try (Cursor cursor = resolver.query(uri, columns, selection, arg == null ? null : new String[]{arg}, columns[0])) {
            while (cursor.moveToNext()) {
                StringBuilder row = new StringBuilder(cursor.getString(0));
                for (int i = 1; i < columns.length; i++) {
                    // Each later column is appended as its text, and a null value shows as null.
                    row.append('|').append(cursor.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }
}
