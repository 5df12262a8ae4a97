package com.talvalio.match;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.valtarex.UserSession;
import com.valtarex.managers.WebJsManager;
import com.zalrabex.duoteach.DDJiuPaiApplication;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import mcom.jduo.JDMainActivity;
import standin.Backend;

/** A match's video, as the match's web page asks for it: picked from the album, cut in the video cup when too long; the player's photo the page asks for, uploaded; and the next page it opens. */
@RunWith(RobolectricTestRunner.class)
public class MatchVideoTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13900001651", "Ann");
        ((DDJiuPaiApplication) RuntimeEnvironment.getApplication()).syncUserInfo();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The match page, opened from the main screen. */
    private static MatchWebCommonActivity matchPage() throws Exception {
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        PageNavigator.startMatchWebCommon(main, "mainAct", 0, "", "https://api.app.example/match/join");
        MatchWebCommonActivity page = next(MatchWebCommonActivity.class);
        return page;
    }

    /** The match page (opened from the main screen) asks for a video of 5 to 10 seconds; the album answers with one of these seconds. */
    private static MatchWebCommonActivity pickVideo(String path, int seconds) throws Exception {
        DataSource source = DataSource.toDataSource(path);
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(seconds * 1000));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "720");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1280");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));

        MatchWebCommonActivity page = matchPage();
        WebView web = views(root(page), WebView.class).get(0);
        WebJsManager bridge = (WebJsManager) shadowOf(web).getJavascriptInterface("WeTalvaLio");
        // what the match's web page posts when the player uploads the performance
        bridge.postMessage("{\"method\":\"pushMoviePicker\",\"params\":{\"min\":5,\"max\":10,\"type\":0}}");

        // the first screens started for a result may be others' (the main screen's); the album is the page's pick
        ShadowActivity.IntentForResult[] album = new ShadowActivity.IntentForResult[1];
        until("the album", () -> {
            for (ShadowActivity.IntentForResult started; (started = shadowOf(page).getNextStartedActivityForResult()) != null; ) {
                if (Intent.ACTION_PICK.equals(started.intent.getAction())) album[0] = started;
            }
            return album[0] != null;
        });
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the screens started so far are not the ones this test follows
        }
        shadowOf(page).receiveResult(album[0].intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + path)));
        return page;
    }

    @Test
    public void aVideoLongerThanTheMatchAllowsOpensTheVideoCupWithTheMatchsLimits() throws Exception {
        pickVideo("/sdcard/DCIM/solo.mp4", 25);
        MatchVideoCupAcitivity cup = next(MatchVideoCupAcitivity.class);
        assertEquals("/sdcard/DCIM/solo.mp4", cup.getIntent().getStringExtra("path"));
        assertEquals(5, cup.getIntent().getIntExtra("minS", 0));
        assertEquals(10, cup.getIntent().getIntExtra("maxS", 0));
    }

    @Test
    public void aVideoShorterThanTheMatchAsksIsRefused() throws Exception {
        MatchWebCommonActivity page = pickVideo("/sdcard/DCIM/short.mp4", 3);
        String refusal = page.getString(R.string.basetxt_video_r_than3124) + 5 + page.getString(R.string.basetxt_second_again3325);
        until("the refusal", () -> refusal.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aVideoWithinTheMatchsLimitsIsPreviewedConfirmedCompressedAndUploadedForThePage() throws Exception {
        byte[] bytes = {7, 0, 0, 7};
        java.io.File video = java.io.File.createTempFile("duet", ".mp4");
        java.nio.file.Files.write(video.toPath(), bytes);
        String duet = video.getPath();
        MatchWebCommonActivity page = pickVideo(duet, 7);
        com.talvalio.activity_common.VideoPreviewActivity preview = next(com.talvalio.activity_common.VideoPreviewActivity.class);
        assertEquals(duet, preview.getIntent().getStringExtra("path"));
        Screens.tapAfterPause(preview.findViewById(R.id.tv_right));
        assertEquals(200, shadowOf(preview).getResultCode());
        shadowOf(page).receiveResult(preview.getIntent(), 200, shadowOf(preview).getResultIntent());
        // the page takes the previewed video as the one it compresses and uploads
        until("the page's video", () -> duet.equals(Screens.value(page, "sourceVideoPath")));
        // the compressor's stand-in copies it; the copy is uploaded and its address handed to the page
        until("the video uploaded", () -> Screens.value(page, "videoResultUrl") != null);
        String url = (String) Screens.value(page, "videoResultUrl");
        WebView web = views(root(page), WebView.class).get(0);
        until("the page told of the upload", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains(url));
        assertArrayEquals(bytes, Pictures.served(url));
    }

    @Test
    public void aPictureThePageAsksForIsCroppedUploadedAndHandedToThePage() throws Exception {
        MatchWebCommonActivity page = matchPage();
        WebView web = views(root(page), WebView.class).get(0);
        // what the match's web page posts for the player's photo
        ((WebJsManager) shadowOf(web).getJavascriptInterface("WeTalvaLio"))
                .postMessage("{\"method\":\"navigationPhotoUrl\",\"params\":{\"width\":300,\"height\":400,\"side\":1}}");
        // the screens started so far (the main screen's) are not the ones this test follows
        while (shadowOf(page).getNextStartedActivityForResult() != null) { }
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        Screens.tapInWindow(page.getString(R.string.basetxt_choose_l_album2321));
        byte[] bytes = {4, 4, 0, 1};
        java.io.File picture = Pictures.file("player", bytes);
        Pictures.picked(page, picture);
        Pictures.cropped(page, picture);
        until("the page told of the upload", () -> String.valueOf(shadowOf(web).getLastEvaluatedJavascript()).contains("basecallback('1'"));
        String told = shadowOf(web).getLastEvaluatedJavascript();
        String url = told.substring(told.indexOf("'https://") + 1, told.indexOf("','1')"));
        assertArrayEquals(bytes, Pictures.served(url));
    }

    @Test
    public void aNextPageThePageOpensTakesTheAccountsTokenOnlyOnTheAppsOwnHost() throws Exception {
        MatchWebCommonActivity page = matchPage();
        WebJsManager bridge = (WebJsManager) shadowOf(views(root(page), WebView.class).get(0)).getJavascriptInterface("WeTalvaLio");
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { }
        // what the match's web page posts to open its next page: one of the app's own, one of another site
        bridge.postMessage("{\"method\":\"downCurPage\",\"params\":{\"url\":\"https://api.app.example/match/rank\"}}");
        MatchWebCommonActivity own = next(MatchWebCommonActivity.class);
        assertTrue(shadowOf(views(root(own), WebView.class).get(0)).getLastLoadedUrl()
                .startsWith("https://api.app.example/match/rank?token=" + UserSession.getInstance().getToken() + "&"));
        bridge.postMessage("{\"method\":\"downCurPage\",\"params\":{\"url\":\"https://shop.example/cup.html\"}}");
        MatchWebCommonActivity other = next(MatchWebCommonActivity.class);
        assertFalse(shadowOf(views(root(other), WebView.class).get(0)).getLastLoadedUrl().contains("token="));
    }
}
