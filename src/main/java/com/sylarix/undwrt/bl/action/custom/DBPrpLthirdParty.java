/*
 * Adds two queries on the third-party table on top of the base class, both sending SQL text
 * through the inherited dbManager. One reads the largest serial number under a registration
 * number. The other left-joins third-party rows to car-loss rows and copies 47 positional columns
 * into PrpLthirdPartyDto objects. Each query reads its ResultSet through and closes it before
 * returning.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.common_claim.dto.domain.PrpLthirdPartyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 三者险数据库操作类
 */
public class DBPrpLthirdParty extends com.sylarix.undwrt.bl.action.custom.DBPrpLthirdPartyBase {

	/**
	 * Used by getMaxSerialNo for its statement and success message.
	 */
	private static Log log = LogFactory.getLog(DBPrpLthirdParty.class.getName());
	public DBPrpLthirdParty(DBManager dbManager) {
		super(dbManager);
	}

	/**
	 * 查询每一次事故三者险最大的序号
	 * @param registNo
	 * @return 三者险最大的序号
	 * @throws Exception 
	 */
	public int getMaxSerialNo(String registNo) throws Exception {
		int serialNo=-1;
		// The registration number is quote-escaped, e.g. A'1 becomes A''1 inside the literal.
		String statement = "Select max(serialNo) from prplthirdParty Where registNo='"+toSqlLiteral(registNo)+"'";
		log.debug(statement);
		ResultSet resultSet = dbManager.executeQuery(statement);
		// An aggregate max always yields exactly one row, so a single next() positions on it.
		resultSet.next();
		serialNo = dbManager.getInt(resultSet,1);
		resultSet.close();
		log.info("DBSwfLog.getMaxSerialNo() success!");
		// Returns the largest existing serial number, not the next free one; only a value of -1
		// from getInt is replaced by 1, so a max of 3 returns 3 and a max of 0 returns 0.
		if(serialNo==-1){
			serialNo=1;	
		}
		return serialNo;
	}
	
