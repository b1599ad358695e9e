package com.ralberex.wtz.http.login.bean;

/**
 * What LoginService sends: the phone as user name, the password and the push channel id.
 */
public class LoginInput {
	String userName;
	String password;
	String channelId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
