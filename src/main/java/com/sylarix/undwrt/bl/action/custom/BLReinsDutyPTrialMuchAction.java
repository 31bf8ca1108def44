/*
 * Runs the reinsurance trial for an endorsement's danger units and writes the results as
 * PrpPreinsTrial and PrpPreinsShare rows. simulateRepolicyByDangerNo seeds per-unit balances from
 * the unit's totals and deletes the unit's earlier rows. getPriority then walks the valid treaties
 * in priority order and hands each to a cession method by type, and appendRetention books what
 * remains. The shared instance fields are running balances, so every call depends on the seeding
 * and on the calls made before it. Endorsement premiums are pro-rated by elapsed days, from the
 * policy's rows on the first endorsement and from the previous endorsement's rows after that.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpCPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPitemKindDto;
import com.sylarix.prpall.dto.domain.PrpPlimitDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCPlimit;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPitemKind;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPlimit;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import java.util.Iterator;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.utility.string.Str;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerCoinsAction;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerTot;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;

/**
 * 危险单位再保险试算（险别级）。
 */
public class BLReinsDutyPTrialMuchAction {
	
	//记录日志
	private static final Log logger = LogFactory.getLog(BLReinsDutyPTrialAction.class);

	/**
	 * Two-decimal pattern. The code pairs it with Double.parseDouble to round money amounts, e.g.
	 * 1234.567 becomes 1234.57. DecimalFormat rounds half-even by default, so 0.125 becomes 0.12,
	 * not 0.13.
	 */
	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");
	
	/**
	 * Six-decimal counterpart of idecimalFormat, used for share rates kept as percentages. For
	 * example 100,000 / 1,200,000 * 100 = 8.3333333… is stored as 8.333333.
	 */
	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
	
	/*自留额
	 * 
	 * */
	double m_dblRetenLimitAmount = 0.0;

	/**
	 * Remaining retained sum insured of the current danger unit. simulateRepolicyByDangerNo sets
	 * it to amount plus change amount. copyTrialResultForCleanTreaty, legalShare, AgreementShare,
	 * QuotaShareFor1903, openCover and CommixShare subtract what they cede. OverShare, CommixShare
	 * and treatyRetentionNotOverShare can set it to zero, and appendRetention overwrites it from
	 * m_dblMuchRetenAmount when isOverShareFlag is true.
	 */
	double m_dblRetenAmount = 0.0;

	double m_dblRetenPremium = 0.0;

	/**
	 * Remaining retained share as a percentage, starting at 100 for each unit. AgreementShare and
	 * the calculate-base "0" paths of QuotaShare, QuotaShareFor1903 and QuotaShareNotOverShare
	 * compare their section rate with it and write nothing when the rate is larger. For example,
	 * with 30 left, a 40 percent section is skipped.
	 */
	double m_dblRetenShare = 100.0;
	
	/*新的自留额
	 * 
	 * */
	double m_dblChgRetenLimitAmount = 0.0;

	double m_dblChgRetenAmount = 0.0;

	double m_dblChgRetenPremium = 0.0;

	/**
	 * Net premium of the current unit before the endorsement: premium minus disFee, without the
	 * change parts, e.g. 5,000 - 500 = 4,500. The pro-rating formulas subtract
	 * dangerUnitPrePremium * interDay / (insureDay + interDay) from the current net premium. So
	 * simulateRepolicyByDangerNo must set it before any cession method runs.
	 */
	double dangerUnitPrePremium = 0.0;

	/* 合约自留额 */

	double m_dblTreatyRetenLimitAmount = 0.0;

	/**
	 * Treaty-retention balances. In this code only legalShare writes them (copying the reten
	 * balances left after its cession) and CommixShare (the retained part left after its quota
	 * part). simulateRepolicyByDangerNo clears them for each unit.
	 */
	double m_dblTreatyRetenAmount = 0.0;

	double m_dblTreatyRetenPremium = 0.0;

	double m_dblTreatyRetenShare = 0.0;

	/* 超赔合约自留额 */

	double m_dblOverRetenLimitAmount = 0.0;

	/**
	 * Over-share retention written by OverShare. When the whole remaining limit fits the unit's
	 * retention, it takes the reten balances, but only on the unit's first entry. Otherwise its
	 * limit becomes the converted retention value and amount, premium and share become zero.
	 * QuotaShare and QuotaShareNotOverShare with a calculate base other than "0" cede a percentage
	 * of this limit and return when it is zero.
	 */
	double m_dblOverRetenAmount = 0.0;

	double m_dblOverRetenPremium = 0.0;

	double m_dblOverRetenShare = 0.0;

	/* 临时超赔合约自留额 */

	double m_dblAppendLimitAmount = 0.0;

	double m_dblAppendAmount = 0.0;

	double m_dblAppendPremium = 0.0;

	double m_dblAppendShare = 0.0;
	
	/**
	 * Next serial number for share rows of the current unit. It is set to 1 before getPriority
	 * runs and each writer post-increments it, so rows are numbered 1, 2, 3 in the order they are
	 * built. calReendor and copyTrialInfo keep the source rows' serials instead of using it.
	 */
	int serialNoShare = 0;
	
	/**
	 * Same counter for trial rows. It is kept apart from serialNoShare because one cession can
	 * write one trial row and several share rows. Facultative and SpecialShare, for example, write
	 * one share row per reinsurer and currency line.
	 */
	int serialNotrial = 0;

	/**
	 * True until an over-share pass finds that the whole remaining limit stays within retention.
	 * OverShare then sets it false, and generateOverShareChg also sets it false when earlier
	 * mode-221 rows exist. getPriority then sends type 31 and 81 treaties to the NotOverShare
	 * methods, and appendRetention takes the branch that re-reads the written trial rows. A 21
	 * treaty must come before those types in the priority list for the flag to affect them.
	 */
	boolean isOverShareFlag = true;

	double m_dblRetenValue=0.00;

	/**
	 * initDangerReInfo resets both flags to true for each unit. OverShare copies the reten
	 * balances into the over-share balances only while firstEnterOverShare is true. QuotaShare and
	 * QuotaShareNotOverShare share firstEnterQuotaShare: whichever runs first seeds the Much or
	 * MuchOver balances, and later quota treaties of the same unit keep subtracting from them.
	 */
	boolean firstEnterOverShare = true;// 是否第一次进入超额再保险
	boolean firstEnterQuotaShare = true;// 是否第一次进入成数再保险
	/*---- 险别级-----start--------*/
	/*超赔合约自留额*/
	double m_dblMuchOverRetenLimitAmount = 0.00;
	/**
	 * Over-share balance left for the type 81 retention treaty. OverShare sets it (to the whole
	 * remainder, or to the converted retention limit with zero amount, premium and share), and
	 * quota shares with a calculate base other than "0" subtract from it. treatyRetention and
	 * treatyRetentionNotOverShare cede it. appendRetention picks a type 82 treaty whenever its
	 * limit is above zero.
	 */
	double m_dblMuchOverRetenAmount = 0.00;
	double m_dblMuchOverRetenPremium= 0.00;
	double m_dblMuchOverRetenShare = 100.00;
	
	/* 自留额*/
	double m_dblMuchRetenLimitAmount = 0.00;
	/**
	 * Running retention balance seeded with the unit totals. Quota, facultative, special and
	 * over-share cessions reduce it, AgreementShare overwrites it with m_dblReten*, and
	 * appendRetention copies it into m_dblReten* when isOverShareFlag is true.
	 */
	double m_dblMuchRetenAmount = 0.00;
	double m_dblMuchRetenPremium = 0.00;
	double m_dblMuchRetenShare = 100.00;
	
	/* 每险别超赔分出自留额(险别再保)*/
	double m_dblAddOverReLimitAmount = 0.00;
	/**
	 * Sum of OverShare's ceded figures after scaling by the treaty's overShareRate, each rounded
	 * to six places before it is added. appendRetention switches to the m_dblAppendRetention
	 * balances when this share is nonzero and below 100. For example, 33.333333 qualifies, while 0
	 * and 100 do not.
	 */
	double m_dblAddOverReAmount = 0.00;
	double m_dblAddOverRePremium = 0.00;
	double m_dblAddOverShareRate = 0.00;
	
	/* 每险别超赔分出自留额(险别再保)*/
	double m_dblMuchAllOverReLimitAmount = 0.00;
	/**
	 * OverShare's ceded figures before the overShareRate scaling. Only OverShare writes them, and
	 * initDangerReInfo clears them.
	 */
	double m_dblMuchAllOverReAmount = 0.00;
	double m_dblMuchAllOverRePremium = 0.00;
	double m_dblMuchAllOverShareRate = 0.00;
	
	/**
	 * 释放自留额
	 */
	double m_dblAppendRetentionLimitAmount = 0;

	/**
	 * Second retention balance, seeded with the unit totals. Every cession subtracts its figures
	 * after Str.round to two places, or six for the share. appendRetention books from it when
	 * m_dblAddOverShareRate is nonzero and below 100.
	 */
	double m_dblAppendRetentionAmount = 0;

	double m_dblAppendRetentionPremium = 0;

