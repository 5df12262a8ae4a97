package mcom.jduo.tv.act;

import static com.zalrabex.duoteach.host.Screens.laidOut;
import static com.zalrabex.duoteach.host.Screens.root;
import static com.zalrabex.duoteach.host.Screens.until;
import static com.zalrabex.duoteach.host.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.melnodex.model_main.common.RouteNavigator;
import com.melnodex.model_message.MsgNGroupActivity;
import com.melnodex.model_message.constants.MsgTypes;
import com.melnodex.model_message.models.MsgTxtModel;
import com.telrano.module_im.chat.IMManager;
import com.telrano.module_im.models.MsgUserModel;
import com.zalrabex.duoteach.host.Chats;
import com.zalrabex.duoteach.host.Screens;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;

import imserver.ChatServer;
import mcom.jduo.R;
import standin.Accounts;
import standin.Backend;

/** A TV order the head office placed, opened from its chat message (/jduo/TvBuyConfirmAct, "BackStagePlaceOrder"), paid by WeChat: it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class TvBuyConfirmActTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start();
    }

    @Test
    public void anOrderFromTheChatIsSubmittedForWeChatPayAndStaysUnpaid() throws Exception {
        Screens.newProcess();
        Accounts.Archive ann = Screens.signIn(backend, "13800001420", "Ann");
        Accounts.Archive office = Chats.other(backend, "13800001421", "Head office");
        String order = backend.stock.tvOrder(ann.uid, new String[] {"Guangdong", "Shenzhen", "Nanshan"}, "Ann Lee", "13800001420",
                "Keyuan Road 1", 2, 12, 300000, 5000, 660000);

        MsgTxtModel text = new MsgTxtModel("Your TVs are ordered");
        text.setJumpDetail("{\"JsonType\":\"BackStagePlaceOrder\",\"Id\":\"" + order + "\"}");
        byte[] item = new Gson().toJson(IMManager.getInstance().buildChatItem(new Gson().toJson(text), MsgTypes.KeyTable.jumpType,
                new MsgUserModel(office.uid, office.name))).getBytes(StandardCharsets.UTF_8);
        Chats.signedInMain(ann);
        ChatServer.get().send(office.uid, ann.uid, null, item, null, null);
        RouteNavigator.openMsgGroup(office.uid, 1, -1);
        MsgNGroupActivity chat = Screens.next(MsgNGroupActivity.class);
        until("the order's message", () -> withText(laidOut(root(chat)), "Your TVs are ordered") != null);
        Screens.tapLater(withText(root(chat), "Your TVs are ordered"));

        Intent[] started = new Intent[1];
        until("the order screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(TvBuyConfirmAct.class.getName(), started[0].getComponent().getClassName());
        ActivityController<TvBuyConfirmAct> screen = Robolectric.buildActivity(TvBuyConfirmAct.class, started[0]).setup();
        View page = root(screen.get());
        until("the order", () -> withText(laidOut(page), "Guangdong Shenzhen Nanshan") != null);
        assertEquals(View.VISIBLE, withText(page, "Ann Lee").getVisibility());
        assertEquals(View.VISIBLE, withText(page, "3000.00元/台").getVisibility());
        assertEquals(View.VISIBLE, withText(page, "6600.00元").getVisibility());

        // no way of paying chosen
        Screens.tapLater(withText(page, "确定提交"));
        assertEquals(Screens.text(R.string.please_select_str) + Screens.text(R.string.contract_pay_tab), ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.stock.tvOrder(order).get("PayType"));

        Screens.tapLater(Screens.field(screen.get(), "llPayWeChat"));
        Screens.tapLater(withText(page, "确定提交"));
        until("submitted", () -> "wechat".equals(backend.stock.tvOrder(order).get("PayType")));
        until("WeChat missing", () -> Screens.text(com.valtarex.R.string.no_install_wx).equals(ShadowToast.getTextOfLatestToast()));
        // back from the payment: nothing paid the order
        screen.pause().resume();
        until("the order still unpaid", () -> "支付状态未知".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, backend.stock.tvOrder(order).get("PayStatus"));
        assertEquals("Keyuan Road 1", backend.stock.tvOrder(order).get("Address"));
    }
}
