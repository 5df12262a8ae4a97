/*
 * Renders a single-item RecyclerView page for one scheduled live broadcast. The bound detail
 * record fills the cover, time, school, anchor, price label and appointment controls, and an
 * optional recommended-live list fills a nested two-column grid. The host sets the detail and
 * listener, then calls setRecommendList, whose notifyDataSetChanged triggers the bind; setDetail
 * alone does not redraw. Binding decides whether the signed-in user owns the broadcast and stores
 * that result in isHost and the clamped count in appointmentNum, which the click handlers and
 * VH.incrementSub read later. Every tap goes to an OnDetailActionListener except the poster
 * button, which routes straight to the poster screen.
 */
package com.talvalio.live.adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorlelor.cm.models.NoticeDetailModel;
import com.melvolor.models.NoticeRecommendLiveModel;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.quanebex.baselibray.views.ConnerShaderView;
import com.talvalio.R;
import com.talvalio.homepage.view.GridSpanSpacingDecoration;
import com.zalrabex.billing.utils.CommonUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.CropTransformation;

public class NoticeDetailAdapter extends RecyclerView.Adapter<NoticeDetailAdapter.VH> {

    /**
     * Callbacks the hosting screen implements. onAppointmentClick also receives the holder, so the
     * handler can call VH.incrementSub after a successful booking. Its isSelf argument tells it
     * whether the tap came from the broadcast owner.
     */
    public interface OnDetailActionListener {
        void onCancelLiveClick(NoticeDetailModel.DataBean detail);

        void onParamClick(NoticeDetailModel.DataBean detail);

        void onAppointmentClick(NoticeDetailModel.DataBean detail, VH holder, boolean isSelf);

        void onSubClick(NoticeDetailModel.DataBean detail);

        void onRecommendClick(NoticeRecommendLiveModel.DataBean detail);
    }

    private Context context;
    private int screenWidth;
    private int coverWidth;
    /**
     * Appointment count shown in subText. Each bind sets it from the detail, turning negative
     * values into 0, and VH.incrementSub adds to it, so binding and the holder share it.
     */
    private int appointmentNum;
    private NoticeDetailModel.DataBean detail;
    /**
     * A 10dp overlap that pulls the shadow card up over the bottom of the cover; see the VH
     * constructor.
     */
    private int itemMargin;
    /**
     * True when the signed-in user id matched the detail's player id at the last bind. It selects
     * the highlighted count text and is passed to onAppointmentClick.
     */
    private boolean isHost = false;
    private List<NoticeRecommendLiveModel.DataBean> recommendList;
    private OnDetailActionListener listener;

