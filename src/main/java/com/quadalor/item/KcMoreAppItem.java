package com.quadalor.item;

import java.io.Serializable;

/**
 * 更多页的一个应用：名称、图标、类型（in/wap/in_apk/插件）与跳转目标、安装包信息和角标。
 */
public class KcMoreAppItem implements Serializable {
	private String name;
	private String icon;
	private String type;
	private String target;
	private String apkUrl;
	private String versionName;
	private String description;
	private String updateHint;
	/** "y" 时图标上显示角标 */
	private String showBadge;
	/** 角标样式："1" New，"2" 钱 */
	private String badgeType;

	/**
	 * The parameter order matches the columns name through tips_image_type of KcMoreApp's table,
	 * which selectMoreApp passes by column index.
	 */
	public KcMoreAppItem(String name, String icon, String type, String target, String apkUrl, String versionName,
			String description, String updateHint, String showBadge, String badgeType) {
		this.name = name;
		this.icon = icon;
		this.type = type;
		this.target = target;
		this.apkUrl = apkUrl;
		this.versionName = versionName;
		this.description = description;
		this.updateHint = updateHint;
		this.showBadge = showBadge;
		this.badgeType = badgeType;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}

	public String getTarget() {
		return target;
	}

	public String getApkUrl() {
		return apkUrl;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getDescription() {
		return description;
	}

	public String getUpdateHint() {
		return updateHint;
	}

	public String getShowBadge() {
		return showBadge;
	}

	public String getBadgeType() {
		return badgeType;
	}
}
