package com.sylarix.ws.ciclaimsyservice;

import com.sylarix.claimsy.compe.dto.domain.CISYCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;

/**
 * Only compeRequest is exposed here; the double-record check lives in CIClaimSHSYService.
 */
public interface CIClaimSYService {
    
    /**
     * <p/>
     * Title: compeRequest
     * </p>
     * 
     * <p/>
     * Description: 反洗钱 接口
     * </p>
     * 
     * @param 竞态平台流程入口
     *            ciCompeRequestInDto
     * @return compeRequest
     *         CISYCompeResponseOutData
     */
    public CISYCompeResponseOutData compeRequest(CICompeRequestInDto ciCompeRequestInDto);
}