    public NoticeDetailAdapter(Context context) {
        this.context = context;
        screenWidth = ScreenUtils.getScreenWidth(context);
        coverWidth = DensityUtils.dp2px(context, 196f);
        itemMargin = DensityUtils.dp2px(context, 10f);
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(context).inflate(R.layout.item_notice_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindDetail(holder, position);
    }

    /**
     * Fills every view from detail and the recommend list. The position is unused because
     * getItemCount is always 1. When detail is null, the detail views keep whatever the layout or
     * an earlier bind left, and only the recommend section is updated.
     */
    private void bindDetail(VH holder, int position) {
        if (detail != null) {
            String title = detail.getTitle();
            holder.liveTitle.setText(title);

            // The date pattern is built from localized month and day suffix strings, giving the
            // form MM<month>dd<day> HH:mm applied to pre_time.
            String startTime = ClickUtil.formatTime(detail.getPre_time(), "MM" + context.getString(R.string.pickerview_month) + "dd" + context.getString(R.string.pickerview_day) + " HH:mm");
            String teacherNameStr = detail.getSchool_name();
            if (TextUtils.isEmpty(teacherNameStr)) {
                teacherNameStr = "";
            }
            holder.liveTime.setText(startTime);
            holder.schoolName.setText(teacherNameStr);

            String cover = detail.getCover();
            ImageLoader2.loadCropImage(context, screenWidth, coverWidth, CropTransformation.CropType.TOP, holder.liveIcon, cover, screenWidth, R.drawable.zhanwei_juxing);

            String head = detail.getPlayer_head_image();
            ImageLoader2.loadCircleImage(context, holder.anchorIcon, head, holder.anchorIcon.getWidth(), R.drawable.zhanwei_yuan);
            String playerName = detail.getPlayer_name();
            holder.anchorName.setText(playerName);

            // Negative counts from the server are shown as 0.
            appointmentNum = detail.getAppointment_num();
            if (appointmentNum <= 0) {
                appointmentNum = 0;
            }

            // Price label table. live_type 5 always shows live_type1 with no VIP tag. Otherwise,
            // vip_charge 0 with no_vip_charge -1, 1 or anything else gives live_type2, 3 or 4, and
            // a non-zero vip_charge with -1 or anything else gives live_type5 or 6. The VIP tag is
            // visible only in the two no_vip_charge == -1 cases; e.g. live_type 3, vip_charge 2,
            // no_vip_charge -1 shows the tag with live_type5.
            int liveType = detail.getLive_type();
            int vipCharge = detail.getVip_charge();
            int noVipCharge = detail.getNo_vip_charge();
            if (liveType == 5) {
                holder.vipTag.setVisibility(View.GONE);
                holder.vipPrice.setVisibility(View.VISIBLE);
                holder.vipPrice.setText(context.getString(R.string.live_type1));
            } else {
                if (vipCharge == 0) {
                    if (noVipCharge == -1) {
                        holder.vipTag.setVisibility(View.VISIBLE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type2));
                    } else if (noVipCharge == 1) {
                        holder.vipTag.setVisibility(View.GONE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type3));
                    } else {
                        holder.vipTag.setVisibility(View.GONE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type4));
                    }
                } else {
                    if (noVipCharge == -1) {
                        holder.vipTag.setVisibility(View.VISIBLE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type5));
                    } else {
                        holder.vipTag.setVisibility(View.GONE);
                        holder.vipPrice.setVisibility(View.VISIBLE);
                        holder.vipPrice.setText(context.getString(R.string.live_type6));
                    }
                }
            }


            // The owner check compares the signed-in user id with the player id as a string.
            // Owners get the poster button only for live_type 5, plus the cancel and parameter
            // controls, and a 14dp start-live button that is always selected.
            String userId = UserManager.getInstance().getUserId();
            if (ClickUtil.isEqual(userId, String.valueOf(
                    detail.getPlayer_id()
            ))) {
                // 当前用户是主播本人
                if (liveType == 5) {
                    holder.posterButton.setVisibility(View.VISIBLE);
                } else {
                    holder.posterButton.setVisibility(View.GONE);
                }
                holder.cancelButton.setVisibility(View.VISIBLE);
                holder.paramLayout.setVisibility(View.VISIBLE);
                isHost = true;
                holder.appointmentButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                holder.appointmentButton.setText(context.getString(R.string.basetxt_start_live1012));
                holder.appointmentButton.setSelected(true);
            } else {
                holder.posterButton.setVisibility(View.GONE);
                holder.cancelButton.setVisibility(View.GONE);
                holder.paramLayout.setVisibility(View.GONE);
                isHost = false;
                holder.appointmentButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                // For viewers the button follows is_appointment: 1 shows the already-booked label
                // unselected, and any other value shows the book-now label selected.
                int isApp = detail.getIs_appointment();
                if (isApp == 1) {
                    holder.appointmentButton.setText(context.getString(R.string.basetxt_previewed_tag));
                    holder.appointmentButton.setSelected(false);
                } else {
                    holder.appointmentButton.setText(context.getString(R.string.basetxt_immediarvation2112));
                    holder.appointmentButton.setSelected(true);
                }
            }

            // Owners see the number part coloured; e.g. count 12 gives "12 <suffix>" with the
            // first two characters tinted. Viewers get plain text. incrementSub repeats this exact
            // formatting.
            String appointmentStr = String.valueOf(appointmentNum);
            String textAppointment = appointmentStr + " " + context.getString(R.string.basetxt_previewed_end_tag);
            if (isHost) {
                SpannableStringBuilder style = ClickUtil.getColorSpan(textAppointment, 0xff6478dc, 0, appointmentStr.length());
                holder.subText.setText(style);
            } else {
                holder.subText.setText(textAppointment);
            }

            // Listeners are reattached on each bind and read the detail and isHost fields when
            // tapped, so they act on the values current at tap time.
            holder.subText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A true isFastClick(500) result drops the tap. The count, cancel and poster
                    // buttons use this check; the parameter and appointment buttons do not.
                    if (ClickUtil.isFastClick(500)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onSubClick(detail);
                    }
                }
            });

            holder.paramLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onParamClick(detail);
                    }
                }
            });

            holder.appointmentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAppointmentClick(detail, holder, isHost);
                    }
                }
            });

            holder.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(500)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onCancelLiveClick(detail);
                    }
                }
            });

            holder.posterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick(500)) {
                        return;
                    }
                    // A null or empty title or school id is sent as an empty string; the id, open
                    // time and share URL are passed as read.
                    int id = detail.getId();
                    String liveTitle = detail.getTitle();
                    liveTitle = TextUtils.isEmpty(liveTitle) ? "" : liveTitle;
                    long liveOpenTime = detail.getPre_time();
                    String schoolId = detail.getSchool_id();
                    schoolId = !TextUtils.isEmpty(schoolId) ? schoolId : "";
                    String liveUrl = detail.getAppointment_shared_url();

                    // Navigates by ARouter path instead of through the listener, passing the
                    // extras under the keys LiveId, LiveTitle, LiveOpenTime, SchoolId and
                    // ShareUrl.
                    ARouter.getInstance().build("/jduo/LivePosterCreateAct")
                            .withInt("LiveId", id)
                            .withString("LiveTitle", liveTitle)
                            .withLong("LiveOpenTime", liveOpenTime)
                            .withString("SchoolId", schoolId)
                            .withString("ShareUrl", liveUrl)
                            .navigation();
                }
            });
        }

        // The recommend tab and grid are shown only for a non-empty list. Item taps from the
        // nested adapter are forwarded to onRecommendClick.
        if (recommendList != null && recommendList.size() > 0) {
            holder.recommendTab.setVisibility(View.VISIBLE);
            holder.recommendListView.setVisibility(View.VISIBLE);
            holder.recommendAdapter.setRecommendList(recommendList);
            holder.recommendAdapter.setItemClickListener(new NoticeDetailRecommendAdapter.OnRecommendItemClickListener() {
                @Override
                public void onItemClick(NoticeRecommendLiveModel.DataBean item) {
                    if (listener != null) {
                        listener.onRecommendClick(item);
                    }
                }
            });
        } else {
            holder.recommendTab.setVisibility(View.GONE);
            holder.recommendListView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The whole page is one item holding the detail and the nested recommend grid.
        return 1;
    }

    public NoticeDetailModel.DataBean getDetail() {
        return detail;
    }

    /**
     * Does not notify the adapter, so the new detail appears on the next bind, such as the one
     * setRecommendList triggers.
     */
    public void setDetail(NoticeDetailModel.DataBean detail) {
        this.detail = detail;
    }

    public void setListener(OnDetailActionListener listener) {
        this.listener = listener;
    }

    public void setRecommendList(List<NoticeRecommendLiveModel.DataBean> list) {
        this.recommendList = list;
        notifyDataSetChanged();
    }

    /**
     * Inner holder that reads the adapter's context, screenWidth, itemMargin, appointmentNum and
     * isHost for sizing and updates. It must therefore be used with the adapter that created it.
     */
    public class VH extends RecyclerView.ViewHolder {

        private ImageView liveIcon;
        private TextView schoolName;
        private TextView liveTime;
        private TextView liveTitle;
        private ConnerShaderView shadowView;
        private LinearLayout liveInfo;
        private ImageView anchorIcon;
        private TextView anchorName;
        private TextView descText;
        private TextView focusButton;
        private TextView posterButton;
        private LinearLayout paramLayout;
        private ImageView paramIcon;
        private TextView normalPrice;
        private ImageView vipTag;
        private TextView vipPrice;
        private TextView subText;
        private TextView cancelButton;
        private TextView appointmentButton;
        private LinearLayout recommendTab;
        private RecyclerView recommendListView;
        private NoticeDetailRecommendAdapter recommendAdapter;


        public VH(View view) {
            super(view);
            liveIcon = view.findViewById(R.id.iv_live_icon);
            schoolName = view.findViewById(R.id.tvLiveSchool);
            liveTime = view.findViewById(R.id.tv_live_time);
            liveTitle = view.findViewById(R.id.tv_live_title);
            posterButton = view.findViewById(R.id.btnCreatePoster);
            shadowView = view.findViewById(R.id.csv_shadow);
            liveInfo = view.findViewById(R.id.ll_live_info);
            anchorIcon = view.findViewById(R.id.iv_anchor_icon);
            anchorName = view.findViewById(R.id.tv_anchor_name);
            descText = view.findViewById(R.id.tv_desc);
            focusButton = view.findViewById(R.id.btn_focus);
            paramLayout = view.findViewById(R.id.llLiveParam);
            paramIcon = view.findViewById(R.id.ivLiveParam);
            normalPrice = view.findViewById(R.id.tv_normal_price);
            vipTag = view.findViewById(R.id.iv_vip_tag);
            vipPrice = view.findViewById(R.id.tv_vip_price);
            subText = view.findViewById(R.id.tv_sub);
            cancelButton = view.findViewById(R.id.tvCancelLive);
            appointmentButton = view.findViewById(R.id.tv_appointment);
            recommendTab = view.findViewById(R.id.ll_recommend_tab);
            recommendListView = view.findViewById(R.id.rv_recommend_list);

            paramIcon.setColorFilter(0xff6478dc, PorterDuff.Mode.SRC_ATOP);

            // 封面区域
            int height = (int) (screenWidth * 0.55625f);
            ClickUtil.setViewSize(liveIcon, RelativeLayout.LayoutParams.MATCH_PARENT, height);
            // shadowView
            int top = height - itemMargin;
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) shadowView.getLayoutParams();
            lp.topMargin = top;
            shadowView.setLayoutParams(lp);

            // background
            GradientDrawable gd1 = new GradientDrawable();
            gd1.setStroke(DensityUtils.dp2px(context, 1f), 0xffffffff);
            gd1.setCornerRadius(DensityUtils.dp2px(context, 15f));
            posterButton.setBackground(gd1);
            posterButton.setText("海报生成");

            // bg
            float radius = com.zalrabex.billing.utils.DensityUtils.dp2px(context, 4f);
            // 取消直播按钮
            cancelButton.setBackground(CommonUtils.createPressedDrawable(0xff868fbf, 0xff868faa, radius));
            cancelButton.setTextColor(CommonUtils.createPressedColors(0xffffffff, 0xccffffff));
            // 立即预约按钮
            appointmentButton.setBackground(CommonUtils.createStateDrawable(android.R.attr.state_selected, 0xffeeeeee, 0xfff19946, radius));
            appointmentButton.setTextColor(CommonUtils.createStateColors(android.R.attr.state_selected, 0xff9b9ba5, 0xffffffff));

            // 推荐区域
            recommendListView.setLayoutManager(new GridLayoutManager(context, 2) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            recommendAdapter = new NoticeDetailRecommendAdapter(context);
            recommendListView.setAdapter(recommendAdapter);
            recommendListView.setHasFixedSize(true);
            recommendListView.addItemDecoration(new GridSpanSpacingDecoration(context));

            // Owner-only controls start hidden; bind shows them when the user owns the broadcast.
            paramLayout.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            normalPrice.setVisibility(View.GONE);
        }

        /**
         * Called after a booking succeeds. It adds one to the shared count, redraws the count text
         * with the same owner/viewer formatting as bind, and switches the button to the unselected
         * already-booked state. The change lives only in appointmentNum, so a later rebind resets
         * it to the detail's appointment_num.
         */
        public void incrementSub() {
            appointmentNum = appointmentNum + 1;
            String appointmentStr = String.valueOf(appointmentNum);
            String textAppointment = appointmentStr + " " + context.getString(R.string.basetxt_previewed_end_tag);
            if (isHost) {
                SpannableStringBuilder style = ClickUtil.getColorSpan(textAppointment, 0xff6478dc, 0, appointmentStr.length());
                subText.setText(style);
            } else {
                subText.setText(textAppointment);
            }
            appointmentButton.setSelected(false);
            appointmentButton.setText(context.getString(R.string.basetxt_previewed_tag));
        }

        /**
         * Exposes the button so a listener can change it directly.
         */
        public TextView getAppointmentButton() {
            return appointmentButton;
        }
    }
}
