/*
 * Action subclass of BLPrpDuserActionBase that adds a convertDto hook and a lookup over the joined
 * DUSER and USERINFO records, handing the query to a DBPrpDuser built on the caller's DBManager.
 */
package com.sylarix.common_claim.bl.action.domain;

import com.sylarix.claim.dto.domain.PrpDuserDto;
import com.sylarix.common_claim.bl.action.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpDuserAction extends BLPrpDuserActionBase{
	private static Log log = LogFactory.getLog(BLPrpDuserAction.class.getName());
	
	public BLPrpDuserAction() {
		
	}
	
	public void convertDto(DBManager dbManager, PrpDuserDto prpDuserDto,
			String mode) throws Exception {

	}
 
	/**
	 * 查找DUSER和USERINFO的联接表,返回符合条件的记录
	 * @param dbManager DBmanage 转入参数
	 * @param conditions String 转入参数
	 * @exception Exception
	 * @return Collection
	 */
	public Collection findDuserJoinUserInfo(DBManager dbManager,String conditions)
			throws Exception {
		// A new DBPrpDuser is created on each call, so the query runs on the connection state the
		// passed DBManager holds.
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
		Collection rptCol = new ArrayList();
		// A blank filter such as "   " trims to length 0 and becomes the always-true SQL predicate
		// "1=1". A null conditions throws NullPointerException here.
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		rptCol = dbPrpDuser.findDuserJoinUserInfo(conditions);
		return rptCol;
	}
}
