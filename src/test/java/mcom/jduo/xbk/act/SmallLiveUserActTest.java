/*
 * Ann creates a class with Bob and Cyd as students, then opens /jduo/SmallLiveUserAct through
 * ARouter with no one preselected. The test checks that only the students are listed, then picks
 * all and unpicks Cyd. The picker reports its choice by posting an EBLiveDropBoxFile on the
 * default EventBus, which a registered Dialog catches. That event's name and user ids are
 * asserted.
 */
package mcom.jduo.xbk.act;

import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valtarex.model.EBLiveDropBoxFile;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Accounts;
import standin.Backend;

/** Who may watch a small-class lesson: the class's members picked on /jduo/SmallLiveUserAct, which the lesson's set-up dialog opens. */
@RunWith(RobolectricTestRunner.class)
public class SmallLiveUserActTest {

    private static Backend backend;

    /** What the set-up dialog (LiveDropBoxSelectDialog) hears back. */
    public static class Dialog {
        /**
         * Holds the last event posted; it stays null until the picker confirms.
         */
        EBLiveDropBoxFile heard;

        @Subscribe
        public void onMessageEvent(EBLiveDropBoxFile event) {
            heard = event;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void allTheClassButTheTeacherIsOfferedAndThePickedAreHandedBack() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13711300901", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13711300902", "Bob");
        Accounts.Archive cyd = Chats.other(backend, "13711300903", "Cyd");
        // Ann is the teacher and Bob and Cyd are the students; the new class's id is read from
        // data.Id.
        String classId = Screens.call("/educational/v3/class/add", ann.user.accessToken, "SchoolId", "campus", "Name", "Piano A",
                "Category", "钢琴", "TeacherId", ann.uid, "TeacherName", "Ann",
                "StudentIds", "[\"" + bob.uid + "\",\"" + cyd.uid + "\"]").getAsJsonObject("data").get("Id").getAsString();
        Dialog dialog = new Dialog();
        // Registered before navigating, so the picker's event cannot be posted before anyone
        // listens.
        EventBus.getDefault().register(dialog);

        // as the set-up dialog opens it, nobody picked yet
        ARouter.getInstance().build("/jduo/SmallLiveUserAct").withString("ClassId", classId)
                .withStringArrayList("OldSelectedData", new ArrayList<>()).navigation();
        SmallLiveUserAct picker = Screens.next(SmallLiveUserAct.class);
        // "全选(2人)" counts the two students only; the teacher, Ann, is not offered.
        shows(picker, "全选(2人)");
        shows(picker, "Bob");
        shows(picker, "Cyd");
        assertNull(Screens.withText(root(picker), "Ann"));

        // The sleeps give the list time to settle between taps.
        Thread.sleep(600);
        // Select-all picks Bob and Cyd, and tapping Cyd unpicks her, so only Bob's id is handed
        // back.
        Screens.tapRow(root(picker), "全选(2人)");
        Thread.sleep(600);
        Screens.tapRow(root(picker), "Cyd");
        Screens.tapLater(Screens.withText(root(picker), "确定"));

        Screens.until("the picked heard", () -> dialog.heard != null);
        // Unregistered so the Dialog does not remain on the shared default bus.
        EventBus.getDefault().unregister(dialog);
        assertEquals("EB_SmallLiveSelectUser", dialog.heard.getEvent());
        assertEquals(List.of(bob.uid), dialog.heard.getUserIds());
    }
}
