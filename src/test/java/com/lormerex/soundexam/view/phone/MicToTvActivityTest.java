package com.lormerex.soundexam.view.phone;

import static com.zalrabex.duoteach.host.Screens.next;
import static com.zalrabex.duoteach.host.Screens.shows;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.lormerex.soundexam.WebSocketManager;
import com.lormerex.soundexam.bean.CustomMsgModel;
import com.valtarex.UserSession;
import com.zalrabex.duoteach.host.Screens;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.Backend;

/**
 * The phone as the microphone of the school's all-in-one TV in a sound exam, as the teach tab's scan of the TV's code
 * opens it. The TV is a device: the test plays it, a WebSocket server on this machine speaking the app's own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MicToTvActivityTest {

    private static Backend backend;
    private final BlockingQueue<String> heard = new LinkedBlockingQueue<>();
    private final CountDownLatch listening = new CountDownLatch(1);
    private final WebSocketServer tv = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
        @Override
        public void onStart() {
            listening.countDown();
        }

        @Override
        public void onOpen(WebSocket phone, ClientHandshake handshake) {
            phone.send(message(CustomMsgModel.socket_get_phone, null));
        }

        @Override
        public void onMessage(WebSocket phone, String text) {
            heard.add(text);
        }

        @Override
        public void onClose(WebSocket phone, int code, String reason, boolean remote) {
        }

        @Override
        public void onError(WebSocket phone, Exception e) {
        }
    };

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Before
    public void newProcess() throws Exception {
        Screens.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        tv.start();
        listening.await(10, TimeUnit.SECONDS);
    }

    @After
    public void stopTheTv() throws Exception {
        tv.stop(1000);
    }

    /** A message as the TV sends it (the app's own envelope, from the TV's side). */
    private static String message(int type, String student) {
        CustomMsgModel model = new CustomMsgModel();
        model.setMsgType(type);
        model.setStudentName(student);
        model.setSubjectName(student == null ? null : "Minuet in G");
        return WebSocketManager.getInstance().buildCustomMessageJson(model, 0, 2);
    }

    @Test
    public void thePhoneAnswersTheTvWithItsAddressAndShowsTheCandidateTheTvSends() throws Exception {
        Screens.campusCreator(backend, "13900001761");
        // the TV's code: where it listens and the account signed in on it
        Screens.teachTabScan("{\"codeType\":\"ToEvaluation\",\"socketIp\":\"ws://127.0.0.1:" + tv.getPort()
                + "\",\"tvUserId\":\"" + UserSession.getInstance().getUserId() + "\"}");

        MicToTvActivity mic = next(MicToTvActivity.class);
        String answer = heard.poll(20, TimeUnit.SECONDS);
        assertNotNull("the phone's answer", answer);
        org.junit.Assert.assertTrue(answer, answer.contains("\"msgType\":" + CustomMsgModel.socket_send_phone_info));
        tv.broadcast(message(CustomMsgModel.socket_update_info, "Lily Chen"));
        shows(mic, "Lily Chen");
        shows(mic, "Minuet in G");
    }
}
