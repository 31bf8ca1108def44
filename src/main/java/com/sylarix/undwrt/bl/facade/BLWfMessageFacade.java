/*
 * Reads and writes message rows through BLWfMessageAction, and opens and closes its own DBManager
 * connection in each call. getMaxSerialNo asks the action for the highest serial number of one
 * message id, without a transaction. save inserts a whole collection inside one transaction.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLWfMessageAction;
import com.sylarix.undwrt.dto.domain.WfMessageDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * <p>
 * ClassName: BLWfMessageFacade
 * </p>
 * <p/>
 * <p>
 * Description: 短信外观类
 * </p>
 */
public class BLWfMessageFacade extends BLWfMessageFacadeBase {
	private static Log logger = LogFactory
			.getLog(BLWfMessageFacade.class);

	public BLWfMessageFacade() {
		super();
	}

	public int getMaxSerialNo(String messageId) throws Exception {
		List result = new ArrayList();

		int maxSerialNo = 0;
		DBManager m_db = new DBManager();
		BLWfMessageAction messageAction = new BLWfMessageAction();
		try {
			m_db.open(AppConfig.get("sysconst.UNDWRTDATASOURCE"));
			maxSerialNo = messageAction.getMaxSerialNo(m_db,  messageId);
		} catch (Exception ex) {
			throw ex;
		} finally {
			m_db.close();
		}

		return maxSerialNo;
	}

	 public void save(Collection wfMessageDtoList) throws Exception
	 {
		DBManager m_db = new DBManager();
		BLWfMessageAction messageAction = new BLWfMessageAction();

		try {
			// Unlike getMaxSerialNo, this opens the data source by the literal name
			// undwrtDataSource.
			m_db.open("undwrtDataSource");
			m_db.beginTransaction();
			// Every insert shares one transaction: if any insert fails, the earlier ones are
			// rolled back and the exception is rethrown. An empty collection commits nothing.
			Iterator itwfmessage = wfMessageDtoList.iterator();
			while (itwfmessage.hasNext()){
				// A non-WfMessageDto element throws ClassCastException, which rolls back the
				// batch.
				WfMessageDto wfMessageDto = (WfMessageDto)itwfmessage.next();
				messageAction.insert(m_db,wfMessageDto);
			}
			m_db.commitTransaction();
		}
		catch (Exception ex1) {
					m_db.rollbackTransaction();
					throw ex1;
		}finally{
					m_db.close();
		}
	  }

}
