/*
 * Stores objects in app-private files with Java serialization and copies raw streams into those
 * files. The file name comes from the object's class: UserBean, DicsBean and TipListBean each have
 * a fixed base name, and the name overloads append a caller suffix so one class can keep several
 * files. Every public method is static synchronized, so all reads, writes and deletes run one at a
 * time on the class lock.
 */
package com.garvenix.client.core.utils;

import android.content.Context;

import com.garvenix.client.freight.base.model.DicsBean;
import com.garvenix.client.freight.base.model.TipListBean;
import com.garvenix.client.freight.base.model.UserBean;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class FileManager {

	private static String USER_LOCAL = "User";
	private static String DICS_LOCAL = "DICS";
	private static String TIPS_LOCAL="TIPS";

	/** 保存方法 */  
	static public synchronized boolean saveData(Context context,Object data,String name) {
		boolean saved = false;
		// The name comes from the runtime class of data, so a subclass of a mapped bean does not
		// map to its base's file.
		String filename=getDataFileName(data.getClass(), name);
		try {
			// The old file is deleted before writing. If the write then fails, the old copy is
			// gone and false is returned.
			context.deleteFile(filename);
			try (FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
					ObjectOutputStream obj_out = new ObjectOutputStream(outputStream)) {
				obj_out.writeObject(data);
			}
			saved = true;   
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	} 

	/** 读取方法 */  
	static public synchronized <T> T loadData(Context context,Class<T> clz,String name) {
		Object data; 
		String filename=getDataFileName(clz, name);
		// Any failure, including a missing file or a class mismatch during deserialisation, gives
		// null. The cast to T is not checked here, so a wrong type fails only where the caller
		// uses the result.
		try (FileInputStream inputStream = context.openFileInput(filename);
				ObjectInputStream obj_in = new ObjectInputStream(inputStream)) {
			data = obj_in.readObject();
		} catch (Exception e) { 
			data = null;
		}  
		return (T)data;
	}
	/** 清除指定缓存方法 */  
	static public synchronized void clearData(Context context,Class<?> clz,String name) {
		String filename=getDataFileName(clz, name);
		context.deleteFile(filename);
	}
	private static String getDataFileName(Class<?> clz,String filename) {
		return getDataFileName(clz)+filename;
	}
	
	/** 保存方法 */  
	static public synchronized boolean saveData(Context context,Object data) {
		boolean saved = false;
		String filename=getDataFileName(data.getClass());
		try {
			context.deleteFile(filename);
			try (FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE);
					ObjectOutputStream obj_out = new ObjectOutputStream(outputStream)) {
				obj_out.writeObject(data);
			}
			saved = true;  
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	} 

	/** 读取方法 */  
	static public synchronized <T> T loadData(Context context,Class<T> clz) {
		Object data;
		String filename=getDataFileName(clz);
		try (FileInputStream inputStream = context.openFileInput(filename);
				ObjectInputStream obj_in = new ObjectInputStream(inputStream)) {
			data = obj_in.readObject();
		} catch (Exception e) { 
			data = null;
		}  
		return (T)data;
	}
	/** 清除指定缓存方法 */  
	static public synchronized void clearData(Context context,Class<?> clz) {
		String filename=getDataFileName(clz);
		context.deleteFile(filename);
	}
	private static String getDataFileName(Class<?> clz) {
		String filename=null;
		// Classes are compared exactly. Any class not listed gets null.
		if (UserBean.class.equals(clz)) {
			filename=USER_LOCAL;
		}else if (DicsBean.class.equals(clz)) {
			filename=DICS_LOCAL;
		}else if (TipListBean.class.equals(clz)) {
			filename=TIPS_LOCAL;
		}
		return filename;
	}

	/** 保存方法 */  
	static public synchronized boolean saveFile(Context context,String filename,InputStream in) {
		boolean saved = false;
		// Null or empty names are rejected before any file is touched.
		if(filename==null||filename.equals(""))return saved;
		try { 
			context.deleteFile(filename);
			try (FileOutputStream outputStream = context.openFileOutput(filename, Context.MODE_PRIVATE)) {
				// The stream is copied in 1024-byte chunks until read returns -1. The input stream
				// is not closed here, so it stays the caller's to close.
				byte buf[]=new byte[1024];
				//读取的长度 
				int len;
				//开始读取
				while((len=in.read(buf))!=-1) {
					outputStream.write(buf, 0, len);
				}
			}
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return saved;
	} 

	/** 读取方法 */  
	static public synchronized  InputStream loadFile(Context context,String filename) {
		InputStream inputStream; 
		try {
			// The returned stream is open and the caller must close it. A missing file gives null.
			inputStream = context.openFileInput(filename);
		} catch (Exception e) {
			e.printStackTrace();
			inputStream= null;
		}  
		return inputStream;
	}


}
