package com.ralrino.v30;

/**
 * 下载任务信息
 */
public class DownloadInfoEntity {
	/** 下载状态: 204可更新, 205下载完成 */
	public int status;
}
