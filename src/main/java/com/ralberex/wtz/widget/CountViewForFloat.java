/*
 * A TextView that animates a float from 0 to a target over one second and shows each frame's value
 * with two decimals.
 */
package com.ralberex.wtz.widget;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import java.text.DecimalFormat;

public class CountViewForFloat extends TextView{
	
	int duration = 1000;
	float  number;

	public CountViewForFloat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void showNumberWithAnimation(float number) {
        // The animator updates the display by calling setNumber, which it finds through the
        // "number" property name.
        final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "number", 0, number);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.start();
    }
      
    public float getNumber(){
    	return number;
    }
    
    public void setNumber(float number){
    	this.number = number;
    	// The pattern ".00" has no required integer digit and would print zero as ".00". This
    	// branch shows "0.00" instead.
    	if(number==0){
    		setText("0.00");
    	}else{
    		// The value is rounded to two decimals, so 3.5 shows as "3.50".
    		DecimalFormat decimalFormat=new DecimalFormat(".00");
       	  	String p=decimalFormat.format(number);
       	  	setText(p);
    	}
    	
    }
}
