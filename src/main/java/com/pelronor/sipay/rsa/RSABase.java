/*
 * Static helpers that turn Base64 key text into RSA keys and use them for encryption, decryption,
 * SHA1withRSA signing and checking, plus a hex MD5 digest. Strings are encoded as UTF-8, and
 * binary outputs are single-line Base64 so they can go straight into request text.
 */
package com.pelronor.sipay.rsa;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 加解密、签名验签与 MD5 摘要；密钥与密文均为 Base64 文本
 */
public class RSABase {
	/**
	 * PKCS#1 padding takes 11 bytes, and each call runs a single doFinal, so content must fit in
	 * the key size less 11 bytes or the cipher throws.
	 */
	private static final String CIPHER = "RSA/ECB/PKCS1Padding";
	private static final String SIGNATURE = "SHA1withRSA";
	private static final String CHARSET = "UTF-8";

	/**
	 * Expects a Base64 X.509 public key. DEFAULT decoding accepts line breaks in the key text.
	 */
	private static PublicKey getPublicKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePublic(
				new X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
	}

	/**
	 * Expects a Base64 PKCS#8 private key.
	 */
	private static PrivateKey getPrivateKey(String key) throws Exception {
		return KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)));
	}

	/**
	 * 公钥加密
	 */
	public static String encyptByPublicKey(String content, String publicKey)
			throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(publicKey));
		// NO_WRAP keeps the ciphertext on one line.
		return Base64.encodeToString(cipher.doFinal(content.getBytes(CHARSET)),
				Base64.NO_WRAP);
	}

	/**
	 * 公钥解密（私钥加密的内容）
	 */
	public static String decryptByPublicKey(String content, String publicKey)
			throws Exception {
		Cipher cipher = Cipher.getInstance(CIPHER);
		cipher.init(Cipher.DECRYPT_MODE, getPublicKey(publicKey));
		return new String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)),
				CHARSET);
	}

	/**
	 * 私钥签名，私钥无法读取时返回null
	 */
	public static String sign(String content, String privateKey) {
		try {
			Signature signature = Signature.getInstance(SIGNATURE);
			signature.initSign(getPrivateKey(privateKey));
			signature.update(content.getBytes(CHARSET));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			// Any failure, including a bad key or a bad charset, returns null instead of throwing.
			return null;
		}
	}

	/**
	 * 公钥验签
	 */
	public static boolean verify(String content, String sign, String publicKey) {
		try {
			Signature signature = Signature.getInstance(SIGNATURE);
			signature.initVerify(getPublicKey(publicKey));
			signature.update(content.getBytes(CHARSET));
			return signature.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			// A malformed key or signature counts as a failed check, not an exception.
			return false;
		}
	}

	/**
	 * MD5 摘要，32位小写十六进制
	 */
	public static String digest(String data) throws Exception {
		byte[] bytes = MessageDigest.getInstance("MD5").digest(
				data.getBytes(CHARSET));
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			// Masking with 0xff makes byte -1 print as "ff" rather than a negative value. The 16
			// MD5 bytes give 32 hex characters.
			sb.append(String.format("%02x", b & 0xff));
		}
		return sb.toString();
	}
}
