package scheka.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import filebrowser.SpinnerClickListener;

/**
 * A spinner whose tap opens a multi-choice dialog; it shows the chosen names, comma-separated.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    public String[] items = new String[0];
    public boolean[] selection = new boolean[0];
    public final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context) {
        this(context, null);
    }

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        selection[which] = isChecked;
        refresh();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, selection, this)
                .setPositiveButton(android.R.string.ok, new SpinnerClickListener(this))
                .show();
        return true;
    }

    public void setItems(List names) {
        items = (String[]) names.toArray(new String[0]);
        selection = new boolean[items.length];
        refresh();
    }

    /**
     * Adds the item at index to the chosen ones.
     */
    @Override
    public void setSelection(int index) {
        // Spinner's own constructor may call this before the fields are set.
        if (selection != null && index >= 0 && index < selection.length) {
            selection[index] = true;
            refresh();
        }
    }

    public List<String> getSelectedStrings() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < items.length; i++) {
            if (selection[i]) {
                chosen.add(items[i]);
            }
        }
        return chosen;
    }

    private void refresh() {
        adapter.clear();
        adapter.add(TextUtils.join(", ", getSelectedStrings()));
        super.setSelection(0);
    }
}
