package com.norrezo.business.scl.das;

/**
 * 当前登录用户（用户权限模式下由登录填写，见PermissionDAO.login）。
 * 未登录时均为空串。
 */
public class UserInFormation {

	/** 工号（管理员为10000） */
	public static String userNum = "";
	/** 姓名 */
	public static String userName = "";
	/** 所属用户组 */
	public static String userGroup = "";
	/** 登录时输入的密码（只在内存中，修改密码时用来核对原密码） */
	public static String userPassword = "";
	/**
	 * 功能权限，每项一位，"1"为有权限：0保护、1自动化、2控制、3通信、4虚端子、5 IID、6 SED、7浏览
	 * （用户组的权限加上用户自己的权限）。
	 */
	public static String userpermission = "";
}
