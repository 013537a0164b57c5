/*
 * Writes a 16-bit value to a stream as two bytes, high byte first.
 */
package com.gl.listeners;

import java.io.IOException;
import java.io.OutputStream;

public class StreamWriter {
	public static void writeShort(OutputStream out,short value) throws IOException {
		out.write((byte)(0xFF & value >> 8));
		out.write((byte)(value & 0xFF));
	}
}
