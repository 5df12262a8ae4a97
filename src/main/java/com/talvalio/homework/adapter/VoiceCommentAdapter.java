/*
 * Lists teacher comments on a homework. Each comment is shown either as plain text or, when it has
 * a voice duration, as a tappable voice bubble whose width grows with the duration. Only one voice
 * plays at a time. playingId holds the view id of the animating bubble, which is set to the row
 * position, and stopPlayback finds that view through the Activity to reset its icon and release
 * the shared MediaPlayerUtils player. Tapping the playing bubble again stops it, tapping another
 * bubble switches to it, and completion or an error clears the state.
 */
package com.talvalio.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorlelor.config.ProjectConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.MediaPlayerUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.FileUtils;
import com.dorlelor.utils.common.ToastUtils;
import com.talvalio.R;
import com.melvolor.models.CompleteHWModel;

import java.util.List;

/**
 * Descripton:正在学生做作业时，显示老师点评的adapter
 */

public class VoiceCommentAdapter extends RecyclerView.Adapter<VoiceCommentAdapter.VoiceCommentViewHolder> {
    private Context context;
    /**
     * playingId is -1 when nothing is playing. The two widths are pixel values fixed in the
     * constructor.
     */
    private int playingId = -1, widthPerMinute, minBubbleWidth;
    private OnVoicePlayStartListener playListener;

    private List<CompleteHWModel.DataBean.TContentBean> comments;

    public VoiceCommentAdapter(Context context) {
        this.context = context;
        // 125 dp is the bubble width for zero seconds, and 120 dp is added for every 60 seconds.
        minBubbleWidth = DensityUtils.dip2px(context, 125.0F);
        widthPerMinute = DensityUtils.dip2px(context, 120.0F);
    }

