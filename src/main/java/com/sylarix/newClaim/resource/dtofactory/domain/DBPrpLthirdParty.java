/*
 * Reads third-party vehicle records for a claim registration through the inherited dbManager,
 * using SQL built by string concatenation. getMaxSerialNo returns the largest serial number stored
 * for one registration number. findByConditionJoinCarResponse pairs each third-party row with its
 * matching car loss row and copies the combined columns into PrpLthirdPartyDto objects by column
 * position. Each method runs one query, reads the ResultSet, and closes it after reading; no state
 * is kept between calls.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.PrpLthirdPartyDto;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBPrpLthirdParty extends DBPrpLthirdPartyBase {
    private static Log log = LogFactory.getLog(DBPrpLthirdParty.class.getName());

    public DBPrpLthirdParty(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * Builds a max(serialNo) query for one registration number and reads the single aggregate
     * column as an int. Single quotes are doubled so the value stays inside the SQL string
     * literal. A null registNo is not escaped and concatenates as the text null, so the query
     * compares registNo with the literal 'null'.
     */
    public int getMaxSerialNo(String registNo) throws Exception {
        ResultSet rs = null;
        int serialNo = -1;
        // 转义单引号，防止拼接SQL时被注入
        String safeRegistNo = registNo == null ? null : registNo.replace("'", "''");
        String sql = " Select max(serialNo) from prplthirdParty "
                   + " Where registNo='" + safeRegistNo + "'";
        log.debug(sql);

        rs = dbManager.executeQuery(sql);
        // An aggregate without GROUP BY always returns exactly one row, so the result of next() is
        // not checked before reading column 1.
        rs.next();
        serialNo = dbManager.getInt(rs, 1);
        rs.close();

        log.info("DBSwfLog.getMaxSerialNo() success!");
        // Only the exact value -1 is replaced. A stored maximum of 5 is returned as 5, and a -1
        // read back becomes 1. Any other result, including whatever getInt yields for a NULL
        // maximum, passes through unchanged.
        if (serialNo == -1) {
            serialNo = 1;
        }
        return serialNo;
    }
    
    
    /**
     * 按条件查询三者车辆信息，并关联车损信息
     */
    public Collection<PrpLthirdPartyDto> findByConditionJoinCarResponse(String conditon) throws Exception {
        // The order of this select list is the contract for the index-based reads below: positions
        // 1 to 47 map one-to-one to setters, so adding or moving a column means renumbering every
        // later getter call. The left join keeps third-party rows that have no car loss row,
        // matching on registration number and on serialno equal to lossitemcode converted with
        // to_number. conditon is appended unchanged after Where, so it must be a complete
        // predicate and may refer to the aliases t and c.
        String sqlString = " Select " 
                    	+ "t.RegistNo, t.RiskCode, t.SerialNo, t.ClaimNo, t.ClauseType, t.LicenseNo," +
                    	" t.licensePlateType, t.LicenseColorCode, t.CarKindCode, t.InsureCarFlag, " +
                    	"t.CarOwner, t.EngineNo, t.FrameNo, t.ModelCode, t.BrandName," +
                    	" t.RunDistance, t.UseYears, t.DutyPercent, t.InsuredFlag, t.InsureComCode, " +
                    	"t.InsureComName, t.Flag, t.VINNo, t.LossFlag, t.DRIVENAME, " +
                        " t.DRIVELICENSNO , c.sumverifyLoss, t.sumLastValue, c.veriRescue, t.otherComplePay, t.localComplePay, " +
                        "t.kindCode, t.scheduleDeptCode, t.scheduleDeptName, t.nextHandlerCode, t.nextHandlerName, " +
                        "t.curveyFee, t.curveyType, t.kilometer, t.curveyFeeType, t.newIncreateTime, " +
                        "t.CarPolicyNo, c.ishaveresponsibility, " +
                 		" c.reviewloss, " +
                 		" c.reviewcomponentloss, " +
                 		" c.sumcertainloss, " +
                 		" c.rescue " +
                        " From PrpLthirdParty t left join prplcarloss c" +
                        " on t.registno=c.registno" +
                        " and t.serialno = to_number(c.lossitemcode)" +
                        " Where " + conditon;
        logger.debug(sqlString);

        Collection<PrpLthirdPartyDto> prpLthirdPartyDtos = new ArrayList<PrpLthirdPartyDto>();
        PrpLthirdPartyDto prpLthirdPartyDto = null;
        ResultSet rs = dbManager.executeQuery(sqlString);

        // Each row creates a new DTO, so rows never share state. A third-party row that matches
        // several car loss rows produces several DTOs.
        while (rs.next()) {
            prpLthirdPartyDto = new PrpLthirdPartyDto();
            prpLthirdPartyDto.setRegistNo(dbManager.getString(rs, 1));
            prpLthirdPartyDto.setRiskCode(dbManager.getString(rs, 2));
            prpLthirdPartyDto.setSerialNo(dbManager.getInt(rs, 3));
            prpLthirdPartyDto.setClaimNo(dbManager.getString(rs, 4));
            prpLthirdPartyDto.setClauseType(dbManager.getString(rs, 5));
            prpLthirdPartyDto.setLicenseNo(dbManager.getString(rs, 6));
            prpLthirdPartyDto.setLicensePlateType(dbManager.getString(rs, 7));
            prpLthirdPartyDto.setLicenseColorCode(dbManager.getString(rs, 8));
            prpLthirdPartyDto.setCarKindCode(dbManager.getString(rs, 9));
            prpLthirdPartyDto.setInsureCarFlag(dbManager.getString(rs, 10));
            prpLthirdPartyDto.setCarOwner(dbManager.getString(rs, 11));
            prpLthirdPartyDto.setEngineNo(dbManager.getString(rs, 12));
            prpLthirdPartyDto.setFrameNo(dbManager.getString(rs, 13));
            prpLthirdPartyDto.setModelCode(dbManager.getString(rs, 14));
            prpLthirdPartyDto.setBrandName(dbManager.getString(rs, 15));
            prpLthirdPartyDto.setRunDistance(dbManager.getDouble(rs, 16));
            prpLthirdPartyDto.setUseYears(dbManager.getInt(rs, 17));
            prpLthirdPartyDto.setDutyPercent(dbManager.getDouble(rs, 18));
            prpLthirdPartyDto.setInsuredFlag(dbManager.getString(rs, 19));
            prpLthirdPartyDto.setInsureComCode(dbManager.getString(rs, 20));
            prpLthirdPartyDto.setInsureComName(dbManager.getString(rs, 21));
            prpLthirdPartyDto.setFlag(dbManager.getString(rs, 22));
            prpLthirdPartyDto.setVINNo(dbManager.getString(rs, 23));
            prpLthirdPartyDto.setLossFlag(dbManager.getString(rs, 24));
            prpLthirdPartyDto.setPrpLthirdPartyDriveName(dbManager.getString(rs, 25));
            prpLthirdPartyDto.setPrpLthirdPartyDriveLicensNo(dbManager.getString(rs, 26));
            
            // Positions 27 and 29 come from the car loss table: c.sumverifyLoss fills SumLoss and
            // c.veriRescue fills SumRescue. Positions 28, 30 and 31 come from the third-party row.
            // Setter names differ from column names here, so match them by index, not by name.
            prpLthirdPartyDto.setSumLoss(dbManager.getDouble(rs, 27));
            prpLthirdPartyDto.setSumLastValue(dbManager.getDouble(rs, 28));
            prpLthirdPartyDto.setSumRescue(dbManager.getDouble(rs, 29));
            prpLthirdPartyDto.setOtherComplePay(dbManager.getDouble(rs, 30));
            prpLthirdPartyDto.setLocalComplePay(dbManager.getDouble(rs, 31));
            
            prpLthirdPartyDto.setKindCode(dbManager.getString(rs, 32));
            prpLthirdPartyDto.setScheduleDeptCode(dbManager.getString(rs, 33));
            prpLthirdPartyDto.setScheduleDeptName(dbManager.getString(rs, 34));
            prpLthirdPartyDto.setNextHandlerCode(dbManager.getString(rs, 35));
            prpLthirdPartyDto.setNextHandlerName(dbManager.getString(rs, 36));
            prpLthirdPartyDto.setCurveyFee(dbManager.getDouble(rs, 37));
            prpLthirdPartyDto.setCurveyType(dbManager.getString(rs, 38));
            prpLthirdPartyDto.setKilometer(dbManager.getString(rs, 39));
            prpLthirdPartyDto.setCurveyFeeType(dbManager.getString(rs, 40));
            prpLthirdPartyDto.setNewIncreateTime(dbManager.getString(rs, 41));
            
            // Positions 43 to 47 are car loss columns: c.sumcertainloss fills SumCertaLoss and
            // c.rescue fills SumCertaRescue. For rows without a matching car loss these columns
            // are NULL, and the stored values depend on how dbManager's getters convert NULL.
            prpLthirdPartyDto.setCarPolicyNo(dbManager.getString(rs, 42));
            prpLthirdPartyDto.setIsHaveResponsibility(dbManager.getString(rs, 43));
            prpLthirdPartyDto.setReviewLoss(dbManager.getDouble(rs,44));
            prpLthirdPartyDto.setReviewComponentLoss(dbManager.getDouble(rs,45));
            prpLthirdPartyDto.setSumCertaLoss(dbManager.getDouble(rs,46));
            prpLthirdPartyDto.setSumCertaRescue(dbManager.getDouble(rs,47));
            
            prpLthirdPartyDtos.add(prpLthirdPartyDto);
        }
        // A query with no matching rows returns an empty list, not null.
        rs.close();

        logger.info("DBPrpLthirdParty.findByRegistNoJoinCarResponse() success!");
        return prpLthirdPartyDtos;
    }
}
