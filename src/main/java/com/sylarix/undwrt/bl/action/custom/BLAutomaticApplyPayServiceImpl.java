/*
 * Decides whether a premium payment application can be submitted automatically and, when it can,
 * submits it. isAutomatic loads plan-fee and co-insurance plan-fee rows for one certificate,
 * filtered by the SQL suffix from queryIfThirdPayCondi. It passes each positive-fee row whose
 * certificate type is flagged for third-party pay to aotumaticApplyPay or aotumaticApplyPay_coins.
 * Those ask findIfAutoRiskCollection, which loads prpjclasscode flags through IfAutoCollection and
 * picks one with keyToIfAuto; both climb the company tree toward 0000000000 when nothing matches.
 * The lookup methods open their own DBManager connections on undwrtDataSource, while applyPay
 * writes its flow-log rows in one DbPool transaction on the payment data source.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.payment.dto.domain.PrpJcommissionFlogDto;
import com.sylarix.sff.blsvr.BLFindUpperComCode;
import com.sylarix.sff.blsvr.BLPrpJcommissionComdCode;
import com.sylarix.sff.blsvr.BLPrpJcommissionFlog;
import com.sylarix.sff.blsvr.BLPrpJcommissionImg;
import com.sylarix.sff.blsvr.BLPrpJpayRefRec;
import com.sylarix.sff.blsvr.BLPrpJpayRefRecCoins;
import com.sylarix.sff.blsvr.BLPrpJplanFee;
import com.sylarix.sff.blsvr.BLPrpJplanFeeCoins;
import com.sylarix.sff.dbsvr.DBPrpJclassCode;
import com.sylarix.sff.schema.PrpJclassCodeSchema;
import com.sylarix.sff.schema.PrpJpayRefMainSchema;
import com.sylarix.sff.schema.PrpJplanFeeCoinsSchema;
import com.sylarix.sff.schema.PrpJplanFeeSchema;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.utiall.dbsvr.DBPrpDcompany;
import com.sylarix.utility.SysConfig;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgDate;
import com.sylarix.utility.string.Str;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

/**
 * Holds no fields, so every method works only from its arguments and the database.
 */
public class BLAutomaticApplyPayServiceImpl implements BLAutomaticApplyPayService{
	
	
	/**
	 * 自动化入口
	 */
	@Override
	public void isAutomatic(String classCode,String certiNo) throws Exception{
		
		// 查询业务单证
		BLPrpJplanFee blPrpJplanFee = new BLPrpJplanFee();
		// The suffix from queryIfThirdPayCondi begins with " and", so it is appended directly.
		// When prpjifthirdpay has no rows the suffix is empty, and only certificate number and
		// state filter the rows.
		String condition = " certino='" + escapeSql(certiNo) + "' and payrefState In ('00', '01')"+this.queryIfThirdPayCondi();
		blPrpJplanFee.query(condition);
		for ( int i = 0 ; i < blPrpJplanFee.getSize(); i++){
			PrpJplanFeeSchema prpjplanfeeSchema = blPrpJplanFee.getArr(i);
			
			boolean ifAuto = this.queryIfThirdPay(prpjplanfeeSchema.getCertiType());
			
			// parseDouble throws on a null or non-numeric fee, which ends the whole call,
			// including the co-insurance pass below. Zero and negative fees are skipped.
			if(ifAuto && Double.parseDouble(prpjplanfeeSchema.getPlanFee()) > 0)//业务支付应用
				this.aotumaticApplyPay(classCode, prpjplanfeeSchema);
		}
		
		//查询业务单证共保
		BLPrpJplanFeeCoins blPrpJplanFeeCoins = new BLPrpJplanFeeCoins();
		// Reuses the same condition string, so co-insurance rows are filtered exactly like the
		// plan-fee rows above.
		blPrpJplanFeeCoins.query(condition);
		for(int i = 0 ; i < blPrpJplanFeeCoins.getSize(); i++){
			PrpJplanFeeCoinsSchema prpjplanfeeCoinsSchema = blPrpJplanFeeCoins.getArr(i);
			
			boolean ifAuto = this.queryIfThirdPay(prpjplanfeeCoinsSchema.getCertiType());
			
			if(ifAuto && Double.parseDouble(prpjplanfeeCoinsSchema.getPlanFee()) > 0)//业务支付应用(共保)
				this.aotumaticApplyPay_coins(prpjplanfeeCoinsSchema);
		}
	}
	
