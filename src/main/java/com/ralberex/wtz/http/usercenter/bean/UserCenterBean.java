/*
 * Maps the user_info.php and update_info.php replies: status and error_message give the outcome,
 * and result, a UserCenterResult, carries the profile.
 */
package com.ralberex.wtz.http.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Reply of user_info.php and update_info.php. result holds the user's profile.
 */
public class UserCenterBean {

		/**
		 * Stays 0 when the reply has no status key.
		 */
		@JSONField(name="status")
		int status;
		@JSONField(name="error_message")
		String errorMsg;
		/**
		 * Null when the reply has no result key, so check status before reading the profile.
		 */
		@JSONField(name="result")
		UserCenterResult result;

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}

		public UserCenterResult getResult() {
			return result;
		}

		public void setResult(UserCenterResult result) {
			this.result = result;
		}

}
