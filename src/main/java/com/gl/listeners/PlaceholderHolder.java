/*
 * Empty class with no fields or methods.
 */
package com.gl.listeners;

public class PlaceholderHolder {
}
