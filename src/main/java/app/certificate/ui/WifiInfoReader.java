/*
 * Looks up the system WifiManager through the application context and keeps it, with the given
 * context, in public fields.
 */
package app.certificate.ui;

import android.content.Context;
import android.net.wifi.WifiManager;

public class WifiInfoReader {

    public Context context;
    public WifiManager manager;

    public WifiInfoReader(Context context, boolean isLocation_Permission_Granted) {
        this.context = context;
        manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        manager.getConnectionInfo();
    }

}
