/*
 * Builds a vertical, horizontally centered layout holding one image whose LevelListDrawable picks
 * one of eleven volume frames by level. The constructor stores context before calling setupView,
 * because createVolumeDrawable loads every frame through that field.
 */
package com.lormerex.soundexam.view;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.lormerex.soundexam.R;

public class DrumAudioView extends LinearLayout {
    private Context context;
    private AppCompatImageView levelImage;

    public DrumAudioView(Context context) {
        super(context);
        this.context = context;
        setupView(context);
    }

    /**
     * Level ranges run without gaps from 0 to 260: level 0 shows audio0, level 35 falls in 21–50
     * and shows audio2, and level 250 shows audio10. A level outside 0–260 matches no entry.
     */
    private LevelListDrawable createVolumeDrawable() {
        LevelListDrawable drawable = new LevelListDrawable();
        drawable.addLevel(0, 0, ContextCompat.getDrawable(context, R.drawable.audio0));
        drawable.addLevel(1, 20, ContextCompat.getDrawable(context, R.drawable.audio1));
        drawable.addLevel(21, 50, ContextCompat.getDrawable(context, R.drawable.audio2));
        drawable.addLevel(51, 80, ContextCompat.getDrawable(context, R.drawable.audio3));
        drawable.addLevel(81, 110, ContextCompat.getDrawable(context, R.drawable.audio4));
        drawable.addLevel(111, 140, ContextCompat.getDrawable(context, R.drawable.audio5));
        drawable.addLevel(141, 170, ContextCompat.getDrawable(context, R.drawable.audio6));
        drawable.addLevel(171, 200, ContextCompat.getDrawable(context, R.drawable.audio7));
        drawable.addLevel(201, 230, ContextCompat.getDrawable(context, R.drawable.audio8));
        drawable.addLevel(231, 245, ContextCompat.getDrawable(context, R.drawable.audio9));
        drawable.addLevel(246, 260, ContextCompat.getDrawable(context, R.drawable.audio10));
        return drawable;
    }

    private void setupView(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        levelImage = new AppCompatImageView(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(levelImage);

        // The image view starts at level 0, so audio0 shows until the level is changed.
        levelImage.setImageDrawable(createVolumeDrawable());
    }
}
