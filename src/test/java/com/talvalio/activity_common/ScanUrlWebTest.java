package com.talvalio.activity_common;

import static com.zalrabex.duoteach.host.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.talvalio.R;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Backend;

/**
 * The common web screen (ShowWebActivity) as the teach tab's scan button reaches it: a scanned web
 * address of the app's own hosts opens in it with the signed-in account's token and organisation,
 * another site's as scanned. The camera is a device: the test hands the main screen the scanner's
 * result.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanUrlWebTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    }

    @Test
    public void aScannedAddressOpensInTheWebScreenWithTheAccountsToken() throws Exception {
        Screens.campusCreator(backend, "13900001701");
        String page = "https://api-intl.example/notice/7.html";
        Screens.teachTabScan(page);

        ShowWebActivity web = next(ShowWebActivity.class);
        assertEquals(page + "?token=" + UserSession.getInstance().getToken()
                        + "&mechanism_id=" + ProjectConfig.getInstance().getStoredProjectId() + "&appt=teacher",
                shadowOf((WebView) web.findViewById(R.id.web_c)).getLastLoadedUrl());
        assertEquals(web.getString(R.string.basetxt_nine_shots_o2312), ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void aScannedAddressOfAnotherSiteOpensAsScannedWithoutTheAccountsToken() throws Exception {
        Screens.campusCreator(backend, "13900001702");
        String page = "https://shop.example/notice/7.html";
        Screens.teachTabScan(page);

        ShowWebActivity web = next(ShowWebActivity.class);
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_c)).getLastLoadedUrl());
    }
}
