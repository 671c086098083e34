/*
 * Gives typed access to the four views of the firebase_testing_event_fragment layout: a button, a
 * container, and two labels whose IDs mark an enabled and a disabled state. Inflating routes
 * through bind, which finds each ID under the root and throws naming the first missing one. The
 * root itself must be a LinearLayout.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class FirebaseTestingEventFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firebaseTestingEventBtn;

  @NonNull
  public final LinearLayout firebaseTestingEventContainer;

  @NonNull
  public final TextView firebaseTestingEventDisabledLbl;

  @NonNull
  public final TextView firebaseTestingEventEnabledLbl;

  /**
   * Private; bind is the only caller, and it passes views already checked for null.
   */
  private FirebaseTestingEventFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull Button firebaseTestingEventBtn,
      @NonNull LinearLayout firebaseTestingEventContainer,
      @NonNull TextView firebaseTestingEventDisabledLbl,
      @NonNull TextView firebaseTestingEventEnabledLbl) {
    this.rootView = rootView;
    this.firebaseTestingEventBtn = firebaseTestingEventBtn;
    this.firebaseTestingEventContainer = firebaseTestingEventContainer;
    this.firebaseTestingEventDisabledLbl = firebaseTestingEventDisabledLbl;
    this.firebaseTestingEventEnabledLbl = firebaseTestingEventEnabledLbl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirebaseTestingEventFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and attaches manually, so the inflated root, not the parent,
   * reaches bind; parent must be non-null when attachToParent is true.
   */
  @NonNull
  public static FirebaseTestingEventFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.firebase_testing_event_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the button, container, disabled label and enabled label in that order. If the
   * container is missing, the exception names firebase_testing_event_container even when later IDs
   * are missing too.
   */
  @NonNull
  public static FirebaseTestingEventFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving the block by break means id holds the ID of the view that was not found.
    missingId: {
      id = R.id.firebase_testing_event_btn;
      Button firebaseTestingEventBtn = rootView.findViewById(id);
      if (firebaseTestingEventBtn == null) {
        break missingId;
      }

      id = R.id.firebase_testing_event_container;
      LinearLayout firebaseTestingEventContainer = rootView.findViewById(id);
      if (firebaseTestingEventContainer == null) {
        break missingId;
      }

      id = R.id.firebase_testing_event_disabled_lbl;
      TextView firebaseTestingEventDisabledLbl = rootView.findViewById(id);
      if (firebaseTestingEventDisabledLbl == null) {
        break missingId;
      }

      id = R.id.firebase_testing_event_enabled_lbl;
      TextView firebaseTestingEventEnabledLbl = rootView.findViewById(id);
      if (firebaseTestingEventEnabledLbl == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the layout's root is another type.
      return new FirebaseTestingEventFragmentBinding((LinearLayout) rootView, firebaseTestingEventBtn,
          firebaseTestingEventContainer, firebaseTestingEventDisabledLbl,
          firebaseTestingEventEnabledLbl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
