/*
 * Builds Oracle-style SQL text for danger-unit item data of a proposal (type T), a policy (type P)
 * or an endorsement (type E), runs it through the caller's DBManager and copies each row, by
 * column position, into a CommonDangerItemInfoDto. Business numbers pass through escapeSqlString
 * and danger numbers through toSqlNumber before they are spliced into query text, while the
 * unescaped business number is kept for primary-key lookups. getDangerUnitItemInfoNew repeats the
 * proposal and policy paths and splits endorsements into two modes chosen by isNewDanger.
 * checkIsExitemKind answers a yes-or-no count, and getDangerItemDifference reports each item's
 * share not yet placed in a danger unit. Each method builds its own query and result, and no state
 * is kept between calls.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.function.insutil.dto.domain.PrpDkindDto;
import com.sylarix.function.insutil.resource.dtofactory.domain.DBPrpDkind;
import com.sylarix.prpall.dbsvr.tb.DBPrpTdangerItem;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpTmain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonDangerItemInfoDto;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Has no instance fields, so every call works only on its arguments and on the DBManager the
 * caller passes in. That manager runs every query and is never closed here, so connection and
 * transaction handling stay with the caller.
 */
public class DBDangerUnit implements Serializable {
    /**
     * Static, so it is not part of any serialized state. Debug messages carry the full SQL text
     * and, after mapping, the row count, and mapping failures are logged at error level with their
     * cause before being replaced.
     */
    private static final Log logger = LogFactory.getLog(DBDangerUnit.class);

