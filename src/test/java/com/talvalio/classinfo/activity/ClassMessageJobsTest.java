package com.talvalio.classinfo.activity;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;

import com.talvalio.R;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.Accounts;
import standin.Backend;

/** A student's classes and their notices: the class list, a class's notice tab, a notice confirmed as read. */
@RunWith(RobolectricTestRunner.class)
public class ClassMessageJobsTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** A teacher's class with this student in it, and a notice the teacher sent to it; the class id. */
    private static String classWithNotice(String teacherPhone, String studentId, String notice) throws Exception {
        String teacher = backend.accounts.create(teacherPhone, "secret1").accessToken;
        String classId = Screens.call("/educational/v3/class/add", teacher, "Name", "Class " + teacherPhone,
                "Category", "钢琴", "StudentIds", "[\"" + studentId + "\"]").getAsJsonObject("data").get("Id").getAsString();
        Screens.call("/app_send_class_notice", teacher, "class_id", classId, "content", notice);
        return classId;
    }

    /** The class list, then the class's screen opened from its row. */
    private static StuClassMsgActivity openClass(String className) throws Exception {
        StuClassListActivity list = Robolectric.buildActivity(StuClassListActivity.class).setup().get();
        until(className, () -> withText(laidOut(root(list)), className) != null);
        Screens.tapRow(root(list), className);
        return next(StuClassMsgActivity.class);
    }

    @Test
    public void aNoticeSentToTheClassShowsInItsNewsTab() throws Exception {
        Accounts.Archive student = Screens.signIn(backend, "13811000701", "Stu");
        classWithNotice("13811000711", student.uid, "Bring the scores");
        StuClassMsgActivity screen = openClass("Class 13811000711");
        until("the notice", () -> withText(laidOut(root(screen)), "Bring the scores") != null);
        withText(root(screen), text(R.string.basetxt_pleaseeceipt2215));
    }

    @Test
    public void aConfirmedNoticeIsMarkedRead() throws Exception {
        Accounts.Archive student = Screens.signIn(backend, "13811000702", "Stu");
        String classId = classWithNotice("13811000712", student.uid, "No lesson on Friday");
        StuClassMsgActivity screen = openClass("Class 13811000712");
        until("the notice", () -> withText(laidOut(root(screen)), text(R.string.basetxt_pleaseeceipt2215)) != null);
        tap(withText(root(screen), text(R.string.basetxt_pleaseeceipt2215)));
        until("confirmed", () -> withText(laidOut(root(screen)), text(R.string.basetxt_received89)) != null);
        assertEquals(Collections.singletonList("No lesson on Friday: [" + student.uid + "]"), backend.teaching.messageReaders(classId));
    }

    @Test
    public void aClassWithoutNoticesShowsThePlaceholder() throws Exception {
        Accounts.Archive student = Screens.signIn(backend, "13811000703", "Stu");
        String teacher = backend.accounts.create("13811000713", "secret1").accessToken;
        Screens.call("/educational/v3/class/add", teacher, "Name", "Quiet class", "Category", "钢琴",
                "StudentIds", "[\"" + student.uid + "\"]");
        StuClassMsgActivity screen = openClass("Quiet class");
        until("the placeholder", () -> screen.findViewById(R.id.ll_no_data_new) != null
                && screen.findViewById(R.id.ll_no_data_new).isShown());
    }
}
