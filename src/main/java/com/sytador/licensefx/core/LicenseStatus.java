/*
 * The two outcomes a license verifier can report.
 */
package com.sytador.licensefx.core;

public enum LicenseStatus {
	VALID, INVALID
}
