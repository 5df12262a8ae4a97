/*
 * Feeds a RecyclerView with rounded, text-labelled cells built in code, one per KeyPitchModel, and
 * keeps a single selection. The selection lives in each model's isSelect flag, and binding a
 * selected row records its position in selectedIndex. A click on another row clears the old flag,
 * sets the new one, redraws the list and then reports the choice to OnPitchSelectListener. setData
 * swaps the list and forgets the recorded position, which the next bind of a selected row
 * restores.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanebex.baselibray.views.viewgroups.RoundBgView;
import com.zalrabex.bl.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class KeyPitchAdapter extends RecyclerView.Adapter<KeyPitchAdapter.PitchViewHolder>{


    private List<KeyPitchModel> pitchList = new ArrayList<>();
    private Context context;
    private KeyBoardLayoutConfig config;

    /**
     * Every cell's background and text get these fixed ids so PitchViewHolder can find them. The
     * lookup runs inside one cell, so cells sharing the same ids do not clash.
     */
    private int rootId = 0x5F28F83D;
    private int textId = 0x5F28F83E;
    private OnPitchSelectListener listener;

    /**
     * -1 means no selected row has been bound since the last setData. The click handler clears an
     * old flag only when this is 0 or more.
     */
    private int selectedIndex = -1;

    public KeyPitchAdapter(Context context,KeyBoardLayoutConfig config){
        this.context = context;
        this.config = config;
    }

    @Override
    public int getItemCount() {
        return pitchList == null ? 0 : pitchList.size();
    }

    /**
     * Colors follow the model's flag. E.g. with B of A, B, C selected, binding B sets
     * selectedIndex to 1. Tapping C then clears B, marks C, and refresh rebinds, so C gets the
     * selected colors and selectedIndex becomes 2. Tapping the recorded row does nothing.
     */
    @Override
    public void onBindViewHolder(@NonNull PitchViewHolder holder, int position) {
        if (pitchList != null && pitchList.size() > 0){
            Logger.log("测试" + pitchList.size());
            KeyPitchModel pitch = pitchList.get(position);
            boolean isSelect = pitch.isSelect();
            String name = pitch.getName();
            holder.nameText.setText(name);
            if (isSelect){
                selectedIndex = position;
                holder.nameText.setTextColor(config.tuningBgColor);
                holder.bgView.setBgColor(config.pitchItemSelectColor);
            }else {
                holder.nameText.setTextColor(config.tuningTextColor);
                holder.bgView.setBgColor(config.pitchItemBgColor);
            }
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position != selectedIndex){
                        if (selectedIndex >= 0){
                            pitchList.get(selectedIndex).setSelect(false);
                        }
                        pitchList.get(position).setSelect(true);
                        refresh();
                        // The listener is called only after the models are updated and the redraw
                        // is requested, so it sees the new selection.
                        if (listener != null){
                            listener.onPitchSelected(position,pitch);
                        }
                    }
                }
            });
        }
    }

    /**
     * Cell size, corner radius (taken from pitchItemStrokeWidth), text size and default colors all
     * come from the shared config. Binding then overwrites the colors to match the selection
     * state.
     */
    @NonNull
    @Override
    public PitchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(config.pitchItemWidth,config.pitchItemHeight));

        RoundBgView bgView = new RoundBgView(context);
        bgView.setId(rootId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.pitchItemWidth,config.pitchItemHeight);
        bgView.setCornerRadii(config.pitchItemStrokeWidth,config.pitchItemStrokeWidth,config.pitchItemStrokeWidth,config.pitchItemStrokeWidth);
        bgView.setBgColor(config.pitchItemBgColor);
        bgView.setLayoutParams(params);
        container.addView(bgView);

        TextView textView = new TextView(context);
        textView.setId(textId);
        textView.setLayoutParams(new LinearLayout.LayoutParams(config.pitchItemWidth,config.pitchItemHeight));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.pitchItemTextSize);
        textView.setTextColor(config.tuningTextColor);
        textView.setGravity(Gravity.CENTER);
        container.addView(textView);

        return new PitchViewHolder(container);
    }



    /**
     * null becomes an empty list, while any other list is kept by reference. Selection changes
     * made here therefore write into the caller's model objects.
     */
    public void setData(List<KeyPitchModel> list){
        if (list == null) {
            pitchList = new ArrayList<>();
        } else {
            pitchList = list;
        }
        selectedIndex = -1;
        Logger.log("设置数据" + pitchList.size());
        this.notifyDataSetChanged();
    }

    public void setListener(OnPitchSelectListener listener){
        this.listener = listener;
    }

    /**
     * Rebinds every row, not only the two whose selection changed.
     */
    public void refresh(){
        this.notifyDataSetChanged();
    }

    class PitchViewHolder extends RecyclerView.ViewHolder{

        private TextView nameText;
        private RoundBgView bgView;

        public PitchViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(textId);
            bgView = itemView.findViewById(rootId);
        }


    }


    public interface OnPitchSelectListener{
        void onPitchSelected(int index,KeyPitchModel pitch);
    }

}
