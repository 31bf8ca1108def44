package com.sylarix.mobile.ui.control.android;

import com.sylarix.mobile.ui.android.dto.BIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIRiskitemDto;
import com.sylarix.utility.SysConst;
import com.sylarix.utility.database.DbPool;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import javax.servlet.http.HttpServlet;

public class MobileAction extends HttpServlet {

	/**
	 * 获取理赔客户标的信息
	 * @param demandNo
	 * @return
	 * @throws Exception
	 */
	public  CIRiskitemDto getCIRiskitemInfo(String demandNo) throws Exception {
		int intResult = 0;
		DbPool dbpool = new DbPool();
		CIRiskitemDto ciRiskitemDto = null;
		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");
		dbpool.open(strDataSource);
		try{
			ciRiskitemDto = getCIRiskitemInfo(dbpool, demandNo);
			dbpool.close();
		}catch(Exception e){		
			dbpool.close();
			throw e;
		}finally{
			dbpool.close();
		}
		return ciRiskitemDto;
	}
	
	public  static String getAdjustCoeffNewValue(String adjustCoeffCode){
		
		String adjustCoeffValue = "";
		if("B13".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-连续3年没有发生赔款";
		}else if("B12".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-连续2年没有发生赔款";
		}else if("B11".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年没有发生赔款";
		}else if("B31".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-新保或上年发生1次赔款";
		}else if("B32".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生2次赔款";
		}else if("B33".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生3次赔款";
		}else if("B34".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生4次赔款";
		}else if("B35".equals(adjustCoeffCode)){
			adjustCoeffValue = "无赔款优待-上年发生5次及以上赔款";
		}else if("01".equals(adjustCoeffCode)){
			adjustCoeffValue = "过户车，不浮动";
		}else if("02".equals(adjustCoeffCode)){
			adjustCoeffValue = "脱保6个月以上，不浮动";
		}else if("03".equals(adjustCoeffCode)){
			adjustCoeffValue = "本次投保为短期单，不下浮";
		}else if("04".equals(adjustCoeffCode)){
			adjustCoeffValue = "没有上年度保单，不浮动"; 
		}else if("05".equals(adjustCoeffCode)) {
			adjustCoeffValue = "上张保单为短期单，不下浮";
		}else if("06".equals(adjustCoeffCode)) {
			adjustCoeffValue = "上张保单做过批改过户，不浮动";
		}else if("07".equals(adjustCoeffCode)){
			adjustCoeffValue = "上年和本年不在同一公司投保，不浮动";
		}else if("08".equals(adjustCoeffCode)) {
			adjustCoeffValue = "脱保3个月至6个月（含），不下浮";
		}else if("09".equals(adjustCoeffCode)) {
			adjustCoeffValue = "车贷投保多年，不下浮";
		}else if("10".equals(adjustCoeffCode)) {
			adjustCoeffValue = "对历史保单（上平台前的保单）的批改，不重新计算客户忠诚度和无赔优系数";
		}else if("11".equals(adjustCoeffCode)) {
			adjustCoeffValue = "新车，不下浮";
		}else if("D1".equals(adjustCoeffCode)) {
			adjustCoeffValue = "客户忠诚度-首年投保";
		}else if("D2".equals(adjustCoeffCode)) {
			adjustCoeffValue = "客户忠诚度-续保";
		}else if("".equals(adjustCoeffCode)) {
			adjustCoeffValue = "";
		}
		return adjustCoeffValue;
	}
	
	/**
	 * 获取纯风险保费类型
	 * @param strType
	 * @return
	 */
	public  static String getPureRiskPremiumTypeValue(String strType) {
		String strPureRiskPremiumType = "";
		if ("1".equals(strType)) {
			strPureRiskPremiumType = "标准车型保费"; 
		}else if ("2".equals(strType)) {
			strPureRiskPremiumType = "标准车型非标准保费"; 
		}else if("3".equals(strType)) {
			strPureRiskPremiumType = "非标准车型保费"; 
		}
		return strPureRiskPremiumType;
	}
	
