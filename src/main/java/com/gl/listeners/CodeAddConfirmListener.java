/*
 * On confirm, copies the trimmed text of the input field into the activity as its area code. It
 * then either rejects the code with a toast and clears the field, or saves it under "codesetting"
 * in KcUserConfig and closes the activity.
 */
package com.gl.listeners;

import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.phone.KcCodeAddActivity;
import com.quadalor.base.KcUserConfig;

public class CodeAddConfirmListener  implements View.OnClickListener{
    final  KcCodeAddActivity activity;
    public CodeAddConfirmListener(KcCodeAddActivity activity) {
		this.activity=activity;
	}
	@Override
	public void onClick(View v) {
		KcCodeAddActivity.setAreaCode(activity,KcCodeAddActivity.getInputCodeField(activity).getText().toString().trim());
		// A code is accepted only if it is 3 or 4 characters long and contains no '#' or '*'. For
		// example, "010" passes, while "01" and "01#2" fail; no other characters are checked.
		if((KcCodeAddActivity.getAreaCode(activity).length()<3)||(KcCodeAddActivity.getAreaCode(activity).length()>4)||(KcCodeAddActivity.getAreaCode(activity).contains("#"))||(KcCodeAddActivity.getAreaCode(activity).contains("*"))){
   		 Toast.makeText(KcCodeAddActivity.getContext(activity), "您输入有误请重新输入", Toast.LENGTH_LONG).show();
   		 KcCodeAddActivity.getInputCodeField(activity).setText(null);
        }else{//修改	
        	KcUserConfig.setData(KcCodeAddActivity.getContext(activity), "codesetting", KcCodeAddActivity.getAreaCode(activity));
        	activity.finish();
        }
	}

}
