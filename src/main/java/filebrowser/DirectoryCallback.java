/*
 * Listener told the browser's current directory when its select button is pressed.
 */
package filebrowser;

import java.io.File;

public interface DirectoryCallback {
    void accept(File directory);
}
