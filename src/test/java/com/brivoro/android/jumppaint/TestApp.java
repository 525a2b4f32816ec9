package com.brivoro.android.jumppaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.app.Service;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.BaseColumns;
import android.provider.MediaStore.MediaColumns;

import com.brivoro.android.jumppaint.api.ApiRequests;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.android.jumppaint.ui.activity.ArtworkListActivity;
import com.brivoro.android.jumppaint.ui.activity.MainActivity;
import com.brivoro.cloud.CloudStandIn;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the cloud stand-in the app is pointed at, the services the app starts, and waiting for the
 * app's background work.
 */
public final class TestApp {

    private TestApp() {
    }

    /**
     * Starts the cloud stand-in and points the app at it through its own base-URL setting, and twitter4j through its
     * own (the REST base URL). No canvas is open when a test starts: the paint screens of earlier tests in this process
     * are never destroyed.
     */
    public static CloudStandIn startCloud() {
        JumpPaintApp.isPainting = false;
        CloudStandIn cloud = CloudStandIn.start();
        ApiRequests.saveApiBaseUrl(RuntimeEnvironment.getApplication(), cloud.baseUrl());
        System.setProperty("twitter4j.restBaseURL", cloud.baseUrl() + "/1.1/");
        return cloud;
    }

    /** A canvas of the given size and background colour, saved by the engine into the folder. */
    public static File saveCanvas(File folder, String name, int width, int height, int r, int g, int b) {
        // The engine calls act on its current canvas, so they must come in this order: new, then
        // background, then save.
        PaintActivity.nNew(width, height);
        PaintActivity.nSetDefaultBGColor(r, g, b, false);
        File file = new File(folder, name);
        PaintActivity.nSaveMDP(file.getPath());
        return file;
    }

    /** Two canvases saved into the folder: a red 400 x 300 "1.mdp" a minute older than a blue 300 x 400 "2.mdp". */
    public static File[] saveOlderAndNewerCanvases(File folder) {
        File older = saveCanvas(folder, "1.mdp", 400, 300, 255, 0, 0);
        File newer = saveCanvas(folder, "2.mdp", 300, 400, 0, 0, 255);
        // This is set after both saves so the second save cannot leave the first file the newer
        // one. A full minute keeps the order even where file times are rounded to seconds.
        older.setLastModified(newer.lastModified() - 60000);
        return new File[] {older, newer};
    }

    /** The bytes and MIME type of the one item in a MediaStore collection (Robolectric's own MediaStore holds them). */
    public static Map.Entry<String, byte[]> onlyMediaItem(Uri collection) throws IOException {
        List<Map.Entry<String, byte[]>> items = mediaItems(collection);
        // The test fails unless the collection holds exactly one item.
        assertEquals(1, items.size());
        return items.get(0);
    }

    /** The MIME type and bytes of each item in a MediaStore collection. */
    public static List<Map.Entry<String, byte[]>> mediaItems(Uri collection) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        List<Map.Entry<String, byte[]>> items = new ArrayList<>();
        try (Cursor cursor = resolver.query(collection, new String[] {BaseColumns._ID, MediaColumns.MIME_TYPE},
                null, null, null)) {
            while (cursor.moveToNext()) {
                // Column 0 is _ID and column 1 is the MIME type, in the order of the projection
                // above.
                try (InputStream in = resolver.openInputStream(ContentUris.withAppendedId(collection, cursor.getLong(0)))) {
                    items.add(new AbstractMap.SimpleEntry<>(cursor.getString(1), in.readAllBytes()));
                }
            }
        }
        return items;
    }

    /**
     * Runs the services the app has started, as Android would (Robolectric only records a started service), and waits
     * until each has stopped itself.
     *
     * @return how many services ran
     */
    @SuppressWarnings("unchecked")
    public static int runStartedServices() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        int count = 0;
        // Started services are taken one at a time until none is left. Each one runs until it
        // stops itself before the next is taken.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; count++) {
            Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // startCommand is given no flags and start id 1.
            Service service = Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            // A service that never stops itself fails the test after await's 20-second limit.
            await(() -> shadowOf(service).isStoppedBySelf());
        }
        return count;
    }

    /**
     * Opens the gallery from home (logged in, it has the cloud lists as tabs), shows the tab of the title and returns
     * the list of the type that the gallery holds.
     */
    public static <T extends Fragment> T showGalleryTab(int title, Class<T> type) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.areaDeviceGallery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The gallery is built from the intent home recorded, so it gets the extras the click put
        // into it.
        Activity gallery = Robolectric.buildActivity(ArtworkListActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        TabLayout tabs = gallery.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Every tab whose text matches is selected. If no tab has the title, nothing is
            // selected and the lookup below ends in the AssertionError.
            if (gallery.getString(title).equals(tabs.getTabAt(i).getText())) {
                tabs.getTabAt(i).select();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        Fragment galleryFragment = gallery.getFragmentManager().findFragmentByTag("artworklist_fragment");
        // The lists are children of the gallery fragment, not of the activity.
        for (Fragment tab : galleryFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(tab)) {
                return type.cast(tab);
            }
        }
        throw new AssertionError("the gallery has no " + type.getSimpleName());
    }

    /** Runs the main looper until the condition holds (background tasks post their results to it). */
    public static void await(BooleanSupplier condition) {
        // The limit is 20 seconds of wall clock. The condition is checked first, so a condition
        // that already holds never sleeps.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The short real sleep lets background threads make progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One more idle runs whatever the last background step posted after the condition became
        // true.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
