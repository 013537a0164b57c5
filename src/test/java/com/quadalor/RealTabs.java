package com.quadalor;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's own shadows of TabActivity and TabHost hand out a TabHost outside the layout and keep the tabs
 * off the screen. With these in @Config(shadows) the framework's TabActivity, TabHost and TabSpec run as on a
 * phone; only LocalActivityManager.startActivity, whose real code needs a running system, builds the tab's
 * activity with Robolectric (a child of the tab activity, as on a phone).
 */
public class RealTabs {
    @Implements(TabActivity.class) public static class Tabs extends ShadowActivityGroup {}
    @Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
    @Implements(TabHost.TabSpec.class) public static class Spec {}

    @Implements(LocalActivityManager.class)
    public static class Manager {
        @RealObject LocalActivityManager real;
        private final Map<String, Activity> started = new HashMap<String, Activity>();

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            Activity a = started.get(id);
            if (a == null) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                ReflectionHelpers.setField(Activity.class, c.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
                started.put(id, a = c.create().start().postCreate(null).resume().get());
            }
            return a.getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            return started.get(id);
        }
    }
}
