/*
 * Wraps a file element, either from a received message or built from a local path, and shows it as
 * a text bubble with the file name. save hands the element's path to saveCopy, which
 * ImageImMessage also uses. saveCopy copies the bytes into the public Downloads folder under the
 * same name and reports the result with a toast.
 */
package com.bralario.aihealth.model.imchat;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.bralario.aihealth.activity.MyApplication;
import com.bralario.aihealth.adapter.ChatAdapter;
import com.tencent.TIMFileElem;
import com.tencent.TIMMessage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件消息: a file sent from the phone; saving copies it to the download folder.
 */
public class FileImMessage extends ImMessage {

    public FileImMessage(TIMMessage message) {
        this.message = message;
    }

    public FileImMessage(String filePath) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(filePath);
        // The display name is the last path segment: /sdcard/a/report.pdf gives report.pdf.
        elem.setFileName(new File(filePath).getName());
        message.addElement(elem);
    }

    @Override
    public void showMessage(ChatAdapter.ViewHolder viewHolder, Context context, int position) {
        clearView(viewHolder);
        getBubbleView(viewHolder).addView(TextImMessage.bubbleText(context, "[文件] " + ((TIMFileElem) message.getElement(0)).getFileName()));
        showStatus(viewHolder);
    }

    @Override
    public String getSummary() {
        return "[文件]";
    }

    @Override
    public void save() {
        saveCopy(((TIMFileElem) message.getElement(0)).getPath());
    }

    /**
     * Copies a received or sent file into the public download folder and says how it went.
     */
    static void saveCopy(String path) {
        Context context = MyApplication.getmContext();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The result is ignored; if the folder is still missing, opening the output throws and the
        // failure toast shows.
        dir.mkdirs();
        try {
            try (InputStream in = new FileInputStream(path);
                 OutputStream out = new FileOutputStream(new File(dir, new File(path).getName()))) {
                byte[] buffer = new byte[8192];
                int n;
                // Copies in 8KB chunks until read returns -1. Both streams are closed on leaving
                // the inner try, before the success toast.
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            Toast.makeText(context, "已保存到" + dir.getPath(), Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
