package app.certgen;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import helper.billing.client.BillingConnection;
import main.scheka.ew.certificatgenerator.R;

/**
 * Lists the app's in-app products, each as owned or not, from a query on a worker thread.
 */
public class PurchaseDialogFragment extends DialogFragment {
    public TextView purchaseText;

    /**
     * Runs on the query's thread: the rows are written on the UI thread.
     */
    public static void handlePurchases(final PurchaseDialogFragment dialog, final List skus, final List purchases, String type, String token) {
        Activity activity = dialog.getActivity();
        if (activity == null) {
            return;
        }
        final StringBuilder rows = new StringBuilder();
        for (Object sku : skus) {
            boolean owned = purchases != null && purchases.contains(sku);
            rows.append(sku).append(": ").append(activity.getString(owned ? R.string.owned : R.string.not_owned)).append('\n');
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.purchaseText.setText(rows.toString().trim());
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_purchase_dialog, container, false);
        purchaseText = (TextView) v.findViewById(R.id.purchaseList);
        Button closeButton = (Button) v.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new DismissClickListener(this));
        List skus = Arrays.asList(getResources().getStringArray(R.array.in_app_products));
        new Thread(new InAppQueryRunnable(this, new BillingConnection(), skus)).start();
        return v;
    }
}
