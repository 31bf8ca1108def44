package com.sylarix.undwrt.bl.action.domain;
import com.sylarix.claim.bl.action.domain.BLPrpLcompensateAction;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWflogStore;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.error.UserException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLWfLogAction
	extends BLWfLogActionBase
{
	private static Log logger = LogFactory.getLog(BLWfLogAction.class);
	private String flag;
	private String lFlowID;
	private int lLogNo;
	private String status;
	private String underWriteCode;
	private DateTime underWriteDate;
	private char certiType;
	private String nodeType;

    private String verifySwitch;
	
	public void submitTask(DBManager dbManager, String flowID, int modelNo,
						   int nodeNo, String certiType, String businessNo,
						   String flowStatus, String flag, String userCode, String operatorCode)
		throws java.sql.SQLException, Exception, UserException {

		try
		{
			UndwrtLogger.printData("[提交人工核保入口（2） 下发修改执行前 ]\t" + businessNo);
			submit(dbManager, flowID, modelNo, nodeNo, certiType, businessNo,
				   flowStatus, flag, userCode, operatorCode);
		} catch (UserException ue) {
			throw ue;
		} catch (Exception ee) {
			logger.error(
				"submitTask(DBManager, String, int, int, String, String, String, String, String, String)", ee);
			throw ee;
		}
	}

	public void submitTaskApproval(DBManager dbManager, String flowID, int modelNo,
						   int nodeNo, String certiType, String businessNo,
						   String flowStatus, String flag, String userCode, String operatorCode)
		throws java.sql.SQLException, Exception, UserException {

		try
		{
			submitApproval(dbManager, flowID, modelNo, nodeNo, certiType, businessNo,
										   flowStatus, flag, userCode, operatorCode);
		} catch (UserException ue) {
			throw ue;
		} catch (Exception ee) {
			logger.error(
				"submitTask(DBManager, String, int, int, String, String, String, String, String, String)", ee);
			throw ee;
		}
	}


    public void submitBatchTask(DBManager dbManager, Collection wfLogList)
		throws UserException, java.sql.SQLException, Exception {

		WfLogDto wfLogDto = null;
		boolean endFlag = false;
		BLSWfNodeAction blnodeAction = new BLSWfNodeAction();
		for (Iterator i = wfLogList.iterator(); i.hasNext(); ) {
			wfLogDto = (WfLogDto) i.next();

			submitTask(dbManager, wfLogDto.getFlowID(), wfLogDto.getModelNo(),
					   wfLogDto.getNodeNo(), wfLogDto.getBusinessType(),
                       wfLogDto.getBusinessNo(), wfLogDto.getFlowStatus(),
					   "1", wfLogDto.getUserCode(), wfLogDto.getOperatorCode());
		}
	}

	// 获取业务号
	public String getMessageId(DBManager dbManager, String businessNo) throws Exception {
		String messageId = "";
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		DBPrpLprepay dbPrpLprepay=new DBPrpLprepay(dbManager);
		if (businessNo.substring(0, 1).equals("2") || businessNo.substring(0, 1).equals("1")) {
			messageId = businessNo;
		}
		if (businessNo.substring(0, 1).equals("1") && businessNo.length() == 25) {
			PrpPheadDto prpPheadDto = new PrpPheadDto();
			prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
			messageId = prpPheadDto.getPolicyNo();
		}
		if (businessNo.substring(0, 1).equals("6") && businessNo.length() == 25) {
			PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
			prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
			messageId = prpLcompensateDto.getPolicyNo();
		}
		if (businessNo.substring(0, 1).equals("3") && businessNo.length() == 24) {
			messageId = businessNo;
		}
		if(businessNo.substring(0, 1).equals("8")){
			PrpLprepayDto prpLprepayDto=new PrpLprepayDto();
			prpLprepayDto=dbPrpLprepay.findByPrimaryKey(businessNo);
			messageId = prpLprepayDto.getPolicyNo();
		}
		return messageId;
	}

	public Collection getPackageId(DBManager dbManager, String conditions)
		throws Exception {
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		Collection packageIdList = new ArrayList();
		if (conditions.trim().length() == 0) {
			conditions = "1=1";
		}
		packageIdList = dbWfLog.getPackageId(conditions);
		return packageIdList;
	}

	//历史信息
	public Vector checkHistoryInfo(DBManager dbManager, String businessNo)
		throws SQLException, Exception {
		Vector vcReturn = new Vector();
		String sql = "";
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		prpTmainDto = (PrpTmainDto) dbPrpTmain.findByPrimaryKey(businessNo);

		// 单引号转义，避免破坏查询条件
		String insuredName = prpTmainDto.getInsuredName();
		if (insuredName != null) {
			insuredName = insuredName.replace("'", "''");
		}

		// 查询提案历史信息
		sql = " InsuredName = '" + insuredName + "'" +
			  " AND classcode <> '05'  AND classcode<>'26' AND classcode<>'27'" +
			  " AND proposalno <> '" + escapeQuotes(prpTmainDto.getProposalNo()) + "'" +
			  " AND (substr(AppliCode,1,4)='" +
			  escapeQuotes(prpTmainDto.getAppliCode().substring(0, 4)) + "'" +
			  " OR AppliCode='9999999999999999') ";
		if (dbPrpTmain.findByConditions(sql).size() > 0) {
			vcReturn.add("historyProposal");
		}

		// 查询赔款历史信息
		sql = " policyno in (select policyno from prpcmain where " + sql + ")";
		if (dbPrpLcompensate.findByConditions(sql).size() > 0) {
			vcReturn.add("historyLoss");
		}
		return vcReturn;
	}

	/**
	 * 查询核保最大次数
	 * @param flowid 流程号
	 * @param dbManager DBManager
	 * @return int 最大次数
	 * @throws SQLException
	 * @throws Exception
	 */
	public int getMaxLogNo(String flowid, DBManager dbManager) throws
		SQLException, Exception {
		int logNo = 0;
		String sql = "SELECT MAX(logno) FROM Wflog WHERE flowid=?";

		try {
			dbManager.prepareStatement(sql);
			dbManager.setString(1, flowid);
			ResultSet rs = dbManager.executePreparedQuery();
			while (rs.next()) {
				logNo = rs.getInt(1);
			}
			rs.close();
			return logNo;
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 查询核保流程(执行查询语句)
	 * @param dbManager DBManager
	 * @param sql String
	 * @throws SQLException
	 * @throws Exception
	 * @return ArrayList
	 */
	public ArrayList getWorkFlowQueryView(DBManager dbManager, String sql) throws
		SQLException, Exception {
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		ArrayList workflowList = new ArrayList();
		workflowList = (ArrayList) dbWfLog.findByConditions(sql);
		workflowList = WflogFilter(workflowList,dbManager);
		return workflowList;
	}

	public ArrayList getWorkFlowCount(DBManager dbManager, String operateCode, String sql) throws
		SQLException, Exception {
		ArrayList countFlowList = new ArrayList();
		try {
			String statement =
				sql;
			dbManager.prepareStatement(statement);
			dbManager.setString(1, operateCode);
			ResultSet resultSet = dbManager.executePreparedQuery();
			if (resultSet.next()) {

				int index = 0;
				String hebaoRequestNum = "" + dbManager.getInt(resultSet, ++index);
				countFlowList.add(hebaoRequestNum);

				String hebaoNotSubmitNum = "" + dbManager.getInt(resultSet, ++index);
				countFlowList.add(hebaoNotSubmitNum);

				String hepeiRequestNum = "" + dbManager.getInt(resultSet, ++index);
				countFlowList.add(hepeiRequestNum);

				String hepeiNotSubmitNum = "" + dbManager.getInt(resultSet, ++index);
				countFlowList.add(hepeiNotSubmitNum);
			}
			resultSet.close();
			return countFlowList;

		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw e;
		}
	}

	public ArrayList WflogFilter(ArrayList workflowList, DBManager dbManager) throws Exception{
		ArrayList wflogList = new ArrayList();
		WfLogDto wfLogDto = null;
		int workflowSize = workflowList.size();
		Vector vecLogList = new Vector();
		for (int i = 0; i < workflowSize; i++) {
			wfLogDto = (WfLogDto) workflowList.get(i);
			if(!vecLogList.contains(wfLogDto.getFlowID())){
				wflogList.add(wfLogDto);
			}
			vecLogList.add(wfLogDto.getFlowID());
		}

		return wflogList;
	}


	public void setFlag(String flag) {
		this.flag = flag;
	}


	public String getFlag() {
		return flag;
	}


	public void setLFlowID(String lFlowID) {
		this.lFlowID = lFlowID;
	}


	public String getLFlowID() {
		return lFlowID;
	}


	public void setLLogNo(int lLogNo) {
		this.lLogNo = lLogNo;
	}


	public int getLLogNo() {
		return lLogNo;
	}


	public String getStatus() {
		return status;
	}


	public DateTime getUnderWriteDate() {
		return underWriteDate;
	}


	public String getUnderWriteCode() {
		return underWriteCode;
	}


	public char getCertiType() {
		return certiType;
	}


	public String getNodeType() {
		return nodeType;
	}

	// 单引号转义，避免破坏查询条件
	private static String escapeQuotes(String value) {
		return value == null ? null : value.replace("'", "''");
	}


/**
	 * 调用理赔工作流接口，根据相应参数判断理赔工作流的回退或结束
	 * @param dbManager DBManager
	 * @param flowID String，流程号
	 * @param modelNo int，任务结束flow_model表模式代码
	 * @param nodeNo int，任务结束flow_node表节点代码
	 * @param businessType String，业务类型
	 * @return String string,返回值
	 * @throws Exception Exception
	 */
	public String checkSubmitClaim(DBManager dbManager, String flowID,
							   int modelNo,
							   int nodeNo, String businessType) throws
		Exception {

		String businessNo = "";
		String flag = "0"; //返回标识,0表示成功,非零表示失败
		boolean finallyFlag = false;
		if(logger.isDebugEnabled()){
			logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 回退任务调用理赔工作流回退接口" + "businessType=" + businessType);
		}
		if (businessType != null && (businessType.equals("C") || businessType.equals("Y"))) {
			//取当前log的businessno(根据该业务号提交理赔的回退工作流)
			BLWfLogAction blWfLogAction = new BLWfLogAction();
			String strWherePart = "FlowID='" + escapeQuotes(flowID.trim()) + "'";
			int intCount = blWfLogAction.getCount(dbManager, strWherePart);

			WfLogDto wfLogOldDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount - 1);
			WfLogDto wfLogNewDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount);
			businessNo = wfLogNewDto.getBusinessNo();
			//判断是否终审回复
			BLPrpLcompensateAction blcompensateAction = new BLPrpLcompensateAction();
			com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = new com.sylarix.claim.dto.domain.PrpLcompensateDto();
			prpLcompensateDto = (com.sylarix.claim.dto.domain.PrpLcompensateDto)
								blcompensateAction.findByPrimaryKey(dbManager, businessNo);
			if(prpLcompensateDto!=null&&prpLcompensateDto.getFinallyFlag()!=null&&prpLcompensateDto.getFinallyFlag().equals("1")){
				finallyFlag = true;
			}

			if(logger.isDebugEnabled()){
				logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 回退任务调用理赔工作流回退接口" + "inwfLogNewDto.getRelateFlowID()=" + wfLogNewDto.getRelateFlowID());
			}
			if (wfLogNewDto.getRelateFlowID() != null &&
				!wfLogNewDto.getRelateFlowID().equals("")) { //提交正常(有核赔流程)则进行调用
				if(logger.isDebugEnabled()){
					logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 回退任务调用理赔工作流回退接口" + "in");
				}
				String interMethod = ""; //回调理赔的方法名
				boolean blnResult = false;

				if( "1".equals(verifySwitch)  ){
					DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
                    PrpDcodeDto prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel",nodeNo+"");
                    if("1".equals(prpDcodeDto.getFlag())){
                    	blnResult = true;
                    }
				}else{
					//判断当前流程是否是最后一个核保的节点,调用自动结案
					blnResult = new BLSWfNodeAction().checkEndflag(dbManager, modelNo, nodeNo);
				}
				/* 核保软删除 */
				if (blnResult) {
					//1.插入到备份表
					DBWfLog dbWfLogOld = new DBWfLog(dbManager);
					DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
					Collection wflogDtoCollection = this.findByConditions(dbManager,
							" businessno='" + escapeQuotes(businessNo) + "'");
					Collection wflogStoreDtoCollection = dbWflogStore.convertToWflogStoreDtoCollection(wflogDtoCollection);
					dbWflogStore.insertAll(wflogStoreDtoCollection);

					//2.水平删除
					dbWfLogOld.deleteByConditions(" businessno='" + escapeQuotes(businessNo) + "'");
				}


				if (!blnResult) { //回退
					if(logger.isDebugEnabled()){
						logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 非审核通过节点");
					}
					if (nodeNo == 1) {
						interMethod = "backVericToCompp";
					} else {
						interMethod = "addInformationOnVeric";
					}
				} else { //归档
					if(logger.isDebugEnabled()){
						logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 审核通过节点");
					}
					//核保自动结案还是不结案的管理选项，系统参数设定
					//Y类型不需要结案
					if ((AppConfig.get("sysconst.AUTO_ENDCASE").equals("1")|| finallyFlag)&&businessType.equals("C")) { //归档，并且结案
						interMethod = "passVericAndCloseFlow";
					} else { //归档
						interMethod = "passVeric";
					}
				}
				//理赔的实现接口
				flag = submitClaim(dbManager, wfLogOldDto, wfLogNewDto, interMethod);
			}
		}
		//对理赔工作流的返回标识进行错误提示,理赔回退,结案可能在工作流中报错
		if (flag.equals("-99")) {
			throw new Exception("请求理赔工作流连接失败！请与系统管理员联系！");
		} else if (flag.equals("-98")) {
			throw new Exception("理赔工作流无返回值！请与系统管理员联系！");
		} else if (flag.equals("-1")) {
			throw new Exception("理赔工作流:没查询到工作流节点！请与系统管理员联系！");
		} else if (flag.equals("-2")) {
			throw new Exception("理赔工作流:业务号不是这个工作流上的业务号码！请与系统管理员联系！");
		} else if (flag.equals("-3")) {
			throw new Exception("理赔工作流:已经回退过了的案件的节点！请与系统管理员联系！");
		} else if (flag.equals("-5")) {
			throw new Exception("理赔工作流:工作流流程整理异常！请与系统管理员联系！");
		} else if (flag.equals("-998") || flag.equals("-999") ||
				   flag.equals("-997")) {
			throw new Exception("未知错误！请与系统管理员联系！");
		} else {
			flag = "0";
		}
		return flag;
	}


}
