/*
 * A ListView whose adapter is rebuilt on each setContacts call. Each row inflates
 * contact_list_item and fills in the name and the number, while the given ImageLoader loads the
 * photo.
 */
package cz.dorvezo.softphone.contact;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.imageloader.ImageLoader;

import java.util.List;

/**
 * Lists contacts, a row per number with the contact's photo, name and number.
 */
public class ContactListView extends ListView {

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows contacts; their photos load through imageLoader.
     */
    public void setContacts(List<ContactLoader.Contact> contacts, ImageLoader imageLoader) {
        // Resource id 0 is passed because getView is overridden and inflates its own layout.
        setAdapter(new ArrayAdapter<ContactLoader.Contact>(getContext(), 0, contacts) {
            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // Only a null view is inflated, so recycled rows are reused. Every field is still
                // set, which overwrites the values of the row's previous contact.
                if (view == null) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.contact_list_item, parent, false);
                }
                ContactLoader.Contact contact = getItem(position);
                ((TextView) view.findViewById(R.id.contact_name)).setText(contact.name);
                ((TextView) view.findViewById(R.id.contact_number)).setText(contact.number);
                imageLoader.loadContactPhoto(contact.photoUri, view.findViewById(R.id.contact_photo));
                return view;
            }
        });
    }
}
