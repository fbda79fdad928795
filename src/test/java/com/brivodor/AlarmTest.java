/*
 * Checks the Alarm scheduler under Robolectric: setting an alarm schedules a wake-up broadcast,
 * firing it posts notification 1000 built from the alarm's texts, and cancelling by type leaves
 * other types' alarms alone.
 */
package com.brivodor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brivodor.logistycoon2.R;

import org.cocos2dx.cpp.Alarm;
import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
	private final Application context = RuntimeEnvironment.getApplication();
	private final AlarmManager alarms = (AlarmManager) context.getSystemService(Application.ALARM_SERVICE);
	private final NotificationManager notifications = (NotificationManager) context.getSystemService(Application.NOTIFICATION_SERVICE);

	@Test
	public void aFiredAlarmShowsTheNotification() throws Exception {
		// now is read from Robolectric's clock, so the expected trigger time is exact: 3600
		// seconds gives now + 3600000 ms.
		long now = ShadowSystem.currentTimeMillis();
		new Alarm().SetAlarm(context, "<b>Ticker</b>", "Title", "Come <i>back</i>", 3600, 1);
		ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(now + 3600000L, alarm.getTriggerAtMs());

		// Sending the stored PendingIntent delivers the broadcast, and idling the main looper lets
		// the receiver run before the notification is read.
		alarm.operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		Notification shown = shadowOf(notifications).getNotification(1000);
		// The ticker and content texts are expected with their HTML tags stripped, so
		// "<b>Ticker</b>" shows as "Ticker".
		assertEquals("Ticker", shown.tickerText.toString());
		View view = shown.contentView.apply(context, null);
		assertEquals("Title", ((TextView) view.findViewById(R.id.title)).getText().toString());
		assertEquals("Come back", ((TextView) view.findViewById(R.id.content)).getText().toString());
		Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());

		// A second alarm of the same type 1 must reuse notification id 1000 and replace its text.
		new Alarm().SetAlarm(context, "New", "New title", "New text", 60, 1);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("New", shadowOf(notifications).getNotification(1000).tickerText.toString());
	}

	@Test
	public void cancelRemovesOnlyThatTypesAlarm() {
		Alarm alarm = new Alarm();
		alarm.SetAlarm(context, "a", "a", "a", 60, 1);
		alarm.SetAlarm(context, "b", "b", "b", 60, 2);
		alarm.CancelAlarm(context, 1);
		assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
		// The remaining alarm's request code equals type 2, which ties each alarm to its type.
		assertEquals(2, shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getRequestCode());
	}

	@Test
	public void aBroadcastWithoutTheMessageShowsNothing() {
		// Without the expected extra the receiver must post no notification at all.
		new Alarm().onReceive(context, new Intent().putExtra("other", 1));
		assertNull(shadowOf(notifications).getNotification(1000));
	}
}
