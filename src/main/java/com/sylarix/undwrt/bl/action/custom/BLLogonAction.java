/*
 * Checks user credentials and login rights against the user table through the caller's DBManager.
 * checkUser hashes the password and looks up a matching row, and checkLogin reads a per-system
 * flag string from the user record.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.common.util.EncryptUtils;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.SQLException;
import java.util.Collection;

/**
 * <p>Title:登录业务实现类</p>
 */

public class BLLogonAction {
    /**
     * 获得一用户对象
     * @param usercode String
     * @param password String
     * @param dbManager DBManager
     * @return PrpDuserDto
     * @throws SQLException
     * @throws Exception
     */
    public PrpDuserDto checkUser(String usercode, String password,
                                 DBManager dbManager) throws SQLException,
            Exception {
        PrpDuserDto prpDuserDto = null;
        Collection collection = null;
        EncryptUtils encryptUtils = new EncryptUtils();

        // Only the MD5 digest is compared, in upper case, so stored passwords must be saved as
        // upper-case digests.
        String encriptPwd = EncryptUtils.md5(password);

        //转义单引号，防止用户代码拼入SQL
        String safeUsercode = usercode == null ? null : usercode.replace("'", "''");
        String conditions = "usercode='" + safeUsercode + "' AND password='" +
                            encriptPwd.toUpperCase() + "'";

        collection = new DBPrpDuser(dbManager).findByConditions(conditions, 0, 0);
        // When several rows match, only the first one returned is used. No match gives null.
        if (collection != null && collection.size() >= 1) {
            prpDuserDto = (PrpDuserDto) collection.iterator().next();

        }

        return prpDuserDto;
    }
    /** 判断当前用户是否有保单系统的登录权限
     * @param iUserCode
     * @throws Exception
     * @return boolean
     */
   public boolean checkLogin(String iUserCode,DBManager dbManager)
   throws Exception
   {
     DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
     int intRet = 0;
     PrpDuserDto prpDuserDto = new PrpDuserDto();
     prpDuserDto = dbPrpDuser.findByPrimaryKey(iUserCode);
     if(prpDuserDto == null)
     {
       return false;
     }
       else if(prpDuserDto.getLoginSystem().length()>5 && prpDuserDto.getLoginSystem().substring(5,6).equals("1"))
       {
         return true;
       }
       else
       {
         return false;
      }
   }
}
