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
  public void openCallLogDetails(int paramInt)
  {
    Intent localIntent = new Intent(this.context, KcContactDetailsActivity.class);
    localIntent.putExtra("CONTACTDETAILS", false);
    localIntent.putExtra("CALLLOGDETAILSDATA", (Serializable)KcCoreService.callLogViewList.get(paramInt));
    this.context.startActivity(localIntent);
  }
  
  /**
   * The first argument is the number to dial or delete, the second the menu title and contact
   * name, the third the group title.
   */
  public void showCallLogMenu(String paramString1, String paramString2, String paramString3)
  {
    PanelAlertDialog localPanelAlertDialog = new PanelAlertDialog(this.context);
    localPanelAlertDialog.setTitleText(paramString2);
    localPanelAlertDialog.setButton1Text("呼叫联系人");
    localPanelAlertDialog.setButton2Text("删除该通话记录");
    localPanelAlertDialog.setButton1Listener(new DialConfirmClickListener(this, paramString1, paramString2, paramString3, localPanelAlertDialog));
    localPanelAlertDialog.setButton2Listener(new DeleteCallLogClickListener(this, paramString1, localPanelAlertDialog));
    localPanelAlertDialog.show();
  }
  
  @Override
  public int getCount()
  {
    return KcCoreService.callLogViewList.size();
  }
  
  @Override
  public Object getItem(int paramInt)
  {
    return KcCoreService.callLogViewList.get(paramInt);
  }
  
  @Override
  public long getItemId(int paramInt)
  {
    // Row ids are plain positions.
    return paramInt;
  }
  
  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ItemSet localItemSet = (ItemSet)KcCoreService.callLogViewList.get(paramInt);
    CallLogItem localCallLogItem = localItemSet.getFirstItem();
    String str1 = localItemSet.getTitle();
    int i = localItemSet.getItems().size();
    // Defaults for a group without a first item; the type falls back to "1".
    String str2 = null;
    String str3 = null;
    String str4 = "1";
    String str5 = null;
    if (localCallLogItem != null)
    {
      str4 = localCallLogItem.callType;
      str3 = localCallLogItem.callName;
      str2 = localCallLogItem.callNumber;
      str5 = NoticeUtil.formatDate(Long.valueOf(localCallLogItem.timestamp));
      // A missing or empty name shows the number instead.
      if ((str3 == null) || (str3.length() == 0)) {
        str3 = str2;
      }
    }
    CallLogGroupViewHolder localCallLogViewHolder = null;
    // Recycled rows reuse the holder kept in the view tag instead of looking the views up again.
    if (paramView == null)
    {
      paramView = this.inflater.inflate(R.layout.kc_calllog_list_item, null);
      
      paramView.setLayoutParams(new AbsListView.LayoutParams(-1, -2));
      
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
    localCallLogViewHolder.iconView.setVisibility(0);
    // Call type: 1 incoming, 2 outgoing, 3 missed
    if ("1".equals(str4))
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.incall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.Black));
    }
    else if ("2".equals(str4))
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.tocall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.Black));
    }
    else if ("3".equals(str4))
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.noincall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
    }
    else
    {
      localCallLogViewHolder.iconView.setImageResource(R.drawable.noincall);
      localCallLogViewHolder.titleView.setTextColor(this.context.getResources().getColor(R.color.calllog_nocall_color));
    }
    localCallLogViewHolder.titleView.setText(str3);
    localCallLogViewHolder.titleView.setVisibility(0);
    localCallLogViewHolder.contentView.setVisibility(0);
    localCallLogViewHolder.contentView.setText(str2);
    // With no name, the title already holds the number, so the second line is hidden.
    if ((str3 == null) || (str3.equals(str2)))
    {
      localCallLogViewHolder.contentView.setVisibility(8);
    }
    localCallLogViewHolder.localContentView.setVisibility(0);
    // Groups of several calls get a count, e.g. 3 calls from "Tom" show "Tom (3)". This overrides
    // the title set above.
    if (i > 1) {
      localCallLogViewHolder.titleView.setText(new StringBuilder(String.valueOf(str3)).append(" (").append(i).append(")").toString());
    } else {
      localCallLogViewHolder.titleView.setText(str3);
    }
    localCallLogViewHolder.localContentView.setText(str1);
    localCallLogViewHolder.infoTextView.setVisibility(0);
    localCallLogViewHolder.infoTextView.setText(str5);
    // 4 is INVISIBLE, so the icon keeps its space.
    localCallLogViewHolder.infoIconView.setVisibility(4);
    localCallLogViewHolder.actionButton.setVisibility(0);
    localCallLogViewHolder.actionButton.setPadding(0, 0, 5, 0);
    
    String str6 = localItemSet.getTitle();
    // Listeners are recreated on every bind so a recycled row never keeps a previous row's number
    // or position.
    localCallLogViewHolder.moreInfoLayout.setOnClickListener(new CallLogDialClickListener(this, str2, str3, str6));
    
    localCallLogViewHolder.textLayout.setOnClickListener(new CallLogDetailsClickListener(this, paramInt));
    
    localCallLogViewHolder.textLayout.setOnLongClickListener(new CallLogLongClickListener(this, str2, str3, str6));
    
    return paramView;
  }
}
