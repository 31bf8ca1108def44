package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLprepayDto;
import com.sylarix.claim.dto.domain.PrpLregistDto;
import com.sylarix.newClaim.dto.domain.PrplrecoveryadjustmentDto;
import com.sylarix.sysframework.reference.DBManager;

import java.util.Map;

/**
 *将从界面、前后台中取出数据的代码抽象到此类中，并可扩展，可支持各个处附加额外的自定义业务数据
 */
public interface BLApprovalBusinessDataService {
	
	/**
	 * 
	 * @param dbManager
	 * @param prpLcompensateDto
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,PrpLcompensateDto  prpLcompensateDto)throws Exception; 
	/**
	 * 
	 * @param dbManager
	 * @param prpLprepayDto
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,PrpLprepayDto  prpLprepayDto)throws Exception; 
	
	/**
	 * 报案注销的数据提取
	 * @param dbManager
	 * @param prpLregistDto
	 * @return
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,PrpLregistDto  prpLregistDto)throws Exception;
	
	/**
	 * 理算注销、证实之制
	 * @param dbManager
	 * @param prpLclaimDto
	 * @param Type
	 * @return
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,PrpLclaimDto prpLclaimDto,String Type)throws Exception;
	
	/**
	 * 代位追偿款数据提取
	 * @param dbManager
	 * @param prpLclaimDto
	 * @param Type
	 * @return
	 * @throws Exception
	 */
	public Map getBusinessDataMap(DBManager dbManager,PrplrecoveryadjustmentDto prpLclaimDto,String Type)throws Exception;
	
}
