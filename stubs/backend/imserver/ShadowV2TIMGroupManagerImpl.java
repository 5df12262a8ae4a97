/*
 * Answers group queries from ChatServer groups, posting each callback to the main looper.
 */
package imserver;

import com.tencent.imsdk.TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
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
            // An unknown id is left out, where the SDK gives each id a result with its code.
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

    /** The group's members in one page (next sequence 0), the owner with the owner's role; only a member may list them. */
    @Implementation
    public void getGroupMemberList(String groupID, int filter, long nextSeq, V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        ChatServer.Group group = ChatServer.get().group(groupID);
        String self = SdkSession.get().userId;
        if (group == null) {
            SdkSession.post(() -> callback.onError(ChatServer.ERR_GROUP_NOT_FOUND, "no group " + groupID));
            return;
        }
        if (!group.members.contains(self)) {
            SdkSession.post(() -> callback.onError(ChatServer.ERR_NOT_GROUP_MEMBER, "not a member of " + groupID));
            return;
        }
        // Filter and nextSeq are ignored: all members come in one page, with only owner or member
        // roles.
        List<V2TIMGroupMemberFullInfo> members = new ArrayList<>();
        for (String id : group.members) {
            TIMGroupMemberInfo held = new TIMGroupMemberInfo(id);
            held.setRole(id.equals(group.owner) ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER
                    : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER);
            V2TIMGroupMemberFullInfo info = new V2TIMGroupMemberFullInfo();
            ReflectionHelpers.setField(info, "timGroupMemberInfo", held);
            members.add(info);
        }
        V2TIMGroupMemberInfoResult result = ReflectionHelpers.callConstructor(V2TIMGroupMemberInfoResult.class,
                ReflectionHelpers.ClassParameter.from(long.class, 0L), ReflectionHelpers.ClassParameter.from(List.class, members));
        SdkSession.post(() -> callback.onSuccess(result));
    }
}
