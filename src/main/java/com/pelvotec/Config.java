/*
 * Plain holder for the URLs and versions that ConfigManager fills from the remote config JSON.
 */
package com.pelvotec;

public class Config {
	String configUrl;
	String localLastUpdateVersion;
	String queryUrl;
	String lastUpdateVersion;
	String updateUrl;

	public void setConfigUrl(String configUrl) {
		this.configUrl = configUrl;
	}

	public void setLocalLastUpdateVersion(String localLastUpdateVersion) {
		this.localLastUpdateVersion = localLastUpdateVersion;
	}

	public String getQueryUrl() {
		return queryUrl;
	}

	/**
	 * With local "1.0", a remote "1.1" gives true, while a remote null, "" or "1.0" gives false.
	 */
	public boolean isUpdate() {
		return lastUpdateVersion != null && !"".equals(lastUpdateVersion) && !lastUpdateVersion.equals(localLastUpdateVersion);
	}
}
