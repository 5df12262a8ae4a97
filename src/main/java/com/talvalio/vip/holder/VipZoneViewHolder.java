/*
 * Binds one RecyclerView row of the VIP zone: a rotating banner of homework items, a card with the
 * user's name, avatar and membership status, and a row of privilege items. The constructor looks
 * up the views, works out pixel sizes from the screen width, wires the listeners and fills the
 * user card from UserManager once. bindData later supplies the banner and privilege data, and
 * lifts the card when there are no banner items. Banner page changes, privilege taps and the
 * member button all report through one OnItemClickListener, read at event time, so setListener may
 * come after construction.
 */
package com.talvalio.vip.holder;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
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

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.ScreenUtils;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.utils.StatUtils;
import com.dorlelor.utils.UiUtils;
import com.dorlelor.utils.UserManager;
import com.dorlelor.views.OnItemClickListener;
import com.dorlelor.views.banner.Banner;
import com.dorlelor.views.banner.listener.PageChangeListener;
import com.dorlelor.views.view_common.LinearTypeLayout;
import com.talvalio.R;
import com.talvalio.vip.view.VipZoneSliderLoader;
import com.dorlelor.cm.models.LibFragMainOne;

import java.util.List;

public class VipZoneViewHolder extends RecyclerView.ViewHolder {

    /**
     * Pixel sizes, filled once by computeSizes and used for the card's size and margins and the
     * avatar padding and load size.
     */
    private int screenWidth;
    private int bannerHeight;
    private int cardWidth;
    private int cardHeight;
    private int defaultPadding;
    private int margin;
    private int smallMargin;
    private int tinyMargin;
    private int cardPadding;

