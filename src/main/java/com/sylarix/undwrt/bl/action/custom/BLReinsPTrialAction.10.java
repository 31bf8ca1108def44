package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Builds facultative reinsurance trial and share records for one danger unit. Instances carry
 * retention totals and serial counters across calls, so one instance must not be shared between
 * unrelated policies or threads.
 */
public class BLReinsPTrialAction {

	/**
	 * Every derived amount goes through this pattern and is parsed back, so each stored value is
	 * rounded to two decimals before it is summed or multiplied again.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	double m_dblRetenAmount = 0; // 自留保额

	double m_dblRetenPremium = 0; // 自留保费

	/**
	 * Retention starts at 100 percent and each facultative call subtracts its share. After a 30
	 * percent share, for example, 70 remains.
	 */
	double m_dblRetenShare = 100; // 自留分保比例

	/**
	 * Post-incremented for each share row. The first row gets 0 and numbering continues across
	 * calls on the same instance.
	 */
	int serialNoShare = 0; // 分保分摊表中的分保序号

	int serialNotrial = 0; // 分保试算表中的分保序号

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal; for example, O'Neil
	 * becomes O''Neil. A null input stays null and is concatenated as the text null.
	 */
	private static String quoteLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 临时分保试算：按询价结果拆分危险单位的保额、保费，写入分保试算和分保分摊
	 * 
	 * @param prpPmainDto
	 *            PrpPmainDto
	 * @param prpPdangerUnitDto
	 *            PrpPdangerUnitDto
	 * @param treatyNo
	 *            String
	 * @param treatyType
	 *            String
	 * @param dbManager
	 *            DBManager
	 * 
	 * @throws Exception
	 */
	public void Facultative(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager) throws Exception {
		// 变量定义
		String fhReinsCode = "";
		String fhReinsName = "";
		double dblFacReAmount = 0;
		double dblFacRePremium = 0;
		double dblFacShareRate = 0;
		double dblFacCommission = 0;
		String endorseNo = "";
		String policyNo = "";
		String facFlag = "";
		double facShare = 0;
		long reinsNo = 0;
		String currency = "";
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		double dblCommissionReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;
		double reinsShareRate = 0;
		double reinsCommRate = 0;
		double taxRate = 0;
		double othRate = 0;
		double disFeeRate = 0;
		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;
		int dangerNo = 0;
		ArrayList result = new ArrayList();
		String enquiryNo = "";
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		double exchRate = 0.0;
		String strCondition = "";
		// Endorse number is the lookup key for the enquiry, danger totals and stored rows, while
		// the share rows take the policy number from the main record.
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		currency = prpPdangerUnitDto.getCurrency();
		// Amount and premium include the endorsement changes. Premium is also net of both discount
		// fees, so receiver premiums are split from the net figure.
		dblBaseAmount = (prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount());
		dblBasePremium = (prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()) - prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		// Only the first enquiry of type E for this endorsement and danger unit is used. If there
		// is none, nothing is written.
		strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' and enquirytype in('E') and dangerno = " + dangerNo + "";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto=(FeoEnquiryDto)result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();
			// Throws if the enquiry's fac flag is null. Any value other than 1 ends the method
			// without writing anything.
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();
				dblFacShareRate=facShare;
				// Example: an amount of 1000000 with a 25 percent fac share gives 250000.00.
				dblFacReAmount = (Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare/100)));
				dblFacRePremium = (Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare/100)));
			} else {
				return;
			}
			//准备PrpPreinsTrialDto，插入临分试算成功的数据记录
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// Each trial row takes the current trial counter, then the counter moves on by one.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// Reins mode is the digit 3 followed by the treaty type, and the share rows below use
			// the same value.
			prpPreinsTrialDto.setReinsMode("3" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setShareRate(dblFacShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblFacReAmount);
			prpPreinsTrialDto.setPremium(dblFacRePremium);
			prpPreinsTrialDto.setFlag("00");
			//剩下的金额
			m_dblRetenShare = m_dblRetenShare - dblFacShareRate;
			m_dblRetenAmount = m_dblRetenAmount - dblFacReAmount;
            m_dblRetenPremium = m_dblRetenPremium -dblFacRePremium;
           
            // Receivers with currency flag 0 are split once in the danger unit's own currency from
            // the base amount and premium.
            strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' " ;
            //初始化ArrayList 
            ArrayList reinsReceiverList = new ArrayList();
            ArrayList SpecialShareList = new ArrayList();
            reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
            FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
            dblCommissionReceiver = 0;
            dblReAmountReceiver = 0;
            dblRePremiumReceiver = 0;
            reinsShareRate = 0;
            reinsCommRate = 0;
            taxRate = 0;
            othRate = 0;
            for (int i=0 ;i<reinsReceiverList.size();i++) {
            	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
            	reinsShareRate = feoReinsReceiveDto.getShareRate();
            	reinsCommRate =  feoReinsReceiveDto.getCommRate();
            	taxRate = feoReinsReceiveDto.getTaxRate();
		        othRate = feoReinsReceiveDto.getOthRate();
		        dblReAmountReceiver = (Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100)));
		        dblRePremiumReceiver = (Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100)));
		        // Commission is taken from the already rounded receiver premium. For example,
		        // 12345.67 at a 10 percent rate gives 1234.57.
		        dblCommissionReceiver = (Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate/100)));
		        //准备一个PrpPreinsShareDto，插入分保分摊
		        prpPreinsShareDto = new PrpPreinsShareDto();
		        prpPreinsShareDto.setEndorseNo(endorseNo);
		        prpPreinsShareDto.setPolicyNo(policyNo);
		        prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		        prpPreinsShareDto.setSerialNo(serialNoShare++);
		        prpPreinsShareDto.setReinsMode("3" + treatyType);
		        prpPreinsShareDto.setTreatyNo(treatyNo);
		        prpPreinsShareDto.setRefNo("");
		        prpPreinsShareDto.setSectionNo("");
		        prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
		        prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
		        prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
		        prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
		        prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
		        prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
		        prpPreinsShareDto.setShareRate(reinsShareRate);
		        prpPreinsShareDto.setCurrency(currency);
		        prpPreinsShareDto.setAmount(dblReAmountReceiver);
		        prpPreinsShareDto.setPremium(dblRePremiumReceiver);
		        prpPreinsShareDto.setCommRate(reinsCommRate);
		        prpPreinsShareDto.setCommission(dblCommissionReceiver);
		        prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
		        prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
		        prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
		        prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); //原币币种类别
		        prpPreinsShareDto.setRemarks("");
		        prpPreinsShareDto.setFlag("00");
		        // Receiver commissions are summed into the trial row's commission. The share rows
		        // are kept in memory and only inserted after every receiver has been processed.
		        dblFacCommission += dblCommissionReceiver;
		        SpecialShareList.add(prpPreinsShareDto);
            }
            
            
            //按原币分保的接受人：按危险单位各币种汇总逐条拆分
            strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' " ;
            ArrayList dangerTotList = new ArrayList();
            reinsReceiverList = new ArrayList();
            reinsReceiverList = (ArrayList)dbFeoReinsReceive.findByConditions(strCondition);
            dblCommissionReceiver = 0;
            dblReAmountReceiver = 0;
            dblRePremiumReceiver = 0;
            reinsShareRate = 0;
            reinsCommRate = 0;
            taxRate = 0;
            othRate = 0; 
            // Danger totals are fetched only when at least one such receiver exists. Otherwise the
            // list stays empty and the loop adds nothing.
            if (reinsReceiverList.size()>0) {
            	strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' AND dangerNo = " + dangerNo ;
            	dangerTotList =  (ArrayList)dbPrpPdangerTot.findByConditions(strCondition);
            }
            PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
            for (int i=0;i<reinsReceiverList.size();i++ ) {
            	feoReinsReceiveDto = (FeoReinsReceiveDto)reinsReceiverList.get(i);
            	reinsShareRate = feoReinsReceiveDto.getShareRate();
            	reinsCommRate = feoReinsReceiveDto.getCommRate();
            	taxRate = feoReinsReceiveDto.getTaxRate();
            	othRate = feoReinsReceiveDto.getOthRate();
            	for (int j=0;j<dangerTotList.size();j++) {
            		prpPdangerTotDto = (PrpPdangerTotDto)dangerTotList.get(j);
            		sCurrency =  prpPdangerTotDto.getSCurrency();
            		sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
            		// Premium here is reduced by the main record's first discount rate rather than
            		// by the unit's disfee fields. For example, 1000 with a 5 percent rate gives
            		// 950.00.
            		sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium()) * (100 - disFeeRate)/100));
            		dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount*reinsShareRate/100));
		            dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium*reinsShareRate/100));
		            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver*reinsCommRate/100));
		            //准备一个PrpPreinsShareDto，插入分保分摊
	                prpPreinsShareDto = new PrpPreinsShareDto();
	                prpPreinsShareDto.setEndorseNo(endorseNo);
	                prpPreinsShareDto.setPolicyNo(policyNo);
	                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	                prpPreinsShareDto.setSerialNo(serialNoShare++);
	                prpPreinsShareDto.setReinsMode("3" + treatyType);
	                prpPreinsShareDto.setTreatyNo(treatyNo);
	                prpPreinsShareDto.setRefNo("");
	                prpPreinsShareDto.setSectionNo("");
	                prpPreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());
	                prpPreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());
	                prpPreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode());
	                prpPreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName());
	                prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto.getFinalReinsCode());
	                prpPreinsShareDto.setFReinsName(feoReinsReceiveDto.getFinalReinsName());
	                prpPreinsShareDto.setShareRate(reinsShareRate);
	                // These rows carry the total's own currency. Commission is kept at zero on the
	                // row but still feeds the trial total.
	                prpPreinsShareDto.setCurrency(sCurrency);
	                prpPreinsShareDto.setAmount(dblReAmountReceiver);
	                prpPreinsShareDto.setPremium(dblRePremiumReceiver);
	                prpPreinsShareDto.setCommRate(reinsCommRate);
	                prpPreinsShareDto.setCommission(0.0);
	                prpPreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
	                prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
	                prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
	                prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag()); 
	                prpPreinsShareDto.setRemarks("");
	                prpPreinsShareDto.setFlag("00");
	                // Commission in another currency is converted to the danger unit currency at
	                // the rate for the policy start date and rounded again before it is summed.
	                // Throws if the total's currency is null.
	                if (sCurrency.equals(currency)) {
	            	   dblFacCommission += dblCommissionReceiver;
	                }
	                else {
	                   exchRate = BLPubRateAction.getExchangeRate(dbManager,sCurrency,currency,prpPmainDto.getStartDate());
	                   dblCommissionReceiver = Double.parseDouble(idecimalFormat.format((dblCommissionReceiver*exchRate)));
	                   dblFacCommission += dblCommissionReceiver;
	                }
	                SpecialShareList.add(prpPreinsShareDto);
            	}
            }
          
            // The trial commission is set only after both receiver loops finish, so it covers all
            // receivers in the unit's currency.
            prpPreinsTrialDto.setCommission(dblFacCommission); 
            
            //保存临分试算及分保分摊
            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insertAll(SpecialShareList);
            
		    
		} else {
			return;
		}
	}

}