	/**
	 * 业务支付应用
	 */
	@Override
	public void aotumaticApplyPay(String classCode,PrpJplanFeeSchema prpjplanfeeSchema) throws Exception {
		// commissionAndUp takes parallel arrays; here each holds only the one row being applied.
		String[] arrCertiType  = new String[]{prpjplanfeeSchema.getCertiType()};//单证类型
		
		String comCode = prpjplanfeeSchema.getComCode();
		
		// classCode comes from the caller, not from the row, unlike the co-insurance variant.
		// findIfAutoRiskCollection swallows its own errors, so a failed lookup just skips
		// submission.
		boolean ifAuto = findIfAutoRiskCollection(comCode,classCode,prpjplanfeeSchema.getRiskCode());	//是否走自动化
		System.err.println("是否走自动化："+ifAuto);
		// When automation is off nothing is written and the method returns quietly.
		if (ifAuto) {
		
			/**************************自动化点击业务支付应用节点********************************/
			String nodeType = "PkAuto";
			String[] arrCertiNo = new String[]{prpjplanfeeSchema.getCertiNo()};//单证号码
			String[] arrSerialNo = new String[]{prpjplanfeeSchema.getSerialNo()};//序号	
			String[] arrPayRefReason = new String[]{prpjplanfeeSchema.getPayRefReason()};//退费原因代码
			String[] arrPlanFee = new String[]{prpjplanfeeSchema.getPlanFee()};//保费
			String[] arrPayRefFee = new String[]{prpjplanfeeSchema.getPayRefFee()};//回退保费
			// Tax and fee columns are all sent as 0.0 and the agent code as ten zeros; only
			// premium, refund fee, reason, type, number and serial come from the row.
			String[] arrTaxFee = new String[]{"0.0"};//营业税金
			String[] arrBusinessFee = new String[]{"0.0"};//业务费
			String[] arrPersonalFee = new String[]{"0.0"};//个人所得税
			String[] arrConstructionFee = new String[]{"0.0"};//城建税
			String[] arrEducationFee = new String[]{"0.0"};//教育费附加
			String[] arrAgentCode = new String[]{"0000000000"};//代理编号
			ChgDate idate = new ChgDate();
			String strOperateDate = idate.getCurrentTime("yyyy-MM-dd");
			
			// The header uses serial 1, the insured's name as payee and the issuing company code
			// as unit, and today's date fills both date fields.
			PrpJpayRefMainSchema prpJpayRefMainSchema = new PrpJpayRefMainSchema();
			prpJpayRefMainSchema.setSerialNo("1" );//序号	
			prpJpayRefMainSchema.setPayRefNoType("3" );//证件类型/领款人属性	3其他	
			prpJpayRefMainSchema.setPayRefName(prpjplanfeeSchema.getInsuredName() );//领款人姓名-----被保险人姓名
			prpJpayRefMainSchema.setPackageCode("" );//领款人身份证号码
			prpJpayRefMainSchema.setPackageUnit(prpjplanfeeSchema.getComCode() );//单位名称
			prpJpayRefMainSchema.setPackageDate(strOperateDate );//领款人出生日期	
			prpJpayRefMainSchema.setCurrency2("CNY" );//币别
			prpJpayRefMainSchema.setPayRefFee(prpjplanfeeSchema.getPlanFee() );//总保费
			prpJpayRefMainSchema.setPrintDate(strOperateDate );//打印日期	yyyy-mm-dd	
			prpJpayRefMainSchema.setPrinterCode("" );//打印员代码
						
			//调用后台业务支付应用提交方法
			BLPrpJpayRefRec blPrpJpayRefRec = new BLPrpJpayRefRec();
			blPrpJpayRefRec.commissionAndUp(nodeType, arrCertiType, arrCertiNo, arrSerialNo, arrPayRefReason, arrPlanFee, 
								arrPayRefFee, arrTaxFee, arrBusinessFee, arrPersonalFee, arrConstructionFee, arrEducationFee, 
								arrAgentCode, prpJpayRefMainSchema);
		
		}
	}

	
	/**
	 * 业务支付应用
	 */
	public void applyPay(String[] arrVisaSerialNo, String[] arrPayRefName,String[] arrPlanFee,
			String[] arrCertiType,PrpJplanFeeSchema iPrpjplanfeeSchema)throws Exception {
		
		BLFindUpperComCode blFindUpperComCode = new BLFindUpperComCode();
		BLPrpJcommissionComdCode blPrpJcommissionComdCode = new BLPrpJcommissionComdCode();
		BLPrpDcompany blPrpDcompany = new BLPrpDcompany();
		
		String remark = "";
		
		String upperComCode = "";
		String upperComName = "";
		// userCode and userName stay empty, so every log row written below records a blank
		// operator.
		String userCode = "";
		String userName = "";
		String comCode = iPrpjplanfeeSchema.getComCode();
		String centerCode = blPrpDcompany.getCenterCode(comCode);
		System.err.println("获取当前机构：："+comCode);
		// findUpperComCode is given blPrpJcommissionComdCode to fill. The first row's deptCode is
		// used when it has any rows; otherwise BLFindUpperComCode.findByDcompay resolves the upper
		// company from the company table.
		blFindUpperComCode.findUpperComCode(centerCode,blPrpJcommissionComdCode);
		if(blPrpJcommissionComdCode.getSize() > 0){
			upperComCode = blPrpJcommissionComdCode.getArr(0).getDeptCode();
			System.err.println("prpjcommissionComdcode表有数据：");
		}else{
			upperComCode = blFindUpperComCode.findByDcompay(comCode);
			System.err.println("prpdcompany表有数据：");
		}
		System.err.println("上级机构："+upperComCode);
		String comName = "";
		ChgDate idate = new ChgDate();
		String operatorTime = idate.getCurrentTime("yyyy-MM-dd HH:mm:ss");
		String conditions = "";
		DbPool dbpool = new DbPool();
		BLPrpJcommissionFlog blPrpJcommissionFlog = null;
		BLPrpJcommissionImg blPrpJcommissionImg = new BLPrpJcommissionImg();
		BLPrpJpayRefRec blPrpJpayRefRec = new BLPrpJpayRefRec();
		int maxNo = 1;
		try {
			// All inserts and updates for every serial number share this one transaction. A
			// failure on any item rolls all of them back and rethrows; the arrays are read at the
			// same index, so each must be at least as long as arrVisaSerialNo.
			dbpool.open(SysConfig.getProperty("PAYMENTDATASOURCE"));
			dbpool.beginTransaction();
			upperComName = blPrpDcompany.translateCode(upperComCode, true);
			comName = blPrpDcompany.translateCode(comCode, true);
			
			for (int i=0; i < arrVisaSerialNo.length; i++) {
				// maxNo is reset for each serial so each flow's log numbering is independent.
				maxNo = 1;
				// 电子影像单证校验已申请去重处理
				blPrpJcommissionFlog = new BLPrpJcommissionFlog();
				PrpJcommissionFlogDto prpJcommissionFlogDto
				= new PrpJcommissionFlogDto();
				PrpJcommissionFlogDto prpJcommissionFlogDtoNext
				= new PrpJcommissionFlogDto();
				List flogDtoList = new ArrayList();
				// Right-trims and removes thousands separators before parsing, e.g. "1,234.50 "
				// becomes 1234.5; a non-numeric amount throws and rolls back the batch.
				double dbPayRefFee = Double.parseDouble(Str.rightTrim(arrPlanFee[i]).replace(",",""));
				conditions = " flowId='" + escapeSql(arrVisaSerialNo[i]) + "' ";
				// No log rows yet for this flow: node 1 gets logNo 1 and maxNo is post-incremented
				// to 2 for node 2. Example: the first application of flow F writes logNo 1 with
				// status 0 and logNo 2 with status 1.
				if ( blPrpJcommissionFlog.getCount(conditions) <= 0 ) {
					// 第一次申请
					// 日志表第一个节点的信息
					prpJcommissionFlogDto.setFlowId(arrVisaSerialNo[i]);
					prpJcommissionFlogDto.setLogNo(maxNo++);
					prpJcommissionFlogDto.setNodeNo(1);
					prpJcommissionFlogDto.setNodeName("分支机构");
					prpJcommissionFlogDto.setDeptCode(comCode);
					prpJcommissionFlogDto.setDeptName(comName);
					prpJcommissionFlogDto.setOperatorCode(userCode);
					prpJcommissionFlogDto.setOperatorName(userName);
					prpJcommissionFlogDto.setOperatorTime(operatorTime);
					// 流入部门的代码为申请该笔赔款支付的分公司或中支
					prpJcommissionFlogDto.setFlowinComCode(comCode);
					prpJcommissionFlogDto.setFlowinTime(operatorTime);
					prpJcommissionFlogDto.setFlowStatus("0");// 0-补齐
					prpJcommissionFlogDto.setComCode(comCode);
					prpJcommissionFlogDto.setPlanFee(dbPayRefFee);
					prpJcommissionFlogDto.setAgentName(arrPayRefName[i]);
					prpJcommissionFlogDto.setRemark(remark);
					flogDtoList.add(prpJcommissionFlogDto);
				} else {
					// 第N次申请
					conditions = " prpjcommissionflog.flowId='" + escapeSql(arrVisaSerialNo[i]) + "' "
							+ " and prpjcommissionflog.logno in (select max(t.logno) from prpjcommissionflog t where t.flowid = '" + escapeSql(arrVisaSerialNo[i]) + "') ";
					// Loads only the row with the highest logNo for this flow. That row is
					// rewritten in place with the branch department, status 0 and blank operator,
					// and the new node-2 row takes its logNo plus one. Example: with rows 1 and 2
					// present, row 2 is updated and row 3 is inserted.
					BLPrpJcommissionFlog tempFlog = new BLPrpJcommissionFlog();
					tempFlog.getData(conditions);
					// getCount above was positive, so the flow has at least one row for getArr(0)
					// to return.
					prpJcommissionFlogDto = tempFlog.getArr(0);
					maxNo = prpJcommissionFlogDto.getLogNo() + 1;
					prpJcommissionFlogDto.setDeptCode(comCode);
					prpJcommissionFlogDto.setDeptName(comName);
					prpJcommissionFlogDto.setOperatorCode(userCode);
					prpJcommissionFlogDto.setOperatorName(userName);
					prpJcommissionFlogDto.setOperatorTime(operatorTime);
					prpJcommissionFlogDto.setFlowStatus("0");// 0-补齐
					prpJcommissionFlogDto.setComCode(comCode);
					prpJcommissionFlogDto.setRemark(remark);
					blPrpJcommissionFlog.setArr(prpJcommissionFlogDto);
					blPrpJcommissionFlog.update(dbpool);
				}
				// 第二个节点，流入总公司
				prpJcommissionFlogDtoNext.setFlowId(arrVisaSerialNo[i]);
				prpJcommissionFlogDtoNext.setLogNo(maxNo);
				prpJcommissionFlogDtoNext.setNodeNo(2);
				prpJcommissionFlogDtoNext.setNodeName("总公司");
				prpJcommissionFlogDtoNext.setDeptCode(upperComCode);
				prpJcommissionFlogDtoNext.setDeptName(upperComName);
				prpJcommissionFlogDtoNext.setFlowinComCode(comCode);
				prpJcommissionFlogDtoNext.setFlowinTime(operatorTime);
				prpJcommissionFlogDtoNext.setFlowStatus("1");// 0-补齐，1-待申报
				prpJcommissionFlogDtoNext.setComCode(comCode);
				prpJcommissionFlogDtoNext.setPlanFee(dbPayRefFee);
				prpJcommissionFlogDtoNext.setAgentName(arrPayRefName[i]);
				flogDtoList.add(prpJcommissionFlogDtoNext);
				// Inserts two rows on a first application and one on a repeat, all through the
				// shared pool.
				blPrpJcommissionFlog.insertAll(dbpool, flogDtoList);
				// Both flag updates run after the log rows and inside the same transaction, so
				// they roll back with them.
				blPrpJcommissionImg.updateFlagForApply(dbpool, arrVisaSerialNo[i], "0");
				blPrpJpayRefRec.updateFlagForApply(dbpool, arrVisaSerialNo[i],
						"1", arrCertiType[i]);
			}
			dbpool.commitTransaction();
		} catch (Exception e) {
			dbpool.rollbackTransaction();
			throw e;
		} finally{
			if(dbpool != null){
				dbpool.close();
			}
		}
	}
	
	
	/**
	 * Returns true only when the first prpjclasscode row for the resolved company and class has
	 * ifAutomatic "1". When that company has no row for the class, the 0000000000 rows decide
	 * instead; a company row with any other flag returns false without consulting them.
	 */
	@Override
	public boolean findByJclassCodeIfAuto(String comCode, String classCode) throws Exception {
		//从过滤表那里看是否走自动
		boolean ifAuto = false;
		
		//根据当前机构获取2级机构
		BLFindUpperComCode blFindUpperComCode = new BLFindUpperComCode();
		// Resolution is delegated to BLFindUpperComCode, not to this class's findByDcompay.
		String comCode2level = blFindUpperComCode.findByDcompay(comCode);
		
		DBPrpJclassCode dbprpjclasscode = new DBPrpJclassCode();
		Vector vector1 = new Vector();
		Vector vector2 = new Vector();
		String sql = " select * from prpjclasscode where comCode = '" + escapeSql(comCode2level) + "' and classcode='"+escapeSql(classCode)+"'";
		

		vector1 = dbprpjclasscode.findByConditions(sql);
		
		if(vector1.size() > 0){
			PrpJclassCodeSchema prpJclassCodeSchema = (PrpJclassCodeSchema)vector1.get(0);
			if("1".equals(prpJclassCodeSchema.getIfAutomatic())){
				ifAuto = true;
			}
		}else{
			// This query already filters on ifAutomatic = '1', so any row found yields true.
			String sql2 = "select * from prpjclasscode where comCode = '0000000000' and classcode='"+escapeSql(classCode)+"' and ifAutomatic = '1'";
			
			vector2 = dbprpjclasscode.findByConditions(sql2);
			
			if(vector2.size() > 0){
				PrpJclassCodeSchema prpJclassCodeSchema = (PrpJclassCodeSchema)vector2.get(0);
				if("1".equals(prpJclassCodeSchema.getIfAutomatic())){
					ifAuto = true;
				}
			}
		}
		
		return ifAuto;
	}

	
	
