/*
 * Robolectric tests for the photo picker as Unity drives it. pick opens a chooser, the test
 * answers it, and the last line logged under the Unity tag is what Unity received. The tests check
 * the chooser's inner request and that a served image is copied byte for byte to a cache file
 * whose path is sent. Unusable answers must send an empty path. Picking twice must leave one
 * fragment, and recreation must keep the picker without reopening the chooser.
 */
package com.zalronor.photo;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ZalroNorPhotoPickerTest {
    /**
     * The controller is kept as a field because recreate needs it, not just the activity.
     */
    private final ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
    private final Activity activity = controller.get();

    /** Calls pick as Unity does and returns the chooser it started. */
    private Intent pick() {
        UnityPlayer.currentActivity = activity;
        ZalroNorPhotoPicker.pick("Avatar", "OnPicked");
        // Idling runs any work pick posted, so the chooser has been started before it is read.
        shadowOf(getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivityForResult().intent;
    }

    /** Answers the chooser and returns what Unity received. */
    private String answer(Intent chooser, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(chooser, resultCode, data);
        shadowOf(getMainLooper()).idle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Only the newest Unity line counts, since earlier picks in the same test also logged.
        return logs.get(logs.size() - 1).msg;
    }

    private Intent serve(String name, InputStream in) {
        Uri uri = Uri.parse("content://images/" + name);
        // Registering the stream lets the shadow resolver hand it out when this URI is opened.
        shadowOf(activity.getContentResolver()).registerInputStream(uri, in);
        return new Intent().setData(uri);
    }

    @Test
    public void picksAnImageIntoTheCacheFile() throws Exception {
        Intent chooser = pick();
        Intent request = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        assertEquals("image/*", request.getType());
        assertTrue(request.hasCategory(Intent.CATEGORY_OPENABLE));

        byte[] image = {(byte) 0x89, 'P', 'N', 'G', 0, 1};
        File out = new File(activity.getCacheDir(), "zalronor_avatar_pick");
        assertEquals("Avatar.OnPicked: " + out.getAbsolutePath(),
                answer(chooser, Activity.RESULT_OK, serve("a", new ByteArrayInputStream(image))));
        assertArrayEquals(image, Files.readAllBytes(out.toPath()));
        // After the result is handled, the picker fragment is no longer attached.
        assertNull(activity.getFragmentManager().findFragmentByTag("ZalroNorPhotoPicker"));
    }

    @Test
    public void sendsAnEmptyPathWhenNothingUsableComesBack() {
        InputStream over30MiB = new InputStream() {
            // 30 × 1024 × 1024 + 1 = 31,457,281 bytes, one byte past 30 MiB.
            long left = 30L * 1024 * 1024 + 1;

            public int read() {
                return left-- > 0 ? 7 : -1;
            }

            public int read(byte[] b, int off, int len) {
                // Bulk reads report up to len of the remaining count, then -1 at zero, and leave
                // the buffer untouched.
                int n = (int) Math.min(len, left);
                left -= n;
                return n > 0 ? n : -1;
            }
        };
        // A cancel, no data, data without a URI, an unregistered URI and an oversized stream each
        // expect an empty path.
        assertEquals("Avatar.OnPicked: ", answer(pick(), Activity.RESULT_CANCELED, null));
        assertEquals("Avatar.OnPicked: ", answer(pick(), Activity.RESULT_OK, null));
        assertEquals("Avatar.OnPicked: ", answer(pick(), Activity.RESULT_OK, new Intent()));
        assertEquals("Avatar.OnPicked: ", answer(pick(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://images/none"))));
        assertEquals("Avatar.OnPicked: ", answer(pick(), Activity.RESULT_OK, serve("big", over30MiB)));
    }

    @Test
    public void aSecondPickReplacesTheFirst() {
        pick();
        pick();
        // A second pick must replace the first fragment rather than add a second one beside it.
        assertEquals(1, activity.getFragmentManager().getFragments().size());
    }

    @Test
    public void aRestoredPickerDoesNotOpenTheChooserAgain() {
        pick();
        // After recreation the fragment must survive but must not start the chooser again.
        Activity restored = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertNotNull(restored.getFragmentManager().findFragmentByTag("ZalroNorPhotoPicker"));
        assertNull(shadowOf(restored).getNextStartedActivityForResult());
    }
}
