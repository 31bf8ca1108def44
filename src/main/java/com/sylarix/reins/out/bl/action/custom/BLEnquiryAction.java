package com.sylarix.reins.out.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.reins.function.insutil.bl.action.custom.BLBillAction;
import com.sylarix.reins.out.dto.custom.EnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptDangerUnitDto;
import com.sylarix.reins.out.dto.domain.FeoAcceptEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoEnquiryDto;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FeoReinsVerifyDto;
import com.sylarix.reins.out.dto.domain.FeoReinsWflogDto;
import com.sylarix.reins.out.dto.domain.FeoTotDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptDangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoAcceptEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoCoins;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEngage;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoEnquiry;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoItem;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsVerify;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsWflog;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoTot;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Facultative enquiries (FeoEnquiry with its totals FeoTot and the reinsurers' answers
 * FeoReinsReceive) and acceptance enquiries (FeoAcceptEnquiry with the accepted danger units
 * FeoAcceptDangerUnit), on the caller's DBManager. An enquiry's verifyFlag goes 0 (saved), 1
 * (submitted to reinsurance), 2 (confirmed), 3 (passed), 5 (not needed); each submission leaves a
 * row in the workflow log FeoReinsWflog.
 */
public class BLEnquiryAction {

	/** Puts the enquiry number on the enquiry and on its totals and answers. */
	public EnquiryDto UpdEnquiryNo(String enquiryNo, EnquiryDto enquiryDto) throws Exception {
		// Totals and answers are found and deleted by this number, so they must carry the
		// enquiry's number before save.
		enquiryDto.getFeoEnquiryDto().setEnquiryNo(enquiryNo);
		for (Iterator iterator = enquiryDto.getFeoTotList().iterator(); iterator.hasNext();) {
			((FeoTotDto) iterator.next()).setEnquiryNo(enquiryNo);
		}
		for (Iterator iterator = enquiryDto.getFeoReinsReceiveList().iterator(); iterator.hasNext();) {
			((FeoReinsReceiveDto) iterator.next()).setEnquiryNo(enquiryNo);
		}
		return enquiryDto;
	}

	/** Writes the enquiry, its totals and answers in place of those it had. */
	public void save(EnquiryDto enquiryDto, DBManager dbManager) throws Exception {
		String enquiryNo = enquiryDto.getFeoEnquiryDto().getEnquiryNo();
		// Rows are replaced by the number the enquiry carries, so that number has to be set before
		// save.
		String condition = " enquiryNo = '" + quote(enquiryNo) + "'";
		// Totals and answers go before the enquiry and come back after it, so at no step do they
		// stand without their enquiry. FeoReinsVerify, FeoItem, FeoEngage, FeoCoins and the log
		// are left as they are.
		new DBFeoReinsReceive(dbManager).deleteByConditions(condition);
		new DBFeoTot(dbManager).deleteByConditions(condition);
		new DBFeoEnquiry(dbManager).deleteByConditions(condition);
		new DBFeoEnquiry(dbManager).insert(enquiryDto.getFeoEnquiryDto());
		DBFeoTot dbFeoTot = new DBFeoTot(dbManager);
		for (Iterator iterator = enquiryDto.getFeoTotList().iterator(); iterator.hasNext();) {
			dbFeoTot.insert((FeoTotDto) iterator.next());
		}
		new DBFeoReinsReceive(dbManager).insertAll(enquiryDto.getFeoReinsReceiveList());
	}

	/** The enquiry of the number with its totals, answers and log; null when there is none. */
	public EnquiryDto findByPrimaryKey(DBManager dbManager, String enquiryNo) throws Exception {
		FeoEnquiryDto feoEnquiryDto = new DBFeoEnquiry(dbManager).findByPrimaryKey(enquiryNo);
		return feoEnquiryDto == null ? null : compose(feoEnquiryDto, dbManager);
	}

	/** The enquiries (EnquiryDto) whose FeoEnquiry rows meet the conditions, each with its rows. */
	public Collection findByConditions(DBManager dbManager, String conditions) throws Exception {
		Collection enquiries = new ArrayList();
		for (Iterator iterator = new DBFeoEnquiry(dbManager).findByConditions(conditions).iterator(); iterator.hasNext();) {
			enquiries.add(compose((FeoEnquiryDto) iterator.next(), dbManager));
		}
		return enquiries;
	}

