/*
 * Gathers reinsurance trial results for the view. One path lists the danger units of a business,
 * loads each unit's trial records and wraps them with the unit number into the ReinsTrialInfo
 * list. The other path loads the trial rows of one danger unit, labels each with its treaty
 * reference number and appends a total row before publishing them as dangerTrial.
 */
package com.sylarix.undwrt.ui.control.viewhelper;

import com.sylarix.reins.out.bl.facade.BLFhTreatyFacade;
import com.sylarix.reins.out.bl.facade.BLPrpLreinsTrialFacade;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpLreinsTrialDto;
import com.sylarix.undwrt.dto.custom.CommonDangerUnitSerialNoDto;
import com.sylarix.undwrt.dto.custom.ReinsTrialDangerInfoDto;
import com.sylarix.undwrt.ui.model.ReinGetDangerUnitSerialNoCommand;
import com.sylarix.undwrt.ui.model.ReinsGetReinsTrialCommand;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.http.HttpServletRequest;

/**
 * 分保信息显示辅助类
 */
public class ReinsTrialInfoViewHelper {

	/**
	 * 按危险单位取得分保试算信息，汇总后设置到request的ReinsTrialInfo属性上
	 * @param businessNo    业务号
     * @param businessType 业务类型
     * @param req        　　请求
	 */
	public void reinsTrialInfoToRequest(String businessNo,
			String businessType,HttpServletRequest req) throws Exception{
		double treatyShareRate = 0;
		double treatyAmount = 0;
		double treatyPremium = 0;
		double treatyComm = 0;
		double agreementShareRate = 0;
		double agreementAmount = 0;
		double agreementPremium = 0;
		double agreementComm = 0;
		double facAmount = 0;
		double facPremium = 0;
		double facShareRate = 0;
		double facComm = 0;
		int count = 0;
		String dangerNo = "";
		
		//分保信息请求辅助调用
		Collection Result = new ArrayList();
		Collection dangerUnitSerialNoInfo = null;
		ReinsTrialDangerInfoDto reinsTrialDangerInfoDto = null;
		
		ReinGetDangerUnitSerialNoCommand reinGetDangerUnitSerialNoCommand =
			new ReinGetDangerUnitSerialNoCommand(businessNo,businessType);
		dangerUnitSerialNoInfo =
			(Collection)reinGetDangerUnitSerialNoCommand.execute();
        Collection collection = new  ArrayList(); 
		// Each danger unit from the serial-number command becomes one entry holding its number,
		// parsed as an integer, and its trial records, so the dangerNo text must be numeric.
		Iterator iterator = dangerUnitSerialNoInfo.iterator();
		while(iterator.hasNext()){
			CommonDangerUnitSerialNoDto commonDangerUnitSerialNoDto =
				(CommonDangerUnitSerialNoDto)iterator.next();
			dangerNo = commonDangerUnitSerialNoDto.getDangerNo();
			
			//用businessno dangerno businessType 获取该标的内各个分保信息
			Collection reinsTrialInfo =
				(Collection)new ReinsGetReinsTrialCommand(businessNo,dangerNo,businessType).execute();
				reinsTrialDangerInfoDto = new ReinsTrialDangerInfoDto();
				reinsTrialDangerInfoDto.setDangerNo(Integer.parseInt(dangerNo));
				reinsTrialDangerInfoDto.setCollection(reinsTrialInfo);
				Result.add(reinsTrialDangerInfoDto);
				// The same list object is set on every pass, so after the loop the attribute holds
				// all units; with no danger units, the attribute is never set.
				req.setAttribute("ReinsTrialInfo",Result); //缺合计信息
			}
    }

    /**
	 * 查询危险单位的分保试算信息并追加合计行，设置到request的dangerTrial属性上
	 * @param certiNo       业务号
     * @param req        　　请求
     * @param dangerNo     危险单位号
	 */
	public void getDangerUnit(String certiNo,HttpServletRequest req,int dangerNo) throws Exception {
		
		// Quotes in the certificate number are doubled to stay inside the SQL literal, and
		// String.valueOf makes a null number the text null.
		String condition = "certiNo = '"+String.valueOf(certiNo).replace("'", "''")+"' and dangerNo="+dangerNo;
		Collection dangerTrial = null;
		PrpLreinsTrialDto prpLreinsTrialDto =new PrpLreinsTrialDto();
		BLPrpLreinsTrialFacade blPrpLreinsTrialFacade= new BLPrpLreinsTrialFacade();
		
		dangerTrial = blPrpLreinsTrialFacade.findByConditions(condition);
		Iterator dangerList = dangerTrial.iterator();
		
		double sumShare=0,sumAmount=0,sumPaid=0,sumacceptancePaid=0;
		while(dangerList.hasNext()){
			prpLreinsTrialDto = (PrpLreinsTrialDto)dangerList.next();
			
			// Example: two rows with share rates 30 and 20 and claims 1000 and 500 give a total
			// row with share 50 and claim 1500.
			sumShare += prpLreinsTrialDto.getShareRate();
			sumAmount += prpLreinsTrialDto.getSumClaim();
			sumPaid  += prpLreinsTrialDto.getSumPaid();
			sumacceptancePaid += prpLreinsTrialDto.getAcceptanceSumPaid();
		    
			String treatyNo = prpLreinsTrialDto.getTreatyNo();
			String treatyRef = this.findByPrimaryKey(treatyNo);
			// The treaty reference replaces dangerDesc on the loaded DTO itself, so the published
			// rows show it; each row costs one treaty lookup.
			prpLreinsTrialDto.setDangerDesc(treatyRef);
		}
		
		PrpLreinsTrialDto sum = new PrpLreinsTrialDto();
		sum.setDangerDesc("合计");
		sum.setShareRate(sumShare);
		sum.setSumClaim(sumAmount);
		sum.setSumPaid(sumPaid);
		sum.setAcceptanceSumPaid(sumacceptancePaid);
		// The total row is appended after the data rows, so it comes last when the collection
		// keeps insertion order.
		dangerTrial.add(sum);
		
		if(dangerTrial!=null){
			if(dangerTrial.size()>0){
				req.setAttribute("reinsTrial", "reinsTrial");
			}
		}
		
		req.setAttribute("dangerTrial",dangerTrial);
	}
		/**
		 * Loads the treaty by its number and returns its reference number.
		 */
		public String findByPrimaryKey(String treatyNo) throws Exception {
			BLFhTreatyFacade blFhTreatyFacade = new BLFhTreatyFacade();
			FhTreatyDto fhTreatyDto = new FhTreatyDto();
			fhTreatyDto = blFhTreatyFacade.findByPrimaryKey(treatyNo);
			return fhTreatyDto.getRefNo();
		}
}
