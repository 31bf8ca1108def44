/*
 * Drives the WfLog workflow log for underwriting, endorsement, claim and case-approval documents,
 * together with the WfFlowMain flow header and the WflogStore archive. A first submission runs
 * dealFirstTrans, then dealFirst, then submit or submitYZRiskCode, then generate. dealFirst builds
 * or refreshes the node-1 row and rebuilds reinsurance danger units. generate appends the next row
 * and marks the current one as handed on. At an end node, submit and submitYZRiskCode run
 * reinsurance gates, write the conclusion back to the business tables, archive and delete the
 * rows, and call the CI platform. Instance settings (flag, lFlowID, lLogNo, verifySwitch) must be
 * set before these calls, and results are read back from status, underWriteCode, underWriteDate,
 * certiType and nodeType; undo and retract step a flow back, and the claim methods post XML over
 * HTTP.
 */
package com.sylarix.undwrt.bl.action.domain;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.undwrt.ui.view.taglib.UndwrtLogger;
import com.sylarix.utility.error.UserException;
import java.sql.SQLException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.function.insutil.dto.domain.PrpDcompanyDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.newClaim.dto.domain.SwfLogExtDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBSwfLog;
import com.sylarix.platform.dto.domain.PrpDcodeDto;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcode;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDuser;
import com.sylarix.platform.ui.control.action.UIPrpDriskConfigAction;
import com.sylarix.prpall.dto.domain.PrpCitemCarDto;
import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpLcompensateDto;
import com.sylarix.prpall.dto.domain.PrpLprepayDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTitemCarDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLcompensate;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpLprepay;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTitemCar;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.reins.out.bl.action.custom.BLCDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLPDangerGetAction;
import com.sylarix.reins.out.bl.action.custom.BLTDangerGetAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FhKindDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhKind;
import com.sylarix.undwrt.bl.action.custom.BLReinsAction;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.dto.domain.WfFlowMainDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfFlowMain;
import com.sylarix.undwrt.ui.control.facade.UICommonCheckTaskFacade;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import com.sylarix.claim.bl.facade.BLSwfLogFacade;
import com.sylarix.claim.dto.domain.SwfLogDto;
import com.sylarix.platform.dto.domain.PrpDclassDto;
import com.sylarix.platform.dto.domain.PrpDriskDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDclass;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDrisk;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.prpall.schema.PrpCmainSubSchema;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpCinsured;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpCmainSub;
import com.sylarix.undwrt.resource.dtofactory.custom.DBPrpTinsured;
import java.util.List;
import org.apache.commons.lang.StringUtils;
import com.sylarix.ciplatform.prpall.schema.custom.PrpParaListSchema;
import com.sylarix.msg.bl.action.custom.BLMsgAction;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.in.dto.domain.PrpReinsVerifyDto;
import com.sylarix.reins.in.resource.dtofactory.domain.DBPrpReinsVerify;
import com.sylarix.reins.out.bl.facade.BLDangerFacade;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.undwrt.bl.action.custom.BLPrpFeedBackAction;
import com.sylarix.undwrt.bl.action.custom.BLPrpallAction;
import com.sylarix.undwrt.bl.action.custom.BLWorkFlowAction;
import com.sylarix.undwrt.bl.facade.BLPrpallFacade;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWflogStore;
import com.sylarix.undwrt.util.CommitUndToPrpins;
import com.sylarix.ciplatform.bl.facade.BLCIPlatformConfigFacade;
import com.sylarix.ciplatform.dto.domain.CIPlatformConfigDto;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.utility.database.DbPool;
import com.sylarix.claim.bl.facade.BLPrpLcompensateFacade;
import com.sylarix.sysframework.common.datatype.PageRecord;
import java.util.Vector;
import com.sylarix.claim.bl.action.domain.BLPrpLcompensateAction;
import java.sql.ResultSet;
import com.sylarix.claim.util.OperXML;
import com.sylarix.undwrt.dto.domain.UwNotionDto;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import org.jdom.Element;

public class BLWfLogAction extends BLWfLogActionBase {

	private static Log logger = LogFactory.getLog(BLWfLogAction.class);
	/**
	 * Set to "claim" through setFlag when the submission starts inside a claim. dealFirst and
	 * dealFirstApproval then copy lFlowID and lLogNo into the relate fields of the rows they
	 * write. Any other value leaves those fields as they are. Their own parameter, also named
	 * flag, shadows this field, so only this.flag reads it.
	 */
	private String flag = "";
	/**
	 * Flow ID of the related claim flow. When it is non-empty, generate and generateYZRiskCode
	 * stamp it and lLogNo on each new row. Otherwise they copy the current row's relate values
	 * forward.
	 */
	private String lFlowID = "";
	/**
	 * Log number inside the related claim flow; it is always stored together with lFlowID.
	 */
	private int lLogNo = 0;
	private int businessNo = 0;
	private String riskCode = "";
	private String comCode = "";
	/**
	 * Result fields left by the submit methods for the caller. At an end node status becomes "3"
	 * when the flag argument is "0" and "1" when it is "1". Other flags, and non-end submissions,
	 * keep the previous value.
	 */
	private String status = "";
	/**
	 * Filled after every submit and submitYZRiskCode. At an end node it holds the approver or user
	 * written on the old row; after a node-1 submission it holds the user code; after other
	 * intermediate submissions it holds an empty code.
	 */
	private String underWriteCode = "";
	/**
	 * The constructor replaces it with the first 10 characters of the current time. An end-node
	 * submit then overwrites it with its own date, truncated the same way.
	 */
	private DateTime underWriteDate = new DateTime();
	/**
	 * Document type letter of the last submit. callCIPlat reads this field rather than a
	 * parameter, so the submit methods assign it before calling callCIPlat.
	 */
	private char certiType;
	/**
	 * Set to "1" after a submit that reached an end node and "0" after one that moved to an
	 * intermediate node.
	 */
	private String nodeType = "";
	/**
	 * When "1", node names, next-node numbers and end flags for T, E, C and Y documents come from
	 * the HBVerifyLevel code rows (T and E) or the HPVerifyLevel code rows (C and Y). Otherwise
	 * they come from the SWfNode model definition. checkSubmitClaim uses HPVerifyLevel for any
	 * type.
	 */
	private String verifySwitch = "";

	/**
	 * Keeps only the first 10 characters of the current time, the same truncation the submit
	 * methods use for the date they write back.
	 */
	public BLWfLogAction() {
		super();
		underWriteDate = new DateTime(DateTime.current().toString()
				.substring(0, 10));

	}

	public void convertDto(DBManager dbManager, WfLogDto wfLogDto, String mode) throws Exception {

	}

	/**
	 * Doubles every single quote so the value can sit inside a quoted SQL literal; for example
	 * O'Neil becomes O''Neil. A null stays null, and string concatenation would then insert the
	 * text null. replaceAll reads its first argument as a regex, but a quote has no special
	 * meaning there, so the result matches a plain replace.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replaceAll("'", "''");
	}

    /**
     * Decides how a business number enters the workflow by counting its rows whose NodeStatus is
     * neither '0' nor '4'. No such row gives "N", which means a new flow. Exactly one gives "U",
     * provided that row also carries the highest LogNo of the business number; otherwise
     * UserException -98/-1106 is thrown. Two or more give an empty result, and dealFirst then only
     * creates a package. Example: rows LogNo 1 (status 4) and LogNo 2 (status 3) give a count of 1
     * and a maximum LogNo of 2, and the recheck finds row 2, so the result is "U".
     */
    public String checkStartType(String iBusinessNo, DBManager dbManager)
			throws SQLException, UserException, Exception {
		String startType = "";
		String strWherePart = "";
		String strWherePartLogNo = "";
		int IntMaxLogNo = 0;
		int intCount = 0;
		int intCount1 = 0;
		DBWfLog dbWfLog = new DBWfLog(dbManager);

		// The maximum LogNo is taken over all rows of the business number, whatever their status,
		// so a closed row with a higher number makes the recheck fail.
		strWherePartLogNo = " BusinessNo ='" + escapeSqlLiteral(iBusinessNo) + "'";

		strWherePart = " BusinessNo ='" + escapeSqlLiteral(iBusinessNo) + "'" + " AND NodeStatus<>'0'"+ " AND NodeStatus<>'4'";
		try {

			// Counts the rows of the business number that are in any status other than '0' and
			// '4'.
			intCount = dbWfLog.getCount(strWherePart);

			// 获取相应的日志号码
			IntMaxLogNo = dbWfLog.getMaxLogNo(strWherePartLogNo);
			if (logger.isDebugEnabled()) {
				logger.debug("checkStartType(String, DBManager) - ---intCount--:"
						+ intCount);
			}
			// Both tests run in turn; a count of 2 or more matches neither and leaves startType
			// empty.
			if (intCount == 0){
				startType = "N";
			}
			if (intCount == 1) {
				// 该条未完成记录须为最大日志号的记录
				strWherePart = strWherePart.trim() + " AND LogNo='" + IntMaxLogNo + "'";
				intCount1 = dbWfLog.getCount(strWherePart);
				// A zero here means the one matching row is an older row while a newer row exists
				// in status 0 or 4.
				if (intCount1 != 1) {
					throw new UserException(-98, -1106, this.getClass()
							.getName());
				}
				startType = "U";
			}
			return startType;
		} catch (SQLException se) {
			throw se;
		} catch (UserException ue) {
			throw ue;
		} catch (Exception e) {
			throw e;
		}
	}
	/**
	 * Same decision as checkStartType, with both the count and the maximum LogNo restricted to one
	 * workflow model. Rows the business number holds under other models are ignored. Example: an
	 * open row under model 3 does not stop a new flow under model 5.
	 */
	public String checkApprovalStartType(int modelNo,String iBusinessNo, DBManager dbManager)
			throws SQLException, UserException, Exception {
		String startType = "";
		String strWherePart = "";
		String strWherePartLogNo = "";
		int IntMaxLogNo = 0;
		int intCount = 0;
		int intCount1 = 0;
		DBWfLog dbWfLog = new DBWfLog(dbManager);

		// modelNo is an int, so it is inserted as digits and needs no quoting.
		strWherePartLogNo = " BusinessNo ='" + escapeSqlLiteral(iBusinessNo) + "' and modelno='"+modelNo+"'";

		strWherePart = " BusinessNo ='" + escapeSqlLiteral(iBusinessNo) + "'" + " AND NodeStatus<>'0'"+ " AND NodeStatus<>'4' and modelno='"+modelNo+"'";
		try {

			intCount = dbWfLog.getCount(strWherePart);

			// 获取相应的日志号码
			IntMaxLogNo = dbWfLog.getMaxLogNo(strWherePartLogNo);
			if (logger.isDebugEnabled()) {
				logger.debug("checkStartType(String, DBManager) - ---intCount--:"
						+ intCount);
			}
			if (intCount == 0){
				startType = "N";
			}
			if (intCount == 1) {
				// 该条未完成记录须为最大日志号的记录
				strWherePart = strWherePart.trim() + " AND LogNo='" + IntMaxLogNo + "'";
				intCount1 = dbWfLog.getCount(strWherePart);
				if (intCount1 != 1) {
					throw new UserException(-98, -1106, this.getClass()
							.getName());
				}
				startType = "U";
			}
			return startType;
		} catch (SQLException se) {
			throw se;
		} catch (UserException ue) {
			throw ue;
		} catch (Exception e) {
			throw e;
		}
	}
	
	/**
	 * Entry point for a first or repeated submission. dealFirst writes or refreshes the log rows
	 * and danger units; the flow is then pushed from its current row to node iNodeNo with flow
	 * status "0" and an empty next-operator code. iOption is passed on as submit's flag. The
	 * returned flow ID comes from the row dealFirst returns: for "N" the new flow, for "U" the
	 * flow of the last open row it updated.
	 */
	public String dealFirstTrans(int iModelNo, String iCertiType,String iBusinessNo, String iFlag,int iNodeNo,String iOption,String iRiskCode,String iClassCode,String iComCode,String iMakeCom,String iHandlerCode,String iHandler1Code,String iUserCode,String iContractNo,DBManager dbManager)
	throws SQLException, UserException, Exception {
		WfLogDto wfLogDto = new WfLogDto();
		String strFlowID = "";
		try {
			// dealFirst must finish first, because submit counts the rows of the returned flow ID
			// to find the current LogNo.
			wfLogDto = dealFirst(dbManager,iModelNo, iCertiType,iBusinessNo,iFlag,iRiskCode,iClassCode,iComCode,iMakeCom,iUserCode,iHandlerCode,iHandler1Code,iContractNo);
		    strFlowID = wfLogDto.getFlowID();
		    UndwrtLogger.printData("[提交核保入口（2） 执行后 ]\t"+iBusinessNo+"Flowid="+strFlowID);
		    // 险种代码以32开头且单证类型为C/O/B时走专用提交
		    if("32".equals(iRiskCode.substring(0,2)) && ("C".equals(iCertiType) || "O".equals(iCertiType) || "B".equals(iCertiType))){
		    	submitYZRiskCode(dbManager, strFlowID, iModelNo, iNodeNo, iCertiType, iBusinessNo, "0", iOption, iUserCode, "",iRiskCode);
		    }else{
		    	// The empty operatorCode gives the row that generate creates an empty
		    	// OperatorCode.
		    	submit(dbManager, strFlowID, iModelNo, iNodeNo, iCertiType, iBusinessNo, "0", iOption, iUserCode,"");
		    }
		    // submit's boolean result is ignored here; failures arrive as exceptions.
		    return strFlowID;
	    } catch (Exception e) {
	    	throw e;
		}
	}
	/**
	 * Approval counterpart. dealFirstApproval writes the row without any danger-unit work, and
	 * submitApproval moves the flow using only the SWfNode model end flag, never the verify code
	 * tables.
	 */
	public String dealFirstTransApproval(int iModelNo, String iCertiType,String iBusinessNo, String iFlag,int iNodeNo,String iOption,String iRiskCode,String iClassCode,String iComCode,String iMakeCom,String iHandlerCode,String iHandler1Code,String iUserCode,String iContractNo,DBManager dbManager)
	throws SQLException, UserException, Exception {
		WfLogDto wfLogDto = new WfLogDto();
		String strFlowID = "";
		try {
			wfLogDto = dealFirstApproval(dbManager,iModelNo, iCertiType,iBusinessNo,iFlag,iRiskCode,iClassCode,iComCode,iMakeCom,iUserCode,iHandlerCode,iHandler1Code,iContractNo);
		    strFlowID = wfLogDto.getFlowID();
		    // The flow status is "0" and the next-operator code is empty, as in dealFirstTrans.
		    submitApproval(dbManager, strFlowID, iModelNo, iNodeNo, iCertiType, iBusinessNo, "0", iOption, iUserCode,"");   		    
		    return strFlowID;
	    } catch (Exception e) {
	    	throw e;
		}
	}

    //处理首次提交的单子(传入DBManager)
	private WfLogDto dealFirst(DBManager dbManager,int modelNo,String certiType,String businessNo,String flag,
			String riskCode,String classCode,String comCode,String makeCom,String userCode,String handlerCode,String handler1Code,String contractNo)
	    throws SQLException, UserException, Exception{

		//定义本方法需要的dto类变量
	    DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
	    // dealFirst does the first-node bookkeeping. Flag "N" inserts LogNo 1 of a new flow at
	    // node 1 in status 3, fills it with business data read by document type, rebuilds
	    // reinsurance danger units, inserts the opinion record and inserts the WfFlowMain header.
	    // Flag "U" rebuilds danger units and refreshes every row of the business number whose
	    // status is not 0 or 4. Every call creates a package through BLWfPackageAction first,
	    // whatever the flag. All lookups use the passed DBManager, so everything runs in the
	    // caller's transaction.
	    DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
	    DBWfLog dbWfLog = new DBWfLog(dbManager);
	    DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbManager);
		WfLogDto wfLogDto = new WfLogDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		PrpDcompanyDto prpDcompanyDto = new PrpDcompanyDto();
		Collection wfLogDtoList = new ArrayList();

		BLWfPackageAction blWfPackageAction = new BLWfPackageAction();

		String strFlowID = "";    //流程ID
		String strWfPackageID = "";   //流程包ID
		String userName = "";         //操作员名称
		String insuredCode ="";       //被保险人编码
		String insuredName ="";			//被保险人名称
		String licenseNo ="";			//车牌号码

		//获取风险大类
		String riskCategory = getRiskCategoryByRiskCode(dbManager,riskCode);
		//关联合同号
		String relateContractNo = null;
		//证件类型和证件号码
		String[] identifyTypeNumber = null;
		try{
			//生成流程包
			strWfPackageID = blWfPackageAction.create(dbManager,modelNo,certiType,businessNo,comCode);
			//得到操作员姓名
		    prpDuserDto = dbPrpDuser.findByPrimaryKey(userCode);
		    // The user lookup is used without a null check, so userCode must name an existing
		    // user.
		    userName = prpDuserDto.getUserName();

		    // The risk category looked up before the try decides two things further down: only
		    // category Y yields a related contract number, and only category E yields the
		    // insured's ID type and number.
		    wfLogDto.setRiskCategory(riskCategory);
		    // Starts empty; for endorsements the enquiry check further down may change it to "0".
		    wfLogDto.setReinsStatus("");
			//首次提交时新建日志和流程主表记录
			if (flag.equals("N")) {
				//得到流程ID
				strFlowID = getSoleFlowID(comCode);
				PrpDcodeDto prpDcodeDto =null;
				//核保权限级别开关启用时，节点名称取自代码表，时间限制为0
				if("1".equals(verifySwitch) && ("T".equals(certiType) || "E".equals(certiType) || "C".equals(certiType) || "Y".equals(certiType))){
					DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
					if("T".equals(certiType) || "E".equals(certiType))
						prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel","1");
					else
						prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel","1");
					// The code row is used unchecked, so code "1" must exist in the table chosen
					// above.
					wfLogDto.setNodeName(prpDcodeDto.getCodeCName());
					wfLogDto.setTimeLimit(0);
					
					
				}else{
					//流程配置信息得到流程节点名称和时间限制
					DBSWfNode dbWfNode = new DBSWfNode(dbManager);
					// Node 1 of this model must be defined, since its DTO is read without a null
					// check.
					SWfNodeDto wfNodeDto= dbWfNode.findByPrimaryKey(modelNo,1);
					wfLogDto.setNodeName(wfNodeDto.getNodeName());
					wfLogDto.setTimeLimit(wfNodeDto.getTimeLimit());
				}
				//日志号
				wfLogDto.setLogNo(1);
				//模型ID
				wfLogDto.setModelNo(modelNo);
				//节点号
				wfLogDto.setNodeNo(1);
				//业务类别
				wfLogDto.setBusinessType(certiType);
				//业务号
				wfLogDto.setBusinessNo(businessNo);
				//部门代码
				wfLogDto.setDeptCode(comCode);
				//得到部门名称

				prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(comCode);
				// The company lookup is used unchecked, so comCode must exist.
				wfLogDto.setDeptName(prpDcompanyDto.getComCName());

				//操作员代码
				wfLogDto.setOperatorCode(userCode);
				//操作员名称
				wfLogDto.setOperatorName(userName);

				//流入时间
				wfLogDto.setFlowInTime(new DateTime().current().toString().substring(0,19));
				//处理时间
				wfLogDto.setHandleTime(new DateTime().current().toString().substring(0,19));
				//节点状态
				wfLogDto.setNodeStatus("3");
				//流程状态
				wfLogDto.setFlowStatus("0");
				wfLogDto.setPackageID(strWfPackageID);
				wfLogDto.setFlowID(strFlowID);
				// contractNo must not be null; an empty one leaves the DTO's contract number
				// unset.
				if(!(contractNo.length()<=0)) {
					wfLogDto.setContractNo(contractNo);
				}
				wfLogDto.setMakeCom(makeCom);
				wfLogDto.setComCode(comCode);
				wfLogDto.setRiskCode(riskCode);
				wfLogDto.setClassCode(classCode);
				wfLogDto.setHandler1Code(handler1Code);
				wfLogDto.setHandlerCode(handlerCode);
				//业务类别为T(投保单)时解析业务数据
				if(certiType.equals("T")){
					DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
					PrpTmainDto prpTmainDto= dbPrpTmain.findByPrimaryKey(businessNo);
					//被保险人编码 - 索引
					insuredCode = prpTmainDto.getInsuredCode();
					//被保险人姓名
					insuredName = prpTmainDto.getInsuredName();

					//车牌号码
					DBPrpTitemCar dbPrpTitemCar = new DBPrpTitemCar(dbManager);
					// Item-car row 1 supplies the licence plate; when that row does not exist the
					// plate is simply not set.
					PrpTitemCarDto prpTitemCarDto = dbPrpTitemCar.findByPrimaryKey(businessNo,1);

					if(prpTitemCarDto!=null){
						licenseNo = prpTitemCarDto.getLicenseNo();
						wfLogDto.setLicenseNo(licenseNo);
					}
					wfLogDto.setInsuredCode(insuredCode);
					wfLogDto.setInsuredName(insuredName);
					//获取证件类型和证件号码
					identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"T");

					wfLogDto.setIdentifyType(identifyTypeNumber[0]);
					wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);

					//生成对应的危险单位信息
					BLTDangerGetAction blTDangerGetAction = new BLTDangerGetAction();
					
					//提核保入口（1）
					int dangerno =1;
					//按投保单录入日期区分危险单位的生成方式
					   DateTime date=new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
					// Proposals entered before this fixed cutoff keep the single-call legacy
					// generation and skip setTDangerShare. Later proposals take the configured
					// routes below.
					if(prpTmainDto.getInputDate().before(date)){
					blTDangerGetAction.getTDangerInfo(businessNo,dbManager);	
					}else{
						UndwrtLogger.printData("[提交核保入口（1） 生成危险单位执行前 ]\t"+businessNo);
								
						UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
						PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
						prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");
						// REINS_ZH_RISK set to "1" for this company and risk code switches to
						// per-kind generation driven by the FhKind rows found for the proposal. A
						// null configuration, or any other value, falls through to the fixed
						// risk-code rules.
						if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
							Collection fhKindCollection=null;
							FhKindDto fhKindDto=null;
							String dumRiskCode="";
							DBFhKind dbFhKind=new DBFhKind(dbManager);
				    		fhKindCollection = dbFhKind.findByZH01(businessNo,riskCode); 
				    		if(fhKindCollection!=null){
				    			Iterator itorfhKind = fhKindCollection.iterator();
				    			while(itorfhKind.hasNext()){
				    				fhKindDto=(FhKindDto)itorfhKind.next();
				    				dumRiskCode = fhKindDto.getDumRiskCode();
				    				// Kinds whose dummy risk code is 2714 or 2603 are split into
				    				// groups A to D plus a closing call. Every other kind gets the
				    				// getTDangerInfoNew pair. dangerno keeps counting across
				    				// kinds, so unit numbers do not restart for each kind.
				    				if(dumRiskCode.equals("2714")||dumRiskCode.equals("2603")){
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"A",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"B",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"C",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"D",dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				else{
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoNew(businessNo,false,false,dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoNew(businessNo,true,false,dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				
				    			}
				    			// Runs once after all kinds, and only when the kind query returned
				    			// a collection.
				    			blTDangerGetAction.updateDumRiskCodeByZH(dbManager, businessNo);//更新修改过的危险单位
				    		}
				    		
				    	}else{
					// Routes on the proposal's own risk and class codes. With a risk code that is
					// neither 2714 nor 2708, the next test passes exactly when the class code is
					// not 27. Risk 1516 then takes the E pair; class 08 gets an extra
					// getTDangerInfo pass with true as third argument; risks 0310 and 0312 take
					// the E pair; everything else takes the plain pair. Class 27 takes the E pair.
					if(!("2714".equals( prpTmainDto.getRiskCode()))&&!("2708".equals( prpTmainDto.getRiskCode()))){
						if("2714".equals( prpTmainDto.getRiskCode())||!"27".equals(prpTmainDto.getClassCode())){
							if("1516".equals(prpTmainDto.getRiskCode())){
								dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
								blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
								
								}else{
									if("08".equals(prpTmainDto.getClassCode())){
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,true,dangerno,dbManager,"");
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,false,dangerno,dbManager,"");
										blTDangerGetAction.getTDangerInfo(businessNo,true,false,dangerno,dbManager,"");
										
									}else{
										if(!("0310".equals(prpTmainDto.getRiskCode()))&&
												!("0312".equals(prpTmainDto.getRiskCode()))){
											dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false, false,dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfo(businessNo,true, false,dangerno,dbManager,"");
										}else{
											dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
										}
										
									}
									
									
									}
								
								}else{
									dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
									blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
									
								}
							
					}else{
						// Risk codes 2714 and 2708 are split into groups A to D, with dangerno
						// carried through, followed by the closing call.
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "A",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "B",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "C",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "D",dangerno,dbManager,"");
						blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
						
					}
				    	}
					
				    	// Runs for every post-cutoff route, once all units of the proposal exist.
				    	blTDangerGetAction.setTDangerShare(businessNo, dbManager);
				    	UndwrtLogger.printData("[提交核保入口（2） 生成危险单位执行后 ]\t"+businessNo);
					}
				    	//设置核保分入标志
				       blTDangerGetAction.setTDangerAcceptanceFlag(businessNo,dbManager);
		    }else if(certiType.equals("P")){          //业务类别为P（保单）时解析业务数据
		    	// For P the policy itself supplies insured, plate, related contract and ID data,
		    	// and danger units are always rebuilt through getCDangerInfo with no date cutoff
		    	// or configuration routing.
		    	DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
				PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(businessNo);

				//被保险人编码
				insuredCode = prpCmainDto.getInsuredCode();
				//被保险人姓名
				insuredName = prpCmainDto.getInsuredName();
				//车牌号码
				DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
				PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(businessNo,1);

				if(prpCitemCarDto!=null){
					licenseNo = prpCitemCarDto.getLicenseNo();
					wfLogDto.setLicenseNo(licenseNo);
				}
				wfLogDto.setInsuredCode(insuredCode);
				wfLogDto.setInsuredName(insuredName);

				//获取关联合同号
				relateContractNo = getRelateContractNo(dbManager,riskCategory,businessNo);

				// Empty unless the risk category is Y and a PrpCmainSub row exists for the policy.
				wfLogDto.setRelateContractNo(relateContractNo);


				//获取证件类型和证件号码
				identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"P");

