/*
 * Wraps an inflated chime_select_calendra_item layout and exposes its two text views; the root
 * must be a LinearLayout. The inflate methods build the view tree and hand it to bind, which looks
 * up both views and throws when one is absent.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

/**
 * Holds the name and email views of chime_select_calendra_item. Both are non-null once
 * constructed.
 */
public final class ChimeSelectCalendraItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarEmail;

  @NonNull
  public final TextView calendarName;

  private ChimeSelectCalendraItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarEmail, @NonNull TextView calendarName) {
    this.rootView = rootView;
    this.calendarEmail = calendarEmail;
    this.calendarName = calendarName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeSelectCalendraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeSelectCalendraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the layout's own view; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.chime_select_calendra_item, parent, false);
    if (attachToParent) {
      // Parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeSelectCalendraItemBinding bind(@NonNull View rootView) {
    // id holds the ID last looked up, so the exception names whichever view was missing first.
    int id;
    missingId: {
      id = R.id.calendar_email;
      TextView calendarEmail = rootView.findViewById(id);
      if (calendarEmail == null) {
        break missingId;
      }

      id = R.id.calendar_name;
      TextView calendarName = rootView.findViewById(id);
      if (calendarName == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new ChimeSelectCalendraItemBinding((LinearLayout) rootView, calendarEmail, calendarName);
    }
    // If calendar_email is found but calendar_name is not, id still holds R.id.calendar_name, so
    // that is the name reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
