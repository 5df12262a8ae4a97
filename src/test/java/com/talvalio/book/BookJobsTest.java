/*
 * Walks the platform's audio books from the main screen's find entry: categories, then a
 * category's books, then a book's detail. In the first test each chapter's audio is registered
 * with ShadowMediaPlayer, so the player screen sees a 30-second track. Tapping a chapter opens
 * BAPlayerActivity, which is checked for the duration shown, the titles, an opened-chapter log
 * report in the backend, the play state, and a next button that moves to the last chapter and then
 * disables itself. In the second test a locked book shows its unlock panel instead of the
 * chapters. Its open-lock button starts a scanner for a result, and the address fed back opens in
 * the web screen unchanged.
 */
package com.talvalio.book;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.dorlelor.views.view_common.player.AudioPlayer;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.talvalio.activity_common.ShowWebActivity;
import com.talvalio.book.activity.BAPlayerActivity;
import com.talvalio.book.activity.BookDetailActivity;
import com.talvalio.book.activity.SubBookListActivity;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import standin.Backend;

/** The platform's audio books, as the find tab opens them: the categories, a category's books, a book's chapters, one played. */
@RunWith(RobolectricTestRunner.class)
public class BookJobsTest {

    /**
     * Started once for the class; each test signs in its own account.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** The audio tab's list once it shows the chapters, laid out on its own (the pager sits in a nested scroll). */
    private static View chapters(BookDetailActivity detail) {
        // Looks in each fragment's own view for the last chapter's name and returns null until it
        // shows, so until() keeps polling while the list loads.
        for (androidx.fragment.app.Fragment tab : detail.getSupportFragmentManager().getFragments()) {
            if (tab.getView() != null && withText(laidOut(tab.getView()), "Scales") != null) return tab.getView();
        }
        return null;
    }

