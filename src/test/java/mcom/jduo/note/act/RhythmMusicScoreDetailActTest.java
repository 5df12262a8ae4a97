/*
 * Brings a rhythm score from Bob to Ann through a file-box share sent in their chat, then checks
 * the score detail screen. sharedScore stores MARCH in the Backend at speed 72, uploads it as a
 * type 8 cloud file of Bob's, creates a share and sends Ann a chat item of type 1006 that carries
 * the share id. Ann opens the chat, taps the share, passes through the share-file screen and lands
 * on RhythmMusicScoreDetailAct, which is returned once play is enabled. One test changes the speed
 * and starts and stops play. The other plugs in a USB drum pad through Robolectric's UsbManager
 * shadow and feeds hits through PlaybackManager.knock.
 */
package mcom.jduo.note.act;

import static com.zalrabex.duoteach.host.Screens.field;
import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.view.View;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.melnodex.model_main.common.RouteNavigator;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.models.MsgNetZoneModel;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.wqn.musicnotelibrary.MusicNoteRootLayout;
import com.wqn.musicnotelibrary.PlaybackManager;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.List;

import imserver.ChatServer;
import mcom.jduo.activitys.DropBoxShareFileAct;
import standin.Accounts;
import standin.Backend;

/** A rhythm score of the score library, shared from a file box in a chat (type 8 opens /jduo/RhythmMusicScoreDetailAct). */
@RunWith(RobolectricTestRunner.class)
public class RhythmMusicScoreDetailActTest {

    /** One group of one track: two beats, a rest, a beat. */
    private static final String MARCH = "[[{\"id\":\"1\"},{\"id\":\"1\"},{\"id\":\"04\"},{\"id\":\"1\"}]]";

    /**
     * Started once for the class, so each test uses its own phone numbers.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * Each test starts from a reset process, so no screens or session carry over from an earlier
     * test.
     */
    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
    }

    /** Bob keeps the score in his file box (its address is the score's id), shares it with Ann in their chat; Ann opens it. */
    private static RhythmMusicScoreDetailAct sharedScore(String annPhone, String bobPhone) throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, annPhone, "Ann");
        Accounts.Archive bob = Chats.other(backend, bobPhone, "Bob");
        String score = backend.practice.musicStore("Little March", MARCH, 72, 2);
        String file = Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", bob.user.accessToken, "Name", "Little March", "IsDir", "0",
                "FileType", "8", "FileSize", "0", "Url", score, "UserId", bob.uid, "Pid", "").getAsJsonObject("data").get("_id").getAsString();
        // FileIdArr takes a JSON array string that holds the one file id.
        String shareId = Screens.call("/v1.0.0/teaching/myCloud/ShareCreate", bob.user.accessToken, "FileIdArr", new Gson().toJson(new String[] {file}),
                "PassWord", "", "IsSave", "1", "TunnelType", "1", "ExpireTime", "0").getAsJsonObject("data").get("ShareId").getAsString();
        MsgNetZoneModel share = new MsgNetZoneModel();
        share.setName("Bob's share");
        share.setContent(shareId);
        share.setType("7");
        // The chat item is built with the app's IMManager, so its JSON has the shape the chat
        // screen reads.
        byte[] item = new Gson().toJson(IMManager.getInstance().buildChatItem(new Gson().toJson(share), 1006,
                new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8);
        Chats.signedInMain(ann);
        // Sent from Bob's uid after Ann's main screen is signed in.
        ChatServer.get().send(bob.uid, ann.uid, null, item, null, null);
        RouteNavigator.openMsgGroup(bob.uid, 1, -1);
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        until("the share message", () -> withText(laidOut(root(chat)), "Bob's share") != null);
        Thread.sleep(600);
        Screens.tapRow(root(chat), "Bob's share");
        Screens.next(DropBoxShareFileAct.class);
        // DropBoxShareFileAct opens first and then moves on to the score detail.
        RhythmMusicScoreDetailAct act = Screens.next(RhythmMusicScoreDetailAct.class);
        until("the score's title", () -> withText(laidOut(root(act)), "Little March") != null);
        View play = field(act, "playLayout");
        // Returns only once play is enabled, which the tests' taps on play rely on.
        until("play allowed", play::isEnabled);
        return act;
    }

    @Test
    public void aSharedScoreOpensWithItsTitleTakesAnotherSpeedAndPlaysAndStops() throws Exception {
        RhythmMusicScoreDetailAct act = sharedScore("13800001611", "13800001612");
        // The speed is read from the stored score: 72.
        assertEquals(72, (int) (Integer) Screens.value(act, "speed"));
        // the speed's three digits picked on the speed dialog
        tap(field(act, "speedLayout"));
        // The dialog has one NumberPicker per digit, so 72 reads as 0, 7, 2; setting index 1 to 9
        // and index 2 to 0 gives 090, shown as "90".
        List<NumberPicker> digits = Screens.views(root(ShadowDialog.getLatestDialog()), NumberPicker.class);
        assertEquals(7, digits.get(1).getValue());
        digits.get(1).setValue(9);
        digits.get(2).setValue(0);
        Screens.tapInWindow("确定");
        assertEquals("90", Screens.value(act, "speedText"));
        // Starting play swaps the bottom tab for the play tab, and the playing button stops play
        // and brings the bottom tab back.
        tap(field(act, "playLayout"));
        assertEquals(View.VISIBLE, field(act, "playTab").getVisibility());
        assertEquals(View.GONE, field(act, "bottomTab").getVisibility());
        tap(field(act, "playingButton"));
        assertEquals(View.VISIBLE, field(act, "bottomTab").getVisibility());
        assertEquals(Boolean.FALSE, Screens.value(act, "isPlaying"));
    }

    @Test
    public void theDrumPadConnectsAndItsFirstHitStartsTheComparedPlayAndTheNextAreRecorded() throws Exception {
        RhythmMusicScoreDetailAct act = sharedScore("13800001613", "13800001614");
        // no pad yet: the comparison stays off
        tap(field(act, "compareLayout"));
        assertFalse(field(act, "compareIcon").isSelected());

        // the pad plugged in, then connected from its dialog
        UsbDevice pad = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(pad, "mName", "/dev/bus/usb/001/002");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UsbManager.class)).addOrUpdateUsbDevice(pad, true);
        tap(field(act, "yaGuLayout"));
        Screens.tapInWindow("连接");
        // Connecting the pad also switches the comparison on.
        assertTrue(field(act, "yaGuIcon").isSelected());
        assertTrue(field(act, "compareIcon").isSelected());

        // with the comparison on, play waits for the first hit on the pad
        tap(field(act, "playLayout"));
        // With the comparison on, play first shows a waiting dialog instead of starting.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The first hit closes the dialog and starts play, but it is not recorded: only the two
        // later hits end up in the list.
        PlaybackManager.knock("1", "7F");
        View playTab = field(act, "playTab");
        until("play began", () -> playTab.getVisibility() == View.VISIBLE);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        PlaybackManager.knock("1", "40");
        PlaybackManager.knock("1", "52");
        MusicNoteRootLayout notes = (MusicNoteRootLayout) field(act, "musicNoteLayout");
        assertEquals(2, notes.getScrollLayout().getUserBeatListMT().size());
        // The second recorded beat ends with the last knock's two arguments joined by commas.
        assertTrue(notes.getScrollLayout().getUserBeatListMT().get(1).endsWith(",1,52"));
    }
}
