/*
 * Loads images from urls into ImageViews through one Volley request queue that every instance
 * shares.
 */
package com.midevex.picinpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public class ImageLoader {
    private static RequestQueue queue;

    public ImageLoader(Context context) {
        // The queue is created only by the first construction and is kept in a static field, so
        // later instances reuse it whatever context they are given.
        if (queue == null)
            queue = Volley.newRequestQueue(context);
    }

    public void DisplayImage(String url, final ImageView imageView) {
        // A maximum width and height of 0 keep the bitmap at its decoded size. The view is set
        // only when a bitmap arrives, because no error listener is passed.
        queue.add(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
