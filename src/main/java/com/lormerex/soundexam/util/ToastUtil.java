/*
 * Builds toasts in code as a horizontal panel holding an icon and a line of text. The panel's
 * background is chosen by which icon resource is passed, and every size is scaled through
 * ViewLayoutHelper. The tip helpers choose the icon and show the toast through the application
 * context with top placement. showShort uses a plain system toast.
 */
package com.lormerex.soundexam.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.DrawableRes;

import com.lormerex.soundexam.AppContextHolder;
import com.lormerex.soundexam.R;
import com.lormerex.soundexam.base.BaseLinearLayout;

public class ToastUtil {

    /**
     * gravity acts only as a switch: -1 means bottom placement and any other value means top
     * placement. Any exception while building or showing is caught and printed, so the toast is
     * simply not shown.
     */
    public static void showToast(Context context, int gravity, String content, @DrawableRes int resId) {

        try{
            ViewLayoutHelper viewLayoutHelper = ViewLayoutHelper.Companion.getInstance();
            Toast toast = new Toast(context);
            BaseLinearLayout baseLinearLayout = new BaseLinearLayout(context);
            baseLinearLayout.setGravity(Gravity.CENTER);
            baseLinearLayout.setHorizontal();
            // resId is matched against three exact drawables, each with its own background values.
            // Any other resId, including the fail icon, uses the last branch.
            if (R.drawable.icon_jingshi_success == resId) {
                viewLayoutHelper.applyUniformRoundBackground(baseLinearLayout,-984334L,-9978252,viewLayoutHelper.scaleWidth(6),viewLayoutHelper.scaleWidth(2),false);

            } else if (R.drawable.icon_tixing_changgui_24 == resId) {
                viewLayoutHelper.applyUniformRoundBackground(baseLinearLayout,-1182465L,-9855243,viewLayoutHelper.scaleWidth(6),viewLayoutHelper.scaleWidth(2),false);

            } else if (R.drawable.icon_tixing_jinggao_16 == resId) {
                viewLayoutHelper.applyUniformRoundBackground(baseLinearLayout,-68634L,-878497,viewLayoutHelper.scaleWidth(6),viewLayoutHelper.scaleWidth(2),false);

            } else {
                // failed
                viewLayoutHelper.applyUniformRoundBackground(baseLinearLayout,-135954L,-823944,viewLayoutHelper.scaleWidth(6),viewLayoutHelper.scaleWidth(2),false);
            }

            int marginWidth = viewLayoutHelper.scaleWidth(525);
            viewLayoutHelper.applyLinearLayoutMargins(baseLinearLayout,viewLayoutHelper.getWrapContent(),viewLayoutHelper.getWrapContent(),marginWidth,0,marginWidth,0);

            int paddingHorizontal = viewLayoutHelper.scaleWidth(26);
            int paddingVertical = viewLayoutHelper.scaleHeight(19);
            baseLinearLayout.setPadding(paddingHorizontal,paddingVertical,paddingHorizontal,paddingVertical);
            ImageView imageView = new ImageView(context);

            int ivWidth = viewLayoutHelper.scaleWidth(44);
            // The icon is a fixed square 44 scaled width units across, with a 14-unit gap on its
            // right before the text.
            viewLayoutHelper.applyLinearLayoutMargins(imageView,ivWidth,ivWidth,viewLayoutHelper.getNoMargin(),viewLayoutHelper.getNoMargin(),viewLayoutHelper.scaleWidth(14),viewLayoutHelper.getNoMargin());

            imageView.setImageResource(resId);
            baseLinearLayout.addView(imageView);

            TextView textView = new TextView(context);
            // The text has a fixed width of 800 scaled units and a wrap-content height, so long
            // messages wrap onto more lines instead of widening the panel.
            viewLayoutHelper.applyLinearLayoutMargins(textView,viewLayoutHelper.scaleWidth(800),viewLayoutHelper.getWrapContent(),viewLayoutHelper.getNoMargin(),viewLayoutHelper.getNoMargin(),viewLayoutHelper.getNoMargin(),viewLayoutHelper.getNoMargin());

            // Setting the size in raw pixels keeps it on the same scale as the layout and
            // unaffected by the user's font-size setting.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,viewLayoutHelper.scaleWidth(21));
            textView.setTextColor(0xff333752);
            textView.setText(content);
            textView.setGravity(Gravity.CENTER_VERTICAL);

            baseLinearLayout.addView(textView);

            toast.setView(baseLinearLayout);
            if (gravity==-1){
                // Bottom-centre placement, shifted 70 scaled height units up from the bottom edge.
                toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, viewLayoutHelper.scaleHeight(70));
            }else {
                // 78 + 50 = 128 scaled height units down from the top edge.
                toast.setGravity(Gravity.TOP, 0, viewLayoutHelper.scaleHeight(78 + 50));
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public static void showShort(String msg){
        // Uses the application context with the stock toast layout, so none of the custom panel
        // applies here.
        Toast.makeText(AppContextHolder.appContext,msg,Toast.LENGTH_SHORT).show();
    }


    public static void showNormalTip(String str){
        Context currentActivity = AppContextHolder.appContext;
        // If the application context has not been set yet, the tip is dropped without showing
        // anything.
        if (currentActivity != null) {

            // Gravity.TOP is not -1, so every tip helper takes showToast's top placement.
            showToast(currentActivity, Gravity.TOP, str, R.drawable.icon_tixing_changgui_24);
        }
    }

    public static void showFailTip(String str){
        Context currentActivity = AppContextHolder.appContext;
        if (currentActivity != null) {

            showToast(currentActivity, Gravity.TOP, str, R.drawable.icon_jingshi_fail);
        }
    }

    public static void showSuccessTip(String str){
        Context currentActivity = AppContextHolder.appContext;
        if (currentActivity != null) {

            showToast(currentActivity, Gravity.TOP, str, R.drawable.icon_jingshi_success);
        }
    }

    public static void showWarningTip(String str){
        Context currentActivity = AppContextHolder.appContext;
        if (currentActivity != null) {

            showToast(currentActivity, Gravity.TOP, str, R.drawable.icon_tixing_jinggao_16);
        }
    }
}
