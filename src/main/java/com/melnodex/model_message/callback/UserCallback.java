/*
 * Single callback that hands a loaded local user model to the caller together with its key.
 */
package com.melnodex.model_message.callback;

import com.valtarex.model.LocalDbUserModel;

public interface UserCallback {
    void onUserLoaded(String key, LocalDbUserModel content);
}
