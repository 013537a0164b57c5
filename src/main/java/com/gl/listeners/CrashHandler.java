/*
 * Installs itself as the process-wide uncaught-exception handler and remembers the handler it
 * replaced. On a crash it builds a text report from the device info, the exception and each stack
 * frame, prints it, and sends it through KcCoreService.ReportConfig before the crash goes on. init
 * must run before any crash is caught.
 */
package com.gl.listeners;

import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.quadalor.KcApplication;
import com.quadalor.service.KcCoreService;

public class CrashHandler  implements Thread.UncaughtExceptionHandler{
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private String deviceInfo;
	
	/**
	 * Creates one shared instance on the first call. It still catches nothing until init has been
	 * called on it.
	 */
	public static CrashHandler getInstance(){
		if( instance == null )
			instance = new CrashHandler();
		
		return instance;
	}
		 
	
	public static void reportCrash(String body,String type){
		Context context = KcApplication.getContext();
		String version = new StringBuilder(String.valueOf(Build.VERSION.RELEASE)).toString();
		if( version.length() > 3 )
			version.substring(0,3);
			
		KcCoreService.ReportConfig(body, "program _crashes", context);

	}
	
	private boolean reportThrowable(Throwable throwable) {

		if (throwable != null) {
			StackTraceElement[] stackTraces = throwable.getStackTrace();
			StringBuffer sb = new StringBuffer();
			sb.append("device\ufffd\ufffd"+deviceInfo+"\n");
			sb.append("error_head:" + throwable.toString() + "\n");
			System.out.println("ERROR_HEAD:" + throwable.toString());
			for (int i=0;i<stackTraces.length; i++) {
				System.out.println("ERROR:" + stackTraces[i]);
				sb.append(stackTraces[i]+"\n");
			}
			
			reportCrash(sb.toString(),"error");
			
			return false;
		}
		
	   return false;

	}
	
	  public void init(Context context,String deviceInfo)
	  {
		  this.deviceInfo = deviceInfo;
	    this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	    Thread.setDefaultUncaughtExceptionHandler(this);
	  }

	@Override
	public void uncaughtException(Thread thread,Throwable throwable) {
		 // reportThrowable returns false on every path, so the crash is always reported first and
		 // then passed to the saved handler. The sleep and process kill run only when no earlier
		 // handler existed.
		 if ((!reportThrowable(throwable)) && (this.defaultHandler != null))
			  this.defaultHandler.uncaughtException(thread,throwable);
		  else {
			  try {
				  Thread.sleep(3000L);
			  }
			  catch (InterruptedException localInterruptedException) {
				  localInterruptedException.printStackTrace();
			  }
			  Process.killProcess(Process.myPid());
			  System.exit(0);
		  }
	}
}