    /**
     * Depends on context being set. For example, on a 1080 px wide screen at density 3: margin 30,
     * bannerHeight 417, cardWidth 1050, cardHeight 480 and cardPadding 417 - 60 = 357.
     */
    private void computeSizes() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        defaultPadding = DensityUtils.dp2px(context, 5);
        margin = DensityUtils.dp2px(context, 10);
        tinyMargin = DensityUtils.dp2px(context, 2);
        bannerHeight = (int) (screenWidth * 0.38666666f);
        cardWidth = screenWidth - margin;
        cardHeight = (int) (cardWidth * 0.45753425f);
        // Used as the card's top margin while the banner is visible.
        cardPadding = bannerHeight - 2 * margin;
        smallMargin = defaultPadding;
    }

    private Context context;

    private Banner banner;

    private RelativeLayout vipInfoCard;
    private RelativeLayout vipInfoLayout;

    private ImageView userIcon;
    private TextView memberButton;
    private TextView userName;
    private ImageView vipTag;
    private TextView vipInfoText;
    private ImageView discountIcon;

    private LinearTypeLayout privilegeLayout;

    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworkList;


    private OnItemClickListener listener;

    public VipZoneViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        // Must run after context is assigned, because computeSizes reads it.
        computeSizes();

        banner = (Banner) itemView.findViewById(R.id.banner_vip_zone_slider);

        vipInfoCard = (RelativeLayout) itemView.findViewById(R.id.rl_vip_info_card);

        vipInfoLayout = (RelativeLayout) itemView.findViewById(R.id.rl_vip_info);

        userIcon = (ImageView) itemView.findViewById(R.id.iv_user_icon);
        memberButton = (TextView) itemView.findViewById(R.id.btn_to_membercenter);
        userName = (TextView) itemView.findViewById(R.id.tv_user_name);
        vipTag = (ImageView) itemView.findViewById(R.id.iv_vip_tag);
        vipInfoText = (TextView) itemView.findViewById(R.id.tv_vip_info);
        discountIcon = (ImageView) itemView.findViewById(R.id.iv_vip_discounts);

        privilegeLayout = (LinearTypeLayout) itemView.findViewById(R.id.vip_privilege);

        discountIcon.setVisibility(View.GONE);

        banner.setDelayTime(5000);
        banner.setImageLoader(new VipZoneSliderLoader());

        memberButton.setVisibility(View.GONE);

        ClickUtil.setSize(vipInfoCard, cardWidth, cardHeight);

        // Assumes the banner is shown. bindData reapplies either this margin or the smaller one to
        // match the data.
        ClickUtil.setMargins(vipInfoCard, defaultPadding, cardPadding, defaultPadding, defaultPadding);

        // The listeners read homeworkList and listener only when an event fires, so data or a
        // listener set later is still used.
        bindListeners();
        // User info is read only here, so it is not refreshed by bindData.
        bindVipInfo();
    }

    public Banner getBanner() {
        return banner;
    }

    /**
     * Picks the nickname by user type and uses the remaining VIP days to decide the tag, avatar
     * padding and status text. Zero or negative days counts as non-member.
     */
    private void bindVipInfo() {
        String nickName;
        if (UiUtils.isCommonUser()) {
            nickName = UserManager.getInstance().getNickName();
        } else {
            nickName = UserManager.getInstance().getName();
        }
        userName.setText(nickName);

        int vipSurplus = UserManager.getInstance().getVipSurplus();

        vipTag.setVisibility(vipSurplus > 0 ? View.VISIBLE : View.GONE);

        int padding = vipSurplus > 0 ? tinyMargin : 0;
        userIcon.setPadding(padding, padding, padding, padding);

        if (vipSurplus > 0) {
            SpannableStringBuilder msg = new SpannableStringBuilder();

            String vipExpiryTime = UserManager.getInstance().getVipExpiryTime();

            // With no expiry time, the text starts with just a space before the due text.
            msg.append(TextUtils.isEmpty(vipExpiryTime) ? "" : vipExpiryTime);
            msg.append(" ");
            msg.append(context.getString(R.string.membership_due));
            // Above 30 remaining days only the expiry text is shown. At 30 or fewer, a styled day
            // count is appended. For 7 days the text reads "（7" followed by the after_day text and
            // "）".
            if (vipSurplus > 30) {
                memberButton.setVisibility(View.GONE);
            } else {
                memberButton.setVisibility(View.GONE);
                memberButton.setText(context.getString(R.string.membership_renewal));
                String strDate = String.valueOf(vipSurplus);
                SpannableString sp = new SpannableString(strDate);
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        //去掉下划线
                        ds.setUnderlineText(false);
                        ds.setColor(0xFFFFD1A3);
                    }

                    @Override
                    public void onClick(View widget) {
                    }
                };
                // The span covers only the digits, so only the count takes the custom colour and
                // loses its underline.
                sp.setSpan(clickableSpan, 0, strDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                msg.append("（");
                msg.append(sp);
                msg.append(context.getString(R.string.after_day));
                msg.append("）");
            }
            vipInfoText.setText(msg);
        } else {
            memberButton.setText(context.getString(R.string.open_membership_now));
            vipInfoText.setText(context.getString(R.string.vip_zone_vip_info0));
        }

        // Forty dp in pixels, passed as the circle image's load size.
        int rect = 4 * margin;
        String headImg = UserManager.getInstance().getHeadImg();
        ImageLoadUtils.loadCircleImage(context, userIcon, headImg, rect, R.drawable.zhanwei_yuan);
    }

    public List<LibFragMainOne.DataBean.NewHomeworkBean> getHomeworkList() {
        return homeworkList;
    }

    /**
     * 绑定数据
     *
     * @param homeworkList
     */
    public void bindData(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworkList,
                         List<LibFragMainOne.DataBean.NewHomeworkBean> privilegeList) {
        // Stored so the banner page listener can map a position back to its item.
        this.homeworkList = homeworkList;

        // A null or empty list hides the banner and pulls the card up to smallMargin. Otherwise
        // the card sits cardPadding below the top.
        if (homeworkList != null && homeworkList.size() > 0) {
            banner.setVisibility(View.VISIBLE);
            ClickUtil.setMargins(vipInfoCard, defaultPadding, cardPadding, defaultPadding, defaultPadding);
            banner.setImages(homeworkList);
        } else {
            banner.setVisibility(View.GONE);
            ClickUtil.setMargins(vipInfoCard, defaultPadding, smallMargin, defaultPadding, defaultPadding);
        }

        // The privilege list is passed on as given, including null.
        privilegeLayout.setNetData(privilegeList);
    }

    private void bindListeners() {

        banner.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int position) {
                // Assumes the banner's position indexes homeworkList directly.
                if (homeworkList != null && homeworkList.size() > 0) {
                    LibFragMainOne.DataBean.NewHomeworkBean bean = homeworkList.get(position);
                    // The stat label is content type and content joined by a full-width colon.
                    StatUtils.logEventWithLabel(context, "banner", bean.getContent_type() + "：" + bean.getContent());
                    if (listener != null) {
                        // Banner items pass the cover URL as the third argument, whereas privilege
                        // items pass the title.
                        listener.onItemClick(bean.getContent_type(), bean.getContent(), bean.getCover_url());
                    }
                }
            }
        });

        privilegeLayout.setOnItemClickListener(new LinearTypeLayout.OnTypeItemClickListener() {
            @Override
            public void onTypeItemClick(LibFragMainOne.DataBean.NewHomeworkBean bean) {
                if (listener != null) {
                    listener.onItemClick(bean.getContent_type(), bean.getContent(), bean.getTitle());
                }
            }
        });

        memberButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // A fixed action key with no content tells the listener to open the member
                    // center.
                    listener.onItemClick("toMemberCenter", null, null);
                }
            }
        });
    }

    /**
     * May be replaced at any time. Passing null silences all three click sources.
     */
    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
