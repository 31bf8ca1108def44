/*
 * Given a business number, reports whether the amount actually paid exceeds the planned prepaid
 * amount for any claim it covers. execute answers over the raw response as "true##NO" or
 * "true##YES&&<number>" and returns null, so Struts renders no page. findPlanfeeByCompensateNo
 * lists the distinct claim number, payment type and coinsurer combinations paid under that serial
 * number. For each one it compares a summed payment with a planned fee from the helper methods.
 * Payment type GS60 is compared per coinsurer, and every other type is compared across all
 * coinsurers. Each method opens its own DBManager on "undwrtDataSource" and closes it in finally.
 * The helpers print errors and return the value held at that point instead of throwing.
 */
package com.sylarix.undwrt.ui.control.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.apache.struts.action.Action;
import org.apache.struts.action.ActionError;
import org.apache.struts.action.ActionErrors;
import org.apache.struts.action.ActionForm;
import org.apache.struts.action.ActionForward;
import org.apache.struts.action.ActionMapping;

/**
 * UILcheckCompensateNoMoneyFacade.java
 * <p>Title: 车险业务系统</p>
 * <p>Description: 校验实付金额是否超过预付金额</p>
 */
public class UILcheckCompensateNoMoneyFacade extends Action {
	@Override
	public ActionForward execute(ActionMapping actionMapping, ActionForm actionForm, HttpServletRequest httpServletRequest, HttpServletResponse httpServletResponse) throws Exception {

		String forward = "";
		String registNo = httpServletRequest.getParameter("registNo");

		try {
			//获取从页面传过来的业务号
			String paymentNo = httpServletRequest.getParameter("BusinessNo");
			//返回给页面使用
			String ifOver="";

			// Only numbers starting with "Z" are checked; null, empty or other numbers answer NO
			// without touching the database.
			if ( null !=paymentNo && !"".equals(paymentNo) && paymentNo.startsWith("Z")){
				//根据业务号查询出计算书号、赔付类型、共保信息，比较实付金额与预付金额
				ifOver = findPlanfeeByCompensateNo(paymentNo);
				if("YES".equals(ifOver)){
					// For example, paymentNo "Z001" that is over gives "YES&&Z001", so the body
					// becomes "true##YES&&Z001".
					ifOver +="&&" +paymentNo;
				}
			}else {
				ifOver = "NO";
			}

			httpServletResponse.getWriter().write("true##"+ ifOver);
			forward = "success";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// On failure the body holds just the exception message, without the "true##" prefix.
			httpServletResponse.getWriter().write(e.getMessage());
			// 在title页输出错误信息
			ActionErrors errors = new ActionErrors();
			ActionError error = new ActionError("title.payInfoSave");
			errors.add(ActionErrors.GLOBAL_ERROR, error);
			httpServletRequest.setAttribute("errorMessage", e.getMessage());
			saveErrors(httpServletRequest, errors);
			forward = "error";
		}

		// Returning null tells Struts the response is already written, so no forward is looked up.
		return null;
	}

	/**
	 * 根据业务号查询出计算书号，比较实付与预付金额，实付超过预付时返回YES
	 */
	public String findPlanfeeByCompensateNo(String paymentNo) throws Exception {
		// This connection stays open for the whole loop, while each helper call opens and closes a
		// separate DBManager of its own.
		DBManager dbManager = new DBManager();
		double planfee = 0.0;
		double payamount = 0.0;
		String ifOver = "NO";
		try
		{
			dbManager.open("undwrtDataSource");
			//到业务数据库查询计算书号
			String queryCertino = " select compensateno,paymenttype,coinscode from prplpay where serialno = '"+StringUtils.replace(paymentNo, "'", "''")+"' group by compensateno,paymenttype,coinscode";
			ResultSet rso = dbManager.executeQuery(queryCertino);
			while(rso.next() ){
			String compensateno = "";
			String payrefreason = "";
			String coinscode="";
			compensateno = rso.getString("compensateno");
			payrefreason = rso.getString("paymenttype");
			// For GS60 both amounts are narrowed to the row's coinsurer; other types sum every
			// coinsurer for that claim number and type.
			if(null != payrefreason && "GS60".equals(payrefreason)){
				coinscode = rso.getString("coinscode");
				payamount = getSumPayAmount(compensateno,payrefreason,coinscode);
				planfee = getPlanFee(compensateno,payrefreason,coinscode);
			}else{
				payamount = getSumPayAmount(compensateno,payrefreason);
				planfee = getPlanFee(compensateno,payrefreason);
			}
			// The comparison is strict and stops at the first combination that is over: paid
			// 100.00 against planned 100.00 stays NO, and 100.01 gives YES.
			if(payamount > planfee ){
				ifOver = "YES";
				break;
			}
	      }
			rso.close();	
			return ifOver;
		}
		catch (Exception exception)
		{
			// Rethrown so execute reports the message, while finally still closes the connection.
			throw exception;
		}
		finally
		{
			dbManager.close();
		}
	}
	
