/*
 * Checks the music library from the main screen: an album seeded in the Backend's practice store
 * is reached through the album list, then its detail, player and buy dialogs are examined.
 * ShadowMediaPlayer is given each trial URL's duration before the player opens it, and the
 * player's time label and trial end follow that duration. Each test begins a fresh process, signs
 * in and syncs the user info, then seeds its own album.
 */
package com.talvalio.music;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapAfterPause;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;

import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.zalrabex.duoteach.DDJiuPaiApplication;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import mcom.jduo.JDMainActivity;
import standin.Backend;
import standin.Practice;

/** The music library from the find tab: albums, an album's price and tracks, a track's trial in the player. */
@RunWith(RobolectricTestRunner.class)
public class MusicLibraryTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Screens.newProcess();
        // A fresh process comes first, then the sign-in, then the application's own user-info
        // sync, so the account is in place before any screen opens.
        Screens.signIn(backend, "13900001601", "Ann");
        ((DDJiuPaiApplication) RuntimeEnvironment.getApplication()).syncUserInfo();
    }

    /** The find tab's music row (on the main screen) opens the album list; an album opens its detail. */
    private static NBMDetailActivity openAlbum(Practice.Album album) throws Exception {
        ARouter.getInstance().build("/jduo/main").navigation();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        JDMainActivity main = Robolectric.buildActivity(JDMainActivity.class, intent).setup().get();
        // Starts the album list from the main activity; the list loads asynchronously, hence the
        // wait for the album's name before tapping it.
        PageNavigator.startNineBeatsMusic(main, "MainFind", 0);
        NineBeatsMusicActivity albums = next(NineBeatsMusicActivity.class);
        until("the album list", () -> withText(laidOut(root(albums)), album.name) != null);
        tapAfterPause(withText(root(albums), album.name));
        NBMDetailActivity detail = next(NBMDetailActivity.class);
        // The category text shows only once the detail has loaded, so its presence marks the album
        // as ready.
        until("the album", () -> withText(laidOut(root(detail)), album.category) != null);
        return detail;
    }

    @Test
    public void anAlbumShowsItsDiscountedPriceAndTracksAndATrackPlaysItsTrialToTheEnd() throws Exception {
        // The price of 100 with a discount of 0.8 gives 100 × 0.8 = 80, which the detail shows
        // followed by the gold tag.
        Practice.Album album = backend.practice.album("Spring Suite", "Piano", "Mei", 100, 60, 0.8f, "Minuet", "Prelude", "Gavotte");
        NBMDetailActivity detail = openAlbum(album);
        // 100 gold for three tracks none of which is bought, 20% off
        assertNotNull(withText(root(detail), "80 " + detail.getString(R.string.basetxt_gold_end_tag)));
        assertNotNull(withText(root(detail), "Mei"));

        // Track ids are the keys of album.tracks, and index 1 is taken as Prelude, the second
        // title passed to album.
        int prelude = album.tracks.keySet().toArray(new Integer[0])[1];
        String trial = "https://api-php-intl.music-app.example/media/" + prelude + "/trial.mp3";
        // A trial of 125 000 ms is registered for that URL; 125 s is 2 min 5 s, which the player
        // shows as the 02:05 the wait below looks for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trial), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        // A track's row reads its number, two spaces, then its title.
        tapAfterPause(withText(laidOut(root(detail)), "2  Prelude"));
        NBMPlayerActivity player = next(NBMPlayerActivity.class);
        until("the track", () -> withText(root(player), "02:05") != null);
        assertNotNull(withText(root(player), "Prelude"));
        View auditionOver = player.findViewById(R.id.ll_audition_over);
        // The audition-over panel stays INVISIBLE until the trial has played out.
        assertEquals(View.INVISIBLE, auditionOver.getVisibility());

        tapAfterPause(player.findViewById(R.id.iv_play));
        // Advancing the main looper by 125 seconds plays the shadow player through the whole 125
        // 000 ms trial, after which the panel is expected to show.
        ShadowLooper.idleMainLooper(125, TimeUnit.SECONDS);
        until("the trial's end", () -> auditionOver.getVisibility() == View.VISIBLE);
    }

    @Test
    public void thePlayerMovesThroughTheAlbumsTracksAndStopsAtItsEnds() throws Exception {
        Practice.Album album = backend.practice.album("Winter", "Flute", "Wu", 60, 40, 1, "Snow", "Ice", "Wind");
        // Every track's trial gets 30 s, since moving between tracks loads each one in turn.
        for (int id : album.tracks.keySet()) {
            String trial = "https://api-php-intl.music-app.example/media/" + id + "/trial.mp3";
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(trial), new ShadowMediaPlayer.MediaInfo(30_000, 0));
        }
        NBMDetailActivity detail = openAlbum(album);
        tapAfterPause(withText(laidOut(root(detail)), "2  Ice"));
        NBMPlayerActivity player = next(NBMPlayerActivity.class);
        View last = player.findViewById(R.id.iv_last);
        View next = player.findViewById(R.id.iv_next);
        until("the track", () -> withText(root(player), "Ice") != null);
        // Starting from Ice, the middle of three tracks, both last and next are enabled.
        assertTrue(last.isEnabled() && next.isEnabled());

        tapAfterPause(next);
        until("the last track", () -> withText(root(player), "Wind") != null);
        assertTrue(last.isEnabled());
        // On Wind, the last of the three, only next is disabled.
        assertFalse(next.isEnabled());
        tapAfterPause(last);
        until("the middle track", () -> withText(root(player), "Ice") != null);
        tapAfterPause(last);
        until("the first track", () -> withText(root(player), "Snow") != null);
        // Back on Snow, the first track, last is disabled and next is enabled again.
        assertFalse(last.isEnabled());
        assertTrue(next.isEnabled());
    }

    @Test
    public void aNonMembersBuyOffersTheMembershipWhichOpensTheMemberCenter() throws Exception {
        Practice.Album album = backend.practice.album("Summer", "Cello", "Zhao", 50, 35, 0, "Aria");
        NBMDetailActivity detail = openAlbum(album);
        tapAfterPause(detail.findViewById(R.id.tv_buy_m));
        // The dialog's option is matched by its literal text, and tapping it must start the member
        // center.
        tap(withText(root(ShadowDialog.getLatestDialog()), "\u5f00\u901a\u4f1a\u5458(35\u91d1\u5e01\u8d2d\u4e70\u4e13\u8f91)"));
        // next fails unless the member center is the next activity started.
        next(com.talvalio.mine.activity.MemberCenterActivity.class);
    }

    @Test
    public void buyingAnAlbumWithoutGoldIsRefusedWithTheBackendsReason() throws Exception {
        // A discount of 0 leaves the price at 30, shown as "30 " plus the gold tag, while the buy
        // dialog's option joins "30" to basetxt_gold_coe_album2418 without a space.
        Practice.Album album = backend.practice.album("Autumn", "Violin", "Li", 30, 20, 0, "Etude");
        NBMDetailActivity detail = openAlbum(album);
        // a discount of 0 is none
        assertNotNull(withText(root(detail), "30 " + detail.getString(R.string.basetxt_gold_end_tag)));
        tapAfterPause(detail.findViewById(R.id.tv_buy_m));
        tap(withText(root(ShadowDialog.getLatestDialog()), "30" + detail.getString(R.string.basetxt_gold_coe_album2418)));
        // String.valueOf turns a missing toast into "null" so the poll does not throw; the toast
        // must end with the Backend's reason and start with the purchase-failure text.
        until("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("not enough gold"));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(detail.getString(R.string.basetxt_purchasfailure1615)));
    }
}
