/*
 * Schedules and delivers local notifications through AlarmManager. SetAlarm packs ticker, title
 * and message into an array extra and sets a wake-up alarm that broadcasts back to this receiver
 * under a request code equal to type. onReceive unpacks the array and posts a notification that
 * opens AppActivity. CancelAlarm rebuilds a matching PendingIntent to drop the alarm for one type.
 */
package org.cocos2dx.cpp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.format.DateFormat;
import android.widget.RemoteViews;

import com.brivodor.logistycoon2.R;

import java.util.Calendar;

public class Alarm extends BroadcastReceiver{
    static final String TAG = "cocos Alarm";

    @Override
        public void onReceive(Context context, Intent receivedIntent) {
            Bundle bundleRecived = receivedIntent.getExtras();
            // Reads the array under the same key SetAlarm writes; if the array is absent, the
            // receiver posts nothing.
            String msg[] = bundleRecived.getStringArray("org.cocos2dx.cpp.Alarm");
            if (msg != null) {
                // The index order matches the array built in SetAlarm: ticker, then title, then
                // message.
                String ticker = msg[0];
                String title = msg[1];
                String message = msg[2];
            
                NotificationManager notificationMgr = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            
                Intent notifi = new Intent(context, AppActivity.class);
                // The activity is started from a receiver context rather than from an activity, so
                // it needs NEW_TASK.
                notifi.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent intent = PendingIntent.getActivity(context, 0, notifi, PendingIntent.FLAG_UPDATE_CURRENT);
                // Html.fromHtml(...).toString() strips the markup, so the ticker shows plain text.
                Notification noti = new Notification(R.drawable.noti, Html.fromHtml(ticker).toString(), System.currentTimeMillis());
                noti.setLatestEventInfo(context, title, Html.fromHtml(message).toString(), intent);
                // Pairs of off and on times in milliseconds: wait 100, vibrate 100, wait 100,
                // vibrate 100.
                long[] vib = {100L, 100L, 100L, 100L};
                noti.vibrate = vib;
                // The notification clears when tapped, and the LED blinks in the given colour, on
                // for one second and off for four.
                noti.flags |= Notification.FLAG_AUTO_CANCEL;
                noti.flags |= Notification.FLAG_SHOW_LIGHTS;
                noti.ledARGB = 0xFF0072BC;
                noti.ledOnMS = 1000;
                noti.ledOffMS = 4000;
                // From API 17 on, a custom layout replaces the default view. The message there
                // keeps its HTML styling, and the time reads like "3:05 PM".
                if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
                    contentView.setTextViewText(R.id.title, title);
                    contentView.setTextViewText(R.id.content, Html.fromHtml(message));
                    String time = DateFormat.format("h:mm aa", System.currentTimeMillis()).toString();
                    contentView.setTextViewText(R.id.time, time);
                    noti.contentView = contentView;
                }
                // Every alarm posts under the fixed id 1000, so a new notification replaces the
                // one still shown.
                notificationMgr.notify(1000, noti);
            }
        }
        
    public void SetAlarm(Context context, String ticker, String title, String message, int second, int type)  { 
        AlarmManager am = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, Alarm.class);
        String msg[] = {ticker, title, message};
        intent.putExtra("org.cocos2dx.cpp.Alarm", msg);
        // The type is the request code, so each type maps to its own PendingIntent; setting the
        // same type again replaces its earlier alarm and its text.
        PendingIntent pi = PendingIntent.getBroadcast(context,type, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // For example, second = 90 sets the trigger 90 seconds after now. RTC_WAKEUP wakes the
        // device at that wall-clock time.
        calendar.add(Calendar.SECOND,  second);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pi);
    } 
    
    public void CancelAlarm(Context context, int type) {
        Intent intent = new Intent(context, Alarm.class);
        // Intent matching ignores extras, so this bare intent with the same type matches the one
        // SetAlarm registered, and cancel removes only that type's alarm.
        PendingIntent sender = PendingIntent.getBroadcast(context, type, intent, 0);
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(sender);
    }
}
