/*
 * Orders HostProber results for DialState's sort, with lower packet loss first and ties broken by
 * lower average latency.
 */
package com.gl.listeners;

import java.util.Comparator;

class LatencyComparator implements Comparator {
	final DialState dialState;

	LatencyComparator(DialState dialState) {
		this.dialState = dialState;
	}

	public int compareLatency(HostProber p1, HostProber p2) {
		int ret = 0;
		ret = p1.getPacketLoss() - p2.getPacketLoss();
		if (ret == 0) {
			// The float difference is reduced to its sign, so 12.3 versus 12.8 gives -0.5 and then
			// -1 instead of truncating to 0.
			float f = p1.getAverageLatency() - p2.getAverageLatency();
			if (f == 0)
				ret = 0;
			else if (f > 0)
				ret = 1;
			else
				ret = -1;
		}
		return ret;
	}

	@Override public int compare(Object lhs, Object rhs) {
		return compareLatency((HostProber) lhs, (HostProber) rhs);
	}

}
