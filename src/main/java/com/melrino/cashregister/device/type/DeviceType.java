/*
 * Lists the supported device kinds, each with a fixed description string returned by
 * getDescription.
 */
package com.melrino.cashregister.device.type;

public enum DeviceType {
    HID_WEIGH("WCH.CN 2 Serial To HID"), VIRTUAL("Virtual"), SCAN_USB("USB");
    private String description;

    DeviceType(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
