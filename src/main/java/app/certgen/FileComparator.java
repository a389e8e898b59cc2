/*
 * Orders files for a listing: directories come before files, and otherwise names are compared
 * ignoring case. Entries that are neither a directory nor a file, such as missing paths, fall
 * through to name order.
 */
package app.certgen;

import java.io.File;
import java.util.Comparator;

import layout.CertANDKeyFragment;

public class FileComparator implements Comparator {

    public FileComparator(CertANDKeyFragment fr, CertAndKeyCallbackAdapter certAndKeyCallbackAdapter) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        File file1 = (File) o1;
        File file2 = (File) o2;
        // This checks identity only. Equal but distinct File objects go on to the name comparison,
        // which returns 0 for them.
        if (file1 == file2) {
            return 0;
        } else if (file1.isDirectory() && file2.isFile()) {
            return -1;
        } else if (file1.isFile() && file2.isDirectory()) {
            return 1;
        }
        return file1.getName().compareToIgnoreCase(file2.getName());
    }
}
