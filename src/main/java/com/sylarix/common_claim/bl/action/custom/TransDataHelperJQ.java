/*
 * Builds the request sent to the CI platform for one claim's compensation (理算) data, starting from
 * a single compensation number. getCompe loads that compensation to find its claim, then walks
 * every compensation under the claim and builds one CIPrpLcompensateInDto per row. Each row gets
 * underwriting notes, flag-2 recovery details and loss details grouped by fee category. The two
 * private lookups supply the claim code and valid number from CI tables. Every SQL condition is
 * built by concatenation, with quoted values passed through escapeSqlLiteral first.
 */
package com.sylarix.common_claim.bl.action.custom;

import com.sylarix.claim.bl.action.domain.BLPrpLcompensateAction;
import com.sylarix.claim.bl.facade.BLPrpLRecoveryOrPayFacade;
import com.sylarix.claim.bl.facade.BLPrpLclaimFacade;
import com.sylarix.claim.bl.facade.BLPrpLlossFacade;
import com.sylarix.claim.bl.facade.BLPrpLpersonLossFacade;
import com.sylarix.claim.dto.domain.PrpLRecoveryOrPayDto;
import com.sylarix.claim.dto.domain.PrpLchargeDto;
import com.sylarix.claim.dto.domain.PrpLclaimDto;
import com.sylarix.claim.dto.domain.PrpLcompensateDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.claim.dto.domain.PrpLnodutyLossDto;
import com.sylarix.claim.dto.domain.PrpLpersonLossDto;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLcharge;
import com.sylarix.claim.resource.dtofactory.domain.DBPrpLnodutyLoss;
import com.sylarix.claimciplatform.bl.action.domain.BLCIClaimDemandAction;
import com.sylarix.claimciplatform.bl.action.domain.BLCIInsureValidAction;
import com.sylarix.claimciplatform.dto.domain.CIClaimDemandDto;
import com.sylarix.claimciplatform.dto.domain.CIInsureValidDto;
import com.sylarix.common_claim.dto.domain.CICompeRequestInDto;
import com.sylarix.common_claim.dto.domain.CIPrpLclaimDto;
import com.sylarix.common_claim.dto.domain.CIPrpLcompensateInDto;
import com.sylarix.common_claim.dto.domain.CIPrpLlossDto;
import com.sylarix.common_claim.dto.domain.CIPrpLrecoveryOrPayDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 理算数据转换辅助类
 *
 */
public class TransDataHelperJQ{

