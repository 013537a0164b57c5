/*
 * Keeps the contact picker's letter index in step with list scrolling. On each scroll it reads the
 * first visible contact's sort key, highlights the matching letter and turns the previously
 * highlighted letter back to black. The selected letter id is shared with the activity, and -100
 * means no letter is highlighted. At the top of the list, and on any change of scroll state, the
 * overlay is hidden.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.quadalor.activity.recommend.KcContactsSelectActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

/**
 * 通讯录列表滚动监听事件
 */
public class ContactsSelectScrollListener implements AbsListView.OnScrollListener {

    private final KcContactsSelectActivity activity;

    public ContactsSelectScrollListener(KcContactsSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Nothing happens until the shared contact list in KcCoreService exists.
        if (KcCoreService.CONTACTLIST != null) {
            int len = KcCoreService.CONTACTLIST.size();
            // Position 0 hides the overlay and clears any highlight back to the -100 sentinel.
            if (firstVisibleItem == 0) {
                if (KcContactsSelectActivity.getOverlayView(activity) != null) {
                    KcContactsSelectActivity.getOverlayView(activity).setVisibility(View.INVISIBLE);
                }
                if (KcContactsSelectActivity.getSelectedLetterId(activity) != -100) {
                    ((TextView) activity.findViewById(KcContactsSelectActivity.getSelectedLetterId(activity))).setTextColor(KcContactsSelectActivity.getContext(activity).getResources().getColor(R.color.Black));
                    KcContactsSelectActivity.setSelectedLetterId(activity, -100);
                }
            } else {
                if (KcCoreService.CONTACTLIST != null && KcContactsSelectActivity.getOverlayView(activity) != null && len > 0) {
                    try {
                        // List positions are one ahead of CONTACTLIST indexes, so with
                        // firstVisibleItem 3 the sort key comes from CONTACTLIST.get(2).
                        String s = KcCoreService.CONTACTLIST.get(firstVisibleItem - 1).sortKey;
                        // Only the first character of the sort key is compared with the index
                        // letters.
                        KcContactsSelectActivity.setCurrentLetter(activity, s.substring(0, 1));
                        // The loop starts at 1, so the letter at index 0 is never highlighted
                        // here; it stops at the first letter that matches and is not already
                        // selected.
                        for (int i = 1; i < KcContactsSelectActivity.getLetters(activity).length; i++) {
                            if (KcContactsSelectActivity.getCurrentLetter(activity).equals(KcContactsSelectActivity.getLetters(activity)[i]) &&
                                    KcContactsSelectActivity.getLetterIds(activity)[i] != KcContactsSelectActivity.getSelectedLetterId(activity)) {
                                // The old letter is turned black before the new one turns croci,
                                // so at most one letter is highlighted.
                                if (KcContactsSelectActivity.getSelectedLetterId(activity) != -100) {
                                    ((TextView) activity.findViewById(KcContactsSelectActivity.getSelectedLetterId(activity))).setTextColor(KcContactsSelectActivity.getContext(activity).getResources().getColor(R.color.Black));
                                }
                                KcContactsSelectActivity.setSelectedLetterId(activity, KcContactsSelectActivity.getLetterIds(activity)[i]);
                                ((TextView) activity.findViewById(KcContactsSelectActivity.getSelectedLetterId(activity))).setTextColor(KcContactsSelectActivity.getContext(activity).getResources().getColor(R.color.croci));
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // An out-of-range position or a null or empty sort key throws inside the
                        // try; the exception is printed and the highlight stays as it was.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any change of scroll state, including reaching idle, sets the overlay to GONE.
        KcContactsSelectActivity.getOverlayView(activity).setVisibility(View.GONE);
    }
}
