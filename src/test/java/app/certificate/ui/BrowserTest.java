/*
 * Tests the certificate browser. Each test writes files into the app folder before start, opens
 * the browser from the options menu and reads its rows from the FilePickerAdapter. row creates and
 * binds a fresh view holder on that adapter, so a test can check a row's icon and name and click
 * or long-press it as a user would. The tests cover which files are listed and in what order,
 * folder navigation and the back key, a generated certificate showing up and opening in an
 * overview that survives recreation, and the long-press popup's share, cancel and delete,
 * including a folder holding a file that cannot be deleted.
 */
package app.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import app.certgen.CertOverviewDialogFragment;
import app.certgen.CertificateOverviewDialog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import layout.CertANDKeyFragment;
import main.scheka.ew.certificatgenerator.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest extends AppTestBase {

    /**
     * Writes one byte and creates any missing parent folders; the content is not a real
     * certificate, so these files only test listing, opening popups and deleting.
     */
    public static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("x");
        }
    }

    public CertANDKeyFragment openBrowser() {
        // The menu item swaps fragments; the assertions check that the browser is shown and the
        // generator form is hidden.
        shadowOf(activity).clickMenuItem(R.id.certAndKey);
        idle();
        assertTrue(activity.certAndKeyFragment.isVisible());
        assertTrue(activity.caRootFragment.isHidden());
        return activity.certAndKeyFragment;
    }

    public FilePickerAdapter adapter() {
        return (FilePickerAdapter) activity.certAndKeyFragment.fileList.getAdapter();
    }

    public List<String> rows() {
        List<String> names = new ArrayList<>();
        // Names are kept in the adapter's order, so comparing lists also checks the order of the
        // rows.
        for (Object file : adapter().files) {
            names.add(((File) file).getName());
        }
        return names;
    }

    /**
     * The row of the named entry, bound by the browser's own adapter.
     */
    public FilePickerViewHolder row(String name) {
        FilePickerAdapter adapter = adapter();
        // View type 0 is passed for every row, and the holder is bound at the index of the name in
        // the current listing.
        FilePickerViewHolder holder = (FilePickerViewHolder) adapter.createViewHolder(activity.certAndKeyFragment.fileList, 0);
        adapter.bindViewHolder(holder, rows().indexOf(name));
        return holder;
    }

    @Test
    public void listsFoldersFirstAndNavigates() throws IOException {
        write(new File(appFolder(), "b_dir/inner.pem"));
        write(new File(appFolder(), "a.pem"));
        write(new File(appFolder(), "Z.crt"));
        write(new File(appFolder(), "notes.txt"));
        write(new File(appFolder(), "d.PEM"));
        start();
        CertANDKeyFragment browser = openBrowser();
        // Folders come first; notes.txt is not listed, and neither is d.PEM, so an upper-case
        // extension does not count.
        assertEquals(List.of("b_dir", "a.pem", "Z.crt"), rows());
        assertEquals(R.drawable.folder, shadowOf(row("b_dir").iconImage.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.file, shadowOf(row("a.pem").iconImage.getDrawable()).getCreatedFromResId());
        assertEquals("a.pem", row("a.pem").nameText.getText().toString());

        // Clicking a folder row lists its contents; the key-up of BACK then goes back to the
        // parent folder.
        row("b_dir").view.performClick();
        assertEquals(List.of("inner.pem"), rows());
        browser.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(appFolder(), browser.currentFile);
        assertEquals(3, rows().size());

        shadowOf(activity).clickMenuItem(R.id.generator);
        assertTrue(activity.caRootFragment.isVisible());
    }

    @Test
    public void generatedCertificateIsListedAndOpens() {
        start();
        // The app folder is empty at first, so the browser lists nothing.
        assertEquals(List.of(), rows());
        fillSubject("Root", "Browse");
        // The certificate is valid from 1 January 2026 to 1 January 2031 (months are zero-based).
        pickDate(form.validFromText, 2026, 0, 1);
        pickDate(form.validToText, 2031, 0, 1);
        generate();
        idle();
        // reloaded by onCertificateCreated, before the browser is opened
        assertEquals(List.of("RSA"), rows());

        openBrowser();
        // After the RSA folder, the first subfolder is opened by position because its name is not
        // known in advance.
        row("RSA").view.performClick();
        row(rows().get(0)).view.performClick();
        assertTrue(rows().contains("CA-RSA-privkey.pem"));
        row("CA-RSA-privkey.pem").view.performClick();
        // Clicking the private key opens no dialog, so no fragment transaction is left pending and
        // executePendingTransactions returns false.
        assertFalse(activity.getFragmentManager().executePendingTransactions());
        // The subject holds CN=Root, the CA name typed into caText, and not the common name
        // "Browse".
        row("CA-RSA-.pem").view.performClick();
        CertificateOverviewDialog overview = lastDialog();
        String subject = ((TextView) overview.getView().findViewById(R.id.issuedTo)).getText().toString();
        assertTrue(subject, subject.contains("CN=Root"));

        // a rotation recreates the open overview with its certificate
        recreate();
        // The dialog is looked up again, because recreate replaced the activity and its fragment
        // manager.
        overview = lastDialog();
        assertEquals(subject, ((TextView) overview.getView().findViewById(R.id.issuedTo)).getText().toString());
    }

    @Test
    public void longPressSharesDeletesAndCancels() throws Exception {
        // The nested path lets the delete below show that a whole tree goes, not just an empty
        // folder.
        write(new File(appFolder(), "RSA/folder/CA-RSA-.pem"));
        write(new File(appFolder(), "share.pem"));
        start();
        openBrowser();

        row("share.pem").view.performLongClick();
        CertOverviewDialogFragment popup = lastDialog();
        popup.getView().findViewById(R.id.buttonShare).performClick();
        // Share starts a chooser that wraps the send intent, and the stream is a content URI
        // ending in the file's name.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertTrue(uri.toString().endsWith("share.pem"));

        row("share.pem").view.performLongClick();
        popup = lastDialog();
        popup.getView().findViewById(R.id.buttonCancel).performClick();
        assertTrue(new File(appFolder(), "share.pem").exists());

        row("RSA").view.performLongClick();
        popup = lastDialog();
        // Deleting the folder removes it with its contents and refreshes the listing, so only
        // share.pem remains.
        popup.getView().findViewById(R.id.buttonDelete).performClick();
        assertFalse(new File(appFolder(), "RSA").exists());
        assertEquals(List.of("share.pem"), rows());

        // a file that can't be deleted stays, and the rest of its folder goes
        File kept = new File(appFolder(), "locked/kept.pem");
        write(kept);
        write(new File(appFolder(), "locked/gone.pem"));
        lock(kept, true);
        try {
            // These files were written after the listing was loaded, so a reload is needed before
            // a row can be found.
            activity.certAndKeyFragment.reload();
            row("locked").view.performLongClick();
            ((CertOverviewDialogFragment) lastDialog()).getView().findViewById(R.id.buttonDelete).performClick();
            assertFalse(new File(appFolder(), "locked/gone.pem").exists());
        } finally {
            // Unlocking in finally clears the immutable flag and the read-only folder even when an
            // assertion fails.
            lock(kept, false);
        }
    }

    /**
     * Makes a file undeletable: immutable where chattr works (as root), else in a read-only folder.
     */
    public static void lock(File file, boolean locked) throws Exception {
        try {
            // chattr +i only works for root; otherwise the command exits with an error code that
            // is ignored. The IOException comes only when the command cannot be started at all.
            new ProcessBuilder("chattr", locked ? "+i" : "-i", file.getPath()).start().waitFor();
        } catch (IOException noChattr) {
            // the read-only folder still holds the file for a user who is not root
        }
        // A folder without write permission keeps its entries from being deleted by a user who is
        // not root; this runs in both cases, so both locks are applied and both are removed.
        file.getParentFile().setWritable(!locked);
    }
}
