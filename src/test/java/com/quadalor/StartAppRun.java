package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: launches the app through the manifest's launcher entry, as a phone's launcher
 * would, follows the activities the app starts itself, and prints and saves (target/start-*.png) each screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {RealTabs.Tabs.class, RealTabs.Host.class, RealTabs.Spec.class,
        RealTabs.Manager.class})
public class StartAppRun {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void firstStart() throws Exception {
        assertEquals("[SplashActivity, KcWelcomeNewMainActivity]", run("new").toString());
    }

    @Test
    public void startWithAccount() throws Exception {
        app.login("13800000001", "123456");
        assertEquals("[SplashActivity, KC2011]", run("account").toString());
    }

    /** starts the launcher entry, then each activity the app starts itself; returns their names */
    private List<String> run(String tag) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.context.getPackageName());
        intent.setClassName(app.context, app.context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        List<String> names = new ArrayList<String>();
        while (intent != null && names.size() < 8) {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
            String name = a.getClass().getSimpleName();
            names.add(name);
            String file = "target/start-" + tag + "-" + names.size() + "-" + name + ".png";
            System.out.println("StartAppRun: " + name + " -> " + file);
            save(a.getWindow().getDecorView(), file);
            intent = shadowOf((android.app.Application) app.context).getNextStartedActivity();
        }
        return names;
    }

    private static void save(View root, String file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
