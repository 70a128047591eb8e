/*
 * Formatting helpers for strings and dates. They write call durations as HH:mm:ss, times with a
 * Chinese morning or afternoon prefix and relative day names. They also pull the digits out of
 * phone numbers and give the pinyin of a name's first character. parseDate and formatDate share
 * one "yyyy-MM-dd" formatter, while the other methods build their own.
 */
package com.nd.ktalk.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * Utility for String.
 */
public class StringUtil {

	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	
	public static final String formatDuration(int duration) {
		int h=0,m=0;
		if(duration>=3600){
			// For example, 3725 seconds gives h = 1 and leaves 125, then m = 2 leaves 5, for
			// "01:02:05"; hours of 100 or more print all their digits.
			h = duration/3600;
			duration = duration - h*3600;
		}
		if(duration>=60){
			m = duration/60;
			duration = duration - m*60;
		}
		
		return (h<10?("0"+h):h)+":"+(m<10?("0"+m):m)+":"+(duration<10?("0"+duration):duration);
	}
	/**
	 * Get pin Yin for a Chinese character.
	 */
	public static final String toPinyin(char chinese){
		// Characters below 256 are returned upper-cased, like the readings. For others, the first
		// reading is used without its last character, and "" comes back when there is no reading
		// or the conversion throws.
		if(chinese<128+128) return String.valueOf(Character.toUpperCase(chinese));
		HanyuPinyinOutputFormat format=new HanyuPinyinOutputFormat();   
		format.setToneType(HanyuPinyinToneType.WITH_TONE_NUMBER);   
		format.setVCharType(HanyuPinyinVCharType.WITH_U_AND_COLON); 
		format.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		try {
			String[] pingyin=PinyinHelper.toHanyuPinyinStringArray(chinese, format);
			if(pingyin!=null&&pingyin.length>0)
				return pingyin[0].substring(0, pingyin[0].length()-1);
		}catch(BadHanyuPinyinOutputFormatCombination e){
			e.printStackTrace();
		}
		
		return "";
	}
	
	public static final boolean isDigitsOnly(String str) {
		// An empty string gives true, and Character.isDigit also accepts non-ASCII digits.
		char achar[] = str.toCharArray();
		for(int i=0;i<achar.length;i++)
			if(!Character.isDigit(achar[i]))return false;
		
		return true;
	}
	
	public static final String extractDigits(String phonenum) {
		if(TextUtils.isEmpty(phonenum))return "";
		
		java.util.regex.Pattern p = java.util.regex.Pattern.compile("[\\d]+");
		java.util.regex.Matcher m = p.matcher(phonenum);
		// A string of ASCII digits comes back unchanged; otherwise only the digit characters
		// survive, so "(12) 3-4" becomes "1234".
		if(m.matches()) return phonenum;
		
		char []buff = phonenum.toCharArray();
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<buff.length;i++){
			if(Character.isDigit(buff[i])) sb.append(buff[i]);
		}
		return sb.toString();
		
	}
	
	/**
	 * 上午或下午加上 HH:mm
	 */
	public static final String formatTime(Date sourceTime) {
		Calendar currentTime=Calendar.getInstance();
		Calendar sourceDate=Calendar.getInstance();
		sourceDate.setTime(sourceTime);
		
		switch (sourceDate.get(Calendar.AM_PM)) {
			case Calendar.AM: {
				SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
				// The 24-hour HH follows the prefix, so 14:30 prints after the afternoon prefix as
				// " 14:30" rather than 02:30.
				return "上午" + sdf.format(sourceTime);
			}
			case Calendar.PM: {
				SimpleDateFormat sdf = new SimpleDateFormat(" HH:mm");
				return "下午" + sdf.format(sourceTime);
			}
			default: {
				SimpleDateFormat sdf = new SimpleDateFormat("E HH:mm");
				return sdf.format(sourceTime);
			}
		}
	}

	public static final Date parseDate(String sourceDate){
		Date date = new Date(0);
		try {
			date = dateFormat.parse(sourceDate);
		}catch(java.text.ParseException e){
			String strException = "parsing date string: "+sourceDate+" by pattern:"+dateFormat.toPattern()+" error";
			DebugLog.error("StringUtil", strException);
			e.printStackTrace();
		}
		// A parse failure returns the epoch Date(0), not null.
		return date;
	}
	/**
	 * 今天、昨天、前天，否则为 MM/dd
	 * 转换相对于今天的日期描述
	 */
	public static final String formatRelativeDay(Date sourceDate) {
		Calendar cc = Calendar.getInstance();
		cc.setTimeInMillis(System.currentTimeMillis());
		Calendar sc = Calendar.getInstance();
		sc.setTime(sourceDate);
		
		int sd = sc.get(Calendar.DAY_OF_YEAR);
		// a date of an earlier year counts back over the days of each year up to this one
		while (sc.get(Calendar.YEAR) < cc.get(Calendar.YEAR)) {
			// For example, if today is day 1 and the source is day 364 of a 365-day past year, sd
			// becomes -1 and the difference is 2, which gives the day-before-yesterday text.
			sd -= sc.getActualMaximum(Calendar.DAY_OF_YEAR);
			sc.add(Calendar.YEAR, 1);
		}
		
	    // Negative differences (later days) and differences above 2 fall through to MM/dd.
	    switch(cc.get(Calendar.DAY_OF_YEAR)-sd) {
	    	case 0:return "今天";
	    	case 1:return "昨天";
	    	case 2:return "前天";
	    }
	    SimpleDateFormat df=new SimpleDateFormat("MM/dd");
	    return df.format(sourceDate);
	}

	public static final String formatDate(Date date) {
		return dateFormat.format(date);
	}
	
	/***
	 * 获取name首字符的拼音
	 */
	public static final String getFirstLetter(String name){
		if(TextUtils.isEmpty(name))return "";
		char chin=name.charAt(0);
			
		// 数字、字母返回本身
		if( (chin>='0'&&chin<='9')||(chin>='a'&&chin<='z')||(chin>='A'&&chin<='Z') )
			return String.valueOf(chin);
		
		return StringUtil.toPinyin(chin);
	}
	
}