	/**
	 * Either checks one class code or, for "00", expands to all automatic classes. For a single
	 * code the input is returned unchanged when the governing row has ifAutomatic "1" or when
	 * neither the company nor 0000000000 has a row, and "" when the governing row has another
	 * flag.
	 */
	@Override
	public String findByJclassCodeToClassCode(String comCode,String classCode )throws Exception  {
		DBPrpJclassCode dbprpjclasscode = new DBPrpJclassCode();
		BLFindUpperComCode blFindUpperComCode = new BLFindUpperComCode();
		
		String comCode2level = blFindUpperComCode.findByDcompay(comCode);
		
		String sql = " select * from prpjclasscode where comCode = '" + escapeSql(comCode2level) + "'";
		
		Vector vector1 = new Vector();
		Vector vector2 = new Vector();
		
		//参数为全部险种，按自动化过滤表走
		if("00".equals(classCode)){
			// For "00" the result is rebuilt from an empty string, so with no automatic rows it
			// returns "".
			classCode = "";
			vector1 = dbprpjclasscode.findByConditions(sql);
			//按机构查
			if(vector1.size() > 0){
				for(int i = 0; i < vector1.size(); i++){
					PrpJclassCodeSchema prpJclassCodeSchema = (PrpJclassCodeSchema)vector1.get(i);
					if("1".equals(prpJclassCodeSchema.getIfAutomatic())){
						// The comma is chosen by row position: it is left off only when the match
						// is the final row of the vector. Example: rows 31 and 27, both flagged 1,
						// give "31,27".
						if(i == vector1.size() - 1 ){
							classCode = classCode + prpJclassCodeSchema.getClassCode();
						}else{
							classCode = classCode + prpJclassCodeSchema.getClassCode() + ",";
						}
					}
				}
			}else{
				// The 0000000000 rows are used only when the company has no rows at all, not when
				// it has rows but none automatic.
				sql = " select * from prpjclasscode where comCode = '0000000000'";
				
				vector2 = dbprpjclasscode.findByConditions(sql);
				
				if(vector2.size() > 0){
					for(int i = 0; i < vector2.size(); i++){
						PrpJclassCodeSchema prpJclassCodeSchema = (PrpJclassCodeSchema)vector2.get(i);
						if("1".equals(prpJclassCodeSchema.getIfAutomatic())){
							if(i == vector2.size() - 1 ){
								classCode = classCode + prpJclassCodeSchema.getClassCode();
							}else{
								classCode = classCode + prpJclassCodeSchema.getClassCode() + ",";
							}
						}
					}
				}
			}
		}else{			
			// Checks the class at the company first; only the first matching row's flag counts.
			sql = sql + " and classcode='"+escapeSql(classCode)+ "'";
			
			vector1 = dbprpjclasscode.findByConditions(sql);
			if(vector1.size() > 0){
				PrpJclassCodeSchema prpJclassCodeSchema = (PrpJclassCodeSchema)vector1.get(0);
				if(!"1".equals(prpJclassCodeSchema.getIfAutomatic()))
					classCode = "";
			}else{
				String sql2 = "select * from prpjclasscode where comCode = '0000000000' and classcode='"+escapeSql(classCode)+"'";
				
				vector2 = dbprpjclasscode.findByConditions(sql2);
				
				if(vector2.size() > 0){
					PrpJclassCodeSchema prpJclassCodeSchema = (PrpJclassCodeSchema)vector2.get(0);
					if(!"1".equals(prpJclassCodeSchema.getIfAutomatic()))
						classCode = "";
				}
			}
		}
		return classCode;
	}
	