	private EnquiryDto compose(FeoEnquiryDto feoEnquiryDto, DBManager dbManager) throws Exception {
		// Answers come in serialNo order and the log in operateDate order. Totals come in the
		// order the table gives them.
		String condition = " enquiryNo = '" + quote(feoEnquiryDto.getEnquiryNo()) + "'";
		EnquiryDto enquiryDto = new EnquiryDto();
		enquiryDto.setFeoEnquiryDto(feoEnquiryDto);
		enquiryDto.setFeoTotList(new DBFeoTot(dbManager).findByConditions(condition));
		enquiryDto.setFeoReinsReceiveList(new DBFeoReinsReceive(dbManager).findByConditions(condition + " order by serialNo"));
		enquiryDto.setFeoReinsWflogList(new DBFeoReinsWflog(dbManager).findByConditions(condition + " order by operateDate"));
		return enquiryDto;
	}

	/** Deletes the enquiry and every row that hangs on its number. */
	public void delete(DBManager dbManager, String enquiryNo) throws Exception {
		// Dependent rows go first and FeoEnquiry last. The workflow log FeoReinsWflog is kept.
		String condition = " enquiryNo = '" + quote(enquiryNo) + "'";
		new DBFeoCoins(dbManager).deleteByConditions(condition);
		new DBFeoReinsVerify(dbManager).deleteByConditions(condition);
		new DBFeoReinsReceive(dbManager).deleteByConditions(condition);
		new DBFeoEngage(dbManager).deleteByConditions(condition);
		new DBFeoTot(dbManager).deleteByConditions(condition);
		new DBFeoItem(dbManager).deleteByConditions(condition);
		new DBFeoEnquiry(dbManager).deleteByConditions(condition);
	}

	/**
	 * Submits the enquiry to reinsurance: verifyFlag 1, a verification row naming its business and
	 * a log row.
	 */
	public void verify(DBManager dbManager, String enquiryNo, String operatorCode) throws Exception {
		DBFeoEnquiry dbFeoEnquiry = new DBFeoEnquiry(dbManager);
		// The enquiry must exist before it is submitted.
		FeoEnquiryDto feoEnquiryDto = dbFeoEnquiry.findByPrimaryKey(enquiryNo);
		feoEnquiryDto.setVerifyFlag("1");
		dbFeoEnquiry.update(feoEnquiryDto);
		// Any earlier verification row is replaced, leaving one per enquiry.
		new DBFeoReinsVerify(dbManager).deleteByConditions(" enquiryNo = '" + quote(enquiryNo) + "'");
		FeoReinsVerifyDto feoReinsVerifyDto = new FeoReinsVerifyDto();
		feoReinsVerifyDto.setEnquiryNo(enquiryNo);
		feoReinsVerifyDto.setProposalNo(feoEnquiryDto.getProposalNo());
		feoReinsVerifyDto.setPolicyNo(feoEnquiryDto.getPolicyNo());
		feoReinsVerifyDto.setEndorseNo(feoEnquiryDto.getEndorseNo());
		new DBFeoReinsVerify(dbManager).insert(feoReinsVerifyDto);
		// Type T logs under the proposal and E under the endorsement. Any other type logs under
		// the policy.
		String certiNo = "T".equals(feoEnquiryDto.getEnquiryType()) ? feoEnquiryDto.getProposalNo()
				: "E".equals(feoEnquiryDto.getEnquiryType()) ? feoEnquiryDto.getEndorseNo() : feoEnquiryDto.getPolicyNo();
		log(dbManager, certiNo, feoEnquiryDto.getEnquiryType(), enquiryNo, operatorCode, "");
	}

