package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.reins.out.bl.action.domain.BLPrpTdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Holds the running retention balances across calls, so one instance should serve one danger
 * unit's sequence of cessions. It is not safe to share between threads, because the fields and
 * serial counters are mutated without synchronisation.
 */
public class BLReinsDutyTrialMuchAction {
	/**
	 * Shared by every calculation in this instance to round money to two decimals, as "0.00"
	 * gives.
	 */
	DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	/** 自留额['0分入'类]起始 */
	double m_dblRetenAmount = 0.0;
	/** 自留额限['0分入'类]起始 */
	double m_dblRetenLimitAmount = 0.0;
	/** 自留保费['0分入'类]起始 */
	double m_dblRetenPremium = 0.0;
	/** 自留比['0分入'类]起始 */
	double m_dblRetenShare = 100.00;
	
	/** 自留额[公式]起始 */
	double m_dblTreatyRetenAmount = 0.0;
	/** 自留额限[公式]起始 */
	double m_dblTreatyRetenLimitAmount = 0.0;
	/** 自留保费[公式]起始 */
	double m_dblTreatyRetenPremium = 0.0;
	/** 自留比[公式]起始 */
	double m_dblTreatyRetenShare = 0.00;
	
	/** 分入分保Share表对象serialNo */
	int serialNoShare = 0;
	/** 分入分保Trial表对象serialNo */
	int serialNotrial = 0;
	
	/** 最大自留限额起始 */
	double m_dblMuchRetenLimitAmount = 0.0;
	/** 最大自留额起始 */
	double m_dblMuchRetenAmount = 0.0;
	/** 最大自留保费起始 */
	double m_dblMuchRetenPremium = 0.0;
	/** 最大自留比 */
	double m_dblMuchRetenShare = 100.00;
	
	/** 补充限额起始 */
	double m_dblAppendRetentionLimitAmount = 0.0;
	/** 补充额起始 */
	double m_dblAppendRetentionAmount = 0.0;
	/** 补充费起始 */
	double m_dblAppendRetentionPremium = 0.0;
	/** 补充比例起始 */
	double m_dblAppendRetentionShare = 0.0;

