package com.cyrato.newline.xibenstock.activity.basic;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.TestEsb;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.esb.EsbStandIn;

/** The splash (StartActivity). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    static EsbStandIn esb;

    @BeforeClass
    public static void server() throws Exception {
        esb = TestEsb.get();
    }

    @Test
    public void splashShowsSkipLabelAndChecksVersion() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        TestEsb.await(() -> esb.calls.contains("pm_secure_getversion"));
        TextView skip = activity.findViewById(R.id.skip_tv);
        TestEsb.await(() -> skip.getText().toString().startsWith("跳过"));
        assertEquals(View.VISIBLE, skip.getVisibility());
        // the service list was fetched first, then the version asked for
        assertEquals("esb_service_getservlicelist", esb.calls.get(0));
    }
}
