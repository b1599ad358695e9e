/*
 * Loads one job's details for the chosen location and session, then fills the text views from the
 * reply. Every request (detail, collect, apply) gets its own JobDetailService from newService,
 * with this activity as the listener, so each reply comes back to the IJobDetailService callbacks
 * below. initView must run before the detail request, because the success callback writes into the
 * views it binds. Collect and apply first check for an empty session, and only then reach the
 * service.
 */
package com.ralberex.wtz.ui.activity.jobdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.jobdetail.IJobDetailService;
import com.ralberex.wtz.http.jobdetail.JobDetailService;
import com.ralberex.wtz.http.jobdetail.bean.ApplyJobBean;
import com.ralberex.wtz.http.jobdetail.bean.JobDetailBean;
import com.ralberex.wtz.http.jobdetail.bean.JobDetailInfo;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.umeng.analytics.MobclickAgent;

/**
 * Job detail screen. The job comes from WTApp.getJobId(), set by the screen that opens this one.
 * Collecting and applying need a session; without one the login dialog is shown.
 */
public class ActivityJobDetail2 extends ActivityBase implements IJobDetailService
{
    private WTApp app;
    private TextView tvIndustry, tvName, tvCompany, tvNumber, tvSalary, tvWelfare, tvPublishTime,
            tvEducation, tvExperience, tvDescription, tvContact, tvPhone, tvAddress;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail1);
        app = WTApp.GetInstance();
        initView();
        LocalGlobalData.MyGeoInfo myGeoInfo = app.GetLocalGlobalData().getM_geoinfo_chosed();
        // The detail request sends the chosen location's latitude and longitude together with the
        // job id and the session.
        newService().getJobDetailByJobid(myGeoInfo.getLatitude(), myGeoInfo.getLongitude(),
                app.getJobId(), app.getSession());
    }

    @Override protected void onResume()
    {
        super.onResume();
        // MobclickAgent onResume/onPause and onPageStart/onPageEnd are paired under the same page
        // name, so the page and session timings match up.
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart("ActivityJobDetail2");
    }

    @Override protected void onPause()
    {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("ActivityJobDetail2");
    }

    public void initView()
    {
        tvIndustry = (TextView) findViewById(R.id.tv_industry);
        tvName = (TextView) findViewById(R.id.job_name);
        tvCompany = (TextView) findViewById(R.id.job_company);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvSalary = (TextView) findViewById(R.id.tv_salary);
        tvWelfare = (TextView) findViewById(R.id.tv_welfare);
        tvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
        tvEducation = (TextView) findViewById(R.id.tv_education);
        tvExperience = (TextView) findViewById(R.id.tv_experience);
        tvDescription = (TextView) findViewById(R.id.tv_description);
        tvContact = (TextView) findViewById(R.id.tv_contact);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        tvAddress = (TextView) findViewById(R.id.tv_workaddress);
        // All three buttons use this activity as their listener, so their clicks arrive in onClick
        // below.
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_collect).setOnClickListener(this);
        findViewById(R.id.btn_applyfor).setOnClickListener(this);
    }

    // One service a request: the service keeps the kind of its last request to parse the reply.
    private JobDetailService newService()
    {
        JobDetailService jobDetailService = new JobDetailService();
        jobDetailService.setiJobDetailService(this);
        return jobDetailService;
    }

    @Override public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_collect:
                // An empty session means nobody is logged in: the login dialog is shown and no
                // request is made.
                if (app.getSession().equals(""))
                {
                    showToLoginDialog();
                    break;
                }
                newService().onCollectForJob(app.getSession(), app.getJobId());
                break;
            case R.id.btn_applyfor:
                if (app.getSession().equals(""))
                {
                    showToLoginDialog();
                    break;
                }
                // Applying also sends the chosen location, while collecting needs only the session
                // and the job id.
                LocalGlobalData.MyGeoInfo myGeoInfo = app.GetLocalGlobalData().getM_geoinfo_chosed();
                newService().onApplyForJob(app.getSession(), myGeoInfo.getLatitude(),
                        myGeoInfo.getLongitude(), app.getJobId());
                break;
        }
    }

    @Override public void onGetJobDetailSuccess(JobDetailBean bean)
    {
        JobDetailInfo info = bean.getResult();
        tvIndustry.setText(info.getIndustryName());
        tvName.setText(info.getName());
        tvCompany.setText(info.getEnterprise());
        // Each line is a fixed label followed by the server's value; for example, a salary of 3000
        // is shown as 薪资：3000.
        tvNumber.setText("招聘人数：" + info.getNumber());
        tvSalary.setText("薪资：" + info.getSalary());
        tvWelfare.setText("福利：" + info.getWelfare());
        tvPublishTime.setText("发布时间：" + info.getPublishTime());
        tvEducation.setText("学历：" + info.getEducation());
        tvExperience.setText("经验：" + info.getExperience());
        // The description is shown as sent, with no label.
        tvDescription.setText(info.getDescription());
        tvContact.setText("联系人：" + info.getContact());
        tvPhone.setText("电话：" + info.getPhone());
        tvAddress.setText("工作地址：" + info.getAddress());
    }

    @Override public void onApplyJobSuccess(ApplyJobBean bean)
    {
        // Applying and collecting both just show the message the server returns.
        Util.Tip(this, bean.getMsg());
    }

    @Override public void onCollectJobSuccess(ApplyJobBean bean)
    {
        Util.Tip(this, bean.getMsg());
    }

    @Override public void onJobDetailFail(String msg)
    {
        // This is the one failure callback of IJobDetailService here, and it shows msg unchanged.
        Util.Tip(this, msg);
    }
}
