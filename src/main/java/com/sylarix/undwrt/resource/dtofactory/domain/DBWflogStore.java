/*
 * Converts workflow log records between the in-process form (WfLogDto) and the history-store form
 * (WflogStoreDto), building one new object per input element and copying each field across by
 * hand. The two converters mirror each other: convertToWflogStoreDtoCollection goes from live to
 * store, and convertWflogStoreDtoToWflogDtoCollection goes from store back to live. A field added
 * to either DTO must be mapped in both methods, or it is lost on a round trip. Neither method
 * touches the database; the DBManager is only handed to the base class at construction.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WflogStoreDto;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Adds the DTO converters on top of DBWflogStoreBase; the constructor is the only link to that
 * base class shown here.
 */
public class DBWflogStore extends DBWflogStoreBase {
    //声明日志类
	private static Logger logger    = Logger.getLogger(DBWflogStore.class);

    /**
     * The manager goes straight to the base-class constructor, and nothing in this class keeps its
     * own reference to it.
     */
    public DBWflogStore(DBManager aDBManager) {
        super(aDBManager);
    }

    /**
     * 过程中的工作流数据备份库
     * 业务处理完成之后,工作流数据存储到历史备份库
     */
    public Collection convertToWflogStoreDtoCollection(Collection wflogDtoCollection)
	{
		// Results go into a new ArrayList in the input's iteration order, so an empty input yields
		// an empty list and a null input throws NullPointerException at iterator().
		Collection wflogStoreDtoCollection = new ArrayList();
        Iterator  wflogDtoIterator         = wflogDtoCollection.iterator();
        while(wflogDtoIterator.hasNext())
		{
			WflogStoreDto wflogStoreDto = new WflogStoreDto();
			// Every element must be a WfLogDto; any other type stops the whole conversion with
			// ClassCastException, and nothing is returned.
			WfLogDto wfLogDto = (WfLogDto)wflogDtoIterator.next();
			wflogStoreDto.setFlowID(wfLogDto.getFlowID());
			wflogStoreDto.setLogNo(wfLogDto.getLogNo());
			wflogStoreDto.setModelNo(wfLogDto.getModelNo());
			wflogStoreDto.setNodeNo(wfLogDto.getNodeNo());
            wflogStoreDto.setNodeName(wfLogDto.getNodeName());
			wflogStoreDto.setDeptCode(wfLogDto.getDeptCode());
            wflogStoreDto.setDeptName(wfLogDto.getDeptName());
			wflogStoreDto.setOperatorCode(wfLogDto.getOperatorCode());
			wflogStoreDto.setOperatorName(wfLogDto.getOperatorName());
            // Accessor names differ in case between the two DTOs (FlowInTime vs FlowinTime here,
            // PackageID vs PackAgeId below), so match them by meaning, not by spelling, when
            // adding fields.
            wflogStoreDto.setFlowinTime(wfLogDto.getFlowInTime());
			wflogStoreDto.setTimeLimit(wfLogDto.getTimeLimit());
			wflogStoreDto.setHandleTime(wfLogDto.getHandleTime());
			wflogStoreDto.setSubmitTime(wfLogDto.getSubmitTime());
			wflogStoreDto.setNodeStatus(wfLogDto.getNodeStatus());
			wflogStoreDto.setFlowStatus(wfLogDto.getFlowStatus());
			wflogStoreDto.setPackAgeId(wfLogDto.getPackageID());
			wflogStoreDto.setBusinessType(wfLogDto.getBusinessType());
			wflogStoreDto.setBusinessNo(wfLogDto.getBusinessNo());
			wflogStoreDto.setContractNo(wfLogDto.getContractNo());
			wflogStoreDto.setClassCode(wfLogDto.getClassCode());
            wflogStoreDto.setRiskCode(wfLogDto.getRiskCode());
			wflogStoreDto.setMakeCom(wfLogDto.getMakeCom());
			wflogStoreDto.setComCode(wfLogDto.getComCode());
			wflogStoreDto.setHandlerCode(wfLogDto.getHandlerCode());
			wflogStoreDto.setHandler1Code(wfLogDto.getHandler1Code());
			// The relation fields follow the same case mismatch: RelateFlowID maps to RelateFlowid
			// and RelateLogNo to RelateLogno.
			wflogStoreDto.setRelateFlowid(wfLogDto.getRelateFlowID());
			wflogStoreDto.setRelateLogno(wfLogDto.getRelateLogNo());
            wflogStoreDto.setPosx(wfLogDto.getPosX());
			wflogStoreDto.setPosy(wfLogDto.getPosY());
			wflogStoreDto.setFlag(wfLogDto.getFlag());
            wflogStoreDto.setLicenseNo(wfLogDto.getLicenseNo());
			wflogStoreDto.setRelatecontractNo(wfLogDto.getRelateContractNo());
			wflogStoreDto.setRiskCategory(wfLogDto.getRiskCategory());
            wflogStoreDto.setInsuredCode(wfLogDto.getInsuredCode());
			wflogStoreDto.setInsuredName(wfLogDto.getInsuredName());
			wflogStoreDto.setIdentifyType(wfLogDto.getIdentifyType());
			wflogStoreDto.setIdentifyNumber(wfLogDto.getIdentifyNumber());
			wflogStoreDto.setReinsStatus(wfLogDto.getReinsStatus());
            wflogStoreDto.setPolicyNo(wfLogDto.getPolicyNo());
			wflogStoreDto.setClaimNo(wfLogDto.getClaimNo());
			// A fresh store DTO is built for each element, so setting a field on a result never
			// changes the source WfLogDto object itself.
			wflogStoreDtoCollection.add(wflogStoreDto);
		}
		return wflogStoreDtoCollection;
	}
    /**
     * 历史备份库工作流数据
     * 需要修改时,需要重新调取过程中的工作流数据
     */
    public Collection convertWflogStoreDtoToWflogDtoCollection(Collection wflogDtoStoreCollection)
	{
		// Same contract as the forward converter: a new ArrayList in input order, an empty input
		// gives an empty output, and a null input throws at iterator().
		Collection wflogDtoCollection = new ArrayList();
        Iterator  wflogDtoStoreIterator         = wflogDtoStoreCollection.iterator();
        while(wflogDtoStoreIterator.hasNext())
		{
			// Elements must be WflogStoreDto instances; anything else throws ClassCastException.
			WflogStoreDto  wflogStoreDto = (WflogStoreDto)wflogDtoStoreIterator.next();
			WfLogDto       wfLogDto      = new WfLogDto();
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
			// The store value is narrowed with an int cast, so only values inside the int range
			// come back unchanged.
			wfLogDto.setRelateLogNo((int)wflogStoreDto.getRelateLogno());
			wfLogDto.setPosX(wflogStoreDto.getPosx());
            wfLogDto.setPosY(wflogStoreDto.getPosy());
			wfLogDto.setFlag(wflogStoreDto.getFlag());
			wfLogDto.setLicenseNo(wflogStoreDto.getLicenseNo());
			wfLogDto.setRelateContractNo(wflogStoreDto.getRelatecontractNo());
			wfLogDto.setRiskCategory(wflogStoreDto.getRiskCategory());
			wfLogDto.setInsuredCode(wflogStoreDto.getInsuredCode());
			wfLogDto.setInsuredName(wflogStoreDto.getInsuredName());
            wfLogDto.setIdentifyType(wflogStoreDto.getIdentifyType());
			wfLogDto.setIdentifyNumber(wflogStoreDto.getIdentifyNumber());
			wfLogDto.setReinsStatus(wflogStoreDto.getReinsStatus());
            wfLogDto.setPolicyNo(wflogStoreDto.getPolicyNo());
			wfLogDto.setClaimNo(wflogStoreDto.getClaimNo());
			// The list holds newly built WfLogDto objects, ready to be edited again as live
			// workflow data.
			wflogDtoCollection.add(wfLogDto);
		}
		return wflogDtoCollection;
	}

}