	/**
	 * Gives the policy made from the proposal the proposal's facultative enquiries: their rows
	 * carry the policy number from now on.
	 */
	public void CopyFeoEnquiryToPolicy(PrpTmainDto prpTmainDto, String policyNo, DBManager dbManager) throws Exception {
		// Each table is updated by proposal number. The acceptance tables and the log are left to
		// CopyFeoAcceptEnquiryToPolicy or keep the proposal's numbers.
		String[] tables = { "FeoEnquiry", "FeoTot", "FeoReinsReceive", "FeoReinsVerify", "FeoItem", "FeoEngage", "FeoCoins" };
		for (int i = 0; i < tables.length; i++) {
			// Only table names from the fixed list are joined into the SQL. The numbers are bound.
			dbManager.prepareStatement("Update " + tables[i] + " Set policyNo = ? Where proposalNo = ?");
			dbManager.setString(1, policyNo);
			dbManager.setString(2, prpTmainDto.getProposalNo());
			dbManager.executePreparedUpdate();
			dbManager.closePreparedStatement();
		}
	}

	/**
	 * Copies the proposal's acceptance enquiry (enquiry type T) to the policy (enquiry type P),
	 * with its accepted danger units, in place of any the policy had.
	 */
	public void CopyFeoAcceptEnquiryToPolicy(PrpTmainDto prpTmainDto, String policyNo, DBManager dbManager)
			throws Exception {
		// The proposal's rows stay. Only copies under type P are written.
		String fromCondition = " certiNo = '" + quote(prpTmainDto.getProposalNo()) + "' and enquiryType = 'T'";
		String toCondition = " certiNo = '" + quote(policyNo) + "' and enquiryType = 'P'";
		DBFeoAcceptEnquiry dbFeoAcceptEnquiry = new DBFeoAcceptEnquiry(dbManager);
		DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
		// The policy's earlier copies are deleted first, so copying twice still leaves one set.
		// Danger units go before their enquiry, as in deleteAccept.
		dbFeoAcceptDangerUnit.deleteByConditions(toCondition);
		dbFeoAcceptEnquiry.deleteByConditions(toCondition);
		for (Iterator iterator = dbFeoAcceptEnquiry.findByConditions(fromCondition).iterator(); iterator.hasNext();) {
			FeoAcceptEnquiryDto feoAcceptEnquiryDto = (FeoAcceptEnquiryDto) iterator.next();
			feoAcceptEnquiryDto.setCertiNo(policyNo);
			feoAcceptEnquiryDto.setEnquiryType("P");
			dbFeoAcceptEnquiry.insert(feoAcceptEnquiryDto);
		}
		for (Iterator iterator = dbFeoAcceptDangerUnit.findByConditions(fromCondition).iterator(); iterator.hasNext();) {
			FeoAcceptDangerUnitDto feoAcceptDangerUnitDto = (FeoAcceptDangerUnitDto) iterator.next();
			feoAcceptDangerUnitDto.setCertiNo(policyNo);
			feoAcceptDangerUnitDto.setEnquiryType("P");
			dbFeoAcceptDangerUnit.insert(feoAcceptDangerUnitDto);
		}
	}

	/**
	 * The acceptance enquiry of the business: the first FeoAcceptEnquiry row that meets the
	 * conditions (a new one when none does), with the business's accepted danger units and log.
	 */
	public EnquiryDto findAcceptInfo(DBManager dbManager, String certiType, String certiNo, String conditions)
			throws Exception {
		// The enquiry row comes from the caller's conditions, while the units and log come from
		// certiNo and certiType. The caller keeps both about the same business.
		String condition = " certiNo = '" + quote(certiNo) + "' and enquiryType = '" + quote(certiType) + "'";
		EnquiryDto enquiryDto = new EnquiryDto();
		Iterator iterator = new DBFeoAcceptEnquiry(dbManager).findByConditions(conditions).iterator();
		if (iterator.hasNext()) {
			enquiryDto.setFeoAcceptEnquiryDto((FeoAcceptEnquiryDto) iterator.next());
		}
		enquiryDto.setFeoAcceptDangerUnitList(
				new DBFeoAcceptDangerUnit(dbManager).findByConditions(condition + " order by dangerNo, treatyNo"));
		enquiryDto.setFeoReinsWflogList(new DBFeoReinsWflog(dbManager).findByConditions(condition + " order by operateDate"));
		return enquiryDto;
	}

