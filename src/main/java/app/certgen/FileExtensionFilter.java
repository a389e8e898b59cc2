/*
 * Accepts every directory, so a browser can descend into it. Files are accepted when their name
 * ends with one of the given suffixes, and a null or empty suffix list accepts every file.
 */
package app.certgen;

import java.io.File;
import java.io.FilenameFilter;

import layout.CertANDKeyFragment;

public class FileExtensionFilter implements FilenameFilter {
    public String[] ext;

    public FileExtensionFilter(CertANDKeyFragment fr, String[] ext) {
        this.ext = ext;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (new File(dir, name).isDirectory()) {
            return true;
        } else {
            if ((ext != null) && (ext.length > 0)) {
                for (int i = 0; i < ext.length; i++) {
                    // Matching is case-sensitive: with suffix ".p12", "store.P12" is rejected.
                    if (name.endsWith(ext[i])) {
                        return true;
                    }
                }
                return false;
            } else
                return true;
        }
    }
}
