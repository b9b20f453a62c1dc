/*
 * Answer that adds the privacy policy version number to the common status and message.
 */
package com.ixvirex.adocker.data.network.model.common;

public class PrivacyVersionResponse extends Response {

    /** The current privacy policy version (0 when the answer names none). */
    private int version;

    public int getVersion() {
        return version;
    }
}
