/*
 * Picks which elastic easing curve PanelInterpolator applies.
 */
package com.gl.listeners;

public enum InterpolatorMode {
    IN,
    OUT,
    INOUT
}
