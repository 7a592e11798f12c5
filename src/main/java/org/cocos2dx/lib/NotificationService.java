/*
 * Schedules local notifications from JSON messages on the main thread and keeps each message by
 * id, so it can be replaced or cancelled. setInfo supplies the context and icon that posting and
 * cancelling use.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game's local notifications. A message is JSON: {"id":N,"title":"...","content":"...","delay":seconds};
 * it is posted when its delay has passed, and again for all kept messages when the service starts.
 */
public class NotificationService extends Service {
    private static final String CHANNEL = "pix";
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A message stays here after it is posted, so a later service start shows it again. Insertion
     * order sets the order in which they are posted.
     */
    private static final Map<Integer, JSONObject> messages = new LinkedHashMap<>();
    /**
     * Posts that are still waiting, kept so each can be cancelled by its id.
     */
    private static final Map<Integer, Runnable> pending = new LinkedHashMap<>();
    private static Context context;
    private static int icon;

    public static void setInfo(Context context, int iconResId) {
        // Only the application context is kept, so this static field does not hold on to an
        // activity.
        NotificationService.context = context.getApplicationContext();
        icon = iconResId;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager().createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    private static NotificationManager manager() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void addMessage(String json) {
        try {
            final JSONObject message = new JSONObject(json);
            final int id = message.optInt("id");
            // Adding an id that already exists first drops its waiting post and its shown
            // notification, so only the newest version fires. A message without an id uses 0.
            removeMessage(id);
            messages.put(id, message);
            Runnable post = new Runnable() {
                @Override
                public void run() {
                    pending.remove(id);
                    post(message);
                }
            };
            pending.put(id, post);
            // The delay is in seconds and negative values count as 0, so a delay of 5 fires after
            // 5000 ms.
            handler.postDelayed(post, Math.max(0, message.optLong("delay")) * 1000);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void post(JSONObject message) {
        // setInfo must have run before this point, because the context and icon are read here.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        builder.setSmallIcon(icon).setContentTitle(message.optString("title")).setContentText(message.optString("content"));
        manager().notify(message.optInt("id"), builder.build());
    }

    public static void removeMessage(int id) {
        Runnable post = pending.remove(id);
        if (post != null) handler.removeCallbacks(post);
        messages.remove(id);
        // Before setInfo there is no manager to call, so only the stored entries are dropped.
        if (context != null) manager().cancel(id);
    }

    public static void clearMessage() {
        for (Runnable post : pending.values()) handler.removeCallbacks(post);
        pending.clear();
        messages.clear();
        if (context != null) manager().cancelAll();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (context != null) {
            for (JSONObject message : messages.values()) post(message);
        }
        // The system does not restart the service after killing it, and the static maps last only
        // as long as the process.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
