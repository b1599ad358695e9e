package com.ralberex.wtz.http.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One option of a profile list (intention, education, hope_salary, skills). is_choice above 0
 * means the user chose it.
 */
public class UserCenterCommon {

		@JSONField(name="id")
		int id;
		@JSONField(name="name")
		String name;
		@JSONField(name="is_choice")
		int isChoice;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public int getIsChoice() {
			return isChoice;
		}

		public void setIsChoice(int isChoice) {
			this.isChoice = isChoice;
		}

}
