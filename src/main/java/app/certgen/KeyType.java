/*
 * Names what the password dialog was opened for. Both key store kinds make the dialog label its
 * field as a key store password.
 */
package app.certgen;

public enum KeyType {
    Key_Store,PK_KEY,Key_Store_Path;
}