	/**
	 * 法定分保
	 */
	public void legalShare(PrpTdangerUnitDto dtrisk,String txtTreatyNo,String txtReinsMode,DBManager db) throws Exception {
		Collection prpTdangerCoinsDtoSet = new ArrayList();
		//	再保公司
		String txtReinsCode = "";
		//	再保公司名字
		String txtReinsName = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(db);
		DBFhRisk dbFhRisk = new DBFhRisk(db);
		DBFhSection dbFhSection = new DBFhSection(db);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(db);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(db);
		//	分保条款险类表
		FhRiskDto mFhRisk = null;
		//	分保条款险别表
		FhSectionDto mFhSection = null;
		//	分入分保试算表
		PrpTreinstrialDto mPrpTreinstrial = new PrpTreinstrialDto();
		//	分入分保中间表
		PrpTreinsShareDto mPrpTreinsShare = new PrpTreinsShareDto();
		//	分保条款表
		FhTreatyDto mFhTreaty = null;
		//	分保条款险别属性表
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(db);
		//	条件字符串
		String txtCondition = "";
		// 险类代码
		String txtRiskCode = "";
		//	分保责任限额
		double dblLegReAmount = 0.0;
		//	分保责任保费
		double dblLegRePremium = 0.0;
		//	分出比例
		double dblLegShareRate = 0.0;
		//	分保手续费比例
		double dblLegCommRate = 0.0;
		//	分保手续费
		double dblLegCommission = 0.0;
		//	基本责任限额
		double dblBaseAmount = 0.0;
		//	保费
		double dblBasePremium = 0.0;
		//	标的计数
		int m_intItemCount = 0;
		//	除外责任险别标志
		String txtExItemFlag = "";
		//	险别代码
		String txtItemKind = "";
		//	货币类型
		String txtCurrency = "";
		//	条款险类分项索引号
		String strDangerNo = "";
		
		ArrayList fhReinsDtoSet = new ArrayList();
		DBFhReins dbFhReins = new DBFhReins(db);
		
		BLPrpTdangerCoinsAction blPrpTdangerCoins = new BLPrpTdangerCoinsAction();
		//查询共保
		Collection prpTdangerCoinsDtoColl = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto ee = null;
		
	    txtCurrency = dtrisk.getCurrency();
	    		
	    //	判断共保
		if(prpTdangerCoinsDtoColl!=null&&prpTdangerCoinsDtoColl.size()>0) {
			
			for(iterator = prpTdangerCoinsDtoColl.iterator();iterator.hasNext();){
				ee = (PrpTdangerCoinsDto)iterator.next();
				//共保类型为1或2时，累计共保保额及扣除中介费后的共保保费
				if( ee.getCoinsType().equals("1") || ee.getCoinsType().equals("2")){
					dblBaseAmount = dblBaseAmount + ee.getCoinsAmount();
					dblBasePremium =  dblBasePremium
									+ ee.getCoinsPremium()
									- ee.getMiddleCostFee();
				}
			}			
		}
		else {
			// Base premium is the unit premium net of DisFee; every ceded premium and commission
			// below is a percentage of this net figure.
			dblBaseAmount = dtrisk.getAmount();
			dblBasePremium = dtrisk.getPremium() - dtrisk.getDisFee();
		}
		
			txtRiskCode = dtrisk.getRiskCode();
			txtItemKind = dtrisk.getItemKind();
			
			// The treaty is read by key with no null check. If no treaty row exists, getCommRate
			// and getRefNo below throw.
			mFhTreaty = (FhTreatyDto)dbFhTreaty.findByPrimaryKey(txtTreatyNo);
			
			//分保条款再保公司信息表
			txtCondition = "treatyNo = '" + String.valueOf(txtTreatyNo).replace("'", "''") + "'";
			fhReinsDtoSet = (ArrayList)dbFhReins.findByConditions(txtCondition);
			//取第一家公司
			FhReinsDto mFhReins = null;
			int j=0;
			// j is always 0, so this only checks that the list is non-empty and takes the first
			// reinsurer. If the list is empty, mFhReins stays null and the getBrokerFlag call
			// further down throws.
			if (j < fhReinsDtoSet.size()) {
				mFhReins = (FhReinsDto) fhReinsDtoSet.get(0);
				txtReinsCode = mFhReins.getReinsCode();
				txtReinsName = mFhReins.getReinsName();
			}
			//======分保条款险类对应表
			ArrayList fhRiskDtoSet = new ArrayList();
			//组织搜索条件字符串
			txtCondition = "treatyNo ='"+String.valueOf(txtTreatyNo).replace("'", "''")+"' and RiskCode = '"+String.valueOf(txtRiskCode).replace("'", "''")+"'";
			//查找分保条款险类分项表内容
			fhRiskDtoSet = (ArrayList)dbFhRisk.findByConditions(txtCondition);
			
			// When the treaty has no risk row for this risk code, nothing is written and no
			// balance changes.
			if (fhRiskDtoSet.size() > 0) {
				//	取第一节数据
				mFhRisk = (FhRiskDto)fhRiskDtoSet.get(0);
				//得到险别对应存放在分保条款险别中的排列号
				strDangerNo=mFhRisk.getSectionNo();
				//	除外责任标志
				txtExItemFlag = dtrisk.getFlag();
				// Only the first character of the flag is tested. An empty flag stays empty, so it
				// does not count as an exclusion.
				if (txtExItemFlag.length() > 0) {
					txtExItemFlag = txtExItemFlag.substring(0, 1);
				}
				//	0 ：除外责任
				if (txtExItemFlag.equals("0")) {
					return;
				}
				//	======取得该标的分保成数比例======
				//	分保条款险别表对象
				mFhSection = (FhSectionDto)dbFhSection.findByPrimaryKey(txtTreatyNo,strDangerNo);
				//	分出比例
				dblLegShareRate = mFhSection.getReinsureRate();
				// Each amount is rounded to two decimals through the "0.00" pattern and parsed
				// back. For example, base 1234567.891 at a 30 rate gives 370370.37. Commission is
				// then taken from the rounded premium, not the raw one.
				dblLegReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblLegShareRate / 100));	//分保责任限额
				dblLegRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblLegShareRate / 100));	//分保责任保费
				//手续费比例由分保条款得到
				dblLegCommRate = mFhTreaty.getCommRate();
				//当前标的分保手续费
				dblLegCommission = Double.parseDouble(idecimalFormat.format(dblLegRePremium * dblLegCommRate / 100));
				//=======分保中间表赋值
				mPrpTreinsShare.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinsShare.setDangerNo(dtrisk.getDangerNo());
				// Post-increment: the first row written by this instance gets serial 0. The
				// counter is shared by both methods, so on one instance the rows they write keep
				// distinct, increasing serials.
				mPrpTreinsShare.setSerialNo(serialNoShare++);
				//	再保方式
				mPrpTreinsShare.setReinsMode("0"+txtReinsMode);
				mPrpTreinsShare.setTreatyNo(txtTreatyNo);
				mPrpTreinsShare.setRefNo(mFhTreaty.getRefNo());
				//	条款险别
				mPrpTreinsShare.setSectionNo(strDangerNo);
				//	再保公司类型取自经纪公司标志
				mPrpTreinsShare.setReinsType(mFhReins.getBrokerFlag());
				//	分保公司即直接分出公司
				mPrpTreinsShare.setReinsCode(txtReinsCode);
				mPrpTreinsShare.setReinsName(txtReinsName);
				//	经纪公司直接分出人
				mPrpTreinsShare.setFReinsCode(txtReinsCode);
				mPrpTreinsShare.setFReinsName(txtReinsName);
				//		分出比例由险类得到
				mPrpTreinsShare.setShareRate(dblLegShareRate);
				//		分保业务货币种类
				mPrpTreinsShare.setCurrency(txtCurrency);
				//		分出标的额
				mPrpTreinsShare.setAmount(dblLegReAmount);
				//		分出保费由险别得到
				mPrpTreinsShare.setPremium(dblLegRePremium);
				//手续费比例由分保条款得到
				mPrpTreinsShare.setCommRate(dblLegCommRate);
				//计算得到
				mPrpTreinsShare.setCommission(dblLegCommission);
				mPrpTreinsShare.setCurrencyFlag("0");
				//	备注
				mPrpTreinsShare.setRemarks("");
				//	临分标志
				mPrpTreinsShare.setFacFlag("0");
				//	标志
				mPrpTreinsShare.setFlag("00");
				//=======分保试算表赋值
				mPrpTreinstrial.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinstrial.setDangerNo(dtrisk.getDangerNo());
				mPrpTreinstrial.setSerialNo(serialNotrial++);
				//标的风险描述
				mPrpTreinstrial.setDangerDesc(dtrisk.getDangerDesc());
				//	再保方式
				mPrpTreinstrial.setReinsMode("0"+txtReinsMode);
				// 分保条款号
				mPrpTreinstrial.setTreatyNo(txtTreatyNo);
				//	条款险别
				mPrpTreinstrial.setSectionNo(strDangerNo);
				//	分出比例由险类得到
				mPrpTreinstrial.setShareRate(dblLegShareRate);
				//	分保业务货币种类
				mPrpTreinstrial.setCurrency(txtCurrency);
				//	分出标的额
				mPrpTreinstrial.setAmount(dblLegReAmount);
				//	分出保费由险别得到
				mPrpTreinstrial.setPremium(dblLegRePremium);
				//计算得到
				mPrpTreinstrial.setCommission(dblLegCommission);
				//标志
				mPrpTreinstrial.setFlag("00");
				
				//将数据保存到数据库中
				dbPrpTreinsShare.insert(mPrpTreinsShare);
				//将数据保存到分入分保试算数据库中
				dbPrpTreinstrial.insert(mPrpTreinstrial);
				
				// The retention fields are running balances for the whole instance. Amount and
				// premium start at 0, so they go negative by the total ceded. Share starts at 100,
				// so after a 30 legal cession it reads 70.
				m_dblRetenAmount = m_dblRetenAmount - dblLegReAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblLegRePremium;
				m_dblRetenShare = m_dblRetenShare - dblLegShareRate;
				
				// The treaty retention copies the balances after the legal cession. The
				// limit-amount fields are not touched here, because the legal path computes no
				// ceded limit.
				m_dblTreatyRetenAmount = m_dblRetenAmount;
				m_dblTreatyRetenPremium = m_dblRetenPremium;
				m_dblTreatyRetenShare = m_dblRetenShare;
			}
	}
		

	/**
	 * 协议分保
	 */
	public void AgreementShare(PrpTdangerUnitDto dtrisk,String txtTreatyNo,String txtReinsMode,DBManager db) throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(db);
		DBFhRisk dbFhRisk = new DBFhRisk(db);
		DBFhSection dbFhSection = new DBFhSection(db);
		DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(db);
		DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(db);
		//	分保条款险类表
		FhRiskDto mFhRisk = null;
		//	分保条款险别表
		FhSectionDto mFhSection = null;
		//	分入分保试算表
		PrpTreinstrialDto mPrpTreinstrial = new PrpTreinstrialDto();
		//	分入分保中间表
		PrpTreinsShareDto mPrpTreinsShare = new PrpTreinsShareDto();
		//	分保条款表
		FhTreatyDto mFhTreaty = null;
		//	条件字符串
		String txtCondition = "";
		// 险类代码
		String txtRiskCode = "";
		//	分保责任限额
		double dblAgreeReAmount = 0.0;
		//	分保责任限额限额
		double dblAgreeReLimitAmount = 0.0;
		//	分保责任保费
		double dblAgreeRePremium = 0.0;
		//	分出比例
		double dblAgreeShareRate = 0.0;
		//	分保手续费比例
		double dblAgreeCommRate = 0.0;
		//	分保手续费
		double dblAgreeCommission = 0.0;
		//	货币类型
		String txtCurrency= "";
		//	基本责任限额
		double dblBaseAmount = 0.0;
		//	基本责任限额
		double dblBaseLimitAmount = 0.0;
		//	保费
		double dblBasePremium = 0.0;
		//	标的计数
		int m_intItemCount = 0;
		//	险别代码
		String txtItemKind = "";
		//	除外责任险别标志
		String txtExItemFlag = "";		
		//	条款险类分项索引号
		String strDangerNo = "";
		BLPrpTdangerCoinsAction blPrpTdangerCoins = new BLPrpTdangerCoinsAction();
		//查询共保
		Collection prpTdangerCoinsDtoColl = null;
		Iterator iterator = null;
		PrpTdangerCoinsDto ee = null;
		txtCurrency = dtrisk.getCurrency();
		dblBaseAmount = dtrisk.getAmount();
		dblBaseLimitAmount = dtrisk.getLimitAmount();
		// Unlike legalShare, the base is always taken from the unit itself, and the limit amount
		// is also ceded here.
		dblBasePremium = dtrisk.getPremium() - dtrisk.getDisFee();
		//	保费，责任限额相关的计算完毕
		
		mFhTreaty = (FhTreatyDto) dbFhTreaty
		.findByPrimaryKey(txtTreatyNo);

			//	保险险类代码
			txtRiskCode = dtrisk.getRiskCode();
			//	险别代码
			txtItemKind = dtrisk.getItemKind();										
			DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(db);
			ArrayList fhRiskDtoSet = new ArrayList();
			txtCondition = "treatyNo ='"+String.valueOf(txtTreatyNo).replace("'", "''")+"' and RiskCode = '"+String.valueOf(txtRiskCode).replace("'", "''")+"'";
			//查找分保条款险类分项表内容
			fhRiskDtoSet = (ArrayList)dbFhRisk.findByConditions(txtCondition);	
			
			//根据得到险类分项表内容，取得分保条款险别表中的排列号
			if (fhRiskDtoSet.size() > 0) {
				//	取第一节数据
				mFhRisk = (FhRiskDto)fhRiskDtoSet.get(0);
				//	得到险别对应存放在分保条款险别中的排列号
				strDangerNo=mFhRisk.getSectionNo();
				//	除外责任标志
				txtExItemFlag = dtrisk.getFlag();
				if (txtExItemFlag.length() > 0) {
					txtExItemFlag = txtExItemFlag.substring(0, 1);
				}
				//	0 ：除外责任
				if (txtExItemFlag.equals("0")) {
					return ;
				}
				//	======取得该标的分保成数比例======
				//	分保条款险别表对象
				mFhSection = (FhSectionDto)dbFhSection.findByPrimaryKey(txtTreatyNo,strDangerNo);
				//	分出比例
				dblAgreeShareRate = mFhSection.getReinsureRate();				
				//如果分出比例>自留，则协议不接受分保
				if(dblAgreeShareRate > m_dblRetenShare) {
					return ;
				}
				//手续费比例由分保条款得到
				dblAgreeCommRate = mFhTreaty.getCommRate();
				//对分保责任限额进行精度转化
				dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100));
				//对分保责任限额限额进行精度转化
				dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * dblAgreeShareRate / 100));
				//对分保责任保费进行精度转化
				dblAgreeRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAgreeShareRate / 100));
				//当前标的分保手续费
				dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));
				//=======分保中间表赋值
				mPrpTreinsShare.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinsShare.setDangerNo(dtrisk.getDangerNo());
				mPrpTreinsShare.setSerialNo(serialNoShare++);
				//	再保方式
				mPrpTreinsShare.setReinsMode("2"+txtReinsMode);
				mPrpTreinsShare.setTreatyNo(txtTreatyNo);
				mPrpTreinsShare.setRefNo(mFhTreaty.getRefNo());
				//	条款险别
				mPrpTreinsShare.setSectionNo(strDangerNo);
				//		分出比例由险类得到
				mPrpTreinsShare.setShareRate(dblAgreeShareRate);
				//		分保业务货币种类
				mPrpTreinsShare.setCurrency(txtCurrency);
				//		分出标的额
				mPrpTreinsShare.setAmount(dblAgreeReAmount);
				//		分出标的额限额
				mPrpTreinsShare.setLimitAmount(dblAgreeReLimitAmount);
				//		分出保费由险别得到
				mPrpTreinsShare.setPremium(dblAgreeRePremium);
				//手续费比例由分保条款得到
				mPrpTreinsShare.setCommRate(dblAgreeCommRate);
				//计算得到
				mPrpTreinsShare.setCommission(dblAgreeCommission);
				mPrpTreinsShare.setCurrencyFlag("0");
				//	备注
				mPrpTreinsShare.setRemarks("");
				//	标志
				mPrpTreinsShare.setFlag("00");
				//=======分保试算表赋值
				mPrpTreinstrial.setProposalNo(dtrisk.getProposalNo());
				mPrpTreinstrial.setDangerNo(dtrisk.getDangerNo());
				mPrpTreinstrial.setSerialNo(serialNotrial++);
				//标的风险描述
				mPrpTreinstrial.setDangerDesc(dtrisk.getDangerDesc());
				//	再保方式
				mPrpTreinstrial.setReinsMode("2"+txtReinsMode);
				// 分保条款号
				mPrpTreinstrial.setTreatyNo(txtTreatyNo);
				//	条款险别
				mPrpTreinstrial.setSectionNo(strDangerNo);
				//	分出比例由险类得到
				mPrpTreinstrial.setShareRate(dblAgreeShareRate);
				//	分保业务货币种类
				mPrpTreinstrial.setCurrency(txtCurrency);
				//	分出标的额
				mPrpTreinstrial.setAmount(dblAgreeReAmount);
				//	分出标的额限额
				mPrpTreinstrial.setLimitAmount(dblAgreeReLimitAmount);
				//	分出保费由险别得到
				mPrpTreinstrial.setPremium(dblAgreeRePremium);
				//计算得到
				mPrpTreinstrial.setCommission(dblAgreeCommission);
				//标志
				mPrpTreinstrial.setFlag("00");
				//将分出公司信息存入中间表
				dbPrpTreinsShare.insert(mPrpTreinsShare);

				dbPrpTreinstrial.insert(mPrpTreinstrial);
				
				// The running balances are reduced by the rounded ceded figures. Repeated calls on
				// one instance accumulate across treaties, so the order of calls decides which
				// treaty sees which remaining share.
				m_dblRetenAmount = m_dblRetenAmount - dblAgreeReAmount;
				m_dblRetenLimitAmount = m_dblRetenLimitAmount - dblAgreeReLimitAmount;
				m_dblRetenPremium = m_dblRetenPremium - dblAgreeRePremium;
				m_dblRetenShare = m_dblRetenShare - dblAgreeShareRate;
				// 此处将公式自留额和限额 成数再保自留额和限额设置为相同
				m_dblTreatyRetenAmount = m_dblRetenAmount;
				m_dblTreatyRetenLimitAmount = m_dblRetenLimitAmount;
				m_dblTreatyRetenPremium = m_dblRetenPremium;
				m_dblTreatyRetenShare = m_dblRetenShare;
				//同步更新最大自留额、限额、保费和比例
				m_dblMuchRetenAmount=m_dblRetenAmount;
				m_dblMuchRetenLimitAmount=m_dblRetenLimitAmount;
				m_dblMuchRetenPremium=m_dblRetenPremium;
				m_dblMuchRetenShare=m_dblRetenShare;
				//舍零处理
				m_dblAppendRetentionLimitAmount -= Str.round(dblAgreeReLimitAmount, 2);
				m_dblAppendRetentionAmount -= Str.round(dblAgreeReAmount, 2);
				m_dblAppendRetentionPremium -= Str.round(dblAgreeRePremium, 2);
				m_dblAppendRetentionShare -= Str.round(dblAgreeShareRate, 6);
			}
	}

}
