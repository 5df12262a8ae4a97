/*
 * Shows a translucent backdrop with a 300 dp white panel at the bottom, holding a close icon and a
 * RecyclerView of assistants. show makes the panel visible and then asks LiveRoomApi.getAssistList
 * for the list, using the saved token and the current live id. A successful reply replaces the
 * rows and an error empties them. hide only hides the panel and does not stop a request already
 * sent.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveRoomApi;
import com.talletia.zgtclive.models.MyTutorList;
import com.talletia.zgtclive.room.LiveDataManager;
import com.talletia.zgtclive.util.LivePrefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Panel listing the room's assistants (助教). Each show loads the list again; a tap outside the
 * panel closes it.
 */
public class LiveTutorListLayout extends FrameLayout {
    /**
     * Filled only by the response listeners in show; each response clears it first.
     */
    private final List<MyTutorList.DataBean> tutors = new ArrayList<>();
    private final TutorAdapter adapter = new TutorAdapter();

    public LiveTutorListLayout(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // A clickable panel takes taps inside it, so only taps on the backdrop close the layout.
        panel.setClickable(true);
        addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(context, 300), Gravity.BOTTOM));

        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.ic_close_common);
        int closeSize = DensityUtils.dp2px(context, 36);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(closeSize, closeSize);
        closeParams.gravity = Gravity.END;
        panel.addView(closeView, closeParams);

        RecyclerView listView = new RecyclerView(context);
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
        panel.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        OnClickListener hideListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        };
        closeView.setOnClickListener(hideListener);
        // The backdrop shares the close icon's listener, so a tap outside the panel hides it.
        setOnClickListener(hideListener);
    }

    public void show() {
        // The panel appears before the request, so the rows of the last load stay on screen until
        // the new reply arrives.
        setVisibility(VISIBLE);
        Map<String, String> params = new HashMap<>();
        params.put("token", LivePrefs.getTokenZgtc());
        // Concatenating with "" turns the live id into the string the parameter map needs.
        params.put("live_id", "" + LiveDataManager.getInstance().getLiveId());
        LiveRoomApi.getAssistList(params, new Response.Listener<MyTutorList>() {
            @Override
            public void onResponse(MyTutorList model) {
                tutors.clear();
                // A null model or null data leaves the list empty rather than keeping old rows.
                if (model != null && model.getData() != null) {
                    tutors.addAll(model.getData());
                }
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a failed request the rows are cleared, so no list from an earlier show stays.
                tutors.clear();
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void hide() {
        // A request still pending will fill the list after it is hidden, and the next show repeats
        // the request.
        setVisibility(GONE);
    }

    private class TutorAdapter extends RecyclerView.Adapter<TutorAdapter.TutorHolder> {
        @Override
        public int getItemCount() {
            return tutors.size();
        }

        @NonNull
        @Override
        public TutorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout item = new LinearLayout(parent.getContext());
            item.setGravity(Gravity.CENTER_VERTICAL);
            int padding = DensityUtils.dp2px(parent.getContext(), 10);
            item.setPadding(padding, padding, padding, padding);
            item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new TutorHolder(item);
        }

        @Override
        public void onBindViewHolder(@NonNull TutorHolder holder, int position) {
            // No null check here: every entry in tutors must be non-null.
            MyTutorList.DataBean bean = tutors.get(position);
            ImageLoader2.loadCircleImage(getContext(), holder.head, bean.getHead_image(), holder.headSize, R.drawable.zhanwei_yuan);
            holder.name.setText(bean.getNick_name());
        }

        class TutorHolder extends RecyclerView.ViewHolder {
            final ImageView head;
            final TextView name;
            final int headSize;

            TutorHolder(LinearLayout item) {
                super(item);
                headSize = DensityUtils.dp2px(item.getContext(), 40);
                head = new ImageView(item.getContext());
                item.addView(head, new LinearLayout.LayoutParams(headSize, headSize));
                name = new TextView(item.getContext());
                name.setTextColor(0xFF333333);
                name.setTextSize(15);
                name.setPadding(headSize / 4, 0, 0, 0);
                // The name keeps default wrap-content params, so the row is head plus name with no
                // trailing icon.
                item.addView(name);
            }
        }
    }
}
