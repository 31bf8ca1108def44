package com.sylarix.mobile.ui.control.android;
import com.sylarix.mobile.ui.android.dto.BIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIRiskitemDto;
import com.sylarix.mobile.ui.android.dto.PrpMriskDto;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.undwrt.dto.domain.WfLogDto;
import com.sylarix.undwrt.ui.control.action.UIUserModifyPwdAction;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.SysConst;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

/**
 * Servlet whose public methods each open their own DbPool on the DDCCDATASOURCE data source and
 * close it before returning, on both the normal and the exception path.
 */
public class MobileAction extends HttpServlet {

	/**
	 * 获取需求号对应的商业险缴费信息
	 * 
	 * @param demandNo
	 * @return
	 * @throws Exception
	 */
	public ArrayList<BIInsureDemandpayDto> getBIInsureDemandpayInfo(String demandNo) throws Exception {
		int intResult = 0;
		DbPool dbpool = new DbPool();
		CIRiskitemDto ciRiskitemDto = null;
		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");
		dbpool.open(strDataSource);
		ArrayList<BIInsureDemandpayDto> ciRiskitemList = null;
		try {
			ciRiskitemList = getBIInsureDemandpayInfo(dbpool,demandNo);
			dbpool.close();
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return ciRiskitemList;
	}

	/**
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getPureRiskPremiumType(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String pureRiskPremiumType = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			// Single quotes in the number are doubled so the value stays inside the SQL string
			// literal. String.valueOf turns a null number into the text "null" instead of
			// throwing.
			strSqlStatement = " SELECT * FROM CiCoveragePremiumItem WHERE demandNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			// When several rows share the demandNo, the flag from the last row read is returned.
			// When no row matches, the result stays "".
			while (resultSet.next()) {
				pureRiskPremiumType = resultSet.getString("pureriskpremiumflag");
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return pureRiskPremiumType;
	}

	/**
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getPureRiskPremium(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String pureRiskPremium = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT * FROM CiCoveragePremiumItem WHERE demandNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			// When several rows match, the last row's value wins; when none match, "" is returned.
			while (resultSet.next()) {
				pureRiskPremium = resultSet.getString("pureRiskPremium");
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return pureRiskPremium;
	}

	/**
	 * 
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getBasePremiumBI(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String BasePremiumBI = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT sum(benchmarkpremium) FROM PrpTitemKind WHERE proposalNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			// A SUM with no GROUP BY gives exactly one row. getDouble returns 0.0 for a SQL NULL,
			// so a proposal with no item kinds yields "0.0" rather than "".
			while (resultSet.next()) {
				BasePremiumBI = resultSet.getDouble(1) + "";
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return BasePremiumBI;
	}
	
	/**
	 * Same as getBasePremiumBI, but sums the policy table PrpCPitemKind by policyNo instead of the
	 * proposal table by proposalNo.
	 */
	public String getCPBasePremiumBI(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String BasePremiumBI = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT sum(benchmarkpremium) FROM PrpCPitemKind WHERE policyNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				BasePremiumBI = resultSet.getDouble(1) + "";
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return BasePremiumBI;
	}

	/**
	 * Description:修改密码
	 * 
	 * @param req
	 * @param resp
	 */
	public void modifyPwd(HttpServletRequest req, HttpServletResponse resp)
			throws Exception {
		String jsonstr = req.getParameter("jsonstr");// 获得json字符串
		// A missing jsonstr parameter or any missing key makes the JSON parsing or getString throw
		// before the password action runs.
		JSONObject jsonObj = new JSONObject(jsonstr);
		String userCode = jsonObj.getString("userCode");// 用户代码
		// All four values are trimmed, so leading or trailing spaces typed by the user are never
		// part of the stored password.
		userCode = userCode.trim();
		String oldPassword = jsonObj.getString("oldPassword");// 旧密码
		oldPassword = oldPassword.trim();
		String newPassword = jsonObj.getString("newPassword");// 新密码
		newPassword = newPassword.trim();
		String retypeNewPassword = jsonObj.getString("retypeNewPassword");// 再次确认新密码
		retypeNewPassword = retypeNewPassword.trim();
		ReturnMsgDto rmg = new ReturnMsgDto();
		UIUserModifyPwdAction uiUserModifyPwdAction = new UIUserModifyPwdAction();
		try {
			uiUserModifyPwdAction.modifyPwd(userCode, oldPassword, newPassword,retypeNewPassword);
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
		
		// This success reply is written only when modifyPwd returns normally; any exception
		// propagates and no body is written here.
		JSONObject obj = new JSONObject();
		rmg.setResultCode("1");
		rmg.setResultMessage("成功");
		obj.put("ReturnMsgDto", rmg);
		obj.put("forward","修改密码成功");
		JSONObject temp = new JSONObject();// 返回json
		temp.put("jsonstr", obj);
		// The reply is encoded as GBK, so the client must decode it as GBK for the Chinese
		// messages to read correctly.
		resp.setCharacterEncoding("GBK");
		resp.getWriter().write(temp.toString());
	}
	
	/**
	 * 获取险种信息
	 * 
	 * @param req
	 * @param resp
	 * @throws Exception
	 */
	public void getRiskInfo(HttpServletRequest req, HttpServletResponse resp)
			throws Exception {
		int intResult = 0;
		DbPool dbpool = new DbPool();
		PrpMriskDto prpMriskDto = null;

		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");

		dbpool.open(strDataSource);
		ArrayList<PrpMriskDto> riskList = null;
		try {
			// The connection is opened by the caller and passed in; this overload does not close
			// it, so the pool must be closed here afterwards.
			riskList = getRiskInfo(dbpool);
			dbpool.close();
		} catch (UserException exception) {
			dbpool.close();
			throw exception;
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}

		finally {
			dbpool.close();
		}

		JSONObject obj = new JSONObject();
		ReturnMsgDto rmg = new ReturnMsgDto();
		rmg.setResultCode("1");
		rmg.setResultMessage("成功");
		obj.put("ReturnMsgDto", rmg);
		obj.put("PrpMriskDtoList", riskList);

		JSONObject temp = new JSONObject();// 返回json
		temp.put("jsonstr", obj);

		resp.setCharacterEncoding("GBK");
		resp.getWriter().write(temp.toString());
	}
	
	/**
	 * 获取险种信息
	 * 
	 * @param dbpool
	 * @return
	 * @throws Exception
	 */
	public ArrayList<PrpMriskDto> getRiskInfo(DbPool dbpool) throws Exception {

		ArrayList<PrpMriskDto> riskList = null;

		String strSQL = " Select * From prpdrisk dd Where  dd.validstatus='1' order by riskcode ";

		PrpMriskDto prpMriskDto = new PrpMriskDto();
		// 执行SQL语句
		ResultSet resultSet = dbpool.query(strSQL);
		BIInsureDemandpayDto ciInsureDemandpayDto = null;
		riskList = new ArrayList<PrpMriskDto>();

		int i = 0;
		while (resultSet.next()) {
			i = i + 1;
			prpMriskDto = new PrpMriskDto();
			prpMriskDto.setRiskCode(resultSet.getString("riskCode"));
			// The display name is built as code plus "--" plus the Chinese name. For example, code
			// 0501 with name X becomes "0501--X".
			prpMriskDto.setRiskName(resultSet.getString("riskCode") + "--"
					+ resultSet.getString("riskCName"));
			riskList.add(prpMriskDto);
		}
		resultSet.close();
		return riskList;
	}
	
	

	/**
	 * 新增或更新核保轨迹信息
	 * 
	 * @param wfLogCurrDto
	 */
	public void savePolicyUndwrtLog(WfLogDto wfLogCurrDto) throws Exception {
		DbPool dbpool = new DbPool();

		Date date = new Date();
		DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";

			// Deleting before inserting keeps at most one log row per businessNo, so the method
			// works as insert-or-replace. Both statements run on the same dbpool connection.
			strSqlStatement = " delete from prpmundwrtlog where businessno='"
					+ String.valueOf(wfLogCurrDto.getBusinessNo()).replace("'", "''") + "'";
			dbpool.delete(strSqlStatement);

			strSqlStatement = " Insert Into prpmundwrtlog( businessNo, operatordate, operatorcode, operatorname, flag, riskcode) values(?,?,?,?,?,?)";
			int index = 1;
			dbpool.prepareStatement(strSqlStatement);
			dbpool.setString(index++, wfLogCurrDto.getBusinessNo());

			// The operator date is the server's current time, formatted as yyyy-MM-dd HH:mm:ss to
			// match what setDateTime is given.
			dbpool.setDateTime(index++, format.format(date));

			dbpool.setString(index++, wfLogCurrDto.getOperatorCode());
			dbpool.setString(index++, wfLogCurrDto.getOperatorName());

			// The flag column is always written as "1" by this method.
			dbpool.setString(index++, "1");

			dbpool.setString(index++, wfLogCurrDto.getRiskCode());

			dbpool.executePreparedUpdate();
			dbpool.closePreparedStatement();
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
	}

	/**
	 * 获取即时生效标记
	 * 
	 * @param businessNo
	 * @return
	 * @throws Exception
	 */
	public String getEffectiveimmediatelyflag(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String effectiveimmediatelyflag = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT effectiveimmediatelyflag FROM prptmain WHERE proposalNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				effectiveimmediatelyflag = resultSet.getString(1);
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return effectiveimmediatelyflag;
	}
	
	/**
	 * Runs the same prptmain query as getEffectiveimmediatelyflag and returns the same value for
	 * the same proposalNo.
	 */
	public String getEffectiveimmediatelyflagBZ(String businessNo) throws Exception {
		DbPool dbpool = new DbPool();
		String effectiveimmediatelyflagBZ = "";
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			String strSqlStatement = "";
			strSqlStatement = " SELECT effectiveimmediatelyflag FROM prptmain WHERE proposalNo= '"
					+ String.valueOf(businessNo).replace("'", "''") + "'";
			ResultSet resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				effectiveimmediatelyflagBZ = resultSet.getString(1);
			}
		} catch (Exception exception) {
			dbpool.close();
			throw exception;
		}
		finally {
			dbpool.close();
		}
		return effectiveimmediatelyflagBZ;
	}
}
