/*
 * Tests the password-reset screen against the stub server. askCode opens the screen, types a phone
 * and asks for a code. submit enters a code and the new password twice, then taps the reset
 * button. loginStatus checks the outcome by logging in through LoginService. The cases are a
 * correct code, a phone the server does not know and a wrong code, each checked on the screen and
 * on the server.
 */
package com.ralberex.wtz.accounts;

import android.widget.Button;
import android.widget.EditText;

import com.ralberex.wtz.AppTest;
import com.ralberex.wtz.R;
import com.ralberex.wtz.http.login.ILoginService;
import com.ralberex.wtz.http.login.LoginService;
import com.ralberex.wtz.http.login.bean.LoginBean;
import com.ralberex.wtz.http.login.bean.LoginInput;
import com.ralberex.wtz.ui.activity.users.ActivityUserFindPwd;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FindPwdTest extends AppTest {
	private ActivityUserFindPwd askCode(String phone) {
		ActivityUserFindPwd a = Robolectric.buildActivity(ActivityUserFindPwd.class).setup().get();
		((EditText) a.findViewById(R.id.et_phone)).setText(phone);
		a.findViewById(R.id.btn_getyzm).performClick();
		return a;
	}

	private void submit(ActivityUserFindPwd a, String code) {
		((EditText) a.findViewById(R.id.et_verify)).setText(code);
		((EditText) a.findViewById(R.id.et_pwd)).setText("newpass1");
		((EditText) a.findViewById(R.id.et_pwd2)).setText("newpass1");
		a.findViewById(R.id.btn_find).performClick();
	}

	/** The status of login.php for this password, through the app's LoginService. */
	private int loginStatus(String pwd) {
		// -1 means no answer yet. Success sets 1 and failure sets 0, and waitFor runs the looper
		// until one of them arrives.
		final int[] status = {-1};
		LoginService s = new LoginService();
		s.setiLoginService(new ILoginService() {
			public void onLoginSuccess(LoginBean b) {
				status[0] = 1;
			}

			public void onLoginFail(String msg) {
				status[0] = 0;
			}
		});
		LoginInput in = new LoginInput();
		in.setUserName("13800000001");
		in.setPassword(pwd);
		s.onLogin(in);
		waitFor(() -> status[0] != -1);
		return status[0];
	}

	@Test
	public void resetPasswordWithTheSentCode() {
		ActivityUserFindPwd a = askCode("13800000001");
		Button btn = (Button) a.findViewById(R.id.btn_getyzm);
		// The countdown label shows the code request went through, and the button stays locked
		// while it runs.
		waitFor(() -> btn.getText().toString().endsWith(") 重新获取"));
		assertFalse(btn.isClickable());
		submit(a, sentCode("13800000001"));
		waitFor(a::isFinishing);
		// The new password logs in, and the old one, abc123, is refused.
		assertEquals(1, loginStatus("newpass1"));
		assertEquals(0, loginStatus("abc123"));
	}

	@Test
	public void unknownPhoneIsRefused() {
		askCode("13900009999");
		waitForToast("网络连接失败，请稍后再试");
		assertEquals(null, server.find("verify_codes", "phone", "13900009999"));
	}

	@Test
	public void wrongCodeIsRefused() {
		ActivityUserFindPwd a = askCode("13800000001");
		String code = sentCode("13800000001");
		// Always differs from the code that was sent.
		submit(a, code.equals("000000") ? "000001" : "000000");
		waitForToast("网络连接失败，请稍后再试");
		assertFalse(a.isFinishing());
		// The old password still works, so nothing changed.
		assertTrue(loginStatus("abc123") == 1);
	}
}
