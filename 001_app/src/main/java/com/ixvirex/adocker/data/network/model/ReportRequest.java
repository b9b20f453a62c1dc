/*
 * A report request type that declares no fields.
 */
package com.ixvirex.adocker.data.network.model;

public class ReportRequest {
}
