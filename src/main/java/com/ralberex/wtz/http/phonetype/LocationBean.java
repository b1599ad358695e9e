package com.ralberex.wtz.http.phonetype;

/**
 * One value of PhoneContentBean (the system version, the model, the release, the app version).
 * Nothing in the app reads or writes its members, so it holds none.
 */
public class LocationBean {
}
