/*
 * Builds one paged Select over a survey table chosen by the caller and turns each row into a
 * PrpLcarLossDto. findBySurveConditions adds a RiskCode filter built from COMPULSORY_RISKS to the
 * caller's condition text. It hands the finished statement to the private find, which runs it
 * through the shared DBManager, moves to the requested page and copies the 62 selected columns by
 * position into a new DTO per row. The class keeps no state besides the DBManager passed in, so
 * the connection and any transaction belong to the caller.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.claim.dto.domain.PrpLcarLossDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads the car losses (PrpLcarLoss) of the registrations for the upload to the industry platform.
 */
public class DBPrpLcarLossBase {
	/**
	 * Set by the constructor and used for every query; protected so subclasses can run their own
	 * statements on the same manager.
	 */
	protected DBManager dbManager = null;

	/**
	 * The risk codes of the compulsory car insurance.
	 */
	private static final String COMPULSORY_RISKS = "('0507', '0577', '0587', '0597')";

	private static Log logger = LogFactory.getLog(DBPrpLcarLossBase.class);

	/**
	 * Stores the manager without checking it; a null manager only fails later, when find calls
	 * executeQuery on it.
	 */
	public DBPrpLcarLossBase(DBManager dbManager) {
		this.dbManager = dbManager;
	}

	/**
	 * The rows of the given survey table (this one or its upload copy) that match the conditions,
	 * of the compulsory car risks when riskFlag is true and of the other risks when it is false.
	 */
	public Collection findBySurveConditions(String conditions, String tableName, boolean riskFlag, int pageNo, int rowsPerPage) throws Exception {
		// riskFlag true yields " And RiskCode In " followed by the four codes, and false yields "
		// And RiskCode Not In " with the same list; the leading space keeps it apart from the end
		// of conditions.
		String riskPart = (riskFlag ? " And RiskCode In " : " And RiskCode Not In ") + COMPULSORY_RISKS;
		// conditions and tableName are pasted in as text, so conditions must be a complete
		// expression. Since And binds tighter than Or, a condition "a Or b" becomes "a Or (b And
		// RiskCode ...)" unless the caller wraps it in parentheses. The column order here fixes
		// the indexes read in find.
		return find("Select claimno, riskcode, registno, lossitemcode, lossitemname, policyno, currency, sumrest, summanager, sumcertainloss, sumverirest, sumverimanager, sumverifyloss, lossdesc, indemnityduty, indemnitydutyrate, veriindedutyrate, remark, operatorcode, approvercode, caseflag, flag, vinno, summanagefeerate, backcheckremark, backcheckflag, handlerrange, sumtransfee, sumtax, insuredname, engineno, carbrand, carfactoryname, carseries, cargroup, carmodel, carmodelothername, certainlosstype, repairfactoryname, repairfactorytype, repairfactoryphone, drivername, driverphone, sumrepairfee, sumverirepairfee, sumcomponent, sumvericomponent, rebaterate, verirebaterate, rescue, verirescue, insuredbzpay, veriinsuredbzpay, otherbzpay, veriotherbzpay, licensePlateType, isHaveResponsibility, estimateFlag, estimateView, lossPart, isHotSinceDetonation, isWaterFlooded From " + tableName + " Where " + conditions + riskPart, pageNo, rowsPerPage);
	}

