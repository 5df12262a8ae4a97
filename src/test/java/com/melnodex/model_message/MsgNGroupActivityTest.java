/*
 * Drives MsgNGroupActivity end to end against the chat server and the backend. A test first signs
 * an account in and registers its peers. It then pushes messages with ChatServer.send, either as
 * plain texts or as chat items built by IMManager.buildChatItem and carried as UTF-8 JSON bytes.
 * It opens the chat from its tab row, acts on the screen through Screens, and checks the views,
 * the server's stored conversations or Robolectric's shadows. Started services are not run by
 * Robolectric by themselves, so the started-service list is cleared before a tap and
 * runTheServiceTheChatAskedFor then builds and starts the service that tap asked for.
 */
package com.melnodex.model_message;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;

import com.google.gson.Gson;
import com.melnodex.model_main.common.RouteNavigator;
import com.melnodex.model_message.constants.MsgConstants;
import com.melnodex.model_message.group_event.MsgGroupManager;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.models.MsgAudioModel;
import com.melnodex.model_message.models.MsgImageModel;
import com.melnodex.model_message.models.MsgRecentItemModel;
import com.melnodex.model_message.models.MsgTxtModel;
import com.melnodex.model_message.models.MsgVideoModel;
import com.melnodex.model_message.services.NDownServices;
import com.melnodex.model_message.services.NUpServices;
import com.melnodex.model_message.views.MsgAudioLayout;
import com.melnodex.model_message.views.MsgTxtLayout;
import com.melnodex.model_message.views.MsgEditLayout;
import com.melnodex.model_message.views.MsgEditText;
import com.melnodex.model_message.views.MsgImageLayout;
import com.melnodex.model_message.views.MsgShowImageLayout;
import com.melnodex.model_message.views.MsgShowVideoLayout;
import com.melnodex.model_message.views.MsgVideoLayout;
import com.telrano.module_im.models.MsgChatItemModel;
import com.telrano.module_im.models.MsgUserModel;
import com.telrano.module_im.chat.IMManager;
import com.valtarex.dao.MsgLocalDbManager;
import com.zalrabex.bl.base.BaseConfig;
import com.zalrabex.bl.utils.BitmapLoader;
import com.zalrabex.bl.view.custom_view.MediaPlayerHelper;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import app.display.FileDownloadUtil;

import imserver.ChatServer;
import mcom.jduo.JDMainActivity;
import standin.Accounts;
import standin.Backend;

