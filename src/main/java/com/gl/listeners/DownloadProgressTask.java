/*
 * Runs on ApkDownloadThread's Timer once a second, reads that thread's fields directly and posts
 * one Message per tick to its handler.
 */
package com.gl.listeners;

import android.os.Bundle;
import android.os.Message;

import com.quadalor.service.KcCoreService;

import java.util.TimerTask;

class DownloadProgressTask extends TimerTask
{

    final ApkDownloadThread downloadThread;

    DownloadProgressTask(ApkDownloadThread downloadThread)
    {
        this.downloadThread = downloadThread;
    }

    public void run()
    {
        Message msg = downloadThread.handler.obtainMessage();
        Bundle b = new Bundle();
        // totalSize 0 means unknown and never counts as done. Example: with totalSize 5000000, a
        // tick at 2000000 bytes posts 100 with dlsize 2000000 and maxsize 5000000; at 5000000 it
        // cancels the timer and posts 101 with SavePath + fileName.
        if (downloadThread.totalSize != 0
                && downloadThread.downloadedSize >= downloadThread.totalSize)
        {
            downloadThread.timer.cancel();
            b.putString("filePath", KcCoreService.SavePath
                    + downloadThread.fileName);
            msg.setData(b);
            msg.what = 101;
        } else
        {
            b.putInt("dlsize", downloadThread.downloadedSize);
            b.putInt("maxsize", downloadThread.totalSize);
            msg.setData(b);
            msg.what = 100;
        }
        downloadThread.handler.sendMessage(msg);
    }

}
