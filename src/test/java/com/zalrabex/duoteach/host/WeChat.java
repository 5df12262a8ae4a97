package com.zalrabex.duoteach.host;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.valtarex.utils.WeChatShareUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** WeChat is an app of the phone, not here: while a step runs, the SDK's api answers as with WeChat installed and keeps what it is sent. */
public final class WeChat {

    private WeChat() {
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with WeChat installed; the requests the app sent to it, until one came. */
    public static List<BaseReq> sent(Step step) throws Exception {
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI weChat = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendReq")) sent.add((BaseReq) args[0]);
                    return method.getReturnType() == boolean.class ? Boolean.TRUE : null;
                });
        WeChatShareUtil share = WeChatShareUtil.Companion.getInstance();
        Field api = WeChatShareUtil.class.getDeclaredField("wxApi");
        api.setAccessible(true);
        Object sdk = api.get(share);
        api.set(share, weChat);
        try {
            step.run();
            Screens.until("the share sent", () -> !sent.isEmpty());
        } finally {
            api.set(share, sdk);
        }
        return sent;
    }
}
