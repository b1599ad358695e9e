package com.ralberex.wtz.http.usercenter.bean;

import retrofit.mime.TypedFile;

/**
 * What UserCenterService.onUpdateInfo sends. field "poster" sends imageFile as a multipart file;
 * any other field sends value and code as form fields.
 */
public class UserCenterInput {

		String session;
		String field;
		String value;
		String code;
		TypedFile imageFile;

		public String getSession() {
			return session;
		}

		public void setSession(String session) {
			this.session = session;
		}

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public TypedFile getImageFile() {
			return imageFile;
		}

		public void setImageFile(TypedFile imageFile) {
			this.imageFile = imageFile;
		}

}
