/*
 * Renders the first screen and walks its view tree depth first, collecting a short label for each
 * visible view that shows text. Empty fields appear as their hint in brackets and spinners as
 * their selection in angle brackets. The labels are printed and then checked against the expected
 * form texts.
 */
package app.certificate.ui;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the launcher activity and prints the texts of its visible views (the README's start
 * command).
 */
@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest extends AppTestBase {

    /**
     * A hidden view is skipped together with its children. The EditText check comes before the
     * TextView check, so an empty field is shown by its hint while a filled one shows its text. A
     * spinner's children are not visited, so its selection appears once.
     */
    public static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            texts.add("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof Spinner && ((Spinner) view).getSelectedItem() != null) {
            texts.add("<" + ((Spinner) view).getSelectedItem() + ">");
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void showsTheGeneratorForm() {
        start();
        idle();
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("First screen of " + activity.getTitle() + ":");
        for (String text : texts) {
            System.out.println("  " + text);
        }
        // Only membership is checked, so extra texts or a different order do not fail the test.
        for (String expected : new String[]{"RSA", "DSA", "ECDSA", "GOST", "[Common name]", "[Organisational unit]", "[Organisation]",
                "[Locality]", "[Country]", "[Valid from (dd/MM/yyyy)]", "[Valid to (dd/MM/yyyy)]", "<SHA256withRSA>", "Generate"}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
    }
}
