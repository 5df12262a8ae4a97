package com.talvalio.book.genpulianxi;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.tap;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.views;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.library_picker_view.wheelview.view.WheelView;
import com.talvalio.R;
import com.talvalio.book.genpulianxi.view.FollowTimePractiseXJiePaiQiControl;
import com.zalrabex.duoteach.host.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Backend;

/** The follow-time practice screen's metronome, as a practice file sent in a chat opens it. */
@RunWith(RobolectricTestRunner.class)
public class FollowTimePractiseTest {

    private static Backend backend;
    private final List<byte[]> written = Collections.synchronizedList(new ArrayList<>());
    private final ShadowAudioTrack.OnAudioDataWrittenListener recorder = (track, data, format) -> {
        if (written.size() < 24) written.add(data);
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void signIn() throws Exception {
        Screens.newProcess();
        Screens.signIn(backend, "13900001631", "Ann");
        ShadowAudioTrack.addAudioDataListener(recorder);
    }

    @After
    public void stopListening() {
        ShadowAudioTrack.removeAudioDataListener(recorder);
    }

    private static byte[] raw(int id) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(id)) {
            return in.readAllBytes();
        }
    }

    private static ImageView button(View root, int drawable) {
        for (ImageView image : views(root, ImageView.class)) {
            if (image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() == drawable) return image;
        }
        throw new AssertionError("no button");
    }

    @Test
    public void theMetronomeAccentsTheFirstOfEachBarsBeatsAndSpacesThemByTheTempo() throws Exception {
        ARouter.getInstance().build("/appsub/FTPXAct").withString("from", "im")
                .withString("zip_url", "https://api.app.example/files/etude.zip").withString("name", "Etude").navigation();
        FollowTimePractiseXActivity practise = next(FollowTimePractiseXActivity.class);
        tap(practise.findViewById(R.id.iv_jpq_tool));
        FollowTimePractiseXJiePaiQiControl metronome = practise.findViewById(R.id.ftpjpqc);
        assertEquals(View.VISIBLE, metronome.getVisibility());
        // rhythm, tempo and beats: eighths, 90 a minute, three beats a bar
        List<WheelView> wheels = views(metronome, WheelView.class);
        wheels.get(0).setCurrentItem(2);
        wheels.get(1).setCurrentItem(60);
        wheels.get(2).setCurrentItem(3);
        tap(button(metronome, R.drawable.dotv_duogui_kaishi));
        until("two bars of clicks", () -> written.size() >= 24);
        // starting closed the panel; it opens again on the pause button
        tap(practise.findViewById(R.id.iv_jpq_tool));
        tap(button(metronome, R.drawable.dotv_duogui_zanting));

        // three beats in eighths are six clicks a bar, 180 a minute: 1/3 s apart, less the 0.1 s click
        byte[] downbeat = raw(selrolin.jiupai.com.followtimepraciticelibray.R.raw.wood1d);
        byte[] beat = raw(selrolin.jiupai.com.followtimepraciticelibray.R.raw.wood2d);
        for (int i = 0; i < 24; i += 2) {
            assertArrayEquals("click " + i / 2, i / 2 % 6 == 0 ? downbeat : beat, written.get(i));
            assertEquals("silence " + i / 2, (44100 / 3 - 4410) * 2, written.get(i + 1).length);
        }
    }
}
