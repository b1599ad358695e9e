/*
 * Base activity that sets up the window for each subclass (no title bar, portrait only, soft
 * keyboard hidden), creates a loading dialog and a login prompt dialog, and builds shared image
 * display options. Global layout passes and window focus changes are passed to the overridable
 * hooks onLayout and onWindowFocus, each with a running call count. All startA overloads build an
 * Intent and funnel into one of two Intent variants, which launch the target, optionally call
 * onLeave and finish this activity, and optionally apply a right-to-left slide; finishA plays the
 * reverse slide. Helpers read typed intent extras, show toasts and shorten strings.
 */
package com.ralberex.wtz.ui.activity.defaul;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.ralberex.wtz.R;
import com.ralberex.wtz.interfaces.IActivityExt;
import com.ralberex.wtz.util.Util;
import com.ralberex.wtz.widget.dialog.DialogLoading;
import com.ralberex.wtz.widget.dialog.DialogToLogin;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

@SuppressLint("WrongCall")
public abstract class ActivityBase extends Activity implements IActivityExt,	
	View.OnClickListener {
	
	public interface OnActivityStartListener{
		void OnActivityStart(Object obj);
	}
	
	public static final int eActivityStart = 0;
	
	public DisplayImageOptions options;
	
	
	// counters wrap back to 32 once they pass 1024
	private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
		@Override
		public void onGlobalLayout() {
			ActivityBase.this.onLayout(mLayoutCount);
			mLayoutCount = (mLayoutCount>1024)?32:mLayoutCount+1;
		}
	};
	

	
	private int mLayoutCount;
	private int mFocusChangedCount;

	/**
	 * Runs from the constructor, so both counters start at 0 for each new activity instance.
	 */
	protected void init(){
		mLayoutCount = 0;
		mFocusChangedCount = 0;
	}
	
	@Override
    protected void finalize() throws Throwable {
        if(mDialogLoading != null){
            mDialogLoading.dismiss();
            mDialogLoading = null;
        }
        if(mDialogToLogin != null){
            mDialogToLogin.dismiss();
            mDialogToLogin = null;
        }
        super.finalize();
    }
	
	/**
	 * Subclass hook; c counts focus changes the same way onLayout counts layouts, starting at 0.
	 */
	protected void onWindowFocus(int c){
		
	}
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		onWindowFocus(mFocusChangedCount);
		mFocusChangedCount = (mFocusChangedCount>1024)?32:mFocusChangedCount+1;
	}
	
	
	public ActivityBase(){
		init();
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// A window feature must be requested before any content view is set, so this runs first,
    	// ahead of super.onCreate.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	
       
        getWindow().setSoftInputMode( WindowManager. LayoutParams. SOFT_INPUT_STATE_ALWAYS_HIDDEN );
        
        // Both dialogs are created here, so onPause, hideLoadingDialog and finishA(Class, boolean)
        // expect onCreate to have run first.
        mDialogLoading = new DialogLoading(this);  
        mDialogLoading.setCanceledOnTouchOutside(true);
        
        mDialogToLogin = new DialogToLogin(this);
        mDialogToLogin.setCanceledOnTouchOutside(true);
        
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
        super.onCreate(savedInstanceState);
        
        
        // Shared options for image loading: fixed drawables for empty or failed loads, disk cache,
        // RGB_565 bitmaps, EXIF orientation applied and a 300 ms fade-in.
        options = new DisplayImageOptions.Builder()
		.showImageForEmptyUri(com.ralberex.wtz.R.drawable.ic_empty)	// resource or drawable
		.showImageOnFail(com.ralberex.wtz.R.drawable.ic_error)			// resource or drawable
		.resetViewBeforeLoading(true)
		.cacheOnDisk(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.considerExifParams(true)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
        
    }
   
    /**
     * Null becomes "", and text longer than len keeps its first len characters plus "..."; for
     * example len 3 and "abcdef" gives "abc...", while "abc" is returned unchanged.
     */
    public String Formater(int len,String str)
    {
        if (str == null)
        {
            str = "";
        }
        else
        {
            if (str.length() > len)
            {
                str = str.substring(0, len) + "...";
            }
        }
        return str;
    }
    
    /**
     * Same as Formater(int, String) with len fixed at 15, so a 20-character string becomes its
     * first 15 characters plus "...".
     */
    public String Formater(String str)
    {
        if (str == null)
        {
            str = "";
        }
        else
        {
            if (str.length() > 15)
            {
                str = str.substring(0, 15) + "...";
            }
        }
        return str;
    }
    
    /**
     * Subclass hook called from the global layout listener with the current layout count.
     */
    protected void onLayout(int c){
		
	}
    
	
	  @Override
	    protected void onPause() {
		  mDialogLoading.dismiss();
	        super.onPause();
	    }
	  
    @Override
    protected void onDestroy() {
        if(mDialogToLogin != null){
            mDialogToLogin.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public Handler getHandler() {
    	return null;
    }

    @Override
    public void onClick(View v) {
    }
    
    /**
     * The test menu is inflated only when Util.m_debug is set; returning true lets the options
     * menu show either way.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
    	if(Util.m_debug){
    		getMenuInflater().inflate(R.menu.main_test, menu);
    	}
        return true;
    }
    
    private DialogLoading   mDialogLoading;
    private DialogToLogin   mDialogToLogin;

    public void showLoadingDialog(){
    	if(mDialogLoading != null){
    	}
    }
    public void hideLoadingDialog(){
    	mDialogLoading.hide();
    }
    
    public void showToLoginDialog(){
    	if(mDialogToLogin != null){
    		Window window = mDialogToLogin.getWindow();
    		window.setGravity(Gravity.CENTER);  
    		window.setWindowAnimations(R.style.DialogToLoginStyle);  
    		mDialogToLogin.show();
    	}
    }
    public void hideToLoginDialog(){
    	if(mDialogToLogin != null){
    		mDialogToLogin.hide();
    	}
    }
    public void onStartA(Object obj){
    	
    }
    
  
    
    
    /**
     * Passes no extras and no clear-top flag.
     */
    public void startA(Class<?> cls, boolean bCleanActivities
    		, boolean bAnimation){
    	startA(cls,null,bCleanActivities,bAnimation,false);
    }
    
    public void startA(Class<?> cls, boolean bCleanActivities
    		, boolean bAnimation,int resultcode){
    	startA(cls,null,bCleanActivities,bAnimation,false,resultcode);
    }

    
    public void startA(Class<?> cls, boolean bCleanActivities
    		, boolean bAnimation, boolean bCleanTop){
    	startA(cls,null,bCleanActivities,bAnimation,bCleanTop);
    }
    public void startA(Class<?> cls, Bundle extras, boolean bCleanActivities
    		, boolean bAnimation){
    	Intent i = new Intent(ActivityBase.this, cls);
    	if(extras != null){i.putExtras(extras);}
    	startA(i,bCleanActivities,bAnimation);
    }
    
    public void startA(Class<?> cls, Bundle extras, boolean bCleanActivities
    		, boolean bAnimation,int resultcode){
    	Intent i = new Intent(ActivityBase.this, cls);
    	if(extras != null){i.putExtras(extras);}
    	startA(i,bCleanActivities,bAnimation,resultcode);
    }
    public void startA(Class<?> cls, Bundle extras, boolean bCleanActivities
    		, boolean bAnimation, boolean bCleanTop){
    	// When bCleanTop is set, setFlags sets FLAG_ACTIVITY_CLEAR_TOP; the Intent is new, so no
    	// other flags are lost.
    	Intent i = new Intent(ActivityBase.this, cls);
    	if(extras != null){i.putExtras(extras);}
    	if(bCleanTop){i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
    	startA(i,bCleanActivities,bAnimation);
    }
    public void startA(Class<?> cls, Bundle extras, boolean bCleanActivities
    		, boolean bAnimation, boolean bCleanTop,int resultcode){
    	Intent i = new Intent(ActivityBase.this, cls);
    	if(extras != null){i.putExtras(extras);}
    	if(bCleanTop){i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);}
    	startA(i,bCleanActivities,bAnimation,resultcode);
    }
    
    /**
     * Starts the target first, then optionally calls onLeave and finishes this activity, so the
     * new screen is already on its way when this one closes. The slide is applied last because
     * overridePendingTransition has to follow startActivity or finish.
     */
    public void startA(Intent intent, boolean bCleanActivities
    		, boolean bAnimation){
    	startActivity(intent);
    	if(bCleanActivities){
    		onLeave();
        	finish();
        }
    	if(bAnimation){
    		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    	}
    }
    
    /**
     * Same as the three-argument Intent variant but uses startActivityForResult, so this activity
     * gets the result in onActivityResult, unless bCleanActivities finishes it first.
     */
    public void startA(Intent intent, boolean bCleanActivities
    		, boolean bAnimation,int resultcode){
    	startActivityForResult(intent, resultcode);
    	if(bCleanActivities){
    		onLeave();
        	finish();
        }
    	if(bAnimation){
    		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    	}
    }
    
    /**
     * Calls onLeave before finish, as startA does, then applies the left-to-right slide that
     * reverses the startA animation.
     */
    public void finishA(boolean bAnimation){
    	onLeave();
    	finish();
    	if(bAnimation){
    		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    	}
    }
    
    /**
     * Cancels the loading dialog, starts cls with no extras, then finishes this activity through
     * finishA.
     */
    public void finishA(Class<?> cls, boolean bAnimation){
    	mDialogLoading.cancel();
    	Intent loginintent=new Intent(ActivityBase.this,cls);
		startActivity(loginintent);
    	finishA(bAnimation);
    	
    }
    
    /**
     * Called just before this activity finishes itself through startA or finishA.
     */
    public void onLeave(){
    	Util.LogE("sonikk","[ActivityBase] onLeave()");
    }
    
    /**
     * Returns null when there is no intent or no extra with this name, so a missing extra can be
     * told apart from a stored 0. The other getExtra methods below follow the same pattern.
     */
    public Long getExtraLong(String name){
    	Long lReturn = null;
    	Intent i = getIntent();
    	if(i != null && i.hasExtra(name)){
    		lReturn = i.getExtras().getLong(name);
    	}
    	return lReturn;
    }
    
    public Integer getExtraInteger(String name){
    	Integer lReturn = null;
    	Intent i = getIntent();
    	if(i != null && i.hasExtra(name)){
    		lReturn = i.getExtras().getInt(name);
    	}
    	return lReturn;
    }
    
    public Double getExtraDouble(String name){
    	Double dReturn = null;
    	Intent i = getIntent();
    	if(i != null && i.hasExtra(name)){
    		dReturn = i.getExtras().getDouble(name);
    	}
    	return dReturn;
    }
    
    public String getExtraString(String name){
    	String lReturn = null;
    	Intent i = getIntent();
    	if(i != null && i.hasExtra(name)){
    		lReturn = i.getExtras().getString(name);
    	}
    	return lReturn;
    }
    
    /**
     * Shows msg as a long-duration toast; showMsgShort below uses the short duration.
     */
    public void showMsgLong(String msg)
    {
    	Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }
    
    public void showMsgShort(String msg)
    {
    	Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
