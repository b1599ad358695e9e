/*
 * A TextView that counts up from 0 to a target integer over one second. It shows each value along
 * the way and passes each one to a SalaryResult as its progress.
 */
package com.ralberex.wtz.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.ralberex.wtz.ui.activity.salaryeva.SalaryResult;

public class CountView extends TextView{
	
	SalaryResult mv_salaryeva;
	int duration = 1000;
	int number;

	
	
	public CountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showNumberWithAnimation(int number, SalaryResult mv_salaryeva) {
    	
    	this.mv_salaryeva = mv_salaryeva;
    	
        // ObjectAnimator finds setNumber and getNumber by the "number" property name and calls
        // setNumber each frame. The count eases in and out.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "number", 0, number);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }
      
    public int getNumber(){
    	return number;
    }
    
    /**
     * This forwards every value to the SalaryResult saved by showNumberWithAnimation, so that call
     * must come first.
     */
    public void setNumber(int number){
    	this.number = number;
    	setText(String.valueOf(number));
    	mv_salaryeva.setProgress(number);
    }
}
