/*
 * Builds outgoing image messages and draws image bubbles from the element's local path. Unless the
 * original is requested, the source is downsampled by a power of two until its longer side is at
 * most 1280px, then re-encoded as JPEG in the cache directory. Any failure falls back to the
 * original path. Bubbles decode a copy of about 200px, and save copies the file through
 * FileImMessage.saveCopy.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.adapter.ChatAdapter;
import com.tencent.TIMImageElem;
import com.tencent.TIMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片消息: unless the original is asked for, a copy scaled to at most 1280 pixels is sent.
 */
public class ImageImMessage extends ImMessage {

    public ImageImMessage(TIMMessage message) {
        this.message = message;
    }

    public ImageImMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(isOri ? path : scaled(path));
        message.addElement(elem);
    }

    private static String scaled(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(path, 1280);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // An image already within 1280px is sent untouched, without re-encoding, and an unreadable
        // one keeps its path as well.
        if (bitmap == null || options.inSampleSize == 1) {
            return path;
        }
        // Named by the current millisecond time, inside the app cache directory.
        File file = new File(MyApplication.getmContext().getCacheDir(), "chat_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // Writes a JPEG at quality 80 and closes the stream before returning the new path.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.close();
            return file.getPath();
        } catch (IOException e) {
            return path;
        }
    }

    private static int sampleSize(String path, int max) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int size = 1;
        // Doubles until the longer side divided by size fits: 4000px with max 1280 goes 4000,
        // 2000, 1000 and gives 4. An unreadable file reports -1 bounds, so the result stays 1.
        while (Math.max(options.outWidth, options.outHeight) / size > max) {
            size *= 2;
        }
        return size;
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        String path = ((TIMImageElem) message.getElement(0)).getPath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes a thumbnail whose longer side is about 200px, so bubbles never load the full
        // image.
        options.inSampleSize = sampleSize(path, 200);
        ImageView iv = new ImageView(context);
        iv.setAdjustViewBounds(true);
        iv.setImageBitmap(BitmapFactory.decodeFile(path, options));
        getBubbleView(viewHolder).addView(iv);
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }

    @Override
    public void save() {
        FileImMessage.saveCopy(((TIMImageElem) message.getElement(0)).getPath());
    }
}
