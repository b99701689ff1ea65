/*
 * Collects static helpers for an Android app: reading this package's version and manifest
 * meta-data, tracking through the application's settings whether the current version code has been
 * launched, querying running processes and tasks, converting dp to pixels, measuring the status
 * bar and view rectangles, and checking two-byte status fields in received Bluetooth data.
 * isFirstRun and markFirstRunDone both key on getVersionCode, so each new version code counts as a
 * first run until markFirstRunDone is called for it. The other helpers are independent of each
 * other and keep no state.
 */
package com.fendafen.android.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;

import com.fendafen.android.base.Application;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class AppUtils
{
    /**
     * 是否这个版本第一次启动
     * 
     * @param context
     * @return
     */
    public static boolean isFirstRun(Context context) {
    	boolean isFirstRun = true;
        int versionCode = AppUtils.getVersionCode(context);
        // Answers false only when the saved map holds true for the current version code; a missing
        // map, or no entry for that code, leaves the answer true.
        SparseBooleanArray range = Application.getInstance().getSettings().getCurrentVersionLaunched();
        if (range != null) {
            Boolean item = range.get(versionCode);
            if (item != null && item) {
            	isFirstRun = false;
            }
        }
        return isFirstRun;
    }
    
    public static void markFirstRunDone(Context context) {
    	int versionCode = AppUtils.getVersionCode(context);
        // Builds a fresh map that holds only the current version code instead of adding to the
        // saved one.
        SparseBooleanArray range = new SparseBooleanArray();
        range.put(versionCode, true);
        Application.getInstance().getSettings().setCurrentVersionLaunched(range);
    }
    
    public static String getMetaDataString(Context context, String key) {
    	if (context == null || key == null) return null;
    	else {
    		try {
    			// GET_META_DATA is required for metaData to be filled in; without it the bundle is
    			// null and every lookup falls back to the default.
    			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    			Bundle metaData = appinfo != null ? appinfo.metaData : null;
    			return metaData != null ? metaData.getString(key) : null;
    		} catch (PackageManager.NameNotFoundException e) {
    			return null;
    		}
    	}
    }
    
    public static int getMetaDataInt(Context context, String key) {
    	if (context == null || key == null) return -1;
    	else {
    		try {
    			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    			Bundle metaData = appinfo != null ? appinfo.metaData : null;
    			// Bundle.getInt gives 0 for a missing key, so -1 marks only a null argument, an
    			// unknown package or a missing bundle.
    			return metaData != null ? metaData.getInt(key) : -1;
    		} catch (PackageManager.NameNotFoundException e) {
    			return -1;
    		}
    	}
    }
    
    public static boolean getMetaDataBoolean(Context context, String key) {
    	if (context == null || key == null) return false;
    	else {
    		try {
    			ApplicationInfo appinfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    			Bundle metaData = appinfo != null ? appinfo.metaData : null;
    			// A missing key, or a value of another type, reads as false.
    			return metaData != null ? metaData.getBoolean(key, false) : false;
    		} catch (PackageManager.NameNotFoundException e) {
    			return false;
    		}
    	}
    }
    
    /**
     * 获取进程名
     * @param context
     * @param pid
     * @return
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Returns the first process whose pid matches; null when the list is null or no entry
        // matches.
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
 
        if (processInfoList == null) return null;
        String processName = null;
        for (ActivityManager.RunningAppProcessInfo appProcess: processInfoList) {
            if (appProcess.pid == pid) {
                processName = appProcess.processName;
                break;
            }
        }
        
        return processName;
    }
    
    public static boolean isAppForeground(Context context) {
    	ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    	// Asks for at most one running task and compares the package of its top activity with this
    	// app's package; an empty list answers false.
    	List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
    	if (!tasks.isEmpty()) {
    		ActivityManager.RunningTaskInfo task = tasks.get(0);
    		ComponentName cn = task.topActivity;
    		return cn.getPackageName().equals(context.getPackageName());
    	}
    	return false;
    }
    
    /**
     * dp转px
     * @param context
     * @param dpValue
     * @return
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for non-negative values: 3dp
        // at density 1.5 gives 4.5 + 0.5 = 5, where a plain cast would give 4.
        return (int) (dpValue * scale + 0.5f);
    }
    
    public static byte[] randomBytes(int len) {
    	Random rand = new Random();
    	byte[] bytes = new byte[len];
    	rand.nextBytes(bytes);
    	return bytes;
    }
    
    public static boolean isEmptyString(String str) {
    	// Trimmed text equal to "null" counts as empty too, so " null " is empty while "NULL" is
    	// not.
    	return str == null || str.trim().equals("") || str.trim().equals("null");
    }
    
    public static <E> boolean isEmptyList(List<E> list) {
    	return list == null || list.size() == 0;
    }
    
	@SuppressLint("InlinedApi")
	public static String getVersionName(Context context) {
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            name = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
	}

	public static int getVersionCode(Context context) {
        int code = 0;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        	e.printStackTrace();
        }
        return code;
	}
     
    public static boolean isBluetoothSuccess(int[] receiveContent){
        boolean success = true;
            byte[] result = new byte[2];
            // Success needs bytes 17 and 18 of the converted array both to be zero; the array must
            // reach index 18 or the read throws ArrayIndexOutOfBoundsException.
            byte[] receiveContentByte = ByteUtils.intsToBytes(receiveContent);
            result[0] =  receiveContentByte[17];
            result[1] =  receiveContentByte[18];
            if(result[0] != 0x00 || result[1] != 0x00){
                // The two bytes are joined as decimal text, so bytes 1 and 2 log as "12", and
                // bytes -1 and 5 log as "-15".
                Logger.info("bluetooth", "错误代码：" + result[0] + result[1]);
                success = false;
            }
            return success;
    }
    
    /**
     * Same two-byte zero check as isBluetoothSuccess, at index and index + 1; index 17 gives the
     * same answer as that method.
     */
    public static boolean isBluetoothSuccessAt(int[] receiveContent, int index){
    	boolean success = true;
    	byte[] result = new byte[2];
    	byte[] receiveContentByte = ByteUtils.intsToBytes(receiveContent);
    	result[0] =  receiveContentByte[index];
    	result[1] =  receiveContentByte[index + 1];
    	if(result[0] != 0x00 || result[1] != 0x00){
    		Logger.info("bluetooth", "错误代码：" + result[0] + result[1]);
    		success = false;
    	}
    	return success;
    }
    
    public static long getUtcSeconds() {
        Calendar cal = Calendar.getInstance();
        // Subtracts the current daylight-saving offset before turning epoch milliseconds into
        // whole seconds; outside DST the offset is 0 and the result is plain epoch seconds, while
        // during a one-hour DST shift it is 3600 lower.
        cal.add(Calendar.MILLISECOND, - (cal.get(Calendar.DST_OFFSET)));
        return cal.getTimeInMillis() / 1000;
    }
    
	public static int getStatusBarHeight(Activity act) {
		return getStatusBarHeight(act.getWindow(), act.getResources());
	}
	
	public static int getStatusBarHeight(Window window, Resources res) {
	    Rect frame = new Rect();
	    window.getDecorView().getWindowVisibleDisplayFrame(frame);
	    
	    // The top of the window's visible frame is taken as the status bar height; when that is 0,
	    // the height is read from the framework's internal dimension resource instead.
	    int statusBarHeight = frame.top;
	 
	    if(statusBarHeight == 0){
	        //hack
	        try {
	            Class<?> localClass = Class.forName("com.android.internal.R$dimen");
	            Object localObject2 = localClass.newInstance();
	            // Reads the static status_bar_height field of com.android.internal.R$dimen by
	            // reflection, parses its text as a resource id and converts that to pixels; each
	            // caught failure is printed and leaves the height at 0.
	            int srcId = Integer.parseInt(localClass.getField("status_bar_height").get(localObject2).toString());
	            statusBarHeight = res.getDimensionPixelSize(srcId);
	        } catch (ClassNotFoundException e) {
	            e.printStackTrace();
	        } catch (IllegalAccessException e) {
	            e.printStackTrace();
	        } catch (InstantiationException e) {
	            e.printStackTrace();
	        } catch (NumberFormatException e) {
	            e.printStackTrace();
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (SecurityException e) {
	            e.printStackTrace();
	        } catch (NoSuchFieldException e) {
	            e.printStackTrace();
	        }
	    }
	    return statusBarHeight;
	}
	
	/**
	 * 截取从fromIndex到toIndex的连续list，包括fromIndex和toIndex。
	 * @param list
	 * @param fromIndex
	 * @param toIndex
	 * @return
	 */
	public static <T> List<T> subList(List<T> list, int fromIndex, int toIndex) {
		List<T> subList = null;
		
		// Both ends are inclusive. Returns null when fromIndex is past the last index (so
		// also for an empty list) or above toIndex. Negative fromIndex becomes 0 and an
		// out-of-range toIndex becomes the last index, e.g. size 5, from 1, to 9 gives items 1 to
		// 4.
		if (fromIndex > list.size() - 1 || fromIndex > toIndex)
			subList = null;
		else {
			if (fromIndex < 0 || fromIndex > list.size() - 1)
				fromIndex = 0;
			if (toIndex < 0 || toIndex > list.size() - 1)
				toIndex = list.size() - 1;
			
			subList = new ArrayList<T>();
			
			// Copies the items into a new ArrayList, so later changes to the source list do not
			// show in the result, unlike List.subList.
			for (int i = fromIndex; i <= toIndex; ++i)
				subList.add(list.get(i));
		}
		
		return subList;
	}
	
	/**
	 * 将child这个view在parent中对应的Rect算出来。
	 * @param parent
	 * @param child
	 * @return
	 */
	public static Rect getRelativeHitRect(View parent, View child) {
		if (child == null || parent == null) {
			throw new IllegalArgumentException("parent and child can not be null .");
		}
		View decorView = null;
		Context context = child.getContext();
		
		// The walk stops at the activity's decor view or at parent; when the context is not an
		// Activity, it stops only at parent.
		if (context instanceof Activity) {
			decorView = ((Activity) context).getWindow().getDecorView();
		}
		
		Rect res = new Rect();
		Rect tmp = new Rect();
		
		if (child == parent) {
			child.getHitRect(res);
		}
		else {
			View cur = child;
			// Each hit rect is that view's frame in its own parent, so summing left and top gives
			// child's offset in parent: a child at (10, 20) inside a group at (5, 5) in parent
			// ends at (15, 25).
			while (cur != decorView && cur != parent) {
				cur.getHitRect(tmp);
				
				res.left += tmp.left;
				res.top += tmp.top;
				
				// parent, or the decor view, must lie on child's ancestor chain; above the view
				// hierarchy's root the parent is not a View, and this cast throws
				// ClassCastException.
				cur = (View) cur.getParent();
			}
			
			res.right = res.left + child.getMeasuredWidth();
			res.bottom = res.top + child.getMeasuredHeight();
		}
		
		return res;
	}
}
