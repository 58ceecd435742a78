/*
 * Replacement for BaseRecyclerViewAdapterHelper's MultiItemEntity, written for this project: an
 * item that tells BaseMultiItemQuickAdapter its view type.
 */
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
