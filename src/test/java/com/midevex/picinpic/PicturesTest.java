/*
 * Checks the picture flow under Robolectric. The gallery and camera cards pass their image through
 * ImageSelection to PiPEditScreen. Saving in the editor writes a JPEG into the album folder.
 * AlbumsActivity shows the files found there.
 */
package com.midevex.picinpic;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    // writes a small JPEG picture into the file
    private static File picture(File file) throws Exception {
        // Writes a 40 x 30 bitmap as a quality-90 JPEG. Any picture BitmapFactory can decode is
        // enough, since only file counts and headers are checked.
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        return file;
    }

    @Test
    public void galleryPickOpensTheEditorOnThePickedImage() throws Exception {
        MainActivity main = AppLauncher.startMain();
        // The gallery card is expected to start a pick for a result on the external images
        // collection.
        main.findViewById(R.id.cardgall).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());

        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Delivers a content uri as the picked image, as a gallery would.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        // A single pick fills both uris, so the editor shows the same image twice.
        assertEquals(picked, ImageSelection.firstImageUri);
        assertEquals(picked, ImageSelection.secondImageUri);
        assertEquals(PiPEditScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraShootsIntoFrameJpgAndOpensTheEditor() throws Exception {
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Camera");
        // Registers an activity that handles ACTION_IMAGE_CAPTURE in the default category, so a
        // query for the capture intent finds a camera.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        MainActivity main = AppLauncher.startMain();
        main.findViewById(R.id.cardcamera).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera is expected to write to frame.jpg through the app's content provider uri.
        assertEquals("content://com.midevex.picinpic.provider/external/frame.jpg", shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());

        // RESULT_OK arrives with no data, because the picture is expected in the given output file
        // rather than in the result.
        shadowOf(main).receiveResult(shot.intent, Activity.RESULT_OK, null);
        assertEquals(PiPEditScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The first uri is then a file uri to MainActivity.frameFile, not the content uri that was
        // handed to the camera.
        assertEquals(Uri.fromFile(MainActivity.frameFile), ImageSelection.firstImageUri);
    }

    @Test
    public void saveWritesTheFramedPictureAsJpegIntoTheAlbum() throws Exception {
        File photo = picture(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg"));
        // Both uris point at a real JPEG so decoding succeeds. The editor is started directly,
        // without going through the main screen.
        ImageSelection.firstImageUri = ImageSelection.secondImageUri = Uri.fromFile(photo);
        PiPEditScreen editor = (PiPEditScreen) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), PiPEditScreen.class));
        // frontimage has a drawable only if the second uri was opened and decoded.
        assertNotNull(((ImageView) editor.findViewById(R.id.frontimage)).getDrawable());
        editor.findViewById(R.id.save).performClick();

        // Exactly one file is expected, so the album folder must be empty or absent when this test
        // starts.
        File[] saved = PiPEditScreen.albumFolder().listFiles();
        assertEquals(1, saved.length);
        byte[] start = new byte[2];
        // Reads the saved file's first two bytes and compares them with the expected pair.
        new FileInputStream(saved[0]).read(start);
        assertArrayEquals(new byte[] {(byte) 0xFF, (byte) 0xD8}, start);
    }

    @Test
    public void albumsShowEverySavedPicture() throws Exception {
        MainActivity main = AppLauncher.startMain();
        main.findViewById(R.id.cardviewpage).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        // No picture has been saved yet, so the album folder is missing and AlbumsActivity shows
        // an empty grid.
        AlbumsActivity empty = (AlbumsActivity) AppLauncher.start(open);
        assertEquals(0, ((GridView) empty.findViewById(R.id.albumgrid)).getAdapter().getCount());

        PiPEditScreen.albumFolder().mkdirs();
        picture(new File(PiPEditScreen.albumFolder(), "1.jpg"));
        picture(new File(PiPEditScreen.albumFolder(), "2.jpg"));
        // The same intent is started again after two files are added, because AlbumsActivity lists
        // the folder only when it is created.
        AlbumsActivity albums = (AlbumsActivity) AppLauncher.start(open);
        assertEquals(2, ((GridView) albums.findViewById(R.id.albumgrid)).getAdapter().getCount());
    }
}
