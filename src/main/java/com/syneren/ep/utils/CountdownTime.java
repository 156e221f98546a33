/*
 * Counts an exam time limit down once per second on the main thread, reports each
 * remaining-seconds value to a listener and writes a prefix plus "mm:ss" into an attached Button
 * or TextView. The constructor picks the limit from Constant.subuject_state (1 gives 45 minutes, 3
 * gives 30) and writes it into the static MAX_TIME_COUNT shared by every instance. run() starts
 * ticking only when the remaining time equals that limit; otherwise it just reports what is left.
 * At zero the runnable stops posting itself, raises isCompleted, calls onCompleted and then
 * reset().
 */
package com.syneren.ep.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syneren.ep.constants.Constant;

import java.text.DecimalFormat;

/**
 * 倒计时
 */
public class CountdownTime {

	/**
	 * Set true just before onCompleted, but reset() runs right after and clears it, so afterwards
	 * it reads false again.
	 */
	public static boolean isCompleted = false;
	//C1考试时长
	public static int MAX_TIME_COUNT_1 = 45 * 60;
	//C3考试时长
	public static int MAX_TIME_COUNT_3 = 30 * 60;
	/**
	 * Static and overwritten by each constructor; run() compares timeCount with it to tell a fresh
	 * start from a resumed one.
	 */
	public static int MAX_TIME_COUNT = MAX_TIME_COUNT_1;
	public static String curTime;
	private static Context context;
	private static Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Number of ticks done; reset() does not clear it.
	 */
	private int time;
	private int timeCount = MAX_TIME_COUNT;
	private View view;
	private String text = "";
	private final String pattern = "00";
	//DecimalFormat 类是用来格式化数字显示的。
	private DecimalFormat format = new DecimalFormat(pattern);
	private Runnable runnable;
	private ITimerStatusListener timerStatusListener;

	public CountdownTime(Context context) {
		super();
		CountdownTime.context = context;
		// Any other subject state keeps whatever limit a previous instance or the initializer
		// left.
		if (Constant.subuject_state == 1) {
			MAX_TIME_COUNT = MAX_TIME_COUNT_1;
			timeCount = MAX_TIME_COUNT_1;
		} else if (Constant.subuject_state == 3) {
			MAX_TIME_COUNT = MAX_TIME_COUNT_3;
			timeCount = MAX_TIME_COUNT_3;
		}
		runnable = new Runnable() {
			@Override
			public void run() {
				if (timerStatusListener != null) {
					// The decrement happens only inside this listener check, so with no listener
					// set the runnable keeps reposting without counting down; the first tick from
					// 2700 reports 2699, shown as "44:59".
					timerStatusListener.onProcessing(--timeCount);
					time++;
					int min = timeCount / 60;
					int second = timeCount % 60;
					String minute = format.format(min);
					String seconds = format.format(second);
					curTime = minute + ":" + seconds;
					String str = text + curTime;
					if (view != null) {
						if (view instanceof Button) {
							//修改按键上的显示
							Button btn = (Button) view;
							btn.setText(str);
						} else if (view instanceof TextView) {
							TextView textview = (TextView) view;
							textview.setText(str);
						}
					}
				}
				
				if (timeCount != 0) {  //判断限定时间是否为0   若不为0线程继续替换handler
					handler.postDelayed(this, 1000);
				} else {
					handler.removeCallbacks(this);
					// Restores the full limit so a later run() is treated as a fresh start.
					timeCount = MAX_TIME_COUNT;
					if (timerStatusListener != null) {
						isCompleted = true;
						timerStatusListener.onCompleted();
						reset();
					}
				}
			}
		};
	}

	public void setTimerStatusListener(ITimerStatusListener timerStatusListener) {
		this.timerStatusListener = timerStatusListener;
	}

	public int getTime() {
		return time;
	}

	public void run() {
		// After setCurTime with a value below the limit, this takes the else branch and only
		// reports the time without posting the runnable.
		if (MAX_TIME_COUNT == timeCount) {
			if (timerStatusListener != null) {
				isCompleted = false;
				timerStatusListener.onStarted();   //通知考试开始
			}
			handler.post(runnable);     //runnable是构造方法中new出来的Runnable对象
		} else {
			if (timerStatusListener != null) {
				timerStatusListener.onProcessing(timeCount);  //通知当前剩余时间
			}
		}
	}

	/**
	 * 显示时间
	 * 
	 * @param v
	 */
	public void setView(View v) {
		view = v;
	}

	public void setText(String txt) {
		text = txt;
	}

	/**
	 * 重置
	 */
	public void reset() {
		handler.removeCallbacks(runnable);    //removeCallbacks 删除runnable
		timeCount = MAX_TIME_COUNT;
		isCompleted = false;
		curTime = null;
	}
	
	/**
	 * 暂停后,重新设置剩余时间
	 * @param time 重新设置的剩余时间
	 */
	public void setCurTime(int time) {
		this.timeCount = time;
	}

	public interface ITimerStatusListener {
		public void onStarted();

		public void onProcessing(int time);

		public void onCompleted();
	}
}
