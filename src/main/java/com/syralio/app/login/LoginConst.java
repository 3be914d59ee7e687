/*
 * Preference key prefixes for code send times; callers append the phone number.
 */
package com.syralio.app.login;

public class LoginConst {
	//短信发送时间
	// 发送验证码时间存储
	public final static String LOGIN_SMS_TIME = "login_sms_time";
	public final static String FORGET_SMS_TIME = "forget_sms_time";

}
