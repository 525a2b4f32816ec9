package com.brivoro.android.jumppaint.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import com.brivoro.android.jumppaint.R;
import com.brivoro.android.jumppaint.TestApp;
import com.brivoro.cloud.CloudStandIn;

import app.brush.dialog.ExportDialogFragment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The device's own files: importing .mdp files of the external files folder (ImportListActivity, started directly) and
 * exporting the gallery's canvases (ExportDialogFragment over ArtworkListActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class LocalFilesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private CloudStandIn cloud;

    @Before
    public void setUp() {
        cloud = TestApp.startCloud();
    }

    @After
    public void tearDown() {
        cloud.stop();
    }

    @Test
    public void importListCopiesTheTappedFileIntoTheAppsFiles() throws Exception {
        // The import list reads the external files folder, so external storage is reported mounted
        // before the canvases are written there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File older = TestApp.saveOlderAndNewerCanvases(app.getExternalFilesDir(null))[0];
        ImportListActivity list = Robolectric.buildActivity(ImportListActivity.class).setup().visible().get();
        // Runs the work posted during activity setup so the file list is filled before it is
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        ListView files = list.findViewById(R.id.listViewFile);
        assertEquals(2, files.getCount());
        // Row 1 must hold the older canvas: the byte comparison below fails if the tap copied any
        // other file.
        files.performItemClick(files.getChildAt(1), 1, 1);
        // Exactly one .mdp name may appear, so the import writes no other file with that extension
        // into the app's files folder.
        assertArrayEquals(new String[] {"1.mdp"}, app.getFilesDir().list((d, name) -> name.endsWith(".mdp")));
        assertArrayEquals(Files.readAllBytes(older.toPath()),
                Files.readAllBytes(new File(app.getFilesDir(), "1.mdp").toPath()));
    }

    @Test
    public void exportDialogSavesTheCheckedCanvasesAsPngOrPsd() throws Exception {
        TestApp.saveOlderAndNewerCanvases(app.getFilesDir());
        ArtworkListActivity gallery = Robolectric.buildActivity(ArtworkListActivity.class,
                ArtworkListActivity.newIntent(app, null)).setup().visible().get();
        ExportDialogFragment export = new ExportDialogFragment();
        export.show(gallery.getFragmentManager(), "export");
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = export.getDialog();

        // both canvases as PNG into Pictures
        dialog.findViewById(R.id.action_check_all).performClick();
        save(dialog, 0, 1);
        List<Map.Entry<String, byte[]>> pngs =
                TestApp.mediaItems(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY));
        // A set makes the check independent of the order in which MediaStore lists the two PNGs.
        Set<Integer> centres = new HashSet<>();
        for (Map.Entry<String, byte[]> png : pngs) {
            assertEquals("image/png", png.getKey());
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(png.getValue()));
            centres.add(image.getRGB(image.getWidth() / 2, image.getHeight() / 2));
        }
        assertEquals(2, pngs.size());
        // One centre pixel must be opaque red and the other opaque blue, so each canvas was
        // exported once.
        assertEquals(Set.of(0xffff0000, 0xff0000ff), centres);

        // the newest one alone as PSD into Downloads (Robolectric's MediaStore must know the type, see StartTest)
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("psd", "image/vnd.adobe.photoshop");
        // Pressing check-all again and then tapping item 0 leaves a single canvas selected, which
        // is what the one-PSD assertion below requires.
        dialog.findViewById(R.id.action_check_all).performClick();
        GridView grid = dialog.findViewById(R.id.gridView_draft_import);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Spinner position 4 with a running toast total of 2, since the first save already showed
        // one toast.
        save(dialog, 4, 2);
        // (Robolectric's MediaStore keeps every collection in one table: the PNGs are listed too)
        List<byte[]> psds = new ArrayList<>();
        // Keeps only entries with the Photoshop MIME type, because the PNGs from the first save
        // come back from this query too.
        for (Map.Entry<String, byte[]> item : TestApp.mediaItems(MediaStore.Downloads.EXTERNAL_CONTENT_URI)) {
            if ("image/vnd.adobe.photoshop".equals(item.getKey())) {
                psds.add(item.getValue());
            }
        }
        assertEquals(1, psds.size());
        byte[] psd = psds.get(0);
        ByteBuffer header = ByteBuffer.wrap(psd);
        // A PSD starts with the ASCII signature "8BPS".
        assertEquals("8BPS", new String(psd, 0, 4, StandardCharsets.US_ASCII));
        // ByteBuffer reads big-endian, and the PSD header stores height at byte 14 and width at
        // byte 18, so the exported image must be 300 wide by 400 high.
        assertEquals(400, header.getInt(14));
        assertEquals(300, header.getInt(18));
    }

    /** Chooses the file type and presses save, then waits for the export's toast (the count of toasts
     * shown so far) and checks it is the done message. */
    private static void save(Dialog dialog, int fileType, int toasts) {
        ((Spinner) dialog.findViewById(R.id.spinner_file_type)).setSelection(fileType);
        dialog.findViewById(R.id.button_save).performClick();
        // Saving finishes asynchronously, so this waits until the cumulative toast count reaches
        // the caller's total, 1 after the first save and 2 after the second, before reading the
        // latest toast.
        TestApp.await(() -> ShadowToast.shownToastCount() == toasts);
        assertEquals(dialog.getContext().getString(R.string.message_finished_processing),
                ShadowToast.getTextOfLatestToast());
    }
}
