/*
 * Drives the photo picker as Unity would, from pick through the chooser's result, under
 * Robolectric. The stub's log line shows the UnitySendMessage outcome.
 */
package com.zalronor.photo;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Does Unity's part (-Dimage=FILE picks that file, no image cancels) and prints what Unity receives. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerExample {
    @Test
    public void run() throws Exception {
        // Sending the shadow log to stdout makes the logged Unity message visible in the run
        // output.
        ShadowLog.stream = System.out;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        ZalroNorPhotoPicker.pick("Avatar", "OnPicked");
        // Idling lets any work pick posted to the main thread run, so the chooser has been started
        // before it is read.
        shadowOf(getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        String image = System.getProperty("image");
        if (image == null) {
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        } else {
            Uri uri = Uri.parse("content://images/picked");
            // The shadow content resolver serves the file's stream whenever the picker opens this
            // URI.
            shadowOf(activity.getContentResolver()).registerInputStream(uri, new FileInputStream(image));
            shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(uri));
            // The length of the cache file shows how many bytes the picker copied.
            System.out.println("copied bytes: " + new File(activity.getCacheDir(), "zalronor_avatar_pick").length());
        }
        // The second idle lets work posted by the result run, so its message reaches the log
        // before the test ends.
        shadowOf(getMainLooper()).idle();
    }
}
