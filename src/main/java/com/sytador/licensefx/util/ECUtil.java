/*
 * Converts elliptic-curve keys between raw byte arrays and Java key objects using the "BC"
 * provider. Public keys are encoded as a 0x04 marker followed by X and Y, padded to equal width.
 * Decoding splits those bytes back into halves and rebuilds the key on a named curve. Curve
 * parameters are read from a freshly generated key pair, so each decode call also generates a key
 * pair.
 */
package com.sytador.licensefx.util;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;

/**
 * Utility code to work with Elliptic Curve Encryption, based on the BouncyCastle library.
 */
public class ECUtil {
	
	//Removes the sign byte so the number is unsigned, if it has one.
	public static byte[] toUnsignedArray(byte[] coded) {
		// BigInteger.toByteArray adds a leading zero when the top bit is set, so 200 gives {0x00,
		// 0xC8} and becomes {0xC8}; only one byte is ever removed.
		if (coded[0] == 0) { //first byte is 0, remove
			coded = Arrays.copyOfRange(coded, 1, coded.length);
		}

		return coded;
	}

	public static ECParameterSpec getNamedCurve(String curveName) throws GeneralSecurityException {
		return ((ECPublicKey)generateECKeys(curveName).getPublic()).getParams(); //the curve parameters are taken from a freshly generated key pair
	}
	
	public static KeyPair generateECKeys(String curveName) throws GeneralSecurityException {
		KeyPairGenerator keyGen = KeyPairGenerator.getInstance("EC", "BC");
		keyGen.initialize(new ECGenParameterSpec(curveName));
		return keyGen.generateKeyPair();
	}
	
	public static byte[] encodeECPoint(ECPoint point) {
		byte[] x = toUnsignedArray(point.getAffineX().toByteArray());
		byte[] y = toUnsignedArray(point.getAffineY().toByteArray());
		// The width comes from the longer coordinate. For example, a 31-byte X and 32-byte Y give
		// width 32 and 65 bytes in total. X is then copied at offset 2, leaving one zero byte of
		// left padding, so both halves line up for decodeECPoint.
		int componentSize = Math.max(x.length, y.length);
		int size = componentSize * 2 + 1;
		byte[] result = new byte[size];
		result[0] = 0x04; //uncompressed format
		System.arraycopy(x, 0, result, 1 + (componentSize - x.length), x.length);
		System.arraycopy(y, 0, result, 1 + componentSize + (componentSize - y.length), y.length);
		return result;
	}
	
	public static ECPoint decodeECPoint(byte[] encodedPoint) {
		// This assumes both halves have equal width and skips the marker byte without reading it;
		// 65 bytes split into 32 and 32.
		int componentSize = (encodedPoint.length - 1) / 2;
		BigInteger x = new BigInteger(1, Arrays.copyOfRange(encodedPoint, 1, 1 + componentSize)); //1 means this number is positive
		BigInteger y = new BigInteger(1, Arrays.copyOfRange(encodedPoint, 1 + componentSize, encodedPoint.length));//1 means this number is positive
		return new ECPoint(x, y);
	}
	
	public static ECPublicKey decodePublicKey(String curveName, byte[] publicKey) throws GeneralSecurityException {
		KeyFactory ecFactory = KeyFactory.getInstance("EC", "BC");
		return (ECPublicKey) ecFactory.generatePublic(new ECPublicKeySpec(decodeECPoint(publicKey), getNamedCurve(curveName)));
	}
	
	public static ECPrivateKey decodePrivateKey(String curveName, byte[] privateKey) throws GeneralSecurityException {
		KeyFactory ecFactory = KeyFactory.getInstance("EC", "BC");
		// The bytes are read as big-endian two's complement, so a scalar whose top bit is set
		// needs a leading zero byte.
		return (ECPrivateKey) ecFactory.generatePrivate(new ECPrivateKeySpec(new BigInteger(privateKey), getNamedCurve(curveName)));
	}

}
