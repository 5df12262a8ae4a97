/*
 * Maps string type keys to Handler.Callback objects in one static HashMap. sendMessage packs its
 * arguments into a Message and calls the registered callback's handleMessage directly on the
 * caller's thread. It does nothing when no callback is registered for that type.
 */
package app.prefs;

import android.os.Handler;
import android.os.Message;

import com.zalrabex.bl.log.Logger;

import java.util.HashMap;

public class CallbackRegistry {
    static HashMap<String, Handler.Callback> callbacks = new HashMap<>();

    public static  void registerCallback(String type, Handler.Callback callback)
    {
         // Registering a type a second time replaces the earlier callback.
         callbacks.put(type,callback);
        Logger.log("回调中 添加了类型"+type);
     }
    public static Handler.Callback getCallback(String type)
    {
        if(callbacks.containsKey(type)) {
        return  callbacks.get(type);
       }
       else
        {
            return  null;
        }
     }
    public static void unregisterCallback(String type)
    {
        if(callbacks.containsKey(type))
        {
            callbacks.remove(type);
            Logger.log("回调中 已移除类型"+type);
        }
    }
    public static void sendMessage(String type,int what, int arg1, int arg2, Object obj)
    {
        Message  message = Message.obtain();
        message.what=what;
        message.arg1=arg1;
        message.arg2=arg2;
        message.obj=obj;
        Handler.Callback callback = getCallback(type);
        if(callback!=null)
        {
            callback.handleMessage(message);
         }

    }
}
