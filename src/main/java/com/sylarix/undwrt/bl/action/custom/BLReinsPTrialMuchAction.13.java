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

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLReinsPTrialMuchAction {

	/**
	 * DecimalFormat is not thread-safe, so an instance of this class must not be shared across
	 * threads while calReendor runs.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
/**
* 理算 calReendor
* @param prpPmainDto PrpPmainDto 主信息
* @param prpPdangerUnitDto PrpPdangerUnitDto 单个危险单位 
* @param dbManager DBManager 连接
* @exception Exception
* @return void
*/
	public void calReendor(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager)   
		throws Exception
	{   
		//定义变量
		String policyNo="";
		String endorseNo="";
		// Set from the unit below and used in both branches' queries.
		int    dangerNo=0;
		String conditions="";
		boolean isFirstEndor=false;//是否第一次批单
		//本代码功能：理算
		PrpPreinsTrialDto prpPreinsTrialDto=null;
		PrpPreinsShareDto prpPreinsShareDto=null;		
		ArrayList prpPreinsTrialList=new ArrayList();
		ArrayList prpPreinsShareList=new ArrayList();
		DBPrpPreinsShare dbPrpPreinsShare=new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		
		endorseNo=prpPmainDto.getEndorseNo();
		double dblChgAmount=0;
		double dblChgPremium=0;
		double dblChgBaseAmount=0;
		double dblChgBasePremium=0;
		double shareRate=0;
		dblChgBaseAmount=prpPdangerUnitDto.getChgAmount();
		// The premium being split is net of the unit's ChgDisFee. For example, a premium of
		// 1234.56 with a fee of 34.56 gives 1200, which at 12.5 percent yields 150.00.
		dblChgBasePremium=prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getChgDisFee();	
		policyNo=prpPdangerUnitDto.getPolicyNo();
		dangerNo=prpPdangerUnitDto.getDangerNo();
		//取风险单位是否第一次批单
		isFirstEndor=isFirstEndor(endorseNo,policyNo,dbManager);
		// The first endorsement bases its split on the rows written at signing (prpCreins*); every
		// later one bases it on the prpPreins rows of the previous endorsement. Each new row takes
		// the base row's Amount and Premium plus this endorsement's change, so the running totals
		// carry forward.
		if(isFirstEndor){//首次批单的话，按签单时应分分保费占危单分保费的比例分摊一次保费。
			//从prpCreinsTrial创建到prpPreinsTrial
			PrpCreinsTrialDto prpCreinsTrialDto=null;
			PrpCreinsShareDto prpCreinsShareDto=null;
			ArrayList prpCreinsTrialList=new ArrayList();	
			ArrayList prpCreinsShareList=new ArrayList();	
			BLPrpCreinsTrialAction blPrpCreinsTrialAction=new BLPrpCreinsTrialAction();
			BLPrpCreinsShareAction  blPrpCreinsShareAction=new BLPrpCreinsShareAction();
			// Doubling single quotes keeps the policy number inside the SQL literal. A null number
			// is concatenated as the text null.
			conditions=" PolicyNo = '"+(policyNo==null?null:policyNo.replace("'","''"))+"' AND DangerNo = "+dangerNo;
			prpCreinsTrialList=(ArrayList)blPrpCreinsTrialAction.findByConditions(dbManager,conditions);
			prpCreinsShareList=(ArrayList)blPrpCreinsShareAction.findByConditions(dbManager,conditions);
			for(int i=0;i<prpCreinsTrialList.size();i++){
				prpCreinsTrialDto=(PrpCreinsTrialDto)prpCreinsTrialList.get(i);
				shareRate=prpCreinsTrialDto.getShareRate();//第一次批单，shareRate按成分比例拆出。
				// Each change is shareRate percent of the unit's change, rounded to two decimals.
				// For example, a change of 10000 at rate 30 gives 3000.00. DecimalFormat rounds
				// half-even by default, so 0.125 becomes 0.12. Because every row is rounded on its
				// own, the row changes can differ from the unit change by a few cents.
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsTrialDto=new PrpPreinsTrialDto();
				// EndorseNo and PolicyNo come from the danger unit, not from the source row, so
				// the copy is keyed to the current endorsement.
				prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());  
				// The trial row takes DangerNo from the source row, while the share row below
				// takes it from the unit. Both are equal because the query filters on the unit's
				// DangerNo.
				prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());                  
				prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
				prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
				prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
				prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
				prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
				prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
				prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
				// ChgAmount and ChgPremium record only this endorsement's delta, while Amount and
				// Premium hold the accumulated value. Commission is copied without being
				// recalculated for the change.
				prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount()+dblChgAmount);
				prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium()+dblChgPremium);	
				prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);     
				prpPreinsTrialDto.setChgPremium(dblChgPremium);   
				prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());                       
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}               	
			for(int i=0;i<prpCreinsShareList.size();i++){
				prpCreinsShareDto=(PrpCreinsShareDto)prpCreinsShareList.get(i);
				shareRate=prpCreinsShareDto.getShareRate();//第一次批单，shareRate按成分比例拆出。	
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsShareDto=new PrpPreinsShareDto();                    
				prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
				prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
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
				prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount()+dblChgAmount);
				prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium()+dblChgPremium);
				prpPreinsShareDto.setCommRate(prpCreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(prpCreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(prpCreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(prpCreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(prpCreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(prpCreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(prpCreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(prpCreinsShareDto.getFlag());                      
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}else if(!isFirstEndor){ //非首次批单
			//从创建前一批单号的分保单生成
			PrpPreinsTrialDto tempPrpPreinsTrialDto=null;
			PrpPreinsShareDto tempPrpPreinsShareDto=null;
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			// Only the first element of the returned collection is used as the previous
			// endorsement. If the collection is empty, the query runs with the endorse number of a
			// freshly constructed PrpPmainDto.
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			if( endorseNoIter.hasNext() ) {
				previousPmainDto = (PrpPmainDto)endorseNoIter.next();
			}
			ArrayList tempPrpPreinsTrialList=new ArrayList();	
			ArrayList tempPrpPreinsShareList=new ArrayList();	
			BLPrpPreinsTrialAction blPrpPreinsTrialAction=new BLPrpPreinsTrialAction();
			BLPrpPreinsShareAction  blPrpPreinsShareAction=new BLPrpPreinsShareAction();
			String previousEndorseNo=previousPmainDto.getEndorseNo();
			// Rows are matched by endorse number and danger number, not by policy number. The
			// quotes are doubled for the same reason as in the first-endorsement branch.
			conditions=" endorseNo = '"+(previousEndorseNo==null?null:previousEndorseNo.replace("'","''"))+"' AND DangerNo = "+dangerNo;
			tempPrpPreinsTrialList=(ArrayList)blPrpPreinsTrialAction.findByConditions(dbManager,conditions);
			tempPrpPreinsShareList=(ArrayList)blPrpPreinsShareAction.findByConditions(dbManager,conditions);		
			for(int i=0;i<tempPrpPreinsTrialList.size();i++){
				tempPrpPreinsTrialDto=(PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
				// This uses the previous endorsement's rate per row, so any rate change made on an
				// earlier endorsement is kept.
				shareRate=tempPrpPreinsTrialDto.getShareRate();//非第一次批单，shareRate按前一批单的成分比例拆出。
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsTrialDto=new PrpPreinsTrialDto();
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
				prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount()+dblChgAmount);
				prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium()+dblChgPremium);	
				prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
				prpPreinsTrialDto.setChgAmount(dblChgAmount);     
				prpPreinsTrialDto.setChgPremium(dblChgPremium);   
				prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());                       
				prpPreinsTrialList.add(prpPreinsTrialDto);
			}               	
			for(int i=0;i<tempPrpPreinsShareList.size();i++){
				tempPrpPreinsShareDto=(PrpPreinsShareDto)tempPrpPreinsShareList.get(i);	
				shareRate=tempPrpPreinsShareDto.getShareRate();//非第一次批单，shareRate按前一批单的成分比例拆出。	
				dblChgAmount=Double.parseDouble(idecimalFormat.format(dblChgBaseAmount*shareRate/100));
				dblChgPremium=Double.parseDouble(idecimalFormat.format(dblChgBasePremium*shareRate/100));
				prpPreinsShareDto=new PrpPreinsShareDto();                    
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
				prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount()+dblChgAmount);
				prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium()+dblChgPremium);
				prpPreinsShareDto.setCommRate(tempPrpPreinsShareDto.getCommRate());
				prpPreinsShareDto.setCommission(tempPrpPreinsShareDto.getCommission());
				prpPreinsShareDto.setTaxRate(tempPrpPreinsShareDto.getTaxRate());
				prpPreinsShareDto.setOthRate(tempPrpPreinsShareDto.getOthRate());
				prpPreinsShareDto.setChgAmount(dblChgAmount);
				prpPreinsShareDto.setChgPremium(dblChgPremium);
				prpPreinsShareDto.setCurrencyFlag(tempPrpPreinsShareDto.getCurrencyFlag());
				prpPreinsShareDto.setFacFlag(tempPrpPreinsShareDto.getFacFlag());
				prpPreinsShareDto.setRemarks(tempPrpPreinsShareDto.getRemarks());
				prpPreinsShareDto.setFlag(tempPrpPreinsShareDto.getFlag());                      
				prpPreinsShareList.add(prpPreinsShareDto);
			}
		}   //END OF unfirstEndor
		//插入数据库                	
    dbPrpPreinsTrial.insertAll(prpPreinsTrialList);       
    dbPrpPreinsShare.insertAll(prpPreinsShareList);	
	}
	
}
