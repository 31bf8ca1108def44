/*
 * Executes an update statement built by the caller through the given DBManager. It logs the
 * statement at debug level and turns any failure into a generic Exception.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.sysframework.reference.DBManager;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * 系统名称 : UNDERWRT
 * 文 件 名 : DBUpdateReinsDangerRiskInfo.java
 * 内容摘要 :更新再保分险识别表的信息
 */
public class DBUpdateReinsDangerRiskInfo {

    private static final Log logger = LogFactory.getLog(DBUpdateReinsDangerRiskInfo.class);

    /**
     * 更新再保分险识别表的信息
     * @param strCondition 要执行的更新语句
     * @param dbManager
     */
    public void updateReinsDangerRiskInfo(String strCondition, DBManager dbManager)
            throws Exception {
        // The guard skips building the log string when debug is off.
        if (logger.isDebugEnabled()) {
            logger.debug("updateReinsDangerRiskInfo(String, DBManager) - " + strCondition); 
        }
        try {
            dbManager.executeUpdate(strCondition);
            return;
        } catch (Exception exception) {
            logger.error("updateReinsDangerRiskInfo(String, DBManager)", exception);
            // Only this message reaches the caller, while the original exception goes to the error
            // log. The affected-row count from executeUpdate is not returned.
            throw new Exception("修改数据产生了错误");
        }
    }
}
