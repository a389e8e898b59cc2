package handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import layout.CaRootFragment;

/**
 * Writes the picked date into the valid-from field as dd/MM/yyyy, the form the generator parses.
 */
public class ValidFromDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CaRootFragment fragment;

    public ValidFromDateSetListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month is zero-based, as in Calendar.
        fragment.validFromText.setText(String.format(Locale.ROOT, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
    }
}
