/*
 * Robolectric tests drive the live-lesson screens end to end against an in-process backend that is
 * started once for the whole class. Each test sets the app up afresh, signs accounts in through
 * teacher() or otherDevice(), and opens screens through LiveRouter or PageNavigator. It then takes
 * the Intent each screen starts with nextStarted(), builds that activity from it, and polls with
 * until() for results that arrive asynchronously. Assertions check both the backend's record of a
 * lesson (state, times, comments, hands, mutes, bookings) and what the screens and the chat server
 * show. The helpers studentInLessonOnAir and teacherInLessonOnAir fill the instance fields
 * lessonTeacher, student and lessonOnAir, so a test must call one of them before reading those
 * fields.
 */
package com.talletia.zgtclive;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.tapLater;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import java.util.concurrent.TimeUnit;
import org.robolectric.shadows.ShadowLooper;

import com.dorlelor.utils.UserManager;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveActivity;
import com.talletia.zgtclive.ui.ZgTcTrailerActivity;
import com.talletia.zgtclive.views.ZgTcLiveRootLayout;
import com.talletia.zgtclive.wdm_live_start.activity.CreatePredictionActivity;
import com.talvalio.PageNavigator;
import com.talvalio.activity_common.ToShareActivity;
import com.talvalio.live.activity.LiveNoticeActivity;
import com.talvalio.live.room.LiveRoomHelper;
import com.valtarex.UserSession;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.zalrabex.duoteach.host.Screens;
import com.zalrabex.duoteach.host.WeChat;

import ninebeats.ken.com.basejarlibrary.AppStateListener;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import imserver.ChatServer;
import standin.Accounts;
import standin.Backend;
import standin.Live;

