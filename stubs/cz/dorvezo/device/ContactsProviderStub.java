/*
 * Stand-in for the device's contacts provider (ContactsContract.AUTHORITY), which Robolectric
 * lacks. The run registers it, e.g. Robolectric.setupContentProvider(ContactsProviderStub.class,
 * ContactsContract.AUTHORITY), and puts device contacts in with addContact. Its tables live in an
 * in-memory H2 database; it answers with MatrixCursors. Only the URIs and columns the app uses.
 */
package cz.dorvezo.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.ContactsContract.AggregationExceptions;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactsProviderStub extends ContentProvider {

    /**
     * Raw contacts carry the contact they are aggregated into; a contact is the group of raw
     * contacts sharing contact_id, named by its first structured name. Photos are Photo data rows.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE raw_contacts(_id BIGINT AUTO_INCREMENT PRIMARY KEY, contact_id BIGINT,"
                    + " account_type VARCHAR, account_name VARCHAR, sync1 VARCHAR)",
            "CREATE TABLE data(_id BIGINT AUTO_INCREMENT PRIMARY KEY, raw_contact_id BIGINT,"
                    + " mimetype VARCHAR, data1 VARCHAR, data2 VARCHAR, data3 VARCHAR, data10 VARCHAR, data15 VARBINARY)",
            "CREATE TABLE aggregation_exceptions(type INT, raw_contact_id1 BIGINT, raw_contact_id2 BIGINT)",
            "CREATE VIEW data_view AS SELECT d.*, r.contact_id, r.account_type, r.account_name,"
                    + " (SELECT MIN(n.data1) FROM data n JOIN raw_contacts nr ON n.raw_contact_id = nr._id"
                    + "  WHERE nr.contact_id = r.contact_id AND n.mimetype = '" + StructuredName.CONTENT_ITEM_TYPE + "') display_name,"
                    + " (SELECT MIN('content://com.android.contacts/contacts/' || pr.contact_id || '/photo') FROM data p"
                    + "  JOIN raw_contacts pr ON p.raw_contact_id = pr._id WHERE pr.contact_id = r.contact_id"
                    + "  AND p.mimetype = '" + Photo.CONTENT_ITEM_TYPE + "') photo_thumb_uri"
                    + " FROM data d JOIN raw_contacts r ON d.raw_contact_id = r._id",
            "CREATE VIEW phones AS SELECT * FROM data_view WHERE mimetype = '" + Phone.CONTENT_ITEM_TYPE + "'",
            "CREATE VIEW contacts AS SELECT contact_id _id, MIN(display_name) display_name,"
                    + " MAX(CASE WHEN mimetype = '" + Phone.CONTENT_ITEM_TYPE + "' THEN 1 ELSE 0 END) has_phone_number"
                    + " FROM data_view GROUP BY contact_id",
    };

    /**
     * URI path -> {what queries read, what inserts and deletes write}.
     */
    private static final Map<String, String[]> TABLES = Map.of(
            "contacts", new String[]{"contacts", null},
            "raw_contacts", new String[]{"raw_contacts", "raw_contacts"},
            "data", new String[]{"data_view", "data"},
            "data/phones", new String[]{"phones", null},
            "aggregation_exceptions", new String[]{"aggregation_exceptions", null});

    private Connection mDb;

    @Override
    public boolean onCreate() {
        try {
            mDb = DriverManager.getConnection("jdbc:h2:mem:;IGNORECASE=TRUE");
            for (String sql : SCHEMA) {
                exec(sql);
            }
            return true;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Adds a contact as the device's contacts app would: a local raw contact with its name, its
     * photo (PNG bytes, or null) and a mobile number row per number. Returns the raw contact's id.
     */
    public long addContact(String name, byte[] photo, String... numbers) {
        long rawId = ContentUris.parseId(insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, rawId);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        insert(Data.CONTENT_URI, values);
        if (photo != null) {
            values.remove(StructuredName.DISPLAY_NAME);
            values.put(Data.MIMETYPE, Photo.CONTENT_ITEM_TYPE);
            values.put(Photo.PHOTO, photo);
            insert(Data.CONTENT_URI, values);
            values.remove(Photo.PHOTO);
        }
        for (String number : numbers) {
            values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
            values.put(Phone.NUMBER, number);
            values.put(Phone.TYPE, Phone.TYPE_MOBILE);
            insert(Data.CONTENT_URI, values);
        }
        return rawId;
    }

    /**
     * The projection's columns of the rows matching selection; the app always names them.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The projection must be given: a null one throws here, whereas the device provider
        // returns every column for it.
        String sql = "SELECT " + String.join(", ", projection) + " FROM " + table(uri, 0)
                + (selection == null ? "" : " WHERE " + selection) + (sortOrder == null ? "" : " ORDER BY " + sortOrder);
        try (PreparedStatement statement = prepare(sql, (Object[]) selectionArgs);
             ResultSet rows = statement.executeQuery()) {
            MatrixCursor cursor = new MatrixCursor(projection);
            while (rows.next()) {
                Object[] row = new Object[projection.length];
                for (int i = 0; i < row.length; i++) {
                    row[i] = rows.getObject(i + 1);
                }
                cursor.addRow(row);
            }
            return cursor;
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * A raw contact starts as a contact of its own.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri, 1);
        List<String> keys = new ArrayList<>(values.keySet());
        String sql = keys.isEmpty() ? "INSERT INTO " + table + " DEFAULT VALUES" : "INSERT INTO " + table + "("
                + String.join(", ", keys) + ") VALUES (" + String.join(", ", Collections.nCopies(keys.size(), "?")) + ")";
        try (PreparedStatement statement = mDb.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < keys.size(); i++) {
                statement.setObject(i + 1, values.get(keys.get(i)));
            }
            statement.executeUpdate();
            try (ResultSet key = statement.getGeneratedKeys()) {
                key.next();
                long id = key.getLong(1);
                // Every new raw contact becomes its own contact here; the device provider may
                // instead join it to an existing contact by automatic aggregation.
                if (table.equals("raw_contacts")) {
                    exec("UPDATE raw_contacts SET contact_id = _id WHERE _id = ?", id);
                }
                return ContentUris.withAppendedId(uri, id);
            }
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Deleting raw contacts deletes their data rows and aggregation exceptions too. Rows go at
     * once, as for a sync adapter (CALLER_IS_SYNCADAPTER, the only caller here).
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String where = " IN (SELECT _id FROM " + table(uri, 0) + (selection == null ? "" : " WHERE " + selection) + ")";
        if (table(uri, 1).equals("raw_contacts")) {
            exec("DELETE FROM data WHERE raw_contact_id" + where, (Object[]) selectionArgs);
            exec("DELETE FROM aggregation_exceptions WHERE raw_contact_id1" + where, (Object[]) selectionArgs);
            exec("DELETE FROM aggregation_exceptions WHERE raw_contact_id2" + where, (Object[]) selectionArgs);
        }
        return exec("DELETE FROM " + table(uri, 1) + " WHERE _id" + where, (Object[]) selectionArgs);
    }

    /**
     * Only aggregation exceptions are updated: the values name the two raw contacts and the type;
     * TYPE_KEEP_TOGETHER joins the first raw contact to the second's contact.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (!table(uri, 0).equals("aggregation_exceptions")) {
            throw new UnsupportedOperationException("Update of " + uri);
        }
        long id1 = values.getAsLong(AggregationExceptions.RAW_CONTACT_ID1);
        long id2 = values.getAsLong(AggregationExceptions.RAW_CONTACT_ID2);
        int type = values.getAsInteger(AggregationExceptions.TYPE);
        exec("DELETE FROM aggregation_exceptions WHERE raw_contact_id1 = ? AND raw_contact_id2 = ?", id1, id2);
        exec("INSERT INTO aggregation_exceptions VALUES (?, ?, ?)", type, id1, id2);
        // TYPE_KEEP_SEPARATE is stored but never splits raw contacts that already share a contact,
        // unlike the device provider, which separates them.
        if (type == AggregationExceptions.TYPE_KEEP_TOGETHER) {
            exec("UPDATE raw_contacts SET contact_id = (SELECT contact_id FROM raw_contacts WHERE _id = ?) WHERE _id = ?", id2, id1);
        }
        // Always 1, whatever the values, unlike the device provider's count of rows changed.
        return 1;
    }

    /**
     * The photo of contacts/ID/photo, from its Photo data row.
     */
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> path = uri.getPathSegments();
        if (path.size() != 3 || !path.get(2).equals("photo")) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor photo = query(Data.CONTENT_URI, new String[]{Photo.PHOTO}, Data.CONTACT_ID + " = ? AND "
                + Data.MIMETYPE + " = ?", new String[]{path.get(1), Photo.CONTENT_ITEM_TYPE}, null)) {
            if (!photo.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            File file = File.createTempFile("photo", ".png");
            file.deleteOnExit();
            Files.write(file.toPath(), photo.getBlob(0));
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        } catch (IOException e) {
            throw new FileNotFoundException(e.toString());
        }
    }

    /**
     * Always null in this stub, unlike the device's contacts provider, which returns a MIME type
     * for each of its URIs.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri, int use) {
        String[] tables = TABLES.get(uri.getPath().substring(1));
        if (tables == null || tables[use] == null) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return tables[use];
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement statement = mDb.prepareStatement(sql);
        for (int i = 0; args != null && i < args.length; i++) {
            statement.setObject(i + 1, args[i]);
        }
        return statement;
    }

    private int exec(String sql, Object... args) {
        try (PreparedStatement statement = prepare(sql, args)) {
            return statement.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
