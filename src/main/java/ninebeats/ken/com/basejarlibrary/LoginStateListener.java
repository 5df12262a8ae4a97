/*
 * A single hook, onLogout, that runs at logout.
 */
package ninebeats.ken.com.basejarlibrary;

/**
 * 退出登录回调：本地用户数据清除之后调用
 */
public interface LoginStateListener {

    void onLogout();
}
