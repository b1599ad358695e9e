/*
 * Post-writing screen: up to three gallery pictures are copied into the cache and kept as
 * TypedFiles, and the submit button sends the subject, the text and those files to
 * LegalService.onReply. images and ivImgs share indexes, so the picture at images[i] is previewed
 * in ivImgs[i]. A successful post returns RESULT_OK to the caller and closes the screen, while a
 * failure shows the server's message and keeps the form.
 */
package com.ralberex.wtz.ui.activity.legal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralberex.wtz.R;
import com.ralberex.wtz.global.WTApp;
import com.ralberex.wtz.http.legal.ILegalService;
import com.ralberex.wtz.http.legal.LegalService;
import com.ralberex.wtz.http.legal.bean.LegalOperateBean;
import com.ralberex.wtz.http.legal.bean.LegalResultBean;
import com.ralberex.wtz.ui.activity.defaul.ActivityBase;
import com.ralberex.wtz.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

/**
 * 发帖: subject, text and up to three pictures (chosen from the gallery) for the forum of the extra
 * fid, sent with LegalService.onReply (first=1). On success the result carries type=add, which the
 * caller reads to reload its list.
 */
public class ActivityLegalAidAdd extends ActivityBase implements ILegalService {
	private static final int PICK_IMAGE = 1;
	private EditText et_text;
	private EditText edt_context;
	private ImageView iv_add;
	private ImageView[] ivImgs;
	private List<TypedFile> images = new ArrayList<TypedFile>();
	private int fid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_legal_aid_add);
		// A missing fid extra becomes 0, and that value is sent as it is.
		fid = getIntent().getIntExtra("fid", 0);
		et_text = (EditText) findViewById(R.id.et_text);
		edt_context = (EditText) findViewById(R.id.edt_context);
		iv_add = (ImageView) findViewById(R.id.iv_add);
		ivImgs = new ImageView[] { (ImageView) findViewById(R.id.iv_img1),
				(ImageView) findViewById(R.id.iv_img2), (ImageView) findViewById(R.id.iv_img3) };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.iv_add:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			startActivityForResult(intent, PICK_IMAGE);
			break;
		case R.id.btn_submit:
			String subject = et_text.getText().toString().trim();
			String content = edt_context.getText().toString().trim();
			// Both texts are trimmed first, so a field holding only whitespace counts as empty and
			// nothing is sent.
			if (subject.length() == 0 || content.length() == 0) {
				Util.Tip(this, "请填写标题和内容");
				break;
			}
			LegalService service = new LegalService();
			service.setiLegalService(this);
			service.onReply(WTApp.GetInstance().getSession(), subject, content, 1, fid, 0,
					image(0), image(1), image(2));
			break;
		default:
			break;
		}
	}

	/**
	 * An index past the list gives null instead of throwing: with one picture, image(0) is that
	 * file, and image(1) and image(2) are null.
	 */
	private TypedFile image(int i) {
		return i < images.size() ? images.get(i) : null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		Uri uri = data.getData();
		// A picked content URI is not a File, so its bytes are copied into a cache file named
		// after the slot it will fill, legal_add_0 to legal_add_2, and later picks never overwrite
		// earlier ones.
		File file = new File(getCacheDir(), "legal_add_" + images.size());
		try (InputStream in = getContentResolver().openInputStream(uri);
				OutputStream out = new FileOutputStream(file)) {
			byte[] buf = new byte[8192];
			int n;
			// The loop stops when read returns -1 at the end of the stream.
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			// On a read or write error nothing is added, so the slot stays free for another pick.
			Util.Tip(this, "图片读取失败");
			return;
		}
		// The slot is chosen before the add: the first pick fills ivImgs[0] and makes
		// images.size() 1.
		ImageView iv = ivImgs[images.size()];
		images.add(new TypedFile("image/jpeg", file));
		iv.setImageBitmap(BitmapFactory.decodeFile(file.getPath()));
		iv.setVisibility(View.VISIBLE);
		// After the third picture the add button is hidden, which keeps images.size() within the
		// length of ivImgs.
		if (images.size() == ivImgs.length) {
			iv_add.setVisibility(View.GONE);
		}
	}

	@Override
	public void onLegalOperateSuccess(LegalOperateBean bean) {
		Util.Tip(this, "发布成功");
		Intent intent = new Intent();
		intent.putExtra("type", "add");
		// The caller reads the extra type "add" from this result.
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void onLegalSuccess(LegalResultBean bean) {
	}

	@Override
	public void onLegalFail(String erro) {
		Util.Tip(this, erro);
	}
}
