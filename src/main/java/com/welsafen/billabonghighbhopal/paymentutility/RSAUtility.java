/*
 * Encrypts text with a Base64 RSA public key and returns Base64 ciphertext, or null if any step
 * throws.
 */
package com.welsafen.billabonghighbhopal.paymentutility;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RSAUtility {

	// Encrypts with the Base64-encoded RSA public key; returns null on failure
	public static String encrypt(String plain_text, String encodedkey){
		try {
			KeyFactory factory = KeyFactory.getInstance("RSA");
			X509EncodedKeySpec pubKeySpec = new X509EncodedKeySpec(Base64.decode(encodedkey, Base64.DEFAULT));
			PublicKey pubKey = factory.generatePublic(pubKeySpec);
			javax.crypto.Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.ENCRYPT_MODE, pubKey);
			// PKCS#1 v1.5 padding caps the UTF-8 input at the key size in bytes minus 11, e.g. 245
			// bytes for a 2048-bit key; longer input also ends in the null return.
			return Base64.encodeToString(cipher.doFinal(plain_text.getBytes("UTF-8")), Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
