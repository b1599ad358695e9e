/*
 * Edits the signed-in user's profile one field at a time. Each row opens a dialog, a picker screen
 * or the image cropper; a dialog's answer goes through save, and a poster goes straight to send,
 * which posts one UserCenterInput and on success calls reloadProfile. reloadProfile fetches the
 * whole profile again, stores it in LocalGlobalData and redraws through showProfile, which reads
 * the global bean on every call instead of keeping a copy. Experience entries run a two-step flow
 * through startActivityForResult, with LocalGlobalData.selectedExperience naming the entry being
 * changed.
 */
package com.ralberex.wtz.ui.activity.resume;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.encap.ImageCroper;
import com.ralberex.wtz.global.LocalGlobalData;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.usercenter.IUserCenterService;
import com.ralberex.wtz.http.usercenter.UserCenterService;
import com.ralberex.wtz.http.usercenter.bean.ExperienceBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterBean;
import com.ralberex.wtz.http.usercenter.bean.UserCenterCommon;
import com.ralberex.wtz.http.usercenter.bean.UserCenterInput;
import com.ralberex.wtz.http.usercenter.bean.UserCenterResult;
import com.ralberex.wtz.http.usercenter.bean.UserPosterBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.DateDialog;
import com.ralberex.wtz.widget.dialog.gender.DialogGender;
import com.ralberex.wtz.widget.dialog.gender.DialogMarry;
import com.ralberex.wtz.widget.dialog.gender.IDialogGender;
import com.ralberex.wtz.widget.dialog.height.DialogHeight;
import com.ralberex.wtz.widget.dialog.height.IDialogHeight;
import com.ralberex.wtz.widget.dialog.name.DialogNameEdit;
import com.ralberex.wtz.widget.dialog.name.IDialogEditCommon;
import com.ralberex.wtz.widget.dialog.origo.IDialogOrigo;
import com.ralberex.wtz.widget.dialog.origo.OrigoDialog;
import com.ralberex.wtz.widget.dialog.status.DialogStatus;
import com.ralberex.wtz.widget.dialog.status.IDialogStatus;
import com.ralberex.wtz.widget.dialog.workspace.WorkSpaceDialog;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.FinalBitmap;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import retrofit.mime.TypedFile;

/**
 * 基本信息：显示用户资料，每一项经对应的对话框或选择页修改，并以 update_info.php 的单字段形式保存。
 * A saved field is shown again from the profile that user_info.php answers next; the pick-list
 * screens and the experience flow's last step edit the global bean themselves, which onResume shows.
 */
public class ActivityResume2 extends ActivityBase {
	/** The birth value that means "not set" (seconds). */
	private static final long BIRTH_UNSET = -1735718400L;
	/** Request codes of the experience flow's job picker and its last step. */
	private static final int EXPERIENCE_JOB = 1, EXPERIENCE_SENIORITY = 2;

