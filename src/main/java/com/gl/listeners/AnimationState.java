package com.gl.listeners;

/**
 * States a Panel moves through; the gesture listener sets TRACKING and FLYING.
 */
public enum AnimationState {
    ABOUT_TO_ANIMATE,
    ANIMATING, // animation in progress
    READY, // nothing's happening
    TRACKING, // touch events are tracked
    FLYING, // set by a fling
    CLICK, // click operation.
}