	/**
	 * @Title: getCIInsureDemandpayInfo
	 * @Description: 根据索赔编号，提取索赔保单数据
	 * @param @param dbpool
	 * @param @param demandNo 案件报案编码
	 * @return ArrayList<CIInsureDemandpayDto>
	 * @param @throws Exception
	 * @throws
	 */
	public  ArrayList<CIInsureDemandpayDto> getCIInsureDemandpayInfo(DbPool dbpool, String demandNo) throws Exception {
		String strSQL = "";
		// 单引号转义，防止拼接SQL注入
		String safeDemandNo = demandNo == null ? null : demandNo.replace("'", "''");
		strSQL = " Select * From ciInsureDemandpay Where DemandNo = '"+ safeDemandNo +"'";
		CIRiskitemDto ciRiskitemDto = new CIRiskitemDto();
		ResultSet rs=null;
		rs = dbpool.query(strSQL);
		CIInsureDemandpayDto ciInsureDemandpayDto = null;
		ArrayList<CIInsureDemandpayDto> list = new ArrayList<CIInsureDemandpayDto>();
		int i=0;
		while (rs.next()) {
			ciInsureDemandpayDto = new CIInsureDemandpayDto();
			ciInsureDemandpayDto.setClaimNotificationNo(rs.getString("claimNotificationNo"));
			ciInsureDemandpayDto.setClaimRegistrationNo(rs.getString("claimRegistrationNo"));
			ciInsureDemandpayDto.setClaimSequenceNo(rs.getString("compensateno"));
			ciInsureDemandpayDto.setEffectiveDate(rs.getString("effectiveDate"));
			ciInsureDemandpayDto.setEndCaseTime(dateToStr(rs.getDate("endCaseTime"))+"");
			ciInsureDemandpayDto.setExpireDate(rs.getDate("expireDate")+"");
			ciInsureDemandpayDto.setLossFee(rs.getDouble("lossFee")+"");
			ciInsureDemandpayDto.setLossTime(dateToStr(rs.getDate("lossTime")));
			ciInsureDemandpayDto.setPayCompany(Companycode2String(rs.getString("payCompany")));
			ciInsureDemandpayDto.setPayType("1".equals(rs.getString("payType"))?"涉及死亡":"不涉及死亡");
			ciInsureDemandpayDto.setPolicyNo(rs.getString("policyNo"));
			ciInsureDemandpayDto.setSerialNo(++i+"");
			list.add(ciInsureDemandpayDto);
		}
		
		rs.close();
		return list;
	}
	
	/**
	 * @Title: getCIInsureDemandpayInfo
	 * @Description: 根据索赔编号，提取索赔保单数据
	 * @param @param demandNo 案件报案编码
	 * @return ArrayList<CIInsureDemandpayDto>
	 * @param @throws Exception
	 * @throws
	 */
	public  ArrayList<CIInsureDemandpayDto> getCIInsureDemandpayInfo(String demandNo) throws Exception {
		int intResult = 0;
		DbPool dbpool = new DbPool();
		CIRiskitemDto ciRiskitemDto = null;
		ArrayList<CIInsureDemandpayDto> list = null;
		String strDataSource = SysConst.getProperty("DDCCDATASOURCE");
		dbpool.open(strDataSource);
		try{			
		   list = getCIInsureDemandpayInfo(dbpool, demandNo);
		   	
		   dbpool.close();
		}catch(Exception e){		
			dbpool.close();
			throw e;
		}finally{
			dbpool.close();
		}
		return list;
	}
	
	/**
	 * @Title: dateToStr
	 * @Description: 日期格式转字符串
	 * @param @param date
	 * @param @return
	 * @return String
	 * @throws
	 */
	public  static String dateToStr(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String str = sdf.format(date);
		return str; 
	}

