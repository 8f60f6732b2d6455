package com.syroren.cn;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroren.cn.module.home.HomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (not run by the test command): the backend stand-in on a free port, the app
 * pointed at it and started as Android starts it, until home shows its first tab. Prints each screen
 * with its texts and saves a PNG of it under target/start/.
 * Run: mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File out = new File("target/start");
    private int shown;
    private long clock = System.nanoTime();

    @Test
    public void start() throws Exception {
        out.mkdirs();
        System.out.println("backend stand-in: " + TestBackend.use());
        Context app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (true) {
            Activity screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            clock = System.nanoTime();
            if (screen instanceof HomeActivity) {
                runUntil(false, () -> hasRows(screen.getWindow().getDecorView()));
                show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
                for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                    if (dialog.isShowing()) show(dialog.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                }
                return;
            }
            final Intent[] next = new Intent[1];
            runUntil(true, () -> (next[0] = nextScreen(screen)) != null);
            show(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
            intent = next[0];
        }
    }

    /**
     * Runs the main looper until the condition holds (at most 20 s), its clock following real time
     * where timed steps lead on (the splash countdown); home needs none, so its clock stays.
     */
    private void runUntil(boolean timed, java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            long now = System.nanoTime();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(timed ? now - clock : 0));
            clock = now;
            Thread.sleep(20);
        }
    }

    private static Intent nextScreen(Activity activity) {
        Intent next;
        do {
            next = shadowOf(activity).getNextStartedActivity();
        } while (next != null && next.getComponent() == null);   // a permission request is no screen
        return next;
    }

    private static boolean hasRows(View view) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof RecyclerView && ((RecyclerView) view).getChildCount() > 1) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasRows(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    /** The texts on screen (not those of a pager's neighbouring pages). */
    private static void texts(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(((TextView) view).getText().toString().replace('\n', ' ')).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), sb);
        }
    }

    private void show(String name, View root) throws Exception {
        StringBuilder sb = new StringBuilder();
        texts(root, sb);
        File png = new File(out, (++shown) + "-" + name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream file = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
        System.out.println("== screen " + shown + ": " + name + " (" + png.getPath() + ")\n" + sb);
    }
}
