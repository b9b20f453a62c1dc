/*
 * Base of the server answers in this package; subclasses add their own payload fields to it.
 */
package com.ixvirex.adocker.data.network.model.common;

/**
 * What every server answer carries: a status (200 is success) and a message.
 */
public class Response {

    private int status;

    private String message;

    public int getStatusCode() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Looks at the status only, so a 200 counts as success whatever the message says.
     */
    public boolean isSuccess() {
        return status == 200;
    }
}
