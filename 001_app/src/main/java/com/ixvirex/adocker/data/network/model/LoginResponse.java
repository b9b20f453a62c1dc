/*
 * Login answer from the server: on top of the common status and message it carries the expire and
 * deviceChange flags and the user, which callers only read.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.model.user.User;
import com.ixvirex.adocker.data.network.model.common.Response;

public class LoginResponse extends Response {

    private boolean expire;

    private boolean deviceChange;

    private User user;

    public boolean isExpire() {
        return expire;
    }

    public boolean isDeviceChange() {
        return deviceChange;
    }

    public User getUser() {
        return user;
    }
}
