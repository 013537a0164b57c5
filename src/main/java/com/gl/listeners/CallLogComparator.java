/*
 * Orders ItemSets by the timestamp of their first CallLogItem, newest first; each set must hold at
 * least one item.
 */
package com.gl.listeners;

import java.util.Comparator;

class CallLogComparator implements Comparator
{
    public int compareCallLogs(ItemSet item1, ItemSet item2)
    {
        // Results are reversed from ascending order: timestamps 2000 against 1000 give -1, so 2000
        // sorts ahead.
        return ((CallLogItem) item1.getItems().get(0)).timestamp < ((CallLogItem) item2
                .getItems().get(0)).timestamp ? 1
                : (((CallLogItem) item1.getItems().get(0)).timestamp > ((CallLogItem) item2
                        .getItems().get(0)).timestamp ? -1 : 0);
    }

    public int compare(Object obj, Object obj1)
    {
        return compareCallLogs((ItemSet) obj, (ItemSet) obj1);
    }

}
