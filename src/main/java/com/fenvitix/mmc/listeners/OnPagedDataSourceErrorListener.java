/*
 * Callback through which a paged data source hands back an Exception.
 */
package com.fenvitix.mmc.listeners;

public interface OnPagedDataSourceErrorListener {
    void onError(Exception e);
}
