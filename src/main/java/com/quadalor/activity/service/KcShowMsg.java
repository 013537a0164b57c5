/*
 * Handles a push message in one of two ways, chosen by the boolean "localpush" extra, which
 * defaults to false. The local path shows nothing and finishes at once. If KcApplication tracks no
 * activities, it starts the main action with the link; otherwise it opens the link through
 * NoticeUtil.openUrl. The other path fills the text and button from extras and attaches a
 * PushNotifyClickListener, which the static getters give access to pushId, linkType, messageLink
 * and context.
 */
package com.quadalor.activity.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gl.listeners.PushNotifyClickListener;
import com.gl.listeners.NoticeUtil;
import com.quadalor.KcApplication;
import com.ytdh.R;

public class KcShowMsg extends Activity {
	private String messageBody;
	private String messageLink;
	private String linkType;
	private String buttonText;
	private String pushId;
	private TextView contentView;
	private Button actionButton;
    /**
     * Set to the activity itself at construction; getContextRef returns it.
     */
    private Context context=this;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.kc_notice_display);
        Intent intent = getIntent();
        boolean local=intent.getBooleanExtra("localpush", false);
        if(local){
        	messageLink = intent.getStringExtra("messagelink");
        	int size=KcApplication.getInstance().getActivitySize();
        	// A size of 0 means no activity has registered through addActivity, as the other
        	// screens do in onCreate.
        	if(size==0){
	        	Intent intent_local = new Intent(getResources().getString(R.string.goMainAction));
	        	intent_local.putExtra("messagelink", messageLink);
	        	startActivity(intent_local);
        	}else{
        		NoticeUtil.openUrl(messageLink, context, 0, null);
        	}
        	KcShowMsg.this.finish();
        }else{
	        contentView = (TextView)findViewById(R.id.notice_content);
	        actionButton = (Button)findViewById(R.id.notice_buttontext);
	        messageBody = intent.getStringExtra("messagebody");
	        messageLink = intent.getStringExtra("messagelink");
	        linkType = intent.getStringExtra("messagelinktype");
	        buttonText = intent.getStringExtra("messagebuttontext");
	        pushId=intent.getStringExtra("push_id");
	        // A null or empty body or button text leaves the layout's own text in place.
	        if(messageBody!=null&&messageBody.length()>0){
	        	contentView.setText(messageBody);
	        }
	       
	        if(buttonText!=null&&buttonText.length()>0){
	        	actionButton.setText(buttonText);
	        }
	        actionButton.setOnClickListener(buttonClickListener);
        }
    }
    
	/**
	 * Created during construction, before onCreate, so the fields it can read through the getters
	 * are still null until onCreate fills them.
	 */
	private View.OnClickListener buttonClickListener = new PushNotifyClickListener(this);
	public static String getPushId(KcShowMsg instance) {
		return instance.pushId;
	}
	public static Context getContextRef(KcShowMsg instance) {
		return instance.context;
	}
	public static String getLinkType(KcShowMsg instance) {
		return instance.linkType;
	}
	
	 public static String getMessageLink(KcShowMsg instance) {
			return instance.messageLink;
	}
}