    @Test
    public void aChapterOfABookPlaysAndTheNextFollows() throws Exception {
        Screens.signIn(backend, "13811001101", "Ann");
        // The chapters' ids follow the book's id: for a book id of 40, the chapters are 41 and 42.
        int book = backend.teaching.book("Audio piano", "Piano tales", "Stories to play", "Lesson one", "Middle C", "Scales");
        // the player knows the chapters' audio (a 30 s track each); it makes no sound here
        for (int chapter = book + 1; chapter <= book + 2; chapter++) {
            // Each chapter id maps to its own address, for example audio41.mp3 for chapter 41. The
            // track is 30000 ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://api.app.example/files/audio" + chapter + ".mp3"),
                    new ShadowMediaPlayer.MediaInfo(30000, 0));
        }
        // the find tab's "book" entry starts the categories from the main screen
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        // "MainFind" and 0 are the source and position the find tab's entry passes.
        PageNavigator.startAllBooks(next(mcom.jduo.JDMainActivity.class), "MainFind", 0);
        AllBooksActivity categories = next(AllBooksActivity.class);
        // The category must be laid out before its row can be tapped.
        until("the category", () -> withText(laidOut(root(categories)), "Audio piano") != null);
        Thread.sleep(600); // the pages' taps are timed by the wall clock
        Screens.tapRow(root(categories), "Audio piano");
        SubBookListActivity list = next(SubBookListActivity.class);
        until("the book", () -> withText(laidOut(root(list)), "Piano tales") != null);
        Thread.sleep(600);
        Screens.tapRow(root(list), "Piano tales");
        BookDetailActivity detail = next(BookDetailActivity.class);
        // The chapter list fills only after the book detail loads.
        until("the chapters", () -> chapters(detail) != null);
        // The book's description, the third value given to book(...), shows on the detail.
        assertTrue(withText(laidOut(root(detail)), "Stories to play") != null);
        Thread.sleep(600);
        // The tap targets the chapter tab's own view, because the root's layout does not reach
        // into the nested pager.
        Screens.tapRow(chapters(detail), "Middle C");
        BAPlayerActivity player = next(BAPlayerActivity.class);
        View play = player.findViewById(R.id.iv_play);
        View nextChapter = player.findViewById(R.id.iv_next);
        // "00:30" comes from the 30000 ms given to the media player. Both the duration and the
        // chapter name must show before the checks run.
        until("the chapter ready", () -> withText(laidOut(root(player)), "00:30") != null && withText(root(player), "Middle C") != null);
        assertTrue(withText(root(player), "Lesson one") != null);
        // the player reports the chapter opened ("dk") to the app's log
        until("the chapter's record", () -> backend.accounts.logReports.stream().anyMatch(r -> "TextBookRes".equals(r.get("topic"))
                && r.get("data").contains("\"VideoType\":\"dk\"") && r.get("data").contains("\"TextBookResId\":" + (book + 1))));
        // The record checked above names book + 1, the first chapter, which is the one tapped.
        Thread.sleep(600);
        Screens.tap(play);
        // Reads the activity's audioPlayer field, which has no accessor.
        AudioPlayer audio = (AudioPlayer) Screens.value(player, "audioPlayer");
        // The play button is drawn selected while the audio plays.
        assertTrue(play.isSelected() && audio.isPlaying());
        // Next is enabled because a second chapter follows the one playing.
        assertTrue(nextChapter.isEnabled());
        Thread.sleep(600);
        Screens.tap(nextChapter);
        // the next chapter goes on playing, and is the last
        until("the next chapter playing", () -> withText(laidOut(root(player)), "Scales") != null && audio.isPlaying());
        // The second chapter is the book's last, so next is disabled there.
        assertFalse(nextChapter.isEnabled());
    }

    @Test
    public void aLockedBookShowsTheUnlockPanelInsteadOfItsChapters() throws Exception {
        Screens.signIn(backend, "13811001401", "Ann");
        // This book has a single chapter and is then locked in the backend.
        int book = backend.teaching.book("Audio violin", "Violin tales", "Bought with a code", "Lesson one", "Open strings");
        backend.teaching.lockBook(book);
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        PageNavigator.startAllBooks(next(mcom.jduo.JDMainActivity.class), "MainFind", 0);
        AllBooksActivity categories = next(AllBooksActivity.class);
        until("the category", () -> withText(laidOut(root(categories)), "Audio violin") != null);
        Thread.sleep(600);
        Screens.tapRow(root(categories), "Audio violin");
        SubBookListActivity list = next(SubBookListActivity.class);
        until("the book", () -> withText(laidOut(root(list)), "Violin tales") != null);
        Thread.sleep(600);
        Screens.tapRow(root(list), "Violin tales");
        BookDetailActivity detail = next(BookDetailActivity.class);
        // The panel's visibility changes only once the detail has learned the book is locked.
        until("the unlock panel", () -> detail.findViewById(R.id.rl_unlock_root).getVisibility() == View.VISIBLE);
        assertTrue(withText(laidOut(root(detail)), Screens.text(R.string.basetxt_commodetails1712)) != null);
        // The chapter and detail area stays hidden while the book is locked.
        assertTrue(detail.findViewById(R.id.nnl_detail).getVisibility() != View.VISIBLE);
        // The open-lock entry is the one that starts the scanner.
        assertTrue(detail.findViewById(R.id.ll_open_lock).getVisibility() == View.VISIBLE);

        // a web address scanned there opens in the web screen; another site's as scanned, without the account's token
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Thread.sleep(600);
        Screens.tap(detail.findViewById(R.id.ll_open_lock));
        // The scanner is started for a result, and its intent is taken so that a result can be
        // returned for it.
        Intent scanner = shadowOf(detail).getNextStartedActivityForResult().intent;
        String page = "https://shop.example/violin.html";
        // Delivers a successful result to the detail as if the scanner had read the address under
        // the SCAN_RESULT extra.
        shadowOf(detail).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", page));
        ShowWebActivity web = next(ShowWebActivity.class);
        // An address on another site loads exactly as scanned, with no token added.
        assertEquals(page, shadowOf((WebView) web.findViewById(R.id.web_c)).getLastLoadedUrl());
    }
}
