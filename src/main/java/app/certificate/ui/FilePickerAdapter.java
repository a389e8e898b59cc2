/*
 * Shows a list of File objects in a RecyclerView, one row per entry with its name and a file or
 * folder icon. Rows are inflated into FilePickerViewHolder, which keeps the bound File, and each
 * bind attaches new click and long-click listeners that receive both the adapter and the holder.
 */
package app.certificate.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.certgen.FilePickHandler;

import java.io.File;
import java.util.List;

import main.scheka.ew.certificatgenerator.R;

public class FilePickerAdapter extends RecyclerView.Adapter {
    /**
     * Raw list that must hold only File elements, since onBindViewHolder casts each one.
     */
    public List files;
    public final FilePickHandler callback;

    public FilePickerAdapter(List items, FilePickHandler cb) {
        this.files = items;
        this.callback = cb;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View itemview = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item, parent, false);

        // The holder gets the adapter but does not store it.
        return new FilePickerViewHolder(this, itemview);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilePickerViewHolder vh = (FilePickerViewHolder) holder;
        // The File is stored on the holder, which the listeners created below receive.
        vh.file = (File) files.get(position);

        vh.nameText.setSingleLine(true);
        vh.nameText.setText(vh.file.getName());
        // isFile() is false for directories and for paths that no longer exist, so both get the
        // folder icon.
        if (vh.file.isFile()) {
            vh.iconImage.setImageResource(R.drawable.file);
        } else {
            vh.iconImage.setImageResource(R.drawable.folder);
        }

        // add onClickListener
        vh.view.setOnClickListener(new ItemClickListener(this, vh));
        // Listeners are replaced on every bind because recycled holders move to other positions.
        vh.view.setOnLongClickListener(new ItemLongClickListener(this, vh));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

}
