/*
 * Checks that the manifest's application is created and registers itself, then drives EsbClient's
 * service lookups through rows written directly with EsbServiceDao. Saved rows are read back as an
 * address and a version, a replacement keeps one row per service id, and an emptied table yields
 * empty strings.
 */
package com.cyrato.newline.xibenstock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.http.EsbClient;
import model.BaseDao;
import model.EsbServiceBean;
import model.EsbServiceDao;

import org.junit.Test;
import org.junit.Rule;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start-up: MyApplication from the manifest, and the ESB client's service cache. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    @Rule
    public final TestRule fresh = TestEsb.fresh();


    @Test
    public void applicationStartsAndServiceCacheReadsAndWrites() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // onCreate went past its main-process check and stored itself
        assertSame(app, MyApplication.getInstance());
        assertTrue(EsbClient.appName.startsWith("MODEL: "));

        // A plain activity is built only to serve as the context EsbClient's lookups take.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseDao<EsbServiceBean, Integer> dao = new EsbServiceDao(app);
        dao.removeAll(); // the database helper is process-wide: start from an empty cache
        assertFalse(EsbClient.hasCachedService("pm_md_getuserinfo", activity));
        // An unknown service gives an empty address, not null.
        assertEquals("", EsbClient.getServiceAddress(activity, "pm_md_getuserinfo"));

        EsbServiceBean bean = new EsbServiceBean();
        bean.setServiceid("pm_md_getuserinfo");
        bean.setServiceadr("http://127.0.0.1:1/esb");
        dao.save(bean);
        EsbServiceBean version = new EsbServiceBean();
        version.setServiceid("version");
        version.setServiceadr("7");
        // A row with the id "version" is what getServiceVersion returns.
        dao.save(version);

        assertTrue(EsbClient.hasCachedService("pm_md_getuserinfo", activity));
        assertEquals("http://127.0.0.1:1/esb", EsbClient.getServiceAddress(activity, "pm_md_getuserinfo"));
        assertEquals("7", EsbClient.getServiceVersion(activity));

        // a replaced entry keeps one row per service id
        EsbServiceBean moved = new EsbServiceBean();
        moved.setServiceid("pm_md_getuserinfo");
        moved.setServiceadr("http://127.0.0.1:2/esb");
        // The row matching serviceid is replaced, so the lookup afterwards must see the new
        // address and only one row.
        dao.replaceByField(moved, "serviceid", "pm_md_getuserinfo");
        assertEquals(1, dao.queryByField("serviceid", "pm_md_getuserinfo").size());
        assertEquals("http://127.0.0.1:2/esb", EsbClient.getServiceAddress(activity, "pm_md_getuserinfo"));

        dao.removeAll();
        // With the table empty again, the version falls back to an empty string.
        assertEquals("", EsbClient.getServiceVersion(activity));
    }
}
