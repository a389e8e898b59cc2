/*
 * Opens the valid-from date picker at the fragment's stored year, month and day, reporting to its
 * validFromDateListener. Bounds come from what the form already holds: the loaded CA's validity
 * window and the chosen valid-to date. Each bound is moved one day inward.
 */
package app.certgen;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import layout.CaRootFragment;

public class DatePickerClickListener implements View.OnClickListener {
    public final CaRootFragment fragment;

    public DatePickerClickListener(CaRootFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        DatePickerDialog dialog = new DatePickerDialog(fragment.rootView.getContext(), fragment.validFromDateListener, fragment.year, fragment.month, fragment.day);
        // With neither a valid-to date nor a CA key path, the picker has no bounds.
        if (!fragment.validToText.getText().toString().isEmpty() || !fragment.caPrivateKeyPathText.getText().toString().isEmpty()) {
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Calendar c = Calendar.getInstance();
                if (!fragment.caPrivateKeyPathText.getText().toString().isEmpty()) {
                    // With a CA loaded, keyEntry must be set, and the start must lie strictly
                    // inside the CA's validity. For example, a CA valid 01/01/2020 to 31/12/2030
                    // allows 02/01/2020 through 30/12/2030.
                    c.setTime(fragment.keyEntry.certificate.getNotAfter());
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                    c.setTime(fragment.keyEntry.certificate.getNotBefore());
                    c.add(Calendar.DAY_OF_MONTH, 1);
                    dialog.getDatePicker().setMinDate(c.getTimeInMillis());
                    // A chosen valid-to date, minus one day, becomes the maximum in place of the
                    // CA end, because setMaxDate keeps the last value set.
                    if (!fragment.validToText.getText().toString().isEmpty()) {
                        // The text must be in dd/MM/yyyy form. Otherwise the ParseException skips
                        // the remaining bounds and the dialog still opens.
                        c.setTime(format.parse(fragment.validToText.getText().toString()));
                        c.add(Calendar.DAY_OF_MONTH, -1);
                        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                    }
                } else {
                    c.setTime(format.parse(fragment.validToText.getText().toString()));
                    c.add(Calendar.DAY_OF_MONTH, -1);
                    dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dialog.show();
    }
}
