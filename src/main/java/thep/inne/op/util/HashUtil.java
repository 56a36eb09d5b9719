package thep.inne.op.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Turns a text into the lower-case hex MD5 of its UTF-8 bytes.
 */
public class HashUtil {

    // MD5 of the UTF-8 bytes, as lower-case hex (the request signature)
    public static String hash(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder();
        for (byte b : digest) {
            // Each byte gives two digits, a negative byte as its unsigned value (e.g. -1 as "ff"),
            // so the result is always 32 characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }
}
