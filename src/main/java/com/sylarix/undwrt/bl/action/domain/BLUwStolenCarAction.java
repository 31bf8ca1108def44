package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwStolenCarDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwStolenCar;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Stolen-car action. It adds a no-op DTO hook and a lookup of the current maximum stolenCarNo.
 */
public class BLUwStolenCarAction extends BLUwStolenCarActionBase {
	private static Log logger = LogFactory.getLog(BLUwStolenCarAction.class);

	/**
	 * Hook for converting the data in the DTO; does nothing here.
	 * 
	 * @param dbManager
	 *            Database manager.
	 * @param uwStolenCarDto
	 *            the DTO to convert.
	 * @param mode
	 *            Bussiness mode.
	 * @throws Exception
	 *             never thrown here.
	 */
	public void convertDto(DBManager dbManager, UwStolenCarDto uwStolenCarDto,
			String mode) throws Exception {
	}

	/**
	 * Get the max stolenCarNo in uw stolen car.
	 * 
	 * @param dbManager
	 *            The instance of the class DBManager.
	 * @return int return the max stolenCarNo in uw stolen car.
	 * @throws Exception
	 *             if database occurs exception.
	 */
	public int getMaxStolenCarNo(DBManager dbManager) throws Exception {

		// The initial zero never survives, since the data-layer result always replaces it.
		int stolenCarNo = 0;
		DBUwStolenCar dbUwStolenCar = new DBUwStolenCar(dbManager);
		// The maximum is read in a separate query with no lock held. Deriving the next number from
		// it is only consistent if the caller serializes inserts.
		stolenCarNo = dbUwStolenCar.getMaxStolenCarNo();
		return stolenCarNo;
	}

}
