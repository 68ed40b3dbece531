package com.cydator.sdk;

import java.util.Properties;

/**
 * The SDK settings (AppID, ClientKey, Debug) that SDKManager reads at init.
 */
public class SDKParams {

	private final Properties props;

	public SDKParams(Properties props) {
		this.props = props;
	}

	public String getString(String key) {
		return props.getProperty(key);
	}

	/** null for a missing key */
	public Boolean getBoolean(String key) {
		String value = props.getProperty(key);
		return value == null ? null : Boolean.valueOf(value.trim());
	}
}
