// Stand-in for the sandbox engine's install result.
package com.ixvirex.adocker.virtual.remote;

public class InstallResult {
    public boolean success;
    public String packageName;
    public String message;
}
