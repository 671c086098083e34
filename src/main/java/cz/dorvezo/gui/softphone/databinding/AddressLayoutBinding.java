/*
 * Binds the address_layout view tree: a RelativeLayout root holding ten required children,
 * including project widgets such as AddressEditText, AddressLayout, ContactListView and the
 * project's own ImageButton and FloatActionButton. inflate creates the tree and passes it to bind,
 * which resolves the ten ids in order and hands them to the private constructor. The first id that
 * resolves to null ends the lookup and is reported in a NullPointerException, so a binding is
 * never built with a partial set of views. The fields are final and the class holds no other
 * state.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;
import cz.dorvezo.softphone.contact.ContactListView;
import cz.dorvezo.softphone.message.AddressEditText;
import cz.dorvezo.softphone.message.AddressLayout;
import cz.dorvezo.softphone.widget.FloatActionButton;
import cz.dorvezo.softphone.widget.ImageButton;

public final class AddressLayoutBinding implements ViewBinding {
  /**
   * Private; getRoot exposes it typed as RelativeLayout rather than plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout addressContainer;

  @NonNull
  public final AddressEditText addressInput;

  @NonNull
  public final RelativeLayout addressLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final AddressLayout addressbar;

  @NonNull
  public final ScrollView addressbarScrollview;

  @NonNull
  public final ImageButton backBtn;

  @NonNull
  public final AppCompatTextView buttonContactFilter;

  @NonNull
  public final ContactListView contactListView;

  @NonNull
  public final FloatActionButton deleteBtn;

  private AddressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout addressContainer, @NonNull AddressEditText addressInput,
      @NonNull RelativeLayout addressLayout, @NonNull TextView addressText,
      @NonNull AddressLayout addressbar, @NonNull ScrollView addressbarScrollview,
      @NonNull ImageButton backBtn, @NonNull AppCompatTextView buttonContactFilter,
      @NonNull ContactListView contactListView, @NonNull FloatActionButton deleteBtn) {
    this.rootView = rootView;
    this.addressContainer = addressContainer;
    this.addressInput = addressInput;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.addressbar = addressbar;
    this.addressbarScrollview = addressbarScrollview;
    this.backBtn = backBtn;
    this.buttonContactFilter = buttonContactFilter;
    this.contactListView = contactListView;
    this.deleteBtn = deleteBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params for the root from
    // that parent without adding it. Attaching is left to the explicit addView, which dereferences
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.address_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressLayoutBinding bind(@NonNull View rootView) {
    // Records the id being looked up before each findViewById call. When a lookup returns null,
    // the break leaves id on the missing view and the message names it.
    int id;
    missingId: {
      id = R.id.address_container;
      LinearLayout addressContainer = rootView.findViewById(id);
      if (addressContainer == null) {
        break missingId;
      }

      id = R.id.address_input;
      AddressEditText addressInput = rootView.findViewById(id);
      if (addressInput == null) {
        break missingId;
      }

      // findViewById also tests rootView itself, so if the root carries address_layout, this field
      // refers to the same RelativeLayout as rootView.
      id = R.id.address_layout;
      RelativeLayout addressLayout = rootView.findViewById(id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = rootView.findViewById(id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.addressbar;
      AddressLayout addressbar = rootView.findViewById(id);
      if (addressbar == null) {
        break missingId;
      }

      id = R.id.addressbar_scrollview;
      ScrollView addressbarScrollview = rootView.findViewById(id);
      if (addressbarScrollview == null) {
        break missingId;
      }

      id = R.id.back_btn;
      ImageButton backBtn = rootView.findViewById(id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.button_contact_filter;
      AppCompatTextView buttonContactFilter = rootView.findViewById(id);
      if (buttonContactFilter == null) {
        break missingId;
      }

      id = R.id.contactListView;
      ContactListView contactListView = rootView.findViewById(id);
      if (contactListView == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      FloatActionButton deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null; the cast fails with ClassCastException
      // if the root is not a RelativeLayout.
      return new AddressLayoutBinding((RelativeLayout) rootView, addressContainer, addressInput,
          addressLayout, addressText, addressbar, addressbarScrollview, backBtn, buttonContactFilter,
          contactListView, deleteBtn);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, which reads more
    // clearly in the exception than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
