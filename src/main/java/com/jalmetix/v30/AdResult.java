package com.jalmetix.v30;

import java.util.List;

/**
 * 缓存查询结果
 */
public class AdResult {
	/**
	 * Every field is null until it is set. Getters return the stored list itself, so changes made
	 * through the getter also change this object.
	 */
	private List<AdItem> bannerItems;
	/**
	 * The four log lists hold LogEntry, one list per log table. The item lists hold AdItem.
	 */
	private List<LogEntry> clickLogs;
	private List<AdItem> comments;
	private List<AdItem> concernApps;
	/**
	 * detail is a single item, unlike the lists.
	 */
	private AdItem detail;
	private List<AdItem> listItems;
	private List<AdItem> menus;
	private List<AdItem> recommendApps;
	private List<LogEntry> shareLogs;
	private List<LogEntry> showLogs;
	private List<LogEntry> userOperLogs;
	public List<AdItem> getBannerItems() { return bannerItems; }
	public void setBannerItems(List<AdItem> bannerItems) { this.bannerItems = bannerItems; }
	public List<LogEntry> getClickLogs() { return clickLogs; }
	public void setClickLogs(List<LogEntry> clickLogs) { this.clickLogs = clickLogs; }
	public List<AdItem> getComments() { return comments; }
	public void setComments(List<AdItem> comments) { this.comments = comments; }
	public List<AdItem> getConcernApps() { return concernApps; }
	public void setConcernApps(List<AdItem> concernApps) { this.concernApps = concernApps; }
	public AdItem getDetail() { return detail; }
	public void setDetail(AdItem detail) { this.detail = detail; }
	public List<AdItem> getListItems() { return listItems; }
	public void setListItems(List<AdItem> listItems) { this.listItems = listItems; }
	public List<AdItem> getMenus() { return menus; }
	public void setMenus(List<AdItem> menus) { this.menus = menus; }
	public List<AdItem> getRecommendApps() { return recommendApps; }
	public void setRecommendApps(List<AdItem> recommendApps) { this.recommendApps = recommendApps; }
	public List<LogEntry> getShareLogs() { return shareLogs; }
	public void setShareLogs(List<LogEntry> shareLogs) { this.shareLogs = shareLogs; }
	public List<LogEntry> getShowLogs() { return showLogs; }
	public void setShowLogs(List<LogEntry> showLogs) { this.showLogs = showLogs; }
	public List<LogEntry> getUserOperLogs() { return userOperLogs; }
	public void setUserOperLogs(List<LogEntry> userOperLogs) { this.userOperLogs = userOperLogs; }
}
