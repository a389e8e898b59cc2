/*
 * Consumer that casts each listener object to DirectoryCallback and hands it the File given at
 * construction.
 */
package filebrowser;

import java.io.File;

public class DirectoryCallbackAction implements Consumer {
    public final File file;

    public DirectoryCallbackAction(FileBrowser browser, File file) {
        this.file = file;
    }

    @Override
    public void accept(Object o) {
        DirectoryCallback callback = (DirectoryCallback)o;
        callback.accept(this.file);
    }
}
