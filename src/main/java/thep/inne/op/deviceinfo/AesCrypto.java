/*
 * Encrypts strings with AES in GCM mode and decrypts them back, passing values as Base64 text with
 * the random IV ahead of the encrypted bytes. encryptText gives encrypt a fresh 12-byte buffer to
 * fill with the IV. decryptText splits the first 12 bytes back off and hands decrypt both the IV
 * and the whole buffer. Both directions build the key from getKeyBytes and the cipher from the
 * shared transformation string.
 */
package thep.inne.op.deviceinfo;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import com.safedk.android.internal.partials.AppLovinVideoBridge;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import thep.inne.op.strings.StringResolver;

/**
 * AES-GCM helper; the 12-byte IV is stored in front of the cipher text.
 */

public class AesCrypto {
    /**
     * The same resolved string names both the key algorithm and the cipher transformation.
     */
    public final static String transformation = StringResolver.resolve("", "");

    static {
        StringResolver.resolve("", "");
    }


    public static SecretKey getSecretKey() {
        return new SecretKeySpec(getKeyBytes(), transformation);
    }


    @Nullable
    public static String encrypt(byte[] iv, String message) {
        String result = null;
        try {
            SecretKey secretKey = getSecretKey();
            // generate IV
            SecureRandom random = new SecureRandom();

            // Fills the caller's array in place, so its length sets the IV length; decryptText's
            // fixed 12-byte split only matches IVs from getIvBytes.
            random.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(transformation);
            // 128-bit tag, which Java GCM appends to the output: a 5-byte message gives 21 cipher
            // bytes, 33 with the IV, and 44 Base64 characters.
            GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);

            cipher.init(Cipher.ENCRYPT_MODE, secretKey, parameterSpec);
            byte[] cipherText = cipher.doFinal(message.getBytes(StringResolver.resolve("", "")));

            // prepend IV to cipher value
            byte[] cipherTextWithIv = ByteBuffer.allocate(iv.length + cipherText.length)
                    .put(iv)
                    .put(cipherText)
                    .array();

            result = Base64.encodeToString(cipherTextWithIv, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Nullable
    public static String decrypt(byte[] iv, byte[] cipherText) {
        String result = null;
        try {
            SecretKey secretKey = getSecretKey();
            Cipher cipher = Cipher.getInstance(transformation);
            GCMParameterSpec parameterSpec = new GCMParameterSpec(128, iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, parameterSpec);
            // Skips the IV prefix of the full buffer; a wrong key or IV, or altered data, fails
            // the tag check and returns null.
            byte[] plainText = cipher.doFinal(cipherText, iv.length, cipherText.length - iv.length);
            result = AppLovinVideoBridge.stringInit(plainText, StringResolver.resolve("", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String encryptText(String text) {
        return encrypt(getIvBytes(), text);
    }

    public static String decryptText(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        } else {
            // Decoding runs outside decrypt's try, so malformed Base64 throws here instead of
            // giving null.
            byte[] cipherWithIvBytes = Base64.decode(text, Base64.NO_WRAP);
            // Under 12 decoded bytes, copyOfRange pads with zeros and decrypt's negative length
            // makes it return null.
            byte[] iv = Arrays.copyOfRange(cipherWithIvBytes, 0, 12);
            return decrypt(iv, cipherWithIvBytes);
        }
    }

    public static byte[] getKeyBytes() {
        return new byte[16];
    }

    public static byte[] getIvBytes() {
        return new byte[12];
    }

}
