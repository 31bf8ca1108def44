package com.sylarix.mobile.ui.control.android;

import com.sylarix.mobile.ui.android.dto.CIRiskitemDto;
import com.sylarix.mobile.ui.android.dto.PrpMitemCarDto;
import com.sylarix.mobile.ui.android.dto.PrpMitemKindDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainDto;
import com.sylarix.prpall.bl.facade.BLPrpdcustomerrisklevelsubFacade;
import com.sylarix.prpall.blsvr.cb.BLPrpCinsured;
import com.sylarix.prpall.blsvr.cb.BLPrpCmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.dbsvr.cb.DBPrpCinsured;
import com.sylarix.prpall.dbsvr.tb.DBPrpTinsured;
import com.sylarix.prpall.dto.domain.PrpdcustomerrisklevelsubDto;
import com.sylarix.prpall.schema.PrpCinsuredSchema;
import com.sylarix.prpall.schema.PrpCmainSchema;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.prpall.schema.PrpTmainSchema;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.utiall.blsvr.BLPrpDcustomer;
import com.sylarix.utiall.blsvr.BLPrpDcustomerIdv;
import com.sylarix.utiall.blsvr.BLPrpDcustomerUnit;
import com.sylarix.utiall.blsvr.BLPrpDuser;
import com.sylarix.utiall.dbsvr.DBPrpDcustomLevelTrace;
import com.sylarix.utiall.dbsvr.DBPrpDcustomerIdv;
import com.sylarix.utiall.dbsvr.DBPrpDcustomerUnit;
import com.sylarix.utiall.schema.PrpDcustomLevelTraceSchema;
import com.sylarix.utiall.schema.PrpDcustomerIdvSchema;
import com.sylarix.utiall.schema.PrpDcustomerSchema;
import com.sylarix.utiall.schema.PrpDcustomerUnitSchema;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgData;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.naming.NamingException;
import javax.servlet.http.HttpServlet;

/**
 * Updates customer risk levels and related schemas, and reads premium,
 * vehicle and claim adjustment data for a business number.
 */
public class MobileAction extends HttpServlet{
	
