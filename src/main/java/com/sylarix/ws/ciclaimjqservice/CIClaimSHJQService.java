package com.sylarix.ws.ciclaimjqservice;

import com.sylarix.claimjq.certaverif.dto.domain.CIJQCertaVerifResponseOutData;
import com.sylarix.claimjq.compe.dto.domain.CIJQCompeResponseOutData;
import com.sylarix.common_claim.dto.domain.CICertaVerifRequestInDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;

/**
 * Same operations as CIClaimJQService but published under its own service name, so the two must
 * not be merged.
 */
public interface CIClaimSHJQService {
    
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
