/*
 * Converts a WflogStoreDto into a new WfLogDto by reading each getter of the input and passing the
 * value to the matching setter of the output. No database is touched, and the input is only read.
 * A null argument fails with NullPointerException on the first getter. Any WfLogDto field that has
 * no counterpart here keeps whatever value a new WfLogDto starts with.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;

/**
 *
 * <p>
 * ClassName: BLWflogStoreFacade
 * </p>
 * <p/>
 * <p>
 * Description: 流程日志（副本）外观类
 * </p>
 */
public class BLWflogStoreFacade extends BLWflogStoreFacadeBase {
	private static Logger logger = Logger.getLogger(BLWflogStoreFacade.class);

	public BLWflogStoreFacade() {
		super();
	}

	/**
	 * 流程日志副本（WflogStore）转流程日志（WFLog）
	 * @param wflogStoreDto WflogStoreDto
	 * @return WfLogDto
	 */


	public WfLogDto convertWflogStoreToWflog(WflogStoreDto wflogStoreDto)
	{
		// A new WfLogDto is built on every call, so repeated conversions never share one result
		// object.
		WfLogDto wfLogDto = new WfLogDto();
		wfLogDto.setFlowID(wflogStoreDto.getFlowID());
		wfLogDto.setLogNo(wflogStoreDto.getLogNo());
		wfLogDto.setModelNo(wflogStoreDto.getModelNo());
		wfLogDto.setNodeNo(wflogStoreDto.getNodeNo());
		wfLogDto.setNodeName(wflogStoreDto.getNodeName());
		wfLogDto.setDeptCode(wflogStoreDto.getDeptCode());
		wfLogDto.setDeptName(wflogStoreDto.getDeptName());
		wfLogDto.setOperatorCode(wflogStoreDto.getOperatorCode());
		wfLogDto.setOperatorName(wflogStoreDto.getOperatorName());
		wfLogDto.setFlowInTime(wflogStoreDto.getFlowinTime());
		wfLogDto.setTimeLimit(wflogStoreDto.getTimeLimit());
		wfLogDto.setHandleTime(wflogStoreDto.getHandleTime());
		wfLogDto.setSubmitTime(wflogStoreDto.getSubmitTime());
		wfLogDto.setNodeStatus(wflogStoreDto.getNodeStatus());
		wfLogDto.setFlowStatus(wflogStoreDto.getFlowStatus());
		wfLogDto.setPackageID(wflogStoreDto.getPackAgeId());
		wfLogDto.setBusinessType(wflogStoreDto.getBusinessType());
		wfLogDto.setBusinessNo(wflogStoreDto.getBusinessNo());
		wfLogDto.setContractNo(wflogStoreDto.getContractNo());
		wfLogDto.setClassCode(wflogStoreDto.getClassCode());
		wfLogDto.setRiskCode(wflogStoreDto.getRiskCode());
		wfLogDto.setMakeCom(wflogStoreDto.getMakeCom());
		wfLogDto.setComCode(wflogStoreDto.getComCode());
		wfLogDto.setHandlerCode(wflogStoreDto.getHandlerCode());
		wfLogDto.setHandler1Code(wflogStoreDto.getHandler1Code());
		wfLogDto.setRelateFlowID(wflogStoreDto.getRelateFlowid());
		// The cast narrows the relate log number to the int that setRelateLogNo takes. A
		// fractional part, or a value beyond int range, does not survive the cast.
		wfLogDto.setRelateLogNo((int) wflogStoreDto.getRelateLogno());
		wfLogDto.setPosX(wflogStoreDto.getPosx());
		wfLogDto.setPosY(wflogStoreDto.getPosy());
		wfLogDto.setFlag(wflogStoreDto.getFlag());
		wfLogDto.setLicenseNo(wflogStoreDto.getLicenseNo());
		wfLogDto.setRelateContractNo(wflogStoreDto.getRelatecontractNo());
		wfLogDto.setRiskCategory(wflogStoreDto.getRiskCategory());
        // Insured party, identity, reinsurance status, policy and claim numbers are carried over
        // too. A field added to both DTOs must also be copied here, or the conversion drops it.
        wfLogDto.setInsuredCode(wflogStoreDto.getInsuredCode());
        wfLogDto.setInsuredName(wflogStoreDto.getInsuredName());
        wfLogDto.setIdentifyType(wflogStoreDto.getIdentifyType());
        wfLogDto.setIdentifyNumber(wflogStoreDto.getIdentifyNumber());
        wfLogDto.setReinsStatus(wflogStoreDto.getReinsStatus());
        wfLogDto.setPolicyNo(wflogStoreDto.getPolicyNo());
        wfLogDto.setClaimNo(wflogStoreDto.getClaimNo());
		return wfLogDto;
	}

}
