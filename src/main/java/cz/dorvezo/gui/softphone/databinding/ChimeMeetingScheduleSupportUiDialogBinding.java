/*
 * Binds the chime_meeting_schedule_support_ui_dialog layout: a RelativeLayout root holding two
 * containers, a title and a description text, an ImageView field named cancelButton and two
 * Material buttons. inflate builds the tree and passes it to bind, which resolves all seven ids in
 * a fixed order. The binding is constructed only when every lookup returns a view; otherwise a
 * NullPointerException reports the first missing id. Fields are final and set once by the private
 * constructor.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import cz.dorvezo.gui.softphone.R;

public final class ChimeMeetingScheduleSupportUiDialogBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final ImageView cancelButton;

  @NonNull
  public final MaterialButton closeButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView meetingScheduleAppSupportDialogDescription;

  @NonNull
  public final TextView meetingScheduleAppSupportDialogTitle;

  /**
   * Uses the same id, review_button, as ActivityMeetingScheduleBinding's reviewButton; each
   * binding searches only within its own root, so the two lookups do not interfere.
   */
  @NonNull
  public final MaterialButton reviewButton;

  private ChimeMeetingScheduleSupportUiDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttonsLayout, @NonNull ImageView cancelButton,
      @NonNull MaterialButton closeButton, @NonNull LinearLayout contentLayout,
      @NonNull TextView meetingScheduleAppSupportDialogDescription,
      @NonNull TextView meetingScheduleAppSupportDialogTitle,
      @NonNull MaterialButton reviewButton) {
    this.rootView = rootView;
    this.buttonsLayout = buttonsLayout;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.contentLayout = contentLayout;
    this.meetingScheduleAppSupportDialogDescription = meetingScheduleAppSupportDialogDescription;
    this.meetingScheduleAppSupportDialogTitle = meetingScheduleAppSupportDialogTitle;
    this.reviewButton = reviewButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeMeetingScheduleSupportUiDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching; the caller must add getRoot to a view hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeMeetingScheduleSupportUiDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that parent only supplies layout params; the explicit addView
    // then attaches it, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.chime_meeting_schedule_support_ui_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeMeetingScheduleSupportUiDialogBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup, so a null result breaks to the error path with id still pointing
    // at that view. For example, a close_button missing after buttons_layout and cancel_button are
    // found is reported by name.
    int id;
    missingId: {
      id = R.id.buttons_layout;
      LinearLayout buttonsLayout = rootView.findViewById(id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      ImageView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      MaterialButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_app_support_dialog_description;
      TextView meetingScheduleAppSupportDialogDescription = rootView.findViewById(id);
      if (meetingScheduleAppSupportDialogDescription == null) {
        break missingId;
      }

      id = R.id.meeting_schedule_app_support_dialog_title;
      TextView meetingScheduleAppSupportDialogTitle = rootView.findViewById(id);
      if (meetingScheduleAppSupportDialogTitle == null) {
        break missingId;
      }

      id = R.id.review_button;
      MaterialButton reviewButton = rootView.findViewById(id);
      if (reviewButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ChimeMeetingScheduleSupportUiDialogBinding((RelativeLayout) rootView,
          buttonsLayout, cancelButton, closeButton, contentLayout,
          meetingScheduleAppSupportDialogDescription, meetingScheduleAppSupportDialogTitle,
          reviewButton);
    }
    // getResourceName maps the int id to its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
