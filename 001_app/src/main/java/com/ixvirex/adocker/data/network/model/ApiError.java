/*
 * Server status code and message, filled by Gson reflection; no other code can change either
 * field, since neither has a setter.
 */
package com.ixvirex.adocker.data.network.model;

import com.google.gson.annotations.Expose;

/**
 * The status and message of a server answer; also read from the body of an HTTP error.
 */
public class ApiError {

    @Expose
    private int status;

    @Expose
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
