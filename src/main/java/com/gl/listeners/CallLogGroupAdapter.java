/*
 * Adapts the shared static KcCoreService.callLogViewList, a list of grouped call log entries, to a
 * list view with one row per group. getView shows each group through its first entry and attaches
 * fresh listeners to the row; those listeners call back into openCallLogDetails or
 * showCallLogMenu, and each of them also hides the container passed to the constructor. The
 * long-press menu's buttons are served by DialConfirmClickListener and DeleteCallLogClickListener.
 * Count and items are read live from the shared list, so a change to it shows only after the list
 * view refreshes.
 */
package com.gl.listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.activity.contacts.KcContactDetailsActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.io.Serializable;

public class CallLogGroupAdapter
  extends BaseAdapter
{
  /**
   * Package-visible so the row and menu listeners can start activities and record analytics events
   * with it.
   */
  Context context = null;
  /**
   * Hidden by the row listeners whenever a row is tapped, long-pressed or dialed from.
   */
  RelativeLayout container;
  private LayoutInflater inflater = null;
  
  public CallLogGroupAdapter(Context context, Handler handler, RelativeLayout container) {
    this.inflater = LayoutInflater.from(context);
    this.context = context;
    this.container = container;
  }
  
  /**
   * Opens the details screen for the group at position, with the CONTACTDETAILS flag set to false;
   * the group is passed whole as a Serializable extra, so the cast fails at runtime unless the
   * list holds Serializable groups.
   */
  public void openCallLogDetails(int position)
  {
    Intent intent = new Intent(this.context, KcContactDetailsActivity.class);
    intent.putExtra("CONTACTDETAILS", false);
    intent.putExtra("CALLLOGDETAILSDATA", (Serializable)KcCoreService.callLogViewList.get(position));
    this.context.startActivity(intent);
  }
  
  /**
   * Builds a two-button dialog titled with the contact name: the first button (call contact)
   * dials, the second (delete this call log) passes the number to KcCoreService.delCallLog; both
   * listeners receive the dialog so they can dismiss it.
   */
  public void showCallLogMenu(String phoneNumber, String contactName, String location)
  {
    PanelAlertDialog dialog = new PanelAlertDialog(this.context);
    dialog.setTitleText(contactName);
    dialog.setButton1Text("呼叫联系人");
    dialog.setButton2Text("删除该通话记录");
    dialog.setButton1Listener(new DialConfirmClickListener(this, phoneNumber, contactName, location, dialog));
    dialog.setButton2Listener(new DeleteCallLogClickListener(this, phoneNumber, dialog));
    dialog.show();
  }
  
  @Override
  public int getCount()
  {
    return KcCoreService.callLogViewList.size();
  }
  
  @Override
  public Object getItem(int position)
  {
    return KcCoreService.callLogViewList.get(position);
  }
  
  @Override
  public long getItemId(int position)
  {
    // Positions double as ids, so an id does not follow its group when the list changes.
    return position;
  }
  
  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // The group's first entry supplies the type, name, number and time shown for the whole row;
    // with no first entry the row keeps the default type 1 and null texts.
    ItemSet itemSet = KcCoreService.callLogViewList.get(position);
    CallLogItem callLogItem = itemSet.getFirstItem();
    String groupTitle = itemSet.getTitle();
    int callCount = itemSet.getItems().size();
    String number = null;
    String name = null;
    String callType = "1";
    String timeText = null;
    if (callLogItem != null)
    {
      callType = callLogItem.callType;
      name = callLogItem.callName;
      number = callLogItem.callNumber;
      timeText = NoticeUtil.formatDate(Long.valueOf(callLogItem.timestamp));
      // An unnamed entry shows its number as the name; that equality is what later hides the
      // separate number line.
      if ((name == null) || (name.length() == 0)) {
        name = number;
      }
    }
    CallLogGroupViewHolder holder = null;
    // A new row is inflated once and its child views cached in a holder kept as the tag; a
    // recycled row reuses that holder.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(R.layout.kc_calllog_list_item, null);
      
      // Set explicitly because inflating with a null parent drops the layout parameters of the XML
      // root.
      convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
      
      holder = new CallLogGroupViewHolder(this);
      holder.textLayout = ((LinearLayout)convertView.findViewById(R.id.prog_list_text));
      holder.moreInfoLayout = ((LinearLayout)convertView.findViewById(R.id.prog_more_info));
      
      holder.iconView = ((ImageView)convertView.findViewById(R.id.prog_list_icon));
      holder.titleView = ((TextView)convertView.findViewById(R.id.prog_list_title));
      holder.contentView = ((TextView)convertView.findViewById(R.id.prog_list_content));
      holder.localContentView = ((TextView)convertView.findViewById(R.id.prog_list_content_local));
      holder.actionButton = ((ImageView)convertView.findViewById(R.id.prog_list_button));
      
      holder.infoTextView = ((TextView)convertView.findViewById(R.id.more_info_text));
      holder.infoIconView = ((ImageView)convertView.findViewById(R.id.more_info_icon));
      
      convertView.setTag(holder);
    }
    else
    {
      holder = (CallLogGroupViewHolder)convertView.getTag();
    }
    holder.iconView.setVisibility(View.VISIBLE);
    // Call type: 1 incoming, 2 outgoing, 3 missed
    if ("1".equals(callType))
    {
      holder.iconView.setImageResource(R.drawable.incall);
      holder.titleView.setTextColor(this.context.getResources().getColor(R.color.Black));
    }
    else if ("2".equals(callType))
    {
      holder.iconView.setImageResource(R.drawable.tocall);
      holder.titleView.setTextColor(this.context.getResources().getColor(R.color.Black));
    }
    else if ("3".equals(callType))
    {
      holder.iconView.setImageResource(R.drawable.noincall);
      holder.titleView.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
    }
    else
    {
      // Any unrecognised type is drawn like a missed call.
      holder.iconView.setImageResource(R.drawable.noincall);
      holder.titleView.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
    }
    holder.titleView.setText(name);
    holder.titleView.setVisibility(View.VISIBLE);
    holder.contentView.setVisibility(View.VISIBLE);
    holder.contentView.setText(number);
    // The number line is hidden when there is no contact name, since the title already shows the
    // number.
    if ((name == null) || (name.equals(number)))
    {
      holder.contentView.setVisibility(View.GONE);
    }
    holder.localContentView.setVisibility(View.VISIBLE);
    // A group of several calls gets its size appended: name Alice with 3 calls gives the title
    // Alice (3).
    if (callCount > 1) {
      holder.titleView.setText(new StringBuilder(String.valueOf(name)).append(" (").append(callCount).append(")").toString());
    } else {
      holder.titleView.setText(name);
    }
    // The group title fills the local line and is also handed to the listeners as the location.
    holder.localContentView.setText(groupTitle);
    holder.infoTextView.setVisibility(View.VISIBLE);
    holder.infoTextView.setText(timeText);
    // INVISIBLE, not GONE, so the icon keeps its space.
    holder.infoIconView.setVisibility(View.INVISIBLE);
    holder.actionButton.setVisibility(View.VISIBLE);
    holder.actionButton.setPadding(0, 0, 5, 0);
    
    String location = itemSet.getTitle();
    // Listeners are rebuilt on every bind so a recycled row acts on the group it now shows, not
    // the one it showed before.
    holder.moreInfoLayout.setOnClickListener(new CallLogDialClickListener(this, number, name, location));
    
    // Only the position is captured, so the details screen opens whatever group sits at that
    // position when the row is tapped.
    holder.textLayout.setOnClickListener(new CallLogDetailsClickListener(this, position));
    
    holder.textLayout.setOnLongClickListener(new CallLogLongClickListener(this, number, name, location));
    
    return convertView;
  }
}
