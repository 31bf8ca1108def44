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

public class BLWfLogAction extends BLWfLogActionBase {

	private static Log logger = LogFactory.getLog(BLWfLogAction.class);
	private String flag = "";
	private String lFlowID = "";
	private int lLogNo = 0;
	private int businessNo = 0;
	private String riskCode = "";
	private String comCode = "";
	private String status = "";
	private String underWriteCode = "";
	private DateTime underWriteDate = new DateTime();
	private char certiType;
	private String nodeType = "";
	private String verifySwitch = "";

	public BLWfLogAction() {
		super();
		// The current timestamp is cut to its first ten characters, so the time of day is dropped
		// from the default underwriting date.
		underWriteDate = new DateTime(DateTime.current().toString()
				.substring(0, 10));

	}

	public void convertDto(DBManager dbManager, WfLogDto wfLogDto, String mode) throws Exception {

	}

	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		// Doubling each single quote keeps the value inside the quoted SQL literal, e.g. a'b
		// becomes a''b. Null is returned as null, and string concatenation then writes the text
		// null into the clause.
		return value.replaceAll("'", "''");
	}

    public String checkStartType(String iBusinessNo, DBManager dbManager)
			throws SQLException, UserException, Exception {
		String startType = "";
		String strWherePart = "";
		String strWherePartLogNo = "";
		int IntMaxLogNo = 0;
		int intCount = 0;
		int intCount1 = 0;
		DBWfLog dbWfLog = new DBWfLog(dbManager);

		strWherePartLogNo = " BusinessNo ='" + escapeSqlLiteral(iBusinessNo) + "'";

		// Open records are those whose NodeStatus is neither 0 nor 4; only these are counted to
		// choose the start type.
		strWherePart = " BusinessNo ='" + escapeSqlLiteral(iBusinessNo) + "'" + " AND NodeStatus<>'0'"+ " AND NodeStatus<>'4'";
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
			// With more than one open record, neither branch runs and an empty string is returned.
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
	 * Same rules as checkStartType, but both the open-record count and the maximum LogNo are
	 * limited to the given modelNo.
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
	
	public String dealFirstTrans(int iModelNo, String iCertiType,String iBusinessNo, String iFlag,int iNodeNo,String iOption,String iRiskCode,String iClassCode,String iComCode,String iMakeCom,String iHandlerCode,String iHandler1Code,String iUserCode,String iContractNo,DBManager dbManager)
	throws SQLException, UserException, Exception {
		WfLogDto wfLogDto = new WfLogDto();
		String strFlowID = "";
		try {
			// dealFirst must run before submitting because it yields the FlowID that the submit
			// call needs.
			wfLogDto = dealFirst(dbManager,iModelNo, iCertiType,iBusinessNo,iFlag,iRiskCode,iClassCode,iComCode,iMakeCom,iUserCode,iHandlerCode,iHandler1Code,iContractNo);
		    strFlowID = wfLogDto.getFlowID();
		    UndwrtLogger.printData("[提交核保入口（2） 执行后 ]\t"+iBusinessNo+"Flowid="+strFlowID);
		    // 险种代码以32开头且单证类型为C/O/B时走专用提交
		    if("32".equals(iRiskCode.substring(0,2)) && ("C".equals(iCertiType) || "O".equals(iCertiType) || "B".equals(iCertiType))){
		    	submitYZRiskCode(dbManager, strFlowID, iModelNo, iNodeNo, iCertiType, iBusinessNo, "0", iOption, iUserCode, "",iRiskCode);
		    }else{
		    	submit(dbManager, strFlowID, iModelNo, iNodeNo, iCertiType, iBusinessNo, "0", iOption, iUserCode,"");
		    }
		    return strFlowID;
	    } catch (Exception e) {
	    	throw e;
		}
	}
	public String dealFirstTransApproval(int iModelNo, String iCertiType,String iBusinessNo, String iFlag,int iNodeNo,String iOption,String iRiskCode,String iClassCode,String iComCode,String iMakeCom,String iHandlerCode,String iHandler1Code,String iUserCode,String iContractNo,DBManager dbManager)
	throws SQLException, UserException, Exception {
		WfLogDto wfLogDto = new WfLogDto();
		String strFlowID = "";
		try {
			wfLogDto = dealFirstApproval(dbManager,iModelNo, iCertiType,iBusinessNo,iFlag,iRiskCode,iClassCode,iComCode,iMakeCom,iUserCode,iHandlerCode,iHandler1Code,iContractNo);
		    strFlowID = wfLogDto.getFlowID();
		    // The approval path has no risk-code branch and always calls submitApproval.
		    submitApproval(dbManager, strFlowID, iModelNo, iNodeNo, iCertiType, iBusinessNo, "0", iOption, iUserCode,"");   		    
		    return strFlowID;
	    } catch (Exception e) {
	    	throw e;
		}
	}
		
}
