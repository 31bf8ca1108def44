package com.sylarix.mergeDanger.bl.action;

import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsTrialUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsTrialUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsTrialUnit;
import com.sylarix.sysframework.reference.DBManager;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class BLMergeDangerApplyAction {

    /**
     * 复制T、P、E类的试算及分保记录，新记录的单证类型后加'0'
     */
    private void copyReinsTtrialForUpdate(String unitCertiNo,DBManager dbManager) throws Exception{
        // The value is concatenated into SQL text, so single quotes are doubled first.
        unitCertiNo = escapeSqlLiteral(unitCertiNo);
        String sqlStr = "";
        // The target and select column lists must stay in the same order, because the insert maps
        // them by position.
        sqlStr = " insert into prpcreinstrialunit " +
                " (unitcertino, certitype, policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount ) "+
                "     select unitcertino, certitype||'0', policyno, proposalno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, flag, limitamount, acceptanceamount " +
                "     from prpcreinstrialunit where certitype in ( 'T' , 'P' ) " +
                " and unitCertiNo = '" + unitCertiNo +"' " +
                "                 ";
        dbManager.executeUpdate(sqlStr);
        sqlStr = " insert into prpcreinsshareunit " +
                "        (unitcertino, certitype, policyno, proposalno, dangerno, dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, limitamount, acceptanceamount)" +
                "     select unitcertino, certitype||'0' , policyno,  proposalno, dangerno, dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, currencyflag, facflag, remarks, flag, limitamount, acceptanceamount " +
                "     from prpcreinsshareunit where certitype in ( 'T' , 'P' ) " +
                " and unitCertiNo = '" + unitCertiNo +"' " +
                "                    ";
        dbManager.executeUpdate(sqlStr);

        sqlStr = " insert into prppreinstrialunit " +
                "            (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount )" +
                "     select unitcertino,endorsecertino, certitype||'0', endorseno, policyno, dangerno, serialno, dangerdesc, reinsmode, treatyno, sectionno, sharerate, currency, amount, premium, commission, chgamount, chgpremium, chgcommission, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
                "     from prppreinstrialunit where  certitype = 'E' and unitCertiNo = '" + unitCertiNo +"' " +
                "                 ";
        dbManager.executeUpdate(sqlStr);
        sqlStr = " insert into prppreinsshareunit " +
                "        (unitcertino, endorsecertino, certitype, endorseno, policyno, dangerno,dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount )" +
                "     select unitcertino,endorsecertino, certitype||'0' ,  endorseno, policyno, dangerno, dangerdesc, serialno, reinsmode, treatyno, refno, sectionno, reinstype, reinsno, reinscode, reinsname, freinscode, freinsname, paycode, payname, sharerate, currency, amount, premium, commrate, commission, taxrate, othrate, chgamount, chgpremium, currencyflag, facflag, remarks, flag, limitamount, chglimitamount, acceptanceamount, acceptancechgamount " +
                "     from prppreinsshareunit where  certitype = 'E' and unitCertiNo = '" + unitCertiNo +"' " +
                "             ";
        dbManager.executeUpdate(sqlStr);
    }

    /*
     * 将T、P、E类的临分（391、392）分保信息汇总到复合险单U下，并重新计算分保比例
     */
    private void calculateFacReinsDangerMain(String unitCertiNo,PrpCdangerMainDto prpCdangerMainDto,DBManager dbManager) throws Exception {
        // The six-decimal pattern fixes the precision of every recomputed share rate.
        DecimalFormat decimalFormat = new DecimalFormat("0.000000");
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);

        String unitCertiNoLiteral = escapeSqlLiteral(unitCertiNo);
        // Counts the 'U' share rows already present, only to seed the serial number.
        String conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType = 'U' ";
        Collection resultListPre = dbPrpCreinsShareUnit.findByConditions(conditions);
        //分保序号
        int serialNo = resultListPre.size();
        // Only modes 391 and 392 are merged. The T and P policy rows come from the policy share
        // table and the E rows from the endorsement share table.
        conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType in ('T' , 'P') and reinsmode in ( '391' , '392' ) ";
        Collection cShareListTemp = dbPrpCreinsShareUnit.findByConditions(conditions);
        conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType in ('E') and reinsmode in ( '391' , '392' ) ";
        Collection pShareListTemp = dbPrpPreinsShareUnit.findByConditions(conditions);

        //把总保额存在变量里面
        double tolAmount = prpCdangerMainDto.getAmount();
        //再保序号
        int reinsNo = 1;

        Collection resultList = new ArrayList();
        //将危险单位逐个信息赋值
        if (cShareListTemp != null && cShareListTemp.size() > 0) {
            Iterator iterator = cShareListTemp.iterator();
            while (iterator.hasNext()) {
                PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = (PrpCreinsShareUnitDto) iterator.next();
                // The fetched DTOs are rewritten in place and reinserted as new 'U' rows. The
                // original T/P rows in the table are not changed by this. Every key field that
                // ties a row to its source policy is overwritten, so it points at the unit number.
                prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);
                prpCreinsShareUnitDtoTemp.setCertiType("U");
                prpCreinsShareUnitDtoTemp.setPolicyNo(unitCertiNo);
                prpCreinsShareUnitDtoTemp.setProposalNo(unitCertiNo);
                prpCreinsShareUnitDtoTemp.setDangerNo(prpCdangerMainDto.getDangerNo());
                prpCreinsShareUnitDtoTemp.setDangerDesc(prpCdangerMainDto.getDangerDesc());
                prpCreinsShareUnitDtoTemp.setSerialNo(serialNo++);//分保序号
                prpCreinsShareUnitDtoTemp.setReinsNo(reinsNo++);

                //重新计算分保比例
                //总保额不为0时
                if( tolAmount !=0 ){
                    // Share rate is this line's amount as a percentage of the danger unit's total
                    // amount, rounded to six decimals by formatting and parsing back. For example,
                    // 250000 / 1000000 * 100 gives 25.000000. With a total of zero the rate is
                    // left as the copied value, so there is no division by zero.
                    double shareRate=Double.parseDouble(decimalFormat.format(prpCreinsShareUnitDtoTemp.getAmount()/tolAmount*100));
                    prpCreinsShareUnitDtoTemp.setShareRate(shareRate);
                }

                // For 391 and 392, the ref number is overwritten with a fixed label. Any other
                // mode keeps the refNo it already has.
                if( "391".equals( prpCreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDtoTemp.setRefNo( "临分" );
                }else if( "392".equals( prpCreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDtoTemp.setRefNo( "特约临分" );
                }
                resultList.add(prpCreinsShareUnitDtoTemp);
            }
        }

        if (pShareListTemp != null && pShareListTemp.size() > 0) {
            Iterator iterator = pShareListTemp.iterator();
            while (iterator.hasNext()) {
                PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp = (PrpPreinsShareUnitDto) iterator.next();
                // E rows come from the endorsement table, whose columns differ. Each one is
                // therefore mapped field by field into a new policy-table DTO, not reused.
                PrpCreinsShareUnitDto prpCreinsShareUnitDto = new PrpCreinsShareUnitDto();
                prpCreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                prpCreinsShareUnitDto.setCertiType("U");
                prpCreinsShareUnitDto.setPolicyNo(unitCertiNo);
                prpCreinsShareUnitDto.setProposalNo(unitCertiNo);
                prpCreinsShareUnitDto.setDangerNo(prpCdangerMainDto.getDangerNo());
                prpCreinsShareUnitDto.setDangerDesc(prpCdangerMainDto.getDangerDesc());
                prpCreinsShareUnitDto.setSerialNo(serialNo++);
                prpCreinsShareUnitDto.setReinsMode(prpPreinsShareUnitDtoTemp.getReinsMode());
                prpCreinsShareUnitDto.setTreatyNo(prpPreinsShareUnitDtoTemp.getTreatyNo());
                prpCreinsShareUnitDto.setRefNo(prpPreinsShareUnitDtoTemp.getRefNo());
                prpCreinsShareUnitDto.setSectionNo(prpPreinsShareUnitDtoTemp.getSectionNo());
                prpCreinsShareUnitDto.setReinsType(prpPreinsShareUnitDtoTemp.getReinsType());
                prpCreinsShareUnitDto.setReinsNo(reinsNo++);
                prpCreinsShareUnitDto.setReinsCode(prpPreinsShareUnitDtoTemp.getReinsCode());
                prpCreinsShareUnitDto.setReinsName(prpPreinsShareUnitDtoTemp.getReinsName());
                prpCreinsShareUnitDto.setFreinsCode(prpPreinsShareUnitDtoTemp.getFreinsCode());
                prpCreinsShareUnitDto.setFreinsName(prpPreinsShareUnitDtoTemp.getFreinsName());
                prpCreinsShareUnitDto.setPayCode(prpPreinsShareUnitDtoTemp.getPayCode());
                prpCreinsShareUnitDto.setPayName(prpPreinsShareUnitDtoTemp.getPayName());
                double shareRate=0;
                if( tolAmount !=0 ){
                    // Endorsement rows use the changed amount, not the original amount, as the
                    // share of the total. For example, a chgAmount of 50000 against a total of
                    // 200000 gives 25.000000. When the total is zero, shareRate stays 0. That zero
                    // also drives the commission below.
                    shareRate=Double.parseDouble(decimalFormat.format(prpPreinsShareUnitDtoTemp.getChgAmount()/tolAmount*100));
                    prpCreinsShareUnitDto.setShareRate(shareRate);
                }
                prpCreinsShareUnitDto.setCurrency(prpPreinsShareUnitDtoTemp.getCurrency());
                prpCreinsShareUnitDto.setAmount(prpPreinsShareUnitDtoTemp.getChgAmount());
                prpCreinsShareUnitDto.setPremium(prpPreinsShareUnitDtoTemp.getChgPremium());
                prpCreinsShareUnitDto.setCommRate(prpPreinsShareUnitDtoTemp.getCommRate());
                //手续费
                prpCreinsShareUnitDto.setCommission(shareRate*prpPreinsShareUnitDtoTemp.getChgAmount()/100);
                prpCreinsShareUnitDto.setTaxRate(prpPreinsShareUnitDtoTemp.getTaxRate());
                prpCreinsShareUnitDto.setOthRate(prpPreinsShareUnitDtoTemp.getOthRate());
                prpCreinsShareUnitDto.setCurrencyFlag(prpPreinsShareUnitDtoTemp.getCurrencyFlag());
                prpCreinsShareUnitDto.setFacFlag(prpPreinsShareUnitDtoTemp.getFacFlag());
                prpCreinsShareUnitDto.setRemarks(prpPreinsShareUnitDtoTemp.getRemarks());
                prpCreinsShareUnitDto.setFlag(prpPreinsShareUnitDtoTemp.getFlag());
                prpCreinsShareUnitDto.setLimitAmount(prpPreinsShareUnitDtoTemp.getLimitAmount());
                prpCreinsShareUnitDto.setAcceptanceAmount(prpPreinsShareUnitDtoTemp.getAcceptanceAmount());
                // This replaces the refNo copied a few lines above for these two modes.
                if( "391".equals( prpPreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDto.setRefNo( "临分" );
                }else if( "392".equals( prpPreinsShareUnitDtoTemp.getReinsMode() ) ){
                    prpCreinsShareUnitDto.setRefNo( "特约临分" );
                }
                resultList.add(prpCreinsShareUnitDto);
            }
        }

        // Nothing is inserted, adjusted or rebuilt when no 391/392 rows exist. The existing 'U'
        // trial rows are then left untouched.
        if( resultList !=null && resultList.size() > 0 ){
            dbPrpCreinsShareUnit.insertAll(resultList);

            //按危险单位主信息构造明细，调整分保差异
           PrpCdangerMainItemDto prpCdangerMainItemDto = new PrpCdangerMainItemDto();
            prpCdangerMainItemDto.setUnitCertiNo( unitCertiNo );
            prpCdangerMainItemDto.setPolicyNo( unitCertiNo );
            prpCdangerMainItemDto.setDangerDesc( "危险单位1" );
            prpCdangerMainItemDto.setAmount( prpCdangerMainDto.getAmount() );
            prpCdangerMainItemDto.setPremium( prpCdangerMainDto.getPremium() );
            prpCdangerMainItemDto.setLimitAmount(prpCdangerMainDto.getLimitAmount());
            prpCdangerMainItemDto.setCertiType("U");
            // This must run after insertAll so it sees the newly written 'U' share rows, and
            // before the trial rebuild so the trial sums include the adjustment.
            updateShareDifferentRegulation( unitCertiNo, "U", unitCertiNo, prpCdangerMainDto.getStrUwYear(), prpCdangerMainItemDto, dbManager);

            // Old 'U' trial rows for this unit are removed before the trial summary is rebuilt
            // from the share table. Without this, the rebuilt rows would sit beside the stale
            // ones.
            conditions = " unitCertiNo = '" + unitCertiNoLiteral + "' and certiType = 'U' and policyno = '" + unitCertiNoLiteral + "' " ;
            dbPrpCreinsTrialUnit.deleteByConditions(conditions);
            //更新prpcreinstrialunit
            this.updateShareToTrial(unitCertiNo,"U",unitCertiNo,prpCdangerMainDto.getStrUwYear(),dbManager);
        }
    }


    /**
     * 将分保信息汇总写入试算表
     * @param certiType  单证类型：T、P、U，其他按批改处理
     * @param certiNo 单证号码（T为投保单号，P、U为保单号，批改为批单号）
     * @param uwyear  核保年度
     */
    public void updateShareToTrial(String unitCertiNo, String certiType, String certiNo, String uwyear, DBManager dbManager) throws Exception{
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        String unitCertiNoLiteral = escapeSqlLiteral(unitCertiNo);
        String certiNoLiteral = escapeSqlLiteral(certiNo);
        String certiTypeLiteral = escapeSqlLiteral(certiType);
        // Any value other than T, P and U, including null, takes the endorsement path.
        if( !"T".equals( certiType ) && !"P".equals( certiType ) && !"U".equals( certiType ) ){
            //批改的时候
            String collectSql2 = "select policyno,endorseNo,certiType,dangerno,dangerdesc,reinsmode,treatyno,sectionno,currency,flag," +
                    "sum(sharerate) sharerate,sum(amount) amount,sum(chgAmount) chgAmount,sum(premium) premium,sum(chgPremium) chgPremium,sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount,sum(acceptancechgamount) acceptancechgamount " +
                    " from PRPPREINSSHAREUNIT " +
                    " where unitCertiNo='" + unitCertiNoLiteral + "'" +
                    " and certiType in('E') " +
                    " and endorseNo ='"+certiNoLiteral+"' "+
                    " group by policyno,EndorseNo,certiType,dangerno,dangerdesc,reinsmode,treatyno,sectionno,currency,flag";
            ResultSet rs1=dbManager.executeQuery( collectSql2 );
            List<PrpPreinsTrialUnitDto> prpPreinsTrialUnitList = new ArrayList<PrpPreinsTrialUnitDto>();
            // Serial numbers restart at 1 for each call, in query order. The list is then
            // reordered by sortList3.
            int i1 = 1;
            while( rs1.next() ){
                PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
                prpPreinsTrialUnitDto.setUnitCertiNo( unitCertiNo );
                prpPreinsTrialUnitDto.setCertiType( rs1.getString( "certiType") );
                prpPreinsTrialUnitDto.setEndorseNo( rs1.getString( "endorseNo") );
                prpPreinsTrialUnitDto.setPolicyNo( rs1.getString( "policyNo") );
                prpPreinsTrialUnitDto.setDangerNo( rs1.getInt( "dangerno") );
                prpPreinsTrialUnitDto.setSerialNo(i1++);
                // All summaries use the same danger description regardless of the source rows.
                prpPreinsTrialUnitDto.setDangerDesc( "危险单位1" );
                prpPreinsTrialUnitDto.setReinsMode( rs1.getString( "reinsmode") );
                prpPreinsTrialUnitDto.setTreatyNo( rs1.getString( "treatyno") );
                prpPreinsTrialUnitDto.setSectionNo( rs1.getString( "sectionno") );
                prpPreinsTrialUnitDto.setShareRate( rs1.getDouble( "sharerate") );
                prpPreinsTrialUnitDto.setCurrency( rs1.getString( "currency") );
                prpPreinsTrialUnitDto.setAmount( rs1.getDouble( "amount") );
                prpPreinsTrialUnitDto.setChgAmount( rs1.getDouble( "chgAmount") );
                prpPreinsTrialUnitDto.setPremium( rs1.getDouble( "premium") );
                prpPreinsTrialUnitDto.setChgPremium( rs1.getDouble( "chgPremium") );
                prpPreinsTrialUnitDto.setCommission( rs1.getDouble( "commission") );
                prpPreinsTrialUnitDto.setFlag( rs1.getString( "flag") );
                prpPreinsTrialUnitDto.setLimitAmount( rs1.getDouble( "limitAmount") );
                prpPreinsTrialUnitDto.setChgLimitAmount( rs1.getDouble( "chgLimitAmount") );
                prpPreinsTrialUnitDto.setAcceptanceAmount( rs1.getDouble( "acceptanceAmount") );
                prpPreinsTrialUnitDto.setAcceptanceChgAmount( rs1.getDouble( "acceptancechgAmount") );
                prpPreinsTrialUnitList.add( prpPreinsTrialUnitDto );
            }
            //添加排序
            prpPreinsTrialUnitList = sortList3( prpPreinsTrialUnitList, uwyear , dbManager);
            dbPrpPreinsTrialUnit.insertAll( prpPreinsTrialUnitList );
        }else{
            //按单证类型汇总：T按投保单号，P、U按保单号
            String collectSql1 = "select policyno,proposalno,certiType,dangerno," +
                    "  reinsmode,treatyno,sectionno,currency,flag," +
                    "  sum(sharerate) sharerate,sum(amount) amount,sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount " +
                    "  from PRPCREINSSHAREUNIT " +
                    "  where unitCertiNo='" + unitCertiNoLiteral + "' ";
            // T rows are keyed by proposal number. P and U rows are keyed by policy number.
            if( "T".equals( certiType ) ){
                collectSql1 += " and certiType = '" + certiTypeLiteral + "' " + " and proposalno = '" + certiNoLiteral + "'";
            }else if( "P".equals(certiType) ){
                collectSql1 += " and certiType = '" + certiTypeLiteral + "' " + " and policyno = '" + certiNoLiteral + "'";
            }else {
                collectSql1 += " and certiType = '" + certiTypeLiteral + "' " + " and policyno = '" + certiNoLiteral + "'";
            }
            collectSql1 += " group by policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
            //将数据库中的值赋给子险单的分保信息
            ResultSet rs=dbManager.executeQuery( collectSql1 );

            List<PrpCreinsTrialUnitDto> prpCreinsTrialUnitList = new ArrayList<PrpCreinsTrialUnitDto>();
            int i = 1;
            // No rows produce an empty list passed to insertAll.
            while( rs.next() ){
                PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
                prpCreinsTrialUnitDto.setUnitCertiNo( unitCertiNo );
                prpCreinsTrialUnitDto.setCertiType( rs.getString( "certiType") );
                prpCreinsTrialUnitDto.setProposalNo( rs.getString( "proposalno") );
                prpCreinsTrialUnitDto.setPolicyNo( rs.getString( "policyNo") );
                prpCreinsTrialUnitDto.setDangerNo( rs.getInt( "dangerno") );
                prpCreinsTrialUnitDto.setSerialNo(i++);
                prpCreinsTrialUnitDto.setDangerDesc( "危险单位1" );
                prpCreinsTrialUnitDto.setReinsMode( rs.getString( "reinsmode") );
                prpCreinsTrialUnitDto.setTreatyNo( rs.getString( "treatyno") );
                prpCreinsTrialUnitDto.setSectionNo( rs.getString( "sectionno") );
                prpCreinsTrialUnitDto.setShareRate( rs.getDouble( "sharerate") );
                prpCreinsTrialUnitDto.setCurrency( rs.getString( "currency") );
                prpCreinsTrialUnitDto.setAmount( rs.getDouble( "amount") );
                prpCreinsTrialUnitDto.setPremium( rs.getDouble( "premium") );
                prpCreinsTrialUnitDto.setCommission( rs.getDouble( "commission") );
                prpCreinsTrialUnitDto.setFlag( rs.getString( "flag") );
                prpCreinsTrialUnitDto.setLimitAmount( rs.getDouble( "limitAmount") );
                prpCreinsTrialUnitDto.setAcceptanceAmount( rs.getDouble( "acceptanceAmount") );
                prpCreinsTrialUnitList.add( prpCreinsTrialUnitDto );
            }
            //添加排序
            prpCreinsTrialUnitList = sortList2( prpCreinsTrialUnitList, uwyear , dbManager);
            dbPrpCreinsTrialUnit.insertAll( prpCreinsTrialUnitList );
        }

    }

    /**
     * 将字符串中的单引号转义，用于拼入SQL字符串常量
     */
    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
