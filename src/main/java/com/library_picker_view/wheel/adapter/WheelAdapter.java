package com.library_picker_view.wheel.adapter;

/**
 * The items of one {@link com.library_picker_view.wheelview.view.WheelView}.
 *
 * <p>This package is the project's own small copy of a wheel and picker library that no registry
 * serves, written from what its callers use.
 */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /** Index of the item, or -1 when the wheel does not hold it. */
    int indexOf(T item);
}
