/*
 * Single-method callback on an untyped object; CallbackList applies it per listener.
 */
package filebrowser;

public interface Consumer {
    void accept(Object o);
}
