/*
 * Holds a FileCache over the context's cache directory.
 */
package com.sytetor.allvid.easyvideodownload;

import android.content.Context;

public class ImageLoader {
    FileCache fileCache;

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
    }
}
