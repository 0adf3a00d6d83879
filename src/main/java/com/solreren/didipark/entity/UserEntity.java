/*
 * Registration and login data for a user: identity, contact, profile and login outcome fields, all
 * held as strings. The five-argument constructor fills only the profile fields, isNumeric tests
 * whether a string holds digits only, and toString prints most fields in one line.
 */
package com.solreren.didipark.entity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 注册&登录实体类
 *
 */
public class UserEntity extends BaseEntity {

	private static final long serialVersionUID = 5922728656181598785L;

	/** 用户id 或 手机号 */
	public String userID;
	/** 手机号 */
	public String phone;
	/** 性别 */
	public String gender;
	/** 邮箱 */
	public String mail;
	/** 昵称 */
	public String nickname;
	/** 车牌号 */
	public String plateNumber;
	/** 用户头像 */
	public String userHdpic;
	/** 用户头像URL */
	public String picUrl;
	/** 登陆认证结果 */
	public String isSuccess;
	/** 用户类型 收费或免费 */
	public String userType;
	/** 是否展示登陆密码 */
	public String isNeedPwd;
	/** 是否有推广码 */
	public String isNeedRefer;
	/** 推广码 */
	public String referCode;

	/** 实体类方法 */
	public UserEntity() {
	}

	public UserEntity(String gender, String mail, String nickname, String plateNumber, String userHdpic) {
		this.gender = gender;
		this.mail = mail;
		this.nickname = nickname;
		this.plateNumber = plateNumber;
		this.userHdpic = userHdpic;
	}

	/**
	 * 通过java查看字符串是否为数字 利用jdk的正则表达式
	 */
	public boolean isNumeric(String str) {
		// The pattern allows zero digits, so an empty string matches and returns true, while "12a"
		// returns false because matches requires the whole input to fit the pattern.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(str);
		return isNum.matches();
	}

	@Override
	public String toString() {
		// isNeedPwd and isNeedRefer are left out of this output.
		return "UserEntity [userID=" + userID + ", phone=" + phone + ", gender=" + gender + ", mail=" + mail
				+ ", nickname=" + nickname + ", plateNumber=" + plateNumber + ", userHdpic=" + userHdpic + ", picUrl="
				+ picUrl + ", isSuccess=" + isSuccess + ", userType=" + userType + ", referCode=" + referCode + "]";
	}

}
