package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p>
 * ClassName: DBUwMaterial
 * </p>
 * <p>
 * Description: Dto持久化类文件
 * </p>
 */
public class DBUwMaterial extends DBUwMaterialBase {
	/** 日志记录控件 */
	private static Log logger = LogFactory.getLog(DBUwMaterial.class);

	/**
	 * 构造函数
	 * 
	 * @param dbManager
	 *            DBManager 数据连接
	 */
	public DBUwMaterial(DBManager dbManager) {
		// All persistence work is inherited from DBUwMaterialBase; this class only passes the
		// shared connection up.
		super(dbManager);
	}
}
