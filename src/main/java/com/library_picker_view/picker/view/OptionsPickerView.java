/*
 * Keeps the three option lists and derives each wheel's items from the positions of the wheels
 * before it. setPicker fills the first wheel and cascades through showSecondWheel and
 * showThirdWheel, and the wheels' item listeners rerun that cascade when the first or second wheel
 * settles. Positions are held only by the WheelViews, so anything that rebuilds the wheels must
 * read the positions first. It must then restore the lists and set the positions again in cascade
 * order, as setLayoutRes does.
 */
package com.library_picker_view.picker.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.library_picker_view.picker.adapter.ArrayWheelAdapter;
import com.library_picker_view.picker.builder.PickerOptions;
import com.library_picker_view.picker.listener.CustomListener;
import com.library_picker_view.wheelview.view.WheelView;
import com.library_picker_view.widget.view.BaseDialogView;
import com.valtarex.R;

import java.util.List;

/**
 * Up to three linked wheels of options: the second wheel lists the items under the first wheel's
 * choice, the third those under the first two. A wheel with no items is hidden. returnData hands
 * the three positions to the select listener.
 *
 * <p>A custom layout holds the wheels as WheelViews with the ids options1, options2 and options3
 * in a LinearLayout with the id optionspicker.
 */
public class OptionsPickerView<T> extends BaseDialogView {
    private static final int[] WHEEL_IDS = {R.id.options1, R.id.options2, R.id.options3};

    private final WheelView[] wheels = new WheelView[3];
    private List<? extends T> options1Items;
    private List<? extends List<? extends T>> options2Items;
    private List<? extends List<? extends List<? extends T>>> options3Items;

    public OptionsPickerView(Context context, PickerOptions options) {
        super(context);
        pickerOptions = options;
        initViews();
        buildWheels();
    }

    /** Replaces the content with a custom layout; the items and positions set so far stay. */
    public void setLayoutRes(int layoutRes, CustomListener listener) {
        pickerOptions.layoutRes = layoutRes;
        pickerOptions.customListener = listener;
        // Read before buildWheels, which may swap in different WheelViews. setPicker then refills
        // them and setSelectOptions reapplies the positions wheel by wheel.
        int[] selected = {wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), wheels[2].getCurrentItem()};
        buildWheels();
        setPicker(options1Items, options2Items, options3Items);
        setSelectOptions(selected[0], selected[1], selected[2]);
    }

    private void buildWheels() {
        // buildContent receives the row's id and returnData as its callback. Any wheel missing
        // from the content is added to the row it returns.
        LinearLayout row = buildContent(R.id.optionspicker, this::returnData);
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = (WheelView) contentContainer.findViewById(WHEEL_IDS[i]);
            // When the content has no view with this id, a new wheel is added with width 0 and
            // weight 1, so added wheels split the row's width equally.
            if (wheel == null) {
                wheel = new WheelView(hostContext);
                row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            styleWheel(wheel);
            wheels[i] = wheel;
        }
        // Moving the first wheel rebuilds the second and, through it, the third. Moving the second
        // rebuilds only the third. WheelView reports a selection when the finger lifts, so that is
        // when these run.
        wheels[0].setOnItemSelectedListener(index -> showSecondWheel());
        wheels[1].setOnItemSelectedListener(index -> showThirdWheel());
    }

    public void setPicker(List<? extends T> options1Items) {
        setPicker(options1Items, null, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<? extends T> options1Items, List<? extends List<? extends T>> options2Items,
                          List<? extends List<? extends List<? extends T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        showWheel(wheels[0], options1Items);
        showSecondWheel();
    }

    private void showSecondWheel() {
        int first = wheels[0].getCurrentItem();
        // The second wheel lists options2Items[first]; a null outer list, or a first position past
        // its end, hides it. The wheel's old position survives but setAdapter wraps or clamps it,
        // e.g. position 4 on a new three-item plain wheel becomes 2.
        showWheel(wheels[1], options2Items != null && first < options2Items.size() ? options2Items.get(first) : null);
        showThirdWheel();
    }

    private void showThirdWheel() {
        int first = wheels[0].getCurrentItem();
        int second = wheels[1].getCurrentItem();
        // The third level needs both positions, options3Items[first][second]. The wheel is hidden
        // when either level is null or too short.
        List<? extends List<? extends T>> under = options3Items != null && first < options3Items.size() ? options3Items.get(first) : null;
        showWheel(wheels[2], under != null && second < under.size() ? under.get(second) : null);
    }

    private static void showWheel(WheelView wheel, List<?> items) {
        // A null list leaves the wheel with no adapter, so its position reads 0. An empty list
        // gets an adapter but is hidden just like null.
        wheel.setAdapter(items == null ? null : new ArrayWheelAdapter<>(items));
        wheel.setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // Each wheel is positioned only after the wheel before it has rebuilt it, because
        // setCurrentItem clamps to whatever list the wheel holds at that moment. Setting option2
        // before showSecondWheel would clamp it against the previous second list.
        wheels[0].setCurrentItem(option1);
        showSecondWheel();
        wheels[1].setCurrentItem(option2);
        showThirdWheel();
        wheels[2].setCurrentItem(option3);
    }

    /** Hands the wheels' positions to the select listener. */
    public void returnData() {
        if (pickerOptions.optionsSelectListener != null) {
            // A hidden wheel without an adapter reports 0, matching the listener's contract. The
            // content container is passed as the view.
            pickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), contentContainer);
        }
    }
}
