package filebrowser;

import java.io.File;
import java.io.FilenameFilter;

public class FileNameFilter implements FilenameFilter {
    public final FileBrowser browser;

    public FileNameFilter(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        // Unreadable entries are hidden in every mode.
        if (!file.canRead()) {
            return false;
        }

        // In directory mode only directories are listed, and extensions and prefix are ignored.
        if (browser.selectDirectoryOnly) {
            return file.isDirectory();
        }
        // In file mode directories are listed too, so that the user can move into them.
        if (file.isDirectory()) {
            return true;
        }

        boolean thesame = false;
        // если расширение указано то проверяем по нему
        if (browser.extensions != null) {
            for (Object item :
                    browser.extensions) {
                String extension = (String) item;
                // A null entry matches any name. Only the name is lower-cased, so an entry must
                // itself be lower case to match.
                if ((extension == null) || name.toLowerCase().endsWith(extension)) {
                    thesame = true;
                    break;
                }
            }
        }
        // но если есть маска (alias) то проверяем и по ней
        boolean itemname = (browser.namePrefix != null) && name.startsWith(browser.namePrefix);
        // Отображаем это если совпали что-то одно
        return itemname || thesame;
    }
}
