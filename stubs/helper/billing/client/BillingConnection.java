package helper.billing.client;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store's billing service, which can't be had here. It answers unpaid: no
 * purchases, unless a test's own call to addPurchase adds one.
 */
public class BillingConnection {
    public static final Map<String, List<String>> purchases = new HashMap<>();
    public final Service service = new Service();

    public static synchronized void addPurchase(String type, String sku) {
        if (!purchases.containsKey(type)) {
            purchases.put(type, new ArrayList<String>());
        }
        purchases.get(type).add(sku);
    }

    public static class Service {
        /**
         * The product ids owned for the given type ("inapp").
         */
        public List getPurchases(String type) {
            synchronized (BillingConnection.class) {
                List<String> owned = purchases.get(type);
                return owned == null ? new ArrayList<String>() : new ArrayList<>(owned);
            }
        }
    }
}
