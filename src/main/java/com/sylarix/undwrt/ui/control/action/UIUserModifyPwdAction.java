package com.sylarix.undwrt.ui.control.action;

import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.error.UserException;

/**
 * 修改密码
 */
public class UIUserModifyPwdAction {

	/**
	 * Changes the user's password after checking the old one (as at logon) and that the new one is
	 * given and typed twice alike; the password is stored as at logon, as its upper-case MD5.
	 * @throws UserException when a check fails
	 */
	public void modifyPwd(String userCode, String oldPassword, String newPassword, String retypeNewPassword)
			throws Exception {
		if (newPassword == null || newPassword.length() == 0) {
			throw new UserException(-98, -3002, "UIUserModifyPwdAction", "新密码不能为空");
		}
		if (!newPassword.equals(retypeNewPassword)) {
			throw new UserException(-98, -3002, "UIUserModifyPwdAction", "两次输入的新密码不一致");
		}
		if (new UILogonAction().checkUser(userCode, oldPassword) == null) {
			throw new UserException(-98, -3002, "UIUserModifyPwdAction", "用户代码或原密码错误");
		}
		DBManager dbManager = new DBManager();
		try {
			dbManager.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			dbManager.prepareStatement("UPDATE PrpDuser SET Password = ? WHERE UserCode = ?");
			dbManager.setString(1, EncryptUtils.md5(newPassword).toUpperCase());
			dbManager.setString(2, userCode);
			dbManager.executePreparedUpdate();
		} finally {
			dbManager.close();
		}
	}
}