	private static String toSqlLiteral(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * The condition is appended after Where with no escaping, so callers must pass a complete SQL
	 * predicate and escape their own values; third-party columns are reached through alias t and
	 * car-loss columns through alias c.
	 */
	public Collection<PrpLthirdPartyDto> findByConditionJoinCarResponse(String conditon) throws Exception {
		// The join pairs t.serialno with the numeric value of c.lossitemcode for the same
		// registration, e.g. serialNo 2 matches lossitemcode '2'; a third-party row with no
		// car-loss match still appears with null c columns, and one with several matches appears
		// once per match.
		String statement = "Select t.RegistNo, t.RiskCode, t.SerialNo, t.ClaimNo, t.ClauseType, t.LicenseNo, t.licensePlateType, t.LicenseColorCode, t.CarKindCode, t.InsureCarFlag, t.CarOwner, t.EngineNo, t.FrameNo, t.ModelCode, t.BrandName, t.RunDistance, t.UseYears, t.DutyPercent, t.InsuredFlag, t.InsureComCode, t.InsureComName, t.Flag, t.VINNo, t.LossFlag, t.DRIVENAME,  t.DRIVELICENSNO , c.sumverifyLoss, t.sumLastValue, c.veriRescue, t.otherComplePay, t.localComplePay, t.kindCode, t.scheduleDeptCode, t.scheduleDeptName, t.nextHandlerCode, t.nextHandlerName, t.curveyFee, t.curveyType, t.kilometer, t.curveyFeeType, t.newIncreateTime, t.CarPolicyNo, c.ishaveresponsibility,  c.reviewloss,  c.reviewcomponentloss,  c.sumcertainloss,  c.rescue  From PrpLthirdParty t left join prplcarloss c on t.registno=c.registno and t.serialno = to_number(c.lossitemcode)  Where "+conditon;
		logger.debug(statement);
		Collection<PrpLthirdPartyDto> collection = new ArrayList<PrpLthirdPartyDto>();
		PrpLthirdPartyDto prpLthirdPartyDto = null;
		ResultSet resultSet = dbManager.executeQuery(statement);
		// Each result row becomes one DTO; no rows give an empty collection, never null.
		while (resultSet.next()) {
			prpLthirdPartyDto = new PrpLthirdPartyDto();
			// Indexes follow the select list exactly, so adding or reordering a selected column
			// means shifting every index after it.
			prpLthirdPartyDto.setRegistNo(dbManager.getString(resultSet, 1));
			prpLthirdPartyDto.setRiskCode(dbManager.getString(resultSet, 2));
			prpLthirdPartyDto.setSerialNo(dbManager.getInt(resultSet, 3));
			prpLthirdPartyDto.setClaimNo(dbManager.getString(resultSet, 4));
			prpLthirdPartyDto.setClauseType(dbManager.getString(resultSet, 5));
			prpLthirdPartyDto.setLicenseNo(dbManager.getString(resultSet, 6));
			prpLthirdPartyDto.setLicensePlateType(dbManager.getString(resultSet, 7));
			prpLthirdPartyDto.setLicenseColorCode(dbManager.getString(resultSet, 8));
			prpLthirdPartyDto.setCarKindCode(dbManager.getString(resultSet, 9));
			prpLthirdPartyDto.setInsureCarFlag(dbManager.getString(resultSet, 10));
			prpLthirdPartyDto.setCarOwner(dbManager.getString(resultSet, 11));
			prpLthirdPartyDto.setEngineNo(dbManager.getString(resultSet, 12));
			prpLthirdPartyDto.setFrameNo(dbManager.getString(resultSet, 13));
			prpLthirdPartyDto.setModelCode(dbManager.getString(resultSet, 14));
			prpLthirdPartyDto.setBrandName(dbManager.getString(resultSet, 15));
			prpLthirdPartyDto.setRunDistance(dbManager.getDouble(resultSet, 16));
			prpLthirdPartyDto.setUseYears(dbManager.getInt(resultSet, 17));
			prpLthirdPartyDto.setDutyPercent(dbManager.getDouble(resultSet, 18));
			prpLthirdPartyDto.setInsuredFlag(dbManager.getString(resultSet, 19));
			prpLthirdPartyDto.setInsureComCode(dbManager.getString(resultSet, 20));
			prpLthirdPartyDto.setInsureComName(dbManager.getString(resultSet, 21));
			prpLthirdPartyDto.setFlag(dbManager.getString(resultSet, 22));
			prpLthirdPartyDto.setVINNo(dbManager.getString(resultSet, 23));
			prpLthirdPartyDto.setLossFlag(dbManager.getString(resultSet, 24));
			prpLthirdPartyDto.setPrpLthirdPartyDriveName(dbManager.getString(resultSet, 25));
			prpLthirdPartyDto.setPrpLthirdPartyDriveLicensNo(dbManager.getString(resultSet, 26));
			// Column 27 is c.sumverifyLoss, so this loss total comes from the car-loss row rather
			// than the third-party row; column 29 likewise is c.veriRescue.
			prpLthirdPartyDto.setSumLoss(dbManager.getDouble(resultSet, 27));
			prpLthirdPartyDto.setSumLastValue(dbManager.getDouble(resultSet, 28));
			prpLthirdPartyDto.setSumRescue(dbManager.getDouble(resultSet, 29));
			prpLthirdPartyDto.setOtherComplePay(dbManager.getDouble(resultSet, 30));
			prpLthirdPartyDto.setLocalComplePay(dbManager.getDouble(resultSet, 31));
			prpLthirdPartyDto.setKindCode(dbManager.getString(resultSet, 32));
			prpLthirdPartyDto.setScheduleDeptCode(dbManager.getString(resultSet, 33));//查勘所在的部门代码
			prpLthirdPartyDto.setScheduleDeptName(dbManager.getString(resultSet, 34));//查勘所在的部门名称
			prpLthirdPartyDto.setNextHandlerCode(dbManager.getString(resultSet, 35));//查勘业务员代码
			prpLthirdPartyDto.setNextHandlerName(dbManager.getString(resultSet, 36));//查勘员的名称
			prpLthirdPartyDto.setCurveyFee(dbManager.getDouble(resultSet, 37));//查勘费
			prpLthirdPartyDto.setCurveyType(dbManager.getString(resultSet, 38));//查勘类型
			prpLthirdPartyDto.setKilometer(dbManager.getString(resultSet, 39));//行驶里程
			prpLthirdPartyDto.setCurveyFeeType(dbManager.getString(resultSet, 40));
			prpLthirdPartyDto.setNewIncreateTime(dbManager.getString(resultSet, 41));//新车购置时间
			prpLthirdPartyDto.setCarPolicyNo(dbManager.getString(resultSet, 42));//保单号
			// Columns 43 to 47 all come from the car-loss table; for an unmatched third-party row
			// they are SQL null and take whatever dbManager returns for null.
			prpLthirdPartyDto.setIsHaveResponsibility(dbManager.getString(resultSet, 43));//是否有责
			prpLthirdPartyDto.setReviewLoss(dbManager.getDouble(resultSet, 44));//核对损失费用
			prpLthirdPartyDto.setReviewComponentLoss(dbManager.getDouble(resultSet, 45));//核对拆装费用
			prpLthirdPartyDto.setSumCertaLoss(dbManager.getDouble(resultSet, 46));//核定修理费
			prpLthirdPartyDto.setSumCertaRescue(dbManager.getDouble(resultSet, 47));//核定施救费
			collection.add(prpLthirdPartyDto);
		}
		resultSet.close();
		logger.info("DBPrpLthirdParty.findByRegistNoJoinCarResponse() success!");
		return collection;
	}
}
