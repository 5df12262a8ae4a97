/*
 * Builds and updates the top section of a VIP area: an auto-rotating banner, a card with the
 * user's name, avatar and membership status, and a row of privileges. The constructor computes
 * screen-based sizes, finds the views, sizes the card and wires the listeners, then fills in user
 * info from the UserSession singleton. setData later supplies the banner and privilege lists, and
 * moves the card either over the banner or down to the top edge. All three click sources report to
 * one OnVipZoneClickListener, which gets clicks only after setClickListener has been called.
 */
package com.talvalio.vip.view_holder;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.EventLogger;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.dorlelor.views.OnVipZoneClickListener;
import com.dorlelor.views.view_common.LinearTypeLayout;
import com.talvalio.R;
import com.talvalio.vip.view.VipZoneBannerAdp;
import com.valtarex.UserSession;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class VipZoneTopViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private Banner banner;
    /**
     * Holds the last list passed to setData. Banner clicks look items up in it by position, so it
     * must stay in step with what the banner shows.
     */
    private List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData;
    private RelativeLayout vipInfoCard,vipInfoLayout;
    private ImageView userIcon, vipTagIcon,discountIcon;
    private TextView renewButton, userNameText,vipInfoText;
    private LinearTypeLayout privilegeLayout;

    /**
     * This stays null until setClickListener is called; until then, banner clicks are still logged
     * and all clicks are otherwise dropped.
     */
    private OnVipZoneClickListener clickListener;

    // 尺寸相关
    private int screenWidth;   // 屏幕宽度
    private int edgeMargin;
    private int spacing;        // 间距
    private int smallSpacing;
    private int bannerHeight;   // banner高度
    private int cardWidth;      // vip信息卡片宽度
    private int cardHeight;    // vip信息卡片高度
    /**
     * This is the top margin of the card while a banner is shown, so the card overlaps the lower
     * part of the banner.
     */
    private int innerCardHeight; // 有banner时vip信息卡片距离顶部的距离
    private int emptyMargin; // banner不存在的情况距离顶部的距离




    public VipZoneTopViewHolder(Context context, View itemView) {
        super(itemView);

        this.context = context;
        // This must run before the sizing calls below, which read the fields it computes.
        initDimensions();
        banner=itemView.findViewById(R.id.banner_vip_zone_slider);
        vipInfoCard = itemView.findViewById(R.id.rl_vip_info_card);
        vipInfoLayout = itemView.findViewById(R.id.rl_vip_info);
        userIcon = itemView.findViewById(R.id.iv_user_icon);
        renewButton = itemView.findViewById(R.id.btn_to_membercenter);
        userNameText = itemView.findViewById(R.id.tv_user_name);
        vipTagIcon = itemView.findViewById(R.id.iv_vip_tag);
        vipInfoText = itemView.findViewById(R.id.tv_vip_info);
        discountIcon = itemView.findViewById(R.id.iv_vip_discounts);
        privilegeLayout = itemView.findViewById(R.id.vip_privilege);
        discountIcon.setVisibility(View.GONE);
        renewButton.setVisibility(View.GONE);


        // The banner starts with no data; setData later passes the real list to it.
        banner.setAdapter(new VipZoneBannerAdp(null));
        banner.setLoopTime(5000);
        banner.setIndicator(new CircleIndicator(context));
        ClickUtils.setViewSize(vipInfoCard, cardWidth, cardHeight);
        // The first margin assumes a banner is present; setData switches to emptyMargin when the
        // list is empty.
        ClickUtils.setViewMargin(vipInfoCard, edgeMargin, innerCardHeight, edgeMargin, edgeMargin);

        setupListeners();
        // Listeners are attached before user info is drawn, and refreshUserInfo can be called
        // again later to redraw from the session.
        refreshUserInfo();
    }

    private void setupListeners() {
        // banner轮播图点击事件
        banner.setOnBannerListener(new OnBannerListener<LibFragMainOne.DataBean.NewHomeworkBean>() {
            @Override
            public void OnBannerClick(LibFragMainOne.DataBean.NewHomeworkBean data, int position) {
                if (bannerData != null && bannerData.size() > 0) {
                    // The item is read again from bannerData by position, replacing the argument,
                    // so clicks reflect the list stored by setData.
                    data = bannerData.get(position);
                    EventLogger.log(context, "banner", data.getContent_type() + "："+data.getContent());
                    if (clickListener != null) {
                        clickListener.onVipZoneClick(data.getContent_type(), data.getContent(), data.getCover_url());
                    }
                }
            }
        });
        // 会员特权点击事件
        privilegeLayout.setOnItemClickListener(new LinearTypeLayout.OnItemClickListener() {
            @Override
            public void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean data) {
                if (clickListener != null) {
                    // Privilege items pass their title as the third argument, where banner clicks
                    // pass the cover URL.
                    clickListener.onVipZoneClick(data.getContent_type(), data.getContent(), data.getTitle());
                }
            }
        });
        // 会员续费点击事件
        renewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // Renewal sends a fixed action string with no content.
                    clickListener.onVipZoneClick("toMemberCenter", null, null);
                }
            }

        });
    }

    /**
     * 各类尺寸初始化
     */
    private void initDimensions() {
        screenWidth = ScreenUtils.getScreenWidth(context);                  // 屏幕宽度
        edgeMargin = DensityUtils.dp2px(context, 5);                        // 边距
        spacing = DensityUtils.dp2px(context, 10);                          // 间隔大小
        smallSpacing = DensityUtils.dp2px(context, 2);
        // Example on a 1080px-wide screen where 1dp is 3px: bannerHeight = (int)(1080 ×
        // 0.38666666) = 417, cardWidth = 1080 − 30 = 1050, cardHeight = (int)(1050 × 0.45753425) =
        // 480, and innerCardHeight = 417 − 60 = 357.
        bannerHeight = (int) (screenWidth * 0.38666666f);// 轮播图高度=宽度*系数
        cardWidth = screenWidth - spacing;                                   // 卡片宽度
        cardHeight = (int) (cardWidth * 0.45753425f);                        // 卡片高度 = 宽度*系数
        innerCardHeight = bannerHeight - spacing * 2;                        // 卡片与轮播图重叠时布局向上移动
        emptyMargin = edgeMargin;
    }

    /**
     * 获取当前轮播组件VIew
     *
     * @return banner
     */
    public Banner getBanner() {
        return banner;
    }

    /**
     * 获取当前轮播数据
     *
     * @return bannerData
     */
    public List<LibFragMainOne.DataBean.NewHomeworkBean> getBannerData() {
        return bannerData;
    }

    /**
     * 设置数据
     *
     * @param bannerData 轮播图数据
     * @param privilege  会员特权数据
     */
    public void setData(List<LibFragMainOne.DataBean.NewHomeworkBean> bannerData, List<LibFragMainOne.DataBean.NewHomeworkBean> privilege) {
        // The list reference is kept for click lookups. A null or empty list hides the banner and
        // puts the card at the small top margin instead of over the banner.
        this.bannerData = bannerData;
        if (bannerData == null || bannerData.size() <= 0) {
            banner.setVisibility(View.GONE);
            ClickUtils.setViewMargin(vipInfoCard, edgeMargin,
                    emptyMargin, edgeMargin, edgeMargin);
        } else {
            banner.setVisibility(View.VISIBLE);
            ClickUtils.setViewMargin(vipInfoCard, edgeMargin,
                    innerCardHeight, edgeMargin, edgeMargin);
            // Only a non-empty list reaches the banner, so with an empty list the hidden banner
            // keeps its previous data.
            banner.setDatas(bannerData);
        }
        // Privilege data is set in every case, whether or not there are banners.
        privilegeLayout.setNetData(privilege);
    }

    /**
     * 绑定点击事件
     *
     * @param listener 点击事件回调
     */
    public void setClickListener(OnVipZoneClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * 刷新用户信息
     * 1、用户昵称
     * 2、用户头像
     * 3、用户会员状态
     * 4、用户会员到期时间
     */
    public void refreshUserInfo() {
        UserSession session = UserSession.Companion.getInstance();
        String name = session.getUserName();
        userNameText.setText(name);

        // A positive due shows the VIP tag and pads the avatar by smallSpacing on each side. Zero
        // or a negative value removes both.
        int due = session.getVipDays();
        vipTagIcon.setVisibility(due > 0 ? View.VISIBLE : View.GONE);    //设置VIP标签可见状态
        int padding=due>0?smallSpacing:0;
        userIcon.setPadding(padding,padding,padding,padding);           //图标与边缘距离
        if (due > 0) {
            SpannableStringBuilder infoBuilder = new SpannableStringBuilder();
            String expireDate = session.getVipExpireDate();
            // A null or empty expiry date leaves just the space and the due label.
            infoBuilder.append(TextUtils.isEmpty(expireDate) ? "" : expireDate);
            infoBuilder.append(" ");
            infoBuilder.append(context.getString(R.string.membership_due));

            // More than 30 days hides the renewal button and adds no countdown. At 30 or fewer
            // days the button is shown and the number is appended.
            if (due > 30) {
                renewButton.setVisibility(View.GONE);
            } else {
                renewButton.setVisibility(View.VISIBLE);
                renewButton.setText(context.getString(R.string.membership_renewal));
                String dueStr = String.valueOf(due);
                SpannableString infoOne = new SpannableString(dueStr);
                // The ClickableSpan only recolours the number and removes its underline; its
                // onClick does nothing.
                infoOne.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(0xFFFFD1A3);
                    }

                    @Override
                    public void onClick(View view) {
                    }
                }, 0, dueStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Example: with due 12 the text reads expiry date, space, due label, then （12 +
                // day label） in full-width brackets, with 12 coloured.
                infoBuilder.append("（");
                infoBuilder.append(infoOne);
                infoBuilder.append(context.getString(R.string.after_day));
                infoBuilder.append("）");
            }
            vipInfoText.setText(infoBuilder);
        } else {
            // Non-members see the button with the open-membership label and a fixed info string.
            renewButton.setVisibility(View.VISIBLE);
            renewButton.setText(context.getString(R.string.open_membership_now));
            vipInfoText.setText(context.getString(R.string.vip_zone_vip_info0));
        }

        // The avatar is loaded as a circle sized to four spacings, which is 40dp, with a round
        // placeholder.
        int userSize = spacing * 4;
        String avator = session.getAvatarUrl();
        ImageLoader2.loadCircleImage(context, userIcon, avator, userSize, R.drawable.zhanwei_yuan);

    }


}