	/**
    * 修改客户风险等级<br>
    */
    public void setCustomerRiskLevel(String AppliRiskLevel,String InsuredRiskLevel,String BusinessNo,String OperatorCode)
      throws SQLException, NamingException, Exception
    { 
		try {
	    	//得到该投保单的总保费
	    	BLPrpTmain dbPrpTmain = new BLPrpTmain();
	    	// Single quotes are doubled before the value is put into the SQL text. The same rule
	    	// applies to every query built from a caller's value in this class.
	    	dbPrpTmain.query(" proposalno = '"+String.valueOf(BusinessNo).replace("'", "''")+"'");
	    	PrpTmainSchema prpTmainSchema = new PrpTmainSchema();
	    	// Only the first proposal main row is used.
	    	prpTmainSchema = (PrpTmainSchema) dbPrpTmain.getArr(0);
	    	
	    	PrpCmainSchema prpCmainSchema = new PrpCmainSchema();
	    	BLPrpCmain blprpCmain = new BLPrpCmain();
	    	blprpCmain.query(" proposalno = '"+String.valueOf(BusinessNo).replace("'", "''")+"'");
	    	prpCmainSchema = (PrpCmainSchema) blprpCmain.getArr(0);
	    	
	    	//得到总保费paySum
	    	double paySum = 0;
	    	// The proposal's total premium becomes the money involved in every risk level sub
	    	// record written below.
	    	paySum=Double.parseDouble(ChgData.chgStrZero(prpTmainSchema.getSumPremium())); 
	    	String strDLComCode = prpTmainSchema.getComCode();
	    	
	    	DateTime ddTime = new DateTime(DateTime.current(), 16);
	    	DBPrpTinsured dbPrpTinsured = new DBPrpTinsured();
	        Collection schema = dbPrpTinsured.findByConditions(" select * from prptinsured where proposalno ='" + String.valueOf(BusinessNo).replace("'", "''") + "'");
	        BLPrpCinsured blPrpCinsured = new BLPrpCinsured();
	        PrpTinsuredSchema prpTinsuredSchema = new PrpTinsuredSchema();
	        PrpCinsuredSchema prpCinsuredSchema = new PrpCinsuredSchema();
	        PrpDcustomLevelTraceSchema prpDcustomLevelTraceSchema = new PrpDcustomLevelTraceSchema();
	        PrpDcustomLevelTraceSchema prpDcustomLevelTraceSchema1 = new PrpDcustomLevelTraceSchema();
	        DBPrpDcustomLevelTrace dbPrpDcustomLevelTrace = new DBPrpDcustomLevelTrace();
	        // There are two iterators over the same collection, so the second pass still sees
	        // every insured row after the first pass has run through them all.
	        Iterator schemaIt = schema.iterator();
	        Iterator schemaIt1 = schema.iterator();
	        BLPrpDuser blUser = new BLPrpDuser();
	        blUser.translateCode(OperatorCode, true);
	        String custormerCodeAppli = "";
	        String custormerCodeInsured = "";
			boolean isSameCustormerCode = false;
			
			//判断投保人和被保险人是否同为一个人
			while (schemaIt1.hasNext()) {
				  prpTinsuredSchema = (PrpTinsuredSchema) schemaIt1.next();
			      // Rows flagged "5" take no part in the risk level update.
			      if ("5".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  continue;
			      }
			      prpDcustomLevelTraceSchema = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
			      if("2".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeAppli = prpTinsuredSchema.getInsuredCode();
			      }
			      if("1".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeInsured = prpTinsuredSchema.getInsuredCode();
			      }				      
			}
			// If neither role is found, both codes stay empty and still compare equal, so the
			// method treats the applicant and insured as the same customer.
			if(custormerCodeAppli.equals(custormerCodeInsured)){
				isSameCustormerCode = true;
			}
			while (schemaIt.hasNext()) {
			      prpTinsuredSchema = (PrpTinsuredSchema) schemaIt.next();
			      // Rows flagged "5" are skipped here too, so both passes work on the same set of
			      // rows.
			      if ("5".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  continue;
			      }
			      //得到该客户评级信息
			      if(!isSameCustormerCode){
			    	  prpDcustomLevelTraceSchema = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
			      }
			      // The policy row is matched by the policy number of the first policy main record
			      // and the proposal row's serial number. Only the first match is updated.
			      blPrpCinsured.query(" policyNo ='" + prpCmainSchema.getPolicyNo() + "' and serialno = '" +prpTinsuredSchema.getSerialNo() + "'");
			      prpCinsuredSchema = (PrpCinsuredSchema) blPrpCinsured.getArr(0);
			      //修改客户风险等级
			      if("2".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeAppli = prpTinsuredSchema.getInsuredCode();
			    	  //投保人
				      if(!AppliRiskLevel.equals(prpTinsuredSchema.getRiskLevel())){
				    	  prpTinsuredSchema.setRiskLevel(AppliRiskLevel);
				    	  prpCinsuredSchema.setRiskLevel(AppliRiskLevel);
				    	  setprpTinsuredSchema(prpTinsuredSchema,prpCinsuredSchema);
				      }
				      
				      //跟踪表记录
				      if(null != prpDcustomLevelTraceSchema && !AppliRiskLevel.equals(prpDcustomLevelTraceSchema.getNewRiskLevel())){
				    	  setCustomerSchema(prpTinsuredSchema.getInsuredCode(),AppliRiskLevel,OperatorCode,ddTime);
				    	  // The trace is read again after the customer update, and the new line
				    	  // number is one past the stored line. For example, stored line 3 gives
				    	  // line 4.
				    	  prpDcustomLevelTraceSchema1 = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
				    	  int lineNo = prpDcustomLevelTraceSchema1.getLineNo() +1;
				          dbPrpDcustomLevelTrace.setCustomerCode(prpDcustomLevelTraceSchema.getCustomerCode());
				          dbPrpDcustomLevelTrace.setLineNo(lineNo);
				          dbPrpDcustomLevelTrace.setOldRiskLevel(prpDcustomLevelTraceSchema.getNewRiskLevel());
				          dbPrpDcustomLevelTrace.setNewRiskLevel(AppliRiskLevel);
				          dbPrpDcustomLevelTrace.setOperateCode(OperatorCode);
				          dbPrpDcustomLevelTrace.setOperateDate(ddTime.toString());
				          dbPrpDcustomLevelTrace.insert();	
				          setPrpdcustomerrisklevelsub(prpTinsuredSchema,strDLComCode,OperatorCode,ddTime,paySum);
				          setCustomerSchema(prpDcustomLevelTraceSchema.getCustomerCode(),InsuredRiskLevel,OperatorCode,ddTime);
				      }
			      }else if("1".equals(prpTinsuredSchema.getInsuredFlag())){
			    	  custormerCodeInsured = prpTinsuredSchema.getInsuredCode();
			    	  //被保人
			    	  if(!InsuredRiskLevel.equals(prpTinsuredSchema.getRiskLevel())){
			    		 prpTinsuredSchema.setRiskLevel(InsuredRiskLevel);
				    	 prpCinsuredSchema.setRiskLevel(InsuredRiskLevel);
				    	 setprpTinsuredSchema(prpTinsuredSchema,prpCinsuredSchema);
			    	  }
					  //跟踪表记录
			    	  if(null != prpDcustomLevelTraceSchema && !InsuredRiskLevel.equals(prpDcustomLevelTraceSchema.getNewRiskLevel())){
			    		  setCustomerSchema(prpTinsuredSchema.getInsuredCode(),InsuredRiskLevel,OperatorCode,ddTime);
				    	  prpDcustomLevelTraceSchema1 = dbPrpDcustomLevelTrace.findByPrimaryKey(prpTinsuredSchema.getInsuredCode());
				    	  int lineNo = prpDcustomLevelTraceSchema1.getLineNo() +1;
				          dbPrpDcustomLevelTrace.setCustomerCode(prpDcustomLevelTraceSchema.getCustomerCode());
				          dbPrpDcustomLevelTrace.setLineNo(lineNo);
				          dbPrpDcustomLevelTrace.setOldRiskLevel(prpDcustomLevelTraceSchema.getNewRiskLevel());
				          dbPrpDcustomLevelTrace.setNewRiskLevel(InsuredRiskLevel);
				          dbPrpDcustomLevelTrace.setOperateCode(OperatorCode);
				          dbPrpDcustomLevelTrace.setOperateDate(ddTime.toString());
				          dbPrpDcustomLevelTrace.insert();
				          
				          setPrpdcustomerrisklevelsub(prpTinsuredSchema,strDLComCode,OperatorCode,ddTime,paySum);
				          setCustomerSchema(prpDcustomLevelTraceSchema.getCustomerCode(),InsuredRiskLevel,OperatorCode,ddTime);
			    	  }
			      }
			}
		}catch (RuntimeException ex) {
			throw ex;
		}  catch (UserException eu) {
			throw eu;
		} catch (Exception e) {
			throw e;
		}
   }
     
