package org.obsatix.utils;

/**
 * 分享方式
 * 
 *
 */
public class EnumShareWay
{
	/**
	 * 系统应用
	 */
	public static final int SYSTEM_APPS = 0;
	
	/**
	 * 系统短信
	 */	
	public static final int SYSTEM_SMS = 1;
	
	/**
	 * FaceBook
	 */
	public static final int FACEBOOK = 2;
}
