/*
 * Response subtype that adds no fields to Response.
 */
package com.ixvirex.adocker.data.network.model;

import com.ixvirex.adocker.data.network.model.common.Response;

public class LbsResponse extends Response {
}
