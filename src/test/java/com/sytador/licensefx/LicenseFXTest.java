/*
 * Unit tests sharing one secp256r1 key pair. They check that keys and points survive byte
 * encoding, and that the signature verifier reports VALID for the signed data and INVALID for
 * other data or bad signature bytes.
 */
package com.sytador.licensefx;

import static org.junit.Assert.*;

import com.sytador.licensefx.core.LicenseStatus;
import com.sytador.licensefx.model.ActiveLicense;
import com.sytador.licensefx.util.ECUtil;
import com.sytador.licensefx.verifier.SignatureLicenseVerifier;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.spec.ECPoint;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.BeforeClass;
import org.junit.Test;

public class LicenseFXTest {
	
	private static KeyPair keys;
	
	/**
	 * Runs once before all tests and registers BC so the lookups by provider name succeed.
	 */
	@BeforeClass
	public static void setUp() throws Exception {
		Security.addProvider(new BouncyCastleProvider());
		keys = ECUtil.generateECKeys("secp256r1");
	}

	@Test
	public void keysReadBackFromBytes() throws Exception {
		ECPublicKey pub = (ECPublicKey)keys.getPublic();
		BigInteger s = ((ECPrivateKey)keys.getPrivate()).getS();
		// The public point goes through encodeECPoint and decodePublicKey and must come back
		// equal.
		assertEquals(pub.getW(), ECUtil.decodePublicKey("secp256r1", ECUtil.encodeECPoint(pub.getW())).getW());
		// BigInteger.toByteArray is two's complement, so these bytes may start with a zero sign
		// byte.
		assertEquals(s, ECUtil.decodePrivateKey("secp256r1", s.toByteArray()).getS());
	}

	@Test
	public void pointEncodingPadsShorterCoordinate() {
		ECPoint point = new ECPoint(BigInteger.valueOf(1), BigInteger.valueOf(0x8001)); //y's toByteArray has a sign byte
		byte[] encoded = ECUtil.encodeECPoint(point);
		// x=1 is padded to (0,1), and y's bytes {0,0x80,1} drop the sign byte to (0x80,1), so both
		// coordinates take two bytes after the leading 4.
		assertArrayEquals(new byte[] {4, 0, 1, (byte)0x80, 1}, encoded);
		assertEquals(point, ECUtil.decodeECPoint(encoded));
	}

	@Test
	public void signatureDecidesStatus() throws Exception {
		Signature signer = Signature.getInstance("SHA256withECDSA", "BC");
		signer.initSign(keys.getPrivate());
		signer.update("user=Ann".getBytes("UTF-8"));
		byte[] signature = signer.sign();
		SignatureLicenseVerifier verifier = new SignatureLicenseVerifier("SHA256withECDSA", keys.getPublic());
		assertEquals(LicenseStatus.VALID, verifier.verifyLicense(new ActiveLicense("user=Ann", signature)));
		// The same signature over different data must fail.
		assertEquals(LicenseStatus.INVALID, verifier.verifyLicense(new ActiveLicense("user=Bob", signature)));
		
		Signature sigVerifier = Signature.getInstance("SHA256withECDSA", "BC");
		sigVerifier.initVerify(keys.getPublic());
		// Built from an already initialized Signature, the verifier should return INVALID, not
		// throw, for three arbitrary bytes.
		assertEquals(LicenseStatus.INVALID, new SignatureLicenseVerifier(sigVerifier).verifyLicense(new ActiveLicense("user=Ann", new byte[] {1, 2, 3})));
	}

}
