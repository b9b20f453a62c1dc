package app.shared.core.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * File sizes, copies and deletes.
 */
public final class FileSizeUtils {

    private FileSizeUtils() {
    }

    /** Length of a file, or 0 when it does not exist. */
    public static long getFileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /** Total length of a file or of everything under a directory. */
    public static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }

    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    /** Copies a file or a directory tree from {@code from} to {@code to}. */
    public static void copyFile(String from, String to) throws IOException {
        File src = new File(from);
        File dst = new File(to);
        if (src.isDirectory()) {
            dst.mkdirs();
            File[] children = src.listFiles();
            if (children != null) {
                for (File child : children) {
                    copyFile(child.getAbsolutePath(), new File(dst, child.getName()).getAbsolutePath());
                }
            }
            return;
        }
        File parent = dst.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** True when the stream holds no more than {@code maxSize} bytes. */
    public static Boolean isValidImage(long maxSize, InputStream in) throws IOException {
        long total = 0L;
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            total += n;
            if (total > maxSize) {
                return false;
            }
        }
        return total > 0;
    }

    public static final class FileSizeFormatter {

        private FileSizeFormatter() {
        }

        /** 1536 -> "1.50 KB". */
        public static String format(long size) {
            String[] units = {"B", "KB", "MB", "GB"};
            double value = size;
            int unit = 0;
            while (value >= 1024 && unit < units.length - 1) {
                value /= 1024;
                unit++;
            }
            return unit == 0 ? size + " B" : String.format(Locale.US, "%.2f %s", value, units[unit]);
        }
    }
}