	/**
	 * 组装CI理算数据
	 * @param dbManager
	 * @param registType
	 * @param compensateNo
	 * @param secodeComCode
	 * @return
	 * @throws Exception
	 */
	public CICompeRequestInDto getCompe(DBManager dbManager, String registType, String compensateNo, String secodeComCode ) throws Exception {
		  // The center code is taken straight from secodeComCode and set before any query runs, so
		  // it is present even if a lookup below throws.
		  CICompeRequestInDto ciCompeRequestInDto = new CICompeRequestInDto();
		  ciCompeRequestInDto.setCenterCode(secodeComCode);
		  ResultSet rs = null;
		  try {
			  BLPrpLcompensateAction blPrpLcompensateAction = new BLPrpLcompensateAction();
			  BLPrpLclaimFacade blPrpLclaimFacade = new BLPrpLclaimFacade();

			  //理算数据
              PrpLcompensateDto prpLcompensateDto = blPrpLcompensateAction.findByPrimaryKey(dbManager,compensateNo);
              //立案数据
              PrpLclaimDto prpLclaimDto = blPrpLclaimFacade.findByPrimaryKey(prpLcompensateDto.getClaimNo());
              // The compensation loaded by compensateNo is used only to reach its claim; the claim
              // then supplies the register number, claim type, policy and risk code for the whole
              // request.
              CIPrpLclaimDto ciPrpLclaimDto = new CIPrpLclaimDto();
              ciPrpLclaimDto.setRegistNo(prpLclaimDto.getRegistNo());
              ciPrpLclaimDto.setClaimType("2".equals(prpLclaimDto.getClaimType())?"1":"0");//案件类型为2时传1，其它都传0
              ciCompeRequestInDto.setCiPrpLclaimDto(ciPrpLclaimDto);
              //claimCode 查找CiClaimDemand表得到
              ciCompeRequestInDto.setClaimCode(getClaimCode(dbManager,prpLclaimDto.getRegistNo(),prpLclaimDto.getClaimNo()));
              //validNo 查找CiInsureValid表得到
              ciCompeRequestInDto.setValidNo(getConfirmSequenceNo(dbManager,prpLclaimDto.getPolicyNo()));
              // Risk code comes from the claim, while each loss detail below takes its risk code
              // from its own compensation row.
              ciCompeRequestInDto.setRiskCode(prpLclaimDto.getRiskCode());
			  //理算赔偿主表----基本信息
			  String conditions = " claimNo = '"+escapeSqlLiteral(prpLclaimDto.getClaimNo())+"' ";
			  // Selects every compensation row under the claim, not only the one passed in, so one
			  // request can carry several compensations.
			  ArrayList prpLcompensateDtoList = (ArrayList) blPrpLcompensateAction.findByConditions(dbManager,conditions);
			  ArrayList<CIPrpLcompensateInDto> ciPrpLcompensateInDtoList = new ArrayList<CIPrpLcompensateInDto>();
			  //基本处理--1:1的关系
			  if (prpLcompensateDtoList.size() > 0){
			    // If no compensation row matches, the loop is skipped and
			    // setCiPrpLcompensateInDtoList is never called on the request.
			    for(int index =0 ;index<prpLcompensateDtoList.size();index++){
			    	PrpLcompensateDto prpLcompensateDto1 = (PrpLcompensateDto) prpLcompensateDtoList.get(index);
			        CIPrpLcompensateInDto ciPrpLcompensateInDto = new CIPrpLcompensateInDto();
			        ciPrpLcompensateInDto.setCompensateNo(prpLcompensateDto1.getCompensateNo());
			        // DecimalFormat "0.00" always gives two decimals and no grouping, e.g. 1234.5
			        // becomes "1234.50".
			        ciPrpLcompensateInDto.setSumNoDutyFee(new DecimalFormat("0.00").format(prpLcompensateDto1.getSumNoDutyFee()));
			        // The compensateNo parameter is overwritten here, so all queries inside this
			        // iteration use the current row's number rather than the caller's.
			        compensateNo = prpLcompensateDto1.getCompensateNo();
			        String handleText = "";
					// Joins every UwNotion handletext for the workflow whose Wflog business number
					// is this compensation, in logno order, with no separator; no rows leaves the
					// result as an empty string.
					String strSql = " Select n.handletext  from UwNotion n " +
					" Where n.flowid = (select distinct g.flowid " +
					" from Wflog g  where  g.businessNo = '"+escapeSqlLiteral(compensateNo)+"') " +
					" order by n.logno ";
					// rs is the only ResultSet in the method and is reopened on each iteration, so
					// it is closed before the next query.
					rs = dbManager.executeQuery(strSql);
					while (rs.next()) {
						handleText=handleText+rs.getString(1);
					}
					rs.close();
					ciPrpLcompensateInDto.setResult(handleText);
			        ciPrpLcompensateInDto.setSumThisPaid(new DecimalFormat("0.00").format(prpLcompensateDto1.getSumThisPaid()));
			        // Date is rendered to minute precision as a 12-digit yyyyMMddHHmm string.
			        ciPrpLcompensateInDto.setUnderWriteEndDate(new  SimpleDateFormat("yyyyMMddHHmm").format(prpLcompensateDto1.getUnderWriteEndDate()));
			        //理算代位追偿/外包追偿主表
			        BLPrpLRecoveryOrPayFacade blPrpLRecoveryOrPayFacade = new BLPrpLRecoveryOrPayFacade();
              		// conditions is reused for each lookup and rebuilt before each one, so later
              		// queries never see an earlier filter.
              		conditions = " compensateNo = '"+escapeSqlLiteral(compensateNo)+"' ";
              		ArrayList<PrpLRecoveryOrPayDto> prpLRecoveryOrPayList = (ArrayList)blPrpLRecoveryOrPayFacade.findByConditions(conditions);
              		//单条赔款保额分摊明细
              		ArrayList<CIPrpLlossDto> ciPrpLlossDtoList = new ArrayList<CIPrpLlossDto>();
              		//外包代位明细
              		ArrayList<CIPrpLrecoveryOrPayDto> ciPrpLrecoveryOrPayDtoList = new ArrayList<CIPrpLrecoveryOrPayDto>();
              		// isTrue records whether at least one flag-2 recovery row was found; it
              		// decides whether the summary loss entry below is added.
              		boolean isTrue = false;
              		// Summed from the flag-2 recovery rows below; the loss total is reduced by it.
              		double claimCoverAmountProp = 0; // 保额一栏赔付

					if (prpLRecoveryOrPayList.size()>0){
						for(int i =0;i<prpLRecoveryOrPayList.size();i++){
					        PrpLRecoveryOrPayDto prpLRecoveryOrPayDto = prpLRecoveryOrPayList.get(i);
					        CIPrpLrecoveryOrPayDto ciPrpLrecoveryOrPayDto = new CIPrpLrecoveryOrPayDto();
					        // Only rows with recovery flag "2" are copied and summed; rows with
					        // any other flag are ignored entirely.
					        if("2".equals(prpLRecoveryOrPayDto.getRecoveryOrPayFlag())){
					          ciPrpLrecoveryOrPayDto.setSerialNo(String.valueOf(prpLRecoveryOrPayDto.getSerialNo()));
					          ciPrpLrecoveryOrPayDto.setRecoveryOrPayFlag(prpLRecoveryOrPayDto.getRecoveryOrPayFlag());
					          ciPrpLrecoveryOrPayDto.setRecoveryOrPayType(prpLRecoveryOrPayDto.getRecoveryOrPayType());
					          ciPrpLrecoveryOrPayDto.setRecoveryOrPayMan(prpLRecoveryOrPayDto.getRecoveryOrPayMan());
					          ciPrpLrecoveryOrPayDto.setRecoveryCode(prpLRecoveryOrPayDto.getRecoveryCode());
					          ciPrpLrecoveryOrPayDto.setRecoveryOrPayAmount(new DecimalFormat("0.00").format(prpLRecoveryOrPayDto.getRecoveryOrPayAmount()));
					          ciPrpLrecoveryOrPayDto.setRecoveryRemark(prpLRecoveryOrPayDto.getRecoveryRemark());
					          ciPrpLrecoveryOrPayDtoList.add(ciPrpLrecoveryOrPayDto);
					          // Running total of flag-2 amounts, e.g. rows of 300 and 200 give
					          // 500, which becomes the summary entry's amount and is later
					          // subtracted from the object-loss total.
					          claimCoverAmountProp = claimCoverAmountProp + prpLRecoveryOrPayDto.getRecoveryOrPayAmount();
					          isTrue = true;
					        }
					      }
					      // Adds one combined loss entry with flag "2" and fee category "3" for
					      // all flag-2 recoveries, rather than one per recovery row.
					      if(isTrue){//明细
					        CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
					        ciPrpLlossDto.setRecoveryOrPayFlag("2");
					        // Risk code "0507" is sent as "100" and any other code passes through
					        // unchanged; every loss entry below repeats this mapping.
					        ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
					        ciPrpLlossDto.setFeeCategory("3");
					        // The stored duty rate is divided by 100 and printed with
					        // Double.toString, not DecimalFormat, e.g. 70 becomes "0.7" and 100
					        // becomes "1.0".
					        ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
					        ciPrpLlossDto.setSumRealPay(new DecimalFormat("0.00").format(claimCoverAmountProp));
					        ciPrpLlossDtoList.add(ciPrpLlossDto);
					      }
					}
					//标的损失赔款
				      BLPrpLlossFacade blPrpLlossFacade = new BLPrpLlossFacade();
						PrpLlossDto prpLlossDto = null;
						// sunRealPaid is shared by all the fee groups below and is reset to zero
						// before each group is summed.
						double sunRealPaid = 0.00;
						conditions = " compensateNo = '"+escapeSqlLiteral(compensateNo)+"' ";
						ArrayList<PrpLlossDto> prpLlossDtoList = (ArrayList)blPrpLlossFacade.findByConditions(conditions);
						// An empty loss list adds no entry; the recovery total is then not
						// subtracted anywhere.
						if(prpLlossDtoList.size()>0){
							for(int i =0;i<prpLlossDtoList.size();i++) {
								prpLlossDto = prpLlossDtoList.get(i);
								sunRealPaid = sunRealPaid+prpLlossDto.getSumRealPay();
							}
						
						      CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
						      ciPrpLlossDto.setRecoveryOrPayFlag("3");
						      ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
						      ciPrpLlossDto.setFeeCategory("3");
						      ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
						      // Object-loss total minus the flag-2 recovery total, e.g. losses of
						      // 1000 and 500 with recoveries of 500 give "1000.00".
						      ciPrpLlossDto.setSumRealPay(new DecimalFormat("0.00").format(sunRealPaid-claimCoverAmountProp));
						      ciPrpLlossDtoList.add(ciPrpLlossDto);
						}
					//人伤险标的赔款--费用类别D
				    BLPrpLpersonLossFacade blPersonLossFacade = new BLPrpLpersonLossFacade();
				    PrpLpersonLossDto prpLpersonLossDto = null;
					sunRealPaid = 0.00;
					// Person-loss rows are filtered by fee category 'D' here and 'M' below; they
					// are sent as fee categories "1" and "2".
					conditions = " compensateNo = '"+escapeSqlLiteral(compensateNo)+"' and feecategory = 'D' ";
					ArrayList<PrpLpersonLossDto> prpLpersonLossDtoList = (ArrayList) blPersonLossFacade.findByConditions(conditions);
					if(prpLpersonLossDtoList.size()>0){
						for(int i =0;i<prpLpersonLossDtoList.size();i++) {
							prpLpersonLossDto= prpLpersonLossDtoList.get(i);
							sunRealPaid = sunRealPaid+prpLpersonLossDto.getSumRealPay();
						}
						
						  CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
						  ciPrpLlossDto.setRecoveryOrPayFlag("3");
						  ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
						  ciPrpLlossDto.setFeeCategory("1");
						  ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
						  ciPrpLlossDto.setSumRealPay(new DecimalFormat("0.00").format(sunRealPaid));
						  ciPrpLlossDtoList.add(ciPrpLlossDto);
					}
					//人伤险标的赔款--费用类别M
					sunRealPaid = 0.00;
					conditions = " compensateNo = '"+escapeSqlLiteral(compensateNo)+"' and feecategory = 'M' ";
					// Reuses the same facade and list variable as the D query, with only the fee
					// category in the condition changed.
					prpLpersonLossDtoList = (ArrayList) blPersonLossFacade.findByConditions(conditions);
					if(prpLpersonLossDtoList.size()>0){
						for(int i =0;i<prpLpersonLossDtoList.size();i++) {
						prpLpersonLossDto= prpLpersonLossDtoList.get(i);
						sunRealPaid = sunRealPaid+prpLpersonLossDto.getSumRealPay();
						}
					
					  CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
					  ciPrpLlossDto.setRecoveryOrPayFlag("3");
					  ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
					  ciPrpLlossDto.setFeeCategory("2");
					  ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
					  ciPrpLlossDto.setSumRealPay(new DecimalFormat("0.00").format(sunRealPaid));
					  ciPrpLlossDtoList.add(ciPrpLlossDto);
					}			
				    //无责损失
					sunRealPaid = 0.00;
					String nodutyConditionP =" compensateNo = '"+escapeSqlLiteral(compensateNo)+"' ";
					// No-duty losses are read through DBPrpLnodutyLoss with the caller's
					// dbManager, unlike the facade lookups above, and summed from realPaid into
					// fee category "7".
					ArrayList<PrpLnodutyLossDto> prpLnodutyLossList = (ArrayList) new DBPrpLnodutyLoss(dbManager).findByConditions(nodutyConditionP);
					PrpLnodutyLossDto prpLnodutyLossDto = null;
					if(prpLnodutyLossList.size()>0){
						for(int i =0;i<prpLnodutyLossList.size();i++) {
							prpLnodutyLossDto= prpLnodutyLossList.get(i);
							sunRealPaid = sunRealPaid+prpLnodutyLossDto.getRealPaid();
						}
						
						  CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
						  ciPrpLlossDto.setRecoveryOrPayFlag("3");
						  ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
						  ciPrpLlossDto.setFeeCategory("7");
						  ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
						  ciPrpLlossDto.setSumRealPay(new DecimalFormat("0.00").format(sunRealPaid));
						  ciPrpLlossDtoList.add(ciPrpLlossDto);
					}	
					//费用赔款
					sunRealPaid = 0.00;
					nodutyConditionP =" compensateNo = '"+escapeSqlLiteral(compensateNo)+"' ";
					// Charge rows are summed from chargeAmount into a fee category "4" entry; the
					// condition is the same compensateNo filter, held in the no-duty variable.
					ArrayList<PrpLchargeDto> PrpLchargeDtoList = (ArrayList) new DBPrpLcharge(dbManager).findByConditions(nodutyConditionP);
					PrpLchargeDto prpLchargeDto = null;
					if(PrpLchargeDtoList.size()>0){
						for(int i =0;i<PrpLchargeDtoList.size();i++) {
							prpLchargeDto= PrpLchargeDtoList.get(i);
							sunRealPaid = sunRealPaid+prpLchargeDto.getChargeAmount();
						}
						
						  CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
						  ciPrpLlossDto.setRecoveryOrPayFlag("3");
						   ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
						  ciPrpLlossDto.setFeeCategory("4");
						  ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
						  ciPrpLlossDto.setSumRealPay(new DecimalFormat("0.00").format(sunRealPaid));
						  ciPrpLlossDtoList.add(ciPrpLlossDto);
					}	
					
					//如还是没有标的赔款，传0构造数据
					if(null==ciPrpLlossDtoList||ciPrpLlossDtoList.size()==0){
						CIPrpLlossDto ciPrpLlossDto = new CIPrpLlossDto();
						ciPrpLlossDto.setRecoveryOrPayFlag("3");
						ciPrpLlossDto.setRiskCode("0507".equals(prpLcompensateDto1.getRiskCode())?"100":prpLcompensateDto1.getRiskCode());
						ciPrpLlossDto.setFeeCategory("3");
						ciPrpLlossDto.setIndemnityDutyRate(Double.toString(prpLcompensateDto1.getIndemnityDutyRate()/100.00));
						ciPrpLlossDto.setSumRealPay("0.00");
						ciPrpLlossDtoList.add(ciPrpLlossDto);
					}
					
					// The loss list order is fixed by the steps above: flag-2 recovery summary,
					// object loss, person D, person M, no-duty, then charges.
					ciPrpLcompensateInDto.setCiPrpLlossDtoList(ciPrpLlossDtoList);
					ciPrpLcompensateInDto.setCiPrpLrecoveryOrPayDtoList(ciPrpLrecoveryOrPayDtoList);
					ciPrpLcompensateInDtoList.add(ciPrpLcompensateInDto);
			    }
			    ciCompeRequestInDto.setCiPrpLcompensateInDtoList(ciPrpLcompensateInDtoList);
			  }
		 } catch (Exception ex) {
			 // The stack trace is printed and the same exception is rethrown, so the caller still
			 // sees every failure and gets no partial request.
			 ex.printStackTrace();
			 throw ex;
		 }

		return ciCompeRequestInDto;
	}
	
