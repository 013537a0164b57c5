package com.gl.listeners;

import com.quadalor.base.KcHttpTools;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 线路探测：ping 主机得丢包率和平均时延，或测各地址的TCP连接耗时
 */
public class HostProber {
	private final int packetLoss;
	private final float averageLatency;
	private final String url;

	/**
	 * host is accepted but not stored.
	 */
	public HostProber(String host, int packetLoss, float averageLatency, String url) {
		this.packetLoss = packetLoss;
		this.averageLatency = averageLatency;
		this.url = url;
	}

	public int getPacketLoss() {
		return packetLoss;
	}

	public float getAverageLatency() {
		return averageLatency;
	}

	public String getUrl() {
		return url;
	}

	/** ping 三次，返回 ping 的输出；不通或失败时返回"" */
	public static String ping(String host) {
		try {
			// Three echoes with a 5-second overall deadline; stderr is merged, so the output also
			// holds error text.
			Process p = new ProcessBuilder("ping", "-c", "3", "-w", "5", host).redirectErrorStream(true).start();
			String out = KcHttpTools.convertStreamToString(p.getInputStream());
			return p.waitFor() == 0 ? out : "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * 逐个测 "ip:端口" 的TCP连接耗时(毫秒)，返回 耗时→地址。
	 * 连不上的地址在 dropUnreachable 时略去，否则以超时加序号为键排在最后。
	 */
	public static HashMap<Double, String> probeHosts(ArrayList<String> addrs, long timeout, boolean dropUnreachable) {
		HashMap<Double, String> result = new HashMap<Double, String>();
		for (int i = 0; i < addrs.size(); i++) {
			String addr = addrs.get(i);
			long start = System.nanoTime();
			try {
				Socket socket = new Socket();
				socket.connect(new InetSocketAddress(addr.substring(0, addr.lastIndexOf(':')),
						Integer.parseInt(addr.substring(addr.lastIndexOf(':') + 1))), (int) timeout);
				socket.close();
				// Keys are elapsed milliseconds, so two equal times would overwrite each other.
				result.put((System.nanoTime() - start) / 1e6, addr);
			} catch (Exception e) {
				if (!dropUnreachable)
					result.put((double) timeout + i, addr);
			}
		}
		return result;
	}
}
