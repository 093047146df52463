/*
 * Carries the three values read from the update XML. UpdateChecker.downloadApk puts the version
 * name into the saved file's name; the other two are the download URL and a description text.
 */
package com.pritavia.temperotg.data;

/**
 * 自动更新包信息
 * 
 */
public final class UpdateInfo {
	private String versionName;
	private String url;
	private String description;

	public final String getVersionName() {
		return versionName;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final String getDescription() {
		return description;
	}

	public final void setDescription(String description) {
		this.description = description;
	}
}
