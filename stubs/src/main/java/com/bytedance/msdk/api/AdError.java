// Stand-in for ByteDance GroMore (msdk) AdError: code and message of a failed load.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
