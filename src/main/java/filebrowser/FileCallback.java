/*
 * Listener told which non-directory entry was clicked in the browser dialog.
 */
package filebrowser;

import java.io.File;

public interface FileCallback {
    void accept(File file);
}
