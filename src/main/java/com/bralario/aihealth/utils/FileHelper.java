/*
 * Offers static file helpers: copying a file, extracting a zip archive into a directory, and
 * writing a stream or a string to a path. The boolean methods turn any exception into false, while
 * the stream writer lets IOException reach the caller.
 */
package com.bralario.aihealth.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileHelper {
    /**
     * copy file
     *
     * @param src source file
     * @param dest destination
     */
    public static boolean copyFile(String src, String dest) {
        try {
            // 如果目标目录不存在，则先创建
            File file = new File(dest);
            // dest must include a parent directory; for a bare file name getParentFile is null and
            // the method returns false.
            File parent = file.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }

            try (InputStream in = new FileInputStream(src);
                 OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[50 * 1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                    out.flush();
                }
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * unzip file
     *
     * @param file the file to be unzipped
     * @param dest destination
     */
    public static boolean decompress(String file, String dest) {
        try (ZipFile zfile = new ZipFile(new File(file))) {
            // The canonical base ends with a separator so prefix checks cannot match a sibling
            // folder; for dest /sdcard/out the base is /sdcard/out/, which rejects an entry
            // ../outside/a as well as ../a.
            String basePath = new File(dest + File.separator).getCanonicalPath();
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            Enumeration<? extends ZipEntry> zList = zfile.entries();
            ZipEntry ze;
            byte[] buf = new byte[1024 * 100];
            while (zList.hasMoreElements()) {
                ze = zList.nextElement();
                // Directory entries are skipped; folders are created only as parents of files, so
                // empty folders in the archive are not reproduced.
                if (ze.isDirectory()) {
                    continue;
                }
                String filePath = dest + File.separator + ze.getName();

                // 创建文件（夹）
                File f = new File(filePath);
                // An entry resolving outside dest throws, which ends extraction with false; files
                // written before it stay on disk.
                if (!f.getCanonicalPath().startsWith(basePath)) {
                    throw new IOException("Entry is outside of the target dir: " + ze.getName());
                }
                File parent = f.getParentFile();
                if (!parent.exists()) {
                    parent.mkdirs();
                }
                try (OutputStream os = new FileOutputStream(filePath);
                     InputStream is = zfile.getInputStream(ze)) {
                    int readLen;
                    while ((readLen = is.read(buf)) != -1) {
                        os.write(buf, 0, readLen);
                    }
                }
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Does not create parent folders and does not close in; the caller owns the input stream.
     */
    public static void writeToFile(String dest, InputStream in) throws IOException {
        try (OutputStream os = new FileOutputStream(dest)) {
            byte[] buf = new byte[1024 * 20];
            int readLen;
            while ((readLen = in.read(buf)) != -1) {
                os.write(buf, 0, readLen);
                os.flush();
            }
        }
    }

    public static boolean writeToFile(String dest, String content) {
        try {
            File f = new File(dest);
            File parent = f.getParentFile();
            if (!parent.exists()) {
                parent.mkdirs();
            }
            try (OutputStream os = new FileOutputStream(dest)) {
                // getBytes uses the platform default charset.
                os.write(content.getBytes());
                os.flush();
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }
}