	double m_dblAppendRetentionShare = 0.00;
	/*---- 险别级-----end--------*/

	
	/**
	 * 判断是否首次批改
	 * 
	 * @param certiNo
	 * @param policyNo
	 * @param dbManager
	 * @return
	 * @throws Exception
	 */
	public boolean isFirstEndor(String certiNo,
			String policyNo, DBManager dbManager) throws Exception {
		// Only the certificate number is checked. A number ending in "-01" counts as the first
		// endorsement: "ABC-01" gives true, while "ABC-02" and "ABC-011" give false. policyNo and
		// dbManager are not read, and a null certiNo throws NullPointerException.
		boolean flag = false;
		// 批单号以-01结尾即为首次批改
		if (certiNo.endsWith("-01")) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Runs the whole trial for every danger unit of an endorsement; certiNo serves as the
	 * endorsement number when old rows are deleted. For each unit it resets state, seeds the
	 * balances from the unit's totals, deletes the unit's old trial and share rows, then calls
	 * getPriority and appendRetention. An exception on any unit ends the loop: later units are not
	 * processed, and rows for earlier units have already gone through dbManager.
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			DBManager dbManager) throws Exception {
		int count=0;
		double disFee = 0.00;

		// 基本__原保单信息
		double dblBaseAmount = 0.00;
		double dblBaseLimitAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblBaseShare = 100.00;
		// 批单变化
		double dblChgBaseAmount = 0.00;
		double dblChgBasePremium = 0.00;
		double dblChgBaseLimitAmount = 0.00;
		double chgDisFee = 0.00;

		int dangerNo = 0;
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		double dblRetValue = 0.00;

		// 获取危险单位
		dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
				dbManager);
		// 获取保单信息
		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
		dangerArrayList = new ArrayList(dangerList);
		count = dangerArrayList.size();
		for (int index = 0; index < count; index++) {
			// The counters are zeroed here and set to 1 once seeding is done, so numbering
			// restarts for each unit.
			serialNoShare = 0;
			serialNotrial = 0;
			prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
			// 初始化再保险信息
			initDangerReInfo();
			m_dblRetenValue=prpPdangerUnitDto.getRetentionValue();
			dangerNo = prpPdangerUnitDto.getDangerNo();
			// 原始保单信息
			dblBaseShare = 100.00;
			// Each base figure is the original value plus the endorsement change. For example,
			// limit 1,000,000 + 200,000 = 1,200,000, premium 5,000 + 1,000 = 6,000, and disFee 500
			// + 100 = 600.
			dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
					+ prpPdangerUnitDto.getChgLimitAmount();
			dblBaseAmount = prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium();
			disFee = prpPdangerUnitDto.getDisFee()
					+ prpPdangerUnitDto.getChgDisFee();
			// 批单变化
			dblChgBaseLimitAmount = prpPdangerUnitDto.getChgLimitAmount();
			dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
			dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
			chgDisFee = prpPdangerUnitDto.getChgDisFee();
			// Unlike the base premium, this uses only the pre-endorsement parts: 5,000 - 500 =
			// 4,500 in the example above.
			dangerUnitPrePremium = prpPdangerUnitDto.getPremium()
					- prpPdangerUnitDto.getDisFee();

			// Net premium after both discount parts, 6,000 - 600 = 5,400 in the example. The
			// reten, Much and append balances all start from this net figure.
			dblBasePremium = dblBasePremium - disFee;
			// 自留额
			m_dblRetenLimitAmount = dblBaseLimitAmount;
			m_dblRetenAmount = dblBaseAmount;
			m_dblRetenPremium = dblBasePremium;
			m_dblRetenShare = 100.00;
			/* ---- 险别级：初始化 ----- start */
			m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
			m_dblMuchRetenAmount = dblBaseAmount;
			m_dblMuchRetenPremium = dblBasePremium;
			m_dblMuchRetenShare = 100.00;
			
			 /*释放自留额*/
			  
			m_dblAppendRetentionLimitAmount=dblBaseLimitAmount;
			m_dblAppendRetentionAmount=dblBaseAmount;
			m_dblAppendRetentionPremium=dblBasePremium;
			m_dblAppendRetentionShare=100.00;
			/* ---- 险别级：初始化 ----- end */
			// 成数
			m_dblTreatyRetenLimitAmount = 0.00;
			m_dblTreatyRetenShare = 0.00;
			m_dblTreatyRetenAmount = 0.00;
			m_dblTreatyRetenPremium = 0.00;
			// Serials start at 1 for this unit. The unit's earlier rows for this endorsement are
			// deleted next, before getPriority, so the new trial replaces the old one instead of
			// adding to it.
			serialNoShare = 1;
			serialNotrial = 1;
			// 清空已记录到数据库的试算数据
			deleteReinsPrialInfo(certiNo, dangerNo, dbManager);
			
			double preRetentionValue = 0.00;
			double chgRetentionValue = 0.00;
			preRetentionValue=0;
			
			chgRetentionValue = preRetentionValue
					- prpPdangerUnitDto.getRetentionValue();
			
			double chgLimitFee = 0.00;
			double chgQuantity = 0.00;
			if (prpPmainDto.getRiskCode().equals("1903")) {
				Collection prpCPlimitDtoList = null;
				prpCPlimitDtoList = new DBPrpCPlimit(dbManager).findByConditions("PolicyNo = '"
						+ prpPmainDto.getPolicyNo() + "' And LimitType='04'");
				Collection prpPlimitDtoList = null;
				prpPlimitDtoList = new DBPrpPlimit(dbManager).findByConditions("EndorseNo = '"
						+ prpPmainDto.getEndorseNo()
						+ "' And LimitType='04'");

				if ((prpCPlimitDtoList != null) && (prpPlimitDtoList != null)
						&& prpCPlimitDtoList.size() > 0
						&& prpPlimitDtoList.size() > 0) {
					PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto) prpCPlimitDtoList
							.iterator().next();
					PrpPlimitDto prpPlimitDto = (PrpPlimitDto) prpPlimitDtoList
							.iterator().next();
					chgLimitFee = prpCPlimitDto.getLimitFee()
							- prpPlimitDto.getLimitFee();

				}

				Collection prpCPitemKindDtoList = null;
				prpCPitemKindDtoList = new DBPrpCPitemKind(dbManager).findByConditions("PolicyNo = '"
						+ prpPmainDto.getPolicyNo() + "'");
				Collection prpPitemKindDtoList = null;
				prpPitemKindDtoList = new DBPrpPitemKind(dbManager).findByConditions("EndorseNo = '"
						+ prpPmainDto.getEndorseNo() + "'");

				if ((prpCPitemKindDtoList != null)
						&& (prpPitemKindDtoList != null)
						&& (prpCPitemKindDtoList.size() > 0)
						&& (prpPitemKindDtoList.size() > 0)) {
					PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto) prpCPitemKindDtoList
							.iterator().next();
					PrpPitemKindDto prpPitemKindDto = (PrpPitemKindDto) prpPitemKindDtoList
							.iterator().next();
					chgQuantity = prpCPitemKindDto.getQuantity()
							- prpPitemKindDto.getQuantity();

				}

			}
			// getPriority writes rows and changes the shared balances treaty by treaty.
			// appendRetention must come after it because it books whatever those balances still
			// hold.
			getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);
			// 释放自留额
			appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
		}
	}

	/**
	 * Single-unit variant. It reads the unit by primary key (certiNo, dangerNo) rather than from
	 * the detail list, then seeds, deletes and runs the trial as one pass of the loop above does.
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			int dangerNo, DBManager dbManager) throws Exception {
		double disFee = 0.00;

		// 基本__原保单信息
		double dblBaseAmount = 0.00;
		double dblBaseLimitAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblBaseShare = 100.00;
		// 批单变化
		double dblChgBaseAmount = 0.00;
		double dblChgBasePremium = 0.00;
		double chgDisFee = 0.00;

		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();
		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;
		double dblRetValue = 0.00;

		// 获取危险单位

		dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType,
				dbManager);
		// 获取保单信息
		prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
		serialNoShare = 0;
		serialNotrial = 0;
		// 初始化再保险信息
		initDangerReInfo();
		prpPdangerUnitDto = new BLPrpPdangerUnitAction().findByPrimaryKey(dbManager,certiNo, dangerNo);
		m_dblRetenValue=prpPdangerUnitDto.getRetentionValue();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium();
		disFee = prpPdangerUnitDto.getDisFee()
				+ prpPdangerUnitDto.getChgDisFee();
		// 批单变化
		dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
		dblChgBasePremium = prpPdangerUnitDto.getChgPremium();
		chgDisFee = prpPdangerUnitDto.getChgDisFee();
		// Set before getPriority because every pro-rating formula in the cession methods reads it.
		dangerUnitPrePremium = prpPdangerUnitDto.getPremium()
				- prpPdangerUnitDto.getDisFee();

		dblBasePremium = dblBasePremium - disFee;
		dblBaseShare = 100.00;
		// 原始保单信息
		m_dblRetenLimitAmount = dblBaseLimitAmount;
		m_dblRetenAmount = dblBaseAmount;
		m_dblRetenPremium = dblBasePremium;
		m_dblRetenShare = 100.00;
		/* ---- 险别级：初始化 ----- start */
		// 自留额
		m_dblMuchRetenLimitAmount = dblBaseLimitAmount;
		m_dblMuchRetenAmount = dblBaseAmount;
		m_dblMuchRetenPremium = dblBasePremium;
		m_dblMuchRetenShare = 100.00;
		/*释放自留额*/
		m_dblAppendRetentionLimitAmount=dblBaseLimitAmount;
		m_dblAppendRetentionAmount=dblBaseAmount;
		m_dblAppendRetentionPremium=dblBasePremium;
		m_dblAppendRetentionShare=100.00;
		// 成数
		m_dblTreatyRetenShare = 0.00;
		m_dblTreatyRetenAmount = 0.00;
		m_dblTreatyRetenLimitAmount = 0.00;
		m_dblTreatyRetenPremium = 0.00;
		serialNoShare = 1;
		serialNotrial = 1;

		// 清空已记录到数据库的试算数据
		deleteReinsPrialInfo(certiNo, dangerNo, dbManager);

		// Same order as in the loop: treaties in priority order first, then the remaining
		// retention.
		getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);
		// 释放自留额
		appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
	}

	/**
	 * 按合约优先顺序对危险单位进行分保试算
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param dbManager
	 * @throws Exception
	 */
	public void getPriority(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Gets the treaties valid for the policy's start date, underwriting year, company and risk
		// code, in the order getValidTreatyAll returns them, and handles each in turn. A treaty
		// whose state flag is not "4" and whose clean start date is before the endorsement's
		// maximum valid date gets earlier results copied. Every other treaty is dispatched on its
		// numeric type. Each cession reads the balances the previous one left, so the priority
		// order decides how much each treaty receives.
		ArrayList result = new ArrayList();
		DBFhPriority dbPriority = new DBFhPriority(dbManager);
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		// The underwriting year is the first four characters of the start date's string form. When
		// ifTreatyValid rejects that year, the current year is used instead.
		String strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		if (!new BLReinsAction().ifTreatyValid(strUwYear,
				dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		String treatyNo = "";
		String treatyType = "";
		FhPriorityDto fhPriorityDto = null;
		FhTreatyDto fhTreatyDto = null;
		// Units with ZHflag "1" are matched to treaties by their dumriskcode instead of their own
		// risk code.
		String riskCode=prpPdangerUnitDto.getRiskCode();
		if(prpPdangerUnitDto.getZHflag().equals("1")){
			riskCode=prpPdangerUnitDto.getDumriskcode();
		}
		result = (ArrayList) new BLReinsAction().getValidTreatyAll(prpPmainDto.getStartDate().toString(), strUwYear,prpPmainDto.getComCode(), riskCode,"", dbManager);
		// An empty treaty list aborts the trial with a message naming the year. At that point the
		// caller has already deleted the unit's earlier rows and nothing new is written.
		if (result.size() < 1) {

			throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");
		}

		// maxDate is compared numerically with each treaty's clean start date below, so both must
		// parse as int.
		String maxDate = new BLReinsAction().getMaxValidDate(prpPmainDto
				.getEndorseNo(), dbManager);
				
		for (int i = 0; i < result.size(); i++) {
			fhPriorityDto = (FhPriorityDto) result.get(i);
			fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.getTreatyNo());
			if( fhTreatyDto == null ){
				throw new Exception("没有相应的合约信息，请先设置" + fhPriorityDto.getTreatyNo()+"相应的合约信息");
			}
			// The copy path needs three conditions: a state flag other than "4", a non-empty clean
			// start date, and that date numerically below maxDate. For example, clean date 5 with
			// max date 7 copies, while 7 with 7 dispatches. A value that does not parse throws
			// NumberFormatException.
			String cleanDate = null;
			// 合约清算起期早于最大有效日期时，拷贝已有的试算结果
			if(!"4".equals(fhTreatyDto.getStateFlag())&& (cleanDate = fhTreatyDto.getCleanStartDate()) != null&& !"".equals(cleanDate)
					&& (Integer.parseInt(cleanDate) - Integer.parseInt(maxDate) < 0)) {
				copyTrialResultForCleanTreaty(treatyNo, prpPmainDto,prpPdangerUnitDto, dbManager);
			}else{
				treatyNo = fhTreatyDto.getTreatyNo();
				treatyType = fhTreatyDto.getTreatyType();
				// Type codes not listed fall to default and write no rows. A non-numeric type
				// throws NumberFormatException and ends the trial.
				switch (Integer.parseInt(treatyType)) {
				case 21:
					OverShare(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					break;
				case 31:
					// The else-if repeats the flag test, so exactly one of the two quota methods
					// runs for a type 31 treaty.
					if (!isOverShareFlag) {
						QuotaShareNotOverShare(prpPmainDto,prpPdangerUnitDto, treatyNo, treatyType,dbManager);
					} else if (isOverShareFlag) {
						QuotaShare(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					}
					break;
				case 61:
					AgreementShare(prpPdangerUnitDto, treatyNo, treatyType,dbManager);
					break;
				// Type 81 chooses between the two retention methods by the same flag, so the
				// NotOverShare branch applies only when OverShare or generateOverShareChg ran
				// earlier in the list.
				case 81:
					if (!isOverShareFlag) {
						treatyRetentionNotOverShare(prpPmainDto,prpPdangerUnitDto, dbManager);
					} else if (isOverShareFlag) {
						treatyRetention(prpPmainDto, prpPdangerUnitDto,dbManager);
					}
					break;
				case 91:
					Facultative(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					break;
				case 92:
					SpecialShare(prpPmainDto, prpPdangerUnitDto, treatyNo,treatyType, dbManager);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Copies the reinsurance trial and share results for a clean treaty, either from the
	 * original creins records on the first endorsement or from the previous endorsement's
	 * preins records, and reduces the retention by the copied amounts.
	 */
	private void copyTrialResultForCleanTreaty(String treatyNo,
			PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
			DBManager dbManager) throws Exception {
		// On the first endorsement the source is the policy's PrpCreins rows for this unit and
		// treaty; otherwise it is the previous endorsement's PrpPreins rows. Copied rows get this
		// endorsement's number, the next serials and zero change fields. Their share rate becomes
		// limit / unit total limit * 100, e.g. 300,000 / 1,200,000 gives 25.000000. The summed
		// amount, premium and share are then taken off m_dblReten*.
		int dangerNo = 0;
		String strCondition2 = "";
		boolean isFirstEndor = false;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		ArrayList originTrialList = null;
		ArrayList originShareList = null;
		double dblReAmount = 0;
		double dblRePremium = 0;
		double dblShareRate = 0;
		// Total limit of the unit including the endorsement change. When it is zero, each copied
		// row gets share rate 0 instead of dividing by zero.
		double totalAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();
		String endorseNo = prpPmainDto.getEndorseNo();
		//判断是否首批单
		isFirstEndor = this.isFirstEndor(endorseNo,prpPmainDto.getPolicyNo(),dbManager);
		if (isFirstEndor) {//首次承办业务
			dangerNo = prpPdangerUnitDto.getDangerNo();
			// The ORDER BY SerialNo at the end of the condition keeps the copied rows in their
			// original order, and the new serials follow that order.
			strCondition2 = " policyNo ='" + escapeSqlLiteral(prpPdangerUnitDto.getPolicyNo())
					+ "' and dangerNo =" + dangerNo + " and treatyno = '"
					+ escapeSqlLiteral(treatyNo) + "' order by SerialNo";
			DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
			originTrialList = (ArrayList) dbPrpCreinsTrial
					.findByConditions(strCondition2);
			DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
			originShareList = (ArrayList) dbPrpCreinsShare
					.findByConditions(strCondition2);
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			PrpPreinsShareDto newPrpPreinsShareDto = null;
			PrpCreinsShareDto originPrpCreinsShareDto = null;
			PrpPreinsTrialDto newPrpPreinsTrialDto = new PrpPreinsTrialDto();
			PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
			// New share rows are built field by field from the policy rows. Change fields and
			// commission are set to zero, and the shared serialNoShare counter numbers them.
			for (int i = 0; i < originShareList.size(); i++) {
				originPrpCreinsShareDto = (PrpCreinsShareDto) originShareList
						.get(i);
				newPrpPreinsShareDto = new PrpPreinsShareDto();
				newPrpPreinsShareDto.setEndorseNo(endorseNo);//批单号
				newPrpPreinsShareDto.setPolicyNo(originPrpCreinsShareDto.getPolicyNo());//保单号
				newPrpPreinsShareDto.setDangerNo(originPrpCreinsShareDto.getDangerNo());//风险单位号
				newPrpPreinsShareDto.setSerialNo(serialNoShare++);//序号
				newPrpPreinsShareDto.setReinsMode(originPrpCreinsShareDto.getReinsMode());//再保分出方式
				newPrpPreinsShareDto.setTreatyNo(originPrpCreinsShareDto.getTreatyNo());//合同号
				newPrpPreinsShareDto.setRefNo(originPrpCreinsShareDto.getRefNo());//临分号
				newPrpPreinsShareDto.setSectionNo(originPrpCreinsShareDto.getSectionNo());//层次号
				newPrpPreinsShareDto.setReinsType(originPrpCreinsShareDto.getReinsType());//再保分类
				newPrpPreinsShareDto.setReinsNo(originPrpCreinsShareDto.getReinsNo());
				newPrpPreinsShareDto.setReinsCode(originPrpCreinsShareDto.getReinsCode());//再保险公司代码
				newPrpPreinsShareDto.setReinsName(originPrpCreinsShareDto.getReinsName());//再保险公司名称
				newPrpPreinsShareDto.setFReinsCode(originPrpCreinsShareDto.getFReinsCode());//原再保险公司代码
				newPrpPreinsShareDto.setFReinsName(originPrpCreinsShareDto.getFReinsName());//原再保险公司名称
				newPrpPreinsShareDto.setPayCode(originPrpCreinsShareDto.getPayCode());//收付代码 
				newPrpPreinsShareDto.setPayName(originPrpCreinsShareDto.getPayName());//收付名称
				newPrpPreinsShareDto.setChgAmount(0);
				newPrpPreinsShareDto.setChgPremium(0);
				newPrpPreinsShareDto.setAcceptanceChgAmount(0);
				newPrpPreinsShareDto.setChgLimitAmount(0);
				if (totalAmount == 0) {
					newPrpPreinsShareDto.setShareRate(0);//分保比例 
				} else {
					newPrpPreinsShareDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format(originPrpCreinsShareDto
											.getLimitAmount()
											/ totalAmount * 100)));//分保比例
				}
				newPrpPreinsShareDto.setLimitAmount(originPrpCreinsShareDto
						.getLimitAmount());
				newPrpPreinsShareDto
						.setCurrency(originPrpCreinsShareDto.getCurrency());//币别
				newPrpPreinsShareDto.setAmount(originPrpCreinsShareDto
						.getAmount());//保额
				newPrpPreinsShareDto.setPremium(originPrpCreinsShareDto
						.getPremium());//保费
				newPrpPreinsShareDto
						.setAcceptanceAmount(originPrpCreinsShareDto
								.getAcceptanceAmount());//分入责任
				newPrpPreinsShareDto.setCommRate(originPrpCreinsShareDto
						.getCommRate());//佣金比例
				newPrpPreinsShareDto.setCommission(0);
				newPrpPreinsShareDto
						.setTaxRate(originPrpCreinsShareDto.getTaxRate());//税金比例
				newPrpPreinsShareDto.setOthRate(originPrpCreinsShareDto
						.getOthRate());//其他分保费用比例
				newPrpPreinsShareDto
						.setCurrencyFlag(originPrpCreinsShareDto
								.getCurrencyFlag());//是否变更币别标志
				newPrpPreinsShareDto.setFacFlag(originPrpCreinsShareDto
						.getFacFlag());//是否为临分的标志
				newPrpPreinsShareDto.setRemarks(originPrpCreinsShareDto
						.getRemarks());//备注
				newPrpPreinsShareDto.setFlag(originPrpCreinsShareDto.getFlag());//赔付标志
				//累计分出量
				dblReAmount += newPrpPreinsShareDto.getAmount();
				dblRePremium += newPrpPreinsShareDto.getPremium();
				dblShareRate += newPrpPreinsShareDto.getShareRate();
				shareList.add(newPrpPreinsShareDto);
			}
			for (int i = 0; i < originTrialList.size(); i++) {
				originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
						.get(i);
				newPrpPreinsTrialDto = new PrpPreinsTrialDto();
				newPrpPreinsTrialDto.setEndorseNo(endorseNo);
				newPrpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto
						.getPolicyNo());
				newPrpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto
						.getDangerNo());
				newPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				newPrpPreinsTrialDto.setDangerDesc(originPrpCreinsTrialDto
						.getDangerDesc());
				newPrpPreinsTrialDto.setReinsMode(originPrpCreinsTrialDto
						.getReinsMode());
				newPrpPreinsTrialDto.setTreatyNo(originPrpCreinsTrialDto
						.getTreatyNo());
				newPrpPreinsTrialDto.setSectionNo(originPrpCreinsTrialDto
						.getSectionNo());
				newPrpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto
						.getCurrency());
				newPrpPreinsTrialDto.setChgAmount(0);
				newPrpPreinsTrialDto.setChgPremium(0);
				newPrpPreinsTrialDto.setChgCommission(0);
				newPrpPreinsTrialDto.setChgLimitAmount(0);
				newPrpPreinsTrialDto.setAcceptanceChgAmount(0);
				newPrpPreinsTrialDto
						.setAcceptanceAmount(originPrpCreinsTrialDto
								.getAcceptanceAmount());
				newPrpPreinsTrialDto.setAmount(originPrpCreinsTrialDto.getAmount());
				newPrpPreinsTrialDto.setPremium(originPrpCreinsTrialDto.getPremium());
				newPrpPreinsTrialDto.setCommission(originPrpCreinsTrialDto
						.getCommission());
				if (totalAmount == 0) {
					newPrpPreinsTrialDto.setShareRate(0);
				} else {
					newPrpPreinsTrialDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format(originPrpCreinsTrialDto.getLimitAmount()
											/ totalAmount * 100)));
				}

				newPrpPreinsTrialDto.setLimitamount(originPrpCreinsTrialDto
						.getLimitAmount());
				newPrpPreinsTrialDto.setFlag(originPrpCreinsTrialDto.getFlag());//赔付标志
				trialList.add(newPrpPreinsTrialDto);

			}
			// Trial rows go in before share rows, with one insertAll call each.
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);
		}else{//批单承办业务业务		
			
			// Later endorsement: only the first element of the previous-endorsement list is used.
			// If the list is empty, the condition is built from the endorse number of a newly
			// constructed PrpPmainDto.
			PrpPmainDto previousPmainDto = new PrpPmainDto();
			Collection previousEndorseNoList = new ArrayList();
			Collection shareList = new ArrayList();
			Collection trialList = new ArrayList();
			
			//获取当前批单对应的上次的批单号
			DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
			previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,prpPmainDto.getPolicyNo(),dbManager);
			//取上次批单
			Iterator endorseNoIter = previousEndorseNoList.iterator();
			
			if (endorseNoIter.hasNext()) {
				previousPmainDto = (PrpPmainDto) endorseNoIter.next();
			}		
			
			dangerNo = prpPdangerUnitDto.getDangerNo();
			strCondition2 = " endorseNo ='" + escapeSqlLiteral(previousPmainDto.getEndorseNo())
					+ "' and dangerNo =" + dangerNo + " and treatyno = '"
					+ escapeSqlLiteral(treatyNo) + "' order by SerialNo";
			originTrialList = (ArrayList) dbPrpPreinsTrial
					.findByConditions(strCondition2);
			originShareList = (ArrayList) dbPrpPreinsShare
					.findByConditions(strCondition2);
			
			shareList = new ArrayList();
			trialList = new ArrayList();			
			PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();	
			PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();

			// The previous endorsement's share DTOs are changed in place and inserted as this
			// endorsement's rows. Each gets the new endorse number, the next serial, zeroed change
			// fields, and a share rate recomputed against this unit's total limit.
			for (int i = 0; i < originShareList.size(); i++) {
				
				originPrpPreinsShareDto = (PrpPreinsShareDto) originShareList
				.get(i);
				originPrpPreinsShareDto.setEndorseNo(endorseNo);//批单号
				originPrpPreinsShareDto.setSerialNo(serialNoShare++);//序号
				originPrpPreinsShareDto.setChgAmount(0);
				originPrpPreinsShareDto.setChgPremium(0);
				originPrpPreinsShareDto.setAcceptanceChgAmount(0);
				originPrpPreinsShareDto.setChgLimitAmount(0);
				if (totalAmount == 0) {
					originPrpPreinsShareDto.setShareRate(0);//分保比例 
				} else {
					originPrpPreinsShareDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format((originPrpPreinsShareDto
											.getLimitAmount()+originPrpPreinsShareDto
											.getChgLimitAmount())
											/totalAmount * 100)));//分保比例
				}
				originPrpPreinsShareDto.setLimitAmount(originPrpPreinsShareDto
						.getLimitAmount()+originPrpPreinsShareDto
						.getChgLimitAmount());
				originPrpPreinsShareDto.setAmount(originPrpPreinsShareDto
						.getAmount()+originPrpPreinsShareDto
						.getChgAmount());//保额
				originPrpPreinsShareDto.setPremium(originPrpPreinsShareDto
						.getPremium()+originPrpPreinsShareDto
						.getChgPremium());//保费
				originPrpPreinsShareDto
						.setAcceptanceAmount(originPrpPreinsShareDto
								.getAcceptanceAmount()+originPrpPreinsShareDto
								.getAcceptanceChgAmount());//分入责任				
				originPrpPreinsShareDto.setCommission(originPrpPreinsShareDto
						.getCommission());//佣金
				
				shareList.add(originPrpPreinsShareDto);
			
			}
			// Trial rows are re-keyed the same way. In this branch the retention reduction sums
			// the trial rows, not the share rows.
			for (int i = 0; i < originTrialList.size(); i++) {
				
				originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
				.get(i);
				
				originPrpPreinsTrialDto.setEndorseNo(endorseNo);
				
				originPrpPreinsTrialDto.setSerialNo(serialNotrial++);
				
				originPrpPreinsTrialDto.setChgAmount(0);
				originPrpPreinsTrialDto.setChgPremium(0);
				originPrpPreinsTrialDto.setChgCommission(0);
				
				originPrpPreinsTrialDto.setAcceptanceChgAmount(0);
						
				originPrpPreinsTrialDto.setChgLimitAmount(0);
				
				if (totalAmount == 0) {
					originPrpPreinsTrialDto.setShareRate(0);
				} else {
					originPrpPreinsTrialDto.setShareRate(Double
							.parseDouble(idecimalFormatSix
									.format((originPrpPreinsTrialDto.getLimitamount()
											+originPrpPreinsTrialDto.getChgLimitAmount())
											/ totalAmount * 100)));
				}
	
				originPrpPreinsTrialDto.setLimitamount(originPrpPreinsTrialDto
						.getLimitamount()+originPrpPreinsTrialDto
						.getChgLimitAmount());
				
				originPrpPreinsTrialDto.setAmount(originPrpPreinsTrialDto.getAmount()
						+originPrpPreinsTrialDto.getChgAmount()
						);
				
				originPrpPreinsTrialDto.setPremium(originPrpPreinsTrialDto.getPremium()
						+originPrpPreinsTrialDto.getChgPremium());
				
				originPrpPreinsTrialDto
						.setAcceptanceAmount(originPrpPreinsTrialDto
								.getAcceptanceAmount()+originPrpPreinsTrialDto
								.getAcceptanceChgAmount());
				
				originPrpPreinsTrialDto.setCommission(originPrpPreinsTrialDto
						.getCommission());
				
				trialList.add(originPrpPreinsTrialDto);
				
				//累计分出量
				dblReAmount += originPrpPreinsTrialDto.getAmount();
				dblRePremium += originPrpPreinsTrialDto.getPremium();
				dblShareRate += originPrpPreinsTrialDto.getShareRate();
			}
			
			dbPrpPreinsTrial.insertAll(trialList);
			dbPrpPreinsShare.insertAll(shareList);		
		}
		//保留自留量
		m_dblRetenAmount -= dblReAmount;
		// The summed share of the copied rows comes off the retained share, e.g. 100 - 25 leaves
		// 75 for the treaties that follow.
		m_dblRetenPremium -= dblRePremium;
		m_dblRetenShare -= dblShareRate;
	}

	/**
	 * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
	 */
	private static String escapeSqlLiteral(String value) {
		// Doubling each single quote lets a value such as A'B sit inside a quoted SQL literal as
		// 'A''B'. The pattern and replacement contain no regex or group characters, so replaceAll
		// acts as a plain replace. null is passed through and turns into the text null when
		// concatenated.
		return value == null ? null : value.replaceAll("'", "''");
	}
	
	/**
	 * 按81类合同计算批单危险单位的分保额、分保费，并保存分保测算及分出信息
	 * @param prpPmainDto     保单主信息
	 * @param prpPdangerUnitDto      危险单位
	 * @param dbManager
	 * @throws Exception
	 */
	public void treatyRetention(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
		
		// Cedes the over-share balance left after the quota treaties (m_dblMuchOverReten*) under
		// the first active type 81 treaty covering the start date. The limit is the balance
		// itself, the share is that limit over the unit's limit, the amount is the unit's amount
		// at that share, and the premium is pro-rated from the last mode-181 row. Nothing is
		// written when the balance's limit is zero or no such treaty exists.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); // 再保合同主表
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager); // 再保合同测算
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager); // 再保合同分保分出表
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPheadDto prpPheadDto= new PrpPheadDto();
		FhTreatyDto fhTreatyDto = null;
		Collection prpCreinsTrialList = new ArrayList();
		Collection prpPreinsTrialList = new ArrayList();
		
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		ArrayList result = new ArrayList();
		
		    
		double dblOriginRetenPremium = 0.00;
		double dblTreatyRetenLimitAmount = 0.00;//本次分保限额
		double dblTreatyRetenAmount = 0.00;//本次分保额
		double dblTreatyRetenPremium = 0.00;//本次分保费
		double dblTreatyRetenShare = 0.00;
		
		double oneRetenPremium = 0.00;
		double secondRetenPremium = 0.00;
		
		double dblBaseLimitAmount = 0.00;
		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		boolean isFirstEndorse=false;
		
		int interDay=0;	
		int insureDay=0;	
		
		DateTime startDate = new DateTime();// 保险起始时间
		DateTime validDate = new DateTime();// 批改生效日
		DateTime endDate = new DateTime();// 保险终止时间
		
		// PrpPhead supplies the endorsement's valid date, which splits the policy period into the
		// part before the endorsement and the rest.
		endorseNo = prpPmainDto.getEndorseNo();
		prpPheadDto=dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate =prpPheadDto.getValidDate();
		
		// interDay is the interval from start date to valid date, and insureDay the interval from
		// valid date to end date plus one, both as DateTime.intervalDay returns them. Their sum
		// divides every pro-rating below. The multiplication by interDay happens on a double
		// first, so the division is floating point, e.g. 3,650 * 100 / 365 = 1,000.
		interDay =DateTime.intervalDay(startDate,0,validDate,0);
		insureDay=DateTime.intervalDay(validDate,0,endDate,0)+1;		
		
		// 初始化数据
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();// 币种
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount();// 限额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();// 保额
		// Net premium is premium plus change minus both discount parts, the same 5,400 as in
		// simulateRepolicyByDangerNo's example.
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();// 净保费 = 保费 - 折扣
		
		// Only the limit is kept from the balance; the branches below recompute amount and premium
		// from the share rate.
		dblTreatyRetenLimitAmount=m_dblMuchOverRetenLimitAmount;
		dblTreatyRetenAmount=m_dblMuchOverRetenAmount;
		dblTreatyRetenPremium=m_dblMuchOverRetenPremium;
		
			// Example: a balance limit of 240,000 over a unit limit of 1,200,000 gives share 20,
			// kept unrounded here. A unit limit that rounds to 0.00 gives share 0.
			if(Str.round(dblBaseLimitAmount,2) == 0) {
				dblTreatyRetenShare = 0;
			}
			else {
				dblTreatyRetenShare = (dblTreatyRetenLimitAmount/ dblBaseLimitAmount) * 100;
			}
		 // A zero balance limit returns before any row is written or any balance changes.
		 if(dblTreatyRetenLimitAmount==0){
			 return;
		 }

		 
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// 查询起保日期有效的81类合同
		strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd') >=startdate "
				+ "and SYLARIX_to_date('"
				+ startDate
				+ "','yyyy-mm-dd')<= enddate ";

		// Only the first matching treaty is used. The condition has no ordering, so if several
		// active type 81 treaties cover the date, the database decides which one comes first.
		result =  (ArrayList) dbFhTreaty.findByConditions(strCondition);
		// 合同存在就处理，不存在就跳过
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);// 合同主表
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();

			isFirstEndorse  = isFirstEndor(endorseNo,policyNo,dbManager);
			
			if(isFirstEndorse){//首次批单
				// The mode 181 queried here is what this method writes ("1" + "81"). So each
				// endorsement starts from the figure stored by the one before it, or from the
				// policy's row on the first endorsement.
				strCondition = " policyNo ='" + escapeSql(prpPmainDto.getPolicyNo())+ "' and dangerNo = "
							+ prpPdangerUnitDto.getDangerNo() +" and ReinsMode ='181'";
				prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					
				// With no matching row, the DTO stays the one created at the top, and its premium
				// is used as the original premium.
				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next(); 
				}
				
				// The amount follows the share rate, e.g. 1,000,000 * 20 / 100 = 200,000.
				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare / 100;

				//原分保费：保单层分保测算的保费
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();

				//原分保费按已过天数比例计算
				oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay+interDay);
				//本次净保费扣除已过期部分后按分保比例计算
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))
									* dblTreatyRetenShare / 100;
				//批改类型为14时沿用原分保费
				if ("14".equals(prpPheadDto.getEndorType())) {
							// Endorsement type "14" keeps the original ceded premium instead of
							// pro-rating it.
							dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
							// Worked example with interDay 100, insureDay 265, original premium
							// 3,650, net premium 5,400, pre premium 4,500 and share 20. First
							// part: 3,650 * 100 / 365 = 1,000. Second part: (5,400 - 4,500 * 100 /
							// 365) * 20 / 100 = 833.42. Ceded premium: 1,833.42.
							dblTreatyRetenPremium = 
									Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
				}
			}else if(!isFirstEndorse){
				// Later endorsement: the previous endorsement's mode-181 trial row for this unit
				// is the source. With an empty previous list, the query uses a new DTO's endorse
				// number.
				PrpPmainDto previousPmainDto  = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if(endorseNoIter.hasNext())	{
						previousPmainDto =(PrpPmainDto) endorseNoIter.next();
				}
				
				//取上一张批单的分保测算
				strCondition = " endorseNo='" +escapeSql(previousPmainDto.getEndorseNo())+ "' and dangerNo ="
										+ prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				Iterator prpPreinsTrialIter=  prpPreinsTrialList.iterator();
				if(prpPreinsTrialIter.hasNext()){
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next(); 
				}
				
				dblTreatyRetenAmount = dblBaseAmount * dblTreatyRetenShare / 100;

				//原分保费：上一张批单分保测算的保费
				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
					
				//原分保费按已过天数比例计算
				oneRetenPremium = dblOriginRetenPremium * interDay / (insureDay+interDay);
				//本次净保费扣除已过期部分后按分保比例计算
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))
									* dblTreatyRetenShare / 100;
				//批改类型为14时沿用原分保费
				if ("14".equals(prpPheadDto.getEndorType())) {
						dblTreatyRetenPremium = dblOriginRetenPremium;
				} else {
						dblTreatyRetenPremium = 
									Double.parseDouble(idecimalFormat.format(oneRetenPremium + secondRetenPremium));
				}
			}
			
			// Each Much balance is reduced only while it is nonzero, and the result passes through
			// idecimalFormat. For example, 400,000 - 200,000 gives 200,000.00, while a balance
			// already at zero stays zero.
			if (m_dblMuchRetenAmount != 0) {
				m_dblMuchRetenAmount = Double.parseDouble(idecimalFormat
						.format(m_dblMuchRetenAmount - dblTreatyRetenAmount));
			}
			if (m_dblMuchRetenPremium != 0) {
				m_dblMuchRetenPremium = Double.parseDouble(idecimalFormat
						.format(m_dblMuchRetenPremium - dblTreatyRetenPremium));
			}
			if (m_dblMuchRetenShare != 0) {
				m_dblMuchRetenShare =Double.parseDouble(idecimalFormat
						.format(m_dblMuchRetenShare - dblTreatyRetenShare));				
			}
			
			// The append balances are reduced by each figure after Str.round (share to six
			// places), the same way the other cession methods reduce them.
			m_dblAppendRetentionLimitAmount =(m_dblAppendRetentionLimitAmount
					- Str.round(dblTreatyRetenLimitAmount, 2)); // 追加自留额的责任限额;
			m_dblAppendRetentionAmount = (m_dblAppendRetentionAmount
					- Str.round(dblTreatyRetenAmount,2)); // 追加自留额的保额;
			m_dblAppendRetentionPremium = (m_dblAppendRetentionPremium
					- Str.round(dblTreatyRetenPremium,2)); // 追加自留额的保费
			m_dblAppendRetentionShare = (m_dblAppendRetentionShare - Str.round(dblTreatyRetenShare,6)); // 追加自留额的分出比例;

			//设置分保测算信息
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			// The trial and share rows carry the same mode, treaty, share (six decimals), amount,
			// limit and premium, with zero commission.
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// For a type "81" treaty this mode is "181", the value the next endorsement's query
			// looks for.
			prpPreinsTrialDto.setReinsMode("1" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			prpPreinsTrialDto.setShareRate(Double
				.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare))); // 分保比例
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			prpPreinsTrialDto.setCommission(0.0);
			prpPreinsTrialDto.setFlag("00");

			// 设置分保分出信息
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("1" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			// The share row takes the treaty's refNo and leaves every reinsurer field blank.
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(Double
					.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare))); // 分保比例
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0.0);
			prpPreinsShareDto.setCommission(0.0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}

	}

	/**
	 * 将字符串中的单引号转义，用于拼入SQL字符串常量
	 */
	private static String escapeSql(String value) {
		// Same quote doubling as escapeSqlLiteral; null comes back as null.
		if (value == null) {
			return value;
		}
		return value.replaceAll("'", "''");
	}

	/**
	 * Books the retention left after getPriority as a final row under a type 81 or 82 treaty. When
	 * the remainder exceeds the unit's retention value, the excess is split into a second row
	 * under a type 82 treaty. The remainder comes from the shared balances when isOverShareFlag is
	 * true, otherwise from the unit totals minus the trial rows already written for this
	 * endorsement. Nothing is written when all four figures are zero or no treaty is found.
	 */
	public void appendRetention(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String strUwYear = "";
		String treatyNo = "";
		String treatyType = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";
		ArrayList result = new ArrayList();

		// 计算延期附加的责任
		double dblAppendLimitAmount = 0;
		double dblAppendAmount = 0;
		double dblAppendPremium = 0;
		double dblAppendShare = 0;

		// [begin]----------------分入自留额---------------------------//
		Collection prpPdangerCoinsDtoList = null;
		Iterator iterator = null;
		PrpPdangerCoinsDto prpPdangerCoinsDto = null;
		BLPrpPdangerCoinsAction blPrpPdangerCoinsAction = new BLPrpPdangerCoinsAction();
		double dblRetentionValue = 0; // 自留额
		String retCurrency = ""; // 自留额币别
		double exchRate = 0;

		double dblAppendLimitAmount2 = 0.0;
		double dblAppendAmount2 = 0.0;
		double dblAppendPremium2 = 0.0;
		double dblAppendShare2 = 0.0;

		// 附加险承包责任
		double dblBaseLimitAmount = 0; // 基础保额
		double dblBaseAmount = 0; // 基础责任
		double dblBasePremium = 0; // 基础保费

		// The retention value is in retCurrency and is converted to the unit currency below before
		// being compared with the remaining limit.
		dblRetentionValue = prpPdangerUnitDto.getRetentionValue();
		retCurrency = prpPdangerUnitDto.getRetCurrency();

		// if true 是取当年的溢额再保实分入给附加险的比例
		if (isOverShareFlag) {
			// When OverShare ceded a partial share (nonzero and below 100 percent), the Much
			// balances are replaced by the append balances, which every cession reduced by rounded
			// figures.
			if (m_dblAddOverShareRate != 0 && m_dblAddOverShareRate < 100) {
				// 自动计算出来的分入责任限额
				m_dblMuchRetenLimitAmount = m_dblAppendRetentionLimitAmount;

				// 自动计算出来的分入责任
				m_dblMuchRetenAmount = m_dblAppendRetentionAmount;

				m_dblMuchRetenPremium = m_dblAppendRetentionPremium;
				m_dblMuchRetenShare = m_dblAppendRetentionShare;

			}
			// The reten balances take the Much balances, and the four figures to book are rounded
			// copies of them.
			m_dblRetenLimitAmount = m_dblMuchRetenLimitAmount;
			m_dblRetenAmount = m_dblMuchRetenAmount;
			m_dblRetenPremium = m_dblMuchRetenPremium;
			m_dblRetenShare = m_dblMuchRetenShare;

			// 自动计算出来的分入责任限额
			dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenLimitAmount));

			// 自动计算出来的分入责任
			dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));

			dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
			dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));

		}
		else // 获取自留后附加险的分入比例
		{

			// This branch reads back every trial row already written for this endorsement and
			// unit, whatever its mode, and books the difference to the unit totals.
			String strCondition1 = " endorseNo = '" + escapeLiteral(prpPdangerUnitDto.getEndorseNo()) + "' and dangerNo ="
					+ prpPdangerUnitDto.getDangerNo();
			Collection dangerReinsTrialInfo;

			dangerReinsTrialInfo = dbPrpPreinsTrial.findByConditions(strCondition1);
			ArrayList dangerReinsInfoList = new ArrayList(dangerReinsTrialInfo);
			double m_dblRetenLimitAmountTemp = 0;
			double m_dblRetenAmountTemp = 0;
			double m_dblRetenPremiumTemp = 0;
			double m_dblRetenShareTemp = 0;
			
			// Example: rows summing limit 900,000 and share 75 against a unit limit of 1,200,000
			// leave limit 300,000 and share 25.000000 to book.
			for (int j = 0; j < dangerReinsTrialInfo.size(); j++) 
			{
				prpPreinsTrialDto = (PrpPreinsTrialDto) dangerReinsInfoList.get(j);
				m_dblRetenLimitAmountTemp += prpPreinsTrialDto.getLimitamount();
				m_dblRetenAmountTemp += prpPreinsTrialDto.getAmount();
				m_dblRetenPremiumTemp += prpPreinsTrialDto.getPremium();
				m_dblRetenShareTemp += prpPreinsTrialDto.getShareRate();
			} 
			dblAppendLimitAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getLimitAmount()
					+ prpPdangerUnitDto.getChgLimitAmount() - m_dblRetenLimitAmountTemp));
			dblAppendAmount = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount() - m_dblRetenAmountTemp));
			dblAppendPremium = Double.parseDouble(idecimalFormat.format(prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium() - m_dblRetenPremiumTemp));
            dblAppendShare = Double.parseDouble(idecimalFormatSix.format(100 - m_dblRetenShareTemp));
		}

		// The base figures are computed again here for the excess split below, with premium net of
		// both discount parts.
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

		// 拿到的分入比例与分入责任都是0，则不写分出。。。
		if (dblAppendLimitAmount == 0 && dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
			return;
		}

		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		String startDate = prpPmainDto.getStartDate().toString();
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		// If the retention currency differs from the unit currency, the retention value is
		// converted at the rate for the policy start date and rounded. For example, 100,000 at
		// rate 2.5 becomes 250,000.00.
		policyNo = prpPmainDto.getPolicyNo();

		// ---------------------------------------转币别-------------------//
		if (!retCurrency.equals(currency)) {
			// 比例
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());

			// 实际限额
			dblRetentionValue = Double.parseDouble(idecimalFormat.format(dblRetentionValue * exchRate));

		}

		// --------------------找到再保分出单证-------------------//
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			strUwYear = String.valueOf(DateTime.current().getYear());
		}

		// A positive over-share limit balance sends the whole remainder to the first active type
		// 82 treaty without a split. Otherwise a type 81 treaty is used, and the excess over
		// retention may be split off.
		if (m_dblMuchOverRetenLimitAmount > 0) {
			strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd')<= enddate ";
		} else {
			strCondition = " TreatyType = '81' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate
					+ "','yyyy-mm-dd')<= enddate ";
			// Example: remaining limit 300,000, retention 200,000, unit limit 1,200,000, amount
			// 1,000,000 and net premium 5,400. The excess limit is 100,000, with share 8.333333,
			// amount 83,333.33 and premium 450.00. The first row keeps limit 200,000 and the rest
			// of the share, amount and premium.
			if (dblAppendLimitAmount > dblRetentionValue) {
				dblAppendLimitAmount2 = Double
						.parseDouble(idecimalFormat.format(dblAppendLimitAmount - dblRetentionValue));
				dblAppendShare2 = Double
						.parseDouble(idecimalFormatSix.format(dblAppendLimitAmount2 / dblBaseLimitAmount * 100));
				dblAppendAmount2 = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAppendShare2 / 100));
				dblAppendPremium2 = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblAppendShare2 / 100));

				dblAppendLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblAppendLimitAmount - dblAppendLimitAmount2));
				dblAppendAmount = Double.parseDouble(idecimalFormat.format(dblAppendAmount - dblAppendAmount2));
				dblAppendShare = Double.parseDouble(idecimalFormatSix.format(dblAppendShare - dblAppendShare2));

				dblAppendPremium = Double.parseDouble(idecimalFormat.format(dblAppendPremium - dblAppendPremium2));

			}

		}
		// 处理自留额
		result = (ArrayList) dbFhTreaty.findByConditions(strCondition);

		// The excess row is written only inside this block, so when no first treaty is found
		// nothing is written at all.
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			//处理PrpPreinsShare
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// The mode is "1" plus the treaty type, e.g. "181" or "182", and reinsurer fields stay
			// blank as in treatyRetention.
			prpPreinsShareDto.setReinsMode("1" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(dblAppendShare);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblAppendAmount);
			prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount);
			prpPreinsShareDto.setPremium(dblAppendPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setCurrencyFlag("0");// 计划分入
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			
			//处理PrpPreinsTrial
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("1" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			prpPreinsTrialDto.setShareRate(dblAppendShare);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblAppendAmount);
			prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount);
			prpPreinsTrialDto.setPremium(dblAppendPremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setFlag("00");

			//序列号没有用序列取代，以后可更改
			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			
			// 处理附加险不常操作的内容
			if (dblAppendLimitAmount2 > 0) {
				// The excess goes to the first active type 82 treaty. If there is none, the
				// split-off part is not booked in any row.
				strCondition = " TreatyType = '82' AND stateFlag = '4'  and  SYLARIX_to_date('" + startDate
						+ "','yyyy-mm-dd') >=startdate " + "and SYLARIX_to_date('" + startDate
						+ "','yyyy-mm-dd')<= enddate ";
				result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
				if (result.size() > 0) {
					fhTreatyDto = (FhTreatyDto) result.get(0);
					treatyNo = fhTreatyDto.getTreatyNo();
					treatyType = fhTreatyDto.getTreatyType();
					//处理PrpPreinsShare
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					// The same DTO objects are filled again with the excess figures and the next
					// serials, then inserted as second rows.
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode("1" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
					prpPreinsShareDto.setSectionNo("");
					prpPreinsShareDto.setReinsType("");
					prpPreinsShareDto.setReinsCode("");
					prpPreinsShareDto.setReinsName("");
					prpPreinsShareDto.setFReinsCode("");
					prpPreinsShareDto.setFReinsName("");
					prpPreinsShareDto.setShareRate(dblAppendShare2);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblAppendAmount2);
					prpPreinsShareDto.setLimitAmount(dblAppendLimitAmount2);
					prpPreinsShareDto.setPremium(dblAppendPremium2);
					prpPreinsShareDto.setCommRate(0);
					prpPreinsShareDto.setCommission(0);
					prpPreinsShareDto.setCurrencyFlag("0"); // 计划分入
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");
					
					//处理PrpPreinsTrial
					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(policyNo);
					prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
					prpPreinsTrialDto.setReinsMode("1" + treatyType);
					prpPreinsTrialDto.setTreatyNo(treatyNo);
					prpPreinsTrialDto.setSectionNo("");
					prpPreinsTrialDto.setShareRate(dblAppendShare2);
					prpPreinsTrialDto.setCurrency(currency);
					prpPreinsTrialDto.setAmount(dblAppendAmount2);
					prpPreinsTrialDto.setLimitamount(dblAppendLimitAmount2);
					prpPreinsTrialDto.setPremium(dblAppendPremium2);
					prpPreinsTrialDto.setCommission(0);
					prpPreinsTrialDto.setFlag("00");

					//序列号没有用序列取代，以后可更改
					dbPrpPreinsShare.insert(prpPreinsShareDto);
					dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				}
			}

		}

		// [end]---------------分入自留额---------------------------//

	}

	/**
	 * Removes the endorsement's share rows and then its trial rows for one danger unit, so a new
	 * trial starts clean. A failure is rethrown unchanged. If the trial delete fails, the share
	 * delete has already been issued through dbManager.
	 */
	public void deleteReinsPrialInfo(String endorseNo, int dangerNo, DBManager dbManager) throws Exception {
		// The endorse number is quote-doubled; dangerNo is an int, so it is concatenated as
		// digits.
		String conditions = " endorseNo ='" + escapeLiteral(endorseNo) + "' and dangerNo =" + dangerNo;
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try {
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinsTrial.deleteByConditions(conditions);

		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * Literal String.replace doubling single quotes; null stays null.
	 */
	private static String escapeLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

    /**
     * 法定分出处理算法
     *
     * @param prpPdangerUnitDto 风险信息
     * @param treatyNo          合同编号
     * @param treatyType        合同类型
     * @param dbManager         数据库管理对象
     * @throws Exception
     */
    public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo, String treatyType, DBManager dbManager)
            throws Exception {
        // Cedes a fixed percentage of the unit under a treaty. The share rate is the section's
        // reinsure rate, amount and premium are the unit's figures at that rate, and commission is
        // the treaty's rate on that premium. Rows use mode "0" + type and name the treaty's first
        // reinsurer. Afterwards retained amount, premium and share drop by the ceded figures, and
        // the treaty-retention fields copy the result.
        String fhReinsCode = "";// 再保险公司代码
        String fhReinsName = "";// 再保险公司名称
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 合同表
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 合同险种表
        DBFhSection dbFhSection = new DBFhSection(dbManager);// 合同层次表
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);// 再保分保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);// 再保试算表

        FhRiskDto fhRiskDto = null;// 合同险种表DTO
        FhSectionDto fhSectionDto = null;// 合同层次表DTO
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();// 再保试算表dto
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();// 再保分保表dto
        FhTreatyDto fhTreatyDto = null;// 合同表DTO
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        String strCondition = "";
        String riskCode = "";
        double dblLegReAmount = 0.0; // 法定再保分保金额
        double dblLegRePremium = 0.0; // 法定再保分保保费
        double dblLegShareRate = 0.0; // 法定再保分保比例
        double dblLegCommRate = 0.0; // 法定再保分保佣金比例
        double dblLegCommission = 0.0; // 法定再保分保佣金
        double dblBaseAmount = 0.0; // 保额
        double dblBasePremium = 0.0; // 保费
        int itemCount = 0;
        String exItemFlag = "";// 免赔标志
        String itemKind = ""; // 分项险，主险代码
        String currency = "";// 币种
        String sectionNo = "";

        ArrayList fhReinsList = new ArrayList();
        DBFhReins dbFhReins = new DBFhReins(dbManager);// 合同再保险公司表

        // 币种
        currency = prpPdangerUnitDto.getCurrency();
        // 保额
        dblBaseAmount = prpPdangerUnitDto.getAmount()+ prpPdangerUnitDto.getChgAmount();
        // 保费
        dblBasePremium = prpPdangerUnitDto.getPremium()+ prpPdangerUnitDto.getChgPremium()- prpPdangerUnitDto.getDisFee()- prpPdangerUnitDto.getChgDisFee();
        // 险种、主险编码
        riskCode = prpPdangerUnitDto.getRiskCode();// 险代码
        itemKind = prpPdangerUnitDto.getItemKind(); // 分项险、主险代码
        // 合同信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        // 再保公司信息
        strCondition = "treatyNo = " + toSqlLiteral(treatyNo);
        fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
        FhReinsDto fhReinsDto = null;
        // The loop always reads index 0 and leaves after one pass, so only the first reinsurer
        // listed is used. Code and name stay empty when the treaty lists none.
        for (int i = 0; i < fhReinsList.size(); i++) {
            // 只取第一家再保公司
            fhReinsDto = (FhReinsDto) fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
            break;
        }

        // -----------------------合同险种信息------------------------------------//
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo =" + toSqlLiteral(treatyNo) + " and RiskCode = "
                + toSqlLiteral(riskCode);
        // No treaty risk row for the unit's risk code means nothing is written for this treaty.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

        if (sectionList.size() > 0) {
            // 多个险种合同险种信息
            fhRiskDto = (FhRiskDto) sectionList.get(0);

            // 合同险种层次
            sectionNo = fhRiskDto.getSectionNo();

            // Only the first character of the unit's flag matters: "0" excludes the unit from this
            // treaty. An empty flag stays empty and the cession goes ahead.
            exItemFlag = prpPdangerUnitDto.getFlag();
            // 免赔率
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }

            if (exItemFlag.equals("0")) {
                return;
            } else {
                // ---------------------合同层次表---------------------//
                fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
                // 法定再保分保比例
                dblLegShareRate = fhSectionDto.getReinsureRate();
                // 法定再保分保保额
                dblLegReAmount = Double.parseDouble(idecimalFormat
                        .format(dblBaseAmount * dblLegShareRate / 100));
                // 法定再保分保保费
                dblLegRePremium = Double.parseDouble(idecimalFormat
                        .format(dblBasePremium * dblLegShareRate / 100));
                // 法定再保分保佣金比例
                dblLegCommRate = fhTreatyDto.getCommRate();
                // 法定再保分保佣金
                dblLegCommission = Double.parseDouble(idecimalFormat
                        .format(dblLegRePremium * dblLegCommRate / 100));

                // region 置业务再保分保表内容
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                // Example: a reinsure rate of 20 on amount 1,000,000 and net premium 5,400 cedes
                // 200,000 and 1,080.00. A commission rate of 30 gives 324.00.
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo((serialNoShare++));
                prpPreinsShareDto.setReinsMode("0" + treatyType);// 法定
                prpPreinsShareDto.setTreatyNo(treatyNo);
                prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 合同序号
                prpPreinsShareDto.setSectionNo(sectionNo);
                // The reinsurance type is the first reinsurer's broker flag, or empty when the
                // treaty has no reinsurer rows.
                prpPreinsShareDto.setReinsType(fhReinsDto == null ? "" : fhReinsDto.getBrokerFlag());
                prpPreinsShareDto.setReinsCode(fhReinsCode);// 再保险公司
                prpPreinsShareDto.setReinsName(fhReinsName);
                prpPreinsShareDto.setFReinsCode(fhReinsCode);
                prpPreinsShareDto.setFReinsName(fhReinsName);
                prpPreinsShareDto.setShareRate(dblLegShareRate);
                prpPreinsShareDto.setCurrency(currency);
                prpPreinsShareDto.setAmount(dblLegReAmount);// 法定再保分保金额
                prpPreinsShareDto.setPremium(dblLegRePremium);// 法定再保分保保费
                prpPreinsShareDto.setCommRate(dblLegCommRate);
                prpPreinsShareDto.setCommission(0);
                prpPreinsShareDto.setCurrencyFlag("0");
                prpPreinsShareDto.setRemarks("");
                prpPreinsShareDto.setFacFlag("0");
                prpPreinsShareDto.setFlag("00");
                // endregion

                // region 置再保试算表内容
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("0" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setSectionNo(sectionNo);
                prpPreinsTrialDto.setShareRate(dblLegShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblLegReAmount);// 法定再保分保金额
                prpPreinsTrialDto.setPremium(dblLegRePremium);// 法定再保分保费
                prpPreinsTrialDto.setCommission(dblLegCommission);
                prpPreinsTrialDto.setFlag("00");

                // endregion

                // 法定再保分保金额与保费入库
                dbPrpPreinsShare.insert(prpPreinsShareDto);
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);

                // 扣除法定再保后的自留额与自留比例
                m_dblRetenAmount -= dblLegReAmount;
                m_dblRetenPremium -= dblLegRePremium;
                m_dblRetenShare -= dblLegShareRate;

                // The treaty-retention fields take the reten balances as they stand after this
                // cession.
                m_dblTreatyRetenAmount = m_dblRetenAmount;
                m_dblTreatyRetenPremium = m_dblRetenPremium;
                m_dblTreatyRetenShare = m_dblRetenShare;
            }
        }
    }

    /**
     * 协议分保算法
     *
     * @param prpPdangerUnitDto 风险信息
     * @param treatyNo          合同编号
     * @param treatyType        合同类型
     * @param dbManager         数据库管理对象
     * @throws Exception
     */
    public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto,
                               String treatyNo, String treatyType, DBManager dbManager) throws Exception {
        // Cedes the section's reinsure rate of the unit's limit, amount and net premium, but only
        // when that rate does not exceed the remaining retained share. Rows use mode "2" + type.
        // The reten balances drop by the ceded figures, the Much balances are then set equal to
        // them, and the append balances are reduced by the rounded figures.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 合同表
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 合同险种表
        DBFhSection dbFhSection = new DBFhSection(dbManager); // 合同层次表
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);// 再保分保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);// 再保试算表

        FhRiskDto fhRiskDto = null;// 合同险种表DTO
        FhSectionDto fhSectionDto = null; // 合同层次表DTO
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto(); // 再保试算表dto
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto(); // 再保分保表dto
        FhTreatyDto fhTreatyDto = null; // 合同表DTO

        String strCondition = "";
        String riskCode = "";
        double dblAgreeReLimitAmount = 0.0;// 协议再保分保限额
        double dblAgreeReAmount = 0.0;// 协议再保分保金额
        double dblAgreeRePremium = 0.0; // 协议再保分保保费
        double dblAgreeShareRate = 0.0;// 协议再保分保比例
        double dblAgreeCommRate = 0.0;// 协议再保分保佣金比例
        double dblAgreeCommission = 0.0;// 协议再保分保佣金

        String currency = ""; // 币种
        double dblBaseLimitAmount = 0.0; // 限额
        double dblBaseAmount = 0.0; // 保额
        double dblBasePremium = 0.0; // 保费
        int itemCount = 0;
        String itemKind = ""; // 分项险、主险代码
        String exItemFlag = ""; // 免赔标志
        String sectionNo = "";

        // 币种
        currency = prpPdangerUnitDto.getCurrency();
        // 限额、保额
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount()+ prpPdangerUnitDto.getChgAmount();
        // 保费
        dblBasePremium = prpPdangerUnitDto.getPremium()
                +prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getDisFee()
                - prpPdangerUnitDto.getChgDisFee();
        // 合同信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();// 险种代码
        itemKind = prpPdangerUnitDto.getItemKind();// 分项险/主险代码

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        // -----------------------合同险种信息------------------------------------//
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo =" + toSqlLiteral(treatyNo) + " and RiskCode = " + toSqlLiteral(riskCode);
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            // 多个险种合同险种信息
            fhRiskDto = (FhRiskDto) sectionList.get(0);

            sectionNo = fhRiskDto.getSectionNo();
            // As in legalShare, a first flag character of "0" means the unit is excluded and
            // nothing is written.
            exItemFlag = prpPdangerUnitDto.getFlag();

            // 免赔率
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")) {
                return;
            } else {
                // ---------------------合同层次表---------------------//
                fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
                // 协议再保分保比例
                dblAgreeShareRate = fhSectionDto.getReinsureRate();
                // 分保比例超过剩余自留比例时不分保
                if (dblAgreeShareRate > m_dblRetenShare) {
                    // Example: with 30 percent retention left, a section rate of 40 returns here
                    // without rows. With 100 left, a rate of 10 on limit 1,200,000, amount
                    // 1,000,000 and premium 5,400 cedes 120,000, 100,000 and 540.00, and a
                    // commission rate of 25 gives 135.00.
                    return;
                }
                // 协议再保佣金比例
                dblAgreeCommRate = fhTreatyDto.getCommRate();
                // 协议再保分保限额，保额，保费
                dblAgreeReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * dblAgreeShareRate / 100));
                dblAgreeReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * dblAgreeShareRate / 100));
                dblAgreeRePremium = Double.parseDouble(idecimalFormat.format((dblBasePremium * dblAgreeShareRate / 100)));
                // 协议再保佣金
                dblAgreeCommission = Double.parseDouble(idecimalFormat.format(dblAgreeRePremium * dblAgreeCommRate / 100));

                // region 置业务再保分保表内容
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo((serialNoShare++));
                prpPreinsShareDto.setReinsMode("2" + treatyType); // 协议再保
                prpPreinsShareDto.setTreatyNo(treatyNo);
                prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());// 合同序号
                prpPreinsShareDto.setSectionNo(sectionNo);
                prpPreinsShareDto.setShareRate(dblAgreeShareRate);
                prpPreinsShareDto.setCurrency(currency);
                prpPreinsShareDto.setAmount(dblAgreeReAmount);// 设置再保分保金额
                prpPreinsShareDto.setLimitAmount(dblAgreeReLimitAmount);// 再保分保限额
                prpPreinsShareDto.setPremium(dblAgreeRePremium);// 设置再保分保保费
                prpPreinsShareDto.setCommRate(dblAgreeCommRate);
                prpPreinsShareDto.setCommission(dblAgreeCommission);
                prpPreinsShareDto.setCurrencyFlag("0");
                prpPreinsShareDto.setRemarks("");
                prpPreinsShareDto.setFlag("00");
                // endregion

                // region 置再保试算表内容
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("2" + treatyType);// 协议再保代码
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setSectionNo(sectionNo);
                prpPreinsTrialDto.setShareRate(dblAgreeShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblAgreeReAmount);// 设置再保分保金额
                prpPreinsTrialDto.setLimitamount(dblAgreeReLimitAmount);// 设置再保分保限额
                prpPreinsTrialDto.setPremium(dblAgreeRePremium);// 设置再保分保保费
                prpPreinsTrialDto.setCommission(dblAgreeCommission);
                prpPreinsTrialDto.setFlag("00");
                // endregion

                // 协议再保保存
                dbPrpPreinsShare.insert(prpPreinsShareDto);
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);

                // 扣除协议再保后的自留额与自留比例
                m_dblRetenLimitAmount -= dblAgreeReLimitAmount; // 计算自留限额
                m_dblRetenAmount -= dblAgreeReAmount;
                m_dblRetenPremium -= dblAgreeRePremium;
                m_dblRetenShare -= dblAgreeShareRate;

                // 记录扣除协议再保后的多合同自留额
                m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount; // 多合同赔偿限额
                // The Much balances are overwritten with the reten balances rather than reduced on
                // their own.
                m_dblMuchRetenAmount = m_dblRetenAmount;
                m_dblMuchRetenPremium = m_dblRetenPremium;
                m_dblMuchRetenShare = m_dblRetenShare;


                //附加自留额部分

                m_dblAppendRetentionLimitAmount -= Str.round(dblAgreeReLimitAmount,2);
                m_dblAppendRetentionAmount -= Str.round(dblAgreeReAmount,2);
                m_dblAppendRetentionPremium -= Str.round(dblAgreeRePremium,2);
                m_dblAppendRetentionShare -= Str.round(dblAgreeShareRate,6);

            }
        }
    }

    /**
     * 将字符串值转为SQL字符串常量（单引号转义）
     *
     * @param value 字符串值
     * @return SQL字符串常量
     */
    private static String toSqlLiteral(String value) {
        // Returns a complete quoted literal, e.g. A'B becomes 'A''B'. null becomes 'null' through
        // String.valueOf.
        return "'" + String.valueOf(value).replace("'", "''") + "'";
    }
	
	/**
	 * 第多少准合同摊回分出计算
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 */
	public void QuotaShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Quota share for one unit under a type 31 treaty while isOverShareFlag is true. With
		// calculate base "0", the ceded limit is the section rate applied to the remaining
		// retained limit, capped through the section limit. With any other base, it is the rate
		// applied to OverShare's retention limit. The share is ceded limit over unit limit, the
		// amount follows it, and the premium is pro-rated from the last mode-231 row.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager); 
		DBFhRisk dbFhRisk= new DBFhRisk(dbManager);	 
		DBFhSection dbFhSection = new DBFhSection(dbManager);   
		DBPrpPhead dbPrpPhead=new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);	
		FhRiskDto fhRiskDto=null;//险别条款信息Dto
		FhSectionDto fhSectionDto=null;//合同分章信息Dto
		PrpPreinsTrialDto prpPreinsTrialDto= new PrpPreinsTrialDto();//临时合同分入(险别)Dto
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();//临时合同分入(分摊)Dto
		FhTreatyDto fhTreatyDto = null;//合同条款信息Dto
		PrpCreinsTrialDto prpCreinsTrialDto=new PrpCreinsTrialDto();//共保结构Dto
		Collection prpCreinsTrialList=null;//共保结构List
		Collection prpPreinsTrialList=null;//临时合同分入(险别)List		

		String strCondition = "";
		double dblQuotaReLimitAmount = 0;//第多少准合同摊回分出保额
		double dblQuotaReAmount = 0;//第多少准合同摊回分出保额
		double dblQuotaRePremium = 0;//第多少准合同摊回分出保费	
		double dblQuotaShareRate = 0;//第多少准合同比例		
		double dblQuotaCommRate = 0;//第多少准合同手续费比例	
		double dblQuotaCommission = 0;//第多少准合同佣金

		double oneQuotaSharePremium = 0;	//第一部分保费
		double secondQuotaSharePremium = 0;	//第二部分保费
		double dblOriginQuotaSharePremium = 0;
		double dblBaseLimitAmount = 0;//分出保额基数
		double dblBaseAmount = 0;//分出保额基数
		double dblBasePremium = 0;//分出保费基数
		double lowerLimitValue = 0;//第多少准合同分出下限值
		double limitValue = 0;//第多少准合同分出上限值
		double exchRate = 0;//第多少准合同币种与险别币种应用汇率
		int itemCount = 0;//第多少准合同条件数目	
		String itemKind = "";// 险别种类		
		String exItemFlag="";		
		String sectionNo = "";//第多少准合同合同分章号	
		String treatyCurrency = "";//第多少准合同合同币种
		String calculateBase = "";//合同计算基础	
		String riskCode = "";	
		String currency = "";
		String endorseNo="";
		String policyNo = "";
		boolean isFirstEndor=false;
		
		currency = prpPdangerUnitDto.getCurrency();//币种	
		// The endorse number comes from the danger unit here, while several other methods read it
		// from prpPmainDto.
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();

		fhTreatyDto =dbFhTreaty.findByPrimaryKey(treatyNo);
		
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		new DBFhExItemKind(dbManager); // 附加险信息
		
		
		
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + quote(treatyNo)
					+ "' and RiskCode = '" + quote(riskCode)
					+ "'";
			sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);  
			if (sectionList.size() > 0) {
				fhRiskDto = (FhRiskDto)sectionList.get(0);
				sectionNo=fhRiskDto.getSectionNo();  
				exItemFlag=prpPdangerUnitDto.getFlag();
				if (exItemFlag.length() > 0) {
					exItemFlag = exItemFlag.substring(0, 1);
				}
				if (exItemFlag.equals("0")) return;
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,sectionNo);		
				dblQuotaShareRate = fhSectionDto.getReinsureRate();//第多少准合同比例
				dblQuotaCommRate = fhTreatyDto.getCommRate();//第多少准合同比例分出手续费
				//保费分摊计算，险别的保费减去degreecoif*prempre
				PrpPheadDto prpPheadDto =new PrpPheadDto();
				DateTime startDate = new DateTime();
				DateTime validDate = new DateTime();
				DateTime endDate = new DateTime();
				prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
				startDate = prpPmainDto.getStartDate();
				endDate = prpPmainDto.getEndDate();			
				validDate = prpPheadDto.getValidDate();
				int interDay = DateTime.intervalDay(startDate, 0, validDate,0);//批单生效日期和保单起保日期的间隔天数
				int insureDay = DateTime.intervalDay(validDate, 0, endDate,0)+1;//批单到止日期和保单生效日期的间隔天数	
				//判断是否为批改首次输入
				isFirstEndor=isFirstEndor(endorseNo,policyNo,dbManager);
				
				calculateBase = fhTreatyDto.getCalculateBase();
				// 合同的备注中写临分按比例的备注
				double coinsRate =1;    //共保比例
				// coinsRate stays 1 unless the policy's coinsurance flag is not "0" and the treaty
				// risk row's flag is "1". In that case it is the treaty's coinsLimitRate as a
				// fraction, e.g. 50 becomes 0.5. Only the other-base branch divides the first
				// premium part by it, which doubles that part in this example.
				String coinsflag = prpPmainDto.getCoinsFlag();
				if(!"0".equals(coinsflag))
				{
					if(fhRiskDto.getFlag().equals("1")){
						coinsRate =fhTreatyDto.getCoinsLimitRate()/100; 
					}else{
					    coinsRate =1;
					}
			}
			// Calculate base "0": the section rate must fit the remaining retained share, and the
			// unit limit must reach the lower limit. Either failure returns without rows.
			if (calculateBase.equals("0")) {
				//第多少准合同的计算基础是“基数”
				if (dblQuotaShareRate > m_dblRetenShare) return;
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue();
				limitValue = fhSectionDto.getLimitValue();			
				// 按合同分章币种计算下限值和上限值
				if (!treatyCurrency.equals(currency)) {
					// Section limits are in the treaty currency. They are converted with the
					// start-date rate and rounded to two places before comparison.
					exchRate = BLPubRateAction.getExchangeRate(dbManager,	treatyCurrency, currency, prpPmainDto.getStartDate());
					lowerLimitValue = Double.parseDouble(
										idecimalFormat.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(
										idecimalFormat.format(limitValue * exchRate));
				}
						// 如果存在本条件下限限值，且分出保额基数小于下限值，直接返回
				if (lowerLimitValue > 0) {
					// The lower limit is tested against the unit's total limit, not against the
					// remaining retained limit.
					if (dblBaseLimitAmount < lowerLimitValue) return;
				}
				// 考虑共保比例
				// 按分入比例将上限保额调整
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				// With a coinsurance flag other than "0", the section limit is cut to the treaty's
				// coinsLimitRate percent, e.g. 500,000 * 60 / 100 = 300,000.
				String coinsFlag = prpPmainDto.getCoinsFlag();
				if(!"0".equals(coinsFlag)){
					limitValue = limitValue * coinsLimitRate / 100;
				}
				
				// Example with rate 40 and limit 500,000. A remaining limit of 1,200,000 exceeds
				// the limit, so the ceded limit is 200,000 and the share 200,000 / 1,200,000 * 100
				// = 16.666667. A remaining limit of 400,000 cedes 160,000, a share of 13.333333.
				if (m_dblRetenLimitAmount > limitValue) {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(limitValue*dblQuotaShareRate/100));
					if (Str.round(dblBaseLimitAmount, 2) == 0) {
						dblQuotaShareRate = 0;
					} else {
						dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(
								dblQuotaReLimitAmount / dblBaseLimitAmount * 100));
					}
				} else {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
														m_dblRetenLimitAmount * dblQuotaShareRate / 100));
				}
				
				// The share is recomputed from the ceded limit for both cases, with a unit limit
				// rounding to 0.00 giving share 0.
				if (Str.round(dblBaseLimitAmount, 2) == 0) {
					dblQuotaShareRate = 0;
				} else {
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix.format(
														dblQuotaReLimitAmount / dblBaseLimitAmount * 100));
				}

				if(isFirstEndor){
					// The mode 231 queried here is what this method writes for a type "31" treaty
					// ("2" + "31"). The treaty filter keeps separate quota treaties from reading
					// each other's rows.
					strCondition = " policyNo ='"
		                  + quote(prpPmainDto.getPolicyNo())
		                  + "' and dangerNo = "
		                  + prpPdangerUnitDto.getDangerNo()
		                  + " and ReinsMode ='231' and treatyno='" + quote(treatyNo) + "'";
					prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
		            if (prpCreinsTrialIter.hasNext()) {
		                prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
		            }
		                
		            // The amount follows the recomputed share without rounding, e.g. 1,000,000 *
		            // 16.666667 / 100 = 166,666.67.
		            dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
		            dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();   //起保时的临分保费  
		            oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay);//表示第多少准合同的基础保费应该补缴的的临分保费。 
		            //dblQuotaRePremium为此险别应得临分保费  		  
		            secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
		            //批改生效的临分保费
		            if("14".equals(prpPheadDto.getEndorType())){
		            	
		            	dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为保单原保费(包括正常退保和非正常退保)
				    }else{
				    	dblQuotaRePremium = Double.parseDouble(
				    			idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
				    }
				}else if(!isFirstEndor){
					PrpPmainDto previousPmainDto=new PrpPmainDto();
					Collection previousEndorseNoList=new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo=new DBGetPreviousEndorseNo();
					previousEndorseNoList=dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
					Iterator endorseNoIter = previousEndorseNoList.iterator();
	            	if (endorseNoIter.hasNext()) {
	            	    previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	            	}
	
					strCondition = " endorseNo='"
			                  + quote(previousPmainDto.getEndorseNo())
			                  + "' and dangerNo ="
			                  + prpPdangerUnitDto.getDangerNo()
			                  + " and ReinsMode ='231' and treatyno='" + quote(treatyNo) + "'";
					prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
		            if (prpPreinsTrialIter.hasNext()) {
		            	prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
		            }
		                
		            dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
		            dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();   //起保时的临分保费  
		            oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay);//表示第多少准合同的基础保费应该补缴的的临分保费。 
		            //dblQuotaRePremium为此险别应得临分保费  		  
		            secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
		            //批改生效的临分保费
		            if("14".equals(prpPheadDto.getEndorType())){
		            	
		            	dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为保单原保费(包括正常退保和非正常退保)
				    }else{
				    	dblQuotaRePremium = Double.parseDouble(
				    			idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));
				    }				
				}
				
				// Only the first quota cession of the unit seeds the Much balances from the reten
				// balances; later quota treaties keep subtracting from them.
				if (firstEnterQuotaShare) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare=false;
				}
				m_dblMuchRetenLimitAmount -= dblQuotaReLimitAmount;		
				//保额
				m_dblMuchRetenAmount -= dblQuotaReAmount;
				// 保费  
				m_dblMuchRetenPremium -= dblQuotaRePremium;
				// 比例
				m_dblMuchRetenShare -= dblQuotaShareRate;
			} else {
				// 第多少准合同的计算基础是“险别分出保费”
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - "+validDate+" "+startDate+" "+endDate);
				}	
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step1============================================"+interDay);
				}	
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - step2============================================"+insureDay);
				}
				// Only OverShare sets the over-share retention limit, so with no such pass, or a
				// zero result, this branch returns without rows.
				if (m_dblOverRetenLimitAmount == 0) return;
				//第多少准合同保额
				dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat.format(
										m_dblOverRetenLimitAmount * dblQuotaShareRate / 100));
				// 重新计算第多少准合同比例（保额比例） 
				if (Str.round(dblBaseLimitAmount, 2) == 0) {
					dblQuotaShareRate = 0;
				} else {
					// The share is not rounded here before feeding amount and premium; the stored
					// rows round it to six places.
					dblQuotaShareRate = dblQuotaReLimitAmount / dblBaseLimitAmount * 100;
				}
			  if(isFirstEndor){
				  strCondition = " policyNo ='"
	                 + quote(prpPmainDto.getPolicyNo())
	                 + "' and dangerNo = "
	                 + prpPdangerUnitDto.getDangerNo()
	                 + " and ReinsMode ='231' and treatyno='"+quote(treatyNo)+"'";
				  prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				  Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
	              if (prpCreinsTrialIter.hasNext()) {
	              	prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
	              }
	            
	        	  dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
	        	  dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();//起保的分出保费
	        	  // In this branch the first premium part is divided by coinsRate, unlike the
	        	  // calculate-base "0" branch.
	        	  oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay)/coinsRate;//表示第多少准合同的基础保费应该补缴的的临分保费   				
	        	  secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
	        	  //批改生效的临分保费
	        	  if("14".equals(prpPheadDto.getEndorType())){
	        		  dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为保单原保费(包括正常退保和非正常退保)
	        	  }else{
	        		  dblQuotaRePremium = Double.parseDouble(
	        				  idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));								
	        	  }
			 }else if(!isFirstEndor){
				 PrpPmainDto previousPmainDto=new PrpPmainDto();
				 Collection previousEndorseNoList=new ArrayList();
				 DBGetPreviousEndorseNo dbGetPreviousEndorseNo=new DBGetPreviousEndorseNo();
				 previousEndorseNoList=dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				 Iterator endorseNoIter = previousEndorseNoList.iterator();
	             if (endorseNoIter.hasNext()) {
	            	 previousPmainDto = (PrpPmainDto)endorseNoIter.next();
	             }
	             
				 strCondition = " endorseNo='"
			                  + quote(previousPmainDto.getEndorseNo())
			                  + "' and dangerNo ="
			                  + prpPdangerUnitDto.getDangerNo()
			                  + " and ReinsMode ='231' and treatyno='" + quote(treatyNo) + "'";
				 prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				 Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
		         if (prpPreinsTrialIter.hasNext()) {
		           prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
		         }
		                  
		         dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;
		         dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();//上一批次时对应险别的临分保费
		         oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay/(insureDay+interDay)/coinsRate;//表示第多少准合同的基础保费应该补缴的的临分保费   				
		         secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium * interDay/(insureDay+interDay))*dblQuotaShareRate/100;
		         //批改生效的临分保费
		         if("14".equals(prpPheadDto.getEndorType())){	        		 
		        	 dblQuotaRePremium = dblOriginQuotaSharePremium;//停保保费为上一批次对应险别的临分保费
		         }else{
		        	dblQuotaRePremium = Double.parseDouble(
		        			idecimalFormat.format(oneQuotaSharePremium + secondQuotaSharePremium));								
		         }
			 }//isFirstEndor

				// On the unit's first quota cession, the MuchOver balances are seeded from
				// OverShare's retention, then reduced below by the ceded figures.
				if (firstEnterQuotaShare) {
					m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare=false;
				}
				
				// 将第多少准合同中处理剩下的额度转到第多少准合同中处理			
					m_dblMuchOverRetenLimitAmount -= dblQuotaReLimitAmount;		
				//保额
					m_dblMuchOverRetenAmount -= dblQuotaReAmount;
				// 保费  
					m_dblMuchOverRetenPremium -= dblQuotaRePremium;
				// 比例
					m_dblMuchOverRetenShare -= dblQuotaShareRate;
				// 自留额还是为处理前的溢额
					m_dblMuchRetenLimitAmount -= 0;
					// The Much amount, premium and share are reduced only while nonzero; the Much
					// limit is left as it was.
					if (m_dblMuchRetenAmount != 0) {
						m_dblMuchRetenAmount = Double.parseDouble(idecimalFormat.format(
														m_dblMuchRetenAmount - dblQuotaReAmount));
					}
					if (m_dblMuchRetenPremium != 0) {
						m_dblMuchRetenPremium = Double.parseDouble(idecimalFormat.format(
														m_dblMuchRetenPremium - dblQuotaRePremium));
					}
					if (m_dblMuchRetenShare != 0) {
						m_dblMuchRetenShare = Double.parseDouble(idecimalFormatSix.format(
														m_dblMuchRetenShare - dblQuotaShareRate));
					}
			}//CalculateBase
			// 毛保费总额处理应该计算手续费 
			dblQuotaCommission = Double.parseDouble(idecimalFormat.format(
									dblQuotaRePremium * dblQuotaCommRate / 100));
			
	        // For both bases, commission is the treaty rate on the ceded premium, and the append
	        // balances drop by the rounded figures.
	        m_dblAppendRetentionLimitAmount  -= Str.round(dblQuotaReLimitAmount,2);
	        m_dblAppendRetentionAmount -= Str.round(dblQuotaReAmount,2);
	        m_dblAppendRetentionPremium -= Str.round(dblQuotaRePremium,2);
	        m_dblAppendRetentionShare -= Str.round(dblQuotaShareRate,6);
				
			// 插入险别临分份数表
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			// The mode "2" + type written here is what the 231 queries of later endorsements find.
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblQuotaReAmount);
			prpPreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
			prpPreinsShareDto.setPremium(dblQuotaRePremium);
			prpPreinsShareDto.setCommRate(dblQuotaCommRate);
			prpPreinsShareDto.setCommission(dblQuotaCommission);
			prpPreinsShareDto.setCurrencyFlag("0"); 
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			
			// 插入险别临分表
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblQuotaShareRate)));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblQuotaReAmount);
			prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
			prpPreinsTrialDto.setPremium(dblQuotaRePremium);
			prpPreinsTrialDto.setCommission(dblQuotaCommission);
			prpPreinsTrialDto.setFlag("00");
			// The trial row goes in before the share row.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}//if riskItem
	}

	/**
	 * 将字符串值中的单引号转义后用于SQL条件
	 */
	private static String quote(String value) {
		// Doubles each single quote without adding surrounding quotes, e.g. A'B gives A''B. null
		// returns null, which turns into the text null when concatenated.
		if (value == null) {
			return null;
		}
		// The initial capacity leaves room for a few doubled quotes; the buffer grows if more are
		// needed.
		StringBuffer buffer = new StringBuffer(value.length() + 8);
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c == '\'') {
				buffer.append('\'');
			}
			buffer.append(c);
		}
		return buffer.toString();
	}

