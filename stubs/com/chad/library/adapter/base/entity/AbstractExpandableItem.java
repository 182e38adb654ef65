package com.chad.library.adapter.base.entity;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's expandable row base
 * (com.chad.library.adapter.base.entity.AbstractExpandableItem), which the served 3.x lacks.
 */
public abstract class AbstractExpandableItem<T> {

    public abstract int getLevel();
}
