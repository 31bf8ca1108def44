package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;
import com.sylarix.utility.string.Str;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

// Over-share treaty trial calculation for endorsement danger units: works out the share amounts,
// premiums and commissions and records them as trial and share rows.
public class BLReinsPTrialMuchAction {

	private static final Log logger = LogFactory.getLog(BLReinsPTrialAction.class);

	private DecimalFormat idecimalFormat = new DecimalFormat("0.00");

	private DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

	/**
	 * 1K码自留额
	 */
	double m_dblRetenAmount = 0;

	/**
	 * 1K码自留保费
	 */
	double m_dblRetenPremium = 0;

	/**
	 * 1K码自留百分比
	 */
	double m_dblRetenShare = 100;

	/**
	 * 险种单位的保费,转保费用
	 */
	double dangerUnitPrePremium = 0;

	/**
	 * 超赔自留额
	 */
	double m_dblOverRetenAmount = 0;

	/**
	 * 超赔自留保费
	 */
	double m_dblOverRetenPremium = 0;

	/**
	 * 超赔自留百分比
	 */
	double m_dblOverRetenShare = 0;

	int serialNoShare = 0;

	int serialNotrial = 0;

	/**
	 * 没有进入超额分保的标志,true没有进入,false已经进入
	 */
	boolean isOverShareFlag = true;

	/**
	 * 首次进入超赔.看当前是否是累计中的第一个
	 */
	boolean firstEnterOverShare = true;

	/**
	 * 第一、第二保底线保单自留保费金额
	 */
	double m_dblMuchOverRetenAmount = 0;

	double m_dblMuchOverRetenPremium = 0;

	double m_dblMuchOverRetenShare = 100;

	/**
	 * 第一、第二保底线1K码自留保费
	 */
	double m_dblMuchRetenAmount = 0;

	double m_dblMuchRetenPremium = 0;

	double m_dblMuchRetenShare = 100;

	/**
	 * 第一、第二保底线累计分保金额
	 */
	double m_dblAddOverReAmount = 0;

	double m_dblAddOverRePremium = 0;

	double m_dblAddOverShareRate = 0;

	/**
	 * 第一、第二保底线保单分保金额
	 */
	double m_dblMuchAllOverReAmount = 0;

	double m_dblMuchAllOverRePremium = 0;

	double m_dblMuchAllOverShareRate = 0;

	/**
	 * 追加分保，累计分保后的留存额、留存保费、留存百分比
	 */
	double m_dblAppendRetentionAmount = 0;

	double m_dblAppendRetentionPremium = 0;

	double m_dblAppendRetentionShare = 0;

