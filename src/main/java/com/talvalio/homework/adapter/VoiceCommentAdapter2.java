/*
 * Shows a list of comments that are either text or voice clips, and plays one clip at a time.
 * bindItem picks the text or voice layout by type, sizes the voice bubble by clip length and wires
 * a click that toggles playback through the shared MediaPlayerUtils instance. playingPosition is
 * the only playback state. It holds the adapter position of the playing row, and that position is
 * also written as the animation view's id so that stopPlaying can find the view through the
 * Activity. The context passed in must therefore be an Activity.
 */
package com.talvalio.homework.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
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
import com.melvolor.models.LocalSoundCmtModel;

import java.util.List;

public class VoiceCommentAdapter2 extends RecyclerView.Adapter<VoiceCommentAdapter2.CommentViewHolder> {

    private CommentPlayListener playListener;
    private Context context;
    /**
     * Pixel widths are fixed at construction from 125 dp and 120 dp. baseWidth is the bubble width
     * at zero length, and maxWidth is spread over 60 units of clip time.
     */
    private int baseWidth;
    private int maxWidth;
    private List<LocalSoundCmtModel> dataList;
    // 正在播放的音频所在位置
    private int playingPosition = -1;

    public VoiceCommentAdapter2(Context context) {
        this.context = context;
        baseWidth = DensityUtils.dp2px(context, 125.0F);
        maxWidth = DensityUtils.dp2px(context, 120.0F);
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_hw_show_teach_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    /**
     * 绑定item
     *
     * @param holder
     * @param position
     */
    private void bindItem(final CommentViewHolder holder, final int position) {
        if (dataList != null && dataList.size() > 0) {
            final LocalSoundCmtModel item = dataList.get(position);
            int type = item.getType();
            // Type 0 shows only the text and type 1 only the voice bubble; any other type hides
            // both.
            holder.textContent.setVisibility(type == 0 ? View.VISIBLE : View.GONE);
            holder.container.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            if (type == 1) {
                final String time = item.getTime();
                holder.timeText.setText(time + "\"");
                // The id is the row's position, so stopPlaying and the click handler can match
                // this view against playingPosition.
                holder.animView.setId(position);
                // 播放动画处理
                if (position != playingPosition) {
                    if (holder.animView.getAnimation() != null) {
                        holder.animView.clearAnimation();
                    }
                    holder.animView.setBackgroundResource(R.drawable.voice_comment_play0);
                }
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String content = item.getContent();
                        // 加上域名
                        if (content.startsWith("VR")) {
                            content = ProjectConfig.getInstance().getSettings().getOssUrlPrefix() + content;
                        }
                        // Playback goes on only if the content starts with http or names an
                        // existing file, after a value starting with VR has had the configured OSS
                        // prefix added. Anything else shows a missing-audio toast and leaves the
                        // playing state unchanged.
                        if (content.startsWith("http") || FileUtils.isFileExists(content)) {
                        } else {
                            ToastUtils.show(context.getString(R.string.basetxt_audio_issing1821));
                            return;
                        }
                        // onPlayStart fires on every accepted tap, including a tap that only stops
                        // the current clip.
                        if (playListener != null) {
                            playListener.onPlayStart();
                        }
                        // stopPlaying releases the player and resets the old row's frame but
                        // leaves playingPosition set, so the check below can tell whether the
                        // tapped row was the one playing. Tapping that row again only stops it;
                        // tapping another row stops the first clip and starts the second.
                        stopPlaying();
                        if (playingPosition == holder.animView.getId()) {
                            playingPosition = -1;
                        } else {
                            playingPosition = holder.animView.getId();
                            holder.animView.setBackgroundResource(R.drawable.voice_comment_play);
                            AnimationDrawable animationDrawable = (AnimationDrawable) holder.animView.getBackground();
                            animationDrawable.start();
                            // 开始播放
                            MediaPlayerUtils.getInstance().play(
                                    content, new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // Completion clears the state and returns the holder captured
                                    // when this click listener was set to the idle frame.
                                    playingPosition = -1;
                                    holder.animView.setBackgroundResource(R.drawable.voice_comment_play0);
                                }
                            }, new MediaPlayer.OnErrorListener() {
                                @Override
                                public boolean onError(MediaPlayer mp, int what, int extra) {
                                    ToastUtils.show(context.getString(R.string.basetxt_audio__wrong2324) + "(" + what + ")[" + extra + "]");
                                    stopPlaying();
                                    // The released player will not call the completion listener,
                                    // so playingPosition is reset here.
                                    playingPosition = -1;
                                    return false;
                                }
                            });
                        }
                    }
                });
                ViewGroup.LayoutParams containerLp = holder.container.getLayoutParams();
                // Width grows linearly with the number ClickUtil.parseNumber reads from time. A
                // value of 30 adds half of maxWidth, giving 125 dp plus 60 dp, about 185 dp in
                // pixels; a value of 0 leaves baseWidth.
                containerLp.width = (int) (baseWidth + (1.0f * maxWidth / 60) * ClickUtil.parseNumber(time));
                holder.container.setLayoutParams(containerLp);
            } else {
                holder.textContent.setText(item.getContent());
            }
        }
    }

    /**
     * 停止播放并清除动画
     */
    public void stopPlaying() {
        // Does nothing when no clip is playing. Otherwise it looks up the view with id
        // playingPosition in the whole Activity, resets that view to the idle frame if found, and
        // releases the shared player.
        if (playingPosition != -1) {
            View assumeView = ((Activity) context).findViewById(playingPosition);
            if (assumeView != null) {
                if (assumeView.getAnimation() != null) {
                    assumeView.clearAnimation();
                }
                assumeView.setBackgroundResource(R.drawable.voice_comment_play0);
            }
            MediaPlayerUtils.getInstance().release();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * 定义RecyclerView的ViewHolder
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout container;
        private View animView;
        private TextView timeText;
        ImageView statusIcon;
        private TextView textContent;

        public CommentViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.rl_voice_comment);
            animView = itemView.findViewById(R.id.v_voice_anim);
            timeText = itemView.findViewById(R.id.tv_voice_comment_time);
            statusIcon = itemView.findViewById(R.id.iv_play_status);
            textContent = itemView.findViewById(R.id.tv_text_comment);
        }
    }

    /**
     * 设置数据
     *
     * @param dataList 音频模型列表传入
     */
    public void setData(List<LocalSoundCmtModel> dataList) {
        // Keeps the list by reference and rebinds all rows. playingPosition is not reset, so a
        // clip that is still playing keeps its position.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    /**
     * 设置播放回调
     *
     * @param listener 回调接口
     */
    public void setPlayListener(CommentPlayListener listener) {
        this.playListener = listener;
    }

    public interface CommentPlayListener {
        void onPlayStart();
    }
}
