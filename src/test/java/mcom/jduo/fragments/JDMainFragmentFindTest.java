/*
 * Covers the main screen's find tab for a user whose organisation has joined a content provider.
 * signedInJoinedToAProvider builds that state: a provider founded by another account, then the
 * user signed in, their own organisation founded and set as the session's campus, and a JoinCp
 * request from the user's mechanism to the provider's. Tests seed content through the backend,
 * route to the main screen and select the third bottom tab, then tap rows, catch each opened
 * screen with Screens.next and check its intent extras. The live tests also call liveRoomsReady
 * first, and the last test starts a fresh process to sign the teacher in and see her room from her
 * side.
 */
package mcom.jduo.fragments;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.text;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.melnodex.model_main.views.MainBottomTabLayout;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.ui.ZgTcLivePractiseActivity;
import com.talletia.zgtclive.ui.ZgTcLivePractiseLiveActivity;
import com.talvalio.book.AllBooksActivity;
import com.talvalio.live.activity.OpenLiveActivity;
import com.talvalio.mine.activity.MineLiveActivity;
import com.talvalio.mine.fragment.LiveProductionFragment;
import com.talvalio.music.NBMDetailActivity;
import com.talvalio.music.NineBeatsMusicActivity;
import com.talvalio.videocourse.MasterChannelActivity;
import com.talvalio.videocourse.MasterProductionActivity;
import com.talvalio.videocourse.VideoCourseDetailActivity;
import com.talvalio.videocourse.VideoCourseListActivity;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Pictures;
import com.zalrabex.duoteach.host.Screens;

import ninebeats.ken.com.basejarlibrary.AppStateListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import mcom.jduo.JDMainActivity;
import mcom.jduo.MainLiveActivity;
import mcom.jduo.R;
import mcom.jduo.activitys.MineStudyFromClientActivity;
import mcom.jduo.mall.act.CommodityDetailActivity;
import standin.Accounts;
import standin.Backend;
import standin.Live;
import standin.Practice;
import standin.Stock;

