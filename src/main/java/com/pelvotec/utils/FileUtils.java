/*
 * Static helpers for local files: create a file with its parent directories, write a byte array,
 * read, delete, rename, and download an image to a PNG file. Most methods report success as a
 * boolean and log exceptions instead of throwing; renameFile is the only one that throws, when the
 * source file is missing. createFile is the shared building block: UrlSaveToFile and renameFile
 * call it before writing to the target path.
 */
package com.pelvotec.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.pelvotec.http.HttpUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 功能：文件操作
 */
public class FileUtils {
	private static final String TAG = FileUtils.class.getName();
	/**
	 * 保存文件到本地
	 * @param path 保存的文件路径
	 * 
	 * @param infoData 保存数据信息
	 * @return 执行结果
	 * 
	 */
	public static boolean saveFile(File path,byte[] infoData) {
		boolean ret = false;
		ByteArrayInputStream bais = null;
		FileOutputStream fos = null;

		// An existing file is deleted and recreated, so the result holds only the new bytes;
		// otherwise the parent directories are created first.
		try {
			// 文件已存在就先删除，否则确保所在目录存在
			if (path.exists()) {
				path.delete();
			} else {
				File dir = path.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				Log.i(TAG, "创建目录");
			}
			// 新建文件
			path.createNewFile();
			// 读取数据
			bais = new ByteArrayInputStream(infoData);
			fos = new FileOutputStream(path);
			byte[] buffer = new byte[1024];
			int count = 0;
			// Copies in 1024-byte chunks; for example, 2500 bytes are written as 1024, 1024 and
			// 452, and then read returns -1.
			while ((count = bais.read(buffer, 0, 1024)) != -1) {
				fos.write(buffer,0,count);
			}
			fos.close();
			// Reached only if every write and the close succeed; any exception leaves ret false.
			ret = true;
		} catch (Exception e) {
			Log.e(TAG, "保存文件时异常", e);
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
			} catch (Exception ex) {
			}
		}
		return ret;
	}
	/**
	 * 判断文件是否存在
	 * @param filePath
	 * @return
	 */
	public static boolean exists(String filePath) {
		File file = new File(filePath);
		return file.exists();
	}
	
	/**
	 * 创建本地文件 如果本地已经存在直接返回true.
	 * 本方法会先创建文件目录.
	 * @param filePath
	 * @return
	 */
	public static boolean createFile(String filePath) {
		File file = new File(filePath);
		return createFile(file);
	}
	/**
	 * 创建本地文件 如果本地已经存在直接返回true.
	 * 本方法会先创建文件目录.
	 * @param file
	 * @return
	 */
	public static boolean createFile(File file) {
		// Returns true when the file already exists or is created without an exception; an
		// existing file is left untouched.
		boolean ret = false;
		try {
			if (!file.exists()) {
				// 目录
				File dir = file.getParentFile();
				if (!dir.exists()) {
					dir.mkdirs();
				}
				// 新建文件
				file.createNewFile();
			}
			ret = true;
		}catch(Exception e){
			Log.e(TAG,"创建文件时异常",e);
		}
		return ret;
	}
	/**
	 * 删除文件
	 * @param filePath
	 */
	public static void deleteFile(String filePath){
		File file = new File(filePath);
		if(file.exists()){
			file.delete();
		}
	}
	
	/**
	 * 读取文件
	 * @param filePath
	 * @return
	 */
	public static InputStream readFile(String filePath) {
		// Returns null when the file is missing or cannot be opened; otherwise the caller owns the
		// stream and must close it.
		InputStream is = null;
		try {
			File file = new File(filePath);
			if(file.exists()){
				is = new FileInputStream(file);
			}
		} catch (Exception e) {
			Log.e(TAG, "读取文件时异常", e);
		}
		return is;
	}
	
	/**
	 * 从url下载图片并以PNG格式保存到本地文件
	 * @param url
	 * @param filePath
	 * @return
	 */
	public static boolean UrlSaveToFile(URL url,String filePath){
		boolean ret = false;
		InputStream is = null;
		FileOutputStream fos = null;
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection)url.openConnection();
			conn.setConnectTimeout(HttpUtils.HTTP_CLIENT_TIME_OUT);
			conn.connect();
			is = conn.getInputStream();
			// The response is decoded as an image rather than copied as raw bytes, so non-image
			// content gives a null bitmap and the method returns false without creating the file.
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			//判断用户获取的图片有没有数据
			if(bitmap != null && bitmap.getWidth() > 0) {
				Log.i(TAG,"保存的图片地址为:" + filePath);
				//创建
				if(createFile(filePath)){
					fos = new FileOutputStream(filePath);
					// The image is re-encoded as PNG whatever its source format; PNG is lossless,
					// so the quality value of 100 has no effect.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					fos.flush();
					ret = true;
				}
			}
		}catch(IOException ioe){
			Log.e(TAG,"url地址保存图片异常!",ioe);
		}finally{
			try{
				if(fos != null){
					fos.close();
				}
			}catch(Exception ex){
				
			}
			try{
				if(is != null){
					is.close();
				}
			}catch(Exception ex){
				
			}
			if(conn != null){
				conn.disconnect();
			}
		}
		return ret;
	}
	
	/**
	 * 重命名文件
	 * @param newFile
	 * @param oldFile
	 * @return
	 */
	public static boolean renameFile(File oldFile,File newFile){
		boolean ret = false;
		if(!oldFile.exists()) {
			throw new IllegalArgumentException("文件重命名，源文件必需存在!");
		}
		// Creating newFile first also creates its parent directories, which renameTo does not do;
		// the rename then reports the final result.
		ret = createFile(newFile);
		if(ret){
			ret = oldFile.renameTo(newFile);
		}
		Log.i(TAG,"重命名文件："+ret);
		return ret;
	}
}
