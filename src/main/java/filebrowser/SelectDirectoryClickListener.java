/*
 * Positive-button handler for directory mode: logs the current directory and passes it to each
 * registered directory callback. As with any AlertDialog button, the dialog then closes.
 */
package filebrowser;

import android.content.DialogInterface;
import android.util.Log;

import java.io.File;

public class SelectDirectoryClickListener implements DialogInterface.OnClickListener {

        public final FileBrowser browser;

        public SelectDirectoryClickListener(FileBrowser browser) {
            this.browser = browser;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            Log.d(browser.tag, browser.currentDir.getPath());

            final File selection = browser.currentDir;
            browser.directoryCallbacks.forEach(new DirectoryCallbackAction(browser, selection));
        }
    }
