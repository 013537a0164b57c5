package com.quadalor.base;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.HashMap;

/**
 * 联系人名字转拼音（汉字读音取自 pinyin4j）和T9数字键，用于排序与搜索。
 */
public class ConverToPingying {
	/**
	 * Maps 'a'..'z' to phone keypad digits by offset from 'a'. For example 'z' is at index 25,
	 * which gives '9'.
	 */
	private static final String KEYS = "22233344455566677778889999";
	private static ConverToPingying instance;
	private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
	/** 本次加载中已查过的汉字读音 */
	private final HashMap<Character, String> properties = new HashMap<Character, String>();

	private ConverToPingying() {
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static synchronized ConverToPingying getInstance() {
		if (instance == null) {
			instance = new ConverToPingying();
		}
		return instance;
	}

	/** 没有名字时给 ""，并去掉首尾空白 */
	public static String replaceString(String name) {
		return name == null ? "" : name.trim();
	}

	/**
	 * 返回 {全拼, 全拼T9, 首字母, 首字母T9}，如 "张三" 得 {"zhangsan", "94264726", "zs", "97"}。
	 * 英文字母转小写、数字照搬，英文单词取首字母为首字母；其它字符略去。
	 */
	public synchronized String[] converToPingYingAndNumber(String name) {
		StringBuilder pinyin = new StringBuilder();
		StringBuilder initials = new StringBuilder();
		boolean inWord = false;
		for (char c : name.toCharArray()) {
			String py = properties.get(c);
			if (py == null) {
				try {
					String[] all = PinyinHelper.toHanyuPinyinStringArray(c, format);
					// A character with several readings uses its first one.
					py = all == null || all.length == 0 ? "" : all[0];
				} catch (Exception e) {
					py = "";
				}
				properties.put(c, py);
			}
			if (py.length() > 0) {
				pinyin.append(py);
				initials.append(py.charAt(0));
				inWord = false;
			} else if (c < 128 && Character.isLetterOrDigit(c)) {
				c = Character.toLowerCase(c);
				pinyin.append(c);
				if (!inWord) {
					initials.append(c);
				}
				inWord = true;
			} else {
				inWord = false;
			}
		}
		return new String[] { pinyin.toString(), toNumber(pinyin), initials.toString(), toNumber(initials) };
	}

	private static String toNumber(CharSequence s) {
		StringBuilder number = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// Digits and other characters already in the string pass through unchanged.
			number.append(c >= 'a' && c <= 'z' ? KEYS.charAt(c - 'a') : c);
		}
		return number.toString();
	}

	/** 分组字母：拼音首字母大写，不是字母时为 "#" */
	public String getAlpha(String pinyin) {
		// An empty string, or a first character that is not a letter (such as a digit), gives "#".
		char c = pinyin.length() > 0 ? Character.toUpperCase(pinyin.charAt(0)) : '#';
		return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
	}

	public synchronized void clearProperties() {
		properties.clear();
	}
}
