/*
 * Lays out a play button, a seek bar that takes the spare width and a time label in one row. The
 * bar and label follow updateProgress and setPlaying, which are called from outside. While a
 * finger drags the bar, the tracking flag holds off outside progress and the label previews the
 * dragged time. The room layout's view-event listener turns the 3157 sent on release into
 * LiveRootManager.setPlayerMode with the chosen position.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.manager.LiveManager2;
import com.talletia.zgtclive.room.LivePlayerManager;

import java.util.Locale;

/**
 * Control bar of a replay: play/pause, the progress bar and the times. The player reports its
 * progress (3156) and play state (3160) through the room layout; a finished drag sends 3157 with the
 * chosen position in seconds.
 */
public class ZgTcLivePlayControlLayout extends LinearLayout {
    public ImageView playView;
    public SeekBar seekBar;
    public TextView timeView;
    /**
     * True from the start to the stop of a drag; meanwhile updateProgress leaves the bar and label
     * alone, so outside progress cannot move the thumb under the finger.
     */
    private boolean tracking;
    /**
     * Last duration reported, kept even during a drag so the preview label in onProgressChanged
     * can show it.
     */
    private int duration;

    public ZgTcLivePlayControlLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DensityUtils.dp2px(context, 10);
        setPadding(padding, 0, padding, 0);

        playView = new ImageView(context);
        playView.setImageResource(R.drawable.mn_player_play);
        int size = DensityUtils.dp2px(context, 30);
        addView(playView, new LinearLayout.LayoutParams(size, size));

        seekBar = new SeekBar(context);
        LinearLayout.LayoutParams seekParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        addView(seekBar, seekParams);

        timeView = new TextView(context);
        timeView.setTextColor(Color.WHITE);
        timeView.setTextSize(12);
        addView(timeView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Starts the label at 00:00/00:00 with a zero maximum until the first report arrives.
        updateProgress(0, 0);

        playView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap does nothing when LiveManager2 has no track player.
                LivePlayerManager player = LiveManager2.getInstance().getTrackPlayer();
                if (player != null) {
                    player.togglePlayPause();
                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only user drags rewrite the label here; progress set from code updates the label
                // in updateProgress instead.
                if (fromUser) {
                    timeView.setText(formatTime(progress) + "/" + formatTime(duration));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                tracking = false;
                Bundle bundle = new Bundle();
                // p is the bar's progress, which updateProgress fills in seconds.
                bundle.putInt("p", bar.getProgress());
                ImSender.getInstance().send(3157, "", bundle);
            }
        });
    }

    /**
     * progress and duration in seconds; ignored while the user drags the bar.
     */
    public void updateProgress(int progress, int duration) {
        // Stored before the tracking check so the drag preview still sees the newest duration.
        this.duration = duration;
        if (tracking) {
            return;
        }
        // Negative values are clamped to 0 for the bar; the label clamps them separately in
        // formatTime.
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(Math.max(progress, 0));
        timeView.setText(formatTime(progress) + "/" + formatTime(duration));
    }

    public void setPlaying(boolean playing) {
        playView.setImageResource(playing ? R.drawable.mn_player_pause : R.drawable.mn_player_play);
    }

    private static String formatTime(int seconds) {
        int s = Math.max(seconds, 0);
        // Minutes are not capped at 59: 125 s gives 02:05 and 3725 s gives 62:05.
        return String.format(Locale.getDefault(), "%02d:%02d", s / 60, s % 60);
    }
}
