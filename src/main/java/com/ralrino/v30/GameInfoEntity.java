package com.ralrino.v30;

/**
 * 游戏应用信息
 */
public class GameInfoEntity {
	/**
	 * These fields are package-private. GameInfoDBService reads them directly when building rows.
	 */
	String id, appId, packageName, versionName, fileSize, score, channelId;
	long versionCode;
	/** 应用状态: 0未安装, 1下载完成待安装, 3可更新, 22已是最新 */
	private int appState;
	/**
	 * Only appState is persisted. loadedSize, savePath, progress, speed and downloadInfo are not
	 * saved by GameInfoDBService.
	 */
	private String loadedSize, savePath;
	private int progress, speed;
	private DownloadInfoEntity downloadInfo;

	public String getId() { return id; }
	public String getAppId() { return appId; }
	public String getPackageName() { return packageName; }
	public String getVersionName() { return versionName; }
	public long getVersionCode() { return versionCode; }
	public String getFileSize() { return fileSize; }
	public String getScore() { return score; }
	public void setChannelId(String channelId) { this.channelId = channelId; }
	public int getAppState() { return appState; }
	public void setAppState(int appState) { this.appState = appState; }
	public String getLoadedSize() { return loadedSize; }
	public void setLoadedSize(String loadedSize) { this.loadedSize = loadedSize; }
	public int getProgress() { return progress; }
	public void setProgress(int progress) { this.progress = progress; }
	public int getSpeed() { return speed; }
	public void setSpeed(int speed) { this.speed = speed; }
	public String getSavePath() { return savePath; }
	public void setSavePath(String savePath) { this.savePath = savePath; }
	public void setDownloadInfo(DownloadInfoEntity downloadInfo) { this.downloadInfo = downloadInfo; }
}
