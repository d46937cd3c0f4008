/*
 * Generic click and long-click callback for list items, passing a caller id and the item.
 */
package com.fenvitix.mmc.listeners;

public interface OnObjectListInteractionListener<T> {
    void onClick(int callerId, T obj);
    void onLongClick(int callerId, T obj);
}
