package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBWfModelAndUse;

import java.sql.SQLException;

/**
 * Looks up workflow model numbers.
 */
public class BLWfModelAndUseAction {
	public BLWfModelAndUseAction() {
	}
/**
 * 根据模型类型、险种及机构代码获取模型编号
 * @param modelType
 * @param riskCode
 * @param comCode
 * @param deMgr
 * @return modelNo
 * @throws Exception
 * @throws SQLException
 **/
    public int getModelNo(String modelType,String riskCode,String comCode,DBManager deMgr)throws SQLException,Exception{
    	 int modelNo=0;
    	 modelNo=new  DBWfModelAndUse().getModelNo(modelType,riskCode,comCode,deMgr);
         return modelNo;
    }
}
