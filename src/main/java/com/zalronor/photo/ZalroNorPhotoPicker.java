/*
 * Lets a Unity game pick an image and receive a local file path. pick runs on the UI thread and
 * replaces any existing headless fragment with a new one carrying the receiving GameObject and
 * method names as arguments. On first creation the fragment opens a content chooser, copies the
 * chosen content into a fixed cache file, and reports the absolute path through UnitySendMessage
 * before removing itself. Cancellation, failure or an oversized file all report an empty string,
 * so Unity always gets a callback.
 */
package com.zalronor.photo;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ZalroNorPhotoPicker extends Fragment {
    /**
     * Request code used to recognise this fragment's own result in onActivityResult.
     */
    private static final int REQ = 21616;
    private static final String TAG = "ZalroNorPhotoPicker";

    private String target;
    private String method;

    public static void pick(final String gameObject, final String callback) {
        final Activity activity = UnityPlayer.currentActivity;
        activity.runOnUiThread(new Runnable() {
            public void run() {
                FragmentManager fm = activity.getFragmentManager();
                Fragment old = fm.findFragmentByTag(TAG);
                // Removing the previous picker keeps at most one fragment attached under TAG.
                if (old != null) {
                    fm.beginTransaction().remove(old).commitAllowingStateLoss();
                }
                ZalroNorPhotoPicker f = new ZalroNorPhotoPicker();
                Bundle b = new Bundle();
                // Stored as arguments rather than fields so they survive fragment recreation;
                // onCreate reads them back every time.
                b.putString("target", gameObject);
                b.putString("method", callback);
                f.setArguments(b);
                fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        target = getArguments().getString("target");
        method = getArguments().getString("method");
        // A restored fragment has already launched the chooser, so returning here keeps it from
        // opening a second time.
        if (savedInstanceState != null) {
            return;
        }

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        try {
            startActivityForResult(Intent.createChooser(intent, "Фото для аватара"), REQ);
        } catch (Exception e) {
            // If no activity can handle the chooser, Unity still gets a callback with an empty
            // path.
            finish("");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty state is restored as null, so mark it for onCreate to see.
        outState.putBoolean("started", true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQ) return;
        String path = "";
        // Cancellation or a missing URI leaves path empty.
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            path = copy(data.getData());
        }
        finish(path);
    }

    private String copy(Uri uri) {
        try {
            // Fixed name, so each pick overwrites the file from the previous pick.
            File out = new File(getActivity().getCacheDir(), "zalronor_avatar_pick");
            try (InputStream in = getActivity().getContentResolver().openInputStream(uri);
                 OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[16 * 1024];
                long total = 0;
                int read;
                while ((read = in.read(buffer)) > 0) {
                    os.write(buffer, 0, read);
                    total += read;
                    // The limit is 30 MiB (31,457,280 bytes); once it is passed the copy stops and
                    // returns an empty string, leaving the partial file in the cache.
                    if (total > 30L * 1024L * 1024L) return "";
                }
            }
            return out.getAbsolutePath();
        } catch (Exception e) {
            // Any exception while opening or copying the content gives an empty path.
            return "";
        }
    }

    private void finish(String path) {
        // The message is sent before removal, so Unity is notified even if removal fails.
        UnityPlayer.UnitySendMessage(target, method, path);
        try {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        } catch (Exception ignored) {}
    }
}
