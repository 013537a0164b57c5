/*
 * Lists the static NoticeUtil.sortedNotices in its current order, and every read goes straight to
 * that shared list. Each row shows a notice's title and time, with an image that depends on
 * messageType. Both the detail image and the title area call openMessage. A long press on the
 * title area calls showDeleteDialog for that notice id, and MessageDeleteClickListener handles the
 * choice.
 */
package com.gl.listeners;

import android.app.AlertDialog;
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
import android.widget.TextView;

import com.quadalor.activity.service.KcNoticeContentActivity;
import com.quadalor.service.KcCoreService;
import com.ytdh.R;

import java.util.Hashtable;

public class MessageListAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	Context context = null;

	public MessageListAdapter(Context context, Handler serviceHandler) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * messageType "0" means unread. The first open marks the notice read and reports the push_id to
	 * the statistics service.
	 */
	public void openMessage(NoticeMessage noticeToClick) {

		// A null messageType throws here.
		if (noticeToClick.messageType.equals("0")) {
			NoticeUtil.markNoticeRead(context, noticeToClick.id);
			// Sends the notice's messageId as push_id; this is inside the unread branch, so only
			// notices of type "0" are reported.
			Hashtable<String, String> params_status_feedback = new Hashtable<String, String>();
			params_status_feedback.put("push_id", noticeToClick.messageId);
			KcCoreService.requstServiceMethod(context,"statistic/push_notify", params_status_feedback,"com.kc.logic.feedback", "auto");
		}
		// Every open, read or unread, passes the link, body, push id, button text and link type to
		// KcNoticeContentActivity.
		Intent intent = new Intent(context, KcNoticeContentActivity.class);
		intent.putExtra("messagelink", noticeToClick.messageLink);
		intent.putExtra("messagebody", noticeToClick.messageBody);
		intent.putExtra("push_id", noticeToClick.messageId);
		intent.putExtra("messagebuttontext", noticeToClick.messageButtonText);
		intent.putExtra("messagelinktype", noticeToClick.messageLinkType);
		context.startActivity(intent);
	}

	public void showDeleteDialog(String noticeId) {
		// The dialog has a single entry, so its listener only needs to act on index 0.
		String[] menuString = { "删除该记录" };
		AlertDialog dialog = new AlertDialog.Builder(context).setTitle("消息选择")
				.setItems(menuString, new MessageDeleteClickListener(this, noticeId)).create();
		dialog.show();
	}

	@Override
	public int getCount() {
		return NoticeUtil.sortedNotices.size();
	}

	@Override
	public Object getItem(int pos) {
		return NoticeUtil.sortedNotices.get(pos);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int id, View retView, ViewGroup group) {
		final NoticeMessage noticeToShow = (NoticeMessage) NoticeUtil.sortedNotices.get(id);
		final MessageViewHolder holder;
		final String noticeId;
		if (retView == null) {
			retView = inflater.inflate(R.layout.kc_message_item, null);
			// Inflating with a null parent drops the layout's own params, so the width and height
			// are set here explicitly.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
			retView.setLayoutParams(layoutParams);
			holder = new MessageViewHolder(this);
			holder.enterDetailImage = (ImageView) retView.findViewById(R.id.layout_enter_detail);
			holder.leftImage = (ImageView) retView.findViewById(R.id.message_img_left);
			holder.timeView = (TextView) retView.findViewById(R.id.message_time);
			holder.titleView = (TextView) retView.findViewById(R.id.message_title_textview);
			holder.titleLayout = (LinearLayout) retView.findViewById(R.id.message_title_layout);
		} else {
			holder = (MessageViewHolder) retView.getTag();
		}
		// INVISIBLE rather than GONE keeps the image's space for type "1" notices; any other type
		// shows the image.
		if (noticeToShow.messageType.equals("1")) {
			holder.leftImage.setVisibility(View.INVISIBLE);
		} else {
			holder.leftImage.setVisibility(View.VISIBLE);
		}
		noticeId=noticeToShow.id;
		holder.titleView.setText(noticeToShow.messageTitle);
		holder.timeView.setText(noticeToShow.messageTime);
		// Listeners are rebuilt on every bind so that a recycled row acts on the notice it now
		// shows.
		holder.enterDetailImage.setOnClickListener(new MessageClickListener(this, noticeToShow));
		holder.titleLayout.setOnClickListener(new MessageItemClickListener(this, noticeToShow));
		holder.titleLayout.setOnLongClickListener(new MessageLongClickListener(this, noticeId));
		// The holder is tagged on every bind, and for a freshly inflated row this is its first
		// tagging.
		retView.setTag(holder);
		return retView;
	}

}
