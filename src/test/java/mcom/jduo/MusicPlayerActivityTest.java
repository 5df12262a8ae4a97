/*
 * Drives a teacher from a class homework's status screen, through the homework's detail, into the
 * audio player, against the in-process backend and chat server. An audio file is first uploaded to
 * the file box. A class group is created with Bob as its only other member, and homework is
 * assigned that lists the file's id in CloudIds. The file's URL is registered with
 * ShadowMediaPlayer so the player gets a known length. Each screen is picked up with Screens.next
 * as the previous one opens it, and the last check reads the player's private playStart flag.
 */
package mcom.jduo;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melnodex.model_message.HomeworkInfoAct;
import com.melnodex.model_message.MsgClassHWStatusActivity;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Arrays;

import imserver.ChatServer;
import standin.Accounts;
import standin.Backend;

/** A homework's audio attachment, from the teacher's file box, played from the homework's detail (/jduo/MusicPlayerActivity). */
@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {

    /**
     * Started once for the class in startBackend and shared by its test.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void theHomeworksAudioPlaysAndPauses() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001440", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001441", "Bob");
        String url = "https://api.app.example/files/Etude.mp3";
        // The upload answers with the new file's id under data._id, which the homework then
        // references. FileType 3 is the type the file box tests also give .mp3 files.
        String audio = Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", ann.user.accessToken, "Name", "Etude.mp3", "IsDir", "0",
                "FileType", "3", "FileSize", "4096", "Url", url, "UserId", ann.uid, "Pid", "")
                .getAsJsonObject("data").get("_id").getAsString();
        // createGroup returns the group's id, which serves as the homework's ClassId.
        String klass = ChatServer.get().createGroup(ann.uid, "Public", "Class_cello", "Cello", Arrays.asList(bob.uid));
        // as the homework form posts it with an attachment chosen from the file box
        String homework = Screens.call("/educational/v3/homework/AssignWork", ann.user.accessToken, "ClassId", klass,
                "TeacherId", ann.uid, "StudyContent", "Scales", "HomeworkContent", "Play along", "Status", "2",
                "CloudIds", "[\"" + audio + "\"]").getAsJsonObject("data").get("HomeworkId").getAsString();
        // Gives the URL a 125000 ms length with no preparation delay: 125 s is 2 min 5 s, the
        // "02:05" the player must show below.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        JDMainActivity main = Chats.signedInMain(ann);

        // ARouter starts the status screen with these extras, and main is the context it navigates
        // from.
        ARouter.getInstance().build("/msg/MsgClassHWStatus").withString("ClassId", klass).withString("ClassName", "Cello")
                .withString("HomeworkId", homework).withString("HomeworkContent", "Play along").navigation(main);
        View status = root(Screens.next(MsgClassHWStatusActivity.class));
        // The matched view is the detail link's text, found among the laid-out status views by the
        // module's own string.
        View look = withText(laidOut(status), Screens.text(com.melnodex.model_message.R.string.msg_hw_look_detail));
        while (!look.hasOnClickListeners()) look = (View) look.getParent();
        Screens.tapAfterPause(look);
        View info = root(Screens.next(HomeworkInfoAct.class));
        // The detail loads its attachments asynchronously, so the test waits until the file's name
        // is laid out before tapping it.
        until("the attachment", () -> withText(laidOut(info), "Etude.mp3") != null);
        Screens.tapRow(info, "Etude.mp3");

        MusicPlayerActivity player = Screens.next(MusicPlayerActivity.class);
        View page = root(player);
        // The title shows the file's name without its extension.
        assertNotNull(withText(page, "Etude"));
        until("playing, with the track's length", () -> withText(laidOut(page), "02:05") != null);
        // playStart is already true with no tap, so playback starts as soon as the player opens.
        assertEquals(true, Screens.value(player, "playStart"));

        // The play button toggles playback, so one tap while playing should pause it.
        Screens.tap(Screens.field(player, "btnPlay"));
        // Boolean.FALSE.equals keeps the wait going while the field is null or still true.
        until("paused", () -> Boolean.FALSE.equals(Screens.value(player, "playStart")));
    }
}
