/*
 * A process-wide bitmap memory cache keyed by URL, whose capacity is an eighth of the VM's maximum
 * heap, counted in KB. getInstance creates the instance lazily, and the LruCache is static.
 */
package com.bralario.aihealth.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;

public class ImageLruCache {

    private static ImageLruCache instance;

    private static LruCache<String, Bitmap> imgCache;

    public ImageLruCache() {
        // 以kB为单位，与sizeOf一致
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // For example, a 256MB max heap gives 262144 KB, so the cache holds 32768 KB.
        int cacheSize = maxMemory / 8;
        imgCache = new LruCache<String, Bitmap>(cacheSize) {
            //求得bitmapkB
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Counts in KB to match the capacity: a 100x100 ARGB_8888 bitmap is 40000 bytes,
                // which counts as 39.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static ImageLruCache getInstance() {
        if (instance == null) {
            instance = new ImageLruCache();
        }
        return instance;
    }

    //添加缓存
    public void setCache(String url, Bitmap bitmap) {
        imgCache.put(url, bitmap);
        Log.d("AAAAA","添加图片缓存"+url);
    }

    //获取缓存
    public Bitmap getCache(String url) {
        Log.d("AAAAA","获取图片缓存"+url);
        // A miss returns null. A hit makes that entry the most recently used.
        return imgCache.get(url);
    }


}
