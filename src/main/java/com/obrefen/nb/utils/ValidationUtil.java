package com.obrefen.nb.utils;

import java.util.regex.Pattern;

/**
 * 针对控件的判断（比如正则表达式，超长短的判断) 1.正则表达式的使用 2.字符串的长短判断
 */

public class ValidationUtil {

	/**
	 * 判断是否符合邮箱的规范
	 * 
	 * @param s
	 * @return true, 符合邮箱的规范 false , 不符合邮箱的规范
	 */
	public static boolean isEmail(String s) {

		return Pattern
				.compile(
						"^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$")
				.matcher(s).matches();
	}

	/**
	 * 判断昵称的长度
	 */
	public static boolean isNicknameLength(String s) {
		boolean b = false;

		if (s != null) {

			int len = s.trim().length();
			if (len > 0 && len <= 16)
				b = true;
		}

		return b;
	}

	/**
	 * 判断密码是否带空格
	 * 
	 * @param s
	 * @return true , 符合密码规则；反之
	 */
	public static boolean isNoSpacePassword(String s) {
		return Pattern.compile("\\S{6,12}").matcher(s).matches();
	}

	/**
	 * 判断密码长度
	 * 
	 * @param s
	 * @return true false
	 */
	public static boolean isPasswordLength(String s) {

		boolean b = false;

		if (s != null) {

			int len = s.trim().length();
			if (len >= 6 && len <= 15)
				b = true;
		}

		return b;
	}

	/**
	 * 验证用户名是否符合规则 3-15个字符， 中文、字母、数字、下划线
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isUsername(String s) {
		return Pattern
				.compile(
						"^[\\u4E00-\\u9FA5\\uF900-\\uFA2D\\w]{3,15}$")
				.matcher(s).matches();
	}

	/**
	 * 判断是否输入的是汉字
	 */
	public static boolean isChineseName(String s) {
		return Pattern
				.compile(
						"^[\\u4E00-\\u9FA5\\uF900-\\uFA2D]{1,}$")
				.matcher(s).matches();
	}

	/**
	 * 判断qq的规则：6-14个字符，数字
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isQqNumber(String s) {
		return Pattern.compile("[0-9]{6,14}").matcher(s).matches();
	}

	/**
	 * 匹配电话：一个11位数字
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isPhoneNumber(String s) {
		return Pattern.compile("[0-9]{11}").matcher(s).matches();
	}

	/**
	 * 匹配id：8个字符，由纯数字组成的字符串
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isEightDigitNumber(String s) {
		return Pattern.compile("[0-9]{8}").matcher(s).matches();
	}

	/**
	 * 匹配卡号：由九位数字组成
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isNineDigitNumber(String s) {
		return Pattern.compile("[0-9]{9}").matcher(s).matches();
	}

	/**
	 * 匹配激活号码，由九位数字组成，可以以任意数字开头
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isNineDigitCode(String s) {
		return Pattern.compile("[0-9]{9}").matcher(s).matches();
	}

	/**
	 * 验证手机号码（简单）：13、15（不含154）、180及185-189开头的11位号码
	 * 
	 * @param s
	 * @return true , 符合规则；反之
	 */
	public static boolean isChinaMobile(String s) {
		return Pattern.compile(
				"^((13[0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$").matcher(s)
				.matches();
	}

	/**
	 * 判断去掉首尾空格后字符串的长度是否在 1 到 50 之间
	 */
	public static boolean isTextLengthValid(String s) {
		boolean b = false;

		if (s != null) {
			int len = s.trim().length();
			if (len > 0 && len <= 50)
				b = true;
		}

		return b;
	}

}
