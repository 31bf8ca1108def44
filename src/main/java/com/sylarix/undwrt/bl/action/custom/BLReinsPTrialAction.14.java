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
 * Builds the reinsurance trial and share rows for one danger unit of an endorsement, copying them
 * from the policy's facultative rows or from the previous endorsement's rows.
 */
public class BLReinsPTrialAction {
	
	/**
	 * 按危险单位号复制再保险保额及责任份额信息
	 * 
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void copyTrialInfo(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
		
		/**
		 * 变量声明
		 */
		// 危险单位号
		int dangerNo = 0;
		// Decides the source of the copy: the policy-level (PrpC) rows on the first endorsement,
		// otherwise the rows saved for the previous endorsement.
		boolean isFirstEndor = false;
		// 保单号
		String policyNo = "";
		// 批单号
		String endorseNo = "";
		// 查询条件
		String conditions = "";
		// 再保险保额Schema
		PrpPreinsTrialDto prpPreinsTrialDto = null;
		// 再保险责任份额Schema
		PrpPreinsShareDto prpPreinsShareDto = null;
		// Both branches append to these two lists, and they are written once at the end, so rows
		// from one source are never mixed with the other.
		ArrayList prpPreinsTrialList = new ArrayList();
		ArrayList prpPreinsShareList = new ArrayList();
		// 再保险责任份额
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		// 再保险保额
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		// 得到批单号
		endorseNo = prpPmainDto.getEndorseNo();
		// 得到保单号
		policyNo = prpPdangerUnitDto.getPolicyNo();
		// 得到危险单位号
		dangerNo = prpPdangerUnitDto.getDangerNo();
		// 判断是否是保单的第一次批单
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
		
		// 保单第一次批单
		if (isFirstEndor) {
			/**
			 * 变量声明
			 */
			// 临分保费保额DTO
			PrpCreinsTrialDto prpCreinsTrialDto = null;
			// 临分责任份额DTO
			PrpCreinsShareDto prpCreinsShareDto = null;
			ArrayList prpCreinsTrialList = new ArrayList();
			ArrayList prpCreinsShareList = new ArrayList();
			// 临分保费保额
			BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
			// 临分责任份额
			BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
			
			/**
			 * 根据条件查询临分保费保额与临分责任份额Schema
			 */
			// 组建查询条件（单引号转义）
			conditions = " PolicyNo = '" + (policyNo == null ? null : policyNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			// The casts require findByConditions to return an ArrayList; any other Collection type
			// throws ClassCastException here.
			prpCreinsTrialList = (ArrayList) blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
			prpCreinsShareList = (ArrayList) blPrpCreinsShareAction.findByConditions(dbManager, conditions);
						
			for(int i = 0; i < prpCreinsTrialList.size(); i++){
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList.get(i);
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				// The endorse and policy numbers come from the danger unit being written, not from
				// the source row, so the copies are keyed to the current endorsement.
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
				// Amounts, premium and commission are carried over whole and every change field
				// starts at 0.0, so a fresh copy shows no change against its source.
				prpPreinsTrialDto.setChgAmount(0.0);
				prpPreinsTrialDto.setChgPremium(0.0);
				prpPreinsTrialDto.setChgCommission(0.0);
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			
			for(int i = 0; i < prpCreinsShareList.size(); i++){
				prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				// Danger number is taken from the danger unit here but from the source row in the
				// trial loop; both match because the query filters on the same dangerNo.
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
				// The share row has no commission change field; only amount and premium changes
				// are reset.
				prpPreinsShareDto.setChgAmount(0.0);
				prpPreinsShareDto.setChgPremium(0.0);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
			
	    // 保单不是第一次批单
		}else if (!isFirstEndor) {
			/**
			 * 变量声明
			 */
			// 再保险保额
			PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
			// 再保险责任份额
			PrpPreinsShareDto tempPrpPreinsShareDto = null;
			// 前一次批单号
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			// 得到的前一次批单号集合
			Collection previousEndorseNoList = new ArrayList();
			// 得到前一次批单号
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
							endorseNo, policyNo, dbManager);
			
			// Only the first element of the returned collection is used, so the order of that
			// collection decides which endorsement counts as the previous one. If it is empty,
			// previousPmainDto stays the new, unfilled object from above and its endorse number
			// goes into the query.
			for (Iterator endorseNoIter = previousEndorseNoList.iterator(); endorseNoIter.hasNext();) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				break;
			}
			// These lists are replaced by the query results below; the empty lists created here
			// are not used.
			ArrayList tempPrpPreinsTrialList = new ArrayList();
			ArrayList tempPrpPreinsShareList = new ArrayList();
			// 再保险保额
			BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
			// 再保险责任份额
			BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
			
			/**
			 * 根据条件查询再保险保费保额与再保险责任份额Schema
			 */
			// 组建查询条件（单引号转义）
			String previousEndorseNo = previousPmainDto.getEndorseNo();
			// Single quotes are doubled so an endorse number containing a quote still forms one
			// SQL string literal, e.g. A'1 becomes 'A''1'. The filter is by endorse number and
			// danger number only; the policy number is not part of it.
			conditions = " endorseNo = '" + (previousEndorseNo == null ? null : previousEndorseNo.replace("'", "''"))
					+ "' AND DangerNo = " + dangerNo;
			// Same ArrayList cast as in the first-endorsement branch.
			tempPrpPreinsTrialList = (ArrayList) blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
			tempPrpPreinsShareList = (ArrayList) blPrpPreinsShareAction.findByConditions(dbManager, conditions);
						
			for(int i = 0; i < tempPrpPreinsTrialList.size(); i++){
				tempPrpPreinsTrialDto = (PrpPreinsTrialDto) tempPrpPreinsTrialList.get(i);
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
				// Change fields reset to 0.0 as in the first-endorsement branch, keeping both
				// sources in the same starting state.
				prpPreinsTrialDto.setChgAmount(0.0);
				prpPreinsTrialDto.setChgPremium(0.0);
				prpPreinsTrialDto.setChgCommission(0.0);
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}
			
			for(int i = 0; i < tempPrpPreinsShareList.size(); i++){
				tempPrpPreinsShareDto = (PrpPreinsShareDto) tempPrpPreinsShareList.get(i);
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
				// Danger number is taken from the danger unit, which equals the source row's value
				// because of the DangerNo filter.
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
				prpPreinsShareDto.setChgAmount(0.0);
				prpPreinsShareDto.setChgPremium(0.0);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}
		

		// Trial rows are inserted before share rows, both through the caller's dbManager, so they
		// fall under whatever transaction the caller holds; an exception from either insert
		// propagates out of this method.
		dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
		dbPrpPreinsShare.insertAll(prpPreinsShareList);
	}

}
