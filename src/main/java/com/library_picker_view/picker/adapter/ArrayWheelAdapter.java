/*
 * Adapts a List to WheelAdapter so that a WheelView can show its items. OptionsPickerView wraps
 * each level of its option lists in one of these.
 */
package com.library_picker_view.picker.adapter;

import com.library_picker_view.wheel.adapter.WheelAdapter;

import java.util.List;

/**
 * A wheel over the items of a list, in list order.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        // An index outside the list gives null rather than throwing. indexOf returns the first
        // equal item, or -1.
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T item) {
        return items.indexOf(item);
    }
}