	/**
	 * 根据业务种类查询是否第三方支付
	 */
	public boolean queryIfThirdPay(String certiType) throws Exception{
		// If paytype has several rows the last one read wins; no row leaves the empty string,
		// giving false.
		String ifThirdPay = "";
		
		boolean ifAuto = false;
		
		DBManager dbManager = new DBManager();
		try {
			dbManager.open("undwrtDataSource");
			dbManager.beginTransaction();
			
			String sql = " select ifThirdPay from prpjifthirdpay where paytype = '" + escapeSql(certiType) + "'";
			
			ResultSet rs = dbManager.executeQuery(sql);
			
			while(rs.next()){
				ifThirdPay = rs.getString(1);
			}
			rs.close();
			
			dbManager.commitTransaction();
			
			if("1".equals(ifThirdPay)){
				ifAuto = true;
			}
		} catch (Exception e) {
			// Errors are printed and swallowed, so a failed lookup reads as false and isAutomatic
			// skips the row.
			e.printStackTrace();
			dbManager.rollbackTransaction();
		}finally{
			dbManager.close();
		}
		
		return ifAuto;
	}
	
	/**
	 * 支付条件处理
	 */
	public String queryIfThirdPayCondi() throws Exception{
		// Builds an SQL suffix from every prpjifthirdpay row: each payType goes into a certiType
		// IN list and each comma-separated exceptPayRefreason entry into a NOT IN list. Example:
		// rows (P1, "r1,r2") and (P2, null) give " and certiType in ('P1','P2')  and payrefreason
		// not in ('r1','r2') ".
		String ifThirdPayCondi = "";
		String certiType = "";
		String exceptPayRefreason = "";
		
		DBManager dbManager = new DBManager();
		// open sits outside the try, so a connection failure propagates to the caller instead of
		// being swallowed.
		dbManager.open("undwrtDataSource");
		try {
			dbManager.beginTransaction();
			
			String sql = " select payType,exceptPayRefreason from prpjifthirdpay ";
			
			ResultSet rs = dbManager.executeQuery(sql);
			
			while(rs.next()){
				if(!"".equals(certiType)){
					certiType = certiType + ",'" + escapeSql(rs.getString("payType")) + "'";
				}else{
					certiType = certiType + "'" + escapeSql(rs.getString("payType")) + "'";
				}
				
				String reason = rs.getString("exceptPayRefreason");
				String[] reasonList = null;
				// Null or empty reason lists add nothing; entries are split on commas without
				// trimming, so spaces stay part of each value.
				if(null != reason && !"".equals(reason)){
					reasonList = reason.split(",");
					for (int i = 0; i < reasonList.length; i++) {
						if(!"".equals(exceptPayRefreason)){//第二次需要以逗号分割，否则不用
							exceptPayRefreason = exceptPayRefreason + ",'" + escapeSql(reasonList[i]) + "'";
						}else{
							exceptPayRefreason = exceptPayRefreason + "'" + escapeSql(reasonList[i]) + "'";
						}
					}
				}
			}
			rs.close();
			
			// The suffix is only assigned after the loop, so an exception while reading rows
			// returns "" and isAutomatic then filters only by certificate and state.
			if(null != certiType && !"".equals(certiType)){
				ifThirdPayCondi = " and certiType in (" + certiType + ") ";
			}
			
			if(null != exceptPayRefreason && !"".equals(exceptPayRefreason)){
				ifThirdPayCondi = ifThirdPayCondi + " and payrefreason not in (" + exceptPayRefreason + ") ";
			}
			
			dbManager.commitTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			dbManager.rollbackTransaction();
		}finally{
			dbManager.close();
		}
		
		return ifThirdPayCondi;
	}
	
