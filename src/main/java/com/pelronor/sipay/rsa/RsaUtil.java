/*
 * Wraps RSABase calls around the two key constants held here: encryption, decryption and
 * verification use PUBLICK_KEY, signing uses PRIVATE_KEY, and digest needs no key. encrypt,
 * decrypt and digest catch any exception, print its stack trace and return null, so callers must
 * check for null.
 */
package com.pelronor.sipay.rsa;

public class RsaUtil {
	public final static String PRIVATE_KEY = "YOUR_PRIVATE_KEY";
	public static String PUBLICK_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDqPkeZZk1htJGVzsfWPUiz68DIofHqUQM+uH7bilYupYZp1SYGHOCm8MMicmcgX+rEXeX/mkLpYqjtiLJzas3s2cdbiaOUTsqhOOPl+n2Qz/O1OtEEpvW39zPFNXnNwcP+mrAGJD1JjQMfn3OOrhq4HBbU/T9sOWnxVSDoUk1abQIDAQAB";

	/**
	 * 用base64+RSA公钥 加密，失败时返回null
	 */
	public static String encrypt(String content) {
		String result = null;
		try {
			result = RSABase.encyptByPublicKey(content,PUBLICK_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 用base64+RSA公钥 解密，失败时返回null
	 */
	public static String decrypt(String content)  {
		String result = null;
		try {
			result = RSABase.decryptByPublicKey(content,
					PUBLICK_KEY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 签名
	 */
	public static String sign(String content) {
		// Unlike encrypt, decrypt and digest, sign and verify add no try/catch, so what happens
		// when they fail depends on RSABase.
		return RSABase.sign(content,PRIVATE_KEY);
	}

	/**
	 * 验签
	 */
	public static boolean verify(String content, String sign) {
		return RSABase.verify(content, sign,
				PUBLICK_KEY);
	}

	/**
	 * 生成消息摘要
	 */
	public static String digest(String data) {
		String result = null;
		try {
			result = RSABase.digest(data);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void main(String args[]) throws Exception {
		String content = "51ymajni6db5k3sa343n6v4e27krsir4";

		 // Round trip check: prints the encrypted text, then the result of decrypting it with the
		 // same key.
		 String encrypt = RsaUtil.encrypt(content);
		 System.out.println(encrypt);
		String decrypt = RsaUtil.decrypt(encrypt);
		System.out.println(decrypt);
	}
}
