package com.jalmetix.v30;

/**
 * 广告、目录、评论等缓存项
 */
public class AdItem {
	/**
	 * Holds one row from any of the cache tables, and each table fills only its own subset of
	 * fields. Field names match the column names with case ignored, for example appPackageName and
	 * apppackagename. The comment table's name, time and star columns map to commentName,
	 * commentTime and commentStar. Setters store values as given, with no checks for null or
	 * range.
	 */
	private String adClickType;
	private String adId;
	private String admodTime;
	/**
	 * long here, but stored in an integer column of the item, update, store, detail, filedown and
	 * push tables.
	 */
	private long appCode;
	private String appDevelop;
	private String appDownloadNum;
	private String appIcon;
	private String appIconType;
	private String appLink;
	private String appName;
	private String appPackageName;
	private String appShare;
	private String appSize;
	private String appStar;
	private String appVersion;
	private String averStar;
	private String bigIcon;
	private String bigLink;
	/**
	 * clearFlag, clickFlag and voiceFlag exist only as columns of the push table.
	 */
	private int clearFlag;
	private int clickFlag;
	private String commentContent;
	private String commentName;
	private String commentStar;
	private String commentTime;
	private String content;
	private String createTime;
	private String dataSize;
	/**
	 * downloadSize and fileSize come from the filedown table, which tracks downloads. They are
	 * int, so files over Integer.MAX_VALUE bytes do not fit.
	 */
	private int downloadSize;
	private String fileName;
	private int fileSize;
	/**
	 * long, stored in the integer gaping column of the push table.
	 */
	private long gaping;
	private String imageUrl;
	private String itemType;
	private String key;
	private String keyId;
	private String menuIcon;
	private String menuIconDown;
	private String menuId;
	private String menuName;
	/**
	 * Stored in an integer column of the menu table.
	 */
	private int menuOrderNo;
	private String menuParentId;
	private String menuType;
	private String reqId;
	private String score;
	/**
	 * An int, stored in integer columns of the item, update, filedown and push tables.
	 */
	private int setupStatus;
	private String slogan;
	private int voiceFlag;
	public String getAdClickType() { return adClickType; }
	public void setAdClickType(String adClickType) { this.adClickType = adClickType; }
	public String getAdId() { return adId; }
	public void setAdId(String adId) { this.adId = adId; }
	public String getAdmodTime() { return admodTime; }
	public void setAdmodTime(String admodTime) { this.admodTime = admodTime; }
	public long getAppCode() { return appCode; }
	public void setAppCode(long appCode) { this.appCode = appCode; }
	public String getAppDevelop() { return appDevelop; }
	public void setAppDevelop(String appDevelop) { this.appDevelop = appDevelop; }
	public String getAppDownloadNum() { return appDownloadNum; }
	public void setAppDownloadNum(String appDownloadNum) { this.appDownloadNum = appDownloadNum; }
	public String getAppIcon() { return appIcon; }
	public void setAppIcon(String appIcon) { this.appIcon = appIcon; }
	public String getAppIconType() { return appIconType; }
	public void setAppIconType(String appIconType) { this.appIconType = appIconType; }
	public String getAppLink() { return appLink; }
	public void setAppLink(String appLink) { this.appLink = appLink; }
	public String getAppName() { return appName; }
	public void setAppName(String appName) { this.appName = appName; }
	public String getAppPackageName() { return appPackageName; }
	public void setAppPackageName(String appPackageName) { this.appPackageName = appPackageName; }
	public String getAppShare() { return appShare; }
	public void setAppShare(String appShare) { this.appShare = appShare; }
	public String getAppSize() { return appSize; }
	public void setAppSize(String appSize) { this.appSize = appSize; }
	public String getAppStar() { return appStar; }
	public void setAppStar(String appStar) { this.appStar = appStar; }
	public String getAppVersion() { return appVersion; }
	public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
	public String getAverStar() { return averStar; }
	public void setAverStar(String averStar) { this.averStar = averStar; }
	public String getBigIcon() { return bigIcon; }
	public void setBigIcon(String bigIcon) { this.bigIcon = bigIcon; }
	public String getBigLink() { return bigLink; }
	public void setBigLink(String bigLink) { this.bigLink = bigLink; }
	public int getClearFlag() { return clearFlag; }
	public void setClearFlag(int clearFlag) { this.clearFlag = clearFlag; }
	public int getClickFlag() { return clickFlag; }
	public void setClickFlag(int clickFlag) { this.clickFlag = clickFlag; }
	public String getCommentContent() { return commentContent; }
	public void setCommentContent(String commentContent) { this.commentContent = commentContent; }
	public String getCommentName() { return commentName; }
	public void setCommentName(String commentName) { this.commentName = commentName; }
	public String getCommentStar() { return commentStar; }
	public void setCommentStar(String commentStar) { this.commentStar = commentStar; }
	public String getCommentTime() { return commentTime; }
	public void setCommentTime(String commentTime) { this.commentTime = commentTime; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	public String getCreateTime() { return createTime; }
	public void setCreateTime(String createTime) { this.createTime = createTime; }
	public String getDataSize() { return dataSize; }
	public void setDataSize(String dataSize) { this.dataSize = dataSize; }
	public int getDownloadSize() { return downloadSize; }
	public void setDownloadSize(int downloadSize) { this.downloadSize = downloadSize; }
	public String getFileName() { return fileName; }
	public void setFileName(String fileName) { this.fileName = fileName; }
	public int getFileSize() { return fileSize; }
	public void setFileSize(int fileSize) { this.fileSize = fileSize; }
	public long getGaping() { return gaping; }
	public void setGaping(long gaping) { this.gaping = gaping; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public String getItemType() { return itemType; }
	public void setItemType(String itemType) { this.itemType = itemType; }
	public String getKey() { return key; }
	public void setKey(String key) { this.key = key; }
	public String getKeyId() { return keyId; }
	public void setKeyId(String keyId) { this.keyId = keyId; }
	public String getMenuIcon() { return menuIcon; }
	public void setMenuIcon(String menuIcon) { this.menuIcon = menuIcon; }
	public String getMenuIconDown() { return menuIconDown; }
	public void setMenuIconDown(String menuIconDown) { this.menuIconDown = menuIconDown; }
	public String getMenuId() { return menuId; }
	public void setMenuId(String menuId) { this.menuId = menuId; }
	public String getMenuName() { return menuName; }
	public void setMenuName(String menuName) { this.menuName = menuName; }
	public int getMenuOrderNo() { return menuOrderNo; }
	public void setMenuOrderNo(int menuOrderNo) { this.menuOrderNo = menuOrderNo; }
	public String getMenuParentId() { return menuParentId; }
	public void setMenuParentId(String menuParentId) { this.menuParentId = menuParentId; }
	public String getMenuType() { return menuType; }
	public void setMenuType(String menuType) { this.menuType = menuType; }
	public String getReqId() { return reqId; }
	public void setReqId(String reqId) { this.reqId = reqId; }
	public String getScore() { return score; }
	public void setScore(String score) { this.score = score; }
	public int getSetupStatus() { return setupStatus; }
	public void setSetupStatus(int setupStatus) { this.setupStatus = setupStatus; }
	public String getSlogan() { return slogan; }
	public void setSlogan(String slogan) { this.slogan = slogan; }
	public int getVoiceFlag() { return voiceFlag; }
	public void setVoiceFlag(int voiceFlag) { this.voiceFlag = voiceFlag; }
}
