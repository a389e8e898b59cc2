/*
 * Tests the options-menu dialogs and the rating prompt that depends on the start count. menu
 * clicks an item and returns the dialog that lastDialog finds. restart launches a further
 * activity, which goes through the Play dialog handling and is tracked for teardown. Because every
 * instance reads the same preferences, counters build up across restarts. The static purchase list
 * is cleared after each test, so a purchase added in one test cannot affect the next.
 */
package app.certificate.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.TextView;

import app.certgen.AboutDialogFragment;
import app.certgen.PurchaseDialogFragment;
import app.certgen.RatingDialogFragment;
import app.certgen.SurveyDialogFragment;
import helper.billing.client.BillingConnection;
import main.scheka.ew.certificatgenerator.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuDialogsTest extends AppTestBase {

    @After
    public void unpaid() {
        // The list is static and outlives the activity, so it has to be emptied here.
        BillingConnection.purchases.clear();
    }

    public DialogFragment menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        return lastDialog();
    }

    public SharedPreferences preferences() {
        return activity.getPreferences(AdsActivity.MODE_PRIVATE);
    }

    public void restart() {
        // Only activity is replaced; form still belongs to the first activity.
        activity = launch();
    }

    @Test
    public void aboutShowsVersionName() {
        start();
        AboutDialogFragment about = (AboutDialogFragment) menu(R.id.about);
        assertEquals("1.0", ((TextView) about.getView().findViewById(R.id.versionNameTextView)).getText().toString());
    }

    @Test
    public void ratingPromptFollowsStartsAndAnswers() {
        start();
        assertNull(lastDialog());
        restart();
        assertNull(lastDialog());
        restart();
        // The prompt appears on the third start: STARTCOUNTER is 3, and the two starts before
        // showed no dialog.
        RatingDialogFragment rating = lastDialog();
        assertEquals(3, preferences().getInt("STARTCOUNTER", 0));

        rating.getView().findViewById(R.id.aksButton).performClick();
        // The ask-later button stores VOTED 6; starts 4 and 5 then show nothing, and the prompt
        // returns on start 6.
        assertEquals(6, preferences().getInt("VOTED", -1));
        restart();
        restart();
        assertNull(lastDialog());
        restart();
        rating = lastDialog();

        rating.getView().findViewById(R.id.rateButton).performClick();
        // Rating stores VOTED 0 and opens the store page; the next four starts show no prompt.
        assertEquals(0, preferences().getInt("VOTED", -1));
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=main.scheka.ew.certificatgenerator", store.getDataString());
        for (int i = 0; i < 4; i++) {
            restart();
            assertNull(lastDialog());
        }

        // Clearing the preferences resets the counter, so the prompt comes back on the third start
        // after this. Answering no then stores VOTED 1, and the next start shows no prompt.
        preferences().edit().clear().commit();
        restart();
        restart();
        restart();
        rating = lastDialog();
        rating.getView().findViewById(R.id.noRateButton).performClick();
        assertEquals(1, preferences().getInt("VOTED", -1));
        restart();
        assertNull(lastDialog());
    }

    @Test
    public void surveyChoiceHidesItsMenuItem() {
        start();
        idle();
        assertTrue(activity.optionsMenu.findItem(R.id.survey).isVisible());
        SurveyDialogFragment survey = (SurveyDialogFragment) menu(R.id.survey);
        ListView options = (ListView) survey.getView().findViewById(R.id.surveyListView);
        // Clicks the second option (position 1, id 1) with a row view taken from the adapter, as
        // the list would pass it.
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        idle();
        assertEquals(activity.getString(R.string.surveythk), toast());
        assertFalse(activity.optionsMenu.findItem(R.id.survey).isVisible());
        assertTrue(preferences().getBoolean("READYVOTE", false));
        boolean logged = false;
        // The analytics event for feature_6 is checked through the log under the FirebaseAnalytics
        // tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            logged |= item.msg.startsWith("event " + activity.getString(R.string.feature_6));
        }
        assertTrue(logged);

        // The stored READYVOTE flag keeps the item hidden in a new activity as well.
        restart();
        idle();
        assertFalse(activity.optionsMenu.findItem(R.id.survey).isVisible());
    }

    public String purchases() throws InterruptedException {
        PurchaseDialogFragment purchase = (PurchaseDialogFragment) menu(R.id.purchase);
        TextView list = (TextView) purchase.getView().findViewById(R.id.purchaseList);
        // The list is filled asynchronously, so this polls for up to 2 seconds (200 × 10 ms) and
        // idles each time.
        for (int i = 0; i < 200 && list.getText().length() == 0; i++) {
            Thread.sleep(10);
            idle();
        }
        String text = list.getText().toString();
        purchase.getView().findViewById(R.id.closeButton).performClick();
        // Closing is committed before the assertion, so isAdded shows whether the dialog is really
        // gone.
        activity.getFragmentManager().executePendingTransactions();
        assertFalse(purchase.isAdded());
        return text;
    }

    @Test
    public void purchasesShowOwnedProducts() throws InterruptedException {
        start();
        assertEquals("remove_ads: not owned\ndonation: not owned", purchases());
        // Adding the "donation" purchase changes only that line to owned.
        BillingConnection.addPurchase("inapp", "donation");
        assertEquals("remove_ads: not owned\ndonation: owned", purchases());
    }
}
