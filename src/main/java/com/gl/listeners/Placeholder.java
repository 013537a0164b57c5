/*
 * An empty class with no members or behaviour.
 */
package com.gl.listeners;

public class Placeholder {

}
