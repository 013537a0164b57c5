/*
 * Builds and writes a command frame: header 0x20, version, command type, subtype, two-byte serial,
 * two-byte body length, then the body. create maps a command/subtype pair to a packet object and
 * stamps it with the next value of a counter shared by all packets. writeTo encodes getBody,
 * passing it through PasswordCipher.encrypt with a resource key when version is 1, so subclasses
 * supply content by overriding getBody.
 */
package com.gl.listeners;

import com.quadalor.KcApplication;
import com.quadalor.base.CustomLog;
import com.ytdh.R;

import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;

public class Packet {
	public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
	public  static byte defaultFlags = 0x00;
	public static short serialCounter = 0;
	/** this packet's serial: the counter's value when it was created */
	public short serial;
	public short extraShort;
	public String extraText;
	public byte header = 0x20;
	public byte version = 0x01;
	public byte cmdType;
	public byte subType;
	public short length;
	private String tag = "DataPack";
	/**
	 * Only command type 0 is handled. Subtype 1 gives a LoginPacket, 2 or 4 a plain Packet, and
	 * anything else null, which uses no serial. The counter wraps as a short, so after 32767 comes
	 * -32768.
	 */
	public static Packet create(byte cmdType, byte subType) {
		Packet packet = null;
		switch (cmdType & 0xc0) {
		case 0:
			switch (cmdType) {
			case 0:
				switch (subType) {
				case 1:
					packet = new LoginPacket();
					break;
				case 2:
				case 4:
					packet = new Packet();
					break;
				}
			}
			break;
			 
		}
		if (packet != null) {
			packet.setCmdType(cmdType);
			packet.setSubType(subType);
			serialCounter = (short)(serialCounter + 1);
			packet.serial = serialCounter;
		}
		return packet;
	}

	public  byte getCmdType() {
	      return this.cmdType;
	   }

	public  void setCmdType(byte cmdType) {
	      this.cmdType = cmdType;
	   }

	public void writeTo(OutputStream out) throws IOException {
	   byte bodyToSend[] = null;
	   String sendedBody = getBody();
	   if( sendedBody != null ){
	      if( getVersion() == 1 )
	         bodyToSend = PasswordCipher.encrypt(sendedBody, KcApplication.getInstance().getResources().getString(R.string.Tcp_key) ).getBytes();
	      else
	         bodyToSend = sendedBody.getBytes();
	   }


	   if (bodyToSend == null) {
	         bodyToSend = new byte[0];
	   }


	   // Length is the encoded byte count and must be set before the length field is written. The
	   // base empty body gives an 8-byte frame ending 0x00 0x00.
	   setLength((short)bodyToSend.length);
	   out.write(this.header);
	   out.write(this.version);
	   out.write(getCmdType());
	   out.write(getSubType());
	   StreamWriter.writeShort(out, this.serial);
	   StreamWriter.writeShort(out, this.length);
	   out.write(bodyToSend);
	   CustomLog.v(this.tag, "SerialId = " + String.valueOf(this.serial));
	   CustomLog.v(this.tag, "SEND_BODY:" + sendedBody);
	}

	public void setLength(short length) {
	   this.length = length;
	}

	public byte getSubType() {
	   return this.subType;
	}

	public void setSubType(byte subType) {
	   this.subType = subType;
	}

	public byte getVersion() {
	   return this.version;
	}

	public String getBody() {
	   return "";
	}
}
