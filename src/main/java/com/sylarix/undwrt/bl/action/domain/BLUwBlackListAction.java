package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwBlackListDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwBlackList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UwBlackList的Action类
 */
public class BLUwBlackListAction extends BLUwBlackListActionBase {
	private static Log logger = LogFactory.getLog(BLUwBlackListAction.class);

	public BLUwBlackListAction() {
	}

	/**
	 * 用户自定义转换方案
	 * 
	 * @param dbManager
	 *            数据库连接
	 * @param vo
	 *            要转换的数据对象
	 * @param type
	 *            操作类型的定义
	 * @throws Exception
	 *             发生的异常
	 */

	public void convertDto(DBManager dbManager, UwBlackListDto vo, String type) throws Exception {
	}

	/**
	 * 查询表中最大列值
	 * 
	 * @param dbManager
	 *            数据库连接
	 * @return int 表中列最大值
	 * @throws Exception
	 *             发生异常
	 */
	public int getMaxBlackListNo(DBManager dbManager) throws Exception {
		int blackListNo = 0;

		// Reads the highest blacklist number through a fresh DBUwBlackList on the caller's
		// DBManager; the 0 above is always replaced by this result.
		blackListNo = (new DBUwBlackList(dbManager)).getMaxBlackListNo();
		return blackListNo;

	}

}
