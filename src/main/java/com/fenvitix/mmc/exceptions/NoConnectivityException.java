/*
 * IOException whose message is always a fixed Bengali no-internet text.
 */
package com.fenvitix.mmc.exceptions;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    @Override
    public String getMessage() {
        return "কোনো ইন্টারনেট সংযোগ নেই!";
    }
}
