/*
 * Opens a date picker for the valid-to date, starting at the fragment's stored year, month and
 * day, and narrows the range before showing it. With a CA key loaded, the range lies strictly
 * inside that CA certificate's validity; with a valid-from date typed, the earliest choice is the
 * day after it.
 */
package app.certgen;

import android.app.DatePickerDialog;
import android.view.View;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import util.StringUtil;
import layout.CaRootFragment;

public class DateFieldClickListener implements View.OnClickListener{

    public final CaRootFragment fragment;

    public DateFieldClickListener(final CaRootFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // DatePickerDialog takes a zero-based month, as Calendar does, so fragment.month must use
        // that base.
        DatePickerDialog dialog = new DatePickerDialog(fragment.rootView.getContext(),
                fragment.validToDateListener,
                fragment.year,fragment.month,fragment.day);
        if ((!StringUtil.isEmpty(fragment.validFromText) ||
                !StringUtil.isEmpty(fragment.caPrivateKeyPathText))){
            // Text in the valid-from field must match dd/MM/yyyy; otherwise ParseException is
            // caught below, any limits set before it stay, and the dialog still opens.
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            try {
                Calendar validFrom = Calendar.getInstance();
                // A non-empty key path means KeyLoader has set keyEntry, so its certificate is
                // read here. A CA valid from day D to day E allows picks from D+1 through E-1.
                if (!fragment.caPrivateKeyPathText.getText().toString().isEmpty()) {
                    validFrom.setTime(fragment.keyEntry.certificate.getNotAfter());
                    validFrom.add(Calendar.DATE, -1);
                    dialog.getDatePicker().setMaxDate(validFrom.getTimeInMillis());

                    validFrom.setTime(fragment.keyEntry.certificate.getNotBefore());
                    validFrom.add(Calendar.DATE, 1);
                    dialog.getDatePicker().setMinDate(validFrom.getTimeInMillis());

                    // A typed valid-from date replaces the CA-based minimum with the day after it,
                    // because the later setMinDate call wins.
                    if (!fragment.validFromText.getText().toString().isEmpty()) {
                        validFrom.setTime(dateFormat.parse(fragment.validFromText.getText().toString()));
                        validFrom.add(Calendar.DATE, 1);
                        dialog.getDatePicker().setMinDate(validFrom.getTimeInMillis());
                    }
                } else {
                    // Reached only when the path text is empty, so the outer check passed on the
                    // valid-from field alone.
                    validFrom.setTime(dateFormat.parse(fragment.validFromText.getText().toString()));
                    validFrom.add(Calendar.DATE, 1);
                    dialog.getDatePicker().setMinDate(validFrom.getTimeInMillis());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
        dialog.show();
    }
}
