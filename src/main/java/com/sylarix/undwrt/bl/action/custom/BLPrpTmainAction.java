package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.reference.DBManager;

/**
 * <p>Title: 投保单主表业务操作类</p>
 */
public class BLPrpTmainAction {

	/**
	 * 根据主键查询投保单主表
	 * @param strBusinessNo 投保单号
	 * @param dbManager DBManager
	 * @return PrpTmainDto
	 * @throws Exception
	 */
	public PrpTmainDto findByPrimaryKey(String strBusinessNo, DBManager dbManager) throws Exception {
		// Runs on the caller's connection, so opening, the transaction and closing stay with the
		// caller; each call makes a new DBPrpTmain.
		return new DBPrpTmain(dbManager).findByPrimaryKey(strBusinessNo);
	}

	/**
	 * 根据主键更新投保单主表
	 * @param prpTmainDto 投保单主表对象
	 * @param dbManager DBManager
	 * @throws Exception
	 */
	public void update(PrpTmainDto prpTmainDto, DBManager dbManager) throws Exception {
		new DBPrpTmain(dbManager).update(prpTmainDto);
	}
}