				wfLogDto.setIdentifyType(identifyTypeNumber[0]);
				wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);

				//生成对应的危险单位信息
				BLCDangerGetAction blCDangerGetAction = new BLCDangerGetAction();
		    	  // Runs on every P submission, so units are rebuilt each time the policy is
		    	  // submitted.
		    	  blCDangerGetAction.getCDangerInfo(businessNo,dbManager);

		    }else if(certiType.equals("E")){          //业务类别为E（批单）时解析业务数据
		    	// For E, insured, plate, related contract and ID data are read from the endorsed
		    	// policy, not from the endorsement record.
		    	DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		    	PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		    	//保单号
		    	String policyNo = prpPmainDto.getPolicyNo();
		    	DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
				PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);

				//被保险人编码
				insuredCode = prpCmainDto.getInsuredCode();
				//被保险人姓名
				insuredName = prpCmainDto.getInsuredName();
				//车牌号码
				DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
				PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo,1);
				if(prpCitemCarDto!=null){
					licenseNo = prpCitemCarDto.getLicenseNo();
					wfLogDto.setLicenseNo(licenseNo);
				}
				wfLogDto.setInsuredCode(insuredCode);
				wfLogDto.setInsuredName(insuredName);

				//获取关联合同号
				relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);

				wfLogDto.setRelateContractNo(relateContractNo);


				//获取证件类型和证件号码
				identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");

				wfLogDto.setIdentifyType(identifyTypeNumber[0]);
				wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);

				//生成对应的危险单位信息
				BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
				//按保单录入日期区分危险单位的生成方式
				  DateTime date=new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);		
				 // In this branch the cutoff is compared with the policy's input date; the
				 // matching step in the U branch uses the endorsement's own input date.
				 if(prpCmainDto.getInputDate().before(date)){
				blPDangerGetAction.getPDangerInfo(businessNo,policyNo,dbManager);
				 }else{
					    	UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
					    	PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
					    	prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");

					       //判断是否是符合条件的保单
					    	
					    	UICommonCheckTaskFacade uiCommonCheckTaskFacade=new UICommonCheckTaskFacade();
					    	// When getPolicySWAndBlanketSW returns true, each route below uses its
					    	// SW variant instead of the plain one.
					    	boolean finalPlswFlag=uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(businessNo);
					    	
					    // Order of tests: the REINS_ZH_RISK configuration first; then class 27 or
					    // risk codes 1516, 0310 and 0312 take the E routes; everything else takes
					    // the plain getPDangerInfoNew routes.
					    if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
					    	if(!finalPlswFlag){
					    		blPDangerGetAction.getPDangerInfoNewZHRiskNew(businessNo, policyNo, dbManager);
						    }else{
						    	blPDangerGetAction.getPDangerInfoNewZHSW(businessNo, policyNo, dbManager);
						    }
					    	
					    	
					    }else if(("27".equals( prpPmainDto.getClassCode()))||
									("1516".equals( prpPmainDto.getRiskCode()))||
									("0310".equals( prpPmainDto.getRiskCode()))||("0312".equals( prpPmainDto.getRiskCode()))){
						    if(!finalPlswFlag){
						    	blPDangerGetAction.getPDangerInfoNewE(businessNo, policyNo, dbManager);
						    }else{
						    	blPDangerGetAction.getPDangerInfoNewESW(businessNo, policyNo, dbManager);
						    }
						}else{
							if(!finalPlswFlag){
								  blPDangerGetAction.getPDangerInfoNew(businessNo, policyNo, dbManager);
							}else{
								  blPDangerGetAction.getPDangerInfoNewSW(businessNo, policyNo, dbManager);
								}
							
						}
				 }
				 
					//拼接对应的批单号条件
					String 	strCondition = "endorseNo = '"+quoteLiteral(businessNo)+"'";
					
					// An outward enquiry for this endorsement number whose enquiry number is
					// anything other than an empty string sets ReinsStatus "0". With no enquiry,
					// ReinsStatus keeps the empty value set earlier.
					BLReinsAction blReinsAction = new BLReinsAction();
					//调用接口
					FeoEnquiryDto feoEnquiryDto =  blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
					if(feoEnquiryDto!=null && !"".equals(feoEnquiryDto.getEnquiryNo())){
						wfLogDto.setReinsStatus("0");
					}

				//设置分入标识
				blPDangerGetAction.setPDangerAcceptanceFlag(businessNo,dbManager);
				

		    }else if(certiType.equals("C")){          //业务类别为C（赔款计算书）时解析业务数据
		    	
		    		//获取保单号码共用
			    	String policyNo = "";
			    	//获取被保险人姓名号码共用
			    	DBPrpCmain dbPrpCmain;
					PrpCmainDto prpCmainDto;
					// For C the compensation calculation names the policy. The lookups then mirror
					// P, and the policy and claim numbers are stored as well.
					DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
					PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
					policyNo = prpLcompensateDto.getPolicyNo();
					 dbPrpCmain = new DBPrpCmain(dbManager);
						 prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);
						//被保险人编码
						insuredCode = prpCmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpCmainDto.getInsuredName();
						//车牌号码
						DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
						PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo,1);
			
						if(prpCitemCarDto!=null){
							licenseNo = prpCitemCarDto.getLicenseNo();
							wfLogDto.setLicenseNo(licenseNo);
						}
						wfLogDto.setInsuredCode(insuredCode);
						wfLogDto.setInsuredName(insuredName);
			
						//获取关联合同号
						relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);
			
						wfLogDto.setRelateContractNo(relateContractNo);
			
			
						//获取证件类型和证件号码
						identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");
			
						wfLogDto.setIdentifyType(identifyTypeNumber[0]);
						wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
						wfLogDto.setPolicyNo(prpLcompensateDto.getPolicyNo());
						wfLogDto.setClaimNo(prpLcompensateDto.getClaimNo());

						/***
						 * 判断是否是意健险提交审核健康医疗组
						 */
						if("2801".equals(wfLogDto.getRiskCode())){
							DBSwfLog dbSwfLog = new DBSwfLog(dbManager);
							// The business number is quote-doubled before being placed in the
							// condition.
							ArrayList swfLogList = (ArrayList)dbSwfLog.findSwfLogExtDtoList(" businessno='"+ quoteLiteral(wfLogDto.getBusinessNo())+"' and medicalTransitFlag = '1' ");
							if(swfLogList != null && swfLogList.size()>0){
								SwfLogExtDto swfLogExtDto = (SwfLogExtDto)swfLogList.get(0);
								wfLogDto.setMedicalTransitFlag(swfLogExtDto.getMedicalTransitFlag());								
							}		
						}
		    }else if(certiType.equals("Y")){          //业务类别为Y（预赔单）时解析业务数据
			    	
			    	//获取保单号码共用
			    	String policyNo = "";
			    	//获取被保险人姓名号码共用
			    	DBPrpCmain dbPrpCmain;
					PrpCmainDto prpCmainDto;
					// For Y the prepayment record names the policy; the lookups are the same as
					// for C, without the medical-transit check.
					DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
					PrpLprepayDto prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
					policyNo = prpLprepayDto.getPolicyNo();
					 dbPrpCmain = new DBPrpCmain(dbManager);
						 prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);
						//被保险人编码
						insuredCode = prpCmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpCmainDto.getInsuredName();
						//车牌号码
						DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
						PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo,1);
			
						if(prpCitemCarDto!=null){
							licenseNo = prpCitemCarDto.getLicenseNo();
							wfLogDto.setLicenseNo(licenseNo);
						}
						wfLogDto.setInsuredCode(insuredCode);
						wfLogDto.setInsuredName(insuredName);
			
						//获取关联合同号
						relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);
			
						wfLogDto.setRelateContractNo(relateContractNo);
			
			
						//获取证件类型和证件号码
						identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");
			
						wfLogDto.setIdentifyType(identifyTypeNumber[0]);
						wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
						wfLogDto.setPolicyNo(prpLprepayDto.getPolicyNo());
						wfLogDto.setClaimNo(prpLprepayDto.getClaimNo());
		    }
			//判断是否是理赔中的核保,如果是,则需要设置关联理赔的关联信息
			if(this.flag.equals("claim")){
				//设置关联流程号
				wfLogDto.setRelateFlowID(lFlowID);
				//设置关联日志号
				wfLogDto.setRelateLogNo(lLogNo);
			}
			// The claim-link test just above reads the field set by setFlag, not the N/U
			// parameter. The row must be inserted before the opinion record, which is built from
			// this DTO.
			dbWfLog.insert(wfLogDto);     //插入到日志表中
			//首节点时生成意见表对应的数据
			if(wfLogDto.getNodeNo() == 1){
					//实例化BLUwNotionAction
					BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
					//调用BLUwNotionAction插入意见表
					blUwNotionAction.insertUwNotionByMakeUser(dbManager,wfLogDto,certiType);
				}

		    //得到WfFlowMainDto dto类变量
		    WfFlowMainDto wfFlowMainDto = new WfFlowMainDto();
		    //流程ID
			wfFlowMainDto.setFlowID(strFlowID);
		    //业务类别为T(投保单)或P(保单)
		    if(certiType.equals("T") || certiType.equals("P")){
		    		// Flow names depend on the document type; types other than T, P, E, C and Y
		    		// leave the header name unset.
		    		wfFlowMainDto.setFlowName("核保工作流");
		    }

		    //业务类别为E(批单)
		    if(certiType.equals("E")){
		    		wfFlowMainDto.setFlowName("核批工作流");
		    }
            //业务类别为C(赔款计算书)
            if(certiType.equals("C")){

            		wfFlowMainDto.setFlowName("核赔工作流");
            }
            if(certiType.equals("Y")){
        		wfFlowMainDto.setFlowName("核赔工作流");
			  }
		    //流程状态
		    wfFlowMainDto.setFlowStatus("1");
		    //创建时间
		    wfFlowMainDto.setCreatDate(new DateTime().current().toString().substring(0,19));

		    //插入WfFlowMain表
		    dbWfFlowMain.insert(wfFlowMainDto);
		}

		    // 更新已有日志时重新生成危险单位并刷新日志记录
		if (flag.equals("U")) {
			//业务类别为T(投保单)时解析业务数据
			if(certiType.equals("T")){
					// The U branch rebuilds danger units with the same rules as the N branch,
					// without the trace logging. The two copies follow identical routing, so a
					// rule changed in one copy has to change in the other for both paths to agree.
					DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
					PrpTmainDto prpTmainDto= dbPrpTmain.findByPrimaryKey(businessNo);
					
					BLTDangerGetAction blTDangerGetAction = new BLTDangerGetAction();
					
					int dangerno =1;
					//按投保单录入日期区分危险单位的生成方式
					   DateTime date=new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);
					// Same fixed cutoff as the N branch, compared with the proposal's input date.
					if(prpTmainDto.getInputDate().before(date)){
					blTDangerGetAction.getTDangerInfo(businessNo,dbManager);	
					}else{

						UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
						PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
						prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");
						// Same REINS_ZH_RISK per-kind route as in the N branch, with dangerno
						// starting again from 1.
						if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
							Collection fhKindCollection=null;
							FhKindDto fhKindDto=null;
							String dumRiskCode="";
							DBFhKind dbFhKind=new DBFhKind(dbManager);
				    		fhKindCollection = dbFhKind.findByZH01(businessNo,riskCode); 
				    		if(fhKindCollection!=null){
				    			Iterator itorfhKind = fhKindCollection.iterator();
				    			while(itorfhKind.hasNext()){
				    				fhKindDto=(FhKindDto)itorfhKind.next();
				    				dumRiskCode = fhKindDto.getDumRiskCode();
				    				if(dumRiskCode.equals("2714")||dumRiskCode.equals("2603")){
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"A",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"B",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"C",dangerno,dbManager,dumRiskCode);
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"D",dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				else{
				    					dangerno=dangerno+blTDangerGetAction.getTDangerInfoNew(businessNo,false,false,dangerno,dbManager,dumRiskCode);
				    					blTDangerGetAction.getTDangerInfoNew(businessNo,true,false,dangerno,dbManager,dumRiskCode);
				    					
				    				}
				    				
				    			}
				    			blTDangerGetAction.updateDumRiskCodeByZH(dbManager, businessNo);//更新修改过的危险单位
				    		}
				    		
				    	}else{
					// Same risk-code and class-code routing as in the N branch.
					if(!("2714".equals( prpTmainDto.getRiskCode()))&&!("2708".equals( prpTmainDto.getRiskCode()))){
						if("2714".equals( prpTmainDto.getRiskCode())||!"27".equals(prpTmainDto.getClassCode())){
							if("1516".equals(prpTmainDto.getRiskCode())){
								dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
								blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
								
								}else{
									if("08".equals(prpTmainDto.getClassCode())){
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,true,dangerno,dbManager,"");
										dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false,false,dangerno,dbManager,"");
										blTDangerGetAction.getTDangerInfo(businessNo,true,false,dangerno,dbManager,"");
										
									}else{
										if(!("0310".equals(prpTmainDto.getRiskCode()))&&
												!("0312".equals(prpTmainDto.getRiskCode()))){
											dangerno=dangerno+blTDangerGetAction.getTDangerInfo(businessNo,false, false,dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfo(businessNo,true, false,dangerno,dbManager,"");
										}else{
											dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
											blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
										}
										
									}
									
									
									}
								
								}else{
									dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false,"",dangerno,dbManager,"");
									blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
									
								}
							
					}else{
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "A",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "B",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "C",dangerno,dbManager,"");
						dangerno=dangerno+blTDangerGetAction.getTDangerInfoE(businessNo,false, "D",dangerno,dbManager,"");
						blTDangerGetAction.getTDangerInfoE(businessNo,true,"",dangerno,dbManager,"");
						
					}
				    	}
					
				    	// Runs only for post-cutoff proposals, as in the N branch.
				    	blTDangerGetAction.setTDangerShare(businessNo, dbManager);
					}
				    	//设置核保分入标志
				       blTDangerGetAction.setTDangerAcceptanceFlag(businessNo,dbManager);
			//业务类别为P（保单）时解析业务数据
	    }else if(certiType.equals("P")){
	    		//生成对应的危险单位信息
	    	BLCDangerGetAction blCDangerGetAction = new BLCDangerGetAction();
	    	// For P the units are again rebuilt with getCDangerInfo only.
	    	blCDangerGetAction.getCDangerInfo(businessNo,dbManager);

			}else if(certiType.equals("E")){
			    	DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
			    	PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
			    	//保单号
			    	String policyNo = prpPmainDto.getPolicyNo();
			    	BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
			        DateTime date=new DateTime("2011-02-27", DateTime.YEAR_TO_DAY);	
					 // In this branch the cutoff uses the endorsement's own input date rather than
					 // the policy's.
					 if(prpPmainDto.getInputDate().before(date)){
					blPDangerGetAction.getPDangerInfo(businessNo,policyNo,dbManager);
					 }else{
						    	UIPrpDriskConfigAction uiPrpDriskConfigActionZH=new UIPrpDriskConfigAction();
						    	PrpDriskConfigDto prpDriskConfigDto=new PrpDriskConfigDto();
						    	prpDriskConfigDto=UIPrpDriskConfigAction.queryRiskConfig(comCode, riskCode, "REINS_ZH_RISK");
					    	UICommonCheckTaskFacade uiCommonCheckTaskFacade=new UICommonCheckTaskFacade();
					    	boolean finalPlswFlag=uiCommonCheckTaskFacade.getPolicySWAndBlanketSW(businessNo);
						       
						    if(prpDriskConfigDto!=null&&prpDriskConfigDto.getConfigValue().equals("1")){
						    	if(!finalPlswFlag){
						    		blPDangerGetAction.getPDangerInfoNewZHRiskNew(businessNo, policyNo, dbManager);
							    }else{
							    	blPDangerGetAction.getPDangerInfoNewZHSW(businessNo, policyNo, dbManager);
							    }
						    }else{
							    // The same routing as in the N branch, written as a negation:
							    // anything outside class 27 and risk codes 1516, 0310 and 0312
							    // takes the plain routes.
							    if (!("27".equals(prpPmainDto.getClassCode()))
									&& !("1516".equals(prpPmainDto.getRiskCode()))
									&& !("0310".equals(prpPmainDto.getRiskCode()))
									&& !("0312".equals(prpPmainDto.getRiskCode()))) {
								    if(!finalPlswFlag){
								    	blPDangerGetAction.getPDangerInfoNew(businessNo, policyNo, dbManager);
								    }else{
								    	blPDangerGetAction.getPDangerInfoNewSW(businessNo, policyNo, dbManager);
								    }
							}else{
								 if(!finalPlswFlag){
								    	blPDangerGetAction.getPDangerInfoNewE(businessNo, policyNo, dbManager);
								    }else{
								    	blPDangerGetAction.getPDangerInfoNewESW(businessNo, policyNo, dbManager);
								    }
								
							}
						     }
					 }

					//设置分入标识
					blPDangerGetAction.setPDangerAcceptanceFlag(businessNo,dbManager);
					}

			// The refresh runs for U only. It reloads every row of the business number whose
			// status is neither 0 nor 4, then rewrites the department, handler, operator name,
			// handle time, status 3, flow status 0, an empty ReinsStatus and the new package ID.
			String strSQL = " BusinessNo='" + quoteLiteral(businessNo) +"'"
			 				+ " AND NodeStatus<>'0' "
			 				+ " AND NodeStatus<>'4'";

			// Rows of any flow of this business number match, not only the newest flow.
			wfLogDtoList = dbWfLog.findByConditions(strSQL);


			Iterator itwflog = wfLogDtoList.iterator();
			while (itwflog.hasNext()){
				wfLogDto=(WfLogDto) itwflog.next();
				//部门代码
				wfLogDto.setDeptCode(comCode);

				//操作员代码
				wfLogDto.setHandlerCode(handlerCode);
				//操作员名称
				wfLogDto.setOperatorName(userName);

				//处理时间
				wfLogDto.setHandleTime(new DateTime().current().toString().substring(0,19));
				//节点状态
				wfLogDto.setNodeStatus("3");
				//流程状态
				wfLogDto.setFlowStatus("0");
                wfLogDto.setReinsStatus("");
			    //流程包ID
			    wfLogDto.setPackageID(strWfPackageID);

			    //业务类别为T(投保单)时解析业务数据
			    if(certiType.equals("T")){
			    		// Insured data is re-read from the business tables for every row, once per
			    		// row.
			    		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
						PrpTmainDto prpTmainDto= dbPrpTmain.findByPrimaryKey(businessNo);
						//被保险人编码 - 索引
						insuredCode = prpTmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpTmainDto.getInsuredName();

			    }

			    //业务类别为P(保单)时解析业务数据
			    if(certiType.equals("P")){
			    		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
						PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(businessNo);

						//被保险人编码
						insuredCode = prpCmainDto.getInsuredCode();
						//被保险人姓名
						insuredName = prpCmainDto.getInsuredName();

			    }

			    //业务类别为E(批单)时解析业务数据
			    if(certiType.equals("E")){
			    	
			    		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
			    		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		    		//保单号
		    	    String policyNo = prpPmainDto.getPolicyNo();

		    	    DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
					PrpCmainDto prpCmainDto= dbPrpCmain.findByPrimaryKey(policyNo);

					//被保险人编码
					insuredCode = prpCmainDto.getInsuredCode();
					//被保险人姓名
					insuredName = prpCmainDto.getInsuredName();

						 	String 	strCondition = "endorseNo = '"+quoteLiteral(businessNo)+"'";							
							BLReinsAction blReinsAction = new BLReinsAction();
							FeoEnquiryDto feoEnquiryDto =  blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
							if(feoEnquiryDto!=null && !"".equals(feoEnquiryDto.getEnquiryNo())){
								wfLogDto.setReinsStatus("0");
							}
			    }

				// Only T, P and E overwrite the insured fields; C, Y and other types keep what the
				// row already holds.
				if(certiType.equals("T") || certiType.equals("P") || certiType.equals("E")){
				//被保险人编码 - 索引
				wfLogDto.setInsuredCode(insuredCode);
				//被保险人姓名
				wfLogDto.setInsuredName(insuredName);
				}
				//如果该操作是理赔过程中的核保操作，则需要将其他信息填上
				if(this.flag.equals("claim")){
					wfLogDto.setRelateFlowID(lFlowID);
					wfLogDto.setRelateLogNo(lLogNo);
				}
				// As in the N branch, an empty contract number leaves the stored one untouched.
				if(!(contractNo.length()<=0)) {
					wfLogDto.setContractNo(contractNo);
				}
				// After its update, each refreshed node-1 row gets its opinion record inserted
				// again.
				dbWfLog.update(wfLogDto);     //更新日志表
				//首节点时生成意见表对应的数据
					if(wfLogDto.getNodeNo() == 1){
					//实例化BLUwNotionAction
					BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
					//调用BLUwNotionAction插入意见表
					blUwNotionAction.insertUwNotionByMakeUser(dbManager,wfLogDto,certiType);
					}
			}

		}

		    // For N this is the inserted row. For U it is the last row the loop updated, or the
		    // DTO built at the start when no row matched.
		    return wfLogDto;
		}catch(SQLException se){
			throw se;
		}catch(UserException ue){
			throw ue;
		}catch(Exception e){
			throw e;
		}
	}

	//SQL字符串常量中的单引号转义
	private static String quoteLiteral(String value) {
		// Same quote doubling as escapeSqlLiteral, done with a literal replace.
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * Approval variant of dealFirst. It does no danger-unit work, ignores the verify code tables,
     * and always takes node data from the SWfNode model. For type Z, insured, plate, related
     * contract, ID and policy data come from the policy of the first claim workflow row of the
     * business number, and the claim number is that row's keyIn. Other types get only the basic
     * fields.
     */
    private WfLogDto dealFirstApproval(DBManager dbManager, int modelNo, String certiType, String businessNo,
            String flag, String riskCode, String classCode, String comCode, String makeCom, String userCode,
            String handlerCode, String handler1Code, String contractNo) throws SQLException, UserException, Exception {
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
        DBSWfNode dbWfNode = new DBSWfNode(dbManager);
        DBWfLog dbWfLog = new DBWfLog(dbManager);
        DBWfFlowMain dbWfFlowMain = new DBWfFlowMain(dbManager);
        WfLogDto wfLogDto = new WfLogDto();
        SWfNodeDto wfNodeDto = new SWfNodeDto();
        PrpDuserDto prpDuserDto = new PrpDuserDto();
        PrpDcompanyDto prpDcompanyDto = new PrpDcompanyDto();
        Collection wfLogDtoList = new ArrayList();
        BLWfPackageAction blWfPackageAction = new BLWfPackageAction();
        String strFlowID = ""; // *流程编号
        String strWfPackageID = ""; // *包号编号
        String userName = ""; // 核保人或核赔人名称
        String insuredCode = ""; // 被保险人代码
        String insuredName = ""; // 被保险人名称
        // Looked up outside the try, so an unknown risk code fails before any package is created.
        String riskCategory = getRiskCategoryByRiskCode(dbManager, riskCode);

        try {

            // 取得包号编号
            strWfPackageID = blWfPackageAction.create(dbManager, modelNo, certiType, businessNo, comCode);

            // 根据核保人代码取核保人名称
            prpDuserDto = dbPrpDuser.findByPrimaryKey(userCode);
            userName = prpDuserDto.getUserName();
            wfLogDto.setRiskCategory(riskCategory);
            // "N" inserts LogNo 1 at node 1 and the WfFlowMain header. "U" refreshes the open
            // rows. Any other value only creates the package.
            if (flag.equals("N")) {
                strFlowID = getSoleFlowID(comCode);// FlowID 流程单号
                int intLogNo = 1;
                int intNodeNo = 1;
                // Node 1 of the given model must exist, because its name and time limit are read
                // without a null check.
                wfNodeDto = dbWfNode.findByPrimaryKey(modelNo, intNodeNo);

                wfLogDto.setLogNo(intLogNo);
                wfLogDto.setModelNo(modelNo);
                wfLogDto.setNodeNo(intNodeNo);
                wfLogDto.setNodeName(wfNodeDto.getNodeName());
                wfLogDto.setBusinessType(certiType);
                wfLogDto.setBusinessNo(businessNo);
                wfLogDto.setDeptCode(comCode);
                prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(comCode);
                wfLogDto.setDeptName(prpDcompanyDto.getComCName());
                wfLogDto.setOperatorCode(userCode);
                wfLogDto.setOperatorName(userName);
                DateTime dateTime = new DateTime();
                wfLogDto.setFlowInTime(DateTime.current().toString().substring(0, 19));
                dateTime = new DateTime();
                wfLogDto.setHandleTime(DateTime.current().toString().substring(0, 19));
                wfLogDto.setTimeLimit(wfNodeDto.getTimeLimit());
                wfLogDto.setNodeStatus("3");
                wfLogDto.setFlowStatus("0");
                wfLogDto.setPackageID(strWfPackageID);
                wfLogDto.setFlowID(strFlowID);
                if (contractNo.length() > 0) {
                    wfLogDto.setContractNo(contractNo);
                }
                wfLogDto.setMakeCom(makeCom);
                wfLogDto.setComCode(comCode);
                wfLogDto.setRiskCode(riskCode);
                wfLogDto.setClassCode(classCode);
                wfLogDto.setHandler1Code(handler1Code);
                wfLogDto.setHandlerCode(handlerCode);
                // Only the first claim workflow row returned is used; when the business number has
                // none, the row keeps only the basic fields.
                if (certiType.equals("Z")) {
                    BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
                    ArrayList<SwfLogDto> list = new ArrayList<SwfLogDto>();
                    // 单引号转义，防止SQL注入
                    list = (ArrayList<SwfLogDto>) blSwfLogFacade.findByConditions("businessno='"
                            + (businessNo == null ? null : businessNo.replace("'", "''")) + "'");
                    SwfLogDto swfLogDto = null;
                    String policyNo = "";
                    String licenseNo = "";

                    String relateContractNo = "";
                    String[] identifyTypeNumber = null;
                    if (list != null && !list.isEmpty()) {
                        swfLogDto = list.get(0);
                        policyNo = swfLogDto.getPolicyNo();
                        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
                        insuredCode = prpCmainDto.getInsuredCode();
                        insuredName = prpCmainDto.getInsuredName();
                        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
                        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
                        if (prpCitemCarDto != null) {
                            licenseNo = prpCitemCarDto.getLicenseNo();
                            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
                        }
                        wfLogDto.setInsuredCode(insuredCode);
                        wfLogDto.setInsuredName(insuredName);
                        relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
                        wfLogDto.setRelateContractNo(relateContractNo);
                        identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
                        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
                        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
                        wfLogDto.setPolicyNo(policyNo);
                        // keyIn of the claim workflow row is stored as the claim number.
                        wfLogDto.setClaimNo(swfLogDto.getKeyIn());
                    }
                }
                // Reads the instance field set by setFlag, not the flag parameter.
                if (this.flag.equals("claim")) {
                    wfLogDto.setRelateFlowID(lFlowID);
                    wfLogDto.setRelateLogNo(lLogNo);
                }
                // Inserted before the opinion record, which is built from this DTO.
                dbWfLog.insert(wfLogDto);
                if (wfLogDto.getNodeNo() == 1) {
                    // 核保流程新建记录复制到核保通知书资料表中
                    BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
                    blUwNotionAction.insertUwNotionByMakeUser(dbManager, wfLogDto, certiType);
                }
                // 插入WfFlowMain表
                WfFlowMainDto wfFlowMainDto = new WfFlowMainDto();

                wfFlowMainDto.setFlowID(strFlowID);
                // T and P, E, and C and Y get their own flow names; R, L, J, A, B, O and Z are all
                // named as approval flows.
                if (certiType.equals("T") || certiType.equals("P")) {
                    wfFlowMainDto.setFlowName("核保工作流");
                }
                if (certiType.equals("E")) {
                    wfFlowMainDto.setFlowName("核批工作流");
                }
                if (certiType.equals("C")) {
                    // 核赔流程
                    wfFlowMainDto.setFlowName("核赔工作流");
                }
                if (certiType.equals("Y")) {
                    // 预付保赔核赔流程
                    wfFlowMainDto.setFlowName("核赔工作流");
                }
                if (certiType.equals("R")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("L")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("J")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("A")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("B")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("O")) {
                    wfFlowMainDto.setFlowName("审批工作流");
                }
                if (certiType.equals("Z")) {
                    // 案件审批流程
                    wfFlowMainDto.setFlowName("审批工作流");
                    BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
                    ArrayList<SwfLogDto> list = new ArrayList<SwfLogDto>();
                    SwfLogDto swfLogDto = null;
                    String policyNo = "";
                    String licenseNo = "";
                    String relateContractNo = "";
                    String[] identifyTypeNumber = null;
                    if (list != null && !list.isEmpty()) {
                        swfLogDto = new SwfLogDto();
                        policyNo = swfLogDto.getPolicyNo();
                        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
                        insuredCode = prpCmainDto.getInsuredCode();
                        insuredName = prpCmainDto.getInsuredName();
                        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
                        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
                        if (prpCitemCarDto != null) {
                            licenseNo = prpCitemCarDto.getLicenseNo();
                            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
                        }
                        wfLogDto.setInsuredCode(insuredCode);
                        wfLogDto.setInsuredName(insuredName);
                        relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
                        wfLogDto.setRelateContractNo(relateContractNo);
                        identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
                        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
                        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
                        wfLogDto.setPolicyNo(policyNo);
                        wfLogDto.setClaimNo(swfLogDto.getKeyIn());
                    }
                }
                // The header is written with flow status "1" and the current time, after the log
                // row.
                wfFlowMainDto.setFlowStatus("1");
                dateTime = new DateTime();
                wfFlowMainDto.setCreatDate(DateTime.current().toString().substring(0, 19));
                dbWfFlowMain.insert(wfFlowMainDto);
            }
            // The U loop matches dealFirst's: the same status filter and the same reset fields,
            // but without re-reading business data.
            if (flag.equals("U")) {
                String strSQL = " BusinessNo='" + (businessNo == null ? null : businessNo.replace("'", "''")) + "'" + // 业务号
                " AND NodeStatus<>'0' " +
                " AND NodeStatus<>'4'";
                wfLogDtoList = dbWfLog.findByConditions(strSQL);
                Iterator itwflog = wfLogDtoList.iterator();
                while (itwflog.hasNext()) {
                    wfLogDto = (WfLogDto) itwflog.next();
                    wfLogDto.setDeptCode(comCode);
                    wfLogDto.setHandlerCode(handlerCode);
                    wfLogDto.setOperatorName(userName);
                    DateTime dateTime = new DateTime();
                    wfLogDto.setHandleTime(DateTime.current().toString().substring(0, 19));
                    wfLogDto.setNodeStatus("3");
                    wfLogDto.setFlowStatus("0");
                    // The package created at the start of this call replaces the one stored on
                    // each row.
                    wfLogDto.setPackageID(strWfPackageID);
                    // In the "U" branch insuredCode and insuredName are still the empty strings
                    // they were given at the start, so the stored insured fields are kept.
                    if (insuredCode.length() > 0) {
                        wfLogDto.setInsuredCode(insuredCode);
                    }
                    if (insuredName.length() > 0) {
                        wfLogDto.setInsuredName(insuredName);
                    }
                    if (this.flag.equals("claim")) {
                        wfLogDto.setRelateFlowID(lFlowID);
                        wfLogDto.setRelateLogNo(lLogNo);
                    }
                    if (contractNo.length() > 0) {
                        wfLogDto.setContractNo(contractNo);
                    }
                    dbWfLog.update(wfLogDto);
                    if (wfLogDto.getNodeNo() == 1) {
                        // 核保流程新建记录复制到核保通知书资料表中
                        BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
                        blUwNotionAction.insertUwNotionByMakeUser(dbManager, wfLogDto, certiType);
                    }
                }
            }

        } catch (SQLException se) {
            throw se;
        } catch (UserException ue) {
            throw ue;
        } catch (Exception e) {
            throw e;
        }
        return wfLogDto;
    }

    /**
     * 根据不同的业务类型补全工作流中的业务数据
     */
    private WfLogDto fillBusinessInfo(DBManager dbManager, WfLogDto wfLogDto, String certiType, String businessNo,
            String riskCategory) throws SQLException, UserException, Exception {
        // Dispatches on document type. Any type outside T, P, E, C and Y is handled like C and
        // read from the compensation table.
        try {
            // 根据业务类型拽相应的参数工单
            if (certiType.equals("T")) {

                fillProposal(dbManager, wfLogDto, businessNo, riskCategory);

            } else if (certiType.equals("P")) {

                fillPolicy(dbManager, wfLogDto, businessNo, riskCategory);

            } else if (certiType.equals("E")) {
                fillEndorse(dbManager, wfLogDto, businessNo, riskCategory);
            } else if (certiType.equals("C")) {
                fillCompensate(dbManager,wfLogDto,businessNo, riskCategory);
            } else if (certiType.equals("Y")) {
                fillPrePay(dbManager,wfLogDto,businessNo, riskCategory);
            } else {
                // fillCommon performs the same lookups as fillCompensate.
                fillCommon(dbManager,wfLogDto,businessNo, riskCategory);
            }
            return wfLogDto;

        } catch (SQLException se) {
            throw se;
        } catch (UserException ue) {
            throw ue;
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Fills insured, plate, related contract and ID data from the policy named by the prepayment
     * record, plus the policy and claim numbers. All lookups are used unchecked, so both the
     * prepayment and its policy must exist.
     */
    private void fillPrePay(DBManager dbManager,WfLogDto wfLogDto,String businessNo, String riskCategory) throws Exception {
        String policyNo = "";
        DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
        PrpLprepayDto prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);

        policyNo = prpLprepayDto.getPolicyNo();

        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        String insuredCode = prpCmainDto.getInsuredCode();
        String insuredName = prpCmainDto.getInsuredName();

        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        if (prpCitemCarDto != null) {
            String licenseNo = prpCitemCarDto.getLicenseNo();
            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
        }
        wfLogDto.setInsuredCode(insuredCode);
        wfLogDto.setInsuredName(insuredName);
        String relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
        wfLogDto.setRelateContractNo(relateContractNo);
        String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
        wfLogDto.setPolicyNo(prpLprepayDto.getPolicyNo());
        wfLogDto.setClaimNo(prpLprepayDto.getClaimNo());
        
    }

    /**
     * Reads the compensation record for the business number and fills the same fields as
     * fillCompensate.
     */
    private void fillCommon(DBManager dbManager,WfLogDto wfLogDto,String businessNo, String riskCategory) throws Exception {
        String policyNo = "";
        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);

        policyNo = prpLcompensateDto.getPolicyNo();

        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        String insuredCode = prpCmainDto.getInsuredCode();
        String insuredName = prpCmainDto.getInsuredName();

        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        if (prpCitemCarDto != null) {
            String licenseNo = prpCitemCarDto.getLicenseNo();
            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
        }
        wfLogDto.setInsuredCode(insuredCode);
        wfLogDto.setInsuredName(insuredName);
        String relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
        wfLogDto.setRelateContractNo(relateContractNo);
        String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
        wfLogDto.setPolicyNo(prpLcompensateDto.getPolicyNo());
        wfLogDto.setClaimNo(prpLcompensateDto.getClaimNo());
    }

    /**
     * The policy comes from the compensation calculation. ID data is looked up with type "P"
     * because the insured record belongs to the policy.
     */
    private void fillCompensate(DBManager dbManager,WfLogDto wfLogDto,String businessNo, String riskCategory) throws Exception {
        String policyNo = "";
        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        PrpLcompensateDto prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);

        policyNo = prpLcompensateDto.getPolicyNo();

        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
        String insuredCode = prpCmainDto.getInsuredCode();
        String insuredName = prpCmainDto.getInsuredName();

        DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
        PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
        if (prpCitemCarDto != null) {
            String licenseNo = prpCitemCarDto.getLicenseNo();
            wfLogDto.setLicenseNo(licenseNo); // 车牌号码
        }
        wfLogDto.setInsuredCode(insuredCode);
        wfLogDto.setInsuredName(insuredName);
        String relateContractNo = getRelateContractNo(dbManager, riskCategory, policyNo);
        wfLogDto.setRelateContractNo(relateContractNo);
        String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager, riskCategory, policyNo, "P");
        wfLogDto.setIdentifyType(identifyTypeNumber[0]);
        wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
        wfLogDto.setPolicyNo(prpLcompensateDto.getPolicyNo());
        wfLogDto.setClaimNo(prpLcompensateDto.getClaimNo());
    }


	/**
	 * Reads everything from the endorsed policy, then rebuilds danger units with the legacy single
	 * getPDangerInfo call, without the cutoff date or the configuration routing that dealFirst
	 * applies.
	 */
	private void fillEndorse(DBManager dbManager, WfLogDto wfLogDto, String businessNo, String riskCategory) throws Exception,UserException{
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
		String policyNo = prpPmainDto.getPolicyNo();

		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
		PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(policyNo);
		String insuredCode = prpCmainDto.getInsuredCode();
		String insuredName = prpCmainDto.getInsuredName();

		DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
		PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(policyNo, 1L);
		if (prpCitemCarDto != null) {
			String licenseNo = prpCitemCarDto.getLicenseNo();
			wfLogDto.setLicenseNo(licenseNo);
		}
		wfLogDto.setInsuredCode(insuredCode);
		wfLogDto.setInsuredName(insuredName);

		// 回写关联合同号
		String relateContractNo = getRelateContractNo(dbManager,riskCategory,policyNo);
		wfLogDto.setRelateContractNo(relateContractNo);

		// 回写被保险人证件信息
		String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,policyNo,"P");
		wfLogDto.setIdentifyType(identifyTypeNumber[0]);
		wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
		BLPDangerGetAction blPDangerGetAction = new BLPDangerGetAction();
		// Unlike dealFirst's endorsement path, no enquiry check sets ReinsStatus here.
		blPDangerGetAction.getPDangerInfo(businessNo, policyNo, dbManager);
	}
	
	/**
	 * Fills from the policy itself, then rebuilds its danger units with getCDangerInfo.
	 */
	private void fillPolicy(DBManager dbManager, WfLogDto wfLogDto, String businessNo, String riskCategory) throws Exception,UserException{
		// 回写被保人信息
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
		PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
		String insuredCode = prpCmainDto.getInsuredCode();
		String insuredName = prpCmainDto.getInsuredName();

		DBPrpCitemCar dbPrpCitemCar = new DBPrpCitemCar(dbManager);
		PrpCitemCarDto prpCitemCarDto = dbPrpCitemCar.findByPrimaryKey(businessNo, 1L);
		if (prpCitemCarDto != null) {
			String licenseNo = prpCitemCarDto.getLicenseNo();
			wfLogDto.setLicenseNo(licenseNo);
		}
		wfLogDto.setInsuredCode(insuredCode);
		wfLogDto.setInsuredName(insuredName);
		
		// 回写关联合同号
		String relateContractNo = getRelateContractNo(dbManager,riskCategory,businessNo);
		wfLogDto.setRelateContractNo(relateContractNo);

		// 回写被保险人证件信息
		String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"P");
		wfLogDto.setIdentifyType(identifyTypeNumber[0]);
		wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
		BLCDangerGetAction blCDangerGetAction = new BLCDangerGetAction();
		// Same unit rebuild that dealFirst uses for P.
		blCDangerGetAction.getCDangerInfo(businessNo, dbManager);
	}

	/**
	 * Fills from the proposal, with ID data read from the proposal-insured table, then rebuilds
	 * units with the legacy single call.
	 */
	private void fillProposal(DBManager dbManager, WfLogDto wfLogDto, String businessNo, String riskCategory) throws Exception,UserException{
		// 回写被保人信息
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		PrpTmainDto prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
		String insuredCode = prpTmainDto.getInsuredCode();
		String insuredName = prpTmainDto.getInsuredName();

		DBPrpTitemCar dbPrpTitemCar = new DBPrpTitemCar(dbManager);
		PrpTitemCarDto prpTitemCarDto = dbPrpTitemCar.findByPrimaryKey(businessNo, 1L);
		if (prpTitemCarDto != null) {
			String licenseNo = prpTitemCarDto.getLicenseNo();
			wfLogDto.setLicenseNo(licenseNo);
		}
		wfLogDto.setInsuredCode(insuredCode);
		wfLogDto.setInsuredName(insuredName);

		// 回写被保险人证件信息
		String[] identifyTypeNumber = getIdentifyTypeNumber(dbManager,riskCategory,businessNo,"T");
		wfLogDto.setIdentifyType(identifyTypeNumber[0]);
		wfLogDto.setIdentifyNumber(identifyTypeNumber[1]);
		BLTDangerGetAction blTDangerGetAction = new BLTDangerGetAction();
		// No cutoff date and no REINS_ZH_RISK routing, unlike dealFirst's T path.
		blTDangerGetAction.getTDangerInfo(businessNo, dbManager);
	}
	
	/**
	 * Only category Y has a main policy, and the first PrpCmainSub row for the policy supplies it.
	 * The result is always trimmed and never null: a null MainPolicyNo, or any other category,
	 * gives an empty string.
	 */
	private String getRelateContractNo(DBManager dbManager, String riskCategory, String businessNo) throws Exception {
		String relateContractNo = "";
		// 只有险种分类为 Y 时才有主保单号
		if (StringUtils.trimToEmpty(riskCategory).equals("Y")) {
			DBPrpCmainSub dbPrpCmainSub = new DBPrpCmainSub(dbManager);
			String conditions = "PolicyNo='" + StringUtils.replace(businessNo, "'", "''") + "'";
			List collection = dbPrpCmainSub.findByConditions(conditions);
			// With several sub rows, only the first one returned counts.
			if (collection.size() > 0) {
				PrpCmainSubSchema schema = (PrpCmainSubSchema) collection.get(0);
				relateContractNo = schema.getMainPolicyNo();
			}
		}
		return StringUtils.trimToEmpty(relateContractNo);
	}

	/**
	 * Returns a two-element array {type, number}. Only category E reads insured serial "1": from
	 * the proposal-insured table for T, or from the policy-insured table for P, C, Y or E. Both
	 * values are trimmed to non-null. Any other category or type gives {null, null}.
	 */
	private String[] getIdentifyTypeNumber(DBManager dbManager, String riskCategory, String businessNo, String businessType)
			throws Exception {
		String identifyType = null;
		String identifyNumber = null;
		// 只有险种分类为 E 时才取被保险人证件信息
		if (StringUtils.trimToEmpty(riskCategory).equals("E")) {
			// The insured row is used unchecked, so serial "1" must exist for category E.
			if (businessType.equals("T")) {
				PrpTinsuredSchema schema = new PrpTinsuredSchema();
				DBPrpTinsured dbPrpTinsured = new DBPrpTinsured(dbManager);
				schema = dbPrpTinsured.findByPrimaryKey(businessNo,"1");
				identifyType = StringUtils.trimToEmpty(schema.getIdentifyType());
				identifyNumber = StringUtils.trimToEmpty(schema.getIdentifyNumber());
			} else if (businessType.equals("P") || businessType.equals("C") || businessType.equals("Y") || businessType.equals("E")) {
				PrpCinsuredSchema schema = new PrpCinsuredSchema();
				DBPrpCinsured dbPrpCinsured = new DBPrpCinsured(dbManager);
				schema = dbPrpCinsured.findByPrimaryKey(businessNo,"1");
				identifyType = StringUtils.trimToEmpty(schema.getIdentifyType());
				identifyNumber = StringUtils.trimToEmpty(schema.getIdentifyNumber());
			}
		}
		return new String[]{identifyType, identifyNumber};
	}
	
	/**
	 * Maps the risk code to its class through PrpDrisk, then the class to its risk category
	 * through PrpDclass. Both lookups are used unchecked, so an unknown risk code or class ends in
	 * an exception rather than an empty category.
	 */
	private String getRiskCategoryByRiskCode(DBManager dbManager,String riskCode) throws Exception {
		// 查询险种分类
		DBPrpDrisk dbPrpDrisk = new DBPrpDrisk(dbManager);
		PrpDriskDto prpDriskDto = dbPrpDrisk.findByPrimaryKey(riskCode);
		DBPrpDclass dbPrpDclass = new DBPrpDclass(dbManager);
		PrpDclassDto prpDclassDto = dbPrpDclass.findByPrimaryKey(prpDriskDto.getClassCode());
		// The category chooses which extra fields dealFirst fills: Y for the related contract, E
		// for the insured ID.
		return prpDclassDto.getRiskCategory();
	}

    /**
     * 提交核保、核批<br>
     * 生成新的工作流日志；节点为核保通过节点时，进行再保校验并回写核保结论。
     *
     * @param dbManager -
     *            连接池管理器
     * @param flowID -
     *            工作流号
     * @param modelNo -
     *            工作流模型
     * @param nodeNo -
     *            工作流节点
     * @param certiType -
     *            被审单证类型
     * @param businessNo -
     *            被审单证主键
     * @param flowStatus -
     *            工作流状态
     * @param flag -
     *            0 核保；1 提交
     * @param userCode -
     *            当前操作人
     * @param operatorCode -
     *            后续节点操作人
     * @return boolean 类型 -
     * @throws UserException,SQLException,Exception
     *             异常
     */
    public boolean submit(DBManager dbManager, String flowID, int modelNo,
                          int nodeNo, String certiType, String businessNo, String flowStatus,
                          String flag, String userCode, String operatorCode)
            throws UserException, SQLException, Exception {
        // submit moves a flow one node forward. It takes the flow's row count as the current
        // LogNo, so LogNo must run from 1 without gaps. generate then inserts row count+1 at node
        // nodeNo and closes the current row. If nodeNo is not an end node, only the document
        // status is written back. At an end node the reinsurance gates may throw; otherwise the
        // approver is recorded, the flow is closed, T, P and E rows are archived, the conclusion
        // is written back and the CI platform is called. The returned value stays false on every
        // path.
        boolean blnReturn = false;
        String strWherePart = "";
        int intCount = 0;
        // Only the first character of certiType is used for the switch and the write-back calls;
        // the trimmed string is used for the equality tests.
        char chCertiType = certiType.charAt(0);
        DBWfLog dbWfLogOld = new DBWfLog(dbManager); // 核保后的工作流日志
        DBWfLog dbWfLogNew = new DBWfLog(dbManager); // 核保后生成的新工作流
        DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
        DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
        DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
        DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
        PrpPmainDto prpPmainDto = new PrpPmainDto();
        PrpDuserDto prpDuserDto = new PrpDuserDto();

        BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();
        BLWorkFlowAction blWorkFlowAction = new BLWorkFlowAction();

        WfLogDto wfLogOldDto = new WfLogDto();
        WfLogDto wfLogNewDto = new WfLogDto();

        String strUnderWriteCode = "";
        DateTime underWriteDate = new DateTime();
        underWriteDate = new DateTime(DateTime.current().toString().substring(
                0, 10));
        String strBusinessSource = "prp";

        // 获取核保节点日志号
        strWherePart = "FlowID='" + escapeLiteral(flowID.trim()) + "'";

        try {
            // 根据主键查询数据 数据逻辑层
            intCount = dbWfLogOld.getCount(strWherePart);
            // The highest LogNo is assumed to equal the row count. Example: rows 1 and 2 give a
            // count of 2, and row 2 is the current row.
            wfLogOldDto = dbWfLogOld.findByPrimaryKey(flowID, intCount);
            // 取得操作后续的工作流日志
            // 做完核保工作后，流入下一节点需生成一个新的工作流实例
            UndwrtLogger.printData("[生成新日志generate 执行前 ]\t"+flowID);
            // 生成记录日志
            generate(dbManager, flowID, modelNo, nodeNo, flowStatus,
                    operatorCode);
            UndwrtLogger.printData("[生成新日志generate 执行后 ]\t"+flowID);

            // generate has just inserted row count+1, so this reads the new row; in the example
            // above it is row 3.
            intCount++;
            // 根据主键查询数据 数据逻辑层
            UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行前 ]\t"+flowID+intCount);
            wfLogNewDto = dbWfLogNew.findByPrimaryKey(flowID, intCount);
            UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行后 ]\t"+flowID+intCount);
            UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行前 ]\t"+flowID+intCount);

            // 判断节点是否为核保通过节点
            boolean blnResult = false;
            // With the switch on for T, E, C or Y, a Flag of "1" on the node's code row marks the
            // end. Otherwise the model's end flag decides.
            if("1".equals(verifySwitch) && (chCertiType == 'T' || chCertiType == 'E'   || chCertiType == 'C' || chCertiType == 'Y')){
                DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
                PrpDcodeDto prpDcodeDto = null;
                if(chCertiType ==  'T' || chCertiType ==  'E'){
                    prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel", (nodeNo+""));
                }else{
                    prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel", (nodeNo+""));
                }
                // The code row is used unchecked, so every node number reached must have one.
                if("1".equals(prpDcodeDto.getFlag())){blnResult = true;}
            }else{
                BLSWfNodeAction blWfNodeAction = new BLSWfNodeAction();
                blnResult = blWfNodeAction.checkEndflag(dbManager, modelNo,
                        nodeNo);
            }


            UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行后 ]\t"+flowID+intCount);
            UndwrtLogger.printData("[提交核保入口（3） 执行后 ]\t"+businessNo+"是否是核保通过节点："+blnResult+"节点NODE："+nodeNo+"flowID："+flowID);

            // A non-end submission changes no approver data; it only writes the document status.
            if (!blnResult) {
                // 不是核保结束,处于中间节点,需要回写提交信息
                nodeType = "0";
                // 对于一审的待核保的,手工更改承保状态
                if (nodeNo == 1) {
                    // Entering node 1 writes back status "2" with the submitting user as the code
                    // and today's date.
                    strUnderWriteCode = userCode;
                    blPrpFeedBackAction.echo(dbManager, chCertiType, businessNo,
                            "2", strUnderWriteCode, underWriteDate, "1",
                            strBusinessSource);
                } else {
                    UndwrtLogger.printData("[提交核保入口（8） 执行后提交人工核保 ]\t"+businessNo);
                    // For later nodes, status "9" is written only when the new row is not in
                    // status 0 and it is either the flow's second row or the previous row was at
                    // node 1.
                    if(!wfLogNewDto.getNodeStatus().equals("0")&&(wfLogNewDto.getLogNo()==2||wfLogOldDto.getNodeNo()==1)){
                        blPrpFeedBackAction.echoSubmit(dbManager, chCertiType, businessNo,
                                "9", strBusinessSource);
                        UndwrtLogger.printData("[提交核保入口（10） 执行后提交人工核保结束 ]\t"+businessNo);
                    }

                }
            } else {

                // Everything below runs only when the target node is an end node.
                nodeType = "1";

                String reinsFlag = "";

                 String strCondition = "";
                FeoEnquiryDto feoEnquiryDto  = null;

                // Inward business, as reported by isReinsCeded, needs a PrpReinsVerify row with
                // ReinsState "1" unless the type is C. A missing row, or any other state, stops
                // the approval with an exception before anything is written.
                if(blPrpFeedBackAction.isReinsCeded(businessNo,certiType) &&
                        !certiType.trim().equals("C")){
                    // 查询再保确认表，再保确认状态不为1时不能审核
                    DBPrpReinsVerify dbPrpReinsVerifyDto = new DBPrpReinsVerify(dbManager);
                    PrpReinsVerifyDto prpReinsVerifyDto = new PrpReinsVerifyDto();
                    prpReinsVerifyDto = dbPrpReinsVerifyDto.findByPrimaryKey(businessNo);
                    if(prpReinsVerifyDto == null) {
                        throw new Exception("该分入业务未提交再保确认");
                    }
                    String ReinsState = prpReinsVerifyDto.getReinsState();
                    if(!ReinsState.equals("1")){
                        throw new Exception("该分入业务未经再保确认通过,不能审核");
                    }

                }

                // For T, the outward enquiry and the special-declaration enquiry must each be
                // absent or carry VerifyFlag 5, 3 or an empty flag. In addition, no merged danger
                // unit containing the proposal may have a VERIFYFLAG other than 3.
                if(certiType.trim().equals("T")){
                    strCondition = "proposalNo = '" + escapeLiteral(businessNo) + "'";
                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    PrpTmainDto prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
                    // riskCode and comCode here are the instance fields, which the CI call at the
                    // end reads.
                    riskCode = prpTmainDto.getRiskCode();
                    comCode = prpTmainDto.getComCode();

                    String verifyFlag = "";
                    if(feoEnquiryDto != null) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        // Example: VerifyFlag "1" throws; "3", "5" and an empty flag pass. A null
                        // flag would fail on equals.
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3") || verifyFlag.equals(""))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }

                    }

                    // The special-declaration enquiry is matched on the certificate number and on
                    // the trimmed type letter.
                    String strAcceptCondition = "certiNo = '" + escapeLiteral(businessNo) + "' and enquiryType= '" + escapeLiteral(certiType.trim()) + "' ";
                    FeoAcceptEnquiryDto FeoAcceptEnquiryDto1 = null;
                    String acceptVerifyFlag = "";
                    FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition, dbManager);
                    if(FeoAcceptEnquiryDto1 != null){
                        acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                        if(!(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") || acceptVerifyFlag.equals(""))){
                            throw new Exception("该业务的特别申报询价单未经再保处理,不能审核通过");
                        }
                    }

                    DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
                    // The subquery lists the merged units that contain this proposal; any of them
                    // with VERIFYFLAG other than 3 blocks approval.
                    String sql = " unitCertiNo in(select unitCertiNo from PRPCDANGERMAINITEM where certiNo='"+escapeLiteral(businessNo)+"' and certiType='T') and VERIFYFLAG <> '3'";
                    List<PrpCdangerMainDto> prpCdangerMainDtoList = (List<PrpCdangerMainDto>) dbPrpCdangerMain.findByConditions(sql);
                    if(prpCdangerMainDtoList!=null && prpCdangerMainDtoList.size()>0){
                        throw new Exception("该业务正在做危险单位合并，不允许审核通过！");
                    }

                }

                // P runs the same two enquiry checks, keyed by policy number; no merged-unit check
                // applies.
                if(certiType.trim().equals("P")){
                    strCondition = "policyNo = '" + escapeLiteral(businessNo) + "'";
                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    String verifyFlag = "";
                    if(feoEnquiryDto != null) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3") || verifyFlag.equals(""))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }
                    }

                    String strAcceptCondition = "certiNo = '" + escapeLiteral(businessNo) + "' and enquiryType= '" + escapeLiteral(certiType.trim()) + "' ";
                    FeoAcceptEnquiryDto FeoAcceptEnquiryDto1 = null;
                    String acceptVerifyFlag = "";
                    FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition, dbManager);
                    if(FeoAcceptEnquiryDto1 != null){
                        acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                        if(!(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") || acceptVerifyFlag.equals(""))){
                            throw new Exception("该业务的特别申报询价单未经再保处理,不能审核通过");
                        }
                    }
                }

                // E reads the endorsement record for the risk and company codes that the CI call
                // needs, then runs the same two enquiry checks keyed by endorsement number.
                if(certiType.trim().equals("E")){
                    DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
                    prpPmainDto = new PrpPmainDto();
                    prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
                    // ReinsFlag must not be null because trim is called on it.
                    reinsFlag = prpPmainDto.getReinsFlag().trim();
                    strCondition = "endorseNo = '" + escapeLiteral(businessNo) + "'";

                    riskCode = prpPmainDto.getRiskCode();
                    comCode = prpPmainDto.getComCode();

                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    String verifyFlag = "";
                    if(feoEnquiryDto != null) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3") || verifyFlag.equals(""))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }
                    }

                    String strAcceptCondition = "certiNo = '" + escapeLiteral(businessNo) + "' and enquiryType= '" + escapeLiteral(certiType.trim()) + "' ";
                    FeoAcceptEnquiryDto FeoAcceptEnquiryDto1 = null;
                    String acceptVerifyFlag = "";
                    FeoAcceptEnquiryDto1 = blReinsAction.getFeoAcceptEnquiryInfo(strAcceptCondition, dbManager);
                    if(FeoAcceptEnquiryDto1 != null){
                        acceptVerifyFlag = FeoAcceptEnquiryDto1.getVerifyFlag();
                        if(!(acceptVerifyFlag.equals("5") || acceptVerifyFlag.equals("3") || acceptVerifyFlag.equals(""))){
                            throw new Exception("该业务的特别申报询价单未经再保处理,不能审核通过");
                        }
                    }
                }

                // For C, the deductible check applies only when the policy's own P enquiry has
                // deductible text. In that case the enquiry connected to this compensation must
                // carry VerifyFlag 5 or 3, and an empty flag gets its own message.
                if(certiType.trim().equals("C")){
                    PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
                    prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(businessNo);
                    FeoEnquiryDto feoEnquiryDtoP = new FeoEnquiryDto();
                    // The P-type enquiry of the policy is read only to see whether it has
                    // deductible text.
                    strCondition = "policyNo = '" + escapeLiteral(prpLcompensateDto.getPolicyNo()) + "' and ENQUIRYTYPE='P' ";
                    BLReinsAction blReinsAction = new BLReinsAction();
                    feoEnquiryDtoP = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);


                    strCondition = " CONNECTIONNO = '" + escapeLiteral(businessNo) + "'";

                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    String verifyFlag = "";
                    // When no enquiry is connected to the compensation, the deductible check is
                    // skipped even if the policy has deductible text.
                    if(feoEnquiryDto != null&&feoEnquiryDtoP.getDeductibleText()!=null&&!"".equals(feoEnquiryDtoP.getDeductibleText())) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!(verifyFlag.equals("5") || verifyFlag.equals("3"))){
                            if(verifyFlag.equals(""))
                                throw new Exception("该业务的临分免赔额未生成询价单,不能审核通过");
                            else
                                throw new Exception("该业务的临分免赔额未经再保处理,不能审核通过");
                        }
                    }
                    // Separately, a C-type enquiry for this compensation number must carry flag 3
                    // or 5. Unlike T, P and E, an empty flag is rejected here.
                    strCondition = " compensateno='"+escapeLiteral(businessNo)+"' and enquirytype='C'";
                    feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
                    if(feoEnquiryDto != null&&feoEnquiryDto.getCompensateno()!=null&&!"".equals(feoEnquiryDto.getCompensateno())) {
                        verifyFlag = feoEnquiryDto.getVerifyFlag();
                        if(!("3".equals(verifyFlag)||"5".equals(verifyFlag))){
                            throw new Exception("该业务的询价单未经再保处理,不能审核通过");
                        }
                    }

                }

                // 如果是核保,取单证上的审批人代码
                if (flag.equals("0")) {
                    // Flag "0" takes the approver recorded on the document. Types outside the five
                    // cases leave the code empty, and the fallback below then applies.
                    switch (chCertiType) {
                        case 'T':
                            PrpTmainDto prpTmainDto = new PrpTmainDto();
                            prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpTmainDto.getApproverCode();
                            break;
                        case 'P':
                            PrpCmainDto prpCmainDto = new PrpCmainDto();
                            prpCmainDto = dbPrpCmain.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpCmainDto.getApproverCode();
                            break;
                        case 'E':
                            PrpPheadDto prpPheadDto = new PrpPheadDto();
                            prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpPheadDto.getApproverCode();
                            break;
                        case 'C':
                            PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
                            prpLcompensateDto = dbPrpLcompensate
                                    .findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpLcompensateDto.getApproverCode();
                            break;
                        case 'Y':
                            PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
                            prpLprepayDto = dbPrpLprepay.findByPrimaryKey(businessNo);
                            strUnderWriteCode = prpLprepayDto.getApproverCode();
                            break;
                    }
                }

                // Flag "1" always records the current user, even when the document names an
                // approver.
                if (flag.equals("1")) {
                    // 如果是提交,由当前操作人赋予...
                    strUnderWriteCode = userCode;
                }

                // 查询审批人的用户信息
                prpDuserDto = new PrpDuserDto();
                // Example: a proposal with no approver code under flag "0" records userCode
                // instead.
                if (strUnderWriteCode == null || strUnderWriteCode.equals("")) {
                    strUnderWriteCode = userCode;
                }
                // 根据主键查询数据 数据逻辑层
                prpDuserDto = dbPrpDuser.findByPrimaryKey(strUnderWriteCode);

                // 回写原工作流日志的操作人
                wfLogOldDto.setOperatorCode(strUnderWriteCode);
                wfLogOldDto.setOperatorName(prpDuserDto.getUserName());
                // The old row is updated before archiving, so the archived copy carries the final
                // operator.
                dbWfLogOld.update(wfLogOldDto);
                // 关闭工作流
                blWorkFlowAction.close(dbManager, flowID);

                // 核保、核批工作流转储 开始---
                if (chCertiType == 'T' || chCertiType == 'P' || chCertiType == 'E') {
                    // 工作流转入wflogStore表
                    UndwrtLogger.printData("[核保、核批工作流转储 开始---]");
                    // For T, P and E, every row of the business number is copied to WflogStore,
                    // across all its flows, and then deleted from WfLog. C and Y rows stay in
                    // WfLog.
                    DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
                    // 查询原始工作流
                    UndwrtLogger.printData("[查询原始工作流 开始---]");
                    // The rows are read after the close and the operator update, so the archive
                    // holds their final state.
                    Collection wflogDtoCollection = findByConditions(dbManager, " businessno='"+ escapeLiteral(businessNo) + "'");
                    UndwrtLogger.printData("[查询原始工作流 结束---]");
                    // 转储
                    UndwrtLogger.printData("[工作流转入wflogStore表 开始---]");
                    // The insert comes before the delete, so a failure in between throws while the
                    // rows are still in WfLog.
                    Collection wflogStoreDtoCollection = dbWflogStore.convertToWflogStoreDtoCollection(wflogDtoCollection);
                    dbWflogStore.insertAll(wflogStoreDtoCollection);
                    UndwrtLogger.printData("[工作流转入wflogStore表 结束---]");
                    // 删除原工作流
                    UndwrtLogger.printData("[删除原始工作流 开始---]");
                    // The delete condition is the same business-number condition as the read
                    // above, so exactly the rows that were copied are removed.
                    dbWfLogOld.deleteByConditions(" businessno='"+ escapeLiteral(businessNo) + "'");
                    UndwrtLogger.printData("[删除原始工作流 结束---]");
                    UndwrtLogger.printData("[核保、核批工作流转储 结束]");
                }
                // 如果是核保,回写核保结论
                if (flag.equals("0")) {
                    // The conclusion is written with status "3" for flag "0" and "1" for flag "1",
                    // together with the approver and today's date.
                    blPrpFeedBackAction.echo(dbManager, chCertiType, businessNo,
                            "3", strUnderWriteCode, underWriteDate, "0",
                            strBusinessSource);
                }

                // 如果是核批,调用提交接口,把核批状态回写
                if (flag.equals("1")) {
                    blPrpFeedBackAction.echo(dbManager, chCertiType, businessNo,
                            "1", strUnderWriteCode, underWriteDate, "0",
                            strBusinessSource);
                }

                // For risk codes 0507, 0577 and 0587, a linked proposal found by getMainSubNo in
                // states '0', '2' or '9' has its danger units, simulated reinsurance and
                // write-back "1" done in this same call. echoMainSub runs even when no linked
                // proposal is found.
                if (certiType.trim().equals("T")) {
                    // 对特定险种,回写关联投保单的状态
                    DBPrpTmain dbPrpTmainTemp = new DBPrpTmain(dbManager);
                    PrpTmainDto prpTmainDtoTemp = new PrpTmainDto();
                    prpTmainDtoTemp = dbPrpTmainTemp.findByPrimaryKey(businessNo);
                    String riskCodeCI = prpTmainDtoTemp.getRiskCode();
                    if(prpTmainDtoTemp != null && ("0507".equals(riskCodeCI)||"0577".equals(riskCodeCI)||"0587".equals(riskCodeCI))){
                        BLPrpallAction blPrpallAction = new BLPrpallAction();
                        String strQiangZhiNo = "";

                        // The third argument is an SQL IN list of states, passed as literal text
                        // with its own quotes.
                        strQiangZhiNo = blPrpallAction.getMainSubNo(businessNo, "T", "'0','2','9'", dbManager);
                        if(strQiangZhiNo != null && !strQiangZhiNo.equals("")){
                            BLDangerFacade blDangerFacade = new BLDangerFacade();
                            blDangerFacade.getTDangerInfo(strQiangZhiNo);
                            BLPrpallFacade blPrpallFacade = new BLPrpallFacade();
                            PrpTmainDto prpTmainDto = blPrpallFacade.getPrpTmain(strQiangZhiNo, "T");
                            BLReinsFacade blReinsFacade = new BLReinsFacade();
                            // The class code comes from the linked proposal, not from the one
                            // being approved.
                            blReinsFacade.simulateRepolicyByDangerNo(strQiangZhiNo,prpTmainDto.getClassCode(), "T");
                            blPrpFeedBackAction.echo(dbManager, chCertiType, strQiangZhiNo,
                                    "1", strUnderWriteCode, underWriteDate, "0",
                                    strBusinessSource);
                        }

                        // 回写主从保单信息
                        UndwrtLogger.printData("准备进入保单主信息回写数据方法,业务号为:" + businessNo);
                        // Runs for each of the three risk codes, after the linked proposal's work.
                        blPrpFeedBackAction.echoMainSub(dbManager, businessNo);
                        UndwrtLogger.printData("保单主子表数据回写结束");
                    }
                }

                // 给状态,审批人代码,审批日期,审批类型赋值
                if (flag.equals("0")) {
                    // Results for the caller: status, underWriteCode, underWriteDate and the
                    // certiType field.
                    status = "3";
                } else if (flag.equals("1")) {
                    status = "1";
                }
                underWriteCode = strUnderWriteCode;
                this.underWriteDate = underWriteDate;
                this.certiType = chCertiType;

                // 调用接口，提交信息给平台
                if (certiType.trim().equals("T")
                        || certiType.trim().equals("E")) {
                    // Only T and E reach the CI platform. The schema takes comCode and riskCode
                    // from the instance fields set by the reinsurance checks above.
                    PrpParaListSchema prpParaListSchema = new PrpParaListSchema();
                    prpParaListSchema.setComCode(comCode);
                    prpParaListSchema.setRiskCode(riskCode);
                    prpParaListSchema.setCertiType(this.certiType + "");
                    prpParaListSchema.setBusinessNo(businessNo);
                    String endorType = "";
                    PrpPheadDto prpPheadDto = new PrpPheadDto();
                    String strProposalNo = "";
                    if (certiType.trim().equals("T")) {
                        strProposalNo = businessNo;
                    }
                    // For E, the endorsement head supplies the endorsement type and the policy
                    // whose first loaded row gives the proposal number. When no row loads, the
                    // proposal number stays empty.
                    if (certiType.trim().equals("E")) {
                        // 根据主键查询数据 数据逻辑层
                        prpPheadDto = dbPrpPhead.findByPrimaryKey(businessNo);
                        endorType = prpPheadDto.getEndorType();
                        BLPrpCmain blPrpCmain = new BLPrpCmain();
                        blPrpCmain.getData(prpPheadDto.getPolicyNo());
                        if (blPrpCmain != null && blPrpCmain.getSize() > 0) {
                            strProposalNo = blPrpCmain.getArr(0).getProposalNo();
                        }
                    }

                    // For proposals recognised by isFGYW the call is made unless the endorsement
                    // type is 77; for all others it is made unless the type is 85. For T the type
                    // stays empty, so both tests let the call through.
                    if (prpPheadDto!=null&&CommitUndToPrpins.isFGYW(strProposalNo)) {
                        if (null == endorType ||
                                !"77".equals(endorType)) {
                            callCIPlat(prpParaListSchema, dbManager);
                        }
                    } else if(!endorType.equals("85")){
                        callCIPlat(prpParaListSchema, dbManager);
                    }
                }
            }
            // Set again after the branch, so a non-end submission also reports a code: the user
            // for node 1, empty otherwise.
            underWriteCode = strUnderWriteCode;
            this.certiType = chCertiType;
            // 消息开关打开时发送工作流消息,发送失败不影响提交
            try {
                // Messages are sent only when sysconst.MSG_RUN_FLAG is "1".
                String runFlag = AppConfig.get("sysconst.MSG_RUN_FLAG");
                if ("1".equals(runFlag)) {
                    BLMsgAction blMsgAction = new BLMsgAction();
                    // The new row, the old row and the end flag are passed on. Exceptions are only
                    // printed, so a messaging failure never undoes the submission.
                    blMsgAction.send(dbManager,wfLogNewDto,wfLogOldDto,blnResult);
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        // The return value is always false.
        return blnReturn;
        } catch (UserException ue) {
            throw ue;
        } catch (SQLException se) {
            throw se;
        } catch (Exception e) {
            throw e;
        }

    }

    /**
     * Quote doubling for the flow and business numbers placed in the conditions of the submit
     * methods.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
	
    /**
	 * 审核/核保/理算 提交至下一个节点
	 * @param dbManager 数据库管理
	 * @param iFlowID 流水号
	 * @param iModelNo 模型号
	 * @param iNodeNo 节点号
	 * @param iCertiType 单证类型
	 * @param iBusinessNo 业务代码
	 * @param iFlowStatus 工作流状态
	 * @param iFlag 核保标识("0" 或 "1")
	 * @param iUserCode 操作人员
	 * @param iHandleCode 当前处理人代码
	 * @param YZRiskCode 生成新日志所用的险种代码
	 * @return blnReturn  操作结果 
	 * @throws Exception
	 */
	public boolean submitYZRiskCode (DBManager dbManager,
								String iFlowID,
								int iModelNo,
								int iNodeNo,
								String iCertiType,
								String iBusinessNo,
								String iFlowStatus,
								String iFlag,
								String iUserCode,
								String iHandleCode,
								String YZRiskCode ) throws UserException,SQLException,Exception{
        	//定义返回值
		boolean blnReturn = false;
		// Same sequence as submit, but generateYZRiskCode chooses the next node. At an end node it
		// skips the special-declaration enquiry and the merged-unit check. The CI call is skipped
		// for endorsement types 85 and 86, with no isFGYW test. The type parameter is iCertiType,
		// so the bare certiType below always means the instance field.
		String strWherePart = "";
		int intCount = 0;
		char chCertiType = iCertiType.charAt(0);

		DBWfLog dbWfLogOld = new DBWfLog(dbManager);
		DBWfLog dbWfLogNew = new DBWfLog(dbManager);
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
		DBPrpPhead dbPrpPhead =new DBPrpPhead(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);	
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);

		PrpPmainDto prpPmainDto = new PrpPmainDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();	

		BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();	
		BLWorkFlowAction blWorkFlowAction = new BLWorkFlowAction();

		WfLogDto wfLogOldDto = new WfLogDto();
		WfLogDto wfLogNewDto = new WfLogDto();
		String strUnderWriteCode = "";
		DateTime underWriteDate = new DateTime();
		underWriteDate = new DateTime(DateTime.current().toString().substring(0, 10));
		String strBusinessSource = "prp";
		
		//条件
		strWherePart = "FlowID='"+escapeLiteral(iFlowID.trim())+"'";
		try{
			//处理核保日志信息
			intCount = dbWfLogOld.getCount(strWherePart);
			// As in submit, the row count is taken as the current LogNo.
			wfLogOldDto = dbWfLogOld.findByPrimaryKey(iFlowID, intCount);
			
			UndwrtLogger.printData("[生成新日志generate 执行前 ]"+"\t"+iFlowID);
			
	        //增加产生一条新的工作日志
			this.generateYZRiskCode(dbManager, iFlowID, iModelNo, iNodeNo, iFlowStatus, iHandleCode, YZRiskCode);
			
			UndwrtLogger.printData("[生成新日志generate 执行后 ]"+"\t"+iFlowID);

			// generate has inserted row count+1, which is read back as the new row.
			intCount = intCount + 1;
			
			UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行前 ]"+"\t"+iFlowID+intCount);
			wfLogNewDto = dbWfLogNew.findByPrimaryKey(iFlowID, intCount);
			UndwrtLogger.printData("[dbWfLogNew.findByPrimaryKey( 执行后 ]"+"\t"+iFlowID+intCount);
			
			//判断是否还需进行下一个节点
			UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行前 ]"+"\t"+iFlowID+intCount);
			// The end-flag rule is the same as in submit: a code row Flag of "1" when the switch
			// is on, otherwise the model's end flag.
			boolean blnResult = false;
			
			//判断是否启用验证
			if("1".equals(verifySwitch) && (
					"T".equals(iCertiType)
					|| "E".equals(iCertiType)
					|| "C".equals(iCertiType)
					|| "Y".equals(iCertiType))){
				DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
				PrpDcodeDto prpDcodeDto = null;
				if("T".equals(iCertiType)
				|| "E".equals(iCertiType)){
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel", iNodeNo + "");
				} else {
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel", iNodeNo + "");
				}
				if("1".equals(prpDcodeDto.getFlag())){
					blnResult = true;
				}
			} else {
				BLSWfNodeAction blWfNodeAction = new BLSWfNodeAction();
				blnResult = blWfNodeAction.checkEndflag(dbManager, iModelNo, iNodeNo);
			}
			
			
			UndwrtLogger.printData("[blWfNodeAction.checkEndflag 执行后 ]"+"\t"+iFlowID+intCount);
			
			//如果不是最后节点，则回写
			if(!blnResult){		
				// A non-end node writes back "2" for node 1, or "9" under the same new-row
				// condition as in submit.
				nodeType = "0";
				
				if (iNodeNo == 1){
				    strUnderWriteCode = iUserCode;
				    //首节点回写提交状态
				    blPrpFeedBackAction.echo(dbManager, chCertiType, iBusinessNo, "2", strUnderWriteCode, underWriteDate ,"1",strBusinessSource);
				    
				}else if (!wfLogNewDto.getNodeStatus().equals("0") && (wfLogNewDto.getLogNo() == 2 || wfLogOldDto.getNodeNo() == 1)){
					//回写提交状态
					blPrpFeedBackAction.echoSubmit(dbManager, chCertiType, iBusinessNo, "9", strBusinessSource);
				}
			}else{
				//最后节点
				nodeType = "1";
				
				// The end-node path follows submit, with fewer reinsurance checks.
				String reinsFlag = "";
				String strCondition = "";
				FeoEnquiryDto feoEnquiryDto = null;
                
				 //分入业务须经再保确认通过，才可以审核
				if (blPrpFeedBackAction.isReinsCeded(iBusinessNo,iCertiType) && !iCertiType.trim().equals("C")){
		
					DBPrpReinsVerify dbPrpReinsVerifyDto = new DBPrpReinsVerify(dbManager);
					PrpReinsVerifyDto prpReinsVerifyDto= new PrpReinsVerifyDto();
					prpReinsVerifyDto =dbPrpReinsVerifyDto.findByPrimaryKey(iBusinessNo);
					if(prpReinsVerifyDto ==null) {
						throw new Exception("该分入业务未提交再保确认");
					}
					String ReinsState=prpReinsVerifyDto.getReinsState();
					if(!ReinsState.equals("1")){
						throw new Exception("该分入业务未经再保确认通过,不能审核");
					}
				}
				
				// T and P accept only an absent enquiry or VerifyFlag 5, 3 or an empty flag; there
				// is no special-declaration check here.
				if (iCertiType.trim().equals("T")){//投保单
					strCondition = "proposalNo = '"+escapeLiteral(iBusinessNo)+"'";
					BLReinsAction blReinsAction = new BLReinsAction();
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
					
					PrpTmainDto prpTmainDto =dbPrpTmain.findByPrimaryKey(iBusinessNo);
					// These instance fields feed the CI call at the end of the method.
					riskCode =  prpTmainDto.getRiskCode();
					comCode = prpTmainDto.getComCode();
					String verifyFlag="";
					
					if(feoEnquiryDto!=null){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") && !verifyFlag.equals("")){
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}
				}
				if (iCertiType.trim().equals("P")){//保单
					
					strCondition = "policyNo = '"+escapeLiteral(iBusinessNo)+"'";
					BLReinsAction blReinsAction = new BLReinsAction();
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);

					String verifyFlag="";
					
					if(feoEnquiryDto!=null){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") && !verifyFlag.equals("")){
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}
				}
				// For E, the risk and company codes come from the endorsement record, then the
				// same enquiry check runs.
				if (iCertiType.trim().equals("E")){//批单
					DBPrpPmain dbPrpPmain =new DBPrpPmain(dbManager);
					prpPmainDto =new PrpPmainDto();
					prpPmainDto = dbPrpPmain.findByPrimaryKey(iBusinessNo);
					reinsFlag = prpPmainDto.getReinsFlag().trim();
					strCondition = "endorseNo = '"+escapeLiteral(iBusinessNo)+"'";
					riskCode = prpPmainDto.getRiskCode();
					comCode = prpPmainDto.getComCode();
					BLReinsAction blReinsAction = new BLReinsAction();
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
				
					String verifyFlag="";
			
					if(feoEnquiryDto!=null){
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") && !verifyFlag.equals("")){
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}

				}
				// C runs the same two checks as in submit: the deductible check when the policy
				// has deductible text, then a C enquiry that must carry flag 3 or 5.
				if (iCertiType.trim().equals("C")){//赔款
					PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
					prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);

					FeoEnquiryDto feoEnquiryDtoP = new FeoEnquiryDto();
					strCondition = "policyNo = '"+escapeLiteral(prpLcompensateDto.getPolicyNo())+"' and ENQUIRYTYPE='P' ";
					BLReinsAction blReinsAction = new BLReinsAction();
					//获取保单的临分询价信息
					feoEnquiryDtoP = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
					
					strCondition = " CONNECTIONNO = '"+escapeLiteral(iBusinessNo)+"'";
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition, dbManager);
				
					String verifyFlag="";
					
					//如果保单已经临分，赔款才需进行临分互斥
					if(feoEnquiryDto!=null && feoEnquiryDtoP.getDeductibleText()!=null && !"".equals(feoEnquiryDtoP.getDeductibleText())){
						// An empty flag on the connected enquiry gets the "no enquiry generated"
						// message; other flags get the "not processed" one.
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if(!verifyFlag.equals("5") && !verifyFlag.equals("3") ){
							if(verifyFlag.equals("")){
								throw new Exception("该业务的临分免赔额未生成询价单,不能审核通过");
							}else{
								throw new Exception("该业务的临分免赔额未经再保处理,不能审核通过");
							}
					
						}
					}
					//判断赔款的询价单
					strCondition = " compensateno='" + escapeLiteral(iBusinessNo) + "' and enquirytype='C'";
					feoEnquiryDto = blReinsAction.getFeoEnquiryInfo(strCondition,dbManager);
					if (feoEnquiryDto != null && feoEnquiryDto.getCompensateno()!=null && !"".equals(feoEnquiryDto.getCompensateno())) {
						verifyFlag = feoEnquiryDto.getVerifyFlag();
						if (!"3".equals(verifyFlag) && !"5".equals(verifyFlag)) {
							throw new Exception("该业务的询价单未经再保处理,不能审核通过");
						}
					}
				}
								
				//标识为"0"时，取单证的审批人代码
				if(iFlag.equals("0")){
					// The case order differs from submit but the mapping is the same; unmatched
					// types fall back to the user code below.
					switch(chCertiType){
						case 'T':
							PrpTmainDto prpTmainDto = new PrpTmainDto();
							prpTmainDto = dbPrpTmain.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpTmainDto.getApproverCode();
							break;
						case 'P':
							PrpCmainDto prpCmainDto = new PrpCmainDto();
							prpCmainDto = dbPrpCmain.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpCmainDto.getApproverCode();
							break;
						case 'E':
							PrpPheadDto prpPheadDto = new PrpPheadDto();
							prpPheadDto = dbPrpPhead.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpPheadDto.getApproverCode();							
							break;
						case 'Y':
							PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
							prpLprepayDto = dbPrpLprepay.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpLprepayDto.getApproverCode();							
							break;
						case 'C':
							PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
							prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);
							strUnderWriteCode = prpLcompensateDto.getApproverCode();		
							break;	
					}
				}
				if(iFlag.equals("1")){
					strUnderWriteCode = iUserCode;
				}
				
				prpDuserDto = new PrpDuserDto();
				// The user lookup below is used unchecked, so the code that is finally chosen must
				// exist.
				if (strUnderWriteCode==null || strUnderWriteCode.equals("") ){
				   strUnderWriteCode = iUserCode;
				}
				prpDuserDto = dbPrpDuser.findByPrimaryKey(strUnderWriteCode);
				wfLogOldDto.setOperatorCode(strUnderWriteCode);
				wfLogOldDto.setOperatorName(prpDuserDto.getUserName());
				// Updated before the close and the archive, as in submit.
				dbWfLogOld.update(wfLogOldDto);
				
				//结束工作流
				blWorkFlowAction.close(dbManager, iFlowID);
				
				// The archive and delete cover only T, P and E; C and Y rows stay in WfLog.
				if(chCertiType=='T' || chCertiType=='P' || chCertiType=='E'){
					 UndwrtLogger.printData("[核保、核批工作流转储 开始---]");
					 
					 DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
					 
					 UndwrtLogger.printData("[查询原始工作流 开始---]");
					 Collection wflogDtoCollection = findByConditions(dbManager, " businessno='"+escapeLiteral(iBusinessNo)+"'");
					 UndwrtLogger.printData("[查询原始工作流 结束---]");
					 
					 UndwrtLogger.printData("[工作流转入wflogStore表 开始---]");
					 Collection wflogStoreDtoCollection = dbWflogStore.convertToWflogStoreDtoCollection(wflogDtoCollection);
					 dbWflogStore.insertAll(wflogStoreDtoCollection);
					 UndwrtLogger.printData("[工作流转入wflogStore表 结束---]");
					 
					 UndwrtLogger.printData("[删除原始工作流 开始---]");
					 dbWfLogOld.deleteByConditions(" businessno='"+escapeLiteral(iBusinessNo)+"'");
					 UndwrtLogger.printData("[删除原始工作流 结束---]");
		          
					 UndwrtLogger.printData("[核保、核批工作流转储 结束]");
				}
				//回写核保实收
				if(iFlag.equals("0")){
					// Conclusion "3" for flag "0" and "1" for flag "1", as in submit.
					blPrpFeedBackAction.echo(dbManager, chCertiType, iBusinessNo, "3", strUnderWriteCode, underWriteDate ,"0",strBusinessSource);
				}
				
				//回写核赔通过
				if(iFlag.equals("1")){
					blPrpFeedBackAction.echo(dbManager, chCertiType, iBusinessNo, "1", strUnderWriteCode, underWriteDate ,"0",strBusinessSource);
				}

				// Same linked-proposal handling for risk codes 0507, 0577 and 0587 as in submit.
				if (iCertiType.trim().equals("T")){
			         DBPrpTmain dbPrpTmainTemp =new DBPrpTmain(dbManager);
			         PrpTmainDto prpTmainDtoTemp =new PrpTmainDto();
			         prpTmainDtoTemp =dbPrpTmainTemp.findByPrimaryKey(iBusinessNo);
			         String riskCodeCI =prpTmainDtoTemp.getRiskCode();
					
					 if (prpTmainDtoTemp!=null && ("0507".equals(riskCodeCI) || "0577".equals(riskCodeCI)|| "0587".equals(riskCodeCI))){
						 //根据投保单取得强制生成的承保记录
						 BLPrpallAction blPrpallAction = new BLPrpallAction();
						 String strQiangZhiNo ="";
						 strQiangZhiNo = blPrpallAction.getMainSubNo(iBusinessNo, "T", "'0','2','9'", dbManager);

						 if (strQiangZhiNo!=null && !strQiangZhiNo.equals("")){
							 //取得强制险的危险单位信息
						     BLDangerFacade blDangerFacade = new BLDangerFacade();
						     blDangerFacade.getTDangerInfo(strQiangZhiNo);
						     
						     //根据单号，单证类型，取得主表中的数据
						     BLPrpallFacade blPrpallFacade = new BLPrpallFacade();
						     PrpTmainDto prpTmainDto = blPrpallFacade.getPrpTmain(strQiangZhiNo, "T");
	
						     //完成再保处理
						     BLReinsFacade blReinsFacade =new BLReinsFacade();
						     blReinsFacade.simulateRepolicyByDangerNo(strQiangZhiNo,prpTmainDto.getClassCode(),"T");
	
						     //承保回写
					    	 blPrpFeedBackAction.echo(dbManager, chCertiType, strQiangZhiNo, "1", strUnderWriteCode, underWriteDate ,"0",strBusinessSource);
						 }
						 UndwrtLogger.printData("准备进入保单主信息回写数据方法,业务号为:"+iBusinessNo);
						 blPrpFeedBackAction.echoMainSub(dbManager, iBusinessNo);
						 UndwrtLogger.printData("保单主子表数据回写结束");
		             }
				}

				if(iFlag.equals("0")){
					status =  "3";
				}else if(iFlag.equals("1")){
					status =  "1";
				}

				underWriteCode = strUnderWriteCode;
				this.underWriteDate = underWriteDate;
				// Assigns the instance field, which callCIPlat reads.
				certiType = chCertiType;
				
				//CI模块接口
				if (iCertiType.trim().equals("T") || iCertiType.trim().equals("E")){
					// comCode and riskCode are the instance fields set by the T or E checks above.
					PrpParaListSchema prpParaListSchema = new PrpParaListSchema();
					prpParaListSchema.setComCode(comCode);
					prpParaListSchema.setRiskCode(riskCode);
				    prpParaListSchema.setCertiType(certiType+"");
				    prpParaListSchema.setBusinessNo(iBusinessNo);
				    // endorType stays empty for T, so T always reaches the platform; for E, types
				    // 85 and 86 skip it.
				    String endorType = "";
				    if(iCertiType.trim().equals("E")){
				    	PrpPheadDto prpPheadDto = new PrpPheadDto();
				        prpPheadDto = dbPrpPhead.findByPrimaryKey(iBusinessNo);
				        endorType = prpPheadDto.getEndorType();
				    }

				    //批改类型为86、85时不调用CI平台
				    if(!endorType.equals("86") && !endorType.equals("85")){
				    	callCIPlat(prpParaListSchema,dbManager);
				    }
		        }
			}

			// Set outside the end branch so non-end submissions also report a code.
			underWriteCode = strUnderWriteCode;
		    certiType=chCertiType;
		    try{
		    	// Same optional messaging as submit; failures are printed and swallowed.
		    	String runFlag = AppConfig.get("sysconst.MSG_RUN_FLAG");
		    	if ("1".equals(runFlag)){
		    		BLMsgAction blMsgAction = new BLMsgAction();
		    		blMsgAction.send(dbManager, wfLogNewDto, wfLogOldDto, blnResult);
		    	}
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
		
			//返回值
			return blnReturn;
		}catch(UserException ue){
			throw ue;
		}catch(SQLException se) {
			throw se;
		}catch(Exception e){
			throw e;
		}
	}

	/**
	 * Looks up the CI_TRANSPORT_MODE configuration by the first two characters of the company code
	 * and the risk code, and chooses actions from the certiType field, not from the schema. It
	 * proceeds when isFGYW recognises the proposal, or when the configuration exists with
	 * ValidStatus "1". T sends V0209. E sends V2109 and may then send V22.
	 */
	private void callCIPlat(PrpParaListSchema prpParaListSchema, DBManager dbManager) throws Exception {
		BLPrpFeedBackAction iBLPrpFeedBackAction = new BLPrpFeedBackAction();
		BLCIPlatformConfigFacade blCIPlatformConfigFacade = new BLCIPlatformConfigFacade();
		DbPool dbPool = null;
		// substring(0, 2) needs a company code of at least two characters.
		CIPlatformConfigDto cIPlatformConfigDto = blCIPlatformConfigFacade.findByPrimaryKey("CI_TRANSPORT_MODE",
				prpParaListSchema.getComCode().substring(0, 2), prpParaListSchema.getRiskCode());
		dbPool = new DbPool();
		dbPool.setDBManager(dbManager);
		BLEndorse blEndorse = new BLEndorse();
		boolean isFGPlat = false;
		// For T, isFGYW is applied to the business number itself, which is the proposal number.
		if (certiType == 'T') {
			isFGPlat = CommitUndToPrpins.isFGYW(prpParaListSchema.getBusinessNo());
		} else if (certiType == 'E') {
			blEndorse.getData(dbPool, prpParaListSchema.getBusinessNo());
			// For E, isFGYW is applied to the proposal number of the first policy row loaded for
			// the endorsement.
			isFGPlat = CommitUndToPrpins.isFGYW(blEndorse.getBLPrpPmain().getArr(0).getProposalNo());
		}
		// Both arguments of the OR are evaluated in order: an isFGYW business proceeds even when
		// no configuration row exists.
		if (isFGPlat || (cIPlatformConfigDto != null && cIPlatformConfigDto.getValidStatus().equals("1"))) {// isFGYW 兼容
			if (certiType == 'T') {
				prpParaListSchema.setActionType("V0209");
				iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
			} else if (certiType == 'E') {
				prpParaListSchema.setActionType("V2109");
				iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
				// A second call, with V22, follows when the first endorsement head has
				// UnderWriteFlag "1", EndorseType "21" or EndorType "86".
				if (blEndorse.getBLPrpPhead().getArr(0).getUnderWriteFlag().equals("1") 
						|| "21".equals(blEndorse.getBLPrpPhead().getArr(0).getEndorseType())
						|| blEndorse.getBLPrpPhead().getArr(0).getEndorType().equals("86")) {
					// Excludes the isFGYW endorsements of type 86; every other endorsement that
					// passed the test above still sends V22.
					if (!isFGPlat || !blEndorse.getBLPrpPhead().getArr(0).getEndorType().equals("86")) {// 预理算的批单类型为86时不调用V22
						prpParaListSchema.setActionType("V22");
						iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
					}
				} else if (isFGPlat && blEndorse.getBLPrpPhead().getArr(0).getUnderWriteFlag().equals("3")) {
					// An isFGYW endorsement with UnderWriteFlag "3" also sends V22, even though it
					// failed the test above.
					prpParaListSchema.setActionType("V22");
					iBLPrpFeedBackAction.echoSinoBusiCISubmit(prpParaListSchema, cIPlatformConfigDto, dbPool);
				}
			}
		}
	}

	/**
	 * 功能：核保审核通过或理算审核通过时，生成下级流水日志记录，到达尾节点时关闭流程。
	 * @param dbManager-数据库管理实例
	 * @param iFlowID-工作流程号
	 * @param iModelNo-流水定义模型编号
	 * @param iNodeNo-当前流水所在节点编号
	 * @param iCertiType-单证类型
	 * @param iBusinessNo-业务号码
	 * @param iFlowStatus-流水状态
	 * @param iFlag-审批流标志(0:工作流,1:审批流),为1时,处理人代码为审批人
	 * @param iUserCode-审批人代码
	 * @param iHandleCode-处理人代码
	 * @return-true or false
	 * @exception UserException,SQLException,Exception
    */
	public boolean submitApproval(DBManager dbManager, String iFlowID, int iModelNo, int iNodeNo, String iCertiType,
			String iBusinessNo, String iFlowStatus, String iFlag, String iUserCode, String iHandleCode) throws UserException, SQLException, Exception {
		// Approval counterpart of submit. generate adds the next row, the model's end flag alone
		// decides the end, and the write-back goes through echoApproval and echoSubmitApproval. At
		// the end node only C and Y documents have an approver looked up; the old row gets the
		// operator and the flow is closed. There is no archive, no reinsurance check and no CI
		// call. Returns false on every path.
		boolean blnReturn = false;
		//定义变量
		String strWherePart = "";
		int intCount = 0;
		char chCertiType = iCertiType.charAt(0);
		//定义“工作流日志”类实例
		DBWfLog dbWfLogOld = new DBWfLog(dbManager);
		DBWfLog dbWfLogNew = new DBWfLog(dbManager);
		new DBPrpTmain(dbManager);
		new DBPrpCmain(dbManager);
		new DBPrpPhead(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		DBPrpLprepay dbPrpLprepay = new DBPrpLprepay(dbManager);
		DBPrpDuser dbPrpDuser = new DBPrpDuser(dbManager);
		new PrpPmainDto();
		PrpDuserDto prpDuserDto = new PrpDuserDto();
		BLSWfNodeAction blWfNodeAction = new BLSWfNodeAction();
		BLPrpFeedBackAction blPrpFeedBackAction = new BLPrpFeedBackAction();
		BLWorkFlowAction blWorkFlowAction = new BLWorkFlowAction();
		//定义“工作流日志”类实例
		WfLogDto wfLogOldDto = new WfLogDto();
		WfLogDto wfLogNewDto = new WfLogDto();
		String strUnderWriteCode = "";
		new DateTime();
		DateTime underWriteDate = new DateTime(DateTime.current().toString().substring(0, 10));
		String strBusinessSource = "prp";
		// The trimmed flow ID is used for counting; the primary-key reads below take iFlowID as
		// passed.
		strWherePart = "FlowID='" + iFlowID.trim().replace("'", "''") + "'";
		try {
			//查询当前工作日志
			intCount = dbWfLogOld.getCount(strWherePart);
			// As in submit, the row count is taken as the current LogNo.
			wfLogOldDto = dbWfLogOld.findByPrimaryKey(iFlowID, intCount);
			//生成下一级节点的工作流日志
			generate(dbManager, iFlowID, iModelNo, iNodeNo, iFlowStatus, iHandleCode);
			//查询下级工作日志
			intCount++;
			// generate has just added row count+1, which is read here.
			wfLogNewDto = dbWfLogNew.findByPrimaryKey(iFlowID, intCount);
			//工作流达到了尾节点
			boolean blnResult = blWfNodeAction.checkEndflag(dbManager, iModelNo, iNodeNo);
			// A non-end submission writes "2" with the user for node 1, and "9" under the same
			// new-row condition as in submit.
			if (!blnResult) {
				nodeType = "0";
				if (iNodeNo == 1) {
					strUnderWriteCode = iUserCode;
					blPrpFeedBackAction.echoApproval(dbManager, chCertiType, iBusinessNo, "2", strUnderWriteCode, underWriteDate, "1",
							strBusinessSource);
					certiType = chCertiType;
				} else {
					// The nested tests are equivalent to submit's combined condition.
					if (!wfLogNewDto.getNodeStatus().equals("0")) {
						if (wfLogNewDto.getLogNo() == 2 || wfLogOldDto.getNodeNo() == 1) {
							blPrpFeedBackAction.echoSubmitApproval(dbManager, chCertiType, iBusinessNo, "9", strBusinessSource);
						}
					}
				}
			} else { //审核通过标志

				nodeType = "1";
				// Under flag "0" only C and Y have an approver field; any other type falls back to
				// iUserCode.
				if (iFlag.equals("0")) { //工作流
					switch (chCertiType) {
					case 'C':
						PrpLcompensateDto prpLcompensateDto = new PrpLcompensateDto();
						prpLcompensateDto = dbPrpLcompensate.findByPrimaryKey(iBusinessNo);
						strUnderWriteCode = prpLcompensateDto.getApproverCode();
						break;
					case 'Y':
						PrpLprepayDto prpLprepayDto = new PrpLprepayDto();
						prpLprepayDto = dbPrpLprepay.findByPrimaryKey(iBusinessNo);
						strUnderWriteCode = prpLprepayDto.getApproverCode();
						break;
					}
				}
				// Flag "1" is the approval-flow case, where the approver is always the passed
				// user.
				if (iFlag.equals("1")) //审批流
					strUnderWriteCode = iUserCode;
				prpDuserDto = new PrpDuserDto();

				//未取到审批人时，使用传入的审批人代码
				if (strUnderWriteCode == null || strUnderWriteCode.equals(""))
					strUnderWriteCode = iUserCode;

				//更新上级工作流日志的处理人
				prpDuserDto = dbPrpDuser.findByPrimaryKey(strUnderWriteCode);
				// Recorded on the row being left, before the flow is closed.
				wfLogOldDto.setOperatorCode(strUnderWriteCode);
				wfLogOldDto.setOperatorName(prpDuserDto.getUserName());
				dbWfLogOld.update(wfLogOldDto);

				//关闭工作流
				blWorkFlowAction.close(dbManager, iFlowID);
				// certiType is recorded only for node-1 and end-node submissions; other
				// submissions leave the previous value.
				certiType = chCertiType;
			}
		} catch (UserException ue) {
			throw ue;
		} catch (SQLException se) {
			throw se;
		} catch (Exception e) {
			throw e;
		}
		// Always false.
		return blnReturn;
	}

	/**
     * @use 生成下级流水日志信息
     * @param dbManager-数据库管理实例
     * @param iFlowID-工作流程号
     * @param iModelNo-流水定义模型编号
     * @param iNodeNo-当前流水所在节点编号
     * @param iFlowStatus-流水状态
     * @param iHandleCode-处理人代码
     * @return-true or false
     * @exception SQLException,UserException,Exception
     */
	private boolean generate(DBManager dbManager, String iFlowID, int iModelNo, int iNodeNo, String iFlowStatus, String iHandleCode)
			throws SQLException, UserException, Exception {

		// generate appends row LogNo count+1 and closes the current row. A flow that already holds
		// a row in NodeStatus '0' is refused with an exception, so a repeated submission stops
		// before anything is written. The new row's node comes either from code row iNodeNo of the
		// verify tables, whose CodeCode is parsed as the node number, or from node iNodeNo of the
		// model. It copies package, business, insured, reinsurance and policy fields from the
		// current row, enters status "1", and records the handler as operator.
		boolean blnReturn = false;

		//定义变量
		int intCount = 0;
		String strNowTime = "";

		//定义“工作流日志”类实例
		DBWfLog dbWfLogCurr = new DBWfLog(dbManager);
		DBWfLog dbWfLogNext = new DBWfLog(dbManager);

		//定义“工作流日志”DTO类实例
		WfLogDto wfLogCurrDto = new WfLogDto();
		WfLogDto wfLogNextDto = new WfLogDto();

		new DateTime();
		// One timestamp is taken for the new row's flow-in time and for the handle and submit
		// times of the current row.
		strNowTime = DateTime.current().toString().substring(0, 19);

		//设置查询条件
		String strWherePart = "FlowID='" + iFlowID.trim().replace("'", "''") + "'";

		try {
			//查询流水是否已经审核通过
			BLWfLogAction wfLog = new BLWfLogAction();
			Collection wfLogList = new ArrayList();
			// A separate instance is used only for this query; the settings of this instance are
			// untouched.
			wfLogList = wfLog.findByConditions(dbManager, " FlowID='"+iFlowID.replace("'", "''")+"' AND NodeStatus='0'");
			// A single row in status 0 anywhere in the flow is enough to refuse the call.
			if(wfLogList.size()>0) {
				throw new Exception("该工作流已审核通过，请不要重复操作！");
			}
			
			//查询当前工作日志
			intCount = dbWfLogCurr.getCount(strWherePart);
			// As in submit, the current row is taken to be LogNo equal to the row count.
			wfLogCurrDto = dbWfLogCurr.findByPrimaryKey(iFlowID, intCount);
			//审核开关开启时，从代码表获取下级节点信息
			if("1".equals(verifySwitch) && ("T".equals(wfLogCurrDto.getBusinessType()) || "E".equals(wfLogCurrDto.getBusinessType()) || "C".equals(wfLogCurrDto.getBusinessType()) || "Y".equals(wfLogCurrDto.getBusinessType()))){
				// The switch and the business type of the current row choose HBVerifyLevel for T
				// and E and HPVerifyLevel for C and Y.
				DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
				PrpDcodeDto prpDcodeDto = null;
				if("T".equals(wfLogCurrDto.getBusinessType()) || "E".equals(wfLogCurrDto.getBusinessType())){
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HBVerifyLevel", iNodeNo+"");
				}else{
					prpDcodeDto = dbPrpDcode.findByPrimaryKey("HPVerifyLevel", iNodeNo+"");
				}
				// parseInt throws NumberFormatException if CodeCode is not numeric, and the code
				// row itself must exist.
				wfLogNextDto.setNodeNo(Integer.parseInt(prpDcodeDto.getCodeCode()));
				wfLogNextDto.setNodeName(prpDcodeDto.getCodeCName());
				wfLogNextDto.setTimeLimit(0);
			}else{
				//查询下级节点定义
				DBSWfNode dbWfNode = new DBSWfNode(dbManager);
				// With the model definition, the node fetched by (model, iNodeNo) supplies its own
				// number, name and time limit.
				SWfNodeDto wfNodeDto = dbWfNode.findByPrimaryKey(iModelNo, iNodeNo);
				wfLogNextDto.setNodeNo(wfNodeDto.getNodeNo());
				wfLogNextDto.setNodeName(wfNodeDto.getNodeName());
				wfLogNextDto.setTimeLimit(wfNodeDto.getTimeLimit());
			}
			// Example: with 3 rows the new row gets LogNo 4.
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
			// Contract, class, risk, handler, company, insured, licence, category, identity,
			// reinsurance, policy and claim fields are copied unchanged from the current row.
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
			// 设置交叉业务查询的关联信息
			if (getLFlowID() == null || getLFlowID().equals("")) {
				// With no claim link set on this instance, the relate data is inherited from the
				// current row, so a link stored on LogNo 1 follows the whole flow.
				wfLogNextDto.setRelateFlowID(wfLogCurrDto.getRelateFlowID());
				wfLogNextDto.setRelateLogNo(wfLogCurrDto.getRelateLogNo());
			} else {
				// A link set on this instance replaces whatever the current row carries.
				wfLogNextDto.setRelateFlowID(getLFlowID());
				wfLogNextDto.setRelateLogNo(getLLogNo());
			}
			//获取送医出院的信息
				if ("2801".equals(wfLogNextDto.getRiskCode())) {
					//获取当前险种待办中的送医出院的信息
					DBSwfLog dbSwfLog = new DBSwfLog(dbManager);
					// For 2801, the claim side's medical-transit flag is copied onto each new row,
					// as dealFirst does for the first row.
					ArrayList swfLogList = (ArrayList)dbSwfLog.findSwfLogExtDtoList(" businessno='"+String.valueOf(wfLogNextDto.getBusinessNo()).replace("'", "''")+"' and medicalTransitFlag = '1'");
					if (swfLogList != null && swfLogList.size() > 0) {
						SwfLogExtDto swfLogExtDto = (SwfLogExtDto)swfLogList.get(0);
						wfLogNextDto.setMedicalTransitFlag(swfLogExtDto.getMedicalTransitFlag());
					}
				}
				
			// The new row is inserted before the current one is updated, so a failed insert leaves
			// the current row unchanged.
			dbWfLogNext.insert(wfLogNextDto);

			//更新当前日志
			wfLogCurrDto.setHandleTime(strNowTime);
			// The current row becomes status "4" with handle and submit time now. A new node
			// number lower than the current one, meaning the flow moved back, also sets Flag "1".
			wfLogCurrDto.setNodeStatus("4");
			if (wfLogCurrDto.getNodeNo()>wfLogNextDto.getNodeNo()) {
				//重检
				wfLogCurrDto.setFlag("1");
			}
			wfLogCurrDto.setSubmitTime(strNowTime);
			// blnReturn is true only when both writes succeed; any failure throws instead.
			dbWfLogCurr.update(wfLogCurrDto);
			blnReturn = true;
		} 
		catch (SQLException se) {
			throw se;
		} catch (UserException ue) {
			throw ue;
		} catch (Exception e) {
			throw e;
		}
		return blnReturn;
	}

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
		// Variant of generate used for the "32" risk codes, with the same double-submission guard.
		// When the code starts with "32" and the compensation rows of the current business number
		// sum to a SumThisPaid of 0.0, the next node is forced to 11. Otherwise the node is chosen
		// as in generate. Unlike generate, it neither marks backward moves with Flag "1" nor
		// copies the medical-transit flag.
		boolean blnReturn = false;
		int intCount = 0;
		String strNowTime = "";
		DBWfLog dbWfLogCurr = new DBWfLog(dbManager);
		DBWfLog dbWfLogNext = new DBWfLog(dbManager);
		WfLogDto wfLogCurrDto = new WfLogDto();
		WfLogDto wfLogNextDto = new WfLogDto();
		new DateTime();
		strNowTime = DateTime.current().toString().substring(0, 19);
		// The flow ID is trimmed for the count only.
		String strWherePart = "FlowID='" + escapeLiteral(iFlowID.trim()) + "'";
		try {
			BLWfLogAction wfLog = new BLWfLogAction();
			Collection wfLogList = new ArrayList();
			wfLogList = wfLog.findByConditions(dbManager, " FlowID='"
					+ escapeLiteral(iFlowID) + "' AND NodeStatus='0'");
			// Same refusal as in generate when the flow has a row in NodeStatus '0'.
			if (wfLogList.size() > 0) {
				throw new Exception(
						"\u8be5\u5de5\u4f5c\u6d41\u5df2\u5ba1\u6838\u901a\u8fc7\uff0c\u8bf7\u4e0d\u8981\u91cd\u590d\u64cd\u4f5c\uff01");
			}
			intCount = dbWfLogCurr.getCount(strWherePart);
			wfLogCurrDto = dbWfLogCurr.findByPrimaryKey(iFlowID, intCount);
			// ZYriskCode needs at least two characters.
			if ("32".equals(ZYriskCode.substring(0, 2))) {
				// 赔付金额合计为 0 时直接流向 11 号节点
				BLPrpLcompensateFacade blPrpLcompensateFacade = new BLPrpLcompensateFacade();
				// Example: two rows with SumThisPaid 120.5 and -120.5 sum to 0.0 and go to node
				// 11. No rows at all also leave 0.0 and go to node 11.
				double sumPid = 0.0;
				ArrayList<com.sylarix.claim.dto.domain.PrpLcompensateDto> prpLcompensateList = (ArrayList) blPrpLcompensateFacade
						.findByConditions(" compensateno = '"
								+ escapeLiteral(wfLogCurrDto.getBusinessNo()) + "'");
				if (null != prpLcompensateList && prpLcompensateList.size() > 0) {
					for (int i = 0; i < prpLcompensateList.size(); i++) {
						sumPid += prpLcompensateList.get(i).getSumThisPaid();
					}
				}
				// The sum is compared exactly, so any non-zero total takes the normal next-node
				// rules below.
				if (sumPid == 0.0) {
					if ("1".equals(verifySwitch)
							&& ("T".equals(wfLogCurrDto.getBusinessType())
									|| "E".equals(wfLogCurrDto.getBusinessType())
									|| "C".equals(wfLogCurrDto.getBusinessType())
									|| "Y".equals(wfLogCurrDto.getBusinessType()))) {
						DBPrpDcode dbPrpDcode = new DBPrpDcode(dbManager);
						PrpDcodeDto prpDcodeDto = null;
						// Written as a negation, this still picks HPVerifyLevel for C and Y and
						// HBVerifyLevel for T and E.
						if (!"T".equals(wfLogCurrDto.getBusinessType())
								&& !"E".equals(wfLogCurrDto.getBusinessType())) {
							prpDcodeDto = dbPrpDcode.findByPrimaryKey(
									"HPVerifyLevel", "11");
						} else {
							prpDcodeDto = dbPrpDcode.findByPrimaryKey(
									"HBVerifyLevel", "11");
						}
						// Code row "11" supplies the target node number through its CodeCode.
						wfLogNextDto.setNodeNo(Integer.parseInt(prpDcodeDto
								.getCodeCode()));
						wfLogNextDto.setNodeName(prpDcodeDto.getCodeCName());
						wfLogNextDto.setTimeLimit(0);
					} else {
						DBSWfNode dbWfNode = new DBSWfNode(dbManager);
						// With the switch off, node 11 of the model must be defined.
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
					// A non-zero total uses code row iNodeNo, exactly as generate does.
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
			// The new row again takes LogNo count+1.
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
			// Same relate rule as generate, with the test reversed.
			if (getLFlowID() != null && !getLFlowID().equals("")) {
				wfLogNextDto.setRelateFlowID(getLFlowID());
				wfLogNextDto.setRelateLogNo(getLLogNo());
			} else {
				wfLogNextDto.setRelateFlowID(wfLogCurrDto.getRelateFlowID());
				wfLogNextDto.setRelateLogNo(wfLogCurrDto.getRelateLogNo());
			}
			// Insert first, then close the current row in status "4" with the same timestamp.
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

	/**
	 * Concatenates the company code with characters 0-3, 5-6, 8-9, 11-12, 14-15, 17-18 and 20-22
	 * of the current time string, dropping the separators between them, so the ID is comCode
	 * followed by 17 characters. The time string must be at least 23 characters long. Two calls
	 * with the same company code and the same time string produce the same ID.
	 */
	public String getSoleFlowID(String comCode) throws  UserException,
			Exception {
		String flowID = "";
		new DateTime();
		// A single read of the clock feeds all seven parts, so they always come from one instant.
		String currentTime = DateTime.current().toString();
		String currentYear = currentTime.substring(0, 4);
		String currentMonth = currentTime.substring(5, 7);
		String currentDay = currentTime.substring(8, 10);
		String currentHour = currentTime.substring(11, 13);
		String currentMinute = currentTime.substring(14, 16);
		String currentSecond = currentTime.substring(17, 19);
		String currentMM = currentTime.substring(20, 23);
		// Example layout: company code 3201 followed by the 17 digits gives a 21-character flow
		// ID.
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
		// The total count comes from the unpaged query before WflogFilter removes repeated flow
		// IDs, so a page can hold fewer rows than rowsPerPage while the count includes every
		// matching row.
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		Collection collection = new ArrayList();
		ArrayList arrayList = new ArrayList();
		// The full result is loaded only to be counted.
		collection = (ArrayList) dbWfLog.findByConditions(conditions);
		int count = collection.size();
		arrayList = (ArrayList) dbWfLog.findByConditions(conditions, pageNo,
				rowsPerPage);
		// Only the rows of the requested page are filtered.
		collection = WflogFilter(arrayList, dbManager);
		// The third constructor argument is passed as the fixed value 1.
		PageRecord pageRecord = new PageRecord(count, pageNo, 1, rowsPerPage,
				collection);
		return pageRecord;
	}



	public Collection findByConditions(DBManager dbManager, String conditions,
			boolean blnAll, String type) throws Exception {
		// A blank condition becomes 1=1, so every row is returned; only the first row per flow ID
		// is kept.
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		ArrayList logList = new ArrayList();
		Collection collection = new ArrayList();
		// conditions must not be null, because trim is called on it.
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
		// Same query and flow-ID filter as above, after which each row's insured name is looked up
		// from the business tables.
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
		// T reads the proposal, P the policy and E the endorsement head; C and Y read the policy
		// named by the compensation or prepayment record.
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
			// For C the compensation is read twice, and the row is skipped when the record does
			// not exist.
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
			// The looked-up name overwrites whatever insured name the row carried.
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
		// Lists the earlier rows a step can be sent back to: rows with LogNo below logNo and
		// NodeNo below nodeNo. Example: rows at nodes 1, 2 and 1 of model 5 give the first node-1
		// row and the node-2 row. Errors are logged and rethrown.
		ArrayList wfLogList = new ArrayList();
		ArrayList logList = new ArrayList();
		WfLogDto wfLogDto = null;
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		// logNo and nodeNo are ints, so they are inserted as digits.
		String strSQL = " FlowId ='" + escapeLiteral(flowId) + "'" + " AND LogNo<" + logNo
				+ " AND NodeNo <" + nodeNo;
		try {
			// Rows are taken in the order the query returns them, which decides which duplicate
			// counts as first.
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
		// undo removes the row after iLogNo when that row is missing or still in status "1". If
		// the removed row was node 1, the business document's UnderWriteFlag is reset to "9". Row
		// iLogNo is then reopened with status 3 and an empty submit time. It commits and closes
		// dbManager itself on success and rolls back on failure, so the DBManager cannot be reused
		// afterwards. If the next row exists in another status nothing changes, and false is
		// returned after the commit.
		boolean blnReturn = false;
		int intLogNo = 0;
		int intResult = 0;
		int i = 0;
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		WfLogDto wfLogDto = null;
		// Example: iLogNo 3 inspects and deletes row 4, then reopens row 3.
		intLogNo = iLogNo + 1;
		try {
			wfLogDto = dbWfLog.findByPrimaryKey(iFlowID, intLogNo);
			if (wfLogDto == null || wfLogDto.getNodeStatus().equals("1")) {
				// delete is called even when the row was not found.
				dbWfLog.delete(iFlowID, intLogNo);
				// Only a removed node-1 row resets the document, because the document had been
				// marked as submitted at that node.
				if (wfLogDto != null && wfLogDto.getNodeNo() == 1) {
					String strBizNo = wfLogDto.getBusinessNo();
					if (wfLogDto.getBusinessType().equals("T")) {
						DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
						PrpTmainDto prpTmainDto = dbPrpTmain
								.findByPrimaryKey(strBizNo);
						// The document lookups are used unchecked, so the business record must
						// exist.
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
					// Keeps the first 16 characters of the stored handle time; the stored time
					// must be at least that long.
					wfLogDto.setHandleTime(wfLogDto.getHandleTime().substring(
							0, 16));
					wfLogDto.setNodeStatus("3");
					wfLogDto.setSubmitTime("");
					dbWfLog.update(wfLogDto);
				}
				blnReturn = true;
			}
			// Commits even when nothing was changed.
			dbManager.commitTransaction();
			dbManager.close();
		} catch (SQLException se) {
			// Each failure path rolls back and closes before rethrowing; finally closes again.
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

	/**
	 * 撤销单证：撤回用户对该业务号最近一次的提交。
	 * 只有提交生成的节点仍为待处理（NodeStatus为1），且其上一节点已由该用户处理（NodeStatus为4，
	 * OperatorCode为该用户）时才能撤回：删除待处理节点，上一节点与undo一样恢复为NodeStatus 3并清空提交时间。
	 * 事务由调用方提交。
	 *
	 * @param dbManager 调用方开启事务的DBManager
	 * @param businessNo 业务号
	 * @param prpDuserDto 撤回的用户
	 * @return 撤回成功返回true，不具备撤回条件返回false
	 */
	public boolean retract(DBManager dbManager, String businessNo, PrpDuserDto prpDuserDto)
			throws Exception {
		// Pulls back the user's latest submission of a business number. The caller opens and
		// commits the transaction.
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		String flowID = null;
		int logNo = 0;
		// Takes the newest waiting row by flow-in time, then by LogNo. With several flows open for
		// one business number, the most recently entered one wins.
		dbManager.prepareStatement("SELECT FlowID, LogNo FROM WfLog WHERE BusinessNo = ? AND NodeStatus = '1' ORDER BY FlowInTime DESC, LogNo DESC");
		dbManager.setString(1, businessNo);
		ResultSet resultSet = dbManager.executePreparedQuery();
		if (resultSet.next()) {
			flowID = dbManager.getString(resultSet, 1);
			logNo = dbManager.getInt(resultSet, 2);
		}
		resultSet.close();
		dbManager.closePreparedStatement();
		// LogNo 1 has no earlier row to reopen, so it cannot be pulled back.
		if (flowID == null || logNo <= 1) {
			return false;
		}
		// The previous row of the same flow is the one handed on when the waiting row was created.
		WfLogDto wfLogDto = dbWfLog.findByPrimaryKey(flowID, logNo - 1);
		// Only the person who handled the previous row may pull it back, and only while that row
		// is still in status 4.
		if (wfLogDto == null || !"4".equals(wfLogDto.getNodeStatus())
				|| !prpDuserDto.getUserCode().equals(wfLogDto.getOperatorCode())) {
			return false;
		}
		// The waiting row is deleted before the previous row is reopened.
		dbWfLog.delete(flowID, logNo);
		// Same reopening as undo: the handle time is cut to 16 characters, the status becomes 3,
		// and the submit time is cleared.
		wfLogDto.setHandleTime(wfLogDto.getHandleTime().substring(0, 16));
		wfLogDto.setNodeStatus("3");
		wfLogDto.setSubmitTime("");
		dbWfLog.update(wfLogDto);
		return true;
	}
	
	public void submitTask(DBManager dbManager, String flowID, int modelNo,
						   int nodeNo, String certiType, String businessNo,
						   String flowStatus, String flag, String userCode, String operatorCode)
		throws java.sql.SQLException, Exception, UserException {

		// Logs and delegates to submit. A UserException passes through unlogged; any other
		// exception is logged first and then rethrown.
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

		// Same wrapper around submitApproval; its log text repeats submitTask's method name.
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

		// Submits each row in turn through submitTask with flag "1".
		WfLogDto wfLogDto = null;
		boolean endFlag = false;
		BLSWfNodeAction blnodeAction = new BLSWfNodeAction();
		for (Iterator i = wfLogList.iterator(); i.hasNext(); ) {
			wfLogDto = (WfLogDto) i.next();

			// The row's own NodeNo is passed as the target node. The first failure stops the loop,
			// leaving earlier rows processed in the same transaction.
			submitTask(dbManager, wfLogDto.getFlowID(), wfLogDto.getModelNo(),
					   wfLogDto.getNodeNo(), wfLogDto.getBusinessType(),
                       wfLogDto.getBusinessNo(), wfLogDto.getFlowStatus(),
					   "1", wfLogDto.getUserCode(), wfLogDto.getOperatorCode());
		}
	}

	// 获取业务号
	public String getMessageId(DBManager dbManager, String businessNo) throws Exception {
		// Chooses by the first character and the length of the business number. A '2', or a '1' of
		// any other length, keeps the number. A '1' with 25 characters is read as an endorsement
		// and mapped to its policy. A '6' with 25 characters maps to the compensation's policy, a
		// '3' with 24 keeps the number, and an '8' maps to the prepayment's policy. Anything else
		// returns an empty string.
		String messageId = "";
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		DBPrpLprepay dbPrpLprepay=new DBPrpLprepay(dbManager);
		// businessNo must have at least one character.
		if (businessNo.substring(0, 1).equals("2") || businessNo.substring(0, 1).equals("1")) {
			messageId = businessNo;
		}
		// Overrides the value set just above for 25-character numbers starting with '1'.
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
		// The '8' test has no length condition.
		if(businessNo.substring(0, 1).equals("8")){
			PrpLprepayDto prpLprepayDto=new PrpLprepayDto();
			prpLprepayDto=dbPrpLprepay.findByPrimaryKey(businessNo);
			messageId = prpLprepayDto.getPolicyNo();
		}
		return messageId;
	}

	public Collection getPackageId(DBManager dbManager, String conditions)
		throws Exception {
		// Returns whatever getPackageId yields for the condition; a blank condition becomes 1=1.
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
		// Adds "historyProposal" when another proposal has the same insured name, a class code
		// other than 05, 26 and 27, and an applicant code that shares its first four characters or
		// is the fixed all-nines code. Adds "historyLoss" when a compensation exists on a policy
		// that matches the same predicate in prpcmain.
		Vector vcReturn = new Vector();
		String sql = "";
		DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
		DBPrpLcompensate dbPrpLcompensate = new DBPrpLcompensate(dbManager);
		PrpTmainDto prpTmainDto = new PrpTmainDto();
		// The proposal must exist, and its applicant code must have at least four characters.
		prpTmainDto = dbPrpTmain.findByPrimaryKey(businessNo);

		// 单引号转义，避免破坏查询条件
		String insuredName = prpTmainDto.getInsuredName();
		// The insured name is quote-doubled before being placed in the literal.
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
		// Excluding the current proposal number keeps the proposal from matching itself.
		if (dbPrpTmain.findByConditions(sql).size() > 0) {
			vcReturn.add("historyProposal");
		}

		// 查询赔款历史信息
		sql = " policyno in (select policyno from prpcmain where " + sql + ")";
		// The proposal predicate is reused as a subquery on prpcmain, so the same columns must
		// exist in that table.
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
		// MAX over no rows is SQL NULL, which getInt reads as 0, so a flow without rows gives 0.
		int logNo = 0;
		String sql = "SELECT MAX(logno) FROM Wflog WHERE flowid=?";

		try {
			dbManager.prepareStatement(sql);
			dbManager.setString(1, flowid);
			ResultSet rs = dbManager.executePreparedQuery();
			// The query returns a single row, so the loop body runs once.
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
		// Runs the statement with distinct rows and keeps the first row per flow ID.
		DBWfLog dbWfLog = new DBWfLog(dbManager);
		ArrayList workflowList = new ArrayList();
		workflowList = (ArrayList) dbWfLog.findByStatementDistinct(sql, 0, 0, true);
		workflowList = WflogFilter(workflowList,dbManager);
		return workflowList;
	}

	public ArrayList getWorkFlowCount(DBManager dbManager, String operateCode, String sql) throws
		SQLException, Exception {
		// sql must take the operator code as its only parameter and return at least four integer
		// columns in this order. With no result row the list is empty; otherwise it holds four
		// strings.
		ArrayList countFlowList = new ArrayList();
		try {
			String statement =
				sql;
			dbManager.prepareStatement(statement);
			dbManager.setString(1, operateCode);
			ResultSet resultSet = dbManager.executePreparedQuery();
			// Only the first result row is read.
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
		// Keeps the first row of each flow ID in list order and drops later ones. Example: flows
		// A, B, A give A, B.
		ArrayList wflogList = new ArrayList();
		WfLogDto wfLogDto = null;
		int workflowSize = workflowList.size();
		Vector vecLogList = new Vector();
		for (int i = 0; i < workflowSize; i++) {
			wfLogDto = (WfLogDto) workflowList.get(i);
			// Vector.contains makes this a linear scan per row.
			if(!vecLogList.contains(wfLogDto.getFlowID())){
				wflogList.add(wfLogDto);
			}
			vecLogList.add(wfLogDto.getFlowID());
		}

		return wflogList;
	}


	/**
	 * Only the value "claim" has an effect, in dealFirst and dealFirstApproval.
	 */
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
		// Quote doubling for the flow and business numbers used by checkSubmitClaim.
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

		// Reports the decision on a claim document back to the claim workflow. Only C and Y
		// business types do anything; other types return "0". It reads the flow's last two rows
		// and calls the claim side only when the newest row carries a relate flow ID.
		String businessNo = "";
		String flag = "0"; //返回标识,0表示成功,非零表示失败
		boolean finallyFlag = false;
		if(logger.isDebugEnabled()){
			logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 回退任务调用理赔工作流回退接口" + "businessType=" + businessType);
		}
		// A null businessType is treated like any other non-claim type.
		if (businessType != null && (businessType.equals("C") || businessType.equals("Y"))) {
			//取当前log的businessno(根据该业务号提交理赔的回退工作流)
			BLWfLogAction blWfLogAction = new BLWfLogAction();
			String strWherePart = "FlowID='" + escapeQuotes(flowID.trim()) + "'";
			int intCount = blWfLogAction.getCount(dbManager, strWherePart);

			// The row count is taken as the newest LogNo, so LogNo must have no gaps; count-1 is
			// the row just handled.
			WfLogDto wfLogOldDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount - 1);
			WfLogDto wfLogNewDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount);
			businessNo = wfLogNewDto.getBusinessNo();
			//判断是否终审回复
			BLPrpLcompensateAction blcompensateAction = new BLPrpLcompensateAction();
			com.sylarix.claim.dto.domain.PrpLcompensateDto prpLcompensateDto = new com.sylarix.claim.dto.domain.PrpLcompensateDto();
			prpLcompensateDto = 
								blcompensateAction.findByPrimaryKey(dbManager, businessNo);
			// FinallyFlag "1" on the compensation selects the close-flow variant even when
			// AUTO_ENDCASE is off.
			if(prpLcompensateDto!=null&&prpLcompensateDto.getFinallyFlag()!=null&&prpLcompensateDto.getFinallyFlag().equals("1")){
				finallyFlag = true;
			}

			if(logger.isDebugEnabled()){
				logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 回退任务调用理赔工作流回退接口" + "inwfLogNewDto.getRelateFlowID()=" + wfLogNewDto.getRelateFlowID());
			}
			// Without a relate flow ID the flag stays "0", and the method returns "0".
			if (wfLogNewDto.getRelateFlowID() != null &&
				!wfLogNewDto.getRelateFlowID().equals("")) { //提交正常(有核赔流程)则进行调用
				if(logger.isDebugEnabled()){
					logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 回退任务调用理赔工作流回退接口" + "in");
				}
				String interMethod = ""; //回调理赔的方法名
				boolean blnResult = false;

				// With the switch on, the node's HPVerifyLevel code row decides the end for both C
				// and Y.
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
					// At an end node every row of the business number is copied to WflogStore and
					// then deleted, before the claim system is called.
					DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
					Collection wflogDtoCollection = this.findByConditions(dbManager,
							" businessno='" + escapeQuotes(businessNo) + "'");
					Collection wflogStoreDtoCollection = dbWflogStore.convertToWflogStoreDtoCollection(wflogDtoCollection);
					dbWflogStore.insertAll(wflogStoreDtoCollection);

					//2.水平删除
					dbWfLogOld.deleteByConditions(" businessno='" + escapeQuotes(businessNo) + "'");
				}


				// Not an end node: the decision is reported as a return to the claim side.
				if (!blnResult) { //回退
					if(logger.isDebugEnabled()){
						logger.debug("checkSubmitClaim(DBManager, String, int, int, String) - 非审核通过节点");
					}
					// Node 1 sends backVericToCompp; other nodes send addInformationOnVeric.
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
						// Only C can be closed. passVericAndCloseFlow is sent when
						// sysconst.AUTO_ENDCASE is "1" or the compensation is final; Y and every
						// other case get passVeric.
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
			// Reply codes -99, -98, -1, -2, -3, -5, -997, -998 and -999 become exceptions. Any
			// other reply, including free text, is normalised to "0". Transport failures arrive as
			// "-98".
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
			// Every other reply is normalised to "0".
			flag = "0";
		}
		return flag;
	}
  
	public String writeClaimData(DBManager dbManager, String flowID,
			int modelNo, int nodeNo, String businessType) throws Exception {
		// Approval-flow counterpart for case types R, L, O, B, J, A, V and Z. Archiving and
		// deleting are limited to rows of this model, and the end flag always comes from the model
		// definition.
		String businessNo = "";
		String flag = "0";

		BLWfLogAction blWfLogAction = new BLWfLogAction();
		// 取得这个工作流的最新两条日志
		String strWherePart = "FlowID='" + escapeSql(flowID.trim()) + "'"; // 读取日志信息
		// As in checkSubmitClaim, the count is taken as the newest LogNo, with the previous row
		// before it.
		int intCount = blWfLogAction.getCount(dbManager, strWherePart);
		WfLogDto wfLogOldDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount-1);
		WfLogDto wfLogNewDto = blWfLogAction.findByPrimaryKey(dbManager, flowID, intCount);
		businessNo = wfLogNewDto.getBusinessNo();

		// Without a relate flow ID nothing is sent, and the result is "0".
		if ((wfLogNewDto.getRelateFlowID() != null && !wfLogNewDto
				.getRelateFlowID().equals(""))) {
			// 判断当前节点是否为结束节点
			boolean blnResult = new BLSWfNodeAction().checkEndflag(dbManager,
					modelNo, nodeNo);
			String interMethod = "";
			// 如果是终结节点
			if (blnResult) {				
				// 删除这个业务的所有工作流日志
				DBWfLog dbWfLogOld = new DBWfLog(dbManager);
				// 保存删除的工作流日志
				DBWflogStore dbWflogStore = new DBWflogStore(dbManager);
				// 取得这个业务的所有工作流日志
				Collection wflogDtoCollection = this.findByConditions(dbManager, " businessno='" + escapeSql(businessNo) + "' and modelNo='"+modelNo+"'");
				// 转换成Store的Collection
				Collection wflogStoreDtoCollection = dbWflogStore
						.convertToWflogStoreDtoCollection(wflogDtoCollection);
				// 保存删除的所有日志
				dbWflogStore.insertAll(wflogStoreDtoCollection);
				// 删除这个业务的所有日志
				dbWfLogOld.deleteByConditions(" businessno='" + escapeSql(businessNo) + "' and modelNo='"+modelNo+"'");				
			}
			//确定调用理赔哪个接口	
			if (!blnResult){	
				// The method name follows the type. Unknown types get NoPassBack for a return and
				// PassBack for an end.
				if ("R".equals(businessType)) {
					interMethod = "BackRegistCance";
				} else if ("L".equals(businessType)) {
					interMethod = "BackClaimCance";
				} else if ("O".equals(businessType)) {
					interMethod = "BackOldClaimCance";
				} else if ("B".equals(businessType)) {
					interMethod = "BackOldClaimRecase";
				} else if ("J".equals(businessType)) {
					interMethod = "BackClaimJust";
				} else if ("A".equals(businessType)) {
					interMethod = "BackClaimRecase";
				} else if ("V".equals(businessType)) {										
					interMethod = "BackVeriPay";	
					// For V, class code 05 keeps BackVeriPay; every other class switches to
					// BackOldVeriPay.
					if(null!=wfLogNewDto && !"".equals(wfLogNewDto) && !"05".equals(wfLogNewDto.getClassCode())){
						interMethod = "BackOldVeriPay";
					}
				} else if ("Z".equals(businessType)) {
					interMethod = "BackRecovery";
				} else {
					interMethod = "NoPassBack";
				}
			}else{
				
				// The pass names mirror the back names, with the same rule for class 05 under V.
				if ("R".equals(businessType)) {
					interMethod = "PassRegistCance";
				} else if ("L".equals(businessType)) {
					interMethod = "PassClaimCance";
				} else if ("O".equals(businessType)) {
					interMethod = "PassOldClaimCance";
				} else if ("B".equals(businessType)) {
					interMethod = "PassOldClaimRecase";
				} else if ("J".equals(businessType)) {
					interMethod = "PassClaimJust";
				} else if ("A".equals(businessType)) {
					interMethod = "PassClaimRecase";
				} else if ("V".equals(businessType)) {
					interMethod = "PassVeriPay";
					if(null != wfLogNewDto && !"".equals(wfLogNewDto) && !"05".equals(wfLogNewDto.getClassCode())){
						interMethod = "PassOldVeriPay";
					}
				} else if ("Z".equals(businessType)) {
					interMethod = "PassRecovery";
				} else {
					interMethod = "PassBack";
				}
			}				
		// Sent through the approval URLs; sendClaimDataApproval chooses old or new by method name.
		flag=approvalSubmitClaim(dbManager,  wfLogOldDto,  wfLogNewDto,  interMethod);		
		}
		//理赔连接异常，理赔线程处理警示
		if(flag.equals("-99"))
		throw new Exception("请求理赔工作流连接失败！请与系统管理员联系！");
		//理赔接收返回值异常，理赔线程处理警示
		if(flag.equals("-98"))
		throw new Exception("理赔工作流无返回值！请与系统管理员联系！");
		//理赔业务处理警示	
		if(flag.equals("-1"))
		throw new Exception("理赔工作流:没查询到工作流节点！请与系统管理员联系！");
		// The error codes map to the same messages as in checkSubmitClaim; any other non-"0" reply
		// returns "0".
		if(flag.equals("-2"))
		throw new Exception("理赔工作流:业务号不是这个工作流上的业务号码！请与系统管理员联系！");
		if(flag.equals("-3"))
		throw new Exception("理赔工作流:已经回退过了的案件的节点！请与系统管理员联系！");
		if(flag.equals("-5"))
		throw new Exception("理赔工作流:工作流流程整理异常！请与系统管理员联系！");
		if(flag.equals("-998")||flag.equals("-999")||flag.equals("-997"))
		throw new Exception("未知错误！请与系统管理员联系！");
		//其他返回值不抛出异常，继续执行
			if(!"0".equals(flag)){
				flag = "0";
				return flag;
			}	
	    return flag;
	}

	/*
	 * 理赔接口，回退和同意
	 */
	public String sendClaimData(String claimMethod, String claimFlowID,
			long claimLogNo, String businessNo, String notionInfo,
			String handlerCode) throws Exception {
		// Builds the XML request with the interface name used both as the Interface value and as
		// the wrapping element. Example: passVeric gives
		// <Interface>passVeric</Interface><passVeric>…</passVeric>.
		String flag = "0";

		// The declaration states gb2312, while the bytes are later produced with the platform
		// default charset.
		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\" standalone=\"yes\" ?>";
		xmlData += "<ClaimData>";
		xmlData += "<Interface>" + claimMethod + "</Interface>";
		xmlData += "<" + claimMethod + ">";
		xmlData += "<LflowID>" + claimFlowID + "</LflowID>";
		xmlData += "<LlogNo>" + claimLogNo + "</LlogNo>";
		xmlData += "<businessNo>" + businessNo + "</businessNo>";
		// The opinion text goes through escapeXmlText so that &, < and > cannot break the element
		// structure.
		xmlData += "<notionInfo>" + escapeXmlText(notionInfo) + "</notionInfo>"; // 意见
		xmlData += "<handlerCode>" + handlerCode + "</handlerCode>";
		xmlData += "</" + claimMethod + ">";
		xmlData += "</ClaimData>";
		// sendData turns every failure into "-98" instead of throwing.
		flag = sendData(xmlData);
		return flag;
	}

	// XML文本内容中的特殊字符转义
	private static String escapeXmlText(String value) {
		// Replaces & first, so the & of the entities added afterwards is not escaped again.
		// Example: a<b&c becomes a&lt;b&amp;c. Quotes are left alone, which is enough inside
		// element text.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/*
	 * 理赔接口同意提交，旧核接口与新核接口分别发送
	 */
	public String sendClaimDataApproval(String claimMethod, String claimFlowID,
			long claimLogNo, String businessNo, String notionInfo,
			String handlerCode) throws Exception {
		// Same XML as sendClaimData. The seven Old method names go to the old-system URL; every
		// other name goes to CLAIM_APPROVAL_URL.
		String flag = "0";

		String xmlData = "<?xml version=\"1.0\" encoding=\"gb2312\" standalone=\"yes\" ?>";
		xmlData += "<ClaimData>";
		xmlData += "<Interface>" + claimMethod + "</Interface>";
		xmlData += "<" + claimMethod + ">";
		xmlData += "<LflowID>" + claimFlowID + "</LflowID>";
		xmlData += "<LlogNo>" + claimLogNo + "</LlogNo>";
		xmlData += "<businessNo>" + businessNo + "</businessNo>";
		xmlData += "<notionInfo>" + escapeXmlText(notionInfo) + "</notionInfo>"; // 意见
		xmlData += "<handlerCode>" + handlerCode + "</handlerCode>";
		xmlData += "</" + claimMethod + ">";
		xmlData += "</ClaimData>";
		System.out.println("准备好的ClaimXML::::" + xmlData);
        // The list includes GiveUpOldVeriPay, which writeClaimData does not produce.
        if ("BackOldClaimCance".equals(claimMethod)||"PassOldClaimCance".equals(claimMethod)||"PassOldClaimRecase".equals(claimMethod)||"BackOldClaimRecase".equals(claimMethod)||
        	"BackOldVeriPay".equals(claimMethod)||"PassOldVeriPay".equals(claimMethod)||"GiveUpOldVeriPay".equals(claimMethod)) {
 			 flag = sendDataApprovalOld(xmlData);
		}else {
		    flag = sendDataApproval(xmlData);
		}
		return flag;
	}

	/**
	 * 接口发送
	 * 
	 * @param xmlData
	 *            接口格式数据
	 * @return String 接收理赔返回值
	 * @throws Exception 
	 * @throws ConnectException 
	 */
	private String sendData(String xmlData) throws Exception,ConnectException {		
		// Re-parses its own request to get the interface name and the claim flow ID, then picks
		// the endpoint from that claim flow's LogNo 1 row. A DataFlag of "1" selects
		// sysconst.NewCLAIM_URL; any other value selects sysconst.CLAIM_URL. The request is POSTed
		// and the whole reply body is returned as a string.
		try {
			OperXML operXML = new OperXML();
			operXML.parserFromXMLString(xmlData);
		    System.out.println("接收的XML:" + xmlData);
			// The interface name is also the name of the element whose children carry the data.
			Element eType = operXML.getElement("Interface");
			String iBody = "";
			iBody = eType.getValue();
			System.out.println("Interface：：：：：：：：：：" + iBody);
			System.out.println("开始解析数据！");
			List KeyList = operXML.getChildrenElement(xmlData, iBody);
			Element item = null;
			System.out.println("业务数据size____:" + KeyList.size());
			if (KeyList.size() < 1) {
				throw new Exception("数据类型不匹配！");
			}
			item = (Element) KeyList.get(0);
			//根据工作流ID 区分是走理赔新核 还 是理赔旧核接口
			String LflowID = operXML.getKeyValue(item, "LflowID");
		    // A missing claim row fails inside the try and becomes "-98".
		    BLSwfLogFacade blSwfLogFacade = new BLSwfLogFacade();
		    SwfLogDto swfLogDto = blSwfLogFacade.findByPrimaryKey(LflowID, 1);
		
			String SERVER_URL = "";
		    if("1".equals(swfLogDto.getDataFlag())){
		    	SERVER_URL = AppConfig.get("sysconst.NewCLAIM_URL");
			}else{
				SERVER_URL = AppConfig.get("sysconst.CLAIM_URL");
			}	
			URL uploadServlet = new URL(SERVER_URL);
			URLConnection servletConnection = uploadServlet.openConnection();
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 请求理赔URL::::::" + servletConnection.getURL());
			}
			servletConnection.setUseCaches(false);
			// setDoOutput turns the request into a POST carrying the XML body.
			servletConnection.setDoOutput(true);
			servletConnection.setDoInput(true);
			BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
			// getBytes uses the platform default charset.
			output.write(xmlData.getBytes());
			output.close();	
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 发送理赔数据完毕。。。。");
			}
			DataInputStream input = null;
			input = new DataInputStream(servletConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			// Reads until read stops returning a positive count, collecting every byte before
			// decoding, so a multi-byte character split across reads is decoded whole.
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			// Decoded with the platform default charset.
			String dataString = new String(data);
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 接收理赔返回值:" + dataString);
			}
			input.close();
			return dataString;
		} catch (MalformedURLException me) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 创建非法URL！清与系统管理员联系！");
			}
			// A bad URL and any other failure both return "-98", which callers report as a missing
			// reply.
			return "-98";
		} catch (Exception e) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 数据已经发送， 但没有返回结果！");
			}
			logger.error("sendData(String)", e);
			return "-98";
		}
	}

	/**
	 * 接口发送（理赔新核同意）
	 * 
	 * @param xmlData
	 *            接口格式数据
	 * @return String 接收理赔返回值
	 * @throws Exception 
	 * @throws ConnectException 
	 */
	private String sendDataApproval(String xmlData) throws Exception,ConnectException {		
		// Same POST and read as sendData, always sent to sysconst.CLAIM_APPROVAL_URL.
		try {
			String SERVER_URL = AppConfig.get("sysconst.CLAIM_APPROVAL_URL");
			URL uploadServlet = new URL(SERVER_URL);
			URLConnection servletConnection = uploadServlet.openConnection();
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 请求理赔URL::::::" + servletConnection.getURL());
			}
			servletConnection.setUseCaches(false);
			servletConnection.setDoOutput(true);
			servletConnection.setDoInput(true);
			BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
			output.write(xmlData.getBytes());
			output.close();	
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 发送理赔数据完毕。。。。");
			}
			DataInputStream input = null;
			input = new DataInputStream(servletConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			String dataString = new String(data);
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 接收理赔返回值:" + dataString);
			}
			input.close();
			return dataString;
		} catch (MalformedURLException me) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 创建非法URL！清与系统管理员联系！");
			}
			return "-98";
		} catch (Exception e) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 数据已经发送， 但没有返回结果！");
			}
			logger.error("sendData(String)", e);
			return "-98";
		}
	}

	/**
	 * 接口发送（理赔旧核同意）
	 * 
	 * @param xmlData
	 *            接口格式数据
	 * @return String 接收理赔返回值
	 * @throws Exception 
	 * @throws ConnectException 
	 */
	private String sendDataApprovalOld(String xmlData) throws Exception,ConnectException {		
		// Same POST and read, sent to sysconst.OLDCLAIM_APPROVAL_URL.
		try {
			String SERVER_URL = AppConfig.get("sysconst.OLDCLAIM_APPROVAL_URL");
			URL uploadServlet = new URL(SERVER_URL);
			URLConnection servletConnection = uploadServlet.openConnection();
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 请求理赔URL::::::" + servletConnection.getURL());
			}
			servletConnection.setUseCaches(false);
			servletConnection.setDoOutput(true);
			servletConnection.setDoInput(true);
			BufferedOutputStream output = new BufferedOutputStream(servletConnection.getOutputStream());
			output.write(xmlData.getBytes());
			output.close();	
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 发送理赔数据完毕。。。。");
			}
			DataInputStream input = null;
			input = new DataInputStream(servletConnection.getInputStream());
			ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
			byte[] data = null;
			byte[] b = new byte[1024];
			int read = 0;
			while ((read = input.read(b)) > 0) {
				byteOut.write(b, 0, read);
			}
			data = byteOut.toByteArray();
			String dataString = new String(data);
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 接收理赔返回值:" + dataString);
			}
			input.close();
			return dataString;
		} catch (MalformedURLException me) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 创建非法URL！清与系统管理员联系！");
			}
			return "-98";
		} catch (Exception e) {
			if(logger.isDebugEnabled()){
				logger.debug("sendData(String) - 数据已经发送， 但没有返回结果！");
			}
			logger.error("sendData(String)", e);
			return "-98";
		}
	}
	
	/**
	 * 理赔同意
	 * @param dbManager
	 * @param wfLogOldDto
	 * @param wfLogNewDto
	 * @param interMethod
	 * @return String flag
	 * @throws Exception 
	 */
	public String approvalSubmitClaim(DBManager dbManager, WfLogDto wfLogOldDto, WfLogDto wfLogNewDto, String interMethod) throws Exception{
		// The opinion text is the HandleText of every notion row of the old row's flow and LogNo,
		// concatenated in query order. The message is the operator name, two spaces, the node
		// name, a space, the handle time, a space, and then the text. Example: OPNAME, NODE and
		// TIME with text ok give "OPNAME  NODE TIME ok".
		String flag = "0";
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		// The old row's LogNo is an int and is inserted as digits.
		String sql = " FlowID = '"+escapeSql(wfLogOldDto.getFlowID())+"'"+
				" AND LogNo="+wfLogOldDto.getLogNo();
		ArrayList<UwNotionDto> uwNotionDtoList = (ArrayList<UwNotionDto>)blUwNotionAction.findByConditions(dbManager, sql);
		String notion = ""; // 核保意见
		UwNotionDto uwNotionDto = null;
		String claimContent = ""; // 发送给理赔的意见串
		//核保意见不为空的情况下，拼接意见并取最新一条
		if (uwNotionDtoList != null) {
			// A null list leaves the opinion text empty.
			for(int i=0;i<uwNotionDtoList.size();i++){
				UwNotionDto uwNotionDto1 = uwNotionDtoList.get(i);
				notion += uwNotionDto1.getHandleText();
			}
			if (!uwNotionDtoList.isEmpty()) {
				uwNotionDto = uwNotionDtoList.get(uwNotionDtoList.size() - 1);
			}
		}
		claimContent = wfLogOldDto.getOperatorName() + "  "
				+ wfLogOldDto.getNodeName() + " "
				+ wfLogOldDto.getHandleTime() + " " + notion;
		
		// The claim flow and log numbers come from the new row's relate fields, and the handler is
		// the old row's operator.
		flag = sendClaimDataApproval(interMethod, wfLogNewDto.getRelateFlowID(), wfLogNewDto
				.getRelateLogNo(), wfLogNewDto.getBusinessNo(), claimContent, wfLogOldDto
				.getOperatorCode());	
		return flag;
	}
	
	public String submitClaim(DBManager dbManager, WfLogDto wfLogOldDto, WfLogDto wfLogNewDto, String interMethod) throws Exception{
		// Works like approvalSubmitClaim, with notions ordered by lineno and a # placed before the
		// text. The result goes to sendClaimData, which picks the URL from the claim flow's data
		// flag.
		String flag = "0";
		//取核保意见
		BLUwNotionAction blUwNotionAction = new BLUwNotionAction();
		String sql = " FlowID = '"+escapeSql(wfLogOldDto.getFlowID())+"'"+
				" AND LogNo="+wfLogOldDto.getLogNo()+"  order by lineno";
		ArrayList notionList = (ArrayList)blUwNotionAction.findByConditions(dbManager, sql);
		String notion = ""; // 核保意见
		UwNotionDto uwNotionDto = null;
		
		String claimContent = ""; // 发送给理赔的意见串
		// A null list would fail here, because size is called without a check.
		for(int i=0;i<notionList.size();i++){
			uwNotionDto = (UwNotionDto) notionList.get(i);
			notion += uwNotionDto.getHandleText();
		}
		// Example: "OPNAME  NODE TIME #text".
		claimContent = wfLogOldDto.getOperatorName() + "  "
		+ wfLogOldDto.getNodeName() + " "
		+ wfLogOldDto.getHandleTime() + " #" + notion;
		//调用理赔接口前先提交事务
		dbManager.commitTransaction();				
		// Everything done so far in the caller's transaction is committed before the HTTP call, so
		// it stays committed whatever the claim side returns. A new transaction is begun
		// afterwards for the caller's remaining work.
		flag = sendClaimData(interMethod, wfLogNewDto.getRelateFlowID(), wfLogNewDto
		.getRelateLogNo(), wfLogNewDto.getBusinessNo(), claimContent, wfLogOldDto
		.getOperatorCode());
		
		//重新开启事务
		dbManager.beginTransaction();				
		// Returns the raw reply; checkSubmitClaim maps it to exceptions.
		return flag;
	}
	
	public String getVerifySwitch() {
		return verifySwitch;
	}

	/**
	 * Must be set before dealFirst, generate or the submit methods run, because they all read it.
	 */
	public void setVerifySwitch(String verifySwitch) {
		this.verifySwitch = verifySwitch;
	}

	private static String escapeSql(String value) {
		// Quote doubling for the flow and business numbers in the claim-side conditions.
		return value == null ? null : value.replace("'", "''");
	}
		
}
