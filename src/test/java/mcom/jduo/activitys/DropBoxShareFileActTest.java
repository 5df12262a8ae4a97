/*
 * Tests file box shares that Bob sends Ann in a chat, and the screens they open. upload adds a
 * file or folder through UploadCloud, setting IsDir to 1 only for type 7. sharedInAChat creates
 * the share, wraps its id in a type "7" MsgNetZoneModel chat item of message type 1006, sends it
 * through ChatServer, and opens Ann's chat with Bob. opened taps the share message, and the shared
 * file's type decides which screen opens. savedIntoTheRoot completes the folder picker the screen
 * started and hands its result back. backend.stock.cloudFiles then lists what reached Ann's file
 * box, by parent id, with "" for the root.
 */
package mcom.jduo.activitys;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.melnodex.model_main.common.RouteNavigator;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.models.MsgNetZoneModel;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import imserver.ChatServer;
import standin.Accounts;
import standin.Backend;

/** A file box share that another user sends in a chat (/jduo/DropBoxShareFileAct, opened from the chat's share message). */
@RunWith(RobolectricTestRunner.class)
public class DropBoxShareFileActTest {

    /**
     * Started once for the class and shared by every test.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Each test signs in new users in a new process, so no chat or session carries over.
        Screens.newProcess();
    }

    /** A file or folder in the user's file box, as the file box's upload adds it; its id. */
    private static String upload(Accounts.Archive owner, String name, int type, String pid) throws Exception {
        // Type 7 is a folder, so IsDir is "1" only for it. The Url is built from the name, which
        // the saved copies are later checked against.
        return Screens.call("/v1.0.0/teaching/myCloud/UploadCloud", owner.user.accessToken, "Name", name, "IsDir", type == 7 ? "1" : "0",
                "FileType", String.valueOf(type), "FileSize", "2048", "Url", "https://api.app.example/files/" + name, "UserId", owner.uid, "Pid", pid)
                .getAsJsonObject("data").get("_id").getAsString();
    }

    /** Bob's folder "Exam pieces" with Minuet.pdf in it, and Scales.mp3 beside it: their ids. */
    private static String[] examPieces(Accounts.Archive bob) throws Exception {
        String folder = upload(bob, "Exam pieces", 7, "");
        // Minuet.pdf goes inside the folder and is not returned, so it is shared only through its
        // folder.
        upload(bob, "Minuet.pdf", 6, folder);
        return new String[] {folder, upload(bob, "Scales.mp3", 3, "")};
    }

    /** Bob shares these files of his file box and sends the share to Ann as the chat's share message, which Ann's chat with him shows. */
    private static MsgNGroupActivity sharedInAChat(Accounts.Archive ann, Accounts.Archive bob, String password, String... ids) throws Exception {
        // The ids go as a JSON array. An empty password makes the share open without asking for
        // one.
        String shareId = Screens.call("/v1.0.0/teaching/myCloud/ShareCreate", bob.user.accessToken, "FileIdArr", new Gson().toJson(ids),
                "PassWord", password, "IsSave", "1", "TunnelType", "1", "ExpireTime", "0").getAsJsonObject("data").get("ShareId").getAsString();
        MsgNetZoneModel share = new MsgNetZoneModel();
        share.setName("Bob's share");
        share.setContent(shareId);
        share.setType("7");
        // The item is built as the chat module builds it, with type 1006 and Bob as sender, then
        // serialized to UTF-8 JSON for ChatServer.send.
        byte[] item = new Gson().toJson(IMManager.getInstance().buildChatItem(new Gson().toJson(share), 1006,
                new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8);

        // Ann's main screen must be up and signed in to chat before the message is sent, or she
        // would not receive it.
        Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, item, null, null);
        // Opens the chat with Bob, so the message just delivered is listed there.
        RouteNavigator.openMsgGroup(bob.uid, 1, -1);
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        until("the share message", () -> withText(laidOut(root(chat)), "Bob's share") != null);
        return chat;
    }

    private static DropBoxShareFileAct opened(MsgNGroupActivity chat) throws Exception {
        Thread.sleep(600);
        Screens.tapRow(root(chat), "Bob's share");
        return Screens.next(DropBoxShareFileAct.class);
    }

