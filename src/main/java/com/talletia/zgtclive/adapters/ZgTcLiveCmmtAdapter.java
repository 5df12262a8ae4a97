/*
 * Shows live-room chat lines as styled text views, each with an optional expression image to the
 * right. addMessage appends messages one at a time and merges consecutive type 1 messages into a
 * single row. onBindViewHolder turns each message's type, user and content into a name prefix, a
 * body and a colour. It then makes the prefix clickable, so that tapping it sends the user's uid
 * through ImSender.
 */
package com.talletia.zgtclive.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.log.LogUtils2;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.valtarex.utils.ParamsUtil;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ImSender;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZgTcLiveCmmtAdapter extends RecyclerView.Adapter<ZgTcLiveCmmtAdapter.CmmtViewHolder> {
    /**
     * Rows are kept in arrival order, and addMessage is the only method that changes this list.
     */
    private List<ZgTcLiveMessage> messages = new ArrayList<>();
    private Context context;

    public void setScrollable(boolean scrollable) {
    }


    public ZgTcLiveCmmtAdapter(Context context, boolean fullScreen) {
        this.context = context;
    }


    /**
     * Appends message and notifies the insertion. The last row is replaced in place only when
     * there are already at least two rows. For example, types [2, 1] plus a type 1 stay at two
     * rows, with the new message last and notifyItemChanged(1). But [1] plus a type 1 becomes [1,
     * 1], because the merge needs more than one row.
     */
    public void addMessage(ZgTcLiveMessage message) {

        if (messages != null) {

            if (messages.size() > 1) {
                int type = message.getType();
                // Consecutive type 1 messages replace the last one
                if (messages.get(messages.size() - 1).getType() == 1
                        && type == 1) {
                    messages.remove(messages.size() - 1);
                    messages.add(message);
                    notifyItemChanged(messages.size() - 1);
                } else {
                    messages.add(message);
                    notifyItemInserted(messages.size() - 1);
                }
            } else {
                messages.add(message);
                notifyItemInserted(messages.size() - 1);
            }
        }
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull CmmtViewHolder holder, int position) {

        try {

            // Any exception thrown here, such as from a type 3 message whose gift is null, is
            // caught and logged. That row then keeps whatever its views last showed.
            if (messages.size() > 0) {
                ZgTcLiveMessage message = messages.get(position);
                if (message != null) {
                    ZgTcLiveMessage.ContentBean content = message.getContent();
                    if (content != null) {
                        String name;
                        String text;
                        String expressionUrl = "";
                        int type = message.getType();
                        ZgTcLiveMessage.UserBean user = message.getUser();
                        int color;

                        // A message without a user gets an empty name, so no clickable span is added.
                        name = user != null ? user.getName() : "";
                        // Each type sets the body text and the colour. Types 9 and 33 drop the
                        // name, and types 2 and 30 also drop it, using red, when the live identity
                        // is -1. In types 1, 2 and 30, identities 1, 2 and 5 share one colour,
                        // identity 4 gets another, and the rest use the default.
                        if (type == 9) {

                            text = content.getMsg();
                            name = "";
                            color = -10307421;
                        } else if (type == 1) {
                            text = context.getString(com.dorlelor.R.string.basetxt_into_thve_room1816);
                            int live_identity = content.getLiveIdentity();
                            if (live_identity == 1 || live_identity == 2 || live_identity == 5) {
                                color = -7217921;
                            } else if (live_identity == 4) {
                                color = -7826;
                            } else {
                                color = -1;
                            }
                        } else if (type == 3) {
                            text = " " + context.getString(R.string.basetxt_send_out866) + content.getGift().getGift_name();
                            color = -1;
                        } else if (type == 32) {
                            text = " " + content.getMsg();
                            color = -1;
                        } else if (type == 4) {
                            text = " " + context.getString(R.string.click_light);
                            color = -1;
                        } else if (type == 2) {
                            text = content.getMsg();
                            int live_identity = content.getLiveIdentity();
                            if (live_identity == 1 || live_identity == 2 || live_identity == 5) {
                                color = -7217921;
                            } else if (live_identity == 4) {
                                color = -7826;
                            } else if (live_identity == -1) {
                                color = Color.RED;
                                name = "";
                            } else {
                                color = -1;

                            }
                        } else if (type == 38) {
                            text = " " + content.getMsg();
                            color = -354494;
                        } else if (type == 30) {
                            text = content.getMsg();
                            int live_identity = content.getLiveIdentity();
                            if (live_identity == 1 || live_identity == 2 || live_identity == 5) {
                                color = -7217921;
                            } else if (live_identity == 4) {
                                color = -7826;
                            } else if (live_identity == -1) {
                                color = Color.RED;
                                name = "";
                            } else {
                                color = -1;

                            }
                            expressionUrl = content.getExpressionUrl();
                        } else if (type == 13) {
                            text = content.getMsg();
                            color = -1;
                        } else if (type == 33) {
                            text = content.getMsg();
                            name = "";
                            color = -7826;
                        } else if (type == 34) {
                            text = content.getMsg();
                            color = -1;

                        } else {
                            // Unlisted types show their number before the message, so type 7 with
                            // "hi" becomes "7 hi".
                            text = type + " " + content.getMsg();
                            color = -1;
                        }

                        // An empty body becomes a single space so the row still has text.
                        if (TextUtils.isEmpty(text)) {
                            text = " ";
                        }

                        // A present name gets the " :   " separator, so "Ann" becomes "Ann :   "
                        // (8 characters). An empty name becomes one space, which the span check
                        // below treats as no name.
                        if (!TextUtils.isEmpty(name)) {
                            name += " :   ";
                        } else {
                            name = " ";
                        }

                        // Type 30 is the only type that sets expressionUrl, so only those rows can
                        // show the image.
                        if (!TextUtils.isEmpty(expressionUrl)) {

                            holder.emojiImage.setVisibility(View.VISIBLE);
                            LogUtils2.d("ssssssssss:" + expressionUrl);
                            ImageLoader2.loadScaledImage(context, holder.emojiImage, expressionUrl,
                                    holder.emojiImage.getWidth(), 0);
                            // Only the name prefix is shown next to the expression image
                            text = name;
                        } else {
                            text = name + text;
                            holder.emojiImage.setVisibility(View.GONE);
                        }

                        // The whole text and the name span use the same colour.
                        holder.contentText.setTextColor(color);

                        final int spanColor = color;
                        SpannableString contentWithOffset = new SpannableString(text);
                        try {
                            // The span is added only for a non-blank name, and such a name can
                            // only come from a non-null user, so user is not null inside onClick.
                            // The span includes the separator: "Ann :   " gets a span from 0 to 8.
                            if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(name.trim())) {

                                contentWithOffset.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(View widget) {
                                        // Sends message code 4110 with the user's uid and no
                                        // bundle.
                                        ImSender.getInstance().send(4110, user.getUid(), null);
                                    }

                                    @Override
                                    public void updateDrawState(TextPaint ds) {
                                        super.updateDrawState(ds);
                                        ds.setUnderlineText(false);    //设置超链接下划线
                                        ds.setColor(spanColor);    //设置文字颜色
                                    }
                                }, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        holder.contentText.setText(contentWithOffset);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils2.d("printStackTrace:" + e.toString());
        }
    }

    @NonNull
    @Override
    public CmmtViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CmmtViewHolder(new RelativeLayout(context));
    }


    class CmmtViewHolder extends RecyclerView.ViewHolder {
        private ImageView emojiImage;
        private AppCompatTextView contentText;

        /**
         * Builds a full-width row with the text vertically centred at the left and the emoji image
         * placed to its right. The text view's id comes from its hash code so the RIGHT_OF rule
         * can refer to it.
         */
        CmmtViewHolder(final RelativeLayout itemView) {
            super(itemView);
            int textSize = DensityUtils.dp2px(context, 12);
            int cmmtPadding = DensityUtils.dp2px(context, 5);
            int minHeight = DensityUtils.dp2px(context, 18);

            itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            contentText = new AppCompatTextView(context);
            contentText.setId(contentText.hashCode());
            RelativeLayout.LayoutParams contentTextParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            contentTextParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            contentTextParams.leftMargin = cmmtPadding;
            // setMarginStart and setPaddingRelative exist only from API 17, so older devices rely
            // on the left margin and plain padding set just before each call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                contentTextParams.setMarginStart(cmmtPadding);
            }
            contentText.setLayoutParams(contentTextParams);

            contentText.setPadding(cmmtPadding, 0, cmmtPadding, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                contentText.setPaddingRelative(cmmtPadding, 0, cmmtPadding, 0);
            }
            contentText.setShadowLayer(1.0f, 1.0f, 0.5f, 0x59000000);
            contentText.setMinHeight(minHeight);
            contentText.setMinimumHeight(minHeight);

            contentText.setTextColor(0xFFFFFFFF);
            contentText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentText.setLineSpacing(3, 1.1f);
            contentText.setTypeface(Typeface.SANS_SERIF);


            itemView.addView(contentText);

            // 表情
            ParamsUtil mParamsUtil = ParamsUtil.Companion.getLazyInstance();
            emojiImage = new ImageView(context);

            int size = mParamsUtil.getHeightPx(74f);
            int padding = mParamsUtil.getHeightPx(10f);
            int margin = mParamsUtil.getUndefinedValue();
            HashMap<Integer, Integer> layoutRules = new HashMap<>();
            layoutRules.put(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutRules.put(RelativeLayout.RIGHT_OF, contentText.getId());
            mParamsUtil.setRelativeRules(emojiImage, size, size, margin, padding, padding, padding, layoutRules);

            itemView.addView(emojiImage);
            // Hidden until a bind finds an expression URL. Each bind hides it again for other
            // rows, so a recycled holder does not keep an old image visible.
            emojiImage.setVisibility(View.GONE);

            // Needed so the ClickableSpan on the name receives taps.
            contentText.setMovementMethod(LinkMovementMethod.getInstance());
            contentText.setLongClickable(false);
        }
    }
}
