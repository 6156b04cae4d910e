// Stand-in for the Qiyu SDK's device store (com.qiyukf.unicorn.storage.DeviceStore): a device id made once per
// process.
package com.qiyukf.unicorn.storage;

import java.util.UUID;

public class DeviceStore {

    private static String deviceId;

    private DeviceStore() {
    }

    public static synchronized String getDeviceId() {
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
        }
        return deviceId;
    }
}
