package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.claim.dto.domain.PrpLendorDto;
import com.sylarix.claim.dto.domain.PrpLlossDto;
import com.sylarix.nyx.blsvr.BLNyxEndorHead;
import com.sylarix.nyx.schema.NyxEndorHeadSchema;
import com.sylarix.nyx.schema.Planting31EndorChgDetailSchema;
import com.sylarix.nyx.schema.Planting31PolicyListSchema;
import com.sylarix.prpall.blsvr.cb.BLCPolicy;
import com.sylarix.prpall.blsvr.cb.BLPrpCitemKind;
import com.sylarix.prpall.blsvr.pg.BLEndorse;
import com.sylarix.prpall.blsvr.pg.BLPrpPhead;
import com.sylarix.prpall.dbsvr.pg.DBPrpPhead;
import com.sylarix.prpall.schema.PrpCitemKindSchema;
import com.sylarix.prpall.schema.PrpPheadSchema;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.temblor.blsvr.misc.BLTemblorEndorHead;
import com.sylarix.temblor.schema.TemblorEndorHeadSchema;
import com.sylarix.undwrt.resource.dtofactory.domain.DBWfLog;
import com.sylarix.utility.database.DbPool;
import com.sylarix.utility.error.UserException;

import java.math.BigDecimal;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

/**
 * Helper for reduced-amount endorsements on agricultural policies. It deletes pending endorsements
 * together with their agricultural or local-subsidy side records, builds change details, and looks
 * up loss ratios.
 */
public class AgriReduceAmountViewHelper {

