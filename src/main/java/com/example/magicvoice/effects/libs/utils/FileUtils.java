/*
 * Static helpers for file and device-storage work: measuring, copying, deleting and zipping folder
 * trees, writing and reading text, formatting sizes and opening a file in another app. Most
 * methods catch IOException and print or log it instead of throwing. Callers therefore get partial
 * results, a default value or silent failure and should check the outcome on disk.
 */
package com.example.magicvoice.effects.libs.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtils {

    /**
     * Walks the tree breadth-first, with a queue of directories still to visit. It adds every
     * child's length(), including the directory entries themselves, and queues subdirectories. A
     * null or missing file gives 0, and a plain file gives its own length. Directories that cannot
     * be listed contribute nothing.
     */
    public static long getFileSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        List<File> dirs = new LinkedList<>();
        dirs.add(file);
        while (!dirs.isEmpty()) {
            File dir = dirs.remove(0);
            if (dir.exists()) {
                File[] listFiles = dir.listFiles();
                if (!(listFiles == null || listFiles.length == 0)) {
                    for (File child : listFiles) {
                        size += child.length();
                        if (child.isDirectory()) {
                            dirs.add(child);
                        }
                    }
                }
            }
        }
        return size;
    }

    /**
     * Copies recursively. mkdir creates only one level, so the target's parent must already exist.
     * Errors are printed and the copy stops at that entry.
     */
    public static void copyFile(File sourceLocation, File targetLocation) {
        try {
            if (sourceLocation.isDirectory()) {
                String[] children = sourceLocation.list();
                if (!targetLocation.exists()) {
                    targetLocation.mkdir();
                }
                if (children != null) {
                    for (int i = 0; i < children.length; i++) {
                        copyFile(new File(sourceLocation, children[i]), new File(targetLocation, children[i]));
                    }
                    return;
                }
                return;
            }
            // When the target is an existing directory, the file is written inside it under the
            // source's name. Otherwise the target path itself is created or overwritten.
            try (InputStream in = new FileInputStream(sourceLocation);
                 OutputStream out = targetLocation.isDirectory() ? new FileOutputStream(targetLocation.getAbsolutePath() + "/" + sourceLocation.getName()) : new FileOutputStream(targetLocation)) {
                copyFile(in, out);
                out.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates any missing folders, then replaces any existing file of that name. FileWriter is
     * opened without append mode, so append() here writes from an empty file.
     */
    public static void generateNoteOnSD(File dir, String sFileName, String sBody) {
        try {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileWriter writer = new FileWriter(new File(dir, sFileName));
            writer.append(sBody);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every line ends in '\n' in the result, including the last, whatever terminators the file
     * used. If reading fails, the text gathered so far is returned.
     */
    public static String readText(String input) {
        File file = new File(input);
        StringBuilder text = new StringBuilder();
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            while (true) {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                text.append(line);
                text.append('\n');
            }
            br.close();
        } catch (IOException e) {
        }
        return text.toString();
    }

    /**
     * The boolean result of renameTo is dropped, so a failed rename is not reported.
     */
    public static void renameFile(File from, File to) {
        from.renameTo(to);
    }

    /**
     * Streams through a 1 KB buffer until end of stream. On a read or write error it prints the
     * trace and returns, so the caller cannot tell a partial copy from a full one.
     */
    private static void copyFile(InputStream in, OutputStream out) {
        byte[] buffer = new byte[1024];
        while (true) {
            try {
                int read = in.read(buffer);
                if (read != -1) {
                    out.write(buffer, 0, read);
                } else {
                    return;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. Files that
     * fail to delete are logged, and the final delete's result is ignored.
     */
    public static void deleteFiles(File dir) {
        if (dir.isDirectory()) {
            for (String children : dir.list()) {
                File child = new File(dir, children);
                if (child.isDirectory()) {
                    deleteFiles(child);
                } else if (!child.delete()) {
                    Log.d("DeleteRecursive", "DELETE FAIL");
                }
            }
        }
        dir.delete();
    }

    /**
     * Adds every file under folder to the zip, naming each entry by cutting the first
     * basePathLength characters off its path. For example, a length of 11 for "/sdcard/out" turns
     * "/sdcard/out/a/b.wav" into "/a/b.wav". Directories produce no entries of their own.
     */
    private static void zipSubFolder(ZipOutputStream out, File folder, int basePathLength) throws IOException {
        for (File file : folder.listFiles()) {
            if (file.isDirectory()) {
                zipSubFolder(out, file, basePathLength);
            } else {
                byte[] data = new byte[2048];
                String unmodifiedFilePath = file.getPath();
                String relativePath = unmodifiedFilePath.substring(basePathLength);
                Log.i("ZIP SUBFOLDER", "Relative Path : " + relativePath);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(unmodifiedFilePath), 2048);
                out.putNextEntry(new ZipEntry(relativePath));
                while (true) {
                    int read = bufferedInputStream.read(data, 0, 2048);
                    if (read != -1) {
                        out.write(data, 0, read);
                    } else {
                        bufferedInputStream.close();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Takes the text after the last '/'. Trailing empty pieces are dropped by split, so "a/b/"
     * gives "b".
     */
    public static String getLastPathComponent(String filePath) {
        String[] segments = filePath.split("/");
        return segments[segments.length - 1];
    }


    public static synchronized long getTotalRam() {
        long ramSize;
        synchronized (FileUtils.class) {
            // First line of /proc/meminfo is "MemTotal:   <value> kB"
            try (RandomAccessFile meminfo = new RandomAccessFile("/proc/meminfo", "r")) {
                String line = meminfo.readLine();
                // For example, "MemTotal:     3891236 kB" is cut at " kB" to "MemTotal:
                // 3891236", and its last space-separated token, 3891236, is the value in kB. An
                // IOException yields 1000 instead.
                String[] parts = line.split(" kB")[0].split(" ");
                ramSize = Math.round(Long.parseLong(parts[parts.length - 1]));
            } catch (IOException e) {
                e.printStackTrace();
                ramSize = 1000;
            }
        }
        return ramSize;
    }


    /**
     * This and the three methods below multiply a block count by the block size, giving a size in
     * bytes for the volume at that path.
     */
    public static long getTotalExternalStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    public static long getTotalInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        return totalBlocks * blockSize;
    }


    public static long getFreeInternalStorage() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getFreeBlocks();
        return availableBlocks * blockSize;
    }


    public static long getFreeExternalStorage() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getFreeBlocks();
        return availableBlocks * blockSize;
    }

    /**
     * Treats input as kB and divides by 1048576 to get GB. For example, 2097152 gives "2.00 GB"
     * and 512000 gives 0.488 GB, shown as "500.00 MB". Values of 0.001 GB or less keep the raw
     * input, so 1000 gives "1000.00 KB".
     */
    public static String convertKBToGB(long input) {
        double fileSizeInInputs = input;
        double fileSizeInGB = fileSizeInInputs / 1048576.0d;
        DecimalFormat dec = new DecimalFormat("0.00");
        if (fileSizeInGB >= 1.0d) {
            return dec.format(fileSizeInGB).concat(" GB");
        } else if (!(fileSizeInGB >= 1.0d) && !(fileSizeInGB <= 0.001d)) {
            return dec.format(fileSizeInGB * 1024.0d).concat(" MB");
        } else {
            return dec.format(input).concat(" KB");
        }
    }


    public static void open(Context context, String path) {
        try {
            File file = new File(path);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getAbsolutePath()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);

        } catch (Exception e) {
            Toast.makeText(context, "No applications can open " + path, Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The extension is whatever follows the last dot, so a path without a dot passes the whole
     * path. The result is null when MimeTypeMap knows no type for it.
     */
    private static String getMimeType(String url) {
        String type = null;
        String[] extensionsSplit = url.split("\\.");
        String extension = extensionsSplit[extensionsSplit.length - 1];
        if (extension != null) {
            MimeTypeMap mime = MimeTypeMap.getSingleton();
            type = mime.getMimeTypeFromExtension(extension);
        }
        return type;
    }
}
