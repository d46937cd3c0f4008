package com.fenvitix.mmc.clients;

import com.fenvitix.mmc.helper.Constants;

import io.socket.client.IO;
import io.socket.client.Socket;

import timber.log.Timber;

public class SocketClient {

    private static final String TAG = "SocketClient";

    /// Socket Instance
    private static volatile Socket socket;

    /**
     * Will return the client else if no socket it will make a new socket and then return.
     *
     * @return Socket
     */
    public synchronized static Socket getClient()
    {
        Timber.e("getClient()");
        if (socket == null) {
            Timber.e("getClient: new");
            try {
                IO.Options opts = new IO.Options();
                opts.forceNew = true;
                opts.timeout = -1;
                opts.reconnection = true;
                // Reconnect waits start at 3 s and are capped at 60 s, for up to 99999 attempts.
                opts.reconnectionDelay = 3000;
                opts.reconnectionDelayMax = 60000;
                opts.reconnectionAttempts = 99999;
                socket = IO.socket(Constants.SOCKET_ENDPOINT, opts).connect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return socket;
    }

}
