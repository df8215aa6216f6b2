/*
 * Passes the two chosen image uris to PiPEditScreen through static fields, which the picking
 * screen sets before starting the editor.
 */
package com.midevex.picinpic;

import android.net.Uri;

public class ImageSelection {
    public static Uri firstImageUri, secondImageUri;
}
