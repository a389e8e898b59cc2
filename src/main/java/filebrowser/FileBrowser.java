/*
 * Presents a file or directory chooser as an AlertDialog over an Activity. navigateTo lists a
 * directory through FileNameFilter into the items array, and show builds a dialog from that array.
 * FileItemClickListener either enters a clicked directory and reopens the dialog, or notifies
 * fileCallbacks with the clicked file. In directory mode a positive button notifies
 * directoryCallbacks with the current directory. Callers register listeners by adding them to the
 * callbacks list of either CallbackList.
 */
package filebrowser;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Environment;
import android.view.Gravity;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import main.scheka.ew.certificatgenerator.R;

public class FileBrowser {
    public final String tag = FileBrowser.class.getName();

    public final Activity activity;

    public CallbackList fileCallbacks = new CallbackList();
    public CallbackList directoryCallbacks = new CallbackList();

    public boolean selectDirectoryOnly;
    public File currentDir;
    public AlertDialog.Builder dialogBuilder;
    public String[] items;

    /**
     * When null, the filter accepts a file only if its name starts with namePrefix; this
     * constructor leaves it null.
     */
    public List extensions;
    // Название файлов начинается с этого слова
    public String namePrefix = "";


    public FileBrowser(Activity activity, File startDir, String alias) {
        this.activity = activity;
        this.namePrefix = alias;
        // A missing start directory falls back to the external storage root, so the first listing
        // is not empty.
        if (!startDir.exists()) {
            startDir = Environment.getExternalStorageDirectory();
        }
        navigateTo(startDir);
    }

    public FileBrowser(Activity activity, File startDir, List extensions, String alias) {
        this.activity = activity;
        this.namePrefix = alias;
        if (!startDir.exists()) {
            startDir = Environment.getExternalStorageDirectory();
        }
        // A null argument keeps the field null, so files are then matched by namePrefix alone.
        if (extensions != null)
            this.extensions = extensions;
        navigateTo(startDir);
    }

    public final File resolve(String item) {
        // navigateTo adds ".." only when currentDir has a parent, so getParentFile is non-null
        // here.
        return (item.equals("..")) ? currentDir.getParentFile() : new File(currentDir, item);
    }

    public void show() {
            dialogBuilder = new AlertDialog.Builder(this.activity);

            final TextView titleView = new TextView(dialogBuilder.getContext());

            titleView.setText(this.currentDir.getPath());
            titleView.setGravity(Gravity.CENTER_HORIZONTAL);
            titleView.setTextSize(20.0f);
            titleView.setBackground(this.activity.getResources().getDrawable(R.color.aHeadColor));
            titleView.setTextColor(Color.WHITE);

            dialogBuilder.setCustomTitle(titleView);

            // selectDirectoryOnly is read here and in the filter, so it must be set before
            // navigateTo and show.
            if (selectDirectoryOnly) {
                dialogBuilder.setPositiveButton("Select directory", new SelectDirectoryClickListener(this));
            }
            dialogBuilder.setItems(items, new FileItemClickListener(this));

            AlertDialog ad = dialogBuilder.show();

            ad.show();
    }

    public final void navigateTo(File navigateTo) {
        this.currentDir = navigateTo;

        List items = new ArrayList();
        if (navigateTo.exists()) {
            // A root directory has no parent, so its listing has no ".." entry.
            if (navigateTo.getParentFile() != null) {
                items.add("..");
            }
            // File.list returns null when the directory cannot be read; then only ".." is listed.
            String[] list = navigateTo.list(new FileNameFilter(this));

            if (list != null)
                for (String item : list) {
                    items.add(item);
                }
        }
        // Entries keep File.list order, which is not sorted.
        this.items = (String[]) items.toArray(new String[0]);
    }
}
