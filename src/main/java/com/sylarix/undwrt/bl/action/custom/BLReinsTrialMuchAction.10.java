package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTreinsCeded;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerItemDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Works one danger unit through its treaty layers. The m_ fields carry the amount, premium and
 * share still to be placed from one call to the next, so one instance must be used for one unit at
 * a time. Callers set m_dblRetenAmount and m_dblRetenPremium before the first layer.
 */
public class BLReinsTrialMuchAction {
	//数字格式化
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	//----剩余金额，保费计算器----//
	double m_dblRetenAmount = 0;     //各段保额保费的处理字段
	double m_dblRetenPremium = 0;   
	/**
	 * The share starts at 100 because nothing has been placed yet.
	 */
	double m_dblRetenShare = 100;

	//----------溢额合同使用----------//
	double m_dblTreatyRetenAmount = 0;  //各段金额

	double m_dblTreatyRetenPremium = 0;
	double m_dblTreatyRetenShare = 0;   //各分保比例
	

	double m_dblOverRetenAmount = 0;    //自留额保额保费
	double m_dblOverRetenPremium = 0;
	double m_dblOverRetenShare = 0;

	/**
	 * The serial counters keep increasing across calls and are never reset here, initDangerReInfo
	 * included, so rows written through one instance get distinct serial numbers.
	 */
	int serialNoShare = 0;            //计算成数分摊合同险种序列号
	int serialNotrial = 0;

	boolean firstEnterOverShare = true;     //记录是否刚刚进入第一层溢额合同
	boolean firstEnterQuotaShare = true;    //记录是否刚刚进入第一层成数合同



	//----------超赔分摊合同使用----------//
	double m_dblMuchOverRetenAmount = 0;    //自留额保额保费
	double m_dblMuchOverRetenPremium = 0;
	double m_dblMuchOverRetenShare = 100;   //自留比例

	double m_dblMuchRetenAmount = 0;     //各段保额保费的处理字段
	double m_dblMuchRetenPremium = 0; 
	double m_dblMuchRetenShare = 100;   //自留比例


	double m_dblAddOverReAmount = 0;     //待分保保额，需要先分第一层层赔付限额，一层填满下一层才会分到。
	double m_dblAddOverRePremium = 0; 
	double m_dblAddOverShareRate = 0;    //赔付比例

	double m_dblMuchAllOverReAmount = 0;     //溢额分到的保额
	double m_dblMuchAllOverRePremium = 0;    //填满溢额的保费
	double m_dblMuchAllOverShareRate = 0;    //赔付比例

	double m_dblAppendRetentionAmount = 0;     //本次预分保划转时之前超额再保时溢出的自留额保额
	double m_dblAppendRetentionPremium = 0;    //保费
	double m_dblAppendRetentionShare = 0;    //自留比例

	/**
	 * 溢额合同成数分摊法
	 * @input PrpTmainDto prpTmainDto 承保信息
	 * @input PrpTdangerUnitDto prpTdangerUnitDto 保险险种信息
	 * @input String treatyNo 溢额合同号，传入用于snap查询条目文件信息
	 * @input String treatyType 合同类型，0 商业合同，1 基金合同
	 */

