/*
 * Serializable record of one call-log entry: location, name, number, timestamp, duration, call
 * type, money text and a directCall flag, all public fields that callers set directly.
 */
package com.gl.listeners;

import java.io.Serializable;

public class CallLogItem implements Serializable {
	public String location = "";
	public String callName = "";
	public String callNumber = "";
	public long timestamp = -999;
	public String duration = "";
	public String callType = "";
	public int directCall = 1;
	public String money = "";
	/**
	 * Reapplies the field defaults (empty strings, timestamp -999, directCall 1); callType is left
	 * with only its initializer value.
	 */
	public CallLogItem() {
		callName = "";
		callNumber = "";
		timestamp = -999;
		duration = "";
		money = "";
		directCall = 1;
		location = "";
	}

	@Override
	public String toString() {
		return "KcCallLogItem [local=" + location + ", callName=" + callName
				+ ", callNumber=" + callNumber + ", calltimestamp=" + timestamp
				+ ", calltimelength=" + duration + ",  callmoney=" + money
				+ ",ctype=" + callType + ", directCall=" + directCall + "]";
	}

}
