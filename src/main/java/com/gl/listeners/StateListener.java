package com.gl.listeners;

/**
 * Callback for switching between active and inactive states.
 */
public interface StateListener {
	/**
	 * 当需要变化为激活状态时被调用
	 * @param active  状态:激活-true; 未激活-false
	 */
	public void onToggled(boolean active);
}
