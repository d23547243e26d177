/*
 * Shows the stored advert image full screen until the user taps skip. The image is read only from
 * ImageLoadManager's caches, so nothing is downloaded while the advert is on screen.
 * ImageLoadManager is a process-wide singleton whose caches are keyed by the MD5 of the address.
 * getBitmap checks memory first, then the file in the cache directory's adv folder; downAdv fills
 * that folder in the background. An advert appears only once an earlier downAdv for the same
 * address has finished writing its file.
 */
package com.bralario.aihealth.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.bralario.aihealth.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The open-screen advert: shows the advert image (the advUrl that MainActivity stores) from the
 * ImageLoadManager cache; tapping 跳过 closes it.
 */
public class OpenScreenAdvertising extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.openscreen_adv_layout);
        // When advUrl is absent, the empty fallback is looked up like any other address. With no
        // file under its key, the image view is given null and stays blank.
        String url = getSharedPreferences("config", MODE_PRIVATE).getString("advUrl", "");
        ((ImageView) findViewById(R.id.adv_iv)).setImageBitmap(ImageLoadManager.getInstance(this).getBitmap(url));
        findViewById(R.id.adv_skip_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A memory and disk cache of the advert image. Both are keyed by hashKeyForDisk of the image
     * address; downAdv fetches an image into the disk cache in the background.
     */
    public static class ImageLoadManager {
        private static ImageLoadManager instance;
        private final File cacheDir;
        /**
         * The limit is 8 MiB (8,388,608 bytes) of bitmap data, since sizeOf returns getByteCount.
         * A 1080x1920 ARGB_8888 image is 8,294,400 bytes and fits; adding a second one evicts the
         * first.
         */
        private final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };

        private ImageLoadManager(Context context) {
            // Files sit in an adv subfolder of the app cache directory, so they outlast the
            // process.
            cacheDir = new File(context.getCacheDir(), "adv");
            cacheDir.mkdirs();
        }

        /**
         * synchronized so that two threads cannot create two instances. The first caller's context
         * fixes the directory, and later contexts are ignored.
         */
        public static synchronized ImageLoadManager getInstance(Context context) {
            if (instance == null) {
                // The application context is kept rather than the caller, so the singleton does
                // not hold a screen alive.
                instance = new ImageLoadManager(context.getApplicationContext());
            }
            return instance;
        }

        /**
         * The MD5 of the address in hex, usable as a file name.
         */
        public static String hashKeyForDisk(String url) {
            try {
                StringBuilder sb = new StringBuilder();
                // getBytes uses the platform default charset. Each of the 16 digest bytes becomes
                // two hex digits, giving a 32-character file name.
                for (byte b : MessageDigest.getInstance("MD5").digest(url.getBytes())) {
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                // This fallback key differs from the MD5 one, so files written under one scheme
                // are not found under the other.
                return String.valueOf(url.hashCode());
            }
        }

        /**
         * removeLruCache and removeDiskCache take the hashed key, not the address.
         */
        public void removeLruCache(String key) {
            lruCache.remove(key);
        }

        public void removeDiskCache(String key) {
            new File(cacheDir, key).delete();
        }

        public boolean isCache(String url) {
            return new File(cacheDir, hashKeyForDisk(url)).exists();
        }

        /**
         * The cached image of the address, or null when it has not been downloaded.
         */
        public Bitmap getBitmap(String url) {
            // Memory is checked first. On a miss the file is decoded once and cached, so a later
            // call for the same address skips the disk.
            String key = hashKeyForDisk(url);
            Bitmap bitmap = lruCache.get(key);
            File file = new File(cacheDir, key);
            if (bitmap == null && file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                // A file that fails to decode yields null and is not cached, so every later call
                // decodes it again.
                if (bitmap != null) {
                    lruCache.put(key, bitmap);
                }
            }
            return bitmap;
        }

        public void downAdv(String url) {
            // The target file is fixed on the calling thread; the callback runs later on OkHttp's
            // worker thread, and each call builds its own client.
            final File file = new File(cacheDir, hashKeyForDisk(url));
            new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        if (response.isSuccessful()) {
                            // Writing to a .part file and renaming it afterwards means isCache and
                            // getBitmap see the final name only once the bytes are fully written.
                            File part = new File(file.getPath() + ".part");
                            FileOutputStream out = new FileOutputStream(part);
                            try {
                                // bytes() reads the whole body into memory before anything is
                                // written.
                                out.write(response.body().bytes());
                            } finally {
                                out.close();
                            }
                            part.renameTo(file);
                        }
                    } finally {
                        // The response is closed on every path, including unsuccessful replies and
                        // write errors.
                        response.close();
                    }
                }
            });
        }
    }
}
