package app.certgen;

import android.view.View;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

public class DeleteDirectoryListener implements View.OnClickListener {
    public final CertOverviewDialogFragment dialog;

    public DeleteDirectoryListener(CertOverviewDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        File f = dialog.certFile;
        LinkedList list = new LinkedList();
        list.add(f);
        Set<File> undeletable = new HashSet<>();
        // Breadth-first order: a non-empty directory is queued again after its children, so it is
        // deleted once emptied. Files and unlistable entries are deleted directly. A directory that
        // holds only entries that could not be deleted is given up, like them.
        while (!list.isEmpty()) {
            f = (File) list.removeFirst();
            File[] subFiles = f.listFiles();
            if (subFiles == null || subFiles.length == 0 || undeletable.containsAll(Arrays.asList(subFiles))) {
                if (!f.delete())
                    undeletable.add(f);
            } else {
                list.addAll(Arrays.asList(subFiles));
                list.addLast(f);
            }
        }
        // The listing is reloaded before the dialog closes.
        dialog.reloadCallback.onReload();
        dialog.dismiss();
    }
}
