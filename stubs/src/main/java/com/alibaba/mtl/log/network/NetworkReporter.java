// Stand-in for Alibaba mtl log SDK's NetworkReporter: runs network-state updates on its own thread.
package com.alibaba.mtl.log.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NetworkReporter {
    private static final NetworkReporter INSTANCE = new NetworkReporter();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static NetworkReporter getInstance() {
        return INSTANCE;
    }

    public void report(Runnable update) {
        executor.execute(update);
    }
}