/**
 * The chat screen: one account's texts reach the other, the other's replies show, and the history stays; a voice
 * message is fetched by the download service when tapped, then played from the phone, and a video likewise; an "@" in a class chat picks a
 * member, who is named in the message sent; a text is forwarded to a recent contact, copied, or deleted from the chat; the partner's head opens their card;
 * a teacher cannot write to a student of another campus; a text that failed is sent again from its warning; a photo taken in
 * the chat shows there and, its cloud storage's bucket being blank, is marked failed.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgNGroupActivityTest {

    /**
     * Started once for the class and shared by every test; each test signs up its own phone
     * numbers so their data stays apart.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        // Runs before each test so every test starts from a fresh process state.
        Screens.newProcess();
    }

    /** The text of the last message that this account's conversation with the peer holds on the chat server. */
    private static String lastText(Accounts.Archive owner, Accounts.Archive peer) {
        // Conversations are looked up from the owner's side, keyed by the C2C prefix followed by
        // the peer's uid.
        ChatServer.Conversation conversation = ChatServer.get().conversation(owner.uid, ChatServer.C2C + peer.uid, false);
        // Returning null rather than throwing lets callers poll this inside Screens.until until
        // the message arrives.
        if (conversation == null || conversation.last() == null) return null;
        // The stored data is the chat item's JSON. Its content is parsed again as a MsgTxtModel,
        // so this reads texts only.
        String item = new String(conversation.last().data, StandardCharsets.UTF_8);
        return new Gson().fromJson(IMManager.getInstance().parseChatItem(item).getContent(), MsgTxtModel.class).getText();
    }

    private static boolean shows(MsgNGroupActivity chat, String text) {
        return Screens.withText(Screens.laidOut(Screens.root(chat)), text) != null;
    }

    /** Opens the chat with Bob from the message tab's row of his message, as the app does. */
    private static MsgNGroupActivity chatFromTab(JDMainActivity main, String lastMessage) throws Exception {
        // The message reaches the tab asynchronously, so the row is waited for before it is
        // tapped.
        Screens.until("Bob's row", () -> Chats.row(main, lastMessage) != null);
        Screens.tap(Chats.row(main, lastMessage));
        return Screens.next(MsgNGroupActivity.class);
    }

    private static void send(MsgNGroupActivity chat, String text) {
        // Takes the first MsgEditText under the chat's root as the input box.
        MsgEditText input = Screens.views(Screens.root(chat), MsgEditText.class).get(0);
        input.setText(text);
        Screens.tap(Screens.root(chat), "发送");
    }

    /** Long-presses the bubble showing this text and taps the item of the menu that opens above it. */
    private static void menuItem(MsgNGroupActivity chat, String text, int item) throws InterruptedException {
        // The found view is the text itself. The long-press listener sits on an ancestor, so the
        // loop climbs parents until it meets one that has it.
        View bubble = Screens.withText(Screens.laidOut(Screens.root(chat)), text);
        while (!bubble.hasOnLongClickListeners()) bubble = (View) bubble.getParent();
        bubble.performLongClick();
        Thread.sleep(600); // the menu drops taps within half a second by the wall clock
        Screens.tap(Screens.root(chat), Screens.text(item));
    }

    @Test
    public void aTextReachesTheOtherAccountAndTheirReplyShowsInTheChat() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002001", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002002", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        // A recipient uid with no group id makes a one-to-one message from Bob to Ann.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Hello Ann"), null, null);

        MsgNGroupActivity chat = chatFromTab(main, "Hello Ann");
        Screens.until("Bob's message in the chat", () -> shows(chat, "Hello Ann"));

        send(chat, "Hi Bob");
        // Checking Bob's side of the server first proves the text was delivered, not just drawn
        // locally.
        Screens.until("Ann's text at Bob's", () -> "Hi Bob".equals(lastText(bob, ann)));
        Screens.until("Ann's text in the chat", () -> shows(chat, "Hi Bob"));

        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "How are you?"), null, null);
        Screens.until("Bob's reply in the chat", () -> shows(chat, "How are you?"));
    }

    @Test
    public void reopeningTheChatShowsItsHistory() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002101", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002102", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Lesson at five"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "Lesson at five");
        send(chat, "See you then");
        Screens.until("Ann's text at Bob's", () -> "See you then".equals(lastText(bob, ann)));
        chat.finish();

        // Reopens the chat by its route with Bob's uid, the way the app navigates to it, rather
        // than through the tab.
        RouteNavigator.openMsgGroup(bob.uid, 1, -1);
        MsgNGroupActivity again = Screens.next(MsgNGroupActivity.class);
        Screens.until("the history", () -> shows(again, "Lesson at five") && shows(again, "See you then"));
        // Bob's side holds exactly his message and Ann's reply, so reopening the chat sent nothing
        // again.
        assertEquals(2, ChatServer.get().conversation(bob.uid, ChatServer.C2C + ann.uid, false).messages.size());
    }

    @Test
    public void aPictureFromTheOtherAccountShowsInTheChatAndOpensLarge() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002201", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002202", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        String url = "https://api.example/files/score.png"; // where Bob's device uploaded it
        // The model carries the picture's url and its size, 400 by 300.
        String picture = new Gson().toJson(new MsgImageModel(url, 400.0, 300.0));
        // The picture is wrapped as an image-type chat item from Bob and serialized to UTF-8 JSON
        // bytes, the form the server carries.
        ChatServer.get().send(bob.uid, ann.uid, null, new Gson().toJson(IMManager.getInstance().buildChatItem(picture,
                MsgTypes.KeyTable.typeImage, new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8), null, null);
        // A text follows the picture so the tab row shows a text that chatFromTab can look for.
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "The score for Friday"), null, null);

        MsgNGroupActivity chat = chatFromTab(main, "The score for Friday");
        Screens.until("Bob's picture in the chat",
                () -> !Screens.views(Screens.laidOut(Screens.root(chat)), MsgImageLayout.class).isEmpty());
        MsgImageLayout bubble = Screens.views(Screens.root(chat), MsgImageLayout.class).get(0);
        // The bubble keeps the url of the message it draws.
        assertEquals(url, bubble.mchm.getUrl());

        Screens.tapAfterPause(bubble.playerIv);
        Screens.until("the picture opened large", () -> !Screens.views(Screens.root(chat), MsgShowImageLayout.class).isEmpty());
        MsgShowImageLayout viewer = Screens.views(Screens.root(chat), MsgShowImageLayout.class).get(0);
        assertEquals(url, viewer.m.getPicUrl());

        // Back first closes the full-size viewer: it becomes GONE and the activity does not
        // finish.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, viewer.getVisibility());
        assertFalse(chat.isFinishing());
    }

    @Test
    public void aLongThinPictureStaysWithinTheBubblesWidth() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002211", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002212", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        // A 100 by 10 picture, ten times wider than tall, tests that wide pictures are scaled down
        // to fit.
        String picture = new Gson().toJson(new MsgImageModel("https://api.example/files/strip.png", 100.0, 10.0));
        ChatServer.get().send(bob.uid, ann.uid, null, new Gson().toJson(IMManager.getInstance().buildChatItem(picture,
                MsgTypes.KeyTable.typeImage, new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8), null, null);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "The rhythm strip"), null, null);

        MsgNGroupActivity chat = chatFromTab(main, "The rhythm strip");
        Screens.until("Bob's picture in the chat",
                () -> !Screens.views(Screens.laidOut(Screens.root(chat)), MsgImageLayout.class).isEmpty());
        MsgImageLayout bubble = Screens.views(Screens.root(chat), MsgImageLayout.class).get(0);
        // The failure message prints both widths, for example "520.0 > 480.0".
        assertTrue(bubble.getImageW() + " > " + bubble.getMaxW(), bubble.getImageW() <= bubble.getMaxW());
    }

    @Test
    public void aVoiceMessageIsFetchedByTheDownloadServiceAndPlayedFromThePhone() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002301", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002302", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        byte[] voice = "Bob's voice".getBytes(StandardCharsets.UTF_8);
        // The backend answers this path with the voice's bytes when the chat's download service
        // asks for it.
        backend.serve("/files/voice13810002302.amr", params -> voice); // where Bob's device uploaded it
        String url = "https://api.app.example/files/voice13810002302.amr";
        String audio = new Gson().toJson(new MsgAudioModel(url, 4L));
        ChatServer.get().send(bob.uid, ann.uid, null, new Gson().toJson(IMManager.getInstance().buildChatItem(audio,
                MsgTypes.KeyTable.typeAudio, new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8), null, null);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Listen to this"), null, null);
        // Every data source gets media info with a 60,000 ms duration. Without media info,
        // ShadowMediaPlayer does not accept a data source, so the downloaded file could not be
        // played.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));

        MsgNGroupActivity chat = chatFromTab(main, "Listen to this");
        Screens.until("Bob's voice in the chat",
                () -> !Screens.views(Screens.laidOut(Screens.root(chat)), MsgAudioLayout.class).isEmpty());
        // Clearing here leaves only the services started by the tap below for the next step to
        // pick up.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Screens.tapAfterPause(Screens.views(Screens.root(chat), MsgAudioLayout.class).get(0).getIvRl());

        runTheDownloadServiceTheChatAskedFor();

        // The local path is built the same way the app builds it, from the url's file name and the
        // audio folder, so the test knows where the download lands.
        File saved = new File(FileDownloadUtil.buildLocalPath(BitmapLoader.getFileName(url), BaseConfig.commonAudioPath,
                BaseConfig.enabledFlag, null));
        Screens.until("the voice playing", () -> {
            // The helper's private player field is read by name through reflection, so renaming it
            // breaks this check.
            MediaPlayer player = (MediaPlayer) Screens.value(MediaPlayerHelper.getInstance(), "player");
            return player != null && player.isPlaying();
        });
        MediaPlayer player = (MediaPlayer) Screens.value(MediaPlayerHelper.getInstance(), "player");
        // The player's source is the downloaded file on the phone, not the remote url.
        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(player).getDataSource());
        // The saved file holds exactly the bytes the backend served.
        assertArrayEquals(voice, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void aVoiceThatCannotBePlayedNoLongerShowsAsPlaying() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002311", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002312", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        backend.serve("/files/voice13810002312.amr", params -> "Bob's voice".getBytes(StandardCharsets.UTF_8));
        String url = "https://api.app.example/files/voice13810002312.amr";
        String audio = new Gson().toJson(new MsgAudioModel(url, 4L));
        ChatServer.get().send(bob.uid, ann.uid, null, new Gson().toJson(IMManager.getInstance().buildChatItem(audio,
                MsgTypes.KeyTable.typeAudio, new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8), null, null);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Listen to this"), null, null);
        File saved = new File(FileDownloadUtil.buildLocalPath(BitmapLoader.getFileName(url), BaseConfig.commonAudioPath,
                BaseConfig.enabledFlag, null));
        // Makes the shadow player throw an IOException when given the downloaded file, so playback
        // fails after a successful download.
        ShadowMediaPlayer.addException(DataSource.toDataSource(saved.getPath()), new IOException("not audio"));

        MsgNGroupActivity chat = chatFromTab(main, "Listen to this");
        Screens.until("Bob's voice in the chat",
                () -> !Screens.views(Screens.laidOut(Screens.root(chat)), MsgAudioLayout.class).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Screens.tapAfterPause(Screens.views(Screens.root(chat), MsgAudioLayout.class).get(0).getIvRl());
        runTheDownloadServiceTheChatAskedFor();

        // A log line under the MediaUtil tag is taken as the sign that playback was attempted.
        Screens.until("the voice tried", () -> !ShadowLog.getLogsForTag("MediaUtil").isEmpty());
        // The message being played is read from MsgGroupManager's private currentMessage field by
        // name.
        MsgChatItemModel voice = (MsgChatItemModel) Screens.value(MsgGroupManager.getInstance(), "currentMessage");
        // After the failure its play status is back to 0.
        assertEquals(0, voice.getPlayStatus());
    }

    @Test
    public void anAtInAClassChatPicksAMemberWhoIsNamedInTheMessage() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002401", "Ann");
        String token = ann.user.accessToken;
        // found returns the new organisation's school id, which admit and the class call below
        // use.
        String school = backend.organisations.found(token, "Org2401", "Nick2401", "Campus2401");
        Accounts.Archive lily = Chats.other(backend, "13810002402", "Lily");
        backend.students.admit(school, "Lily", "13810002402", "2");
        // Creates a class taught by Ann with Lily as its only student. StudentIds is a JSON array
        // in a string, and the new class id is read from data.Id of the reply.
        String klass = Screens.call("/educational/v3/class/add", token, "SchoolId", school, "Name", "Piano A", "Category", "钢琴",
                "ClassCode", "P001", "TeacherId", ann.uid, "TeacherName", "Ann", "StudentIds", "[\"" + lily.uid + "\"]")
                .getAsJsonObject("data").get("Id").getAsString();
        // The group id is the class id, so this chat is the class's chat.
        ChatServer.get().createGroup(ann.uid, "Public", klass, "Piano A", Arrays.asList(lily.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(lily.uid, null, klass, Chats.text(lily, "Class today?"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "Class today?");

        MsgEditText input = Screens.views(Screens.root(chat), MsgEditText.class).get(0);
        // Typing "@" into the input opens the member picker.
        input.append("@");
        MsgSlcNoticeActivity picker = Screens.next(MsgSlcNoticeActivity.class);
        Screens.until("the class's student", () -> Screens.withText(Screens.laidOut(Screens.root(picker)), "Lily") != null);
        Thread.sleep(600); // the rows drop taps within half a second by the wall clock
        Screens.tapRow(Screens.root(picker), "Lily");
        assertTrue(picker.isFinishing());
        // Robolectric does not pass results between activities, so the picker's result intent is
        // handed to the chat by hand with result code 200.
        shadowOf(chat).receiveResult(picker.getIntent(), 200, shadowOf(picker).getResultIntent());
        // The picked member is written as "@Lily " with a trailing space, so the text typed next
        // follows the name.
        Screens.until("Lily named in the input", () -> "@Lily ".equals(input.getText().toString()));

        input.append("at five");
        Screens.tap(Screens.root(chat), "发送");
        // Waits for a last message in the class chat whose sender is not Lily, meaning Ann's.
        Screens.until("the message in the class's chat", () -> {
            ChatServer.Message last = ChatServer.get().conversation(lily.uid, ChatServer.GROUP + klass, false).last();
            return last != null && !last.sender.equals(lily.uid);
        });
        String item = new String(ChatServer.get().conversation(lily.uid, ChatServer.GROUP + klass, false).last().data, StandardCharsets.UTF_8);
        MsgTxtModel sent = new Gson().fromJson(IMManager.getInstance().parseChatItem(item).getContent(), MsgTxtModel.class);
        assertEquals("@Lily at five", sent.getText());
        // Besides the text, the message carries a user list with exactly one entry: the picked
        // member's uid.
        assertEquals(1, sent.getUserList().size());
        assertEquals(lily.uid, sent.getUserList().get(0).getNId());
    }

    @Test
    public void aTextIsForwardedToARecentContact() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002501", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002502", "Bob");
        Accounts.Archive carl = Chats.other(backend, "13810002503", "Carl");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(carl.uid, ann.uid, null, Chats.text(carl, "Hi from Carl"), null, null);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Concert on Sunday"), null, null);
        // Carl's message is waited on until the local database caches him, so the recent-contacts
        // screen can show his name.
        Screens.until("Carl known", () -> MsgLocalDbManager.Companion.getInstance().getCachedUser(carl.uid) != null);
        MsgNGroupActivity chat = chatFromTab(main, "Concert on Sunday");
        Screens.until("Bob's message in the chat", () -> shows(chat, "Concert on Sunday"));

        View bubble = Screens.withText(Screens.root(chat), "Concert on Sunday");
        while (!bubble.hasOnLongClickListeners()) bubble = (View) bubble.getParent();
        bubble.performLongClick();
        Thread.sleep(600); // the menu drops taps within half a second by the wall clock
        // The menu item labelled with msg_resend is the one that opens the recent-contacts screen
        // for forwarding.
        Screens.tap(Screens.root(chat), Screens.text(R.string.msg_resend));
        MessageRecentConActivity recent = Screens.next(MessageRecentConActivity.class);
        View root = Screens.root(recent);
        Screens.until("Carl among the recent contacts", () -> Screens.withText(Screens.laidOut(root), "Carl") != null);
        View row = Screens.withText(root, "Carl");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        Screens.tap(row);
        // The picked contact comes back as a MsgRecentItemModel under backData, with Carl's uid as
        // its group id.
        assertEquals(carl.uid, ((MsgRecentItemModel) shadowOf(recent).getResultIntent().getSerializableExtra("backData")).getGroupId());
        // The result is handed back by hand, with the screen's own result code and intent.
        shadowOf(chat).receiveResult(recent.getIntent(), shadowOf(recent).getResultCode(), shadowOf(recent).getResultIntent());

        Screens.until("the text at Carl's", () -> "Concert on Sunday".equals(lastText(carl, ann)));
        // The forwarded text at Carl's comes from Ann, not from Bob, who first wrote it.
        assertEquals(ann.uid, ChatServer.get().conversation(carl.uid, ChatServer.C2C + ann.uid, false).last().sender);
    }

    @Test
    public void aTextIsCopiedFromItsMenu() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002601", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002602", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Room 12, second floor"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "Room 12, second floor");
        Screens.until("Bob's message in the chat", () -> shows(chat, "Room 12, second floor"));

        menuItem(chat, "Room 12, second floor", R.string.msg_copy);
        ClipboardManager clipboard = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the first item of the clipboard's primary clip.
        assertEquals("Room 12, second floor", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aDeletedMessageLeavesTheChatAndTheOthersStay() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002701", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002702", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Old plan"), null, null);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "New plan"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "New plan");
        Screens.until("Bob's messages in the chat", () -> shows(chat, "Old plan") && shows(chat, "New plan"));

        // The menu item labelled with msg_cancel removes the message from the chat.
        menuItem(chat, "Old plan", R.string.msg_cancel);
        Screens.until("the old plan gone", () -> !shows(chat, "Old plan"));
        // Only the chosen message goes; the other one stays.
        assertTrue(shows(chat, "New plan"));
    }

    @Test
    public void aVideoIsFetchedByTheDownloadServiceAndPlayedFromThePhoneWhenTappedAgain() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002801", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002802", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        byte[] video = "Bob's video".getBytes(StandardCharsets.UTF_8);
        backend.serve("/files/video13810002802.mp4", params -> video); // where Bob's device uploaded it
        String url = "https://api.app.example/files/video13810002802.mp4";
        // The model carries the url, the size 640 by 360 and a length of 5.
        String item = new Gson().toJson(new MsgVideoModel(url, 640.0, 360.0, 5L, ""));
        ChatServer.get().send(bob.uid, ann.uid, null, new Gson().toJson(IMManager.getInstance().buildChatItem(item,
                MsgTypes.KeyTable.typeVideo, new MsgUserModel(bob.uid, bob.name))).getBytes(StandardCharsets.UTF_8), null, null);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Watch this"), null, null);

        MsgNGroupActivity chat = chatFromTab(main, "Watch this");
        Screens.until("Bob's video in the chat",
                () -> !Screens.views(Screens.laidOut(Screens.root(chat)), MsgVideoLayout.class).isEmpty());
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Screens.tapAfterPause(Screens.views(Screens.root(chat), MsgVideoLayout.class).get(0).getIvRl());
        runTheDownloadServiceTheChatAskedFor();
        File saved = new File(FileDownloadUtil.buildLocalPath(BitmapLoader.getFileName(url), BaseConfig.commonVideoPath,
                BaseConfig.enabledFlag, null));
        // Waits until the file exists with all its bytes, so a partly written file does not pass.
        Screens.until("the video on the phone", () -> saved.exists() && saved.length() == video.length);

        // Back is pressed between the two taps. The second tap, made after the download finished,
        // is the one expected to play the file.
        chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Screens.tapAfterPause(Screens.views(Screens.laidOut(Screens.root(chat)), MsgVideoLayout.class).get(0).getIvRl());
        // The player view is read from the activity's private videoView field by name.
        MsgShowVideoLayout player = (MsgShowVideoLayout) Screens.value(chat, "videoView");
        // The shadowed VideoView's path must equal the downloaded file's path, so the video plays
        // from the phone.
        Screens.until("the video playing", () -> saved.getPath().equals(shadowOf(player.getVideoPlayer()).getVideoPath()));
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void thePartnersHeadOpensTheirCardWithPhoneAndCampus() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810002901", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810002902", "Bob");
        // Bob founds an organisation so his card has a campus to show.
        backend.organisations.found(bob.user.accessToken, "Org2902", "Nick2902", "Campus2902");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Call me"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "Call me");
        Screens.until("Bob's message in the chat", () -> shows(chat, "Call me"));

        Screens.tapAfterPause(Screens.views(Screens.root(chat), MsgTxtLayout.class).get(0).getRootHeadIv());
        // The card shows Bob's phone number and his nickname and campus joined by one space.
        Screens.until("Bob's card", () -> shows(chat, "13810002902") && shows(chat, "Nick2902 Campus2902"));
    }

    /** A text from a student's device: her app marks its sender a student. */
    private static byte[] fromStudent(Accounts.Archive student, String text) {
        String content = new Gson().toJson(new MsgTxtModel(text));
        return new Gson().toJson(IMManager.getInstance().buildChatItem(content, MsgTypes.KeyTable.typeText,
                new MsgUserModel(student.uid, student.name, "", "student"))).getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void aTeacherCannotWriteToAStudentOfAnotherCampus() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810003201", "Ann");
        // Ann and Zoe end up on different campuses: Ann founds one, Dan founds another, and Zoe is
        // admitted to Dan's.
        backend.organisations.found(ann.user.accessToken, "Org3201", "Nick3201", "Campus3201");
        Accounts.Archive dan = Chats.other(backend, "13810003203", "Dan");
        String otherCampus = backend.organisations.found(dan.user.accessToken, "Org3203", "Nick3203", "Campus3203");
        Accounts.Archive zoe = Chats.other(backend, "13810003204", "Zoe");
        backend.students.admit(otherCampus, "Zoe", "13810003204", "2");
        JDMainActivity main = Chats.signedInMain(ann);
        // The text is built by fromStudent, so its sender is marked a student.
        ChatServer.get().send(zoe.uid, ann.uid, null, fromStudent(zoe, "Hi from Zoe"), null, null);

        MsgNGroupActivity chat = chatFromTab(main, "Hi from Zoe");
        // Opening the chat checks the relation between teacher and student; sending is disabled
        // once that check finishes.
        Screens.until("the relation checked", () -> !MsgGroupManager.getInstance().isEnabled());
        send(chat, "Hello Zoe");
        // Sending while disabled shows the out-of-campus toast.
        assertEquals(MsgConstants.Companion.getOutOfCampusMessage(), ShadowToast.getTextOfLatestToast());
        // Zoe's side still holds only her own message, so Ann's text never reached the server.
        assertEquals(1, ChatServer.get().conversation(zoe.uid, ChatServer.C2C + ann.uid, false).messages.size());
    }

    @Test
    public void aTextThatFailedIsSentAgainFromItsWarning() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810003301", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810003302", "Bob");
        // Bob owns a group whose only member is Ann.
        String group = ChatServer.get().createGroup(bob.uid, "Work", null, "Piano class", Arrays.asList(ann.uid));
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, null, group, Chats.text(bob, "Lesson moved"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "Lesson moved");
        Screens.until("Bob's message in the chat", () -> shows(chat, "Lesson moved"));

        ChatServer.get().group(group).members.remove(ann.uid); // out of the group, the server refuses her texts
        send(chat, "I will be there");
        // A one-element array lets the polling lambda hand the found bubble out to the code below.
        View[] bubble = new View[1];
        Screens.until("the text's warning", () -> {
            View text = Screens.withText(Screens.laidOut(Screens.root(chat)), "I will be there");
            while (text != null && !(text instanceof MsgTxtLayout)) text = (View) text.getParent();
            bubble[0] = text;
            // Failure shows as the warning icon made visible together with a negative status on
            // the message.
            return text != null && ((MsgTxtLayout) text).getLoadLIv().getVisibility() == View.VISIBLE && ((MsgTxtLayout) text).getMcim().getStatus() < 0;
        });

        // Ann is put back in the group first so the resend can succeed.
        ChatServer.get().group(group).members.add(ann.uid);
        Screens.tapAfterPause(((MsgTxtLayout) bubble[0]).getLoadLIv());
        Screens.until("the resend question", () -> shows(chat, "是否要重新发送这个信息"));
        Screens.tapAfterPause(Screens.withText(Screens.root(chat), "重发"));
        Screens.until("the text in Bob's group chat", () -> {
            ChatServer.Message last = ChatServer.get().conversation(bob.uid, ChatServer.GROUP + group, false).last();
            return last != null && last.sender.equals(ann.uid);
        });
    }

    @Test
    public void aPhotoTakenInTheChatShowsThereAndIsMarkedFailedWithNoCloudStorageHere() throws Exception {
        Accounts.Archive ann = Screens.signIn(backend, "13810003401", "Ann");
        Accounts.Archive bob = Chats.other(backend, "13810003402", "Bob");
        JDMainActivity main = Chats.signedInMain(ann);
        ChatServer.get().send(bob.uid, ann.uid, null, Chats.text(bob, "Send me a photo"), null, null);
        MsgNGroupActivity chat = chatFromTab(main, "Send me a photo");
        Screens.until("Bob's message in the chat", () -> shows(chat, "Send me a photo"));
        // Camera and audio permissions are granted so the chat goes on to open the camera screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // Clears earlier starts so the upload service started later is the one picked up.
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        // the panel's take-a-picture item opens the camera screen
        Screens.tapAfterPause(Screens.views(Screens.root(chat), MsgEditLayout.class).get(0).getAddIv());
        // The panel's take-a-picture item is found by its string resource, chat_fun_edit2.
        String takePicture = Screens.text(R.string.chat_fun_edit2);
        Screens.until("the panel", () -> Screens.withText(Screens.laidOut(Screens.root(chat)), takePicture) != null);
        // The panel's rows, like the other menus, ignore a tap within half a second of appearing.
        Thread.sleep(600);
        Screens.tapRow(Screens.root(chat), takePicture);
        // The chat opened the camera screen for a result, which Robolectric records instead of
        // running it.
        Intent camera = shadowOf(chat).getNextStartedActivityForResult().intent;
        assertEquals(com.dalnorel.PicAndCameraTurnActivity.class.getName(), camera.getComponent().getClassName());
        // which hands back the photo it took
        File photo = File.createTempFile("photo", ".png");
        // Three bytes are enough for the chat to take the file as a photo to show and upload.
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // The result code 200, with code 200 and the photo's path as extras, is the answer the
        // chat reads back from the camera screen.
        shadowOf(chat).receiveResult(camera, 200, new Intent().putExtra("code", 200).putExtra("path", photo.getPath()));
        Screens.until("the photo in the chat", () -> !Screens.views(Screens.laidOut(Screens.root(chat)), MsgImageLayout.class).isEmpty());

        // The chat asked for the upload service, which is started by hand the same way as the
        // download service.
        runTheServiceTheChatAskedFor(NUpServices.class);
        // the upload service puts it to the cloud storage (Alibaba OSS), whose bucket the code names blank (hidden): the SDK
        // refuses the request, so the photo is marked failed and not sent
        Screens.until("the photo's warning", () -> {
            MsgImageLayout image = Screens.views(Screens.laidOut(Screens.root(chat)), MsgImageLayout.class).get(0);
            // Marked failed the same way as a text: warning icon visible and a negative status.
            return image.getLoadLIv().getVisibility() == View.VISIBLE && image.getMcim().getStatus() < 0;
        });
        // Ann's side still ends with Bob's request, so the photo was never sent.
        assertEquals("Send me a photo", lastText(ann, bob));
    }

    /** The system starts the download service the chat asked for. */
    private static void runTheDownloadServiceTheChatAskedFor() throws Exception {
        runTheServiceTheChatAskedFor(NDownServices.class);
    }

    /** The system starts the service of this class that the chat asked for. */
    private static void runTheServiceTheChatAskedFor(Class<? extends android.app.Service> service) throws Exception {
        // A one-element array lets the polling lambda keep the matching intent.
        Intent[] started = new Intent[1];
        Screens.until("the service asked for", () -> {
            // Each poll takes the next started service. Intents for other classes are taken and
            // dropped, so only one of this class is kept.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (intent != null && service.getName().equals(intent.getComponent().getClassName())) started[0] = intent;
            return started[0] != null;
        });
        // Builds the service with the intent the chat sent and runs its onCreate.
        ServiceController<? extends android.app.Service> controller = Robolectric.buildService(service, started[0]).create();
        // the upload service makes its cloud-storage client on a thread of its own, done on a phone before the upload starts
        if (service == NUpServices.class) {
            Screens.until("the cloud-storage client", () -> ReflectionHelpers.getField(controller.get(), "ossClient") != null);
        }
        // Then delivers the start command with flags 0 and start id 1, as the system would.
        controller.startCommand(0, 1);
    }
}