	/**
	 * 根据计算书号和赔付类型算出实付金额
	 * @param compensateno
	 * @param payrefreason
	 * @return
	 * @throws Exception
	 */
	public double getSumPayAmount(String compensateno,String payrefreason) throws Exception {
		DBManager dbManager = new DBManager();
		String queryPayamount = "";
		double payamount = 0.0;
		try
		{
			dbManager.open("undwrtDataSource");
			//查询实付金额合计
			String querySumPay = " select sum(payamount) as payamount from prplpay where compensateno = '"+StringUtils.replace(compensateno, "'", "''")+"' and paymenttype='"+StringUtils.replace(payrefreason, "'", "''")+"' ";
			ResultSet rso1 = dbManager.executeQuery(querySumPay);
			// SUM over no matching rows still returns one row holding null, which the next check
			// maps to "0".
			if (rso1.next()) {
			 queryPayamount = rso1.getString("payamount");	
			}
			if(null == queryPayamount || "".equals(queryPayamount)){
				queryPayamount = "0";
			}
			// Both the paid and the planned amounts go through the same Str.round(..., 2) call
			// before they are compared.
			payamount = Str.round(Double.parseDouble(queryPayamount),2);	
			rso1.close();
		}
		catch (Exception e)
		{
			// Any failure, including a parse error, is printed and yields 0.0, so the caller
			// compares as though nothing was paid.
			e.printStackTrace();
			return payamount;
		}
		finally
		{
			dbManager.close();
		}

		return payamount;
	}
	
	/**
	 * 根据计算书号和赔付类型算出预付金额
	 * @param compensateno
	 * @param payrefreason
	 * @return
	 * @throws Exception
	 */
	public double getPlanFee(String compensateno,String payrefreason) throws Exception {
		DBManager dbManager = new DBManager();
		double planfee = 0;
		try
		{
			dbManager.open("undwrtDataSource");
			//获取预付金额信息
			String queryCondtion = "select planfee from prpjplanfee where certitype in ('C','Y') and certiNo = '"+StringUtils.replace(compensateno, "'", "''")+"' and payrefreason = '"+StringUtils.replace(payrefreason, "'", "''")+"'";
			ResultSet rs = dbManager.executeQuery(queryCondtion);
			// Only the first matching plan row counts; with none, planfee stays 0 and any positive
			// payment counts as over.
			if(rs.next()){
				planfee = Str.round(Double.parseDouble(rs.getString("planfee")),2);	
			}
			rs.close();
		}
		catch (Exception e)
		{
			// A null planfee makes parseDouble throw, which lands here and returns 0.
			e.printStackTrace();
			return planfee;
		}
		finally
		{
			dbManager.close();
		}

		return planfee;
	}
	
	
	/**
	 * 根据计算书号、赔付类型和共保人代码算出实付金额
	 * @param compensateno
	 * @param payrefreason
	 * @param coinsCode
	 * @return
	 * @throws Exception
	 */
	public double getSumPayAmount(String compensateno,String payrefreason,String coinsCode) throws Exception {
		DBManager dbManager = new DBManager();
		String queryPayamount = "";
		double payamount = 0.0;
		try
		{
			dbManager.open("undwrtDataSource");
			//查询实付金额合计
			String querySumPay = " select sum(payamount) as payamount from prplpay where compensateno = '"+StringUtils.replace(compensateno, "'", "''")+"' and paymenttype='"+StringUtils.replace(payrefreason, "'", "''")+"' and coinsCode='"+StringUtils.replace(coinsCode, "'", "''")+"' ";
			ResultSet rso1 = dbManager.executeQuery(querySumPay);
			if (rso1.next()) {
			 queryPayamount = rso1.getString("payamount");	
			}
			if(null == queryPayamount || "".equals(queryPayamount)){
				queryPayamount = "0";
			}
			payamount = Str.round(Double.parseDouble(queryPayamount),2);	
			rso1.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return payamount;
		}
		finally
		{
			dbManager.close();
		}

		return payamount;
	}
	
	/**
	 * 根据计算书号、赔付类型和共保人代码算出预付金额
	 * @param compensateno
	 * @param payrefreason
	 * @param coinsCode
	 * @return
	 * @throws Exception
	 */
	public double getPlanFee(String compensateno,String payrefreason,String coinsCode) throws Exception {
		DBManager dbManager = new DBManager();
		double planfee = 0;
		try
		{
			dbManager.open("undwrtDataSource");
			//获取预付金额信息
			String queryCondtion = "select planfee from prpjplanfeecoins where certitype in ('C','Y') and certiNo = '"+StringUtils.replace(compensateno, "'", "''")+"' and payrefreason = '"+StringUtils.replace(payrefreason, "'", "''")+"' and coinsCode='"+StringUtils.replace(coinsCode, "'", "''")+"' ";
			ResultSet rs = dbManager.executeQuery(queryCondtion);
			if(rs.next()){
				planfee = Str.round(Double.parseDouble(rs.getString("planfee")),2);	
			}
			rs.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return planfee;
		}
		finally
		{
			dbManager.close();
		}

		return planfee;
	}
}
