package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWfLogAction extends BLWfLogActionBase {
	private static Log logger = LogFactory.getLog(BLWfLogAction.class);
	// 核保等级开关，为 1 时从字典表读取审批节点
	private String verifySwitch;

	/**
	 * 产生下一审批节点流向日志
	 * 
	 * <p>
	 * 产生下一审批节点流向日志.并更改当前日志信息.<br>
	 * </p>
	 */
	private boolean generateYZRiskCode(DBManager dbManager, String iFlowID,
			int iModelNo, int iNodeNo, String iFlowStatus, String iHandleCode,
			String ZYriskCode) throws SQLException, UserException, Exception {
		boolean blnReturn = false;
		int intCount = 0;
		String strNowTime = "";
		DBWfLog dbWfLogCurr = new DBWfLog(dbManager);
		DBWfLog dbWfLogNext = new DBWfLog(dbManager);
		WfLogDto wfLogCurrDto = new WfLogDto();
		WfLogDto wfLogNextDto = new WfLogDto();
		new DateTime();
		strNowTime = DateTime.current().toString().substring(0, 19);
		String strWherePart = "FlowID='" + escapeLiteral(iFlowID.trim()) + "'";
		try {
			BLWfLogAction wfLog = new BLWfLogAction();
			Collection wfLogList = new ArrayList();
			wfLogList = wfLog.findByConditions(dbManager, " FlowID='"
					+ escapeLiteral(iFlowID) + "' AND NodeStatus='0'");
			if (wfLogList.size() > 0) {
				throw new Exception(
						"\u8be5\u5de5\u4f5c\u6d41\u5df2\u5ba1\u6838\u901a\u8fc7\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c\uff01");
			}
			intCount = dbWfLogCurr.getCount(strWherePart);
			wfLogCurrDto = dbWfLogCurr.findByPrimaryKey(iFlowID, intCount);
			if ("32".equals(ZYriskCode.substring(0, 2))) {
				// 赔付金额合计为 0 时直接流向 11 号节点
				BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
				double sumPid = 0.0;
				ArrayList<com.sylarix.claim.dto.domain.PrpLcompensateDto> prpLcompensateList = (ArrayList) blPrpLcompensateFacade
						.findByConditions(" compensateno = '"
								+ escapeLiteral(wfLogCurrDto.getBusinessNo()) + "'");
				if (null != prpLcompensateList && prpLcompensateList.size() > 0) {
					for (int i = 0; i < prpLcompensateList.size(); i++) {
						sumPid += prpLcompensateList.get(i).getSumThisPaid();
					}
				}
				if (sumPid == 0.0) {
					if ("1".equals(verifySwitch)
							&& ("T".equals(wfLogCurrDto.getBusinessType())
									|| "E".equals(wfLogCurrDto.getBusinessType())
									|| "C".equals(wfLogCurrDto.getBusinessType())
									|| "Y".equals(wfLogCurrDto.getBusinessType()))) {
						DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
						PrpDcodeDto prpDcodeDto = null;
						if (!"T".equals(wfLogCurrDto.getBusinessType())
								&& !"E".equals(wfLogCurrDto.getBusinessType())) {
							prpDcodeDto = dbPrpDcode.findByPrimaryKey(
									"HPVerifyLevel", "11");
						} else {
							prpDcodeDto = dbPrpDcode.findByPrimaryKey(
									"HBVerifyLevel", "11");
						}
						wfLogNextDto.setNodeNo(Integer.parseInt(prpDcodeDto
								.getCodeCode()));
						wfLogNextDto.setNodeName(prpDcodeDto.getCodeCName());
						wfLogNextDto.setTimeLimit(0);
					} else {
						DBSWfNode dbWfNode = new DBSWfNode(dbManager);
						SWfNodeDto wfNodeDto = dbWfNode.findByPrimaryKey(
								iModelNo, 11);
						wfLogNextDto.setNodeNo(wfNodeDto.getNodeNo());
						wfLogNextDto.setNodeName(wfNodeDto.getNodeName());
						wfLogNextDto.setTimeLimit(wfNodeDto.getTimeLimit());
					}
				} else if ("1".equals(verifySwitch)
						&& ("T".equals(wfLogCurrDto.getBusinessType())
								|| "E".equals(wfLogCurrDto.getBusinessType())
								|| "C".equals(wfLogCurrDto.getBusinessType())
								|| "Y".equals(wfLogCurrDto.getBusinessType()))) {
					DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
					PrpDcodeDto prpDcodeDto = null;
					if (!"T".equals(wfLogCurrDto.getBusinessType())
							&& !"E".equals(wfLogCurrDto.getBusinessType())) {
						prpDcodeDto = dbPrpDcode.findByPrimaryKey(
								"HPVerifyLevel", iNodeNo + "");
					} else {
						prpDcodeDto = dbPrpDcode.findByPrimaryKey(
								"HBVerifyLevel", iNodeNo + "");
					}
					wfLogNextDto.setNodeNo(Integer.parseInt(prpDcodeDto
							.getCodeCode()));
					wfLogNextDto.setNodeName(prpDcodeDto.getCodeCName());
					wfLogNextDto.setTimeLimit(0);
				} else {
					DBSWfNode dbWfNode = new DBSWfNode(dbManager);
					SWfNodeDto wfNodeDto = dbWfNode.findByPrimaryKey(iModelNo,
							iNodeNo);
					wfLogNextDto.setNodeNo(wfNodeDto.getNodeNo());
					wfLogNextDto.setNodeName(wfNodeDto.getNodeName());
					wfLogNextDto.setTimeLimit(wfNodeDto.getTimeLimit());
				}
			} else if ("1".equals(verifySwitch)
					&& ("T".equals(wfLogCurrDto.getBusinessType())
							|| "E".equals(wfLogCurrDto.getBusinessType())
							|| "C".equals(wfLogCurrDto.getBusinessType())
							|| "Y".equals(wfLogCurrDto.getBusinessType()))) {
				DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
				PrpDcodeDto prpDcodeDto = null;
				if (!"T".equals(wfLogCurrDto.getBusinessType())
						&& !"E".equals(wfLogCurrDto.getBusinessType())) {
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel",
							iNodeNo + "");
				} else {
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel",
							iNodeNo + "");
				}
				wfLogNextDto.setNodeNo(Integer.parseInt(prpDcodeDto
						.getCodeCode()));
				wfLogNextDto.setNodeName(prpDcodeDto.getCodeCName());
				wfLogNextDto.setTimeLimit(0);
			} else {
				DBSWfNode dbWfNode = new DBSWfNode(dbManager);
				SWfNodeDto wfNodeDto = dbWfNode.findByPrimaryKey(iModelNo,
						iNodeNo);
				wfLogNextDto.setNodeNo(wfNodeDto.getNodeNo());
				wfLogNextDto.setNodeName(wfNodeDto.getNodeName());
				wfLogNextDto.setTimeLimit(wfNodeDto.getTimeLimit());
			}
			intCount++;
			wfLogNextDto.setFlowID(iFlowID);
			wfLogNextDto.setLogNo(intCount);
			wfLogNextDto.setModelNo(iModelNo);
			wfLogNextDto.setBusinessType(wfLogCurrDto.getBusinessType());
			wfLogNextDto.setBusinessNo(wfLogCurrDto.getBusinessNo());
			wfLogNextDto.setFlowInTime(strNowTime);
			wfLogNextDto.setNodeStatus("1");
			wfLogNextDto.setFlowStatus(iFlowStatus);
			wfLogNextDto.setOperatorCode(iHandleCode);
			wfLogNextDto.setPackageID(wfLogCurrDto.getPackageID());
			wfLogNextDto.setContractNo(wfLogCurrDto.getContractNo());
			wfLogNextDto.setClassCode(wfLogCurrDto.getClassCode());
			wfLogNextDto.setRiskCode(wfLogCurrDto.getRiskCode());
			wfLogNextDto.setHandlerCode(wfLogCurrDto.getHandlerCode());
			wfLogNextDto.setHandler1Code(wfLogCurrDto.getHandler1Code());
			wfLogNextDto.setComCode(wfLogCurrDto.getComCode());
			wfLogNextDto.setMakeCom(wfLogCurrDto.getMakeCom());
			wfLogNextDto.setInsuredCode(wfLogCurrDto.getInsuredCode());
			wfLogNextDto.setInsuredName(wfLogCurrDto.getInsuredName());
			wfLogNextDto.setLicenseNo(wfLogCurrDto.getLicenseNo());
			wfLogNextDto.setRiskCategory(wfLogCurrDto.getRiskCategory());
			wfLogNextDto.setIdentifyType(wfLogCurrDto.getIdentifyType());
			wfLogNextDto.setIdentifyNumber(wfLogCurrDto.getIdentifyNumber());
			wfLogNextDto.setReinsStatus(wfLogCurrDto.getReinsStatus());
			wfLogNextDto.setPolicyNo(wfLogCurrDto.getPolicyNo());
			wfLogNextDto.setClaimNo(wfLogCurrDto.getClaimNo());
			if (getLFlowID() != null && !getLFlowID().equals("")) {
				wfLogNextDto.setRelateFlowID(getLFlowID());
				wfLogNextDto.setRelateLogNo(getLLogNo());
			} else {
				wfLogNextDto.setRelateFlowID(wfLogCurrDto.getRelateFlowID());
				wfLogNextDto.setRelateLogNo(wfLogCurrDto.getRelateLogNo());
			}
			dbWfLogNext.insert(wfLogNextDto);
			wfLogCurrDto.setHandleTime(strNowTime);
			wfLogCurrDto.setNodeStatus("4");
			wfLogCurrDto.setSubmitTime(strNowTime);
			dbWfLogCurr.update(wfLogCurrDto);
			blnReturn = true;
			return blnReturn;
		} catch (SQLException se) {
			throw se;
		} catch (UserException ue) {
			throw ue;
		} catch (Exception e) {
			throw e;
		}
	}

	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	public String getSoleFlowID(String comCode) throws  UserException,
			Exception {
		String flowID = "";
		new DateTime();
		String currentTime = DateTime.current().toString();
		String currentYear = currentTime.substring(0, 4);
		String currentMonth = currentTime.substring(5, 7);
		String currentDay = currentTime.substring(8, 10);
		String currentHour = currentTime.substring(11, 13);
		String currentMinute = currentTime.substring(14, 16);
		String currentSecond = currentTime.substring(17, 19);
		String currentMM = currentTime.substring(20, 23);
		flowID = comCode + currentYear + currentMonth + currentDay
				+ currentHour + currentMinute + currentSecond + currentMM;
		return flowID;
	}

	/**
	 * 根据查询条件,查询工作流流向日志
	 * 
	 * @param dbManager
	 * @param conditions
	 *            查询条件
	 * @param pageNo
	 *            第几页
	 * @param rowsPerPage
	 *            每页记录数
	 * @return 返回工作流流向日志(WfLogDto)类型记录集(PageRecord).
	 */
	public PageRecord findByConditions(DBManager dbManager, String conditions,
			int pageNo, int rowsPerPage, boolean blnAll) throws Exception {
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		Collection collection = new ArrayList();
		ArrayList arrayList = new ArrayList();
		collection = (ArrayList) dbWfLog.findByConditions(conditions);
		int count = collection.size();
		arrayList = (ArrayList) dbWfLog.findByConditions(conditions, pageNo,
				rowsPerPage);
		collection = WflogFilter(arrayList, dbManager);
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				collection);
		return pageRecord;
	}



	public Collection findByConditions(DBManager dbManager, String conditions,
			boolean blnAll, String type) throws Exception {
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		ArrayList logList = new ArrayList();
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		logList = (ArrayList) dbWfLog.findByStatement(conditions, blnAll);
		logList = WflogFilter(logList, dbManager);
		collection = logList;
		return collection;
	}

	public Collection findByConditions(DBManager dbManager, String conditions,
			boolean blnAll) throws Exception {
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		ArrayList logList = new ArrayList();
		Collection collection = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		logList = (ArrayList) dbWfLog.findByStatement(conditions, blnAll);
		logList = WflogFilter(logList, dbManager);
		int size = 0;
		String insureName = "";
		String businessNo = "";
		String businessType = "";
		size = logList.size();
		for (int i = 0; i < size; i++) {
			WfLogDto wfLogDto = (WfLogDto) logList.get(i);
			businessType = wfLogDto.getBusinessType();
			businessNo = wfLogDto.getBusinessNo();
			if (businessType.equals("T"))
				insureName = new DBPrpTmain(dbManager).findByPrimaryKey(
						businessNo).getInsuredName();
			if (businessType.equals("P"))
				insureName = new DBPrpCmain(dbManager).findByPrimaryKey(
						businessNo).getInsuredName();
			if (businessType.equals("E"))
				insureName = new DBPrpPhead(dbManager).findByPrimaryKey(
						businessNo).getInsuredName();
			if (businessType.equals("Y")) {
				businessNo = (new DBPrpLprepay(dbManager)
						.findByPrimaryKey(businessNo)).getPolicyNo();
				insureName = new DBPrpCmain(dbManager).findByPrimaryKey(
						businessNo).getInsuredName();
			}
			if (businessType.equals("C")
					&& new DBPrpLcompensate(dbManager)
							.findByPrimaryKey(businessNo) != null) {
				businessNo = (new DBPrpLcompensate(dbManager)
						.findByPrimaryKey(businessNo)).getPolicyNo();
				insureName = new DBPrpCmain(dbManager).findByPrimaryKey(
						businessNo).getInsuredName();
			}
			if (businessType.equals("Y")
					&& new DBPrpLprepay(dbManager).findByPrimaryKey(businessNo) != null) {
				businessNo = (new DBPrpLprepay(dbManager)
						.findByPrimaryKey(businessNo)).getPolicyNo();
				insureName = new DBPrpCmain(dbManager).findByPrimaryKey(
						businessNo).getInsuredName();
			}
			wfLogDto.setInsuredName(insureName);
		}
		collection = logList;
		return collection;
	}

	/**
	 * 取工作流流向回溯列表
	 * 
	 * @param dbManager
	 * @param flowId
	 * @param logNo
	 * @param nodeNo
	 * @return 返回工作流流向回溯(WfLogDto)类型记录集.
	 * @throws Exception
	 */
	public Collection getBackList(DBManager dbManager, String flowId,
			int logNo, int nodeNo) throws Exception {
		ArrayList wfLogList = new ArrayList();
		ArrayList logList = new ArrayList();
		WfLogDto wfLogDto = null;
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		String strSQL = " FlowId ='" + escapeLiteral(flowId) + "'" + " AND LogNo<" + logNo
				+ " AND NodeNo <" + nodeNo;
		try {
			wfLogList = (ArrayList) dbWfLog.findByConditions(strSQL);
			int wfLogListSize = wfLogList.size();
			Vector vecLogList = new Vector();
			int i = 0;
			// 同一节点与模板的组合只保留第一条
			for (i = 0; i < wfLogListSize; i++) {
				wfLogDto = (WfLogDto) wfLogList.get(i);
				if (!(vecLogList.contains(String.valueOf(wfLogDto.getNodeNo())
						+ "_" + String.valueOf(wfLogDto.getModelNo())))) {
					logList.add(wfLogDto);
				}
				vecLogList.add(String.valueOf(wfLogDto.getNodeNo()) + "_"
						+ String.valueOf(wfLogDto.getModelNo()));
			}
			return logList;
		} catch (Exception e) {
			logger.error("getBackList(DBManager, String, int, int)", e);
			throw e;
		}
	}

	/**
	 * 工作流流向回退
	 * 
	 * @param iFlowID
	 *            流水号
	 * @param iLogNo
	 *            流转次数
	 * @return 返回布尔逻辑值
	 */
	public boolean undo(String iFlowID, int iLogNo, DBManager dbManager)
			throws Exception {
		boolean blnReturn = false;
		int intLogNo = 0;
		int intResult = 0;
		int i = 0;
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		WfLogDto wfLogDto = null;
		intLogNo = iLogNo + 1;
		try {
			wfLogDto = dbWfLog.findByPrimaryKey(iFlowID, intLogNo);
			if (wfLogDto == null || wfLogDto.getNodeStatus().equals("1")) {
				dbWfLog.delete(iFlowID, intLogNo);
				if (wfLogDto != null && wfLogDto.getNodeNo() == 1) {
					String strBizNo = wfLogDto.getBusinessNo();
					if (wfLogDto.getBusinessType().equals("T")) {
						DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
						PrpTmainDto prpTmainDto = dbPrpTmain
								.findByPrimaryKey(strBizNo);
						prpTmainDto.setUnderWriteFlag("9");
						dbPrpTmain.update(prpTmainDto);
					} else if (wfLogDto.getBusinessType().equals("P")) {
						DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
						PrpCmainDto prpCmainDto = dbPrpCmain
								.findByPrimaryKey(strBizNo);
						prpCmainDto.setUnderWriteFlag("9");
						dbPrpCmain.update(prpCmainDto);

					} else if (wfLogDto.getBusinessType().equals("E")) {
						DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
						PrpPheadDto prpPheadDto = dbPrpPhead
								.findByPrimaryKey(strBizNo);
						prpPheadDto.setUnderWriteFlag("9");
						dbPrpPhead.update(prpPheadDto);

					} else if (wfLogDto.getBusinessType().equals("C")) {
						DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(
								dbManager);
						PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate
								.findByPrimaryKey(strBizNo);
						prpLcompensateDto.setUnderWriteFlag("9");
						dbPrpLcompensate.update(prpLcompensateDto);
					} else if (wfLogDto.getBusinessType().equals("Y")) {
						DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
						PrpLprepayDto prpLprepayDto = dbPrpLprepay
								.findByPrimaryKey(strBizNo);
						prpLprepayDto.setUnderWriteFlag("9");
						dbPrpLprepay.update(prpLprepayDto);
					}
				}
				wfLogDto = dbWfLog.findByPrimaryKey(iFlowID, iLogNo);
				if (wfLogDto != null) {
					wfLogDto.setHandleTime(wfLogDto.getHandleTime().substring(
							0, 16));
					wfLogDto.setNodeStatus("3");
					wfLogDto.setSubmitTime("");
					dbWfLog.update(wfLogDto);
				}
				blnReturn = true;
			}
			dbManager.commitTransaction();
			dbManager.close();
		} catch (SQLException se) {
			dbManager.rollbackTransaction();
			dbManager.close();
			throw se;
		} catch (UserException ue) {
			dbManager.rollbackTransaction();
			dbManager.close();
			throw ue;
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			dbManager.close();
			throw e;
		} finally {
			dbManager.close();
		}
		return blnReturn;
	}

}
