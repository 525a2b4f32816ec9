package com.brivoro.android.jumppaint;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.brivoro.android.jumppaint.ui.activity.MainActivity;
import com.brivoro.android.jumppaint.ui.activity.PaintActivity;
import com.brivoro.cloud.CloudStandIn;
import com.brivoro.cloud.Contents;
import com.brivoro.drive.api.json.resources.enums.Type;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command: {@code mvn -q test -Dtest=RunApp} (another screen: {@code -Dapp.activity=<class name>};
 * PaintActivity opens on a new canvas).
 * Starts the cloud stand-in with a small app view (and a few works and tweets), points the app at it through its own
 * base-URL setting, builds the launcher activity, runs the services it starts (and then starts it again to show what
 * they fetched), prints its view tree and writes target/screenshots/&lt;Activity&gt;.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        CloudStandIn cloud = TestApp.startCloud();
        content(cloud.contents());
        works(cloud);
        try {
            String name = System.getProperty("app.activity", MainActivity.class.getName());
            // The cast is unchecked, so a class name that is not an Activity is not caught at this
            // line.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            // the paint screen needs the canvas its callers describe: a new local illustration
            Intent intent = type == PaintActivity.class
                    ? PaintActivity.createPaintIntent(RuntimeEnvironment.getApplication(), null, true, null, null,
                            Type.ILLUSTRATION, 1000, 1414, 350)
                    : new Intent(RuntimeEnvironment.getApplication(), type);
            Activity activity = start(type, intent);
            // Android runs the services the start began (home's app view is fetched by one): the screen shows what
            // they got when it is next started
            if (TestApp.runStartedServices() > 0) {
                // The first activity is left as it is; only the second one's view tree is printed
                // and drawn.
                activity = start(type, intent);
            }

            View root = activity.getWindow().getDecorView();
            print(root, "");

            // The decor view has a size only once start() has made it visible and let layout run.
            // A width or height of zero makes createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            // mkdirs returns false when the folder already exists. The result is ignored, and a
            // real failure shows when the stream opens.
            dir.mkdirs();
            File file = new File(dir, type.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getPath());
        } finally {
            cloud.stop();
        }
    }

    /** Builds the screen and lets it settle for two seconds, as on a device (its loads and images arrive). */
    private static Activity start(Class<? extends Activity> type, Intent intent) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(type, intent).setup().visible().get();
        // Twenty rounds of 100 ms of main-looper time make up the two seconds. The 50 ms real
        // sleep in each round gives background threads about one real second in total to post
        // their results.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        return activity;
    }

    /** A small app view for home: a banner, "new" badges, and the MPC site's headlines with their "More" links. */
    private static void content(Contents contents) {
        contents.banner(1, contents.image("banner1.png", picture(600, 200, 0xff3366cc, "Stand-in campaign")),
                "https://jumppaint.example/campaign/", "internal");
        contents.hasRecent("lecturesHasRecent");
        contents.hasRecent("contestsHasRecent");
        contents.hasRecent("announcesHasRecent");
        for (int i = 1; i <= 3; i++) {
            contents.headline("mpc", "popular", "Popular comic " + i, "Author " + i,
                    contents.image("p" + i + ".png", picture(96, 96, 0xffcc6633, "#" + i)),
                    "https://jumppaint.example/comics/p" + i, "" + i);
            contents.headline("mpc", "recent", "New comic " + i, "Author " + (3 + i),
                    contents.image("n" + i + ".png", picture(96, 96, 0xff339966, "new")),
                    "https://jumppaint.example/comics/n" + i, "");
        }
        contents.moreLinks("mpc", "https://jumppaint.example/comics/new/", "https://jumppaint.example/comics/ranking/");
    }

    /** Two public works and two tweets of the app's hashtag, for the lists of the works of others and their pagers. */
    private static void works(CloudStandIn cloud) {
        Contents contents = cloud.contents();
        for (int i = 1; i <= 2; i++) {
            String image = contents.image("work" + i + ".png", picture(300, 300, 0xff996633, "Work " + i));
            cloud.works().add("Work " + i, "Author " + i, image);
            cloud.tweets().add("author" + i, "Work " + i + " #medibangpaint", image, false);
        }
    }

    /** A PNG of one colour with a caption. */
    private static byte[] picture(int width, int height, int color, String caption) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        // The caption is a quarter of the height, starts a tenth in from the left, and has its
        // baseline at 60% down. For 96 x 96 that is 24 px text at x 9.6, y 57.6.
        paint.setTextSize(height / 4f);
        canvas.drawText(caption, width / 10f, height * 0.6f, paint);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static void print(View view, String indent) {
        // Invisible and gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        if (view.getId() != View.NO_ID) {
            try {
                id = " #" + view.getResources().getResourceEntryName(view.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // An id that the resources cannot name is printed as its number.
                id = " #" + view.getId();
            }
        }
        String text = view instanceof android.widget.TextView
                ? " \"" + ((android.widget.TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
