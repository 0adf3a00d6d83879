/*
 * Turns a string into lower-case, toneless pinyin one char at a time. A character in
 * PLACE_READINGS takes its fixed reading; otherwise it takes pinyin4j's first reading under
 * FORMAT, and anything pinyin4j cannot read, such as letters or digits, is kept lower-cased. Both
 * static maps are filled once at class load and only read afterwards.
 */
package com.solreren.didipark.core.pinyin;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.HashMap;
import java.util.Map;

/**
 * Lower-case pinyin of a Chinese city name, without tones, e.g. "大连" gives "dalian". The city
 * list sorts by it and its first letter heads each section.
 */
public class PinYin {

	/**
	 * Characters with several readings whose place-name reading is not pinyin4j's first one
	 * ("重庆" is chongqing, not zhongqing).
	 */
	private static final Map<Character, String> PLACE_READINGS = new HashMap<Character, String>();
	static {
		PLACE_READINGS.put('重', "chong");
		PLACE_READINGS.put('长', "chang");
		PLACE_READINGS.put('厦', "xia");
		PLACE_READINGS.put('都', "du");
	}

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V writes ü as v, so 吕 comes out as lv.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	/**
	 * Each Chinese character becomes its pinyin; any other character is kept, lower-cased.
	 */
	public static String getPinYin(String hanzi) {
		StringBuilder sb = new StringBuilder();
		for (char c : hanzi.toCharArray()) {
			// The override map is consulted first, so a listed character never reaches pinyin4j.
			String reading = PLACE_READINGS.get(c);
			if (reading == null) {
				try {
					// pinyin4j returns null for a char that is not a Chinese character, so "A市"
					// gives "ashi": the 'A' falls through to the lower-cased branch below.
					String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
					if (readings != null && readings.length > 0) {
						reading = readings[0];
					}
				} catch (BadHanyuPinyinOutputFormatCombination e) {
					// A failure leaves reading null, so the character is appended lower-cased like
					// a non-Chinese one.
					e.printStackTrace();
				}
			}
			sb.append(reading != null ? reading : String.valueOf(Character.toLowerCase(c)));
		}
		return sb.toString();
	}
}
