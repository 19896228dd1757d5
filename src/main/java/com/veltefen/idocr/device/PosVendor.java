/*
 * Enumerates device vendors. Each constant pairs a label string with an eight-character code made
 * only of 0 and 1, and every label and code in the list is distinct.
 */
package com.veltefen.idocr.device;

public enum PosVendor {
	SHENGTENGPOS("CENTERM", "10000000"),
	LIANDIPOS("LANDI", "10000001"),
	HZRPOS("BROADCOM", "10000010"),
	WANGPOS("WEIPASS", "10000101"),
	SUNMI("SUNMI", "10000110"),

	SAMSUNG("SAMSUNG", "01000000"),
	VIVO("VIVO", "01000001"),
	HUAWEI("HUAWEI", "01000010"),
	ZTE("ZTE","01000011"),
	OPPO("OPPO","01000100"),
	LG("LGE","01000101"),
	HTC("HTC","01010111"),
	Coolpad("COOLPAD", "01001010"),

	CMCC("CMDC","01110001"),

	HUIYINGPOS("WIZARPOS","10001001"),
	XIAOMI("XIAOMI","01010011"),
	MEIZU("MEIZU","01000111"),
	Other("OTHER", "01111111");

	/**
	 * Public and final, so reading the field directly returns the same value as its getter.
	 */
	public final String label;
	public final String code;

	private PosVendor(String label, String code) {
		this.label = label;
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getLabel() {
		return label;
	}

}
