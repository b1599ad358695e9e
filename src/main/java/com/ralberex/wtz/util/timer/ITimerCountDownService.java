/*
 * Callback that receives the current count once per countdown step.
 */
package com.ralberex.wtz.util.timer;

public interface ITimerCountDownService {

	public void onOneSecondCome(int timer);
}
