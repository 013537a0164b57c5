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

/**
 * Rows come from KcCoreService.callLogViewList. Each entry is an ItemSet whose first item supplies
 * the row's name, number, type and time.
 */
public class CallLogGroupAdapter
  extends BaseAdapter
{
  Context context = null;
  RelativeLayout container;
  private LayoutInflater inflater = null;
  
  public CallLogGroupAdapter(Context paramContext, Handler paramHandler, RelativeLayout paramRelativeLayout) {
    this.inflater = LayoutInflater.from(paramContext);
    this.context = paramContext;
    this.container = paramRelativeLayout;
  }
  
  /**
   * The position indexes the shared list directly, so the list must still match the row that was
   * bound.
   */
  public void openCallLogDetails(int position)
  {
    Intent localIntent = new Intent(this.context, KcContactDetailsActivity.class);
    localIntent.putExtra("CONTACTDETAILS", false);
    localIntent.putExtra("CALLLOGDETAILSDATA", (Serializable)KcCoreService.callLogViewList.get(position));
    this.context.startActivity(localIntent);
  }
  
  /**
   * The first argument is the number to dial or delete, the second the menu title and contact
   * name, the third the group title.
   */
  public void showCallLogMenu(String phoneNumber, String contactName, String location)
  {
    PanelAlertDialog localPanelAlertDialog = new PanelAlertDialog(this.context);
    localPanelAlertDialog.setTitleText(contactName);
    localPanelAlertDialog.setButton1Text("呼叫联系人");
    localPanelAlertDialog.setButton2Text("删除该通话记录");
    localPanelAlertDialog.setButton1Listener(new DialConfirmClickListener(this, phoneNumber, contactName, location, localPanelAlertDialog));
    localPanelAlertDialog.setButton2Listener(new DeleteCallLogClickListener(this, phoneNumber, localPanelAlertDialog));
    localPanelAlertDialog.show();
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
    // Row ids are plain positions.
    return position;
  }
  
  @Override
  public View getView(int position, View paramView, ViewGroup paramViewGroup)
  {
    ItemSet localItemSet = KcCoreService.callLogViewList.get(position);
    CallLogItem localCallLogItem = localItemSet.getFirstItem();
    String groupTitle = localItemSet.getTitle();
    int callCount = localItemSet.getItems().size();
    // Defaults for a group without a first item; the type falls back to "1".
    String number = null;
    String name = null;
    String callType = "1";
    String timeText = null;
    if (localCallLogItem != null)
    {
      callType = localCallLogItem.callType;
      name = localCallLogItem.callName;
      number = localCallLogItem.callNumber;
      timeText = NoticeUtil.formatDate(Long.valueOf(localCallLogItem.timestamp));
      // A missing or empty name shows the number instead.
      if ((name == null) || (name.length() == 0)) {
        name = number;
      }
    }
    CallLogGroupViewHolder localCallLogViewHolder = null;
    // Recycled rows reuse the holder kept in the view tag instead of looking the views up again.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.kc_calllog_list_item, null);
      
      paramView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
      
      localCallLogViewHolder = new CallLogGroupViewHolder(this);
      localCallLogViewHolder.textLayout = ((LinearLayout)paramView.findViewById(R.id.prog_list_text));
      localCallLogViewHolder.moreInfoLayout = ((LinearLayout)paramView.findViewById(R.id.prog_more_info));
      
      localCallLogViewHolder.iconView = ((ImageView)paramView.findViewById(R.id.prog_list_icon));
      localCallLogViewHolder.titleView = ((TextView)paramView.findViewById(R.id.prog_list_title));
      localCallLogViewHolder.contentView = ((TextView)paramView.findViewById(R.id.prog_list_content));
      localCallLogViewHolder.localContentView = ((TextView)paramView.findViewById(R.id.prog_list_content_local));
      localCallLogViewHolder.actionButton = ((ImageView)paramView.findViewById(R.id.prog_list_button));
      
      localCallLogViewHolder.infoTextView = ((TextView)paramView.findViewById(R.id.more_info_text));
      localCallLogViewHolder.infoIconView = ((ImageView)paramView.findViewById(R.id.more_info_icon));
      
      paramView.setTag(localCallLogViewHolder);
    }
    else
    {
      localCallLogViewHolder = (CallLogGroupViewHolder)paramView.getTag();
    }
    localCallLogViewHolder.iconView.setVisibility(View.VISIBLE);
    // Call type: 1 incoming, 2 outgoing, 3 missed
    if ("1".equals(callType))
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.incall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.Black));
    }
    else if ("2".equals(callType))
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.tocall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.Black));
    }
    else if ("3".equals(callType))
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.noincall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
    }
    else
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.noincall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
    }
    localCallLogViewHolder.titleView.setText(name);
    localCallLogViewHolder.titleView.setVisibility(View.VISIBLE);
    localCallLogViewHolder.contentView.setVisibility(View.VISIBLE);
    localCallLogViewHolder.contentView.setText(number);
    // With no name, the title already holds the number, so the second line is hidden.
    if ((name == null) || (name.equals(number)))
    {
      localCallLogViewHolder.contentView.setVisibility(View.GONE);
    }
    localCallLogViewHolder.localContentView.setVisibility(View.VISIBLE);
    // Groups of several calls get a count, e.g. 3 calls from "Tom" show "Tom (3)". This overrides
    // the title set above.
    if (callCount > 1) {
      localCallLogViewHolder.titleView.setText(new StringBuilder(String.valueOf(name)).append(" (").append(callCount).append(")").toString());
    } else {
      localCallLogViewHolder.titleView.setText(name);
    }
    localCallLogViewHolder.localContentView.setText(groupTitle);
    localCallLogViewHolder.infoTextView.setVisibility(View.VISIBLE);
    localCallLogViewHolder.infoTextView.setText(timeText);
    // INVISIBLE, not GONE, so the icon keeps its space.
    localCallLogViewHolder.infoIconView.setVisibility(View.INVISIBLE);
    localCallLogViewHolder.actionButton.setVisibility(View.VISIBLE);
    localCallLogViewHolder.actionButton.setPadding(0, 0, 5, 0);
    
    String location = localItemSet.getTitle();
    // Listeners are recreated on every bind so a recycled row never keeps a previous row's number
    // or position.
    localCallLogViewHolder.moreInfoLayout.setOnClickListener(new CallLogDialClickListener(this, number, name, location));
    
    localCallLogViewHolder.textLayout.setOnClickListener(new CallLogDetailsClickListener(this, position));
    
    localCallLogViewHolder.textLayout.setOnLongClickListener(new CallLogLongClickListener(this, number, name, location));
    
    return paramView;
  }
}
