/*
 * Shows the config's rhythm items as rows built in code. Each row has a tag icon, a name, a sound
 * icon and a 0..100 slider tied to the item's select model. Tapping the tag, the name or the sound
 * icon switches the value between 0 and 50, and dragging the slider clamps and stores the new
 * value. Both paths restyle the row and report to the RhythmChangeListener. The list is kept by
 * reference, so values written here change the caller's models directly.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalrabex.bl.view.custom_view.MyProgressSeekBar;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import selrolin.jiupai.com.followtimepraciticelibray.R;

public class RhythmAdapter extends RecyclerView.Adapter<RhythmAdapter.RhythmViewHolder>{
    private Context context;
    private KeyBoardLayoutConfig config;
    private RhythmChangeListener listener;
    /**
     * Never null: it starts empty and setItems replaces a null list with a new empty one.
     */
    private List<RhythmItemModel> items = new ArrayList<>();
    /**
     * Called after the row's model value has already been written.
     */
    public interface RhythmChangeListener{
        void onVolumeChanged(int pos, RhythmItemModel item);
    }

    public RhythmAdapter(Context context,  KeyBoardLayoutConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Finds the views by the ids that onCreateViewHolder assigns, so those ids must stay in step.
     */
    class RhythmViewHolder extends RecyclerView.ViewHolder{
        ImageView tagIv;
        TextView nameTv;
        ImageView soundIv;
        MyProgressSeekBar seekBar;

        public RhythmViewHolder(View itemView) {
            super(itemView);
            tagIv = (ImageView)itemView.findViewById(R.id.id_rhythm_tag_iv);
            nameTv = (TextView)itemView.findViewById(R.id.id_rhythm_name_tv);
            soundIv = (ImageView)itemView.findViewById(R.id.id_rhythm_sound_iv);
            seekBar = (MyProgressSeekBar)itemView.findViewById(R.id.id_rhythm_bar);
        }
    }
    /**
     * Any positive progress goes to 0 and 0 goes to 50, so 30 becomes 0 and then 50 on the next
     * tap. The slider, the model and the row style are updated before the listener is told.
     * Exceptions are printed and swallowed.
     */
    private void toggleVolume(final RhythmViewHolder holder, final RhythmItemModel item, final int pos){
        try {
            if(holder.seekBar != null){
                if(holder.seekBar.getCurProgress() > 0){
                    holder.seekBar.setCurProgress(0);
                    item.getBsm().setValue(0);
                    this.updateRowStyle(0, holder,  item);
                }else{
                    holder.seekBar.setCurProgress(50);
                    item.getBsm().setValue(50);
                    this.updateRowStyle(50, holder, item);
                }
                if(this.listener != null){
                    this.listener.onVolumeChanged(pos, item);
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, although setItems keeps it non-null.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public void onBindViewHolder(final RhythmViewHolder holder, int position) {
        // An empty list, a null item or a null model leaves the row's views and listeners as they
        // were last bound.
        if(this.items != null && this.items.size() > 0){
            final RhythmItemModel item = this.items.get(position);
            if(item != null){
                final KeyBoardLocalInfoModel.BeatSelectModel.RhythmSelectModel bsm = item.getBsm();
                if(bsm != null){
                    // Listeners are replaced on every bind and capture this position, item and
                    // model, so a reused row acts on the item it was last bound to.
                    final int pos = position;
                    holder.nameTv.setText(bsm.getName());
                    final int value = bsm.getValue();
                    this.updateRowStyle(value, holder, item);
                    holder.tagIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!CommonUtils.isFastClickA(500)){
                                toggleVolume(holder, item, pos);
                            }
                        }
                    });
                    holder.nameTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!CommonUtils.isFastClickA(500)){
                                toggleVolume(holder, item, pos);
                            }
                        }
                    });
                    holder.soundIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(!CommonUtils.isFastClickA(500)){
                                toggleVolume(holder, item, pos);
                            }
                        }
                    });
                    holder.seekBar.setCurProgress(value);
                    holder.seekBar.setMyProgressSeekBarListener(new MyProgressSeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onProgressStart(int index, float percent) {

                        }

                        @Override
                        public void onProgressStop(int index, float percent) {

                        }

                        @Override
                        public void onProgressChanged(int index, float percent) {
                            // Clamps the reported index to 0..100, so 120 gives 100 and -5 gives
                            // 0, and writes the result to the model before restyling the row and
                            // notifying.
                            int newValue = index;
                            if(newValue > 100){
                                newValue = 100;
                            }
                            if(index < 0){
                                newValue = 0;
                            }
                            bsm.setValue(newValue);
                            updateRowStyle(newValue, holder, item);
                            if(listener != null){
                                listener.onVolumeChanged(pos, item);
                            }
                        }
                    });
                }
            }
        }
    }

    @NonNull
    @Override
    public RhythmViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType) {
        // Each row is built in code with sizes and positions from config, and each child gets the
        // id that the holder looks up.
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(this.config.rhythmItemParams.w, this.config.rhythmItemParams.h));
        //0
        ImageView tagIv = new ImageView(context);
        tagIv.setId(R.id.id_rhythm_tag_iv);
        this.config.setViewParams(tagIv, this.config.rhythmIconParams);
        layout.addView(tagIv);
        //1
        TextView nameTv  = new TextView(context);
        nameTv.setId(R.id.id_rhythm_name_tv);
        this.config.setViewParams(nameTv, this.config.rhythmTextParams);
        nameTv.setTextColor(this.config.rhythmTextParams.c);
        nameTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.config.rhythmTextParams.s);
        nameTv.setGravity(Gravity.CENTER);
        layout.addView(nameTv);
        //2
        ImageView soundIv = new ImageView(context);
        soundIv.setId(R.id.id_rhythm_sound_iv);
        this.config.setViewParams(soundIv, this.config.rhythmCheckParams);
        layout.addView(soundIv);
        //3
        MyProgressSeekBar seekBar = new MyProgressSeekBar(context);
        seekBar.setId(R.id.id_rhythm_bar);
        this.config.setViewParams(seekBar, this.config.rhythmBarParams);
        seekBar.setThumbImage(R.drawable.jptv_huakuai, this.config.tuningThumbWidth, this.config.tuningThumbHeight);
        seekBar.setTrackStyle(this.config.tuningTrackHeight, this.config.tuningTrackHeight / 2);
        seekBar.setbgPaintColor(this.config.rhythmItemBgColor);
        seekBar.setoverPaintColor(this.config.rhythmItemStrokeColor);
        layout.addView(seekBar);
        RhythmViewHolder holder = new RhythmViewHolder(layout);
        return holder;
    }

    /**
     * Stores the given list itself, not a copy, then redraws every row.
     */
    public void setItems(List<RhythmItemModel> items){
        if(items == null){
            this.items = new ArrayList<>();
        }else{
            this.items = items;
        }
        this.notifyDataSetChanged();
    }

    public void setChangeListener(RhythmChangeListener listener){
        this.listener = listener;
    }

    /**
     * Any value above 0 counts as on and uses the selected text colour, the selected sound icon
     * and the item's getSlcID image. A value of 0 or less restores the normal colour, the plain
     * icon and the getNomID image.
     */
    public void updateRowStyle( int value, RhythmViewHolder holder,  RhythmItemModel item){
        if(value > 0){
            holder.nameTv.setTextColor(this.config.rhythmTextSelectColor);
            holder.soundIv.setImageResource(R.drawable.dotv_yinliang_jianpan_xuanzhong);
            holder.tagIv.setImageResource(item.getSlcID());
        }else{
            holder.nameTv.setTextColor(this.config.rhythmTextParams.c);
            holder.soundIv.setImageResource(R.drawable.dotv_yinliang_jianpan);
            holder.tagIv.setImageResource(item.getNomID());
        }
    }
}