	/**
	 * Returns one DTO per row of the requested page. A pageNo of 0 or less returns every row,
	 * pageNo 1 the first rowsPerPage rows, and a higher pageNo first hands rowsPerPage * (pageNo -
	 * 1) to dbManager.locate; for example, page 3 of 20 rows passes 40.
	 */
	private Collection find(String statement, int pageNo, int rowsPerPage) throws Exception {
		logger.debug(statement);
		Collection collection = new ArrayList();
		PrpLcarLossDto prpLcarLossDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		int count = 0;
		if (pageNo > 1)
			dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
		while (resultSet.next()) {
			count++;
			// count is raised before the test, so with rowsPerPage 20 the 21st row read ends the
			// loop and at most 20 DTOs are built; with pageNo above 0 and rowsPerPage 0 or less,
			// the first row already breaks and the result is empty.
			if ((pageNo > 0) && (count > rowsPerPage))
				break;
			prpLcarLossDto = new PrpLcarLossDto();
			// Indexes follow the Select list of findBySurveConditions one to one; adding or moving
			// a column there means shifting every index from that point on, so a new second column
			// would push riskcode to 3.
			prpLcarLossDto.setClaimno(dbManager.getString(resultSet, 1));
			prpLcarLossDto.setRiskcode(dbManager.getString(resultSet, 2));
			prpLcarLossDto.setRegistno(dbManager.getString(resultSet, 3));
			prpLcarLossDto.setLossitemcode(dbManager.getString(resultSet, 4));
			prpLcarLossDto.setLossitemname(dbManager.getString(resultSet, 5));
			prpLcarLossDto.setPolicyno(dbManager.getString(resultSet, 6));
			prpLcarLossDto.setCurrency(dbManager.getString(resultSet, 7));
			// Columns 8 to 13, 16, 17, 24, 28, 29 and 44 to 55 are read with getDouble, the rest
			// with getString.
			prpLcarLossDto.setSumrest(dbManager.getDouble(resultSet, 8));
			prpLcarLossDto.setSummanager(dbManager.getDouble(resultSet, 9));
			prpLcarLossDto.setSumcertainloss(dbManager.getDouble(resultSet, 10));
			prpLcarLossDto.setSumverirest(dbManager.getDouble(resultSet, 11));
			prpLcarLossDto.setSumverimanager(dbManager.getDouble(resultSet, 12));
			prpLcarLossDto.setSumverifyloss(dbManager.getDouble(resultSet, 13));
			prpLcarLossDto.setLossdesc(dbManager.getString(resultSet, 14));
			prpLcarLossDto.setIndemnityduty(dbManager.getString(resultSet, 15));
			prpLcarLossDto.setIndemnitydutyrate(dbManager.getDouble(resultSet, 16));
			prpLcarLossDto.setVeriindedutyrate(dbManager.getDouble(resultSet, 17));
			prpLcarLossDto.setRemark(dbManager.getString(resultSet, 18));
			prpLcarLossDto.setOperatorcode(dbManager.getString(resultSet, 19));
			prpLcarLossDto.setApprovercode(dbManager.getString(resultSet, 20));
			prpLcarLossDto.setCaseflag(dbManager.getString(resultSet, 21));
			prpLcarLossDto.setFlag(dbManager.getString(resultSet, 22));
			prpLcarLossDto.setVinno(dbManager.getString(resultSet, 23));
			prpLcarLossDto.setSummanagefeerate(dbManager.getDouble(resultSet, 24));
			prpLcarLossDto.setBackcheckremark(dbManager.getString(resultSet, 25));
			prpLcarLossDto.setBackcheckflag(dbManager.getString(resultSet, 26));
			prpLcarLossDto.setHandlerrange(dbManager.getString(resultSet, 27));
			prpLcarLossDto.setSumtransfee(dbManager.getDouble(resultSet, 28));
			prpLcarLossDto.setSumtax(dbManager.getDouble(resultSet, 29));
			prpLcarLossDto.setInsuredname(dbManager.getString(resultSet, 30));
			prpLcarLossDto.setEngineno(dbManager.getString(resultSet, 31));
			prpLcarLossDto.setCarbrand(dbManager.getString(resultSet, 32));
			prpLcarLossDto.setCarfactoryname(dbManager.getString(resultSet, 33));
			prpLcarLossDto.setCarseries(dbManager.getString(resultSet, 34));
			prpLcarLossDto.setCargroup(dbManager.getString(resultSet, 35));
			prpLcarLossDto.setCarmodel(dbManager.getString(resultSet, 36));
			prpLcarLossDto.setCarmodelothername(dbManager.getString(resultSet, 37));
			prpLcarLossDto.setCertainlosstype(dbManager.getString(resultSet, 38));
			prpLcarLossDto.setRepairfactoryname(dbManager.getString(resultSet, 39));
			prpLcarLossDto.setRepairfactorytype(dbManager.getString(resultSet, 40));
			prpLcarLossDto.setRepairfactoryphone(dbManager.getString(resultSet, 41));
			prpLcarLossDto.setDrivername(dbManager.getString(resultSet, 42));
			prpLcarLossDto.setDriverphone(dbManager.getString(resultSet, 43));
			prpLcarLossDto.setSumrepairfee(dbManager.getDouble(resultSet, 44));
			prpLcarLossDto.setSumverirepairfee(dbManager.getDouble(resultSet, 45));
			prpLcarLossDto.setSumcomponent(dbManager.getDouble(resultSet, 46));
			prpLcarLossDto.setSumvericomponent(dbManager.getDouble(resultSet, 47));
			prpLcarLossDto.setRebaterate(dbManager.getDouble(resultSet, 48));
			prpLcarLossDto.setVerirebaterate(dbManager.getDouble(resultSet, 49));
			prpLcarLossDto.setRescue(dbManager.getDouble(resultSet, 50));
			prpLcarLossDto.setVerirescue(dbManager.getDouble(resultSet, 51));
			prpLcarLossDto.setInsuredbzpay(dbManager.getDouble(resultSet, 52));
			prpLcarLossDto.setVeriinsuredbzpay(dbManager.getDouble(resultSet, 53));
			prpLcarLossDto.setOtherbzpay(dbManager.getDouble(resultSet, 54));
			prpLcarLossDto.setVeriotherbzpay(dbManager.getDouble(resultSet, 55));
			prpLcarLossDto.setLicensePlateType(dbManager.getString(resultSet, 56));
			prpLcarLossDto.setIsHaveResponsibility(dbManager.getString(resultSet, 57));
			prpLcarLossDto.setEstimateFlag(dbManager.getString(resultSet, 58));
			prpLcarLossDto.setEstimateView(dbManager.getString(resultSet, 59));
			prpLcarLossDto.setLossPart(dbManager.getString(resultSet, 60));
			prpLcarLossDto.setIsHotSinceDetonation(dbManager.getString(resultSet, 61));
			prpLcarLossDto.setIsWaterFlooded(dbManager.getString(resultSet, 62));
			collection.add(prpLcarLossDto);
		}
		// Closed before returning, after the loop either runs out of rows or breaks at the page
		// end.
		resultSet.close();
		return collection;
	}

}
