/*
 * Runs Panel animation steps on the handler's thread. Message 1000 calls doAnimation alone, 2000
 * calls prepareAnimation first, and any other code is ignored.
 */
package com.gl.listeners;

import android.os.Handler;
import android.os.Message;

import org.miscwidgets.widget.Panel;

public class PanelHandler extends Handler {
    final Panel panel;

    public PanelHandler(Panel panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message m) {
        switch (m.what) {
            case 1000:
                panel.doAnimation();
                break;

            case 2000:
                panel.prepareAnimation();
                panel.doAnimation();
                break;

            default:
                break;
        }
    }
}
