package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Builds the endorsement-side reinsurance trial and share rows for one danger unit. Rows are
 * copied either from the policy-level reinsurance tables or from the previous endorsement's rows.
 */
public class BLReinsDutyPTrialAction {

	/**
	 * 复制危险单位的分保试算及分保份额信息到批单再保表
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void copyTrialInfo(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager) throws Exception{
		
		//程序变量
		int dangerNo=0;
		boolean isFirstEndor=false;
		String policyNo = "";
		String endorseNo = "";
		
		String conditions = "";
		PrpPreinsTrialDto prpPreinsTrialDto=null;
		PrpPreinsShareDto prpPreinsShareDto=null;
		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPdangerUnitDto.getPolicyNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		
		
		// The result picks the source. A first endorsement copies the policy-level (PrpCreins)
		// rows. Any later endorsement copies the rows stored under the previous endorsement
		// number.
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
		//若是第一次批改，则读取经过分保计算的数据
		if(isFirstEndor){
			PrpCreinsTrialDto prpCreinsTrialDto=null;
			PrpCreinsShareDto prpCreinsShareDto=null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			// Policy number is a quoted string literal with single quotes doubled. DangerNo is an
			// int, so it is appended unquoted.
			conditions = " PolicyNo = '"+quoteSqlLiteral(policyNo)+"' AND DangerNo = "+dangerNo;
			prpCreinsTrialList =(ArrayList)blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
			prpCreinsShareList = (ArrayList)blPrpCreinsShareAction.findByConditions(dbManager, conditions);
			for(int i=0;i<prpCreinsTrialList.size();i++){
				prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				// Keys are taken from the danger unit, so the copied rows belong to the current
				// endorsement, not the source record.
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount());
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()); 
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
				// Change amounts start at zero. A fresh copy carries only the absolute values of
				// its source, with no change recorded yet.
				prpPreinsTrialDto.setChgAmount(0);
				prpPreinsTrialDto.setChgPremium(0);
				prpPreinsTrialDto.setChgCommission(0);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for(int i=0;i<prpCreinsShareList.size();i++){
				prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				// The share row takes DangerNo from the danger unit, while the trial row takes it
				// from the source row. Both are equal because the query filters on that danger
				// number.
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(prpCreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(prpCreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(prpCreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(prpCreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(prpCreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(prpCreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(prpCreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(prpCreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(prpCreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(prpCreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(prpCreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(prpCreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(prpCreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount());
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()); 
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(0);
				prpPreinsShareDto.setChgPremium(0);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}else if(!isFirstEndor){//非第一次批改，则复制上一张批单的再保数据
			PrpPreinsTrialDto  tempPrpPreinsTrialDto = null;
			PrpPreinsShareDto  tempPrpPreinsShareDto = null;
			
			PrpPmainDto prpPmainTmpDto = new PrpPmainDto();
			Collection prpPmainTmpDtoList=new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			prpPmainTmpDtoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
			Iterator it = prpPmainTmpDtoList.iterator();
			// Only the first returned record is used as the previous endorsement. Its ordering is
			// decided by getPreviousEndorseNo.
			if(it.hasNext()) {
				prpPmainTmpDto = (PrpPmainDto)it.next();
			}
			//读取此危险单位上一次经过分保计算的数据
			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			// The lookup is by the previous endorse number and danger number only. Policy number
			// is not part of this filter, unlike the first-endorsement query.
			conditions = " endorseNo = '"+quoteSqlLiteral(prpPmainTmpDto.getEndorseNo())+"' AND DangerNo = "+dangerNo;
			tempPrpPreinsTrialList =(ArrayList)blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
			tempPrpPreinsShareList = (ArrayList)blPrpPreinsShareAction.findByConditions(dbManager, conditions);
			for(int i=0;i<tempPrpPreinsTrialList.size();i++){
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsTrialDto.setDangerNo(tempPrpPreinsTrialDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(tempPrpPreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(tempPrpPreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(tempPrpPreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(tempPrpPreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(tempPrpPreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(tempPrpPreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(tempPrpPreinsTrialDto.getCurrency());
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount());
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()); 
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
				// As in the first branch, change amounts are reset. Values carried over from the
				// previous endorsement are not accumulated into the new rows.
				prpPreinsTrialDto.setChgAmount(0);
				prpPreinsTrialDto.setChgPremium(0);
				prpPreinsTrialDto.setChgCommission(0);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			for(int i=0;i<tempPrpPreinsShareList.size();i++){
				tempPrpPreinsShareDto = (PrpPreinsShareDto)tempPrpPreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(tempPrpPreinsShareDto.getSerialNo());
				prpPreinsShareDto.setReinsMode(tempPrpPreinsShareDto.getReinsMode());
				prpPreinsShareDto.setTreatyNo(tempPrpPreinsShareDto.getTreatyNo());
				prpPreinsShareDto.setRefNo(tempPrpPreinsShareDto.getRefNo());
				prpPreinsShareDto.setSectionNo(tempPrpPreinsShareDto.getSectionNo());
				prpPreinsShareDto.setReinsType(tempPrpPreinsShareDto.getReinsType());
				prpPreinsShareDto.setReinsNo(tempPrpPreinsShareDto.getReinsNo());
				prpPreinsShareDto.setReinsCode(tempPrpPreinsShareDto.getReinsCode());
				prpPreinsShareDto.setReinsName(tempPrpPreinsShareDto.getReinsName());
				prpPreinsShareDto.setFReinsCode(tempPrpPreinsShareDto.getFReinsCode());
				prpPreinsShareDto.setFReinsName(tempPrpPreinsShareDto.getFReinsName());
				prpPreinsShareDto.setPayCode(tempPrpPreinsShareDto.getPayCode());
				prpPreinsShareDto.setPayName(tempPrpPreinsShareDto.getPayName());
				prpPreinsShareDto.setShareRate(tempPrpPreinsShareDto.getShareRate());
				prpPreinsShareDto.setCurrency(tempPrpPreinsShareDto.getCurrency());
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount());
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()); 
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(0);
				prpPreinsShareDto.setChgPremium(0);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		
		// Trial rows are inserted before share rows through the same DBManager, so both inserts
		// share whatever transaction the caller opened. If either insert throws, the exception
		// propagates to the caller.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

	/**
	 * 转义SQL字符串常量中的单引号
	 * @param value
	 * @return
	 */
	private static String quoteSqlLiteral(String value){
		// A null value stays null. When null is concatenated into a condition string, it appears
		// as the text null inside the quotes.
		if(value==null){
			return null;
		}
		// replaceAll takes a regex, but a single quote has no special meaning there, and '' in the
		// replacement contains no $ or backslash. The replacement is therefore literal.
		return value.replaceAll("'", "''");
	}
}
