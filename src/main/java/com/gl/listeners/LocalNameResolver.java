package com.gl.listeners;

import android.content.Context;

import com.quadalor.KcApplication;
import com.quadalor.service.KcCoreService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 号码归属地：在归属地数据文件 PhoneNumberQuery.dat 中按号码前缀查地区，取最长的匹配前缀。
 * 文件为 UTF-8 文本，每行“前缀,地区”；已下载到 KcCoreService.SavePath 的文件优先，否则用程序自带的文件。
 */
public class LocalNameResolver {
	private static final String FILE_NAME = "PhoneNumberQuery.dat";
	/**
	 * Loaded once and shared. A failed read keeps whatever lines were read, possibly none, until a
	 * reload.
	 */
	private static HashMap<String, String> table;

	/**
	 * @param reload 为 true 时重新读取数据文件
	 * @return 地区名，查不到时为 null
	 */
	public static String resolve(String number, boolean reload, Context context) {
		if (number == null) {
			return null;
		}
		synchronized (LocalNameResolver.class) {
			if (table == null || reload) {
				table = load(context);
			}
		}
		String digits = number.replaceAll("[^0-9]", "");
		// Only numbers longer than 11 digits lose a leading 86. So 8613812345678 becomes
		// 13812345678, while an 11-digit number starting with 86 is kept.
		if (digits.length() > 11 && digits.startsWith("86")) {
			digits = digits.substring(2);
		}
		// Prefixes are tried from 7 digits down to 3, longest first; with fewer than 3 digits
		// nothing matches.
		for (int len = Math.min(digits.length(), 7); len >= 3; len--) {
			String area = table.get(digits.substring(0, len));
			if (area != null) {
				return area;
			}
		}
		return null;
	}

	/** 号码的前缀在归属地数据中可查到 */
	public static boolean isValidNumber(String number) {
		return resolve(number, false, KcApplication.getContext()) != null;
	}

	private static HashMap<String, String> load(Context context) {
		HashMap<String, String> map = new HashMap<String, String>();
		try {
			File file = new File(KcCoreService.SavePath, FILE_NAME);
			InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(FILE_NAME);
			BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				int comma = line.indexOf(',');
				// comma > 0 skips lines with no comma or with an empty prefix.
				if (comma > 0) {
					map.put(line.substring(0, comma).trim(), line.substring(comma + 1).trim());
				}
			}
			reader.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
