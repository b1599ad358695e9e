/*
 * Gives callers a way to reach an activity's Handler through one common interface.
 */
package com.ralberex.wtz.interfaces;

import android.os.Handler;

public interface IActivityExt {
	public Handler getHandler();
}
