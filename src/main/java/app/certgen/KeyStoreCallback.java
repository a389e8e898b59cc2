/*
 * Receives a chosen path, password and key type, and reload requests.
 */
package app.certgen;

public interface KeyStoreCallback {
    void onResult(String path, String password, KeyType keyType);

    void onReload();
}
