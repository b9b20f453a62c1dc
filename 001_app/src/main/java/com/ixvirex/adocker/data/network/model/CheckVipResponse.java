package com.ixvirex.adocker.data.network.model;

/**
 * Status 201: not logged in, 202: VIP required, 203: the VIP is bound to another device.
 */
public class CheckVipResponse extends ApiError {
}
