package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwRedListDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwRedList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Red-list action. It adds a no-op DTO hook and a max-number lookup to the generated base class.
 */
public class BLUwRedListAction extends BLUwRedListActionBase {
	private static Log logger = LogFactory.getLog(BLUwRedListAction.class);

	/**
	 * Hook for converting the data in the DTO; does nothing here.
	 * 
	 * @param dbManager
	 *            Database manager.
	 * @param uwRedListDto
	 *            the DTO to convert.
	 * @param mode
	 *            Bussiness mode.
	 * @throws Exception
	 *             never thrown here.
	 */
	public void convertDto(DBManager dbManager, UwRedListDto uwRedListDto,
			String mode) throws Exception {
	}

	/**
	 * Get the max redListNo in uw red list.
	 * 
	 * @param dbManager
	 *            The instance of the class DBManager.
	 * @return int return the max redListNo in uw red list.
	 * @throws Exception
	 *             if database occurs exception.
	 */
	public int getMaxRedListNo(DBManager dbManager) throws Exception {

		// The zero initial value is always overwritten by the data-layer result.
		int redListNo = 0;
		DBUwRedList dbUwRedList = new DBUwRedList(dbManager);
		// The current maximum is read without any lock. Callers that derive a new number from it
		// must serialize their inserts themselves.
		redListNo = dbUwRedList.getMaxRedListNo();
		return redListNo;
	}
}
