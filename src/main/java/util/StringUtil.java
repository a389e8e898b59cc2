package util;

import android.widget.EditText;

public class StringUtil {

    /**
     * True when the field holds no text.
     */
    public static boolean isEmpty(EditText editText) {
        return editText.getText().toString().isEmpty();
    }
}
