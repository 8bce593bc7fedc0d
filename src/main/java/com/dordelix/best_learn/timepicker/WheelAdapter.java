package com.dordelix.best_learn.timepicker;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T> {

    /**
     * item个数
     * @return the count of wheel items
     */
    int getItemsCount();

    /**
     * 得到某个item的值<br>
     * Returns the data at the specified index.
     * @param index the item index
     * @return the wheel item value
     */
    T getItem(int index);

    /**
     * 得到某个值在集合中的索引
     */
    int indexOf(T o);
}
