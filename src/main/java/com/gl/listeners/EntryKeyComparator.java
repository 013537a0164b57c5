package com.gl.listeners;

import java.util.Comparator;
import java.util.Map;

class EntryKeyComparator implements Comparator<Object>{
	
	final ConfigSyncer owner;
	
	EntryKeyComparator(ConfigSyncer owner) {
		this.owner=owner;
	}
	
	public int compareEntries(Map.Entry e1, Map.Entry e2){
		Double v1 = (Double) e1.getKey();
		Double v2 = (Double) e2.getKey();

		Double diffv = v1 - v2;
		return diffv.doubleValue() > 0 ? 1 : diffv.doubleValue() == 0 ? 0 : -1;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((Map.Entry) o1, (Map.Entry) o2);
	}
};
