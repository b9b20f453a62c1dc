// Stand-in for the sandbox engine's interface that gives a clone its device ids.
package app.virtual.delegate;

public interface PhoneInfoDelegate {
    String getDeviceId(String oldDeviceId, int userId);

    String getBluetoothAddress(String oldAddress, int userId);

    String getMacAddress(String oldAddress, int userId);
}