	public void CommixShare(PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto, String treatyNo, String treatyType,DBManager dbManager) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);

		//snap数据
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		//保险计划试算结果
		PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
		//保险计划分保结果
		PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

		BLPubRateAction blPubRateAction = new BLPubRateAction();

		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";

		//溢额合同计算结果存储变量
		double dblOverReAmount = 0;      //分保金额
		double dblOverRePremium = 0;     //保费
		double dblOverShareRate = 0;     //分保比例
		double dblOverCommRate = 0;      //分保佣金比例
		double dblOverCommission = 0;    //分保佣金

		//险种自留额度
		double retentionValue = 0;
		String retCurrency = "";        //自留额源币种

		String riskCode = "";
		String currency = ""; 		
		double dblBaseAmount = 0;    	//基本保额
		double dblBasePremium = 0;
		double limitValue = 0;    	    //每风险单位限额限额
		double lines = 0;               //线数
		double treatyRetentionValue = 0; //临分，非比例等假设的合同自留额
		double coinsLimitRate = 0;       //共保限额比例

		double partLimitRate = 0;        //共保股东限额
		double inLimitRate = 0;          //共保转分限额
		
		int itemCount = 0;

		String itemKind = "";               //险别代码
		String exItemFlag = "";             //除外风险标记
		String sectionNo = "";              //成数分摊合同条目号
		double dblOverRetenAmount = 0;      //自留额保额
		double dblOverRetenPremium = 0;     //自留额保费
		double dblOverRetenShareRate = 0;          //自留额比例

		Collection riskIterator = new ArrayList();
		String proposalNo = "";        //投保单号
		String strUwYear = "";     //保单年度
		String treatyCurrency = "";   //成数合同的溢额源币种
		double exchRate = 0;          //汇率
		double dblQuotaReAmount = 0;      //成数合同的成数分出法分保金额
		double dblQuotaRePremium = 0;     //保费
		double dblQuotaShareRate = 0;     //分保比例


		BLPrpTdangerCoinsAction tdangerCoinsActionBL = new BLPrpTdangerCoinsAction();

		Collection prpTdangerCoinsDtoList = null;
		Iterator iterator = null;

		PrpTdangerCoinsDto prpTdangerCoinsDto = null;

		strUwYear = prpTmainDto.getStartDate().toString().substring(0, 4);

		currency = prpTdangerUnitDto.getCurrency();

		
		
		//计算基本保额、保费
		if (prpTdangerCoinsDtoList != null && prpTdangerCoinsDtoList.size() > 0) {
			iterator = prpTdangerCoinsDtoList.iterator();
			while (iterator.hasNext()) {
				prpTdangerCoinsDto = (PrpTdangerCoinsDto) iterator.next();
				if (prpTdangerCoinsDto.getCoinsType().equals("1")||prpTdangerCoinsDto.getCoinsType().equals("2")) {//主承保人和本家
					dblBaseAmount = dblBaseAmount + prpTdangerCoinsDto.getCoinsAmount();
					dblBasePremium = dblBasePremium + prpTdangerCoinsDto.getCoinsPremium()
							- prpTdangerCoinsDto.getMiddleCostFee();
				}
			}

		} else {
			dblBaseAmount = prpTdangerUnitDto.getAmount();
			dblBasePremium = prpTdangerUnitDto.getPremium() - prpTdangerUnitDto.getDisFee();
		}

		//查询险种自留额
		retCurrency = prpTdangerUnitDto.getRetCurrency();
		retentionValue = prpTdangerUnitDto.getRetentionValue();//自留额
		proposalNo = prpTmainDto.getProposalNo();
		
		if (!retCurrency.equals(currency)) {//自留额源币种与现行币种不一致，则转换为现行币种的金额
			exchRate = blPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpTmainDto
					.getStartDate());

			// Converted amounts are rounded to 2 decimals by formatting and parsing back, e.g.
			// 1000 at a rate of 0.9 gives 900.00.
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue	* exchRate));
		}
		//如果没有自留额，不做后续的合同条目计算

		if (retentionValue <= 0) {
			return;
		}
	
		// When the remainder fits inside the retention, the whole remainder is kept as retention
		// and passed on, and the working amounts are zeroed so later layers place nothing. No rows
		// are written in this case.
		if(m_dblRetenAmount<=retentionValue){
			//直接搬本进入下一层合同
			
			

			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;

			

			m_dblRetenAmount = 0;     
			m_dblRetenPremium = 0; 
			m_dblRetenShare = 0;   
			return;
		}

		//根据合同号获得合同内容
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpTdangerUnitDto.getRiskCode();
		// For a unit whose ZHflag is "1", the treaty lookup uses the dumriskcode instead of the
		// own risk code.
		if(prpTdangerUnitDto.getZHflag().equals("1")){    //如果是综合险
			riskCode=prpTdangerUnitDto.getDumriskcode();
		}
		
		
		itemKind = prpTdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();//分保佣金比例取合同的佣金比例
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		
		String businessType = prpTdangerUnitDto.getBusinessType();

		ArrayList sectionList = new ArrayList();

		//如果险种没在合同里面，则跳过，进入第二层合同	
		strCondition = "treatyNo ='" + escapeQuotes(treatyNo) + "' and RiskCode = '" + escapeQuotes(riskCode) + "' and (businesstype = '"+ escapeQuotes(businessType) + "' or businesstype = '99' )";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			
			// Only the first matching risk row is used to pick the section.
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

			exItemFlag = prpTdangerUnitDto.getFlag();
			// Only the first character of the flag counts. An empty flag passes, and a flag
			// starting with "0" ends the layer with nothing written.
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			}

			

			//冗余获得险种对应合同条目的相关数据
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			treatyCurrency = fhSectionDto.getCurrency();
			limitValue = fhSectionDto.getLimitValue();
			lines = fhSectionDto.getLines();
			dblQuotaShareRate = fhSectionDto.getReinsureRate();

			//如果币别不同进行兑换
			if (!treatyCurrency.equals(currency)) {
				exchRate = blPubRateAction.getExchangeRate(dbManager, treatyCurrency, 
						currency, prpTmainDto.getStartDate());

				limitValue = Double.parseDouble(idecimalFormat.format(limitValue* exchRate));
			}
			
			if(m_dblRetenAmount<=retentionValue){
				//直接搬本进入下一层合同
				return;
			}

			

			//判断投保单的是否是共保业务
			String coinsFlag = "";
			String shareHolderFlag = "";
			String businessFlag = "";
			
			coinsFlag = prpTmainDto.getCoinsFlag();
			shareHolderFlag = prpTmainDto.getShareHolderFlag();
			businessFlag = prpTmainDto.getBusinessFlag();
			
			//共保股东、共保、转分限额比例
			partLimitRate = fhTreatyDto.getPartLimitRate();
			coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
			inLimitRate = fhTreatyDto.getInLimitRate();
			
			PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
			DBPrpTreinsCeded dbprpTreinsCeded = new DBPrpTreinsCeded(dbManager);
			prpTreinsCededDto =dbprpTreinsCeded.findByPrimaryKey(prpTmainDto.getProposalNo());  
			
			if(prpTreinsCededDto != null) {
				// The ceded record's offered line can only raise the transfer limit rate, never
				// lower it.
				double outShareRate =prpTreinsCededDto.getOfferedLine() ;
				if(outShareRate > inLimitRate)	{
					inLimitRate = outShareRate;
				}
			}

			
			
			//共保按照共保限额比例折算限额,共保业务按照共保限额比例折算自留额
			
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue*lines));
			//共保业务按照股东限额或者共保限额折算限额

			//股东的共保
			if(shareHolderFlag.equals("1")){
				dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*partLimitRate)/100));

				limitValue = Double.parseDouble(idecimalFormat.format((limitValue*partLimitRate)/100));
				
				//股东中的本司共保再折1
				if(coinsFlag.equals("2")){//公司的共保
					dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*coinsLimitRate)/100));

					limitValue = Double.parseDouble(idecimalFormat.format((limitValue *coinsLimitRate)/100));
				}
				
			}else{
				//单本司业务，按共保限额折算
				if(coinsFlag.equals("2") || coinsFlag.equals("1")){//公司的共保
					dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*coinsLimitRate)/100));
					limitValue = Double.parseDouble(idecimalFormat.format((limitValue*coinsLimitRate)/100));
				}
			}
			
			/*
			 * 如果是转分业务，按转分限额折算限额。
			 * */
			if(prpTmainDto.getBusinessFlag().equals("1")){
				dblOverReAmount =  Double.parseDouble(idecimalFormat.format((dblOverReAmount*inLimitRate)/100));

				limitValue = Double.parseDouble(idecimalFormat.format((limitValue*inLimitRate)/100));
			} 

			
			//判断溢额分出金额是否大于限额，如果大于限额，则取限额

			if (dblOverReAmount > limitValue) {
			
				dblOverReAmount = limitValue;
			}


			//判断溢额分出金额是否大于上一层剩余金额
			if(dblOverReAmount>(m_dblRetenAmount-retentionValue ) ){				
				dblOverReAmount = m_dblRetenAmount-retentionValue;
			}


			//成数部分按自留额计算
			dblQuotaReAmount = Double.parseDouble(idecimalFormat.format((retentionValue * dblQuotaShareRate)/100));
			
			dblOverReAmount += dblQuotaReAmount;			
			
			// Shares are percentages of the base amount, kept to 6 decimals, so the base amount
			// must be nonzero. Premium and commission are then derived from the share, not from
			// the amount directly.
			dblOverShareRate  = Double.parseDouble(idecimalFormatSix.format((dblOverReAmount/dblBaseAmount)*100));
			dblOverRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium* dblOverShareRate) / 100));
			dblOverCommission = Double.parseDouble(idecimalFormat.format((dblOverRePremium * dblOverCommRate) / 100));
					

			// 以下代码为保存自留额。
			retentionValue = retentionValue - dblQuotaReAmount;
			dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.format((retentionValue/dblBaseAmount)*100));
			dblOverRetenAmount = retentionValue;
			dblOverRetenPremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblOverRetenShareRate)/ 100));

			// The kept retention is stored for the following treaty layers.
			m_dblTreatyRetenAmount = retentionValue;
			m_dblTreatyRetenPremium = dblOverRetenPremium;
			m_dblTreatyRetenShare = dblOverRetenShareRate;


			//保存系数分摊合同主险（每个险词）的分保信息
			prpTreinsShareDto = new PrpTreinsShareDto();

			prpTreinsShareDto.setProposalNo(proposalNo);
			prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			//记录序号自增
			prpTreinsShareDto.setSerialNo(serialNoShare++);

			// The mode is "2" followed by the treaty type, e.g. "20" for a commercial treaty and
			// "21" for a fund treaty.
			prpTreinsShareDto.setReinsMode("2"+treatyType);
			prpTreinsShareDto.setTreatyNo(treatyNo);
			prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpTreinsShareDto.setSectionNo(sectionNo);
			prpTreinsShareDto.setShareRate(dblOverShareRate);
			prpTreinsShareDto.setCurrency(currency);
			prpTreinsShareDto.setAmount(dblOverReAmount);
			prpTreinsShareDto.setPremium(dblOverRePremium);
			prpTreinsShareDto.setCommRate(dblOverCommRate);
			prpTreinsShareDto.setCommission(dblOverCommission);
			prpTreinsShareDto.setCurrencyFlag("0");
			prpTreinsShareDto.setRemarks("");
			prpTreinsShareDto.setFlag("00");


			//保存计算试算结果（summary著用）prptreinstrial 
			prpTreinstrialDto = new PrpTreinstrialDto();

			prpTreinstrialDto.setProposalNo(proposalNo);
			prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
			//记录序号自增
			prpTreinstrialDto.setSerialNo(serialNotrial++);
			prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());

			prpTreinstrialDto.setReinsMode("2"+treatyType);
			prpTreinstrialDto.setTreatyNo(treatyNo);
			prpTreinstrialDto.setSectionNo(sectionNo);
			prpTreinstrialDto.setShareRate(dblOverShareRate);
			prpTreinstrialDto.setCurrency(currency);
			prpTreinstrialDto.setAmount(dblOverReAmount);
			prpTreinstrialDto.setPremium(dblOverRePremium);
			prpTreinstrialDto.setCommission(dblOverCommission);
			prpTreinstrialDto.setFlag("00");


			// The trial row and the share row carry the same amounts, share and section.
			dbPrpTreinstrial.insert(prpTreinstrialDto);
			dbPrpTreinsShare.insert(prpTreinsShareDto);
		
			//计算剩余金额，保费
			m_dblRetenAmount =  m_dblRetenAmount -dblOverReAmount-dblOverRetenAmount;
			m_dblRetenPremium = m_dblRetenPremium -dblOverRePremium-dblOverRetenPremium;
			m_dblRetenShare = m_dblRetenShare -dblOverShareRate-dblOverRetenShareRate;

			

		} else {

			return;
		}

	
		
	}

	
	
	/**
	 * Returns one row per item kind whose danger items do not add up to the policy item kind.
	 * Premium is the item kind total minus the danger item total, and share is 100 minus the
	 * summed danger kind shares. For example, an item kind premium of 1000 against danger items of
	 * 600 and 390 gives 10. Balanced kinds are left out, so an empty result means nothing to
	 * adjust.
	 */
	public Collection getTDangerItemDifference(String proposalno,String riskCode,DBManager dbManager)  throws Exception{
		//险别主从金额和保费的差异数据 itemkindno 次险别号
		//col1        col2         col3
		//itemkindno  sumpremium   dangerkindshare
		
		//投保单号中的单引号转义后再拼入SQL
		String escapedProposalNo = proposalno == null ? null : proposalno.replace("'", "''");
		 
		// Danger item rows are negated and unioned with item kind rows, so grouping by serial
		// number yields the difference.
		String checkSql=" select kk.itemkindno, kk.sumpremium, kk.dangerkindshare " +
				" from (select k.itemkindno," +
				"        sum(k.premium) as sumpremium," +
				"        sum(k.dangerkindshare) as dangerkindshare" +
				"   from (select m.serialno as itemkindno," +
				"                -sum(m.premium) as premium," +
				"                -sum(m.dangerkindshare) as dangerkindshare" +
				"           from prptdangeritem m" +
				"          where m.proposalno = '" + escapedProposalNo + "'" +
				"          group by m.serialno" +
				"         union all" +
				"         select t.itemkindno as itemkindno," +
				"                sum(t.premium) as sumpremium," +
				"                100 as dangerkindshare" +
				"           from prptitemkind t" +
				"          where t.proposalno = '" + escapedProposalNo + "'" +
				"          group by t.itemkindno) k" +
				"  group by k.itemkindno) kk" +
				" where  kk.sumpremium != 0 or kk.dangerkindshare != 0" ;
				

			
		ResultSet resultSet = dbManager.executeQuery(checkSql);
		Collection arrayList = new ArrayList() ;
		PrpTdangerItemDto prpTdangerItemErrorDto= null;

		while (resultSet.next()) {
			prpTdangerItemErrorDto = new PrpTdangerItemDto();
			prpTdangerItemErrorDto.setProposalNo(proposalno);
			prpTdangerItemErrorDto.setRiskCode(riskCode);
			prpTdangerItemErrorDto.setSerialNo(dbManager.getInt(resultSet,1)); //次险别号
			prpTdangerItemErrorDto.setPremium(dbManager.getDouble(resultSet,2)); //与总保单的差异
			prpTdangerItemErrorDto.setDangerKindShare(dbManager.getDouble(resultSet,3)); //差异
			arrayList.add(prpTdangerItemErrorDto);
		}
		return arrayList;

	}
	
	/**
	 * Books the whole difference onto the danger item with the highest danger number for that
	 * serial, then adds the same premium to that danger unit, so unit and item totals stay in
	 * step.
	 */
	public void adjustTDangerItemDifference(PrpTdangerItemDto prpTdangerItemErrorDto,DBManager dbManager)  throws Exception{
		
		//投保单号中的单引号转义后再拼入SQL
		String proposalNo = prpTdangerItemErrorDto.getProposalNo();
		String escapedProposalNo = proposalNo == null ? null : proposalNo.replace("'", "''");

		//1 update 危险单位次险别
		String adjustItemSql=" update prptdangeritem m" +
		" set m.premium  = m.premium + " + prpTdangerItemErrorDto.getPremium() + "," +

		   " m.dangerkindshare = m.dangerkindshare + " + prpTdangerItemErrorDto.getDangerKindShare() +
		" where m.proposalno = '" + escapedProposalNo + "'" +
		"  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() + " and m.dangerno in" +
		" (select max(m.dangerno)" +
		"   from prptdangeritem m" +
		"  where m.proposalno = '" + escapedProposalNo + "'" +
		"  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() + ")";
		

		// No matching item means the difference cannot be placed, so it fails instead of silently
		// dropping it. The item update has already run when the unit update fails; undoing it is
		// left to the caller's transaction.
		int adjustItemSize = dbManager.executeUpdate(adjustItemSql);
		if (adjustItemSize<=0) {
			throw new Exception("危险单位标的数据调差出险错误！");

		}

		//2 upadte 危险单位 
		String adjustUnitSql=" update prptdangerunit t set t.premium = t.premium + " + prpTdangerItemErrorDto.getPremium() +
		" where t.proposalno = '" + escapedProposalNo + "'" +
		"  and t.dangerno in" +
		"      (select max(m.dangerno)" +
		"         from prptdangeritem m" +
		"        where m.proposalno = '" + escapedProposalNo + "'" +
		"  and m.serialno= " + prpTdangerItemErrorDto.getSerialNo() + ")";

		int adjustUnitSize = dbManager.executeUpdate(adjustUnitSql);
		if (adjustUnitSize<=0) {
			throw new Exception("危险单位数据调差出险错误！");

		}
	}
	
	/**
	 * 单引号转义后再拼入SQL条件
	 */
	private static String escapeQuotes(String value) {
		// Doubling single quotes keeps the value inside its SQL literal. Null is returned
		// unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * 所有合同分完后的保险信息重新初始化
	 */
	public void initDangerReInfo(){
		//----------溢额合同使用----------//

		m_dblOverRetenAmount = 0;    //自留额保额保费
		m_dblOverRetenPremium = 0;
		m_dblOverRetenShare = 0;

		// Resetting these flags makes the next unit start again from the first layer.
		firstEnterOverShare = true;     //记录是否刚刚进入第一层溢额合同
		firstEnterQuotaShare = true;    //记录是否刚刚进入第一层成数合同

		//----------超赔分摊合同使用----------//
		m_dblMuchOverRetenAmount = 0;    //自留额保额保费
		m_dblMuchOverRetenPremium = 0;
		// Share fields go back to 100 and amounts to 0, matching their starting values.
		// m_dblRetenAmount, the treaty fields and the serial counters are not touched here.
		m_dblMuchOverRetenShare = 100;   //自留比例

		m_dblMuchRetenAmount = 0;     //各段保额保费的处理字段
		m_dblMuchRetenPremium = 0; 
		m_dblMuchRetenShare = 100;   //自留比例

		m_dblAddOverReAmount = 0;     //待分保保额，需要先分第一层层赔付限额，一层填满下一层才会分到。
		m_dblAddOverRePremium = 0; 
		m_dblAddOverShareRate = 0;    //赔付比例

		m_dblMuchAllOverReAmount = 0;     //溢额分到的保额
		m_dblMuchAllOverRePremium = 0;    //填满溢额的保费
		m_dblMuchAllOverShareRate = 0;    //赔付比例

		m_dblAppendRetentionAmount = 0;     //本次预分保划转时之前超额再保时溢出的自留额保额
		m_dblAppendRetentionPremium = 0;    //保费

		m_dblAppendRetentionShare = 0;    //自留比例
	}
}
