/*
 * Serves a string list to the wheel and treats a null list as empty.
 */
package com.bralario.aihealth.lib.selectview;

import java.util.List;

/**
 * 以字符串列表为内容的 WheelAdapter。
 */
public class ArrayWheelAdapter implements WheelAdapter {
    private final List<String> items;

    public ArrayWheelAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public String getItem(int index) {
        // Indexes out of range give null instead of throwing; WheelView leaves null items undrawn.
        return index >= 0 && index < getItemsCount() ? items.get(index) : null;
    }

    @Override
    public int getMaximumLength() {
        // Length of the longest string in characters, or 0 for an empty list.
        int max = 0;
        for (int i = 0; i < getItemsCount(); i++) {
            max = Math.max(max, items.get(i).length());
        }
        return max;
    }
}
