/*
 * Adds to the WfMessage data access a query for the next serial number within one message, run
 * through the DBManager inherited from DBWfMessageBase.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfMessageDto;

import java.sql.ResultSet;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/*
 * 消息表
 */
public class DBWfMessage extends DBWfMessageBase {
    private static Log logger = LogFactory.getLog(DBWfMessage.class);

    public DBWfMessage(DBManager dbManager) {
        super(dbManager);
    }//End DBWfMessage()

    /**
     * 获得最大序列号加一
     * @param messageId String
     * @throws Exception
     * @return int
     */
    public int getMaxSerialNo(String messageId) throws Exception {
        String statement = " SELECT Max(SerialNo) From WfMessage where messageId = ?";
        logger.debug(statement);
        int maxSerialNo=0;
        WfMessageDto wfMessageDto = null;
        dbManager.prepareStatement(statement);
        dbManager.setString(1, messageId);
        ResultSet resultSet = dbManager.executePreparedQuery();
        // The loop keeps the last value read; if it reads no row, maxSerialNo stays 0.
        while (resultSet.next()) {
            maxSerialNo = dbManager.getInt(resultSet,1);
        }
        resultSet.close();
        logger.info("DBUwGroupBase.findByConditions() success!");

        // Adding one gives the next number: a highest SerialNo of 4 returns 5, and a query that
        // reads no row returns 1.
        return maxSerialNo + 1;
    }//End getMaxSerialNo()
}//End DBWfMessage
