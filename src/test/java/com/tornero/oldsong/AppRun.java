package com.tornero.oldsong;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import youtubeapi.YouTubeDataApiServer;

/**
 * Runs the app under Robolectric as Android would: starts the activity that an intent names, lets
 * the main looper and the background tasks run, and hands on the activity that one starts.
 */
public final class AppRun {

    private AppRun() {
    }

    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) throws Exception {
        // Builds the class the intent names, so the test gets exactly the activity the app asked
        // for.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /** Starts the YouTube Data API stand-in, once, and points the app at it. */
    public static synchronized void youtubeApi() throws Exception {
        // The system property lets the server start once per JVM across test classes. synchronized
        // covers concurrent callers.
        if (System.getProperty("youtube.api") == null) {
            System.setProperty("youtube.api", YouTubeDataApiServer.start());
        }
    }

    /** Goes from the launcher through the welcome screen to the video list, as a user does. */
    public static Activity2 videoList() throws Exception {
        start(launcherIntent());
        return videoList(start(next()));
    }

    /** Ticks the welcome screen's box and taps Next, as a user does. */
    public static Activity2 videoList(Activity1 welcome) throws Exception {
        youtubeApi();
        welcome.findViewById(R.id.mcheckBox).performClick();
        welcome.findViewById(R.id.next).performClick();
        return start(next());
    }

    /** The next activity that the app has started, or null. */
    public static Intent next() {
        // Each call removes the intent it returns, so repeated calls walk through the started
        // activities in order.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Runs what the main looper holds, waits for the AsyncTasks, then runs their results and what
     * falls due within a second (an AdMob load).
     */
    public static void settle() throws InterruptedException {
        // Idle first so work the looper posts onto AsyncTasks is queued before the latch.
        shadowOf(Looper.getMainLooper()).idle();
        java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks in order, so the countdown runs only after every AsyncTask
        // queued earlier. The wait gives up after 20 s.
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        done.await(20, java.util.concurrent.TimeUnit.SECONDS);
        // AsyncTask results are posted to the main looper. Advancing the clock one second also
        // runs posts delayed up to then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Points the remote config at a copy of stubs/firebase-config.json with values changed. */
    public static File config(String... pathsAndValues) throws Exception {
        // The path is relative to the working directory.
        JSONObject tree = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/firebase-config.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < pathsAndValues.length; i += 2) {
            String[] path = pathsAndValues[i].split("/");
            JSONObject node = tree;
            // Every segment but the last names a nested object, and getJSONObject throws if one is
            // missing. Values are always stored as strings: ("oldsong/IDS/adMode", "2") sets
            // oldsong.IDS.adMode to "2". An odd argument count throws.
            for (int j = 0; j < path.length - 1; j++) {
                node = node.getJSONObject(path[j]);
            }
            node.put(path[path.length - 1], pathsAndValues[i + 1]);
        }
        File file = File.createTempFile("firebase-config", ".json");
        file.deleteOnExit();
        Files.write(file.toPath(), tree.toString().getBytes(StandardCharsets.UTF_8));
        // Later tests in the same JVM keep reading this file unless the property is cleared.
        System.setProperty("firebase.config", file.getPath());
        return file;
    }
}
