package com.cydator.sdk.utils;

public class Base64 {

	/** Standard Base64 on one line, as the channel's pay extension needs. */
	public static String encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
