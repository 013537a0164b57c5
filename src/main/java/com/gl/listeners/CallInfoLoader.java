/*
 * A Runnable that looks up a local name for the activity's called number and posts it to the
 * activity's base handler as message 100, with the name stored in the bundle under the key
 * "local".
 */
package com.gl.listeners;

import android.os.Bundle;
import android.os.Message;

import com.quadalor.activity.phone.KcCallScreenActivity;

public class CallInfoLoader implements Runnable {
	final KcCallScreenActivity activity;
	public CallInfoLoader(KcCallScreenActivity activity) {
		this.activity=activity;
	}
	@Override
	public void run() {
		String localName = LocalNameResolver.resolve(KcCallScreenActivity.getCalledNumber(activity),false, KcCallScreenActivity.getContext(activity));
		// obtainMessage takes a pooled Message that is already bound to this handler.
		Message msg = KcCallScreenActivity.getBaseHandler(activity).obtainMessage();
		Bundle b = new Bundle();
		b.putString("local", localName);
		msg.setData(b);
		msg.what = 100;
		KcCallScreenActivity.getBaseHandler(activity).sendMessage(msg);
	}
}
