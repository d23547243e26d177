/*
 * Flattens groups of sub-items into RecyclerView rows: one header row per group, followed by its
 * sub-item rows while that group is expanded. Expansion is kept per group in a list that runs
 * parallel to the data, and each notifyNewData resets it to all collapsed. locate maps every
 * position back to a group and sub-item index, and both getItemViewType and onBindViewHolder rely
 * on it. Subclasses create and bind the two kinds of holders and receive the clicks.
 */
package com.bralario.aihealth.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级可展开的 RecyclerView 列表：每组一行组标题，展开后其下列出子项。组一开始都收起，点组标题切换展开，
 * 之后调用 onGroupItemClick（isExpand 为点击前是否展开）；点子项调用 onSubItemClick。
 * 数据由 notifyNewData 给出，每组是一个 DataTree（组数据和子项列表）。
 */
public abstract class SecondaryListAdapter<GVH extends RecyclerView.ViewHolder, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types returned by getItemViewType and used by onCreateViewHolder to choose the holder
     * factory.
     */
    private static final int TYPE_GROUP = 0, TYPE_SUB = 1;
    private List<? extends DataTree> dataTrees = new ArrayList<>();
    /**
     * One flag per group, in the same order and size as dataTrees. Only notifyNewData resizes it,
     * so data must be replaced through that method.
     */
    private final List<Boolean> groupExpanded = new ArrayList<>();

    /**
     * Keeps the lists as given. The adapter reads getSubItems on every count and locate, so
     * editing them needs a refresh.
     */
    public static class DataTree<K, V> {
        private final K groupItem;
        private final List<V> subItems;

        public DataTree(K groupItem, List<V> subItems) {
            this.groupItem = groupItem;
            this.subItems = subItems;
        }

        public K getGroupItem() {
            return groupItem;
        }

        public List<V> getSubItems() {
            return subItems;
        }
    }

    public void notifyNewData(List<? extends DataTree> data) {
        // Null counts as empty, and the list is kept by reference.
        dataTrees = data == null ? new ArrayList<DataTree>() : data;
        groupExpanded.clear();
        for (int i = 0; i < dataTrees.size(); i++) {
            groupExpanded.add(false);
        }
        notifyDataSetChanged();
    }

    public abstract RecyclerView.ViewHolder groupItemViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder subItemViewHolder(ViewGroup parent);

    public abstract void onGroupItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition);

    public abstract void onSubItemBindViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int subItemPosition);

    public abstract void onGroupItemClick(Boolean isExpand, GVH holder, int groupPosition);

    public abstract void onSubItemClick(SVH holder, int groupPosition, int subItemPosition);

    /** 第 position 行对应的 {组, 子项}，组标题行的子项为 -1 */
    private int[] locate(int position) {
        // Walks the groups, using up one row per header and the sub-item count of each expanded
        // group. Example: groups with 2 and 3 sub-items, the first expanded and the second
        // collapsed: position 0 gives {0,-1}, 1 gives {0,0}, 2 gives {0,1}, and 3 gives {1,-1}.
        for (int group = 0; group < dataTrees.size(); group++) {
            if (position == 0) {
                return new int[]{group, -1};
            }
            position--;
            if (groupExpanded.get(group)) {
                int size = dataTrees.get(group).getSubItems().size();
                if (position < size) {
                    return new int[]{group, position};
                }
                position -= size;
            }
        }
        // Reached only for positions at or beyond getItemCount.
        throw new IndexOutOfBoundsException();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int group = 0; group < dataTrees.size(); group++) {
            // A header counts as one row, and sub-items count only while their group is expanded;
            // this must match locate.
            count += 1 + (groupExpanded.get(group) ? dataTrees.get(group).getSubItems().size() : 0);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows are the ones whose sub-item index is -1.
        return locate(position)[1] == -1 ? TYPE_GROUP : TYPE_SUB;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_GROUP ? groupItemViewHolder(parent) : subItemViewHolder(parent);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final int[] location = locate(position);
        if (location[1] == -1) {
            onGroupItemBindViewHolder(holder, location[0]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles first, then refreshes, then reports the state from before the click,
                    // so isExpand true means the group has just collapsed.
                    boolean isExpand = groupExpanded.get(location[0]);
                    groupExpanded.set(location[0], !isExpand);
                    notifyDataSetChanged();
                    // Unchecked cast: the holder must be of the GVH type that groupItemViewHolder
                    // returned.
                    onGroupItemClick(isExpand, (GVH) holder, location[0]);
                }
            });
        } else {
            onSubItemBindViewHolder(holder, location[0], location[1]);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder must be of the SVH type that subItemViewHolder returned.
                    onSubItemClick((SVH) holder, location[0], location[1]);
                }
            });
        }
    }
}
