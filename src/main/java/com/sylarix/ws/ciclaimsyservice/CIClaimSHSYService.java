package com.sylarix.ws.ciclaimsyservice;

import com.sylarix.claimsy.certaverif.dto.domain.CISYCertaVerifResponseOutData;
import com.sylarix.claimsy.compe.dto.domain.CISYCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;

/**
 * Mirrors CIClaimSYService and adds certaVerifRequest; changing signatures breaks the remote
 * binding.
 */
public interface CIClaimSHSYService {
    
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
    
    /**
     * <p/>
     * Title: certaVerifRequest
     * </p>
     * <p/>
     * Description: 双录回访 接口
     * </p>
     * 
     * @param 竞态平台流程入口
     *            ciCertaVerifRequestInDto
     * @return certaVerifRequest
     *         CISYCertaVerifResponseOutData
     */
    public CISYCertaVerifResponseOutData certaVerifRequest(
            CICertaVerifRequestInDto ciCertaVerifRequestInDto);
}
