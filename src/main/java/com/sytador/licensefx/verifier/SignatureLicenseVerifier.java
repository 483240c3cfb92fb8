/*
 * Checks a license's signature against its UTF-8 serialized data using one shared Signature
 * object. The outcome is reported as VALID or INVALID rather than as an exception.
 */
package com.sytador.licensefx.verifier;

import com.sytador.licensefx.core.LicenseStatus;
import com.sytador.licensefx.core.LicenseVerifier;
import com.sytador.licensefx.model.ActiveLicense;

import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;

public class SignatureLicenseVerifier implements LicenseVerifier {
	
	private Signature sigVerifier;
	
	/**
	 * The Signature must already be initialised for verification. Otherwise verify throws, and
	 * verifyLicense reports INVALID.
	 */
	public SignatureLicenseVerifier(Signature sigVerifier) {
		this.sigVerifier = sigVerifier;
	}
	
	public SignatureLicenseVerifier(String algorithm, PublicKey verificationKey) throws GeneralSecurityException {
		sigVerifier = Signature.getInstance(algorithm, "BC");
		sigVerifier.initVerify(verificationKey);
	}

	@Override
	public synchronized LicenseStatus verifyLicense(ActiveLicense license) {
		try {
			sigVerifier.update(license.getSerializedData().getBytes("UTF-8"));
			return sigVerifier.verify(license.getLicenseSignature()) ? LicenseStatus.VALID : LicenseStatus.INVALID;
		} catch (Exception e) {
			return LicenseStatus.INVALID;
		}
	}

}