/**
     * Quota share cession of a danger unit under the given treaty
     */
    public void QuotaShareFor1903(PrpPmainDto prpPmainDto,
                                  PrpPdangerUnitDto prpPdangerUnitDto,
                                  String treatyNo,
                                  String treatyType, DBManager dbManager) throws Exception {
        // Quota share variant that measures the cession through the policy's limit fee and item
        // quantity. Only calculate base "0" computes figures: the rate must fit the remaining
        // share, the unit amount must reach the lower limit, and the section limit is capped by
        // the unit's retention grossed up by the retained percentage. It needs the policy's first
        // LimitType '04' limit row and first item-kind row and returns without rows when either is
        // missing.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

        FhTreatyDto fhTreatyDto = null;//合同

        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        Collection prpCreinsTrialList = null; //查该险种是否已计算过
        Collection prpPreinsTrialList = null; //查该标的是否已计算过

        String strCondition = "";
//合同、险别等
        double dblQuotaReAmount = 0; //分入金额
        double dblQuotaRePremium = 0; //分入保费
        double dblQuotaShareRate = 0; //分保比例
        double dblQuotaCommRate = 0; //佣金率
        double dblQuotaCommission = 0; //佣金额
        double oneQuotaSharePremium =0;
        double secondQuotaSharePremium =0;     
        double dblOriginQuotaSharePremium = 0;
        
        double dblBaseRate = 0; //基础份数
        double dblBaseAmount = 0; //基础保额
        double dblBasePremium = 0; //基础保费
        double lowerLimitValue = 0;
        double limitValue = 0;
        double exchRate = 0;
        int itemCount = 0;

        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = "";
        String calculateBase = "";
        String riskCode = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";

        boolean isFirstEndor = false;
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPdangerUnitDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();

        // dblBaseRate is fixed at 100, so the limit fee below is used at its full value.
        dblBaseRate = 100;
        
        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        ArrayList sectionList = new ArrayList();

        strCondition = "treatyNo ='" + String.valueOf(treatyNo).replace("'", "''") + "' and RiskCode = '" + String.valueOf(riskCode).replace("'", "''") +
                       "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

        //暂先假定被保险标的不区分险别
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            //检查是否本合同排除该险别的标的
            exItemFlag = prpPdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (exItemFlag.equals("0")) {
                return;
            }
            fhSectionDto = dbFhSection.findByPrimaryKey(
                    treatyNo, sectionNo);
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();
            // 保费确定方式  0 按100 % 折算计算报价比例
            calculateBase = fhTreatyDto.getCalculateBase();
            //如果采取折算基准，则比例等于合同分保比例
            if (calculateBase.equals("0")) {
                // Returning here writes nothing and leaves the unit to the treaties that follow in
                // the list.
                if (dblQuotaShareRate > m_dblRetenShare) { //本层比例大于剩余可保留比例，归上一层
                    return;
                }
                treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                //合同币种与出单币种不一致时，限额按汇率转换为出单币种
                if (!treatyCurrency.equals(currency)) {
                    exchRate = BLPubRateAction.getExchangeRate(dbManager,
                            treatyCurrency,
                            currency, prpPmainDto.getStartDate());
                    lowerLimitValue =Double.parseDouble(idecimalFormat.format(lowerLimitValue * exchRate));
                    limitValue =Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
                }
                // The lower limit is tested against the unit's total amount in this variant, not
                // its limit.
                if (lowerLimitValue > 0) {
                    if (dblBaseAmount < lowerLimitValue) {
                        return;//保额小于合同规定最小保额，不分入
                    }
                }
                //检查是否需要取Limit限额,首先确定上一层的自留额
                double retenRate = 1 - (fhSectionDto.getReinsureRate() / 100);
                // Example: retention 300,000 with reinsure rate 40 gives 300,000 / 0.6 = 500,000,
                // which replaces any larger section limit. A rate of 100 makes the divisor zero,
                // and a positive retention then gives an infinite quotient, so the section limit
                // is kept.
                double dangerLimitValue = prpPdangerUnitDto.getRetentionValue() /
                                          retenRate;
                //实际分保保额取自留额和Limit限额当中较小的那个
                if (dangerLimitValue < limitValue) {
                    limitValue = dangerLimitValue;
                }
                // Only the first row of each of these two queries is read.
                Collection prpCPlimitDtoList = new DBPrpCPlimit(dbManager).
                        findByConditions("PolicyNo = '" +
                                         String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") +
                                         "' And LimitType='04'");
                Collection prpCPitemKindDtoList = new DBPrpCPitemKind(
                        dbManager).findByConditions("PolicyNo = '" +
                                                    String.valueOf(prpPmainDto.getPolicyNo()).replace("'", "''") +
                                                    "'");
                // 保额折算
                double limitFee = 0;
                double quantity = 0;
                if (prpCPlimitDtoList != null && prpCPitemKindDtoList !=
                    null &&
                    prpCPlimitDtoList.size() > 0 &&
                    prpCPitemKindDtoList.size() > 0) {
                    PrpCPlimitDto prpCPlimitDto = (PrpCPlimitDto)
                                                  prpCPlimitDtoList.
                                                  iterator().next();
                    PrpCPitemKindDto prpCPitemKindDto = (PrpCPitemKindDto)
                            prpCPitemKindDtoList.iterator().next();
                    limitFee = Double.parseDouble(idecimalFormat.format(prpCPlimitDto.getLimitFee() * dblBaseRate / 100));
                    quantity = prpCPitemKindDto.getQuantity();
                    // Example with limit 500,000, rate 40 and quantity 3. A larger limit fee cedes
                    // 500,000 * 40 * 3 / 100 = 600,000, which on a unit amount of 1,000,000 is a
                    // share of 60.000000. Otherwise the rate applies to the remaining retained
                    // amount.
                    if (limitFee > limitValue) {
                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(limitValue * dblQuotaShareRate *
                                quantity / 100));
                        dblQuotaShareRate =Double.parseDouble( idecimalFormatSix.format((dblQuotaReAmount / dblBaseAmount) *
                                100));
                    } else {
                        dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount * dblQuotaShareRate /
                                100));
                    }
                    dblQuotaShareRate =Double.parseDouble( idecimalFormatSix.format((dblQuotaReAmount / dblBaseAmount) *
                            100));
                    // The premium is the net premium at the share rate, e.g. 5,400 * 60 / 100 =
                    // 3,240.00, with no pro-rating by days.
                    dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * dblQuotaShareRate / 100));
                    // Only the reten balances are reduced; the Much and append balances are not
                    // touched in this variant.
                    m_dblRetenAmount -= dblQuotaReAmount;
                    m_dblRetenPremium -= dblQuotaRePremium;
                    m_dblRetenShare -= dblQuotaShareRate;
                } else {
                    return;
                }
            }

            dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium *dblQuotaCommRate / 100));

            //计算分保基础信息
            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); //批单号
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); //保单号
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); //被保险标的序号
            prpPreinsShareDto.setSerialNo(serialNoShare++); //记录序号
            prpPreinsShareDto.setReinsMode("2" + treatyType); //分保类型
            prpPreinsShareDto.setTreatyNo(treatyNo); //合同号
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo()); //合同关联号
            prpPreinsShareDto.setSectionNo(sectionNo);
            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format( dblQuotaShareRate))); //分保比例
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblQuotaReAmount); //分保金额
            prpPreinsShareDto.setPremium(dblQuotaRePremium); //分保保费
            prpPreinsShareDto.setCommRate(dblQuotaCommRate); //分保佣金率
            prpPreinsShareDto.setCommission(dblQuotaCommission); //分保佣金额
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");

            //计算分保标的信息
            prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo()); //批单号
            prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo()); //保单号
            prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo()); //被保险标的序号
            prpPreinsTrialDto.setSerialNo(serialNotrial++); //记录序号
            prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc()); //标的描述
            prpPreinsTrialDto.setReinsMode("2" + treatyType); //分保类型
            prpPreinsTrialDto.setTreatyNo(treatyNo); //合同号
            prpPreinsTrialDto.setSectionNo(sectionNo);
            prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(
            		dblQuotaShareRate))); //分保比例
            prpPreinsTrialDto.setCurrency(currency);
            prpPreinsTrialDto.setAmount(dblQuotaReAmount); //分保金额
            prpPreinsTrialDto.setPremium(dblQuotaRePremium); //分保保费
            prpPreinsTrialDto.setCommission(dblQuotaCommission); //分保佣金额
            prpPreinsTrialDto.setFlag("00");


            dbPrpPreinsTrial.insert(prpPreinsTrialDto);
            dbPrpPreinsShare.insert(prpPreinsShareDto);

            return;
        } else {
            return;
        }

    }

	/**
	 * Calculates the over-share cession of a danger unit for an endorsement
	 * and writes the resulting share and trial records.
	 */
	public void OverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,String treatyNo,String treatyType,DBManager dbManager) throws Exception{
		// Works out the unit's over-share cession from its retention value and the section's line
		// count. If the remaining limit already fits within retention, the whole remainder becomes
		// over-share retention, the reten and Much balances are zeroed, generateOverShareChg
		// writes reversing rows, and isOverShareFlag turns false. Otherwise it cedes retention
		// times lines, scaled and capped, pro-rates the premium from the last mode-221 row, and
		// writes rows scaled by the treaty's overShareRate.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPheadDto prpPheadDto=new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto=new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto=new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto=new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblAllOverReLimitAmount = 0.0;
		double dblAllOverReAmount = 0.0;
		double dblAllOverRePremium = 0.0;
		double dblAllOverShareRate = 0.0;
		double dblAllOverCommission = 0.0;
		double lines = 0.0;        //线数
		int itemCount = 0;
		//计算单个溢额合约
		double dblOverReLimitAmount = 0.0;
		double dblOverReAmount = 0.0;
		double dblOverRePremium = 0.0;
		double dblOverShareRate = 0.0;
		double dblOverCommRate = 0.0;
		double dblOriginOverReLimitAmount = 0.0;
		double dblOriginOverReAmount = 0.0;
		double dblOriginOverRePremium = 0.0;
		double dblOriginOverShareRate = 0.0;
		double dblOverCommission = 0.0;
		
		double retentionValue = 0.0;
        double dblBaseLimitAmount = 0.0;      //基准保额
        double dblBaseAmount = 0.0;           //基准金额
        double dblBasePremium = 0.0;          //基准保费
        double dblOverEndureValue = 0.0;
        double coinsLimitRate = 0.0;
        double partLimitRate = 0.0;
        double inLimitRate = 0.0;
        double limitValue = 0.0;
        double dblOverRetenLimitAmount = 0.0;
        double dblOverRetenAmount = 0.0;
        double dblOverRetenPremium = 0.0;
        double dblOverRetenShareRate = 0.0;
        double overShareRate = 0.0;
        double dblOriginOverRetenAmount = 0.0;     //原溢额合约再保险摊回份额
        double dblOriginOverRetenPremium = 0.0;    //原溢额合约再保险摊回保费
        //保额保费分摊
        double treatyRetentionValue = 0.0;
        double oneOverRetenPremium = 0.0;          //第一项摊回保费
        double secondOverRetenPremium = 0.0;       //第二项摊回保费
        double oneOverRePremium = 0.0;             //第一项保费分出
        double secondOverRePremium = 0.0;          //第二项保费分出
        double exchRate = 0.0;
        boolean isFirstEndor = false;               //首次批改标志
		
		String retCurrency = "";
		String riskCode = "";
		String currency = "";
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String strUwYear = "";
		String treatyCurrency = "";
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();
		ArrayList<FhSectionDto> sectionTypeList = new ArrayList<FhSectionDto>();
		String endorseNo = prpPmainDto.getEndorseNo();
		String policyNo = prpPmainDto.getPolicyNo();
		String dangerNo = String.valueOf(prpPdangerUnitDto.getDangerNo());
		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		if( logger.isDebugEnabled() ) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + endDate + "enddate=========" ); //$NON-NLS-1$ //$NON-NLS-2$
			}
		if( logger.isDebugEnabled() ) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate + "enddate=========" ); //$NON-NLS-1$ //$NON-NLS-2$
			}
		// The first-endorsement test picks below whether the original premium comes from the
		// policy's rows or from the previous endorsement's rows.
		isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);//判断是否是首次批单
		// Same day split as in treatyRetention: interDay before the valid date, insureDay from it
		// to the end plus one.
		int interDay = DateTime.intervalDay(startDate,0,validDate,0);
		int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1;
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount();
		dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		retentionValue = prpPdangerUnitDto.getRetentionValue();
		// The retention value is converted from its own currency at the start-date rate, e.g.
		// 100,000 at 2.5 becomes 250,000.00.
		if(!retCurrency.equals(currency)){
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency,prpPmainDto.getStartDate());
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue*exchRate));
		}
		// The converted retention becomes the over-share retention limit. Its amount, premium and
		// share locals stay zero and are copied as zero later.
		dblOverRetenLimitAmount = retentionValue;        //溢额合约再保险自留额

		// Zero or negative retention means no over-share rows and no balance changes.
		if(retentionValue <= 0){                         //不符合溢额账单生成条件
			return ;
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);        //溢额合约层
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();               //分保手续费比例
		// overShareRate is a percentage applied to the ceded limit, share and amount before they
		// are stored, e.g. 50 halves them.
		overShareRate = fhTreatyDto.getOverShareRate();           //溢额续转系数
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='"+quoteLiteral(treatyNo)+"' and RiskCode = '"+quoteLiteral(riskCode)+"'";
		sectionList = (ArrayList)dbFhRisk.findByConditions(strCondition);
		if(sectionList.size() > 0){
			fhRiskDto = (FhRiskDto)sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// A first flag character of "0" excludes the unit, as in the other cession methods.
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length()>0){
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if(exItemFlag.equals("0")){
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);  //取料率
			treatyCurrency = fhSectionDto.getCurrency();
            // The line count drives the ceded limit below.
            limitValue = fhSectionDto.getLimitValue();          //限额
            lines = fhSectionDto.getLines();               //线数
            treatyRetentionValue = fhSectionDto.getRetentionValue();  //合约自留额
            dblOverEndureValue = fhSectionDto.getRetentionValue()+fhSectionDto.getLimitValue();  //合约累计责任
            if(!treatyCurrency.equals(currency)){
            	exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency,prpPmainDto.getStartDate());
            	limitValue = Double.parseDouble(idecimalFormat.format(limitValue*exchRate));
            	treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*exchRate));
            }

            // Full-retention case. For example, a remaining limit of 150,000 against a retention
            // of 200,000 keeps everything in the over-share balances and cedes nothing here.
            if(m_dblRetenLimitAmount <= retentionValue){            //全部摊回比例合约
            	// On the unit's first entry the reten balances become the over-share retention. On
            	// later entries the over-share retention already held is reused.
            	if( firstEnterOverShare ){
            		m_dblOverRetenLimitAmount = m_dblRetenLimitAmount;
    	       		m_dblOverRetenAmount  = m_dblRetenAmount;
    	       		m_dblOverRetenPremium = m_dblRetenPremium ;
    	       		m_dblOverRetenShare   = m_dblRetenShare;
    	       		firstEnterOverShare = false;
    	       		}          			
      	       	m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount ;         
    	       	m_dblMuchOverRetenAmount      = m_dblOverRetenAmount ;        
      			m_dblMuchOverRetenPremium     = m_dblOverRetenPremium ;        
      			m_dblMuchOverRetenShare       = m_dblOverRetenShare ;    
      			// Zeroing the reten and Much balances leaves nothing retained outside the
      			// over-share balances, which the 81 treaty and type 82 booking take up later.
      			m_dblRetenLimitAmount         = 0.0;                    
      			m_dblRetenAmount             = 0.0;
    		    m_dblRetenPremium             = 0.0;
    		    m_dblRetenShare               = 0.0;   
    			m_dblMuchRetenLimitAmount = 0.0;                    
    			m_dblMuchRetenAmount      = 0.0;
    			m_dblMuchRetenPremium     = 0.0;
    		    m_dblMuchRetenShare       = 0.0;   
    		    
    		    // generateOverShareChg writes rows reversing the earlier 221 cession for this unit
    		    // and treaty, when one exists, and may itself clear isOverShareFlag.
    		    this.generateOverShareChg(prpPmainDto, prpPdangerUnitDto, treatyNo, dbManager);
    		    
            	// Cleared here regardless of what generateOverShareChg found, so type 31 and 81
            	// treaties later take the NotOverShare methods.
            	isOverShareFlag = false;

            }else{
            	isOverShareFlag = true;   
            	String coinsFlag = "";
            	String shareHolderFlag = "";
            	String businessFlag = "";
            	coinsFlag = prpPmainDto.getCoinsFlag();                                         //1-主共保  2-非主共保
            	shareHolderFlag = prpPmainDto.getShareHolderFlag();                             //1-被共保  2-非被共保
            	businessFlag = prpPmainDto.getBusinessFlag();                                   //1-经纪人业务  2-非经纪人业务
            	partLimitRate = fhTreatyDto.getPartLimitRate();                                //参与分保最高限额比例
            	coinsLimitRate = fhTreatyDto.getCoinsLimitRate();              //主共保系数最高限额比例
            	inLimitRate = fhTreatyDto.getInLimitRate();                    //国内分保最高限额比例           
            	// The ceded limit starts as retention times lines, e.g. 200,000 * 4 = 800,000.
            	dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));           //溢额合约再保险分出保额=自留保额*线数
            	// A shareholder flag of "1" scales the ceded limit by partLimitRate percent, e.g.
            	// 800,000 * 50 / 100 = 400,000.
            	if(shareHolderFlag.equals("1")){
            		dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(dblOverReLimitAmount * partLimitRate / 100.00));
            		limitValue = Double.parseDouble(idecimalFormat.format(limitValue* partLimitRate / 100.00));
            		if (coinsFlag.equals("2")){
            		}else{
            			
            		}
            		
            	}else{
            		if(coinsFlag.equals("2")){
            			
            		}else{
            			if(coinsFlag.equals("1")){
            				
            			}else{
            				
            			}
            		}
            	}
            	// A business flag of "1" scales the ceded limit again, by inLimitRate percent.
            	if(prpPmainDto.getBusinessFlag().equals("1")){
            		dblOverReLimitAmount = Double.parseDouble(idecimalFormat.format(dblOverReLimitAmount * inLimitRate / 100.00));
            		limitValue = Double.parseDouble(idecimalFormat.format(limitValue* inLimitRate / 100.00));
            	}
            	// The ceded limit never exceeds what lies above retention. For example, a
            	// remaining limit of 1,000,000 with retention 200,000 and 5 lines caps 1,000,000
            	// down to 800,000.
            	if( dblOverReLimitAmount > m_dblRetenLimitAmount - retentionValue)
            		dblOverReLimitAmount = m_dblRetenLimitAmount - retentionValue;

           	    //接收到行业中心吧标的分摊的结果，通过这里把报盘带过来的金额赋给本层分摊
           		double acceptanceAmount = 0;
           		String rationType = "";
           		boolean acceptFlag = false;
                // Acceptance flags "11" and "10" look up an acceptance record for this
                // endorsement, unit and treaty. When one exists, its amount is added to the ceded
                // limit and its ration type later picks the row flag.
                if( "11".equals(prpPdangerUnitDto.getAcceptanceFlag()) ||
                	"10".equals(prpPdangerUnitDto.getAcceptanceFlag()) ){
                	FeoAcceptDangerUnitDto feoAcceptDangerUnitDto=new DBFeoAcceptDangerUnit(dbManager).findByPrimaryKey("E", prpPdangerUnitDto.getEndorseNo(), prpPdangerUnitDto.getDangerNo(), treatyNo);
                	if ( feoAcceptDangerUnitDto !=null ){
                		acceptFlag = true;
                		acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
              	       dblOverReLimitAmount = dblOverReLimitAmount + acceptanceAmount;
              	       rationType = feoAcceptDangerUnitDto.getRationType();
                	}
                }
               //=================end行业中心批改==================================================//
              	       
      	       	m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount; 
          	    // The Much balances start from the reten balances before this cession. At the end
          	    // they are reduced by the unscaled ceded figures plus the over-share retention.
          	    m_dblMuchRetenAmount = m_dblRetenAmount;
      		    m_dblMuchRetenPremium = m_dblRetenPremium;
      			m_dblMuchRetenShare = m_dblRetenShare;
      			// The share is the ceded limit over the unit limit, e.g. 800,000 / 1,200,000 * 100
      			// = 66.666667 (unrounded).
      			dblOverShareRate = (dblOverReLimitAmount / dblBaseLimitAmount) * 100;
            	// Same coinsRate rule as in QuotaShare; here it divides the first premium part in
            	// both endorsement branches.
            	double coinsRate = 1.00;
            	String coinsflag = prpPmainDto.getCoinsFlag();
            	if(!"0".equals(coinsflag) && fhRiskDto.getFlag().equals("1"))
            	{
            		coinsRate = fhTreatyDto.getCoinsLimitRate()/100.00;
            	}         		
            	// Mode 221 is what this method writes for a type "21" treaty ("2" + "21"), so each
            	// endorsement reads the previous cession's premium.
            	if( isFirstEndor ) {                              //首次批改
            		strCondition = " policyNo ='"+quoteLiteral(prpPmainDto.getPolicyNo())+"'"
          		  +" and dangerNo = "+numericLiteral(String.valueOf(prpPdangerUnitDto.getDangerNo()))+" and ReinsMode ='221' and treatyno='"+quoteLiteral(treatyNo)+"'";
            	  	//由于目前一个保单一个危险单位在一个存续期一只算一次溢额，故出于避免产生多回备份，仅传保单号和危险单位号即可
            		prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
            		Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
            		if (prpCreinsTrialIter.hasNext()){
            			prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter.next();
            		}        //为方便后面摊回摊回份额及保费计算，源自单证险种的计算额摊回数据提出来
            		dblOriginOverReLimitAmount = prpCreinsTrialDto.getLimitAmount();
            		dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
            		dblOriginOverRePremium = prpCreinsTrialDto.getPremium();

            		dblOverReAmount = dblBaseAmount*dblOverShareRate /100;
                	// Example with interDay 0: the first part is 0, and net premium 5,400 at share
                	// 66.666667 with overShareRate 50 gives a second part of 1,800.00.
                	oneOverRePremium = (dblOriginOverRePremium*interDay/(insureDay+interDay))/coinsRate;
                	// The second part cedes the remaining base premium at the share rate, further
                	// scaled by the treaty's overShareRate percentage. Because overShareRate is
                	// already applied here, the premium is not scaled again below.
                	secondOverRePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100.0*overShareRate/100.0;
                	if("14".equals(prpPheadDto.getEndorType())){
                		dblOverRePremium = dblOriginOverRePremium;
                	}else{
                		dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+secondOverRePremium));
                	}
            	}else if(!isFirstEndor){                         //非首次批改
            		//获取批改前批单号
            		PrpPmainDto previousPmainDto =  new PrpPmainDto();
    				Collection previousEndorseNoList = new ArrayList();
            		DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
    				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
    				Iterator endorseNoIter = previousEndorseNoList.iterator();
    				if (endorseNoIter.hasNext()) {
    					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            		}
    				strCondition = " endorseNo ='"+quoteLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo = "+numericLiteral(String.valueOf(prpPdangerUnitDto.getDangerNo()))
    					+" and ReinsMode ='221' and treatyno='"+quoteLiteral(treatyNo)+"'";
    				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
    				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
    				if (prpPreinsTrialIter.hasNext()){
    					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter.next();
            		}        //为方便后面摊回摊回份额及保费计算，源自再保摊回数据提出来
    				dblOriginOverReLimitAmount = prpPreinsTrialDto.getLimitamount();
    				dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
    				dblOriginOverRePremium = prpPreinsTrialDto.getPremium();
            		dblOverReAmount = dblBaseAmount*dblOverShareRate /100;
                	oneOverRePremium = (dblOriginOverRePremium*interDay/(insureDay+interDay))/coinsRate;
                	secondOverRePremium = (dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblOverShareRate/100.0*overShareRate/100.0;
                	if("14".equals(prpPheadDto.getEndorType())){
                		dblOverRePremium = dblOriginOverRePremium;
                	}else{
                		dblOverRePremium = Double.parseDouble(idecimalFormat.format(oneOverRePremium+secondOverRePremium));
                	}
            	}
            	// Commission is the treaty's rate on the premium, e.g. 1,800.00 at 20 percent
            	// gives 360.00.
            	dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100));  //分保手续费=分保费*分保手续费比例
            
            	dblAllOverReLimitAmount = dblOverReLimitAmount;
            	dblAllOverReAmount = dblOverReAmount;
            	dblAllOverShareRate = dblOverShareRate;
            	dblAllOverRePremium = dblOverRePremium;
            	dblAllOverCommission = dblOverCommission;
	       		// The unscaled figures are kept in the MuchAll fields before the scaling below.
	       		m_dblMuchAllOverReLimitAmount = dblAllOverReLimitAmount;
	       		m_dblMuchAllOverReAmount  = dblAllOverReAmount;
	       		m_dblMuchAllOverRePremium = dblAllOverRePremium ;
	       		m_dblMuchAllOverShareRate   = dblAllOverShareRate;
            	
            	// The stored limit, share rate and amount are the full-treaty figures scaled by
            	// overShareRate percent. The unscaled totals remain in the m_dblMuchAll* fields.
            	dblOverReLimitAmount = dblOverReLimitAmount*overShareRate/100;
            	dblOverShareRate = dblAllOverShareRate*overShareRate/100;
            	dblOverReAmount = dblAllOverReAmount*overShareRate/100;    	      //分出保额、份额、保费和手续费均为合约被摊回款
            	dblOverRePremium = dblAllOverRePremium;
            	dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium*dblOverCommRate/100.0));
           		// Each scaled figure is rounded to six places and added to the AddOver totals that
           		// appendRetention checks.
           		m_dblAddOverReLimitAmount = m_dblAddOverReLimitAmount + Str.round(dblOverReLimitAmount,6)  ;  //追加计算回的分出保险保额=Summ(分出保险保额)
           		m_dblAddOverReAmount  = m_dblAddOverReAmount + Str.round(dblOverReAmount,6);        //追加计算回的分出保险金额=Summ(分出保险金额)
           		m_dblAddOverRePremium = m_dblAddOverRePremium + Str.round(dblOverRePremium,6) ;       //追加计算回的分出保险保费=Summ(分出保险保费) 
           		m_dblAddOverShareRate   = m_dblAddOverShareRate + Str.round(dblOverShareRate,6);	
           		// The over-share retention limit becomes the converted retention, while amount,
           		// premium and share are zero, and the MuchOver balances copy them.
           		m_dblOverRetenLimitAmount = dblOverRetenLimitAmount;
           		m_dblOverRetenAmount = dblOverRetenAmount;
           		m_dblOverRetenPremium = dblOverRetenPremium;
           		m_dblOverRetenShare = dblOverRetenShareRate;
           		m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount ;        
           		m_dblMuchOverRetenAmount      = m_dblOverRetenAmount ;
      			m_dblMuchOverRetenPremium     = m_dblOverRetenPremium ;
      			m_dblMuchOverRetenShare       = m_dblOverRetenShare ;
      			// The append balances drop by the scaled figures, rounded to two places (share to
      			// six).
      			m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount - Str.round(dblOverReLimitAmount,2) ;
      			m_dblAppendRetentionAmount = m_dblAppendRetentionAmount - Str.round(dblOverReAmount,2);
      			m_dblAppendRetentionPremium = m_dblAppendRetentionPremium - Str.round(dblOverRePremium,2);
      			m_dblAppendRetentionShare = m_dblAppendRetentionShare - Str.round(dblOverShareRate,6);

	                prpPreinsShareDto = new PrpPreinsShareDto();
	                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	                prpPreinsShareDto.setSerialNo(serialNoShare++);
	                prpPreinsShareDto.setReinsMode("2"+treatyType);
	                prpPreinsShareDto.setTreatyNo(treatyNo);
	                prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
	                prpPreinsShareDto.setSectionNo(sectionNo);
	                prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
	                prpPreinsShareDto.setCurrency(currency);
	                prpPreinsShareDto.setLimitAmount(dblOverReLimitAmount);
	                prpPreinsShareDto.setAmount(dblOverReAmount);
	                prpPreinsShareDto.setPremium(dblOverRePremium);
	                prpPreinsShareDto.setCommRate(dblOverCommRate);
	                prpPreinsShareDto.setCommission(dblOverCommission);
	                prpPreinsShareDto.setCurrencyFlag("0");
	                prpPreinsShareDto.setRemarks("");				
	                // The acceptance amount is stored scaled by overShareRate, like the other
	                // ceded figures.
	                prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
	                // The flag is "00" without an acceptance record, "11" for ration type "L", and
	                // "10" for any other ration type.
	                if ( ! acceptFlag )
	                	prpPreinsShareDto.setFlag("00");
	                else if ( rationType.equals("L") )
			        	prpPreinsShareDto.setFlag("11");
	                else
	                    prpPreinsShareDto.setFlag("10");
					
	                prpPreinsTrialDto = new PrpPreinsTrialDto();
	                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
	                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
	                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
	                prpPreinsTrialDto.setSerialNo(serialNotrial++);
	                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
	                prpPreinsTrialDto.setReinsMode("2"+treatyType);
	                prpPreinsTrialDto.setTreatyNo(treatyNo);
	                prpPreinsTrialDto.setSectionNo(sectionNo);
	                prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
	                prpPreinsTrialDto.setCurrency(currency);
	                prpPreinsTrialDto.setLimitamount(dblOverReLimitAmount);
	                prpPreinsTrialDto.setAmount(dblOverReAmount);
	                prpPreinsTrialDto.setPremium(dblOverRePremium);
	                prpPreinsTrialDto.setCommission(dblOverCommission);
	                prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount*overShareRate/100);
	                if ( ! acceptFlag )
	                	prpPreinsTrialDto.setFlag("00");
	                else if ( rationType.equals("L") )
	                	prpPreinsTrialDto.setFlag("11");
	                else
	                    prpPreinsTrialDto.setFlag("10");

	                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
	                dbPrpPreinsShare.insert(prpPreinsShareDto);	

           		// Example: a Much limit of 1,200,000 minus the unscaled ceded 800,000 minus the
           		// retention 200,000 leaves 200,000. Amount, premium and share drop only by the
           		// unscaled ceded figures, because the over-share retention's amount, premium and
           		// share are zero.
           		m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount - dblAllOverReLimitAmount - dblOverRetenLimitAmount ; 
        	    m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount - dblOverRetenAmount;  
        	    m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium - dblOverRetenPremium;
        		m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate - dblOverRetenShareRate;
            }        		
		}

	}

    /**
     * Doubles single quotes so the value stays inside a quoted SQL string literal.
     */
    private static String quoteLiteral(String value) {
        // Doubles single quotes with a literal replace; null comes back as null.
        if (value == null) {
            return value;
        }
        return value.replace("'", "''");
    }

	/**
	 * Parses the trimmed text as a long and prints it back, so only an integer reaches the SQL
	 * text. " 007 " becomes "7", and anything else throws NumberFormatException.
	 */
	private static String numericLiteral(String value) {
		return String.valueOf(Long.parseLong(value.trim()));
	}

	/**
	 * 
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 *            当前危险单位
	 * @param treatyNo
	 *            临分协议号
	 * @param treatyType
	 *            临分类型
	 * @param dbManager
	 */
	public void openCover(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Cedes the layer of the remaining retained amount between the section's lower limit and
		// its limit, where the limit is itself capped by the unit's retention grossed up by the
		// retained percentage. Rows use mode "2" + type. Afterwards the reten balances drop by the
		// ceded figures, rounded to six places.
		String riskCode = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		double dblOperCoverReAmount = 0.00, // 每份临分分出的金额
		dblOperCoverRePremium = 0.00, // 每份临分分出的保费
		dblOperCoverShareRate = 0.00, // 每份临分的比例
		dblOperCoverCommRate = 0.00, // 每份临分的手续费比例
		dblOperCoverCommission = 0.00; // 每份临分的手续费
		String currency = ""; // 保危险单位币
		double dblBaseAmount = 0.0;
		double dblBasePremium = 0.0;

		double lowerLimitValue = 0.00;// 分保协议起赔金额
		double limitValue = 0.00;// 分保协议限额

		double dangerLimitValue = 0.00;// 分入对应危险单位需要保留的金额

		double exchRate = 0.0; // 汇率
		String treatyCurrency = ""; // 分保协议币别

		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";

		String sectionNo = "";

		currency = prpPdangerUnitDto.getCurrency();

		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();

		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + escapeLiteral(treatyNo)
				+ "' and RiskCode = '" + escapeLiteral(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();

		} else {
			return;
		}

		exItemFlag = prpPdangerUnitDto.getFlag();

		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}
		if (exItemFlag.equals("0")) {
			return;
		}
		dblOperCoverCommRate = fhTreatyDto.getCommRate();

		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
		treatyCurrency = fhSectionDto.getCurrency();
		lowerLimitValue = fhSectionDto.getLowerLimitValue();// 分保协议分保额度
		limitValue = fhSectionDto.getLimitValue();// 分保协议分保限额
		if (!treatyCurrency.equals(currency)) { // 保费币种不等于责任限额币种
			exchRate = BLPubRateAction.getExchangeRate(dbManager,
					treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat
					.format(limitValue * exchRate));
			lowerLimitValue = Double.parseDouble(idecimalFormat
					.format(lowerLimitValue * exchRate));
		}
		// 如果标的分保额度>0并且当前标的保额小于该分保额度则不分入该协议
		if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
			// The lower limit is first tested against the unit's total amount, and again below
			// against the remaining retained amount.
			return;
		}
		// 保留额比例,表示可以分出的比例
		double retenRate = (1 - (fhSectionDto.getReinsureRate() / 100));

		// Same gross-up as in QuotaShareFor1903: retention / (1 - rate / 100). A rate of 100 makes
		// the divisor zero, and the section limit is kept.
		dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
				/ retenRate;

		// 如果危险单位对应的限额小于协议中限额，则以危险单位对应的限额为限额
		if (dangerLimitValue < limitValue) {
			limitValue = dangerLimitValue;
		}
		// 如果剩余金额不大于该协议的分保额度，则不分入
		if (m_dblRetenAmount <= lowerLimitValue) {
			return;
		}

		// 本次分入的金额-分保额度
		dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
		// 分出去不能超过限额
		if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
			// Example: remaining amount 900,000, lower limit 100,000 and limit 500,000 give
			// 800,000, capped to 400,000. On an amount of 1,000,000 that is 40 percent, premium
			// 2,160.00 on 5,400, and commission 432.00 at rate 20.
			dblOperCoverReAmount = limitValue - lowerLimitValue;
		}
		// 每份临分的比例，6位小数
		dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
				.format((dblOperCoverReAmount / dblBaseAmount) * 100));
		// 每份临分的保费
		dblOperCoverRePremium = Double.parseDouble(idecimalFormat
				.format(dblBasePremium * dblOperCoverShareRate / 100));
		// 每份临分的手续费
		dblOperCoverCommission = Double.parseDouble(idecimalFormat
				.format((dblOperCoverRePremium * dblOperCoverCommRate) / 100));

		// 将该分保信息记入临分表
		// 险别分保临分信息对象
		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(dblOperCoverShareRate);
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblOperCoverReAmount);
		prpPreinsShareDto.setPremium(dblOperCoverRePremium);
		prpPreinsShareDto.setCommRate(dblOperCoverCommRate);
		prpPreinsShareDto.setCommission(dblOperCoverCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setFlag("00");

		// 险别分保信息对象
		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo(serialNotrial++);
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(dblOperCoverShareRate);
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOperCoverReAmount);
		prpPreinsTrialDto.setPremium(dblOperCoverRePremium);
		prpPreinsTrialDto.setCommission(dblOperCoverCommission);
		prpPreinsTrialDto.setFlag("00");

		// 将每份临分的金额、保费、比例等信息插入分保临分表
		dbPrpPreinsShare.insert(prpPreinsShareDto);
		dbPrpPreinsTrial.insert(prpPreinsTrialDto);

		// 重新计算当前剩余的责任信息，对于每份临分，新的剩余责任 =
		// 老的剩余责任-该份临分分出的责任
		m_dblRetenAmount = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenAmount - dblOperCoverReAmount));
		// Premium and share are reduced and rounded like the amount; the limit balance is not used
		// by this method.
		m_dblRetenPremium = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenPremium - dblOperCoverRePremium));
		m_dblRetenShare = Double.parseDouble(idecimalFormatSix
				.format(m_dblRetenShare - dblOperCoverShareRate));
	}

    /**
     * Facultative reinsurance calculation: splits the danger unit's amounts by
     * facultative share, books the share and commission rows for each reinsurer,
     * and saves the resulting trial and share records.
     */
    public void Facultative(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
                            String treatyType, DBManager dbManager) throws Exception {
        // Books a facultative cession from the endorsement's first enquiry for this unit when its
        // facFlag is "1". The enquiry's share applies to the unit's limit, amount and net premium
        // for one trial row, and every listed reinsurer gets share rows. Receivers with currency
        // flag "0" get one row at the unit's figures, and those with flag "1" get one row per
        // PrpPdangerTot currency line. The trial row is inserted after both loops because its
        // commission is their sum.
        String fhReinsCode = "";//实际再保人
        String fhReinsName = "";//实际再保人
        double dblFacReLimitAmount = 0;//分保保额
        double dblFacReAmount = 0;//分保责任限额
        double dblFacRePremium = 0;//分保保费
        double dblFacShareRate = 0;//比例再保分保比例过程变量
        double dblFacCommission = 0;
        String endorseNo = "";//批单号码
        String policyNo = "";//保单号
        String facFlag = ""; //是否临分
        double facShare; //分保比例
        long reinsNo = 0;//安排序号
        String currency = ""; //存放原币币别
        double dblBaseLimitAmount = 0;//明细关系总的保额作统计用
        double dblBaseAmount = 0;//明细关系总的责任限额作统计用
        double dblBasePremium = 0;//明细关系总的保费作统计用
        double dblCommissionReceiver = 0;//存放分赔表中的佣金
        double dblReLimitAmountReceiver = 0;//分保保额
        double dblReAmountReceiver = 0; //分保限额
        double dblRePremiumReceiver = 0; //分保保费
        double reinsShareRate = 0;  //分赔表中再保人的接受比例
        double reinsCommRate = 0; //分赔表中再保人的佣金比例
        double taxRate = 0; //分赔表中再保人的税率
        double othRate = 0; //分赔表中再保人的其他费用比例
        double disFeeRate = 0; //主表中的折扣率
        String sCurrency = "";
        double sAmount = 0;
        double sPremium = 0;
        int dangerNo = 0;
        ArrayList result = new ArrayList();//存放查询结果
        String enquiryNo = ""; //存放临分询价单号

        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);//再保分保表
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);//再保试算表
        DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);//保费分项表
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        double exchRate = 0;

        String strCondition = "";
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        currency = prpPdangerUnitDto.getCurrency();
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount() + prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium() +prpPdangerUnitDto.getChgPremium()-prpPdangerUnitDto.getDisFee()-
        								prpPdangerUnitDto.getChgDisFee();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        // The main record's discount rate, in percent, applies only to the currency-line premiums
        // below.
        disFeeRate = prpPmainDto.getDisRate1();

        //添加临分的项目
        //查一下有没有生成询价单
        DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
        FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
        // The unit number is compared as a quoted string in this condition.
        strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "' and enquirytype in('E')  and dangerNo='" + dangerNo + "'";

        result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
        if (result.size() > 0) {
            feoEnquiryDto = (FeoEnquiryDto) result.get(0);
            enquiryNo = feoEnquiryDto.getEnquiryNo();
            facFlag = feoEnquiryDto.getFacFlag();

            if (facFlag.equals("1")) {
                facShare = feoEnquiryDto.getFacShare();
                // Example: share 30 on limit 1,200,000, amount 1,000,000 and premium 5,400 gives
                // 360,000, 300,000 and 1,620.00.
                dblFacShareRate = facShare;
                dblFacReLimitAmount = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * facShare / 100));
                dblFacReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * facShare / 100));
                dblFacRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * facShare / 100));

                //写入PrpPreinsTrial表
                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("3" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setShareRate(dblFacShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblFacReAmount);
                prpPreinsTrialDto.setLimitamount(dblFacReLimitAmount);
                prpPreinsTrialDto.setPremium(dblFacRePremium);
                prpPreinsTrialDto.setFlag("00");

                //求得溢额分出的保额、责任、保费和比例
                m_dblMuchRetenShare -= dblFacShareRate;
                // The Much and append balances drop by the facultative figures; the reten balances
                // are not touched here.
                m_dblMuchRetenLimitAmount -= dblFacReLimitAmount;
                m_dblMuchRetenAmount -= dblFacReAmount;
                m_dblMuchRetenPremium -= dblFacRePremium;

                m_dblAppendRetentionLimitAmount -= Str.round(dblFacReLimitAmount, 2);
                m_dblAppendRetentionAmount -= Str.round(dblFacReAmount, 2);
                m_dblAppendRetentionPremium -= Str.round(dblFacRePremium, 2);
                m_dblAppendRetentionShare -= Str.round(dblFacShareRate, 6);

                //以下为写入分保受让人表的过程
                strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='0' ";
                // The first receiver query selects FacFlag '0' and CurrencyFlag '0', which are
                // priced at the unit's own figures.
                ArrayList reinsReceiverList = new ArrayList();//纯保额的接受比例
                ArrayList SpecialShareList = new ArrayList();//为PrpPreinsShare表而存的
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                dblCommissionReceiver = 0;
                dblReLimitAmountReceiver = 0;
                dblReAmountReceiver = 0;
                dblRePremiumReceiver = 0;
                reinsShareRate = 0;
                reinsCommRate = 0;
                taxRate = 0;
                othRate = 0;
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();
                    // Each receiver's figures use its own share of the unit totals, not a share of
                    // the facultative part. For example, 10 percent of premium 5,400 is 540.00,
                    // and a commission rate of 20 gives 108.00.
                    dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100));
                    dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseAmount * reinsShareRate / 100));
                    dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(dblBasePremium * reinsShareRate / 100));
                    dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));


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
                    prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                    prpPreinsShareDto.setPremium(dblRePremiumReceiver);
                    prpPreinsShareDto.setCommRate(reinsCommRate);
                    prpPreinsShareDto.setCommission(dblCommissionReceiver);
                    prpPreinsShareDto.setTaxRate((taxRate));
                    prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                    prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                    prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                    prpPreinsShareDto.setRemarks("");
                    prpPreinsShareDto.setFlag("00");

                    // Commission from these rows is already in the unit currency and is added
                    // directly.
                    dblFacCommission += dblCommissionReceiver;
                    SpecialShareList.add(prpPreinsShareDto);
                }

                strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' And FacFlag = '0' And CurrencyFlag ='1' ";
                ArrayList dangerTotList = new ArrayList();//the arrayList which stores danger total info by currency
                reinsReceiverList = new ArrayList(); //以临分的币别方式的SQL
                reinsReceiverList = (ArrayList) dbFeoReinsReceive.findByConditions(strCondition);
                dblCommissionReceiver = 0; //存放分赔表中的佣金
                dblReLimitAmountReceiver = 0; //分保保额
                dblReAmountReceiver = 0; //分保限额
                dblRePremiumReceiver = 0; //分保保费
                reinsShareRate = 0; //分赔表中再保人的接受比例
                reinsCommRate = 0; //分赔表中再保人的佣金比例
                taxRate = 0; //分赔表中再保人的税率
                othRate = 0; //分赔表中再保人的其他费用比例

                // The currency lines are read only when there are receivers with currency flag
                // '1'.
                if (reinsReceiverList.size() > 0) { //将保额、责任及保费分币别投入
                    //查PrpPDangerTot将附加险的数据投进去
                    strCondition = " endorseNo = '" + quoteLiteral(endorseNo) + "'" +
                            " AND dangerNo = " + dangerNo;
                    dangerTotList = (ArrayList) dbPrpPdangerTot.findByConditions(strCondition);
                }

                PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
                for (int i = 0; i < reinsReceiverList.size(); i++) {
                    feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList.get(i);
                    reinsShareRate = feoReinsReceiveDto.getShareRate();
                    reinsCommRate = feoReinsReceiveDto.getCommRate();
                    taxRate = feoReinsReceiveDto.getTaxRate();
                    othRate = feoReinsReceiveDto.getOthRate();

                    for (int j = 0; j < dangerTotList.size(); j++) {
                        prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList.get(j);
                        sCurrency = prpPdangerTotDto.getSCurrency();
                        // The amount includes its change. The premium is premium plus change less
                        // disFeeRate percent, e.g. (2,000 + 500) * 90 / 100 = 2,250.00.
                        sAmount = prpPdangerTotDto.getAmount() + prpPdangerTotDto.getChgAmount();
                        sPremium = Double.parseDouble(idecimalFormat.format((prpPdangerTotDto.getPremium() + prpPdangerTotDto.getChgPremium()) * (100 - disFeeRate) / 100));
                        //明细的内容不再叠加，因为明细表中的保额是整个险种的保额
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100));
                        // The limit uses the unit's base limit for every currency line, so a
                        // receiver with several lines repeats the same limit.
                        dblReAmountReceiver = Double.parseDouble(idecimalFormat.format(sAmount * reinsShareRate / 100));
                        dblRePremiumReceiver = Double.parseDouble(idecimalFormat.format(sPremium * reinsShareRate / 100));
                        dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblRePremiumReceiver * reinsCommRate / 100));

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
                        prpPreinsShareDto.setCurrency(sCurrency);
                        prpPreinsShareDto.setAmount(dblReAmountReceiver);
                        prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
                        prpPreinsShareDto.setPremium(dblRePremiumReceiver);
                        prpPreinsShareDto.setCommRate(reinsCommRate);
                        // These rows store zero commission, but the computed commission is still
                        // converted and added to the trial total.
                        prpPreinsShareDto.setCommission(0.00);// 佣金。
                        prpPreinsShareDto.setTaxRate((taxRate));
                        prpPreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpPreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag());
                        prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpPreinsShareDto.setRemarks("");
                        prpPreinsShareDto.setFlag("00");


                        // Commission in another currency is converted at the start-date rate
                        // before being added, e.g. 100 at rate 2 becomes 200.00.
                        if (sCurrency.equals(currency)) {
                            dblFacCommission += dblCommissionReceiver;
                        } else {
                            exchRate = BLPubRateAction.getExchangeRate(dbManager, sCurrency, currency, prpPmainDto.getStartDate());
                            dblCommissionReceiver = Double.parseDouble(idecimalFormat.format(dblCommissionReceiver * exchRate));
                            dblFacCommission += dblCommissionReceiver;
                        }
                        SpecialShareList.add(prpPreinsShareDto);
                    }
                }

                prpPreinsTrialDto.setCommission(dblFacCommission);
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);

                // All share rows from both loops are inserted together, after the trial row.
                dbPrpPreinsShare.insertAll(SpecialShareList);
            }
        }
    }


	/**
	 * 对标的做特殊临分分保计算，生成试算纪录及分保份额纪录
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Special facultative variant of Facultative. It reads the enquiry's specialFacFlag and
		// specialFacShare and the receivers with FacFlag '1', reduces the Much and append
		// balances, and writes one trial row plus share rows per receiver and currency line.
		// Unlike Facultative, the currency-line share rows keep their computed commission.
		String fhReinsCode = "";
		String fhReinsName = "";

		// 试算纪录
		double dblSpecialReLimitAmount = 0;
		double dblSpecialReAmount = 0;
		double dblSpecialRePremium = 0;
		double dblSpecialShareRate = 0;
		double dblSpecialCommission = 0;

		String endorseNo = "";
		String policyNo = "";
		String specialFlag = "";
		double specialShare = 0;
		String currency = ""; // 币别

		double dblBaseAmount = 0; // 分保保额
		double dblBaseLimitAmount = 0; // 分保限额
		double dblBasePremium = 0; // 分保保费
		double dblCommissionReceiver = 0;

		double dblReLimitAmountReceiver = 0;
		double dblReAmountReceiver = 0;
		double dblRePremiumReceiver = 0;

		double reinsShareRate = 0; // 再保比例
		double reinsCommRate = 0; // 再保佣金比例
		double taxRate = 0; // 再保税金比例
		double othRate = 0; // 再保其他费用比例
		double disFeeRate = 0; // 保费折扣费率

		String sCurrency = "";
		double sAmount = 0;
		double sPremium = 0;
		int dangerNo = 0;

		double exchRate = 0;

		ArrayList result = new ArrayList();
		String enquiryNo = ""; // 询价单号

		String strCondition = "";

		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();

		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

		DBPrpPdangerTot dbPrpPdangerTot = new DBPrpPdangerTot(dbManager);
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();

		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// 初始化基础数据
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ prpPdangerUnitDto.getChgLimitAmount(); // 分保限额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount(); // 分保保额
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium() -
				prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();
		dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();

		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		strCondition = " endorseNo = '" + quoteLiteral(endorseNo)
				+ "' and enquirytype in('E')  " + " and dangerNo='" + dangerNo
				+ "'";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			if (specialFlag.equals("1")) { // 存在标的特殊因子
				// 特殊比例计算
				specialShare = feoEnquiryDto.getSpecialFacShare(); // 特殊临分份额
				// Example: special share 20 on limit 1,200,000, amount 1,000,000 and premium 5,400
				// gives 240,000, 200,000 and 1,080.00.
				dblSpecialShareRate = specialShare;
				dblSpecialReLimitAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseLimitAmount * specialShare / 100));
				dblSpecialReAmount = Double.parseDouble(idecimalFormat
						.format(dblBaseAmount * specialShare / 100));
				dblSpecialRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * specialShare / 100));
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("3" + treatyType);
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setShareRate(dblSpecialShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblSpecialReAmount);
				prpPreinsTrialDto.setLimitamount(dblSpecialReLimitAmount);
				prpPreinsTrialDto.setPremium(dblSpecialRePremium);
				prpPreinsTrialDto.setFlag("00");
				// 扣减累进自留比例
				this.m_dblMuchRetenShare = this.m_dblMuchRetenShare
						- dblSpecialShareRate;
				// 扣减累进自留保额
				this.m_dblMuchRetenAmount = this.m_dblMuchRetenAmount
						- dblSpecialReAmount;
				// 扣减累进自留限额
				this.m_dblMuchRetenLimitAmount = this.m_dblMuchRetenLimitAmount
						- dblSpecialReLimitAmount;
				// 扣减累进自留保费
				this.m_dblMuchRetenPremium = this.m_dblMuchRetenPremium
						- dblSpecialRePremium;
				// 扣减溢额自留限额
				this.m_dblAppendRetentionLimitAmount = this.m_dblAppendRetentionLimitAmount
						- Str.round(dblSpecialReLimitAmount, 2);
				// 扣减溢额自留保额
				this.m_dblAppendRetentionAmount = this.m_dblAppendRetentionAmount
						- Str.round(dblSpecialReAmount, 2);
				// 扣减溢额自留保费
				this.m_dblAppendRetentionPremium = this.m_dblAppendRetentionPremium
						- Str.round(dblSpecialRePremium, 2);
				// 扣减溢额自留比例
				this.m_dblAppendRetentionShare = this.m_dblAppendRetentionShare
						- Str.round(dblSpecialShareRate, 6);

				// 取出标的币值的特殊临分再保人(FacFlag=1 临分, CurrencyFlag=0 标的币值)
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '1' " + "And CurrencyFlag ='0' ";

				ArrayList reinsReceiverList = new ArrayList();
				ArrayList SpecialShareList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);
				FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
				// 初始化变量
				dblCommissionReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;

				reinsShareRate = 0; // 再保比例
				reinsCommRate = 0; // 再保佣金比例
				taxRate = 0; // 再保税金比例
				othRate = 0; // 再保其他费用比例

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate(); // 再保比例
					reinsCommRate = feoReinsReceiveDto.getCommRate(); // 再保佣金比例
					taxRate = feoReinsReceiveDto.getTaxRate(); // 再保税金比例
					othRate = feoReinsReceiveDto.getOthRate(); // 再保其他费用比例

					dblReLimitAmountReceiver = Double
							.parseDouble(idecimalFormat
									.format(dblBaseLimitAmount * reinsShareRate
											/ 100));
					dblReAmountReceiver = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * reinsShareRate / 100));
					dblRePremiumReceiver = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * reinsShareRate / 100));
					dblCommissionReceiver = Double.parseDouble(idecimalFormat
							.format(dblRePremiumReceiver * reinsCommRate / 100));

					// 临分计算用的是标的币种
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(policyNo);
					prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode("3" + treatyType);
					prpPreinsShareDto.setTreatyNo(treatyNo);
					prpPreinsShareDto.setRefNo("");
					prpPreinsShareDto.setSectionNo("");
					prpPreinsShareDto.setReinsType(feoReinsReceiveDto
							.getReinsType());
					prpPreinsShareDto.setReinsNo(feoReinsReceiveDto
							.getSerialNo());
					prpPreinsShareDto.setReinsCode(feoReinsReceiveDto
							.getReinsCode());
					prpPreinsShareDto.setReinsName(feoReinsReceiveDto
							.getReinsName());
					prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto
							.getFinalReinsCode());
					prpPreinsShareDto.setFReinsName(feoReinsReceiveDto
							.getFinalReinsName());
					prpPreinsShareDto.setShareRate(reinsShareRate);
					prpPreinsShareDto.setCurrency(currency);
					prpPreinsShareDto.setAmount(dblReAmountReceiver);
					prpPreinsShareDto.setLimitAmount(dblReLimitAmountReceiver);
					prpPreinsShareDto.setPremium(dblRePremiumReceiver);
					prpPreinsShareDto.setCommRate(reinsCommRate);
					prpPreinsShareDto.setCommission(dblCommissionReceiver);
					prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
							.getTaxRate());
					prpPreinsShareDto.setOthRate(feoReinsReceiveDto
							.getOthRate());
					prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
							.getFacFlag());
					prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
							.getCurrencyFlag());
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					dblSpecialCommission = dblSpecialCommission
							+ dblCommissionReceiver;
					SpecialShareList.add(prpPreinsShareDto);
				}

				// 取出再保币值的特殊临分再保人(FacFlag=1 临分, CurrencyFlag=1 再保币值)
				strCondition = " EnquiryNo = '" + quoteLiteral(enquiryNo) + "' "
						+ "And FacFlag = '1' " + "And CurrencyFlag ='1' ";
				ArrayList dangerTotList = new ArrayList();
				reinsReceiverList = new ArrayList();
				reinsReceiverList = (ArrayList) dbFeoReinsReceive
						.findByConditions(strCondition);

				// 初始化变量
				dblCommissionReceiver = 0;
				dblReLimitAmountReceiver = 0;
				dblReAmountReceiver = 0;
				dblRePremiumReceiver = 0;
				reinsShareRate = 0; // 再保比例
				reinsCommRate = 0; // 再保佣金比例
				taxRate = 0; // 再保税金比例
				othRate = 0; // 再保其他费用比例

				// 有 再保币值再保项目 则提取数据
				if (reinsReceiverList.size() > 0) {
					strCondition = " endorseNo = '" + quoteLiteral(endorseNo)
							+ "' AND dangerNo = " + dangerNo;
					dangerTotList = (ArrayList) dbPrpPdangerTot
							.findByConditions(strCondition);
				}

				for (int i = 0; i < reinsReceiverList.size(); i++) {
					feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
							.get(i);
					reinsShareRate = feoReinsReceiveDto.getShareRate(); // 再保比例
					reinsCommRate = feoReinsReceiveDto.getCommRate(); // 再保佣金比例
					taxRate = feoReinsReceiveDto.getTaxRate(); // 再保税金比例
					othRate = feoReinsReceiveDto.getOthRate(); // 再保其他费用比例

					for (int j = 0; j < dangerTotList.size(); j++) {// 指定标的总表 下所有的分项表数据
						prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList
								.get(j);
						sCurrency = prpPdangerTotDto.getSCurrency();
						// In the next statement multiplication binds tighter than addition, so the
						// discount applies only to the change premium, e.g. 2,000 + 500 * 90 / 100
						// = 2,450.00.
						sAmount = prpPdangerTotDto.getAmount()
								+ prpPdangerTotDto.getChgAmount(); // 标的保额
						// 折扣费率只作用于批改保费部分
						sPremium = Double.parseDouble(idecimalFormat
								.format(prpPdangerTotDto.getPremium() + prpPdangerTotDto
										.getChgPremium()
										* (100 - disFeeRate) / 100));

						dblReLimitAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblBaseLimitAmount * reinsShareRate
												/ 100));
						dblReAmountReceiver = Double
								.parseDouble(idecimalFormat.format(sAmount
										* reinsShareRate / 100));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat.format(sPremium
										* reinsShareRate / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));

						prpPreinsShareDto = new PrpPreinsShareDto();
						prpPreinsShareDto.setEndorseNo(endorseNo);
						prpPreinsShareDto.setPolicyNo(policyNo);
						prpPreinsShareDto.setDangerNo(prpPdangerUnitDto
								.getDangerNo());
						prpPreinsShareDto.setSerialNo(serialNoShare++);
						prpPreinsShareDto.setReinsMode("3" + treatyType);
						prpPreinsShareDto.setTreatyNo(treatyNo);
						prpPreinsShareDto.setRefNo("");
						prpPreinsShareDto.setSectionNo("");
						prpPreinsShareDto.setReinsNo(feoReinsReceiveDto
								.getSerialNo());
						prpPreinsShareDto.setReinsType(feoReinsReceiveDto
								.getReinsType());
						prpPreinsShareDto.setReinsCode(feoReinsReceiveDto
								.getReinsCode());
						prpPreinsShareDto.setReinsName(feoReinsReceiveDto
								.getReinsName());
						prpPreinsShareDto.setFReinsCode(feoReinsReceiveDto
								.getFinalReinsCode());
						prpPreinsShareDto.setFReinsName(feoReinsReceiveDto
								.getFinalReinsName());
						prpPreinsShareDto.setShareRate(reinsShareRate);
						prpPreinsShareDto.setCurrency(sCurrency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
						prpPreinsShareDto
								.setLimitAmount(dblReLimitAmountReceiver);
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpPreinsShareDto.setCurrencyFlag(feoReinsReceiveDto
								.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");

						// 佣金统一折算为标的币种
						if (sCurrency.equals(currency)) {
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						} else {
							exchRate = BLPubRateAction.getExchangeRate(
									dbManager, sCurrency, currency, prpPmainDto
											.getStartDate());
							dblCommissionReceiver = Double.parseDouble(idecimalFormat
									.format(dblCommissionReceiver * exchRate));
							dblSpecialCommission = dblSpecialCommission
									+ dblCommissionReceiver;
						}

						SpecialShareList.add(prpPreinsShareDto);
					} // end dangerTotList
				} // end reinsReceiverList
				// The trial row's commission is the sum of all receivers' commissions in the unit
				// currency.
				prpPreinsTrialDto.setCommission(dblSpecialCommission);
				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				dbPrpPreinsShare.insertAll(SpecialShareList);
			}
		}

	}

	// 比例临分
	public void CommixShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Cession on amounts that combines an over-share part with a quota part of the retention.
		// It returns without rows when retention is zero, or when the remaining amount fits within
		// retention, in which case it first moves everything to the over-share balances. Otherwise
		// it cedes retention times lines, scaled by holder, coinsurance and business rates and
		// capped, adds the section rate's share of retention, and reduces the reten balances by
		// the ceded and retained parts.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;

		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();

		FhTreatyDto fhTreatyDto = null;

		String strCondition = "";

		double dblOverReAmount = 0; // 该危险单位分出的保额
		double dblOverRePremium = 0; // 该危险单位分出的保费
		double dblOverShareRate = 0; // 该危险单位分出的比例
		double dblOverCommRate = 0; // 分保手续费率
		double dblOverCommission = 0; // 分保佣金

		double retentionValue = 0; // 比例自留额
		String retCurrency = "";
		String riskCode = "";
		String currency = "";

		double dblBaseAmount = 0; // 最大的基础保额
		double dblBasePremium = 0; // 最大的基础保费

		double limitValue = 0; // 比例限额
		double lines = 0; // 线

		double treatyRetentionValue = 0; // 部门分保限额
		double coinsLimitRate = 0; // 共保分出分保比例
		double partLimitRate = 0; // 合作分出分保比例
		double inLimitRate = 0; // 中介业务分出分保比例

		int itemCount = 0;

		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String endorseNo = "";
		String policyNo = "";

		double dblOverRetenAmount = 0; // 最大的自留保额
		double dblOverRetenPremium = 0; // 最大的自留保费
		double dblOverRetenShareRate = 0; // 最大的自留比例

		ArrayList arrayList = new ArrayList();
		String strUwYear = "";
		String treatyCurrency = "";
		double exchRate = 0;
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		// 获取参数
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		DateTime.intervalDay(validDate, 0, startDate, 0);
		DateTime.intervalDay(endDate, 0, validDate, 0);

		double dblQuotaReAmount = 0;
		double dblQuotaRePremium = 0;
		double dblQuotaShareRate = 0;
		// 业务年度
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();// 这个是币别
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee()
				- prpPdangerUnitDto.getChgDisFee();
		retCurrency = prpPdangerUnitDto.getRetCurrency();// 币别
		// Retention is in retCurrency and is converted to the unit currency next, at the
		// start-date rate.
		retentionValue = prpPdangerUnitDto.getRetentionValue();// 自留额

		endorseNo = prpPmainDto.getEndorseNo();
		// 对主体币种和自留额的币别进行比较，如果不一样，将危险单位的自留额换算成主体币种

		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
					currency, prpPmainDto.getStartDate());
			// 将自留额换算成主体币种
			retentionValue = Double.parseDouble(idecimalFormat
					.format(retentionValue * exchRate));
		}
		if (retentionValue <= 0) {
			return;
		}

		// 剩余保额在自留额内，全部转为合约分出部分
		if (m_dblRetenAmount <= retentionValue) {

			// The remaining amount fits the retention, so amount, premium and share move to the
			// over-share balances and the reten balances drop to zero. The limit balances are not
			// touched, and no row is written.
			m_dblOverRetenAmount = m_dblRetenAmount;
			m_dblOverRetenPremium = m_dblRetenPremium;
			m_dblOverRetenShare = m_dblRetenShare;

			m_dblRetenAmount = 0;
			m_dblRetenPremium = 0;
			m_dblRetenShare = 0;

			return;
		}

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		dblOverCommRate = fhTreatyDto.getCommRate();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		arrayList = new ArrayList();
		// 判断险种是否在主约中
		strCondition = "treatyNo ='"
				+ String.valueOf(treatyNo).replace("'", "''")
				+ "' and RiskCode = '"
				+ String.valueOf(riskCode).replace("'", "''") + "'";
		arrayList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		// 取层号
		if (arrayList.size() > 0) {
			fhRiskDto = (FhRiskDto) arrayList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1); // 取标志中的第一位表述层内外
			}
			// 判断该危险因子是否在条款内
			if (exItemFlag.equals("0")) {
				return;
			} else {
				fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo,
						sectionNo);
				treatyCurrency = fhSectionDto.getCurrency();
				limitValue = fhSectionDto.getLimitValue(); // 比例限额
				lines = fhSectionDto.getLines(); // 线
				// A positive treaty retention caps the unit's retention value. For example,
				// 300,000 against a treaty retention of 250,000 becomes 250,000.
				treatyRetentionValue = fhSectionDto.getRetentionValue(); // 部门分保限额，每个危险单位的分保限额
				dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 共保合约的比例
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency,
							prpPmainDto.getStartDate());
					// 换算限额和部门分保限额
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
					treatyRetentionValue = Double
							.parseDouble(idecimalFormat
									.format(treatyRetentionValue * exchRate));
				}

				// 自留额取比例自留额与部门分保限额的较小值
				if (treatyRetentionValue > 0) {
					if (retentionValue > treatyRetentionValue) {
						retentionValue = treatyRetentionValue;
					}
				}
				// 判断剩余保额是否在自留额内
				if (m_dblRetenAmount <= retentionValue) {
					// After the cap, a remaining amount within retention again returns without
					// rows.
					return;
				}

				// 只有不在自留额内，才有可能有临分的发生

				String coinsFlag = ""; // 共保标识
				String shareHolderFlag = ""; // 合作标识
				String businessFlag = ""; // 业务来源标识
				coinsFlag = prpPmainDto.getCoinsFlag();
				shareHolderFlag = prpPmainDto.getShareHolderFlag();
				businessFlag = prpPmainDto.getBusinessFlag();

				partLimitRate = fhTreatyDto.getPartLimitRate();
				coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				inLimitRate = fhTreatyDto.getInLimitRate();
				// The ceded amount starts as retention times lines, e.g. 200,000 * 3 = 600,000.
				dblOverReAmount = Double
						.parseDouble(idecimalFormat.format(retentionValue
								* lines));

				// A shareholder flag of "1" scales amount and limit by partLimitRate percent, and
				// a coinsurance flag "2" then scales them further by coinsLimitRate.
				if (shareHolderFlag.equals("1")) {

					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * partLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * partLimitRate / 100));
					if (coinsFlag.equals("2")) {
						dblOverReAmount = Double
								.parseDouble(idecimalFormat
										.format(dblOverReAmount
												* coinsLimitRate / 100));
						limitValue = Double
								.parseDouble(idecimalFormat.format(limitValue
										* coinsLimitRate / 100));
					}
				} else if (coinsFlag.equals("2") || coinsFlag.equals("1")) {

					// Without the shareholder flag, coinsurance flags "1" and "2" scale by
					// coinsLimitRate alone.
					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * coinsLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * coinsLimitRate / 100));
				}

				if (prpPmainDto.getBusinessFlag().equals("1")) {

					dblOverReAmount = Double.parseDouble(idecimalFormat
							.format(dblOverReAmount * inLimitRate / 100));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * inLimitRate / 100));
				}

				// The ceded amount is capped first by the scaled limit and then by the remaining
				// amount above retention.
				if (dblOverReAmount > limitValue) {
					dblOverReAmount = limitValue;
				}
				// 分出保额不超过剩余保额减去自留额
				if (dblOverReAmount > m_dblRetenAmount - retentionValue) {
					dblOverReAmount = m_dblRetenAmount - retentionValue;
				}
				// 分出保额加上共保合约的保额
				dblQuotaReAmount = Double.parseDouble(idecimalFormat
						.format(retentionValue * dblQuotaShareRate / 100));
				// Example: 600,000 plus a quota part of 200,000 * 20 / 100 = 40,000 gives 640,000.
				// On an amount of 1,000,000 that is 64 percent and a premium of 3,456.00 on 5,400.
				dblOverReAmount = dblOverReAmount + dblQuotaReAmount;

				// 分出比例（算出来已经含共保部分）
				dblOverShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblOverReAmount / dblBaseAmount * 100));
				// 分出保费，分出比例已含共保部分
				dblOverRePremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblOverShareRate / 100));
				// 分出手续费
				dblOverCommission = Double.parseDouble(idecimalFormat
						.format(dblOverRePremium * dblOverCommRate / 100));
				// 剩余保额
				retentionValue = retentionValue - dblQuotaReAmount;

				// 自留比例在分出去了共保部分，才是单纯剩下的比例
				dblOverRetenShareRate = Double
						.parseDouble(idecimalFormatSix.format(retentionValue
								/ dblBaseAmount * 100));
				// Retention less the quota part, 160,000 in the example, is the retained part at
				// 16 percent with premium 864.00.
				dblOverRetenAmount = retentionValue;
				dblOverRetenPremium = Double.parseDouble(idecimalFormat
						.format(dblBasePremium * dblOverRetenShareRate / 100));
				// 部门自留额、自留保费、自留比例（不含共保）
				m_dblTreatyRetenAmount = retentionValue;
				// The treaty-retention fields record the retained part without the quota share.
				m_dblTreatyRetenPremium = dblOverRetenPremium;
				m_dblTreatyRetenShare = dblOverRetenShareRate;
				// 写入分保明细表
				prpPreinsShareDto = new PrpPreinsShareDto();
				prpPreinsShareDto.setEndorseNo(endorseNo);
				prpPreinsShareDto.setPolicyNo(policyNo);
				prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsShareDto.setSerialNo(serialNoShare++);
				prpPreinsShareDto.setReinsMode("2" + treatyType);// 合约类型
				prpPreinsShareDto.setTreatyNo(treatyNo);
				prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
				prpPreinsShareDto.setSectionNo(sectionNo);
				prpPreinsShareDto.setShareRate(dblOverShareRate);
				prpPreinsShareDto.setCurrency(currency);
				prpPreinsShareDto.setAmount(dblOverReAmount);
				prpPreinsShareDto.setPremium(dblOverRePremium);
				prpPreinsShareDto.setCommRate(dblOverCommRate);
				prpPreinsShareDto.setCommission(dblOverCommission);
				prpPreinsShareDto.setCurrencyFlag("0");
				prpPreinsShareDto.setRemarks("");
				prpPreinsShareDto.setFlag("00");

				// 写入试算明细表
				prpPreinsTrialDto = new PrpPreinsTrialDto();
				prpPreinsTrialDto.setEndorseNo(endorseNo);
				prpPreinsTrialDto.setPolicyNo(policyNo);
				prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
				prpPreinsTrialDto.setSerialNo(serialNotrial++);
				prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto
						.getDangerDesc());
				prpPreinsTrialDto.setReinsMode("2" + treatyType);// 合约类型
				prpPreinsTrialDto.setTreatyNo(treatyNo);
				prpPreinsTrialDto.setSectionNo(sectionNo);
				prpPreinsTrialDto.setShareRate(dblOverShareRate);
				prpPreinsTrialDto.setCurrency(currency);
				prpPreinsTrialDto.setAmount(dblOverReAmount);
				prpPreinsTrialDto.setPremium(dblOverRePremium);
				prpPreinsTrialDto.setCommission(dblOverCommission);
				prpPreinsTrialDto.setFlag("00");

				dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				// After the inserts, the remaining amount drops by both the ceded amount and the
				// retained part. In the example: 1,000,000 - 640,000 - 160,000 = 200,000.
				dbPrpPreinsShare.insert(prpPreinsShareDto);

				// 剩余保额
				m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount
						- dblOverRetenAmount;

				// 剩余保费
				m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium
						- dblOverRetenPremium;

				// 剩余比例
				m_dblRetenShare = m_dblRetenShare - dblOverShareRate
						- dblOverRetenShareRate;
			}
		}
	}


    // 生成承保批改的合约分摊表和合约分保表的生效值
    public void calReendor(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception{

        // Builds this endorsement's rows from earlier rows plus the endorsement change spread by
        // each row's share. On the first endorsement the source is the policy's rows for the unit,
        // otherwise the previous endorsement's rows. All treaties are included and serials are
        // kept.
        String policyNo = "";

        String endorseNo = "";
        int dangerNo = 0;
        String conditions = "";
        boolean isFirstEndor = false;

        PrpPreinsTrialDto prpPreinsTrialDto = null;
        PrpPreinsShareDto prpPreinsShareDto = null;
        ArrayList prpPreinsTrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();
        //以下： 用于持久化数据
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        endorseNo = prpPmainDto.getEndorseNo();

        //-----------------------------------------------------------------------
        double dblChgAmount = 0.0;         			  //金额变化
        double dblChgPremium = 0.0;           			  //保费变化
        double dblChgBaseAmount = 0.0;                  //基准金额变化
        double dblChgBasePremium = 0.0;                 //基准保费变化
        double shareRate = 0.0;                        //分摊比率
        //-----------------------------------------------------------------------
        dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
        //险种级别费用扣减后的数据为净保费
        dblChgBasePremium = prpPdangerUnitDto.getChgPremium() - prpPdangerUnitDto.getChgDisFee();

        // Policy number and unit number come from the danger unit and choose the source rows.
        policyNo = prpPdangerUnitDto.getPolicyNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
        if(isFirstEndor){
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;
            ArrayList prpCreinsTrialList = new ArrayList();
            ArrayList prpCreinsShareList = new ArrayList();
            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
            //以下： 以保单的分保数据为基础，加上变化部分作为本次批单的数据
            conditions = " PolicyNo = '" + escapeSqlLiteral(policyNo) +
                    "'" + " AND DangerNo = " + dangerNo;
            // The first-endorsement query takes the policy's rows for the unit across every treaty
            // and mode.
            prpCreinsTrialList = blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
            prpCreinsShareList = blPrpCreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < prpCreinsTrialList.size(); i++){
                prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialList.get(i);
                shareRate = prpCreinsTrialDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                // Example: share 25 with change amount 200,000 and net change premium 900 gives
                // 50,000.00 and 225.00, added to the row's amount and premium.
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
                // The serial is taken from the source row, not from serialNotrial, so the new rows
                // mirror the old numbering.
                prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
                prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
                prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount() + dblChgAmount);
                prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium() + dblChgPremium);
                prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
                // The change fields record only the part added by this endorsement.
                prpPreinsTrialDto.setChgAmount(dblChgAmount);
                prpPreinsTrialDto.setChgPremium(dblChgPremium);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < prpCreinsShareList.size(); i++){
                prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareList.get(i);
                shareRate = prpCreinsShareDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
                prpPreinsShareDto = new PrpPreinsShareDto();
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
                prpPreinsShareDto.setAmount(prpCreinsShareDto.getAmount() + dblChgAmount);
                prpPreinsShareDto.setPremium(prpCreinsShareDto.getPremium() + dblChgPremium);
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
        }else if(!isFirstEndor){
            PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
            PrpPreinsShareDto tempPrpPreinsShareDto = null;
            //取得本次批单的上一次批单数据
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            Iterator endorseNoIter;
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            // Later endorsements use the first entry of the previous-endorsement list as their
            // source.
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
            endorseNoIter = previousEndorseNoList.iterator();
            if(endorseNoIter.hasNext()){
                previousPmainDto = (PrpPmainDto)endorseNoIter.next(); //本次批单的上一次批单
            }
            ArrayList tempPrpPreinsTrialList = new ArrayList();
            ArrayList tempPrpPreinsShareList = new ArrayList();
            BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
            BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
            //以下： 以上一次批单的分保数据为基础，加上变化部分作为本次批单的数据
            conditions = " endorseNo = '" + escapeSqlLiteral(previousPmainDto.getEndorseNo()) +
                    "'" + " AND DangerNo = " + dangerNo;
            tempPrpPreinsTrialList = blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
            tempPrpPreinsShareList = blPrpPreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < tempPrpPreinsTrialList.size(); i++){
                tempPrpPreinsTrialDto = (PrpPreinsTrialDto)tempPrpPreinsTrialList.get(i);
                shareRate = tempPrpPreinsTrialDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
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
                prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount() + dblChgAmount);
                prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium() + dblChgPremium);
                prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
                prpPreinsTrialDto.setChgAmount(dblChgAmount);
                prpPreinsTrialDto.setChgPremium(dblChgPremium);
                prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < tempPrpPreinsShareList.size(); i++){
                tempPrpPreinsShareDto = (PrpPreinsShareDto)tempPrpPreinsShareList.get(i);
                shareRate = tempPrpPreinsShareDto.getShareRate();
                //金额=基准金额*分摊比率/100;保费=基准保费*分摊比率/100
                dblChgAmount = Double.parseDouble(idecimalFormat.format(dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(dblChgBasePremium * shareRate / 100));
                //以下：生成批改分保信息表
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
                prpPreinsShareDto.setAmount(tempPrpPreinsShareDto.getAmount() + dblChgAmount);
                prpPreinsShareDto.setPremium(tempPrpPreinsShareDto.getPremium() + dblChgPremium);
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
        }
        //持久化数据
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        // Trial rows are inserted before share rows, each list in one insertAll call.
        dbPrpPreinsShare.insertAll(prpPreinsShareList);
    }

    /*
     * Copies the reinsurance trial and share records of a danger unit into the
     * endorsement's records: on the first endorsement from the policy's records,
     * otherwise from the previous endorsement's records.
     */
    public void copyTrialInfo(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,DBManager dbManager)throws Exception{
        // Copies the earlier rows of a unit to this endorsement with no change. Serials are kept,
        // change fields are zero, and all treaties are copied. This differs from
        // copyTrialResultForCleanTreaty, which filters by treaty and renumbers.
        int dangerNo = 0;
        boolean isFirstEndor = false;//是否是首次批改
        String policyNo = "", endorseNo = "", conditions = "";
        PrpPreinsTrialDto prpPreinsTrialDto = null;
        PrpPreinsShareDto prpPreinsShareDto = null;
        ArrayList prpPreinsTrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPdangerUnitDto.getPolicyNo();
        dangerNo = prpPdangerUnitDto.getDangerNo();
        //判断是否初次批改
        isFirstEndor = isFirstEndor(endorseNo,policyNo,dbManager);
        if(isFirstEndor){
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;
            ArrayList prpCreinsTrialList = new ArrayList();
            ArrayList prpCreinsShareList = new ArrayList();
            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new BLPrpCreinsShareAction();
            // Policy and unit alone choose the source rows, so every mode and treaty is copied.
            conditions = " PolicyNo = '" + quoteLiteral(policyNo) + "' AND DangerNo = " + dangerNo;
            prpCreinsTrialList = blPrpCreinsTrialAction.findByConditions(dbManager, conditions);
            prpCreinsShareList = blPrpCreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < prpCreinsTrialList.size(); i++){
                prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialList.get(i);
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                // The endorsement and policy numbers come from the danger unit, not from
                // prpPmainDto. The method reads the endorsement number from prpPmainDto only to find
                // the first-endorsement status and the previous endorsement.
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
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < prpCreinsShareList.size(); i++){
                prpCreinsShareDto = (PrpCreinsShareDto)prpCreinsShareList.get(i);
                prpPreinsShareDto = new PrpPreinsShareDto();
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
        }else if(!isFirstEndor){
            PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
            PrpPreinsShareDto tempPrpPreinsShareDto = null;
            PrpPmainDto previousPmainDto = new PrpPmainDto();
            Collection previousEndorseNoList = new ArrayList();
            DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
            previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo,policyNo,dbManager);
            Iterator endorseNoIter = previousEndorseNoList.iterator();
            if (endorseNoIter.hasNext()) {
                previousPmainDto = (PrpPmainDto) endorseNoIter.next();
            }
            ArrayList tempPrpPreinsTrialList = new ArrayList();
            ArrayList tempPrpPreinsShareList = new ArrayList();
            BLPrpPreinsTrialAction blPrpPreinsTrialAction = new BLPrpPreinsTrialAction();
            BLPrpPreinsShareAction blPrpPreinsShareAction = new BLPrpPreinsShareAction();
            // The previous endorsement's rows for this unit are the source.
            conditions = " endorseNo = '" + quoteLiteral(previousPmainDto.getEndorseNo()) + "' AND DangerNo = " + dangerNo;
            tempPrpPreinsTrialList = blPrpPreinsTrialAction.findByConditions(dbManager, conditions);
            tempPrpPreinsShareList = blPrpPreinsShareAction.findByConditions(dbManager, conditions);
            for(int i = 0; i < tempPrpPreinsTrialList.size(); i++){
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
                prpPreinsTrialDto.setChgAmount(0);
                prpPreinsTrialDto.setChgPremium(0);
                prpPreinsTrialDto.setChgCommission(0);
                prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for(int i = 0; i < tempPrpPreinsShareList.size(); i++){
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
        // Trial rows are inserted before share rows.
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        dbPrpPreinsShare.insertAll(prpPreinsShareList);
    }

	/**
	 * 批改时生成超赔(ReinsMode 221)分保试算表和摊分表的变化记录
	 * 
	 * @param prpPmainDto
	 *            批单主信息
	 * @param prpPdangerUnitDto
	 *            危险单位
	 * @param treatyNo
	 *            合约号
	 * @param dbManager
	 *            数据库连接对象
	 * @throws Exception
	 */
	public void generateOverShareChg(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			DBManager dbManager) throws Exception {

		// Writes one trial row and one share row that reverse the earlier 221 cession of a unit
		// under a treaty. The source is the policy's rows on the first endorsement, otherwise the
		// previous endorsement's rows. When no such row exists, nothing is written and
		// isOverShareFlag is left unchanged.
		ArrayList originTrialList = null;
		ArrayList newTrialList = null;
		PrpPreinsTrialDto originPrpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpCreinsTrialDto originPrpCreinsTrialDto = new PrpCreinsTrialDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();

		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPreinsShareDto originPrpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

		PrpPheadDto prpPheadDto = new PrpPheadDto();
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
		DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

		Collection prpCreinsShareList = null;
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;
		Collection prpPreinsShareList = null;

		String strCondition = "";
		String policyNo = "";
		String endorseNo = "";
		int dangerNo = 0;
		double dblOriginOverReAcceptAmount = 0.0;
		double dblOriginOverReLimitAmount = 0.0;
		double dblOriginOverReAmount = 0.0;
		double dblOriginOverRePremium = 0.0;

		double dblChgOverRePremium = 0.0;

		double oneOverRePremium = 0.0;
		boolean isFirstEndor = false;

		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		
		// Policy and endorse numbers are read before prpPmainDto is reloaded below.
		policyNo = prpPmainDto.getPolicyNo();
		endorseNo = prpPmainDto.getEndorseNo();
		dangerNo = prpPdangerUnitDto.getDangerNo();

		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);

		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();

		isFirstEndor = this.isFirstEndor(endorseNo, policyNo, dbManager);
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
		prpPmainDto = dbPrpPmain.findByPrimaryKey(endorseNo);

		
			if (isFirstEndor) {// 首次批改
				strCondition = " policyNo ='" + String.valueOf(policyNo).replace("'", "''") + "' and dangerNo ="
						+ dangerNo + " and treatyno='" + String.valueOf(treatyNo).replace("'", "''")
						+ "' and ReinsMode = '221'";
				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition);
				// No earlier 221 row means there is nothing to reverse, so the method returns
				// before the inserts at its end.
				if (prpCreinsTrialList.size() == 0) {
					return;
				} else {
					isOverShareFlag = false;
					originTrialList = new ArrayList(prpCreinsTrialList);
					for (int i = 0; i < originTrialList.size(); i++) {
						// Each pass reads index 0, so the figures come from the first row listed.
						originPrpCreinsTrialDto = (PrpCreinsTrialDto) originTrialList
								.get(0);
						dblOriginOverReLimitAmount = originPrpCreinsTrialDto
								.getLimitAmount();
						dblOriginOverReAcceptAmount = originPrpCreinsTrialDto
								.getAcceptanceAmount();
						dblOriginOverReAmount = originPrpCreinsTrialDto
								.getAmount();
						dblOriginOverRePremium = originPrpCreinsTrialDto
								.getPremium();
						// 算出批改之前摊分表超赔保费
						oneOverRePremium = Double
								.parseDouble(idecimalFormat.format(dblOriginOverRePremium
										* interDay / (insureDay + interDay)));

						// Example: original premium 3,650 with interDay 100 and insureDay 265
						// keeps 1,000.00 and gives a change of -2,650.000000. Endorsement type
						// "14" gives change 0.
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblChgOverRePremium = 0;
						} else {
							dblChgOverRePremium = Double
									.parseDouble(idecimalFormatSix
											.format(oneOverRePremium
													- dblOriginOverRePremium));
						}
					}
					// 获取当前的分保摊分表超赔摊分保费对象
					strCondition = " policyNo ='" + String.valueOf(policyNo).replace("'", "''") + "' and dangerNo ="
							+ dangerNo + " and treatyno='" + String.valueOf(treatyNo).replace("'", "''")
							+ "' and ReinsMode = '221'";
					prpCreinsShareList = dbPrpCreinsShare
							.findByConditions(strCondition);

					// The first matching share row supplies the keys copied into the new share
					// row.
					Iterator prpCreinsShareIter = prpCreinsShareList.iterator();
					if (prpCreinsShareIter.hasNext()) {
						prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareIter
								.next();
					}
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setPolicyNo(prpCreinsShareDto.getPolicyNo());
					prpPreinsShareDto.setDangerNo(prpCreinsShareDto
							.getDangerNo());
					prpPreinsShareDto
							.setPolicyNo(prpCreinsShareDto.getPolicyNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto.setReinsMode(prpCreinsShareDto
							.getReinsMode());
					prpPreinsShareDto.setTreatyNo(prpCreinsShareDto
							.getTreatyNo());
					prpPreinsShareDto.setRefNo(prpCreinsShareDto.getRefNo());
					prpPreinsShareDto.setSectionNo(prpCreinsShareDto
							.getSectionNo());
					// Amount, limit and share are zero, premium is the kept part, and the change
					// fields carry the negated originals. The rows thus record the removal of the
					// original amount, limit and acceptance.
					prpPreinsShareDto.setShareRate(0.00);
					prpPreinsShareDto.setCurrency(prpCreinsShareDto
							.getCurrency());
					prpPreinsShareDto.setAmount(0.00);
					prpPreinsShareDto.setLimitAmount(0.00);
					prpPreinsShareDto.setPremium(oneOverRePremium);
					prpPreinsShareDto.setCommRate(0.00);
					prpPreinsShareDto.setCommission(0.00);
					prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsShareDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
					prpPreinsShareDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsShareDto.setAcceptanceAmount(0.00);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					prpPreinsTrialDto = new PrpPreinsTrialDto();
					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(originPrpCreinsTrialDto
							.getPolicyNo());
					prpPreinsTrialDto.setDangerNo(originPrpCreinsTrialDto
							.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto
							.setDangerDesc(originPrpCreinsTrialDto
									.getDangerDesc());
					prpPreinsTrialDto
							.setReinsMode(originPrpCreinsTrialDto.getReinsMode());
					prpPreinsTrialDto
							.setTreatyNo(originPrpCreinsTrialDto.getTreatyNo());
					prpPreinsTrialDto
							.setSectionNo(originPrpCreinsTrialDto.getSectionNo());
					prpPreinsTrialDto.setShareRate(0.00);
					prpPreinsTrialDto.setCurrency(originPrpCreinsTrialDto
							.getCurrency());
					prpPreinsTrialDto.setAmount(0.00);
					prpPreinsTrialDto.setLimitamount(0.00);
					prpPreinsTrialDto.setPremium(oneOverRePremium);
					prpPreinsTrialDto.setCommission(0.00);
					prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsTrialDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
					prpPreinsTrialDto.setChgCommission(0.00);
					prpPreinsTrialDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsTrialDto.setAcceptanceAmount(0.00);
					prpPreinsTrialDto.setFlag("00");

				}

			} else if (!isFirstEndor) {// 批改
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				ArrayList oentorseNoList = new ArrayList();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo ='" + String.valueOf(previousPmainDto.getEndorseNo()).replace("'", "''")
						+ "' and dangerNo =" + dangerNo + " and treatyno='"
						+ String.valueOf(treatyNo).replace("'", "''") + "' and ReinsMode = '221'";
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition);
				if (prpPreinsTrialList.size() == 0) {
					return;
				}  else {
					isOverShareFlag = false;
					originTrialList = new ArrayList(prpPreinsTrialList);
					for (int i = 0; i < originTrialList.size(); i++) {
						originPrpPreinsTrialDto = (PrpPreinsTrialDto) originTrialList
								.get(0);
						dblOriginOverReAmount = originPrpPreinsTrialDto
								.getAmount();
						dblOriginOverReAcceptAmount = originPrpPreinsTrialDto
								.getAcceptanceAmount();
						dblOriginOverReLimitAmount = originPrpPreinsTrialDto
								.getLimitamount();
						dblOriginOverRePremium = originPrpPreinsTrialDto
								.getPremium();

						// 算出批改之前摊分表的超赔保费
						oneOverRePremium = Double
								.parseDouble(idecimalFormat.format(dblOriginOverRePremium
										* interDay / (insureDay + interDay)));

						if ("14".equals(prpPheadDto.getEndorType())) {
							dblChgOverRePremium = 0;
						} else {
							dblChgOverRePremium = Double
									.parseDouble(idecimalFormatSix
											.format(oneOverRePremium
													- dblOriginOverRePremium));
						}
					}
					

					// 获取上次的分保摊分表超赔摊分保费对象
					strCondition = " endorseNo ='"
							+ String.valueOf(previousPmainDto.getEndorseNo()).replace("'", "''")
							+ "' and dangerNo = " + dangerNo
							+ " and treatyno='" + String.valueOf(treatyNo).replace("'", "''")
							+ "' and ReinsMode ='221'";
					prpPreinsShareList = dbPrpPreinsShare
							.findByConditions(strCondition);
					Iterator prpPreinsShareIter = prpPreinsShareList.iterator();
					if (prpPreinsShareIter.hasNext()) {
						originPrpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareIter
								.next();
					}
					prpPreinsShareDto = new PrpPreinsShareDto();
					prpPreinsShareDto.setEndorseNo(endorseNo);
					prpPreinsShareDto.setDangerNo(originPrpPreinsShareDto
							.getDangerNo());
					prpPreinsShareDto.setPolicyNo(originPrpPreinsShareDto
							.getPolicyNo());
					prpPreinsShareDto.setSerialNo(serialNoShare++);
					prpPreinsShareDto
							.setReinsMode(originPrpPreinsShareDto.getReinsMode());
					prpPreinsShareDto.setTreatyNo(originPrpPreinsShareDto
							.getTreatyNo());
					prpPreinsShareDto.setRefNo(originPrpPreinsShareDto.getRefNo());
					prpPreinsShareDto.setSectionNo(originPrpPreinsShareDto
							.getSectionNo());
					prpPreinsShareDto.setShareRate(0.00);
					prpPreinsShareDto.setCurrency(originPrpPreinsShareDto
							.getCurrency());
					prpPreinsShareDto.setAmount(0.00);
					prpPreinsShareDto.setLimitAmount(0.00);
					prpPreinsShareDto.setPremium(oneOverRePremium);
					prpPreinsShareDto.setCommRate(0.00);
					prpPreinsShareDto.setCommission(0.00);
					prpPreinsShareDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsShareDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsShareDto.setChgPremium(dblChgOverRePremium);
					prpPreinsShareDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsShareDto.setAcceptanceAmount(0.00);
					prpPreinsShareDto.setCurrencyFlag("0");
					prpPreinsShareDto.setRemarks("");
					prpPreinsShareDto.setFlag("00");

					prpPreinsTrialDto = new PrpPreinsTrialDto();
					prpPreinsTrialDto.setEndorseNo(endorseNo);
					prpPreinsTrialDto.setPolicyNo(originPrpPreinsTrialDto
							.getPolicyNo());
					prpPreinsTrialDto.setDangerNo(originPrpPreinsTrialDto
							.getDangerNo());
					prpPreinsTrialDto.setSerialNo(serialNotrial++);
					prpPreinsTrialDto
							.setDangerDesc(originPrpPreinsTrialDto.getDangerDesc());
					prpPreinsTrialDto
							.setReinsMode(originPrpPreinsTrialDto.getReinsMode());
					prpPreinsTrialDto.setTreatyNo(originPrpPreinsTrialDto
							.getTreatyNo());
					prpPreinsTrialDto.setSectionNo(originPrpPreinsTrialDto
							.getSectionNo());
					prpPreinsTrialDto.setShareRate(0.00);
					prpPreinsTrialDto.setCurrency(originPrpPreinsTrialDto
							.getCurrency());
					prpPreinsTrialDto.setAmount(0.00);
					prpPreinsTrialDto.setLimitamount(0.00);
					prpPreinsTrialDto.setPremium(oneOverRePremium);
					prpPreinsTrialDto.setCommission(0.00);
					prpPreinsTrialDto.setChgAmount(-dblOriginOverReAmount);
					prpPreinsTrialDto
							.setChgLimitAmount(-dblOriginOverReLimitAmount);
					prpPreinsTrialDto.setChgPremium(dblChgOverRePremium);
					prpPreinsTrialDto.setChgCommission(0.00);
					prpPreinsTrialDto
							.setAcceptanceChgAmount(-dblOriginOverReAcceptAmount);
					prpPreinsTrialDto.setAcceptanceAmount(0.00);
					prpPreinsTrialDto.setFlag("00");
				}

			}

			// Both branches end here; the early returns skip these inserts.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
	}

	/**
	 * 标准分出 除去超赔
	 * 
	 * @throws Exception
	 */
	public void QuotaShareNotOverShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Quota share used for type 31 treaties once isOverShareFlag is false. It follows
		// QuotaShare: calculate base "0" cedes the section rate of the remaining limit, capped
		// through the section limit, while other bases cede the rate of the over-share retention
		// limit. With base "0" the first premium part is divided by coinsRate. With other bases
		// each premium part is rounded to two places and their sum is not rounded again.
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
		DBFhSection dbFhSection = new DBFhSection(dbManager);
		DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);

		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();

		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;

		String strCondition = "";
		double dblQuotaReLimitAmount = 0; // 缺省责任分出限额
		double dblQuotaReAmount = 0; // 缺省责任分出保额
		double dblQuotaRePremium = 0; // 缺省责任分出保费
		double dblQuotaShareRate = 0; // 分出比例开展业务
		double dblQuotaCommRate = 0; // 开展业务佣金比例
		double dblQuotaCommission = 0; // 开展业务佣金金额
		// 开展业务分保费
		double oneQuotaSharePremium = 0; // 比例再保返还保费
		double secondQuotaSharePremium = 0;
		double dblOriginQuotaSharePremium = 0; // 开展业务原再保险费，

		double dblBaseAmount = 0; // 保额
		double dblBaseLimitAmount = 0; // 赔偿限额
		double dblBasePremium = 0; // 计算算基准保费
		double lowerLimitValue = 0; // 分保额度限制, 最低限额
		double limitValue = 0; // 分保额度限制, 最高限额
		double exchRate = 0;

		int itemCount = 0;
		boolean isFirstEndorse = false;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		String treatyCurrency = "";
		String calculateBase = "";
		String riskCode = "";
		String currency = "";
		String endorseNo = "";
		String policyNo = "";

		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPdangerUnitDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// 判断是不是首次批单
		isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);

		dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()
				+ (prpPdangerUnitDto.getChgLimitAmount());// 预估基准赔偿限额
		dblBaseAmount = prpPdangerUnitDto.getAmount()
				+ (prpPdangerUnitDto.getChgAmount()); // 预估保额
		dblBasePremium = prpPdangerUnitDto.getPremium()
				+ (prpPdangerUnitDto.getChgPremium())
				- (prpPdangerUnitDto.getDisFee())
				- (prpPdangerUnitDto.getChgDisFee()); // 保费
		// 查分保合同

		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		ArrayList sectionList = new ArrayList();
		// 合同中所有的section
		strCondition = "treatyNo =" + "'" + quote(treatyNo) + "'"
				+ " and RiskCode = '" + quote(riskCode) + "'";
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// 检查是否向除外赔偿限额免赔额或比例垫付责任进行分保；
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (exItemFlag.equals("0")) {
				return;
			}
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			dblQuotaShareRate = fhSectionDto.getReinsureRate(); // 缺省开展业务分出比例
			dblQuotaCommRate = fhTreatyDto.getCommRate(); // 开展业务佣金
			PrpPheadDto prpPheadDto = new PrpPheadDto();
			DateTime startDate = new DateTime();
			DateTime validDate = new DateTime();
			DateTime endDate = new DateTime();
			prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
			startDate = prpPmainDto.getStartDate();
			endDate = prpPmainDto.getEndDate();
			validDate = prpPheadDto.getValidDate();

			int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
			int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
			// This repeats the first-endorsement test made above; the "0" branch reads this
			// variable and the other branch the first one.
			boolean isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);

			calculateBase = fhTreatyDto.getCalculateBase(); // 分保计算基数
			// 0 -- 赔偿限额的分出比例， 1 -- 超赔部分的分出比例
			double coinsRate = 1.0;
			// Same coinsRate rule as QuotaShare, applied here only in the calculate-base "0"
			// branch.
			String coinsflag = prpPmainDto.getCoinsFlag();
			if (!"0".equals(coinsflag)
					&& fhRiskDto.getFlag().equals("1")) {
				coinsRate = fhTreatyDto.getCoinsLimitRate() / 100.0;
			}

			if (calculateBase.equals("0")) {
				// 属于缺省分出
				if (dblQuotaShareRate > m_dblRetenShare) {
					return;
				}
				// 检查分保额度要求
				treatyCurrency = fhSectionDto.getCurrency();
				lowerLimitValue = fhSectionDto.getLowerLimitValue(); // 最低限额
				limitValue = fhSectionDto.getLimitValue(); // 最高限额
				if (!treatyCurrency.equals(currency)) {
					exchRate = BLPubRateAction.getExchangeRate(dbManager,
							treatyCurrency, currency,
							prpPmainDto.getStartDate());
					lowerLimitValue = Double.parseDouble(idecimalFormat
							.format(lowerLimitValue * exchRate));
					limitValue = Double.parseDouble(idecimalFormat
							.format(limitValue * exchRate));
				}

				if (lowerLimitValue > 0
						&& (dblBaseLimitAmount < lowerLimitValue)) {
					return;
				}
				double retenRate = 1 - fhSectionDto.getReinsureRate() / 100;
				double dangerLimitValue = prpPdangerUnitDto.getRetentionValue()
						/ retenRate;
				double coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
				// 如果联共标志不为0（coinsFlag!=0），则其最高分出限额乘以其联共再保比例
				String coinsFlag = prpPmainDto.getCoinsFlag();
				// A coinsurance flag other than "0" cuts the section limit to coinsLimitRate
				// percent, e.g. 500,000 * 60 / 100 = 300,000.
				if (!"0".equals(coinsFlag)) {
					// 联共再保提出分保分合同最高限额；
					limitValue = (limitValue * coinsLimitRate) / 100;
				}

				// As in QuotaShare: rate 40 with limit 500,000 and remaining limit 1,200,000 cedes
				// 200,000 at share 16.666667. A remaining limit of 400,000 cedes 160,000.
				if (m_dblRetenLimitAmount > limitValue) {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
							.format(limitValue * dblQuotaShareRate / 100.00));// 缺省分比例保额保费
					dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
							.format(dblQuotaReLimitAmount / dblBaseLimitAmount
									* 100));
				} else {
					dblQuotaReLimitAmount = Double.parseDouble(idecimalFormat
							.format(m_dblRetenLimitAmount * dblQuotaShareRate
									/ 100.00));// 缺省分比例保额保费
				}
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblQuotaReLimitAmount / dblBaseLimitAmount
								* 100));
				if (isFirstEndor) {

					strCondition = " policyNo ='"
							+ quote(prpPmainDto.getPolicyNo())
							+ "' and dangerNo = "
							+ prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + quote(treatyNo)
							+ "'";
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;// 缺省分比例保额保费
					dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
					oneQuotaSharePremium = dblOriginQuotaSharePremium
							* interDay / (insureDay + interDay);
					// Dividing by coinsRate scales the first part up, e.g. 1,000 / 0.5 = 2,000.
					oneQuotaSharePremium = oneQuotaSharePremium / coinsRate;
					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* interDay / (insureDay + interDay))
							* dblQuotaShareRate / 100;
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = Double
								.parseDouble(idecimalFormat
										.format(oneQuotaSharePremium
												+ secondQuotaSharePremium));
					}
				} else {
					if (!isFirstEndor) {
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();
						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
						previousEndorseNoList = dbGetPreviousEndorseNo
								.getPreviousEndorseNo(endorseNo, policyNo,
										dbManager);
						Iterator endorseNoIter = previousEndorseNoList
								.iterator();
						if (endorseNoIter.hasNext()) {
							previousPmainDto = (PrpPmainDto) endorseNoIter
									.next();
						}

						strCondition = " endorseNo='"
								+ quote(previousPmainDto.getEndorseNo())
								+ "' and dangerNo ="
								+ prpPdangerUnitDto.getDangerNo()
								+ " and ReinsMode ='231' and treatyno='"
								+ quote(treatyNo) + "'";
						prpPreinsTrialList = dbPrpPreinsTrial
								.findByConditions(strCondition);
						Iterator prpPreinsTrialIter = prpPreinsTrialList
								.iterator();
						if (prpPreinsTrialIter.hasNext()) {
							prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
									.next();
						}

						dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate
								/ 100;// 缺省分比例保额保费
						dblOriginQuotaSharePremium = prpPreinsTrialDto
								.getPremium();
						oneQuotaSharePremium = dblOriginQuotaSharePremium
								* interDay / (insureDay + interDay);
						oneQuotaSharePremium = oneQuotaSharePremium / coinsRate;
						secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
								* interDay / (insureDay + interDay))
								* dblQuotaShareRate / 100;
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblQuotaRePremium = dblOriginQuotaSharePremium;
						} else {
							dblQuotaRePremium = Double
									.parseDouble(idecimalFormat
											.format(oneQuotaSharePremium
													+ secondQuotaSharePremium));
						}
					}
				}
				if (firstEnterQuotaShare) {
					m_dblMuchRetenLimitAmount = m_dblRetenLimitAmount;
					m_dblMuchRetenAmount = m_dblRetenAmount;
					m_dblMuchRetenPremium = m_dblRetenPremium;
					m_dblMuchRetenShare = m_dblRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchRetenLimitAmount = m_dblMuchRetenLimitAmount
						- dblQuotaReLimitAmount;
				m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblQuotaReAmount;
				m_dblMuchRetenPremium = m_dblMuchRetenPremium
						- dblQuotaRePremium;
				m_dblMuchRetenShare = m_dblMuchRetenShare - dblQuotaShareRate;
			} else {
				if (m_dblOverRetenLimitAmount == 0) {
					return;
				}
				// 属于按照超赔基数的分出
				dblQuotaReLimitAmount = Double
						.parseDouble(idecimalFormat
								.format(m_dblOverRetenLimitAmount
										* dblQuotaShareRate / 100.00));// 超赔分比例保额保费

				// The share is ceded limit over unit limit, rounded to six places, e.g. 120,000 /
				// 1,200,000 gives 10.000000.
				dblQuotaShareRate = Double.parseDouble(idecimalFormatSix
						.format(dblQuotaReLimitAmount / dblBaseLimitAmount
								* 100));
				if (isFirstEndorse) {
					strCondition = " policyNo ='"
							+ quote(prpPmainDto.getPolicyNo())
							+ "' and dangerNo = "
							+ prpPdangerUnitDto.getDangerNo()
							+ " and ReinsMode ='231' and treatyno='" + quote(treatyNo)
							+ "'";
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate / 100;// 缺省分比例保额保费
					dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
					// Each part is rounded to two places here, and the sum at the end is used as
					// is.
					oneQuotaSharePremium = Double
							.parseDouble(idecimalFormat
									.format(dblOriginQuotaSharePremium
											* interDay
											/ (insureDay + interDay)));
					secondQuotaSharePremium = Double
							.parseDouble(idecimalFormat
									.format((dblBasePremium - dangerUnitPrePremium
											* interDay / (insureDay + interDay))
											* dblQuotaShareRate / 100));
					if ("14".equals(prpPheadDto.getEndorType())) {
						dblQuotaRePremium = dblOriginQuotaSharePremium;
					} else {
						dblQuotaRePremium = oneQuotaSharePremium
								+ secondQuotaSharePremium;
					}
				} else {
					if (!isFirstEndorse) {
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();
						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
						previousEndorseNoList = dbGetPreviousEndorseNo
								.getPreviousEndorseNo(endorseNo, policyNo,
										dbManager);
						Iterator endorseNoIter = previousEndorseNoList
								.iterator();
						if (endorseNoIter.hasNext()) {
							previousPmainDto = (PrpPmainDto) endorseNoIter
									.next();
						}

						strCondition = " endorseNo='"
								+ quote(previousPmainDto.getEndorseNo())
								+ "' and dangerNo ="
								+ prpPdangerUnitDto.getDangerNo()
								+ " and ReinsMode ='231' and treatyno='"
								+ quote(treatyNo) + "'";
						prpPreinsTrialList = dbPrpPreinsTrial
								.findByConditions(strCondition);
						Iterator prpPreinsTrialIter = prpPreinsTrialList
								.iterator();
						if (prpPreinsTrialIter.hasNext()) {
							prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
									.next();
						}
						dblQuotaReAmount = dblBaseAmount * dblQuotaShareRate
								/ 100;// 缺省分比例保额保费
						dblOriginQuotaSharePremium = prpPreinsTrialDto
								.getPremium();
						oneQuotaSharePremium = Double
								.parseDouble(idecimalFormat
										.format(dblOriginQuotaSharePremium
												* interDay
												/ (insureDay + interDay)));
						secondQuotaSharePremium = Double
								.parseDouble(idecimalFormat
										.format((dblBasePremium - dangerUnitPrePremium
												* interDay
												/ (insureDay + interDay))
												* dblQuotaShareRate / 100));
						if ("14".equals(prpPheadDto.getEndorType())) {
							dblQuotaRePremium = dblOriginQuotaSharePremium;
						} else {
							dblQuotaRePremium = oneQuotaSharePremium
									+ secondQuotaSharePremium;
						}
					}

				}
				if (firstEnterQuotaShare) {
					m_dblMuchOverRetenLimitAmount = m_dblOverRetenLimitAmount;
					m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
					m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
					m_dblMuchOverRetenShare = m_dblOverRetenShare;
					firstEnterQuotaShare = false;
				}
				m_dblMuchOverRetenLimitAmount = m_dblMuchOverRetenLimitAmount
						- dblQuotaReLimitAmount;
				m_dblMuchOverRetenAmount = m_dblMuchOverRetenAmount
						- dblQuotaReAmount; // 超赔部分减去之后的累积
				m_dblMuchOverRetenPremium = m_dblMuchOverRetenPremium
						- dblQuotaRePremium; // 超赔部分减去之后的累积
				m_dblMuchOverRetenShare = m_dblMuchOverRetenShare
						- dblQuotaShareRate;
			}
			// 计算佣金
			dblQuotaCommission = Double.parseDouble(idecimalFormat
					.format(dblQuotaRePremium * dblQuotaCommRate / 100.00));
			// The append balances drop by the rounded figures for both bases.
			m_dblAppendRetentionLimitAmount = m_dblAppendRetentionLimitAmount
					- Str.round(dblQuotaReLimitAmount, 2);// 积累缺省分比例数据，先取整避免double丢失精度
			m_dblAppendRetentionAmount = m_dblAppendRetentionAmount
					- Str.round(dblQuotaReAmount, 2);
			m_dblAppendRetentionPremium = m_dblAppendRetentionPremium
					- Str.round(dblQuotaRePremium, 2);
			m_dblAppendRetentionShare = m_dblAppendRetentionShare
					- Str.round(dblQuotaShareRate, 6);
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo((serialNoShare++));
			prpPreinsShareDto.setReinsMode("2" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo(sectionNo);
			prpPreinsShareDto.setShareRate(dblQuotaShareRate);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblQuotaReAmount);
			prpPreinsShareDto.setLimitAmount(dblQuotaReLimitAmount);
			prpPreinsShareDto.setPremium(dblQuotaRePremium);
			prpPreinsShareDto.setCommRate(dblQuotaCommRate);
			prpPreinsShareDto.setCommission(dblQuotaCommission);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo((serialNotrial++));
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("2" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo(sectionNo);
			prpPreinsTrialDto.setShareRate(dblQuotaShareRate);
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblQuotaReAmount);
			prpPreinsTrialDto.setLimitamount(dblQuotaReLimitAmount);
			prpPreinsTrialDto.setPremium(dblQuotaRePremium);
			prpPreinsTrialDto.setCommission(dblQuotaCommission);
			prpPreinsTrialDto.setFlag("00");
			// 插人prpPreinsTrial表
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			// 插人prpPreinsShare表
			dbPrpPreinsShare.insert(prpPreinsShareDto);

		}
	}

    /*
     * 以逐单业务超赔分保剩余额作为合约自留部分，计算保额、保费后保存再保分出及分份信息
     */
    public void treatyRetentionNotOverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
    	
        // Books the over-share balance left after quota treaties as retention under the first
        // active type 81 treaty, as treatyRetention does. Here the share is rounded to six places
        // and each premium part to two. It zeroes the reten balances instead of reducing the Much
        // ones. It returns without rows when the balance's limit is zero or no treaty matches.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
        
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        
        FhTreatyDto fhTreatyDto = null;
        Collection prpCreinsTrialList = new ArrayList();
        Collection prpPreinsTrialList = new ArrayList();
        
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String endorseNo = "";
        String policyNo = "";
        ArrayList result = new ArrayList();
        double dblOriginRetenPremium = 0;
        double dblTreatyRetenLimitAmount = 0,dblTreatyRetenAmount = 0,dblTreatyRetenPremium = 0,dblTreatyRetenShare = 0;
        double oneRetenPremium = 0;
        double secondRetenPremium = 0;
        double dblBaseLimitAmount = 0,dblBaseAmount = 0,dblBasePremium = 0;
    	boolean isFirstEndor = false;
    	DateTime startDate = new DateTime();
    	DateTime validDate = new DateTime();
    	DateTime endDate = new DateTime();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
        
        startDate = prpPmainDto.getStartDate(); 
        endDate = prpPmainDto.getEndDate(); 
        validDate = prpPheadDto.getValidDate(); 
        
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);  //判断是否首次批单
        
        int interDay  = DateTime.intervalDay(startDate,0,validDate,0); //差过的天数
        int insureDay = DateTime.intervalDay(validDate,0,endDate,0)+1; //未还的天数 
        
        strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
        currency = prpPdangerUnitDto.getCurrency();
        //危险单位的限额、保额、保费（含批改变化量，保费扣除折扣）
        dblBaseLimitAmount = prpPdangerUnitDto.getLimitAmount()+prpPdangerUnitDto.getChgLimitAmount();
        dblBaseAmount = prpPdangerUnitDto.getAmount()+prpPdangerUnitDto.getChgAmount();
        dblBasePremium = prpPdangerUnitDto.getPremium()+prpPdangerUnitDto.getChgPremium()
                -prpPdangerUnitDto.getDisFee()-prpPdangerUnitDto.getChgDisFee();
        dblTreatyRetenLimitAmount = m_dblMuchOverRetenLimitAmount;
        dblTreatyRetenAmount = m_dblMuchOverRetenAmount;
        dblTreatyRetenPremium = m_dblMuchOverRetenPremium;
        if(Str.round(dblBaseLimitAmount,2)==0){
            dblTreatyRetenShare = 0;
        }else{
            // Example: 240,000 / 1,200,000 gives 20.000000; a unit limit rounding to 0.00 gives 0.
            dblTreatyRetenShare = Double.parseDouble(idecimalFormatSix.format(dblTreatyRetenLimitAmount/dblBaseLimitAmount*100));
        }
        //无剩余额则不分保
        if(dblTreatyRetenLimitAmount==0){
            return;
        }
        
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();
		strUwYear = prpPmainDto.getStartDate().toString().substring(0,4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)){
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		strCondition = " TreatyType = '"+"81"+"' AND stateFlag = '4'  and  SYLARIX_to_date('"+startDate+"','yyyy-mm-dd') >=startdate "+
					   "and SYLARIX_to_date('"+startDate+"','yyyy-mm-dd')<= enddate ";										
		result = (ArrayList)dbFhTreaty.findByConditions(strCondition);
		//根据合约形式和起保日期来查询具体年度的合约
		if(result.size()>0){
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			
			
			
			//判断是否首次批单  来计算自赔额
			if(isFirstEndor){
				//如果是首次批单
				//保额
				strCondition = " policyNo ='"+escapeLiteral(prpPmainDto.getPolicyNo())+"' and dangerNo = "+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
				prpCreinsTrialList = dbPrpCreinsTrial.findByConditions(strCondition);
				//保费
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				if( prpCreinsTrialIter.hasNext() ){
					prpCreinsTrialDto = (PrpCreinsTrialDto)prpCreinsTrialIter.next();
				}
				
				dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;//自留保额
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
				
				//第一部分自赔保费
				oneRetenPremium = Double.parseDouble(idecimalFormat.format(((dblOriginRetenPremium)*interDay/(insureDay+interDay))));
				//第二部分自赔保费
				secondRetenPremium = Double.parseDouble(idecimalFormat.format(((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100)));
				// Example with the figures used for treatyRetention: parts 1,000.00 and 833.42
				// give 1,833.42, and type "14" keeps the original premium.
				if("14".equals(prpPheadDto.getEndorType())){//自留保费不乘以自赔率
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format((oneRetenPremium + secondRetenPremium)));//自留保费
				}
				
				 
			}else if(!isFirstEndor){
				//如果是非首次批单
				
				//保额
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(endorseNo, policyNo, dbManager);
				
				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if( endorseNoIter.hasNext() ){
					previousPmainDto = (PrpPmainDto)endorseNoIter.next();
				}
				
				strCondition = " endorseNo='"+escapeLiteral(previousPmainDto.getEndorseNo())+"' and dangerNo ="+prpPdangerUnitDto.getDangerNo()+" and ReinsMode ='181'";
				prpPreinsTrialList = dbPrpPreinsTrial.findByConditions(strCondition);
				
				//保费
				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if( prpPreinsTrialIter.hasNext() ){
					prpPreinsTrialDto = (PrpPreinsTrialDto)prpPreinsTrialIter.next();
				}
				
				dblTreatyRetenAmount = dblBaseAmount*dblTreatyRetenShare/100;//自留保额
				dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
				
				//第一部分自赔保费
				oneRetenPremium = Double.parseDouble(idecimalFormat.format(((dblOriginRetenPremium)*interDay/(insureDay+interDay))));
				//第二部分自赔保费
				secondRetenPremium = Double.parseDouble(idecimalFormat.format(((dblBasePremium-dangerUnitPrePremium*interDay/(insureDay+interDay))*dblTreatyRetenShare/100)));
				
				
				if("14".equals(prpPheadDto.getEndorType())){//自留保费不乘以自赔率
					dblTreatyRetenPremium = dblOriginRetenPremium;
				}else{
					dblTreatyRetenPremium = Double.parseDouble(idecimalFormat.format((oneRetenPremium + secondRetenPremium)));//自留保费
				}
				
			}
			
			// The reten balances are zeroed rather than reduced by the booked figures.
			m_dblRetenPremium = 0;
			m_dblRetenLimitAmount = 0;
			m_dblRetenAmount = 0;
			m_dblRetenShare = 0;
			m_dblAppendRetentionLimitAmount -= Str.round(dblTreatyRetenLimitAmount,2);
			m_dblAppendRetentionAmount -= Str.round(dblTreatyRetenAmount,2);
			m_dblAppendRetentionPremium -=Str.round(dblTreatyRetenPremium,2);
			m_dblAppendRetentionShare -=Str.round(dblTreatyRetenShare,6);

			//--------------------保存再保分出表信息-------------------------------
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinsTrialDto.setReinsMode("1"+treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			
			prpPreinsTrialDto.setShareRate(dblTreatyRetenShare);
			prpPreinsTrialDto.setCurrency(currency);
			
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setLimitamount(dblTreatyRetenLimitAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			//再保费用为0
			prpPreinsTrialDto.setCommission(0);
			//标志符
			prpPreinsTrialDto.setFlag("00");
			//--------------将再保险份信息保存数据库-----------------------------------
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("1"+treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(dblTreatyRetenShare);
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount);										
			prpPreinsShareDto.setLimitAmount(dblTreatyRetenLimitAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			//币别标志 
			prpPreinsShareDto.setCurrencyFlag("0");
			//备注
			prpPreinsShareDto.setRemarks("");  
			//标志符
			prpPreinsShareDto.setFlag("00");
			//---将自留分的再保险数据信息保存到数据库中-----------------------------------
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);
		}//end if(result.size()>0)
			
    }

    /**
     * Resets the per-unit flags and the Much, MuchOver, AddOver, MuchAllOver and append balances
     * before a unit's trial. Both Much shares go back to 100 and everything else to zero. It does
     * not touch m_dblReten*, the treaty-retention fields or the serial counters, which the callers
     * set themselves.
     */
    public void initDangerReInfo() {
        isOverShareFlag = true;
        firstEnterOverShare = true;
        firstEnterQuotaShare = true;
        // The MuchOver and Much amounts restart at zero with share 100; simulateRepolicyByDangerNo
        // then seeds the Much amounts from the unit totals.
        m_dblMuchOverRetenLimitAmount = 0;
        m_dblMuchOverRetenAmount = 0;
        m_dblMuchOverRetenPremium = 0;
        m_dblMuchOverRetenShare = 100;
        m_dblMuchRetenLimitAmount = 0;
        m_dblMuchRetenAmount = 0;
        m_dblMuchRetenPremium = 0;
        m_dblMuchRetenShare = 100;
        //--- 自留额为0时，要对剩余额进行按比例分摊--
        m_dblAddOverReLimitAmount = 0;
        m_dblAddOverReAmount = 0;
        m_dblAddOverRePremium = 0;
        m_dblAddOverShareRate = 0;
        m_dblMuchAllOverReLimitAmount = 0;
        m_dblMuchAllOverReAmount = 0;
        m_dblMuchAllOverRePremium = 0;
        m_dblMuchAllOverShareRate = 0;
        // The append balances are zeroed here and seeded again by the caller right after this
        // call.
        m_dblAppendRetentionLimitAmount = 0;
        m_dblAppendRetentionAmount = 0;
        m_dblAppendRetentionPremium = 0;
        m_dblAppendRetentionShare = 0;
    }

}
