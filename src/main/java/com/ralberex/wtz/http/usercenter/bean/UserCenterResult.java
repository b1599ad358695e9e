/*
 * Data holder that fastjson fills from a user-center JSON reply and can write back out. Each
 * field's @JSONField name fixes the JSON key it maps to, so Java names may differ from the keys;
 * for example "native" lands in origo and "self_description" in description. Lists such as
 * intentions, education, skills and hoped salary arrive as UserCenterCommon arrays, and work
 * history arrives as ExperienceBean arrays. The getters and setters only pass values and
 * references through, with no checks or conversion.
 */
package com.ralberex.wtz.http.usercenter.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserCenterResult {
		@JSONField(name="user_name")
		String userName;
		@JSONField(name="real_name")
		String realName;
		/**
		 * The key has to be mapped by name because native is a reserved Java keyword and cannot be
		 * used as a field name.
		 */
		@JSONField(name="native")
		String origo;
		@JSONField(name="phone")
		String phone;
		@JSONField(name="email")
		String email;
		@JSONField(name="job_hunting")
		String jobHunting;
		@JSONField(name="intention")
		UserCenterCommon[] intentions;
		@JSONField(name="poster")
		String poster;
		/**
		 * When the key is missing from the JSON, this primitive keeps Java's default of 0, so 0
		 * cannot be told apart from an absent value.
		 */
		@JSONField(name="gender")
		int gender;
		/**
		 * Kept as the raw long that was sent, with no conversion; it is 0 when the key is absent.
		 */
		@JSONField(name="birth")
		long birth;
		@JSONField(name="height")
		String height;
		@JSONField(name="education")
		UserCenterCommon[] education;
		/**
		 * The C-style array declarator gives the same type as ExperienceBean[]; it reads the
		 * "experience" key, not a key named after the field.
		 */
		@JSONField(name="experience")
		ExperienceBean experienceBeans[];
		/**
		 * The "common_skill" key maps into commonsSkills; the getter and setter use that spelling
		 * too.
		 */
		@JSONField(name="common_skill")
		UserCenterCommon commonsSkills[];
		
		@JSONField(name="technical_skill")
		UserCenterCommon technicalSkills[];
		
		/**
		 * Fed from "hope_district"; the accessors keep the field's spelling, hopeDistric.
		 */
		@JSONField(name="hope_district")
		String hopeDistric;
		@JSONField(name="hope_salary")
		UserCenterCommon[] hopeSalary;
		@JSONField(name="self_description")
		String description;
		@JSONField(name="salary_eva")
		String salaryEva;
		@JSONField(name="volk")
		String volk;
		@JSONField(name="address")
		String address;
		/**
		 * This primitive int also defaults to 0 when the key is absent.
		 */
		@JSONField(name="marry")
		int marry;
		
		/**
		 * These two fields keep underscore names, so their accessors are getPost_count and
		 * getCollect_count; the annotations still pin the JSON keys.
		 */
		@JSONField(name = "post_count")
		int post_count;
		@JSONField(name = "collect_count")
		int collect_count;

		/**
		 * Returns the stored array itself, so changes made to its elements show up in this object.
		 */
		public ExperienceBean[] getExperienceBeans() {
			return experienceBeans;
		}

		public void setExperienceBeans(ExperienceBean[] experienceBeans) {
			this.experienceBeans = experienceBeans;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public String getRealName() {
			return realName;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public String getOrigo() {
			return origo;
		}

		public void setOrigo(String origo) {
			this.origo = origo;
		}

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getJobHunting() {
			return jobHunting;
		}

		public void setJobHunting(String jobHunting) {
			this.jobHunting = jobHunting;
		}

		public UserCenterCommon[] getIntentions() {
			return intentions;
		}

		public void setIntentions(UserCenterCommon[] intentions) {
			this.intentions = intentions;
		}

		public String getPoster() {
			return poster;
		}

		public void setPoster(String poster) {
			this.poster = poster;
		}

		public int getGender() {
			return gender;
		}

		public void setGender(int gender) {
			this.gender = gender;
		}

		public long getBirth() {
			return birth;
		}

		public void setBirth(long birth) {
			this.birth = birth;
		}

		public String getHeight() {
			return height;
		}

		public void setHeight(String height) {
			this.height = height;
		}

		public UserCenterCommon[] getEducation() {
			return education;
		}

		public void setEducation(UserCenterCommon[] education) {
			this.education = education;
		}
		

		public UserCenterCommon[] getCommonsSkills() {
			return commonsSkills;
		}

		public void setCommonsSkills(UserCenterCommon commonsSkills[]) {
			this.commonsSkills = commonsSkills;
		}

		public UserCenterCommon[] getTechnicalSkills() {
			return technicalSkills;
		}

		public void setTechnicalSkills(UserCenterCommon technicalSkills[]) {
			this.technicalSkills = technicalSkills;
		}

		public String getHopeDistric() {
			return hopeDistric;
		}

		public void setHopeDistric(String hopeDistric) {
			this.hopeDistric = hopeDistric;
		}

		public UserCenterCommon[] getHopeSalary() {
			return hopeSalary;
		}

		public void setHopeSalary(UserCenterCommon[] hopeSalary) {
			this.hopeSalary = hopeSalary;
		}

		public String getDescription() {
			return description;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public String getSalaryEva() {
			return salaryEva;
		}

		public void setSalaryEva(String salaryEva) {
			this.salaryEva = salaryEva;
		}

		public String getVolk() {
			return volk;
		}

		public void setVolk(String volk) {
			this.volk = volk;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public int getMarry() {
			return marry;
		}

		public void setMarry(int marry) {
			this.marry = marry;
		}

		public int getPost_count() {
			return post_count;
		}

		public void setPost_count(int post_count) {
			this.post_count = post_count;
		}

		public int getCollect_count() {
			return collect_count;
		}

		public void setCollect_count(int collect_count) {
			this.collect_count = collect_count;
		}

		/**
		 * The email accessors sit at the end of the class, but they map to the "email" key like
		 * the other fields.
		 */
		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}
		
}
