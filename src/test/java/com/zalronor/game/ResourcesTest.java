/*
 * Robolectric test that the manifest label and icon point at the generated string and mipmap ids.
 * It also checks that the app name resolves to its expected text and that each launcher mipmap
 * loads as a drawable.
 */
package com.zalronor.game;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    @Test
    public void manifestLabelAndIconResolveThroughR() {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals("Zalronor", app.getString(R.string.app_name));
        assertEquals(R.mipmap.app_icon, info.icon);
        for (int id : new int[] {R.mipmap.app_icon, R.mipmap.ic_launcher_background, R.mipmap.ic_launcher_foreground}) {
            assertNotNull(app.getDrawable(id));
        }
    }
}
