/*
 * Holds app-wide state that screens share: evaluation question and answers, login and registration
 * redirect flags, the session and cached contact details, social login tokens, geo info and job
 * list filters. Some fields are static and shared by every instance, while the others belong to
 * the instance built with a WTApp. value_default must run before the geo info, SDK data, job list
 * option or notice center are used, because it creates them and fills them from stored values.
 * Persistent values go through WTApp's localData load, save and delete methods, and social tokens
 * are stored as Gson JSON. getRank turns a salary into a percentile by numerically integrating the
 * standard normal density.
 */
package com.ralberex.wtz.global;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralberex.wtz.db.notice.NoticeBean;
import com.ralberex.wtz.http.eduexperience.bean.EduExperience;
import com.ralberex.wtz.http.experience.bean.ExperienceCategoryBean;
import com.ralberex.wtz.http.usercenter.bean.ExperienceBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.workexperience.bean.WorkExperience;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalGlobalData {
	public static String questionName="";// 评测问题的名字
	public static int questionId=0;// 评测问题的id
	public static boolean experienceFinished=false;
	public static int selectedExperience=0;
	public static UserCenterBean bean;
	public Boolean sessionChecked=false;//用户缓存是否检查过真实性
	public Boolean sessionChanged=false;//用户缓存是否被修改
	public Boolean isLatitudeOk = false;// 经纬度是否准备好
	public static ExperienceCategoryBean experienceCatetoryBean;// 职能大类
	
	public String appID = "YOUR_WECHAT_APP_ID";
	public String appSecret = "YOUR_WECHAT_APP_SECRET";
	// 空职位工作经历信息
	private WorkExperience workExperience;
	// 空教育经历信息
	private EduExperience eduExperience;
		
	public WorkExperience getWorkExperience() {
		return workExperience;
	}

	public void setWorkExperience(WorkExperience workExperience) {
		this.workExperience = workExperience;
	}

	public EduExperience getEduExperience() {
		return eduExperience;
	}

	public void setEduExperience(EduExperience eduExperience) {
		this.eduExperience = eduExperience;
	}

	private ExperienceBean[] tmpExperienceBeans=null;// 问题创建对象
	
	public ExperienceBean[] getTmpExperienceBeans() {
		return tmpExperienceBeans;
	}

	public void setTmpExperienceBeans(ExperienceBean[] tmpExperienceBeans) {
		this.tmpExperienceBeans = tmpExperienceBeans;
	}

	/**
	 * Replaces the app that value_default, setSession, getSession and setSdkData use for storage.
	 * getCachePhone, setCachePhone, getRealName and setRealName go through WTApp.GetInstance()
	 * instead.
	 */
	public void setmApp(WTApp mApp) {
		this.mApp = mApp;
	}

	private WTApp mApp;// app上下文
	/**
	 * value_default is not called here, so geo info, SDK data, the job list option and the notice
	 * center stay null until it runs.
	 */
	public LocalGlobalData(WTApp app) {
		mApp=app;
	}
	
	//<登陆判断,是简历、首页、职位列表、我的
	private boolean loginToResume=false;
	private boolean loginToHome=false;
	private boolean loginToJoblist=false;
	private boolean loginToMine=false;
	// 查看完整评测
	private boolean loginToSalaryEva=false;
	
	public void setLoginToResume(boolean loginToResume) {
		this.loginToResume = loginToResume;
	}
	
	public void setLoginToHome(boolean loginToHome) {
		this.loginToHome = loginToHome;
	}

	public void setLoginToJoblist(boolean loginToJoblist) {
		this.loginToJoblist = loginToJoblist;
	}

	public void setLoginToMine(boolean loginToMine) {
		this.loginToMine = loginToMine;
	}
	
	
	public boolean isLoginToSalaryEva() {
		return loginToSalaryEva;
	}

	public void setLoginToSalaryEva(boolean loginToSalaryEva) {
		this.loginToSalaryEva = loginToSalaryEva;
	}

	public boolean isLoginToMine(){
		return loginToMine;
	}
	
	public boolean isLoginToResume(){
		return loginToResume;
	}
	
	public boolean isLoginToHome(){
		return loginToHome;
	}
	
	public boolean isLoginToJoblist(){
		return loginToJoblist;
	}
	//>登陆判断,是简历、首页、职位列表
	
	//<注册判断
	private boolean registeToLogin=false;

	public boolean isRegisteToLogin() {
		return registeToLogin;
	}

	public void setRegisteToLogin(boolean registeToLogin) {
		this.registeToLogin = registeToLogin;
	}
	
	/**
	 * Clears only the registration redirect flag and leaves the login flags as they are.
	 */
	public void firstRegDataReset(){
		registeToLogin=false;
	}
	//>注册判断
	
	//<评测用的数据结构
	public Map<Integer, Integer> QAMap = new HashMap<Integer, Integer>();// 问题的问题id与答案选项id的映射
	public Map<Integer, Integer> getQAMap() {
		return QAMap;
	}

	/**
	 * Stores the reference without copying entries, so later changes to the passed map show
	 * through QAMap.
	 */
	public void setQAMap(Map<Integer, Integer> qAMap) {
		QAMap = qAMap;
	}


	// get and set
	public static int getQuestionId() {
		return questionId;
	}

	public static void setQuestionId(int questionId) {
		LocalGlobalData.questionId = questionId;
	}
	
	public static String getQuestionName() {
		return questionName;
	}

	public static void setQuestionName(String questionName) {
		LocalGlobalData.questionName = questionName;
	}
	//>评测用的数据结构
	
	
	// experience
	public static float average=3500f;
	public static float delta=1650f;
	// job
	public static JobListOption jobListOption;
	/**
	 * Instance accessors over a static field: every LocalGlobalData shares the same option, and
	 * value_default replaces it for all of them.
	 */
	public JobListOption getJobListOption() {
		return jobListOption;
	}

	public void setJobListOption(JobListOption jobListOption) {
		LocalGlobalData.jobListOption = jobListOption;
	}

	public static UserCenterBean getBean() {
		return bean;
	}

	public static void setBean(UserCenterBean bean) {
		LocalGlobalData.bean = bean;
	}


	public static ExperienceCategoryBean getExperienceCategoryBean() {
		return experienceCatetoryBean;
	}

	public static void setExperienceCategoryBean(ExperienceCategoryBean experienceCatetoryBean) {
		LocalGlobalData.experienceCatetoryBean = experienceCatetoryBean;
	}

	
	
	public Boolean getSessionChanged() {
		return sessionChanged;
	}

	public void setSessionChanged(Boolean sessionChanged) {
		this.sessionChanged = sessionChanged;
	}

	public Boolean getSessionChecked() {
		return sessionChecked;
	}

	public void setSessionChecked(Boolean sessionChecked) {
		this.sessionChecked = sessionChecked;
	}

	/**
	 * Resets state to defaults. The located position starts at city id 932 and at the stored
	 * latitude and longitude, or the literal defaults when none are stored. The chosen position
	 * starts with null coordinates until a location fix fills it.
	 */
	public void value_default() {

		m_session = "";
		m_geoinfo_loc = new MyGeoInfo();
		m_geoinfo_loc.setCity_id(932L);
		// Stored coordinates are strings and are parsed here, so a non-numeric stored value makes
		// Double.valueOf throw NumberFormatException.
		m_geoinfo_loc.setLatitude(Double.valueOf(mApp.localDataSecurityLoad("latitude", "31.295537")));
		m_geoinfo_loc.setLongitude(Double.valueOf(mApp.localDataSecurityLoad("longitude", "120.670792")));

		m_geoinfo_chosed = new MyGeoInfo();
		
		mSdkDataSinaWeibo = new SdkData();
		mSdkDataTencentWeibo = new SdkData();
		
		jobListOption = new JobListOption();
		jobListOption.setDefalutDistrict();
		jobListOption.setDafalutWelfare();
		jobListOption.setIndustrDefalut();
		
		// sina
		String str_sina_weibo = mApp.localDataSecurityLoad("sdk_data_sina", null);
		// A stored token is parsed only when present and non-empty; otherwise the new SdkData
		// keeps null fields. Its type is set in both cases.
		if (str_sina_weibo != null && !str_sina_weibo.equals("")) {
			mSdkDataSinaWeibo.readString(str_sina_weibo);
		}
		mSdkDataSinaWeibo.eSdkType = eSdkTypeSinaWeibo;

		// tencent
		String str_tencent_weibo = mApp.localDataSecurityLoad("sdk_data_tencent", null);
		if (str_tencent_weibo != null && !str_tencent_weibo.equals("")) {
			mSdkDataTencentWeibo.readString(str_tencent_weibo);
		}
		mSdkDataTencentWeibo.eSdkType = eSdkTypeTencentWeibo;

        //<初始化消息中心자원
        m_noticeCenter = new noticeCenter();
        // Five slots, each starting as null.
        m_noticeCenter.noticeInfo = new String[5];
        //>初始化消息中心자원
	}

	public class noticeCenter {
        public String[] noticeInfo;
	}

	public noticeCenter m_noticeCenter;
	
	public static final int eSdkTypeSinaWeibo = 1;
	public static final int eSdkTypeTencentWeibo = 2;

	/**
	 * toString serializes to Gson JSON, and that output is what setSdkData saves and readString
	 * parses back.
	 */
	public static class SdkData implements Serializable {
		public Integer eSdkType;
		public String weibo_id;
		public String nick_name;
		public String poster;
		public Long valid_time;
		public String token;

		public SdkData() {
		}

		/**
		 * Copy constructor; a null source leaves every field null.
		 */
		public SdkData(SdkData sdkData) {
			if (sdkData != null) {
				set(sdkData.eSdkType, sdkData.weibo_id, sdkData.nick_name, sdkData.poster, sdkData.valid_time, sdkData.token);
			}
		}

		public SdkData(Integer eSdkType, String weibo_id, String nick_name, String poster, Long valid_time, String token) {
			set(eSdkType, weibo_id, nick_name, poster, valid_time, token);
		}

		public void set(Integer eSdkType, String weibo_id, String nick_name, String poster, Long valid_time, String token) {
			this.eSdkType = eSdkType;
			this.weibo_id = weibo_id;
			this.nick_name = nick_name;
			this.poster = poster;
			this.valid_time = valid_time;
			this.token = token;
		}

		@Override
		public String toString() {
			Gson gson = new Gson();
			String json = gson.toJson(this);
			return json;
		}

		public void readString(String json) {
			Gson gson = new Gson();
			// If the JSON parses to null, the current fields are kept. Otherwise all six fields
			// are overwritten, and any field absent from the JSON becomes null. Malformed JSON
			// makes Gson throw.
			SdkData sdkData = gson.fromJson(json, new TypeToken<SdkData>() {
			}.getType());
			if (sdkData != null) {
				set(sdkData.eSdkType, sdkData.weibo_id, sdkData.nick_name, sdkData.poster, sdkData.valid_time,
						sdkData.token);
			}
		}
	}

	public String m_session;
	/**
	 * Keeps the value in memory and in storage, but getSession reads only storage. After
	 * value_default sets m_session to "", the two can differ.
	 */
	public void setSession(String s)
	{
		m_session=s;
		mApp.localDataSave("mysession", s);
	}
	
	public String getSession()
	{
		String str= mApp.localDataLoad("mysession");
		return str;
	}

	public class MyGeoInfo {
		public Long city_id;
		public String city_name = "";
		public Double longitude;
		public Double latitude;
		public HotIndustry[] hot_industries;
		public District[] districts;

		
		public Long getCity_id() {
			return city_id;
		}

		public void setCity_id(Long city_id) {
			this.city_id = city_id;
		}

		public String getCity_name() {
			return city_name;
		}

		public void setCity_name(String city_name) {
			this.city_name = city_name;
		}

		public Double getLongitude() {
			return longitude;
		}

		public void setLongitude(Double longitude) {
			this.longitude = longitude;
		}

		public Double getLatitude() {
			return latitude;
		}

		public void setLatitude(Double latitude) {
			this.latitude = latitude;
		}

		public HotIndustry[] getHot_industries() {
			return hot_industries;
		}

		public void setHot_industries(HotIndustry[] hot_industries) {
			this.hot_industries = hot_industries;
		}

		public District[] getDistricts() {
			return districts;
		}

		public void setDistricts(District[] districts) {
			this.districts = districts;
		}

	}


	/**
	 * Returns an empty string instead of null when nothing is cached.
	 */
	static public String getCachePhone() {
		String str = WTApp.GetInstance().localDataLoad("cache_phone");
		if (str == null) {
			str = "";
		}
		return str;
	}

	public void setCachePhone(String str) {
		WTApp.GetInstance().localDataSave("cache_phone", str);
	}

	static public String getRealName() {
		String name = WTApp.GetInstance().localDataLoad("real_name");
		if (name == null) {
			name = "";
		}
		return name;
	}

	public void setRealName(String str) {
		WTApp.GetInstance().localDataSave("real_name", str);
	}

	
	private List<NoticeBean> noticeBeans;
	public List<NoticeBean> getNoticeBeans() {
		return noticeBeans;
	}

	public void setNoticeBeans(List<NoticeBean> noticeBeans) {
		this.noticeBeans = noticeBeans;
	}
	public MyGeoInfo m_geoinfo_loc;
	public MyGeoInfo m_geoinfo_chosed;

	public MyGeoInfo getM_geoinfo_loc() {
		return m_geoinfo_loc;
	}

	public MyGeoInfo getM_geoinfo_chosed() {
		return m_geoinfo_chosed;
	}



	// 行业
	public static class HotIndustry {
		public Long id;
		public String name;
		public String poster;

		public HotIndustry(Long id, String name, String poster) {
			this.id = id;
			this.name = name;
			this.poster = poster;
		}

		public HotIndustry() {
		}
	}

	// 区县
	public static class District {
		public Integer id;
		public String name;

		public District(Integer id, String name) {
			this.id = id;
			this.name = name;
		}

		public District() {
		}
	}

	// 热点城市
	public static class HotCity {
		public Long id;
		public String name;

		public HotCity(Long id, String name) {
			this.id = id;
			this.name = name;
		}

		public HotCity() {
		}
	}

	public HotCity[] mHotCities;

	public HotCity[] getHotCities() {
		return mHotCities;
	}

	//百分位计算
	private static float selfCaculate(float u){
		float ret=0.0f;
		
		// Clamps beyond plus or minus 3.89, so very far-off salaries give 0.01 or 0.99 without
		// integrating.
		if(u<-3.89){
			ret=0.01f;
			return ret;
		}
		else if(u>3.89){
			ret=0.99f;
			return ret;
		}
		
		// Sums density times a width of 0.0001 from -3.89 up to u, which approximates the standard
		// normal cumulative probability. For u = 1.0 this takes about 48,900 float steps and gives
		// roughly 0.84.
		float temp=-3.89f;
		
		while(temp<=u){
			ret += fx(temp)*0.0001f;
			temp+=0.0001f;	
		}
		
		return ret;
	}
	
	/**
	 * Standard normal density 1/sqrt(2π)·e^(-x²/2); at x = 0 it is about 0.3989.
	 */
	private static float fx(float x){
		double p = 1.0/Math.sqrt(2*Math.PI);
		return (float) (p*Math.pow(Math.E, -0.5*Math.pow(x, 2)));
	}
	
	/**
	 * Standardizes the salary and maps it to a whole percentile. For salary 5150, avg 3500 and
	 * delta 1650 the seed is 1.0, the integral is about 0.84, and the rank is 84. A negative seed
	 * reuses the positive integral by symmetry, so seed -1.0 gives 1 - 0.84, about 0.16, and rank
	 * 15 or 16. A delta of 0 with salary equal to avg gives a NaN seed, which skips the loop and
	 * ranks 100.
	 */
	public int getRank(float salary,float avg,float delta){
		float seed=(salary-avg)/delta;
		float ret=0.0f;
		if(seed>0){
			ret=selfCaculate(seed);
		}
		else{
			ret=1-selfCaculate(-seed);
		}
		
		// Truncates rather than rounds, so 0.849 becomes 84.
		return (int)(ret*100);
	}
	
	public SdkData mSdkDataSinaWeibo;
	public SdkData mSdkDataTencentWeibo;
	
	/**
	 * Unknown types are ignored. A null value clears both the field and the stored entry. A
	 * non-null value is given the type, kept by reference and saved as JSON.
	 */
	public void setSdkData(int eSdkType, SdkData sdkData) {
		if (eSdkType == eSdkTypeSinaWeibo) {
			if (sdkData != null) {
				mSdkDataSinaWeibo = sdkData;
				sdkData.eSdkType = eSdkType;
				mApp.localDataSecuritySave("sdk_data_sina", sdkData.toString());
			} else {
				mSdkDataSinaWeibo = null;
				mApp.localDataDelete("sdk_data_sina");
			}
		} else if (eSdkType == eSdkTypeTencentWeibo) {
			if (sdkData != null) {
				mSdkDataTencentWeibo = sdkData;
				sdkData.eSdkType = eSdkType;
				mApp.localDataSecuritySave("sdk_data_tencent", sdkData.toString());
			} else {
				mSdkDataTencentWeibo = null;
				mApp.localDataDelete("sdk_data_tencent");
			}

		}
	}
	
	/**
	 * Returns null for an unknown type or after that token was cleared.
	 */
	public SdkData getSdkData(int eSdkType) {
		SdkData sdkData = null;
		if (eSdkType == eSdkTypeSinaWeibo) {
			sdkData = mSdkDataSinaWeibo;
		} else if (eSdkType == eSdkTypeTencentWeibo) {
			sdkData = mSdkDataTencentWeibo;
		}
		return sdkData;
	}

	/**
	 * An empty id means no filter on that field. Each setDefault method pairs an empty id with the
	 * "all" label that is shown for it.
	 */
	public static class JobListOption implements Serializable {
		private String keyword = "";
		/**
		 * Only its own accessors read and write it; changes to the other fields do not set it.
		 */
		private Boolean isOptionChanged=false;
		
		private String districtId="";
		private String districtName="";
		
		private String welfareId="";
		private String welfareName="";
		
		// 行业放一个id、一个text
		private String industryId="";
		private String industrStr="";

		public void setKeywordEmpty(){
			keyword= "";
		}
		
		public String getKeyword() {
			return keyword;
		}

		public void setKeyword(String keyword) {
			this.keyword = keyword;
		}
		
		public void setIndustrDefalut() {
			industryId="";
			industrStr="全部行业";
		}

		public void setDefalutDistrict() {
			districtId="";
			districtName="全部区域";
		}
		
		public void setDafalutWelfare() {
			welfareId="";
			welfareName="全部福利";
		}

		public String getIndustrStr() {
			return industrStr;
		}

		public void setIndustrStr(String industrStr) {
			this.industrStr = industrStr;
		}

		public String getDistrictName() {
			return districtName;
		}

		public void setDistrictName(String districtName) {
			this.districtName = districtName;
		}

		public String getWelfareName() {
			return welfareName;
		}

		public void setWelfareName(String welfareName) {
			this.welfareName = welfareName;
		}

		public String getIndustryId() {
			return industryId;
		}

		public void setIndustryId(String industryId) {
			this.industryId = industryId;
		}

		public String getWelfareId() {
			return welfareId;
		}

		public void setWelfareId(String welfareId) {
			this.welfareId = welfareId;
		}

		public String getDistrictId() {
			return districtId;
		}

		public void setDistrictId(String districtId) {
			this.districtId = districtId;
		}

		public Boolean getIsOptionChanged() {
			return isOptionChanged;
		}

		public void setIsOptionChanged(Boolean isOptionChanged) {
			this.isOptionChanged = isOptionChanged;
		}
		
	}
	
}
