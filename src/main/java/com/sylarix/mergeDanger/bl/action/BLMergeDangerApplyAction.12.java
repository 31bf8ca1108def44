package com.sylarix.mergeDanger.bl.action;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.sysframework.reference.DBManager;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds and adjusts the reinsurance share rows produced when dangers are merged under one unit
 * certificate.
 */
public class BLMergeDangerApplyAction {

    /**
     * Writes PRPPREINSSHAREUNIT rows for every merged danger item of one unit certificate. It runs
     * inside the caller's DBManager, and its writes become visible to any later query on that
     * connection.
     */
    private void shareToPrpPreinsShareUnit3(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto, Collection prpCdangerMainItems,
                                            Collection prpCreinsShareUnits, DBManager dbManager) throws Exception {
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        // A null or empty item collection writes nothing.
        if (prpCdangerMainItems != null && prpCdangerMainItems.size() > 0) {
            Iterator it = prpCdangerMainItems.iterator();
            while (it.hasNext()) {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) it.next();
                int dangerNo = prpCdangerMainItemDto.getDangerNo();
                String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                double amount = prpCdangerMainItemDto.getChgAmount();
                double limitAmount = prpCdangerMainItemDto.getChgLimitAmount();
                double premium = prpCdangerMainItemDto.getChgPremium();
                double dangerShare = prpCdangerMainItemDto.getDangerShare();
                String flag = prpCdangerMainItemDto.getFlag();
                List<PrpPreinsShareUnitDto> prpPreinsShareUnitDtoList = new ArrayList<PrpPreinsShareUnitDto>();
                // Items flagged "N" get newly computed rows, one per reinsurance share unit. All
                // other items copy rows that already exist for the same endorsement and danger
                // number.
                if ("N".equals(flag)) {
                    // prpCreinsShareUnits must be non-null as soon as any item is flagged "N". An
                    // empty collection leaves the list empty for that item.
                    Iterator itTemp = prpCreinsShareUnits.iterator();
                    while (itTemp.hasNext()) {
                        PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto) itTemp.next();
                        PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
                        prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpPreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                        prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpPreinsShareUnitDtoTemp.setDangerNo(dangerNo);
                        prpPreinsShareUnitDtoTemp.setDangerDesc(dangerDesc);
                        prpPreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
                        prpPreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
                        prpPreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
                        prpPreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
                        prpPreinsShareUnitDtoTemp.setReinsCode(prpCreinsShareUnitDto.getReinsCode());
                        prpPreinsShareUnitDtoTemp.setReinsName(prpCreinsShareUnitDto.getReinsName());
                        prpPreinsShareUnitDtoTemp.setFreinsCode(prpCreinsShareUnitDto.getFreinsCode());
                        prpPreinsShareUnitDtoTemp.setFreinsName(prpCreinsShareUnitDto.getFreinsName());
                        prpPreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
                        prpPreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
                        // The share-unit amount is scaled by the item's dangerShare percentage and
                        // rounded to 2 places. For example, a unit amount of 50000 with
                        // dangerShare 30 gives 15000.00. The product is computed as a double
                        // first, so half-even only breaks ties that are exact in binary.
                        double chgAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setChgAmount(chgAmountTemp);
                        double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmountTemp);
                        // Ration type "A" takes the share rate from the amount; every other value,
                        // including null, takes it from the limit amount.
                        if ("A".equals(prpCdangerMainDto.getRationType())) {
                            // A zero base gives a rate of 0 and skips the division. Dividing by
                            // zero would yield Infinity or NaN, and new BigDecimal throws
                            // NumberFormatException on either.
                            if (amount == 0) {
                                double shareRateTemp = new BigDecimal(0).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                                prpPreinsShareUnitDtoTemp.setShareRate(0);
                            } else {
                                // The rate comes from the already rounded chgAmountTemp divided by
                                // the item's chgAmount, expressed as a percentage to 6 places. For
                                // example, 15000 / 60000 * 100 gives 25.000000.
                                double shareRateTemp = new BigDecimal(chgAmountTemp / amount * 100).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                        } else {
                            if (limitAmount == 0) {
                                double shareRateTemp = new BigDecimal(0).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            } else {
                                double shareRateTemp = new BigDecimal(chgLimitAmountTemp / limitAmount * 100).setScale(6, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                        }
                        // Premium is scaled by the share rate already stored on the new row, which
                        // was rounded to 6 places. It is not scaled by dangerShare. For example,
                        // premium 1000 at rate 12.345679 gives 123.46, so a change to the
                        // share-rate rounding also changes the premium.
                        double premiumTemp = new BigDecimal((premium * prpPreinsShareUnitDtoTemp.getShareRate()) / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setChgPremium(premiumTemp);
                        prpPreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
                        double commissionTemp = new BigDecimal(prpCreinsShareUnitDto.getCommission() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setCommission(commissionTemp);
                        double chgAcceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount() * dangerShare / 100).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpPreinsShareUnitDtoTemp.setAcceptanceChgAmount(chgAcceptanceAmountTemp);
                        prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpPreinsShareUnitDtoTemp.setRemarks("");
                        prpPreinsShareUnitDtoTemp.setFlag(prpCreinsShareUnitDto.getFlag());
                        prpPreinsShareUnitDtoList.add(prpPreinsShareUnitDtoTemp);
                    }
                    // Each item's rows are written together, once all share units have been
                    // processed for that item.
                    dbPrpPreinsShareUnit.insertAll(prpPreinsShareUnitDtoList);
                } else {
                    // Items not flagged "N" copy their existing shares from PrpPreinsShare
                    String copySql = "insert into PRPPREINSSHAREUNIT(" +
                            "select '" + escapeSql(unitCertiNo) + "','','" + escapeSql(certiType) + "','" + escapeSql(certiNo) +
                            "','" + escapeSql(policyNo) + "','" + dangerNo + "'," +
                            "SERIALNO,REINSMODE,TREATYNO,REFNO," +
                            "SECTIONNO,REINSTYPE,REINSNO," +
                            "REINSCODE,REINSNAME,FREINSCODE," +
                            "FREINSNAME,PAYCODE,PAYNAME," +
                            "SHARERATE,CURRENCY,AMOUNT," +
                            "PREMIUM,COMMRATE,COMMISSION," +
                            "TAXRATE,OTHRATE,CHGAMOUNT," +
                            "CHGPREMIUM,CURRENCYFLAG,FACFLAG,REMARKS,FLAG," +
                            "LIMITAMOUNT,CHGLIMITAMOUNT," +
                            "ACCEPTANCEAMOUNT,ACCEPTANCECHGAMOUNT,'" + escapeSql(dangerDesc) + "'" +
                            " from PrpPreinsShare where endorseno='" + escapeSql(certiNo) + "' and dangerno=" + dangerNo + ")";
                    // The insert gives no column list, so the selected values must match the
                    // PRPPREINSSHAREUNIT column order exactly. The second column is always written
                    // as an empty string, and dangerDesc is placed last. Changing the column order
                    // of either table breaks this statement.
                    dbManager.executeUpdate(copySql);
                }
            }
        }
    }

    // Sets the first merged item's shares to the unit totals minus the shares of all other merged items
    private void differentRegulation3(String unitCertiNo, Collection prpCreinsShareUnits, DBManager dbManager) throws Exception {
        String sql = null;
        // The certificate number is escaped once here and then reused in every statement below.
        unitCertiNo = escapeSql(unitCertiNo);
        new DBPrpPreinsShareUnit(dbManager);
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        // Only items flagged "N" of type P or T are considered; endorsement items are handled
        // through their own share rows.
        sql = " unitCertiNo='" + unitCertiNo + "' and certiType in('P','T') and flag='N'";
        Collection prpCdangerMainItems = dbPrpCdangerMainItem.findByConditions(sql);
        // The first item returned becomes the one absorbing the remainder, so which row gets
        // adjusted depends on the order findByConditions returns. If no item matches,
        // iterator().next() throws NoSuchElementException.
        PrpCdangerMainItemDto PrpCdangerMainItemDto1 = (PrpCdangerMainItemDto) prpCdangerMainItems.iterator().next();
        String certiType = PrpCdangerMainItemDto1.getCertiType();
        // certiNo is escaped because it is placed inside quoted literals in both the exclusion
        // filters and the updates.
        String certiNo = escapeSql(PrpCdangerMainItemDto1.getCertiNo());
        int dangerNo = PrpCdangerMainItemDto1.getDangerNo();
        Iterator it = prpCreinsShareUnits.iterator();
        while (it.hasNext()) {
            PrpCreinsShareUnitDto dto = (PrpCreinsShareUnitDto) it.next();
            String tolReinsMode = escapeSql(dto.getReinsMode());
            String tolTreatyNo = escapeSql(dto.getTreatyNo());
            // A null or empty key part becomes "0". This matches the
            // decode(...,null,'0','','0',...) in the SQL, so a null and an empty string compare as
            // the same share unit.
            String tolSectionNo = escapeSql(dto.getSectionNo() == null ? "0" : (("").equals(dto.getSectionNo()) ? "0" : dto.getSectionNo()));
            String tolReinsCode = escapeSql(dto.getReinsCode() == null ? "0" : (("").equals(dto.getReinsCode()) ? "0" : dto.getReinsCode()));
            String tolFReinsCode = escapeSql(dto.getFreinsCode() == null ? "0" : (("").equals(dto.getFreinsCode()) ? "0" : dto.getFreinsCode()));
            double tolAmount = dto.getAmount();
            double tolLimitAmount = dto.getLimitAmount();
            double tolPremium = dto.getPremium();
            double tolCommission = dto.getCommission();
            double tolAcceptanceAmount = dto.getAcceptanceAmount();
            double otherAmount = 0;
            double otherLimitAmount = 0;
            double otherPremium = 0;
            double otherCommission = 0;
            double otherAcceptanceAmount = 0;
            // For a T item, the "others" are made up of three sums. The first is every P item,
            // which needs no exclusion because the adjusted item is a T. The second is every other
            // T item, excluding this proposal. The third is every E item's change amounts.
            if ("T".equals(certiType)) {
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('P') and (policyNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='P' and flag='N') and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                ResultSet rs = dbManager.executeQuery(sql);
                // An aggregate with no GROUP BY always returns exactly one row. A sum over no rows
                // is SQL NULL, and getDouble reads it as 0.
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('T') and (proposalNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='T' and flag='N') and proposalNo !='" + certiNo + "' " +
                        " and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
                // Endorsement shares are read from PRPPREINSSHAREUNIT using their change columns.
                // Commission has no change column, so the plain commission is summed.
                sql = "select sum(nvl(CHGAMOUNT,0)),sum(nvl(CHGLIMITAMOUNT,0)),sum(nvl(CHGPREMIUM,0)),sum(nvl(commission,0))," +
                        "sum(nvl(ACCEPTANCECHGAMOUNT,0)) from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and (endorseNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and flag='N') and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
            }
            // For a P item the roles swap. Every T item is counted, every other P item is counted
            // excluding this policy, and E items are counted as before.
            if ("P".equals(certiType)) {
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('T') and (proposalNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='T' and flag='N')" +
                        " and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                ResultSet rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
                sql = "select sum(nvl(amount,0)),sum(nvl(limitAmount,0)),sum(nvl(premium,0)),sum(nvl(commission,0))," +
                        "sum(nvl(acceptanceAmount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType in('P') and (policyNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='P' and flag='N') and policyNo != '" + certiNo + "'" +
                        " and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);

                sql = "select sum(nvl(CHGAMOUNT,0)),sum(nvl(CHGLIMITAMOUNT,0)),sum(nvl(CHGPREMIUM,0)),sum(nvl(commission,0))," +
                        "sum(nvl(ACCEPTANCECHGAMOUNT,0)) from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and (endorseNo,dangerno) in" +
                        "(select certiNo,dangerno from PRPCDANGERMAINITEM where unitCertiNo='" + unitCertiNo +
                        "' and certiType='E' and flag='N') and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                rs = dbManager.executeQuery(sql);
                rs.next();
                otherAmount = otherAmount + rs.getDouble(1);
                otherLimitAmount = otherLimitAmount + rs.getDouble(2);
                otherPremium = otherPremium + rs.getDouble(3);
                otherCommission = otherCommission + rs.getDouble(4);
                otherAcceptanceAmount = otherAcceptanceAmount + rs.getDouble(5);
            }
            // The adjusted item receives whatever remains after all other items are subtracted
            // from the unit total. For example, a total of 100000 with others summing to 70000
            // gives 30000. Rounding differences end up in this one item, and the result turns
            // negative if the others exceed the total.
            double finalAmount = tolAmount - otherAmount;
            double finalLimitAmount = tolLimitAmount - otherLimitAmount;
            double finalPremium = tolPremium - otherPremium;
            double finalCommission = tolCommission - otherCommission;
            double finalAcceptanceAmount = tolAcceptanceAmount - otherAcceptanceAmount;

            if ("T".equals(certiType)) {
                // The doubles are concatenated using Java's Double.toString. Values of 10^7 or
                // more render in exponent form, such as 1.0E7, which Oracle reads as a numeric
                // literal.
                sql = "update PRPCREINSSHAREUNIT set amount=" + finalAmount + ",LimitAmount=" + finalLimitAmount +
                        ",Premium=" + finalPremium + ",Commission=" + finalCommission +
                        ",AcceptanceAmount=" + finalAcceptanceAmount +
                        " where unitCertiNo='" + unitCertiNo + "' and certiType='T' and proposalNo='" + certiNo + "' and dangerno ='" + dangerNo +
                        "' and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                dbManager.executeUpdate(sql);
            }
            if ("P".equals(certiType)) {
                sql = "update PRPCREINSSHAREUNIT set amount=" + finalAmount + ",LimitAmount=" + finalLimitAmount +
                        ",Premium=" + finalPremium + ",Commission=" + finalCommission +
                        ",AcceptanceAmount=" + finalAcceptanceAmount +
                        " where unitCertiNo='" + unitCertiNo + "' and certiType='P' and policyNo='" + certiNo + "' and dangerno='" + dangerNo +
                        "' and reinsMode='" + tolReinsMode +
                        "' and treatyNo='" + tolTreatyNo +
                        "' and decode(sectionNo,null,'0','','0',sectionNo)='" + tolSectionNo +
                        "' and decode(reinsCode,null,'0','','0',reinsCode)='" + tolReinsCode +
                        "' and decode(freinsCode,null,'0','','0',freinsCode)='" + tolFReinsCode + "'";
                dbManager.executeUpdate(sql);
            }
        }
    }

    // Doubles single quotes so the value can be placed inside an SQL string literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
