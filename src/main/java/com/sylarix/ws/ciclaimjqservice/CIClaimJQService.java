package com.sylarix.ws.ciclaimjqservice;

import com.sylarix.claimjq.certaverif.dto.domain.CIJQCertaVerifResponseOutData;
import com.sylarix.claimjq.compe.dto.domain.CIJQCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;

/**
 * XFire proxy contract; method names and DTO types must match the remote service, since the client
 * binds by this interface.
 */
public interface CIClaimJQService {
    
    /**
     * <p/>
     * Title: compeRequest
     * </p>
     * 
     * <p/>
     * Description: 竞态平台反洗钱 接口
     * </p>
     * 
     * @param 竞态平台流程入口
     *            ciCompeRequestInDto
     * @return compeRequest
     *         CIJQCompeResponseOutData
     */
    public CIJQCompeResponseOutData compeRequest(CICompeRequestInDto ciCompeRequestInDto);
    
    /**
     * <p/>
     * Title: certaVerifRequest
     * </p>
     * <p/>
     * Description: 竞态平台双录回访 接口
     * </p>
     * 
     * @param 竞态平台流程入口
     *            ciCertaVerifRequestInDto
     * @return certaVerifRequest
     *         CIJQCertaVerifResponseOutData
     */
    public CIJQCertaVerifResponseOutData certaVerifRequest(
            CICertaVerifRequestInDto ciCertaVerifRequestInDto);
}
