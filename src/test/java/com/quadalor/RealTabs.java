package com.quadalor;

import static org.robolectric.Shadows.shadowOf;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * Robolectric's own TabActivity/TabHost shadows give a TabHost outside the layout: no tab shows. These let the
 * real classes run; only a tab's activity (LocalActivityManager's needs a system) is built by Robolectric, with the
 * tab screen as its parent and, once shown, as the group's current activity.
 */
public class RealTabs {
    /**
     * Empty shadows take the place of Robolectric's own, so the real TabActivity, TabHost and
     * TabSpec code runs.
     */
    @Implements(TabActivity.class) public static class Tabs extends ShadowActivityGroup {}
    @Implements(TabHost.class) public static class Host extends ShadowViewGroup {}
    @Implements(TabHost.TabSpec.class) public static class Spec {}

    @Implements(LocalActivityManager.class)
    public static class Manager {
        @RealObject LocalActivityManager real;
        private final Map<String, Activity> started = new HashMap<String, Activity>();

        @Implementation
        protected Window startActivity(String id, Intent intent) throws Exception {
            // The manager's parent is the tab screen.
            Activity parent = ReflectionHelpers.getField(real, "mParent");
            // Each tab id is built once; switching back reuses the same activity, as the real
            // manager does.
            if (!started.containsKey(id)) {
                ActivityController<? extends Activity> c = Robolectric.buildActivity(
                        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                // The parent is set before create, so the tab's activity already sees the tab
                // screen in onCreate.
                shadowOf(c.get()).setParent(parent);
                started.put(id, c.create().start().postCreate(null).resume().get());
            }
            ((ShadowActivityGroup) Shadow.extract(parent)).setCurrentActivity(started.get(id));
            // TabHost puts this window's decor view into the tab content.
            return started.get(id).getWindow();
        }

        @Implementation
        protected Activity getActivity(String id) {
            // Null for a tab id that was never started.
            return started.get(id);
        }
    }
}