	/**
	 * @Title: Companycode2String
	 * @Description: 公司名称转换
	 * @param @param code
	 * @param @return
	 * @return String
	 * @throws
	 */
	public  static String Companycode2String(String code) {
		
		String Company = "";
		
		if (code.equals("AAIC")) {
			Company = "上海安信农业保险股份有限公司";
		}else if (code.equals("ABIC")) {
			Company = "安邦财产保险股份有限公司";
		}else if (code.equals("ACIC")) {
			Company = "安诚财产保险股份有限公司";
		}else if (code.equals("AHIC")) {
			Company = "安华农业保险股份有限公司";
		}else if (code.equals("AICS")) {
			Company = "永诚财产保险股份有限公司";
		}else if (code.equals("AIGC")) {
			Company = "美亚财产保险股份有限公司";
		}else if (code.equals("AMIC")) {
			Company = "安盟保险有限公司（商业险）";
		}else if (code.equals("AZCN")) {
			Company = "安联保险公司（商业险）";
		}else if (code.equals("BOCI")) {
			Company = "中银保险有限公司";
		}else if (code.equals("BPIC")) {
			Company = "渤海财产保险股份有限公司";
		}else if (code.equals("CAIC")) {
			Company = "长安责任保险股份有限公司";
		}else if (code.equals("CATH")) {
			Company = "国泰财产保险有限责任公司（商业险）";
		}else if (code.equals("CCIC")) {
			Company = "中国大地财产保险股份有限公司";
		}else if (code.equals("CICP")) {
			Company = "中华联合财产保险公司";
		}else if (code.equals("CJCX")) {
			Company = "长江财产保险股份有限公司";
		}else if (code.equals("CPIC")) {
			Company = "中国太平洋财产保险股份有限公司";
		}else if (code.equals("CHAC")) {
			Company = "诚泰财产保险股份有限公司";
		}else if (code.equals("DBIC")) {
			Company = "都邦财产保险股份有限公司";
		}else if (code.equals("DHIC")) {
			Company = "鼎和财险保险股份有限公司";
		}else if (code.equals("DICC")) {
			Company = "大众保险股份有限公司";
		}else if (code.equals("FPIC")) {
			Company = "富邦保险公司（商业险）";
		}else if (code.equals("GPIC")) {
			Company = "中国人寿财产保险公司";
		}else if (code.equals("GYIC")) {
			Company = "国元农业保险股份有限公司";
		}else if (code.equals("HAIC")) {
			Company = "华安财产保险股份有限公司";
		}else if (code.equals("HNIC")) {
			Company = "华农财产保险股份有限公司";
		}else if (code.equals("HTIC")) {
			Company = "华泰财产保险股份有限公司";
		}else if (code.equals("LIHI")) {
			Company = "利宝财险（商业险）";
		}else if (code.equals("MACN")) {
			Company = "民安保险(中国)有限公司";
		}else if (code.equals("PAIC")) {
			Company = "中国平安财产保险股份有限公司";
		}else if (code.equals("PICC")) {
			Company = "中国人民财产保险股份有限公司";
		}else if (code.equals("SMIC")) {
			Company = "阳光农业相互保险公司";
		}else if (code.equals("SPIC")) {
			Company = "三星财险（商业险）";
		}else if (code.equals("TAIC")) {
			Company = "天安保险股份有限公司";
		}else if (code.equals("TMNF")) {
			Company = "东京海上日动火灾保险（中国）有限公司(商业险)";
		}else if (code.equals("TPBX")) {
			Company = "天平汽车保险股份有限公司";
		}else if (code.equals("TPIC")) {
			Company = "太平保险有限公司";
		}else if (code.equals("TSBX")) {
			Company = "泰山财产保险股份有限公司";
		}else if (code.equals("UTIC")) {
			Company = "众诚财产保险股份有限公司";
		}else if (code.equals("XDCX")) {
			Company = "信达财产保险股份有限公司";
		}else if (code.equals("YAIC")) {
			Company = "永安财产保险股份有限公司";
		}else if (code.equals("YDCX")) {
			Company = "英大泰和财产保险股份有限公司";
		}else if (code.equals("YGBX")) {
			Company = "阳光财产保险股份有限公司";
		}else if (code.equals("ZKIC")) {
			Company = "紫金财产保险股份有限公司";
		}else if (code.equals("ZMBX")) {
			Company = "中煤财产保险股份有限公司";
		}else if (code.equals("ZSIC")) {
			Company = "浙商财产保险股份有限公司";
		}else if (code.equals("ZYIC")) {
			Company = "中意财产保险公司(商业险)";
		}else if (code.equals("XAIC")) {
			Company = "鑫安汽车保险股份有限公司";
		}else {
			Company = code;
		}
		
		return Company;
	}
	
	/**
	 * @Title: getBIInsureDemandpayInfo
	 * @Description: 根据索赔编号，提取索赔保单信息
	 * @param @param dbpool
	 * @param @param demandNo
	 * @param @return
	 * @param @throws Exception
	 * @return ArrayList<BIInsureDemandpayDto>
	 * @throws
	 */
	public  ArrayList<BIInsureDemandpayDto> getBIInsureDemandpayInfo(DbPool dbpool, String demandNo) throws Exception {
		String strSQL = "";
		// 单引号转义，防止拼接SQL注入
		String safeDemandNo = demandNo == null ? null : demandNo.replace("'", "''");
		strSQL = " Select * From ciInsureDemandpay Where DemandNo = '"+ safeDemandNo +"'";
		CIRiskitemDto ciRiskitemDto = new CIRiskitemDto();
		ResultSet rs=null;
		rs = dbpool.query(strSQL);
		BIInsureDemandpayDto ciInsureDemandpayDto = null;
		ArrayList<BIInsureDemandpayDto> list = new ArrayList<BIInsureDemandpayDto>();
		int i=0;
		while (rs.next()) {
			ciInsureDemandpayDto = new BIInsureDemandpayDto();
			ciInsureDemandpayDto.setClaimNotificationNo(rs.getString("claimNotificationNo"));
			ciInsureDemandpayDto.setClaimRegistrationNo(rs.getString("claimRegistrationNo"));
			ciInsureDemandpayDto.setClaimSequenceNo(rs.getString("ClaimSequenceNo"));
			ciInsureDemandpayDto.setEffectiveDate(rs.getDate("effectiveDate")+"");
			ciInsureDemandpayDto.setEndCaseTime(dateToStr(rs.getDate("endCaseTime"))+"");
			ciInsureDemandpayDto.setExpireDate(rs.getDate("expireDate")+"");
			ciInsureDemandpayDto.setLossFee(rs.getDouble("lossFee")+"");
			ciInsureDemandpayDto.setLossTime(dateToStr(rs.getDate("lossTime")));
			ciInsureDemandpayDto.setPayCompany(Companycode2String(rs.getString("payCompany")));
			ciInsureDemandpayDto.setPayType("1".equals(rs.getString("payType"))?"涉及死亡":"不涉及死亡");
			ciInsureDemandpayDto.setPolicyNo(rs.getString("policyNo"));
			ciInsureDemandpayDto.setSerialNo(++i+"");
			list.add(ciInsureDemandpayDto);
		}
		
		rs.close();
		return list;
	}
	
}