	/**
	 * Each text view shows one profile row, and showProfile rewrites every one of them.
	 */
	private TextView tv_name, tv_gender, tv_item_bir, tv_item_origo, tv_item_phone, tv_item_height,
			tv_item_diploma, tv_item_salary, tv_item_status, tv_item_intent, tv_item_workspace, tv_volk,
			tv_address, tv_marry, tv_email;
	private ImageView iv_poster;
	/**
	 * The cropper's result comes back through onActivityResult, where it gives the path to upload.
	 */
	private ImageCroper imageCroper;
	/**
	 * Screen size in pixels, handed to every dialog so it can size itself.
	 */
	private int width, height;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_resume2);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_gender = (TextView) findViewById(R.id.tv_gender);
		tv_item_bir = (TextView) findViewById(R.id.tv_item_bir);
		tv_item_origo = (TextView) findViewById(R.id.tv_item_origo);
		tv_item_phone = (TextView) findViewById(R.id.tv_item_phone);
		tv_item_height = (TextView) findViewById(R.id.tv_item_height);
		tv_item_diploma = (TextView) findViewById(R.id.tv_item_diploma);
		tv_item_salary = (TextView) findViewById(R.id.tv_item_salary);
		tv_item_status = (TextView) findViewById(R.id.tv_item_status);
		tv_item_intent = (TextView) findViewById(R.id.tv_item_intent);
		tv_item_workspace = (TextView) findViewById(R.id.tv_item_workspace);
		tv_volk = (TextView) findViewById(R.id.tv_volk);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_marry = (TextView) findViewById(R.id.tv_marry);
		tv_email = (TextView) findViewById(R.id.tv_email);
		iv_poster = (ImageView) findViewById(R.id.iv_poster);
		imageCroper = new ImageCroper(this);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		width = dm.widthPixels;
		height = dm.heightPixels;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The pick-list and phone screens change the global bean, so it is shown again on return.
		showProfile();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ActivityResume2");
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ActivityResume2");
	}

	private void showProfile() {
		WTApp.GetInstance().GetLocalGlobalData();
		UserCenterResult u = LocalGlobalData.getBean().getResult();
		tv_name.setText(u.getRealName());
		// Gender 0 shows 男, and any other value shows 女.
		tv_gender.setText(u.getGender() == 0 ? "男" : "女");
		// Birth is in seconds, and multiplying by 1000 gives the milliseconds the formatter takes;
		// for example, 946684800 shows as 2000年01月.
		tv_item_bir.setText(u.getBirth() == BIRTH_UNSET ? ""
				: new SimpleDateFormat("yyyy年MM月").format(u.getBirth() * 1000));
		tv_item_origo.setText(u.getOrigo());
		tv_item_phone.setText(u.getPhone());
		tv_item_height.setText(u.getHeight());
		tv_item_diploma.setText(chosen(u.getEducation()));
		tv_item_salary.setText(chosen(u.getHopeSalary()));
		String status = u.getJobHunting();
		// Only "1", "2" and "3" have labels; any other code, or null (since "1".equals(null) is
		// false), leaves the row blank.
		tv_item_status.setText("1".equals(status) ? "离职" : "2".equals(status) ? "在职" : "3".equals(status) ? "应届毕业生" : "");
		tv_item_intent.setText(chosen(u.getIntentions()));
		tv_item_workspace.setText(u.getHopeDistric());
		tv_volk.setText(u.getVolk());
		tv_address.setText(u.getAddress());
		// Only 2 and 3 have their own labels, and every other value, including 0 and 1, shows 未婚.
		tv_marry.setText(u.getMarry() == 2 ? "已婚已育" : u.getMarry() == 3 ? "已婚未育" : "未婚");
		tv_email.setText(u.getEmail());
		ExperienceBean[] experience = u.getExperienceBeans();
		int[] rows = {R.id.tv_exp1, R.id.tv_exp2, R.id.tv_exp3};
		// With two entries, tv_exp1 and tv_exp2 show "job seniority", tv_exp3 is hidden, and
		// tv_add stays visible.
		for (int i = 0; i < rows.length; i++) {
			TextView row = (TextView) findViewById(rows[i]);
			row.setVisibility(i < experience.length ? View.VISIBLE : View.GONE);
			row.setText(i < experience.length ? experience[i].getJob() + " " + experience[i].getSeniority() : "");
		}
		// The flow's last step keeps at most three entries.
		findViewById(R.id.tv_add).setVisibility(experience.length < rows.length ? View.VISIBLE : View.GONE);
		// FinalBitmap loads the poster URL into the view in the background.
		FinalBitmap.create(this).display(iv_poster, u.getPoster());
	}

	/** The names of the chosen entries, joined by ", ". */
	private String chosen(UserCenterCommon[] commons) {
		String names = "";
		for (UserCenterCommon c : commons) {
			if (c.getIsChoice() > 0) {
				// Example: entries A (isChoice 1), B (0) and C (2) give "A, C"; if none is chosen
				// the result is "".
				names = names.length() == 0 ? c.getName() : names + ", " + c.getName();
			}
		}
		return names;
	}

	@Override
	public void onClick(View v) {
		// The current values are read once here, so each dialog opens on what the global bean
		// holds.
		UserCenterResult u = LocalGlobalData.getBean().getResult();
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ly_name:
			// The first argument is the update_info.php field name, and the dialog opens filled
			// with the current value.
			editText("real_name", u.getRealName(), "姓名");
			break;
		case R.id.ly_volk:
			editText("volk", u.getVolk(), "民族");
			break;
		case R.id.ly_address:
			editText("address", u.getAddress(), "现居住地");
			break;
		case R.id.ly_email:
			editText("email", u.getEmail(), "邮箱");
			break;
		case R.id.ly_gender:
			DialogGender gender = new DialogGender(this);
			gender.setWidth(width);
			gender.setHeight(height);
			gender.setIDialogGender(new IDialogGender() {
				@Override
				public void onDialogGenderClicked(int num) {
					// The dialog's number is sent as text, for example 1 becomes "1".
					save("gender", String.valueOf(num));
				}
			});
			gender.show();
			break;
		case R.id.ly_marry:
			DialogMarry marry = new DialogMarry(this);
			marry.setWidth(width);
			marry.setHeight(height);
			marry.setIDialogGender(new IDialogGender() {
				@Override
				public void onDialogGenderClicked(int num) {
					save("marry", String.valueOf(num));
				}
			});
			marry.show();
			break;
		case R.id.ly_status:
			DialogStatus status = new DialogStatus(this);
			status.setWidth(width);
			status.setHeight(height);
			status.setIDialogStatus(new IDialogStatus() {
				@Override
				public void onDialogStatusClicked(int index) {
					// The dialog's index is saved as job_hunting, and showProfile shows its label
					// for the codes "1", "2" and "3".
					save("job_hunting", String.valueOf(index));
				}
			});
			status.show();
			break;
		case R.id.ly_height:
			DialogHeight dialogHeight = new DialogHeight(this);
			dialogHeight.setWidth(width);
			dialogHeight.setHeight(height);
			dialogHeight.setiDialogHeight(new IDialogHeight() {
				@Override
				public void onDialogHeightClicked(String text) {
					save("height", text);
				}
			});
			dialogHeight.show();
			break;
		case R.id.ly_origo:
			OrigoDialog origo = new OrigoDialog(this, new IDialogOrigo() {
				@Override
				public void onDialogOrigoClicked(String province, String city) {
					// Province and city are joined by one space, so P and C are stored as "P C".
					save("native", province + " " + city);
				}
			});
			origo.setWidth(width);
			origo.setHeight(height);
			origo.show();
			break;
		case R.id.ly_workspace:
			// This dialog takes height before width, the reverse of the setter order used for the
			// others.
			WorkSpaceDialog workSpace = new WorkSpaceDialog(this, height, width);
			workSpace.setiWorkSpaceDialog(new WorkSpaceDialog.IWorkSpaceDialog() {
				@Override
				public void onGetDistrict(long did) {
					// The chosen district id is sent as text.
					save("hope_district", String.valueOf(did));
				}
			});
			workSpace.show();
			break;
		case R.id.ly_birth:
			// When birth is unset, year and month stay 0 for the dialog.
			int year = 0, month = 0;
			if (u.getBirth() != BIRTH_UNSET) {
				Calendar birth = Calendar.getInstance();
				birth.setTimeInMillis(u.getBirth() * 1000);
				year = birth.get(Calendar.YEAR);
				// Calendar months count from 0, so 1 is added for the dialog: May is 4 in Calendar
				// and 5 here.
				month = birth.get(Calendar.MONTH) + 1;
			}
			new DateDialog(this, new DateDialog.PriorityListener() {
				@Override
				public void refreshPriorityUI(String year, String month, String day, String hours, String mins) {
					Calendar birth = Calendar.getInstance();
					// clear() zeroes the time fields, so the stored moment is midnight on the 1st
					// of the chosen month in local time.
					birth.clear();
					// The month goes back to 0-based: "5" becomes 4, which is May.
					birth.set(Integer.parseInt(year), Integer.parseInt(month) - 1, 1);
					// Milliseconds are divided by 1000 to give the seconds the server stores.
					save("birth", String.valueOf(birth.getTimeInMillis() / 1000));
				}
			}, year, month, 1, 0, 0, 0, width, height, "出生年月", false, "work").show();
			break;
		case R.id.ly_phone:
			startA(ActivityOriginPhone.class, false, true);
			break;
		case R.id.ly_diploma:
			startA(ActivityEducationCheck.class, false, true);
			break;
		case R.id.ly_salary:
			startA(ActivityHopeSalaryCheck.class, false, true);
			break;
		case R.id.ly_intent:
			startA(ActivityIntentionCheck.class, false, true);
			break;
		case R.id.tv_add:
		case R.id.tv_exp1:
		case R.id.tv_exp2:
		case R.id.tv_exp3:
			// The tag is the entry's number, 0 to add one; the flow's last step replaces that entry.
			LocalGlobalData.selectedExperience = Integer.parseInt((String) v.getTag());
			// The flag is cleared before each run of the flow.
			LocalGlobalData.experienceFinished = false;
			// This request code is answered in onActivityResult, which moves on to the seniority
			// step.
			startA(ActivityExperienceJobClass.class, false, true, EXPERIENCE_JOB);
			break;
		case R.id.tv_takephoto:
			// The camera and the album both crop into the same cache file.
			imageCroper.requestCropImage(ImageCroper.eImageFromCamera, posterPath(), 200);
			break;
		case R.id.tv_choosephoto:
			imageCroper.requestCropImage(ImageCroper.eImageFromAlbum, posterPath(), 200);
			break;
		}
	}

	private String posterPath() {
		// A fixed name means each new picture overwrites the previous one.
		return new File(getCacheDir(), "poster.jpg").getAbsolutePath();
	}

	private void editText(final String field, String text, String title) {
		DialogNameEdit dialog = new DialogNameEdit(this, width, height, text, title);
		dialog.setiDialogEditCommon(new IDialogEditCommon() {
			@Override
			public void onEditSuccess(String str) {
				save(field, str);
			}

			@Override
			public void onEditFailed(String error) {
				Util.Tip(ActivityResume2.this, error);
			}
		});
		dialog.show();
	}

	/**
	 * The picture taken or chosen is uploaded as the poster. The job picked for an experience entry
	 * goes on to its seniority; after that step the list is shown again from user_info.php.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == EXPERIENCE_JOB && resultCode == RESULT_OK) {
			// The extras from the job picker are handed on unchanged to the seniority step.
			startA(ActivityExperienceJobSeniority.class, data.getExtras(), false, true, EXPERIENCE_SENIORITY);
		}
		// Every result is offered to the cropper, and only a non-null path leads to an upload.
		String path = imageCroper.onResultGetPath(requestCode, resultCode, data);
		if (path != null) {
			UserCenterInput input = new UserCenterInput();
			input.setSession(WTApp.GetInstance().getSession());
			input.setField("poster");
			// The file is labelled image/jpeg whatever its source, and is sent as the multipart
			// poster.
			input.setImageFile(new TypedFile("image/jpeg", new File(path)));
			send(input);
		}
	}

	/** Saves one field through update_info.php. */
	private void save(String field, String value) {
		UserCenterInput input = new UserCenterInput();
		input.setSession(WTApp.GetInstance().getSession());
		input.setField(field);
		input.setValue(value);
		send(input);
	}

	private void send(UserCenterInput input) {
		// A new service is made for each request, and each carries its own callbacks.
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				// A success of either kind fetches the whole profile again instead of patching the
				// one field locally.
				reloadProfile();
			}

			@Override
			public void onUserPosterOK(UserPosterBean bean) {
				reloadProfile();
			}

			@Override
			public void onUserCenterFail(String msg) {
				Util.Tip(ActivityResume2.this, msg);
			}
		});
		service.onUpdateInfo(input);
	}

	/** Takes the profile again from user_info.php and shows it. */
	private void reloadProfile() {
		final WTApp app = WTApp.GetInstance();
		UserCenterService service = new UserCenterService();
		service.setiUserCenterService(new IUserCenterService() {
			@Override
			public void onUserCenterOK(UserCenterBean bean) {
				// The bean is stored globally before showProfile runs, because showProfile reads
				// only the global bean.
				LocalGlobalData.setBean(bean);
				// The app object is flagged that the profile bean was replaced.
				app.setIsBeanChanged(true);
				showProfile();
			}

			@Override
			public void onUserPosterOK(UserPosterBean bean) {
			}

			@Override
			public void onUserCenterFail(String msg) {
				Util.Tip(ActivityResume2.this, msg);
			}
		});
		// The profile is fetched through the session check, which also sends the app's latest
		// comment and collect times.
		service.onSessionCheck(app.getSession(), app.getLatestCommentCreatedTime(), app.getLatestCollectCreatedTime());
	}
}
