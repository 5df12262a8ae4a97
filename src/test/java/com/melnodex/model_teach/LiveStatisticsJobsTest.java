/*
 * Tests the live statistics screen opened from the teach tab's grid, against a backend shared by
 * the class with a new process per test. Lessons are created, started and ended through the live
 * endpoints with the signed-in teacher's token. Their stored times are then moved back on the
 * backend's lesson record so they fall on earlier days. The tests then wait for the screen's
 * figures, per-day rows, a lesson's viewers, the export link and the empty state. Together they
 * check that a lesson is counted only if it falls in the last seven days before today and lasts
 * long enough.
 */
package com.melnodex.model_teach;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import standin.Accounts;
import standin.Backend;
import standin.Live;

/** The campus's live statistics, from the teach tab's grid: the lessons of the last seven days, per teacher. */
@RunWith(RobolectricTestRunner.class)
public class LiveStatisticsJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /**
     * A lesson the signed-in teacher gave on this campus, as the live screens schedule, start and end it; then
     * moved back by whole days (a test cannot wait for last week), lasting this many minutes.
     */
    private static Live.Lesson given(String campus, String name, int daysAgo, int minutes) throws Exception {
        String token = UserSession.getInstance().getToken();
        // Adding a lesson returns its id in data, which the start and end calls take as live_id.
        int id = Screens.call("/app_live_add", token, "name", name, "cp_id", campus)
                .getAsJsonObject("data").get("id").getAsInt();
        Screens.call("/app_live_start", token, "live_id", String.valueOf(id));
        Screens.call("/app_live_end", token, "live_id", String.valueOf(id));
        // The backend's lesson record is changed in place, so the screens see the moved times on
        // their next request.
        Live.Lesson lesson = backend.live.lesson(id);
        // Times are in seconds. Three days back subtracts 3 × 86400 = 259200 from the start.
        lesson.startedAt -= daysAgo * 86400L;
        // The end is set from the moved start, so the length is exactly the minutes given: 40
        // minutes is 2400 seconds.
        lesson.endedAt = lesson.startedAt + minutes * 60L;
        return lesson;
    }

    private static String day(Live.Lesson lesson) {
        // startedAt is in seconds and Date takes milliseconds, hence the × 1000. The day is
        // formatted as the screen's rows show it.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(lesson.startedAt * 1000));
    }

    @Test
    public void theWeeksLessonsOfFifteenMinutesOrMoreAreCounted() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000601");
        // Three lessons are given: 40 minutes three days ago, 10 minutes two days ago, and 50
        // minutes today.
        Live.Lesson counted = given(campus, "Scales", 3, 40);
        Live.Lesson tooShort = given(campus, "Chords", 2, 10);
        Live.Lesson today = given(campus, "Etudes", 0, 50);

        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_zbtj_name));
        LiveStatisticsActivity statistics = next(LiveStatisticsActivity.class);
        // Only one lesson is counted. The 10-minute lesson is too short, and today's falls outside
        // the week, which ends at yesterday's close.
        until("the figures", () -> withText(laidOut(root(statistics)), "共1场网课") != null);
        assertNotNull(withText(root(statistics), "总时长：40分钟"));
        assertNotNull(withText(root(statistics), "1场"));
        until("the day's lessons", () -> withText(laidOut(root(statistics)), day(counted)) != null);
        assertNotNull(withText(root(statistics), "40 分钟"));
        // Neither the short lesson's day nor today's 50 minutes is listed.
        assertNull(withText(root(statistics), day(tooShort)));
        assertNull(withText(root(statistics), "50 分钟"));
    }

    /** The header shows the last seven days, and the filter takes the range it opens with (both are milliseconds there). */
    @Test
    public void theFilterTakesTheWeekItOpensWith() throws Exception {
        TeachCampus.creator(backend, "13811000603");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_zbtj_name));
        LiveStatisticsActivity statistics = next(LiveStatisticsActivity.class);
        // Today's midnight in local time anchors the week. For example, the start is midnight
        // minus 7 × 86400000 ms.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat dots = new SimpleDateFormat("yyyy.MM.dd");
        // The end is midnight minus 1000 ms, so the range closes on yesterday and leaves today
        // out. ' 至 ' joins the two dates.
        String week = dots.format(new Date(today.getTimeInMillis() - 7 * 86400000L)) + " 至 "
                + dots.format(new Date(today.getTimeInMillis() - 1000));
        until("the week's dates", () -> withText(laidOut(root(statistics)), week) != null);

        // Opening the filter and confirming it unchanged must keep the same week, so the range the
        // filter opens with is the header's.
        tap(Screens.field(statistics, "btnFiltrate"));
        String sure = text(R.string.base_sure);
        tap(root(statistics), sure);
        // The sure text vanishing means the filter has closed.
        until("the filter closed", () -> withText(laidOut(root(statistics)), sure) == null);
        assertNotNull(withText(root(statistics), week));
    }

    @Test
    public void aLessonsRowOpensItsViewersWithTheMinutesEachWatched() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000604");
        String token = UserSession.getInstance().getToken();
        int id = Screens.call("/app_live_add", token, "name", "Scales", "cp_id", campus).getAsJsonObject("data").get("id").getAsInt();
        Screens.call("/app_live_start", token, "live_id", String.valueOf(id));
        Accounts.Archive lily = Chats.other(backend, "13811000605", "Lily");
        // Lily joins and leaves while the lesson runs, so the backend keeps a watch record for
        // her.
        Screens.call("/app_join_live", lily.user.accessToken, "live_id", String.valueOf(id));
        Screens.call("/app_exit_live", lily.user.accessToken, "live_id", String.valueOf(id));
        Screens.call("/app_live_end", token, "live_id", String.valueOf(id));
        // moved back to yesterday (a test cannot wait for it): a lesson of 40 minutes, of which Lily watched 25
        Live.Lesson lesson = backend.live.lesson(id);
        lesson.startedAt -= 86400L;
        lesson.endedAt = lesson.startedAt + 40 * 60L;
        // watches maps each viewer's uid to three longs in seconds: the first entry time, the
        // leaving time, and the time watched.
        long[] watch = lesson.watches.get(lily.uid);
        // Lily enters one minute in and stays 25 × 60 = 1500 seconds.
        watch[0] = lesson.startedAt + 60;
        watch[1] = watch[0] + 25 * 60;
        watch[2] = 25 * 60;

        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_zbtj_name));
        LiveStatisticsActivity statistics = next(LiveStatisticsActivity.class);
        until("the day's lessons", () -> withText(laidOut(root(statistics)), "40 分钟") != null);
        Screens.tapRow(root(statistics), "观看：0人"); // the row's count and arrow take the tap
        until("Lily among the viewers", () -> withText(laidOut(root(statistics)), "Lily") != null);
        assertNotNull(withText(root(statistics), "25 分钟"));
        // The first entry shows to the minute, formatted from watch[0] after conversion to
        // milliseconds.
        assertNotNull(withText(root(statistics), "首次进入：" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(watch[0] * 1000))));
    }

    @Test
    public void theExportLinkIsCopiedAndServesTheWeeksLessons() throws Exception {
        String campus = TeachCampus.creator(backend, "13811000606");
        Live.Lesson counted = given(campus, "Scales", 3, 40);
        given(campus, "Chords", 9, 30); // before the week
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_zbtj_name));
        LiveStatisticsActivity statistics = next(LiveStatisticsActivity.class);
        // Only one lesson is counted, because the one nine days back falls before the week.
        until("the figures", () -> withText(laidOut(root(statistics)), "共1场网课") != null);
        until("the day's lessons", () -> withText(laidOut(root(statistics)), day(counted)) != null);

        tap(Screens.field(statistics, "btnExport"));
        until("the link", () -> withText(laidOut(root(statistics)), "复制链接") != null);
        // Copying puts the link on the clipboard and confirms it with the toast checked below.
        Screens.tapRow(root(statistics), "复制链接");
        android.content.ClipboardManager clipboard = (android.content.ClipboardManager) statistics.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertEquals("已复制到剪切板", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // The copied link is fetched over HTTP from the backend, which replies with JSON rows for
        // the week's lessons.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(link).openConnection();
        String rows = new String(http.getInputStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        // The export holds the 40-minute Scales lesson and no row for Chords.
        assertTrue(rows, rows.contains("\"name\":\"Scales\"") && rows.contains("\"minutes\":40") && !rows.contains("Chords"));
    }

    @Test
    public void aWeekWithoutLessonsShowsNone() throws Exception {
        TeachCampus.creator(backend, "13811000602");
        Screens.teachGridItem(text(com.melnodex.model_main.R.string.tch_adp_sm_zbtj_name));
        LiveStatisticsActivity statistics = next(LiveStatisticsActivity.class);
        // A campus with no lessons shows zero lessons in its figures.
        until("the figures", () -> withText(laidOut(root(statistics)), "共0场网课") != null);
        // The history that empties the list is a reply of its own, so it may land after the figures.
        until("the empty list", () -> withText(laidOut(root(statistics)), "暂无网课数据") != null);
    }
}
