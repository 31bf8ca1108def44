package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGroupDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwGroup;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * UwGroup的Action类
 */
public class BLUwGroupAction extends BLUwGroupActionBase {
	private static Log logger = LogFactory.getLog(BLUwGroupAction.class);

	public BLUwGroupAction() {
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

	public void convertDto(DBManager dbManager, UwGroupDto vo, String type) throws Exception {
	}

	/**
	 * 按条件查询表中的groupno列值
	 * 
	 * @param dbManager
	 *            数据库连接
	 * @param sConditions
	 *            查询条件
	 * @return groupno列值的集合
	 * @throws Exception
	 *             发生异常
	 */
	public Collection getGroupNo(DBManager dbManager, String sConditions) throws Exception {
		// Builds a fresh DBUwGroup on the caller's DBManager, so the caller keeps control of the
		// connection.
		DBUwGroup tDBUwGroup = new DBUwGroup(dbManager);
		Collection groupNoList = new ArrayList();

		// A blank condition becomes 1=1 so group numbers from every row are returned; a null
		// condition throws at trim().
		if (sConditions.trim().length() == 0) {
			sConditions = "1=1";
		}
		groupNoList = tDBUwGroup.getGroupNo(sConditions);
		return groupNoList;
	}

}
