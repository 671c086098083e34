package cz.dorvezo.softphone.message;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The field where a recipient's name or number is typed.
 */
public class AddressEditText extends AppCompatEditText {

    public AddressEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