	/**
	 * 判断是否走自动化
	 */
	public boolean findIfAutoRiskCollection(String comCode,String iClassCode,String riskCode) throws Exception{
		// Returns true only when keyToIfAuto yields "1"; no matching row at any level, or any
		// exception, gives false.
		boolean ifAutoRisk = false;
		
		DBPrpDcompany dbPrpDcompany = new DBPrpDcompany();
		DBManager dbManager = new DBManager();
		BLFindUpperComCode blFindUpperComCode = new BLFindUpperComCode();
		dbManager.open("undwrtDataSource");
		
		try {
			dbManager.beginTransaction();
			
			//查询本机构出单机构
			String iCenterCode = comCode;

			dbPrpDcompany.getInfo(comCode);

			// Level-1 companies are used as they are; others are mapped by this class's
			// findByDcompay to the nearest level-3 company on their upward chain, themselves
			// included, or kept when there is none.
			if (!"1".equals(dbPrpDcompany.getComLevel())) {//非1级机构时取其3级机构
				iCenterCode = this.findByDcompay(comCode);
			}
			
			//获取机构出单控制表信息和险种承保控制信息
			Hashtable ifAutoTable = IfAutoCollection(dbManager,iCenterCode,iClassCode);
			
			String strIfAuto = "";
			
			// An empty table leaves strIfAuto empty, which counts as not automatic.
			if (null != ifAutoTable && !"".equals(ifAutoTable) && ifAutoTable.size() > 0) {
				strIfAuto = this.keyToIfAuto(iCenterCode,iClassCode,riskCode,ifAutoTable);
			}
			
			// 判断出单控制权限
			if( null != strIfAuto && "1".equals(strIfAuto)){
				ifAutoRisk = true;
			}else{
				ifAutoRisk = false;
			}
			
		} catch (Exception e) {
			// Exceptions are printed and swallowed, so the method returns false.
			dbManager.rollbackTransaction();
			e.printStackTrace();
		}finally{
			dbManager.close();
		}
		
		return ifAutoRisk;
	}
	
	
	/**
	 * 获取机构出单控制表和险种承保控制信息
	 */
	public Hashtable IfAutoCollection(DBManager dbManager,String iCenterCode,String iClassCode) throws UserException, Exception {
		// 初始化参数
		Hashtable keyToIfAutoTable = new Hashtable();
		try {
			// 获取控制参数的数据库sql
			StringBuffer sqlBuffer = new StringBuffer("select  ");
			// Keys are built in SQL as comcode-classCode-riskCode, e.g. "C-31-3101", matching the
			// format keyToIfAuto builds in Java.
			sqlBuffer.append("  a.comcode || '-' || a.classCode || '-' || a.riskCode as keyIfAuto,a.ifAutomatic as ifAutomatic from prpjclasscode a where 1=1 ");
			sqlBuffer.append(" and a.comcode = '" + escapeSql(iCenterCode) + "' ");
			sqlBuffer.append(" and a.classCode = '" + escapeSql(iClassCode) + "'");

			ResultSet rs = dbManager.executeQuery(sqlBuffer.toString());

			// 获取在DB中执行的结果,可以对该结果集在其上面的循环处理。
			while (rs.next()) {
				// A duplicate key keeps the value of the last row read.
				keyToIfAutoTable
						.put(rs.getString("keyIfAuto"), rs.getString("ifAutomatic"));
			}
			rs.close();// 释放资源
			// 当执行sql后没有数据时,递归获取上级机构的出单控制权限信息
			if (keyToIfAutoTable.size() == 0&& !"0000000000".equals(iCenterCode)) {

				// With no rows here and not yet at 0000000000, the search moves one level up:
				// level 1 or 2 jumps straight to 0000000000, deeper levels go to their
				// upperComCode. The returned table therefore holds rows of a single company, which
				// may be an ancestor of iCenterCode.
				DBPrpDcompany dbPrpDcompany = new DBPrpDcompany();

				dbPrpDcompany.getInfo(iCenterCode);
				if ("2".equals(dbPrpDcompany.getComLevel())
						|| "1".equals(dbPrpDcompany.getComLevel())) {
					iCenterCode = "0000000000";
				} else {

					iCenterCode = dbPrpDcompany.getUpperComCode();
				}

				keyToIfAutoTable = IfAutoCollection(dbManager, iCenterCode,
						iClassCode);

			}
		} catch (Exception e) {
			// Errors are printed and the rows gathered so far are returned, which may be none.
			e.printStackTrace();
		}
		return keyToIfAutoTable;
	}
	