    @NonNull
    @Override
    public VoiceCommentViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new VoiceCommentViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_hw_show_teach_comment, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VoiceCommentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final VoiceCommentViewHolder holder, final int position) {
        if (comments == null || comments.size() <= 0) {
            return;
        }
        final CompleteHWModel.DataBean.TContentBean comment = comments.get(position);
        String voiceTime = comment.getVoice_time();
        // A non-empty voice_time marks a voice comment whose content is the audio location;
        // otherwise the content is the comment text.
        boolean isVoice = !TextUtils.isEmpty(voiceTime);
        holder.textComment.setVisibility(isVoice ? View.GONE : View.VISIBLE);
        holder.bubbleLayout.setVisibility(isVoice ? View.VISIBLE : View.GONE);
        if (isVoice) {
            // A duration of "15" is shown as 15".
            String durationString = voiceTime + "\"";
            holder.durationText.setText(durationString);
            // The position becomes the view id, so stopPlayback can find the bubble through the
            // Activity and the click handler can tell whether this row is the one playing.
            holder.voiceAnim.setId(position);
            // A recycled holder may still show another row's playing icon, so every row other than
            // the playing one is reset to the static icon.
            if (position != playingId) {
                if (holder.voiceAnim.getAnimation() != null) {
                    holder.voiceAnim.clearAnimation();
                }
                holder.voiceAnim.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            holder.bubbleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String audioUrl = comment.getContent();
                    // Locations starting with "VR" get the OSS prefix from the project settings
                    // put in front of them.
                    if (audioUrl.startsWith("VR")) {
                        audioUrl = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + audioUrl;
                    }
                    // Only locations starting with "http" or existing local files are played;
                    // anything else shows a missing-audio toast and leaves the current playback
                    // untouched.
                    if (audioUrl.startsWith("http") || FileUtils.isFileExists(audioUrl)) {
                        if (playListener != null) {
                            playListener.onPlayStarted();
                        }
                        // Runs while playingId still holds the old id, since stopPlayback does
                        // nothing at -1; the check below then compares against that old id.
                        stopPlayback();
                        // Tapping the bubble that is playing only stops it, and nothing is left
                        // playing.
                        if (playingId == holder.voiceAnim.getId()) {
                            playingId = -1;
                            return;
                        }
                        playingId = holder.voiceAnim.getId();
                        holder.voiceAnim.setBackgroundResource(R.drawable.voice_comment_play);
                        // The cast relies on voice_comment_play being an animation drawable;
                        // starting it runs its frames until the background is replaced.
                        AnimationDrawable animationDrawable = (AnimationDrawable) holder.voiceAnim.getBackground();
                        animationDrawable.start();
                        MediaPlayerUtils.getInstance().play(audioUrl,
                                /** 音频播放完成的监听 **/
                                new MediaPlayer.OnCompletionListener() {
                                    @Override
                                    public void onCompletion(MediaPlayer mp) {
                                        // On completion the row goes back to its static icon and
                                        // playingId is freed for the next tap.
                                        playingId = -1;
                                        holder.voiceAnim.setBackgroundResource(R.drawable.voice_comment_play0);
                                    }
                                },
                                /** 音频播放出错的监听 **/
                                new MediaPlayer.OnErrorListener() {

                                    @Override
                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                        ToastUtils.show(context.getString(R.string.basetxt_audio__wrong2324) + "(" + what + ")[" + extra + "]");
                                        // stopPlayback runs before playingId is cleared because it
                                        // needs the id to find the view and to release the player.
                                        stopPlayback();
                                        playingId = -1;
                                        return false;
                                    }
                                });
                    } else {
                        ToastUtils.show(context.getString(R.string.basetxt_audio_issing1821));
                    }
                }
            });
            ViewGroup.LayoutParams layoutParams = holder.bubbleLayout.getLayoutParams();
            // Width is minBubbleWidth plus widthPerMinute for every 60 seconds. If the constructor
            // yields 250 and 240 pixels, a 30-second comment gets 250 + 240 / 60 × 30 = 370
            // pixels.
            layoutParams.width = (int) (minBubbleWidth + (float) widthPerMinute / 60 * ClickUtil.parseNumber(voiceTime));
            holder.bubbleLayout.setLayoutParams(layoutParams);
        } else {
            holder.textComment.setText(comment.getContent());
        }
    }

    /**
     * 停止播放
     */
    public void stopPlayback() {
        // Nothing happens when no voice is playing, and that includes the player release.
        if (playingId != -1) {
            // The cast needs the adapter's context to be an Activity. If the playing row was
            // recycled into another position, its id changed, so no view is found and only the
            // player is released.
            View playView = ((Activity) context).findViewById(playingId);
            if (playView != null) {
                if (playView.getAnimation() != null) {
                    playView.clearAnimation();
                }
                playView.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            MediaPlayerUtils.getInstance().release();
        }
    }

    @Override
    public int getItemCount() {
        return comments == null ? 0 : comments.size();
    }

    class VoiceCommentViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout bubbleLayout;
        private View voiceAnim;
        private TextView durationText, textComment;
        private ImageView playStatus;

        public VoiceCommentViewHolder(View itemView) {
            super(itemView);
            bubbleLayout = (RelativeLayout) itemView.findViewById(R.id.rl_voice_comment);
            voiceAnim = itemView.findViewById(R.id.v_voice_anim);
            durationText = (TextView) itemView.findViewById(R.id.tv_voice_comment_time);
            playStatus = (ImageView) itemView.findViewById(R.id.iv_play_status);
            textComment = (TextView) itemView.findViewById(R.id.tv_text_comment);
        }
    }

    /**
     * Replacing the list does not stop a voice that is already playing.
     */
    public void setComments(List<CompleteHWModel.DataBean.TContentBean> comments) {
        this.comments = comments;
        notifyDataSetChanged();
    }

    /**
     * Called on every playable tap before any playback changes, including the tap that only stops
     * the current voice.
     */
    public void setPlayListener(OnVoicePlayStartListener playListener) {
        this.playListener = playListener;
    }

    /**
     * 开始播放语音的监听
     */
    public interface OnVoicePlayStartListener {
        void onPlayStarted();
    }
}
