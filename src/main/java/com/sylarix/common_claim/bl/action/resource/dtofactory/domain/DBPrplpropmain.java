/*
 * Looks up a single Prplpropmain row by registration number and loss item code, in two ways. The
 * first builds a quoted condition string and delegates to the inherited findByConditions. The
 * second runs its own prepared query, left-joining prplthirdparty to choose the licence number,
 * and maps the columns by position into a PrplpropmainDto. Both methods share the inherited
 * dbManager, and both return null when nothing matches.
 */
package com.sylarix.common_claim.bl.action.resource.dtofactory.domain;

import com.sylarix.common_claim.dto.custom.PrplpropmainDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;

public class DBPrplpropmain extends DBPrplpropmainBase {
    private static Logger logger = Logger.getLogger(DBPrplpropmain.class);

    public DBPrplpropmain(DBManager dbManager) {
        super(dbManager);
    }

    /**
     * Takes the first element of the list returned by findByConditions, so when several rows
     * match, only the one that list puts first is returned.
     */
    public PrplpropmainDto findByRegistNoAndLossItemCode(String registNo,
                                                         String lossItemCode) throws Exception {
        // Each value goes inside single quotes after escapeSql, e.g. O'Brien becomes
        // registNo='O''Brien'; a null argument concatenates as the text null, giving
        // registNo='null'.
        String condition = "registNo='" + escapeSql(registNo) + "' and lossItemCode='"
            + escapeSql(lossItemCode) + "'";
        ArrayList list = (ArrayList) findByConditions(condition);
        PrplpropmainDto dto = null;
        // The empty branch leaves dto as null, which is the result for a null or empty list.
        if (list == null || list.isEmpty()) {

        } else {
            dto = (PrplpropmainDto) list.get(0);
        }
        return dto;
    }

    // 单引号转义，防止条件拼接时的SQL注入
    private static String escapeSql(String value) {
        // Doubling every single quote keeps the value inside the SQL literal; a null value is
        // returned unchanged.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * 根据报案号和损失项目代码查询财产损失主信息，车牌号优先取关联三者车的车牌号
     * @param registno 报案号
     * @param lossItemCode 损失项目代码
     * @return 查询结果，无记录时为null
     * @throws Exception
     */
    public PrplpropmainDto findByConfitionJoinThirdCar(String registno,
                                                       String lossItemCode) throws Exception {
        // 200 is only the starting capacity; the buffer grows as the select list is appended.
        StringBuffer sql = new StringBuffer(200);
        sql.append("SELECT ");
        sql.append("p.Claimno,");
        sql.append("p.Registno,");
        sql.append("p.Riskcode,");
        sql.append("p.Policyno,");
        sql.append("p.Serialno,");
        sql.append("p.Kindcode,");
        // The seventh column chooses, via decode, between the joined third-party licence number
        // and the property row's own; setLicenseno below reads it by that position.
        sql.append("decode(c.licenseno,'',p.licenseno,c.licenseno),");
        sql.append("p.Proptype,");
        sql.append("p.Lossfee,");
        sql.append("p.Lossrest,");
        sql.append("p.Lossrescue,");
        sql.append("p.Otherlossrescue,");
        sql.append("p.Lossallfee,");
        sql.append("p.Rivewlossfee,");
        sql.append("p.Rivewlossrest,");
        sql.append("p.Rivewlossrescue,");
        sql.append("p.Rivewotherlossrescue,");
        sql.append("p.Rivewlossallfee,");
        sql.append("p.LossItemCode,");
        sql.append("p.LocalLossRescue,");
        sql.append("p.RivewLocalLossRescue,");
        sql.append("p.InsuredName,");
        sql.append("p.fieldType, ");
        sql.append("p.owner, ");
        sql.append("p.carlossitemcode, ");
        sql.append("p.firstlossfee, ");
        sql.append("p.estimateFlag, ");
        sql.append("p.estimateView ");
        // A left join keeps property rows that have no matching third-party row, so the lookup
        // still succeeds for items without a linked car.
        sql.append("FROM Prplpropmain p left join prplthirdparty c ");
        sql.append("on p.carlossitemcode=c.serialno ");
        // Filtering c.registno in the ON clause rather than WHERE restricts which third-party rows
        // join without discarding unmatched property rows.
        sql.append("and c.registno=? ");
        sql.append("where p.registno=? ");
        sql.append("and p.lossitemcode=? ");
        // The statement must be prepared before the setString calls, because the parameters are
        // bound to the statement dbManager currently holds.
        dbManager.prepareStatement(sql.toString());
        // Placeholders follow text order: first the join's registno, then the WHERE registno, then
        // lossitemcode, so registno is bound twice.
        dbManager.setString(1, registno);
        dbManager.setString(2, registno);
        dbManager.setString(3, lossItemCode);
        ResultSet rs = this.dbManager.executePreparedQuery();
        PrplpropmainDto dto = null;
        // Only the first row is read; any further rows are ignored, and no row leaves dto null.
        if (rs.next()) {
            dto = new PrplpropmainDto();
            // Column indexes match the SELECT list order one to one; inserting a column into that
            // list shifts every later index here.
            dto.setClaimno(dbManager.getString(rs, 1));
            dto.setRegistno(dbManager.getString(rs, 2));
            dto.setRiskcode(dbManager.getString(rs, 3));
            dto.setPolicyno(dbManager.getString(rs, 4));
            dto.setSerialno(dbManager.getInt(rs, 5));
            dto.setKindcode(dbManager.getString(rs, 6));
            dto.setLicenseno(dbManager.getString(rs, 7));
            dto.setProptype(dbManager.getString(rs, 8));
            dto.setLossfee(dbManager.getDouble(rs, 9));
            dto.setLossrest(dbManager.getDouble(rs, 10));
            dto.setLossrescue(dbManager.getDouble(rs, 11));
            dto.setOtherlossrescue(dbManager.getDouble(rs, 12));
            dto.setLossallfee(dbManager.getDouble(rs, 13));
            // Column 13 is read twice, once as a double and once as a string, so both forms of the
            // total loss fee reach the DTO.
            dto.setLossallfeeStr(dbManager.getString(rs, 13));
            dto.setRivewlossfee(dbManager.getDouble(rs, 14));
            dto.setRivewlossrest(dbManager.getDouble(rs, 15));
            dto.setRivewlossrescue(dbManager.getDouble(rs, 16));
            dto.setRivewotherlossrescue(dbManager.getDouble(rs, 17));
            dto.setRivewlossallfee(dbManager.getDouble(rs, 18));
            // Column 18 is likewise read both as a double and as a string for the reviewed total.
            dto.setRivewlossallfeeStr(dbManager.getString(rs, 18));
            dto.setLossItemCode(dbManager.getString(rs, 19));
            dto.setLocallossrescue(dbManager.getDouble(rs, 20));
            dto.setRivewlocallossrescue(dbManager.getDouble(rs, 21));
            dto.setInsuredname(dbManager.getString(rs, 22));
            dto.setFieldType(dbManager.getString(rs, 23));
            dto.setOwner(dbManager.getString(rs, 24));
            dto.setCarLossItemCode(dbManager.getString(rs, 25));
            dto.setFirstLossFee(dbManager.getDouble(rs, 26));
            dto.setEstimateFlag(dbManager.getString(rs, 27));
            dto.setEstimateView(dbManager.getString(rs, 28));
        }
        // The DTO already holds every value it needs, so the result set can be closed before
        // returning.
        rs.close();
        return dto;
    }

}
