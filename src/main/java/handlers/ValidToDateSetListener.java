package handlers;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Locale;

import layout.CaRootFragment;

/**
 * Writes the picked date into the valid-to field as dd/MM/yyyy, the form the generator parses.
 */
public class ValidToDateSetListener implements DatePickerDialog.OnDateSetListener {
    public final CaRootFragment fragment;

    public ValidToDateSetListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        fragment.validToText.setText(String.format(Locale.ROOT, "%02d/%02d/%04d", dayOfMonth, month + 1, year));
    }
}