	/**
	 * 比较机构出单控制表和险种承保控制权限
	 */
	public String keyToIfAuto(String centercode, String classCode,
			String riskCode, Hashtable hashtable) throws Exception {

		// 出单权限
		String strIfAuto = "";

		// Lookup order at one company is the exact risk code, then risk code 0000, then the same
		// two keys on the parent. Example: with C-31-3101 missing and C-31-0000 present, the
		// latter's flag is returned.
		String key = centercode + '-' + classCode + '-' + riskCode;
		// 先以centercode+classCode+riskCode获取在机构出单控制表取出权限
		strIfAuto = (String) hashtable.get(key);
		// 没有取到则以centercode+classCode+"0000"获取在机构出单控制表取出权限
		if (strIfAuto == null) {
			key = centercode + '-' + classCode + '-' + "0000";
			strIfAuto = (String) hashtable.get(key);
		}
		// Climbs the tree the same way as IfAutoCollection, so it reaches the company whose rows
		// fill the table; at 0000000000 with no key it returns null.
		if (strIfAuto == null && !"0000000000".equals(centercode)) {
			// 递归上级机构获取在机构出单控制表取出权限

			DBPrpDcompany dbPrpDcompany = new DBPrpDcompany();

			dbPrpDcompany.getInfo(centercode);
			if ("2".equals(dbPrpDcompany.getComLevel())
					|| "1".equals(dbPrpDcompany.getComLevel())) {
				centercode = "0000000000";
			} else {
				centercode = dbPrpDcompany.getUpperComCode();
			}
			strIfAuto = keyToIfAuto(centercode, classCode, riskCode, hashtable);

		}

		return strIfAuto;

	}
	
