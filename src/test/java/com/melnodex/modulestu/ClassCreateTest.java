/*
 * Exercises the class confirm screen and the summary screen it leads to, opened through ARouter
 * with a hand-built parameter model, as the member screen would open it. confirmPianoA admits one
 * student, builds two weekly lessons in a room and waits until the screen shows them. createPianoA
 * then shows that a nameless submit is refused before it names the class and lands on the summary.
 * The tests check the stored class and its lessons through the backend API, the saved timetable
 * picture in the cache directory, the home button, and how a class code is suggested, checked
 * against the campus and kept.
 */
package com.melnodex.modulestu;

import static com.zalrabex.duoteach.host.Screens.call;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.melnodex.modulestu.models.SCreateClassParamModel;
import com.melnodex.modulestu.models.SCreateClassStuInfoBean;
import com.valtarex.UserSession;
import com.valtarex.model.QueryClassTimeTableModel;
import com.valtarex.model.SNoClassStuListModel;
import com.zalrabex.duoteach.host.Screens;

import mcom.jduo.JDMainActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import standin.Backend;

/** A new class made on its confirm screen, as the class member screen opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi")
public class ClassCreateTest {

    /**
     * Started once for all tests of the class; each test makes its own campus with a distinct
     * phone number.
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
    public void aClassIsCreatedWithItsStudentAndPlacedLessonsAndANamelessOneIsRefused() throws Exception {
        String token = ClassesTest.campus(backend, "13912000801");
        String school = UserSession.getInstance().getSchoolId();
        String room = TimetableTest.room(token, school, "Room 1");
        SClassCreateOverActivity over = createPianoA(school, room);
        // The summary's class-name line is the localized label followed by the name, and it
        // appears once the created class has loaded.
        until("the new class's summary", () -> withText(laidOut(root(over)), over.getString(R.string.s_stu_class_name) + "：Piano A") != null);

        JsonElement made = null;
        // Scans the campus's classes for the one named Piano A; made stays null if no such class
        // was stored.
        for (JsonElement klass : call("/educational/v2/class/list", token, "school_id", school).getAsJsonArray("data")) {
            if ("Piano A".equals(klass.getAsJsonObject().get("Name").getAsString())) made = klass;
        }
        assertNotNull(made);
        // One student, the only one placed in the parameter model.
        assertEquals(1, made.getAsJsonObject().get("StudentsNumber").getAsInt());
        JsonArray lessons = call("/educational/v2/ClassTimeTable/Query", token, "ClassId", made.getAsJsonObject().get("Id").getAsString()).getAsJsonArray("data");
        // Two lessons, matching the two Mondays built in confirmPianoA, the first in the given
        // room.
        assertEquals(2, lessons.size());
        assertEquals(room, lessons.get(0).getAsJsonObject().get("classRoomId").getAsString());
    }

    @Test
    public void theNewClassesTimetableIsSavedAsAPictureForTheAlbum() throws Exception {
        String token = ClassesTest.campus(backend, "13912000802");
        String school = UserSession.getInstance().getSchoolId();
        SClassCreateOverActivity over = createPianoA(school, TimetableTest.room(token, school, "Room 1"));
        laidOut(root(over));

        // The picture is looked for in the application's cache directory, where exactly one .jpg
        // must appear.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        Screens.tap(Screens.field(over, "llSave"));
        // Waits for both the file and the end of the progress dialog, so the write is done before
        // the file's size is read.
        until("the picture saved", () -> cache.listFiles((dir, name) -> name.endsWith(".jpg")).length == 1 && !over.isProgressDialogShowing());
        // A non-empty file shows that image bytes were written, not just that a file was created.
        assertTrue(cache.listFiles((dir, name) -> name.endsWith(".jpg"))[0].length() > 0);
    }

    @Test
    public void theHomeButtonGoesBackToTheMainScreen() throws Exception {
        String token = ClassesTest.campus(backend, "13912000803");
        String school = UserSession.getInstance().getSchoolId();
        SClassCreateOverActivity over = createPianoA(school, TimetableTest.room(token, school, "Room 1"));

        Screens.tap(Screens.field(over, "btnBackHome"));
        next(JDMainActivity.class);
        // The summary finishes itself rather than staying beneath the main screen.
        assertTrue(over.isFinishing());
    }

    @Test
    public void theClassCodeIsMadeFreeOrCheckedWithinTheCampusAndTheClassKeepsIt() throws Exception {
        String token = ClassesTest.campus(backend, "13912000804");
        String school = UserSession.getInstance().getSchoolId();
        // An existing class with code P001 in the same campus makes that code count as used when
        // the new class tries it.
        call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Guitar B", "Category", "吉他", "ClassCode", "P001");
        SCreateClassConfirmActivity confirm = confirmPianoA(school, TimetableTest.room(token, school, "Room 1"));

        // an empty code asks the campus for a free one
        Screens.tapAfterPause(Screens.field(confirm, "tvClassNum"));
        // The code dialog's field is the first clear-text input under the root, and it fills with
        // the suggested code after it opens.
        EditText code = Screens.views(root(confirm), com.zalrabex.bl.view.custom_view.ClearEditText.class).get(0);
        // With P001 already taken in this campus, the suggested code is C002.
        until("a free code", () -> "C002".contentEquals(code.getText()));
        android.view.View dialog = code;
        while (dialog.getParent() != root(confirm)) dialog = (android.view.View) dialog.getParent();
        // Lower case is deliberate: the refusal names P001, so the campus check matches the code
        // regardless of case.
        code.setText("p001");
        Screens.tapAfterPause(withText(dialog, "确定"));
        until("the used code refused", () -> "class code P001 is used in the campus".equals(ShadowToast.getTextOfLatestToast()));
        // The suggested free code is accepted and written back to the class-number row.
        code.setText("C002");
        Screens.tapAfterPause(withText(dialog, "确定"));
        until("the code taken", () -> "C002".contentEquals(((android.widget.TextView) Screens.value(confirm, "tvClassNum")).getText()));

        ((EditText) Screens.field(confirm, "etClassName")).setText("Piano A");
        Screens.tapAfterPause(Screens.field(confirm, "btnNext"));
        until("the page closes", confirm::isFinishing);
        // Filtering to the piano category leaves out the guitar class holding P001; the created
        // class must carry C002.
        for (JsonElement klass : call("/educational/v2/class/list", token, "school_id", school, "category", "钢琴").getAsJsonArray("data")) {
            assertEquals("C002", klass.getAsJsonObject().get("ClassCode").getAsString());
        }
    }

    /** The class Piano A with Lily and two Mondays' lessons in the room, made on its confirm screen after a nameless try. */
    private static SClassCreateOverActivity createPianoA(String school, String room) throws Exception {
        SCreateClassConfirmActivity confirm = confirmPianoA(school, room);
        Screens.tapAfterPause(Screens.field(confirm, "btnNext"));
        // The name field starts empty, so the first next is refused with the empty-name toast and
        // the page stays open.
        assertEquals("班级名称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) Screens.field(confirm, "etClassName")).setText("Piano A");
        Screens.tapAfterPause(Screens.field(confirm, "btnNext"));
        // The confirm page finishes on success, and the summary is the next activity started.
        until("the page closes", confirm::isFinishing);
        return next(SClassCreateOverActivity.class);
    }

    /** The confirm screen of the class Piano A with Lily and two Mondays' lessons in the room. */
    private static SCreateClassConfirmActivity confirmPianoA(String school, String room) throws Exception {
        // Admitted in the given school so that the class has a real student id to send.
        standin.Students.Student lily = backend.students.admit(school, "Lily", "13912000811", "2");

        // what the class member screen hands on: the teacher, the student and two Mondays' lessons placed on the timetable
        SCreateClassParamModel param = new SCreateClassParamModel();
        param.setMechanism_id(UserSession.getInstance().getMechanismId());
        param.setSchool_id(school);
        param.setTeacher_id(UserSession.getInstance().getUserId());
        param.setTeacherNmae("Ann");
        param.setCategory("钢琴");
        param.setCourseType("2");
        param.setClassHour(2);
        List<SCreateClassStuInfoBean> ids = new ArrayList<>();
        ids.add(new SCreateClassStuInfoBean(lily.UserId, ""));
        param.setStudentsId(ids);
        // The display entry for the same single student whose id is in the id list above.
        SNoClassStuListModel.DataBean info = new SNoClassStuListModel.DataBean();
        info.setUserId(lily.UserId);
        info.setUserName("Lily");
        List<SNoClassStuListModel.DataBean> infos = new ArrayList<>();
        infos.add(info);
        param.setStuInfoList(infos);
        Calendar monday = TimetableTest.nextMondayAtTen();
        HashMap<String, QueryClassTimeTableModel.DataBean> week = new HashMap<>();
        // Two lessons a week apart: the first on next Monday at ten, the second seven days later,
        // with the calendar advanced after each lesson is built.
        for (int i = 0; i < 2; i++, monday.add(Calendar.DAY_OF_MONTH, 7)) {
            QueryClassTimeTableModel.DataBean lesson = new QueryClassTimeTableModel.DataBean();
            lesson.setClassRoomId(room);
            lesson.setClassRoomName("Room 1");
            lesson.setDate(new SimpleDateFormat("yyyy-MM-dd").format(monday.getTime()));
            // Times are Unix seconds; the end is start plus 3600, one hour later.
            lesson.setStartTime(monday.getTimeInMillis() / 1000);
            lesson.setEndTime(monday.getTimeInMillis() / 1000 + 3600);
            // Keyed by room id and start second, for example "r1,1700000000" for a room r1.
            week.put(room + "," + lesson.getStartTime(), lesson);
        }
        // The timetable maps each room id to that room's lessons keyed as above.
        param.getClassTimeTable().put(room, week);

        // Opens the confirm screen through its route, with the model as the CreateClassParam
        // extra.
        ARouter.getInstance().build("/stu/SCreateClassConfirmAct").withSerializable("CreateClassParam", param).navigation();
        SCreateClassConfirmActivity confirm = next(SCreateClassConfirmActivity.class);
        // The screen is ready once the student's name is laid out and two text views start with
        // the room name, one per lesson.
        until("the student and the lessons", () -> withText(laidOut(root(confirm)), "Lily") != null
                && Screens.views(root(confirm), android.widget.TextView.class).stream().filter(v -> v.getText().toString().startsWith("Room 1")).count() == 2);
        return confirm;
    }
}
