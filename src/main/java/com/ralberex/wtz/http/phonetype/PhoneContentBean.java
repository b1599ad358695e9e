/*
 * Groups four device-description values, the system SDK level, model, release and app version,
 * each held as a LocationBean. Unlike the other beans here, its fields carry no fastjson key
 * annotations, so any JSON mapping uses the property names as they stand.
 */
package com.ralberex.wtz.http.phonetype;

/**
 * 手机信息对象：系统版本、机型、发行版本和应用版本
 */
public class PhoneContentBean {
    /**
     * All four fields share one type, so only their names tell them apart; swapping a setter call
     * would compile without complaint.
     */
    LocationBean phoneSdk;
    LocationBean phoneModel;
    LocationBean phoneRelease;
    LocationBean appVersion;

    public LocationBean getPhoneSdk() {
        return phoneSdk;
    }

    public void setPhoneSdk(LocationBean phoneSdk) {
        this.phoneSdk = phoneSdk;
    }

    public LocationBean getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(LocationBean phoneModel) {
        this.phoneModel = phoneModel;
    }

    public LocationBean getPhoneRelease() {
        return phoneRelease;
    }

    public void setPhoneRelease(LocationBean phoneRelease) {
        this.phoneRelease = phoneRelease;
    }

    public LocationBean getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(LocationBean appVersion) {
        this.appVersion = appVersion;
    }
}
