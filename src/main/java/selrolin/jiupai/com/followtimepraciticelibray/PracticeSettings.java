package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlelor.base.AppConfig;

/**
 * Settings of the practice tools kept between sessions, in the app's preferences.
 */
public class PracticeSettings {
    private static final String PREFS = "practice_settings";
    private static final String KEY_PEN_SIZE = "pen_size";
    private static PracticeSettings instance;

    public static synchronized PracticeSettings getInstance() {
        if (instance == null) {
            instance = new PracticeSettings();
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return AppConfig.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Size of the drawing pen in pixels; 0 when none was chosen yet.
     */
    public int getPenSize() {
        return prefs().getInt(KEY_PEN_SIZE, 0);
    }

    public void setPenSize(int size) {
        prefs().edit().putInt(KEY_PEN_SIZE, size).apply();
    }
}
