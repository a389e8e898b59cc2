package app.certificate.ui;

import android.view.View;

/**
 * A tap on a row opens the entry (action 0).
 */
public class ItemClickListener implements View.OnClickListener {
    public final FilePickerAdapter adapter;
    public final FilePickerViewHolder holder;

    public ItemClickListener(FilePickerAdapter adapter, FilePickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        adapter.callback.onFileChosen(holder.file, 0);
    }
}
