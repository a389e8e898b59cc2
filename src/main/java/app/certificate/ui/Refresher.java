package app.certificate.ui;

/**
 * What the form asks of its activity: the storage permission, and word that a certificate was
 * written.
 */
public interface Refresher {
    boolean hasPermission();

    void requestPermission();

    /**
     * Called from the generator's worker thread.
     */
    void onCertificateCreated();
}
