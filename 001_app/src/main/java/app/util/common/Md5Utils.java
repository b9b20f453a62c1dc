/*
 * Reads a file in 8 KB blocks through an MD5 digest and returns the 16-byte result as 32
 * lower-case hex characters.
 */
package app.util.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files, as lower-case hex.
 */
public final class Md5Utils {

    private Md5Utils() {
    }

    public static String fileMd5(File file) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance("MD5");
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            // read returns -1 only at end of stream, and n may be less than the buffer size, so
            // only the first n bytes are fed to the digest.
            for (int n; (n = in.read(buffer)) != -1; ) {
                md.update(buffer, 0, n);
            }
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : md.digest()) {
            // %02x prints a byte as its unsigned value padded to two digits, e.g. byte -1 gives
            // "ff" and byte 10 gives "0a".
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
