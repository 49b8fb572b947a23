/*
 * Wraps one SharedPreferences file: put and getString pass each key through toKey and each value
 * through encrypt or decrypt. All of these use the same SecretKeySpec, derived once in the
 * constructor. Values get a fresh random IV on every write, so writing the same text twice stores
 * different bytes, while keys are mapped deterministically so a lookup finds them again. Reading
 * back needs the same secureKey and the same encryptKeys setting that were used when writing.
 */
package th.co.valrobex.smkall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A SharedPreferences file whose values are stored AES-encrypted (AES/CBC/PKCS5Padding, key =
 * SHA-256 of secureKey, a random IV in front of each value). With encryptKeys the key names are
 * stored as their HMAC-SHA256.
 */
public class SecurePreferences {

    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;
    private final boolean encryptKeys;

    public SecurePreferences(Context context, String preferenceName, String secureKey, boolean encryptKeys) {
        preferences = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        this.encryptKeys = encryptKeys;
        try {
            // SHA-256 always yields 32 bytes, so a secureKey of any length becomes an AES-256 key;
            // a different secureKey later makes decrypt throw IllegalStateException or return
            // wrong text.
            secretKey = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secureKey.getBytes(StandardCharsets.UTF_8)), "AES");
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A null value removes the key.
     */
    public void put(String key, String value) {
        if (value == null) {
            preferences.edit().remove(toKey(key)).apply();
        } else {
            preferences.edit().putString(toKey(key), encrypt(value)).apply();
        }
    }

    /**
     * Null when the key was never put.
     */
    public String getString(String key) {
        String value = preferences.getString(toKey(key), null);
        return value == null ? null : decrypt(value);
    }

    public void clear() {
        // Removes every entry in the file, including any written without this class.
        preferences.edit().clear().apply();
    }

    private String toKey(String key) {
        if (!encryptKeys) {
            return key;
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(secretKey);
            // HMAC-SHA256 output is 32 bytes, so every stored key is 44 Base64 characters whatever
            // the original key length.
            return Base64.encodeToString(mac.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String encrypt(String value) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            // The layout is the IV followed by the ciphertext; for example, "abc" pads to one
            // 16-byte block, giving 32 bytes and 44 Base64 characters.
            byte[] stored = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(encrypted, 0, stored, iv.length, encrypted.length);
            return Base64.encodeToString(stored, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String value) {
        try {
            byte[] stored = Base64.decode(value, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The first 16 bytes are taken as the IV, matching encrypt's layout, and the rest is
            // the ciphertext.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(stored, 0, 16));
            return new String(cipher.doFinal(stored, 16, stored.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
