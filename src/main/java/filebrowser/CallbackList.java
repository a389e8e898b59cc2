/*
 * Stores listeners; forEach runs an action on a snapshot copy, so listeners may change during
 * dispatch.
 */
package filebrowser;

import java.util.ArrayList;
import java.util.List;

public class CallbackList {
    public List callbacks = new ArrayList();

    public void forEach(Consumer function) {
        for (Object callback : new ArrayList(callbacks)) {
            function.accept(callback);
        }
    }
}
