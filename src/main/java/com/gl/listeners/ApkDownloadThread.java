/*
 * Downloads one APK over HTTP on its own thread and reports to the given Handler. run starts a
 * Timer that runs DownloadProgressTask every second; that task reads downloadedSize, totalSize and
 * fileName straight from this object and posts 100 (dlsize/maxsize) or 101 (filePath). download
 * writes the body to temp.tmp in KcCoreService.SavePath and then renames it to the final name, and
 * its error paths go through fail, which stops the timer and posts 102. Since the rename happens
 * only after a complete read, a file already under the final name is treated as downloaded and
 * reported with 101 at once.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcHttpTools;
import com.quadalor.service.KcCoreService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;

// apk下载处理线程
public class ApkDownloadThread extends Thread
{
    /**
     * Shared with DownloadProgressTask, which cancels it once the byte count reaches totalSize;
     * fail and the already-downloaded branch cancel it too, so progress ticks stop after a 101 or
     * 102.
     */
    Timer timer = null;
    Handler handler = null;
    String fileName = "kc2011.apk";
    int downloadedSize = 0;
    /**
     * Zero means the size is not known yet, and DownloadProgressTask keeps sending progress (100)
     * while it stays 0.
     */
    int totalSize = 0;
    private String url;

    public ApkDownloadThread(String downloadUrl, Handler progressHandler)
    {
        url = downloadUrl;
        handler = progressHandler;
        timer = new Timer();
    }

    public synchronized void download(String url)
    {

        // A null or one-character URL fails at once with 102, which also cancels the timer started
        // in run.
        if (url == null || url.length() < 2)
        {
            fail();
            return;
        }

        int idx = url.lastIndexOf("/");

        if (idx >= 0 && idx != url.length())
        {
            fileName = url.substring(idx + 1);
        }

        // SD card present means mWldhFilePath, otherwise the app's private files directory; the
        // choice goes into the static SavePath, which DownloadProgressTask also reads to build the
        // path it reports.
        if (KcHttpTools.isExistsSDcard())
        {
            KcCoreService.SavePath = KcCoreService.mWldhFilePath;

        } else
        {
            KcCoreService.SavePath = KcApplication.getContext().getFilesDir()
                    .getPath()
                    + File.separator;
        }

        File file = new File(KcCoreService.SavePath);
        // mkdir creates only the last directory level; if it cannot create it, opening the output
        // stream below throws and the IOException branch ends in 102.
        if (!file.exists())
        {
            file.mkdir();
        }

        if (KcCoreService.SavePath != null && "" != KcCoreService.SavePath)
        {
            File apkFile = new File(KcCoreService.SavePath + fileName);

            if (!apkFile.exists())
            {
                // cache the file

                File cachedFile = new File(KcCoreService.SavePath + "temp.tmp");

                try
                {
                    URL fileUrl = new URL(url);
                    HttpURLConnection http_con = null;
                    InputStream in = null;
                    FileOutputStream fos = null;

                    try
                    {
                        http_con = (HttpURLConnection) fileUrl
                                .openConnection();
                        in = http_con.getInputStream();
                        fos = new FileOutputStream(cachedFile);

                        byte buf[] = new byte[2 * 1024];
                        int numread = 0;
                        int contentLength = http_con.getContentLength();
                        int sumRead = 0;

                        http_con.connect();
                        if (http_con.getResponseCode() < 400)
                        {
                            // 没有 Content-Length（如分块传输）时长度为 -1，总大小读完才知道
                            totalSize = Math.max(contentLength, 0);
                            while ((numread = in.read(buf)) != -1)
                            {
                                downloadedSize += numread;
                                fos.write(buf, 0, numread);
                                sumRead += numread;
                            }
                        }
                        // Success means the bytes read equal Content-Length, or the length was
                        // unknown (-1) and at least one byte arrived. Example: Content-Length
                        // 1048576 with 1048576 bytes read renames the file; a stream that ends at
                        // 900000 bytes gives 102.
                        if (sumRead == contentLength || (contentLength < 0 && sumRead > 0))
                        {
                            cachedFile.renameTo(apkFile);
                            // With an unknown length totalSize stayed 0 during the loop, so ticks
                            // showed maxsize 0; setting it here lets the next tick see
                            // downloadedSize >= totalSize, cancel the timer and post 101 with the
                            // path.
                            totalSize = sumRead;
                        } else
                        {
                            fail();
                        }
                    } catch (IOException e)
                    {
                        e.printStackTrace();
                        fail();
                    } finally
                    {
                        // Output stream is closed before input; close errors are only printed, and
                        // disconnect runs either way.
                        try
                        {
                            if (fos != null) fos.close();
                            if (in != null) in.close();
                        } catch (IOException e)
                        {
                            e.printStackTrace();
                        }
                        if (http_con != null) http_con.disconnect();
                    }

                } catch (MalformedURLException e)
                {
                    e.printStackTrace();
                    fail();
                }
            } else
            {
                // File already present: cancel progress and post 101 with its path right away,
                // with no network access.
                timer.cancel();
                Message msg = handler.obtainMessage(101);
                msg.getData().putString("filePath", apkFile.getPath());
                handler.sendMessage(msg);
            }

        } else
        {
            // Only logged; this branch posts no message to the handler.
            CustomLog.i("DownLoadThread", "无法取得保存apk的路径!");
        }
    }

    // 下载失败：停止进度报告，发 102
    private void fail()
    {
        // Cancel comes first so no new progress tick is scheduled after 102; a tick already
        // running when cancel is called can still deliver its message.
        timer.cancel();
        handler.sendEmptyMessage(102);
    }

    @Override
    public void run()
    {
        super.run();
        // The first tick has delay 0 and runs on the Timer's thread, so the handler may see 100
        // with 0 of 0 before the download has begun.
        timer.schedule(new DownloadProgressTask(this), 0, 1000);
        download(url);
    }
}
