/*
 * Keeps the difference between server and device clocks, taking one of every ten server times
 * reported.
 */
package com.velronex.common.network;

import com.velronex.common.log.Logger;

public class ServerTimeSync {

    public static long serverTimeOffset;
    private static final int SYNC_INTERVAL = 10;
    /**
     * Starts at 9 so the first call applies: calls 1, 11, 21 and so on update the offset.
     */
    private static int syncCounter = SYNC_INTERVAL - 1;

    public static void updateServerTime(long serverTimeMillis) {
        syncCounter++;
        if (syncCounter >= SYNC_INTERVAL) {
            syncCounter = 0;
            applyServerTime(serverTimeMillis);
        }
    }

    private static void applyServerTime(long time) {
        // A zero time still uses up its slot, since the counter was already reset.
        if(time==0){
            Logger.info("server time is 0");
            return;
        }
        serverTimeOffset = time - System.currentTimeMillis();
    }
}
