package imserver;

import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Host part: the IM SDK's groups, read from the chat server stand-in (ChatServer). */
@Implements(className = "com.tencent.imsdk.v2.V2TIMGroupManagerImpl", isInAndroidSdk = false)
public class ShadowV2TIMGroupManagerImpl {

    /** The groups of these ids that the server holds. */
    @Implementation
    public void getGroupsInfo(List<String> groupIDList, V2TIMValueCallback<List<V2TIMGroupInfoResult>> callback) {
        List<V2TIMGroupInfoResult> results = new ArrayList<>();
        for (String id : groupIDList) {
            ChatServer.Group group = ChatServer.get().group(id);
            if (group == null) continue;
            V2TIMGroupInfo info = new V2TIMGroupInfo();
            ShadowV2TIMGroupInfo shadow = Shadow.extract(info);
            shadow.held = group;
            V2TIMGroupInfoResult result = new V2TIMGroupInfoResult();
            ReflectionHelpers.setField(result, "v2TIMGroupInfo", info);
            results.add(result);
        }
        SdkSession.post(() -> callback.onSuccess(results));
    }
}
