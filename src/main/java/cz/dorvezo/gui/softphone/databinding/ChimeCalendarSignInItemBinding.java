/*
 * Binds the chime_calendar_sign_in_item layout, a RelativeLayout root with a logo image and a text
 * view. inflate creates the tree and bind resolves both ids, throwing NullPointerException with
 * the missing id's name if either lookup returns null.
 */
package cz.dorvezo.gui.softphone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cz.dorvezo.gui.softphone.R;

public final class ChimeCalendarSignInItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView signInLogo;

  @NonNull
  public final TextView signInText;

  private ChimeCalendarSignInItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView signInLogo, @NonNull TextView signInText) {
    this.rootView = rootView;
    this.signInLogo = signInLogo;
    this.signInText = signInText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChimeCalendarSignInItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChimeCalendarSignInItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the addView below rather than by the inflater, so parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.chime_calendar_sign_in_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChimeCalendarSignInItemBinding bind(@NonNull View rootView) {
    // Set before each lookup. If sign_in_logo is found but sign_in_text is not, id still holds
    // R.id.sign_in_text when the block is left, and the message names it.
    int id;
    missingId: {
      id = R.id.sign_in_logo;
      ImageView signInLogo = rootView.findViewById(id);
      if (signInLogo == null) {
        break missingId;
      }

      id = R.id.sign_in_text;
      TextView signInText = rootView.findViewById(id);
      if (signInText == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root is a RelativeLayout.
      return new ChimeCalendarSignInItemBinding((RelativeLayout) rootView, signInLogo, signInText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
