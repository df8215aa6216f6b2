/*
 * Shows each file in the album folder as a square thumbnail in a grid. The folder comes from
 * PiPEditScreen.albumFolder(), which is where the editor saves, and the folder is listed only
 * once, when the screen is created.
 */
package com.midevex.picinpic;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;

public class AlbumsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.albums);
        File[] pictures = PiPEditScreen.albumFolder().listFiles();
        // listFiles() returns null when the folder does not exist yet, for example before the
        // first save. An empty array then gives a grid with zero cells.
        if (pictures == null)
            pictures = new File[0];
        ((GridView) findViewById(R.id.albumgrid)).setAdapter(new ArrayAdapter<File>(this, 0, pictures) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                // Each cell is a third of the grid's width on both sides, so a 900 px wide grid
                // gets 300 x 300 px cells.
                image.setLayoutParams(new AbsListView.LayoutParams(parent.getWidth() / 3, parent.getWidth() / 3));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath()));
                return image;
            }
        });
    }
}
