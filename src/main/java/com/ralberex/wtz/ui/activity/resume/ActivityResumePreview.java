/*
 * Shows the signed-in user's resume as a read-only page. onCreate binds every view in initView,
 * then initData copies the locally cached profile into those views, then asks two services for
 * education and work history. Those results come back through the IEduExperienceService and
 * IWorkExperienceService callbacks this class implements. Each history list fills at most three
 * fixed layout rows, or reveals a "none" label when it is empty. onResume runs initData again when
 * WTApp reports that the cached profile changed, so edits made on other screens appear when the
 * user returns.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.eduexperience.EduExperienceService;
import com.ralberex.wtz.http.eduexperience.IEduExperienceService;
import com.ralberex.wtz.http.eduexperience.bean.EduExperience;
import com.ralberex.wtz.http.eduexperience.bean.EduExperienceBean;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterCommon;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserCenterResult;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.http.workexperience.IWorkExperienceService;
import com.ralberex.wtz.http.workexperience.WorkExperienceService;
import com.ralberex.wtz.http.workexperience.bean.WorkExperience;
import com.ralberex.wtz.http.workexperience.bean.WorkExperienceBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 查看简历
 */
public class ActivityResumePreview extends ActivityBase implements IEduExperienceService, IWorkExperienceService{

    private Context context;

    /**
     * String copies of profile values, filled by initData from the cached UserCenterResult before
     * each is written to its matching TextView.
     */
    private String name;
    private String gender;
    private String age;
    private String origo;
    private String phoneNum;
    private String birthday;
    private String height;
    private String diploma;
    private String expectSalary;
    private String status;
    private String skill;
    private String intent;
    private String expectWorkArea;
    private String selfDescription = "";

    private TextView tvName;
    private TextView tvGender;
    private TextView tvAge;
    private TextView tvOrigo;
    private TextView tvPhoneNum ;
    private TextView tvBirthday ;
    private TextView tvHeight;
    private TextView tvDiploma;
    private TextView tvExpectSalary ;
    private TextView tvStatus ;
    private TextView tvSkill ;
    private TextView tvIntent ;
    private TextView tvExpectWorkArea;
    private TextView tvSelfDescription;
    private TextView tvVolk;
    private TextView tvAddress;
    private TextView tvMarry;
    private TextView tvEmail;

    private ImageButton ibtnBack;
    private WTApp app;

    /**
     * Every message reaches the default branch and the callback returns false, so this handler
     * marks no message as handled; it is exposed through the getHandler override.
     */
    public Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * Last education list received in onEduExperienceSuccess; it stays null until that callback
     * runs.
     */
    private EduExperience[] eduExperienceInfos;
    private LinearLayout ll_edu1;
    private LinearLayout ll_edu2;
    private LinearLayout ll_edu3;
    private TextView tv_edu_none;
    /**
     * llEdu, tvEduTime, tvEduName and tvEduProfession are parallel arrays: index i holds the views
     * of education row i+1, set in initView, so one loop index addresses a whole row.
     */
    private LinearLayout[] llEdu = new LinearLayout[3];// 默认是3个，根据接口数据显示
    private TextView[] tvEduTime = new TextView[3];
    private TextView[] tvEduName = new TextView[3];
    private TextView[] tvEduProfession = new TextView[3];

    /**
     * Last work list received in onWorkExperienceSuccess; it stays null until that callback runs.
     */
    private WorkExperience[] workExperienceInfos;
    private LinearLayout lyExp1;
    private LinearLayout lyExp2;
    private LinearLayout lyExp3;
    private TextView tv_work_none;
    /**
     * Same parallel layout for work rows: index i maps to ly_exp(i+1) and its time, position and
     * company views.
     */
    private LinearLayout[] llWork = new LinearLayout[3];// 默认是3个，根据接口数据显示
    private TextView[] tvWorkTime = new TextView[3];
    private TextView[] tvWorkName = new TextView[3];
    private TextView[] tvWorkCompany = new TextView[3];

