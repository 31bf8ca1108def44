package com.sylarix.mergeDanger.bl.action;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.sysframework.reference.DBManager;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLMergeDangerApplyAction {
    /**
     * 转义SQL字符串常量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

	/**
     * 临分和合约分保金额重新分摊
     * @param dbManager 数据库连接
     * @param unitCertiNo 单证号[unitCertiNo]
     * @throws Exception
     */
    public void reinsSimulateShare(DBManager dbManager,String unitCertiNo) throws Exception
    {
        // The old trial and share rows for T and P certificates, and all endorsement rows, are
        // cleared first, so each run rebuilds them from the U1 rows. The U1 rows themselves are
        // kept as the source.
        String delSql = "delete from PRPCREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('T','P')";
        dbManager.executeUpdate(delSql);
        delSql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('T','P')";
        dbManager.executeUpdate(delSql);
        delSql = "delete from PRPPREINSTRIALUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";
        dbManager.executeUpdate(delSql);
        delSql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'";
        dbManager.executeUpdate(delSql);
        
        //查询危险单位
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
        PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo,1);
        
        //查询所有临分分出占比信息
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        // U1 rows are the unit-level shares that get split across each related certificate.
        String conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1'";
        Collection prpCreinsShareUnits = dbPrpCreinsShareUnit.findByConditions(conditionSql);
        
        //危险单位关联单证信息
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        conditionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"'";
        Collection prpCdangerMainItems = dbPrpCdangerMainItem.findByConditions(conditionSql);
        if(prpCdangerMainItems!=null&&prpCdangerMainItems.size()>0)
        {
            Iterator it = prpCdangerMainItems.iterator();
            while(it.hasNext())
            {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                double amount = prpCdangerMainItemDto.getAmount();
                double limitAmount = prpCdangerMainItemDto.getLimitAmount();
                double premium = prpCdangerMainItemDto.getPremium();
                double dangerShare = prpCdangerMainItemDto.getDangerShare();
                String flag = prpCdangerMainItemDto.getFlag();
                
                List<PrpCreinsShareUnitDto> prpCreinsShareUnitDtoList = new ArrayList<PrpCreinsShareUnitDto>();
                List<PrpPreinsShareUnitDto> prpPreinsShareUnitDtoList = new ArrayList<PrpPreinsShareUnitDto>();
                
                // Only items flagged N are re-shared. Other items keep no T/P/E share rows because
                // the deletes at the start have already removed them.
                if("N".equals(flag)){
                    // Each U1 row produces one row for this certificate, copying its serial
                    // number, so the serial numbers match between U1 and the certificate rows. The
                    // later acceptance and commission updates depend on that match.
                    Iterator itTemp = prpCreinsShareUnits.iterator();
                    while(itTemp.hasNext())
                    {
                        PrpCreinsShareUnitDto prpCreinsShareUnitDto = (PrpCreinsShareUnitDto)itTemp.next();
                        if("T".equals(certiType)||"P".equals(certiType)){
                            PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
                            prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                            prpCreinsShareUnitDtoTemp.setCertiType(certiType);
                            if("T".equals(certiType)){
                                // A proposal row (T) stores "0" as policy number and a policy row
                                // (P) stores "0" as proposal number. The sum and delete queries
                                // filter on the non-zero one.
                                prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                                prpCreinsShareUnitDtoTemp.setPolicyNo("0");
                            }else{
                                prpCreinsShareUnitDtoTemp.setProposalNo("0");
                                prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
                            }
                            
                            prpCreinsShareUnitDtoTemp.setDangerNo(1);
                            prpCreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
                            prpCreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
                            prpCreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
                            prpCreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
                            prpCreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
                            prpCreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
                            // U1 amounts are scaled by dangerShare as a percentage and rounded
                            // half-even to 2 decimals. Example: 1000.00 at dangerShare 12.5 gives
                            // 125.00.
                            double amountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setAmount(amountTemp);
                            double limitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmountTemp);
                            // For ration type A the share rate comes from amount, otherwise from
                            // limit amount. It is the rounded share amount over the certificate's
                            // own total, kept to 6 decimals. Example: 250.00 of 1000.00 gives
                            // 25.000000. A certificate total of zero gives an infinite or NaN
                            // rate, and BigDecimal throws NumberFormatException.
                            if("A".equals(prpCdangerMainDto.getRationType())){
                                double shareRateTemp = new BigDecimal(amountTemp/amount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }else{
                                double shareRateTemp = new BigDecimal(limitAmountTemp/limitAmount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                            // Premium uses the share rate after it has been set and rounded, so
                            // premium rounding follows the 6-decimal rate, not the raw ratio.
                            double premiumTemp = new BigDecimal(premium*prpCreinsShareUnitDtoTemp.getShareRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setPremium(premiumTemp);
                            prpCreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
                            // Commission is based on the rounded share premium, not the U1
                            // premium.
                            double commissionTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getPremium()*prpCreinsShareUnitDto.getCommRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setCommission(commissionTemp);
                            double acceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpCreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);
                            prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
                            prpCreinsShareUnitDtoTemp.setRemarks("");
                            prpCreinsShareUnitDtoTemp.setFlag("00");
                            prpCreinsShareUnitDtoList.add(prpCreinsShareUnitDtoTemp);
                            
                        }
                        if("E".equals(certiType)){
                            PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
                            prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                            prpPreinsShareUnitDtoTemp.setCertiType(certiType);
                            prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                            prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                            
                            prpPreinsShareUnitDtoTemp.setDangerNo(1);
                            prpPreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());
                            prpPreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());
                            prpPreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());
                            prpPreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());
                            prpPreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());
                            prpPreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());
                            double amountTemp = new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setChgAmount(amountTemp);
                            double limitAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setChgLimitAmount(limitAmountTemp);
                            if("A".equals(prpCdangerMainDto.getRationType())){
                                double shareRateTemp = new BigDecimal(amountTemp/amount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }else{
                                double shareRateTemp = new BigDecimal(limitAmountTemp/limitAmount*100)
                                                                .setScale(6,BigDecimal.ROUND_HALF_EVEN)
                                                                .doubleValue();
                                prpPreinsShareUnitDtoTemp.setShareRate(shareRateTemp);
                            }
                            double premiumTemp = new BigDecimal(premium*prpPreinsShareUnitDtoTemp.getShareRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setChgPremium(premiumTemp);
                            prpPreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());
                            double commissionTemp = new BigDecimal(prpPreinsShareUnitDtoTemp.getChgPremium()*prpCreinsShareUnitDto.getCommRate()/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setCommission(commissionTemp);
                            double acceptanceAmountTemp = new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100)
                                                            .setScale(2,BigDecimal.ROUND_HALF_EVEN)
                                                            .doubleValue();
                            prpPreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);
                            prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
                            prpPreinsShareUnitDtoTemp.setRemarks("");
                            prpPreinsShareUnitDtoTemp.setFlag("00");
                            prpPreinsShareUnitDtoList.add(prpPreinsShareUnitDtoTemp);
                        }
                    } 
                    // Rows are inserted in one batch per certificate, and this must happen before
                    // the sum queries below, which read them back to compute the 182 remainder.
                    if("T".equals(certiType)||"P".equals(certiType))
                    dbPrpCreinsShareUnit.insertAll(prpCreinsShareUnitDtoList);
                    if("E".equals(certiType))
                    dbPrpPreinsShareUnit.insertAll(prpPreinsShareUnitDtoList);
                    
                    /************************************************************************
                     * 危险单位中分单中多个险种分配，剩下金额都分配到险种182中
                     ************************************************************************/
                    DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);
                    // Takes the first treaty of type 82 for the danger unit's underwriting year.
                    // With no such row, next() throws NoSuchElementException and the whole share
                    // run stops.
                    FhTreatyDto fhTreatyDto = (FhTreatyDto)dbFHtreaty.findByConditions(" uwyear='"+escapeSql(prpCdangerMainDto.getStrUwYear())+"' and treatytype='82'").iterator().next();
                    if("T".equals(certiType)){
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='T' and proposalno='"+escapeSql(certiNo)+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        // The 182 row takes whatever the other reinsurance modes leave of this
                        // certificate's amount, premium, share rate and limit amount, so the rows
                        // for the certificate total 100%. Example: amount 1000.00 with 950.00
                        // already shared gives 50.00 to 182 at 5% if the rates summed to 95.
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.00 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        
                        //先删除再insert
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='T' and proposalno='"+escapeSql(certiNo)+"' and reinsMode = '182'";
                        // This removes any 182 row for the certificate before inserting a fresh
                        // one, so a rerun leaves only one. It must run before the max serial
                        // number query so the new serial is counted from the remaining rows.
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='T' and proposalno='"+escapeSql(certiNo)+"'";
                        
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        // With no rows left, max returns SQL null and getInt gives 0, so the first
                        // serial number is 1.
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
                        prpCreinsShareUnitDtoTemp.setSectionNo("");
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);
                        prpCreinsShareUnitDtoTemp.setCommRate(0.00);
                        prpCreinsShareUnitDtoTemp.setCommission(0.00);
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0.00);
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpCreinsShareUnitDtoTemp.setRemarks("");
                        prpCreinsShareUnitDtoTemp.setFlag("00");
                       
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                        
                        
                    }
                    if("P".equals(certiType)){
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='P' and policyno='"+escapeSql(certiNo)+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.00 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        
                        //先删除再insert
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='P' and policyno='"+escapeSql(certiNo)+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpCreinsShareUnitDtoTemp.setProposalNo("0");
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='P' and policyno='"+escapeSql(certiNo)+"'";
                        
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
                        prpCreinsShareUnitDtoTemp.setSectionNo("");
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);
                        prpCreinsShareUnitDtoTemp.setCommRate(0.00);
                        prpCreinsShareUnitDtoTemp.setCommission(0.00);
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0.00);
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpCreinsShareUnitDtoTemp.setRemarks("");
                        prpCreinsShareUnitDtoTemp.setFlag("00");
                        
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                        
                        
                    }
                    if("E".equals(certiType)){
                        // For endorsements the remainder is built from the change columns
                        // (chgAmount, chgPremium, chgLimitAmount), since those hold the
                        // endorsement's share.
                        String querySql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='E' and endorseno='"+escapeSql(certiNo)+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumChgAmount = rs.getDouble(1);
                        double sumChgPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumChgLimitAmount = rs.getDouble(4);
                        double chgAmount182 = amount - sumChgAmount;
                        double chgPremium182 = premium - sumChgPremium;
                        double shareRate182 = 100.00 - sumShareRate;
                        double chgLimitAmount182 = limitAmount - sumChgLimitAmount;
                        
                        //先删除再insert
                        String delSql182 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='E' and endorseno='"+escapeSql(certiNo)+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = new PrpPreinsShareUnitDto();
                        prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                        prpPreinsShareUnitDtoTemp.setCertiType(certiType);
                        prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                        prpPreinsShareUnitDtoTemp.setDangerNo(1);
                        String queryMaxSerialNo = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                    + " and certiType='E' and endorseno='"+escapeSql(certiNo)+"'";
                        
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);
                        prpPreinsShareUnitDtoTemp.setReinsMode("182");
                        prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());
                        prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());
                        prpPreinsShareUnitDtoTemp.setSectionNo("");
                        prpPreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());
                        prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);
                        prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);
                        prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);
                        prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);
                        prpPreinsShareUnitDtoTemp.setCommRate(0.00);
                        prpPreinsShareUnitDtoTemp.setCommission(0.00);
                        prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0.00);
                        prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");
                        prpPreinsShareUnitDtoTemp.setRemarks("");
                        prpPreinsShareUnitDtoTemp.setFlag("00");
                        dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
                        
                        
                    }
                }
                
                
                
            }
        }
        
        
        
        //处理临分分出和保单分出的接受保费
        String queryHaveAcceptSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1' and acceptanceamount>0";
        Collection prpCreinsShareUnitAccs = dbPrpCreinsShareUnit.findByConditions(queryHaveAcceptSql);
        if(prpCreinsShareUnitAccs!=null&&prpCreinsShareUnitAccs.size()>0){
            Iterator it = prpCreinsShareUnitAccs.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                String reinsMode = prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                int SerialNo = prpCreinsShareUnit.getSerialNo();
                double AcceptanceAmount = prpCreinsShareUnit.getAcceptanceAmount();
                double AcceptanceAmount1 = 0.00;
                double AcceptanceAmount2 = 0.00;
                
                //查询acceptAnceAmount
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"'  and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1+=rs.getDouble(1);
                }
                // The remainder is the U1 row's total acceptance amount minus what every other
                // certificate already holds for the same reinsMode, treatyNo and serial number, so
                // the sums still add up to the U1 total after per-certificate rounding. Example:
                // total 1000.00 with 333.33 and 333.33 held elsewhere leaves 333.34.
                AcceptanceAmount2 = AcceptanceAmount - AcceptanceAmount1;
                
                //进行摊销
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('T') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPPREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('E') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                
            }
        }
        
        //处理临分分出和保单分出的佣金
        String queryHaveCommissionSql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='U1' and commission>0";
        Collection prpCreinsShareUnitCommissions = dbPrpCreinsShareUnit.findByConditions(queryHaveCommissionSql);
        if(prpCreinsShareUnitCommissions!=null&&prpCreinsShareUnitCommissions.size()>0){
            Iterator it = prpCreinsShareUnitCommissions.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                String reinsMode = prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                int SerialNo = prpCreinsShareUnit.getSerialNo();
                double Commission = prpCreinsShareUnit.getCommission();
                double Commission1 = 0.00;
                double Commission2 = 0.00;
                
                //查询其他单证已分摊的佣金
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                                + " and certiType in('T','P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                        + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+"";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                            + " and reinsMode='"+escapeSql(reinsMode)+"'"
                                    + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno !='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                    
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1+=rs.getDouble(1);
                }
                // The commission remainder works like the acceptance one: U1 commission minus the
                // commission already held by the other certificates.
                Commission2 = Commission - Commission1;
                
                //进行摊销
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('T') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and proposalno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('P') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and policyno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("E".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPPREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+escapeSql(unitCertiNo)+"'"
                        + " and certiType in('E') and reinsMode='"+escapeSql(reinsMode)+"'"
                                + " and treatyNo='"+escapeSql(treatyNo)+"' and SerialNo="+SerialNo+" and endorseno='"+escapeSql(prpCdangerMainItemDto.getCertiNo())+"'";
                    dbManager.executeUpdate(updateSql);
                }
                
            }
        }
        
        
        //批单的金额 = 变化量 + 上一批单（无上一批单时为保单）的金额
        String queryESql = " unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' order by policyNo,certiNo";
        Collection prpCdangerMainItemEs = dbPrpCdangerMainItem.findByConditions(queryESql);
        if(prpCdangerMainItemEs!=null&&prpCdangerMainItemEs.size()>0){
            Iterator it = prpCdangerMainItemEs.iterator();
            while(it.hasNext()){
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                String endorseNo = prpCdangerMainItemDto.getCertiNo();
                //先查询改保单下已经处理的批单
                Collection temp = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and policyNo='"+escapeSql(policyNo)+"'"
                        + " and certiNo<'"+escapeSql(endorseNo)+"' order by certiNo desc");
                // The first endorsement of a policy adds its change to the policy's P row. Later
                // ones add it to the nearest earlier endorsement, picked by the descending
                // certificate-number order.
                if(temp==null||temp.size()==0){
                    // If the subquery finds no matching row it yields null, and the sum becomes
                    // null for that column.
                    String updateSql = "update PRPPREINSSHAREUNIT a set a.amount=(a.chgAmount+(select amount from PRPCREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='P' and certiNo='"+escapeSql(policyNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.premium=(a.chgPremium+(select premium from PRPCREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='P' and certiNo='"+escapeSql(policyNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.limitamount=(a.chgLimitAmount+(select limitAmount from PRPCREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='P' and certiNo='"+escapeSql(policyNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo))"
                        +" where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and endorseNo='"+escapeSql(endorseNo)+"'";
                        dbManager.executeUpdate(updateSql);
                }else{
                    String previousEndorseNo = ((PrpCdangerMainItemDto)temp.iterator().next()).getCertiNo();
                    String updateSql = "update PRPPREINSSHAREUNIT a set a.amount=(a.chgAmount+(select amount from PRPPREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='E' and endorseNo='"+escapeSql(previousEndorseNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.premium=(a.chgPremium+(select premium from PRPPREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='E' and endorseNo='"+escapeSql(previousEndorseNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo)),"
                        +"a.limitamount=(a.chgLimitAmount+(select limitAmount from PRPPREINSSHAREUNIT where unitCertiNo=a.unitCertiNo and certiType='E' and endorseNo='"+escapeSql(previousEndorseNo)+"' and reinsMode=a.reinsMode and treatyno=a.treatyno and serialNo=a.serialNo))"
                        +" where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType='E' and endorseNo='"+escapeSql(endorseNo)+"'";
                        dbManager.executeUpdate(updateSql);
                }
                
            }
        }
        
        //重新生成试算信息,首先保单的试算信息
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        
        // Trial rows are the share rows summed per certificate and reinsurance line. Serial
        // numbers are reassigned from 1 in result order, so they do not match the share serial
        // numbers.
        String collectSql1 = "select policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,"
                + "sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount  "
                + "from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('T','P')"
                + " group by policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
        
        ResultSet rs = dbManager.executeQuery(collectSql1);
        
        List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = new ArrayList<PrpCreinsTrialUnitDto>();
        int i = 1;
        while (rs.next()) {
            PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
            prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
            prpCreinsTrialUnitDto.setCertiType(rs.getString("certiType"));
            prpCreinsTrialUnitDto.setProposalNo(rs.getString("proposalno"));
            prpCreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));
            prpCreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));
            prpCreinsTrialUnitDto.setSerialNo(i++);
            // Every trial row gets the same danger description because the danger number is always
            // 1 in this method.
            prpCreinsTrialUnitDto.setDangerDesc("危险单位1");
            prpCreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));
            prpCreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));
            prpCreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));
            prpCreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));
            prpCreinsTrialUnitDto.setCurrency(rs.getString("currency"));
            prpCreinsTrialUnitDto.setAmount(rs.getDouble("amount"));
            prpCreinsTrialUnitDto.setPremium(rs.getDouble("premium"));
            prpCreinsTrialUnitDto.setCommission(rs.getDouble("commission"));
            prpCreinsTrialUnitDto.setFlag(rs.getString("flag"));
            prpCreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));
            prpCreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
            prpCreinsTrialUnitList.add(prpCreinsTrialUnitDto);
        }
        
        dbPrpCreinsTrialUnit.insertAll(prpCreinsTrialUnitList);
        
        // Endorsement trial rows are collected into a separate list and written to the endorsement
        // trial table.
        String collectSql2 = "select policyno,endorse,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,"
            + "sum(chgAmount) chgAmount,"
            + "sum(premium) premium,"
            + "sum(chgPremium) chgPremium,"
            +"sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount  "
            + "from PRPCREINSSHAREUNIT where unitCertiNo='"+escapeSql(unitCertiNo)+"' and certiType in('E')"
            + " group by policyno,EndorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
    
        dbManager.executeQuery(collectSql1);
        
        List<PrpPreinsTrialUnitDto> prpPreinsTrialUnitList = new ArrayList<PrpPreinsTrialUnitDto>();
        int i1 = 1;
        while (rs.next()) {
            PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
            prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);
            prpPreinsTrialUnitDto.setCertiType(rs.getString("certiType"));
            prpPreinsTrialUnitDto.setEndorseNo(rs.getString("endorseNo"));
            prpPreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));
            prpPreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));
            prpPreinsTrialUnitDto.setSerialNo(i1++);
            prpPreinsTrialUnitDto.setDangerDesc("危险单位1");
            prpPreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));
            prpPreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));
            prpPreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));
            prpPreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));
            prpPreinsTrialUnitDto.setCurrency(rs.getString("currency"));
            prpPreinsTrialUnitDto.setAmount(rs.getDouble("amount"));
            prpPreinsTrialUnitDto.setChgAmount(rs.getDouble("chgAmount"));
            prpPreinsTrialUnitDto.setPremium(rs.getDouble("premium"));
            prpPreinsTrialUnitDto.setChgPremium(rs.getDouble("chgPremium"));
            prpPreinsTrialUnitDto.setCommission(rs.getDouble("commission"));
            prpPreinsTrialUnitDto.setFlag(rs.getString("flag"));
            prpPreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));
            prpPreinsTrialUnitDto.setChgLimitAmount(rs.getDouble("chgLimitAmount"));
            prpPreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));
            prpPreinsTrialUnitList.add(prpPreinsTrialUnitDto);
        }
        
        dbPrpPreinsTrialUnit.insertAll(prpPreinsTrialUnitList);
        
    }
    

}
