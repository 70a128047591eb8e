/*
 * Returns a bitmap for an image URL, first from a file cache and otherwise by download. getBitmap
 * looks in savePath, defaulting to AppConfig.imageDir, for a file named by getImageName; failing
 * that it calls downloadBitmap and shrinks a result wider than maxWidth. With caching on it then
 * writes the bitmap back through saveBitmap under the same name, so later lookups find it. Members
 * are static and share no state.
 */
package com.nd.ktalk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;

import com.nd.ktalk.AppConfig;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageCacheUtil {

	private static ImageCacheUtil instance=new ImageCacheUtil();
	
	private ImageCacheUtil() {
	}
	
	public static Bitmap getBitmap(String url,int maxWidth,boolean hasCache){
		return getBitmap(url, maxWidth, hasCache,null);
	}
	/**
	 * 根据app设置，从url图片名称保存为相同的名称的缓存文件。
	 * 获取位图
	 * @param maxWidth 最大的宽度，小于等于0表示无限制
	 * @param hasCache 是否使用图片缓存
	 * @param savePath 图片存放的路径
	 */
	public static Bitmap getBitmap(String url,int maxWidth,boolean hasCache,String savePath){
		return getBitmap(url, maxWidth, hasCache, savePath, null);
	}
	  public static Bitmap getBitmap(String url,int maxWidth,boolean hasCache,String savePath,BitmapFactory.Options options){
		Bitmap bitMap = null;
		String filepath =null;
		String fileName = null;
		if(savePath==null) savePath=AppConfig.imageDir;
		fileName=getImageName(url);
		// An empty directory or name returns null before any disk or network work; for example, a
		// url of "/" alone yields no name.
		if("".equals(savePath)||"".equals(fileName)){
			DebugLog.error("ImageCacheUtil", "getBitmap failed! url="+url);
			return bitMap;
		}
		if(hasCache){
			// mkdirs is true only when it created the directory, so exists() covers one that is
			// already present.
			if((new File(filepath=savePath)).mkdirs()||(new File(filepath)).exists()){
				File file=new File(filepath);
				if((new File(filepath)).isDirectory()&&(new File(filepath)).exists()){
					String listFile[] = file.list();//取得目录，并缓存该目录下所有文件的文件名，方便以下程序使用
					if(listFile!=null)
						for(int i=0;i<listFile.length;i++)
						{
							if(fileName.equals(listFile[i])){
								// The name is appended straight to savePath, so savePath must end
								// with a separator; a file that fails to decode is skipped and the
								// image is downloaded again.
								bitMap =  BitmapFactory.decodeFile(savePath+listFile[i]);
								if(bitMap!=null) return bitMap;
							}
						}
				}
			}
		}
		bitMap=downloadBitmap(url);
		if(bitMap==null){
			DebugLog.error("ImageCacheUtil", "##Api.getBitMap(url) return null; url=" + url);
			return null;
		}
		int sourceWidth=bitMap.getWidth();
		if(maxWidth>0&&sourceWidth>maxWidth)
			bitMap=BitmapUtil.scaleBitmap(bitMap, (float)(1.0/(sourceWidth/maxWidth+1)));
		
		if(bitMap!=null&&hasCache) saveBitmap(savePath+fileName, bitMap);
		return bitMap;
	}
	/**
	 * 从完整链接中获取图片名称
	 */
	public static String getImageName(String url) {
		String fineName = "";
		// Keeps the text after the last '/', so "img/a.png" gives "a.png"; a null url throws.
		String astring[] = url.split("/");
		if(astring.length>0)
			fineName = astring[astring.length-1];
		else 
			DebugLog.error("ImageCacheUtil", "getImageName can't get the image name! url="+url);
		return fineName;
	}
	
	/**
	  * 将位图保存在全路径
	  */  
	public static boolean saveBitmap(String fullPath,Bitmap bitmap){
		if(bitmap==null){
	 		DebugLog.error("ImageCacheUtil", "save bitmap failed! bitmap is null");
	 	}
		else if(bitmap.isRecycled()){
			DebugLog.error("ImageCacheUtil", "save bitmap failed! bitmap is recycled");
		}else{
		try {
			File file = new File(FileUtil.getParentPath(fullPath));
			if(!file.exists())  
		       file.mkdirs();  
		    
			// An empty .nomedia file in AppConfig.storageDir tells Android's media scanner to skip
			// that folder.
			file = new File(AppConfig.storageDir+"/.nomedia");
			if(!file.exists())  
		       file.createNewFile();
			
			FileOutputStream out = new FileOutputStream(fullPath);  
			// "jpg" or "jpeg" in any case gives JPEG and anything else gives PNG, both at quality
			// 100; a path without a dot makes the whole path the suffix, so it is saved as PNG.
			String str = fullPath.substring(fullPath.lastIndexOf(".") + 1); // 获取文件名后缀name of file suffix
			if("jpg".equalsIgnoreCase(str))
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			else if("jpeg".equalsIgnoreCase(str))
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			else 
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			
			out.close(); 
			DebugLog.debug("ImageCacheUtil", "bitmap="+bitmap+" has been saved to "+fullPath);
			return true;
		}catch(IOException e){
			e.printStackTrace();
		}
		}
		return false;
	}
	private static Bitmap downloadBitmap(String url){
		url.trim();
		InputStream inputStream = null;
		BufferedInputStream buffer = null;
		Bitmap  bitmap=null;
		int tryCount = 0;//try 3 times came find it;
		URL url_image;
		URLConnection connect;
		BitmapFactory.Options options;
		 try {
			// The count check allows at most three tries (counts 0, 1 and 2), with a one-second
			// pause after each failed decode; an exception leaves the loop and ends all retries.
			while(bitmap==null&&tryCount++<3){
				url_image = new URL( url );
				connect = url_image.openConnection();  
				connect.connect();  
				inputStream = connect.getInputStream();  
				buffer = new BufferedInputStream(inputStream);
				options = new BitmapFactory.Options();  
				options.inPreferredConfig = Bitmap.Config.RGB_565;
				bitmap = BitmapFactory.decodeStream(buffer,null,options);
			  
			  inputStream.close();  
			  buffer.close();  
			 
			  if(bitmap==null){
				  SystemClock.sleep(1000);  
			  }
			}
		} catch (Exception e) {
		      e.printStackTrace();
		      try {
		    	  if (inputStream != null) inputStream.close();
		      } catch (IOException closeError) {
		      }
		}
		return bitmap;
	}
	

	
}
