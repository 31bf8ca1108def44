package com.sylarix.mobile.ui.control.android;
import com.sylarix.indiv.ci.blsvr.BLCIEndorValid;
import com.sylarix.indiv.ci.blsvr.BLCIInsureDemand;
import com.sylarix.mobile.ui.android.dto.BIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIInsureDemandpayDto;
import com.sylarix.mobile.ui.android.dto.CIRiskitemDto;
import com.sylarix.mobile.ui.android.dto.PrpMCarShipTaxDto;
import com.sylarix.mobile.ui.android.dto.PrpMEngageDto;
import com.sylarix.mobile.ui.android.dto.PrpMcustomerTaxpayInfoDto;
import com.sylarix.mobile.ui.android.dto.PrpMinsuredDto;
import com.sylarix.mobile.ui.android.dto.PrpMitemCarDto;
import com.sylarix.mobile.ui.android.dto.PrpMitemHouseDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainCargoDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainCasualtyDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainConstructDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainLoanDto;
import com.sylarix.mobile.ui.android.dto.PrpMmainPropDto;
import com.sylarix.mobile.ui.android.dto.PrpTitemKindDto;
import com.sylarix.mobile.ui.android.dto.ReturnMsgDto;
import com.sylarix.mobile.ui.android.util.BigDecimalTools;
import com.sylarix.payment.invoice.bl.facade.BLPrpDCustomerTaxPayInfoFacade;
import com.sylarix.payment.invoice.dto.domain.PrpDCustomerTaxPayInfoDto;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCPcarshipTax;
import com.sylarix.prpall.blsvr.cb.BLPrpCPprofitDetail;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.blsvr.pg.BLPrpPtext;
import com.sylarix.prpall.blsvr.tb.BLProposal;
import com.sylarix.prpall.blsvr.tb.BLPrpTcarshipTax;
import com.sylarix.prpall.blsvr.tb.BLPrpTitemKind;
import com.sylarix.prpall.blsvr.tb.BLPrpTmain;
import com.sylarix.prpall.blsvr.tb.BLPrpTmainSub;
import com.sylarix.prpall.blsvr.tb.BLPrpTprofitDetail;
import com.sylarix.prpall.schema.PrpCPinsuredSchema;
import com.sylarix.prpall.schema.PrpTinsuredSchema;
import com.sylarix.utiall.blsvr.BLPrpDagent;
import com.sylarix.utiall.blsvr.BLPrpDcode;
import com.sylarix.utiall.blsvr.BLPrpDcompany;
import com.sylarix.utiall.blsvr.BLPrpDrisk;
import com.sylarix.utiall.blsvr.BLPrpDuser;
import com.sylarix.utility.error.UserException;
import com.sylarix.utility.string.ChgData;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

public class MobileAction extends HttpServlet {

	/**
	 * 查看保单详情
	 * @param req
	 * @param resp
	 */