/** The live lessons' jobs: start a lesson, the lessons to come, entering the room, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the room sizes its text from the screen
public class LiveLessonJobsTest {

    /**
     * Shared by every test and never reset between them, so each test signs in with phone numbers
     * that no other test uses, and looks lessons up by id or by a name that only it creates.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Each test runs the start-up sequence again: appContext is nulled and LiveRouter is
        // initialised with this test's Application.
        Screens.newProcess();
        // what the splash does at every start
        LiveRouter.appContext = null;
        LiveRouter.init(app());
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The screen the live screens are opened from (the app opens them from one of its screens). */
    private static Activity from() {
        // A bare Activity taken through setup() (create, start, resume) serves as the caller that
        // router methods need in order to start the live screens.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A teacher of a campus, signed in; the app's other user stores follow the session as after a sign-in. */
    private static Accounts.Archive teacher(String phone, String name) {
        // Signing in makes this account the device's session. A later call to teacher() in the
        // same test replaces it, so the account signed in last is the one the screens act as.
        Accounts.Archive teacher = Screens.signIn(backend, phone, name);
        // The organisation, nickname and campus names are built from the phone number, so every
        // account founds its own campus on the shared backend.
        String campus = backend.organisations.found(teacher.user.accessToken, "Org" + phone, "Nick" + phone, "Campus" + phone);
        UserSession.getInstance().setSchoolId(campus);
        ((AppStateListener) app()).syncUserInfo();
        // The cast on the line above needs the test Application to implement AppStateListener;
        // syncUserInfo makes the app's other user stores follow the session that was just set.
        return teacher;
    }

    /**
     * Scans the backend's lessons and returns the first whose name matches exactly, or null when
     * none does. This only works for names that a single test creates.
     */
    private static Live.Lesson lessonNamed(String name) {
        for (Live.Lesson lesson : backend.live.lessons()) {
            if (lesson.name.equals(name)) return lesson;
        }
        return null;
    }

    /**
     * The result is held in a one-element array because the lambda can only capture effectively
     * final locals. getNextStartedActivity removes the Intent it returns, so successive calls
     * yield successive screen starts.
     */
    private static Intent nextStarted() throws InterruptedException {
        Intent[] started = new Intent[1];
        until("a screen", () -> (started[0] = shadowOf(app()).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * The create screen opened with false starts the lesson at once. Tapping start with no title
     * is refused with a toast and creates no lesson; with a title, the lesson goes live and its
     * room is started.
     */
    @Test
    public void startingALessonNowPutsItOnAirAndOpensItsRoom() throws Exception {
        Accounts.Archive teacher = teacher("13666000201", "Li");
        LiveRouter.openCreatePrediction(from(), 0, false);
        CreatePredictionActivity create = next(CreatePredictionActivity.class);

        tap(create.findViewById(R.id.tv_set_start_time));
        assertEquals(app().getString(com.dorlelor.R.string.basetxt_live_tie_empty2727), ShadowToast.getTextOfLatestToast());
        // The check covers every lesson on the shared backend, so it proves that nothing at all
        // was created for this teacher's uid.
        assertTrue(backend.live.lessons().stream().noneMatch(l -> l.teacherUid.equals(teacher.uid)));

        ((EditText) create.findViewById(R.id.et_live_title)).setText("Scales in C");
        tapLater(create.findViewById(R.id.tv_set_start_time));
        Intent room = nextStarted();

        Live.Lesson lesson = lessonNamed("Scales in C");
        assertNotNull(lesson);
        assertEquals(teacher.uid, lesson.teacherUid);
        assertEquals("live", lesson.stateName());
        assertEquals(ZgTcLivePractiseLiveActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(lesson.id, room.getIntExtra("zg_tc_livepage_id_key", 0));
        // The immediate-start path passes room type 1, the value teacherInLessonOnAir also passes
        // to startLivePage.
        assertEquals(1, room.getIntExtra("zg_tc_livepage_type_key", 0));

        // The room is built from the captured Intent, because Robolectric records started
        // activities but does not launch them.
        ZgTcLivePractiseLiveActivity onAir = Robolectric.buildActivity(ZgTcLivePractiseLiveActivity.class, room).setup().get();
        until("the room", () -> withText(laidOut(root(onAir)), "Li") != null);
    }

    @Test
    public void aScheduledLessonIsListedUntilItStartsAndItsRowOpensTheRoom() throws Exception {
        Accounts.Archive other = teacher("13666000202", "Wang");
        // pre_time is in seconds since the epoch: the current milliseconds divided by 1000, plus
        // 86400 seconds, is one day from now.
        long tomorrow = System.currentTimeMillis() / 1000 + 86400;
        int id = Screens.call("/app_live_add", other.user.accessToken, "name", "Evening recital",
                "pre_time", String.valueOf(tomorrow)).getAsJsonObject("data").get("id").getAsInt();
        // A third account signs in after the lesson is created, so the list is viewed by an
        // account that did not create the lesson.
        teacher("13666000203", "Zhao");

        PageNavigator.startLiveNotice(from(), "MainFragLive", 0);
        LiveNoticeActivity notices = next(LiveNoticeActivity.class);
        until("the lesson to come", () -> withText(laidOut(root(notices)), "Evening recital") != null);
        // Storage permissions are granted before the row is tapped, since the tap opens the room.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The row is found as the parent of the view showing the title, and the tap goes to its
        // rl_content child.
        View row = (View) withText(root(notices), "Evening recital").getParent();
        tap(row.findViewById(com.talvalio.R.id.rl_content));
        Intent room = nextStarted();
        assertEquals(ZgTcLivePractiseActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(id, room.getIntExtra("zg_tc_livepage_id_key", 0));

        // Starting the lesson through the API moves its state from "coming" to "live". A freshly
        // opened notice list must then leave it out.
        Screens.call("/app_live_start_2", other.user.accessToken, "id", String.valueOf(id));
        assertEquals("live", backend.live.lesson(id).stateName());
        PageNavigator.startLiveNotice(from(), "MainFragLive", 0);
        LiveNoticeActivity again = next(LiveNoticeActivity.class);
        // The test waits until the list is visible before asserting the title is absent. Otherwise
        // the absence could only mean the list had not loaded yet.
        until("the list", () -> again.findViewById(com.talvalio.R.id.rv_notice).getVisibility() == View.VISIBLE);
        assertNull(withText(laidOut(root(again)), "Evening recital"));
    }

    @Test
    public void aScheduledLessonKeepsTheChosenTimeAndShowsItsNotice() throws Exception {
        teacher("13666000206", "Zhou");
        // the picture of the account: the lesson's cover until another is uploaded
        UserManager.getInstance().setHeadImg("https://img.standin/zhou.png");
        // With true, the create screen schedules a lesson: after tv_set_start_time it offers a
        // date, a time and tv_set_ok, and it starts a notice rather than a room.
        LiveRouter.openCreatePrediction(from(), 0, true);
        CreatePredictionActivity create = next(CreatePredictionActivity.class);
        ((EditText) create.findViewById(R.id.et_live_title)).setText("Sight reading");
        tap(create.findViewById(R.id.tv_set_start_time));

        Calendar when = Calendar.getInstance();
        // Two days from now. Only the date part of this Calendar goes to the picker; the time is
        // set separately below.
        when.add(Calendar.DAY_OF_MONTH, 2);
        tapLater(create.findViewById(R.id.ll_prediction_date));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, which is also what DatePickerDialog.updateDate takes, so
        // the value passes through unchanged.
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapLater(create.findViewById(R.id.ll_prediction_time));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(19, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tapLater(create.findViewById(R.id.tv_set_ok));
        Intent notice = nextStarted();

        Live.Lesson lesson = lessonNamed("Sight reading");
        assertNotNull(lesson);
        assertEquals("coming", lesson.stateName());
        // The expected time is rebuilt from the same Calendar at 19:30:00.000 local time. For
        // example, preTime must equal local midnight of the day two days ahead plus 19*3600 +
        // 30*60 = 70200 seconds. Dividing by 1000 turns milliseconds into seconds.
        when.set(Calendar.HOUR_OF_DAY, 19);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        assertEquals(when.getTimeInMillis() / 1000, lesson.preTime);
        // The notice screen reads the lesson id under its own extra key, not the room's
        // zg_tc_livepage_id_key.
        assertEquals(lesson.id, notice.getIntExtra("zg_tc_preparation_live_id", 0));
        ZgTcTrailerActivity trailer = Robolectric.buildActivity(ZgTcTrailerActivity.class, notice).setup().get();
        until("the notice", () -> withText(laidOut(root(trailer)), "Sight reading") != null);
    }

    @Test
    public void aLessonToComeIsNotScheduledBeforeItsDateAndTimeAreChosen() throws Exception {
        Accounts.Archive teacher = teacher("13666000234", "Qian");
        LiveRouter.openCreatePrediction(from(), 0, true);
        CreatePredictionActivity create = next(CreatePredictionActivity.class);
        ((EditText) create.findViewById(R.id.et_live_title)).setText("Chord drills");
        tap(create.findViewById(R.id.tv_set_start_time));

        // With a title but no date or time chosen, tv_set_ok is refused with a toast, and the
        // shared backend holds no lesson for this teacher.
        tapLater(create.findViewById(R.id.tv_set_ok));
        assertEquals(app().getString(com.dorlelor.R.string.basetxt_the_broe_empty4436), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.live.lessons().stream().noneMatch(l -> l.teacherUid.equals(teacher.uid)));
    }

    /**
     * True when any TextView under root has text containing part as a substring. This matches a
     * comment even when its view shows more than the comment text.
     */
    private static boolean shows(View root, String part) {
        return Screens.views(root, TextView.class).stream().anyMatch(view -> view.getText().toString().contains(part));
    }

    /** The messages the account's device got in the lesson's chat room, one "sender: data" a line. */
    private static String roomMessages(String account, Live.Lesson lesson) {
        // The conversation may be null if the account has received nothing in that group yet, and
        // then the result is an empty string.
        ChatServer.Conversation room = ChatServer.get().conversation(account, ChatServer.GROUP + Live.chatRoom(lesson), false);
        StringBuilder texts = new StringBuilder();
        if (room != null) {
            // Each message's bytes are decoded as UTF-8 and prefixed with the sender's uid.
            // Callers can therefore look for "uid: " to find messages from a given sender.
            for (ChatServer.Message message : room.messages) texts.append(message.sender).append(": ").append(new String(message.data, StandardCharsets.UTF_8)).append('\n');
        }
        return texts.toString();
    }

    /**
     * JUnit makes a new instance for each test method, so these fields start null in every test
     * until a helper sets them.
     */
    private Accounts.Archive lessonTeacher;
    private Accounts.Archive student;
    private Live.Lesson lessonOnAir;

    /**
     * A teacher's lesson on air, and a student, signed in to the chat as the main screen does, in its
     * room (opened as a lesson's row opens it).
     */
    private ZgTcLivePractiseActivity studentInLessonOnAir(String teacherPhone, String teacherName, String studentPhone) throws Exception {
        lessonTeacher = teacher(teacherPhone, teacherName);
        // pre_time is now, and the start call on the next line puts the lesson on air before any
        // student arrives.
        int id = Screens.call("/app_live_add", lessonTeacher.user.accessToken, "name", "Duets",
                "pre_time", String.valueOf(System.currentTimeMillis() / 1000)).getAsJsonObject("data").get("id").getAsInt();
        Screens.call("/app_live_start_2", lessonTeacher.user.accessToken, "id", String.valueOf(id));
        lessonOnAir = backend.live.lesson(id);
        // The student is signed in through teacher(), so the student becomes this device's
        // session; the lesson's teacher stays signed in only on the backend.
        student = teacher(studentPhone, "Student" + studentPhone);
        signInToChat(student);

        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Room type 2 is the type a student's entry passes; the router starts
        // ZgTcLivePractiseActivity here.
        LiveRouter.openLiveAfterPermission(from(), id, 2, "");
        ZgTcLivePractiseActivity watching = Robolectric.buildActivity(ZgTcLivePractiseActivity.class, nextStarted()).setup().get();
        until("the room", () -> withText(laidOut(root(watching)), teacherName) != null);
        // The helper returns only after the student is a member of the lesson's chat group, so
        // tests that follow can rely on messages reaching the room.
        until("the student in the lesson's chat room", () -> ChatServer.get().group(Live.chatRoom(lessonOnAir)).members.contains(student.uid));
        return watching;
    }

    @Test
    public void aStudentEntersALessonOnAirAndTheTeacherIsToldOfIt() throws Exception {
        studentInLessonOnAir("13666000207", "Sun", "13666000208");
        // The teacher's conversation must hold a message whose sender is the student's uid; the
        // "uid: " prefix comes from roomMessages.
        until("the teacher told of the student", () -> roomMessages(lessonTeacher.uid, lessonOnAir).contains(student.uid + ": "));
    }

    @Test
    public void aStudentsCommentReachesTheTeacherAndShowsInTheRoom() throws Exception {
        ZgTcLivePractiseActivity watching = studentInLessonOnAir("13666000210", "Wu", "13666000211");
        // The comment input's views are reached through its fields by name, with Screens.field.
        View input = LiveManager2.getInstance().getRootLayout().editTextLayout;
        ((EditText) Screens.field(input, "commentInput")).setText("Can you play it slower?");
        tap(Screens.field(input, "sendButton"));
        // Three separate waits: the backend stores the comment as "uid: text", the teacher's chat
        // conversation receives it, and the student's own room shows it.
        until("the comment kept", () -> lessonOnAir.comments.contains(student.uid + ": Can you play it slower?"));
        until("the teacher got the comment", () -> roomMessages(lessonTeacher.uid, lessonOnAir).contains("Can you play it slower?"));
        until("the comment in the room", () -> shows(laidOut(root(watching)), "Can you play it slower?"));
    }

    @Test
    public void aStudentSharesTheLessonOnAirFromTheRoom() throws Exception {
        studentInLessonOnAir("13666000218", "Tao", "13666000219");
        tapLater(Screens.field(LiveManager2.getInstance().getRootLayout().commentShopLayout.btmControlLayout, "shareButton"));
        // what the share sheet carries: the lesson's title marked as on air (from the room's info), and its address
        LiveRoomHelper sharing = LiveRoomHelper.getInstance();
        // The share title is the lesson's name, a space, then the on-air marker string, for
        // example "Duets " followed by basetxt_being_bst_live2012.
        until("the share sheet", () -> ("Duets " + app().getString(R.string.basetxt_being_bst_live2012)).equals(Screens.value(sharing, "shareTitle")));
        assertEquals("https://live.standin/live/" + lessonOnAir.id, Screens.value(sharing, "shareUrl"));
        // Robolectric has no WeChat installed, so choosing the WeChat friend target ends in the
        // not-installed toast.
        Screens.tapInWindow(app().getString(com.valtarex.R.string.dd_share_wxf));
        assertEquals(app().getString(com.valtarex.R.string.no_install_wx), ShadowToast.getTextOfLatestToast());
    }

    /** The teacher's own room of a lesson on air, opened as the lesson's start screen opens it. */
    private ZgTcLivePractiseLiveActivity teacherInLessonOnAir(String phone, String name, String lessonName) throws Exception {
        lessonTeacher = teacher(phone, name);
        int id = Screens.call("/app_live_add", lessonTeacher.user.accessToken, "name", lessonName,
                "pre_time", String.valueOf(System.currentTimeMillis() / 1000)).getAsJsonObject("data").get("id").getAsInt();
        Screens.call("/app_live_start_2", lessonTeacher.user.accessToken, "id", String.valueOf(id));
        lessonOnAir = backend.live.lesson(id);
        signInToChat(lessonTeacher);
        // The teacher's room is opened with type 1 and a push address built from the lesson id,
        // with no permissions granted first, unlike the student's path.
        LiveRouter.startLivePage(from(), id, 1, "rtmp://live.standin/live/" + id, false, 0, "");
        ZgTcLivePractiseLiveActivity onAir = Robolectric.buildActivity(ZgTcLivePractiseLiveActivity.class, nextStarted()).setup().get();
        until("the room", () -> withText(laidOut(root(onAir)), name) != null);
        return onAir;
    }

    @Test
    public void theTeacherEndsTheLessonFromTheRoom() throws Exception {
        teacherInLessonOnAir("13666000209", "Zhu", "Chords");
        ZgTcLiveRootLayout room = LiveManager2.getInstance().getRootLayout();
        tapLater(Screens.field(room.commentShopLayout.btmControlLayout, "closeButton"));
        // Tapping close in the teacher's room ends the lesson on the backend. The end screen is
        // then expected to show the start time.
        until("the lesson ended", () -> lessonOnAir.stateName().equals("ended"));
        // the end screen tells when the lesson began, from the room's info
        until("the end screen", room::isEndShowing);
        // startedAt is in seconds, so it is multiplied by 1000 for Date. The end screen's text
        // must match this MM/dd HH:mm rendering in the default locale.
        String began = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lessonOnAir.startedAt * 1000));
        assertEquals(began, ((TextView) Screens.field(room.getZgTcLiveEndLayout(), "startTimeText")).getText().toString());
    }

    @Test
    public void theTeacherEndsTheLessonAndTheStudentsRoomShowsTheEnd() throws Exception {
        studentInLessonOnAir("13666000232", "He", "13666000233");
        ZgTcLiveRootLayout room = LiveManager2.getInstance().getRootLayout();
        // the teacher, on their own phone, ends the lesson
        Screens.call("/app_live_end", lessonTeacher.user.accessToken, "id", String.valueOf(lessonOnAir.id));
        until("the end screen", room::isEndShowing);
        String began = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lessonOnAir.startedAt * 1000));
        assertEquals(began, ((TextView) Screens.field(room.getZgTcLiveEndLayout(), "startTimeText")).getText().toString());
    }

    /** Signs the account of this device in to the chat, as the main screen does. */
    private static void signInToChat(Accounts.Archive account) throws Exception {
        // The chat signature comes from the backend for this account's token, and the IM login
        // uses it. The wait ends once the IM SDK reports the logged-in status.
        String userSig = Screens.call("/v1.0.0/login/getUserSig", account.user.accessToken).get("data").getAsString();
        com.telrano.module_im.chat.IMManager.getInstance().loginIM(userSig);
        until("signed in to the chat", () -> V2TIMManager.getInstance().getLoginStatus() == V2TIMManager.V2TIM_STATUS_LOGINED);
    }

    /** An account on another device: signed in there, this device's session untouched. */
    private static Accounts.Archive otherDevice(String phone, String name) {
        // The account is created and signed in on the backend only: UserSession and the app's
        // stores are untouched, so the device's session stays the one set by teacher().
        Accounts.Archive other = backend.accounts.signedIn(backend.accounts.create(phone, "secret1").accessToken);
        other.name = name;
        return other;
    }

    @Test
    public void aStudentRaisesAHandAndTheTeacherIsToldWho() throws Exception {
        studentInLessonOnAir("13666000212", "Qian", "13666000213");
        tapLater(Screens.field(LiveManager2.getInstance().getRootLayout().commentShopLayout.btmControlLayout, "raiseHandButton"));
        until("the hand kept", () -> lessonOnAir.hands.contains(student.uid));
        // The teacher's chat must get a message carrying "type":21 together with the student's
        // display name, which teacher() set to "Student" plus the phone number.
        until("the teacher told whose hand is up", () -> roomMessages(lessonTeacher.uid, lessonOnAir)
                .contains("\"type\":21") && roomMessages(lessonTeacher.uid, lessonOnAir).contains("Student13666000213"));
    }

    @Test
    public void theTeacherSeesStudentsEnterAndLeave() throws Exception {
        teacherInLessonOnAir("13666000214", "Feng", "Rounds");
        TextView count = (TextView) Screens.field(LiveManager2.getInstance().getRootLayout().userLayout, "numView");
        // The count starts at 1 for the teacher alone, rises to 2 when the other device joins
        // through the API, and falls back to 1 after it exits.
        until("the teacher alone in the room", () -> "1".contentEquals(count.getText()));
        Accounts.Archive other = otherDevice("13666000215", "Chen");
        String lesson = String.valueOf(lessonOnAir.id);

        Screens.call("/app_join_live_2", other.user.accessToken, "live_id", lesson);
        until("the student counted", () -> "2".contentEquals(count.getText()));
        Screens.call("/app_exit_live", other.user.accessToken, "live_id", lesson);
        until("the student gone", () -> "1".contentEquals(count.getText()));
    }

    @Test
    public void theTeacherTurnsTheRoomsCommentsOffAndOn() throws Exception {
        teacherInLessonOnAir("13666000216", "Wei", "Canons");
        Accounts.Archive other = otherDevice("13666000217", "Jiang");
        String lesson = String.valueOf(lessonOnAir.id);
        Screens.call("/app_join_live_2", other.user.accessToken, "live_id", lesson);
        View toggle = Screens.field(LiveManager2.getInstance().getRootLayout().commentShopLayout.btmControlLayout, "commentToggle");

        tapLater(toggle);
        until("the comments off", () -> lessonOnAir.commentsOff);
        // While comments are off, the backend answers a comment with code 3; after they are turned
        // back on, it answers with 0.
        assertEquals(3, Screens.call("/app_live_sub_comment", other.user.accessToken, "live_id", lesson, "content", "Hello").get("code").getAsInt());
        tapLater(toggle);
        until("the comments on", () -> !lessonOnAir.commentsOff);
        assertEquals(0, Screens.call("/app_live_sub_comment", other.user.accessToken, "live_id", lesson, "content", "Hello").get("code").getAsInt());
        // Only the comment accepted after comments were turned back on is stored, so the list
        // holds exactly that one entry.
        assertEquals(List.of(other.uid + ": Hello"), lessonOnAir.comments);
        // the switch is the host's: identity 1 in the room's info
        assertEquals(View.VISIBLE, toggle.getVisibility());
    }

    /** The system back key on a room's screen. */
    private static void pressBack(Activity screen) {
        // Only the ACTION_DOWN event is dispatched; no ACTION_UP follows.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theTeachersBackKeyAsksBeforeLeavingAndLeavingEndsTheLesson() throws Exception {
        lessonTeacher = teacher("13666000220", "He");
        // pre_time is 300 seconds ahead and the lesson is never started through the API, so it is
        // still "coming" when the teacher opens the room.
        int id = Screens.call("/app_live_add", lessonTeacher.user.accessToken, "name", "Etudes",
                "pre_time", String.valueOf(System.currentTimeMillis() / 1000 + 300)).getAsJsonObject("data").get("id").getAsInt();
        lessonOnAir = backend.live.lesson(id);
        signInToChat(lessonTeacher);
        // Camera, audio and storage permissions are all granted before the start button is tapped
        // on the notice.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the lesson's notice, as the create screen opens it; its teacher starts the lesson from it
        LiveRouter.openTrailer(from(), id);
        ZgTcTrailerActivity notice = Robolectric.buildActivity(ZgTcTrailerActivity.class, nextStarted()).setup().get();
        View start = notice.findViewById(R.id.tv_bm_c);
        // The start button counts as ready for the teacher once it is selected. The test waits for
        // that before tapping.
        until("the teacher's start button", start::isSelected);
        tapLater(start);
        Intent room = nextStarted();
        // Starting from the notice opens the room with type 3, and the room is
        // ZgTcLivePractiseActivity, the same class a student's entry opens.
        assertEquals(3, room.getIntExtra("zg_tc_livepage_type_key", 0));
        ZgTcLivePractiseActivity teaching = Robolectric.buildActivity(ZgTcLivePractiseActivity.class, room).setup().get();
        // The room is ready once LiveManager2 holds this lesson's room data with identity 1. The
        // back key is only pressed after that.
        until("the teacher's room", () -> LiveManager2.getInstance().getRoomData() != null
                && LiveManager2.getInstance().getRoomData().getId() == id && LiveManager2.getInstance().identity == 1);

        // For the teacher, the back key opens an exit dialog instead of finishing the screen, and
        // the lesson is left in "coming".
        pressBack(teaching);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertNotNull(withText(root(asked), app().getString(com.dorlelor.R.string.base_exit_tag)));
        assertFalse(teaching.isFinishing());
        assertEquals("coming", lessonOnAir.stateName());
        Thread.sleep(600);
        tap(root(asked), app().getString(android.R.string.ok));
        // Confirming with OK ends the lesson even though it never went live, moving it from
        // "coming" to "ended".
        until("the lesson ended", () -> lessonOnAir.stateName().equals("ended"));
    }

    @Test
    public void aStudentsBackKeyLeavesTheRoomAtOnceAndTheTeacherIsToldOfIt() throws Exception {
        ZgTcLivePractiseActivity watching = studentInLessonOnAir("13666000222", "Lu", "13666000223");
        // Counts the teacher's messages before the student leaves. An empty string splits into one
        // element, so told is at least 1.
        int told = roomMessages(lessonTeacher.uid, lessonOnAir).split("\n").length;
        pressBack(watching);
        assertTrue(watching.isFinishing());
        until("the student out of the lesson's chat room", () -> !ChatServer.get().group(Live.chatRoom(lessonOnAir)).members.contains(student.uid));
        until("the teacher told how many are left", () -> {
            String[] messages = roomMessages(lessonTeacher.uid, lessonOnAir).split("\n");
            // Only a message newer than the count taken before leaving, and last in the
            // conversation, counts; it must carry "type":5.
            return messages.length > told && messages[messages.length - 1].contains("\"type\":5");
        });
        // A student leaving does not change the lesson's state.
        assertEquals("live", lessonOnAir.stateName());
    }

    @Test
    public void theTeachersCommentReachesAStudentInTheRoom() throws Exception {
        teacherInLessonOnAir("13666000224", "Ma", "Arpeggios");
        Accounts.Archive other = otherDevice("13666000225", "Liu");
        Screens.call("/app_join_live_2", other.user.accessToken, "live_id", String.valueOf(lessonOnAir.id));
        ChatServer chat = ChatServer.get();
        // The other device's account has no app here, so it is added straight to the lesson's chat
        // group, holding the ChatServer's monitor while its member list changes.
        synchronized (chat) {
            // the student's app, on the other device, in the lesson's chat room
            chat.group(Live.chatRoom(lessonOnAir)).members.add(other.uid);
        }
        View input = LiveManager2.getInstance().getRootLayout().editTextLayout;
        ((EditText) Screens.field(input, "commentInput")).setText("Watch the left hand");
        tap(Screens.field(input, "sendButton"));
        until("the comment kept", () -> lessonOnAir.comments.contains(lessonTeacher.uid + ": Watch the left hand"));
        until("the student got the comment", () -> roomMessages(other.uid, lessonOnAir).contains("Watch the left hand"));
    }

    @Test
    public void theTeacherMutesAStudentFromTheirCommentAndTheirNextCommentIsRefused() throws Exception {
        ZgTcLivePractiseLiveActivity onAir = teacherInLessonOnAir("13666000226", "Guo", "Minuets");
        Accounts.Archive other = otherDevice("13666000227", "Xu");
        String lesson = String.valueOf(lessonOnAir.id);
        Screens.call("/app_join_live_2", other.user.accessToken, "live_id", lesson);
        ChatServer chat = ChatServer.get();
        synchronized (chat) {
            // the student's app, on the other device, comments in the lesson's chat room as the room sends a comment
            chat.group(Live.chatRoom(lessonOnAir)).members.add(other.uid);
            // The other device's comment is sent to the group as a user message built by
            // ImMessageCodec, encoded in UTF-8, so the teacher's room shows it like any student
            // comment.
            chat.send(other.uid, null, Live.chatRoom(lessonOnAir), com.talletia.zgtclive.room.ImMessageCodec
                    .buildUserMessage("Hello", "Xu", other.uid, "").getBytes(StandardCharsets.UTF_8), "", new byte[0]);
        }
        // the teacher taps the student's name in the room's comments
        TextView[] comment = new TextView[1];
        until("the comment in the room", () -> (comment[0] = Screens.views(laidOut(root(onAir)), TextView.class).stream()
                .filter(view -> view.getText().toString().contains("Hello")).findFirst().orElse(null)) != null);
        android.text.Spanned text = (android.text.Spanned) comment[0].getText();
        // Runs the first ClickableSpan in the comment's text, the part the teacher taps to open
        // the student's card.
        text.getSpans(0, text.length(), android.text.style.ClickableSpan.class)[0].onClick(comment[0]);
        String mute = app().getString(R.string.basetxt_move_toacklist1715);
        until("the student's card", () -> withText(laidOut(root(onAir)), mute) != null);
        tapLater(withText(root(onAir), mute));

        until("the student muted", () -> lessonOnAir.muted.contains(other.uid));
        // Once the student is muted, the backend answers their next comment with code 3 and does
        // not store it.
        assertEquals(3, Screens.call("/app_live_sub_comment", other.user.accessToken, "live_id", lesson, "content", "Hi again").get("code").getAsInt());
        assertFalse(lessonOnAir.comments.contains(other.uid + ": Hi again"));
    }

    /** A lesson of tomorrow by this teacher, its notice opened and the share sheet's WeChat friend row tapped; the lesson's id. */
    private int noticeSharedToAWeChatFriend(String phone, String name) throws Exception {
        Accounts.Archive teacher = teacher(phone, name);
        // The lesson is one day ahead and has a subtitle, which the WeChat share's description is
        // expected to carry.
        int id = Screens.call("/app_live_add", teacher.user.accessToken, "name", "Nocturnes", "subtitle", "Chopin for beginners",
                "pre_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400)).getAsJsonObject("data").get("id").getAsInt();
        LiveRouter.openTrailer(from(), id);
        ZgTcTrailerActivity notice = Robolectric.buildActivity(ZgTcTrailerActivity.class, nextStarted()).setup().get();
        until("the notice", () -> withText(laidOut(root(notice)), "Nocturnes") != null);

        // The share button is the rightIcon inside the notice's trailerLayout.
        tapLater(Screens.field(Screens.field(notice, "trailerLayout"), "rightIcon"));
        Thread.sleep(600); // the share sheet drops taps within half a second by the wall clock
        Screens.tapInWindow(app().getString(com.dorlelor.R.string.share_to_wxf));
        return id;
    }

    @Test
    public void aLessonsNoticeIsSharedToAWeChatFriendWithItsAddress() throws Exception {
        int id = noticeSharedToAWeChatFriend("13666000231", "Deng");
        // WeChat.sent collects the requests sent while the share screen is opened by
        // next(ToShareActivity.class). The first is taken as the friend-chat share.
        SendMessageToWX.Req req = (SendMessageToWX.Req) WeChat.sent(() -> next(ToShareActivity.class)).get(0);
        // WXSceneSession is the WeChat scene for sending to one friend's chat, which is what the
        // friend row selects.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(app().getString(com.talvalio.R.string.speed_make_appointment) + " Nocturnes", req.message.title);
        assertTrue(req.message.description, req.message.description.contains("Chopin for beginners"));
        // the notice's address with the app's common query: system, device, language, version, app
        String link = ((WXWebpageObject) req.message.mediaObject).webpageUrl;
        // The link begins with the notice address for this id followed by the common query; only
        // its start and its "&appt=teacher" ending are checked, so the parts between may vary.
        assertTrue(link, link.startsWith("https://live.standin/notice/" + id + "?sys=android&dev=androidPhone&la="));
        assertTrue(link, link.endsWith("&appt=teacher"));
    }

    @Test
    public void withNoWeChatOnThePhoneANoticesShareSaysSo() throws Exception {
        int id = noticeSharedToAWeChatFriend("13666000228", "Deng");
        ToShareActivity share = next(ToShareActivity.class);
        Intent shared = share.getIntent();
        // The share screen is started with the WeChat share type and the notice's plain address,
        // with no query attached.
        assertEquals("share_weixin", shared.getStringExtra("shareType"));
        assertEquals("https://live.standin/notice/" + id, shared.getStringExtra("shareUrl"));
        // no WeChat on this device: the user is told so and the share screen closes
        assertEquals(app().getString(com.valtarex.R.string.no_install_wx), ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }

    @Test
    public void aUserBooksALessonFromItsNotice() throws Exception {
        Accounts.Archive other = teacher("13666000229", "Ye");
        int id = Screens.call("/app_live_add", other.user.accessToken, "name", "Waltzes",
                "pre_time", String.valueOf(System.currentTimeMillis() / 1000 + 86400)).getAsJsonObject("data").get("id").getAsInt();
        Accounts.Archive me = teacher("13666000230", "Cao");
        LiveRouter.openTrailer(from(), id);
        ZgTcTrailerActivity notice = Robolectric.buildActivity(ZgTcTrailerActivity.class, nextStarted()).setup().get();
        // The same tv_bm_c view that starts the lesson for its teacher is the sign-up button for
        // an account that did not create it.
        TextView signUp = notice.findViewById(R.id.tv_bm_c);
        until("the sign-up button", signUp::isSelected);
        tapLater(signUp);
        // a second tap before the booking's reply is handled (the main looper has not run since) is dropped
        Thread.sleep(600);
        signUp.performClick();
        // The backend must record the booking, and the button must change to the
        // already-registered text.
        until("booked", () -> backend.live.lesson(id).booked.contains(me.uid));
        until("shown as booked", () -> app().getString(com.dorlelor.R.string.basetxt_alreadyistered189).contentEquals(signUp.getText()));
        Thread.sleep(1500);
        // After a further 1.5 seconds of wall-clock time and 1.5 seconds of idling the main
        // looper, the booking and the button's text must both be unchanged, showing that the
        // second tap did not undo the booking.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(backend.live.lesson(id).booked.contains(me.uid));
        assertEquals(app().getString(com.dorlelor.R.string.basetxt_alreadyistered189), signUp.getText().toString());
    }
}
