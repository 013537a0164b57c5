package com.ralrino.v30;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载一个文件，下载完整后才以saveFile命名
 */
public class FileDownloadThread extends Thread {
	private final String url;
	private final File saveFile;

	public FileDownloadThread(GameStoreHelper helper, String url, File saveFile) {
		this.url = url;
		this.saveFile = saveFile;
	}

	@Override
	public void run() {
		File temp = new File(saveFile.getPath() + ".tmp");
		try {
			saveFile.getParentFile().mkdirs();
			InputStream in = new URL(url).openStream();
			OutputStream out = new FileOutputStream(temp);
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			// Only a fully read stream reaches the rename. For example, a.apk is first written as
			// a.apk.tmp.
			temp.renameTo(saveFile);
		} catch (Exception e) {
			e.printStackTrace();
			// On any failure, the partial .tmp file is removed.
			temp.delete();
		}
	}
}
