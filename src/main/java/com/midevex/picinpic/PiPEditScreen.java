/*
 * Shows the first selected image behind the second one. On Save it renders the whole frame view
 * into a JPEG file in the album folder. Both ImageSelection uris must be set before this screen
 * starts. AlbumsActivity later lists the files written here.
 */
package com.midevex.picinpic;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class PiPEditScreen extends AppCompatActivity {

    // the album folder on external storage, where saved pictures go and AlbumsActivity reads them
    public static File albumFolder() {
        return new File(Environment.getExternalStorageDirectory(), "Pic In Pic");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pip_edit);
        try {
            ((ImageView) findViewById(R.id.backimage)).setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(ImageSelection.firstImageUri)));
            ((ImageView) findViewById(R.id.frontimage)).setImageBitmap(BitmapFactory.decodeStream(getContentResolver().openInputStream(ImageSelection.secondImageUri)));
        } catch (FileNotFoundException e) {
            // If an uri cannot be opened, only this toast is shown. A failure on the first uri
            // also skips loading the second, so both views stay empty.
            Toast.makeText(this, "Image not found", Toast.LENGTH_SHORT).show();
        }

        ((Button) findViewById(R.id.save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View frame = findViewById(R.id.pipframe);
                Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the frame view onto a canvas backed by the bitmap captures both images
                // as they are laid out on screen, including how they overlap.
                frame.draw(new Canvas(bitmap));
                File folder = albumFolder();
                // mkdirs creates the folder on the first save and changes nothing when the folder
                // already exists.
                folder.mkdirs();
                try {
                    // Naming the file after the current time in milliseconds gives each save its
                    // own file, for example 1234567890123.jpg.
                    FileOutputStream out = new FileOutputStream(new File(folder, System.currentTimeMillis() + ".jpg"));
                    // JPEG quality is 90 on the 0 to 100 scale.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.close();
                    Toast.makeText(PiPEditScreen.this, "Saved to album", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(PiPEditScreen.this, "Could not save", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
