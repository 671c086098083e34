/*
 * Holds a typed reference to the single TextView, durationValue, in the meeting_duration_item
 * layout, whose root is a FrameLayout. Instances come from inflate, which inflates the layout and
 * passes its root to bind, or from calling bind on an existing view. bind throws a
 * NullPointerException naming R.id.duration_value if that view is absent, so the field is never
 * null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class MeetingDurationItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView durationValue;

  private MeetingDurationItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView durationValue) {
    this.rootView = rootView;
    this.durationValue = durationValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeetingDurationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeetingDurationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with the parent to get its LayoutParams but is added to the parent only
    // when attachToParent is true. This way the item root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.meeting_duration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeetingDurationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.duration_value;
      TextView durationValue = rootView.findViewById(id);
      if (durationValue == null) {
        break missingId;
      }

      return new MeetingDurationItemBinding((FrameLayout) rootView, durationValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
