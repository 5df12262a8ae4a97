/*
 * Two app-level hooks: one syncs user info, one handles logout.
 */
package ninebeats.ken.com.basejarlibrary;

/**
 * 应用层的用户状态回调：用户信息变化时同步各模块，退出时清空
 */
public interface AppStateListener {

    void syncUserInfo();

    void onUserLogout();
}
