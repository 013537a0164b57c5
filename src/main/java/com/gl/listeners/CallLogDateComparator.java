package com.gl.listeners;

import java.util.Comparator;

public class CallLogDateComparator implements Comparator {
    public int compareByDate(CallLogItem obj0, CallLogItem obj1) {
        if (obj0.timestamp > obj1.timestamp) {
            return -1;
        }
        if (obj0.timestamp < obj1.timestamp) {
            return 1;
        }
        return 0;
    }

    public int compare(Object obj0, Object obj1) {
        return compareByDate((CallLogItem) obj0, (CallLogItem) obj1);
    }
}
