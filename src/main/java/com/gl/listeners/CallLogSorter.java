/*
 * Rebuilds KcCoreService.callLogViewList as a newest-first copy of KcCoreService.callLogs using
 * CallLogComparator, leaving callLogs in its own order.
 */
package com.gl.listeners;

import android.os.Build;

import com.quadalor.base.GetContactStringAbstract;
import com.quadalor.service.KcCoreService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CallLogSorter
{
    public static GetContactStringAbstract contactStringHelper = GetContactStringAbstract
            .InitialGetContact();
    public static int sdkVersion = Integer.parseInt(Build.VERSION.SDK);

    public static void refreshCallLogs()
    {
        // The sort runs on a copy and the view list is cleared only after it returns, so a sort
        // that throws leaves the view list as it was.
        List<ItemSet> list = new ArrayList<ItemSet>();
        list.addAll(KcCoreService.callLogs);
        Collections.sort(list, new CallLogComparator());
        KcCoreService.callLogViewList.clear();
        KcCoreService.callLogViewList.addAll(list);
    }

}
