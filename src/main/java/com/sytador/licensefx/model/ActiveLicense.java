package com.sytador.licensefx.model;

/**
 * A license as it is checked: its serialized data and the signature over that data.
 */
public class ActiveLicense {
	
	private String serializedData;
	private byte[] licenseSignature;
	
	/**
	 * Keeps both values as given, with no copies and no null checks.
	 */
	public ActiveLicense(String serializedData, byte[] licenseSignature) {
		this.serializedData = serializedData;
		this.licenseSignature = licenseSignature;
	}
	
	public String getSerializedData() {
		return serializedData;
	}
	
	/**
	 * Returns the stored array itself, so changes to it change this license.
	 */
	public byte[] getLicenseSignature() {
		return licenseSignature;
	}

}
