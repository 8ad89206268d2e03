package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.cloud.api.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.MspServer;

/**
 * Starts the app under Robolectric the way Android starts it from the launcher: Robolectric
 * creates the application named in the manifest, then the launcher activity is started with the
 * MAIN/LAUNCHER intent. The server stand-in runs on this machine and the app's server address
 * setting points at it. When the app asks for permissions, they are granted as a user would grant
 * them. The launcher follows the activities that the app itself starts and, for each, prints its
 * name and its visible texts (dialogs included) and writes a PNG of its screen under target/start.
 * It clicks nothing and builds no screen of its own.
 *
 * <p>Run: {@code mvn -q test -Dtest=AppLauncher}
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    /** How long the last screen must stay without starting another before the run ends. */
    private static final long SETTLE_MS = 4000;
    private static final long MAX_RUN_MS = 60000;
    /** Each step lets this much time pass, on the clock and on the main looper. */
    private static final long STEP_MS = 100;


    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File out = new File("target/start");
        out.mkdirs();
        MspServer server = MspServer.start(0, new File("stubs/server/msp-data.txt"), new File("target/start/server"));
        try {
            // The setting that points the app at its server.
            UserSession.getInstance(app).setDebugMspUrl(server.getBaseUrl());
            System.out.println("Server stand-in at " + server.getBaseUrl());

            Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
            intent.setClassName(app, launcher.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            List<ActivityController<?>> running = new ArrayList<>();
            ActivityController<?> current = startActivity(intent, running);
            int screen = 1;
            long start = System.currentTimeMillis();
            long lastChange = start;
            while (System.currentTimeMillis() - start < MAX_RUN_MS) {
                step();
                Intent next = shadowOf(app).getNextStartedActivity();
                if (next != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    grant(current.get(), next);
                } else if (next != null && next.getComponent() == null) {
                    // An activity of another app (settings, installer...): the host has none.
                    System.out.println("Intent for another app, not followed: " + next);
                } else if (next != null) {
                    report(current.get(), screen++, out);
                    current = startActivity(next, running);
                    lastChange = System.currentTimeMillis();
                } else if (System.currentTimeMillis() - lastChange > SETTLE_MS) {
                    break;
                }
                finishFinishing(running, current);
            }
            report(current.get(), screen, out);
        } finally {
            server.stop();
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as Android does. */
    private ActivityController<?> startActivity(Intent intent, List<ActivityController<?>> running)
            throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<?> controller = Robolectric.buildActivity(type, intent).setup();
        running.add(controller);
        return controller;
    }

    /** Lets the main looper and the app's own threads run. */
    private void step() throws InterruptedException {
        Thread.sleep(STEP_MS);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
    }

    /**
     * Answers the system's permission dialog as a user who allows: the permissions are granted
     * and the result goes back to the activity that asked.
     */
    private void grant(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(activity.getApplication()).grantPermissions(names);
        System.out.println("Permission granted: " + String.join(", ", names));
        Intent result = new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Moves the activities that finished to the end of their lifecycle. */
    private void finishFinishing(List<ActivityController<?>> running, ActivityController<?> current) {
        for (ActivityController<?> controller : new ArrayList<>(running)) {
            if (controller != current && controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                running.remove(controller);
            }
        }
    }

    /** Prints the activity's name and visible texts and writes a PNG of each of its windows. */
    private void report(Activity activity, int screen, File out) throws IOException {
        shadowOf(Looper.getMainLooper()).idle();
        String name = activity.getClass().getSimpleName();
        System.out.println("== Screen " + screen + ": " + activity.getClass().getName());
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        int window = 0;
        for (String viewRoot : windows.getViewRootNames()) {
            View root = windows.getRootView(viewRoot);
            if (root == null || !root.isShown() || root.getContext() == null
                    || !belongsTo(root, activity)) {
                continue;
            }
            List<String> texts = new ArrayList<>();
            collectTexts(root, texts);
            System.out.println("   window " + window + ": " + texts);
            File png = new File(out, String.format("%02d-%s%s.png", screen, name, window == 0 ? "" : "-" + window));
            writePng(root, png);
            System.out.println("   screenshot: " + png.getPath());
            window++;
        }
    }

    private boolean belongsTo(View root, Activity activity) {
        return root == activity.getWindow().getDecorView()
                || root.getWindowToken() == activity.getWindow().getDecorView().getWindowToken()
                || root.getApplicationWindowToken() == activity.getWindow().getDecorView().getWindowToken();
    }

    private void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private void writePng(View root, File file) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
