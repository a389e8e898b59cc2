/*
 * Consumer that casts each listener object to FileCallback and passes it the File given at
 * construction.
 */
package filebrowser;

import java.io.File;

public class FileCallbackAction implements Consumer {
    public final File file;

    public FileCallbackAction(FileBrowser browser, File file) {
        this.file = file;
    }

    @Override
    public void accept(Object o) {
        FileCallback callback = (FileCallback)o;
        callback.accept(this.file);

    }
}
