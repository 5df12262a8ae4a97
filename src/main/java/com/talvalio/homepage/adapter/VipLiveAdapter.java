/*
 * Binds a list of live-room items into cards with a rounded cover, a title and an action button.
 * On each bind the button's text and selected state are chosen from the item's content type,
 * whether the current user id equals the item's teacherId (its fourth subtitle), how many seconds
 * remain until the start time, and the reserve flag. Tapping an unselected button on a
 * "preparation" item starts a chain of steps. The teacher opens the live room directly. Anyone
 * else goes through an assistant check, then an access-limit or password check, then a price
 * prompt, and finally a reservation request. The requesting and reserving flags are shared by
 * every row, so a second tap on any card is ignored while its request is still pending.
 */
package com.talvalio.homepage.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.ClickUtil;
import com.dorlelor.utils.UserManager;
import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.common.LogUtil;
import com.dorlelor.utils.common.ToastUtils;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;
import com.dorlelor.views.OnItemClickListener;
import com.talvalio.ApiRequests;
import com.talvalio.PageNavigator;
import com.talvalio.R;
import com.quanebex.baselibray.models.BaseNetModel;
import com.dorlelor.cm.models.LibFragMainOne;
import com.talletia.zgtclive.util.LivePrefs;
import com.talletia.zgtclive.router.LiveRouter;
import com.talletia.zgtclive.views.ChoiceDialog;
import com.talletia.zgtclive.views.PasswordDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class VipLiveAdapter extends RecyclerView.Adapter<VipLiveAdapter.VipLiveViewHolder> {
    private Context context;
    private List<LibFragMainOne.DataBean.NewHomeworkBean> homeworks;
    private OnItemClickListener clickListener;
    private PasswordDialog passwordDialog;
    /**
     * When true, the next code-86 password reply shows no warning; this lets the first automatic
     * empty-password attempt open the dialog silently.
     */
    private boolean skipMessage;
    /**
     * Set from the start of verifyLiveAccess until the access chain reaches the price prompt or a
     * password reply arrives; while set, further access checks from any row are ignored.
     */
    private boolean requesting;
    /**
     * Guards reserveLive so only one reservation request is in flight at a time across all rows.
     */
    private boolean reserving;
    /**
     * Target width in pixels for the cover loader: 167dp here, with a 4dp corner radius.
     */
    private int coverWidth;
    private int cornerRadius;

    public VipLiveAdapter(Context context) {
        this.context = context;
        coverWidth = DensityUtils.dpToPx(context, 167.0f);
        cornerRadius = DensityUtils.dpToPx(context, 4.0f);
    }

    @NonNull
    @Override
    public VipLiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipLiveViewHolder(LayoutInflater.from(context).inflate(R.layout.item_vh_vip_live, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull VipLiveViewHolder holder, int position) {
        bindItem(holder, position);
    }

    private void bindItem(final VipLiveViewHolder holder, int position) {
        // Bind is skipped on an empty list; getItemCount already returns 0 then, so this only
        // protects against a list emptied after layout.
        if (homeworks != null && homeworks.size() > 0) {
            final LibFragMainOne.DataBean.NewHomeworkBean itemInfo = homeworks.get(position);
            if (itemInfo != null) {
                // 直播间封面
                final String cover_url = itemInfo.getCover_url();
                final String content = itemInfo.getContent();
                final String title = itemInfo.getTitle();
                final String contentType = itemInfo.getContent_type();
                holder.nameView.setText(title);
                ImageLoadUtils.loadCroppedRounded(context, holder.coverView, cover_url, cornerRadius,
                        RoundedCornersTransformation.CornerType.ALL, coverWidth, R.drawable.zhanwei_juxing);

                itemInfo.getSubtitle1();
                itemInfo.getSubtitle2();
                final String isReserve = itemInfo.getSubtitle3();
                final String teacherId = itemInfo.getSubtitle4();
                final String startTime = itemInfo.getSubtitle5();

                // Holders are recycled, so every state-dependent property (enabled, selected,
                // text, listeners) is reset on each bind instead of being carried over from a
                // previous item.
                holder.actionButton.setEnabled(true);
                if (ClickUtil.isEqual("preparation", contentType)) {
                    if (ClickUtil.isEqual(UserManager.getInstance().getUserId(), teacherId)) {
                        // 15 * 60 = 900 seconds; the result is negative once the start has passed,
                        // so this branch also covers live rooms already due. Example: 600 seconds
                        // left gives the start-live label, 1000 seconds gives the other label.
                        if (secondsUntil(startTime) <= 15 * 60) {
                            holder.actionButton.setSelected(false);
                            holder.actionButton.setText(context.getString(R.string.basetxt_start_live1012));
                        } else {
                            holder.actionButton.setSelected(false);
                            holder.actionButton.setText(context.getString(R.string.basetxt_no_timeoadcast2618));
                        }
                    } else {
                        // A reserve flag of "1" marks the button selected, and a selected button
                        // ignores taps (see the click handler below), so the user can't reserve
                        // twice.
                        if (ClickUtil.isEqual("1", isReserve)) {
                            holder.actionButton.setSelected(true);
                            holder.actionButton.setText(context.getString(R.string.basetxt_reservations1212));
                        } else {
                            holder.actionButton.setSelected(false);
                            holder.actionButton.setText(context.getString(R.string.basetxt_immediarvation2112));
                        }
                    }
                } else if (ClickUtil.isEqual("playback", contentType)) {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.highlight_replays));
                } else {
                    holder.actionButton.setSelected(false);
                    holder.actionButton.setText(context.getString(R.string.immediately_to_watch));
                }
                // The listener captures this item's values, which is why it is set again on every
                // bind rather than once in the view holder.
                holder.actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only unselected buttons act. "preparation" items go into the access
                        // chain; every other type is handed to the external listener with the
                        // cover URL as the third argument.
                        if (!holder.actionButton.isSelected()) {
                            if (ClickUtil.isEqual("preparation", contentType)) {
                                enterLive(holder, itemInfo);
                            } else {
                                if (clickListener != null) {
                                    clickListener.onItemClick(contentType, content, cover_url);
                                }
                            }
                        }
                    }
                });
                // A tap on the card itself skips the access chain entirely and always forwards to
                // the listener, whatever the content type.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onItemClick(contentType, content, cover_url);
                        }
                    }
                });
            }
        }
    }

    /**
     * Returns the start time minus the current time, in seconds. The value is parsed by ClickUtil,
     * and a 13-character string is scaled down, so 1234567890123 becomes 1234567890 before the
     * current epoch seconds are subtracted.
     */
    private long secondsUntil(String startTime) {
        long timestamp = ClickUtil.parseTimestamp(startTime);
        // 13 digits means the time is given in milliseconds
        if (startTime.length() == 13) {
            timestamp /= 1000;
        }
        long currentTimestamp = System.currentTimeMillis() / 1000;
        return timestamp - currentTimestamp;
    }

    /**
     * Repeats the same teacher test and the same 900-second test that bind used, and passes 3 to
     * the router when the start is near or past and 2 otherwise. Viewers are sent to
     * verifyLiveAccess instead.
     */
    private void enterLive(VipLiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean itemInfo) {
        if (ClickUtil.isEqual(UserManager.getInstance().getUserId(), itemInfo.getSubtitle4())) {
            if (secondsUntil(itemInfo.getSubtitle5()) <= 15 * 60) {
                LiveRouter.openLiveAfterPermission(context, ClickUtil.parseInt(itemInfo.getContent()),
                        3, itemInfo.getCover_url());
            } else {
                LiveRouter.openLiveAfterPermission(context, ClickUtil.parseInt(itemInfo.getContent()),
                        2, itemInfo.getCover_url());
            }
        } else {
            verifyLiveAccess(holder, itemInfo);
        }
    }

    /**
     * Entry point of the viewer chain. A reply with code 0 goes straight to reservation. Any other
     * code, a null reply or a network error falls through to checkAccessPolicy. Both flags are set
     * before the request so that later steps can tell this is the first, automatic attempt.
     */
    private void verifyLiveAccess(final VipLiveViewHolder holder, final LibFragMainOne.DataBean.NewHomeworkBean data) {
        if (!requesting) {
            requesting = true;
            skipMessage = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", UserManager.getInstance().getToken());
            map.put("live_id", data.getContent());
            ApiRequests.checkIsLiveAssistant(map,
                    new Response.Listener<BaseNetModel>() {
                        @Override
                        public void onResponse(BaseNetModel response) {
                            if (response != null) {
                                if (response.getCode() == 0) {
                                    // The flag is cleared before reserving because this path skips
                                    // the later steps that would normally clear it.
                                    requesting = false;
                                    reserveLive(data.getContent(), holder, data);
                                } else {
                                    checkAccessPolicy(holder, data);
                                }
                            } else {
                                checkAccessPolicy(holder, data);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            LogUtil.e("tag", "volleyError:" + volleyError);
                            checkAccessPolicy(holder, data);
                        }
                    });
        }
    }

    /**
     * Reads the sixth subtitle as a limit id. If it is empty, or equal to the stored user id, the
     * flow goes to the price prompt. Otherwise a password check is sent with an empty password and
     * requesting stays set until that reply arrives.
     */
    private void checkAccessPolicy(final VipLiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean data) {
        String limitId = data.getSubtitle6();
        if (TextUtils.isEmpty(limitId)) {
            requesting = false;
            promptPurchase(data.getSubtitle1(), data.getSubtitle2(), data.getContent(), holder, data);
        } else {
            String userId = ClickUtil.getUserId(context);
            if (!TextUtils.isEmpty(userId) && ClickUtil.isEqual(userId, limitId)) {
                requesting = false;
                promptPurchase(data.getSubtitle1(), data.getSubtitle2(), data.getContent(), holder, data);
            } else {
                submitPassword("", holder, data);
            }
        }
    }

    /**
     * A null password is normalised to "" so the request map never carries null. Both reply paths
     * clear requesting. Code 0 leads to the price prompt. Code 86 opens the password dialog, and
     * warns only when skipMessage is false. Any other result only shows an error.
     */
    private void submitPassword(String password, final VipLiveViewHolder holder, final LibFragMainOne.DataBean.NewHomeworkBean data) {
        if (TextUtils.isEmpty(password)) password = "";
        Map<String, String> map = new HashMap<>();
        map.put("token", UserManager.getInstance().getToken());
        map.put("live_id", data.getContent());
        map.put("live_password", password);
        ApiRequests.verifyLivePassword(map,
                new Response.Listener<BaseNetModel>() {
                    @Override
                    public void onResponse(BaseNetModel response) {
                        requesting = false;
                        if (response != null) {
                            if (response.getCode() == 0) {
                                promptPurchase(data.getSubtitle1(), data.getSubtitle2(), data.getContent(), holder, data);
                            } else if (response.getCode() == 86) {
                                if (!skipMessage) {
                                    ToastUtils.showWarning(response.getMessage());
                                }
                                // Cleared here so that the first silent 86 opens the dialog, while
                                // wrong passwords typed later do show the server message.
                                skipMessage = false;
                                showPasswordDialog(holder, data);
                            } else {
                                ToastUtils.showError(response.getMessage());
                            }
                        } else {
                            ToastUtils.showError(AppConfig.dataFailMessage);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        requesting = false;
                        LogUtil.e("tag", "volleyError:" + volleyError);
                        ToastUtils.showError(ApiRequests.getErrorMessage(volleyError));
                    }
                });
    }

    /**
     * Any previous dialog is dismissed first, so only one password dialog exists at a time. Each
     * entered password is submitted again with the same holder and item.
     */
    private void showPasswordDialog(final VipLiveViewHolder holder,
                                    final LibFragMainOne.DataBean.NewHomeworkBean data) {
        if (passwordDialog != null) {
            passwordDialog.dismissDialog();
            passwordDialog = null;
        }
        passwordDialog = new PasswordDialog(context);
        passwordDialog.setVerifyCodeListener(new PasswordDialog.VerifyCodeListener() {
            @Override
            public void onVerifyCode(String password) {
                skipMessage = false;
                submitPassword(password, holder, data);
            }

            @Override
            public void onCancel() {
            }
        });
        passwordDialog.showDialog();
    }

    /**
     * Parses the first two subtitles as ticket and coin prices and branches on the stored VIP
     * remaining days. With days left, a positive coin price asks for confirmation and anything
     * else reserves directly. Without days left, a positive ticket price offers two options; a
     * ticket price of -1 shows a members-only prompt; any other value reserves directly.
     */
    private void promptPurchase(String ticketPrice, String coinPrice, String liveId,
                                VipLiveViewHolder holder, LibFragMainOne.DataBean.NewHomeworkBean data) {
        int ticket = ClickUtil.parseInt(ticketPrice);
        int coin = ClickUtil.parseInt(coinPrice);
        int surplusDays = LivePrefs.getUserVipSurplus();
        if (surplusDays > 0) {
            if (coin > 0) {
                showPurchaseDialog(liveId, holder,
                        context.getString(R.string.basetxt_payment76) + coin + context.getString(R.string.basetxt_gold_co_up_now2121),
                        "",
                        "",
                        context.getString(R.string.basetxt_sure_tag),
                        context.getString(R.string.cancel),
                        data);
            } else {
                reserveLive(liveId, holder, data);
            }
        } else {
            if (ticket > 0) {
                String from = context.getString(R.string.basetxt_registrivities2312);
                // Example: ticket 5 and coin 3 give a first option of the buy-tickets text
                // followed by "（5" and the gold suffix, and a second option of the open-member
                // text followed by "（3" and the coins suffix.
                String first = context.getString(R.string.to_buy_tickets) + "（" + ticket + context.getString(R.string.basetxt_gold_end_tag) + "）";
                String second, cancel;
                if (coin > 0) {
                    second = context.getString(R.string.basetxt_open_a_member1312) + "（" + coin + context.getString(R.string.basetxt_ticketsd_coins2221);
                    cancel = context.getString(R.string.cancel);
                } else {
                    second = context.getString(R.string.basetxt_open_a_member1312) + " （" + context.getString(R.string.free_membership_registration) + "）";
                    cancel = context.getString(R.string.cancel);
                }
                showPurchaseDialog(liveId, holder, from, first, second, "", cancel, data);
            } else if (ticket == -1) {
                // Here the confirm text is the open-member string. showPurchaseDialog compares the
                // confirm title against exactly that string to decide whether to open the members
                // page instead of reserving.
                showPurchaseDialog(liveId, holder,
                        context.getString(R.string.basetxt_this_limembers4924),
                        null,
                        null,
                        context.getString(R.string.basetxt_open_a_member1312),
                        context.getString(R.string.basetxt_oh_i_see812),
                        data);
            } else {
                reserveLive(liveId, holder, data);
            }
        }
    }

    /**
     * Fills a ChoiceDialog and wires two listeners. Item "one" reserves and item "two" opens the
     * members exchange page. Confirm opens that page only when its title equals the open-member
     * string, and reserves otherwise. Cancel does nothing.
     */
    private void showPurchaseDialog(final String liveId, final VipLiveViewHolder holder,
                                    String title, String subTitle,
                                    String firstOption, String secondOption, String cancel,
                                    final LibFragMainOne.DataBean.NewHomeworkBean data) {
        final ChoiceDialog confirmDialog = new ChoiceDialog(context);
        confirmDialog.setCancelable(true);
        confirmDialog.setTitle(title);
        confirmDialog.setTextOne(subTitle);
        confirmDialog.setTextTwo(firstOption);
        confirmDialog.setSureText(secondOption);
        confirmDialog.setCancelText(cancel);
        confirmDialog.showFullScreen();
        confirmDialog.setItemListener(new ChoiceDialog.ItemListener() {
            @Override
            public void onItemSelected(String which) {
                switch (which) {
                    case "one":
                        reserveLive(liveId, holder, data);
                        break;
                    case "two":
                        PageNavigator.openMembersExchange(context, "livetrailer", 101, true, "");
                        break;
                }
            }
        });
        confirmDialog.setConfirmListener(new ChoiceDialog.ConfirmListener() {
            @Override
            public void onConfirm(String title) {
                if (ClickUtil.isEqual(context.getString(R.string.basetxt_open_a_member1312), title)) {
                    PageNavigator.openMembersExchange(context, "livetrailer", 101, true, "");
                } else {
                    reserveLive(liveId, holder, data);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Shown when the reservation reply has code 35; confirming opens the same members exchange
     * page as the purchase options.
     */
    private void showRechargeDialog() {
        final ChoiceDialog confirmDialog = new ChoiceDialog(context);
        confirmDialog.setCancelable(true);
        confirmDialog.setTitle(context.getString(R.string.basetxt_insuffiecharge3624));
        confirmDialog.setSureText(context.getString(R.string.basetxt_recharge86));
        confirmDialog.showFullScreen();
        confirmDialog.setConfirmListener(new ChoiceDialog.ConfirmListener() {
            @Override
            public void onConfirm(String title) {
                PageNavigator.openMembersExchange(context, "livetrailer", 101, true, "");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * On code 0 the button is marked selected and the item's reserve flag is set to "1". Because
     * the item itself is changed, a later rebind of this row keeps the reserved state instead of
     * reverting.
     */
    private void reserveLive(String liveId, final VipLiveViewHolder holder, final LibFragMainOne.DataBean.NewHomeworkBean data) {
        if (!reserving) {
            reserving = true;
            Map<String, String> map = new HashMap<>();
            map.put("token", UserManager.getInstance().getToken());
            map.put("live_id", liveId);
            ApiRequests.setLiveAppointment(map,
                    new Response.Listener<BaseNetModel>() {
                        @Override
                        public void onResponse(BaseNetModel response) {
                            reserving = false;
                            if (response != null) {
                                if (response.getCode() == 0) {
                                    holder.actionButton.setSelected(true);
                                    holder.actionButton.setText(context.getString(R.string.basetxt_reservations1212));
                                    data.setSubtitle3("1");
                                } else if (response.getCode() == 35) {
                                    showRechargeDialog();
                                } else {
                                    ToastUtils.showToast(response.getMessage());
                                }
                            } else {
                                ToastUtils.showToast(AppConfig.dataFailMessage);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // The flag is cleared on errors too; otherwise every later reservation
                            // from any row would be ignored.
                            reserving = false;
                            ToastUtils.showToast(AppConfig.dataErrorMessage);
                            LogUtil.e("tag", "volleyError:" + volleyError.getMessage());
                        }
                    });
        }
    }

    @Override
    public int getItemCount() {
        return homeworks == null ? 0 : homeworks.size();
    }

    /**
     * Stores the caller's list reference as given and redraws every row; a null list shows no
     * rows.
     */
    public void setHomeworks(List<LibFragMainOne.DataBean.NewHomeworkBean> homeworkList) {
        this.homeworks = homeworkList;
        notifyDataSetChanged();
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the views looked up once from item_vh_vip_live so that bind does no further lookups.
     */
    class VipLiveViewHolder extends RecyclerView.ViewHolder {
        LinearLayout rootLayout;
        private ImageView coverView;
        private TextView nameView;
        private TextView actionButton;

        public VipLiveViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ll_c_root);
            coverView = itemView.findViewById(R.id.iv_cover);
            nameView = itemView.findViewById(R.id.tv_name);
            actionButton = itemView.findViewById(R.id.tv_btn);
        }
    }

}
