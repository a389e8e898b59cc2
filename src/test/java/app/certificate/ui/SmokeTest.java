package app.certificate.ui;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        AdsActivity activity = Robolectric.buildActivity(AdsActivity.class).setup().get();
        assertNotNull(activity.findViewById(main.scheka.ew.certificatgenerator.R.id.buttonGenerate));
    }
}
