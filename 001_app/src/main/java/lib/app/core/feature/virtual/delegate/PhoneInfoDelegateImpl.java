package lib.app.core.feature.virtual.delegate;

import app.virtual.delegate.PhoneInfoDelegate;

/**
 * Device ids a clone sees: the device's own (the disguise features change them elsewhere).
 */
public class PhoneInfoDelegateImpl implements PhoneInfoDelegate {

    @Override
    public String getDeviceId(String oldDeviceId, int userId) {
        return oldDeviceId;
    }

    @Override
    public String getBluetoothAddress(String oldAddress, int userId) {
        return oldAddress;
    }

    @Override
    public String getMacAddress(String oldAddress, int userId) {
        return oldAddress;
    }
}
