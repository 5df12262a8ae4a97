package com.talvalio.login;

import android.app.Activity;
import android.text.TextUtils;

import com.library_picker_view.picker.builder.OptionsPickerBuilder;
import com.library_picker_view.picker.builder.TimePickerBuilder;
import com.library_picker_view.picker.view.OptionsPickerView;
import com.library_picker_view.picker.view.TimePickerView;
import com.library_picker_view.widget.view.BaseDialogView;
import com.talvalio.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 注册资料页的选择框：性别模式下是两项（男、女）的滚轮，否则是年月日滚轮（生日，yyyy-MM-dd）。
 * 选中后回调 PickerListener；当前值已在列表里时预先选中。
 */
public class GenderPickerDialog {

    public interface PickerListener {
        void onGenderPicked(String genderStr);

        void onBirthdayPicked(String birthdayStr);
    }

    private final Activity activity;
    private PickerListener pickerListener;
    private String gender = "";
    private String birthday = "";
    private boolean genderMode = true;
    private BaseDialogView current;
    private boolean showing;

    public GenderPickerDialog(Activity activity) {
        this.activity = activity;
    }

    public void setPickerListener(PickerListener listener) {
        this.pickerListener = listener;
    }

    public void setGender(String gender) {
        this.gender = gender == null ? "" : gender;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday == null ? "" : birthday;
    }

    public void setGenderMode(boolean genderMode) {
        this.genderMode = genderMode;
    }

    public void showPicker() {
        dismiss();
        if (genderMode) {
            final List<String> options = new ArrayList<>();
            options.add(activity.getString(R.string.gender_man));
            options.add(activity.getString(R.string.gender_nv));
            OptionsPickerView<String> view = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
                if (pickerListener != null) {
                    pickerListener.onGenderPicked(options.get(options1));
                }
            }).build();
            view.setPicker(options);
            view.setSelectOptions(Math.max(0, options.indexOf(gender)));
            current = view;
        } else {
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            Calendar selected = Calendar.getInstance();
            if (!TextUtils.isEmpty(birthday)) {
                try {
                    selected.setTime(format.parse(birthday));
                } catch (ParseException e) {
                    // 无法解析时从今天开始
                }
            }
            TimePickerView view = new TimePickerBuilder(activity, (date, v) -> {
                if (pickerListener != null) {
                    pickerListener.onBirthdayPicked(format.format(date));
                }
            }).setType(new boolean[]{true, true, true, false, false, false}).setDate(selected).build();
            current = view;
        }
        current.setDismissListener(o -> showing = false);
        showing = true;
        current.show();
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (current != null) {
            current.dismiss();
        }
        showing = false;
    }
}
