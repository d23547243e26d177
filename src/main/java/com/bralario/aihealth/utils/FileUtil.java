/*
 * File helpers for picking and taking photos: they make a content Uri for an app file, start the
 * camera so it writes into that Uri, turn a picker's Uri back into a local path, and take the name
 * from a path.
 */
package com.bralario.aihealth.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileUtil {

    /** 通过 FileProvider（authority 为 包名.fileprovider）得到 content 类型的 Uri */
    public static Uri getUriForFile(Context context, File file) {
        // FileProvider throws IllegalArgumentException if the file lies outside the paths
        // configured for this authority.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    /** 打开相机拍照，照片写入 uri */
    public static void startActionCapture(Activity activity, Uri uri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the photo through a content Uri that it could
        // not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** 相册或文件选择返回的 Uri 对应的本地路径，查不到时为 null */
    public static String getFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so no content resolver query is needed.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other Uris are looked up through the DATA column; a null cursor or an empty result
        // leaves path null.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** 路径中的文件名，如 "/a/b/c.jpg" 为 "c.jpg" */
    public static String getFileName(String path) {
        // A path without '/' gives lastIndexOf -1, so the whole string comes back.
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
