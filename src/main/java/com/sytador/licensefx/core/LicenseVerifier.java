/*
 * Contract for deciding whether an active license is valid.
 */
package com.sytador.licensefx.core;

import com.sytador.licensefx.model.ActiveLicense;

public interface LicenseVerifier {
	
	LicenseStatus verifyLicense(ActiveLicense license);

}
