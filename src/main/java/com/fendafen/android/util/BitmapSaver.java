package com.fendafen.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 将Bitmap保存到本地的辅助工具类。
 *
 */
public class BitmapSaver
{
	/**
	 * 本方法会将指定的Bitmap保存到dayxar/yyyyMMdd目录下面。
	 * @param ctx  上下文。
	 * @param fileName  文件名。
	 * @param bitmap  待保存的Bitmap。
	 * @param format  指定保存格式，为空时使用PNG。
	 * @return 保存到本地后的文件路径，如果保存失败则返回空。
	 */
	public static String saveBitmap(Context ctx, String fileName,
			Bitmap bitmap, CompressFormat format)
	{
		return saveBitmap(ctx, "", fileName, bitmap, format);
	}
	
	/**
	 * 
	 * @param ctx  上下文。
	 * @param folder  保存到的目录，是绝对路径。
	 * @param fileName  文件名。
	 * @param bitmap  待保存的Bitmap。
	 * @param format  指定保存格式，为空时使用PNG。
	 * @return 保存到本地后的文件路径，如果保存失败则返回空。
	 */
	public static String saveBitmap(
			Context ctx,
			String folder,
			String fileName,
			Bitmap bitmap,
			CompressFormat format)
	{
		byte[] bytes = compressBitmap(bitmap, format);
		return saveBytes(ctx, folder, fileName, bytes);
	}
	
	public static byte[] compressBitmap(Bitmap bitmap, CompressFormat format)
	{
		if (format == null)
			format = CompressFormat.PNG;
		
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		// Quality is 100; PNG is lossless and ignores this value.
		bitmap.compress(format, 100, bos);
		byte[] bytes = bos.toByteArray();
		
		return bytes;
	}
	
	public static String saveBytes(
			Context ctx,
			String folder,
			String fileName,
			byte[] bytes)
	{
		SimpleDateFormat sadf = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		String dateStr = sadf.format(new Date());
		
		FileOutputStream os = null;
		String targetImagePath = "";
		
		try
		{
			// An empty or whitespace-only folder selects external storage under fendafen with an
			// eight-digit year-month-day subfolder taken at call time.
			if (TextUtils.isEmpty(folder) || folder.trim().length() == 0)
				folder = Environment.getExternalStorageDirectory() + "/fendafen/" + dateStr + "/";
			
			File dir = new File(folder);
			if (!dir.exists())
			{
				// The mkdirs result is not checked; a directory that could not be made surfaces as
				// the stream's exception and an empty return.
				dir.mkdirs();
			}

			String targetImagePathTemp = "";
			targetImagePath = new File(folder, targetImagePathTemp + fileName).getPath();
			// An existing file with this name is overwritten.
			os = new FileOutputStream(new File(folder, targetImagePathTemp + fileName));
			os.write(bytes);
		}
		catch (Exception e)
		{
			// Failure returns "" rather than null, also for a null fileName or a failed close.
			targetImagePath = "";
		}
		finally
		{
			if (os != null)
			{
				try
				{
					os.close();
				}
				catch (IOException e)
				{
					targetImagePath = "";
				}
				finally
				{
					os = null;
				}
			}
		}
		
		return targetImagePath;
	}
}
