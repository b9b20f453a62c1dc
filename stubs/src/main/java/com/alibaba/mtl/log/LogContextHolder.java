// Stand-in for Alibaba mtl log SDK's context holder (the context the log SDK was started with).
package com.alibaba.mtl.log;

import android.content.Context;

public class LogContextHolder {
    private static Context context;

    public static Context getContext() {
        return context;
    }
}
