package com.ralberex.wtz.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.ui.activity.salaryeva.ActivitySalaryEva;
import com.ralberex.wtz.ui.activity.users.ActivityLogin;
import com.ralberex.wtz.ui.activity.workeva.ActivityWorkEva;

/**
 * The launcher's tools tab (查工资): the salary evaluation and the overtime pay calculator.
 */
public class FragmentSmallTools extends BaseWTZFragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_small_tools, container, false);
		v.findViewById(R.id.rl_salary_eva).setOnClickListener(this);
		v.findViewById(R.id.rl_work_eva).setOnClickListener(this);
		return v;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_salary_eva:
			// logged out, the login comes first and brings the launcher back to this tab
			if (LocalGlobalData.getBean() == null) {
				WTApp.GetInstance().GetLocalGlobalData().setLoginToSalaryEva(true);
				startA(ActivityLogin.class, false, true);
			} else {
				startA(ActivitySalaryEva.class, false, true);
			}
			break;
		case R.id.rl_work_eva:
			startA(ActivityWorkEva.class, false, true);
			break;
		}
	}
}
