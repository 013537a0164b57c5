package com.jalmetix.v30;

/**
 * 点击、展示、分享与用户操作日志
 */
public class LogEntry {
	/**
	 * One class serves all four log tables, and each entry fills only the fields its table has.
	 */
	private String adId;
	/**
	 * Click and show fields map to the click and show log tables; shareId and shareType map to the
	 * share log table.
	 */
	private String clickStatus;
	private String clickType;
	private String menuId;
	/**
	 * The oper fields map to the user-operation log table. All of its values are Strings,
	 * including the app code.
	 */
	private String operAppCode;
	private String operAppName;
	private String operAppPackageName;
	private String operAppVersion;
	private String operType;
	/**
	 * The createtime column of each log table has no field here.
	 */
	private String reqId;
	private String shareId;
	private String shareType;
	private String showStatus;
	private String showType;
	public String getAdId() { return adId; }
	public void setAdId(String adId) { this.adId = adId; }
	public String getClickStatus() { return clickStatus; }
	public void setClickStatus(String clickStatus) { this.clickStatus = clickStatus; }
	public String getClickType() { return clickType; }
	public void setClickType(String clickType) { this.clickType = clickType; }
	public String getMenuId() { return menuId; }
	public void setMenuId(String menuId) { this.menuId = menuId; }
	public String getOperAppCode() { return operAppCode; }
	public void setOperAppCode(String operAppCode) { this.operAppCode = operAppCode; }
	public String getOperAppName() { return operAppName; }
	public void setOperAppName(String operAppName) { this.operAppName = operAppName; }
	public String getOperAppPackageName() { return operAppPackageName; }
	public void setOperAppPackageName(String operAppPackageName) { this.operAppPackageName = operAppPackageName; }
	public String getOperAppVersion() { return operAppVersion; }
	public void setOperAppVersion(String operAppVersion) { this.operAppVersion = operAppVersion; }
	public String getOperType() { return operType; }
	public void setOperType(String operType) { this.operType = operType; }
	public String getReqId() { return reqId; }
	public void setReqId(String reqId) { this.reqId = reqId; }
	public String getShareId() { return shareId; }
	public void setShareId(String shareId) { this.shareId = shareId; }
	public String getShareType() { return shareType; }
	public void setShareType(String shareType) { this.shareType = shareType; }
	public String getShowStatus() { return showStatus; }
	public void setShowStatus(String showStatus) { this.showStatus = showStatus; }
	public String getShowType() { return showType; }
	public void setShowType(String showType) { this.showType = showType; }
}
