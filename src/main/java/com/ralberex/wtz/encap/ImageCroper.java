/*
 * Launches either the camera or the gallery picker with an image request, then maps the matching
 * activity result back to the file path chosen before launch. requestCropImage stores the output
 * path in a field and onResultGetPath reads it back, so the result must reach the same instance
 * that started the request, and a second request before the result replaces the stored path.
 */
package com.ralberex.wtz.encap;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImageCroper {
	public final static int eImageFromCamera = 1;
	public final static int eImageFromAlbum = 2;
	
	/**
	 * Request codes passed to startActivityForResult; onResultGetPath accepts only these two.
	 */
	public final static int REQUEST_CODE_IMAGE_CAMERA = 1912;
	public final static int REQUEST_CODE_IMAGE_CROP = 1913;
	
	String m_output_path = null;
	Activity mActivity = null;
	
	public ImageCroper(Activity act){
		mActivity = act;
	}
	
	@Override
	protected void finalize() {
		mActivity = null;
	}
	
	public void requestCropImage(int e_image_from, String output_path, int wh){
		m_output_path = output_path;
		File output_file = new File(output_path);
		
		Intent intent = null;
		int request_code = 0;
		
		// The camera branch sets no crop or size extras, so wh is used only for the album picker.
		if (eImageFromCamera == e_image_from) {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra("noFaceDetection", true);
			request_code = REQUEST_CODE_IMAGE_CAMERA;
		}
		else if (eImageFromAlbum == e_image_from) {
			intent = new Intent(Intent.ACTION_PICK);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			
			intent.putExtra("crop", "true");
			// An aspect of 1 by 1 asks for a square crop and outputX/outputY set its size, so wh
			// 200 gives a 200 by 200 image.
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", wh);
			intent.putExtra("outputY", wh);
			request_code = REQUEST_CODE_IMAGE_CROP;
		}
		
		// Both branches ask the target app to write a JPEG to output_path via EXTRA_OUTPUT, and
		// return-data false keeps the bitmap out of the result Intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output_file));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		mActivity.startActivityForResult(intent, request_code);
	}
	
	public String onResultGetPath(int requestCode, int resultCode, Intent data) {
		String path = null;
		// For example, requestCode 1913 with RESULT_OK yields m_output_path, while a cancel or
		// another code gives null; the data Intent is not read.
		if ((requestCode == REQUEST_CODE_IMAGE_CAMERA || requestCode == REQUEST_CODE_IMAGE_CROP) && resultCode == Activity.RESULT_OK) {
			path = m_output_path;
		}
		
		return path;
	}
}
