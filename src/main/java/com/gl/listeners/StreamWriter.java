package com.gl.listeners;

import java.io.IOException;
import java.io.OutputStream;

public class StreamWriter {
	/**
	 * Big-endian, high byte first; for example 0x1234 is written as 0x12 then 0x34.
	 */
	public static void writeShort(OutputStream paramOutputStream,short paramShort) throws IOException {
		paramOutputStream.write((byte)(0xFF & paramShort >> 8));
		paramOutputStream.write((byte)(paramShort & 0xFF));
	}
}
