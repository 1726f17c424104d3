/*
 * Each start command creates a WordLoadTask that opens the database off the main thread and reads
 * either the phrases of one random lesson or the favorites list. On the main thread the task then
 * picks a single entry and reports it through ResultListener. The listener posts the notification
 * and stops the service for that start id. On API 26 and later, onCreate first registers the
 * channel and goes foreground. onDestroy detaches the listener so a task that finishes late does
 * nothing.
 */
package com.learn.language.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

import com.language.learnrussian.R;
import com.learn.language.FavoriteActivity;
import com.learn.language.LessonActivity;
import com.learn.language.dto.DetailDTO;
import app.data.DatabaseHelper;
import app.core.AppPrefs;
import app.core.AppUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Random;

/**
 * Started service that picks one random word in the background, from a random lesson or from
 * favorites, posts it as a notification, then stops itself.
 */
public class LoadService extends Service
{

    /**
     * Holds only the task from the latest start command, so onDestroy can detach just that one.
     */
    private WordLoadTask task;

    /**
     * Only called on API 26 and later, where NotificationChannel exists; it returns the given id
     * unchanged.
     */
    private String createChannel(String channelId, String channelName)
    {

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        int importance = NotificationManager.IMPORTANCE_MIN;
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.enableLights(true);
        channel.setLightColor(Color.GREEN);
        channel.enableVibration(true);

        if (notificationManager != null)
            notificationManager.createNotificationChannel(channel);

        return channelId;

    }

    private int getNotificationIcon()
    {
        // On API 21 and later the small icon is ic_stat_ic, otherwise the launcher icon.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_stat_ic : R.drawable.ic_launcher;
    }

    /**
     * The tap intent opens FavoriteActivity or LessonActivity, following favorite mode, with the
     * word's ids and the lesson title. The title is the word in the app's own language and the
     * text is the word in the user's language list. Any exception is printed, and then no
     * notification appears.
     */
    private void showNotification(Context context, DetailDTO wordRef, String lessonTitle)
    {

        try
        {

            AppPrefs settings = AppPrefs.getInstance(context);

            Intent resultIntent = new Intent();
            Class activityClass = settings.isFavoriteMode() ? FavoriteActivity.class : LessonActivity.class;
            resultIntent.setClass(context, activityClass);
            resultIntent.putExtra("cateId", wordRef.cateId);
            resultIntent.putExtra("subId", wordRef.subId);
            resultIntent.putExtra("wordId", wordRef.id);
            resultIntent.putExtra("title", lessonTitle);

            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addParentStack(settings.isFavoriteMode() ? FavoriteActivity.class : LessonActivity.class);
            stackBuilder.addNextIntent(resultIntent);
            // With request code 0 and FLAG_UPDATE_CURRENT, the one pending intent is reused and
            // gets this word's extras.
            PendingIntent resultPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            String wordString = AppUtils.getWordText(settings.getLangueList(), wordRef, true);
            String langString = AppUtils.getWordText(getString(R.string.lang), wordRef, true);

            // Must equal the id built in onCreate, or on API 26 and later the notification has no
            // registered channel.
            String channelId = getString(R.string.lang) + "_channel_01";

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(getNotificationIcon());
            builder.setContentTitle(langString);
            builder.setContentText(wordString);
            builder.setAutoCancel(true);
            builder.setColor(Color.parseColor("#46b56c"));
            builder.setLights(Color.GREEN, 1000, 1000);
            builder.setContentIntent(resultPendingIntent);

            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The fixed id 6789 makes each new word replace the previous one, and it stays apart
            // from foreground id 1.
            if (manager != null)
                manager.notify(6789, builder.build());

        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding is not supported; the service works only through start commands.
        return null;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();

        // On API 26 and later a channel must exist before posting, so it is created here with a
        // minimal-priority foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {

            String channelId = getString(R.string.lang) + "_channel_01";
            String channelName = getString(R.string.country) + " Channel";
            createChannel(channelId, channelName);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
            builder.setSmallIcon(getNotificationIcon());
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_MIN);
            builder.setCategory("service");
            startForeground(1, builder.build());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {

        // A new task is made on every start, replacing the field; an earlier task keeps its own
        // listener.
        task = new WordLoadTask(this);
        task.setListener((wordRef, lessonTitle) ->
        {
            if (wordRef != null)
            {
                showNotification(LoadService.this, wordRef, lessonTitle);
            }

            // Runs whether or not a word was found; the service stops once the latest start's
            // result is in.
            stopSelf(startId);
        });

        task.execute();

        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy()
    {

        if (task != null)
            task.setListener(null);

        super.onDestroy();

    }

    /**
     * Static, so the task holds the service only through the weak reference.
     */
    private static class WordLoadTask extends AsyncTask<String, Void, ArrayList<DetailDTO>>
    {

        /**
         * If the service has been collected, doInBackground skips the database and returns null.
         */
        private WeakReference<LoadService> serviceRef;
        /**
         * Set only in lesson mode. In favorites mode it stays null and is passed on as
         * lessonTitle.
         */
        private String title;
        private ResultListener listener;

        private WordLoadTask(LoadService service)
        {
            serviceRef = new WeakReference<>(service);
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<DetailDTO> doInBackground(String... strings)
        {

            // Stays null if the service is gone or a query throws; onPostExecute then reports a
            // null word.
            ArrayList<DetailDTO> words = null;
            LoadService service = serviceRef.get();

            if (service != null)
            {

                DatabaseHelper database = new DatabaseHelper(service);
                AppPrefs settings = AppPrefs.getInstance(service);

                try
                {

                    database.createDatabase();
                    database.openDatabase();

                    // The labeled block works as an if/else: the lesson branch breaks out and
                    // skips the favorites query.
                    pickWords:
                    {
                        if (!settings.isFavoriteMode())
                        {

                            // Pick a random lesson, never 0
                            Random random = new Random();
                            // nextInt(181) gives 0 to 180 and 0 becomes 1, so lesson 1 is picked
                            // with chance 2/181 and each other lesson with 1/181.
                            int subId = random.nextInt(181);

                            if (subId == 0)
                                subId++;

                            // Read here in the background and kept in the field for onPostExecute
                            // to pass on.
                            title = database.getSubCategoryTitle(subId, settings.getLangueList());

                            words = database.getQuizPhrases(subId);

                            break pickWords;

                        }

                        words = database.getFavorites();
                    }

                } catch (Exception e)
                {
                    e.printStackTrace();
                } finally
                {
                    // Closed even when creating, opening or querying the database throws.
                    database.close();
                }

            }

            return words;

        }

        @Override
        protected void onPostExecute(ArrayList<DetailDTO> wordRefs)
        {
            super.onPostExecute(wordRefs);

            try
            {

                DetailDTO wordRef = null;

                // A null or empty list leaves wordRef null, but the listener is still called so
                // the service can stop.
                if (wordRefs != null &&
                        wordRefs.size() > 0)
                {
                    Random random = new Random();
                    // For example, with 5 words the index is 0 to 4.
                    int index = random.nextInt(wordRefs.size());
                    wordRef = wordRefs.get(index);
                }

                // The listener is null after onDestroy, so nothing is posted and stopSelf is not
                // called.
                if (listener != null)
                    listener.onResult(wordRef, title);

            } catch (Exception e)
            {
                e.printStackTrace();
            }

        }

        public void setListener(ResultListener listener)
        {
            this.listener = listener;
        }

        public interface ResultListener
        {
            /**
             * Called on the main thread; ref is null when no word was found, and lessonTitle is
             * null in favorites mode.
             */
            void onResult(DetailDTO ref, String lessonTitle);
        }

    }

}
