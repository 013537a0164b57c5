/*
 * Timer task that, on each run, formats the in-call activity's elapsed time and posts it as a
 * Message with what=50 to the activity's mBaseHandler. It then advances the counters by one
 * second. It reads and writes the activity's hour, minute, second and callduration fields
 * directly, so those fields are shared between the timer thread and the activity.
 */
package com.gl.listeners;

import android.os.Message;

import com.gl.softphone.IncallActivity;

import java.util.TimerTask;

public class DirectCallTimerTask extends TimerTask {
	final IncallActivity activity;

	public DirectCallTimerTask(IncallActivity activity)
	{
		super();

		this.activity = activity;
	}

	@Override
	public void run()
	{
		String calldurationText = null;
		Message msg = new Message();
		String tempHour;
		String tempMinute = null;
		String tempSecond = null;
		// Hours appear once minute reaches 60 or hour is above zero. For example, hour 1, minute
		// 5, second 9 gives "01:05:09", while below an hour the text is like "04:07".
		if (activity.minute >= 60 || activity.hour > 0)
		{
			// Minute rolls into hour here, before formatting, not in the increment step, so minute
			// can stay at 60 between runs.
			if (activity.minute >= 60)
			{
				activity.minute = 0;
				activity.hour++;
			}
			tempHour = activity.hour + "";
			// Single digits are padded with a leading zero to two characters, and values of 100 or
			// more keep all their digits. The minute and second blocks below follow the same rule.
			if (tempHour.length() <= 1)
			{
				tempHour = "0" + activity.hour;
			}
			else
			{
				tempHour = activity.hour + "";
			}

			tempMinute = activity.minute + "";
			if (tempMinute.length() <= 1)
			{
				tempMinute = "0" + activity.minute;
			}
			else
			{
				tempMinute = activity.minute + "";
			}
			tempSecond = activity.second + "";
			if (tempSecond.length() <= 1)
			{
				tempSecond = "0" + activity.second;
			}
			else
			{
				tempSecond = activity.second + "";
			}
			calldurationText = tempHour + ":" + tempMinute + ":" + tempSecond;
			msg.obj = calldurationText;
		}
		else
		{
			tempMinute = activity.minute + "";
			if (tempMinute.length() <= 1)
			{
				tempMinute = "0" + activity.minute;
			}
			else
			{
				tempMinute = activity.minute + "";
			}
			tempSecond = activity.second + "";
			if (tempSecond.length() <= 1)
			{
				tempSecond = "0" + activity.second;
			}
			else
			{
				tempSecond = activity.second + "";
			}
			calldurationText = tempMinute + ":" + tempSecond;
			msg.obj = calldurationText;
		}
		msg.what = 50;
		activity.mBaseHandler.sendMessage(msg);

		// Counters advance after the message is sent. So the first run shows "00:00", and each
		// text shows the time before this tick.
		activity.callduration++;
		activity.second++;
		// Seconds roll into minutes here, while minutes roll into hours only at the start of the
		// next run.
		if (activity.second >= 60)
		{
			activity.minute++;
			activity.second = 0;
		}
	}

}
