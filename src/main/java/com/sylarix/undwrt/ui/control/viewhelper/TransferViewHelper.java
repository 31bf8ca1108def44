/*
 * Copies workflow records into history DTOs for flows marked D in a posted form. genRecord first
 * turns each D row into a WfFlowMainHisDto and adds it to the caller's flow list. It then walks
 * that list and, for each flow, looks up its log entries, notion entries and package details
 * through three UI action objects. A history copy of each result is appended to the matching
 * caller collection, and these four collections receive all results.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.undwrt.dto.domain.UwNotionDto;
import com.sylarix.undwrt.dto.domain.UwNotionHisDto;
import com.sylarix.undwrt.dto.domain.WfFlowMainHisDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;
import com.sylarix.undwrt.dto.domain.WfPackageDto;
import com.sylarix.undwrt.dto.domain.WfPackageHisDto;
import com.sylarix.undwrt.ui.control.action.UIUwNotionAction;
import com.sylarix.undwrt.ui.control.action.UIWfPackageAction;
import com.sylarix.undwrt.ui.control.action.UIWflogQueryAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TransferViewHelper {
	private static final Log logger = LogFactory
			.getLog(TransferViewHelper.class);

	public void TransferViewHelper() {

	}

	/**
	 * The first collection is both input and output: the second loop walks all of it, so any
	 * entries the caller put there beforehand are expanded too. uwNotionDtoList receives
	 * UwNotionHisDto objects, not UwNotionDto. An exception from any lookup propagates and leaves
	 * the collections partly filled.
	 */
	public void genRecord(HttpServletRequest httpServletRequest,
			Collection wfFlowMainHisDtoList, Collection wfLogHisDtoList,
			Collection wfPackageHisDtoList, Collection uwNotionDtoList)
			throws Exception {

		String[] arrFlowID = httpServletRequest.getParameterValues("FlowID");
		String[] arrFlowName = httpServletRequest
				.getParameterValues("FlowName");
		String[] arrFlowStatus = httpServletRequest
				.getParameterValues("FlowStatus");
		String[] arrCreatDate = httpServletRequest
				.getParameterValues("CreatDate");
		String[] arrCloseDate = httpServletRequest
				.getParameterValues("CloseDate");
		String[] arrModelNo = httpServletRequest.getParameterValues("ModelNo");
		String[] arrFlag = httpServletRequest.getParameterValues("Flag");
		String[] arrOperateFlag = httpServletRequest
				.getParameterValues("OperateFlag");
		String flowID = "";
		String conditions = "";
		String conditions1 = "";
		String packageId = "";
		Collection wfLogDtoList = new ArrayList();
		Collection packageIdList = new ArrayList();
		Collection wfPackageDtoList = new ArrayList();
		WfFlowMainHisDto wfFlowMainHisDto = new WfFlowMainHisDto();
		UIWflogQueryAction uiWflogQueryAction = new UIWflogQueryAction();
		UIUwNotionAction uiUwNotionAction = new UIUwNotionAction();
		UIWfPackageAction uiWfPackageAction = new UIWfPackageAction();
		// The row count comes from OperateFlag, so every other parameter read in the loop needs at
		// least as many values.
		int intRecordNum = arrOperateFlag.length;

		// The loop starts at 1, so the first posted row is never read even when it is flagged D;
		// for example, flags D, D, N yield one history flow.
		for (int i = 1; i < intRecordNum; i++) {
			wfFlowMainHisDto = new WfFlowMainHisDto();
			if (arrOperateFlag[i].equals("D")) {
				wfFlowMainHisDto.setFlowID(arrFlowID[i]);
				wfFlowMainHisDto.setFlowName(arrFlowName[i]);
				wfFlowMainHisDto.setFlowStatus(arrFlowStatus[i]);
				wfFlowMainHisDto.setCreatDate(arrCreatDate[i]);
				wfFlowMainHisDto.setCloseDate(arrCloseDate[i]);
				// ModelNo must be an integer string, or parseInt throws NumberFormatException.
				wfFlowMainHisDto.setModelNo(Integer.parseInt(arrModelNo[i]));
				wfFlowMainHisDto.setFlag(arrFlag[i]);
				wfFlowMainHisDtoList.add(wfFlowMainHisDto);
			}
		}

		Iterator itflowmainhis = null;
		itflowmainhis = wfFlowMainHisDtoList.iterator();
		if (logger.isDebugEnabled()) 
			logger.debug("genRecord(HttpServletRequest, Collection, Collection, Collection, Collection)"
					+ " - flowmainhis" + wfFlowMainHisDtoList.size());

		while (itflowmainhis.hasNext()) {
			wfFlowMainHisDto = (WfFlowMainHisDto) itflowmainhis.next();
			flowID = wfFlowMainHisDto.getFlowID();
			// flowID comes from the request; quotes are doubled so it stays a literal
			conditions = " flowid ='"
					+ (flowID == null ? null : flowID.replace("'", "''")) + "'";
			// The same conditions string filters both the log query and the notion query below. A
			// null flowID becomes the text null between the quotes, because string concatenation
			// renders null that way.
			wfLogDtoList = uiWflogQueryAction.findByConditions(conditions);
			if (logger.isDebugEnabled()) 
				logger.debug("genRecord(HttpServletRequest, Collection, Collection, Collection, Collection)"
						+ " - cha wflog" + wfLogDtoList.size());

			// 生成WfLogHis数据
			Iterator itwfLog = wfLogDtoList.iterator();
			while (itwfLog.hasNext()) {
				WfLogDto wfLogDto = (WfLogDto) itwfLog.next();
				WfLogHisDto wfLogHisDto = new WfLogHisDto();
				wfLogHisDto.setFlowID(wfLogDto.getFlowID());
				wfLogHisDto.setLogNo(wfLogDto.getLogNo());
				wfLogHisDto.setModelNo(wfLogDto.getModelNo());
				wfLogHisDto.setNodeNo(wfLogDto.getNodeNo());
				wfLogHisDto.setNodeName(wfLogDto.getNodeName());
				wfLogHisDto.setDeptCode(wfLogDto.getDeptCode());
				wfLogHisDto.setDeptName(wfLogDto.getDeptName());
				wfLogHisDto.setOperatorCode(wfLogDto.getOperatorCode());
				wfLogHisDto.setOperatorName(wfLogDto.getOperatorName());
				wfLogHisDto.setFlowInTime(wfLogDto.getFlowInTime());
				wfLogHisDto.setTimeLimit(wfLogDto.getTimeLimit());
				wfLogHisDto.setHandleTime(wfLogDto.getHandleTime());
				wfLogHisDto.setSubmitTime(wfLogDto.getSubmitTime());
				wfLogHisDto.setNodeStatus(wfLogDto.getNodeStatus());
				wfLogHisDto.setFlowStatus(wfLogDto.getFlowStatus());
				wfLogHisDto.setPackageID(wfLogDto.getPackageID());
				wfLogHisDto.setBusinessType(wfLogDto.getBusinessType());
				wfLogHisDto.setBusinessNo(wfLogDto.getBusinessNo());
				wfLogHisDto.setContractNo(wfLogDto.getContractNo());
				wfLogHisDto.setClassCode(wfLogDto.getClassCode());
				wfLogHisDto.setRiskCode(wfLogDto.getRiskCode());
				wfLogHisDto.setMakeCom(wfLogDto.getMakeCom());
				wfLogHisDto.setComCode(wfLogDto.getComCode());
				wfLogHisDto.setHandlerCode(wfLogDto.getHandlerCode());
				wfLogHisDto.setHandler1Code(wfLogDto.getHandler1Code());
				wfLogHisDto.setPosX(wfLogDto.getPosX());
				wfLogHisDto.setPosY(wfLogDto.getPosY());
				wfLogHisDto.setFlag(wfLogDto.getFlag());
				wfLogHisDtoList.add(wfLogHisDto);
			}

			// 生成UwNotionHis数据
			Iterator ituwnotion = uiUwNotionAction.findByConditions(conditions).iterator();
			while (ituwnotion.hasNext()) {
				UwNotionDto uwNotionDto = (UwNotionDto) ituwnotion.next();
				UwNotionHisDto uwNotionHisDto = new UwNotionHisDto();
				uwNotionHisDto.setFlowID(uwNotionDto.getFlowID());
				uwNotionHisDto.setLogNo(uwNotionDto.getLogNo());
				uwNotionHisDto.setLineNo(uwNotionDto.getLineNo());
				uwNotionHisDto.setHandleText(uwNotionDto.getHandleText());
				uwNotionHisDto.setFlag(uwNotionDto.getFlag());
				uwNotionDtoList.add(uwNotionHisDto);
			}

			// 生成WfPackageHis数据
			packageIdList = uiWflogQueryAction.getPackageId(conditions);
			Iterator itwflog = packageIdList.iterator();
			while (itwflog.hasNext()) {
				WfLogDto wfLogDto = (WfLogDto) itwflog.next();
				packageId = wfLogDto.getPackageID();
				conditions1 = " packageId = '"
						+ (packageId == null ? null : packageId.replace("'", "''")) + "'";
				wfPackageDtoList = uiWfPackageAction
						.findByConditions(conditions1);
				Iterator itwpackage = wfPackageDtoList.iterator();
				while (itwpackage.hasNext()) {
					WfPackageDto wfPackageDto = (WfPackageDto) itwpackage
							.next();
					WfPackageHisDto wfPackageHisDto = new WfPackageHisDto();
					wfPackageHisDto.setPackageID(wfPackageDto.getPackageID());
					wfPackageHisDto.setDetailNo(wfPackageDto.getDetailNo());
					wfPackageHisDto.setDetailContent(wfPackageDto
							.getDetailContent());
					wfPackageHisDto.setFlag(wfPackageDto.getFlag());
					wfPackageHisDtoList.add(wfPackageHisDto);
				}
			}
		}
	}

}