	/**
	 * 判断是否为田径赛险种保单类型
	 */
	public boolean findPolicyType(String policyNo,String classCode,String riskCode,String comCode) throws Exception{
		// Becomes false only when the restriction applies and the policy type is neither H11 nor
		// H12. An exception leaves whatever value was set by then.
		boolean ifAutoPolicyType = true;//默认自动化
		
		DBManager dbManager = new DBManager();
		dbManager.open("undwrtDataSource");
		try {
			dbManager.beginTransaction();
			
			String comcode3 = this.findByDcompay(comCode);
			
			// The class-31 row is looked up at the level-3 company first; when findByDcompay finds
			// no level-3 company, comCode itself is queried.
			String queryExceptRisk = "select Exceptriskcode from prpjclasscode where classcode = '31' and comlevel = '3' and comcode = '"+escapeSql(comcode3)+"'";
			
			ResultSet rs_risk = dbManager.executeQuery(queryExceptRisk);
			
			boolean ifExceptRisk = false;//是否限制走自动化的险种
			
			if(rs_risk.next()){
				String exceptRiskCode = rs_risk.getString("Exceptriskcode");
				// Only whether Exceptriskcode is non-empty matters. Its content is not compared
				// with riskCode; the restricted risk codes are the fixed list below.
				if(null != exceptRiskCode && !"".equals(exceptRiskCode)){
					ifExceptRisk = true;
				}
			}else{
				// The level-2 lookup runs only when no level-3 row exists. findByDcompay2 returns
				// "" when there is no level-2 company, so the query then matches nothing.
				String comcode2 = this.findByDcompay2(comCode);
				
				String queryExceptRisk2 = "select Exceptriskcode from prpjclasscode where classcode = '31' and comlevel = '2' and comcode = '"+escapeSql(comcode2)+"'";
				
				ResultSet rs_risk2 = dbManager.executeQuery(queryExceptRisk2);
				
				if(rs_risk2.next()){
					String exceptRiskCode2 = rs_risk2.getString("Exceptriskcode");
					if(null != exceptRiskCode2 && !"".equals(exceptRiskCode2)){
						ifExceptRisk = true;
					}
				}
				rs_risk2.close();
			}
			rs_risk.close();
			
			//如果险种在需要限制的范围内
			if(ifExceptRisk && null != riskCode && ("3101".equals(riskCode) || "3107".equals(riskCode) || "3108".equals(riskCode) || "3114".equals(riskCode)
					|| "3122".equals(riskCode) || "3126".equals(riskCode) || "3149".equals(riskCode))){
				//如果是田径赛的险种那么必须是H11或H12个人赛事才能走自动化，否则均不能走自动化
				String condi = "select policyType from prpcmain where policyno = '" + escapeSql(policyNo) + "' and classCode = '" + escapeSql(classCode) + "' and riskCode = '" + escapeSql(riskCode) + "'";
				
				ResultSet rs = dbManager.executeQuery(condi);
				
				String policyType = "";
				// If several prpcmain rows match, the last one's policyType is used; no row leaves
				// "" and the policy counts as not automatic.
				while(rs.next()){
					policyType = rs.getString("policyType");
				}
				rs.close();
				
				if(null != policyType && ("H11".equals(policyType) || "H12".equals(policyType))){//如果需要限制田径赛险种那么只有H11或H12才能算自动化中
					ifAutoPolicyType = true;
				}else{
					ifAutoPolicyType = false;
				}
			}
		} catch (Exception e) {
			dbManager.rollbackTransaction();
			e.printStackTrace();
		}finally{
			dbManager.close();
		}
		
		return ifAutoPolicyType;
	}
	
