/*
 * A thread that counts timer down to zero, one step per second, starting from 60 unless setTimer
 * changes it first. Each step passes the current value to the listener before sleeping.
 */
package com.ralberex.wtz.util.timer;

public class TimerCountDownService extends Thread {

	ITimerCountDownService iTimerCountDownService;
	
	int timer = 60;
	
	public ITimerCountDownService getiTimerCountDownService() {
		return iTimerCountDownService;
	}

	public void setiTimerCountDownService(
			ITimerCountDownService iTimerCountDownService) {
		this.iTimerCountDownService = iTimerCountDownService;
	}

	
	public int getTimer() {
		return timer;
	}

	public void setTimer(int timer) {
		this.timer = timer;
	}

	@Override
	public void run() {
		super.run();
		while(timer > 0){
			if(iTimerCountDownService !=null){
				iTimerCountDownService.onOneSecondCome(timer);
			}
			try {
				sleep(1000);
			} catch (Exception e) {
			}
			// The decrement comes after the callback, so with timer 3 the listener sees 3, 2 and
			// 1, never 0.
			timer--;
		}
		
	}

}
