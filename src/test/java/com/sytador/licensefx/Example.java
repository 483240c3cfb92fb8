/*
 * Command-line demo that makes an EC key pair on the named curve and rebuilds both keys from
 * bytes. It signs the license data, then checks either that data or the optional replacement and
 * prints the resulting status.
 */
package com.sytador.licensefx;

import com.sytador.licensefx.core.LicenseVerifier;
import com.sytador.licensefx.model.ActiveLicense;
import com.sytador.licensefx.util.ECUtil;
import com.sytador.licensefx.verifier.SignatureLicenseVerifier;

import java.security.KeyPair;
import java.security.Security;
import java.security.Signature;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Usage: Example curveName licenseData [checkedData]
 */
public class Example {
	
	public static void main(String[] args) throws Exception {
		// Must run before the lookup by provider name "BC" below, or getInstance fails.
		Security.addProvider(new BouncyCastleProvider()); //the application registers BC
		KeyPair keys = ECUtil.generateECKeys(args[0]);
		byte[] publicBytes = ECUtil.encodeECPoint(((ECPublicKey)keys.getPublic()).getW());
		byte[] privateBytes = ((ECPrivateKey)keys.getPrivate()).getS().toByteArray();
		
		// Signing and verifying use keys rebuilt from bytes, so the printed result also exercises
		// the key encoding.
		ECPrivateKey privateKey = ECUtil.decodePrivateKey(args[0], privateBytes);
		ECPublicKey publicKey = ECUtil.decodePublicKey(args[0], publicBytes);
		Signature signer = Signature.getInstance("SHA256withECDSA", "BC");
		signer.initSign(privateKey);
		signer.update(args[1].getBytes("UTF-8"));
		
		// The signature covers only args[1], so a different third argument should print INVALID.
		String data = args.length > 2 ? args[2] : args[1]; //changed data must not pass
		LicenseVerifier verifier = new SignatureLicenseVerifier("SHA256withECDSA", publicKey);
		System.out.println(data + ": " + verifier.verifyLicense(new ActiveLicense(data, signer.sign())));
	}

}
