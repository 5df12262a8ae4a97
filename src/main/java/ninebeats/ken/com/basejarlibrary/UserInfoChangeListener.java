/*
 * Two user-info hooks: one on change, one on clearing.
 */
package ninebeats.ken.com.basejarlibrary;

/**
 * 用户信息变化回调
 */
public interface UserInfoChangeListener {

    void onUserInfoChanged();

    void onUserInfoCleared();
}