	/**
	 * Doubles each single quote so a value can sit inside a quoted SQL literal, e.g. a'b becomes
	 * a''b. Null comes back as null, which string concatenation turns into the text null.
	 */
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Walks from comCode itself up through uppercomcode links with Oracle CONNECT BY and returns
	 * the first level-2 company returned, or "" if none; nocycle keeps a loop in the links from
	 * repeating.
	 */
	public String findByDcompay2(String comCode) throws Exception{
		String upperComCode = "";
		String conditions = "  comlevel = '2' start with comcode = '" + escapeSql(comCode)
				+ "' connect by nocycle Prior uppercomcode = comcode";
		BLPrpDcompany blPrpDcompany = new BLPrpDcompany();
		blPrpDcompany.query(conditions);
		if (blPrpDcompany.getSize() > 0) {
			upperComCode = blPrpDcompany.getArr(0).getComCode();
		}
		return upperComCode; 
	}
	
	/**
	 * Same upward walk for level 3, but it defaults to comCode itself when no level-3 company is
	 * on the chain, so callers get comCode back rather than "".
	 */
	public String findByDcompay(String comCode) throws Exception{
		String upperComCode = comCode;
		String conditions = "  comlevel = '3' start with comcode = '" + escapeSql(comCode)
				+ "' connect by nocycle Prior uppercomcode = comcode";
		BLPrpDcompany blPrpDcompany = new BLPrpDcompany();
		blPrpDcompany.query(conditions);
		if (blPrpDcompany.getSize() > 0) {
			upperComCode = blPrpDcompany.getArr(0).getComCode();
		}
		return upperComCode; 
	}
	
	/**
	 * 共保业务支付应用
	 */
	public void aotumaticApplyPay_coins(PrpJplanFeeCoinsSchema prpjplanfeeCoinsSchema) throws Exception {
		String[] arrCertiType  = new String[]{prpjplanfeeCoinsSchema.getCertiType()};//单证类型
		
		String comCode = prpjplanfeeCoinsSchema.getComCode();
		// Unlike aotumaticApplyPay, the class code comes from the co-insurance row, and submission
		// goes through BLPrpJpayRefRecCoins.
		String classCode = prpjplanfeeCoinsSchema.getClassCode();
		
		boolean ifAuto = findIfAutoRiskCollection(comCode,classCode,prpjplanfeeCoinsSchema.getRiskCode());	//是否走自动化
		
		System.err.println("是否走自动化："+ifAuto);
		
		if (ifAuto) {
		
			/**************************自动化点击业务支付应用节点********************************/
			String nodeType = "PkAuto";
			String[] arrCertiNo = new String[]{prpjplanfeeCoinsSchema.getCertiNo()};//单证号码
			String[] arrSerialNo = new String[]{prpjplanfeeCoinsSchema.getSerialNo()};//序号	
			String[] arrPayRefReason = new String[]{prpjplanfeeCoinsSchema.getPayRefReason()};//退费原因代码
			String[] arrPlanFee = new String[]{prpjplanfeeCoinsSchema.getPlanFee()};//保费
			String[] arrPayRefFee = new String[]{prpjplanfeeCoinsSchema.getPayRefFee()};//回退保费
			String[] arrTaxFee = new String[]{"0.0"};//营业税金
			String[] arrBusinessFee = new String[]{"0.0"};//业务费
			String[] arrPersonalFee = new String[]{"0.0"};//个人所得税
			String[] arrConstructionFee = new String[]{"0.0"};//城建税
			String[] arrEducationFee = new String[]{"0.0"};//教育费附加
			String[] arrAgentCode = new String[]{"0000000000"};//代理编号
			ChgDate idate = new ChgDate();
			String strOperateDate = idate.getCurrentTime("yyyy-MM-dd");
			
			// The payee header is filled exactly as in the plan-fee path, from the co-insurance
			// row's insured name, company and premium.
			PrpJpayRefMainSchema prpJpayRefMainSchema = new PrpJpayRefMainSchema();
			prpJpayRefMainSchema.setSerialNo("1" );//序号	
			prpJpayRefMainSchema.setPayRefNoType("3" );//证件类型/领款人属性	3其他	
			prpJpayRefMainSchema.setPayRefName(prpjplanfeeCoinsSchema.getInsuredName() );//领款人姓名-----被保险人姓名
			prpJpayRefMainSchema.setPackageCode("" );//领款人身份证号码
			prpJpayRefMainSchema.setPackageUnit(prpjplanfeeCoinsSchema.getComCode() );//单位名称
			prpJpayRefMainSchema.setPackageDate(strOperateDate );//领款人出生日期	
			prpJpayRefMainSchema.setCurrency2("CNY" );//币别
			prpJpayRefMainSchema.setPayRefFee(prpjplanfeeCoinsSchema.getPlanFee() );//总保费
			prpJpayRefMainSchema.setPrintDate(strOperateDate );//打印日期	yyyy-mm-dd	
			prpJpayRefMainSchema.setPrinterCode("" );//打印员代码
						
			//调用后台业务支付应用提交方法
			BLPrpJpayRefRecCoins blPrpJpayRefRecCoins = new BLPrpJpayRefRecCoins();
			blPrpJpayRefRecCoins.commissionAndUp(nodeType, arrCertiType, arrCertiNo, arrSerialNo, arrPayRefReason, arrPlanFee, 
								arrPayRefFee, arrTaxFee, arrBusinessFee, arrPersonalFee, arrConstructionFee, arrEducationFee, 
								arrAgentCode, prpJpayRefMainSchema);
		}
	}

	

}
