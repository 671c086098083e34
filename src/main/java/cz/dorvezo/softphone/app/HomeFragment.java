package cz.dorvezo.softphone.app;

import android.view.Window;
import android.view.WindowManager;

import cz.dorvezo.app.Fragment;

/**
 * A fragment of the home screen: while selected, the window takes its soft input mode.
 */
public class HomeFragment extends Fragment {

    private int mWindowSoftInputMode;

    /**
     * Applies getSoftInputMode() to the window, keeping the window's own mode for onDeselected.
     */
    public void onSelected() {
        Window window = requireActivity().getWindow();
        mWindowSoftInputMode = window.getAttributes().softInputMode;
        window.setSoftInputMode(getSoftInputMode());
    }

    /**
     * Gives the window back the mode it had before onSelected, through its attributes, as
     * setSoftInputMode ignores an unspecified mode.
     */
    public void onDeselected() {
        Window window = requireActivity().getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.softInputMode = mWindowSoftInputMode;
        window.setAttributes(attributes);
    }

    public int getSoftInputMode() {
        return WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
    }
}
