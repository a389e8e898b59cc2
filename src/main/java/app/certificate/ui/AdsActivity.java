package app.certificate.ui;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.vending.licensing.LicenseChecker;

import java.util.Timer;

import app.certgen.AboutDialogFragment;
import app.certgen.PurchaseDialogFragment;
import app.certgen.RatingDialogFragment;
import app.certgen.ReloadRunnable;
import app.certgen.SurveyDialogFragment;
import c.c.b.a.a.BannerAd;
import c.c.b.a.a.InterstitialAd;
import layout.CaRootFragment;
import layout.CertANDKeyFragment;
import main.scheka.ew.certificatgenerator.R;

/**
 * The launcher activity: the generator form, the certificates-and-keys browser, the menu dialogs,
 * the ads and the licence check.
 */
public class AdsActivity extends AppCompatActivity implements Refresher, ErrorListener {
    public static final int STORAGE_REQUEST = 1;
    /**
     * Without a choice yet, the rating prompt comes at this start.
     */
    public static final int FIRST_RATING_START = 3;
    public static final long AD_PERIOD = 60000L;

    public BannerAd adView;
    public InterstitialAd interstitial;
    public boolean pendingAdShown, adShownInSession, debug;
    public RefreshRunnable adTask = new RefreshRunnable(this);
    public Handler handler = new Handler(Looper.getMainLooper());
    public Timer timer;
    public ErrorHandler errorHandler;
    public InviteClient inviteClient;
    public SharedPreferences preferences;
    public Menu optionsMenu;
    public CaRootFragment caRootFragment;
    public CertANDKeyFragment certAndKeyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads);
        debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        errorHandler = new ErrorHandler(this, adTask);
        new LicenseChecker(this).checkAccess(errorHandler);
        inviteClient = new InviteClient(this, this);

        FragmentManager fragments = getSupportFragmentManager();
        caRootFragment = (CaRootFragment) fragments.findFragmentByTag("form");
        certAndKeyFragment = (CertANDKeyFragment) fragments.findFragmentByTag("browser");
        if (caRootFragment == null) {
            caRootFragment = new CaRootFragment();
            certAndKeyFragment = new CertANDKeyFragment();
            fragments.beginTransaction().add(R.id.container, caRootFragment, "form")
                    .add(R.id.container, certAndKeyFragment, "browser").hide(certAndKeyFragment).commitNow();
        }

        adView = (BannerAd) findViewById(R.id.adView);
        adView.setAdListener(new AdLoadListener(this));
        adView.loadAd();
        interstitial = new InterstitialAd(this);
        interstitial.setAdListener(new AdStateListener(this));
        timer = new Timer();
        timer.schedule(new AdRefreshTask(this), AD_PERIOD, AD_PERIOD);

        // Rate stores VOTED 0 and No stores 1: neither is asked again.
        preferences = getPreferences(MODE_PRIVATE);
        int starts = preferences.getInt("STARTCOUNTER", 0) + 1;
        preferences.edit().putInt("STARTCOUNTER", starts).commit();
        int voted = preferences.getInt("VOTED", FIRST_RATING_START);
        if (savedInstanceState == null && voted > 1 && starts >= voted) {
            new RatingDialogFragment().show(getFragmentManager(), getString(R.string.app_name));
        }
    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        optionsMenu = menu;
        menu.findItem(R.id.survey).setVisible(!preferences.getBoolean("READYVOTE", false));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.generator:
                showBrowser(false);
                return true;
            case R.id.certAndKey:
                showBrowser(true);
                return true;
            case R.id.about:
                new AboutDialogFragment().show(getFragmentManager(), getString(R.string.app_name));
                return true;
            case R.id.survey:
                SurveyDialogFragment survey = new SurveyDialogFragment();
                survey.optionsMenu = optionsMenu;
                survey.show(getFragmentManager(), getString(R.string.app_name));
                return true;
            case R.id.purchase:
                new PurchaseDialogFragment().show(getFragmentManager(), getString(R.string.app_name));
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Shows the browser in place of the form, or the form in place of the browser.
     */
    public void showBrowser(boolean browser) {
        if (browser) {
            getSupportFragmentManager().beginTransaction().hide(caRootFragment).show(certAndKeyFragment).commitNow();
            certAndKeyFragment.getView().requestFocus();
        } else {
            getSupportFragmentManager().beginTransaction().hide(certAndKeyFragment).show(caRootFragment).commitNow();
        }
    }

    /**
     * Shows a loaded full-screen ad once a session, or loads one for the next time.
     */
    public void showInterstitialOrSchedule() {
        if (interstitial.isLoaded()) {
            adShownInSession = true;
            interstitial.show();
        } else {
            interstitial.loadAd();
        }
    }

    @Override
    public boolean hasPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST);
    }

    @Override
    public void onCertificateCreated() {
        runOnUiThread(new ReloadRunnable(certAndKeyFragment));
    }

    @Override
    public void onError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
}