    /**
     * Returns one DTO per row of the query chosen by businessType: T for a proposal, P for a
     * policy and E for an endorsement. businessNo is the number of that business record, and
     * dangerNo is the danger-unit number, which must parse as a decimal. A null businessType
     * throws NullPointerException at the first equals check, and only T, P and E build a query
     * text. An empty result is reported by throwing, not by returning an empty collection.
     */
    public Collection getDangerUnitItemInfo(String businessNo, String dangerNo, String businessType, DBManager dbManager) throws Exception {
        // Keeps the raw number for the primary-key lookups below. The escaped copy made next is
        // only for splicing into SQL literals, and with a quote in the number it would no longer
        // equal the stored key.
        String businessKey = businessNo;
        // Doubled quotes let a number that contains an apostrophe stay inside its literal; every
        // use of businessNo in the queries below sits inside single quotes.
        businessNo = escapeSqlString(businessNo);
        // Normalizes the danger number before it is placed unquoted in the query, so input such as
        // " 03 " becomes 3. Text that is not a number, such as abc, throws NumberFormatException
        // here, before any database access.
        dangerNo = toSqlNumber(dangerNo);
        Collection dangerUnitItemInfo = null;
        String statementStr = null;
        CommonDangerItemInfoDto commonDangerItemInfoDto = null;
        Vector vectorItem = null;
        // 投保单
        if (businessType.equals("T")) {
            // Proposal path: the proposal's main record is read first because its class code
            // decides which of three query shapes is used.
            DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
            PrpTmainDto prpTmainDto = dbPrpTmain.findByPrimaryKey(businessKey);
            DBPrpTdangerItem dbPrpTdangerItem = new DBPrpTdangerItem();
            // Class code 27 uses a query whose unassigned rows carry no address and a zero share.
            // Class code ZH uses the default shape but adds a retentionvalue column: the largest
            // fhreten.retentionvalue whose date range contains the item kind's start date and
            // whose risk code maps through fhkind to the row's kind code, or null when none
            // matches. Every other class code takes the default query in the else branch. The
            // comparisons are exact, so a null class code also falls to the default.
            String ClassCode = prpTmainDto.getClassCode();
            // The query unions two row sets. The first holds the items already in this danger
            // unit, joined to their item kind by serial number to get the agri amount, the agri
            // premium and the second character of the item kind flag. The second holds every item
            // kind of the proposal whose serial number is not in this danger unit, with danger
            // number 0, kind flag '0' and dangerkindshare 0. UNION drops identical rows, and the
            // final order by serialno sorts the combined set.
            if ("27".equals(ClassCode)) {
                statementStr = "select item.proposalno businessNo,"
                        + "item.riskCode,item.dangerNo,item.serialno,item.kindFlag,item.kindCode,item.kindName,"
                        + "item.itemCode,item.itemDetailName," + "item.postCode,item.addressName,"
                        + "item.currency,item.amount,item.premium,item.dangerkindshare," + "tkind.amount as agriAmount,tkind.premium as agriPremium,substr(tkind.flag,2,1) as flag,"
                        + "item.calculateFlag,exch.currency1,exch.exchangeRate1, "
                        + "(select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptdangeritem item,prptfee  exch,prptitemkind tkind " + " where item.proposalno = exch.proposalno"
                        + " and item.proposalno = tkind.proposalno" + " and item.serialno = tkind.itemkindno" + " and item.proposalno='" + businessNo + "' and item.dangerno =" + dangerNo + " union"
                        + " select itemkind.proposalno businessNo,itemkind.riskCode,0,itemkind.itemkindno serialno,"
                        + "'0',itemkind.kindCode,itemkind.kindName,itemkind.itemCode,itemkind.itemDetailName," + "'','',itemkind.currency,"
                        + "itemkind.amount,itemkind.premium,0,itemkind.amount as agriAmount,itemkind.premium as agriPremium,substr(itemkind.flag,2,1) as flag,itemkind.calculateFlag,exch.currency1,exch.exchangeRate1,"
                        + " (select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptitemkind itemkind,prptfee  exch " + "where itemkind.proposalno = exch.proposalno "
                        + " and itemkind.itemkindno not  in (" + " select item .serialno  from prptdangeritem item  " + "where item .proposalno=itemkind.proposalno and item.dangerno =" + dangerNo + ") "
                        + " and itemkind.proposalno='" + businessNo + "'" + "order by serialno";

            } else if ("ZH".equals(ClassCode)) {
                // 自留额fhreten.retentionvalue
                statementStr = "select item.proposalno businessNo,"
                        + "item.riskCode,item.dangerNo,item.serialno,item.kindFlag,item.kindCode,item.kindName,"
                        + "item.itemCode,item.itemDetailName," + "item.postCode,item.addressName,"
                        + "item.currency,item.amount,item.premium,item.dangerkindshare," + "tkind.amount as agriAmount,tkind.premium as agriPremium,substr(tkind.flag,2,1) as flag,"
                        + "item.calculateFlag,exch.currency1,exch.exchangeRate1, "
                        + "(select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium,"
                        + " (select max(f.retentionvalue) from fhreten f,fhkind kind where " + "    tkind.startdate >= f.startdate" + "   and tkind.startdate <= f.enddate"
                        + "   and f.riskcode=kind.dumriskcode" + "   and kind.comkindcode=tkind.kindcode" + "       ) retentionvalue "
                        + " from prptdangeritem item,prptfee  exch,prptitemkind tkind " + " where item.proposalno = exch.proposalno"
                        + " and item.proposalno = tkind.proposalno" + " and item.serialno = tkind.itemkindno" + " and item.proposalno='" + businessNo + "' and item.dangerno =" + dangerNo + " union"
                        + " select itemkind.proposalno businessNo,itemkind.riskCode,0,itemkind.itemkindno serialno,"
                        + "'0',itemkind.kindCode,itemkind.kindName,itemkind.itemCode,itemkind.itemDetailName," + "addr.addresscode,addr.addressName,itemkind.currency,"
                        + "itemkind.amount,itemkind.premium,100,itemkind.amount as agriAmount,itemkind.premium as agriPremium,substr(itemkind.flag,2,1) as flag,itemkind.calculateFlag,exch.currency1,exch.exchangeRate1,"
                        + " (select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium,"
                        + "  (select max(f.retentionvalue) from fhreten f,fhkind kind where " + "\t itemkind.startdate >= f.startdate" + "\tand itemkind.startdate <= f.enddate"
                        + "\tand f.riskcode=kind.dumriskcode" + "\tand kind.comkindcode=itemkind.kindcode" + "   ) retentionvalue"
                        + " from prptitemkind itemkind,prptfee  exch,prptaddress addr " + "where itemkind.proposalno = exch.proposalno and" + " itemkind.proposalno = addr.proposalno(+)"
                        + " and itemkind.addressno = addr.addressno(+)" + " and itemkind.itemkindno not  in (" + " select item .serialno  from prptdangeritem item  "
                        + "where item .proposalno=itemkind.proposalno and item.dangerno =" + dangerNo + ") " + " and itemkind.proposalno='" + businessNo + "'" + "order by serialno";
            } else {
                // Uses the same two-part union as class 27, but the unassigned item kinds take
                // postcode and address name from prptaddress through (+) outer joins, so an item
                // kind without an address row still appears, and they start with dangerkindshare
                // 100. In every proposal query the fee join is on proposal number alone, so each
                // row is repeated once per prptfee row of the proposal. tolAmount and tolPremium
                // are the sums of amount1 and premium1 over all those fee rows.
                statementStr = "select item.proposalno businessNo,"
                        + "item.riskCode,item.dangerNo,item.serialno,item.kindFlag,item.kindCode,item.kindName,"
                        + "item.itemCode,item.itemDetailName," + "item.postCode,item.addressName,"
                        + "item.currency,item.amount,item.premium,item.dangerkindshare," + "tkind.amount as agriAmount,tkind.premium as agriPremium,substr(tkind.flag,2,1) as flag,"
                        + "item.calculateFlag,exch.currency1,exch.exchangeRate1, "
                        + "(select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptdangeritem item,prptfee  exch,prptitemkind tkind " + " where item.proposalno = exch.proposalno"
                        + " and item.proposalno = tkind.proposalno" + " and item.serialno = tkind.itemkindno" + " and item.proposalno='" + businessNo + "' and item.dangerno =" + dangerNo + " union"
                        + " select itemkind.proposalno businessNo,itemkind.riskCode,0,itemkind.itemkindno serialno,"
                        + "'0',itemkind.kindCode,itemkind.kindName,itemkind.itemCode,itemkind.itemDetailName," + "addr.addresscode,addr.addressName,itemkind.currency,"
                        + "itemkind.amount,itemkind.premium,100,itemkind.amount as agriAmount,itemkind.premium as agriPremium,substr(itemkind.flag,2,1) as flag,itemkind.calculateFlag,exch.currency1,exch.exchangeRate1,"
                        + " (select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptitemkind itemkind,prptfee  exch,prptaddress addr " + "where itemkind.proposalno = exch.proposalno and" + " itemkind.proposalno = addr.proposalno(+)"
                        + " and itemkind.addressno = addr.addressno(+)" + " and itemkind.itemkindno not  in (" + " select item .serialno  from prptdangeritem item  "
                        + "where item .proposalno=itemkind.proposalno and item.dangerno =" + dangerNo + ") " + " and itemkind.proposalno='" + businessNo + "'" + "order by serialno";
            }
        }
        // 保单
        else if (businessType.equals("P")) {
            // Policy path: the policy's danger items are joined to prpcfee on both policy number
            // and currency, so an item appears once per fee row in its own currency and not at all
            // if no fee row has that currency. The select list has 18 columns and ends with
            // tolPremium, the sum of premium1 over all fee rows of the policy. There is no union,
            // so items outside the danger unit are not returned.
            statementStr = "select item.policyno businessNo,item.riskCode,dangerNo,serialNo,kindFlag,kindCode,kindName,"
                    + "itemCode,itemDetailName,postCode,addressName,item.currency,item.amount,item.premium,item.calculateFlag," + "currency1,exchangeRate1, "
                    + "(select sum(premium1) from prpcfee where policyno='" + businessNo + "') tolPremium " + "from prpcdangeritem item, prpcfee  exch " + "where item.policyno = exch.policyno  "
                    + "and item.currency = exch.currency " + "and item.policyno='" + businessNo + "' and dangerno=" + dangerNo;
        }
        // 批单
        else if (businessType.equals("E")) {
            // Endorsement path: the endorsement main record supplies the policy number, because
            // the agri amount, the total amount, the total premium and the fee rows are all read
            // from tables filtered by policy number.
            DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
            // Looks up the endorsement by the raw number; the policy number it holds is the only
            // value taken from it.
            PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessKey);
            // The policy number is escaped as well, since it is spliced into several literals of
            // the same query.
            String policyno = escapeSqlString(prpPmainDto.getPolicyNo());
            // Returns the endorsement's danger items for this unit with their own amount, premium
            // and change values. For each row, agriAmount is the matching policy item kind's
            // amount, and chgSumItemAmount and chgSumItemPremium are that item kind's changes in
            // this endorsement. flag is the first character of the item flag, tolAmount is the
            // policy's sumamount and tolPremium is the sum of premium1 over the policy's fee rows.
            // Fee rows join on currency and policy number, and only items already in the danger
            // unit are returned.
            statementStr = "select item.endorseNo businessNo,"
                    + "item.riskCode,dangerNo,serialNo,kindFlag,kindCode,kindName,itemCode,itemDetailName," + "postCode,addressName," + "item.currency,item.amount,item.chgAmount,"
                    + "item.premium,item.chgPremium,"

                    + "(select d.amount         from prpcpitemkind d        where d.policyno = '" + policyno + "' "
                    + "         and item.serialno = d.itemkindno) as agriAmount," +

                    "(select k.chgamount " + "        from prppitemkind k " + "       where k.endorseno = '" + businessNo + "' "
                    + "         and item.serialno = k.itemkindno) as  chgSumItemAmount, " +

                    "(select k.chgpremium " + "        from prppitemkind k " + "       where k.endorseno = '" + businessNo + "' "
                    + "         and item.serialno = k.itemkindno) as  chgSumItemPremium, "

                    + "item.calculateFlag," + "substr(item.flag,1,1) flag,"
                    + "currency1," + "exchangeRate1, " + "(select sumamount from prpcpmain where policyno='" + policyno + "') tolAmount,"
                    + "(select sum(premium1) from prpcpfee where policyno='" + policyno + "') tolPremium,"
                    + "item.dangerkindshare " + "from prppdangeritem item, prpcpfee  exch " + "where item.currency = exch.currency "
                    + "and item.endorseNo ='" + businessNo + "' and dangerno=" + dangerNo

                    + " and exch.policyno ='" + policyno + "'";

        }

