/*
 * Draws one piano key as an image with a text label on top, and plays its note when pressed.
 * pressKey and releaseKey toggle a shared pressed flag and post image swaps to the UI thread, so
 * each image change happens once per state change. The key image depends on the KeyModel's key
 * type and on the middle-C flag. setKeyModel must be called before pressing is useful, because
 * both press methods do nothing while the model is null.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;

import selrolin.jiupai.com.followtimepraciticelibray.R;

public class SigleKeyLaout extends FrameLayout {

    private final String tag = "SigleKeyLaout";
    private ImageView keyImage;
    private TextView label;
    private KeyModel keyModel;
    EmptyStub listener;
    private boolean pressed;
    private boolean middleC;

    public SigleKeyLaout(Context context) {
        super(context);
        initViews(context);
    }

    public SigleKeyLaout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Picks one of six drawables. Key type 0 uses the white-key images, with the C variants when
     * middleC is set; any other type uses the black-key images. keyModel must already be set,
     * since it is read without a null check.
     */
    private void updateKeyImage(boolean pressed) {
        if (label == null) {
            return;
        }
        if (keyModel.getBaseKeyModel().getKeyType()==0) {
            if (pressed) {
                if (middleC) {
                    keyImage.setImageResource(R.drawable.dotv_c_jian_anxia);
                } else {
                    keyImage.setImageResource(R.drawable.dotv_baijian_anxia);
                }
            } else {
                if (middleC) {
                    keyImage.setImageResource(R.drawable.dotv_c_jian);
                } else {
                    keyImage.setImageResource(R.drawable.dotv_baijian);
                }
            }
        } else {
            if (pressed) {
                keyImage.setImageResource(R.drawable.dotv_heijian_anxia);
            } else {
                keyImage.setImageResource(R.drawable.dotv_heijian);
            }
        }
    }

    /**
     * A second press while the key is already down is ignored, so holding a key does not replay
     * the sound.
     */
    public void pressKey() {
        if (keyModel == null) {
            return;
        }
        if (pressed) {
            return;
        }
        // The flag is set before the post, so a repeated call made before the Runnable runs still
        // sees the key as pressed.
        pressed = true;
        // The image swap is posted to the view's message queue so it runs on the UI thread even
        // when pressKey is called from another thread.
        post(new Runnable() {
            @Override
            public void run() {
                updateKeyImage(true);
            }
        });
        // The sound index is the base key's music position shifted by the model's tone, so
        // position 40 with tone 2 builds the path for index 42, using the model's nomalHz.
        String keyPath = PianoSoundManager.getInstance().buildKeyPath(keyModel.getBaseKeyModel().getKeyMusicPosition() + keyModel.getTone(), keyModel.getNomalHz());
        PianoSoundManager.getInstance().playFile(keyPath);
    }

    SoundPool soundPool;

    HashMap<String, Integer> soundIds = new HashMap<>();

    /**
     * This mirrors pressKey: it is ignored unless the key is currently down, so unmatched releases
     * change nothing.
     */
    public void releaseKey() {
        if (keyModel == null) {
            return;
        }
        if (!pressed) {
            return;
        }
        pressed = false;
        post(new Runnable() {
            @Override
            public void run() {
                updateKeyImage(false);
            }
        });
        if (listener != null) {
            // the listener type offers no callback to invoke
            throw null;
        }

    }

    /**
     * The image is added before the label, and a FrameLayout draws children in the order they were
     * added, so the text sits above the key image. Both fill the whole key.
     */
    public void initViews(Context context) {
        keyImage = new ImageView(context);
        LayoutParams imageViewParams = new LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.MATCH_PARENT);
        keyImage.setLayoutParams(imageViewParams);
        addView(keyImage);

        label = new TextView(context);
        LayoutParams params = new LayoutParams((ViewGroup.LayoutParams.MATCH_PARENT), ViewGroup.LayoutParams.MATCH_PARENT);
        label.setLayoutParams(params);
        this.addView(label);
    }

    /**
     * The model is logged through toString, so it must not be null here.
     */
    public void setKeyModel(KeyModel keyModel) {
        this.keyModel = keyModel;
        Log.i(tag, "keymode" + keyModel.toString());
    }

    /**
     * This only changes which image later updates pick. The image already shown stays until the
     * next press, release or background call.
     */
    public void setMiddleC(boolean isMiddleC) {
        this.middleC = isMiddleC;
    }

    public void setText(String text) {
        if (label != null) {
            label.setText(text);
        }
    }

    public void setTextColor(int color) {
        if (label != null) {
            label.setTextColor(color);
        }
    }

    /**
     * The size is taken in raw pixels rather than scaled units, so callers must pass an already
     * converted value.
     */
    public void setTextSize(float px) {
        if (label != null) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        }
    }

    /**
     * This changes the key image, not the label's background. Only exactly Color.BLACK selects the
     * black-key image, and any other colour selects the white or middle-C image.
     */
    public void setTvBackgroundColor(int color) {
        if (label != null) {
            if (color == Color.BLACK) {
                keyImage.setImageResource(R.drawable.dotv_heijian);
            } else {
                if (middleC) {
                    keyImage.setImageResource(R.drawable.dotv_c_jian);
                } else {
                    keyImage.setImageResource(R.drawable.dotv_baijian);
                }
            }
        }
    }

    public void setTvGravity(int gravity) {
        if (label != null) {
            label.setGravity(gravity);
        }
    }

}