    @Override
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * Looks up every view in activity_user_resume_preview. It must run after setContentView and
     * before initData and the experience callbacks, which write straight into these fields. The
     * back button only finishes the activity.
     */
    public void initView(){
        tvOrigo = (TextView)findViewById(R.id.tv_origo);
        tvName = (TextView)findViewById(R.id.tv_name);
        tvGender = (TextView)findViewById(R.id.tv_gender);
        tvAge = (TextView)findViewById(R.id.tv_age);
        tvPhoneNum = (TextView)findViewById(R.id.tv_phone_num);
        tvBirthday = (TextView)findViewById(R.id.tv_birth);
        tvHeight = (TextView)findViewById(R.id.tv_height);
        tvDiploma = (TextView)findViewById(R.id.tv_diploma);
        tvExpectSalary = (TextView)findViewById(R.id.tv_expect_salary);
        tvStatus = (TextView)findViewById(R.id.tv_status);
        tvSkill = (TextView)findViewById(R.id.tv_skill);
        tvIntent = (TextView)findViewById(R.id.tv_intent);
        tvExpectWorkArea = (TextView)findViewById(R.id.tv_expect_area);
        tvSelfDescription = (TextView)findViewById(R.id.tv_summary);
        ibtnBack = (ImageButton)findViewById(R.id.btn_back);
        ibtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });


        tvVolk = (TextView)findViewById(R.id.tv_volk);
        tvAddress = (TextView)findViewById(R.id.tv_address);
        tvMarry = (TextView)findViewById(R.id.tv_marry);
        tvEmail = (TextView)findViewById(R.id.tv_email);


        // 教育经历TextView初始化，默认3个。
        tv_edu_none = (TextView) findViewById(R.id.tv_edu_none);

        ll_edu1 = (LinearLayout) findViewById(R.id.ll_edu1);
        ll_edu2 = (LinearLayout) findViewById(R.id.ll_edu2);
        ll_edu3 = (LinearLayout) findViewById(R.id.ll_edu3);
        // Fixed row order: index 0 is the top row, so the first entry in the server's list lands
        // in ll_edu1.
        llEdu[0] = ll_edu1;
        llEdu[1] = ll_edu2;
        llEdu[2] = ll_edu3;

        tv_item_edu1_time = (TextView) findViewById(R.id.tv_item_edu1_time);
        tv_item_edu2_time = (TextView) findViewById(R.id.tv_item_edu2_time);
        tv_item_edu3_time = (TextView) findViewById(R.id.tv_item_edu3_time);
        tvEduTime[0] = tv_item_edu1_time;
        tvEduTime[1] = tv_item_edu2_time;
        tvEduTime[2] = tv_item_edu3_time;

        tv_item_edu1_name = (TextView) findViewById(R.id.tv_item_edu1_name);
        tv_item_edu2_name = (TextView) findViewById(R.id.tv_item_edu2_name);
        tv_item_edu3_name = (TextView) findViewById(R.id.tv_item_edu3_name);
        tvEduName[0] = tv_item_edu1_name;
        tvEduName[1] = tv_item_edu2_name;
        tvEduName[2] = tv_item_edu3_name;

        tv_item_edu1_professoion = (TextView) findViewById(R.id.tv_item_edu1_professoion);
        tv_item_edu2_professoion = (TextView) findViewById(R.id.tv_item_edu2_professoion);
        tv_item_edu3_professoion = (TextView) findViewById(R.id.tv_item_edu3_professoion);
        tvEduProfession[0] = tv_item_edu1_professoion;
        tvEduProfession[1] = tv_item_edu2_professoion;
        tvEduProfession[2] = tv_item_edu3_professoion;

        // 工作经历TextView初始化，默认3个。
        tv_work_none = (TextView) findViewById(R.id.tv_work_none);
        lyExp1 = (LinearLayout) findViewById(R.id.ly_exp1);
        lyExp2 = (LinearLayout) findViewById(R.id.ly_exp2);
        lyExp3 = (LinearLayout) findViewById(R.id.ly_exp3);
        llWork[0] = lyExp1;
        llWork[1] = lyExp2;
        llWork[2] = lyExp3;

        tv_item_exp1_time = (TextView) findViewById(R.id.tv_item_exp1_time);
        tv_item_exp2_time = (TextView) findViewById(R.id.tv_item_exp2_time);
        tv_item_exp3_time = (TextView) findViewById(R.id.tv_item_exp3_time);
        tvWorkTime[0] = tv_item_exp1_time;
        tvWorkTime[1] = tv_item_exp2_time;
        tvWorkTime[2] = tv_item_exp3_time;

        tv_item_exp1_name = (TextView) findViewById(R.id.tv_item_exp1_name);
        tv_item_exp2_name = (TextView) findViewById(R.id.tv_item_exp2_name);
        tv_item_exp3_name = (TextView) findViewById(R.id.tv_item_exp3_name);
        tvWorkName[0] = tv_item_exp1_name;
        tvWorkName[1] = tv_item_exp2_name;
        tvWorkName[2] = tv_item_exp3_name;

        tv_item_exp1_company = (TextView) findViewById(R.id.tv_item_exp1_company);
        tv_item_exp2_company = (TextView) findViewById(R.id.tv_item_exp2_company);
        tv_item_exp3_company = (TextView) findViewById(R.id.tv_item_exp3_company);
        tvWorkCompany[0] = tv_item_exp1_company;
        tvWorkCompany[1] = tv_item_exp2_company;
        tvWorkCompany[2] = tv_item_exp3_company;
    }

    /**
     * Builds a new SimpleDateFormat from formatType for each call and parses strTime with it; text
     * that does not match the pattern throws ParseException to the caller.
     */
    public static Date stringToDate(String strTime, String formatType)
            throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        Date date = null;
        date = formatter.parse(strTime);
        return date;
    }

    /**
     * Returns the parsed time as milliseconds since the epoch through dateToLong, or 0 if the
     * parsed Date is null; a ParseException from stringToDate is passed on to the caller.
     */
    public static long stringToLong(String strTime, String formatType)
            throws ParseException {
        Date date = stringToDate(strTime, formatType); // String类型转成date类型
        if (date == null) {
            return 0;
        } else {
            long currentTime = dateToLong(date); // date类型转成long类型
            return currentTime;
        }
    }

    public static long dateToLong(Date date) {
        return date.getTime();
    }

    /**
     * 有数据，同步接口
     *
     * @param field 列名
     * @param value 列值
     */
    public void onSyncWithField(String field, String value) {
        UserCenterService uc = new UserCenterService();
        uc.setiUserCenterService(new IUserCenterService() {

            @Override
            public void onUserCenterOK(UserCenterBean bean) {

            }

            @Override
            public void onUserCenterFail(String error) {}

            @Override
            public void onUserPosterOK(UserPosterBean bean) {

            }
        });
        UserCenterInput u = new UserCenterInput();
        String session = WTApp.GetInstance().getSession();
        u.setSession(session);
        u.setField(field);
        u.setValue(value);
        uc.onUpdateInfo(u);
    }

    /**
     * Derives age in calendar years from a birth time in seconds. The seconds are turned into
     * milliseconds and formatted, and the first four characters (the year) are subtracted from the
     * current year, so month and day are ignored. A birth equal to the compared constant is
     * treated as unset and gives "0", which initData does not display.
     */
    private String getAge(long birth) {
        int age = 0;
        if (birth != -1735718400L) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // birth is a long, so 1000 * birth is computed in long arithmetic and does not wrap at
            // the int range.
            String bir = simpleDateFormat.format((long) (1000 * birth)).substring(0, 4);
            // Date.getYear() counts years from 1900, which is why 1900 is added back.
            age = new Date().getYear() + 1900 - Integer.parseInt(bir);
        }
        return String.valueOf(age);
    }

    /**
     * Uses the same seconds-to-milliseconds conversion and the same unset constant as getAge. An
     * unset birth gives an empty string instead of a formatted date.
     */
    private String getBirthday(long birth) {
        String bir = "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
        if (birth != -1735718400L) {
            bir = simpleDateFormat.format((long) (1000 * birth));
        }
        return bir;
    }

    /**
     * getDiploma, getExpectSalary, getSkill and getIntents share one pattern: they join the chosen
     * options with getChoicedStr. When nothing is chosen the joined text is empty, and they
     * substitute a prompt asking the user to fill in that section.
     */
    private String getDiploma(UserCenterCommon[] educ) {
        String strDiploma = getChoicedStr(educ);
        if (strDiploma.length() < 1) {
            strDiploma = "没有学历说明，请补充";
        }
        return strDiploma;
    }

    private String getExpectSalary(UserCenterCommon[] hope) {
        String expectSalary = getChoicedStr(hope);
        if (expectSalary.length() < 1) {
            expectSalary = "没有薪水栏信息，请补充";
        }
        return expectSalary;
    }

    private String getSkill(UserCenterCommon[] stkill) {
        String skill = getChoicedStr(stkill);
        if (skill.length() < 1) {
            skill = "没有技能说明，请补充";
        }
        return skill;
    }

    private String getIntents(UserCenterCommon[] intents) {
        String intent = getChoicedStr(intents);
        if (intent.length() < 1) {
            intent = "没有求职意向说明，请补充";
        }
        return intent;
    }

    /**
     * Copies the cached UserCenterResult into the fields and then into the views, so it needs
     * initView to have run first. It is called from onCreate and again from onResume when WTApp's
     * change flag is set.
     */
    public void initData() {
        // The return value is discarded; the profile is then read through the static
        // LocalGlobalData.getBean().
        WTApp.GetInstance().GetLocalGlobalData();
        UserCenterResult u = LocalGlobalData.getBean().getResult();
        name = u.getRealName();

        // Gender code 0 shows 男; every other value shows 女.
        gender = (u.getGender() == 0) ? "男" : "女";

        age = getAge(u.getBirth());

        origo = u.getOrigo();

        phoneNum = u.getPhone();

        birthday = getBirthday(u.getBirth());

        height = u.getHeight();

        diploma = getDiploma(u.getEducation());

        expectSalary = getExpectSalary(u.getHopeSalary());

        // Only the codes "1", "2" and "3" set tvStatus. Any other code leaves the view's previous
        // text, so a reload from onResume with an unknown code keeps the old status.
        if (u.getJobHunting().equals("1")) {
            tvStatus.setText("离职");
        }else if (u.getJobHunting().equals("2")) {
            tvStatus.setText("在职");
        }else if (u.getJobHunting().equals("3")) {
            tvStatus.setText("应届毕业生");
        }

        skill = getSkill(u.getTechnicalSkills());

        intent = getIntents(u.getIntentions());

        expectWorkArea = u.getHopeDistric();

        selfDescription = u.getDescription();

        tvName.setText(name);
        tvGender.setText(gender);
        // getAge returns "0" for an unset birth, so the age view is left alone rather than showing
        // "0岁".
        if(!age.equals("0")){
            tvAge.setText(age +"岁");
        }

        tvOrigo.setText(origo);
        tvPhoneNum.setText(phoneNum);
        tvBirthday.setText(birthday);
        tvHeight.setText(height);
        tvDiploma.setText(diploma);
        tvExpectSalary.setText(expectSalary);
        tvSkill.setText(skill);
        tvIntent.setText(intent);
        tvHeight.setText(height);
        tvHeight.setText(height);
        tvExpectWorkArea.setText(expectWorkArea);
        tvSelfDescription.setText(selfDescription);

        tvVolk.setText(u.getVolk());
        tvAddress.setText(u.getAddress());
        // Codes 0 and 1 both show unmarried, and 2 and 3 show the two married variants. Any other
        // code leaves the view's previous text.
        int marry = u.getMarry();
        if(marry == 1 || marry == 0){
            tvMarry.setText("未婚");
        }else if(marry == 2){
            tvMarry.setText("已婚已育");
        }else if(marry == 3){
            tvMarry.setText("已婚未育");
        }
        tvEmail.setText(u.getEmail());
    }

    /**
     * Joins, in array order, the names of entries whose isChoice is above 0, with ", " between
     * them. For example, [A with 1, B with 0, C with 2] gives "A, C", and an empty array or one
     * with nothing chosen gives "". The empty-string check decides whether a separator is needed,
     * so the result never starts with a comma.
     */
    public String getChoicedStr(UserCenterCommon[] userCenterCommons) {
        String strExpectWorkaddr = "";
        for (UserCenterCommon u : userCenterCommons) {
            if (u.getIsChoice() > 0) {
                if (!strExpectWorkaddr.equals("")) {
                    strExpectWorkaddr += ", " + u.getName();
                } else {
                    strExpectWorkaddr = u.getName();
                }
            }
        }
        return strExpectWorkaddr;
    }

    /**
     * The order matters: first the layout, then the view lookups, then the cached profile, then
     * the remote lookups. The lookups come last because their callbacks write into views that
     * initView must already have bound.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getBaseContext();
        setContentView(R.layout.activity_user_resume_preview);
        app = WTApp.GetInstance();

        //初始化组件
        initView();
        //初始化数据
        initData();

        //查询教育经历和工作经历
        searchEducation();
        searchWorkExperience();
    }

    private TextView tv_item_edu1_time;
    private TextView tv_item_edu2_time;
    private TextView tv_item_edu3_time;
    private TextView tv_item_edu1_name;
    private TextView tv_item_edu2_name;
    private TextView tv_item_edu3_name;
    private TextView tv_item_edu1_professoion;
    private TextView tv_item_edu2_professoion;
    private TextView tv_item_edu3_professoion;
    private TextView tv_item_exp1_time;
    private TextView tv_item_exp2_time;
    private TextView tv_item_exp3_time;
    private TextView tv_item_exp1_name;
    private TextView tv_item_exp2_name;
    private TextView tv_item_exp3_name;
    private TextView tv_item_exp1_company;
    private TextView tv_item_exp2_company;
    private TextView tv_item_exp3_company;
    /**
     * Requests the current session's work history. This activity registers itself as the listener,
     * so the answer arrives in onWorkExperienceSuccess or onWorkExperienceFail.
     */
    private void searchWorkExperience(){
        WorkExperienceService workExperienceService = new WorkExperienceService();
        workExperienceService.setiWorkExperienceService(this);
        String session = WTApp.GetInstance().getSession();
        workExperienceService.onGetWorkExperience(session);
    }
    /**
     * Same pattern for education, answered by onEduExperienceSuccess or onEduExperienceFail.
     */
    private void searchEducation(){
        EduExperienceService educationService = new EduExperienceService();
        educationService.setiEduExperienceService(this);
        String session = WTApp.GetInstance().getSession();
        educationService.onGetEduExperience(session);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the calls in onPause: onResume/onPause track session time, and
        // onPageStart/onPageEnd track this page under the same name.
        MobclickAgent.onResume(this);				//统计时长
        MobclickAgent.onPageStart("ActivityResumePreview"); //统计页面
        // The flag is cleared before the reload, so a later resume with no new edits skips the
        // reload.
        if(app.getIsBeanChanged()){
            app.setIsBeanChanged(false);
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityResumePreview");
    }

    /**
     * The back button gets its own listener in initView, so this override handles nothing.
     */
    @Override
    public void onClick(View v) {

    }
    /**
     * Fills at most llEdu.length (3) rows. With 5 entries only the first 3 are shown; with 2
     * entries the third row's visibility is not changed here. A null or empty list reveals
     * tv_edu_none instead. Start and end times are in seconds and are shown as years only, and an
     * end equal to the unset constant shows 至今.
     */
    @Override
    public void onEduExperienceSuccess(EduExperienceBean bean) {
        eduExperienceInfos = bean.getEduExperience().getEduExperienceInfos();
        if (eduExperienceInfos != null && eduExperienceInfos.length != 0) {
            // 最多显示布局中的条目数
            for (int i = 0; i < eduExperienceInfos.length && i < llEdu.length; i++) {
                llEdu[i].setVisibility(View.VISIBLE);

                // 格式化日期
                String endData;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
                if (-1735718400L == eduExperienceInfos[i].getEndDate()) {
                    endData = "至今";
                } else {
                    // Multiplying by 1000L makes the seconds-to-milliseconds product a long before
                    // it is formatted.
                    endData = sdf.format(eduExperienceInfos[i].getEndDate() * 1000L);
                }
                String startData = sdf.format(eduExperienceInfos[i].getStartDate() * 1000L);
                tvEduTime[i].setText(startData + "～" + endData);

                tvEduName[i].setText(eduExperienceInfos[i].getSchool());
                tvEduProfession[i].setText(eduExperienceInfos[i].getProfession());
            }
        } else {
            tv_edu_none.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The server message is not shown; a fixed text goes to Util.Tip, and the rows and the none
     * label keep their current state.
     */
    @Override
    public void onEduExperienceFail(String msg) {
        Util.Tip(this, "获取教育经历失败");
    }
    /**
     * Mirrors onEduExperienceSuccess but shows position and company and formats dates as
     * year-month. For example, an entry whose end is the unset constant renders as "<start
     * yyyy-MM>～至今". More than three entries are cut to the three layout rows.
     */
    @Override
    public void onWorkExperienceSuccess(WorkExperienceBean bean) {
        workExperienceInfos = bean.getWorkExperience().getWorkExperienceInfos();
        if (workExperienceInfos != null && workExperienceInfos.length != 0) {
            // 最多显示布局中的条目数
            for (int i = 0; i < workExperienceInfos.length && i < llWork.length; i++) {
                llWork[i].setVisibility(View.VISIBLE);

                // 格式化日期
                String endData;
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
                if (-1735718400L == workExperienceInfos[i].getEndDate()) {
                    endData = "至今";
                } else {
                    endData = sdf.format(workExperienceInfos[i].getEndDate() * 1000L);
                }
                String startData = sdf.format(workExperienceInfos[i].getStartDate() * 1000L);
                tvWorkTime[i].setText(startData + "～" + endData);

                tvWorkName[i].setText(workExperienceInfos[i].getPosition());
                tvWorkCompany[i].setText(workExperienceInfos[i].getCompany());
            }
        } else {
            tv_work_none.setVisibility(View.VISIBLE);
        }
    }

    /**
     * As with education, the server message is ignored and only a fixed text is passed to
     * Util.Tip.
     */
    @Override
    public void onWorkExperienceFail(String msg) {
        Util.Tip(this, "获取工作经历失败");
    }
}