    /** The folder picker that the screen opened: its root chosen, its answer handed back to the screen. */
    private static void savedIntoTheRoot(android.app.Activity screen) throws Exception {
        Intent[] pick = new Intent[1];
        // The picker is recorded as started rather than created, so it is built below from the
        // recorded intent.
        until("the folder picker", () -> (pick[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(MyDropBoxSaveAct.class.getName(), pick[0].getComponent().getClassName());
        MyDropBoxSaveAct picker = Robolectric.buildActivity(MyDropBoxSaveAct.class, pick[0]).setup().get();
        Screens.tap(root(picker), "保存到此文件夹");
        // The picker's result intent comes back with result code 200, against the intent that
        // started it.
        shadowOf(screen).receiveResult(pick[0], 200, shadowOf(picker).getResultIntent());
    }

    @Test
    public void theSharedFilesAreSavedIntoTheFileBox() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001410", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001411", "Bob");
        DropBoxShareFileAct share = opened(sharedInAChat(ann, bob, "", examPieces(bob)));
        View page = root(share);
        until("the shared files", () -> withText(laidOut(page), "Exam pieces") != null && withText(page, "Scales.mp3") != null);

        // tapLater tolerates a save button that opens a selection bar instead of saving at once.
        Screens.tapLater(Screens.field(share, "btnSave"));
        Screens.tapAfterPause(withText(laidOut(page), "全选"));
        // After "select all", the go-save button opens the folder picker.
        Screens.tapAfterPause(withText(laidOut(page), "去保存"));
        savedIntoTheRoot(share);
        until("saved", () -> "已保存到网盘".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> saved = backend.stock.cloudFiles(ann.uid, "");
        // The folder and the loose file are saved at the root, the folder listed first.
        assertEquals(2, saved.size());
        assertEquals("Exam pieces", saved.get(0).get("Name"));
        assertEquals("Scales.mp3", saved.get(1).get("Name"));
        // Listing by the saved folder's own id shows that the folder was copied together with its
        // file.
        List<Map<String, Object>> inFolder = backend.stock.cloudFiles(ann.uid, (String) saved.get(0).get("_id"));
        assertEquals(1, inFolder.size());
        assertEquals("Minuet.pdf", inFolder.get(0).get("Name"));

        // a file of the share opens in its player, which names it
        Thread.sleep(600);
        // The pages are given a real-time pause before each tap on a row, as above.
        Screens.tapRow(page, "Scales.mp3");
        mcom.jduo.VarMusicPlayerAct player = Screens.next(mcom.jduo.VarMusicPlayerAct.class);
        // The player names the track without its extension.
        until("the track's name", () -> withText(laidOut(root(player)), "Scales") != null);
    }

    @Test
    public void aShareWithAPasswordOpensOnlyWithItAndItsFolderLists() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001412", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001413", "Bob");
        DropBoxShareFileAct share = opened(sharedInAChat(ann, bob, "2468", examPieces(bob)));
        View page = root(share);
        until("the password asked", () -> withText(laidOut(page), "分享密码") != null);

        // Confirming with the field still empty is refused with a toast.
        Screens.tapAfterPause(withText(page, "确定"));
        until("an empty password refused", () -> "分享密码不能为空！".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        EditText password = (EditText) Screens.field(share, "etPw");
        password.setText("1357");
        Screens.tapAfterPause(withText(page, "确定"));
        // this toast shows a warning icon beside its text
        until("a wrong password refused", () -> ShadowToast.getLatestToast().getView() != null
                && withText(ShadowToast.getLatestToast().getView(), "密码错误！") != null);
        // After a wrong password, the cover over the file list stays visible.
        assertEquals(View.VISIBLE, Screens.field(share, "llMarkLayout").getVisibility());

        password.setText("2468");
        Screens.tapAfterPause(withText(page, "确定"));
        // The cover is hidden only once the right password is accepted, and then both shared
        // entries load.
        until("the shared files", () -> ((View) Screens.value(share, "llMarkLayout")).getVisibility() == View.GONE
                && withText(laidOut(page), "Exam pieces") != null && withText(page, "Scales.mp3") != null);
        Thread.sleep(600);
        Screens.tapRow(page, "Exam pieces");
        // Scales.mp3 disappearing shows that the list was replaced by the folder's contents.
        until("the folder's file", () -> withText(laidOut(page), "Minuet.pdf") != null && withText(page, "Scales.mp3") == null);
    }

    @Test
    public void aSharedPictureOpensAtOnceAndIsSavedIntoTheFileBox() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001414", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001415", "Bob");
        // A share of one picture, type 2, opens the image screen at once instead of the share
        // list.
        opened(sharedInAChat(ann, bob, "", upload(bob, "Recital.png", 2, "")));
        SimpleShowOneImageActivity picture = Screens.next(SimpleShowOneImageActivity.class);
        until("the picture's name", () -> withText(laidOut(root(picture)), "Recital.png") != null);

        Screens.tapLater(Screens.field(picture, "dropBoxSaveButton"));
        savedIntoTheRoot(picture);
        until("saved", () -> "已保存到网盘".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> saved = backend.stock.cloudFiles(ann.uid, "");
        assertEquals(1, saved.size());
        assertEquals("Recital.png", saved.get(0).get("Name"));
        // The saved copy keeps the picture's type 2.
        assertEquals(2, saved.get(0).get("FileType"));
    }