	/**
	 * Works out the over-share cession for one endorsement danger unit under one treaty and
	 * inserts one trial row and one share row. It also moves the instance running totals, so calls
	 * on the same instance must come in cession order and one instance must not be shared across
	 * unrelated units.
	 */
	public void OverShare(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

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
		PrpPheadDto prpPheadDto = new PrpPheadDto();
		PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
		Collection prpCreinsTrialList = null;
		Collection prpPreinsTrialList = null;

		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";

		// 分保金额(累计分保)
		double dblAllOverReAmount = 0;
		// 分保保费(累计分保)
		double dblAllOverRePremium = 0;
		// 分保百分比(累计分保)
		double dblAllOverShareRate = 0;
		// 分保佣金(累计分保)
		double dblAllOverCommission = 0;

		// 分保比例（线数）
		double lines = 0;
		// 分保份数（份数）
		int itemCount = 0;

		// 分保金额(超赔分保)
		double dblOverReAmount = 0;
		// 分保保费(超赔分保)
		double dblOverRePremium = 0;
		// 分保百分比(超赔分保)
		double dblOverShareRate = 0;
		// 分保佣金比例(超赔分保)
		double dblOverCommRate = 0;
		// 原始分保金额(超赔分保)
		double dblOriginOverReAmount = 0;
		// 原始分保保费(超赔分保)
		double dblOriginOverRePremium = 0;
		// 原始分保百分比(超赔分保)
		double dblOriginOverShareRate = 0;
		// 分保佣金(超赔分保)
		double dblOverCommission = 0;

		// 自留额
		double retentionValue = 0;
		// 保额
		double dblBaseAmount = 0;
		// 保费
		double dblBasePremium = 0;
		// 绝对免赔值
		double dblOverEndureValue = 0;
		// 共保保额份额比例
		double coinsLimitRate = 0;
		// 共保保额份额比例
		double partLimitRate = 0;
		// 境内保额份额比例
		double inLimitRate = 0;

		// 限制金额
		double limitValue = 0;

		// 超赔自留额
		double dblOverRetenAmount = 0;
		double dblOverRetenPremium = 0;
		double dblOverRetenShareRate = 0;

		double overShareRate = 0;

		double dblOriginOverRetenAmount = 0;
		double dblOriginOverRetenPremium = 0;
		double treatyRetentionValue = 0;
		double oneOverRetenPremium = 0;
		double secondOverRetenPremium = 0;

		double oneOverRePremium = 0;
		double secondOverRePremium = 0;

		// 币别转换金额和汇率
		double exchRate = 0;

		boolean isFirstEndor = false;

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
		Collection unitList = new ArrayList();

		// 批单号
		String endorseNo = prpPmainDto.getEndorseNo();

		// 保单号
		String policyNo = prpPmainDto.getPolicyNo();

		int dangerNo = prpPdangerUnitDto.getDangerNo();

		prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		// 生效日
		validDate = prpPheadDto.getValidDate();
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + endDate
					+ "enddate=========");
		}
		if (logger.isDebugEnabled()) {
			logger.debug("OverShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - " + validDate
					+ "enddate=========");
		}

		// 判断是否首次批单
		isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);

		// 天数差，计算转保费用
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		// The +1 counts the end date as an insured day. interDay plus insureDay is the whole
		// period used to split the premium, so a zero sum gives a zero divisor.
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

		// The underwriting year is taken from the first four characters of the start date's text
		// form.
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
		dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium()
				- prpPdangerUnitDto.getDisFee() - prpPdangerUnitDto.getChgDisFee();

		// 取自留额及其币别
		retCurrency = prpPdangerUnitDto.getRetCurrency();
		retentionValue = prpPdangerUnitDto.getRetentionValue();
		// 币别不同，做相应转换
		if (!retCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency, currency, prpPmainDto.getStartDate());
			// The rate converts the retention currency into the unit currency. The result is
			// rounded to 2 decimals through the format and a parse.
			retentionValue = Double.parseDouble(idecimalFormat.format(retentionValue * exchRate));
		}
		dblOverRetenAmount = retentionValue;// 超赔自留额

		// 若没有自留额，超赔分保不参与
		if (retentionValue <= 0) {
			return;
		}

		// 取出合同的分保详细信息
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);

		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();

		// For "1"-flagged units the treaty risk is looked up by the dummy risk code in place of
		// the unit's own risk code.
		if (prpPdangerUnitDto.getZHflag().equals("1")) {
			riskCode = prpPdangerUnitDto.getDumriskcode();
		}

		dblOverCommRate = fhTreatyDto.getCommRate();
		overShareRate = fhTreatyDto.getOverShareRate();

		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		String businessType = prpPdangerUnitDto.getBusinessType();

		// 判断是否存在该合同下面的该险别的分保信息
		ArrayList sectionList = new ArrayList();
		// Values are quoted with escapeLiteral, so a quote inside a treaty or risk code cannot end
		// the SQL literal. The business type '99' matches rows for every business type.
		strCondition = "treatyNo ='" + escapeLiteral(treatyNo) + "' and RiskCode = '" + escapeLiteral(riskCode) + "'"
				+ " and (businesstype = '" + escapeLiteral(businessType) + "' or businesstype = '99' )";

		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);

		// 存在再级续做，不存在直接返回
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
		} else {
			return;
		}
		// 获取险别所属的分保节
		sectionNo = fhRiskDto.getSectionNo();

		// 该险别不参与分保
		exItemFlag = prpPdangerUnitDto.getFlag();
		// Only the first character of the flag is checked. A value of "0" excludes the item kind
		// from cession.
		if (exItemFlag.length() > 0) {
			exItemFlag = exItemFlag.substring(0, 1);
		}
		if (exItemFlag.equals("0")) {
			return;
		}

		// 取出险别的分保条件信息
		fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);

		// 取出合同的货币code
		treatyCurrency = fhSectionDto.getCurrency();

		// 取得合同的限额,限份数
		limitValue = fhSectionDto.getLimitValue();
		lines = fhSectionDto.getLines();

		// 币别不同，做相应转换
		if (!treatyCurrency.equals(currency)) {
			exchRate = BLPubRateAction.getExchangeRate(dbManager, treatyCurrency, currency, prpPmainDto.getStartDate());
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue * exchRate));
			// treatyRetentionValue is 0 at this point and is never read afterwards, so only
			// limitValue changes here.
			treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue * exchRate));
		}

		// 1K码自留额未超过自留额时不进入超额分保
		if (m_dblRetenAmount <= retentionValue) {
			if (firstEnterOverShare) {
				m_dblOverRetenAmount = m_dblRetenAmount;
				m_dblOverRetenPremium = m_dblRetenPremium;
				m_dblOverRetenShare = m_dblRetenShare;
				firstEnterOverShare = false;
			}

			m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
			m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
			m_dblMuchOverRetenShare = m_dblOverRetenShare;

			m_dblRetenAmount = 0;
			m_dblRetenPremium = 0;
			m_dblRetenShare = 0;
			
			m_dblMuchRetenAmount = 0;
			m_dblMuchRetenPremium = 0;
			m_dblMuchRetenShare = 0;
			
			generateOverShareChg(prpPmainDto, prpPdangerUnitDto,
					treatyNo, dbManager);
			isOverShareFlag = false;
			return;
		} else {
			// 未经超赔分保进入超赔
			isOverShareFlag = true;
		}

		String coinsFlag = "";
		String shareHolderFlag = "";
		String businessFlag = "";
		coinsFlag = prpPmainDto.getCoinsFlag();
		shareHolderFlag = prpPmainDto.getShareHolderFlag();
		businessFlag = prpPmainDto.getBusinessFlag();
		partLimitRate = fhTreatyDto.getPartLimitRate();
		coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
		inLimitRate = fhTreatyDto.getInLimitRate();

		// Before any caps, the ceded amount is the retention times the number of lines.
		dblOverReAmount = Double.parseDouble(idecimalFormat.format(retentionValue * lines));

		// 保额份额比例
		if (shareHolderFlag.equals("1")) {
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * partLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue * partLimitRate / 100));
			if (coinsFlag.equals("2")) {
			}
		} else {
			if (!coinsFlag.equals("2")) {
				if (coinsFlag.equals("1")) {
				}
			}
		}

		// 境内外保额份额比例
		if (prpPmainDto.getBusinessFlag().equals("1")) {
			dblOverReAmount = Double.parseDouble(idecimalFormat.format(dblOverReAmount * inLimitRate / 100));
			limitValue = Double.parseDouble(idecimalFormat.format(limitValue * inLimitRate / 100));
		}
		// Caps the ceded amount at the part of the running 1K-code retention above this unit's
		// retention. Example: m_dblRetenAmount 800000 and retention 300000 cap dblOverReAmount at
		// 500000, even when retention times lines gives more.
		if (dblOverReAmount > (m_dblRetenAmount - retentionValue)) {
			dblOverReAmount = m_dblRetenAmount - retentionValue;
		}

		double acceptanceAmount = 0;
		String rationType = "";
		boolean acceptFlag = false;
		// Acceptance flags "10" and "11" add a recorded acceptance amount for this endorsement and
		// treaty to the ceded amount. The row flag written later is "11" for ration type "L", "10"
		// otherwise, and "00" with no acceptance.
		if ("11".equals(prpPdangerUnitDto.getAcceptanceFlag()) || "10".equals(prpPdangerUnitDto.getAcceptanceFlag())) {
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = new DBFeoAcceptDangerUnit(dbManager).findByPrimaryKey("E",
					prpPdangerUnitDto.getEndorseNo(), prpPdangerUnitDto.getDangerNo(), treatyNo);
			if (feoAcceptDangerUnitDto != null) {
				acceptFlag = true;
				// 接受金额
				acceptanceAmount = feoAcceptDangerUnitDto.getAcceptanceAmount();
				dblOverReAmount += acceptanceAmount;
				rationType = feoAcceptDangerUnitDto.getRationType();
			}
		}

		// 更新累计保留额
		m_dblMuchRetenAmount = m_dblRetenAmount;
		m_dblMuchRetenPremium = m_dblRetenPremium;
		m_dblMuchRetenShare = m_dblRetenShare;

		// 计算分保份额
		dblOverShareRate = (dblOverReAmount / dblBaseAmount) * 100.00;
		// 共保业务按共保份额折算原分保保费
		double coinsRate = 1;
		String coinsflag=prpPmainDto.getCoinsFlag();
		// For coinsurance, when the risk flag is "1", the earlier premium is grossed up by the
		// treaty coinsurance limit rate. Otherwise coinsRate stays at 1.
		if("0".equals(coinsflag)){
			
		}else{
			if(fhRiskDto.getFlag().equals("1")){//fhRiskDto.getFlag()---------- 0/1 ----------0为主共保 1为由我公司分出的共保业务
				coinsRate = fhTreatyDto.getCoinsLimitRate() / 100;
			}
		}

		// 首次批单取原保单的超赔分保信息，否则取上一次批单的
		if (isFirstEndor) {
			strCondition = " policyNo ='" + escapeLiteral(prpPmainDto.getPolicyNo())
					+ "' and dangerNo = " + prpPdangerUnitDto.getDangerNo()
					+ " and ReinsMode ='221' and treatyno='" + escapeLiteral(treatyNo) + "'";
			prpCreinsTrialList = dbPrpCreinsTrial
					.findByConditions(strCondition);
			// 如果是首次批单取原保的保费、保额

			Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
			if (prpCreinsTrialIter.hasNext()) {
				prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
						.next();
			}
			// 分保金额
			dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
			// 分保保费
			dblOriginOverRePremium = prpCreinsTrialDto.getPremium();

			// The first part keeps the earlier cession's premium for the days already elapsed.
			// Example: premium 1000, interDay 90, insureDay 275 gives 1000*90/365, about 246.58,
			// then divided by coinsRate.
			oneOverRePremium = dblOriginOverRePremium * interDay
					/ (insureDay + interDay)/coinsRate;
			// The second part applies the new share rate and the treaty over-share rate to the
			// unit premium, less the part of dangerUnitPrePremium for the elapsed days.
			// dangerUnitPrePremium is never set in this class, so it stays 0 unless assigned from
			// outside.
			secondOverRePremium = (dblBasePremium - dangerUnitPrePremium * interDay / (insureDay + interDay))
					* dblOverShareRate / 100 * overShareRate / 100;

			// 批改类型为14时直接取原分保保费
			if ("14".equals(prpPheadDto.getEndorType())) {
				dblOverRePremium = dblOriginOverRePremium;
			} else {
				dblOverRePremium = Double
						.parseDouble(idecimalFormat.format(oneOverRePremium + secondOverRePremium));
			}

		} else {
			if (!isFirstEndor) {
				// 取最近的上一次批单
				PrpPmainDto previousPmainDto = new PrpPmainDto();
				Collection previousEndorseNoList = new ArrayList();
				DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
				previousEndorseNoList = dbGetPreviousEndorseNo
						.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

				Iterator endorseNoIter = previousEndorseNoList.iterator();
				if (endorseNoIter.hasNext()) {
					previousPmainDto = (PrpPmainDto) endorseNoIter.next();
				}

				strCondition = " endorseNo ='"
						+ escapeLiteral(previousPmainDto.getEndorseNo()) + "' and dangerNo = "
						+ prpPdangerUnitDto.getDangerNo()
						+ " and ReinsMode ='221' and treatyno='" + escapeLiteral(treatyNo)
						+ "'";
				prpPreinsTrialList = dbPrpPreinsTrial
						.findByConditions(strCondition);

				Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
				if (prpPreinsTrialIter.hasNext()) {
					prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
							.next();
				}
				// 分保金额
				dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
				// 分保保费
				dblOriginOverRePremium = prpPreinsTrialDto.getPremium();

				oneOverRePremium = dblOriginOverRePremium * interDay
						/ (insureDay + interDay)/coinsRate;
				secondOverRePremium = (dblBasePremium - dangerUnitPrePremium * interDay
						/ (insureDay + interDay))
						* dblOverShareRate / 100 * overShareRate / 100;
				// 批改类型为14时直接取原分保保费
				if ("14".equals(prpPheadDto.getEndorType())) {
					dblOverRePremium = dblOriginOverRePremium;
				} else {
					dblOverRePremium = Double.parseDouble(idecimalFormat
							.format(oneOverRePremium + secondOverRePremium));
				}
			}
		}

		// 计算佣金=分保费*佣金比例/100.0
		dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100.00));

		// 保单累计
		dblAllOverReAmount = dblOverReAmount;
		dblAllOverShareRate = dblOverShareRate;
		dblAllOverRePremium = dblOverRePremium;
		dblAllOverCommission = dblOverCommission;

		// 更新累计第一和第二超赔保单总的分保金额
		m_dblMuchAllOverReAmount = dblAllOverReAmount;
		m_dblMuchAllOverRePremium = dblAllOverRePremium;
		m_dblMuchAllOverShareRate = dblAllOverShareRate;
		// 按超赔分保比例折算
		dblOverReAmount = dblOverReAmount * overShareRate / 100;
		dblOverShareRate = dblAllOverShareRate * overShareRate / 100;
		dblOverRePremium = dblAllOverRePremium;
		dblOverCommission = Double.parseDouble(idecimalFormat.format(dblOverRePremium * dblOverCommRate / 100.00));
		// 更新累计
		m_dblAddOverReAmount += Str.round(dblOverReAmount, 6);
		m_dblAddOverRePremium += Str.round(dblOverRePremium, 6);
		m_dblAddOverShareRate += Str.round(dblOverShareRate, 6);

		// 超赔自留额、自留费用、自留百分比
		m_dblOverRetenAmount = dblOverRetenAmount;
		m_dblOverRetenPremium = dblOverRetenPremium;
		m_dblOverRetenShare = dblOverRetenShareRate;

		/*
		 * 第一、第二保底线处理 自留额、自留费用、自留百分比
		 */
		m_dblMuchOverRetenAmount = m_dblOverRetenAmount;
		m_dblMuchOverRetenPremium = m_dblOverRetenPremium;
		m_dblMuchOverRetenShare = m_dblOverRetenShare;
		// 超赔再分更新自留保费
		m_dblAppendRetentionAmount -= Str.round(dblOverReAmount, 2);
		m_dblAppendRetentionPremium -= Str.round(dblOverRePremium, 2);
		m_dblAppendRetentionShare -= Str.round(dblOverShareRate, 6);

		// 保存再保分保信息
		prpPreinsShareDto = new PrpPreinsShareDto();
		prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		// 计算serialNo
		prpPreinsShareDto.setSerialNo(serialNoShare++);
		// 此处应根据合同类型的不同而进行区分
		prpPreinsShareDto.setReinsMode("2" + treatyType);
		prpPreinsShareDto.setTreatyNo(treatyNo);
		prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
		prpPreinsShareDto.setSectionNo(sectionNo);
		prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
		prpPreinsShareDto.setCurrency(currency);
		prpPreinsShareDto.setAmount(dblOverReAmount);
		prpPreinsShareDto.setPremium(dblOverRePremium);
		// 佣金比例
		prpPreinsShareDto.setCommRate(dblOverCommRate);
		prpPreinsShareDto.setCommission(dblOverCommission);
		prpPreinsShareDto.setCurrencyFlag("0");
		prpPreinsShareDto.setRemarks("");
		prpPreinsShareDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100.0);
		if (!acceptFlag) {
			prpPreinsShareDto.setFlag("00");
		} else if (rationType.equals("L")) {
			prpPreinsShareDto.setFlag("11");
		} else {
			prpPreinsShareDto.setFlag("10");
		}

		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
		prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
		prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
		prpPreinsTrialDto.setSerialNo((serialNotrial++));
		prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
		prpPreinsTrialDto.setReinsMode("2" + treatyType);
		prpPreinsTrialDto.setTreatyNo(treatyNo);
		prpPreinsTrialDto.setSectionNo(sectionNo);
		prpPreinsTrialDto.setShareRate(Double.parseDouble(idecimalFormatSix.format(dblOverShareRate)));
		prpPreinsTrialDto.setCurrency(currency);
		prpPreinsTrialDto.setAmount(dblOverReAmount);
		prpPreinsTrialDto.setPremium(dblOverRePremium);
		prpPreinsTrialDto.setCommission(dblOverCommission);
		prpPreinsTrialDto.setAcceptanceAmount(acceptanceAmount * overShareRate / 100.0);
		if (!acceptFlag) {
			prpPreinsTrialDto.setFlag("00");
		} else if (rationType.equals("L")) {
			prpPreinsTrialDto.setFlag("11");
		} else {
			prpPreinsTrialDto.setFlag("10");
		}

		dbPrpPreinsTrial.insert(prpPreinsTrialDto);
		dbPrpPreinsShare.insert(prpPreinsShareDto);

		// 计算1K码自留额,自留费,自留百分比
		m_dblMuchRetenAmount = m_dblMuchRetenAmount - dblAllOverReAmount
				- m_dblOverRetenAmount;
		m_dblMuchRetenPremium = m_dblMuchRetenPremium - dblAllOverRePremium
				- m_dblOverRetenPremium;
		m_dblMuchRetenShare = m_dblMuchRetenShare - dblAllOverShareRate
				- m_dblOverRetenShare;
		return;
	}

	/**
	 * 将字符串值转为SQL字符串常量内容（单引号加倍）
	 */
	private static String escapeLiteral(String value) {
		// Doubles single quotes so the value fits inside a SQL string literal. A null value stays
		// null.
		return value == null ? null : value.replace("'", "''");
	}
}
