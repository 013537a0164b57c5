package com.gl.listeners;

/**
 * 网页加载超时：开始加载10秒后仍未关闭的进度框在界面线程里关掉。
 */
class PageLoadRunnable implements Runnable {
    final HtmlWebViewClient htmlClient;

    PageLoadRunnable(HtmlWebViewClient htmlClient) {
        this.htmlClient = htmlClient;
    }

    public void run() {
        try {
            // This blocks the calling thread for 10 s, so it must run on a worker thread.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            // An interrupt cancels the timeout, and the progress dialog is left open.
            return;
        }
        htmlClient.activity.runOnUiThread(new Runnable() {
            public void run() {
                htmlClient.activity.dismissProgressDialog();
            }
        });
    }
}
