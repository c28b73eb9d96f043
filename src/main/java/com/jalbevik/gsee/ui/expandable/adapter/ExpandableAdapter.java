/*
 * Shows groups and their children in one RecyclerView through a flat list, items, in which each
 * group is an ExpandableGroup row followed, while open, by its child objects. A row's type follows
 * from its object: groups are parents, anything else is a child. Opening or closing a group
 * inserts or removes its children right after the group's row and notifies that range. After a row
 * click, the group's index among the groups also goes to the ExpandListener. Attached
 * RecyclerViews are tracked so expandItem and collapseItem can update group rows on screen.
 */
package com.jalbevik.gsee.ui.expandable.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalbevik.gsee.ui.expandable.model.ExpandableGroup;
import com.jalbevik.gsee.ui.expandable.model.ExpandableItem;
import com.jalbevik.gsee.ui.expandable.viewholder.ExpandableChildViewHolder;
import com.jalbevik.gsee.ui.expandable.viewholder.ExpandableParentViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 可展开的 RecyclerView 适配器。items 是展平后的列表：每个分组是一个 ExpandableGroup，
 * 展开的分组后面紧跟着它的子项。
 * collapseGroup 把收起的分组展开（插入子项），expandGroup 把展开的分组收起（移除子项）。
 */
public abstract class ExpandableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_PARENT = 0;
    private static final int TYPE_CHILD = 1;

    /**
     * A row's adapter position is its index here, so every insert or remove is matched by a notify
     * call for the same range.
     */
    protected List<Object> items = new ArrayList<Object>();
    protected ExpandListener listener;
    protected List<RecyclerView> recyclerViews = new ArrayList<RecyclerView>();

    public ExpandableAdapter(Context context, List<? extends ExpandableItem> groups) {
        for (ExpandableItem item : groups) {
            ExpandableGroup group = new ExpandableGroup(item);
            items.add(group);
            // A group starts open only when it asks to and its child list is not null.
            if (item.isInitiallyExpanded() && item.getChildItemList() != null) {
                group.setExpanded(true);
                items.addAll(item.getChildItemList());
            }
        }
    }

    public abstract ExpandableParentViewHolder onCreateParentViewHolder(ViewGroup parent);

    public abstract ExpandableChildViewHolder onCreateChildViewHolder(ViewGroup parent);

    public abstract void bindParent(ExpandableParentViewHolder holder, int position, ExpandableItem item);

    public abstract void bindChild(ExpandableChildViewHolder holder, int flatPosition, Object childObject);

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof ExpandableGroup ? TYPE_PARENT : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_PARENT) {
            final ExpandableParentViewHolder holder = onCreateParentViewHolder(parent);
            // Reads the holder's position at click time, since inserting or removing children
            // moves later groups.
            if (holder.shouldToggleOnItemClick()) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(holder, holder.getAdapterPosition());
                    }
                });
            }
            return holder;
        }
        return onCreateChildViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof ExpandableGroup) {
            ExpandableGroup group = (ExpandableGroup) item;
            ExpandableParentViewHolder parentHolder = (ExpandableParentViewHolder) holder;
            // setCollapsed stores its argument as the holder's expanded flag, so a rebound row
            // takes the group's current state.
            parentHolder.setCollapsed(group.isExpanded());
            bindParent(parentHolder, position, group.getItem());
        } else {
            bindChild((ExpandableChildViewHolder) holder, position, item);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerViews.add(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerViews.remove(recyclerView);
    }

    /**
     * 展开 item 对应的分组
     */
    public void expandItem(ExpandableItem item) {
        // Groups are found by identity; an item that is no group of this adapter does nothing.
        int position = indexOfGroup(item);
        if (position >= 0) {
            // collapseGroup is the path that opens the group and inserts its children.
            collapseGroup((ExpandableGroup) items.get(position), position);
        }
    }

    /**
     * 收起 item 对应的分组
     */
    public void collapseItem(ExpandableItem item) {
        int position = indexOfGroup(item);
        if (position >= 0) {
            // expandGroup is the path that closes the group and removes its children.
            expandGroup((ExpandableGroup) items.get(position), position);
        }
    }

    /**
     * 收起展开的分组：更新分组行的状态，移除子项
     */
    protected void expandGroup(ExpandableGroup group, int position) {
        for (RecyclerView recyclerView : recyclerViews) {
            // Null when the row is not laid out in that RecyclerView; the row then takes its state
            // when it is next bound.
            ExpandableParentViewHolder holder = (ExpandableParentViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && holder.isExpandedState()) {
                // Both calls leave the holder's flag false, so the row ends up collapsed.
                holder.setCollapsed(false);
                holder.setExpandedState(true);
            }
        }
        removeChildItems(group, position, false);
    }

    /**
     * 展开收起的分组：更新分组行的状态，插入子项
     */
    protected void collapseGroup(ExpandableGroup group, int position) {
        for (RecyclerView recyclerView : recyclerViews) {
            ExpandableParentViewHolder holder = (ExpandableParentViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
            if (holder != null && !holder.isExpandedState()) {
                // Both calls leave the flag true, so the row ends up expanded.
                holder.setCollapsed(true);
                holder.setExpandedState(false);
            }
        }
        insertChildItems(group, position, false);
    }

    protected void insertChildItems(ExpandableGroup group, int position, boolean animate) {
        // Does nothing for an open group, so its children are never inserted twice.
        if (!group.isExpanded()) {
            group.setExpanded(true);
            List<?> childItemList = group.getChildItems();
            if (childItemList != null) {
                for (int i = 0; i < childItemList.size(); i++) {
                    // Children go in from position+1 in list order; a group at 2 with 3 children
                    // fills positions 3, 4 and 5, and the notified range starts at 3 with count 3.
                    items.add(position + i + 1, childItemList.get(i));
                }
                notifyItemRangeInserted(position + 1, childItemList.size());
            }
            // animate is true only for row clicks, so only clicks reach the listener.
            if (animate && listener != null) {
                listener.onItemInserted(position - getParentPosition(position));
            }
        }
    }

    protected void removeChildItems(ExpandableGroup group, int position, boolean animate) {
        if (group.isExpanded()) {
            group.setExpanded(false);
            List<?> childItemList = group.getChildItems();
            if (childItemList != null) {
                // Removes from the last child back, so each index still points at a child; the
                // child list must still have the size it had when inserted.
                for (int i = childItemList.size() - 1; i >= 0; i--) {
                    items.remove(position + i + 1);
                }
                notifyItemRangeRemoved(position + 1, childItemList.size());
            }
            if (animate && listener != null) {
                listener.onItemRemoved(position - getParentPosition(position));
            }
        }
    }

    /**
     * @return position 之前的子项个数，position 减去它就是分组的序号
     */
    protected int getParentPosition(int position) {
        // Counts child rows before position: for items [G0, a, b, G1], G1 at 3 has 2 children
        // above it, so its group index is 3 - 2 = 1.
        int count = 0;
        for (int i = 0; i < position; i++) {
            if (!(items.get(i) instanceof ExpandableGroup)) {
                count++;
            }
        }
        return count;
    }

    private int indexOfGroup(ExpandableItem item) {
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            if (o instanceof ExpandableGroup && ((ExpandableGroup) o).getItem() == item) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(ExpandableParentViewHolder holder, int position) {
        // Ignores a holder with no current position (-1) or a row that is no longer a group.
        if (position < 0 || position >= items.size() || !(items.get(position) instanceof ExpandableGroup)) {
            return;
        }
        ExpandableGroup group = (ExpandableGroup) items.get(position);
        boolean wasExpanded = group.isExpanded();
        if (wasExpanded) {
            removeChildItems(group, position, true);
        } else {
            insertChildItems(group, position, true);
        }
        // Gives the holder the opposite of the old state, which is the group's new one.
        holder.setExpandedState(wasExpanded);
    }

    /**
     * 点击分组行展开或收起后收到分组的序号
     */
    public interface ExpandListener {
        void onItemInserted(int parentIndex);

        void onItemRemoved(int parentIndex);
    }
}
