/*
 * Handles a tap on a dialog entry: directories, including "..", are entered by relisting, closing
 * this dialog and showing a new one. Any other entry goes to every file callback, and the dialog
 * stays open.
 */
package filebrowser;

import android.content.DialogInterface;

import java.io.File;

public class FileItemClickListener implements DialogInterface.OnClickListener {
    public final FileBrowser browser;

    public FileItemClickListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(DialogInterface dialog, int index) {
        final File file = browser.resolve(browser.items[index]);
        if (file.isDirectory()) {
            browser.navigateTo(file);
            dialog.cancel();
            dialog.dismiss();
            browser.show();
        } else {
            browser.fileCallbacks.forEach(new FileCallbackAction(browser, file));
        }
    }
}
