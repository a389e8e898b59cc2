package app.certificate.ui;

import android.view.View;

/**
 * A long press on a row offers share and delete (action 1).
 */
public class ItemLongClickListener implements View.OnLongClickListener {
    public final FilePickerAdapter adapter;
    public final FilePickerViewHolder holder;

    public ItemLongClickListener(FilePickerAdapter adapter, FilePickerViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public boolean onLongClick(View v) {
        adapter.callback.onFileChosen(holder.file, 1);
        return true;
    }
}
