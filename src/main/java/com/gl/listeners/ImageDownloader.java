/*
 * Caches images fetched by URL as files in saveDir, each named by the text after the last '/' of
 * its URL. loadImage answers at once from an existing file; otherwise it returns null and starts a
 * thread running ImageDownloadTask, whose downloadImage saves the body through saveStream, and the
 * request reaches the ImageCallback through DownloadResultHandler. Type 0 marks names ending in
 * ".gif", 1 all others.
 */
package com.gl.listeners;

import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import com.quadalor.KcApplication;
import com.quadalor.base.KcHttpTools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {
	public String saveDir;
	
	public ImageDownloader(){
		if (KcHttpTools.isExistsSDcard()) {
			// SD card present means an external data/wldh/download_image folder, otherwise
			// download_image under the app's files directory; the trailing separator is needed
			// because file names are appended by plain concatenation.
			saveDir = Environment.getExternalStorageDirectory()+File.separator+"data"+File.separator+"wldh"+File.separator +"download_image"+File.separator;
		} else {
			saveDir = KcApplication.getContext().getFilesDir().getPath()+File.separator+"download_image"+File.separator;
		}
	}
	
	/**
	 * The input stream is left open here; downloadImage closes it after this returns.
	 */
	private Uri saveStream(InputStream inputStream,String fileName) throws IOException{
		File dir = new File(saveDir);
		if(!dir.exists()){
			dir.mkdirs();
		}
        byte[] buffer = new byte[1024]; 
        int len = 0; 
		File file=new File(saveDir+fileName);
		// 先写临时文件，读完才改名：中途失败时不留下当作已缓存的残缺图片
		File part=new File(saveDir+fileName+".tmp");
		FileOutputStream opt=new FileOutputStream(part);
			while((len = inputStream.read(buffer)) != -1) {
				opt.write(buffer, 0, len); 
			}
			opt.flush();
			opt.close();
		part.renameTo(file);
		return Uri.fromFile(file);
	}
	
	public ImageResult loadImage(ImageRequest request,final ImageCallback imageCallback){
		ImageResult ir = null;
		
		String fileName = request.getUrl().substring(request.getUrl().lastIndexOf("/") + 1);
		File file = new File(saveDir+fileName);
		if(file.exists()){
			ir = new ImageResult();
			if(".gif".equals(fileName.substring(fileName.length()-4, fileName.length()))){
				ir.setType(0);
			} else {
				ir.setType(1);
			}
			ir.setUri(Uri.fromFile(file));
		} else {
			// The Handler is created on the calling thread, so imageCallback runs there rather
			// than on the download thread.
			Handler mHandler = new DownloadResultHandler(this, imageCallback);
			Thread imageDownloadThread = new Thread(new ImageDownloadTask(this, request, mHandler));
			imageDownloadThread.start();
		}
		return ir;
	}
	
	
	public ImageRequest downloadImage(ImageRequest request){
		ImageResult result = null;
		InputStream inputStream;
		String url = request.getUrl();
		try {
			URL imageURL = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageURL.openConnection();
			// Connect timeout is 5 s; no read timeout is set.
			conn.setConnectTimeout(5000);  
			conn.setRequestMethod("GET");  
			conn.setDoInput(true);  
			int responseCode = conn.getResponseCode();  
			// Only status 200 saves a file; other codes and any exception leave the request
			// without a result, but it is still returned and the callback still fires.
			if(responseCode == 200){  
			    inputStream = conn.getInputStream();
                result = new ImageResult();
                if(".gif".equals(url.substring(url.length()-4,url.length()))){
                	result.setType(0);
                } else {
                	result.setType(1);
                }
                Uri uri = saveStream(inputStream,request.getUrl().substring(request.getUrl().lastIndexOf("/") + 1));
                inputStream.close(); 
                result.setUri(uri);
                request.setResult(result);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return request;
	}
}
