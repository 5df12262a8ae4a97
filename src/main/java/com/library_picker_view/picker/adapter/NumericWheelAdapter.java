/*
 * Gives a WheelView a run of consecutive integers without building a list. TimePickerView creates
 * one per wheel each time its ranges change.
 */
package com.library_picker_view.picker.adapter;

import com.library_picker_view.wheel.adapter.WheelAdapter;

/**
 * A wheel over the whole numbers from minValue to maxValue, both included.
 */
public class NumericWheelAdapter implements WheelAdapter<Integer> {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getItemsCount() {
        // Bounds 1 and 12 give 12 items. A min above the max gives an empty wheel instead of a
        // negative count.
        return Math.max(0, maxValue - minValue + 1);
    }

    @Override
    public Integer getItem(int index) {
        return index >= 0 && index < getItemsCount() ? minValue + index : null;
    }

    @Override
    public int indexOf(Integer item) {
        // Item 12 on a 1 to 12 wheel is index 11. Null and out-of-range values give -1.
        return item == null || item < minValue || item > maxValue ? -1 : item - minValue;
    }
}