	public void queryDetail(HttpServletRequest req, HttpServletResponse resp) throws Exception {
		String jsonstr=req.getParameter("jsonstr");
		JSONObject jsonObj = new JSONObject(jsonstr);
		String BusinessNo=((String)jsonObj.getString("bussinessNo")).trim();
		String bussinessType=((String)jsonObj.getString("bussinessType")).trim();
		BLPrpDcompany blPrpDcompany=new BLPrpDcompany();
		BLPrpDrisk blPrpDrisk=new BLPrpDrisk();
		BLPrpDcode blPrpDcode=new BLPrpDcode();
		BLPrpDuser blPrpDuser=new BLPrpDuser();
		BLPrpDagent blPrpDagent=new BLPrpDagent();
		BLPrpTmainSub blPrpTmainSub=new BLPrpTmainSub();
		BLPrpTmain blPrpTmainBZ=new BLPrpTmain();//保险主表
		PrpMmainDto prpMmainDto=new PrpMmainDto();//保险主表
		ArrayList<PrpMinsuredDto> list=new ArrayList<PrpMinsuredDto>();//被保人
		ArrayList<PrpTitemKindDto> prpTitemKindlist = new ArrayList<PrpTitemKindDto>();//险种条款表
		ArrayList<PrpMEngageDto> prpTengagelist = new ArrayList<PrpMEngageDto>();//条款
		String proposalNoCi="";
		String relationFlag="";//交强/商业关联
		BLPrpTprofitDetail blPrpTprofitDetail=new BLPrpTprofitDetail();
		BLPrpCPprofitDetail blPrpCPprofitDetail=new BLPrpCPprofitDetail();
		PrpMitemCarDto prpMitemCarDto1=null;
		BLCIInsureDemand blCIInsureDemand = new BLCIInsureDemand();
		String demandNo = "";
		try {
			JSONObject obj =new JSONObject();//返回总的json对象
			if ("T".equals(bussinessType)) {
				// 说明是核保
				BLProposal blProposal = new BLProposal();
				blProposal.getData(BusinessNo);
				//查找关联的单子号是否存在
				blPrpTmainSub.getData(BusinessNo);
				// 交强关联
				if(blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0506")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0526")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0546") 
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0556")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0576")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0566")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0586")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0596")){

					relationFlag = "1"; //交强关联 
				}
				//机动车驾乘意外险关联
				else if (blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0507")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0577")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0587")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0597")){
					relationFlag = "2"; //商业关联
				}
				if(blPrpTmainSub.getSize()>0){
					if(blPrpTmainSub.getArr(0).getMainPolicyNo().startsWith("1")){
						proposalNoCi=blPrpTmainSub.getArr(0).getMainPolicyNo();
						blPrpTmainBZ.getData(proposalNoCi);
						if(blPrpTmainBZ.getSize()>0){//交强商业同时存在
							relationFlag = "3"; //交商强拆单(使用2张投保单)
						}
					}
				}
				prpMmainDto.setRelationFlag(relationFlag);
				prpMmainDto.setTaskType(bussinessType);
				prpMitemCarDto1=getVehicleStyle("T", BusinessNo);
				prpMmainDto.setComCode(blProposal.getBLPrpTmain().getArr(0).getComCode());
				prpMmainDto.setComName(blPrpDcompany.translateCode(blProposal.getBLPrpTmain().getArr(0).getComCode(),true));//管理机构
				prpMmainDto.setRiskCode(blProposal.getBLPrpTmain().getArr(0).getRiskCode());//险种
				prpMmainDto.setRiskName(blPrpDrisk.translateCode(blProposal.getBLPrpTmain().getArr(0).getRiskCode(),true));//险种名称
				prpMmainDto.setProposalNo(blProposal.getBLPrpTmain().getArr(0).getProposalNo());//投保单号
				prpMmainDto.setHandler1Code(blPrpDuser.translateCode(blProposal.getBLPrpTmain().getArr(0).getHandler1Code(),true));//业务员名称
				prpMmainDto.setHandlerCode(blPrpDuser.translateCode(blProposal.getBLPrpTmain().getArr(0).getHandlerCode(),true));//经办人名称
				prpMmainDto.setBusinessType1(blPrpDcode.translateCode("BusinessType1",blProposal.getBLPrpTmain().getArr(0).getBusinessType1(),true));//新车、旧车
				prpMmainDto.setBusinessType(blPrpDcode.translateCode("BusinessType0",blProposal.getBLPrpTmain().getArr(0).getBusinessType(),true));//新保、续保
				prpMmainDto.setBusinessNature(blPrpDcode.translateCode("BusinessNature",blProposal.getBLPrpTmain().getArr(0).getBusinessNature(),true));//业务属性
				prpMmainDto.setAgentCode(blPrpDagent.translateCode(blProposal.getBLPrpTmain().getArr(0).getAgentCode(),true));//代理人
				prpMmainDto.setArticleType(blPrpDcode.translateCode("ArticleType",blProposal.getBLPrpTmain().getArr(0).getArticleType(),true));//条款类型
				prpMmainDto.setPolicyType(blPrpDcode.translateCode("PolicyType",blProposal.getBLPrpTmain().getArr(0).getPolicyType(),true));//保单类型
				prpMmainDto.setReMark(blProposal.getBLPrpTmain().getArr(0).getRemark());//备注
				prpMmainDto.setInputDate(blProposal.getBLPrpTmain().getArr(0).getInputDate());//投保日期
				prpMmainDto.setGroupNo(blProposal.getBLPrpTmain().getArr(0).getGroupNo());
				prpMmainDto.setAgentRate(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getDisRate()));//预计佣金比例
				prpMmainDto.setAgentAmount(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
				prpMmainDto.setBasePerformance(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
				prpMmainDto.setBasePerformanceRate(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate()))));//基础绩效比例
				prpMmainDto.setPremium(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保费合计
				prpMmainDto.setAmount(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额合计
				prpMmainDto.setSumQuantity(blProposal.getBLPrpTmain().getArr(0).getSumQuantity());//投保总份数
				prpMmainDto.setChannelAdjustValue(blProposal.getBLPrpTmain().getArr(0).getChannelAdjustValue());//渠道调整系数
				prpMmainDto.setAutonomyAdjustValue(blProposal.getBLPrpTmain().getArr(0).getAutonomyAdjustValue());//自主核保系数
				prpMmainDto.setSumNoTaxPremium(blProposal.getBLPrpTmain().getArr(0).getSumNoTaxPremium());//不含税保费合计
				prpMmainDto.setSumtaxfee(blProposal.getBLPrpTmain().getArr(0).getSumTaxFee());//税费合计

				//给出关联后保费
				if(!relationFlag.equals("")){
					prpMmainDto.setBasePremiumBI(getBasePremiumBI(BusinessNo));//关联后商业险保费
					prpMmainDto.setDiscountPremiumBI(String.valueOf(Double.parseDouble(prpMmainDto.getBasePremiumBI())-Double.parseDouble(prpMmainDto.getPremium())));//关联后商业险折扣保费
					prpMmainDto.setHopediscount(blProposal.getBLPrpTmain().getArr(0).getHopeDiscount());//希望折扣
					prpMmainDto.setPremiumDisCount(blProposal.getBLPrpTitemKind().getArr(0).getDiscount());//商业保费折扣系数
				}
				prpMmainDto.setStartDate(blProposal.getBLPrpTmain().getArr(0).getStartDate());//保险责任起期
				prpMmainDto.setEndDate(blProposal.getBLPrpTmain().getArr(0).getEndDate());//保险责任止期
				prpMmainDto.setStartHour(blProposal.getBLPrpTmain().getArr(0).getStartHour());//保险责任起期时间
				prpMmainDto.setEndHour(blProposal.getBLPrpTmain().getArr(0).getEndHour());//保险责任止期时间
				blPrpTmainBZ.getData(proposalNoCi);
				if(relationFlag.equals("2")){
					prpMmainDto.setSumNoTaxPremiumBZ(blProposal.getBLPrpTmain().getArr(0).getSumNoTaxPremium());//不含税保费合计
					prpMmainDto.setSumtaxfeeBZ(blProposal.getBLPrpTmain().getArr(0).getSumTaxFee());//税费合计
					prpMmainDto.setAgentRateBZ(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getDisRate()));//预计佣金比例
					prpMmainDto.setAgentAmountBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
					prpMmainDto.setBasePerformanceBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
					prpMmainDto.setBasePerformanceRateBZ(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blProposal.getBLPrpTmain().getArr(0).getBasePerformanceRate()))));//基础绩效比例
				}
				else if(relationFlag.equals("3")){
					prpMmainDto.setSumNoTaxPremiumBZ(blPrpTmainBZ.getArr(0).getSumNoTaxPremium());//不含税保费合计
					prpMmainDto.setSumtaxfeeBZ(blPrpTmainBZ.getArr(0).getSumTaxFee());//税费合计
					prpMmainDto.setAgentRateBZ(ChgData.chgStrZero(blPrpTmainBZ.getArr(0).getDisRate()));//预计佣金比例
					prpMmainDto.setAgentAmountBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blPrpTmainBZ.getArr(0).getSumPremium()).multiply(new BigDecimal(blPrpTmainBZ.getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
					prpMmainDto.setBasePerformanceBZ(String.valueOf(BigDecimalTools.round(new BigDecimal(blPrpTmainBZ.getArr(0).getSumPremium()).multiply(new BigDecimal(blPrpTmainBZ.getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
					prpMmainDto.setBasePerformanceRateBZ(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blPrpTmainBZ.getArr(0).getBasePerformanceRate()))));//基础绩效比例
				}

				//取交强险投保查询码
				if(blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0546")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0556")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0507")
						|| blProposal.getBLPrpTmain().getArr(0).getRiskCode().equals("0597")){
					blCIInsureDemand.query(" proposalno='"+blProposal.getBLPrpTmain().getArr(0).getProposalNo()+"'");
					if(blCIInsureDemand.getSize()>0){
						demandNo =blCIInsureDemand.getArr(0).getDemandNo();
					}
				}
				//给出组合折扣
				if(!relationFlag.equals("")){//关联
					blPrpTprofitDetail.getData(BusinessNo);
					if(blPrpTprofitDetail.getSize()>0){
						for(int index=0;index<blPrpTprofitDetail.getSize();index++){
							if(blPrpTprofitDetail.getArr(index).getProfitName().equals("\u6e20\u9053\u7cfb\u6570")){//渠道系数
								prpMmainDto.setChannelAdjustValue(blPrpTprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpTprofitDetail.getArr(index).getProfitName().equals("\u81ea\u4e3b\u6838\u4fdd\u7cfb\u6570")){//自主核保系数
								prpMmainDto.setAutonomyAdjustValue(blPrpTprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpTprofitDetail.getArr(index).getProfitName().equals("\u65e0\u8d54\u6b3e\u4f18\u5f85")){//无赔款优待
								prpMmainDto.setNonClaimAdjust(blPrpTprofitDetail.getArr(index).getProfitRate());
							}
						}
					}
				}
				obj.put("prpMmainDto",prpMmainDto);
				PrpMmainPropDto prpMmainPropDto=new PrpMmainPropDto();
				String strBusinessSource2="";
				String strBusinessSource1="";
				if (blProposal.getBLPrpTmainProp().getSize() > 0) {
					String strBusinessSource3 = blProposal.getBLPrpTmainProp().getArr(0).getBusinessSource();
					int intLength = strBusinessSource3.length() - 1;
					if (intLength > 0) {
						strBusinessSource2 = strBusinessSource3.substring(0, intLength);
					}
					int intLength1 = strBusinessSource2.length() - 1;
					if (intLength1 > 0) {
						strBusinessSource1 = strBusinessSource2.substring(0,intLength1);
					}
					prpMmainPropDto.setBusinessSort(blPrpDcode.translateCode("BusinessSort",blProposal.getBLPrpTmainProp().getArr(0).getBusinessSort(),true));//业务类型
					prpMmainPropDto.setBusinessSourceName1(blPrpDcode.translateCode("BusinessSource",strBusinessSource1,true));//业务来源一级
					prpMmainPropDto.setBusinessSourceName2(blPrpDcode.translateCode("BusinessSource",strBusinessSource2,true));//业务来源二级
					prpMmainPropDto.setBusinessSourceName3(blPrpDcode.translateCode("BusinessSource",blProposal.getBLPrpTmainProp().getArr(0).getBusinessSource(),true));//业务来源三级
					prpMmainPropDto.setPossessNature(blPrpDcode.translateCode("PossessNature",blProposal.getBLPrpTmainProp().getArr(0).getPossessNature(),true));//所属性质
					prpMmainPropDto.setProposalNo(blProposal.getBLPrpTmain().getArr(0).getProposalNo());//投保单号
				}
				obj.put("prpMmainPropDto",prpMmainPropDto);
				PrpMmainLoanDto prpMmainLoanDto=new PrpMmainLoanDto();//贷款信息
				if(blProposal.getBLPrpTmainLoan().getSize()>0){
					prpMmainLoanDto.setDeliverDate(blProposal.getBLPrpTmainLoan().getArr(0).getDeliverDate());//交付日期
					prpMmainLoanDto.setLoanAmount(new BigDecimal(blProposal.getBLPrpTmainLoan().getArr(0).getLoanAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//贷款金额
					prpMmainLoanDto.setLoanBankCode(blProposal.getBLPrpTmainLoan().getArr(0).getLoanBankCode());//贷款银行代码
					prpMmainLoanDto.setLoanBankName(blProposal.getBLPrpTmainLoan().getArr(0).getLoanBankName());//贷款银行名称
					prpMmainLoanDto.setLoanNature(blPrpDcode.translateCode("LoanNature",blProposal.getBLPrpTmainLoan().getArr(0).getLoanNature(),true));//贷款性质
					prpMmainLoanDto.setLoanNo1(blProposal.getBLPrpTmainLoan().getArr(0).getLoanNo1());//贷款合同号
					prpMmainLoanDto.setLoanNo2(blProposal.getBLPrpTmainLoan().getArr(0).getLoanNo2());//贷款帐号
					prpMmainLoanDto.setLoanUsage(blProposal.getBLPrpTmainLoan().getArr(0).getLoanUsage().equals("0")?"\u4f4f\u623f" :"\u5546\u4f4f\u623f");//贷款用途
					prpMmainLoanDto.setMortgageNo(blProposal.getBLPrpTmainLoan().getArr(0).getMortgageNo());//抵押物证号

				}
				obj.put("prpMmainLoanDto",prpMmainLoanDto);
				PrpMitemHouseDto prpMitemHouseDto=new PrpMitemHouseDto();//家财险
				if(blProposal.getBLPrpTitemHouse().getSize()>0){
					prpMitemHouseDto.setBuildArea(blProposal.getBLPrpTitemHouse().getArr(0).getBuildArea());//建筑面积
					prpMitemHouseDto.setProposalNo(blProposal.getBLPrpTitemHouse().getArr(0).getProposalNo());//投保单号
					prpMitemHouseDto.setStructure(blPrpDcode.translateCode("StructureType",blProposal.getBLPrpTitemHouse().getArr(0).getStructure(),true));//建筑类别
					prpMitemHouseDto.setSumValue(blProposal.getBLPrpTitemHouse().getArr(0).getSumValue());//保险价值合计
				}
				obj.put("prpMitemHouseDto",prpMitemHouseDto);
				PrpMmainCargoDto prpMmainCargoDto=new PrpMmainCargoDto();//货运险
				if(blProposal.getBLPrpTmainCargo().getSize()>0){
					prpMmainCargoDto.setBlName(blProposal.getBLPrpTmainCargo().getArr(0).getBLName());//提单名称
					prpMmainCargoDto.setProposalNo(blProposal.getBLPrpTmainCargo().getArr(0).getProposalNo());//投保单号 
					prpMmainCargoDto.setCarryBillNo(blProposal.getBLPrpTmainCargo().getArr(0).getCarryBillNo());//运单提单号
					prpMmainCargoDto.setConveyanceName(blProposal.getBLPrpTmainCargo().getArr(0).getConveyDateDesc());//运送工具
					prpMmainCargoDto.setEndSiteName(blProposal.getBLPrpTmainCargo().getArr(0).getEndSiteName());//到货场所
					prpMmainCargoDto.setInvoiceNoClausesContext(blProposal.getBLPrpTmainCargo().getArr(0).getInvoiceNo());//发票号
					prpMmainCargoDto.setRemark(blProposal.getBLPrpTmainCargo().getArr(0).getRemark());//批注
					prpMmainCargoDto.setStartSiteName(blProposal.getBLPrpTmainCargo().getArr(0).getStartSiteName());//起运地点
					prpMmainCargoDto.setViaSiteName(blProposal.getBLPrpTmainCargo().getArr(0).getViaSiteName());//中途停靠场所描述
				}
				obj.put("prpMmainCargoDto", prpMmainCargoDto);//货运险
				PrpMmainCasualtyDto prpMmainCasualtyDto=new PrpMmainCasualtyDto();//人身险
				if(blProposal.getBLPrpTmainCasualty().getSize()>0){
					prpMmainCasualtyDto.setAirLine(blProposal.getBLPrpTmainCasualty().getArr(0).getAirLine());//航空公司
					prpMmainCasualtyDto.setBusinessGrade(blProposal.getBLPrpTmainCasualty().getArr(0).getBusinessGrade());//工种类别
					prpMmainCasualtyDto.setBusinessGradeDesc(blProposal.getBLPrpTmainCasualty().getArr(0).getBusinessGradeDesc());//工种级别
					prpMmainCasualtyDto.setDestiNation(blProposal.getBLPrpTmainCasualty().getArr(0).getDestination());//目的地
					prpMmainCasualtyDto.setFlight(blProposal.getBLPrpTmainCasualty().getArr(0).getFlight());//班机或车次
					prpMmainCasualtyDto.setMainInsuredCount(blProposal.getBLPrpTmainCasualty().getArr(0).getMainInsuredCount());//主被保险人数
					prpMmainCasualtyDto.setOfficeType(blPrpDcode.translateCode("OfficeType",blProposal.getBLPrpTmainCasualty().getArr(0).getOfficeType(),true));//职业类别
					prpMmainCasualtyDto.setOutSet(blProposal.getBLPrpTmainCasualty().getArr(0).getOutSet());//外伸架等特殊人工高空作业
					prpMmainCasualtyDto.setPolicyMode(blPrpDcode.translateCode("PolicyMode",blProposal.getBLPrpTmainCasualty().getArr(0).getPolicyMode(),true));//保单类型
					prpMmainCasualtyDto.setSchool(blProposal.getBLPrpTmainCasualty().getArr(0).getRemark());//院校
					prpMmainCasualtyDto.setSubInsuredCount(blProposal.getBLPrpTmainCasualty().getArr(0).getSubInsuredCount());//附被保险人人数
					prpMmainCasualtyDto.setTravelEnd(blProposal.getBLPrpTmainCasualty().getArr(0).getTravelEnd());//旅游终点
					prpMmainCasualtyDto.setTravelGroupNo(blProposal.getBLPrpTmainCasualty().getArr(0).getTravelGroupNo());//旅游团队代码
					prpMmainCasualtyDto.setUnitCount(blProposal.getBLPrpTmainCasualty().getArr(0).getUnitCount());//挂靠或代领单位数
				}
				obj.put("prpMmainCasualtyDto", prpMmainCasualtyDto);//人身险
				PrpMmainConstructDto prpMmainConstructDto=new PrpMmainConstructDto();//工程险
				if(blProposal.getBLPrpTmainConstruct().getSize()>0){
					prpMmainConstructDto.setConstructionArea(blProposal.getBLPrpTmainConstruct().getArr(0).getQuakeGrade());//抗震等级
					prpMmainConstructDto.setConstructName(blProposal.getBLPrpTmainConstruct().getArr(0).getConstructName());//保险工程名称
					prpMmainConstructDto.setCostAgreement(blProposal.getBLPrpTmainConstruct().getArr(0).getConstructAge());//施工期限内有效
					prpMmainConstructDto.setEndAddDate(blProposal.getBLPrpTmainConstruct().getArr(0).getEndAddDate());//第三者责任扩展止期
					prpMmainConstructDto.setEndFixDate(blProposal.getBLPrpTmainConstruct().getArr(0).getEndFixDate());//担保期结束日期
					prpMmainConstructDto.setLicenceNo(blProposal.getBLPrpTmainConstruct().getArr(0).getConstructStruct());//工程建筑类型
					prpMmainConstructDto.setStartAddDate(blProposal.getBLPrpTmainConstruct().getArr(0).getStartAddDate());//第三者责任扩展起期
					prpMmainConstructDto.setStartFixDate(blProposal.getBLPrpTmainConstruct().getArr(0).getStartFixDate());//担保期起始日期
					prpMmainConstructDto.setTestEndDate(blProposal.getBLPrpTmainConstruct().getArr(0).getTestEndDate());//试车止期
					prpMmainConstructDto.setTestStartDate(blProposal.getBLPrpTmainConstruct().getArr(0).getTestStartDate());//试车起期

				}
				obj.put("prpMmainConstructDto", prpMmainConstructDto);//工程险
				for(int i=0;i<blProposal.getBLPrpTinsured().getSize();i++){
					PrpMinsuredDto prpMinsuredDto=new PrpMinsuredDto();
					prpMinsuredDto.setInsuredName(blProposal.getBLPrpTinsured().getArr(i).getInsuredName());//被保人名称
					prpMinsuredDto.setInsuredAdress(blProposal.getBLPrpTinsured().getArr(i).getInsuredAddress());//被保人地址
					prpMinsuredDto.setIdentifyNo(blProposal.getBLPrpTinsured().getArr(i).getIdentifyNumber());//证件号码
					prpMinsuredDto.setInsuredType(blPrpDcode.translateCode("IdentifyType",blProposal.getBLPrpTinsured().getArr(i).getIdentifyType(),true));//证件类型
					//联系电话，无则取手机
					String phoneNumber = blProposal.getBLPrpTinsured().getArr(i).getPhoneNumber();
					if(phoneNumber != null && !"".equals(phoneNumber)){
						prpMinsuredDto.setPhoneNumuber(blProposal.getBLPrpTinsured().getArr(i).getPhoneNumber());//电话号码
					}else{
						prpMinsuredDto.setPhoneNumuber(blProposal.getBLPrpTinsured().getArr(i).getMobile());//电话号码
					}
					prpMinsuredDto.setInsuredFlag(blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag());//人员标示
					list.add(prpMinsuredDto);//被保人
				}
				obj.put("prpMinsuredDtoList", list);//被保人

				// 增加对税务人信息
				List<PrpMcustomerTaxpayInfoDto> axpayInfoList = new ArrayList<PrpMcustomerTaxpayInfoDto>();
				BLPrpDCustomerTaxPayInfoFacade blPrpDCustomerTaxPayInfoFacade = new BLPrpDCustomerTaxPayInfoFacade();
				PrpDCustomerTaxPayInfoDto prpDCustomerTaxPayInfoDto = new PrpDCustomerTaxPayInfoDto();//只取一条
				PrpTinsuredSchema prpInsuredSchema = null;
				for (int i = 0; i < blProposal.getBLPrpTinsured().getSize(); i++) {
					if (blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag().equals("2")) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(blProposal.getBLPrpTinsured().getArr(i).getInsuredCode());
					} else if (blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag().equals("1")) {
						prpInsuredSchema = blProposal.getBLPrpTinsured().getArr(i);
					}
				}
				if (prpDCustomerTaxPayInfoDto != null) {
					if ("2".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(prpInsuredSchema.getInsuredCode());
					}
				} else {
					prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(prpInsuredSchema.getInsuredCode());
				}

				PrpMcustomerTaxpayInfoDto prpMcustomerTaxpayInfoDto = new PrpMcustomerTaxpayInfoDto();
				if (prpDCustomerTaxPayInfoDto != null) {
					String InfoObject = "";
					if ("1".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						InfoObject = "\u6295\u4fdd\u4eba";
					} else {
						InfoObject = "\u88ab\u4fdd\u9669\u4eba";
					}
					prpMcustomerTaxpayInfoDto.setPayInfoObject(InfoObject);// 对象

					String InVoiceType = "";
					if ("01".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u4e13\u7528\u53d1\u7968";
					} else if ("02".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u666e\u901a\u53d1\u7968";
					} else if ("03".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u7535\u5b50\u666e\u7968";
					} else {
						InVoiceType = "\u6682\u4e0d\u5f00\u7968";
					}
					prpMcustomerTaxpayInfoDto.setInVoiceType(InVoiceType);// 发票类别
					String PayerType ="";
					if("01".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u589e\u503c\u7a0e\u4e00\u822c\u7eb3\u7a0e\u4eba";
					}else if("02".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType ="\u589e\u503c\u7a0e\u5c0f\u89c4\u6a21\u7eb3\u7a0e\u4eba";
					}else if("03".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u975e\u589e\u503c\u7a0e\u7eb3\u7a0e\u4eba";
					}else{ 
						PayerType = "\u4e2a\u4eba"; 
					}
					prpMcustomerTaxpayInfoDto.setTaxPayerNo(prpDCustomerTaxPayInfoDto .getTaxPayerNo());// 纳税人识别号
					prpMcustomerTaxpayInfoDto.setTaxPayerType(PayerType);// 纳税人类别
					prpMcustomerTaxpayInfoDto.setPhone(prpDCustomerTaxPayInfoDto.getPhone());// 电话
					prpMcustomerTaxpayInfoDto.setAddress(prpDCustomerTaxPayInfoDto.getAddress());// 地址
					prpMcustomerTaxpayInfoDto.setCustomerName(prpDCustomerTaxPayInfoDto.getCustomerName());// 客户名称
					prpMcustomerTaxpayInfoDto.setAccountNo(prpDCustomerTaxPayInfoDto.getAccountNo());// 账号
					prpMcustomerTaxpayInfoDto.setAccountBank(prpDCustomerTaxPayInfoDto.getAccountBank());// 开户行
					axpayInfoList.add(prpMcustomerTaxpayInfoDto);
				}
				obj.put("PrpMcustomerTaxpayInfoDtoList", axpayInfoList);

				String strNewVehicleFlag = "0";// 是否新车
				PrpMitemCarDto prpMitemCarDto=new PrpMitemCarDto();//车险
				if("05".equals(blProposal.getBLPrpTmain().getArr(0).getClassCode())){
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					int diff = getDiffDay(format.parse(blProposal.getBLPrpTitemCar().getArr(0).getEnrollDate()),0,format.parse(blProposal.getBLPrpTmain().getArr(0).getStartDate()),0);
					if (diff > 270) {
						strNewVehicleFlag = "0";
					} else {
						strNewVehicleFlag = "1";
					}
					String strCode = blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().length() >= 8 ? ("" + blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().charAt(6)): "";
					if ("0".equals(strCode) || "".equals(strCode)) {
						prpMitemCarDto.setLicenseNoFlag("\u5426");
					} else {
						prpMitemCarDto.setLicenseNoFlag("\u662f");
					}
					prpMitemCarDto.setNewVehicleFlag(strNewVehicleFlag);// 是否新车

					strCode = blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().length() >= 8 ? ("" + blProposal.getBLPrpTitemCar().getArr(0).getOtherNature().charAt(7)): "";
					if ("0".equals(strCode)	|| "".equals(strCode)) {
						prpMitemCarDto.setEcdemicVehicleFlag("\u5426");
					} else {
						prpMitemCarDto.setEcdemicVehicleFlag("\u662f"); 
					}	
					String CarPriceType = "";
					if ("1".equals(prpMitemCarDto1.getCarPriceType())) {
						CarPriceType = "\u5b9e\u9645\u4ef7\u503c";
					} else {
						CarPriceType = "\u5e02\u573a\u516c\u5141\u4ef7\u503c";
					}
					prpMitemCarDto.setCarPriceType(CarPriceType);//投保方式
					prpMitemCarDto.setLicenseNo(blProposal.getBLPrpTitemCar().getArr(0).getLicenseNo());//车牌号码
					prpMitemCarDto.setEngineNo(blProposal.getBLPrpTitemCar().getArr(0).getEngineNo());//发动机号
					prpMitemCarDto.setFrameNo(blProposal.getBLPrpTitemCar().getArr(0).getFrameNo());//车架号
					prpMitemCarDto.setBrandName(blProposal.getBLPrpTitemCar().getArr(0).getBrandName());//厂牌型号
					prpMitemCarDto.setModelCode(blProposal.getBLPrpTitemCar().getArr(0).getModelCode());//品牌编码
					prpMitemCarDto.setLicenseKindCode(blProposal.getBLPrpTitemCar().getArr(0).getLicenseKindCode());//号牌种类
					prpMitemCarDto.setLicenseKindName(blPrpDcode.translateCode("LicenseKindCode",blProposal.getBLPrpTitemCar().getArr(0).getLicenseKindCode(),true));//号牌种类名称
					prpMitemCarDto.setCarKindName(blPrpDcode.translateCode("CarKind",blProposal.getBLPrpTitemCar().getArr(0).getCarKindCode(),true));//车辆种类
					prpMitemCarDto.setExhaustscale(blProposal.getBLPrpTitemCar().getArr(0).getExhaustScale());//排量
					prpMitemCarDto.setPower("0");//功率
					prpMitemCarDto.setSeatCount(blProposal.getBLPrpTitemCar().getArr(0).getSeatCount());//核定载客
					prpMitemCarDto.setTonCount(blProposal.getBLPrpTitemCar().getArr(0).getTonCount());//核定载质量
					prpMitemCarDto.setPurchaseprice(blProposal.getBLPrpTitemCar().getArr(0).getPurchasePrice());//新车购置价
					prpMitemCarDto.setSpecialCarFlag(blPrpDcode.translateCode("SpecialCarFlag",blProposal.getBLPrpTitemCar().getArr(0).getSpecialCarFlag(),true));//特种车标志
					prpMitemCarDto.setEnrollDate(blProposal.getBLPrpTitemCar().getArr(0).getEnrollDate());//初登日期
					prpMitemCarDto.setRunAreaName(blPrpDcode.translateCode("RunArea",blProposal.getBLPrpTitemCar().getArr(0).getRunAreaCode(),true));//行驶区域名称
					prpMitemCarDto.setUseYears(blProposal.getBLPrpTitemCar().getArr(0).getUseYears());//使用年限
					prpMitemCarDto.setChgOwnerFlag(blProposal.getBLPrpTitemCar().getArr(0).getChgOwnerFlag());//是否过户
					prpMitemCarDto.setUseNatureCode(blPrpDcode.translateCode("UseNature",blProposal.getBLPrpTitemCar().getArr(0).getUseNatureCode(),true));//使用性质
					prpMitemCarDto.setModelCode(blProposal.getBLPrpTitemCar().getArr(0).getModelCode());//车辆模型编号
					if (prpMitemCarDto1 != null) {
						prpMitemCarDto.setVehiclestyle(blPrpDcode.translateCode("vehicleStyle", prpMitemCarDto1.getVehiclestyle(), true));// 车辆类型
					} else {
						prpMitemCarDto.setVehiclestyle("\u8f7f\u8f66");// 车辆类型
					}

					for(int i=0;i<blProposal.getBLPrpTinsured().getSize();i++){
						if("5".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredFlag())){
							prpMitemCarDto.setCarOwner(blProposal.getBLPrpTinsured().getArr(i).getInsuredName());//车主名称
							prpMitemCarDto.setOwnerCredentialNo(blProposal.getBLPrpTinsured().getArr(i).getIdentifyNumber());//人员证件号码
							prpMitemCarDto.setOwnerCredentialNode(blPrpDcode.translateCode("IdentifyType",blProposal.getBLPrpTinsured().getArr(i).getIdentifyType(),true));//人员证件类型名称
							if("7".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4e2a\u4eba");//车主性质
							}
							else if("8".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4f01\u4e1a");//车主性质
							}
							else if("10".equals(blProposal.getBLPrpTinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u673a\u5173");//车主性质
							}
						}
					}
					prpMitemCarDto.setCarInsuredRelation(blPrpDcode.translateCode("CarInsuredRelation",blProposal.getBLPrpTitemCar().getArr(0).getCarInsuredRelation(),true));//投保人与被保险人关系
					PrpMCarShipTaxDto prpMCarShipTaxDto=new PrpMCarShipTaxDto();//记录车船税信息实体
					BLPrpTcarshipTax blPrpTcarshipTax = new BLPrpTcarshipTax();
					blPrpTcarshipTax.getData(proposalNoCi);
					//车船税
					if(blProposal.getBLPrpTcarshipTax().getSize()>0){
						prpMCarShipTaxDto.setTaxRelifFlag(blPrpDcode.translateCode("TaxRelifFlag",blProposal.getBLPrpTcarshipTax().getArr(0).getTaxRelifFlag(),true));//减免税标志
						prpMCarShipTaxDto.setWholeWeight(blProposal.getBLPrpTcarshipTax().getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setPayLastYear(blProposal.getBLPrpTcarshipTax().getArr(0).getPayLastYear());//已缴纳车船税为
						prpMitemCarDto.setWholeWeight(blProposal.getBLPrpTcarshipTax().getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setCompleteExHaustScale(Double.parseDouble(prpMitemCarDto.getExhaustscale())*1000+"");//排量
						prpMCarShipTaxDto.setTaxComCode(blProposal.getBLPrpTcarshipTax().getArr(0).getTaxComName());//征收机关名称
						prpMCarShipTaxDto.setTaxPayerName(blProposal.getBLPrpTcarshipTax().getArr(0).getTaxpayerName());//纳税人名称
						prpMCarShipTaxDto.setSumPayTax(blProposal.getBLPrpTcarshipTax().getArr(0).getSumPayTax());//合计应缴车船使用税
						prpMitemCarDto.setFuelType(blProposal.getBLPrpTcarshipTax().getArr(0).getFuelType());//燃料种类
					}
					//否则取关联投保单的车船税
					else if(blPrpTcarshipTax.getSize()>0){
						prpMCarShipTaxDto.setTaxRelifFlag(blPrpDcode.translateCode("TaxRelifFlag",blPrpTcarshipTax.getArr(0).getTaxRelifFlag(),true));//减免税标志
						prpMitemCarDto.setWholeWeight(blPrpTcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setWholeWeight(blPrpTcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setPayLastYear(blPrpTcarshipTax.getArr(0).getPayLastYear());//已缴纳车船税为
						prpMCarShipTaxDto.setCompleteExHaustScale(Double.parseDouble(prpMitemCarDto.getExhaustscale())*1000+"");//排量
						prpMCarShipTaxDto.setTaxComCode(blPrpTcarshipTax.getArr(0).getTaxComName());//征收机关名称
						prpMCarShipTaxDto.setTaxPayerName(blPrpTcarshipTax.getArr(0).getTaxpayerName());//纳税人名称
						prpMCarShipTaxDto.setSumPayTax(blPrpTcarshipTax.getArr(0).getSumPayTax());//合计应缴车船使用税
						prpMitemCarDto.setFuelType(blPrpTcarshipTax.getArr(0).getFuelType());//燃料种类
					}
					obj.put("prpMitemCarDto",prpMitemCarDto);//车
					obj.put("PrpMCarShipTaxDto",prpMCarShipTaxDto);//车船税信息
				}

				for(int i=0;i<blProposal.getBLPrpTitemKind().getSize();i++){
					PrpTitemKindDto prpTitemKindDto=new PrpTitemKindDto();//险种条款表实体
					prpTitemKindDto.setItemKindNo(blProposal.getBLPrpTitemKind().getArr(i).getItemKindNo());
					prpTitemKindDto.setKindName(blProposal.getBLPrpTitemKind().getArr(i).getKindName());//险别名称
					prpTitemKindDto.setAmount(new BigDecimal(blProposal.getBLPrpTitemKind().getArr(i).getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额
					prpTitemKindDto.setAddressNo(blProposal.getBLPrpTitemKind().getArr(i).getAddressNo());//标的序号
					prpTitemKindDto.setAdjustRate(blProposal.getBLPrpTitemKind().getArr(i).getAdjustRate());//调整后费率
					prpTitemKindDto.setPremium(blProposal.getBLPrpTitemKind().getArr(i).getPremium());//保费
					prpTitemKindDto.setCalculateFlag(blProposal.getBLPrpTitemKind().getArr(i).getCalculateFlag());//费率标识
					prpTitemKindDto.setUnitAmount(blProposal.getBLPrpTitemKind().getArr(i).getUnitAmount());//单位保额/保费
					prpTitemKindDto.setQuantity(blProposal.getBLPrpTitemKind().getArr(i).getQuantity());//份数
					prpTitemKindDto.setRate(blProposal.getBLPrpTitemKind().getArr(i).getRate());//基础费率
					prpTitemKindDto.setShortrate(blProposal.getBLPrpTitemKind().getArr(i).getShortRate());//短期费率
					prpTitemKindDto.setBasepremium(blProposal.getBLPrpTitemKind().getArr(i).getBenchMarkPremium());//基准保费(无折扣)
					prpTitemKindDto.setDiscount(blProposal.getBLPrpTitemKind().getArr(i).getDiscount());//折扣系数
					prpTitemKindDto.setTaxFee(blProposal.getBLPrpTitemKind().getArr(i).getTaxFee());//税费
					prpTitemKindDto.setNoTaxPremium(blProposal.getBLPrpTitemKind().getArr(i).getNoTaxPremium());//不含税保费
					prpTitemKindDto.setTaxFlag(blProposal.getBLPrpTitemKind().getArr(i).getTaxFlag());//是否价内税
					prpTitemKindDto.setTaxRate(blProposal.getBLPrpTitemKind().getArr(i).getTaxRate());//增值税率
					prpTitemKindDto.setDeductible(blProposal.getBLPrpTitemKind().getArr(i).getDeductible());
					prpTitemKindDto.setStartDate(blProposal.getBLPrpTitemKind().getArr(i).getStartDate());//保险起期
					prpTitemKindDto.setEndDate(blProposal.getBLPrpTitemKind().getArr(i).getEndDate());//保险止期
					prpTitemKindDto.setStartHour(blProposal.getBLPrpTitemKind().getArr(i).getStartHour());//保险起期时间
					prpTitemKindDto.setEndHour(blProposal.getBLPrpTitemKind().getArr(i).getEndHour());//保险止期时间
					//存在关联的险种的需要获取供PC商业险拆单旗标
					if(!relationFlag.equals("")){
						String flag = blProposal.getBLPrpTitemKind().getArr(i).getFlag();
						String flag1 = "\u5426";
						if(flag != null && flag.length() >= 5){
							if(flag.substring(4,5).equals("1")){
								flag1 = "\u662f";
							}
							else{
								flag1 = "\u5426";
							}
						}
						prpTitemKindDto.setFlag(flag1);//供PC商业险拆单旗标
					}
					prpTitemKindlist.add(prpTitemKindDto);
				}
				if(!"".equals(proposalNoCi)){
					PrpTitemKindDto prpTitemKindDto=new PrpTitemKindDto();//险种条款表实体
					BLPrpTitemKind blPrpTitemKind = new BLPrpTitemKind();
					blPrpTitemKind.getData(proposalNoCi);
					if(blPrpTitemKind.getSize()>0){
						prpTitemKindDto.setKindName(blPrpTitemKind.getArr(0).getKindName());//险别名称
						prpTitemKindDto.setItemKindNo(blPrpTitemKind.getArr(0).getItemKindNo());
						prpTitemKindDto.setAmount(new BigDecimal(blPrpTitemKind.getArr(0).getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额
						prpTitemKindDto.setAddressNo(blPrpTitemKind.getArr(0).getAddressNo());//标的序号
						prpTitemKindDto.setAdjustRate(blPrpTitemKind.getArr(0).getAdjustRate());//调整后费率
						prpTitemKindDto.setPremium(blPrpTitemKind.getArr(0).getPremium());//保费
						prpTitemKindDto.setCalculateFlag(blPrpTitemKind.getArr(0).getCalculateFlag());//费率标识
						prpTitemKindDto.setUnitAmount(blPrpTitemKind.getArr(0).getUnitAmount());//单位保额/保费
						prpTitemKindDto.setQuantity(blPrpTitemKind.getArr(0).getQuantity());//份数
						prpTitemKindDto.setRate(blPrpTitemKind.getArr(0).getRate());//基础费率
						prpTitemKindDto.setShortrate(blPrpTitemKind.getArr(0).getShortRate());//短期费率
						prpTitemKindDto.setBasepremium(blPrpTitemKind.getArr(0).getBasePremium());//基准保费
						prpTitemKindDto.setDiscount(blPrpTitemKind.getArr(0).getDiscount());//折扣系数
						prpTitemKindDto.setTaxFee(blPrpTitemKind.getArr(0).getTaxFee());//税费
						prpTitemKindDto.setNoTaxPremium(blPrpTitemKind.getArr(0).getNoTaxPremium());//不含税保费
						prpTitemKindDto.setTaxFlag(blPrpTitemKind.getArr(0).getTaxFlag());//是否价内税
						prpTitemKindDto.setTaxRate(blPrpTitemKind.getArr(0).getTaxRate());//增值税率
						prpTitemKindDto.setStartDate(blPrpTitemKind.getArr(0).getStartDate());//保险起期
						prpTitemKindDto.setEndDate(blPrpTitemKind.getArr(0).getEndDate());//保险止期
						prpTitemKindDto.setStartHour(blPrpTitemKind.getArr(0).getStartHour());//保险起期时间
						prpTitemKindDto.setEndHour(blPrpTitemKind.getArr(0).getEndHour());//保险止期时间
						prpTitemKindlist.add(prpTitemKindDto);
					}
				}
				obj.put("prpTitemKindDtoList", prpTitemKindlist);//险种条款表list
				for(int i=0;i<blProposal.getBLPrpTengage().getSize();i++){
					if((blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("T")
							||blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("L")
							||blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("S")
							||blProposal.getBLPrpTengage().getArr(i).getClauseCode().startsWith("G")
							)
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX001")
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX002")
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX003")
							&&!blProposal.getBLPrpTengage().getArr(i).getClauseCode().equals("TX004")
							&&!(blProposal.getBLPrpTengage().getArr(i).getClauseCode().length()>5&&blProposal.getBLPrpTengage().getArr(i).getClauseCode().substring(0,5).equals("LF001"))
							){
						PrpMEngageDto prpMEngageDto=new PrpMEngageDto();//条款
						prpMEngageDto.setClauseCode(blProposal.getBLPrpTengage().getArr(i).getClauseCode());
						prpMEngageDto.setTitleFlag(blProposal.getBLPrpTengage().getArr(i).getTitleFlag());
						prpMEngageDto.setClauses(blProposal.getBLPrpTengage().getArr(i).getClauses());
						prpTengagelist.add(prpMEngageDto);
					}
				}
				obj.put("prpTengageList", prpTengagelist);//条款list

			}else{//单独批单的 处理
				String strQuery="EndorseNo='"+BusinessNo.replace("'", "''")+"'";
				BLPrpPhead blPrpPhead = new BLPrpPhead();
				blPrpPhead.query(strQuery);

				BLPrpPtext blPrpPtext = new BLPrpPtext();
				blPrpPtext.getData(BusinessNo);
				String endorseText="";
				for(int i=0;i<blPrpPtext.getSize();i++){
					endorseText += blPrpPtext.getArr(i).getEndorseText();
				}

				String policyNo=blPrpPhead.getArr(0).getPolicyNo();
				BLCPolicy blCPolicy = new BLCPolicy();
				blCPolicy.getData(policyNo);
				// 交强关联
				if(blPrpPhead.getArr(0).getRiskCode().equals("0506")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0566")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0526")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0546") 
						|| blPrpPhead.getArr(0).getRiskCode().equals("0556")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0576")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0586")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0596")){
					relationFlag = "1"; //交强关联 
				}else if (blPrpPhead.getArr(0).getRiskCode().equals("0507")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0577")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0587")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0597")){
					relationFlag = "2"; //商业关联
				}
				prpMmainDto.setTaskType(bussinessType);
				prpMmainDto.setComCode(blCPolicy.getBLPrpCPmain().getArr(0).getComCode());
				prpMmainDto.setComName(blPrpDcompany.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getComCode(),true));//管理机构
				prpMmainDto.setRiskCode(blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode());//险种
				prpMmainDto.setRiskName(blPrpDrisk.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode(),true));//险种名称
				prpMmainDto.setProposalNo(blCPolicy.getBLPrpCPmain().getArr(0).getProposalNo());//投保单号
				prpMmainDto.setHandler1Code(blPrpDuser.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getHandler1Code(),true));//业务员
				prpMmainDto.setHandlerCode(blPrpDuser.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getHandlerCode(),true));//经办人
				prpMmainDto.setBusinessType1(blPrpDcode.translateCode("BusinessType1",blCPolicy.getBLPrpCPmain().getArr(0).getBusinessType1(),true));//新车、旧车
				prpMmainDto.setBusinessType(blPrpDcode.translateCode("BusinessType0",blCPolicy.getBLPrpCPmain().getArr(0).getBusinessType(),true));//新保、续保
				prpMmainDto.setBusinessNature(blPrpDcode.translateCode("BusinessNature",blCPolicy.getBLPrpCPmain().getArr(0).getBusinessNature(),true));//业务属性
				prpMmainDto.setAgentCode(blPrpDagent.translateCode(blCPolicy.getBLPrpCPmain().getArr(0).getAgentCode(),true));//代理人
				prpMmainDto.setArticleType(blPrpDcode.translateCode("ArticleType",blCPolicy.getBLPrpCPmain().getArr(0).getArticleType(),true));//条款类型
				prpMmainDto.setPolicyType(blPrpDcode.translateCode("PolicyType",blCPolicy.getBLPrpCPmain().getArr(0).getPolicyType(),true));//保单类型
				prpMmainDto.setPolicyNo(blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo());//保单号
				prpMmainDto.setEndorseNo(BusinessNo);//批单号
				prpMmainDto.setSumQuantity(blCPolicy.getBLPrpCPmain().getArr(0).getSumQuantity());//投保总份数
				prpMmainDto.setAgentRate(ChgData.chgStrZero(blCPolicy.getBLPrpCPmain().getArr(0).getDisRate()));//预计佣金比例
				prpMmainDto.setAgentAmount(String.valueOf(BigDecimalTools.round(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getDisRate())).divide(new BigDecimal(100)),2)));//预计佣金金额
				prpMmainDto.setBasePerformance(String.valueOf(BigDecimalTools.round(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getSumPremium()).multiply(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getBasePerformanceRate())).divide(new BigDecimal(100)),2)));//基础绩效金额
				prpMmainDto.setBasePerformanceRate(new DecimalFormat("0.0000").format(Double.parseDouble(ChgData.chgStrZero(blCPolicy.getBLPrpCPmain().getArr(0).getBasePerformanceRate()))));//基础绩效比例
				prpMmainDto.setPremium(blCPolicy.getBLPrpCPmain().getArr(0).getSumPremium());//保费合计
				prpMmainDto.setAmount(new BigDecimal(blCPolicy.getBLPrpCPmain().getArr(0).getSumAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额合计
				prpMmainDto.setChannelAdjustValue(blCPolicy.getBLPrpCPmain().getArr(0).getChannelAdjustValue());//渠道调整系数
				prpMmainDto.setAutonomyAdjustValue(blCPolicy.getBLPrpCPmain().getArr(0).getAutonomyAdjustValue());//自主核保系数
				prpMmainDto.setSumNoTaxPremium(blCPolicy.getBLPrpCPmain().getArr(0).getSumNoTaxPremium());//合计不含税保费
				prpMmainDto.setSumtaxfee(blCPolicy.getBLPrpCPmain().getArr(0).getSumTaxFee());//合计税费
				prpMmainDto.setReMark(blCPolicy.getBLPrpCPmain().getArr(0).getRemark());//备注
				prpMmainDto.setInputDate(blCPolicy.getBLPrpCPmain().getArr(0).getInputDate());//投保日期
				prpMmainDto.setEndorDate(blPrpPhead.getArr(0).getEndorDate());//批改日期
				prpMmainDto.setEndorValidDate(blPrpPhead.getArr(0).getValidDate());//批改生效日期

				//给出关联后保费
				if(blPrpPhead.getArr(0).getRiskCode().equals("0526")
						|| blPrpPhead.getArr(0).getRiskCode().equals("0546")
						||blPrpPhead.getArr(0).getRiskCode().equals("0556")
						||blPrpPhead.getArr(0).getRiskCode().equals("0566")
						||blPrpPhead.getArr(0).getRiskCode().equals("0596")
				){
					prpMmainDto.setBasePremiumBI(getCPBasePremiumBI(blPrpPhead.getArr(0).getPolicyNo()));//关联后商业险保费
					prpMmainDto.setDiscountPremiumBI(String.valueOf(Double.parseDouble(prpMmainDto.getBasePremiumBI())-Double.parseDouble(prpMmainDto.getPremium())));//关联后商业险折扣保费
					prpMmainDto.setHopediscount(blCPolicy.getBLPrpCPmain().getArr(0).getHopeDiscount());//希望折扣
					prpMmainDto.setPremiumDisCount(blCPolicy.getBLPrpCPitemKind().getArr(0).getDiscount());//商业保费折扣系数
				}
				PrpMmainPropDto prpMmainPropDto=new PrpMmainPropDto();
				String strBusinessSource2="";
				String strBusinessSource1="";
				if (blCPolicy.getBLPrpCPmainProp().getSize() > 0) {
					String strBusinessSource3 = blCPolicy.getBLPrpCPmainProp().getArr(0).getBusinessSource();
					int intLength = strBusinessSource3.length() - 1;
					if (intLength > 0) {
						strBusinessSource2 = strBusinessSource3.substring(0, intLength);
					}
					int intLength1 = strBusinessSource2.length() - 1;
					if (intLength1 > 0) {
						strBusinessSource1 = strBusinessSource2.substring(0,intLength1);
					}
					prpMmainPropDto.setBusinessSort(blPrpDcode.translateCode("BusinessSort",blCPolicy.getBLPrpCPmainProp().getArr(0).getBusinessSort(),true));//业务类型
					prpMmainPropDto.setBusinessSourceName1(blPrpDcode.translateCode("BusinessSource",strBusinessSource1,true));//业务来源一级
					prpMmainPropDto.setBusinessSourceName2(blPrpDcode.translateCode("BusinessSource",strBusinessSource2,true));//业务来源二级
					prpMmainPropDto.setBusinessSourceName3(blPrpDcode.translateCode("BusinessSource",blCPolicy.getBLPrpCPmainProp().getArr(0).getBusinessSource(),true));//业务来源三级
					prpMmainPropDto.setPossessNature(blPrpDcode.translateCode("PossessNature",blCPolicy.getBLPrpCPmainProp().getArr(0).getPossessNature(),true));//所属性质
					prpMmainPropDto.setProposalNo(blCPolicy.getBLPrpCPmainProp().getArr(0).getProposalNo());//投保单号
				}
				obj.put("prpMmainPropDto",prpMmainPropDto);
				PrpMmainLoanDto prpMmainLoanDto=new PrpMmainLoanDto();//贷款信息
				if(blCPolicy.getBLPrpCPmainLoan().getSize()>0){
					prpMmainLoanDto.setDeliverDate(blCPolicy.getBLPrpCPmainLoan().getArr(0).getDeliverDate());//交付日期
					prpMmainLoanDto.setLoanAmount(new BigDecimal(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//贷款金额
					prpMmainLoanDto.setLoanBankCode(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanBankCode());//贷款银行代码
					prpMmainLoanDto.setLoanBankName(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanBankName());//贷款银行名称
					prpMmainLoanDto.setLoanNature(blPrpDcode.translateCode("LoanNature",blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanNature(),true));//贷款性质
					prpMmainLoanDto.setLoanNo1(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanNo1());//贷款合同号
					prpMmainLoanDto.setLoanNo2(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanNo2());//贷款帐号
					prpMmainLoanDto.setLoanUsage(blCPolicy.getBLPrpCPmainLoan().getArr(0).getLoanUsage().equals("0")?"\u4f4f\u623f" :"\u5546\u4f4f\u623f");//贷款用途
					prpMmainLoanDto.setMortgageNo(blCPolicy.getBLPrpCPmainLoan().getArr(0).getMortgageNo());//抵押物证号
				}
				obj.put("prpMmainLoanDto",prpMmainLoanDto);
				PrpMitemHouseDto prpMitemHouseDto=new PrpMitemHouseDto();//标的家财险信息
				if(blCPolicy.getBLPrpCPitemHouse().getSize()>0){
					prpMitemHouseDto.setBuildArea(blCPolicy.getBLPrpCPitemHouse().getArr(0).getBuildArea());//建筑面积
					prpMitemHouseDto.setProposalNo(blCPolicy.getBLPrpCPitemHouse().getArr(0).getProposalNo());//投保单号
					prpMitemHouseDto.setStructure(blCPolicy.getBLPrpCPitemHouse().getArr(0).getStructure());//建筑类别
					prpMitemHouseDto.setSumValue(blCPolicy.getBLPrpCPitemHouse().getArr(0).getSumValue());//保险价值
				}
				obj.put("prpMitemHouseDto",prpMitemHouseDto);

				PrpMmainCargoDto prpMmainCargoDto=new PrpMmainCargoDto();//记录货运险信息实体
				if(blCPolicy.getBLPrpCPmainCargo().getSize()>0){
					prpMmainCargoDto.setBlName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getBLName());//提单
					prpMmainCargoDto.setProposalNo(blCPolicy.getBLPrpCPmainCargo().getArr(0).getProposalNo());//投保单号
					prpMmainCargoDto.setCarryBillNo(blCPolicy.getBLPrpCPmainCargo().getArr(0).getCarryBillNo());//运单号码
					prpMmainCargoDto.setConveyanceName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getConveyDateDesc());//运载工具名称描述
					prpMmainCargoDto.setEndSiteName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getEndSiteName());//目的地
					prpMmainCargoDto.setInvoiceNoClausesContext(blCPolicy.getBLPrpCPmainCargo().getArr(0).getInvoiceNo());//发票号码
					prpMmainCargoDto.setRemark(blCPolicy.getBLPrpCPmainCargo().getArr(0).getRemark());//备注
					prpMmainCargoDto.setStartSiteName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getStartSiteName());//起运地点
					prpMmainCargoDto.setViaSiteName(blCPolicy.getBLPrpCPmainCargo().getArr(0).getViaSiteName());//中途停靠场所
				}
				obj.put("prpMmainCargoDto", prpMmainCargoDto);//货运险
				PrpMmainCasualtyDto prpMmainCasualtyDto=new PrpMmainCasualtyDto();//人身险
				if(blCPolicy.getBLPrpCPmainCasualty().getSize()>0){
					prpMmainCasualtyDto.setAirLine(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getAirLine());//航空公司
					prpMmainCasualtyDto.setBusinessGrade(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getBusinessGrade());//工种类别
					prpMmainCasualtyDto.setBusinessGradeDesc(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getBusinessGradeDesc());//工种级别
					prpMmainCasualtyDto.setDestiNation(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getDestination());//目的地
					prpMmainCasualtyDto.setFlight(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getFlight());//班机或车次
					prpMmainCasualtyDto.setMainInsuredCount(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getMainInsuredCount());//主被保险人数
					prpMmainCasualtyDto.setOfficeType(blPrpDcode.translateCode("OfficeType",blCPolicy.getBLPrpCPmainCasualty().getArr(0).getOfficeType(),true));//职业类别
					prpMmainCasualtyDto.setOutSet(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getOutSet());//外伸架等特殊人工高空作业
					prpMmainCasualtyDto.setPolicyMode(blPrpDcode.translateCode("PolicyMode",blCPolicy.getBLPrpCPmainCasualty().getArr(0).getPolicyMode(),true));//保单类型
					prpMmainCasualtyDto.setSchool(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getRemark());//院校
					prpMmainCasualtyDto.setSubInsuredCount(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getSubInsuredCount());//附被保险人人数
					prpMmainCasualtyDto.setTravelEnd(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getTravelEnd());//旅游终点
					prpMmainCasualtyDto.setTravelGroupNo(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getTravelGroupNo());//旅游团队代码
					prpMmainCasualtyDto.setUnitCount(blCPolicy.getBLPrpCPmainCasualty().getArr(0).getUnitCount());//挂靠或代领单位数
				}
				obj.put("prpMmainCasualtyDto", prpMmainCasualtyDto);//人身险

				PrpMmainConstructDto prpMmainConstructDto=new PrpMmainConstructDto();//工程险
				if(blCPolicy.getBLPrpCPmainConstruct().getSize()>0){
					prpMmainConstructDto.setConstructionArea(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getQuakeGrade());//抗震等级
					prpMmainConstructDto.setConstructName(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getConstructName());//保险工程名称
					prpMmainConstructDto.setCostAgreement(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getConstructAge());//施工期限内有效
					prpMmainConstructDto.setEndAddDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getEndAddDate());//第三者责任扩展止期
					prpMmainConstructDto.setEndFixDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getEndFixDate());//担保期结束日期
					prpMmainConstructDto.setLicenceNo(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getConstructStruct());//工程建筑类型
					prpMmainConstructDto.setStartAddDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getStartAddDate());//第三者责任扩展起期
					prpMmainConstructDto.setStartFixDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getStartFixDate());//担保期起始日期
					prpMmainConstructDto.setTestEndDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getTestEndDate());//试车止期
					prpMmainConstructDto.setTestStartDate(blCPolicy.getBLPrpCPmainConstruct().getArr(0).getTestStartDate());//试车起期

				}
				obj.put("prpMmainConstructDto", prpMmainConstructDto);//工程险

				BLCIEndorValid blCIEndorValid = new BLCIEndorValid();
				prpMmainDto.setStartDate(blCPolicy.getBLPrpCPmain().getArr(0).getStartDate());//保险责任起期
				prpMmainDto.setEndDate(blCPolicy.getBLPrpCPmain().getArr(0).getEndDate());//保险责任止期
				prpMmainDto.setStartHour(blCPolicy.getBLPrpCPmain().getArr(0).getStartHour());//保险责任起期时间
				prpMmainDto.setEndHour(blCPolicy.getBLPrpCPmain().getArr(0).getEndHour());//保险责任止期时间
				//取交强险投保查询码
				if(blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0546")
						|| blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0556")
						|| blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0507")
						|| blCPolicy.getBLPrpCPmain().getArr(0).getRiskCode().equals("0597")){
					blCIEndorValid.query(" policyNo='"+blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo()+"'");
					if(blCIEndorValid.getSize()>0){
						demandNo =blCIEndorValid.getArr(0).getDemandNo();
					}
				}
				//给出组合折扣
				if(blCPolicy.getBLPrpCPmain().getArr(0).getClassCode().equals("05")){
					blPrpCPprofitDetail.getData(blCPolicy.getBLPrpCPmain().getArr(0).getPolicyNo());
					if(blPrpCPprofitDetail.getSize()>0){
						for(int index=0;index<blPrpCPprofitDetail.getSize();index++){
							if(blPrpCPprofitDetail.getArr(index).getProfitName().equals("\u6e20\u9053\u7cfb\u6570")){//渠道系数
								prpMmainDto.setChannelAdjustValue(blPrpCPprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpCPprofitDetail.getArr(index).getProfitName().equals("\u81ea\u4e3b\u6838\u4fdd\u7cfb\u6570")){//自主核保系数
								prpMmainDto.setAutonomyAdjustValue(blPrpCPprofitDetail.getArr(index).getProfitRate());
							}
							else if(blPrpCPprofitDetail.getArr(index).getProfitName().equals("\u65e0\u8d54\u6b3e\u4f18\u5f85")){//无赔款优待
								prpMmainDto.setNonClaimAdjust(blPrpCPprofitDetail.getArr(index).getProfitRate());
							}
						}
					}
				}
				obj.put("prpMmainDto", prpMmainDto);
				for(int i=0;i<blCPolicy.getBLPrpCPinsured().getSize();i++){
					PrpMinsuredDto prpMinsuredDto=new PrpMinsuredDto();
					prpMinsuredDto.setInsuredName(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredName());//被保人名称
					prpMinsuredDto.setInsuredAdress(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredAddress());//被保人地址
					prpMinsuredDto.setIdentifyNo(blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyNumber());//证件号码
					prpMinsuredDto.setInsuredType(blPrpDcode.translateCode("IdentifyType",blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyType(),true));//证件类型
					//联系电话，无则取手机
					String phoneNumber = blCPolicy.getBLPrpCPinsured().getArr(i).getPhoneNumber();
					if(phoneNumber != null && !"".equals(phoneNumber)){
						prpMinsuredDto.setPhoneNumuber(blCPolicy.getBLPrpCPinsured().getArr(i).getPhoneNumber());//电话号码
					}else{
						prpMinsuredDto.setPhoneNumuber(blCPolicy.getBLPrpCPinsured().getArr(i).getMobile());//电话号码
					}
					prpMinsuredDto.setInsuredFlag(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag());//人员标示
					list.add(prpMinsuredDto);//被保人
				}
				obj.put("prpMinsuredDtoList", list);//被保人
				if(blPrpPhead.getSize() == 0){
					throw new UserException(-98,-998, "","\u6ca1\u6709\u6279\u5355\u5934\u5bf9\u8c61");
				}

				PrpMitemCarDto prpMitemCarDto=new PrpMitemCarDto();//车
				PrpMCarShipTaxDto prpMCarShipTaxDto=new PrpMCarShipTaxDto();

				String strNewVehicleFlag = "0";// 是否新车
				String licenseNoFlag = "";
				if("05".equals(blCPolicy.getBLPrpCPmain().getArr(0).getClassCode())){
					SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
					int diff = getDiffDay(format.parse(blCPolicy.getBLPrpCPitemCar().getArr(0).getEnrollDate()),0,format.parse(blCPolicy.getBLPrpCPmain().getArr(0).getStartDate()),0);
					if (diff > 270) {
						strNewVehicleFlag = "0";
					} else {
						strNewVehicleFlag = "1";
					}
					String strCode = blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().length() > 8 ? ("" + blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().charAt(7)) : "";
					if ("0".equals(strCode) || "".equals(strCode)) {
						prpMitemCarDto.setLicenseNoFlag("\u5426");
					} else {
						prpMitemCarDto.setLicenseNoFlag("\u662f");
					}
					prpMitemCarDto.setNewVehicleFlag(strNewVehicleFlag);// 是否新车

					strCode = blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().length() > 8 ? ("" + blCPolicy.getBLPrpCPitemCar().getArr(0).getOtherNature().charAt(8)): "";
					if ("0".equals(strCode) || "".equals(strCode)) {
						prpMitemCarDto.setEcdemicVehicleFlag("\u5426");
					} else {
						prpMitemCarDto.setEcdemicVehicleFlag("\u662f");
					}
					prpMitemCarDto1=getVehicleStyle("P", policyNo);
					String CarPriceType = "";
					if ("1".equals(prpMitemCarDto1.getCarPriceType())) {
						CarPriceType = "\u5b9e\u9645\u4ef7\u503c";
					} else {
						CarPriceType = "\u5e02\u573a\u516c\u5141\u4ef7\u503c";
					}
					prpMitemCarDto.setLicenseNo(blCPolicy.getBLPrpCPitemCar().getArr(0).getLicenseNo());//车牌号码
					prpMitemCarDto.setEngineNo(blCPolicy.getBLPrpCPitemCar().getArr(0).getEngineNo());//发动机号
					prpMitemCarDto.setFrameNo(blCPolicy.getBLPrpCPitemCar().getArr(0).getFrameNo());//车架号
					prpMitemCarDto.setBrandName(blCPolicy.getBLPrpCPitemCar().getArr(0).getBrandName());//厂牌型号
					prpMitemCarDto.setLicenseKindCode(blCPolicy.getBLPrpCPitemCar().getArr(0).getLicenseKindCode());//号牌种类
					prpMitemCarDto.setLicenseKindName(blPrpDcode.translateCode("LicenseKindCode",blCPolicy.getBLPrpCPitemCar().getArr(0).getLicenseKindCode(),true));//号牌种类名称
					prpMitemCarDto.setCarKindName(blPrpDcode.translateCode("CarKind",blCPolicy.getBLPrpCPitemCar().getArr(0).getCarKindCode(),true));//车辆种类
					prpMitemCarDto.setExhaustscale(blCPolicy.getBLPrpCPitemCar().getArr(0).getExhaustScale());//排量
					prpMitemCarDto.setSeatCount(blCPolicy.getBLPrpCPitemCar().getArr(0).getSeatCount());//核定载客
					prpMitemCarDto.setTonCount(blCPolicy.getBLPrpCPitemCar().getArr(0).getTonCount());//核定载质量
					prpMitemCarDto.setPurchaseprice(blCPolicy.getBLPrpCPitemCar().getArr(0).getPurchasePrice());//新车购置价
					prpMitemCarDto.setSpecialCarFlag(blPrpDcode.translateCode("SpecialCarFlag",blCPolicy.getBLPrpCPitemCar().getArr(0).getSpecialCarFlag(),true));//特种车标志
					prpMitemCarDto.setEnrollDate(blCPolicy.getBLPrpCPitemCar().getArr(0).getEnrollDate());//初登日期
					prpMitemCarDto.setRunAreaName(blPrpDcode.translateCode("RunArea",blCPolicy.getBLPrpCPitemCar().getArr(0).getRunAreaCode(),true));//行驶区域名称
					prpMitemCarDto.setUseYears(blCPolicy.getBLPrpCPitemCar().getArr(0).getUseYears());//使用年限
					prpMitemCarDto.setPower("0");//功率
					prpMitemCarDto.setFuelType(blCPolicy.getBLPrpCPitemCar().getArr(0).getFuelType());//燃料类型
					prpMitemCarDto.setChgOwnerFlag(blCPolicy.getBLPrpCPitemCar().getArr(0).getChgOwnerFlag());//是否过户
					prpMitemCarDto.setVehiclestyle(blCPolicy.getBLPrpCPitemCar().getArr(0).getVehicleStyle());//车辆类型
					prpMitemCarDto.setPurchaseprice(blCPolicy.getBLPrpCPitemCar().getArr(0).getPurchasePrice());//新车购置价
					prpMitemCarDto.setUseNatureCode(blPrpDcode.translateCode("UseNature",blCPolicy.getBLPrpCPitemCar().getArr(0).getUseNatureCode(),true));//使用性质
					prpMitemCarDto.setModelCode(blCPolicy.getBLPrpCPitemCar().getArr(0).getModelCode());//车辆模型编号

					for(int i=0;i<blCPolicy.getBLPrpCPinsured().getSize();i++){
						if("5".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag())){
							prpMitemCarDto.setCarOwner(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredName());//车主名称
							prpMitemCarDto.setOwnerCredentialNo(blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyNumber());//人员证件号码
							prpMitemCarDto.setOwnerCredentialNode(blPrpDcode.translateCode("IdentifyType",blCPolicy.getBLPrpCPinsured().getArr(i).getIdentifyType(),true));//人员证件类型名称
							if("7".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4e2a\u4eba");//车主性质
							}
							else if("8".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u4f01\u4e1a");//车主性质
							}
							else if("10".equals(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredNature())){
								prpMitemCarDto.setVehicleOwnerNature("\u673a\u5173");//车主性质
							}
						}
					}
					prpMitemCarDto.setCarInsuredRelation(blPrpDcode.translateCode("CarInsuredRelation",blCPolicy.getBLPrpCPitemCar().getArr(0).getCarInsuredRelation(),true));//投保人与被保险人关系
					if("1".equals(prpMitemCarDto1.getCarPriceType())){
						CarPriceType = "\u5b9e\u9645\u4ef7\u503c";
					}
					else{
						CarPriceType = "\u5e02\u573a\u516c\u5141\u4ef7\u503c";
					}
					prpMitemCarDto.setCarPriceType(CarPriceType);//投保方式
					if(prpMitemCarDto1!=null){
						  prpMitemCarDto.setVehiclestyle(blPrpDcode.translateCode("vehicleStyle", prpMitemCarDto1.getVehiclestyle(),
									true));// 车辆类型
						}else{
							prpMitemCarDto.setVehiclestyle("\u8f7f\u8f66");// 车辆类型
						} 
					BLPrpCPcarshipTax blPrpCpcarshipTax = new BLPrpCPcarshipTax();
					blPrpCpcarshipTax.getData(blPrpPhead.getArr(0).getPolicyNo());
					//车船税
					if(blPrpCpcarshipTax.getSize()>0){
						prpMCarShipTaxDto.setTaxRelifFlag(blPrpDcode.translateCode("TaxRelifFlag",blPrpCpcarshipTax.getArr(0).getTaxRelifFlag(),true));//减免税标志
						prpMitemCarDto.setWholeWeight(blPrpCpcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setPayLastYear(blPrpCpcarshipTax.getArr(0).getPayLastYear());//已缴纳车船税为
						prpMCarShipTaxDto.setWholeWeight(blPrpCpcarshipTax.getArr(0).getCompleteKerbMass());//整备质量
						prpMCarShipTaxDto.setCompleteExHaustScale(Double.parseDouble(prpMitemCarDto.getExhaustscale())*1000+"");//排量
						prpMCarShipTaxDto.setTaxComCode(blPrpCpcarshipTax.getArr(0).getTaxComName());//征收机关名称
						prpMCarShipTaxDto.setTaxPayerName(blPrpCpcarshipTax.getArr(0).getTaxpayerName());//纳税人名称
						prpMCarShipTaxDto.setSumPayTax(blPrpCpcarshipTax.getArr(0).getSumPayTax());//合计应缴车船使用税
						prpMitemCarDto.setFuelType(blPrpCpcarshipTax.getArr(0).getFuelType());//燃料种类
					}
					obj.put("prpMitemCarDto",prpMitemCarDto);//车
					obj.put("PrpMCarShipTaxDto",prpMCarShipTaxDto);//车船税信息
				}
				for(int i=0;i<blCPolicy.getBLPrpCPitemKind().getSize();i++){
					PrpTitemKindDto prpTitemKindDto=new PrpTitemKindDto();//险种条款表实体
					prpTitemKindDto.setItemKindNo(blCPolicy.getBLPrpCPitemKind().getArr(i).getItemKindNo());
					prpTitemKindDto.setKindName(blCPolicy.getBLPrpCPitemKind().getArr(i).getKindName());//险别名称
					prpTitemKindDto.setAmount(new BigDecimal(blCPolicy.getBLPrpCPitemKind().getArr(i).getAmount()).setScale(2,BigDecimal.ROUND_HALF_UP)+"");//保额
					prpTitemKindDto.setAddressNo(blCPolicy.getBLPrpCPitemKind().getArr(i).getAddressNo());//标的序号
					prpTitemKindDto.setAdjustRate(blCPolicy.getBLPrpCPitemKind().getArr(i).getAdjustRate());//调整后费率
					prpTitemKindDto.setPremium(blCPolicy.getBLPrpCPitemKind().getArr(i).getPremium());//保费
					prpTitemKindDto.setCalculateFlag(blCPolicy.getBLPrpCPitemKind().getArr(i).getCalculateFlag());//费率标识
					prpTitemKindDto.setUnitAmount(blCPolicy.getBLPrpCPitemKind().getArr(i).getUnitAmount());//单位保额/保费
					prpTitemKindDto.setQuantity(blCPolicy.getBLPrpCPitemKind().getArr(i).getQuantity());//份数
					prpTitemKindDto.setRate(blCPolicy.getBLPrpCPitemKind().getArr(i).getRate());//基础费率
					prpTitemKindDto.setShortrate(blCPolicy.getBLPrpCPitemKind().getArr(i).getShortRate());//短期费率
					prpTitemKindDto.setBasepremium(blCPolicy.getBLPrpCPitemKind().getArr(i).getBenchMarkPremium());//基准保费(无折扣)
					prpTitemKindDto.setDiscount(blCPolicy.getBLPrpCPitemKind().getArr(i).getDiscount());//折扣系数
					prpTitemKindDto.setTaxFee(blCPolicy.getBLPrpCPitemKind().getArr(i).getTaxFee());//税费
					prpTitemKindDto.setNoTaxPremium(blCPolicy.getBLPrpCPitemKind().getArr(i).getNoTaxPremium());//不含税保费
					prpTitemKindDto.setTaxFlag(blCPolicy.getBLPrpCPitemKind().getArr(i).getTaxFlag());//是否价内税
					prpTitemKindDto.setTaxRate(blCPolicy.getBLPrpCPitemKind().getArr(i).getTaxRate());//增值税率
					prpTitemKindDto.setDeductible(blCPolicy.getBLPrpCPitemKind().getArr(i).getDeductible());
					prpTitemKindDto.setStartDate(blCPolicy.getBLPrpCPitemKind().getArr(i).getStartDate());//保险起期
					prpTitemKindDto.setEndDate(blCPolicy.getBLPrpCPitemKind().getArr(i).getEndDate());//保险止期
					prpTitemKindDto.setStartHour(blCPolicy.getBLPrpCPitemKind().getArr(i).getStartHour());//保险起期时间
					prpTitemKindDto.setEndHour(blCPolicy.getBLPrpCPitemKind().getArr(i).getEndHour());//保险止期时间
					//存在关联的险种的需要获取供PC商业险拆单旗标
					if(!relationFlag.equals("")){
						String flag = blCPolicy.getBLPrpCPitemKind().getArr(i).getFlag();
						String flag1 = "\u5426";
						if(flag != null && flag.length() >= 5){
							if(flag.substring(4,5).equals("1")){
								flag1 = "\u662f";
							}
							else{
								flag1 = "\u5426";
							}
						}
						prpTitemKindDto.setFlag(flag1);//供PC商业险拆单旗标
					}
					prpTitemKindlist.add(prpTitemKindDto);
				}
				obj.put("prpTitemKindDtoList", prpTitemKindlist);//险种条款表list

				// 增加对税务人信息
				List<PrpMcustomerTaxpayInfoDto> axpayInfoList = new ArrayList<PrpMcustomerTaxpayInfoDto>();
				BLPrpDCustomerTaxPayInfoFacade blPrpDCustomerTaxPayInfoFacade = new BLPrpDCustomerTaxPayInfoFacade();
				PrpDCustomerTaxPayInfoDto prpDCustomerTaxPayInfoDto = new PrpDCustomerTaxPayInfoDto();
				PrpCPinsuredSchema schema = null;
				for (int i = 0; i < blCPolicy.getBLPrpCPinsured().getSize(); i++) {
					if (blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag().equals("2")) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredCode());
					} else if (blCPolicy.getBLPrpCPinsured().getArr(i).getInsuredFlag().equals("1")) {
						schema = blCPolicy.getBLPrpCPinsured().getArr(i);
					}
				}
				if (prpDCustomerTaxPayInfoDto != null) {
					if ("2".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(schema.getInsuredCode());
					}
				} else {
					prpDCustomerTaxPayInfoDto = blPrpDCustomerTaxPayInfoFacade.findByPrimaryKey(schema.getInsuredCode());
				}

				PrpMcustomerTaxpayInfoDto prpMcustomerTaxpayInfoDto = new PrpMcustomerTaxpayInfoDto();
				if (prpDCustomerTaxPayInfoDto != null) {
					String InfoObject = "";
					if ("1".equals(prpDCustomerTaxPayInfoDto.getPayInfoObject())) {
						InfoObject = "\u6295\u4fdd\u4eba";
					} else {
						InfoObject = "\u88ab\u4fdd\u9669\u4eba";
					}
					prpMcustomerTaxpayInfoDto.setPayInfoObject(InfoObject);// 对象

					String InVoiceType = "";
					if ("01".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u4e13\u7528\u53d1\u7968";
					} else if ("02".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u589e\u503c\u7a0e\u666e\u901a\u53d1\u7968";
					} else if ("03".equals(prpDCustomerTaxPayInfoDto.getInvoiceType())) {
						InVoiceType = "\u7535\u5b50\u666e\u7968";
					} else {
						InVoiceType = "\u6682\u4e0d\u5f00\u7968";
					}
					prpMcustomerTaxpayInfoDto.setInVoiceType(InVoiceType);// 发票类别
					String PayerType ="";
					if("01".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u589e\u503c\u7a0e\u4e00\u822c\u7eb3\u7a0e\u4eba";
					}else if("02".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType ="\u589e\u503c\u7a0e\u5c0f\u89c4\u6a21\u7eb3\u7a0e\u4eba";
					}else if("03".equals(prpDCustomerTaxPayInfoDto.getTaxPayerType())){
						PayerType = "\u975e\u589e\u503c\u7a0e\u7eb3\u7a0e\u4eba";
					}else{ 
						PayerType = "\u4e2a\u4eba"; 
					}
					prpMcustomerTaxpayInfoDto.setTaxPayerNo(prpDCustomerTaxPayInfoDto .getTaxPayerNo());// 纳税人识别号
					prpMcustomerTaxpayInfoDto.setTaxPayerType(PayerType);// 纳税人类别
					prpMcustomerTaxpayInfoDto.setPhone(prpDCustomerTaxPayInfoDto.getPhone());// 电话
					prpMcustomerTaxpayInfoDto.setAddress(prpDCustomerTaxPayInfoDto.getAddress());// 地址
					prpMcustomerTaxpayInfoDto.setCustomerName(prpDCustomerTaxPayInfoDto.getCustomerName());// 客户名称
					prpMcustomerTaxpayInfoDto.setAccountNo(prpDCustomerTaxPayInfoDto.getAccountNo());// 账号
					prpMcustomerTaxpayInfoDto.setAccountBank(prpDCustomerTaxPayInfoDto.getAccountBank());// 开户行
				}
				axpayInfoList.add(prpMcustomerTaxpayInfoDto);
				obj.put("PrpMcustomerTaxpayInfoDtoList", axpayInfoList);
				for(int i=0;i<blCPolicy.getBLPrpCPengage().getSize();i++){
					if((blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("T")
							||blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("L")
							||blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("S")
							||blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().startsWith("G")
							)
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX001")
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX002")
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX003")
							&&!blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().equals("TX004")
							&&!(blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().length()>5&&blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode().substring(0,5).equals("LF001"))
							){
						PrpMEngageDto prpMEngageDto=new PrpMEngageDto();//条款
						prpMEngageDto.setClauseCode(blCPolicy.getBLPrpCPengage().getArr(i).getClauseCode());
						prpMEngageDto.setTitleFlag(blCPolicy.getBLPrpCPengage().getArr(i).getTitleFlag());
						prpMEngageDto.setClauses(blCPolicy.getBLPrpCPengage().getArr(i).getClauses());
						prpTengagelist.add(prpMEngageDto);
					}
				}
				obj.put("prpTengageList", prpTengagelist);//条款list
				obj.put("endorseText", endorseText);//批改信息			
			} 

			//交强险详细信息
			CIRiskitemDto ciRiskitemDto=new CIRiskitemDto();
			if(prpMmainDto.getRiskCode().equals("0546")
					|| prpMmainDto.getRiskCode().equals("0556")
					|| prpMmainDto.getRiskCode().equals("0507")
					|| prpMmainDto.getRiskCode().equals("0597")){
				ciRiskitemDto = getCIRiskitemInfo(demandNo);
				obj.put("ciRiskitemDto",ciRiskitemDto);
			}
			ArrayList<CIInsureDemandpayDto> ciInsureDemandpayDtolist=new ArrayList<CIInsureDemandpayDto>();
			if(prpMmainDto.getRiskCode().equals("0507")
					|| prpMmainDto.getRiskCode().equals("0597")){		
				ciInsureDemandpayDtolist = getCIInsureDemandpayInfo(demandNo);
			}
			else{
				if((prpMmainDto.getRiskCode().equals("0546")
						||prpMmainDto.getRiskCode().equals("0556")
						||prpMmainDto.getRiskCode().equals("0596"))&&"T".equals(bussinessType)){
					blCIInsureDemand.query(" proposalno='"+proposalNoCi+"'");
					if(blCIInsureDemand.getSize()>0){
						demandNo =blCIInsureDemand.getArr(0).getDemandNo();
						ciInsureDemandpayDtolist = getCIInsureDemandpayInfo(demandNo);
					}
				}
			}
			//商业险详细信息
			ArrayList<BIInsureDemandpayDto> biInsureDemandpayDtolist =new ArrayList<BIInsureDemandpayDto>();
			if(prpMmainDto.getRiskCode().equals("0546")
					|| prpMmainDto.getRiskCode().equals("0556")){
				biInsureDemandpayDtolist = getBIInsureDemandpayInfo(demandNo);
			}
			obj.put("ciInsureDemandpayDtolist",ciInsureDemandpayDtolist);
			obj.put("biInsureDemandpayDtolist",biInsureDemandpayDtolist);

			ReturnMsgDto rmg = new ReturnMsgDto ();

			rmg.setResultCode("1");
			rmg.setResultMessage("\u6210\u529f");

			obj.put("ReturnMsgDto", rmg);

			JSONObject temp = new JSONObject();
			temp.put("jsonstr", obj);
			resp.setCharacterEncoding("GBK");
			resp.getWriter().write(temp.toString());
		} catch (UserException e) {
			throw e;
		} catch (Exception e) {
			throw e;
		}
	}

}