	/**
	 * Writes the acceptance enquiry with its accepted danger units in place of the business's
	 * earlier ones; a new one takes its number from the bill numbers.
	 *
	 * @return the enquiry number
	 */
	public String saveAccept(DBManager dbManager, EnquiryDto enquiryDto, String certiType) throws Exception {
		FeoAcceptEnquiryDto feoAcceptEnquiryDto = enquiryDto.getFeoAcceptEnquiryDto();
		// A blank number marks a new enquiry. The number is drawn per certiType and current year.
		if (feoAcceptEnquiryDto.getEnquiryNo().length() == 0) {
			feoAcceptEnquiryDto.setEnquiryNo(new BLBillAction().getNo(dbManager, "feoacceptenquiry", certiType,
					"00000000", DateTime.current().getYear(), ""));
		}
		// Replacement goes by business, not by enquiry number, so a business keeps one acceptance
		// enquiry of each type.
		String condition = " certiNo = '" + quote(feoAcceptEnquiryDto.getCertiNo()) + "' and enquiryType = '"
				+ quote(certiType) + "'";
		DBFeoAcceptDangerUnit dbFeoAcceptDangerUnit = new DBFeoAcceptDangerUnit(dbManager);
		dbFeoAcceptDangerUnit.deleteByConditions(condition);
		new DBFeoAcceptEnquiry(dbManager).deleteByConditions(condition);
		new DBFeoAcceptEnquiry(dbManager).insert(feoAcceptEnquiryDto);
		// Units are inserted as given. They must carry the enquiry's certiNo and enquiryType, or
		// the next save or delete by business will not find them.
		for (Iterator iterator = enquiryDto.getFeoAcceptDangerUnitList().iterator(); iterator.hasNext();) {
			dbFeoAcceptDangerUnit.insert((FeoAcceptDangerUnitDto) iterator.next());
		}
		return feoAcceptEnquiryDto.getEnquiryNo();
	}

	/** Sets the verifyFlag of the acceptance enquiry and logs the step. */
	public void setAcceptState(DBManager dbManager, String enquiryNo, String certiType, String verifyFlag,
			String operatorCode, String handleText) throws Exception {
		Iterator iterator = new DBFeoAcceptEnquiry(dbManager).findByConditions(
				" enquiryNo = '" + quote(enquiryNo) + "' and enquiryType = '" + quote(certiType) + "'").iterator();
		// No matching row means no update and no log. Each matching row writes one log row.
		while (iterator.hasNext()) {
			FeoAcceptEnquiryDto feoAcceptEnquiryDto = (FeoAcceptEnquiryDto) iterator.next();
			dbManager.prepareStatement("Update FeoAcceptEnquiry Set verifyFlag = ? Where enquiryNo = ? And enquiryType = ?");
			dbManager.setString(1, verifyFlag);
			dbManager.setString(2, enquiryNo);
			dbManager.setString(3, certiType);
			dbManager.executePreparedUpdate();
			dbManager.closePreparedStatement();
			log(dbManager, feoAcceptEnquiryDto.getCertiNo(), certiType, enquiryNo, operatorCode, handleText);
		}
	}

	/** Deletes the business's acceptance enquiry and accepted danger units. */
	public void deleteAccept(DBManager dbManager, String certiType, String certiNo) throws Exception {
		String condition = " certiNo = '" + quote(certiNo) + "' and enquiryType = '" + quote(certiType) + "'";
		new DBFeoAcceptDangerUnit(dbManager).deleteByConditions(condition);
		new DBFeoAcceptEnquiry(dbManager).deleteByConditions(condition);
	}

	private void log(DBManager dbManager, String certiNo, String enquiryType, String enquiryNo, String operatorCode,
			String handleText) throws Exception {
		FeoReinsWflogDto feoReinsWflogDto = new FeoReinsWflogDto();
		feoReinsWflogDto.setCertiNo(certiNo);
		feoReinsWflogDto.setEnquiryType(enquiryType);
		feoReinsWflogDto.setEnquiryNo(enquiryNo);
		feoReinsWflogDto.setOperatorCode(operatorCode);
		// Kept to the second, because the log is read back in operateDate order.
		feoReinsWflogDto.setOperateDate(new DateTime(DateTime.current(), DateTime.YEAR_TO_SECOND));
		feoReinsWflogDto.setHandleText(handleText);
		new DBFeoReinsWflog(dbManager).insert(feoReinsWflogDto);
	}

	private static String quote(String value) {
		return value == null ? "" : value.replace("'", "''");
	}
}
