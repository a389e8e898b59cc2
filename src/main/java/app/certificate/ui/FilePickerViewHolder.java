/*
 * Holds one file-picker row: the row view, its name text and icon image looked up by id, and the
 * File currently bound to it.
 */
package app.certificate.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import main.scheka.ew.certificatgenerator.R;

public class FilePickerViewHolder extends RecyclerView.ViewHolder {
    public final TextView nameText;
    public final ImageView iconImage;
    /**
     * Not final because the adapter rebinds recycled holders to other files.
     */
    public File file;
    public final View view;

    public FilePickerViewHolder(FilePickerAdapter filePickerAdapter, View view) {
        super(view);
        this.view = view;

        this.nameText = view.findViewById(R.id.file_picker_text);
        this.iconImage = view.findViewById(R.id.file_picker_image);
    }

    @Override
    public String toString() {
        return super.toString() + " 'TEST VIEW'";
    }
}