	// 删除农业险批单
	public void deleteEndorseNyx(HttpServletRequest request, DbPool dbPool, DbPool pnyxDbPool, DBManager lossDbManager, DBWfLog wfLogDB,String businessNo) throws Exception {

		String policyNo 		= 	request.getParameter("PolicyNo");
		BLCPolicy 	blCPolicy 		= new BLCPolicy();
		BLEndorse 	blEndorses 		= new BLEndorse();
		DBPrpPhead  dbPrpPhead 		= new DBPrpPhead();
		BLPrpPhead  bLPrpPhead 		= new BLPrpPhead();
		new PrpPheadSchema();
		
		BLNyxEndorHead bLNyxEndorHead 		= new BLNyxEndorHead();
		NyxEndorHeadSchema nyxEndorHeadSchema 		= new NyxEndorHeadSchema();
		
		// 单引号转义，防止拼接条件被注入
		String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
		// Only endorsements whose UnderWriteFlag is not 1 or 3 are picked up, so those two states
		// are never deleted here. A null PolicyNo is joined in as the text null, which matches
		// only a policy literally numbered null.
		String pCondition = "policyNo = '"+safePolicyNo+"' and UnderWriteFlag not in ('1','3')";
		
		bLPrpPhead.query(dbPool, pCondition);
		
		for(int i=0;i<bLPrpPhead.getSize();i++){
			//读取批单信息
			dbPrpPhead.getInfo(dbPool, bLPrpPhead.getArr(i).getEndorseNo());
			
			// 将保单的 批改抄单状态从‘批改’状态更新成 ‘抄单’状态
			blCPolicy.cancel(dbPool, policyNo, "Y");
			
			//删除批改主表
			blEndorses.cancel(dbPool, bLPrpPhead.getArr(i).getEndorseNo() );
			
			//删除 核保工作流信息
			wfLogDB.deleteUWTrace(lossDbManager, bLPrpPhead.getArr(i).getEndorseNo());

			//农险批单处理
			bLNyxEndorHead.getData(pnyxDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			// The agricultural insured-list, change-detail and head rows are removed only when an
			// agricultural head exists for this endorsement number. Otherwise only the main
			// endorsement and its workflow trace are removed.
			if(bLNyxEndorHead.getSize()>0){
				nyxEndorHeadSchema=bLNyxEndorHead.getArr(i);
				
				String endorList = nyxEndorHeadSchema.getInusreListCode();
				
				//删除农险Insuredlist表中的记录
				blCPolicy.cancelNyxInsurList(pnyxDbPool, endorList);
				//删除农险EndorseChgInsuredList表中的记录
				blEndorses.getbLNyxEndorChgDetail().cancelInsureList(pnyxDbPool, bLPrpPhead.getArr(i).getEndorseNo());
				//删除农险EndorHead表中的记录
				blEndorses.getBLNyxEndorHead().cancel(pnyxDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			}
		}
	}
	
	// 删除地方补贴批单
	public void deleteEndorseTemblor(HttpServletRequest request, DbPool dbPool, DbPool pdbslDbPool, DBManager lossDbManager, DBWfLog wfLogDB,String businessNo) throws Exception {

		String policyNo = request.getParameter("PolicyNo");
		BLCPolicy blCPolicy = new BLCPolicy();
		BLEndorse blEndorses = new BLEndorse();
		DBPrpPhead  dbPrpPhead = new DBPrpPhead();
		BLPrpPhead  bLPrpPhead = new BLPrpPhead();
		new PrpPheadSchema();
		
		BLTemblorEndorHead bLTemblorEndorHead = new BLTemblorEndorHead();
		TemblorEndorHeadSchema temblorEndorHeadSchema = new TemblorEndorHeadSchema();

		// 单引号转义，防止拼接条件被注入
		String safePolicyNo = policyNo == null ? null : policyNo.replace("'", "''");
		String pCondition = "policyNo = '"+safePolicyNo+"' and UnderWriteFlag not in ('1','3')";

		bLPrpPhead.query(dbPool, pCondition);
		
		for(int i=0;i<bLPrpPhead.getSize();i++){
			//读取批单信息
			dbPrpPhead.getInfo(dbPool, bLPrpPhead.getArr(i).getEndorseNo());

			// 将保单的 批改抄单状态从‘批改’状态更新成 ‘抄单’状态
			blCPolicy.cancel(dbPool, policyNo, "Y");
			
			//删除批改主表
			blEndorses.cancel(dbPool, bLPrpPhead.getArr(i).getEndorseNo() );
			
			//删除 核保工作流信息
			wfLogDB.deleteUWTrace(lossDbManager, bLPrpPhead.getArr(i).getEndorseNo());

			//地方费用补贴批单
			bLTemblorEndorHead.getData(pdbslDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			// The local-subsidy insured-list, change-detail and head rows are removed only when a
			// subsidy head exists for this endorsement number.
			if(bLTemblorEndorHead.getSize()>0){
				temblorEndorHeadSchema=bLTemblorEndorHead.getArr(i);
				
				String endorList = temblorEndorHeadSchema.getInusrelistCode();
				//删除地方补贴Insuredlist表中的记录 
				blCPolicy.cancelTemblorInsurList(pdbslDbPool, endorList);
				//删除地方补贴EndorseChgInsuredList表中的记录 
				blEndorses.getbLTemblorEndorChgDetail().cancelInsureList(pdbslDbPool, bLPrpPhead.getArr(i).getEndorseNo());
				//删除地方补贴EndorHead表中的记录 
				blEndorses.getBLTemblorEndorHead().cancel(pdbslDbPool, bLPrpPhead.getArr(i).getEndorseNo());
			}
		}
	}
	
	/**
	 * Builds a change-detail row for an amount-reducing endorsement by copying every field of one
	 * planting insured-list row. Only the change columns are overridden.
	 */
	public void generatePlanting31PPolicyListSchema(PrpLlossDto prpLlossDto, Planting31PolicyListSchema planting31PolicyListSchemaTemp,BLEndorse blEndorse)throws Exception{
		
		try{
			Planting31EndorChgDetailSchema planting31PPolicyListSchema 	= new Planting31EndorChgDetailSchema();
			
			planting31PPolicyListSchema.setInusreListCode(planting31PolicyListSchemaTemp.getInusreListCode());
			// This takes the endorsement number from the first head in blEndorse, so that head
			// must be loaded before this call.
			planting31PPolicyListSchema.setEndorseNo(blEndorse.getBLPrpPhead().getArr(0).getEndorseNo());
			planting31PPolicyListSchema.setFCode(planting31PolicyListSchemaTemp.getFCode());
			planting31PPolicyListSchema.setKindCode(planting31PolicyListSchemaTemp.getKindCode());
			planting31PPolicyListSchema.setIndexCode(planting31PolicyListSchemaTemp.getIndexCode());
			planting31PPolicyListSchema.setPhone(planting31PolicyListSchemaTemp.getPhone());
			planting31PPolicyListSchema.setBank(planting31PolicyListSchemaTemp.getBank());
			planting31PPolicyListSchema.setZhiBuKa(planting31PolicyListSchemaTemp.getZhiBuKa());
			planting31PPolicyListSchema.setFName(planting31PolicyListSchemaTemp.getFName());
			planting31PPolicyListSchema.setFidCard(planting31PolicyListSchemaTemp.getFidCard());
			planting31PPolicyListSchema.setClassCode(planting31PolicyListSchemaTemp.getClassCode());
			planting31PPolicyListSchema.setRiskCode(planting31PolicyListSchemaTemp.getRiskCode());
			planting31PPolicyListSchema.setFAreaCode(planting31PolicyListSchemaTemp.getFAreaCode());
			planting31PPolicyListSchema.setTaxArea(planting31PolicyListSchemaTemp.getTaxArea());
			planting31PPolicyListSchema.setInsureArea(planting31PolicyListSchemaTemp.getInsureArea());
			planting31PPolicyListSchema.setAmount(planting31PolicyListSchemaTemp.getAmount());
			planting31PPolicyListSchema.setRate(planting31PolicyListSchemaTemp.getRate());
			planting31PPolicyListSchema.setShortRateFlag(planting31PolicyListSchemaTemp.getShortRateFlag());
			planting31PPolicyListSchema.setShortRate(planting31PolicyListSchemaTemp.getShortRate());
			planting31PPolicyListSchema.setSumAmount(planting31PolicyListSchemaTemp.getSumAmount());
			planting31PPolicyListSchema.setSumPremium(planting31PolicyListSchemaTemp.getSumPremium());
			planting31PPolicyListSchema.setStartDate(planting31PolicyListSchemaTemp.getStartDate());
			planting31PPolicyListSchema.setEndDate(planting31PolicyListSchemaTemp.getEndDate());
			planting31PPolicyListSchema.setCalculateFlag(planting31PolicyListSchemaTemp.getCalculateFlag());
			planting31PPolicyListSchema.setOpCode(planting31PolicyListSchemaTemp.getOpCode());
			// OpTime is stored as its string form, and a null OpTime stays null instead of
			// throwing.
			planting31PPolicyListSchema.setOpTime(planting31PolicyListSchemaTemp.getOpTime()==null ?null : planting31PolicyListSchemaTemp.getOpTime().toString());
			planting31PPolicyListSchema.setValidity(planting31PolicyListSchemaTemp.getValidity());
			planting31PPolicyListSchema.setRemark(planting31PolicyListSchemaTemp.getRemark());
			planting31PPolicyListSchema.setFPremium(planting31PolicyListSchemaTemp.getFPremium());
			planting31PPolicyListSchema.setTeamName(planting31PolicyListSchemaTemp.getTeamName());
			planting31PPolicyListSchema.setCentralPremium(planting31PolicyListSchemaTemp.getCentralPremium());
			planting31PPolicyListSchema.setProvincePremium(planting31PolicyListSchemaTemp.getProvincePremium());
			planting31PPolicyListSchema.setCityPremium(planting31PolicyListSchemaTemp.getCityPremium());
			planting31PPolicyListSchema.setTownPremium(planting31PolicyListSchemaTemp.getTownPremium());
			planting31PPolicyListSchema.setOtherPremium(planting31PolicyListSchemaTemp.getOtherPremium());
			planting31PPolicyListSchema.setChgInsureArea(new BigDecimal(0));
			// The cut in sum amount is the negated total real payment, for example a payment of
			// 1200 gives -1200. Insured area and premium are recorded as unchanged (zero).
			planting31PPolicyListSchema.setChgSumAmount(new BigDecimal(-prpLlossDto.getSumRealPay()));
			planting31PPolicyListSchema.setChgSumPremium(new BigDecimal(0));
			planting31PPolicyListSchema.setFieldSource(planting31PolicyListSchemaTemp.getFieldSource());
			planting31PPolicyListSchema.setFlag(planting31PolicyListSchemaTemp.getFlag());
			
			// The built detail is handed to blEndorse's planting change-detail set, and saving is
			// left to the caller. Any exception above is only printed, so the caller cannot tell
			// that no detail was set.
			blEndorse.getbLPlanting31EndorChgDetail().setArr(planting31PPolicyListSchema);
			
		}catch(Exception e){
			e.printStackTrace();
			
		}
		 
		
	}
	/**
	 * Returns the total-loss ratio for one policy, kind and item, and never throws on a failed
	 * lookup.
	 */
	public double getTotalLossRate(String policyNo,String kindCode,String itemCode) throws Exception {

		// 100 is the fallback. It is returned when there is not exactly one matching row, when the
		// stored ratio is null, empty, zero or not a number, or when the query throws.
		double totalLossRate = 100;
		
		try {
			BLPrpCitemKind blPrpCitemKind 	= new BLPrpCitemKind();
			// Quotes are doubled in each value because they are joined straight into the condition
			// text.
			String sqlCondition = " PolicyNo = '"+escapeQuote(policyNo)+"' and KindCode = '"+escapeQuote(kindCode)+"' and ItemCode = '"+escapeQuote(itemCode)+"'";
			
			blPrpCitemKind.query(sqlCondition);
			
			// The ratio is used only when exactly one row matches policy, kind and item. Zero rows
			// or several rows both give the fallback.
			if(null != blPrpCitemKind && blPrpCitemKind.getSize() == 1){
				
				PrpCitemKindSchema prpCitemKindSchemaTemp = blPrpCitemKind.getArr(0);

				String strTotalLossRate = 	prpCitemKindSchemaTemp.getTotalLossRatio();
				if(null != strTotalLossRate && !"".equals(strTotalLossRate) && Double.parseDouble(strTotalLossRate) != 0){
					totalLossRate = Double.parseDouble(strTotalLossRate);
				}
				
			}
			
		}catch(NumberFormatException e) {
			e.printStackTrace();
		}catch(UserException e) {
			e.printStackTrace();
		}catch(Exception e) {  
			e.printStackTrace();
		}
		
		return totalLossRate;
		
	}	
	// 单引号转义，用于拼接查询条件
	private static String escapeQuote(String value) {
		// Doubles each single quote so the value stays inside a quoted SQL literal, for example
		// a'b becomes a''b. Null is returned as null.
		return value == null ? null : value.replace("'", "''");
	}
	/**
	 * Returns the first endorsement entry that has the same kind code, item code and item-kind
	 * number as the loss. It returns null for a null or empty list, or when nothing matches.
	 */
	public PrpLendorDto findCertainLendor(ArrayList prpLendorDtoList,PrpLlossDto prpLlossDto){
		
		if(null != prpLendorDtoList && prpLendorDtoList.size()>0){
			for(int i=0;i<prpLendorDtoList.size();i++){
				PrpLendorDto prpLendorDtoTemp=(PrpLendorDto)prpLendorDtoList.get(i);
				if(prpLendorDtoTemp.getKindCode().equals(prpLlossDto.getKindCode())
						&& prpLendorDtoTemp.getItemCode().equals(prpLlossDto.getItemCode())
						&& prpLendorDtoTemp.getItemKindNo() == prpLlossDto.getItemKindNo()
						){
					return prpLendorDtoTemp;
				}
			}
		}
		return null;
	}
	
}