    @Test
    public void aSharedVideoPlaysAtOnceAndIsSavedIntoTheFileBox() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001416", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001417", "Bob");
        // A share of one video, type 1, opens the video player directly.
        opened(sharedInAChat(ann, bob, "", upload(bob, "Recital.mp4", 1, "")));
        mcom.jduo.NVideoPlayerActivity video = Screens.next(mcom.jduo.NVideoPlayerActivity.class);
        until("the video's name", () -> withText(laidOut(root(video)), "Recital.mp4") != null);

        Screens.tapLater(Screens.field(video, "btnDropBoxSave"));
        savedIntoTheRoot(video);
        until("saved", () -> "已保存到网盘".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        List<Map<String, Object>> saved = backend.stock.cloudFiles(ann.uid, "");
        assertEquals(1, saved.size());
        assertEquals("Recital.mp4", saved.get(0).get("Name"));
        // The saved copy keeps the video's type 1.
        assertEquals(1, saved.get(0).get("FileType"));
    }

    /** A music book as the file box keeps one: a zip of one folder with its pages (image_N), its tracks and their order (sort.json). */
    private static byte[] musicBook() throws Exception {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(bytes)) {
            // The book has two page images, one track, and a sort.json that orders the track under
            // its audio/ path.
            String[][] entries = {{"book/image_1.png", "page one"}, {"book/image_2.png", "page two"},
                    {"book/Scale in C.mp3", "sound"}, {"book/sort.json", "[\"audio/Scale in C.mp3\"]"}};
            for (String[] entry : entries) {
                zip.putNextEntry(new java.util.zip.ZipEntry(entry[0]));
                zip.write(entry[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    @Test
    public void aSharedMusicBookOpensWithItsPagesAndTrack() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001418", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001419", "Bob");
        // The zip is registered under the uploaded name, so fetching the book gets these bytes.
        // The lost-book test registers nothing under its name.
        backend.practice.practicePackage("scales-book.zip", musicBook());
        opened(sharedInAChat(ann, bob, "", upload(bob, "scales-book.zip", 5, "")));
        MusicBookHWActivity book = Screens.next(MusicBookHWActivity.class);
        // "1/2" shows the book opened on the first of its two pages.
        until("the book's pages", () -> withText(laidOut(root(book)), "1/2") != null);
        Object player = Screens.value(book, "followTimeLayout");
        // The title lives in a private field of the follow-time layout, so reflection reads it.
        java.lang.reflect.Field title = player.getClass().getDeclaredField("titleText");
        title.setAccessible(true);
        // The track's title is its file name without ".mp3".
        assertEquals("Scale in C", String.valueOf(((android.widget.TextView) title.get(player)).getText()));
        Screens.tapLater(Screens.field(book, "nextPageButton"));
        // The next-page button moves the page counter to 2/2.
        until("the second page", () -> withText(laidOut(root(book)), "2/2") != null);
    }

    @Test
    public void aSharedMusicBookThatCannotBeFetchedStopsWaitingAndSaysSo() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001424", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001425", "Bob");
        opened(sharedInAChat(ann, bob, "", upload(bob, "lost-book.zip", 5, "")));
        MusicBookHWActivity book = Screens.next(MusicBookHWActivity.class);
        String failed = book.getString(com.talvalio.R.string.basetxt_failed_files2418);
        // Both conditions must hold: the failure toast is shown and the progress dialog has
        // closed, so the screen is no longer waiting.
        until("the failure shown", () -> failed.equals(ShadowToast.getTextOfLatestToast()) && !book.isProgressDialogShowing());
    }

    @Test
    public void aSharedPracticePackageOpensInThePracticeWhoseSaveButtonKeepsItInTheFileBox() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13800001420", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13800001421", "Bob");
        // Type 4 makes the share open in the practice screen.
        opened(sharedInAChat(ann, bob, "", upload(bob, "etude.zip", 4, "")));
        com.talvalio.book.genpulianxi.FollowTimePractiseXActivity practise =
                Screens.next(com.talvalio.book.genpulianxi.FollowTimePractiseXActivity.class);
        // The save button is visible when the package comes from a share.
        assertEquals(View.VISIBLE, Screens.field(practise, "saveButton").getVisibility());

        Screens.tapLater(Screens.field(practise, "saveButton"));
        savedIntoTheRoot(practise);
        until("saved", () -> backend.stock.cloudFiles(ann.uid, "").size() == 1);
        Map<String, Object> saved = backend.stock.cloudFiles(ann.uid, "").get(0);
        assertEquals("etude.zip", saved.get("Name"));
        assertEquals(4, saved.get("FileType"));
        // The saved copy keeps the uploaded URL, together with the name and type 4.
        assertEquals("https://api.app.example/files/etude.zip", saved.get("Url"));
    }
}
