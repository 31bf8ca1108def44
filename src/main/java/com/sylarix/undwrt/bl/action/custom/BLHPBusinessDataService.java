package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Map;

/**
 * 核赔业务数据接口: gives the claim-approval checks the business data of a compensation or a
 * prepayment, keyed by factor code (UwHPFactorCode and the plain factor names).
 */
public interface BLHPBusinessDataService {

	/**
	 * 实赔的业务数据
	 * @param dbManager
	 * @param prpLcompensateDto
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager, PrpLcompensateDto prpLcompensateDto) throws Exception;

	/**
	 * 预赔的业务数据
	 * @param dbManager
	 * @param prpLprepayDto
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager, PrpLprepayDto prpLprepayDto) throws Exception;
}