    /**
     * 修改保单客户table中记录<br>
     * @param prpTinsuredSchema 业务投保信息表
     * @param prpCinsuredSchema 保单投保信息表
     * @throws Exception
     */
    public void setprpTinsuredSchema (PrpTinsuredSchema prpTinsuredSchema,PrpCinsuredSchema prpCinsuredSchema) throws Exception{
    	DBPrpTinsured dbPrpTinsured = new DBPrpTinsured();
    	// The proposal table is updated first and then the policy table, each from its own schema.
    	dbPrpTinsured.setSchema(prpTinsuredSchema);
    	dbPrpTinsured.update();
    	DBPrpCinsured dbPrpCinsured = new DBPrpCinsured();
    	dbPrpCinsured.setSchema(prpCinsuredSchema);
    	dbPrpCinsured.update();
    }
    
     /**
      * 修改客户table中记录<br>
      * @param cusCode 客户代码
      * @param level 客户最新风险等级
      * @param operatorCode 操作员代码
      * @param ddTime 操作日期和时间
      * @throws Exception
      */
     public void setCustomerSchema(String cusCode,String level,String operatorCode,DateTime ddTime) throws Exception{
    	BLPrpDcustomer blPrpDcustomer = new BLPrpDcustomer();
    	PrpDcustomerSchema prpDcustomerSchema = new PrpDcustomerSchema();
    	BLPrpDcustomerIdv blPrpDcustomerIdv = new BLPrpDcustomerIdv();
    	BLPrpDcustomerUnit blPrpDcustomerUnit = new BLPrpDcustomerUnit();
    	PrpDcustomerIdvSchema prpDcustomerIdvSchema = new PrpDcustomerIdvSchema(); 
    	PrpDcustomerUnitSchema prpDcustomerUnitSchema = new PrpDcustomerUnitSchema(); 
    	DBPrpDcustomerIdv dbPrpDcustomerIdv = new DBPrpDcustomerIdv();  
    	DBPrpDcustomerUnit dbPrpDcustomerUnit = new DBPrpDcustomerUnit(); 
    	try { 
    	  //通过客户代码得到客户类型
    	  blPrpDcustomer.query(" CUSTOMERCODE='"+String.valueOf(cusCode).replace("'", "''")+"' ");
    	  // An unknown customer code returns without changing anything. Because errors below are
    	  // only printed, a failure here never stops the caller's loop.
    	  if(blPrpDcustomer == null || blPrpDcustomer.getSize() <= 0 || blPrpDcustomer.getArr(0) == null){
    		  return;
    	  }
    	  prpDcustomerSchema = (PrpDcustomerSchema)blPrpDcustomer.getArr(0);
    	  String flag = prpDcustomerSchema.getCustomerType();
    	  // Customer type "1" updates the individual table and "2" updates the unit table. Any
    	  // other type leaves both tables unchanged.
    	  if("1".equals(flag)){
    		  //自然人客户
    		  blPrpDcustomerIdv.query(" CUSTOMERCODE='"+String.valueOf(cusCode).replace("'", "''")+"' ");
    		  if(blPrpDcustomerIdv == null || blPrpDcustomerIdv.getSize() <= 0 || blPrpDcustomerIdv.getArr(0) == null){
    			  return;
    		  }
    		  prpDcustomerIdvSchema = (PrpDcustomerIdvSchema)blPrpDcustomerIdv.getArr(0);
    		  prpDcustomerIdvSchema.setRiskLevel(level);
    		  prpDcustomerIdvSchema.setUpdateDate(operatorCode);
    		  prpDcustomerIdvSchema.setUpdateDate(new DateTime(DateTime.current(), 16).toString());
    		  dbPrpDcustomerIdv.setSchema(prpDcustomerIdvSchema);
    		  dbPrpDcustomerIdv.update();
    	  }else if("2".equals(flag)){
    		  //非自然人客户
    		  blPrpDcustomerUnit.query(" CUSTOMERCODE='"+String.valueOf(cusCode).replace("'", "''")+"' ");
    		  if(blPrpDcustomerUnit == null || blPrpDcustomerUnit.getSize() <= 0 || blPrpDcustomerUnit.getArr(0) == null){
    			  return;
    		  }
    		  prpDcustomerUnitSchema = (PrpDcustomerUnitSchema)blPrpDcustomerUnit.getArr(0);
    		  prpDcustomerUnitSchema.setRiskLevel(level);
    		  prpDcustomerUnitSchema.setUpdateDate(operatorCode);
    		  prpDcustomerUnitSchema.setUpdateDate(new DateTime(DateTime.current(), 16).toString());
    		  dbPrpDcustomerUnit.setSchema(prpDcustomerUnitSchema);
    		  dbPrpDcustomerUnit.update();
    	  }
       	}catch (UserException e) {            
    		e.printStackTrace();
    	}catch (Exception e1) {
    		e1.printStackTrace();
    	}
     }
    
