package com.ralrino.v30;

/**
 * 已安装应用的版本信息
 */
public class InstalledAppInfo {
	public String packageName;
	public String versionName;
	public int versionCode;

	/** 版本号§版本名 */
	@Override
	public String toString() {
		// For example, versionCode 12 and versionName "1.2" give "12§1.2".
		return versionCode + "§" + versionName;
	}
}