/** The find tab (the main screen's third tab): the content provider it shows, its entries, the current study, the live lessons, the masters, the new albums and goods and the recommended courses, and what each opens. */
@RunWith(RobolectricTestRunner.class)
public class JDMainFragmentFindTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    /**
     * Takes the first mechanism listed for the account; each account here founds one organisation,
     * so that one is its own.
     */
    private static String mechanismOf(Accounts.Archive owner) throws Exception {
        return Screens.call("/v1.0.0/auth/teacher/MechanismList", owner.user.accessToken, "userId", owner.uid)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("MechanismId").getAsString();
    }

    /** Ann signed in with her campus; the find tab's content is a content provider's: her organisation applied to join Cora's. */
    private static Accounts.Archive signedInJoinedToAProvider(String coraPhone, String annPhone) throws Exception {
        return signedInJoinedToAProvider(coraPhone, annPhone, "Ann");
    }

    private static Accounts.Archive signedInJoinedToAProvider(String coraPhone, String annPhone, String name) throws Exception {
        // The phone's digits from index 7 on name the organisations: for 13800001481 that is 1481,
        // which gives Provider1481, the title the tests look for.
        String c = coraPhone.substring(7), a = annPhone.substring(7);
        Accounts.Archive cora = Chats.other(backend, coraPhone, "Cora");
        backend.organisations.found(cora.user.accessToken, "Provider" + c, "Prov" + c, "ProvCampus" + c);
        Accounts.Archive ann = Screens.signIn(backend, annPhone, name);
        // The campus is set in UserSession so the tab loads for Ann's organisation.
        UserSession.getInstance().setSchoolId(backend.organisations.found(ann.user.accessToken, "Org" + a, "Nick" + a, "Campus" + a));
        // JoinCp links Ann's mechanism to Cora's, with Cora's mechanism id as the CpId.
        Screens.call("/v1.0.0/organization/cp/JoinCp", ann.user.accessToken, "CpId", mechanismOf(cora), "mechanismId", mechanismOf(ann),
                "IdCard", "110101199001011234", "Area", "Beijing");
        return ann;
    }

    @Test
    public void theEntriesTheLiveLessonsTheMastersTheNewAlbumsAndGoodsAndTheRecommendedCoursesShowAndOpenTheirScreens() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800001481", "13800001480");
        // pre_time is in seconds: a lesson one hour ahead, so the live section lists it among
        // those to come.
        Screens.call("/app_live_add", ann.user.accessToken, "name", "Duets tonight", "pre_time", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
        int course = backend.teaching.videoCourse("Piano", "Basics", "Scales in a week", "Seven days of scales", "Day one");
        int master = backend.teaching.master("Piano", "Master Wu", "Scales a master plays", course);
        Practice.Album album = backend.practice.album("Spring Suite 1480", "Piano", "Mei", 100, 60, 1, "Minuet");
        Stock.Goods stool = backend.stock.supply("Piano stool 1480", "Black", "Furniture", "Pearl", 99.0);

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        // Index 2 of the bottom tabs is the find tab.
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        View page = root(main);
        // The current-study entry is labelled find_mine followed by the user's name.
        String mine = text(R.string.find_mine) + "Ann";
        // Also waiting for the recommended course makes sure the tab's loaded content is in place,
        // not just its entries.
        until("the entries and the course", () -> withText(laidOut(page), mine) != null && withText(page, "Scales in a week") != null);
        assertNotNull(withText(page, "Provider1481"));
        // a campus outside the distribution system has no shop entry
        assertNull(withText(page, text(R.string.find_resource5)));

        // Each tap on the page comes after a 600 ms pause, and each opened screen is taken with
        // Screens.next before the next tap.
        Thread.sleep(600);
        Screens.tapRow(page, "Scales in a week");
        VideoCourseDetailActivity detail = Screens.next(VideoCourseDetailActivity.class);
        assertEquals(course, detail.getIntent().getIntExtra("courseId", 0));

        Thread.sleep(600);
        Screens.tapRow(page, mine);
        Screens.next(MineStudyFromClientActivity.class);

        // the other entries: the music library, the video courses, the masters and the books
        int[] entries = {R.string.basetxt_etude_library, R.string.basetxt_video_book, R.string.basetxt_master_class, R.string.find_resource4};
        // Labels and screens are paired by index: the i-th entry must open the i-th activity
        // class.
        Class<?>[] screens = {NineBeatsMusicActivity.class, VideoCourseListActivity.class, MasterChannelActivity.class, AllBooksActivity.class};
        for (int i = 0; i < entries.length; i++) {
            Thread.sleep(600);
            Screens.tapRow(page, text(entries[i]));
            // asSubclass turns the class into the Activity subclass that Screens.next expects.
            Screens.next(screens[i].asSubclass(android.app.Activity.class));
        }

        // the live section lists the lesson to come; its "more" opens the live screen
        untilShown(page, "Duets tonight");
        Thread.sleep(600);
        // The live section's "more" is found by its right_more text.
        Screens.tapRow(page, text(R.string.right_more));
        Screens.next(MainLiveActivity.class);

        // the master section's card opens the master's works
        Thread.sleep(600);
        Screens.tapRow(page, "Master Wu");
        // The master's id arrives in the masterId extra and must equal the id
        // backend.teaching.master returned.
        assertEquals(master, Screens.next(MasterProductionActivity.class).getIntent().getIntExtra("masterId", 0));

        // the newest album's card opens the album, the newest goods' card the goods' detail
        Thread.sleep(600);
        Screens.tapRow(page, album.name);
        // The album's numeric id travels as a string in albumId.
        assertEquals(String.valueOf(album.id), Screens.next(NBMDetailActivity.class).getIntent().getStringExtra("albumId"));
        Thread.sleep(600);
        Screens.tapRow(page, stool.name);
        // The goods' id arrives in the id extra of the goods' detail screen.
        assertEquals(stool.goodsId, Screens.next(CommodityDetailActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void theTitlesPickerSwitchesTheTabToAnotherContentProviderJoined() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800002431", "13800002430");
        Accounts.Archive dan = Chats.other(backend, "13800002432", "Dan");
        // Dan founds a second provider, which Ann's organisation then joins too.
        backend.organisations.found(dan.user.accessToken, "Provider2432", "Prov2432", "ProvCampus2432");
        Screens.call("/v1.0.0/organization/cp/JoinCp", ann.user.accessToken, "CpId", mechanismOf(dan), "mechanismId", mechanismOf(ann),
                "IdCard", "110101199001011234", "Area", "Beijing");

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        View page = root(main);
        until("the first provider's title", () -> withText(laidOut(page), "Provider2431") != null);
        Thread.sleep(600);
        // Tapping the current provider's title opens the picker that lists both providers.
        Screens.tapRow(page, "Provider2431");
        until("the providers to pick", () -> withText(laidOut(page), "Provider2432") != null);
        Thread.sleep(600);
        Screens.tapRow(page, "Provider2432");
        // The choice takes effect only after base_sure is tapped.
        Screens.tapLater(withText(page, text(com.valtarex.R.string.base_sure)));

        // The title shows Dan's provider, and Cora's is no longer on the page.
        until("Dan's provider in the title", () -> withText(laidOut(page), "Provider2432") != null && withText(page, "Provider2431") == null);
        // The chosen provider's mechanism becomes the session's current CpId.
        assertEquals(mechanismOf(dan), UserSession.getInstance().getCurCpId());
        // The second entry of GetJoinCp, taken as the join to Dan made later, gives the CpNumId
        // that the config must have stored as its project id.
        String joinCode = Screens.call("/v1.0.0/organization/cp/GetJoinCp", ann.user.accessToken, "UserId", ann.uid)
                .getAsJsonArray("data").get(1).getAsJsonObject().get("CpNumId").getAsString();
        assertEquals(joinCode, com.dorlelor.config.ProjectConfig.getInstance().getStoredProjectId());
    }

    @Test
    public void theCurrentStudyOpensTheCourseAndTheAlbumStudiedLastAndTheBooksWhileNoneWasRead() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800001483", "13800001482");
        int course = backend.teaching.videoCourse("Piano", "Basics", "Arpeggios in a week", "Seven days of arpeggios", "Day one");
        Practice.Album album = backend.practice.album("Autumn 1482", "Violin", "Li", 30, 20, 0, "Etude");
        // Ann's phone played the course's lesson (its id follows the course's) and the album's track
        Screens.call("/app_get_video_course_resource_list", ann.user.accessToken, "id", String.valueOf(course + 1));
        // The track played is the first key of the album's tracks map.
        Screens.call("/app_get_user_music_info", ann.user.accessToken, "album_id", String.valueOf(album.id),
                "music_id", String.valueOf(album.tracks.keySet().iterator().next()));

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        View page = root(main);
        until("the current study", () -> withText(laidOut(page), text(R.string.basetxt_current_learning)) != null);
        // Two levels above the heading is taken as the study section, so tapItem searches only
        // inside it.
        View study = (View) withText(page, text(R.string.basetxt_current_learning)).getParent().getParent();
        tapItem(study, text(R.string.basetxt_video_book));
        assertEquals(course, Screens.next(VideoCourseDetailActivity.class).getIntent().getIntExtra("courseId", 0));
        tapItem(study, text(R.string.basetxt_music56));
        assertEquals(String.valueOf(album.id), Screens.next(NBMDetailActivity.class).getIntent().getStringExtra("albumId"));
        // Ann read no book, so the books entry opens the list of all books.
        tapItem(study, text(R.string.basetxt_course66));
        Screens.next(AllBooksActivity.class);
    }

    /** Taps the view of the section that takes the tap for this text. */
    private static void tapItem(View section, String label) throws Exception {
        // Climbs from the label to the nearest ancestor with a click listener, since the section's
        // item container takes the tap rather than the text.
        View item = withText(section, label);
        while (!item.hasOnClickListeners()) item = (View) item.getParent();
        Screens.tapLater(item);
    }

    @Test
    public void theFindTabBringsTheUsersMembershipOfTheOrganisation() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800002421", "13800002420");
        // The session's mechanism is set to Ann's own, for which the tab loads her membership.
        UserSession.getInstance().setMechanismId(mechanismOf(ann));
        // the find tab shows its entries with a recommended course
        backend.teaching.videoCourse("Piano", "Basics", "Chords in a week", "Seven days of chords", "Day one");
        // what another organisation's membership left in the session; Ann bought none (nothing here is paid)
        UserSession.getInstance().setVipSurplus(30);
        // A nonzero coin count lets the wait below see the loaded membership overwrite it: it ends
        // when the coin count reads 0.
        UserSession.getInstance().setCoin(12);

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        View page = root(main);
        String mine = text(R.string.find_mine) + "Ann";
        until("the membership loaded", () -> withText(laidOut(page), mine) != null && UserSession.getInstance().getCoin() == 0);
        Thread.sleep(600);
        Screens.tapRow(page, mine);
        MineStudyFromClientActivity figures = Screens.next(MineStudyFromClientActivity.class);
        // The figures screen shows the reloaded values, 0 coins and an empty VIP text, not the 12
        // and 30 set before.
        assertEquals("0", ((TextView) Screens.field(figures, "tvMineCoin")).getText().toString());
        assertEquals("", ((TextView) Screens.field(figures, "tvMineVip")).getText().toString());
    }

    @Test
    public void aTeacherStartsALiveLessonWithACoverPickedAndUploadedAndATitleAndItIsOnAirAndListed() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800003201", "13800003200");
        backend.teaching.videoCourse("Piano", "Basics", "Chords in a week", "Seven days of chords", "Day one");
        // The live rooms are prepared before the main screen opens, as the splash would do.
        liveRoomsReady();

        ARouter.getInstance().build("/jduo/main").navigation();
        JDMainActivity main = Screens.next(JDMainActivity.class);
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        View page = root(main);
        String goLive = text(R.string.live_play_main);
        // The go-live entry may lie below the fold: every poll that misses it scrolls each list
        // down by 400 pixels.
        until("the live section", () -> {
            if (withText(laidOut(page), goLive) != null) return true;
            for (androidx.recyclerview.widget.RecyclerView list : Screens.views(page, androidx.recyclerview.widget.RecyclerView.class)) list.scrollBy(0, 400);
            return false;
        });
        Thread.sleep(600);
        Screens.tapRow(page, goLive);
        OpenLiveActivity open = Screens.next(OpenLiveActivity.class);

        // no cover yet: the start is refused
        Screens.views(root(open), EditText.class).get(0).setText("Evening scales");
        // Starting with a title but no cover is refused with the toast asking for one.
        Screens.tapLater(Screens.field(open, "startButton"));
        assertEquals(text(com.talvalio.R.string.basetxt_modify_cover1612), ShadowToast.getTextOfLatestToast());

        // Four arbitrary bytes, checked byte for byte once they are served back from the upload's
        // address.
        byte[] cover = {7, 1, 6, 1};
        Screens.tapLater(Screens.field(open, "liveCoverImage"));
        Pictures.picked(open, Pictures.file("cover", cover));
        // The upload has finished once coverUrl is set and coverLoading is false.
        until("the cover uploaded", () -> Screens.value(open, "coverUrl") != null && !(Boolean) Screens.value(open, "coverLoading"));
        String coverUrl = (String) Screens.value(open, "coverUrl");
        assertArrayEquals(cover, Pictures.served(coverUrl));

        Screens.tapLater(Screens.field(open, "startButton"));
        ZgTcLivePractiseLiveActivity room = Screens.next(ZgTcLivePractiseLiveActivity.class);
        // The lesson the start created is found among the backend's lessons by its teacher's uid.
        Live.Lesson lesson = backend.live.lessons().stream().filter(l -> l.teacherUid.equals(ann.uid)).findFirst().get();
        assertEquals("Evening scales", lesson.name);
        assertEquals("live", lesson.stateName());
        assertEquals(coverUrl, lesson.cover);
        // The room opens on that lesson's id through zg_tc_livepage_id_key.
        assertEquals(lesson.id, room.getIntent().getIntExtra("zg_tc_livepage_id_key", 0));
        // the room's clock counts from the lesson's start (the room's info): under a minute, as mm:ss (or, once it ticks, in minutes)
        until("the room's info", () -> LiveManager2.getInstance().getRoomData() != null && LiveManager2.getInstance().getRoomData().getId() == lesson.id);
        TextView clock = (TextView) Screens.field(LiveManager2.getInstance().getRootLayout().commentShopLayout.btmControlLayout, "liveTimer");
        // The pattern accepts 00:00 to 00:59 or "0 min"; the message shows the text read on a
        // failure.
        assertTrue(clock.getText().toString(), clock.isShown() && clock.getText().toString().matches("00:[0-5]\\d|0 min"));

        // listed among the lessons on air, with its cover
        boolean listed = false;
        // Checks the liveList of the first group; listed becomes true if any tile has the lesson's
        // id, status_id 1 and the uploaded cover, whatever its position.
        for (JsonElement item : Screens.call("/app_live_home_list_2", ann.user.accessToken).getAsJsonArray("data")
                .get(0).getAsJsonObject().getAsJsonArray("liveList")) {
            JsonObject tile = item.getAsJsonObject();
            listed |= tile.get("live_id").getAsInt() == lesson.id && tile.get("status_id").getAsInt() == 1
                    && tile.get("cover_url").getAsString().equals(coverUrl);
        }
        assertTrue(listed);
    }

    /** The main screen's find tab, shown with its sections (which it shows with a recommended course). */
    private static View findTab() throws Exception {
        ARouter.getInstance().build("/jduo/main").navigation();
        return findTab(Screens.next(JDMainActivity.class));
    }

    private static View findTab(JDMainActivity main) throws Exception {
        // Seeds a recommended course before the tab is tapped, so its sections show; each call
        // adds another course of the same name.
        backend.teaching.videoCourse("Piano", "Basics", "Chords in a week", "Seven days of chords", "Day one");
        Screens.tap(Screens.views(root(main), MainBottomTabLayout.class).get(2));
        return root(main);
    }

    /** Waits until the find tab shows this text, scrolling its sideways lists (the live lessons, newest last) along to it. */
    private static void untilShown(View page, String text) throws InterruptedException {
        // Each poll that misses the text scrolls every list that can still move right by 400
        // pixels, and leaves the others as they are.
        until(text, () -> {
            if (withText(laidOut(page), text) != null) return true;
            for (RecyclerView list : Screens.views(page, RecyclerView.class)) {
                if (list.canScrollHorizontally(1)) list.scrollBy(400, 0);
            }
            return false;
        });
    }

    private static int lesson(Accounts.Archive teacher, String name, long preTime) throws Exception {
        // preTime is in seconds; the lesson's id comes from the data of the add's answer.
        return Screens.call("/app_live_add", teacher.user.accessToken, "name", name, "pre_time", String.valueOf(preTime))
                .getAsJsonObject("data").get("id").getAsInt();
    }

    @Test
    public void theStartButtonOffersTheLessonsToComeWhichOpenMyLive() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800003101", "13800003100");
        // 7 times 86400 seconds puts the lesson a week ahead, so it is to come and not on air.
        lesson(ann, "Trios next week", System.currentTimeMillis() / 1000 + 7 * 86400);
        View page = findTab();
        until("the start button", () -> withText(laidOut(page), text(R.string.live_play_main)) != null);
        Thread.sleep(600);
        Screens.tapRow(page, text(R.string.live_play_main));
        // Ann teaches live and has a lesson to come, none on air: the start button offers the lessons to come
        until("the lessons to come offered", () -> {
            try {
                // tapInWindow throws an AssertionError while its text is not in any window yet;
                // the poll counts that as not ready and tries again.
                Screens.tapInWindow("\u5f85\u5f00\u64ad\u5217\u8868");
                return true;
            } catch (AssertionError notYet) {
                return false;
            }
        });
        // The chosen option opens my live, where the lesson to come is listed.
        MineLiveActivity mine = Screens.next(MineLiveActivity.class);
        until("my lesson to come", () -> withText(laidOut(root(mine)), "Trios next week") != null);
        // Ann teaches at a campus, so she may teach live lessons: my live's works tab shows her tutors row
        LiveProductionFragment works = (LiveProductionFragment) mine.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LiveProductionFragment).findFirst().get();
        // isAnchor is set once the answer arrives, so the test polls it before checking the tutors
        // row.
        until("the answer whether Ann may teach live", () -> Boolean.TRUE.equals(Screens.value(works, "isAnchor")));
        assertEquals(View.VISIBLE, works.getView().findViewById(com.talvalio.R.id.rlTutorLayout).getVisibility());
    }

    @Test
    public void theMainLiveScreensMyLiveButtonOpensMyLive() throws Exception {
        Screens.newProcess();
        signedInJoinedToAProvider("13800003103", "13800003102");
        View page = findTab();
        until("the live section", () -> withText(laidOut(page), text(R.string.right_more)) != null);
        Thread.sleep(600);
        Screens.tapRow(page, text(R.string.right_more));
        MainLiveActivity live = Screens.next(MainLiveActivity.class);
        Screens.tapAfterPause(Screens.field(live, "mineLiveButton"));
        Screens.next(MineLiveActivity.class);
    }

    /**
     * What the splash does for the live rooms at each start, the signed-in user copied to the room's own user store as after a
     * sign-in, and the room's permissions granted.
     */
    private static void liveRoomsReady() {
        LiveRouter.appContext = null;
        LiveRouter.init(RuntimeEnvironment.getApplication());
        ((AppStateListener) RuntimeEnvironment.getApplication()).syncUserInfo();
        // Grants the camera, microphone and storage permissions the room uses, so no permission
        // prompt stops it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    @Config(qualifiers = "xxhdpi") // a phone's pixels: the room sizes its text from the screen
    public void anotherAccountEntersALessonOnAirFromItsCardAndTheTeacherSeesItAmongTheMembers() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = signedInJoinedToAProvider("13800003109", "13800003108");
        // Kept to restore Ann's campus after the fresh process started later for her.
        String annsSchool = UserSession.getInstance().getSchoolId();
        int id = lesson(ann, "Sonatas on air", System.currentTimeMillis() / 1000);
        // The lesson starts now and is set on air at once, so its card shows among the lessons on
        // air.
        Screens.call("/app_live_start_2", ann.user.accessToken, "id", String.valueOf(id));
        // Ben, on his phone, opens the lesson from its card in the find tab
        Accounts.Archive ben = signedInJoinedToAProvider("13800003106", "13800003107", "Ben");
        liveRoomsReady();
        // the main screen signs the account in to the chat, where the room's chat group is
        View page = findTab(Chats.signedInMain(ben));
        untilShown(page, "Sonatas on air");
        Thread.sleep(600);
        Screens.tapRow(page, "Sonatas on air");
        ZgTcLivePractiseActivity room = Screens.next(ZgTcLivePractiseActivity.class);
        Intent opened = room.getIntent();
        assertEquals(id, opened.getIntExtra("zg_tc_livepage_id_key", 0));
        // The card opens the room with zg_tc_livepage_type_key set to 1.
        assertEquals(1, opened.getIntExtra("zg_tc_livepage_type_key", 0));
        // The room is ready once it shows the teacher's name.
        until("the room", () -> withText(laidOut(root(room)), "Ann") != null);
        // Eve enters it from her phone too
        Screens.call("/app_join_live_2", Chats.other(backend, "13800003113", "Eve").user.accessToken, "live_id", String.valueOf(id));

        // Ann, on her phone: her lesson is on air, the start button opens its room, and Ben and Eve are among its members
        Screens.newProcess();
        // The same phone signs Ann in again in the new process, and her campus is restored from
        // annsSchool.
        Screens.signIn(backend, "13800003108", "Ann");
        UserSession.getInstance().setSchoolId(annsSchool);
        liveRoomsReady();
        View annsPage = findTab(Chats.signedInMain(ann));
        until("the start button", () -> withText(laidOut(annsPage), text(R.string.live_play_main)) != null);
        Thread.sleep(600);
        Screens.tapRow(annsPage, text(R.string.live_play_main));
        ZgTcLivePractiseActivity annsRoom = Screens.next(ZgTcLivePractiseActivity.class);
        assertEquals(id, annsRoom.getIntent().getIntExtra("zg_tc_livepage_id_key", 0));
        until("the room", () -> withText(laidOut(root(annsRoom)), "Ann") != null);
        // The bottom bar's student list button opens the members, where Ben, who entered from his
        // card, and Eve, who joined through the API, must both show.
        Screens.tapLater(LiveManager2.getInstance().getRootLayout().commentShopLayout.btmControlLayout.studentListButton);
        until("Ben among the members", () -> withText(laidOut(root(annsRoom)), "Ben") != null);
        assertNotNull(withText(root(annsRoom), "Eve"));
    }
}
