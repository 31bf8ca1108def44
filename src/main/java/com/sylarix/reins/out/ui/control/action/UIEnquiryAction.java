package com.sylarix.reins.out.ui.control.action;

import com.sylarix.mergeDanger.bl.action.BLMergeDangerApplyAction;
import com.sylarix.prpall.dto.domain.PrpCPfeeDto;
import com.sylarix.prpall.dto.domain.PrpCfeeDto;
import com.sylarix.prpall.dto.domain.PrpTfeeDto;
import com.sylarix.reins.out.bl.action.custom.BLEnquiryAction;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoTotDto;
import com.sylarix.sysframework.reference.AppConfig;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.utility.string.Str;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * The screens' access to facultative enquiries and acceptance enquiries: each method opens a
 * connection on the reinsurance data source, the writing ones in a transaction.
 */
public class UIEnquiryAction {

	/** The enquiries (EnquiryDto) whose FeoEnquiry rows meet the conditions. */
	public Collection findByConditions(String conditions) throws Exception {
		DBManager dbManager = open();
		try {
			// Read-only, so there is no transaction. The connection is closed even when the query
			// fails.
			return new BLEnquiryAction().findByConditions(dbManager, conditions);
		} finally {
			dbManager.close();
		}
	}

	/** The enquiry of the number with its rows; null when there is none. */
	public EnquiryDto findByPK(String enquiryNo) throws Exception {
		DBManager dbManager = open();
		try {
			return new BLEnquiryAction().findByPrimaryKey(dbManager, enquiryNo);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Saves the enquiry of the business (certiType T, P, E, U or C): a new one is filled from its
	 * business and numbered.
	 *
	 * @return the enquiry number
	 */
	public String save(EnquiryDto enquiryDto, String certiType) throws Exception {
		DBManager dbManager = open();
		try {
			// The save runs in one transaction: any exception rolls back everything the save wrote
			// before the exception is rethrown.
			dbManager.beginTransaction();
			String enquiryNo = new BLMergeDangerApplyAction().save(enquiryDto, certiType, dbManager);
			dbManager.commitTransaction();
			return enquiryNo;
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Fills the enquiry's totals by currency from the business's fee rows (exchRateList: PrpTfee
	 * rows of a proposal, PrpCfee of a policy, PrpCPfee of an endorsement) and its sum amount, sum
	 * premium, currency and rate (premium per thousand of amount) in the business's main currency.
	 */
	public EnquiryDto UpdateEnquiryDto(EnquiryDto enquiryDto, String certiType, ArrayList itemKindList,
			ArrayList engageList, ArrayList exchRateList, ArrayList dangerCoinsList) throws Exception {
		FeoEnquiryDto feoEnquiryDto = enquiryDto.getFeoEnquiryDto();
		Collection tots = new ArrayList();
		double sumAmount = 0;
		double sumPremium = 0;
		for (Iterator iterator = exchRateList.iterator(); iterator.hasNext();) {
			Object fee = iterator.next();
			FeoTotDto feoTotDto = new FeoTotDto();
			if (fee instanceof PrpTfeeDto) {
				PrpTfeeDto prpTfeeDto = (PrpTfeeDto) fee;
				setTot(feoTotDto, prpTfeeDto.getCurrency(), prpTfeeDto.getCurrency1(), prpTfeeDto.getExchangeRate1(),
						prpTfeeDto.getAmount(), prpTfeeDto.getPremium(), prpTfeeDto.getAmount1(), prpTfeeDto.getPremium1());
			} else if (fee instanceof PrpCfeeDto) {
				PrpCfeeDto prpCfeeDto = (PrpCfeeDto) fee;
				setTot(feoTotDto, prpCfeeDto.getCurrency(), prpCfeeDto.getCurrency1(), prpCfeeDto.getExchangeRate1(),
						prpCfeeDto.getAmount(), prpCfeeDto.getPremium(), prpCfeeDto.getAmount1(), prpCfeeDto.getPremium1());
			} else if (fee instanceof PrpCPfeeDto) {
				PrpCPfeeDto prpCPfeeDto = (PrpCPfeeDto) fee;
				setTot(feoTotDto, prpCPfeeDto.getCurrency(), prpCPfeeDto.getCurrency1(), prpCPfeeDto.getExchangeRate1(),
						prpCPfeeDto.getAmount(), prpCPfeeDto.getPremium(), prpCPfeeDto.getAmount1(), prpCPfeeDto.getPremium1());
			} else {
				// A skipped row adds nothing to the sums and no total.
				continue;
			}
			feoTotDto.setEnquiryNo(feoEnquiryDto.getEnquiryNo());
			feoTotDto.setProposalNo(feoEnquiryDto.getProposalNo());
			feoTotDto.setPolicyNo(feoEnquiryDto.getPolicyNo());
			feoTotDto.setEndorseNo(feoEnquiryDto.getEndorseNo());
			feoTotDto.setDangerNo(feoEnquiryDto.getDangerNo());
			feoTotDto.setRiskCode(feoEnquiryDto.getRiskCode());
			// Each fee row overwrites the currency, so the enquiry keeps the target currency of
			// the last counted row.
			feoEnquiryDto.setCurrency(feoTotDto.getTCurrency());
			// Sums use the exchanged figures (amount1, premium1), so all rows add up in one
			// currency.
			sumAmount += feoTotDto.getAmountEx();
			sumPremium += feoTotDto.getPremiumEx();
			tots.add(feoTotDto);
		}
		if (!tots.isEmpty()) {
			feoEnquiryDto.setSumAmount(Str.round(sumAmount, 2));
			feoEnquiryDto.setSumPremium(Str.round(sumPremium, 2));
			// Rate is premium per thousand of amount, rounded to 6 places. An amount of 2,000,000
			// with a premium of 3,000 gives 1.5. A zero amount gives 0 and avoids dividing by
			// zero.
			feoEnquiryDto.setRate(sumAmount == 0 ? 0 : Str.round(sumPremium / sumAmount * 1000, 6));
			enquiryDto.setFeoTotList(tots);
		}
		return enquiryDto;
	}

	/**
	 * Copies one fee row into a total: source currency, target currency and rate, then the
	 * original and exchanged amount and premium.
	 */
	private void setTot(FeoTotDto feoTotDto, String sCurrency, String tCurrency, double exchRate, double amount,
			double premium, double amountEx, double premiumEx) {
		feoTotDto.setSCurrency(sCurrency);
		feoTotDto.setTCurrency(tCurrency);
		feoTotDto.setExchRate(exchRate);
		feoTotDto.setAmount(amount);
		feoTotDto.setPremium(premium);
		feoTotDto.setAmountEx(amountEx);
		feoTotDto.setPremiumEx(premiumEx);
	}

	/** Submits the enquiry to reinsurance. */
	public void verifyEnquiry(String enquiryNo, String operatorCode) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			new BLEnquiryAction().verify(dbManager, enquiryNo, operatorCode);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * The acceptance enquiry of the business: the first row meeting the conditions, with the
	 * business's accepted danger units and log.
	 */
	public EnquiryDto findAcceptInfoByConditions(String certiType, String certiNo, String conditions) throws Exception {
		DBManager dbManager = open();
		try {
			return new BLEnquiryAction().findAcceptInfo(dbManager, certiType, certiNo, conditions);
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Saves the acceptance enquiry with its accepted danger units.
	 *
	 * @return the enquiry number
	 */
	public String saveAccept(EnquiryDto enquiryDto, String certiType) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			String enquiryNo = new BLEnquiryAction().saveAccept(dbManager, enquiryDto, certiType);
			dbManager.commitTransaction();
			return enquiryNo;
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/** Submits the acceptance enquiry to reinsurance (verifyFlag 1). */
	public void verifyAcceptEnquiry(String enquiryNo, String certiType, String operatorCode, String handleText)
			throws Exception {
		// Goes through setAcceptState, so it has its own connection and transaction.
		setAcceptState(enquiryNo, certiType, "1", operatorCode, handleText);
	}

	/**
	 * Deletes the business's acceptance enquiry and accepted danger units.
	 *
	 * @return the enquiry number
	 */
	public String delAccept(String enquiryNo, String certiType, String certiNo) throws Exception {
		// Returns the enquiryNo it was given, unchanged. The rows deleted are chosen by certiType
		// and certiNo only.
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			new BLEnquiryAction().deleteAccept(dbManager, certiType, certiNo);
			dbManager.commitTransaction();
			return enquiryNo;
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Marks the business as needing no acceptance enquiry: its accepted danger units go and the
	 * enquiry stays with verifyFlag 5 (a new one is made when there is none).
	 *
	 * @return the enquiry number
	 */
	public String delAcceptAndModifyState(String enquiryNo, String certiType, String certiNo) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			BLEnquiryAction blEnquiryAction = new BLEnquiryAction();
			// Quotes are doubled so that a quote in certiNo or certiType stays inside its SQL
			// literal.
			EnquiryDto enquiryDto = blEnquiryAction.findAcceptInfo(dbManager, certiType, certiNo,
					" certiNo = '" + certiNo.replace("'", "''") + "' and enquiryType = '" + certiType.replace("'", "''") + "'");
			FeoAcceptEnquiryDto feoAcceptEnquiryDto = enquiryDto.getFeoAcceptEnquiryDto();
			// Number and type are set again because the enquiry found may be a new, empty one.
			feoAcceptEnquiryDto.setCertiNo(certiNo);
			feoAcceptEnquiryDto.setEnquiryType(certiType);
			feoAcceptEnquiryDto.setVerifyFlag("5");
			// An empty list, so saveAccept keeps no accepted danger units for the business.
			enquiryDto.setFeoAcceptDangerUnitList(new ArrayList());
			// Saved on the same connection, so the lookup and the save commit or roll back
			// together.
			enquiryNo = blEnquiryAction.saveAccept(dbManager, enquiryDto, certiType);
			dbManager.commitTransaction();
			return enquiryNo;
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	private void setAcceptState(String enquiryNo, String certiType, String verifyFlag, String operatorCode,
			String handleText) throws Exception {
		DBManager dbManager = open();
		try {
			dbManager.beginTransaction();
			new BLEnquiryAction().setAcceptState(dbManager, enquiryNo, certiType, verifyFlag, operatorCode, handleText);
			dbManager.commitTransaction();
		} catch (Exception exception) {
			dbManager.rollbackTransaction();
			throw exception;
		} finally {
			dbManager.close();
		}
	}

	/**
	 * Every public method opens its own connection on the reinsurance data source, and the caller
	 * must close it.
	 */
	private DBManager open() throws Exception {
		DBManager dbManager = new DBManager();
		dbManager.open(AppConfig.get("sysconst.REINS_JNDI"));
		return dbManager;
	}
}
