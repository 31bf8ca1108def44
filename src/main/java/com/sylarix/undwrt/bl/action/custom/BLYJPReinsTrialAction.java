/*
 * Builds the reinsurance trial rows (PrpPreinsTrial) and their per-reinsurer share rows
 * (PrpPreinsShare) for an endorsement, one danger unit at a time. simulateRepolicyByDangerNo first
 * works out the unit's base amount and net premium, resets the retention state and deletes the
 * unit's old rows. It then compares the unit's speValue with its baseline: if the value is
 * unchanged, calReendor scales the existing cession; if it changed, getPriority runs the treaties
 * in priority order and appendRetention records what is left. The remaining retention, the
 * over-retention left by the surplus treaty, the surplus marker and the two serial counters are
 * instance fields shared by these methods. They must therefore run in that order on one instance,
 * for one danger unit at a time. Changed premiums are split by time between the part of the term
 * before the endorsement's valid date and the rest, and most queries are passed to the DB*
 * data-access classes as condition strings through the caller's DBManager.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTreinsCededDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.reins.function.insutil.bl.action.custom.BLPubRateAction;
import com.sylarix.reins.in.dto.domain.FciRepolicyDto;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpCreinsTrialAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPdangerUnitAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsShareAction;
import com.sylarix.reins.out.bl.action.domain.BLPrpPreinsTrialAction;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhPriorityDto;
import com.sylarix.reins.out.dto.domain.FhReinsDto;
import com.sylarix.reins.out.dto.domain.FhRiskDto;
import com.sylarix.reins.out.dto.domain.FhSectionDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerCoinsDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerTotDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhExItemKind;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhPriority;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhReins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhRisk;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhSection;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTdangerTot;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.resource.dtofactory.custom.DBGetPreviousEndorseNo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLYJPReinsTrialAction {

    private static final Log logger = LogFactory
            .getLog(BLYJPReinsTrialAction.class);

    /**
     * Rounds money to two decimals by formatting and then parsing back with Double.parseDouble, so
     * 1940.8219 becomes 1940.82. DecimalFormat rounds half-even unless told otherwise.
     */
    DecimalFormat idecimalFormat = new DecimalFormat("0.00");

    /**
     * Same format-and-parse round trip with six decimals, used for share percentages such as
     * 33.333333.
     */
    DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");

    /**
     * Retention amount still kept for the current danger unit. It is set to the base amount before
     * the treaties run, lowered by the treaty methods as they cede, and read by appendRetention to
     * write the leftover.
     */
    double m_dblRetenAmount = 0;

    /**
     * Premium counterpart of m_dblRetenAmount, net of the discount or middle-cost fee, lowered in
     * step with it.
     */
    double m_dblRetenPremium = 0;

    /**
     * Remaining retention as a percentage of the base, starting at 100. AgreementShare and the
     * retention-based QuotaShare branch decline when their rate is above it, Facultative and
     * SpecialShare throw, and OverShare scales speValue by it.
     */
    double m_dblRetenShare = 100;

    /**
     * Unit premium before this endorsement, net of the discount fee. The time-split premium
     * formulas take the share of it that falls before the valid date. In the coinsurance branch it
     * is added to over the qualifying rows instead of being assigned.
     */
    double dangerUnitPrePremium = 0;

    double dangerUnitPreAmount = 0;

    double m_dblTreatyRetenAmount = 0;

    double m_dblTreatyRetenPremium = 0;

    double m_dblTreatyRetenShare = 0;

    /**
     * Retention amount left by OverShare. It holds either the whole remaining retention, when that
     * fits inside one line, or one line's slice of the base. QuotaShare's excess-based branch
     * lowers it, treatyRetention writes it as a type-81 row, and appendRetention switches to a
     * type-82 treaty while it is positive.
     */
    double m_dblOverRetenAmount = 0;

    /**
     * Premium matching m_dblOverRetenAmount, lowered by QuotaShare in the same way.
     */
    double m_dblOverRetenPremium = 0;

    /**
     * Percentage of the base matching m_dblOverRetenAmount. QuotaShare multiplies it by the quota
     * rate, so 20 and 40 give a fraction of 0.08.
     */
    double m_dblOverRetenShare = 0;

    double m_dblAppendAmount = 0;

    double m_dblAppendPremium = 0;

    double m_dblAppendShare = 0;
    
    /**
     * Next SerialNo for the share rows of the current danger unit. It is set to 1 before the
     * treaties run and post-incremented by the row-writing treaty methods, so rows are numbered 1,
     * 2, 3 in the order they are written.
     */
    int serialNoShare = 0;
    
    /**
     * Same counter for trial rows. It advances apart from serialNoShare because Facultative and
     * SpecialShare write one trial row but several share rows.
     */
    int serialNotrial = 0;
    
    /**
     * Set to true by OverShare once it writes a surplus cession. While it is false, QuotaShare
     * ignores the treaty's calculateBase and uses the retention-based branch.
     */
    boolean isOverShareFlag = false;
    
	/**
	 * Tells whether this endorsement is the first with reinsurance trial rows on the policy. It
	 * loads the policy's PrpPreinsTrial rows and returns true when there are none, or when all of
	 * them carry certiNo as their endorseNo; the first row from another endorsement makes it
	 * false. For example, rows only for E1 give true for E1 and false for E2. Callers use the
	 * answer to pick the baseline: the policy-level PrpC* tables when true, the previous
	 * endorsement's PrpP* rows when false.
	 */
	public boolean isFirstEndor(String certiNo, String policyNo,
			DBManager dbManager) throws Exception {

		boolean flag = true;
		String strQuery = "";
		Collection reinsTrailList = new ArrayList();
		Iterator reinsTrialIter = null;

		DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
		PrpPreinsTrialDto prpPreinsTrialDto = null;

		// 查询该保单下已有的批单再保临分信息
		strQuery = " policyNo ='" + quoteLiteral(policyNo) + "'";
		// quoteLiteral doubles single quotes, so a policy number containing one cannot end the SQL
		// string literal early.
		reinsTrailList = dbPrpPreinsTrial.findByConditions(strQuery);
		// 判断是否为再保首次批单记录
		if (reinsTrailList.size() == 0) {
			// No rows at all means no endorsement has been ceded yet, so the policy's own cession
			// stays the baseline.
			return flag;
		}
		reinsTrialIter = reinsTrailList.iterator();
		while (reinsTrialIter.hasNext()) {
			prpPreinsTrialDto = (PrpPreinsTrialDto) reinsTrialIter.next();
			// Rows from this same endorsement (other danger units, or an earlier run) do not
			// count; one row with a different endorseNo is enough to stop the scan.
			if (!certiNo.equals(prpPreinsTrialDto.getEndorseNo())) {
				flag = false;
				break;
			}
		}

		return flag;
	}
	
	/**
	 * Recomputes the cession for the danger units that getDangerDetailList returns for endorsement
	 * certiNo; any other certiType does nothing. For each unit it derives the base amount and net
	 * premium, resets the retention fields and counters, deletes the unit's old rows, and compares
	 * the unit's speValue with the baseline. The baseline is the policy unit on a first
	 * endorsement and the previous endorsement's unit otherwise. Equal values send the unit to
	 * calReendor; different values run the whole treaty chain and then the leftover retention.
	 */
	public void simulateRepolicyByDangerNo(String certiNo, String certiType,
			DBManager dbManager) throws Exception {

		int count = 0;
		double disFee = 0, dblBaseAmount = 0, dblBasePremium = 0;
		double dblBaseShare = 100;
		int dangerNo = 0;
		double originSpeValue = 0, speValue = 0;
		String policyNo = "", preEndorseNo = "";
		PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
		PrpPmainDto prpPmainDto = new PrpPmainDto();

		BLPrpallAction blPrpallAction = new BLPrpallAction();
		ArrayList dangerArrayList = new ArrayList();
		Collection dangerList = null;

		double dblRetValue = 0;
		double dblDangerRetValue = 0;
		boolean isFirstEndor = false;

		try {

			// Only endorsements (type "E") are handled; for other types the method returns without
			// touching the database.
			if (certiType.equals("E")) {
				// 批单信息
				dangerList = blPrpallAction.getDangerDetailList(certiNo,
						certiType, dbManager);
				// The endorsement's main record supplies the policy number and the dates that
				// later set the underwriting year and the time split of premiums.
				prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);

				policyNo = prpPmainDto.getPolicyNo();
				// The collection is copied into a list so the units can be read by index.
				dangerArrayList = new ArrayList(dangerList);
				count = dangerArrayList.size();

				// Units are worked on one after another on this instance, because the retention
				// fields and serial counters describe a single unit at a time.
				for (int index = 0; index < count; index++) {
					serialNoShare = 0;
					serialNotrial = 0;
					prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(index);
					dblDangerRetValue = prpPdangerUnitDto.getRetentionValue();
					dangerNo = prpPdangerUnitDto.getDangerNo();

					// Non-coinsurance unit: the base is the stored value plus this endorsement's
					// change. For example, amount 1,000,000 plus change 200,000 gives 1,200,000.
					// Premium 5,000 plus 1,000, with fees 500 plus 100, gives a net base premium
					// of 5,400 after the subtraction below, and dangerUnitPrePremium becomes 5,000
					// - 500 = 4,500.
					if (prpPdangerUnitDto.getCoinsFlag().equals("0")) { // 不是共保
						dblBaseShare = 100;
						dblBaseAmount = prpPdangerUnitDto.getAmount() + prpPdangerUnitDto.getChgAmount();
						dblBasePremium = prpPdangerUnitDto.getPremium() + prpPdangerUnitDto.getChgPremium();
						disFee = prpPdangerUnitDto.getDisFee() + prpPdangerUnitDto.getChgDisFee();
						dangerUnitPrePremium = prpPdangerUnitDto.getPremium()
								- prpPdangerUnitDto.getDisFee();
						dangerUnitPreAmount = prpPdangerUnitDto.getAmount();
					} else { // 是共保
						// Coinsurance unit: the figures are summed from the endorsement's
						// PrpPdangerCoins rows, counting only coinsType "1" and "2", each as
						// stored value plus change. The middle-cost fee takes the place of the
						// discount fee.
						Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(
								dbManager)
								.findByConditions("endorseNo= '" + quoteLiteral(certiNo)
										+ "'");
						if (prpPdangerCoinsDtoList != null && prpPdangerCoinsDtoList.size() > 0) {
							dblBaseShare = 0;
							for (Iterator itCoins = prpPdangerCoinsDtoList
									.iterator(); itCoins.hasNext();) {
								PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) itCoins
										.next();
								if (prpPdangerCoinsDto.getCoinsType().equals(
										"1")
										|| prpPdangerCoinsDto.getCoinsType()
												.equals("2")) {
									dblBaseShare += prpPdangerCoinsDto
											.getCoinsRate();
									dblBaseAmount += prpPdangerCoinsDto
											.getCoinsAmount()
											+ prpPdangerCoinsDto
													.getChgCoinsAmount();
									dblBasePremium += prpPdangerCoinsDto
											.getCoinsPremium()
											+ prpPdangerCoinsDto
													.getChgCoinsPremium();
									disFee += prpPdangerCoinsDto
											.getMiddleCostFee()
											+ prpPdangerCoinsDto
													.getChgMiddleCostFee();
									dangerUnitPrePremium += (prpPdangerCoinsDto
											.getCoinsPremium() - prpPdangerCoinsDto
											.getMiddleCostFee());
									dangerUnitPreAmount += (prpPdangerCoinsDto
											.getCoinsAmount());
								}
							}
						}
					}

					// The fee is taken off once, after either branch, so the retention starts from
					// a net premium in both cases.
					dblBasePremium -= disFee;
					// speValue of the unit on this endorsement; it is compared below with the
					// baseline's value.
					speValue = prpPdangerUnitDto.getSpeValue();
					// 初始化变量
					m_dblRetenAmount = dblBaseAmount;
					m_dblRetenPremium = dblBasePremium;
					// The retention ledger opens with the whole base kept (100 percent) until the
					// treaties take their slices.
					m_dblRetenShare = 100;
					m_dblTreatyRetenShare = 0.00;
					m_dblTreatyRetenAmount = 0.00;
					m_dblTreatyRetenPremium = 0.00;
					// Serial numbers restart at 1 for this unit, overwriting the zeros set at the
					// top of the loop. The unit's old rows are deleted next, so a rerun does not
					// leave duplicates beside the rows written later.
					serialNoShare = 1;
					serialNotrial = 1;
					// 删除分保信息
					deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

					isFirstEndor = isFirstEndor(certiNo, policyNo, dbManager);
                    if (isFirstEndor) {// 首次批单，与保单标的比较
						// First endorsement: the baseline is the policy's danger unit
						// (PrpCdangerUnit), found by policyNo and dangerNo.
						PrpCdangerUnitDto prpCdangerUnitDto = null;
						DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(
								dbManager);
						prpCdangerUnitDto = dbPrpCdangerUnit.findByPrimaryKey(
								policyNo, dangerNo);
						originSpeValue = prpCdangerUnitDto.getSpeValue();

						// speValue is compared exactly as a double. An equal value means the risk
						// size did not change, so calReendor scales the existing cession. The
						// return then exits the whole method, not just this loop pass.
						if (speValue == originSpeValue) { // 不是批改保额，走差额再保逻辑
							calReendor(prpPmainDto, prpPdangerUnitDto,
									dbManager);
							return;

						}
					} else {
						// Later endorsement: the baseline is the unit as stored on the previous
						// endorsement, taken from the first entry DBGetPreviousEndorseNo returns.
						PrpPmainDto previousPmainDto = new PrpPmainDto();
						Collection previousEndorseNoList = new ArrayList();
						DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
						previousEndorseNoList = dbGetPreviousEndorseNo
								.getPreviousEndorseNo(certiNo, policyNo,
										dbManager);

						Iterator endorseNoIter = previousEndorseNoList
								.iterator();
						// If that lookup yields nothing, the freshly created PrpPmainDto is used
						// as it is.
						if (endorseNoIter.hasNext()) {
							previousPmainDto = (PrpPmainDto) endorseNoIter
									.next();
						}
						preEndorseNo = previousPmainDto.getEndorseNo();

						PrpPdangerUnitDto prePdangerUnitDto = null;

						DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(
								dbManager);
						// The previous endorsement's stored unit, found by endorsement number and
						// danger number, supplies the speValue to compare.
						prePdangerUnitDto = dbPrpPdangerUnit.findByPrimaryKey(
								preEndorseNo, dangerNo);
						originSpeValue = prePdangerUnitDto.getSpeValue();

						if (speValue == originSpeValue) { // 不是批改保额，走差额再保逻辑
							calReendor(prpPmainDto, prpPdangerUnitDto,
									dbManager);
							return;

						}
					}
                    // A changed speValue runs the treaties first; appendRetention depends on the
                    // retention fields they leave behind, so the order matters.
                    getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);
					// 如果再保后还有剩余自留
                    appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);

				}

			}

		} catch (Exception ee) {
			// The failure is logged with the method signature and rethrown, so the caller still
			// receives it.
			logger.error("simulateRepolicyByDangerNo(String, String, DBManager)", ee);
			throw ee;
		}

	}
    /**
     * Single-unit variant of the method above: same flow for the given dangerNo, without a loop.
     * Here a return ends only this unit's work.
     */
    public void simulateRepolicyByDangerNo(String certiNo, String certiType,
                                            int dangerNo,
                                            DBManager dbManager) throws
            Exception {

        double disFee = 0, dblBaseAmount = 0, dblBasePremium = 0;
        double dblBaseShare = 100;
        double originSpeValue = 0, speValue = 0;
        String policyNo = "", preEndorseNo = "";
        PrpPdangerUnitDto prpPdangerUnitDto = new PrpPdangerUnitDto();
        PrpPmainDto prpPmainDto = new PrpPmainDto();

        BLPrpallAction blPrpallAction = new BLPrpallAction();

        double dblRetValue = 0;
        double dblDangerRetValue = 0;
        boolean isFirstEndor = false;

        try {

            if (certiType.equals("E")) {
                // The main record gives the policy number and the dates used by the treaty
                // methods.
                prpPmainDto = blPrpallAction.getPrpPmain(certiNo, dbManager);
                policyNo = prpPmainDto.getPolicyNo();
                serialNoShare = 0;
                serialNotrial = 0;
                // The unit is read by endorsement number and dangerNo, so no list is needed.
                prpPdangerUnitDto = new BLPrpPdangerUnitAction().
                                    findByPrimaryKey(dbManager, certiNo,
                                                     dangerNo);
                dblDangerRetValue = prpPdangerUnitDto.getRetentionValue();

                // Base figures are derived as in the list version: stored value plus change for a
                // non-coinsurance unit.
                if (prpPdangerUnitDto.getCoinsFlag().equals("0")) { // 不是共保
                    dblBaseAmount = prpPdangerUnitDto.getAmount() +
                                    prpPdangerUnitDto.getChgAmount();
                    dblBasePremium = prpPdangerUnitDto.getPremium() +
                                     prpPdangerUnitDto.getChgPremium();
                    disFee = prpPdangerUnitDto.getDisFee() +
                             prpPdangerUnitDto.getChgDisFee();
                    dangerUnitPrePremium = prpPdangerUnitDto.getPremium() -
                                           prpPdangerUnitDto.getDisFee();
                    dangerUnitPreAmount = prpPdangerUnitDto.getAmount();
                } else { // 是共保
                    // Coinsurance rows are read for the whole endorsement and summed over
                    // coinsType "1" and "2", as in the list version.
                    Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager)
                                                        .findByConditions(
                            "endorseNo= '" + quoteLiteral(certiNo) + "'");
                    if (prpPdangerCoinsDtoList != null &&
                        prpPdangerCoinsDtoList.size() > 0) {
                        dblBaseShare = 0;
                        for (Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                                     itCoins.hasNext(); ) {
                            PrpPdangerCoinsDto prpPdangerCoinsDto = (
                                    PrpPdangerCoinsDto) itCoins.next();
                            if (prpPdangerCoinsDto.getCoinsType().
                                equals("1") ||
                                prpPdangerCoinsDto.getCoinsType().
                                equals("2")) {
                                dblBaseShare += prpPdangerCoinsDto.getCoinsRate();
                                dblBaseAmount += prpPdangerCoinsDto.
                                                 getCoinsAmount() +
                                                 prpPdangerCoinsDto.
                                                 getChgCoinsAmount();
                                dblBasePremium += prpPdangerCoinsDto.
                                                  getCoinsPremium() +
                                                  prpPdangerCoinsDto.
                                                  getChgCoinsPremium();
                                disFee += prpPdangerCoinsDto.getMiddleCostFee() +
                                          prpPdangerCoinsDto.
                                          getChgMiddleCostFee();
                                dangerUnitPrePremium += (prpPdangerCoinsDto.
                                                         getCoinsPremium() -
                                        prpPdangerCoinsDto.getMiddleCostFee());
                                dangerUnitPreAmount += (prpPdangerCoinsDto.
                                                        getCoinsAmount());
                            }
                        }
                    }
                }

                // Net premium: the summed fee is removed once, after either branch.
                dblBasePremium -= disFee;
                speValue = prpPdangerUnitDto.getSpeValue();
                // 初始化变量
                m_dblRetenAmount = dblBaseAmount;
                m_dblRetenPremium = dblBasePremium;
                // Retention starts at the full base and 100 percent. The counters are set to 1
                // just before the unit's old rows are cleared and new ones written.
                m_dblRetenShare = 100;
				m_dblTreatyRetenShare = 0.00;
				m_dblTreatyRetenAmount = 0.00;
				m_dblTreatyRetenPremium = 0.00;
				serialNoShare = 1;
				serialNotrial = 1;
				
                // 删除分保信息
                deleteReinsTrialInfo(certiNo, dangerNo, dbManager);

                // The baseline is chosen as in the list version: the policy unit on a first
                // endorsement, the previous endorsement's unit otherwise.
                isFirstEndor = isFirstEndor(certiNo, policyNo, dbManager);
				if (isFirstEndor) {// 首次批单，与保单标的比较
					PrpCdangerUnitDto prpCdangerUnitDto = null;
					DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(
							dbManager);
					prpCdangerUnitDto = dbPrpCdangerUnit.findByPrimaryKey(
							policyNo, dangerNo);
					originSpeValue = prpCdangerUnitDto.getSpeValue();

					// An unchanged speValue means calReendor scales the existing cession, and
					// nothing else runs for this unit.
					if (speValue == originSpeValue) { // 不是批改保额，走差额再保逻辑
						calReendor(prpPmainDto, prpPdangerUnitDto, dbManager);
						return;

					}
				} else {
					// The previous endorsement is the first entry returned. If there is none, the
					// fresh PrpPmainDto is used as it is.
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(certiNo, policyNo, dbManager);

					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}
					preEndorseNo = previousPmainDto.getEndorseNo();

					PrpPdangerUnitDto prePdangerUnitDto = null;

					DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(
							dbManager);
					prePdangerUnitDto = dbPrpPdangerUnit.findByPrimaryKey(
							preEndorseNo, dangerNo);
					// The previous endorsement's stored speValue is the value compared with the
					// current one.
					originSpeValue = prePdangerUnitDto.getSpeValue();

					if (speValue == originSpeValue) { // 不是批改保额，走差额再保逻辑
						calReendor(prpPmainDto, prpPdangerUnitDto, dbManager);
						return;

					}
				}
                // A changed speValue runs the treaties in priority order and then records whatever
                // retention is left.
                getPriority(prpPmainDto, prpPdangerUnitDto, dbManager);
				// 如果再保后还有剩余自留
	            appendRetention(prpPmainDto, prpPdangerUnitDto, dbManager);
            }
        } catch (Exception ee) {
            // Logged with this overload's signature and rethrown.
            logger.error("simulateRepolicyByDangerNo(String, String, int, DBManager)", ee);
            throw ee;
        }
    }
    /**
     * 函数功能：为本险种标的再分保，获得合约优先级
     * @param prpPmainDto
     * @param prpPdangerUnitDto
     * @param dbManager
     * @throws Exception
     */
    public void getPriority(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
        // Runs the underwriting year's treaties in PriorityNo order against the current unit. Each
        // treaty type goes to its own method, and those methods read and lower the shared
        // retention fields, so the priority order decides how much retention each treaty sees. For
        // example, a legal cession of 5 percent leaves 95 for the next treaty. Types 11, 21, 31,
        // 41, 61, 81, 91 and 92 are handled; any other numeric type is skipped, and a non-numeric
        // type makes Integer.parseInt throw.
        ArrayList result = new ArrayList();
        DBFhPriority dbFhPriority = new DBFhPriority(dbManager);
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        // The underwriting year is the first four characters of the start date's text form. If
        // BLReinsAction reports no valid treaty for that year, the current year is used instead.
        String strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
        // 如果批单日期不在合约有效期内，默认使用当前日期所在的分年度
        if(!new BLReinsAction().ifTreatyValid(strUwYear, dbManager))
            strUwYear = String.valueOf(DateTime.current().getYear());
        // The ORDER BY is carried inside the condition string, so the priorities come back sorted.
        String strCondition = " uwyear = '" + strUwYear +
                              "' order by PriorityNo";
        String treatyNo = "";
        String treatyType = "";
        FhPriorityDto fhPriorityDto = null;
        FhTreatyDto fhTreatyDto = null;

        // 获取合约优先级表
        result = (ArrayList) dbFhPriority.findByConditions(strCondition);
        // A year with no priority rows stops the whole calculation with a message that names the
        // year.
        if (result.size() < 1)
            throw new Exception("请设置" + strUwYear + "年度的分保合约优先级顺序信息");

        for (int i = 0; i < result.size(); i++) {
            fhPriorityDto = (FhPriorityDto) result.get(i);
            // Each priority must point to an existing treaty; otherwise an exception names the
            // missing treaty number.
            fhTreatyDto = dbFhTreaty.findByPrimaryKey(fhPriorityDto.
                    getTreatyNo());
            if (fhTreatyDto == null)
                throw new Exception("没有相应的合约信息，请先设置" +
                                    fhPriorityDto.getTreatyNo() +
                                    "相应的合约信息");
            treatyNo = fhTreatyDto.getTreatyNo();
            boolean reinsCeded = true;
			PrpTreinsCededDto prpTreinsCededDto = new PrpTreinsCededDto();
			String reinsCededType = prpTreinsCededDto.getReinsCededType();

			if (reinsCededType.equals("1")) {
				reinsCeded = false;
			}
            if (reinsCeded) {
                treatyType = fhTreatyDto.getTreatyType();
            } else {
                treatyType = "81"; 
            }
            treatyType = fhTreatyDto.getTreatyType();
            // Dispatch on the treaty's type code. Each method puts a digit ("0", "1", "2" or "3")
            // in front of the type to form the ReinsMode on its rows, so type 21 is stored as
            // "221" and type 31 as "231".
            switch (Integer.parseInt(treatyType)) {
            case 11:
                legalShare(prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            case 21:
                OverShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            case 31:
                QuotaShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            case 41:
                openCover(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            case 61:
                AgreementShare(prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            case 81:
            	// treatyRetention finds its own type-81 treaty, so no treaty number is passed to
            	// it.
            	treatyRetention(prpPmainDto, prpPdangerUnitDto,dbManager);
				break;
            case 91:
                Facultative(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            case 92:
                SpecialShare(prpPmainDto, prpPdangerUnitDto, treatyNo, treatyType, dbManager);
                break;
            default:
                break;
            }
        }

    }
/**
 * 保额不足以再保,自留剩余金额作为合约自留
 * @param prpPmainDto
 * @param prpPdangerUnitDto
 * @param dbManager
 * @throws Exception
 */
	public void treatyRetention(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager)
			throws Exception {
		// Writes the retention left by OverShare (m_dblOverRetenAmount) as a treaty-retention
		// cession under the year's active type-81 treaty. The amount is taken as it is, and the
		// share is that amount as a percentage of the base. The premium is split by time against
		// the previous retention row with ReinsMode "181". Nothing is written when the
		// over-retention amount is zero or no matching treaty exists, and the retention fields are
		// left unchanged.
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
		double dblTreatyRetenAmount = 0;
		double dblTreatyRetenPremium = 0;
		double dblTreatyRetenShare = 0;
		double oneRetenPremium = 0;
		double secondRetenPremium = 0;
		double dblBaseAmount = 0;
		double dblBasePremium = 0;
		boolean isFirstEndorse = false;
		DateTime startDate = new DateTime();
		DateTime validDate = new DateTime();
		DateTime endDate = new DateTime();

		endorseNo = prpPmainDto.getEndorseNo();
		// The endorsement head supplies the valid date, the point from which the changed cover
		// applies.
		prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
		startDate = prpPmainDto.getStartDate();
		endDate = prpPmainDto.getEndDate();
		validDate = prpPheadDto.getValidDate();
		// interDay runs from the start date to the valid date, and insureDay from the valid date
		// to the end date plus one. Their sum is the term used to split premium into the part
		// before the endorsement and the part after.
		int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
		int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;
		// 取分保数据
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		// Base figures as in the other treaty methods: stored value plus change, minus the
		// discount or middle-cost fee.
		if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
			dblBaseAmount = prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium()
					- prpPdangerUnitDto.getDisFee()
					- prpPdangerUnitDto.getChgDisFee();
		} else {
			Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager)
					.findByConditions("endorseNo= '"
							+ prpPdangerUnitDto.getEndorseNo() + "'");
			if (prpPdangerCoinsDtoList != null
					&& prpPdangerCoinsDtoList.size() > 0) {
				for (Iterator itCoins = prpPdangerCoinsDtoList.iterator(); itCoins
						.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) itCoins
							.next();
					if (prpPdangerCoinsDto.getCoinsType().equals("1")
							|| prpPdangerCoinsDto.getCoinsType().equals("2")) {

						dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount()
								+ prpPdangerCoinsDto.getChgCoinsAmount();
						dblBasePremium += prpPdangerCoinsDto.getCoinsPremium()
								+ prpPdangerCoinsDto.getChgCoinsPremium()
								- prpPdangerCoinsDto.getMiddleCostFee()
								- prpPdangerCoinsDto.getChgMiddleCostFee();
					}
				}
			}
		}
		// OverShare leaves the retention slice in the m_dblOverReten* fields, and here it becomes
		// the treaty retention.
		dblTreatyRetenAmount = m_dblOverRetenAmount;
		dblTreatyRetenPremium = m_dblOverRetenPremium;
		// Share as a percentage of the base, for example 240,000 of 1,200,000 gives 20. It is
		// computed before the zero check, which ends the method when OverShare left nothing.
		dblTreatyRetenShare = dblTreatyRetenAmount / dblBaseAmount * 100;
		if (dblTreatyRetenAmount == 0) {
			return;
		}
		prpPreinsTrialDto = new PrpPreinsTrialDto();
		prpPreinsShareDto = new PrpPreinsShareDto();

		// 取分保数据
		strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
		currency = prpPdangerUnitDto.getCurrency();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();
		// 如果批单日期不在合约有效期内，默认使用当前日期所在的分年度
		if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager)) {
			// Falls back to the current year when no treaty is valid for the start year, as
			// getPriority does.
			strUwYear = String.valueOf(DateTime.current().getYear());
		}
		// Only active treaties (stateFlag '4') of type 81 for the year qualify, and the first
		// match is used.
		strCondition = " uwyear = '" + strUwYear
				+ "' AND TreatyType = '81' AND stateFlag = '4' ";
			result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
			
		if (result.size() > 0) {
			fhTreatyDto = (FhTreatyDto) result.get(0);
			treatyNo = fhTreatyDto.getTreatyNo();
			treatyType = fhTreatyDto.getTreatyType();
			// The baseline retention row comes from the policy tables on a first endorsement and
			// from the previous endorsement otherwise. Both lookups filter on ReinsMode "181", the
			// value this method writes.
			isFirstEndorse = isFirstEndor(endorseNo, policyNo, dbManager);
			if (isFirstEndorse) {
				strCondition = " policyNo ='"
						+ prpPmainDto.getPolicyNo()
						+ "' and dangerNo = '"
						+ prpPdangerUnitDto.getDangerNo()
						+ "' and ReinsMode ='181'";

				prpCreinsTrialList = dbPrpCreinsTrial
						.findByConditions(strCondition);
				// Only the first matching row is read; if there is none, the PrpCreinsTrialDto
				// created at the top stays in place.
				Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
				if (prpCreinsTrialIter.hasNext()) {
					prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
							.next();
				}
				dblOriginRetenPremium = prpCreinsTrialDto.getPremium();
				// Premium = prior retention premium times interDay over the whole term, plus (net
				// base premium minus the pre-endorsement premium's share of that same fraction)
				// times the new share. With 100 of 365 days, prior premium 1,000, base 5,400,
				// previous 4,500 and share 20, this gives 273.97 + (5,400 - 1,232.88) x 0.20 =
				// 1,107.40 after rounding.
				oneRetenPremium = dblOriginRetenPremium * interDay
						/ (insureDay + interDay);
				secondRetenPremium = (dblBasePremium - dangerUnitPrePremium
						* interDay / (insureDay + interDay))
						* dblTreatyRetenShare / 100.000000;
				dblTreatyRetenPremium = Double.parseDouble(idecimalFormat
						.format(oneRetenPremium + secondRetenPremium));
			} else {
				// 如果不是首次批单取同一保单下该险种已批改过的信息
				if (!isFirstEndorse) {
					// Later endorsement: the same split, with the previous endorsement's "181" row
					// as the prior premium.
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(endorseNo, policyNo, dbManager);

					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}
						strCondition = " endorseNo='"
							+ previousPmainDto.getEndorseNo()
							+ "' and dangerNo ='"
							+ prpPdangerUnitDto.getDangerNo()
							+ "' and ReinsMode ='181'";
						
					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition);
					// Only the first "181" row of the previous endorsement is read.
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if (prpPreinsTrialIter.hasNext()) {
						prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
								.next();
					}
					// Same formula as the first-endorsement branch, rounded to cents.
					dblOriginRetenPremium = prpPreinsTrialDto.getPremium();
					oneRetenPremium = dblOriginRetenPremium * interDay
							/ (insureDay + interDay);
					secondRetenPremium = (dblBasePremium - dangerUnitPrePremium
							* interDay / (insureDay + interDay))
							* dblTreatyRetenShare / 100.000000;
					dblTreatyRetenPremium = Double.parseDouble(idecimalFormat
							.format(oneRetenPremium + secondRetenPremium));
				}
			}

			// 生成合约自留临分
			prpPreinsTrialDto.setEndorseNo(endorseNo);
			prpPreinsTrialDto.setPolicyNo(policyNo);
			prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The serial counters advance only when a row is actually built here.
			prpPreinsTrialDto.setSerialNo(serialNotrial++);
			prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			// ReinsMode is "1" followed by the type, which is "181", the value the next
			// endorsement's lookup searches for.
			prpPreinsTrialDto.setReinsMode("1" + treatyType);
			prpPreinsTrialDto.setTreatyNo(treatyNo);
			prpPreinsTrialDto.setSectionNo("");
			// The share is stored rounded to six decimals, the same figure on the trial row and
			// the share row.
			prpPreinsTrialDto.setShareRate(Double
					.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
			prpPreinsTrialDto.setCurrency(currency);
			prpPreinsTrialDto.setAmount(dblTreatyRetenAmount);
			prpPreinsTrialDto.setPremium(dblTreatyRetenPremium);
			prpPreinsTrialDto.setCommission(0);
			prpPreinsTrialDto.setFlag("00");
			// 生成合约自留分保明细
			prpPreinsShareDto.setEndorseNo(endorseNo);
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinsShareDto.setSerialNo(serialNoShare++);
			prpPreinsShareDto.setReinsMode("1" + treatyType);
			prpPreinsShareDto.setTreatyNo(treatyNo);
			// RefNo comes from the treaty. The reinsurer fields are blank because this row records
			// retention, not a reinsurer.
			prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
			prpPreinsShareDto.setSectionNo("");
			prpPreinsShareDto.setReinsType("");
			prpPreinsShareDto.setReinsCode("");
			prpPreinsShareDto.setReinsName("");
			prpPreinsShareDto.setFReinsCode("");
			prpPreinsShareDto.setFReinsName("");
			prpPreinsShareDto.setShareRate(Double
					.parseDouble(idecimalFormatSix.format(dblTreatyRetenShare)));
			prpPreinsShareDto.setCurrency(currency);
			prpPreinsShareDto.setAmount(dblTreatyRetenAmount);
			prpPreinsShareDto.setPremium(dblTreatyRetenPremium);
			prpPreinsShareDto.setCommRate(0);
			prpPreinsShareDto.setCommission(0);
			prpPreinsShareDto.setCurrencyFlag("0");
			prpPreinsShareDto.setRemarks("");
			prpPreinsShareDto.setFlag("00");
			// The trial row is inserted before its share row; both carry the same amount, premium
			// and share.
			dbPrpPreinsTrial.insert(prpPreinsTrialDto);
			dbPrpPreinsShare.insert(prpPreinsShareDto);

		}
}

    /**
     * Writes whatever is left in m_dblRetenAmount, m_dblRetenPremium and m_dblRetenShare after the
     * treaty chain as one trial-and-share pair. The values are rounded first, and the method stops
     * when all three round to zero. The row goes under the year's type-82 treaty when OverShare
     * left an over-retention, otherwise under type 81; without a matching active treaty nothing is
     * written. Example: a base of 1,200,000 with 720,000 ceded on surplus and 240,000 moved to
     * over-retention leaves 240,000 here.
     */
    public void appendRetention(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto, DBManager dbManager) throws Exception {
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);//合约数据库查询实例
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);//险种关联数据库查询实例
        DBFhSection dbFhSection = new DBFhSection(dbManager);//合同明细数据库查询实例
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);//再保明细表
        DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);//再保临分表
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        String strCondition = "";
        String strUwYear = "";
        String treatyNo = "";
        String treatyType = "";
        String currency = "";
        String policyNo = "";
        String endorseNo = prpPmainDto.getEndorseNo();
        ArrayList result = new ArrayList();
        double dblAppendAmount = 0;
        double dblAppendPremium = 0;
        double dblAppendShare = 0;
        // Rounding comes before the zero test, so leftovers from the repeated subtractions such as
        // 0.0000001 count as zero.
        dblAppendAmount = Double.parseDouble(idecimalFormat.format(m_dblRetenAmount));
        dblAppendPremium = Double.parseDouble(idecimalFormat.format(m_dblRetenPremium));
        dblAppendShare = Double.parseDouble(idecimalFormatSix.format(m_dblRetenShare));
        // 如果再保后仍然有剩余自留，那么传入一条附加自留
        if (dblAppendAmount == 0 && dblAppendPremium == 0 && dblAppendShare == 0) {
            return;
        }
        // 取分保数据
        prpPreinstrialDto = new PrpPreinsTrialDto();
        prpPreinsShareDto = new PrpPreinsShareDto();
        // The underwriting year falls back to the current year when no treaty is valid for the
        // start year, as in getPriority.
        strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
        currency = prpPdangerUnitDto.getCurrency();
        endorseNo = prpPmainDto.getEndorseNo();
        policyNo = prpPmainDto.getPolicyNo();
        // 如果批单日期不在合约有效期内，默认使用当前日期所在的分年度
        if (!new BLReinsAction().ifTreatyValid(strUwYear, dbManager))
            strUwYear = String.valueOf(DateTime.current().getYear());

        // A positive over-retention means a surplus cession took place. That switches the row to
        // the type-82 treaty, so ReinsMode reads "182" instead of "181".
        if (m_dblOverRetenAmount > 0) {
            strCondition = " uwyear = '" + strUwYear +
                           "' AND TreatyType = '82' AND stateFlag = '4' ";
        } else {
            strCondition = " uwyear = '" + strUwYear +
                           "' AND TreatyType = '81' AND stateFlag = '4' ";
        }
        result = (ArrayList) dbFhTreaty.findByConditions(strCondition);
        if (result.size() > 0) {//合约数据存在，取第一条合约数据
            fhTreatyDto = (FhTreatyDto) result.get(0);
            treatyNo = fhTreatyDto.getTreatyNo();
            treatyType = fhTreatyDto.getTreatyType();
            // 生成附加分保分保明细
            prpPreinsShareDto.setEndorseNo(endorseNo);
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            // Here the share row is built first and is also inserted first.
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
            // Share, amount and premium are the rounded leftovers, the same figures the zero test
            // saw.
            prpPreinsShareDto.setShareRate(dblAppendShare);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblAppendAmount);
            prpPreinsShareDto.setPremium(dblAppendPremium);
            prpPreinsShareDto.setCommRate(0);
            prpPreinsShareDto.setCommission(0);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");
            // 生成附加分保分保临分
            prpPreinstrialDto.setEndorseNo(endorseNo);
            prpPreinstrialDto.setPolicyNo(policyNo);
            prpPreinstrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinstrialDto.setSerialNo(serialNotrial++);
            prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinstrialDto.setReinsMode("1" + treatyType);
            prpPreinstrialDto.setTreatyNo(treatyNo);
            prpPreinstrialDto.setSectionNo("");
            prpPreinstrialDto.setShareRate(dblAppendShare);
            prpPreinstrialDto.setCurrency(currency);
            prpPreinstrialDto.setAmount(dblAppendAmount);
            prpPreinstrialDto.setPremium(dblAppendPremium);
            prpPreinstrialDto.setCommission(0);
            prpPreinstrialDto.setFlag("00");
            // 提交到数据库
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            // The trial row follows the share row in the same connection's work.
            dbPrpPreinstrial.insert(prpPreinstrialDto);

        }
    }

	/**
	 * 删除批单该标的已有的再保临分和分保明细
	 * @param endorseNo
	 * @param dangerNo
	 * @param dbManager
	 * @throws Exception
	 */
	public void deleteReinsTrialInfo(String endorseNo, int dangerNo,
			DBManager dbManager) throws Exception {
		// Deletes share rows before trial rows for the endorsement and danger unit. endorseNo goes
		// through quoteLiteral; dangerNo is an int and is placed in the condition as it is.
		// Exceptions reach the caller unchanged.
		String conditions = " endorseNo ='" + quoteLiteral(endorseNo) + "' and dangerNo ='"
				+ dangerNo + "' ";
		DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		try {
			dbPrpPreinsShare.deleteByConditions(conditions);
			dbPrpPreinstrial.deleteByConditions(conditions);
		} catch (Exception e) {
			throw e;
		}
	}

	/**
	 * 将字符串中的单引号转义，用于拼入SQL字符串常量
	 * @param value
	 * @return
	 */
	private static String quoteLiteral(String value) {
		// Null passes through as null, and string concatenation then puts the text null into the
		// condition.
		if (value == null) {
			return null;
		}
		// replaceAll takes a regular expression, but a single quote has no special meaning in one;
		// "A'B" becomes "A''B", the SQL form of a quote inside a literal.
		return value.replaceAll("'", "''");
	}
    /**
     * 函数功能：本险种标的法定分保
     * @param prpPdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void legalShare(PrpPdangerUnitDto prpPdangerUnitDto,
                           String treatyNo, String treatyType,
                           DBManager dbManager) throws Exception {
        // Legal cession: cedes the section's fixed reinsurance rate of the whole base to the
        // treaty's reinsurer and lowers the retention by it. The rate applies to the full base,
        // not to the remaining retention. Example: rate 5 on a base of 1,200,000 and a net premium
        // of 5,400 cedes 60,000 and 270; with a 20 percent commission rate the commission is 54,
        // and the retention share drops from 100 to 95. Nothing happens when the risk code has no
        // section in the treaty or the item kind is excluded.
        ArrayList fhReinsList = new ArrayList();
        String fhReinsCode = "";
        String fhReinsName = "";
        String strCondition = "";
        String riskCode = "";
        String policyNo = prpPdangerUnitDto.getPolicyNo();
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);//合约数据库查询实例
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);//险种关联数据库查询实例
        DBFhSection dbFhSection = new DBFhSection(dbManager);//合同明细数据库查询实例
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);//再保明细表
        DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);//再保临分表
        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        double dblLegReAmount = 0;
        double dblLegRePremium = 0;
        double dblLegShareRate = 0;
        double dblLegCommRate = 0;
        double dblLegCommission = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        int itemCount = 0;
        String exItemFlag = "";
        String itemKind = "";
        String currency = "";
        String sectionNo = "";
        DBFhReins dbFhReins = new DBFhReins(dbManager);

        // 取分保数据
        currency = prpPdangerUnitDto.getCurrency();
        // Base figures: stored value plus change, minus the discount fee, or the sum over
        // coinsType "1" and "2" rows.
        if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
            dblBaseAmount = prpPdangerUnitDto.getAmount() +
                            prpPdangerUnitDto.getChgAmount();
            dblBasePremium = prpPdangerUnitDto.getPremium() +
                             prpPdangerUnitDto.getChgPremium() -
                             prpPdangerUnitDto.getDisFee() -
                             prpPdangerUnitDto.getChgDisFee();
        } else {
            Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager).
                                                findByConditions(
                    "endorseNo= '" + prpPdangerUnitDto.getEndorseNo() + "'");
            if (prpPdangerCoinsDtoList != null &&
                prpPdangerCoinsDtoList.size() > 0) {
                for (Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                             itCoins.hasNext(); ) {
                    PrpPdangerCoinsDto prpPdangerCoinsDto = (
                            PrpPdangerCoinsDto) itCoins.next();
                    if (prpPdangerCoinsDto.getCoinsType().equals("1") ||
                        prpPdangerCoinsDto.getCoinsType().equals("2")) {

                        dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount() +
                                         prpPdangerCoinsDto.getChgCoinsAmount();
                        dblBasePremium += prpPdangerCoinsDto.getCoinsPremium() +
                                          prpPdangerCoinsDto.getChgCoinsPremium() -
                                          prpPdangerCoinsDto.getMiddleCostFee() -
                                          prpPdangerCoinsDto.
                                          getChgMiddleCostFee();
                    }
                }
            }
        }
        // The risk code and item kind pick the section and the exclusion below.
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        // 按照险别对应的合约提取法定分保信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        // The reinsurer code and name for the rows come from the treaty's FhReins rows.
        strCondition = "treatyNo = '" + treatyNo + "'";
        fhReinsList = (ArrayList) dbFhReins.findByConditions(strCondition);
        FhReinsDto fhReinsDto = null;
        for (int i = 0; i < fhReinsList.size(); i++) {
            fhReinsDto = (FhReinsDto) fhReinsList.get(0);
            fhReinsCode = fhReinsDto.getReinsCode();
            fhReinsName = fhReinsDto.getReinsName();
        }

        ArrayList sectionList = new ArrayList();//法定分保合约分组列表
        // The risk code's first FhRisk row for this treaty gives the section. No row means the
        // unit takes no part in this treaty.
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                       riskCode + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            // 判断险种标的是否加入该险别标的排除列表内
            strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                           riskCode + "' and ItemKind = '" + itemKind + "' and sectionNo = '" + sectionNo + "'";
            // Exclusion needs both conditions: the item kind is listed in FhExItemKind for this
            // section, and the unit flag starts with '0'. A flag starting with '1' keeps an
            // excluded kind in the treaty, and an empty flag never equals "0".
            itemCount = dbFhExItemKind.getCount(strCondition);
            // 险别在排除列表内且标的标志首位为'0'时，不参加该合约分保
            exItemFlag = prpPdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (itemCount > 0 && exItemFlag.equals("0")) {
                return;
            }

            // The section gives the reinsurance rate and the treaty gives the commission rate.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblLegShareRate = fhSectionDto.getReinsureRate(); //获得法定分保比例
            // Amount and premium are rounded to cents, and commission is worked out on the rounded
            // premium.
            dblLegReAmount = Double.parseDouble(idecimalFormat.
                                    format(dblBaseAmount * dblLegShareRate /
                    100));
            dblLegRePremium = Double.parseDouble(idecimalFormat.
                                    format(dblBasePremium * dblLegShareRate /
                    100));
            dblLegCommRate = fhTreatyDto.getCommRate();
            dblLegCommission = Double.parseDouble(idecimalFormat.
                                    format(dblLegRePremium * dblLegCommRate /
                    100));
            // 生成法定分保分保明细
            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsShareDto.setPolicyNo(policyNo);
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            // The "0" prefix marks the legal cession, giving "011".
            prpPreinsShareDto.setReinsMode("0" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo(sectionNo);
            // The reinsurer type is the FhReins broker flag.
            prpPreinsShareDto.setReinsType(fhReinsDto.getBrokerFlag());
            prpPreinsShareDto.setReinsCode(fhReinsCode);
            prpPreinsShareDto.setReinsName(fhReinsName);
            prpPreinsShareDto.setFReinsCode(fhReinsCode);
            prpPreinsShareDto.setFReinsName(fhReinsName);
            prpPreinsShareDto.setShareRate(dblLegShareRate);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblLegReAmount);
            prpPreinsShareDto.setPremium(dblLegRePremium);
            prpPreinsShareDto.setCommRate(dblLegCommRate);
            prpPreinsShareDto.setCommission(dblLegCommission);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFacFlag("0");
            prpPreinsShareDto.setFlag("00");
            // 生成法定分保临分
            prpPreinstrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinstrialDto.setPolicyNo(policyNo);
            prpPreinstrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinstrialDto.setSerialNo(serialNotrial++);
            prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinstrialDto.setReinsMode("0" + treatyType);
            prpPreinstrialDto.setTreatyNo(treatyNo);
            prpPreinstrialDto.setSectionNo(sectionNo);
            prpPreinstrialDto.setShareRate(dblLegShareRate);
            prpPreinstrialDto.setCurrency(currency);
            prpPreinstrialDto.setAmount(dblLegReAmount);
            prpPreinstrialDto.setPremium(dblLegRePremium);
            prpPreinstrialDto.setCommission(dblLegCommission);
            prpPreinstrialDto.setFlag("00");
            // 提交到数据库
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            dbPrpPreinstrial.insert(prpPreinstrialDto);
            // The ledger is lowered so later treaties in the priority list see, for example, 95
            // percent left after a 5 percent legal rate.
            m_dblRetenAmount -= dblLegReAmount;
            m_dblRetenPremium -= dblLegRePremium;
            m_dblRetenShare -= dblLegShareRate;
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;

        }
    }
    /**
     * 函数功能：按险种标的契约分保
     * @param prpPdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void AgreementShare(PrpPdangerUnitDto prpPdangerUnitDto,
                               String treatyNo,
                               String treatyType, DBManager dbManager) throws
            Exception {
        // Contract cession under a type-61 treaty: cedes the section's fixed rate of the whole
        // base, provided the rate is not above the remaining retention share; otherwise it returns
        // without writing. Example: with 95 percent remaining, a rate of 10 cedes 120,000 of a
        // 1,200,000 base and leaves 85 percent, while a rate of 96 would be declined. The section
        // lookup and item-kind exclusion work as in legalShare.
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        FhTreatyDto fhTreatyDto = null;
        String strCondition = "";
        String riskCode = "";
        String currency = "";
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        double dblAgreeReAmount = 0;
        double dblAgreeRePremium = 0;
        double dblAgreeShareRate = 0.0;
        double dblAgreeCommRate = 0.0;
        double dblAgreeCommission = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        int itemCount = 0;
        // 取分保数据
        currency = prpPdangerUnitDto.getCurrency();
        // Base figures: stored value plus change, minus the discount fee, or the sum over
        // coinsType "1" and "2" coinsurance rows.
        if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
            dblBaseAmount = prpPdangerUnitDto.getAmount() +
                            prpPdangerUnitDto.getChgAmount();
            dblBasePremium = prpPdangerUnitDto.getPremium() +
                             prpPdangerUnitDto.getChgPremium() -
                             prpPdangerUnitDto.getDisFee() -
                             prpPdangerUnitDto.getChgDisFee();
        } else {
            Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager).
                                                findByConditions(
                    "endorseNo= '" + prpPdangerUnitDto.getEndorseNo() + "'");
            if (prpPdangerCoinsDtoList != null &&
                prpPdangerCoinsDtoList.size() > 0) {
                for (Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                             itCoins.hasNext(); ) {
                    PrpPdangerCoinsDto prpPdangerCoinsDto = (
                            PrpPdangerCoinsDto) itCoins.next();
                    if (prpPdangerCoinsDto.getCoinsType().equals("1") ||
                        prpPdangerCoinsDto.getCoinsType().equals("2")) {

                        dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount() +
                                         prpPdangerCoinsDto.getChgCoinsAmount();
                        dblBasePremium += prpPdangerCoinsDto.getCoinsPremium() +
                                          prpPdangerCoinsDto.getChgCoinsPremium() -
                                          prpPdangerCoinsDto.getMiddleCostFee() -
                                          prpPdangerCoinsDto.
                                          getChgMiddleCostFee();
                    }
                }
            }
        }
        // 按照险别对应的合约提取契约分保信息

        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                       riskCode + "'";
        // The first FhRisk row for the treaty and risk code gives the section; with none the unit
        // is not covered by this treaty.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            // 判断险种标的是否加入该险别标的排除列表内
            strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                           riskCode + "' and ItemKind = '" + itemKind + "' and sectionNo = '" + sectionNo + "'";
            // Excluded only when the item kind is listed and the unit flag starts with '0'.
            itemCount = dbFhExItemKind.getCount(strCondition);
            // 险别在排除列表内且标的标志首位为'0'时，不参加该合约分保
            exItemFlag = prpPdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (itemCount > 0 && exItemFlag.equals("0")) {
                return;
            }
            // The section holds the contract rate.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            dblAgreeShareRate = fhSectionDto.getReinsureRate();
            // The check is against the remaining percentage, so this treaty cannot cede more of
            // the base than is still kept.
            if (dblAgreeShareRate > m_dblRetenShare) {
                return;
            }
            dblAgreeCommRate = fhTreatyDto.getCommRate();
            // Rate of the whole base rounded to cents; commission is on the rounded premium.
            dblAgreeReAmount = Double.parseDouble(idecimalFormat.
                                    format(dblBaseAmount * dblAgreeShareRate /
                    100));
            dblAgreeRePremium = Double.parseDouble(idecimalFormat.
                    format(dblBasePremium * dblAgreeShareRate / 100));
            dblAgreeCommission = Double.parseDouble(idecimalFormat.
                    format(dblAgreeRePremium * dblAgreeCommRate / 100));
            // 生成契约分保分保明细
            prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinsShareDto.setSerialNo(serialNoShare++);
            // The "2" prefix gives ReinsMode "261" for this treaty type.
            prpPreinsShareDto.setReinsMode("2" + treatyType);
            prpPreinsShareDto.setTreatyNo(treatyNo);
            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
            prpPreinsShareDto.setSectionNo(sectionNo);
            prpPreinsShareDto.setShareRate(dblAgreeShareRate);
            prpPreinsShareDto.setCurrency(currency);
            prpPreinsShareDto.setAmount(dblAgreeReAmount);
            prpPreinsShareDto.setPremium(dblAgreeRePremium);
            prpPreinsShareDto.setCommRate(dblAgreeCommRate);
            prpPreinsShareDto.setCommission(dblAgreeCommission);
            prpPreinsShareDto.setCurrencyFlag("0");
            prpPreinsShareDto.setRemarks("");
            prpPreinsShareDto.setFlag("00");
            // 生成契约分保临分
            prpPreinstrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
            prpPreinstrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
            prpPreinstrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
            prpPreinstrialDto.setSerialNo(serialNotrial++);
            prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
            prpPreinstrialDto.setReinsMode("2" + treatyType);
            prpPreinstrialDto.setTreatyNo(treatyNo);
            prpPreinstrialDto.setSectionNo(sectionNo);
            prpPreinstrialDto.setShareRate(dblAgreeShareRate);
            prpPreinstrialDto.setCurrency(currency);
            prpPreinstrialDto.setAmount(dblAgreeReAmount);
            prpPreinstrialDto.setPremium(dblAgreeRePremium);
            prpPreinstrialDto.setCommission(dblAgreeCommission);
            prpPreinstrialDto.setFlag("00");
            // 提交到数据库
            dbPrpPreinsShare.insert(prpPreinsShareDto);
            dbPrpPreinstrial.insert(prpPreinstrialDto);

            // Later treaties work on what is left.
            m_dblRetenAmount -= dblAgreeReAmount;
            m_dblRetenPremium -= dblAgreeRePremium;
            m_dblRetenShare -= dblAgreeShareRate;
			m_dblTreatyRetenAmount = m_dblRetenAmount;
			m_dblTreatyRetenPremium = m_dblRetenPremium;
			m_dblTreatyRetenShare = m_dblRetenShare;
        }

    }

    /**
     * 函数功能：险种标的成数分保
     * @param prpPdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void QuotaShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,
                           String treatyNo, String treatyType,
                           DBManager dbManager) throws Exception {

        // Quota cession. It cedes the section's rate either of the remaining retention
        // (calculation base "0") or of the over-retention left by OverShare. The excess-based
        // branch runs only when OverShare has set isOverShareFlag and the treaty's calculateBase
        // is not "0". In both branches the rate ends up as a fraction of the whole base, is stored
        // on the rows times 100, and the rows get ReinsMode "231".
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);

        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        FhTreatyDto fhTreatyDto = null;
        Collection prpCreinsTrialList = null;
        Collection prpPreinsTrialList = null;
        String strCondition = "";
        String riskCode = "";
        String currency = "";
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        String treatyCurrency = "";
        String calculateBase = "";// 计算基础
        String endorseNo = "";
        String policyNo = prpPdangerUnitDto.getPolicyNo();
        double dblQuotaReAmount = 0;
        double dblQuotaRePremium = 0;
        double dblQuotaShareRate = 0.0;
        double dblQuotaCommRate = 0.0;
        double dblQuotaCommission = 0;
        double oneQuotaSharePremium =0;
        double secondQuotaSharePremium = 0;
        double dblOriginQuotaSharePremium = 0;
        double dblBaseAmount = 0;
        double dblBasePremium = 0;
        double lowerLimitValue = 0.0;
        double limitValue = 0.0;
        int itemCount = 0;
        double exchRate = 0.0;
        boolean isFirstEndor = false;
        // 取分保数据
        currency = prpPdangerUnitDto.getCurrency();

        // Base figures are built the same way as in the other treaty methods.
        if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
            dblBaseAmount = prpPdangerUnitDto.getAmount() +
                            prpPdangerUnitDto.getChgAmount();
            dblBasePremium = prpPdangerUnitDto.getPremium() +
                             prpPdangerUnitDto.getChgPremium() -
                             prpPdangerUnitDto.getDisFee() -
                             prpPdangerUnitDto.getChgDisFee();
        } else {
            Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager).
                                                findByConditions(
                    "endorseNo= '" + prpPdangerUnitDto.getEndorseNo() + "'");
            if (prpPdangerCoinsDtoList != null &&
                prpPdangerCoinsDtoList.size() > 0) {
                for (Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                             itCoins.hasNext(); ) {
                    PrpPdangerCoinsDto prpPdangerCoinsDto = (
                            PrpPdangerCoinsDto) itCoins.next();
                    if (prpPdangerCoinsDto.getCoinsType().equals("1") ||
                        prpPdangerCoinsDto.getCoinsType().equals("2")) {

                        dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount() +
                                         prpPdangerCoinsDto.getChgCoinsAmount();
                        dblBasePremium += prpPdangerCoinsDto.getCoinsPremium() +
                                          prpPdangerCoinsDto.getChgCoinsPremium() -
                                          prpPdangerCoinsDto.getMiddleCostFee() -
                                          prpPdangerCoinsDto.
                                          getChgMiddleCostFee();
                    }
                }
            }
        }
        // 按照险别对应的合约提取成数分保信息
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        endorseNo = prpPmainDto.getEndorseNo();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);
        // 判断险种标的有没有分配到该级分保
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                       riskCode + "'";
        // The first FhRisk row gives the section; without one the unit is not in this treaty.
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        if (sectionList.size() > 0) {
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            // 判断险种标的是否加入该险别标的排除列表内
            strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                           riskCode + "' and ItemKind = '" + itemKind + "' and sectionNo = '" + sectionNo + "'";
            // The exclusion rule matches legalShare: a listed item kind and a unit flag starting
            // with '0'.
            itemCount = dbFhExItemKind.getCount(strCondition);
            // 险别在排除列表内且标的标志首位为'0'时，不参加该合约分保
            exItemFlag = prpPdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (itemCount > 0 && exItemFlag.equals("0")) {
                return;
            }
            // 根据该险种对应条目的起赔点判断是否需要进行成数分保
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            // The section's reinsurance rate is the quota percentage; the treaty supplies the
            // commission rate and the calculation base.
            dblQuotaShareRate = fhSectionDto.getReinsureRate();
            dblQuotaCommRate = fhTreatyDto.getCommRate();
            calculateBase = fhTreatyDto.getCalculateBase();
			// Without an earlier surplus cession there is no over-retention to work on, so the
			// retention-based calculation is forced.
			if (!isOverShareFlag){
				calculateBase ="0";
			}
            // Retention-based branch. The quota rate itself must not be above the remaining share,
            // even though the ceded part is scaled by that share below.
            if (calculateBase.equals("0")) {
            	 // -按自留（头寸）计算
            	if (dblQuotaShareRate > m_dblRetenShare) {
                	return;
            	}
            	// Section limits are stated in the treaty currency.
            	treatyCurrency = fhSectionDto.getCurrency();
                lowerLimitValue = fhSectionDto.getLowerLimitValue();
                limitValue = fhSectionDto.getLimitValue();
                // 币种换算
                if (!treatyCurrency.equals(currency)) {
                    // Limits are converted to the unit currency at the start-date rate.
                    exchRate = BLPubRateAction.
                               getExchangeRate(dbManager,
                                               treatyCurrency, currency,
                                               prpPmainDto.getStartDate());
                    lowerLimitValue = Double.parseDouble(idecimalFormat.
                            format(lowerLimitValue *
                                   exchRate));
                    limitValue = Double.parseDouble(idecimalFormat.format(limitValue *
                            exchRate));
                    
                }
                // A positive lower limit larger than the base keeps the unit out of this treaty.
                if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
                    return;
                }
                // The quota applies to the retained part. A base of 1,200,000, quota 40 and
                // remaining share 95 give 1,200,000 x 40 x 95 / 10000 = 456,000, which is 38
                // percent of the base.
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount *
                        dblQuotaShareRate * m_dblRetenShare / 10000));
                dblQuotaRePremium = Double.parseDouble(idecimalFormat.format(dblBasePremium *
                        dblQuotaShareRate * m_dblRetenShare / 10000));
               
                // The rate becomes a fraction of the base, 0.38 in that example, and the rows
                // store it times 100.
                dblQuotaShareRate = dblQuotaShareRate * m_dblRetenShare / 10000;
				 // 通过自留调整后剩余金额更新自留保额和自留分出保费,自留比例按自留比例 * 合约分通比例
                m_dblRetenAmount -= dblQuotaReAmount;
                m_dblRetenPremium -= dblQuotaRePremium;
                m_dblRetenShare -= dblQuotaShareRate;
            	} else {
            	// 按溢额分保的超赔部分计算（成数分保）
                isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
				// Excess-based branch: the quota is taken from the over-retention that OverShare
				// worked out, with the premium split by time against the previous "231" row.
				PrpPheadDto prpPheadDto = new PrpPheadDto();
				DBPrpPhead dbPrpPhead = new DBPrpPhead(dbManager);
				DateTime startDate = new DateTime();
				DateTime validDate = new DateTime();
				DateTime endDate = new DateTime();

				// The head's valid date and the main record's start and end dates give the day
				// split.
				prpPheadDto = dbPrpPhead.findByPrimaryKey(endorseNo);
				startDate = prpPmainDto.getStartDate();
				endDate = prpPmainDto.getEndDate();
				validDate = prpPheadDto.getValidDate();
				if (logger.isDebugEnabled()) {
					logger.debug("QuotaShare(PrpPmainDto, PrpPdangerUnitDto, String, String, DBManager) - "
							+ validDate + " " + startDate + " " + endDate);
				}
				// interDay runs from start to valid date, insureDay from valid date to end date
				// plus one.
				int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
				int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;	
                // No over-retention leaves nothing to share, so no row is written.
                if (m_dblOverRetenAmount ==0) {
                    return;
                }
                // Fraction of the base: an over-retention share of 20 and a quota of 40 give 0.2 x
                // 0.4 = 0.08.
                dblQuotaShareRate =  m_dblOverRetenShare/100 * (dblQuotaShareRate / 100);
				// A first endorsement reads the policy's "231" row; a later one reads the previous
				// endorsement's row.
				if (isFirstEndor) {
					// 获取临分表信息
					strCondition = " policyNo ='"
							+ prpPmainDto.getPolicyNo()
							+ "' and dangerNo = '"
							+ prpPdangerUnitDto.getDangerNo()
							+ "' and ReinsMode ='231'";

					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();
					}
					dblOriginQuotaSharePremium = prpCreinsTrialDto.getPremium();
					// Premium = previous quota premium x interDay over the term, plus (net base
					// premium - previous unit premium x the same fraction) x the quota fraction.
					// With 100 of 365 days, previous 500, base 5,400, previous unit premium 4,500
					// and fraction 0.08, this is 136.99 + 4,167.12 x 0.08 = 470.36.
					oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay
							/ (insureDay + interDay);

					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* interDay / (insureDay + interDay))
							* dblQuotaShareRate;
					dblQuotaRePremium = Double
							.parseDouble(idecimalFormat
									.format(oneQuotaSharePremium
											+ secondQuotaSharePremium));
				} else if (!isFirstEndor) {
					// Later endorsement: the same split, using the first "231" row of the previous
					// endorsement.
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(endorseNo, policyNo,
									dbManager);

					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}

					strCondition = " endorseNo='"
							+ previousPmainDto.getEndorseNo()
							+ "' and dangerNo ='"
							+ prpPdangerUnitDto.getDangerNo()
							+ "' and ReinsMode ='231'";

					prpPreinsTrialList = dbPrpPreinsTrial
							.findByConditions(strCondition);
					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if (prpPreinsTrialIter.hasNext()) {
						prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
								.next();
					}
					// The prior quota premium is the baseline for the part before the valid date.
					dblOriginQuotaSharePremium = prpPreinsTrialDto.getPremium();
					oneQuotaSharePremium = dblOriginQuotaSharePremium * interDay
							/ (insureDay + interDay);

					secondQuotaSharePremium = (dblBasePremium - dangerUnitPrePremium
							* interDay / (insureDay + interDay))
							* dblQuotaShareRate;
					dblQuotaRePremium = Double
							.parseDouble(idecimalFormat
									.format(oneQuotaSharePremium
											+ secondQuotaSharePremium));
				}
                // The amount is the fraction of the whole base, for example 0.08 x 1,200,000 =
                // 96,000.
                dblQuotaReAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount *
                        dblQuotaShareRate));
                
                

                // The over-retention shrinks by the ceded part, which is what treatyRetention and
                // appendRetention see later; the share shrinks by the fraction times 100.
                m_dblOverRetenAmount -= dblQuotaReAmount;
				m_dblOverRetenPremium -= dblQuotaRePremium;
				m_dblOverRetenShare -= dblQuotaShareRate * 100;
                // 处理本剩余自留
                m_dblRetenAmount = 0;
                // The main retention is cleared, so later treaties and appendRetention find no
                // main retention left.
                m_dblRetenPremium = 0;
                m_dblRetenShare = 0;
            	}       	
                // Commission is taken on the rounded premium in either branch.
                dblQuotaCommission = Double.parseDouble(idecimalFormat.format(dblQuotaRePremium*
                                    dblQuotaCommRate / 100));
                // 生成成数分保分保明细
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(policyNo);
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(serialNoShare++);
                // The "2" prefix gives "231", the mode the next endorsement's quota lookup
                // searches for.
                prpPreinsShareDto.setReinsMode("2" + treatyType);
                prpPreinsShareDto.setTreatyNo(treatyNo);
               	prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                prpPreinsShareDto.setSectionNo(sectionNo);
                // The fraction is turned back into a percentage for storage.
                prpPreinsShareDto.setShareRate(dblQuotaShareRate*100);
                prpPreinsShareDto.setCurrency(currency);
                prpPreinsShareDto.setAmount(dblQuotaReAmount);
                prpPreinsShareDto.setPremium(dblQuotaRePremium);
                prpPreinsShareDto.setCommRate(dblQuotaCommRate);
                prpPreinsShareDto.setCommission(dblQuotaCommission);
                prpPreinsShareDto.setCurrencyFlag("0");
                prpPreinsShareDto.setRemarks("");
                prpPreinsShareDto.setFlag("00");
                // 生成成数分保临分
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(policyNo);
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("2" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setSectionNo(sectionNo);
                prpPreinsTrialDto.setShareRate(dblQuotaShareRate*100);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblQuotaReAmount);
                prpPreinsTrialDto.setPremium(dblQuotaRePremium);
                prpPreinsTrialDto.setCommission(dblQuotaCommission);
                prpPreinsTrialDto.setFlag("00");
                // 提交到数据库
                dbPrpPreinsTrial.insert(prpPreinsTrialDto);
				// The trial row is inserted first, then the share row; both carry the same
				// figures.
				dbPrpPreinsShare.insert(prpPreinsShareDto);

            }
        
    }

    /**
     * 函数功能:本险种标的溢额分保
     * @param prpPdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
    public void OverShare(PrpPmainDto prpPmainDto,PrpPdangerUnitDto prpPdangerUnitDto,
                          String treatyNo, String treatyType,
                          DBManager dbManager) throws Exception {

        // Surplus cession. The unit's retention value, converted to the unit currency, is one
        // line. The treaty takes the part of the retained sum insured (speValue x remaining share)
        // above one line, capped at lines x retention. Example: speValue 10,000,000, retention
        // 2,000,000 and 3 lines give an excess of 8,000,000, capped at 6,000,000, which is 60
        // percent. If the remaining retention amount already fits within one line, it moves to the
        // over-retention fields and nothing is written.
        String strCondition = "";
        String retCurrency = "";
        String riskCode = "";
        String currency = "";
        String itemKind = "";
        String exItemFlag = "";
        String sectionNo = "";
        String endorseNo = prpPmainDto.getEndorseNo();
        String strUwYear = "";
        String treatyCurrency = "";
        String policyNo = "";
        boolean isFirstEndor = false;
        int itemCount = 0;
        double lines = 0;
        double dblOverReAmount = 0;
        double dblOverRePremium = 0;
        double dblOverShareRate = 0.0;
        double dblOverCommRate = 0.0;
        double dblOverCommission = 0.0;
        double retentionValue = 0.0;
        double dblBaseAmount = 0.0;
        double dblBasePremium = 0.0;
        double limitValue = 0.0;
        double coinsLimitRate = 0.0;// 共保限额比例
        double partLimitRate = 0.0;// 共享保单限额比例
        double inLimitRate = 0.0;// 分保限额比例,要与传入的标准对比较大值
        double dblOriginOverReAmount = 0;
        double dblOriginOverRePremium = 0;
        double dblOriginOverShareRate = 0;
        double originSpeValue = 0, speValue = 0;
        double pmlShareRate = 0.0;
        double onePremium = 0;
        double secondPremium = 0;
        double oneAmount = 0;
        double secondAmount = 0;
        double dblOverRetenAmount = 0;
        double dblOverRetenPremium = 0;
        double dblOverRetenShareRate = 0;
        double treatyRetentionValue = 0.0;
        double exchRate = 0.0;
        // 数据源
        DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
        DBFhRisk dbFhRisk = new DBFhRisk(dbManager);
        DBFhSection dbFhSection = new DBFhSection(dbManager);
        DBPrpPhead dbPrPhead = new DBPrpPhead(dbManager);
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
        DBPrpCreinsTrial dbPrpCreinsTrial = new DBPrpCreinsTrial(dbManager);
        DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);

        FhRiskDto fhRiskDto = null;
        FhSectionDto fhSectionDto = null;
        PrpPheadDto prpPheadDto = new PrpPheadDto();
        PrpPreinsTrialDto prpPreinsTrialDto = new PrpPreinsTrialDto();
        PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
        PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
        FhTreatyDto fhTreatyDto = null;
        Collection prpCreinsTrialList = null;
        Collection prpPreinsTrialList = null;
        DateTime startDate = new DateTime();
        DateTime validDate = new DateTime();
        DateTime endDate = new DateTime();

        policyNo = prpPmainDto.getPolicyNo();

        // The endorsement head's valid date splits the term for premium apportionment.
        prpPheadDto = dbPrPhead.findByPrimaryKey(endorseNo);
        startDate = prpPmainDto.getStartDate();
        endDate = prpPmainDto.getEndDate();
        validDate = prpPheadDto.getValidDate();
        // 判断是否为再保首次批单记录
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);
        // interDay runs from start to valid date, insureDay from valid date to end date plus one.
        int interDay = DateTime.intervalDay(startDate, 0, validDate, 0);
        int insureDay = DateTime.intervalDay(validDate, 0, endDate, 0) + 1;

        // 取分保数据
        strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
        ArrayList result = new ArrayList();
        strUwYear = prpPmainDto.getStartDate().toString().substring(0, 4);
        currency = prpPdangerUnitDto.getCurrency();
        // Base figures: stored value plus change, minus the discount fee, or the sum over
        // coinsType "1" and "2" rows.
        if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
            dblBaseAmount = prpPdangerUnitDto.getAmount() +
                            prpPdangerUnitDto.getChgAmount();
            dblBasePremium = prpPdangerUnitDto.getPremium() +
                             prpPdangerUnitDto.getChgPremium() -
                             prpPdangerUnitDto.getDisFee() -
                             prpPdangerUnitDto.getChgDisFee();
        } else {
            Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager).
                                                findByConditions(
                    "endorseNo= '" + prpPdangerUnitDto.getEndorseNo() + "'");
            if (prpPdangerCoinsDtoList != null &&
                prpPdangerCoinsDtoList.size() > 0) {
                for (Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                             itCoins.hasNext(); ) {
                    PrpPdangerCoinsDto prpPdangerCoinsDto = (
                            PrpPdangerCoinsDto) itCoins.next();
                    if (prpPdangerCoinsDto.getCoinsType().equals("1") ||
                        prpPdangerCoinsDto.getCoinsType().equals("2")) {

                        dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount() +
                                         prpPdangerCoinsDto.getChgCoinsAmount();
                        dblBasePremium += prpPdangerCoinsDto.getCoinsPremium() +
                                          prpPdangerCoinsDto.getChgCoinsPremium() -
                                          prpPdangerCoinsDto.getMiddleCostFee() -
                                          prpPdangerCoinsDto.
                                          getChgMiddleCostFee();
                    }
                }
            }
        }
        // The retention value may be stated in its own currency.
        retCurrency = prpPdangerUnitDto.getRetCurrency();
        retentionValue = prpPdangerUnitDto.getRetentionValue();
        speValue = prpPdangerUnitDto.getSpeValue();
        // The retained sum insured is speValue scaled by the share still kept when this treaty is
        // reached, for example 95 after a 5 percent legal cession.
        pmlShareRate = m_dblRetenShare;

        endorseNo = prpPmainDto.getEndorseNo();
        // The retention value is converted at the start-date rate before any comparison.
        if (!retCurrency.equals(currency)) { // 自留保额转换
            exchRate = BLPubRateAction.getExchangeRate(dbManager, retCurrency,
                    currency, prpPmainDto.getStartDate());
            retentionValue = Double.parseDouble(idecimalFormat.format(
                    retentionValue * exchRate));
        }
        // A unit without a positive retention value has no line to multiply, so it gets no
        // surplus.
        if (retentionValue <= 0) { // 自留保额为0
            return;
        }

        // The treaty gives the commission rate and, for coinsured or shareholder cases, the limit
        // rates.
        fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
        riskCode = prpPdangerUnitDto.getRiskCode();
        itemKind = prpPdangerUnitDto.getItemKind();
        dblOverCommRate = fhTreatyDto.getCommRate();

        DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

        // 判断险种标的有没有分配到该级分保
        ArrayList sectionList = new ArrayList();
        strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                       riskCode + "'";
        sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
        // The first FhRisk row for the treaty and risk code gives the section.
        if (sectionList.size() > 0) {//险种存在分保关联数据
            fhRiskDto = (FhRiskDto) sectionList.get(0);
            sectionNo = fhRiskDto.getSectionNo();
            // 判断险种标的是否加入该险别标的排除列表内
            strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '" +
                           riskCode + "' and ItemKind = '" + itemKind + "' and sectionNo = '" + sectionNo + "'";
            // Excluded only when the item kind is listed and the unit flag starts with '0'.
            itemCount = dbFhExItemKind.getCount(strCondition);
            // 险别在排除列表内且标的标志首位为'0'时，不参加该合约分保
            exItemFlag = prpPdangerUnitDto.getFlag();
            if (exItemFlag.length() > 0) {
                exItemFlag = exItemFlag.substring(0, 1);
            }
            if (itemCount > 0 && exItemFlag.equals("0")) {
                return;
            }

            // The section supplies its currency, the number of lines and the treaty retention cap.
            fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
            treatyCurrency = fhSectionDto.getCurrency();
            lines = fhSectionDto.getLines();
            // Capacity is lines times retention.
            limitValue = retentionValue * lines;
			// Coinsured units (flag "1" or "2") keep only the treaty's coinsurance-limit
			// percentage of that capacity.
			if (prpPdangerUnitDto.getCoinsFlag().equals("1")
					|| prpPdangerUnitDto.getCoinsFlag().equals("2")) {
				limitValue = limitValue * fhTreatyDto.getCoinsLimitRate() / 100;
			}
            // The treaty retention value caps the unit retention further down.
            treatyRetentionValue = (fhSectionDto.getRetentionValue());
            // 币种换算
            if (!treatyCurrency.equals(currency)) { // 限额转换
                // The capacity and the treaty retention are converted at the treaty-to-unit rate.
                exchRate = BLPubRateAction.getExchangeRate(dbManager,
                        treatyCurrency, currency, prpPmainDto.getStartDate());
                limitValue = Double.parseDouble(idecimalFormat.format(limitValue *
                        exchRate));
	         	treatyRetentionValue = Double.parseDouble(idecimalFormat.format(treatyRetentionValue*
                         exchRate));                           
                
            }
			// A retained sum insured at or below one line cedes nothing.
			if (speValue * pmlShareRate / 100 <= retentionValue) {
				// 如果超额部分自留大于风险QA,也即实际再保额为0
				return;
			} else if ((speValue * pmlShareRate / 100 - retentionValue) < limitValue) {
				// Excess below capacity: the excess as a percentage of speValue, so speValue
				// 4,000,000 with retention 2,000,000 gives 50.
				dblOverShareRate = (speValue * pmlShareRate / 100 - retentionValue)
						/ speValue * 100;
			} else {
				// Excess above capacity: the capacity as a percentage, so 6,000,000 of 10,000,000
				// gives 60.
				dblOverShareRate = limitValue / speValue * 100;
			}
			// 合约设有自留限额时，自留额不超过该限额
           if (treatyRetentionValue > 0 && retentionValue > treatyRetentionValue){
           	// The cap is applied after the surplus rate is fixed, so it changes the retention
           	// slice and the test below but not the rate.
           	retentionValue = treatyRetentionValue;
           }
			// A remaining retention that fits in one line becomes the over-retention in full and
			// the main retention is emptied, so treatyRetention or a later quota treaty handles
			// it. No surplus row is written in this case.
			if (m_dblRetenAmount <= retentionValue) {
               // 如果剩余自留小于等于再保自留，那么传入剩余自留
               m_dblOverRetenAmount = m_dblRetenAmount;
               m_dblOverRetenPremium = m_dblRetenPremium;
               m_dblOverRetenShare = m_dblRetenShare;
               m_dblRetenAmount = 0;
               m_dblRetenPremium = 0;
               m_dblRetenShare = 0;
               return;
            } else {
                // Records that a surplus cession happened, which lets QuotaShare use the treaty's
                // calculateBase.
                isOverShareFlag = true;
               // 如果剩余自留大于再保自留，那么传入再保自留，后续之后传入附加自留
				if (isFirstEndor) {
					// 获取临分表信息
					strCondition = " policyNo ='"
							+ prpPmainDto.getPolicyNo()
							+ "' and dangerNo = '"
							+ prpPdangerUnitDto.getDangerNo()
							+ "' and ReinsMode ='221'";

					// On a first endorsement the previous surplus row (ReinsMode "221") comes from
					// the policy tables.
					prpCreinsTrialList = dbPrpCreinsTrial
							.findByConditions(strCondition);
					Iterator prpCreinsTrialIter = prpCreinsTrialList.iterator();
					if (prpCreinsTrialIter.hasNext()) {
						prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialIter
								.next();

					}
					// 查询保单标的信息
					Collection prpCdangerUnitList = null;
					// The policy's unit supplies the original speValue for the part of the premium
					// before the valid date.
					PrpCdangerUnitDto prpCdangerUnitDto = null;
					strCondition = " policyNo = '"
							+ prpPmainDto.getPolicyNo()
							+ "' and dangerNo = '"
							+ prpPdangerUnitDto.getDangerNo()
							+ "'";
					DBPrpCdangerUnit dbPrpCdangerUnit = new DBPrpCdangerUnit(
							dbManager);
					prpCdangerUnitList = dbPrpCdangerUnit
							.findByConditions(strCondition);

					Iterator prpCdangerUnitIter = prpCdangerUnitList.iterator();
					if (prpCdangerUnitIter.hasNext()) {
						prpCdangerUnitDto = (PrpCdangerUnitDto) prpCdangerUnitIter
								.next();
					}
					// 生成本次批单超额部分分保标的临分信息
					dblOriginOverReAmount = prpCreinsTrialDto.getAmount();
					// The policy's "221" row is read here; the premium below is built from the
					// unit figures.
					dblOriginOverRePremium = prpCreinsTrialDto.getPremium();
					originSpeValue = prpCdangerUnitDto.getSpeValue();
					// onePremium is the part of the previous unit premium that falls before the
					// valid date.
					onePremium = dangerUnitPrePremium * interDay
							/ (insureDay + interDay);

					// The old surplus fraction (from the old speValue) applies to onePremium and
					// the new fraction to the rest. Example: speValue 10,000,000, old 8,000,000,
					// retention 2,000,000, share 100, previous premium 4,500, base 5,400, 100 of
					// 365 days gives (5,400 - 1,232.88) x 0.8 + 1,232.88 x 0.75 = 4,258.36. It is
					// not rounded here.
					secondPremium = (speValue * m_dblRetenShare / 100 - retentionValue)
							/ speValue
							* (dblBasePremium - onePremium)
							+ (originSpeValue * m_dblRetenShare / 100 - retentionValue)
							/ originSpeValue * onePremium;
					dblOverRePremium = secondPremium;

				} else if (!isFirstEndor) {
					// Later endorsement: the previous endorsement's "221" row and its stored unit
					// form the baseline.
					PrpPmainDto previousPmainDto = new PrpPmainDto();
					Collection previousEndorseNoList = new ArrayList();
					DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new DBGetPreviousEndorseNo();
					previousEndorseNoList = dbGetPreviousEndorseNo
							.getPreviousEndorseNo(endorseNo, policyNo,
									dbManager);

					Iterator endorseNoIter = previousEndorseNoList.iterator();
					if (endorseNoIter.hasNext()) {
						previousPmainDto = (PrpPmainDto) endorseNoIter.next();
					}

					strCondition = " endorseNo ='"
							+ previousPmainDto.getEndorseNo()
							+ "' and dangerNo = '"
							+ prpPdangerUnitDto.getDangerNo()
							+ "' and ReinsMode ='221'";

					// Only the first matching "221" row is used.
					prpPreinsTrialList = dbPrpPreinstrial
							.findByConditions(strCondition);

					Iterator prpPreinsTrialIter = prpPreinsTrialList.iterator();
					if (prpPreinsTrialIter.hasNext()) {
						prpPreinsTrialDto = (PrpPreinsTrialDto) prpPreinsTrialIter
								.next();
					}
					// 获取上次批单的标的信息
					Collection prpPdangerUnitList = null;
					// The previous endorsement's unit gives the old speValue; if there are several
					// rows, the last one read is kept.
					PrpPdangerUnitDto perPdangerUnitDto = new PrpPdangerUnitDto();
					DBPrpPdangerUnit dbPrpPdangerUnit = new DBPrpPdangerUnit(
							dbManager);
					strCondition = " endorseNo = '"
							+ previousPmainDto.getEndorseNo()
							+ "' and dangerNo = '"
							+ prpPdangerUnitDto.getDangerNo()
							+ "'";
					prpPdangerUnitList = dbPrpPdangerUnit
							.findByConditions(strCondition);

					// The loop keeps overwriting, so the final row wins.
					for (Iterator prpPdangerUnitIter = prpPdangerUnitList
							.iterator(); prpPdangerUnitIter.hasNext();) {
						perPdangerUnitDto = (PrpPdangerUnitDto) prpPdangerUnitIter
								.next();
					}
					dblOriginOverReAmount = prpPreinsTrialDto.getAmount();
					dblOriginOverRePremium = prpPreinsTrialDto.getPremium();
					originSpeValue = perPdangerUnitDto.getSpeValue();
					onePremium = dangerUnitPrePremium * interDay
							/ (insureDay + interDay);

					secondPremium = (speValue * m_dblRetenShare / 100 - retentionValue)
							/ speValue
							* (dblBasePremium - onePremium)
							+ (originSpeValue * m_dblRetenShare / 100 - retentionValue)
							/ originSpeValue * onePremium;
					dblOverRePremium = secondPremium;
				}

                // The ceded amount is the surplus rate of the whole base, so 60 percent of
                // 1,200,000 gives 720,000.
                dblOverReAmount = Double.parseDouble(idecimalFormat.
                        format(dblBaseAmount * dblOverShareRate / 100));

                String coinsFlag = "";
                String shareHolderFlag = "";
                String businessFlag = "";
                // Policy flags decide whether the shareholder or inward limit rates below cut the
                // ceded amount.
                coinsFlag = prpPmainDto.getCoinsFlag();
                shareHolderFlag = prpPmainDto.getShareHolderFlag();
                businessFlag = prpPmainDto.getBusinessFlag();
                partLimitRate = fhTreatyDto.getPartLimitRate();// 共享保单限额比例
                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();// 共保限额比例
                inLimitRate = fhTreatyDto.getInLimitRate();// 分保限额比例
                FciRepolicyDto fciRepolicyDto = new FciRepolicyDto();
				double outShareRate = fciRepolicyDto.getOutShareRate();
				if (outShareRate > inLimitRate) {
					inLimitRate = outShareRate;
				}
                // Shareholder-flagged policies keep only the treaty's partLimitRate percentage of
                // the ceded amount.
                if (shareHolderFlag.equals("1")) {
                    dblOverReAmount = Double.parseDouble(idecimalFormat.
                            format(dblOverReAmount * partLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.
                            format(limitValue * partLimitRate / 100));
                }
                // Business flag "1" applies the inward limit rate in the same way.
                if (prpPmainDto.getBusinessFlag().equals("1")) {
                    dblOverReAmount = Double.parseDouble(idecimalFormat.
                            format(dblOverReAmount * inLimitRate / 100));
                    limitValue = Double.parseDouble(idecimalFormat.
                            format(limitValue * inLimitRate / 100));
                }

                // Commission is taken on the unrounded surplus premium, and the result is rounded.
                dblOverCommission = Double.parseDouble(idecimalFormat.
                        format(dblOverRePremium * dblOverCommRate / 100));

                // 计算溢额分保后的附加自留
                dblOverRetenShareRate = Double.parseDouble(idecimalFormatSix.
                        format(retentionValue / speValue * 100));
                // The over-retention rate just computed is one line over speValue: 2,000,000 of
                // 10,000,000 is 20 percent, which is 240,000 of a 1,200,000 base and 1,080 of a
                // 5,400 premium.
                dblOverRetenAmount = Double.parseDouble(idecimalFormat.
                        format(dblOverRetenShareRate * dblBaseAmount / 100));
                dblOverRetenPremium = Double.parseDouble(idecimalFormat.
                        format(dblBasePremium * dblOverRetenShareRate / 100));

                // 处理剩余参与下级分保的自留
                m_dblOverRetenAmount = dblOverRetenAmount;
                // These are kept for QuotaShare, treatyRetention and appendRetention, which run
                // later.
                m_dblOverRetenPremium = dblOverRetenPremium;
                m_dblOverRetenShare = dblOverRetenShareRate;//合约保额比例

                // 生成溢额分保分保明细
                prpPreinsShareDto = new PrpPreinsShareDto();
                // A fresh DTO replaces the one that held the baseline rows before it is filled.
                prpPreinsShareDto.setEndorseNo(endorseNo);
                prpPreinsShareDto.setPolicyNo(policyNo);
                prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsShareDto.setSerialNo(serialNoShare++);
                prpPreinsShareDto.setReinsMode("2" + treatyType);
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

                // 生成溢额分保临分
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                // The trial row is also rebuilt from a fresh DTO.
                prpPreinsTrialDto.setEndorseNo(endorseNo);
                prpPreinsTrialDto.setPolicyNo(policyNo);
                prpPreinsTrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                prpPreinsTrialDto.setSerialNo(serialNotrial++);
                prpPreinsTrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode("2" + treatyType);
                prpPreinsTrialDto.setTreatyNo(treatyNo);
                prpPreinsTrialDto.setSectionNo(sectionNo);
                prpPreinsTrialDto.setShareRate(dblOverShareRate);
                prpPreinsTrialDto.setCurrency(currency);
                prpPreinsTrialDto.setAmount(dblOverReAmount);
                prpPreinsTrialDto.setPremium(dblOverRePremium);
                prpPreinsTrialDto.setCommission(dblOverCommission);
                prpPreinsTrialDto.setFlag("00");
                // 提交到数据库
                 dbPrpPreinstrial.insert(prpPreinsTrialDto);
				 // The trial row is inserted before the share row, as in QuotaShare.
				 dbPrpPreinsShare.insert(prpPreinsShareDto);

                // Both the surplus and the over-retention leave the main retention: 1,200,000 -
                // 720,000 - 240,000 = 240,000, which appendRetention later writes under the
                // type-82 treaty. Premium and share are lowered the same way.
                m_dblRetenAmount = m_dblRetenAmount - dblOverReAmount -
                                   dblOverRetenAmount;
                m_dblRetenPremium = m_dblRetenPremium - dblOverRePremium -
                                    dblOverRetenPremium;
                m_dblRetenShare = m_dblRetenShare - dblOverShareRate -
                                  dblOverRetenShareRate;
			}

		}
	}

    /**
     * 函数功能：本险种标的公开限额
     * @param prpPdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
	public void openCover(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {

		// Open-cover layer: the treaty takes the remaining retention above the section's lower
		// limit, up to its upper limit. Example: lower limit 100,000, upper 500,000, remaining
		// retention 700,000 and base 1,200,000 give 600,000, capped at 400,000. That is a share of
		// 33.333333 percent and a premium of 5,400 x 33.333333 / 100 = 1,800.00. The unit is
		// skipped when it is excluded, has no section, is smaller than a positive lower limit, or
		// has remaining retention at or below the lower limit.
		String riskCode = "";
		DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);// 合约数据库查询实例
		DBFhRisk dbFhRisk = new DBFhRisk(dbManager);// 险种关联数据库查询实例
		DBFhSection dbFhSection = new DBFhSection(dbManager);// 合同明细数据库查询实例
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);// 再保明细表
		DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);// 再保临分表
		FhRiskDto fhRiskDto = null;
		FhSectionDto fhSectionDto = null;
		PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		FhTreatyDto fhTreatyDto = null;
		String strCondition = "";
		String policyNo = prpPdangerUnitDto.getPolicyNo();
		double dblOperCoverReAmount = 0;
		double dblOperCoverRePremium = 0;
		double dblOperCoverShareRate = 0.0;
		double dblOperCoverCommRate = 0.0;
		double dblOperCoverCommission = 0.0;

		String currency = "";

		double dblBaseAmount = 0; // 基础保额
		double dblBasePremium = 0;// 基础保费
		double lowerLimitValue = 0;// 赔偿责任最低限额
		double limitValue = 0;// 赔偿责任上限
		double exchRate = 0;// 汇率
		String treatyCurrency = "";// 合约币种
		int itemCount = 0;
		String itemKind = "";
		String exItemFlag = "";
		String sectionNo = "";
		// 取分保数据
		currency = prpPdangerUnitDto.getCurrency();
		// Base figures: stored value plus change, minus the discount fee, or the coinsurance sum.
		if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
			dblBaseAmount = prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium()
					- prpPdangerUnitDto.getDisFee()
					- prpPdangerUnitDto.getChgDisFee();
		} else {
			Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager)
					.findByConditions("endorseNo= '"
							+ prpPdangerUnitDto.getEndorseNo() + "'");
			if (prpPdangerCoinsDtoList != null
					&& prpPdangerCoinsDtoList.size() > 0) {
				for (Iterator itCoins = prpPdangerCoinsDtoList.iterator(); itCoins
						.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) itCoins
							.next();
					if (prpPdangerCoinsDto.getCoinsType().equals("1")
							|| prpPdangerCoinsDto.getCoinsType().equals("2")) {

						dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount()
								+ prpPdangerCoinsDto.getChgCoinsAmount();
						dblBasePremium += prpPdangerCoinsDto.getCoinsPremium()
								+ prpPdangerCoinsDto.getChgCoinsPremium()
								- prpPdangerCoinsDto.getMiddleCostFee()
								- prpPdangerCoinsDto.getChgMiddleCostFee();
					}
				}
			}
		}
		// The treaty supplies the RefNo and commission rate for the rows.
		fhTreatyDto = dbFhTreaty.findByPrimaryKey(treatyNo);
		riskCode = prpPdangerUnitDto.getRiskCode();
		itemKind = prpPdangerUnitDto.getItemKind();
		DBFhExItemKind dbFhExItemKind = new DBFhExItemKind(dbManager);

		// 判断险种标的有没有分配到该级分保
		ArrayList sectionList = new ArrayList();
		strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
				+ riskCode + "'";
		// The first FhRisk row gives the section; without one the unit is not in this treaty.
		sectionList = (ArrayList) dbFhRisk.findByConditions(strCondition);
		if (sectionList.size() > 0) {
			fhRiskDto = (FhRiskDto) sectionList.get(0);
			sectionNo = fhRiskDto.getSectionNo();
			// 判断险种标的是否加入该险别标的排除列表内
			strCondition = "treatyNo ='" + treatyNo + "' and RiskCode = '"
					+ riskCode + "' and ItemKind = '" + itemKind
					+ "' and sectionNo = '" + sectionNo + "'";
			// Excluded only when the item kind is listed and the unit flag starts with '0'.
			itemCount = dbFhExItemKind.getCount(strCondition);
			exItemFlag = prpPdangerUnitDto.getFlag();
			if (exItemFlag.length() > 0) {
				exItemFlag = exItemFlag.substring(0, 1);
			}
			if (itemCount > 0 && exItemFlag.equals("0")) {
				return;
			}
			// The section gives the limits and their currency.
			dblOperCoverCommRate = fhTreatyDto.getCommRate();// 手续费比例
			fhSectionDto = dbFhSection.findByPrimaryKey(treatyNo, sectionNo);
			treatyCurrency = fhSectionDto.getCurrency();
			lowerLimitValue = fhSectionDto.getLowerLimitValue();
			limitValue = fhSectionDto.getLimitValue();
			// 币种换算
			if (!treatyCurrency.equals(currency)) {
				// Limits are converted to the unit currency at the start-date rate.
				exchRate = BLPubRateAction.getExchangeRate(dbManager,
						treatyCurrency, currency, prpPmainDto.getStartDate());
				limitValue = Double.parseDouble(idecimalFormat
						.format(limitValue * exchRate));
				lowerLimitValue = Double.parseDouble(idecimalFormat
						.format(lowerLimitValue * exchRate));
			}
			// A unit whose base is below a positive lower limit does not reach the layer.
			if (lowerLimitValue > 0 && dblBaseAmount < lowerLimitValue) {
				return;
			}
			// Retention at or below the lower limit leaves nothing inside the layer.
			if (m_dblRetenAmount <= lowerLimitValue) {
				// 如果再保后还有的剩余自留还是小于下限，那么不生成记录
				return;
			}
			// 根据当前剩余自留计算公开限额的保额
			dblOperCoverReAmount = m_dblRetenAmount - lowerLimitValue;
			// The layer width (upper minus lower) caps the ceded amount.
			if (dblOperCoverReAmount > (limitValue - lowerLimitValue)) {
				// 如果公开限额大于合约规定的上限，那么应该按照上限进行份进
				dblOperCoverReAmount = limitValue - lowerLimitValue;
			}
			// The share is derived from the amount and rounded to six decimals; the premium then
			// follows from the rounded share.
			dblOperCoverShareRate = Double.parseDouble(idecimalFormatSix
					.format((dblOperCoverReAmount) / dblBaseAmount * 100));
			dblOperCoverRePremium = Double
					.parseDouble(idecimalFormat.format(dblBasePremium
							* dblOperCoverShareRate / 100));

			// Commission is taken on the rounded premium.
			dblOperCoverCommission = Double.parseDouble(idecimalFormat
					.format(dblOperCoverRePremium * dblOperCoverCommRate / 100));
			// 生成公开限额分保明细
			prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinsShareDto.setPolicyNo(policyNo);
			prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			// The "2" prefix gives "241" for this treaty type.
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
			prpPreinstrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
			prpPreinstrialDto.setPolicyNo(policyNo);
			prpPreinstrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
			prpPreinstrialDto.setSerialNo(serialNotrial++);
			prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
			prpPreinstrialDto.setReinsMode("2" + treatyType);
			prpPreinstrialDto.setTreatyNo(treatyNo);
			prpPreinstrialDto.setSectionNo(sectionNo);
			prpPreinstrialDto.setShareRate(dblOperCoverShareRate);
			prpPreinstrialDto.setCurrency(currency);
			prpPreinstrialDto.setAmount(dblOperCoverReAmount);
			prpPreinstrialDto.setPremium(dblOperCoverRePremium);
			prpPreinstrialDto.setCommission(dblOperCoverCommission);
			prpPreinstrialDto.setFlag("00");
			// 提交到数据库
			dbPrpPreinsShare.insert(prpPreinsShareDto);
			dbPrpPreinstrial.insert(prpPreinstrialDto);

			// The layer comes out of the retention ledger in amount, premium and share.
			m_dblRetenAmount -= dblOperCoverReAmount;
			m_dblRetenPremium -= dblOperCoverRePremium;
			// 按自留调整计算公开限额
			m_dblRetenShare -= dblOperCoverShareRate;
		}
	}
    /**
     * 临分
     * @param prpPmainDto
     * @param prpPdangerUnitDto
     * @param treatyNo
     * @param treatyType
     * @param dbManager
     * @throws Exception
     */
	public void Facultative(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Facultative cession taken from the endorsement's enquiry. When the first enquiry with
		// VerifyFlag other than '5' has facFlag "1", its facShare of the base becomes one trial
		// row, provided it is not above the remaining retention share; otherwise an exception asks
		// for a new allocation. Share rows come from the enquiry's receivers with FacFlag '0': one
		// row for each unit-currency receiver, and for split-currency receivers one row per
		// PrpTdangerTot row. The trial row's commission is the receivers' commissions summed in
		// the unit currency, and nothing is written without such an enquiry.
		String fhReinsCode = "";
		String fhReinsName = "";
		String endorseNo = prpPmainDto.getEndorseNo();
		String facFlag = "";
		String currency = "";
		String sCurrency = "";
		String strCondition = "";
		String enquiryNo = "";
		String policyNo = "";
		double dblFacReAmount = 0.00;
		double dblFacRePremium = 0.00;
		double dblFacShareRate = 0.00;
		double dblFacCommission = 0.00;
		double facShare = 0.00;
		double dblBaseAmount = 0.00;
		double dblBasePremium = 0.00;
		double dblCommissionReceiver = 0.00;
		double dblReAmountReceiver = 0.00;
		double dblRePremiumReceiver = 0.00;
		double reinsShareRate = 0.00;
		double reinsCommRate = 0.00;
		double taxRate = 0.00;
		double othRate = 0.00;
		double disFeeRate = 0.00;
		double sAmount = 0.00;
		double sPremium = 0.00;
		double exchRate = 0.00;
		int dangerNo = 0;
		ArrayList result = new ArrayList();
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
		endorseNo = prpPmainDto.getEndorseNo();
		policyNo = prpPmainDto.getPolicyNo();

		currency = prpPdangerUnitDto.getCurrency();
		// Base figures: stored value plus change, minus the discount fee, or the coinsurance sum.
		if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
			dblBaseAmount = prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium()
					- prpPdangerUnitDto.getDisFee()
					- prpPdangerUnitDto.getChgDisFee();
		} else {
			Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager)
					.findByConditions("endorseNo= '"
							+ prpPdangerUnitDto.getEndorseNo() + "'");
			if (prpPdangerCoinsDtoList != null
					&& prpPdangerCoinsDtoList.size() > 0) {
				for (Iterator itCoins = prpPdangerCoinsDtoList.iterator(); itCoins
						.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) itCoins
							.next();
					if (prpPdangerCoinsDto.getCoinsType().equals("1")
							|| prpPdangerCoinsDto.getCoinsType().equals("2")) {

						dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount()
								+ prpPdangerCoinsDto.getChgCoinsAmount();
						dblBasePremium += prpPdangerCoinsDto.getCoinsPremium()
								+ prpPdangerCoinsDto.getChgCoinsPremium()
								- prpPdangerCoinsDto.getMiddleCostFee()
								- prpPdangerCoinsDto.getChgMiddleCostFee();
					}
				}
			}
		}

		dangerNo = prpPdangerUnitDto.getDangerNo();

		// disRate1 from the main record is a percentage taken off the split-currency premiums
		// below.
		disFeeRate = prpPmainDto.getDisRate1();
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();

		// Enquiries are keyed by proposal number, which here is the endorsement number.
		strCondition = " ProposalNo = '" + endorseNo
				+ "' And VerifyFlag<>'5' ";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		// Only the first matching enquiry is used.
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			facFlag = feoEnquiryDto.getFacFlag();
			// Any facFlag other than "1" writes nothing.
			if (facFlag.equals("1")) {
				facShare = feoEnquiryDto.getFacShare();
				dblFacShareRate = facShare;			
				// The share cannot be above what is still kept; a larger share throws below
				// instead of being reduced.
				if (dblFacShareRate <= m_dblRetenShare) {
					// Trial figures are the facultative share of the whole base, rounded to cents.
					dblFacReAmount = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * facShare / 100));
					dblFacRePremium = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * facShare / 100));
					prpPreinstrialDto.setEndorseNo(endorseNo);
					prpPreinstrialDto.setPolicyNo(policyNo);
					prpPreinstrialDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinstrialDto.setSerialNo(serialNotrial++);
					prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto
							.getDangerDesc());
					// The "3" prefix marks facultative rows, giving "391".
					prpPreinstrialDto.setReinsMode("3" + treatyType);
					prpPreinstrialDto.setTreatyNo(treatyNo);
					prpPreinstrialDto.setShareRate(dblFacShareRate);
					prpPreinstrialDto.setCurrency(currency);
					prpPreinstrialDto.setAmount(dblFacReAmount);
					prpPreinstrialDto.setPremium(dblFacRePremium);
					prpPreinstrialDto.setFlag("00");
					// The retention is lowered before the receivers are read.
					m_dblRetenShare -= dblFacShareRate;
					m_dblRetenAmount -= dblFacReAmount;
					m_dblRetenPremium -= dblFacRePremium;

					// 按标的币种计算的临分接受人
					strCondition = " EnquiryNo = '" + enquiryNo
							+ "' And FacFlag = '0' And CurrencyFlag ='0' ";

					ArrayList reinsReceiverList = new ArrayList();
					ArrayList SpecialShareList = new ArrayList();

					// Receivers in the unit currency (CurrencyFlag '0') with FacFlag '0'.
					reinsReceiverList = (ArrayList) dbFeoReinsReceive
							.findByConditions(strCondition);
					FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
					// The accumulators are reset before each receiver group.
					dblCommissionReceiver = 0;
					dblReAmountReceiver = 0;
					dblRePremiumReceiver = 0;
					reinsShareRate = 0;
					reinsCommRate = 0;
					taxRate = 0;
					othRate = 0;
					for (int i = 0; i < reinsReceiverList.size(); i++) {
						feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
								.get(i);
						reinsShareRate = feoReinsReceiveDto.getShareRate();
						reinsCommRate = feoReinsReceiveDto.getCommRate();
						taxRate = feoReinsReceiveDto.getTaxRate();
						othRate = feoReinsReceiveDto.getOthRate();
						// Receiver figures are the receiver's share rate of the whole base, so 30
						// percent of 1,200,000 is 360,000; commission is on the rounded premium.
						dblReAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblBaseAmount * reinsShareRate
												/ 100));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblBasePremium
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
						// The receiver's serial number becomes ReinsNo. Reinsurer, final
						// reinsurer, tax rate, other rate and the flags are copied from the
						// receiver.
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
						prpPreinsShareDto.setCurrency(currency);
						prpPreinsShareDto.setAmount(dblReAmountReceiver);
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpPreinsShareDto
								.setCurrencyFlag(feoReinsReceiveDto
										.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");
						// 计算该合约再保的总手续费
						dblFacCommission += dblCommissionReceiver;
						// Share rows are collected and inserted together after the trial row.
						SpecialShareList.add(prpPreinsShareDto);
					}
					// 按分币种标的计算的临分接受人
					strCondition = " EnquiryNo = '" + enquiryNo
							+ "' And FacFlag = '0' And CurrencyFlag ='1' ";

					ArrayList dangerTotList = new ArrayList();
					reinsReceiverList = new ArrayList();
					// Receivers stated per sub-currency (CurrencyFlag '1').
					reinsReceiverList = (ArrayList) dbFeoReinsReceive
							.findByConditions(strCondition);
					dblCommissionReceiver = 0;
					dblReAmountReceiver = 0;
					dblRePremiumReceiver = 0;
					reinsShareRate = 0;
					reinsCommRate = 0;
					taxRate = 0;
					othRate = 0;
					// The breakdown rows are read only when such receivers exist.
					if (reinsReceiverList.size() > 0) {
						strCondition = " ProposalNo = '" + endorseNo
								+ "' AND dangerNo = '" + dangerNo + "'";
						// Breakdown rows are keyed by the endorsement as proposal number plus the
						// danger number.
						dangerTotList = (ArrayList) dbPrpTdangerTot
								.findByConditions(strCondition);
					}
					for (int i = 0; i < reinsReceiverList.size(); i++) {
						feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
								.get(i);
						reinsShareRate = feoReinsReceiveDto.getShareRate();
						reinsCommRate = feoReinsReceiveDto.getCommRate();
						taxRate = feoReinsReceiveDto.getTaxRate();
						othRate = feoReinsReceiveDto.getOthRate();
						// One share row per receiver and breakdown row, so two receivers and three
						// currencies give six rows.
						for (int j = 0; j < dangerTotList.size(); j++) {
							prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList
									.get(j);
							sCurrency = prpPdangerTotDto.getSCurrency();
							sAmount = prpPdangerTotDto.getAmount();
							// The sub-currency premium is lowered by the disRate1 percentage:
							// 2,000 at 15 gives 1,700, and a 30 percent receiver with 10 percent
							// commission gets 510 and 51.
							sPremium = Double.parseDouble(idecimalFormat
									.format(prpPdangerTotDto.getPremium()
											* (100 - disFeeRate) / 100));

							dblReAmountReceiver = Double
									.parseDouble(idecimalFormat
											.format(sAmount * reinsShareRate
													/ 100));
							dblRePremiumReceiver = Double
									.parseDouble(idecimalFormat
											.format(sPremium * reinsShareRate
													/ 100));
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
							prpPreinsShareDto.setPremium(dblRePremiumReceiver);
							prpPreinsShareDto.setCommRate(reinsCommRate);
							prpPreinsShareDto
									.setCommission(dblCommissionReceiver);
							prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
									.getTaxRate());
							prpPreinsShareDto.setOthRate(feoReinsReceiveDto
									.getOthRate());
							prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
									.getFacFlag());
							prpPreinsShareDto
									.setCurrencyFlag(feoReinsReceiveDto
											.getCurrencyFlag());
							prpPreinsShareDto.setRemarks("");
							prpPreinsShareDto.setFlag("00");
							// 手续费折算为标的币种
							if (sCurrency.equals(currency)) {
								dblFacCommission += dblCommissionReceiver;
							} else {
								// A commission in another currency is converted at the start-date
								// rate before it is added to the trial total; the share row keeps
								// the figure in its own currency.
								exchRate = BLPubRateAction.getExchangeRate(
										dbManager, sCurrency, currency,
										prpPmainDto.getStartDate());
								dblCommissionReceiver = Double
										.parseDouble(idecimalFormat
												.format(dblCommissionReceiver
														* exchRate));
								dblFacCommission += dblCommissionReceiver;
							}
							// Each row keeps its sub-currency as Currency.
							SpecialShareList.add(prpPreinsShareDto);
						}
					}
					// The trial commission is known only after all receivers, so it is set just
					// before the insert.
					prpPreinstrialDto.setCommission(dblFacCommission);
					// 提交到数据库
					dbPrpPreinstrial.insert(prpPreinstrialDto);
					// The trial row is inserted first, then the whole list of share rows.
					dbPrpPreinsShare.insertAll(SpecialShareList);
				} else {
					// The message carries the rejected percentage.
					String erro = "  临分比例" + dblFacShareRate
							+ "%不正确，请重新分配！";
					throw new Exception(erro);
				}
			}
		}
	}

	/**
	 * 特殊临分
	 * @param prpPmainDto
	 * @param prpPdangerUnitDto
	 * @param treatyNo
	 * @param treatyType
	 * @param dbManager
	 * @throws Exception
	 */
	public void SpecialShare(PrpPmainDto prpPmainDto,
			PrpPdangerUnitDto prpPdangerUnitDto, String treatyNo,
			String treatyType, DBManager dbManager) throws Exception {
		// Special facultative cession. It follows the facultative procedure but uses the enquiry's
		// specialFacFlag and specialFacShare and receivers with FacFlag '1'. The trial row takes
		// the special share of the whole base and lowers the retention. Receiver rows are written
		// per unit-currency receiver and per split-currency breakdown row, and their commissions,
		// converted to the unit currency, add up to the trial row's commission. A special share
		// above the remaining retention share throws.
		String fhReinsCode = "";
		String fhReinsName = "";
		String endorseNo = "";
		String specialFlag = "";
		String currency = "";
		String sCurrency = "";
		String policyNo = "";
		double dblSpecialReAmount = 0;
		double dblSpecialRePremium = 0;
		double dblSpecialShareRate = 0;
		double dblSpecialCommission = 0;
		double specialShare = 0;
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
		double sAmount = 0;
		double sPremium = 0;
		int dangerNo = 0;
		double exchRate = 0;
		ArrayList result = new ArrayList();

		String enquiryNo = "";
		String strCondition = "";
		DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
		DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
		DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
		DBPrpTdangerTot dbPrpTdangerTot = new DBPrpTdangerTot(dbManager);
		PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
		PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();
		PrpPdangerTotDto prpPdangerTotDto = new PrpPdangerTotDto();
		endorseNo = prpPmainDto.getEndorseNo();

		policyNo = prpPmainDto.getPolicyNo();

		currency = prpPdangerUnitDto.getCurrency();
		// Base figures: stored value plus change, minus the discount fee, or the coinsurance sum.
		if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
			dblBaseAmount = prpPdangerUnitDto.getAmount()
					+ prpPdangerUnitDto.getChgAmount();
			dblBasePremium = prpPdangerUnitDto.getPremium()
					+ prpPdangerUnitDto.getChgPremium()
					- prpPdangerUnitDto.getDisFee()
					- prpPdangerUnitDto.getChgDisFee();
		} else {
			Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager)
					.findByConditions("endorseNo= '"
							+ prpPdangerUnitDto.getEndorseNo() + "'");
			if (prpPdangerCoinsDtoList != null
					&& prpPdangerCoinsDtoList.size() > 0) {
				for (Iterator itCoins = prpPdangerCoinsDtoList.iterator(); itCoins
						.hasNext();) {
					PrpPdangerCoinsDto prpPdangerCoinsDto = (PrpPdangerCoinsDto) itCoins
							.next();
					if (prpPdangerCoinsDto.getCoinsType().equals("1")
							|| prpPdangerCoinsDto.getCoinsType().equals("2")) {

						dblBaseAmount += prpPdangerCoinsDto.getCoinsAmount()
								+ prpPdangerCoinsDto.getChgCoinsAmount();
						dblBasePremium += prpPdangerCoinsDto.getCoinsPremium()
								+ prpPdangerCoinsDto.getChgCoinsPremium()
								- prpPdangerCoinsDto.getMiddleCostFee()
								- prpPdangerCoinsDto.getChgMiddleCostFee();
					}
				}
			}
		}

		// The danger number keys the breakdown rows and disRate1 lowers their premiums.
		dangerNo = prpPdangerUnitDto.getDangerNo();
		disFeeRate = prpPmainDto.getDisRate1();
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		FeoEnquiryDto feoEnquiryDto = new FeoEnquiryDto();
		// The enquiry is looked up by the endorsement number as proposal number, excluding
		// VerifyFlag '5'.
		strCondition = " ProposalNo = '" + endorseNo
				+ "' And VerifyFlag<>'5' ";
		result = (ArrayList) dbFeoEnquiry.findByConditions(strCondition);
		// Only the first enquiry is used; without one nothing is written.
		if (result.size() > 0) {
			feoEnquiryDto = (FeoEnquiryDto) result.get(0);
			enquiryNo = feoEnquiryDto.getEnquiryNo();
			specialFlag = feoEnquiryDto.getSpecialFacFlag();
			// Any special flag other than "1" writes nothing.
			if (specialFlag.equals("1")) {
				specialShare = feoEnquiryDto.getSpecialFacShare();// 比例
				dblSpecialShareRate = specialShare;				
				// The special share must fit within the remaining retention share.
				if (dblSpecialShareRate <= m_dblRetenShare) {
					dblSpecialReAmount = Double.parseDouble(idecimalFormat
							.format(dblBaseAmount * specialShare / 100));
					dblSpecialRePremium = Double.parseDouble(idecimalFormat
							.format(dblBasePremium * specialShare / 100));
					prpPreinstrialDto.setEndorseNo(endorseNo);
					prpPreinstrialDto.setPolicyNo(policyNo);
					prpPreinstrialDto.setDangerNo(prpPdangerUnitDto
							.getDangerNo());
					prpPreinstrialDto.setSerialNo(serialNotrial++);
					prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto
							.getDangerDesc());
					// The "3" prefix gives "392" for this treaty type.
					prpPreinstrialDto.setReinsMode("3" + treatyType);
					prpPreinstrialDto.setTreatyNo(treatyNo);
					prpPreinstrialDto.setShareRate(dblSpecialShareRate);
					prpPreinstrialDto.setCurrency(currency);
					prpPreinstrialDto.setAmount(dblSpecialReAmount);
					prpPreinstrialDto.setPremium(dblSpecialRePremium);
					prpPreinstrialDto.setFlag("00");
					// The retention is lowered by the special share before the receivers are read.
					m_dblRetenShare -= dblSpecialShareRate;
					m_dblRetenAmount -= dblSpecialReAmount;
					m_dblRetenPremium -= dblSpecialRePremium;

					// Unit-currency receivers of the special cession (FacFlag '1', CurrencyFlag
					// '0').
					strCondition = " EnquiryNo = '" + enquiryNo
							+ "' And FacFlag = '1' And CurrencyFlag ='0' ";

					ArrayList reinsReceiverList = new ArrayList();
					ArrayList SpecialShareList = new ArrayList();

					reinsReceiverList = (ArrayList) dbFeoReinsReceive
							.findByConditions(strCondition);
					FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
					dblCommissionReceiver = 0;
					dblReAmountReceiver = 0;
					dblRePremiumReceiver = 0;
					reinsShareRate = 0;
					reinsCommRate = 0;
					taxRate = 0;
					othRate = 0;
					for (int i = 0; i < reinsReceiverList.size(); i++) {
						feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
								.get(i);
						reinsShareRate = feoReinsReceiveDto.getShareRate();
						reinsCommRate = feoReinsReceiveDto.getCommRate();
						taxRate = feoReinsReceiveDto.getTaxRate();
						othRate = feoReinsReceiveDto.getOthRate();
						// Each receiver's rate applies to the whole base, and commission is on the
						// rounded premium.
						dblReAmountReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblBaseAmount * reinsShareRate
												/ 100));
						dblRePremiumReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblBasePremium
												* reinsShareRate / 100));
						dblCommissionReceiver = Double
								.parseDouble(idecimalFormat
										.format(dblRePremiumReceiver
												* reinsCommRate / 100));
						// 生成再保明细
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
						prpPreinsShareDto.setPremium(dblRePremiumReceiver);
						prpPreinsShareDto.setCommRate(reinsCommRate);
						prpPreinsShareDto.setCommission(dblCommissionReceiver);
						prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
								.getTaxRate());
						prpPreinsShareDto.setOthRate(feoReinsReceiveDto
								.getOthRate());
						prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
								.getFacFlag());
						prpPreinsShareDto
								.setCurrencyFlag(feoReinsReceiveDto
										.getCurrencyFlag());
						prpPreinsShareDto.setRemarks("");
						prpPreinsShareDto.setFlag("00");
						// 计算该合约再保的总手续费
						dblSpecialCommission += dblCommissionReceiver;
						// Rows are collected for a single insertAll after the trial row.
						SpecialShareList.add(prpPreinsShareDto);
					}
					// 按分币种标的计算的特殊临分接受人
					strCondition = " EnquiryNo = '" + enquiryNo
							+ "' And FacFlag = '1' And CurrencyFlag ='1' ";

					ArrayList dangerTotList = new ArrayList();
					reinsReceiverList = new ArrayList();
					// Split-currency receivers of the special cession.
					reinsReceiverList = (ArrayList) dbFeoReinsReceive
							.findByConditions(strCondition);
					dblCommissionReceiver = 0;
					dblReAmountReceiver = 0;
					dblRePremiumReceiver = 0;
					reinsShareRate = 0;
					reinsCommRate = 0;
					taxRate = 0;
					othRate = 0;
					// Breakdown rows are fetched only when such receivers exist.
					if (reinsReceiverList.size() > 0) {
						strCondition = " ProposalNo = '" + endorseNo
								+ "' AND dangerNo = '" + dangerNo + "'";
						dangerTotList = (ArrayList) dbPrpTdangerTot
								.findByConditions(strCondition);
					}
					for (int i = 0; i < reinsReceiverList.size(); i++) {
						feoReinsReceiveDto = (FeoReinsReceiveDto) reinsReceiverList
								.get(i);
						reinsShareRate = feoReinsReceiveDto.getShareRate();
						reinsCommRate = feoReinsReceiveDto.getCommRate();
						taxRate = feoReinsReceiveDto.getTaxRate();
						othRate = feoReinsReceiveDto.getOthRate();
						// One row per receiver and breakdown row.
						for (int j = 0; j < dangerTotList.size(); j++) {
							prpPdangerTotDto = (PrpPdangerTotDto) dangerTotList
									.get(j);
							sCurrency = prpPdangerTotDto.getSCurrency();
							sAmount = prpPdangerTotDto.getAmount();
							// The sub-currency premium is net of the disRate1 percentage, as in
							// Facultative.
							sPremium = Double.parseDouble(idecimalFormat
									.format(prpPdangerTotDto.getPremium()
											* (100 - disFeeRate) / 100));

							dblReAmountReceiver = Double
									.parseDouble(idecimalFormat
											.format(sAmount * reinsShareRate
													/ 100));
							dblRePremiumReceiver = Double
									.parseDouble(idecimalFormat
											.format(sPremium * reinsShareRate
													/ 100));
							dblCommissionReceiver = Double
									.parseDouble(idecimalFormat
											.format(dblRePremiumReceiver
													* reinsCommRate / 100));
							// 生成分币种再保明细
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
							prpPreinsShareDto.setPremium(dblRePremiumReceiver);
							prpPreinsShareDto.setCommRate(reinsCommRate);
							prpPreinsShareDto
									.setCommission(dblCommissionReceiver);
							prpPreinsShareDto.setTaxRate(feoReinsReceiveDto
									.getTaxRate());
							prpPreinsShareDto.setOthRate(feoReinsReceiveDto
									.getOthRate());
							prpPreinsShareDto.setFacFlag(feoReinsReceiveDto
									.getFacFlag());
							prpPreinsShareDto
									.setCurrencyFlag(feoReinsReceiveDto
											.getCurrencyFlag());
							prpPreinsShareDto.setRemarks("");
							prpPreinsShareDto.setFlag("00");
							// 手续费折算为标的币种
							if (sCurrency.equals(currency)) {
								dblSpecialCommission += dblCommissionReceiver;
							} else {
								// Commission is converted to the unit currency for the trial total
								// only.
								exchRate = BLPubRateAction.getExchangeRate(
										dbManager, sCurrency, currency,
										prpPmainDto.getStartDate());
								dblCommissionReceiver = Double
										.parseDouble(idecimalFormat
												.format(dblCommissionReceiver
														* exchRate));
								dblSpecialCommission += dblCommissionReceiver;
							}
							SpecialShareList.add(prpPreinsShareDto);
						}
					}
					// The trial commission is the sum over all receiver rows.
					prpPreinstrialDto.setCommission(dblSpecialCommission);
					// 提交到数据库
					dbPrpPreinstrial.insert(prpPreinstrialDto);
					// All share rows are inserted after the trial row.
					dbPrpPreinsShare.insertAll(SpecialShareList);
				} else {
					// The message carries the rejected percentage.
					String erro = "  临分比例" + dblSpecialShareRate
							+ "%不正确，请重新分配！";
					throw new Exception(erro);
				}
			}
		}
	}

	/**
		 * 保额未批改时，按原分保比例分摊本次批改的保额和保费，生成本批单的再保信息
		 * @param prpPmainDto
		 * @param prpPdangerUnitDto
		 * @param dbManager
		 * @throws Exception
		 */
    public void calReendor(PrpPmainDto prpPmainDto, PrpPdangerUnitDto prpPdangerUnitDto,
                           DBManager dbManager) throws Exception {
        // Handles an endorsement that changes amounts but not speValue. Each baseline cession row
        // is copied to this endorsement and grows by its own share of the change. Only this
        // endorsement's change figures are used, net of the change in fees. Example: a change of
        // 200,000 in amount and 900 in net premium on a row with share 60 adds 120,000 and 540, so
        // 720,000 becomes 840,000. Serial numbers, modes, treaties, reinsurers and commission are
        // copied as stored.
        String policyNo = "";
        String endorseNo = "";
        int dangerNo = 0;
        String conditions = "";
        boolean isFirstEndor = false;
        PrpPreinsTrialDto prpPreinsTrialDto = null;
        PrpPreinsShareDto prpPreinsShareDto = null;

        ArrayList prpPreinsTrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();
        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
        DBPrpPreinsTrial dbPrpPreinsTrial = new DBPrpPreinsTrial(dbManager);
        endorseNo = prpPmainDto.getEndorseNo();
        double dblChgAmount = 0;
        double dblChgPremium = 0;
        double dblChgBaseAmount = 0;
        double dblChgBasePremium = 0;
        double shareRate = 0;
        // 取本次批改的保额和保费
        if (prpPdangerUnitDto.getCoinsFlag().equals("0")) {
            // Change-only figures: chgAmount, and chgPremium minus chgDisFee.
            dblChgBaseAmount = prpPdangerUnitDto.getChgAmount();
            dblChgBasePremium = prpPdangerUnitDto.getChgPremium() -
                                prpPdangerUnitDto.getChgDisFee();
        } else {
            // For coinsurance, the change columns of coinsType "1" and "2" rows are summed.
            Collection prpPdangerCoinsDtoList = new DBPrpPdangerCoins(dbManager).
                                                findByConditions(
                    "endorseNo= '" + prpPdangerUnitDto.getEndorseNo() + "'");
            if (prpPdangerCoinsDtoList != null &&
                prpPdangerCoinsDtoList.size() > 0) {
                for (Iterator itCoins = prpPdangerCoinsDtoList.iterator();
                             itCoins.hasNext(); ) {
                    PrpPdangerCoinsDto prpPdangerCoinsDto = (
                            PrpPdangerCoinsDto) itCoins.next();
                    if (prpPdangerCoinsDto.getCoinsType().equals("1") ||
                        prpPdangerCoinsDto.getCoinsType().equals("2")) {

                        dblChgBaseAmount += prpPdangerCoinsDto.
                                            getChgCoinsAmount();
                        dblChgBasePremium += prpPdangerCoinsDto.
                                             getChgCoinsPremium() -
                                             prpPdangerCoinsDto.
                                             getChgMiddleCostFee();
                    }
                }
            }
        }
        policyNo = prpPdangerUnitDto.getPolicyNo();//保单号
        dangerNo = prpPdangerUnitDto.getDangerNo();//标的序号

        // This decides whether the policy's cession or the previous endorsement's cession is the
        // baseline.
        isFirstEndor = isFirstEndor(endorseNo, policyNo, dbManager);

        // First endorsement: the policy's own PrpCreinsTrial and PrpCreinsShare rows for the unit
        // form the baseline.
        if (isFirstEndor) { // 首次批单，以保单的再保信息为基础
            PrpCreinsTrialDto prpCreinsTrialDto = null;
            PrpCreinsShareDto prpCreinsShareDto = null;
            ArrayList prpCreinsTrialList = new ArrayList();
            ArrayList prpCreinsShareList = new ArrayList();
            BLPrpCreinsTrialAction blPrpCreinsTrialAction = new
                    BLPrpCreinsTrialAction();
            BLPrpCreinsShareAction blPrpCreinsShareAction = new
                    BLPrpCreinsShareAction();
            // 查询再保主信息
            conditions = " PolicyNo = '" + policyNo + "' AND DangerNo = " +
                         dangerNo;
            // DangerNo is compared as a number here, without quotes.
            prpCreinsTrialList = blPrpCreinsTrialAction.
                                 findByConditions(dbManager, conditions);
            // Share rows use the same condition; the trial and share lists are processed
            // separately, each row scaled by its own rate.
            prpCreinsShareList = blPrpCreinsShareAction.
                                 findByConditions(dbManager, conditions);
            for (int i = 0; i < prpCreinsTrialList.size(); i++) {
                prpCreinsTrialDto = (PrpCreinsTrialDto) prpCreinsTrialList.get(i);
                shareRate = prpCreinsTrialDto.getShareRate();
                // Each row's change is the unit change times that row's own share rate, rounded to
                // cents.
                dblChgAmount = Double.parseDouble(idecimalFormat.format(
                        dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(
                        dblChgBasePremium * shareRate / 100));
                // 生成再保主信息
                prpPreinsTrialDto = new PrpPreinsTrialDto();
                prpPreinsTrialDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsTrialDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                prpPreinsTrialDto.setDangerNo(prpCreinsTrialDto.getDangerNo());
                // SerialNo is copied, not drawn from the counters, so each row keeps its baseline
                // number.
                prpPreinsTrialDto.setSerialNo(prpCreinsTrialDto.getSerialNo());
                prpPreinsTrialDto.setDangerDesc(prpCreinsTrialDto.getDangerDesc());
                prpPreinsTrialDto.setReinsMode(prpCreinsTrialDto.getReinsMode());
                prpPreinsTrialDto.setTreatyNo(prpCreinsTrialDto.getTreatyNo());
                prpPreinsTrialDto.setSectionNo(prpCreinsTrialDto.getSectionNo());
                prpPreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate());
                prpPreinsTrialDto.setCurrency(prpCreinsTrialDto.getCurrency());
                // The new amount and premium are the baseline plus the change; the change itself
                // is also stored in chgAmount and chgPremium.
                prpPreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount() + dblChgAmount);
                prpPreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium() + dblChgPremium);
                // Commission is carried over from the baseline, not worked out again from the new
                // premium.
                prpPreinsTrialDto.setCommission(prpCreinsTrialDto.getCommission());
                prpPreinsTrialDto.setChgAmount(dblChgAmount);
                prpPreinsTrialDto.setChgPremium(dblChgPremium);
                prpPreinsTrialDto.setFlag(prpCreinsTrialDto.getFlag());
                prpPreinsTrialList.add(prpPreinsTrialDto);
            }
            for (int i = 0; i < prpCreinsShareList.size(); i++) {
                prpCreinsShareDto = (PrpCreinsShareDto) prpCreinsShareList.get(i);
                shareRate = prpCreinsShareDto.getShareRate();
                dblChgAmount = Double.parseDouble(idecimalFormat.format(
                        dblChgBaseAmount * shareRate / 100));
                dblChgPremium = Double.parseDouble(idecimalFormat.format(
                        dblChgBasePremium * shareRate / 100));
                prpPreinsShareDto = new PrpPreinsShareDto();
                prpPreinsShareDto.setEndorseNo(prpPdangerUnitDto.getEndorseNo());
                prpPreinsShareDto.setPolicyNo(prpPdangerUnitDto.getPolicyNo());
                // DangerNo on share rows comes from the current unit; on trial rows it comes from
                // the baseline row.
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
        } else { // 非首次批单，以上次批单的再保信息为基础
            // Later endorsement: the rows written for the previous endorsement are the baseline,
            // so each endorsement builds on the one before.
            if (!isFirstEndor) {

                PrpPreinsTrialDto tempPrpPreinsTrialDto = null;
                PrpPreinsShareDto tempPrpPreinsShareDto = null;

                PrpPmainDto previousPmainDto = new PrpPmainDto();
                Collection previousEndorseNoList = new ArrayList();
                DBGetPreviousEndorseNo dbGetPreviousEndorseNo = new
                        DBGetPreviousEndorseNo();
                // The previous endorsement is the first entry returned; if there is none, the
                // fresh PrpPmainDto is used.
                previousEndorseNoList = dbGetPreviousEndorseNo.getPreviousEndorseNo(
                        endorseNo,
                        policyNo,
                        dbManager);

                Iterator endorseNoIter = previousEndorseNoList.iterator();
                if (endorseNoIter.hasNext()) {
                    previousPmainDto = (PrpPmainDto) endorseNoIter.next();
                }
                ArrayList tempPrpPreinsTrialList = new ArrayList();
                ArrayList tempPrpPreinsShareList = new ArrayList();
                BLPrpPreinsTrialAction blPrpPreinsTrialAction = new
                        BLPrpPreinsTrialAction();
                BLPrpPreinsShareAction blPrpPreinsShareAction = new
                        BLPrpPreinsShareAction();
                // 查询再保主信息
                conditions = " endorseNo = '" + previousPmainDto.getEndorseNo() +
                             "' AND DangerNo = " +
                             dangerNo;
                // The previous endorsement's trial and share rows for this danger number.
                tempPrpPreinsTrialList = blPrpPreinsTrialAction.
                                         findByConditions(dbManager, conditions);
                tempPrpPreinsShareList = blPrpPreinsShareAction.
                                         findByConditions(dbManager, conditions);
                for (int i = 0; i < tempPrpPreinsTrialList.size(); i++) {
                    tempPrpPreinsTrialDto = (PrpPreinsTrialDto)
                                            tempPrpPreinsTrialList.get(i);
                    shareRate = tempPrpPreinsTrialDto.getShareRate();
                    // Each change is scaled by the previous row's share rate and rounded to cents.
                    dblChgAmount = Double.parseDouble(idecimalFormat.format(
                            dblChgBaseAmount * shareRate / 100));
                    dblChgPremium = Double.parseDouble(idecimalFormat.format(
                            dblChgBasePremium * shareRate / 100));
                    // 生成再保主信息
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
                    // Baseline plus change, with the change also stored separately.
                    prpPreinsTrialDto.setAmount(tempPrpPreinsTrialDto.getAmount() + dblChgAmount);
                    prpPreinsTrialDto.setPremium(tempPrpPreinsTrialDto.getPremium() +
                                                 dblChgPremium);
                    prpPreinsTrialDto.setCommission(tempPrpPreinsTrialDto.getCommission());
                    prpPreinsTrialDto.setChgAmount(dblChgAmount);
                    prpPreinsTrialDto.setChgPremium(dblChgPremium);
                    prpPreinsTrialDto.setFlag(tempPrpPreinsTrialDto.getFlag());
                    prpPreinsTrialList.add(prpPreinsTrialDto);
                }
                for (int i = 0; i < tempPrpPreinsShareList.size(); i++) {
                    tempPrpPreinsShareDto = (PrpPreinsShareDto)
                                            tempPrpPreinsShareList.get(i);
                    shareRate = tempPrpPreinsShareDto.getShareRate();
                    dblChgAmount = Double.parseDouble(idecimalFormat.format(
                            dblChgBaseAmount * shareRate / 100));
                    dblChgPremium = Double.parseDouble(idecimalFormat.format(
                            dblChgBasePremium * shareRate / 100));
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
                    // Share rows follow the same baseline-plus-change rule.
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
        }
        // 提交到数据库
        dbPrpPreinsTrial.insertAll(prpPreinsTrialList);
        // Trial rows are inserted before share rows, as in the treaty methods.
        dbPrpPreinsShare.insertAll(prpPreinsShareList);

    }

}
