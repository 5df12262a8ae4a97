/*
 * Drives one end-to-end flow under Robolectric. A signed-in teacher founds an organisation, sets
 * its mechanism's teaching category and fills the session, then builds a class holding one
 * student, assigns homework that the student hands in and comments on it. The test then walks the
 * screens from the class list, through the class's student row and that student's homework record,
 * to the homework's details. A Backend started once serves the class, and each test starts after
 * Screens.newProcess.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.melnodex.modulestu.SClassClubMsgActivity;
import com.melnodex.modulestu.SClassListActivity;
import com.melnodex.modulestu.StuSchoolHWRecordAct;
import com.melnodex.modulestu.adpters.SClassClubStuAdp;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.Accounts;
import standin.Backend;

/** A student's homework looked at from the student's homework record, opened from the class's student list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xxhdpi") // a phone's pixels: the screens size their text from the screen
public class HomeworkLookDetailsActTest {

    /**
     * Static, so the one Backend started in startBackend serves every test method in the class.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test method, so every test reaches its screens only after this call;
        // the test then signs in afresh.
        Screens.newProcess();
    }

    /**
     * Data is set up through backend calls before any screen opens, so each screen on the path has
     * a class, a student, handed-in homework and a comment to show.
     */
    @Test
    public void aHandedInHomeworkOpensFromTheStudentsRecordWithItsComment() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810006001", "Ann");
        String token = ann.user.accessToken;
        String school = backend.organisations.found(token, "Org6001", "Nick6001", "Campus6001");
        // Takes entry 0 of the data array, so the test relies on the newly founded organisation
        // listing its mechanism first; an empty array would make get(0) throw.
        JsonObject mechanism = Screens.call("/v1.0.0/auth/teacher/MechanismList", token, "userId", ann.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject();
        String mechanismId = mechanism.get("MechanismId").getAsString();
        // The teaching category string set here is the same string later passed as the class's
        // Category.
        Screens.call("/v1.0.0/organization/mechanism/update_category", token, "mechanism_id", mechanismId, "teaching_category", "[\"钢琴\"]");
        // School and mechanism ids go into the session before any screen is opened; the route to
        // the class list below carries no extras.
        UserSession.getInstance().setSchoolId(school);
        UserSession.getInstance().setMechanismId(mechanismId);
        UserSession.getInstance().setRoleId("5cdbb8b13c9b134ccac140d7"); // the organisation's founder
        // Lily gets her own account, and her uid is what the class's StudentIds array holds.
        Accounts.Archive lily = Chats.other(backend, "13810006002", "Lily");
        // Lily is admitted to the school with the same phone number her account was made with.
        backend.students.admit(school, "Lily", "13810006002", "2");
        // StudentIds is a JSON array written by hand, one uid long, e.g. ["<Lily's uid>"]; the new
        // class's id is read from data.Id.
        String klass = Screens.call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "ClassCode", "P001", "TeacherId", ann.uid, "TeacherName", "Ann", "StudentIds", "[\"" + lily.uid + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
        // as the class homework screen posts it, Lily hands it in from her app, and the teacher comments on it
        String homework = Screens.call("/educational/v3/homework/AssignWork", token, "ClassId", klass, "TeacherId", ann.uid,
                "StudyContent", "Scales", "HomeworkContent", "Play C major", "Status", "3")
                .getAsJsonObject("data").get("HomeworkId").getAsString();
        // The hand-in comes before the evaluation, which names the same homework, student and
        // class.
        backend.messages.handIn(homework, lily.uid, "Played it twice");
        // The comment text sent here is what the record row and the details page are later
        // searched for.
        Screens.call("/educational/v3/classLearning/TeacherEvaluation", token, "HomeworkId", homework, "StudentsId", lily.uid,
                "TeacherContent", "Steady, well done", "TeacherScore", "4", "TeacherId", ann.uid, "ClassId", klass);

        ARouter.getInstance().build("/stu/ClassListAct").navigation();
        SClassListActivity classes = Screens.next(SClassListActivity.class);
        // The condition lays out the class list's root again on every check, so a row bound after
        // the screen opened can still be found by the class name.
        Screens.until("the class", () -> Screens.withText(Screens.laidOut(Screens.root(classes)), "Piano A") != null);
        Screens.tapRow(Screens.root(classes), "Piano A");
        SClassClubMsgActivity club = Screens.next(SClassClubMsgActivity.class);
        // A one-element array, because the lambda can capture only effectively final locals yet
        // must hand the found view holder back out.
        SClassClubStuAdp.VH[] row = new SClassClubStuAdp.VH[1];
        Screens.until("Lily's row", () -> {
            for (RecyclerView list : Screens.views(Screens.laidOut(Screens.root(club)), RecyclerView.class)) {
                // Only a RecyclerView whose adapter is SClassClubStuAdp counts, and position 0 is
                // taken because Lily is the class's only student.
                if (list.getAdapter() instanceof SClassClubStuAdp) row[0] = (SClassClubStuAdp.VH) list.findViewHolderForAdapterPosition(0);
            }
            // findViewHolderForAdapterPosition returns null until row 0 is laid out, so the
            // condition stays false until then.
            return row[0] != null;
        });
        // the row's second action opens the student's homework record
        Screens.tapAfterPause(row[0].getSecondAction());

        View record = Screens.root(Screens.next(StuSchoolHWRecordAct.class));
        // The row is matched by one string joining the teacher's name to her comment, so the
        // evaluation made above must show in the record.
        Screens.until("the commented homework in the record", () -> Screens.withText(Screens.laidOut(record), "Ann点评：Steady, well done") != null);
        Screens.tapRow(record, "Ann点评：Steady, well done");

        HomeworkLookDetailsAct look = Screens.next(HomeworkLookDetailsAct.class);
        View root = Screens.root(look);
        // Waiting on the homework's content ensures the details have loaded before the checks on
        // the same root that follow.
        Screens.until("the homework's content", () -> Screens.withText(Screens.laidOut(root), "Play C major") != null);
        assertNotNull(Screens.withText(root, "Steady, well done"));
        // The teacher's name must also appear on the details page, next to her comment.
        assertNotNull(Screens.withText(root, "Ann"));
        // looked at, not commented here: no input, no confirm button
        assertNull(Screens.withText(root, look.getString(R.string.base_sure)));
    }
}
