package com.quadalor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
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

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The README's start command: the launcher entry, then each activity the app starts, printed and saved as PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp", shadows = {RealTabs.Tabs.class, RealTabs.Host.class, RealTabs.Spec.class,
        RealTabs.Manager.class})
public class StartAppRunTest {
    @Rule public AppServerRule app = new AppServerRule();

    @Test
    public void firstStart() throws Exception {
        // The chain with no saved account: splash, then the welcome screen.
        assertEquals("[SplashActivity, KcWelcomeNewMainActivity]", run("new").toString());
    }

    @Test
    public void startWithAccount() throws Exception {
        // A saved account sends the start to the tab screen.
        app.login("13800000001", "123456");
        assertEquals("[SplashActivity, KC2011]", run("account").toString());
    }

    private List<String> run(String tag) throws Exception {
        // The launcher activity is found the way a home screen finds it. setPackage limits the
        // match to this app.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.context.getPackageName());
        intent.setClassName(app.context, app.context.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        List<String> names = new ArrayList<String>();
        // Stops when nothing further is started, or after 8 screens, so a loop between activities
        // cannot run forever.
        while (intent != null && names.size() < 8) {
            Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Lets main-thread work delayed by up to 1.5 s run, such as the splash screen's timed
            // start.
            ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
            names.add(a.getClass().getSimpleName());
            // For example target/start-new-1-SplashActivity.png. The target directory must exist.
            String file = "target/start-" + tag + "-" + names.size() + "-" + names.get(names.size() - 1) + ".png";
            System.out.println("StartAppRunTest: " + names.get(names.size() - 1) + " -> " + file);
            View root = a.getWindow().getDecorView();
            // setup() has laid the decor view out; with a zero size createBitmap would throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Read from the application, which records the starts of every activity, not only of
            // a.
            intent = shadowOf((Application) app.context).getNextStartedActivity();
        }
        return names;
    }
}
