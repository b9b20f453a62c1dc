/*
 * Gson fills data with the list of image paths; it stays null, not empty, when the body leaves it
 * out.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

import java.util.List;

/**
 * The screenshots the user uploaded, oldest first, as paths under the server's base URL.
 */
public class GetPraiseImageResponse extends Response {
    private List<String> data;

    public List<String> getData() {
        return data;
    }
}