	/**
	 * Looks up the CI claim demand by register number or claim number, limited to risk code
	 * '0507', and returns the first row's claim code. It returns an empty string when nothing
	 * matches.
	 */
	private String getClaimCode(DBManager dbManager,String registNo,String claimNo) throws SQLException, Exception{
		String conditions = " (registno='"+escapeSqlLiteral(registNo)+"' or claimno='"+escapeSqlLiteral(claimNo)+"') and riskcode='0507' ";
		String claimCode ="";
		List claimDemandList = new ArrayList();
		BLCIClaimDemandAction blCIClaimDemandAction = new BLCIClaimDemandAction();
  	    claimDemandList = (ArrayList)blCIClaimDemandAction.findByConditions(dbManager, conditions);
  	    if(claimDemandList!=null&&claimDemandList.size()>0){
  		  claimCode = ((CIClaimDemandDto)claimDemandList.get(0)).getClaimCode();
  	    }
  	    // Writes the resolved claim code to standard output on every call, including when it is
  	    // empty.
  	    System.out.println("===================="+"claimCode="+claimCode+"================================");
		return claimCode;
	}
	
	/**
	 * Returns the validNo of the first CiInsureValid row for the policy, or an empty string when
	 * the policy has no row.
	 */
	private String getConfirmSequenceNo(DBManager dbManager,String policyNo) throws SQLException, Exception{
		String confirmSequenceNo ="";
		List ciInsureValidList = new ArrayList();
  	    BLCIInsureValidAction blCIInsureValidAction = new BLCIInsureValidAction();
  	    ciInsureValidList = (ArrayList)blCIInsureValidAction.findByConditions(dbManager, " policyno='"+escapeSqlLiteral(policyNo)+"'");
  	    if(ciInsureValidList!=null&&ciInsureValidList.size()>0){
  	    	confirmSequenceNo = ((CIInsureValidDto)ciInsureValidList.get(0)).getValidNo();
  	    }	
		return confirmSequenceNo;
	}

	/**
	 * Doubles each single quote so a value stays inside its quoted SQL literal, e.g. AB'C becomes
	 * AB''C. Null is returned as null, and string concatenation then writes the text null between
	 * the quotes.
	 */
	private static String escapeSqlLiteral(String value){
		return value == null ? null : value.replace("'", "''");
	}
	
	
}