    /**
     * 客户核保日志表
     * @param prpTinsuredSchema 业务投保信息表
     * @param comCode 公司代码
     * @param operatorCode 操作员代码
     * @param ddTime 操作日期和时间
     * @param paySum 总保险费
     * @throws Exception
     */
    public void setPrpdcustomerrisklevelsub(PrpTinsuredSchema prpTinsuredSchema,String comCode,String operatorCode,
    		DateTime ddTime,double paySum) throws UserException,Exception{
    	PrpdcustomerrisklevelsubDto prpdcustomerrisklevelsubDto = new PrpdcustomerrisklevelsubDto();
    	BLPrpdcustomerrisklevelsubFacade blPrpdcustomerrisklevelsubFacade = new BLPrpdcustomerrisklevelsubFacade();
    	try {
    		// A serial number that is not numeric throws a runtime exception. It is printed and no
    		// row is inserted. Checked exceptions from the insert still reach the caller.
    		prpdcustomerrisklevelsubDto.setSerialno(Integer.parseInt(prpTinsuredSchema.getSerialNo())); //被保险人顺序号
    		prpdcustomerrisklevelsubDto.setMoneyinvolved(paySum);	//涉及保费
    		prpdcustomerrisklevelsubDto.setCustomercode(prpTinsuredSchema.getInsuredCode()); //客户代码
    		prpdcustomerrisklevelsubDto.setCertino(prpTinsuredSchema.getProposalNo());//投保单号 
    		prpdcustomerrisklevelsubDto.setRiskcode(prpTinsuredSchema.getRiskCode());//险种代码 
    		prpdcustomerrisklevelsubDto.setRisklevel(prpTinsuredSchema.getRiskLevel()); //风险等级
    		// "P" marks the certificate as a proposal, so the certificate number is the proposal
    		// number.
    		prpdcustomerrisklevelsubDto.setCertitype("P");//单证种类	  投保单
    		prpdcustomerrisklevelsubDto.setComcode(comCode);//公司代码 
    		prpdcustomerrisklevelsubDto.setOperatedate(ddTime);//操作日期 
    		prpdcustomerrisklevelsubDto.setOperatercode(operatorCode);//操作人代码 
    		prpdcustomerrisklevelsubDto.setOperatername(new BLPrpDuser().translateCode(operatorCode, true));//操作人名称
    		// Node 10 is the business source value written for every record from this path.
    		prpdcustomerrisklevelsubDto.setNodeno(10);//业务来源 	
    		blPrpdcustomerrisklevelsubFacade.insert(prpdcustomerrisklevelsubDto);
    	} catch (RuntimeException e) {
    		e.printStackTrace();
		}
    }
    /**
	 * 获取险别信息
	 * 
	 * @param iProposalNo
	 * @param prpMitemKindDtoList
	 * @return
	 */
	public List<PrpMitemKindDto> getPrptItemKindList(String iProposalNo,
			List<PrpMitemKindDto> prpMitemKindDtoList) throws Exception {
		String strSqlStatement = "";
		DbPool dbpool = new DbPool();
		ResultSet resultSet;
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			strSqlStatement = " SELECT * FROM PrpTitemKind WHERE ProposalNo= '"
					+ String.valueOf(iProposalNo).replace("'", "''") + "'";
			resultSet = dbpool.query(strSqlStatement);
			while (resultSet.next()) {
				PrpMitemKindDto prpMitemKindDto = new PrpMitemKindDto();
				// Dividing by one with a scale of 4 rounds to four decimal places, half up. For
				// example, 0.123456 becomes 0.1235.
				prpMitemKindDto.setCostDiscount(new BigDecimal(resultSet
						.getDouble("Costdiscount")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setCostPrem(new BigDecimal(resultSet
						.getDouble("CostPrem")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setRecommenDiscount(new BigDecimal(resultSet
						.getDouble("RecommenDiscount")).divide(BigDecimal.ONE,
						4, BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setUwritingDiscount(new BigDecimal(resultSet
						.getDouble("Discount")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setPremium(new BigDecimal(resultSet
						.getDouble("premium")).divide(BigDecimal.ONE, 4,
						BigDecimal.ROUND_HALF_UP));
				// The benchmark premium is rounded to two places instead of four. For example,
				// 1234.565 becomes 1234.57.
				prpMitemKindDto.setBenchMarkPremium(new BigDecimal(resultSet
						.getDouble("benchmarkpremium")).divide(BigDecimal.ONE,
						2, BigDecimal.ROUND_HALF_UP));
				prpMitemKindDto.setKindCode(resultSet.getString("KindCode"));
				prpMitemKindDto.setKindName(resultSet.getString("KindName"));
				// Rows are appended to the caller's list, which is also returned. Entries already
				// in it are kept.
				prpMitemKindDtoList.add(prpMitemKindDto);
			}
			dbpool.close();
		} catch (Exception ex) {
			dbpool.close();
			throw ex;
		} finally {
			dbpool.close();
		}
		return prpMitemKindDtoList;
	}
	
	
	/**
	 * 得到两个时间段之间的天数差
	 * 
	 * @param iStartDate
	 *            起始日期
	 * @param iStartHour
	 *            起始时点
	 * @param iEndDate
	 *            终期日期
	 * @param iEndHour
	 *            终期时点
	 * @return 日期段的天数差
	 */
	public int getDiffDay(Date iStartDate, int iStartHour, java.util.Date iEndDate,
			int iEndHour) {
		// 天数
		int intDiffDay = 0;

		// Dividing by the milliseconds in a day truncates any partial day, and the +1 counts both
		// the start and end dates. For example, dates two days apart give 2 + 1 = 3.
		intDiffDay = (int) ((iEndDate.getTime() - iStartDate.getTime()) / (24 * 60 * 60 * 1000)) + 1;

		// When the end hour is not after the start hour, the last day is not a full day, so one is
		// taken off. For example, with dates two days apart and both hours at 0, the result is 3 -
		// 1 = 2.
		if (iEndHour <= iStartHour) {
			// 24:00与00:00应单独处理
			if (iStartHour == 24 && iEndHour == 0) {
				// The 24 to 0 case loses one more day than the general case. With dates two days
				// apart, it gives 3 - 2 = 1.
				intDiffDay--;
			}
			intDiffDay--;
		}
		return intDiffDay;
	}
	
	public PrpMmainDto getPrpMmainDto(String iProposalNo) throws Exception {
		String strSqlStatement = "";
		DbPool dbpool = new DbPool();
		dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
		ResultSet resultSet;
		PrpMmainDto prpMmainDto = new PrpMmainDto();
		strSqlStatement = " SELECT * FROM PrpTmain WHERE ProposalNo= '"
				+ String.valueOf(iProposalNo).replace("'", "''") + "'";
		resultSet = dbpool.query(strSqlStatement);
		// Only the first proposal main row is read. With no row, the DTO comes back with its
		// fields unset.
		if (resultSet.next()) {
			prpMmainDto.setEntireRecommenDiscount(String.valueOf(resultSet
					.getDouble("EntireRecommenDiscount")));
			prpMmainDto.setEntireCostDiscount(String.valueOf(resultSet
					.getDouble("EntireCostDiscount")));
			prpMmainDto.setEntireExpDiscount(String.valueOf(resultSet
					.getDouble(String.valueOf("EntireExpDiscount"))));
			prpMmainDto.setEntireUWritingDiscount(String.valueOf(resultSet
					.getDouble("EntireUWritingDiscount")));
			prpMmainDto.setCOMCostPrem(String.valueOf(resultSet
					.getDouble("COMCostPrem")));
			prpMmainDto.setCTPCostPrem(String.valueOf(resultSet
					.getDouble("CTPCostPrem")));
			prpMmainDto.setCtpElr(String.valueOf(resultSet.getDouble("ctpElr")));
			prpMmainDto.setComElr(String.valueOf(resultSet.getDouble("comElr")));
			prpMmainDto.setElr(String.valueOf(resultSet.getDouble("elr")));
		}
		dbpool.close();
		return prpMmainDto;
	}
	
	
	
	
	public PrpMitemCarDto getVehicleStyle(String businessType, String businessNo)
			throws Exception {
		String strSqlStatement = "";
		DbPool dbpool = new DbPool();
		ResultSet resultSet;
		PrpMitemCarDto prpMitemCarDto = null;
		try {
			dbpool.open(SysConfig.getProperty("DDCCDATASOURCE"));
			// Type "T" reads the proposal vehicle table by proposal number. Any other type reads
			// the policy vehicle table by policy number.
			if ("T".equals(businessType)) {
				strSqlStatement = " SELECT * FROM prptitemcar WHERE ProposalNo= '"
						+ String.valueOf(businessNo).replace("'", "''") + "'";
			} else {
				strSqlStatement = " SELECT * FROM prpcpitemcar WHERE policyno= '"
						+ String.valueOf(businessNo).replace("'", "''") + "'";
			}
			resultSet = dbpool.query(strSqlStatement);
			// Each row replaces the previous DTO, so the last row wins. With no rows the method
			// returns null.
			while (resultSet.next()) {
				prpMitemCarDto = new PrpMitemCarDto();
				prpMitemCarDto.setVehiclestyle(resultSet
						.getString("vehiclestyle"));
				prpMitemCarDto.setCarPriceType(resultSet
						.getString("carpricetype"));
			}

		} catch (Exception ex) {
			dbpool.close();
			throw ex;
		} finally {
			dbpool.close();
		}
		return prpMitemCarDto;
	}
	
	/**
	 * 查询理赔调整系数相关信息
	 * @param dbpool
	 * @param demandNo
	 * @return
	 */
	 public CIRiskitemDto getCIRiskitemInfo(DbPool dbpool,String demandNo) throws Exception {
		 String strSQL = " Select * From ciriskitem Where DemandNo = '" + String.valueOf(demandNo).replace("'", "''") + "'";
		 CIRiskitemDto ciRiskitemDto = new CIRiskitemDto();
		 ResultSet resultSet=null;
	     resultSet = dbpool.query(strSQL);
		 // Each row overwrites the same DTO, so the last row's values are returned. With no rows,
		 // the DTO is returned empty.
		 while(resultSet.next()){
		     ciRiskitemDto.setDemandNo(resultSet.getString("demandNo"));
		     ciRiskitemDto.setClaimAdjustReason(getAdjustCoeffNewValue(resultSet.getString("claimadjustreason")));
			 ciRiskitemDto.setClaimAdjustValue(resultSet.getString("claimadjustvalue"));
			 ciRiskitemDto.setNoClaimAdjustReason(getAdjustCoeffNewValue(resultSet.getString("noClaimAdjustReason")));
			 // The pure risk premium and its type are looked up again on every row by demand
			 // number, not taken from the row itself.
			 ciRiskitemDto.setPureRiskPremium(getPureRiskPremium(demandNo));
			 ciRiskitemDto.setPureRiskPremiumType(getPureRiskPremiumTypeValue(getPureRiskPremiumType(demandNo)));
	     }
		 resultSet.close();
	     return ciRiskitemDto;
	 }
	
}
