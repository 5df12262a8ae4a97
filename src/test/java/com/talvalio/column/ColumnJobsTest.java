/*
 * Drives a column article screen end to end against a Backend started once for the class, with a
 * fresh app process and its own signed-in user for each test. An article is created on the backend
 * and the main screen is routed to. PageNavigator.routeAdPage then opens the article from that
 * screen, given the type "article" and the article's id as text. Assertions check both the screen
 * and the backend's record, so a like or a comment has to reach the server and not only change the
 * view.
 */
package com.talvalio.column;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.Backend;

/** A column's article, as the find tab's and the ads' "article" entries open it: its column, read and liked. */
@RunWith(RobolectricTestRunner.class)
public class ColumnJobsTest {

    /**
     * Shared by both tests; each test signs in with its own number and makes its own article, so
     * likes and comments from one test do not show up in the other.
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

    @Test
    public void anArticleShowsItsColumnAndIsLikedAndStaysLiked() throws Exception {
        Screens.signIn(backend, "13811001201", "Ann");
        int article = backend.teaching.article("Teachers' notes", "How to practise scales");
        // The main screen has to be running first, because routeAdPage is handed that activity as
        // the screen to open the article from.
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        PageNavigator.routeAdPage(next(mcom.jduo.JDMainActivity.class), "article", String.valueOf(article), "");
        ColumnDetailActivity detail = next(ColumnDetailActivity.class);
        View like = detail.findViewById(R.id.iv_zan);
        // The column's name showing means the article's data has loaded; the like state is only
        // read after that.
        until("the column", () -> withText(laidOut(root(detail)), "Teachers' notes") != null);
        assertFalse(like.isSelected());
        Thread.sleep(600); // the page's taps are timed by the wall clock
        // The tap goes to ll_zan, while the like state is read from iv_zan.
        Screens.tap(detail.findViewById(R.id.ll_zan));
        until("the like", like::isSelected);
        // Exactly one like recorded for this article on the backend proves the tap reached the
        // server.
        assertEquals(1, backend.teaching.likes(article));
        // opened again, the article shows the user's like
        Thread.sleep(600);
        // Opened again from the detail screen itself; the new screen can only show the like as
        // selected if it reads it back from the backend.
        PageNavigator.routeAdPage(detail, "article", String.valueOf(article), "");
        ColumnDetailActivity again = next(ColumnDetailActivity.class);
        until("the like kept", () -> again.findViewById(R.id.iv_zan).isSelected());
    }

    @Test
    public void aCommentIsPostedOnTheArticleAndLiked() throws Exception {
        Screens.signIn(backend, "13811001301", "Ben");
        int article = backend.teaching.article("Teachers' notes", "On rhythm");
        com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/jduo/main").navigation();
        PageNavigator.routeAdPage(next(mcom.jduo.JDMainActivity.class), "article", String.valueOf(article), "");
        ColumnDetailActivity detail = next(ColumnDetailActivity.class);
        until("the column", () -> withText(laidOut(root(detail)), "Teachers' notes") != null);
        Thread.sleep(600);
        Screens.tap(detail.findViewById(R.id.ll_comment));
        ColumnCommentActivity comments = next(ColumnCommentActivity.class);
        // An article without comments shows the basetxt_no_comment_yet1415 text, which also shows
        // that the comment list has loaded.
        until("no comment yet", () -> withText(laidOut(root(comments)), Screens.text(R.string.basetxt_no_comment_yet1415)) != null);
        EditText edit = comments.findViewById(R.id.et_comment);
        // an empty comment is not sent
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Screens.text(R.string.basetxt_commen_empty2521), ShadowToast.getTextOfLatestToast());
        edit.setText("Count out loud");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        until("the comment", () -> withText(laidOut(root(comments)), "Count out loud") != null);
        // The backend lists each comment as author, text and its like count in brackets; a new
        // comment starts at 0.
        assertEquals(List.of("Ben: Count out loud (0)"), backend.teaching.comments(article));
        Thread.sleep(600);
        // Tapping the comment's heart mark likes it; the other heart mark replacing it and the
        // count going from 0 to 1 show the like reached the server.
        Screens.tap(root(comments), "\u2661");
        until("the comment's like", () -> withText(laidOut(root(comments)), "\u2665") != null);
        assertEquals(List.of("Ben: Count out loud (1)"), backend.teaching.comments(article));
    }
}
