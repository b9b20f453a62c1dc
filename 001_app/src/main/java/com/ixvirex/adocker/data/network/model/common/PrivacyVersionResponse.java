package com.ixvirex.adocker.data.network.model.common;

public class PrivacyVersionResponse extends Response {
}
