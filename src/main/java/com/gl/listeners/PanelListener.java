/*
 * Callback for a Panel finishing opening or closing.
 */
package com.gl.listeners;

import org.miscwidgets.widget.Panel;

public interface PanelListener {
    public void onPanelOpened(Panel panel);

    public void onPanelClosed(Panel panel);
}