        // Logs the whole SQL text at debug level, which shows which branch was taken and with what
        // values.
        logger.debug("getDangerUnitItemInfo(String, String, String, DBManager) - " + statementStr);
        // Runs the single query built above. Each reader loop below depends on the column
        // positions of its query, so adding or moving a select column means renumbering the
        // matching getString, getInt and getDouble calls.
        ResultSet resultSet = dbManager.executeQuery(statementStr);
        Collection collection = new ArrayList();
        // Picks the reader with the same businessType test used for the query, which keeps each
        // column layout paired with the loop that reads it.
        if (businessType.equals("T")) {
            while (resultSet.next()) {
                // Each row is mapped inside its own try block, so the first failing row stops the
                // whole call, for example a value that cannot be read as the requested type. The
                // cause is written only to the log, and the caller receives a new generic
                // exception.
                try {
                    commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                    // Columns 1 to 23 follow the proposal select list. Column 4 is the item kind
                    // serial number and 15 the dangerkindshare. Columns 16 and 17 are the item
                    // kind's amount and premium, 18 is one flag character, 20 and 21 are the fee
                    // currency and exchange rate, and 22 and 23 are the proposal totals from
                    // prptfee.
                    commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
                    commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
                    // getInt and getDouble are DBManager reads by column index. The danger number
                    // at column 3 is 0 for the unassigned item kinds from the second union part.
                    commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
                    commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
                    commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
                    commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
                    commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
                    commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
                    commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
                    commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
                    commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
                    commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
                    commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
                    commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 14));
                    commonDangerItemInfoDto.setDangerkindshare(dbManager.getDouble(resultSet, 15));
                    commonDangerItemInfoDto.setAgriAmount(dbManager.getDouble(resultSet, 16));
                    commonDangerItemInfoDto.setAgriPremium(dbManager.getDouble(resultSet, 17));
                    commonDangerItemInfoDto.setFlag(dbManager.getString(resultSet, 18));
                    commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 19));
                    commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 20));
                    commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 21));
                    commonDangerItemInfoDto.setTolAmount(dbManager.getDouble(resultSet, 22));
                    commonDangerItemInfoDto.setTolPremium(dbManager.getDouble(resultSet, 23));
                    // Column 24 exists only in the ZH class-code query, and it is read here for
                    // rows whose risk code starts with ZH. A null risk code, or one shorter than
                    // two characters, throws inside the try block and ends the call with the
                    // generic error.
                    if ("ZH".equals(commonDangerItemInfoDto.getRiskCode().substring(0, 2))) {
                        commonDangerItemInfoDto.setRetentionvalue(dbManager.getDouble(resultSet, 24));
                    }
                    // Adds rows in result-set order, which for proposals is by serial number
                    // across both union parts.
                    collection.add(commonDangerItemInfoDto);
                } catch (Exception e) {
                    // Logs the message and stack trace before the generic exception replaces them,
                    // since the thrown exception carries no cause.
                    logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }
        } else if (businessType.equals("P")) {
            // 保单
            while (resultSet.next()) {
                // Reads policy rows by the 18-column layout of the policy query. Dangerkindshare,
                // the agri values and the flag are not set for this type.
                try {
                    commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                    commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
                    commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
                    commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
                    commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
                    commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
                    commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
                    commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
                    commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
                    commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
                    commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
                    commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
                    commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
                    commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
                    commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 14));
                    commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 15));
                    commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 16));
                    commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 17));
                    commonDangerItemInfoDto.setTolAmount(dbManager.getDouble(resultSet, 18));
                    collection.add(commonDangerItemInfoDto);
                } catch (Exception e) {
                    logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }
        } else if (businessType.equals("E")) {
            // 批改
            while (resultSet.next()) {
                // Endorsement rows carry 26 columns. Columns 14 and 16 are the item's chgAmount
                // and chgPremium, 17 is the policy item kind amount, 18 and 19 are the item kind's
                // change sums in this endorsement, 21 is the flag character and 26 is the
                // dangerkindshare. No agri premium is selected, so it is left unset.
                try {
                    commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                    commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
                    commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
                    // Column 3 is always the item's own danger number, because the endorsement
                    // query here has no part for items outside the unit.
                    commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
                    commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
                    commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
                    commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
                    commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
                    commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
                    commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
                    commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
                    commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
                    commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
                    commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
                    commonDangerItemInfoDto.setChgAmount(dbManager.getDouble(resultSet, 14));
                    commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 15));
                    commonDangerItemInfoDto.setChgPremium(dbManager.getDouble(resultSet, 16));
                    commonDangerItemInfoDto.setAgriAmount(dbManager.getDouble(resultSet, 17));
                    commonDangerItemInfoDto.setChgSumItemAmount(dbManager.getDouble(resultSet, 18));
                    commonDangerItemInfoDto.setChgSumItemPremium(dbManager.getDouble(resultSet, 19));
                    commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 20));
                    commonDangerItemInfoDto.setFlag(dbManager.getString(resultSet, 21));
                    commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 22));
                    commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 23));
                    commonDangerItemInfoDto.setTolAmount(dbManager.getDouble(resultSet, 24));
                    commonDangerItemInfoDto.setTolPremium(dbManager.getDouble(resultSet, 25));
                    commonDangerItemInfoDto.setDangerkindshare(dbManager.getDouble(resultSet, 26));
                    collection.add(commonDangerItemInfoDto);
                } catch (Exception e) {
                    logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }
        }
        // Closes the result set once all rows are mapped and before the empty check, so the throw
        // below leaves nothing open from this query.
        resultSet.close();
        // Turns an empty collection into an exception. Because every query inner-joins the fee
        // table, this also happens when the items exist but no fee row matches, for example a
        // policy item whose currency has no prpcfee row. It also happens when the business or
        // danger number matches nothing.
        if (collection.size() == 0) {
            throw new Exception("没有相关的危险单位标的信息或兑换率信息");
        } else {
            logger.debug("getDangerUnitItemInfo(String, String, String, DBManager) - collection.size()= " + collection.size());
            return collection;
        }
    }

    /**
     * 验证险种险别在起保日期是否存在除外险别配置
     *
     * @param riskCode
     * @param kindCode
     * @param startDate
     * @param dbManager
     * @return
     * @throws Exception
     */
    public boolean checkIsExitemKind(String riskCode, String kindCode, String startDate, DBManager dbManager) throws Exception {
        // Starts false and turns true only if the count is positive, so an empty result also means
        // no excluded-kind configuration.
        boolean exitemKind = false;

        // A configuration applies when the start date falls inside the treaty's startdate and
        // enddate, both ends inclusive. startDate must be text in yyyy-mm-dd form for
        // SYLARIX_to_date. riskCode, kindCode and startDate are quote-escaped because all three
        // go inside literals.
        String sql = "select count(1) from fhexitemkind d, fhtreaty y "
                + " where d.treatyno = y.treatyno " + " and d.riskcode = '" + escapeSqlString(riskCode) + "'"
                + " and d.itemkind = '" + escapeSqlString(kindCode) + "'" + " and SYLARIX_to_date('" + escapeSqlString(startDate)
                + "', 'yyyy-mm-dd') >= startdate" + " and SYLARIX_to_date('" + escapeSqlString(startDate)
                + "', 'yyyy-mm-dd') <= enddate";

        ResultSet resultSet = dbManager.executeQuery(sql);

        // A count(1) query without group by returns exactly one row, so the loop body runs once. A
        // count of 2 or more, such as the same item kind under two overlapping treaties, gives the
        // same true as a count of 1.
        while (resultSet.next()) {
            if (dbManager.getInt(resultSet, 1) > 0) {
                exitemKind = true;
            }
        }
        // Closed before returning. An exception from the query or from reading the count reaches
        // the caller unchanged, since this method has no catch.
        resultSet.close();

        return exitemKind;

    }


    /**
     * 获取危险单位标的信息，批单按isNewDanger区分取数方式
     *
     * @param businessNo
     * @param dangerNo
     * @param businessType
     * @param isNewDanger
     * @param dbManager
     * @return
     * @throws Exception
     */
    public Collection getDangerUnitItemInfoNew(String businessNo, String dangerNo, String businessType, String isNewDanger, DBManager dbManager)
            throws Exception {
        // As in getDangerUnitItemInfo, the raw key is kept for findByPrimaryKey and only the
        // escaped copy goes into SQL.
        String businessKey = businessNo;
        businessNo = escapeSqlString(businessNo);
        // The normalized number is used unquoted, both in equality tests and, in endorsement mode
        // 1, in a less-than test against earlier danger numbers. An input such as 2.0 stays 2.0
        // and still compares numerically.
        dangerNo = toSqlNumber(dangerNo);
        Collection dangerUnitItemInfo = null;
        String statementStr = null;
        CommonDangerItemInfoDto commonDangerItemInfoDto = null;
        Vector vectorItem = null;
        // 投保单
        if (businessType.equals("T")) {
            // The proposal main record is needed only for its class code; the three query shapes
            // below match those of getDangerUnitItemInfo.
            DBPrpTmain dbPrpTmain = new DBPrpTmain(dbManager);
            PrpTmainDto prpTmainDto = dbPrpTmain.findByPrimaryKey(businessKey);
            DBPrpTdangerItem dbPrpTdangerItem = new DBPrpTdangerItem();
            String ClassCode = prpTmainDto.getClassCode();
            // Class 27 gives unassigned item kinds dangerkindshare 0 and no address, so a new item
            // kind starts at 0 here but at 100 under the ZH and default branches.
            if ("27".equals(ClassCode)) {
                statementStr = "select item.proposalno businessNo,"
                        + "item.riskCode,item.dangerNo,item.serialno,item.kindFlag,item.kindCode,item.kindName,"
                        + "item.itemCode,item.itemDetailName," + "item.postCode,item.addressName,"
                        + "item.currency,item.amount,item.premium,item.dangerkindshare," + "tkind.amount as agriAmount,tkind.premium as agriPremium,substr(tkind.flag,2,1) as flag,"
                        + "item.calculateFlag,exch.currency1,exch.exchangeRate1, "
                        + "(select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptdangeritem item,prptfee  exch,prptitemkind tkind " + " where item.proposalno = exch.proposalno"
                        + " and item.proposalno = tkind.proposalno" + " and item.serialno = tkind.itemkindno" + " and item.proposalno='" + businessNo + "' and item.dangerno =" + dangerNo + " union"
                        + " select itemkind.proposalno businessNo,itemkind.riskCode,0,itemkind.itemkindno serialno,"
                        + "'0',itemkind.kindCode,itemkind.kindName,itemkind.itemCode,itemkind.itemDetailName," + "'','',itemkind.currency,"
                        + "itemkind.amount,itemkind.premium,0,itemkind.amount as agriAmount,itemkind.premium as agriPremium,substr(itemkind.flag,2,1) as flag,itemkind.calculateFlag,exch.currency1,exch.exchangeRate1,"
                        + " (select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptitemkind itemkind,prptfee  exch " + "where itemkind.proposalno = exch.proposalno "
                        + " and itemkind.itemkindno not  in (" + " select item .serialno  from prptdangeritem item  " + "where item .proposalno=itemkind.proposalno and item.dangerno =" + dangerNo + ") "
                        + " and itemkind.proposalno='" + businessNo + "'" + "order by serialno";

            } else if ("ZH".equals(ClassCode)) {
                // 自留额fhreten.retentionvalue
                statementStr = "select item.proposalno businessNo,"
                        + "item.riskCode,item.dangerNo,item.serialno,item.kindFlag,item.kindCode,item.kindName,"
                        + "item.itemCode,item.itemDetailName," + "item.postCode,item.addressName,"
                        + "item.currency,item.amount,item.premium,item.dangerkindshare," + "tkind.amount as agriAmount,tkind.premium as agriPremium,substr(tkind.flag,2,1) as flag,"
                        + "item.calculateFlag,exch.currency1,exch.exchangeRate1, "
                        + "(select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium,"
                        + " (select max(f.retentionvalue) from fhreten f,fhkind kind where " + "    tkind.startdate >= f.startdate" + "   and tkind.startdate <= f.enddate"
                        + "   and f.riskcode=kind.dumriskcode" + "   and kind.comkindcode=tkind.kindcode" + "       ) retentionvalue "
                        + " from prptdangeritem item,prptfee  exch,prptitemkind tkind " + " where item.proposalno = exch.proposalno"
                        + " and item.proposalno = tkind.proposalno" + " and item.serialno = tkind.itemkindno" + " and item.proposalno='" + businessNo + "' and item.dangerno =" + dangerNo + " union"
                        + " select itemkind.proposalno businessNo,itemkind.riskCode,0,itemkind.itemkindno serialno,"
                        + "'0',itemkind.kindCode,itemkind.kindName,itemkind.itemCode,itemkind.itemDetailName," + "addr.addresscode,addr.addressName,itemkind.currency,"
                        + "itemkind.amount,itemkind.premium,100,itemkind.amount as agriAmount,itemkind.premium as agriPremium,substr(itemkind.flag,2,1) as flag,itemkind.calculateFlag,exch.currency1,exch.exchangeRate1,"
                        + " (select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium,"
                        + "  (select max(f.retentionvalue) from fhreten f,fhkind kind where " + "\t itemkind.startdate >= f.startdate" + "\tand itemkind.startdate <= f.enddate"
                        + "\tand f.riskcode=kind.dumriskcode" + "\tand kind.comkindcode=itemkind.kindcode" + "   ) retentionvalue"
                        + " from prptitemkind itemkind,prptfee  exch,prptaddress addr " + "where itemkind.proposalno = exch.proposalno and" + " itemkind.proposalno = addr.proposalno(+)"
                        + " and itemkind.addressno = addr.addressno(+)" + " and itemkind.itemkindno not  in (" + " select item .serialno  from prptdangeritem item  "
                        + "where item .proposalno=itemkind.proposalno and item.dangerno =" + dangerNo + ") " + " and itemkind.proposalno='" + businessNo + "'" + "order by serialno";
            } else {
                // Default branch: unassigned item kinds start at dangerkindshare 100 and take
                // postcode and address name from prptaddress when a matching row exists.
                statementStr = "select item.proposalno businessNo,"
                        + "item.riskCode,item.dangerNo,item.serialno,item.kindFlag,item.kindCode,item.kindName,"
                        + "item.itemCode,item.itemDetailName," + "item.postCode,item.addressName,"
                        + "item.currency,item.amount,item.premium,item.dangerkindshare," + "tkind.amount as agriAmount,tkind.premium as agriPremium,substr(tkind.flag,2,1) as flag,"
                        + "item.calculateFlag,exch.currency1,exch.exchangeRate1, "
                        + "(select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptdangeritem item,prptfee  exch,prptitemkind tkind " + " where item.proposalno = exch.proposalno"
                        + " and item.proposalno = tkind.proposalno" + " and item.serialno = tkind.itemkindno" + " and item.proposalno='" + businessNo + "' and item.dangerno =" + dangerNo + " union"
                        + " select itemkind.proposalno businessNo,itemkind.riskCode,0,itemkind.itemkindno serialno,"
                        + "'0',itemkind.kindCode,itemkind.kindName,itemkind.itemCode,itemkind.itemDetailName," + "addr.addresscode,addr.addressName,itemkind.currency,"
                        + "itemkind.amount,itemkind.premium,100,itemkind.amount as agriAmount,itemkind.premium as agriPremium,substr(itemkind.flag,2,1) as flag,itemkind.calculateFlag,exch.currency1,exch.exchangeRate1,"
                        + " (select sum(amount1) from prptfee where proposalno='" + businessNo + "') tolAmount,"
                        + " (select sum(premium1) from prptfee where proposalno='" + businessNo + "') tolPremium"
                        + " from prptitemkind itemkind,prptfee  exch,prptaddress addr " + "where itemkind.proposalno = exch.proposalno and" + " itemkind.proposalno = addr.proposalno(+)"
                        + " and itemkind.addressno = addr.addressno(+)" + " and itemkind.itemkindno not  in (" + " select item .serialno  from prptdangeritem item  "
                        + "where item .proposalno=itemkind.proposalno and item.dangerno =" + dangerNo + ") " + " and itemkind.proposalno='" + businessNo + "'" + "order by serialno";
            }
        }
        // 保单
        else if (businessType.equals("P")) {
            // Policy path: the same 18-column, single-part query as in getDangerUnitItemInfo;
            // isNewDanger plays no part for this type.
            statementStr = "select item.policyno businessNo,item.riskCode,dangerNo,serialNo,kindFlag,kindCode,kindName,"
                    + "itemCode,itemDetailName,postCode,addressName,item.currency,item.amount,item.premium,item.calculateFlag," + "currency1,exchangeRate1, "
                    + "(select sum(premium1) from prpcfee where policyno='" + businessNo + "') tolPremium " + "from prpcdangeritem item, prpcfee  exch " + "where item.policyno = exch.policyno  "
                    + "and item.currency = exch.currency " + "and item.policyno='" + businessNo + "' and dangerno=" + dangerNo;
        }
        // 批单
        else if (businessType.equals("E")) {
            // Endorsement path: isNewDanger chooses mode 0 or mode 1 below, and both are built on
            // the policy number read from the endorsement main record. Any other value, null
            // included, builds no query text.
            DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
            // Mode 1 example for one serial number: the policy item kind has amount 1000 and
            // premium 50, and in this endorsement danger units 1 and 2 already hold amount plus
            // change of 300 and 200 and shares of 30 and 20. For dangerNo 3, t2 gives difamount
            // 1000 - 500 = 500 and difdangerkindshare 100 - 50 = 50. The row therefore returns
            // chgamount 500 and dangerkindshare 50, the part still unplaced.
            PrpPmainDto prpPmainDto = dbPrpPmain.findByPrimaryKey(businessKey);
            // Mode 1 joins two derived tables on serial number. t1 lists the policy item kinds
            // this endorsement leaves untouched plus every item kind of this endorsement, all with
            // zero amount, premium and share. t2 takes, per serial, the policy item kind amount,
            // premium and share 100, minus this endorsement's danger items with a lower danger
            // number. The output adds t2's remainders to t1's zero chgamount, chgpremium and
            // share. A t1 row whose serial has no t2 row is dropped by the inner join.
            String policyno = escapeSqlString(prpPmainDto.getPolicyNo());
            if ("0".equals(isNewDanger))
                statementStr = "select item.endorseno as businessno,  item.riskcode as riskcode,  dangerno,  serialno,  kindflag,  kindcode,  kindname,  itemcode,  itemdetailname,  postcode,  addressname,  item.currency as currency,  item.amount as amount,  item.chgamount as chgamount,  item.premium as premium,  item.chgpremium as chgpremium,  (select d.amount  from   prpcpitemkind d  where  d.policyno = '" + policyno
                        + "' " + " and item.serialno = d.itemkindno) as agriamount, "
                        + " (select d.premium " + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and item.serialno = d.itemkindno) as agripremium, "
                        + " (select k.chgamount " + " from   prppitemkind k "
                        + " where  k.endorseno = '" + businessNo + "' "
                        + " and item.serialno = k.itemkindno) as chgsumitemamount, "
                        + " (select k.chgpremium " + " from   prppitemkind k "
                        + " where  k.endorseno = '" + businessNo + "' "
                        + " and item.serialno = k.itemkindno) as chgsumitempremium, "
                        + " item.calculateflag as calculateflag, "
                        + " substr(item.flag,1,1) as flag, "
                        + " currency1, " + " exchangerate1, "
                        + " (select sumamount " + " from   prpcpmain "
                        + " where  policyno = '" + policyno + "') tolamount, "
                        + " (select sum(premium1) " + " from   prpcpfee "
                        + " where  policyno = '" + policyno + "') tolpremium, "
                        + " item.dangerkindshare as dangerkindshare "
                        + " from   prppdangeritem item, "
                        + " prpcpfee exch "
                        + " where  item.currency = exch.currency "
                        + " and item.endorseno = '" + businessNo + "' "
                        + " and dangerno = " + dangerNo + " "
                        + " and exch.policyno = '" + policyno + "' "
                        + " union all "
                        + " select ik.endorseno as businessno, "
                        + " ik.riskcode as riskcode, "
                        + " 0 as dangerno, "
                        + " ik.itemkindno as serialno, "
                        + " '0' as kindflag, "
                        + " ik.kindcode as kindcode, "
                        + " ik.kindname as kindname, "
                        + " ik.itemcode as itemcode, "
                        + " ik.itemdetailname as itemdetailname, "
                        + " addr.addresscode as postcode, "
                        + " addr.addressname as addressname, "
                        + " ik.currency as currency, "
                        + " 0 as amount, "
                        + " ik.chgamount, "
                        + " 0 as premium, "
                        + " ik.chgpremium as chgpremium, "
                        + " (select d.amount "
                        + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and ik.itemkindno = d.itemkindno) as agriamount, "
                        + " (select d.premium "
                        + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and ik.itemkindno = d.itemkindno) as agripremium, "
                        + " ik.chgamount as chgsumitemamount, "
                        + " ik.chgpremium as chgsumitempremium, "
                        + " ik.calculateflag as calculateflag, "
                        + " substr(ik.flag,1,1) as flag, "
                        + " exch.currency1 as currency1, "
                        + " exch.exchangerate1 as exchangerate1, "
                        + " (select sumamount "
                        + " from   prpcpmain "
                        + " where  policyno = '" + policyno + "') tolamount, "
                        + " (select sum(premium1) "
                        + " from   prpcpfee "
                        + " where  policyno = '" + policyno + "') tolpremium, "
                        + " 100 as dangerkindshare "
                        + " from   prppitemkind ik, "
                        + " prpcpfee exch, "
                        + " prpcpaddress addr "
                        + " where  ik.currency = exch.currency "
                        + " and ik.addressno = addr.addressno (+) "
                        + " and ik.policyno = addr.policyno (+) "
                        + " and ik.endorseno = '" + businessNo + "' "
                        + " and substr(ik.flag,1,1) = 'I' "
                        + " and ik.itemkindno not in (select pi.serialno "
                        + " from   prppdangeritem pi "
                        + " where  pi.endorseno = ik.endorseno "
                        + " and pi.dangerno = " + dangerNo + ") "
                        + " and exch.policyno = '" + policyno + "' "
                        + " union all "
                        + " select ik.endorseno as businessno, "
                        + " ik.riskcode as riskcode, "
                        + " 0 as dangerno, "
                        + " ik.itemkindno as serialno, "
                        + " '0' as kindflag, "
                        + " ik.kindcode as kindcode, "
                        + " ik.kindname as kindname, "
                        + " ik.itemcode as itemcode, "
                        + " ik.itemdetailname as itemdetailname, "
                        + " addr.addresscode as postcode, "
                        + " addr.addressname as addressname, "
                        + " ik.currency as currency, "
                        + " ik.amount as amount, "
                        + " ik.chgamount, "
                        + " ik.premium as premium, "
                        + " ik.chgpremium as chgpremium, "
                        + " (select d.amount "
                        + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and ik.itemkindno = d.itemkindno) as agriamount, "
                        + " (select d.premium "
                        + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and ik.itemkindno = d.itemkindno) as agripremium, "
                        + " ik.chgamount as chgsumitemamount, "
                        + " ik.chgpremium as chgsumitempremium, "
                        + " ik.calculateflag as calculateflag, "
                        + " substr(ik.flag,1,1) as flag, "
                        + " exch.currency1 as currency1, "
                        + " exch.exchangerate1 as exchangerate1, "
                        + " (select sumamount "
                        + " from   prpcpmain "
                        + " where  policyno = '" + policyno + "') as tolamount, "
                        + " (select sum(premium1) "
                        + " from   prpcpfee "
                        + " where  policyno = '" + policyno + "') as tolpremium, "
                        + " 100 as dangerkindshare "
                        + " from   prppitemkind ik, "
                        + " prpcpfee exch, "
                        + " prpcpaddress addr "
                        + " where  ik.currency = exch.currency "
                        + " and ik.addressno = addr.addressno (+) "
                        + " and ik.policyno = addr.policyno (+) "
                        + " and ik.endorseno = '" + businessNo + "' "
                        + " and substr(ik.flag,1,1) = 'U' "
                        + " and ik.itemkindno not in (select pi.serialno "
                        + " from   prppdangeritem pi "
                        + " where  pi.endorseno = ik.endorseno "
                        + " and pi.dangerno = " + dangerNo + ") "
                        + " and exch.policyno = '" + policyno + "' "
                        + " union all "
                        + " select ik.endorseno as businessno, "
                        + " ik.riskcode as riskcode, "
                        + " 0 as dangerno, "
                        + " ik.itemkindno as serialno, "
                        + " '0' as kindflag, "
                        + " ik.kindcode as kindcode, "
                        + " ik.kindname as kindname, "
                        + " ik.itemcode as itemcode, "
                        + " ik.itemdetailname as itemdetailname, "
                        + " addr.addresscode as postcode, "
                        + " addr.addressname as addressname, "
                        + " ik.currency as currency, "
                        + " ik.amount as amount, "
                        + " ik.chgamount, "
                        + " ik.premium as premium, "
                        + " ik.chgpremium as chgpremium, "
                        + " (select d.amount "
                        + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and ik.itemkindno = d.itemkindno) as agriamount, "
                        + " (select d.premium "
                        + " from   prpcpitemkind d "
                        + " where  d.policyno = '" + policyno + "' "
                        + " and ik.itemkindno = d.itemkindno) as agripremium, "
                        + " ik.chgamount as chgsumitemamount, "
                        + " ik.chgpremium as chgsumitempremium, "
                        + " ik.calculateflag as calculateflag, "
                        + " substr(ik.flag,1,1) as flag, "
                        + " exch.currency1 as currency1, "
                        + " exch.exchangerate1 as exchangerate1, "
                        + " (select sumamount "
                        + " from   prpcpmain "
                        + " where  policyno = '" + policyno + "') tolamount, "
                        + " (select sum(premium1) "
                        + " from   prpcpfee "
                        + " where  policyno = '" + policyno + "') tolpremium, "
                        + " 100 as dangerkindshare "
                        + " from   prppitemkind ik, "
                        + " prpcpfee exch, "
                        + " prpcpaddress addr "
                        + " where  ik.currency = exch.currency "
                        + " and ik.addressno = addr.addressno (+) "
                        + " and ik.policyno = addr.policyno (+) "
                        + " and ik.endorseno = '" + businessNo + "' "
                        + " and substr(ik.flag,1,1) in ('B', "
                        + " 'D') "
                        + " and ik.itemkindno not in (select pi.serialno "
                        + " from   prppdangeritem pi "
                        + " where  pi.endorseno = ik.endorseno "
                        + " and pi.dangerno = " + dangerNo + ") "
                        + " and exch.policyno = '" + policyno + "' "
                        + " union all "
                        + " select (select max(endorseno) as endorseno "
                        + " from   prppmain "
                        + " where  policyno = cp.policyno) as businessno, "
                        + " cp.riskcode as riskcode, "
                        + " 0 as dangerno, "
                        + " cp.itemkindno as serialno, "
                        + " '0' as kindflag, "
                        + " cp.kindcode as kindcode, "
                        + " cp.kindname as kindname, "
                        + " cp.itemcode as itemcode, "
                        + " cp.itemdetailname as itemdetailname, "
                        + " addr.addresscode as postcode, "
                        + " addr.addressname as addressname, "
                        + " cp.currency as currency, "
                        + " cp.amount as amount, "
                        + " 0 as chgamount, "
                        + " cp.premium as premium, "
                        + " 0 as chgpremium, "
                        + " cp.amount as agriamount, "
                        + " cp.premium as agripremium, "
                        + " 0 as chgsumitemamount, "
                        + " 0 as chgsumitempremium, "
                        + " cp.calculateflag as calculateflag, "
                        + " '' as flag, "
                        + " exch.currency1 as currency1, "
                        + " exch.exchangerate1 as exchangerate1, "
                        + " (select sumamount "
                        + " from   prpcpmain "
                        + " where  policyno = '" + policyno + "') as tolamount, "
                        + " (select sum(premium1) "
                        + " from   prpcpfee "
                        + " where  policyno = '" + policyno + "') as tolpremium, "
                        + " 100 as dangerkindshare "
                        + " from   prpcpitemkind cp, "
                        + " prpcpfee exch, "
                        + " prpcpaddress addr "
                        + " where  cp.currency = exch.currency "
                        + " and cp.addressno = addr.addressno (+) "
                        + " and cp.policyno = addr.policyno (+) "
                        + " and cp.policyno = exch.policyno (+) "
                        + " and cp.policyno = '" + policyno + "' "
                        + " and cp.itemkindno not in (select itemkindno "
                        + " from   prppitemkind p "
                        + " where  endorseno = '" + businessNo + "') "
                        + " and cp.itemkindno not in (select serialno "
                        + " from   prppdangeritem "
                        + " where  endorseno = '" + businessNo + "' "
                        + " and dangerno = " + dangerNo + ") "
                        + " order by serialno";
            else if ("1".equals(isNewDanger))
                statementStr = "select   t1.businessno as businessno,  t1.riskcode as riskcode,  t1.dangerno as dangerno,  t1.serialno as serialno,  t1.kindflag as kindflag,  t1.kindcode as kindcode,  t1.kindname as kindname,  t1.itemcode as itemcode,  t1.itemdetailname as itemdetailname,  t1.postcode as postcode,  t1.addressname as addressname,  t1.currency as currency,  t1.amount as amount,  (t1.chgamount + t2.difamount) as chgamount,  t1.premium as premium,  (t1.chgpremium + t2.difpremium) as chgpremium,  t1.agriamount as agriamount,  t1.agripremium as agripremium,  t1.chgsumitemamount as chgsumitemamount,  t1.chgsumitempremium as chgsumitempremium,  t1.calculateflag as calculateflag,  t1.flag as flag,  t1.currency1 as currency1,  t1.exchangerate1 as exchangerate1,  t1.tolamount as tolamount,  t1.tolpremium as tolpremium,  (t1.dangerkindshare+t2.difdangerkindshare) as dangerkindshare  from     (select (select max(endorseno) as endorseno  from   prppmain  where  policyno = cp.policyno) as businessno,  cp.riskcode as riskcode,  0 as dangerno,  cp.itemkindno as serialno,  '0' as kindflag,  cp.kindcode as kindcode,  cp.kindname as kindname,  cp.itemcode as itemcode,  cp.itemdetailname as itemdetailname,  addr.addresscode as postcode,  addr.addressname as addressname,  cp.currency as currency,  0 as amount,  0 as chgamount,  0 as premium,  0 as chgpremium,  cp.amount as agriamount,  cp.premium as agripremium,  0 as chgsumitemamount,  0 as chgsumitempremium,  cp.calculateflag as calculateflag,  '' as flag,  exch.currency1 as currency1,  exch.exchangerate1 as exchangerate1,  (select sumamount  from   prpcpmain  where  policyno = '" + policyno + "') as tolamount, " + " (select sum(premium1) "+
                                       " from   prpcpfee "+
                                       " where  policyno = '" + policyno + "') as tolpremium, "+
                                       " 0 as dangerkindshare "+
                                       " from   prpcpitemkind cp, "+
                                       " prpcpfee exch, "+
                                       " prpcpaddress addr "+
                                       " where  cp.currency = exch.currency "+
                                       " and cp.addressno = addr.addressno (+) "+
                                       " and cp.policyno = addr.policyno (+) "+
                                       " and cp.policyno = exch.policyno (+) "+
                                       " and cp.policyno = '" + policyno + "' " +
                                       " and cp.itemkindno not in (select itemkindno "+
                                       " from   prppitemkind "+
                                       " where  endorseno = '" + businessNo + "') " +
                                       " union all " +
                                       " select ik.endorseno as businessno, " +
                                       " ik.riskcode as riskcode, " +
                                       " 0 as dangerno, " +
                                       " ik.itemkindno as serialno, " +
                                       " '0' as kindflag, " +
                                       " ik.kindcode as kindcode, " +
                                       " ik.kindname as kindname, " +
                                       " ik.itemcode as itemcode, " +
                                       " ik.itemdetailname as itemdetailname, " +
                                       " addr.addresscode as postcode, " +
                                       " addr.addressname as addressname, " +
                                       " ik.currency as currency, " +
                                       " 0 as amount, " +
                                       " 0 as chgamount, " +
                                       " 0 as premium, " +
                                       " 0 as chgpremium, " +
                                       " (select d.amount " +
                                       " from   prpcpitemkind d " +
                                       " where  d.policyno = '" + policyno + "' " +
                                       " and ik.itemkindno = d.itemkindno) as agriamount, " +
                                       " (select d.premium " +
                                       " from   prpcpitemkind d " +
                                       " where  d.policyno = '" + policyno + "' " +
                                       " and ik.itemkindno = d.itemkindno) as agripremium, " +
                                       " ik.chgamount as chgsumitemamount, " +
                                       " ik.chgpremium as chgsumitempremium, " +
                                       " ik.calculateflag as calculateflag, " +
                                       " substr(ik.flag,1,1) as flag, " +
                                       " exch.currency1 as currency1, " +
                                       " exch.exchangerate1 as exchangerate1, " +
                                       " (select sumamount " +
                                       " from   prpcpmain " +
                                       " where  policyno = '" + policyno + "') tolamount, " +
                                       " (select sum(premium1) " +
                                       " from   prpcpfee " +
                                       " where  policyno = '" + policyno + "') tolpremium, " +
                                       " 0 as dangerkindshare " +
                                       " from   prppitemkind ik, " +
                                       " prpcpfee exch, " +
                                       " prpcpaddress addr " +
                                       " where  ik.currency = exch.currency " +
                                       " and ik.addressno = addr.addressno (+) " +
                                       " and ik.policyno = addr.policyno (+) " +
                                       " and ik.endorseno = '" + businessNo + "' " +
                                       " and exch.policyno = '" + policyno + "' " +
                                       " order by serialno) t1, " +
                                       " (select   serialno, " +
                                       " sum(amount) as difamount, " +
                                       " sum(premium) as difpremium, " +
                                       " sum(dangerkindshare) as difdangerkindshare " +
                                       " from     (select   itemkindno as serialno, " +
                                       " sum(amount) as amount, " +
                                       " sum(premium) as premium, " +
                                       " 100 as dangerkindshare " +
                                       " from     prpcpitemkind " +
                                       " where    policyno = '" + policyno + "' " +
                                       " group by itemkindno " +
                                       " union all " +
                                       " select   serialno, " +
                                       " (-1) * sum(amount + chgamount) as amount, " +
                                       " (-1) * sum(premium + chgpremium) as premium, " +
                                       " (-1) * sum(dangerkindshare) as dangerkindshare" +
                                       " from     prppdangeritem " +
                                       " where    endorseno = '" + businessNo + "' " +
                                       " and dangerno < " + dangerNo + " " +
                                       " group by serialno) t " +
                                       " group by serialno) t2 " +
                                       " where    t1.serialno = t2.serialno " +
                                       " order by t1.serialno ";
        }
        // Logs the whole query text at debug level before running it, which shows which proposal
        // branch or endorsement mode was built.
        logger.debug("getDangerUnitItemInfo(String, String, String, DBManager) - " + statementStr);
        // Runs the single query. The T and P readers below use the same column layouts as
        // getDangerUnitItemInfo, while the E reader expects 27 columns, one more than that
        // method's endorsement query.
        ResultSet resultSet = dbManager.executeQuery(statementStr);
        Collection collection = new ArrayList();
        if (businessType.equals("T")) {
            while (resultSet.next()) {
                try {

                    // Proposal rows use the 23-column layout, plus column 24 for ZH risk codes,
                    // exactly as in getDangerUnitItemInfo.
                    commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                    commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
                    commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
                    commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
                    commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
                    commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
                    commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
                    commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
                    commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
                    commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
                    commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
                    commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
                    commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
                    commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
                    commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 14));
                    commonDangerItemInfoDto.setDangerkindshare(dbManager.getDouble(resultSet, 15));
                    commonDangerItemInfoDto.setAgriAmount(dbManager.getDouble(resultSet, 16));
                    commonDangerItemInfoDto.setAgriPremium(dbManager.getDouble(resultSet, 17));
                    commonDangerItemInfoDto.setFlag(dbManager.getString(resultSet, 18));
                    commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 19));
                    commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 20));
                    commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 21));
                    commonDangerItemInfoDto.setTolAmount(dbManager.getDouble(resultSet, 22));
                    commonDangerItemInfoDto.setTolPremium(dbManager.getDouble(resultSet, 23));
                    // Column 24 is the retention value, selected only by the ZH class-code query.
                    // A null or one-character risk code throws here and becomes the generic error.
                    if ("ZH".equals(commonDangerItemInfoDto.getRiskCode().substring(0, 2))) {
                        commonDangerItemInfoDto.setRetentionvalue(dbManager.getDouble(resultSet, 24));
                    }
                    collection.add(commonDangerItemInfoDto);
                } catch (Exception e) {
                    logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }
        } else if (businessType.equals("P")) {
            // 保单
            while (resultSet.next()) {
                // Reads policy rows by the 18-column layout of the policy query.
                try {
                    commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                    commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
                    commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
                    commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
                    commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
                    commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
                    commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
                    commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
                    commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
                    commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
                    commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
                    commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
                    commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
                    commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
                    commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 14));
                    commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 15));
                    commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 16));
                    commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 17));
                    commonDangerItemInfoDto.setTolAmount(dbManager.getDouble(resultSet, 18));
                    collection.add(commonDangerItemInfoDto);
                } catch (Exception e) {
                    logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }
        } else if (businessType.equals("E")) {
            // 批改
            while (resultSet.next()) {
                // Both endorsement modes return the same 27 columns in the same order, so one
                // reader serves mode 0 and mode 1.
                try {
                    // 取险别计算标志的第3位作为可投标的标记
                    DBPrpDkind dbPrpDkind = new DBPrpDkind(dbManager);
                    // Reads the risk code and kind code from columns 2 and 6 first, for the kind
                    // lookup; they are read again below for the DTO.
                    String riskCode = dbManager.getString(resultSet, 2);
                    String kindCode = dbManager.getString(resultSet, 6);
                    // Makes one primary-key lookup per row on the same DBManager, so a result with
                    // many rows issues that many extra queries.
                    PrpDkindDto prpDkindDto = dbPrpDkind.findByPrimaryKey(riskCode, kindCode);
                    // substring(2, 3) takes the third character, so the calculate flag must have
                    // at least three characters. A shorter or null flag throws inside the try
                    // block, and the whole call fails with the generic error.
                    String markClassification = prpDkindDto.getCalculateFlag().substring(2, 3);
                    // Creates the DTO after the lookup, so a failed lookup leaves no half-filled
                    // object behind. The classification is the only value not taken from the
                    // query.
                    commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                    commonDangerItemInfoDto.setMarkClassification(markClassification);
                    commonDangerItemInfoDto.setBusinessNo(dbManager.getString(resultSet, 1));
                    commonDangerItemInfoDto.setRiskCode(dbManager.getString(resultSet, 2));
                    // Column 3 is 0 for every row outside this unit in mode 0 and for every row in
                    // mode 1, whose parts all select 0 as the danger number.
                    commonDangerItemInfoDto.setDangerNo(dbManager.getInt(resultSet, 3));
                    commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 4));
                    commonDangerItemInfoDto.setKindFlag(dbManager.getString(resultSet, 5));
                    commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 6));
                    commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 7));
                    commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 8));
                    commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 9));
                    commonDangerItemInfoDto.setPostCode(dbManager.getString(resultSet, 10));
                    commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 11));
                    commonDangerItemInfoDto.setCurrency(dbManager.getString(resultSet, 12));
                    // In mode 1 the amount and premium columns are always 0, and the remainder is
                    // carried in chgAmount and chgPremium instead.
                    commonDangerItemInfoDto.setAmount(dbManager.getDouble(resultSet, 13));
                    commonDangerItemInfoDto.setChgAmount(dbManager.getDouble(resultSet, 14));
                    commonDangerItemInfoDto.setPremium(dbManager.getDouble(resultSet, 15));
                    commonDangerItemInfoDto.setChgPremium(dbManager.getDouble(resultSet, 16));
                    commonDangerItemInfoDto.setAgriAmount(dbManager.getDouble(resultSet, 17));
                    // Column 18 is the agri premium, selected in both modes. getDangerUnitItemInfo
                    // does not read it for endorsements, so from here on each index is one higher
                    // than in that method's reader.
                    commonDangerItemInfoDto.setAgriPremium(dbManager.getDouble(resultSet, 18));
                    commonDangerItemInfoDto.setChgSumItemAmount(dbManager.getDouble(resultSet, 19));
                    commonDangerItemInfoDto.setChgSumItemPremium(dbManager.getDouble(resultSet, 20));
                    commonDangerItemInfoDto.setCalculateFlag(dbManager.getString(resultSet, 21));
                    commonDangerItemInfoDto.setFlag(dbManager.getString(resultSet, 22));
                    commonDangerItemInfoDto.setCurrency2(dbManager.getString(resultSet, 23));
                    commonDangerItemInfoDto.setExchangeRate(dbManager.getDouble(resultSet, 24));
                    commonDangerItemInfoDto.setTolAmount(dbManager.getDouble(resultSet, 25));
                    commonDangerItemInfoDto.setTolPremium(dbManager.getDouble(resultSet, 26));
                    // Column 27 is the danger-kind share: the item's own share in part one of mode
                    // 0, 100 for the other parts of mode 0, and the unplaced remainder in mode 1.
                    commonDangerItemInfoDto.setDangerkindshare(dbManager.getDouble(resultSet, 27));
                    collection.add(commonDangerItemInfoDto);
                } catch (Exception e) {
                    logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                    throw new Exception("查询数据产生了错误");
                }
            }
        }
        // Closed after mapping. As in getDangerUnitItemInfo, a query with no rows, including one
        // where no fee row shares the item currency, ends in an exception instead of an empty
        // collection.
        resultSet.close();
        if (collection.size() == 0) {
            throw new Exception("没有相关的危险单位标的信息或兑换率信息");
        } else {
            logger.debug("getDangerUnitItemInfo(String, String, String, DBManager) - collection.size()= " + collection.size());
            return collection;
        }
    }


    /**
     * 查询投保单各标的尚未分配到危险单位的比例
     *
     * @param businessNo   业务号
     * @param businessType 业务类型
     * @param dbManager
     * @return Collection
     * @throws Exception
     */
    public Collection getDangerItemDifference(String businessNo, String businessType, DBManager dbManager) throws Exception {
        // Only proposals, type T, have a query in this method, and the P and E loops below add
        // nothing. Unlike the item-info methods, this method returns an empty result as an empty
        // collection instead of throwing.
        Collection dangerUnitItemInfo = null;
        String statementStr = null;
        CommonDangerItemInfoDto commonDangerItemInfoDto = null;
        Vector vectorItem = null;
        // 投保单
        if (businessType.equals("T")) {
            // Reads only prptdangeritem, so an item kind that is in no danger unit yet produces no
            // row. For each group the remainder is 100 minus the summed shares: serial 2 placed at
            // 40 in unit 1 and 35 in unit 2 gives 25. The grouping includes address name and item
            // detail name, so rows of one serial that differ in these fields are reported
            // separately, each with its own remainder.
            statementStr = "select m.serialno,                                               m.kindcode,                                               m.kindname,                                               m.addressname,                                            m.itemcode,                                               m.itemdetailname,                                         100-sum(m.dangerkindshare) as dangerkindshare        from prptdangeritem m                                    where m.proposalno = '"
                    + escapeSqlString(businessNo) + "'             " +
                    " group by m.serialno,                                     " +
                    "          m.kindcode,                                     " +
                    "          m.kindname,                                     " +
                    "          m.itemcode,                                     " +
                    "          m.itemdetailname,                               " +
                    "          m.addressname                                   ";
        }
        ResultSet resultSet = dbManager.executeQuery(statementStr);
        Collection collection = new ArrayList();
        if (businessType.equals("T")) {

            // Each group becomes one DTO with only the identifying fields and the remainder set;
            // amounts, currency and danger number are left unset.
            while (resultSet.next()) {

                commonDangerItemInfoDto = new CommonDangerItemInfoDto();
                // The query used an escaped copy inside its literal, but the DTO receives the raw
                // business number as passed in.
                commonDangerItemInfoDto.setBusinessNo(businessNo);
                // Column 1 is the serial number, stored as the item kind number, in the same way
                // the other readers use column 4.
                commonDangerItemInfoDto.setItemKindNo(dbManager.getInt(resultSet, 1));
                commonDangerItemInfoDto.setKindCode(dbManager.getString(resultSet, 2));
                commonDangerItemInfoDto.setKindName(dbManager.getString(resultSet, 3));
                commonDangerItemInfoDto.setAddressName(dbManager.getString(resultSet, 4));
                commonDangerItemInfoDto.setItemCode(dbManager.getString(resultSet, 5));
                commonDangerItemInfoDto.setItemDetailName(dbManager.getString(resultSet, 6));
                // Column 7 is 100 minus the summed shares, so it is 0 when the serial is fully
                // placed and negative if the shares already exceed 100.
                commonDangerItemInfoDto.setDangerkindshare(dbManager.getDouble(resultSet, 7));

                collection.add(commonDangerItemInfoDto);
            }
        } else if (businessType.equals("P")) {
            // 保单
            while (resultSet.next()) {

            }
        } else if (businessType.equals("E")) {
            // 批改
            while (resultSet.next()) {

            }
        }
        // Closed before returning. The collection may be empty here, and this method passes it
        // back without throwing.
        resultSet.close();
        return collection;
    }

    /**
     * Doubles every single quote so the value can sit inside a quoted SQL literal; for example,
     * A'B becomes A''B, and a null value returns null. replaceAll treats its first argument as a
     * regular expression, but a single quote has no special meaning there. The replacement has no
     * dollar sign or backslash, so both arguments are taken literally.
     */
    private static String escapeSqlString(String value) {
        return value == null ? null : value.replaceAll("'", "''");
    }

    /**
     * Turns a danger number into canonical decimal text for unquoted use in SQL. Surrounding
     * spaces are trimmed and BigDecimal parses the rest, so " 12 " gives 12, 007 gives 7, and 3.50
     * keeps its scale as 3.50. Exponent input such as 1e2 is printed as 1E+2. Anything BigDecimal
     * cannot parse throws NumberFormatException, and null returns null.
     */
    private static String toSqlNumber(String value) {
        return value == null ? null : new BigDecimal(value.trim()).toString();
    }

}
