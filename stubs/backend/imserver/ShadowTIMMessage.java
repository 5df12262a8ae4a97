package imserver;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** Host part: a message of the older (TIM) API as the chat server stand-in holds it. */
@Implements(className = "com.tencent.imsdk.TIMMessage", isInAndroidSdk = false)
public class ShadowTIMMessage {

    ChatServer.Message held;

    /** Seconds; none for a message the server does not hold. */
    @Implementation
    public long timestamp() {
        return held == null ? 0 : held.time;
    }

    /** The elements the app put in a message it builds. */
    final List<TIMElem> elements = new ArrayList<>();

    @Implementation
    public int addElement(TIMElem elem) {
        elements.add(elem);
        return 0;
    }

    /** A message the server held and the app did not build carries one custom element: the data sent. */
    @Implementation
    public int getElementCount() {
        return held != null && elements.isEmpty() ? 1 : elements.size();
    }

    @Implementation
    public TIMElem getElement(int index) {
        if (held != null && elements.isEmpty()) {
            TIMCustomElem custom = new TIMCustomElem();
            custom.setData(held.data);
            custom.setDesc(held.description);
            return custom;
        }
        return elements.get(index);
    }
}
