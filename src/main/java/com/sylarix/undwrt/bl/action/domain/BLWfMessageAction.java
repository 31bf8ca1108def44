/*
 * Extends the message base action, so it inherits insert, update, counting, condition queries, and
 * lookup and delete keyed by message ID, serial number and line number, and adds a maximum serial
 * number lookup.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfMessageDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfMessage;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWfMessageAction extends BLWfMessageActionBase {
    private static Log logger = LogFactory.getLog(BLWfMessageAction.class);

    public void convertDto(DBManager dbm, WfMessageDto wfMessageDto, String state) throws Exception {
    }

    /**
     * Builds a new DBWfMessage on the caller's DBManager for each call and returns its
     * getMaxSerialNo result for messageID unchanged.
     */
    public int getMaxSerialNo(DBManager dbm, String messageID) throws Exception {
        DBWfMessage dbWfMessage = new DBWfMessage(dbm);

        int serialNo = 0;
        serialNo = dbWfMessage.getMaxSerialNo(messageID);

        return serialNo;
    }
}
