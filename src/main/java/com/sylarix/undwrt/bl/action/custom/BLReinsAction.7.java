package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.prpall.dto.domain.PrpCmainDto;
import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.dto.domain.PrpTmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpPdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsTrialDto;
import com.sylarix.reins.out.dto.domain.PrpTdangerUnitDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinstrialDto;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPdangerUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsTrial;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinstrial;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Recomputes reinsurance detail rows and their share rows after applying each treaty's coinsurance
 * limit rate. The amount removed is booked on the 182 record of the same danger. All reads and
 * writes go through the given DBManager.
 */
public class BLReinsAction {

    /**
     * Recompute coinsurance shares for proposals (T), endorsements (E) and
     * policies (P) at danger level, putting the difference on the reinsMode 182 record.
     *
     * @param certiNo                 the proposal, endorsement or policy number
     * @param certiType               E, T or P
     * @param calculateBaseFlag       for T and P: "L" to also recompute limit amounts;
     *                                for E: the danger number, or empty to process every danger
     * @param prpTmainDto             the proposal main record
     * @param prpTdangerUnitDto       the proposal danger unit
     * @param dbManager               database manager
     * @throws Exception  on database errors
     */
    public void simulateRepolicyCoinsByDangerNo(String certiNo, String certiType, String calculateBaseFlag,
                                                PrpTmainDto prpTmainDto, PrpTdangerUnitDto prpTdangerUnitDto,
                                                DBManager dbManager) throws Exception {
        // Two fixed patterns are used: two decimals for amounts and premiums, and six for share
        // rates and some limit and acceptance values.
        DecimalFormat idecimalFormat = new DecimalFormat("0.00");
        // The six-decimal pattern is also used for the detail row's limit amount, but the share
        // rows' limits use two decimals. The last share's limit remainder can therefore carry more
        // than two decimals.
        DecimalFormat idecimalFormatSix = new DecimalFormat("0.000000");
        //保额原始值
        double dblBaseAmount = 0.00;
        //保费原始值
        double dblBasePremium = 0.00;
        //赔偿限额原始值
        double dblBaseLimitAmount = 0.00;
        //份额原始值
        double dblBaseShare = 100.00;
        //重算保额值
        double dblCoinsAmount = 0.00;
        //重算保费值
        double dblCoinsPremium = 0.00;
        //重算赔偿限额值
        double dblCoinsLimitAmount = 0.00;
        //重算份额值
        double dblCoinsShare = 100.00;
        //共保限额比例
        double coinsLimitRate = 100.00;
        //原始保额重算值的差值
        double countDifferentAmount = 0.00;
        //原始保费重算值的差值
        double countDifferentPremium = 0.00;
        //原始份额重算值的差值
        double countDifferentShare = 0.00;
        //原始赔偿保额重算值的差值
        double countDifferentLimitAmount = 0.00;

        String countAcceptanceAmount = "";

        // This is the fhRisk flag that selects which risk-to-treaty links count.
        String flag = "1";
        String conditions = "";

        ArrayList thTreatyList = new ArrayList();
        ArrayList prpTreinstrialList = new ArrayList();
        ArrayList prpTreinsShareList = new ArrayList();
        ArrayList prpPreinstrialList = new ArrayList();
        ArrayList prpPreinsShareList = new ArrayList();

        FhTreatyDto fhTreatyDto = new FhTreatyDto();
        String treatyNo = "";
        String treatyType = "";
        String currency = "";

        PrpPmainDto prpPmainDto = null;

        // The policy main record is loaded only for E, and it is the one read by the E branch
        // condition below. For other types it stays null, and that condition is never reached.
        if ("E".equals(certiType)) {
            DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
            prpPmainDto = dbPrpPmain.findByPrimaryKey(certiNo);
        }

        // The T branch runs only for coinsurance flag 1 or 2. Any other flag does nothing for T.
        if ("T".equals(certiType)
                && ("1".equals(prpTmainDto.getCoinsFlag()) || "2".equals(prpTmainDto.getCoinsFlag()))) {

            // The date text is put into to_date with the pattern yyyy-mm-dd, so the date's
            // toString must produce that form.
            String startDate = prpTmainDto.getStartDate().toString();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);

            //获取该险种有共保限额比例的有效分保方案
            conditions = " treatyno in(select treatyno from fhRisk where riskcode = '" + escapeSqlLiteral(prpTmainDto.getRiskCode())
                    + "' and flag='" + flag + "') AND stateFlag = '4' "
                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
                    + " and coinsLimitRate>0 ";
            // Only active treaties (state 4) are matched. Each must be linked to this risk, cover
            // the start date, and have a positive coins limit rate.
            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(conditions);

            // T stops here when no treaty matches, so no 182 record is touched or created.
            if (null == thTreatyList || thTreatyList.size() <= 0) {
                return;
            }
            DBPrpTreinstrial dbPrpTreinstrial = new DBPrpTreinstrial(dbManager);
            DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);

            for (int i = 0; i < thTreatyList.size(); i++) {
                fhTreatyDto = (FhTreatyDto) thTreatyList.get(i);

                PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
                PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

                // The same condition text is reused for the share lookup below, so both tables
                // must have columns with these names.
                String treinstrial_conditions = " proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo()) + "' and dangerno='" + prpTdangerUnitDto.getDangerNo()
                        + "' and treatyno='" + escapeSqlLiteral(fhTreatyDto.getTreatyNo()) + "' ";
                prpTreinstrialList = (ArrayList) dbPrpTreinstrial.findByConditions(treinstrial_conditions);

                // Only the first detail row per treaty is recomputed, and treaties without a
                // detail row are skipped.
                if (null != prpTreinstrialList && prpTreinstrialList.size() > 0) {
                    //默认取第一个值
                    prpTreinstrialDto = (PrpTreinstrialDto) prpTreinstrialList.get(0);
                    //计算出实际的保额
                    coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                    // coinsLimitRate is a percentage, so dividing by 100 gives the factor. A rate
                    // of 100 leaves every value unchanged and adds nothing to the differences. The
                    // treaty query only returns rates above 0.
                    dblBaseShare = prpTreinstrialDto.getShareRate();
                    dblBaseAmount = prpTreinstrialDto.getAmount();
                    dblBasePremium = prpTreinstrialDto.getPremium();

                    // Share rates keep six decimals, while amounts and premiums keep two. For
                    // example, share 40 at rate 70 gives 28.000000. Amount 1234567.89 at rate 70
                    // gives 864197.523, which rounds to 864197.52, so the amount difference is
                    // 370370.37.
                    dblCoinsShare = Double.parseDouble(idecimalFormatSix.format(dblBaseShare * coinsLimitRate / 100));
                    // Each value is rounded by formatting and then parsing back. The stored figure
                    // is therefore the rounded one, and the difference collected below is measured
                    // against it.
                    dblCoinsAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * coinsLimitRate / 100));
                    dblCoinsPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * coinsLimitRate / 100));

                    // These totals are declared once for the whole call and only ever added to.
                    // They gather the difference from every treaty that matched, and in the E and
                    // P branches they carry across dangers as well. The 182 record then receives
                    // the whole amount.
                    countDifferentAmount += dblBaseAmount - dblCoinsAmount;
                    //总和差值的保存
                    countDifferentPremium += dblBasePremium - dblCoinsPremium;
                    countDifferentShare += dblBaseShare - dblCoinsShare;
                    //限额重算
                    if ("L".equals(calculateBaseFlag)) {
                        // The limit difference is only collected when calculateBaseFlag is "L".
                        // Otherwise the limit fields are left as stored.
                        dblBaseLimitAmount = prpTreinstrialDto.getLimitAmount();
                        dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount * coinsLimitRate / 100));
                        countDifferentLimitAmount += dblBaseLimitAmount - dblCoinsLimitAmount;
                        prpTreinstrialDto.setLimitAmount(dblCoinsLimitAmount);
                    }
                    currency = prpTreinstrialDto.getCurrency();

                    prpTreinstrialDto.setShareRate(dblCoinsShare);
                    prpTreinstrialDto.setAmount(dblCoinsAmount);
                    prpTreinstrialDto.setPremium(dblCoinsPremium);

                    // Concatenating with "" always yields a non-empty text, at least "null", so
                    // this test never stops the acceptance amount from being scaled.
                    countAcceptanceAmount = prpTreinstrialDto.getAcceptanceAmount() + "";
                    if (!countAcceptanceAmount.equals("")) {
                        prpTreinstrialDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpTreinstrialDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                    }
                    //更新分保信息
                    //获取对应的prpTreinsShareList

                    prpTreinsShareList = (ArrayList) dbPrpTreinsShare.findByConditions(treinstrial_conditions);
                    if (null != prpTreinsShareList && prpTreinsShareList.size() > 0) {
                        // The running remainders start from the recomputed detail values. Each
                        // non-last share subtracts its own rounded value, so whatever is left at
                        // the end belongs to the last share.
                        Double countDifTreinsShareAmount = dblCoinsAmount;
                        Double countDifTreinsSharePremium = dblCoinsPremium;
                        Double countDifTreinsShareShare = dblCoinsShare;
                        // When limits are not recomputed, this holds the limit from an earlier
                        // treaty or 0. It is not written unless the flag is "L".
                        Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;//LIMIT AMOUNT
                        for (int t = 0; t < prpTreinsShareList.size(); t++) {
                            prpTreinsShareDto = (PrpTreinsShareDto) prpTreinsShareList.get(t);
                            // Every share row except the last is scaled by the rate on its own,
                            // and the last row takes whatever is left of the recomputed detail
                            // totals. This keeps the share rows summing exactly to the detail row
                            // after rounding. For example, with detail amount 100.00 at rate 50
                            // the recomputed amount is 50.00. Three shares of 33.33, 33.33 and
                            // 33.34 give 16.67 and 16.67, and the last share becomes 50.00 - 33.34
                            // = 16.66.
                            if (t != prpTreinsShareList.size() - 1) {
                                prpTreinsShareDto.setShareRate(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getShareRate() * coinsLimitRate / 100)));
                                prpTreinsShareDto.setAmount(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getAmount() * coinsLimitRate / 100)));
                                prpTreinsShareDto.setPremium(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getPremium() * coinsLimitRate / 100)));
                                countAcceptanceAmount = prpTreinsShareDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpTreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpTreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //限额重算
                                if ("L".equals(calculateBaseFlag)) {
                                    prpTreinsShareDto.setLimitAmount(Double.parseDouble(idecimalFormat.format(prpTreinsShareDto.getLimitAmount() * coinsLimitRate / 100)));
                                    // The limit remainder only shrinks when limits are being
                                    // recomputed. Otherwise it keeps the detail value and is never
                                    // written, because the check on "L" below also guards the
                                    // write.
                                    countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpTreinsShareDto.getLimitAmount();
                                }
                                dbPrpTreinsShare.update(prpTreinsShareDto);
                                countDifTreinsShareAmount = countDifTreinsShareAmount - prpTreinsShareDto.getAmount();
                                countDifTreinsSharePremium = countDifTreinsSharePremium - prpTreinsShareDto.getPremium();
                                countDifTreinsShareShare = countDifTreinsShareShare - prpTreinsShareDto.getShareRate();
                            }
                            // The last share is written from the remainders rather than scaled, so
                            // that it absorbs all the rounding left by the earlier rows. If the
                            // list holds one row, that row simply equals the recomputed detail
                            // values.
                            if (t == prpTreinsShareList.size() - 1) {
                                prpTreinsShareDto.setShareRate(countDifTreinsShareShare);
                                prpTreinsShareDto.setAmount(countDifTreinsShareAmount);
                                prpTreinsShareDto.setPremium(countDifTreinsSharePremium);
                                countAcceptanceAmount = prpTreinsShareDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpTreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpTreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //限额重算
                                if ("L".equals(calculateBaseFlag)) {
                                    prpTreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
                                }
                                dbPrpTreinsShare.update(prpTreinsShareDto);
                            }
                        }
                    }
                    // The detail row is written after its shares, and holds the values already
                    // recomputed above.
                    dbPrpTreinstrial.update(prpTreinstrialDto);
                }
            }
            //原始值与重算值的差额计入reinsMode为182的分保记录
            String AppendAmount_conditions = " proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo()) + "' and dangerno='" + prpTdangerUnitDto.getDangerNo()
                    + "' and reinsMode='182' ";
            prpTreinstrialList = (ArrayList) dbPrpTreinstrial.findByConditions(AppendAmount_conditions);
            prpTreinsShareList = (ArrayList) dbPrpTreinsShare.findByConditions(AppendAmount_conditions);
            // When a record with reinsMode 182 already exists for this danger, the collected
            // differences are added to it. Only the first match of each table is used, and the
            // share list is read at index 0 as well.
            if (null != prpTreinstrialList && prpTreinstrialList.size() > 0) {
                //默认取第一个值
                PrpTreinstrialDto prpTreinstrialDto = (PrpTreinstrialDto) prpTreinstrialList.get(0);
                // The share lookup is not checked for size. The code relies on every 182 detail
                // row having at least one 182 share row.
                PrpTreinsShareDto prpTreinsShareDto = (PrpTreinsShareDto) prpTreinsShareList.get(0);
                //限额重算
                if ("L".equals(calculateBaseFlag)) {
                    prpTreinstrialDto.setLimitAmount(prpTreinstrialDto.getLimitAmount() + countDifferentLimitAmount);
                    prpTreinsShareDto.setLimitAmount(prpTreinsShareDto.getLimitAmount() + countDifferentLimitAmount);
                }
                prpTreinstrialDto.setShareRate(prpTreinstrialDto.getShareRate() + countDifferentShare);
                prpTreinstrialDto.setAmount(prpTreinstrialDto.getAmount() + countDifferentAmount);
                prpTreinstrialDto.setPremium(prpTreinstrialDto.getPremium() + countDifferentPremium);
                prpTreinsShareDto.setShareRate(prpTreinsShareDto.getShareRate() + countDifferentShare);
                prpTreinsShareDto.setAmount(prpTreinsShareDto.getAmount() + countDifferentAmount);
                prpTreinsShareDto.setPremium(prpTreinsShareDto.getPremium() + countDifferentPremium);
                dbPrpTreinstrial.update(prpTreinstrialDto);
                dbPrpTreinsShare.update(prpTreinsShareDto);
            } else {
                // The treaty must have type 82, state 4, and a period that covers the start date.
                String strCondition = " TreatyType = '82' AND stateFlag = '4' "
                        + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                        + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                thTreatyList = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                // In the T branch a 182 record is inserted even when every difference is zero. The
                // E and P branches only insert when the share difference is positive.
                if (thTreatyList.size() <= 0) {
                    // If no type 82 treaty is active, the method returns. The detail and share
                    // rows already updated above stay updated, and the differences are recorded
                    // nowhere.
                    return;
                } else {
                    fhTreatyDto = (FhTreatyDto) thTreatyList.get(0);
                    treatyNo = fhTreatyDto.getTreatyNo();
                    treatyType = fhTreatyDto.getTreatyType();
                }
                //找最大的 详细分保信息序列号
                String maxTrialSerialNoSql = "select max(serialNo)as serialNo from prpTreinstrial where  proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo())
                        + "' and dangerno='" + prpTdangerUnitDto.getDangerNo() + "' ";
                // The new serial number is the current maximum plus one for this proposal and
                // danger, and it defaults to 0 when no row comes back. The two tables are queried
                // separately, so their serial numbers can differ.
                ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
                int maxSerialNo = 0;
                if (trialrs.first()) {
                    maxSerialNo = Integer.parseInt(trialrs.getString("serialNo")) + 1;
                }

                PrpTreinstrialDto prpTreinstrialDto = new PrpTreinstrialDto();
                PrpTreinsShareDto prpTreinsShareDto = new PrpTreinsShareDto();

                prpTreinsShareDto.setProposalNo(prpTmainDto.getProposalNo());
                prpTreinsShareDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                //序号为获取的最大值加一
                prpTreinsShareDto.setSerialNo(maxSerialNo);
                // This produces "182" for a type 82 treaty, which is the value the 182 lookups
                // search for.
                prpTreinsShareDto.setReinsMode("1" + treatyType);//分保方案类型
                prpTreinsShareDto.setTreatyNo(treatyNo); //'分保方案编号
                prpTreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                prpTreinsShareDto.setSectionNo("");
                prpTreinsShareDto.setReinsType("");
                prpTreinsShareDto.setReinsCode("");
                prpTreinsShareDto.setReinsName("");
                prpTreinsShareDto.setFReinsCode("");
                prpTreinsShareDto.setFReinsName("");
                prpTreinsShareDto.setShareRate(countDifferentShare); //分保份额
                prpTreinsShareDto.setCurrency(prpTdangerUnitDto.getCurrency());
                prpTreinsShareDto.setAmount(countDifferentAmount); //分保份额保额
                //限额重算
                if ("L".equals(calculateBaseFlag)) {
                    // The limit amount is only set when limits are recomputed. Otherwise it is
                    // left at whatever the new DTO holds.
                    prpTreinsShareDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                }
                prpTreinsShareDto.setPremium(countDifferentPremium); //分保份额保费
                prpTreinsShareDto.setCommRate(0.00);
                prpTreinsShareDto.setCommission(0.00);
                prpTreinsShareDto.setCurrencyFlag("0");
                prpTreinsShareDto.setRemarks("");
                prpTreinsShareDto.setFlag("00");

                //找最大的 分保份额信息序列号
                String maxShareSerialNoSql = "select max(serialNo)as serialNo from prpTreinsShare where  proposalno= '" + escapeSqlLiteral(prpTmainDto.getProposalNo())
                        + "' and dangerno='" + prpTdangerUnitDto.getDangerNo() + "' ";
                ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
                int maxSerialNo1 = 0;
                if (sharers.first()) {
                    maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo")) + 1;
                }

                prpTreinstrialDto.setProposalNo(prpTmainDto.getProposalNo());
                prpTreinstrialDto.setDangerNo(prpTdangerUnitDto.getDangerNo());
                //序号为获取的最大值加一
                prpTreinstrialDto.setSerialNo(maxSerialNo1);
                prpTreinstrialDto.setDangerDesc(prpTdangerUnitDto.getDangerDesc());
                prpTreinstrialDto.setReinsMode("1" + treatyType);
                prpTreinstrialDto.setTreatyNo(treatyNo); //'分保方案编号
                prpTreinstrialDto.setSectionNo("");
                prpTreinstrialDto.setShareRate(countDifferentShare); //分保份额
                prpTreinstrialDto.setCurrency(prpTdangerUnitDto.getCurrency());
                prpTreinstrialDto.setAmount(countDifferentAmount); //分保份额保额
                //限额重算
                if ("L".equals(calculateBaseFlag)) {
                    prpTreinstrialDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                }
                prpTreinstrialDto.setPremium(countDifferentPremium);//分保份额保费
                prpTreinstrialDto.setCommission(0.00);
                prpTreinstrialDto.setFlag("00");

                // The share row is inserted before the detail row, and both use the collected
                // differences as their full values.
                dbPrpTreinsShare.insert(prpTreinsShareDto);
                dbPrpTreinstrial.insert(prpTreinstrialDto);
            }

        } else if ("E".equals(certiType)
                && ("1".equals(prpPmainDto.getCoinsFlag()) || "2".equals(prpPmainDto.getCoinsFlag()))) {

            // For E, whether limits are recomputed is worked out per danger below, not taken from
            // the caller.
            String PcalculateBaseFlag = "";
            String startDate = prpPmainDto.getStartDate().toString();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
            //获取该险种有共保限额比例的有效分保方案
            conditions = " treatyno in(select treatyno from fhRisk where riskcode = '" + escapeSqlLiteral(prpPmainDto.getRiskCode()) + "' and flag='" + flag + "') AND stateFlag = '4' "
                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
                    + " and coinsLimitRate>0 ";
            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(conditions);
            // Unlike T, the E branch simply does nothing when no treaty matches, rather than
            // returning.
            if (thTreatyList != null && thTreatyList.size() > 0) {

                DBPrpPreinsTrial dbPrpPreinstrial = new DBPrpPreinsTrial(dbManager);
                DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
                ArrayList dangerArrayList = new ArrayList();
                // For E, calculateBaseFlag does not mean "L". An empty value processes every
                // danger of the endorsement, and any other value is parsed as a single danger
                // number. A non-numeric value throws NumberFormatException.
                if (calculateBaseFlag.equals("")) {
                    Collection dangerList = null;
                    BLPrpallAction blPrpallAction = new BLPrpallAction();
                    dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
                    dangerArrayList = new ArrayList(dangerList);
                } else {
                    int dangerNo = Integer.parseInt(calculateBaseFlag);
                    PrpPdangerUnitDto prpPdangerUnitDto = new DBPrpPdangerUnit(dbManager).findByPrimaryKey(certiNo, dangerNo);
                    dangerArrayList.add(prpPdangerUnitDto);
                }

                // Each danger gets its own lookup and 182 record, but the difference totals carry
                // over from the dangers before it.
                if (dangerArrayList != null && dangerArrayList.size() > 0) {
                    for (int d = 0; d < dangerArrayList.size(); d++) {
                        PrpPdangerUnitDto prpPdangerUnitDto = (PrpPdangerUnitDto) dangerArrayList.get(d);
                        //按险类、险种及危险单位判断是否按限额重算
                        if ("15".equals(prpPmainDto.getClassCode()) && !"1516".equals(prpPmainDto.getRiskCode()) ||
                                "08".equals(prpPmainDto.getClassCode()) && prpPdangerUnitDto.getRationtype().equals("L")) {
                            // The flag is never cleared. Once one danger sets it, every later
                            // danger in this call is recomputed by limit too.
                            PcalculateBaseFlag = "L";
                        }

                        for (int i = 0; i < thTreatyList.size(); i++) {
                            fhTreatyDto = (FhTreatyDto) thTreatyList.get(i);

                            PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
                            PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

                            String treinstrial_conditions = " endorseno= '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' and treatyno='" + escapeSqlLiteral(fhTreatyDto.getTreatyNo()) + "' ";
                            prpPreinstrialList = (ArrayList) dbPrpPreinstrial.findByConditions(treinstrial_conditions);

                            if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                                //默认取第一个值
                                prpPreinstrialDto = (PrpPreinsTrialDto) prpPreinstrialList.get(0);
                                //分保方式为221且保费变化不为零的记录不重算
                                if (prpPreinstrialDto.getReinsMode().equals("221") && prpPreinstrialDto.getChgPremium() != 0) {
                                    continue;
                                }
                                //计算出实际的保额
                                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                                dblBaseShare = prpPreinstrialDto.getShareRate();
                                dblBaseAmount = prpPreinstrialDto.getAmount();
                                dblBasePremium = prpPreinstrialDto.getPremium();

                                dblCoinsShare = Double.parseDouble(idecimalFormatSix.format(dblBaseShare * coinsLimitRate / 100));
                                dblCoinsAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * coinsLimitRate / 100));
                                dblCoinsPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * coinsLimitRate / 100));

                                countDifferentAmount += dblBaseAmount - dblCoinsAmount;
                                //总和差值的保存
                                countDifferentPremium += dblBasePremium - dblCoinsPremium;
                                countDifferentShare += dblBaseShare - dblCoinsShare;
                                //限额重算
                                if ("L".equals(PcalculateBaseFlag)) {
                                    dblBaseLimitAmount = prpPreinstrialDto.getLimitamount();
                                    dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount * coinsLimitRate / 100));
                                    countDifferentLimitAmount += dblBaseLimitAmount - dblCoinsLimitAmount;
                                    prpPreinstrialDto.setLimitamount(dblCoinsLimitAmount);
                                }
                                currency = prpPreinstrialDto.getCurrency();

                                prpPreinstrialDto.setShareRate(dblCoinsShare);
                                prpPreinstrialDto.setAmount(dblCoinsAmount);
                                prpPreinstrialDto.setPremium(dblCoinsPremium);

                                countAcceptanceAmount = prpPreinstrialDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpPreinstrialDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpPreinstrialDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //更新批单分保信息
                                //获取对应的prpPreinsShareList

                                prpPreinsShareList = (ArrayList) dbPrpPreinsShare.findByConditions(treinstrial_conditions);
                                if (null != prpPreinsShareList && prpPreinsShareList.size() > 0) {
                                    Double countDifTreinsShareAmount = dblCoinsAmount;
                                    Double countDifTreinsSharePremium = dblCoinsPremium;
                                    Double countDifTreinsShareShare = dblCoinsShare;
                                    Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;//LIMIT AMOUNT
                                    for (int t = 0; t < prpPreinsShareList.size(); t++) {
                                        prpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareList.get(t);
                                        if (t != prpPreinsShareList.size() - 1) {
                                            prpPreinsShareDto.setShareRate(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getShareRate() * coinsLimitRate / 100)));
                                            prpPreinsShareDto.setAmount(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getAmount() * coinsLimitRate / 100)));
                                            prpPreinsShareDto.setPremium(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getPremium() * coinsLimitRate / 100)));
                                            countAcceptanceAmount = prpPreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpPreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpPreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(PcalculateBaseFlag)) {
                                                prpPreinsShareDto.setLimitAmount(Double.parseDouble(idecimalFormat.format(prpPreinsShareDto.getLimitAmount() * coinsLimitRate / 100)));
                                                countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpPreinsShareDto.getLimitAmount();
                                            }
                                            dbPrpPreinsShare.update(prpPreinsShareDto);
                                            countDifTreinsShareAmount = countDifTreinsShareAmount - prpPreinsShareDto.getAmount();
                                            countDifTreinsSharePremium = countDifTreinsSharePremium - prpPreinsShareDto.getPremium();
                                            countDifTreinsShareShare = countDifTreinsShareShare - prpPreinsShareDto.getShareRate();
                                        }
                                        if (t == prpPreinsShareList.size() - 1) {
                                            prpPreinsShareDto.setShareRate(countDifTreinsShareShare);
                                            prpPreinsShareDto.setAmount(countDifTreinsShareAmount);
                                            prpPreinsShareDto.setPremium(countDifTreinsSharePremium);
                                            countAcceptanceAmount = prpPreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpPreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpPreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(PcalculateBaseFlag)) {
                                                prpPreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
                                            }
                                            dbPrpPreinsShare.update(prpPreinsShareDto);

                                        }
                                    }
                                }
                                dbPrpPreinstrial.update(prpPreinstrialDto);
                            }
                        }
                        //保存相应的原始值和重算值之间的差额
                        String AppendAmount_conditions = " endorseno= '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' and reinsMode='182' ";
                        prpPreinstrialList = (ArrayList) dbPrpPreinstrial.findByConditions(AppendAmount_conditions);
                        prpPreinsShareList = (ArrayList) dbPrpPreinsShare.findByConditions(AppendAmount_conditions);
                        if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                            //默认取第一个值
                            PrpPreinsTrialDto prpPreinstrialDto = (PrpPreinsTrialDto) prpPreinstrialList.get(0);
                            PrpPreinsShareDto prpPreinsShareDto = (PrpPreinsShareDto) prpPreinsShareList.get(0);
                            //限额重算
                            if ("L".equals(PcalculateBaseFlag)) {
                                prpPreinstrialDto.setLimitamount(prpPreinstrialDto.getLimitamount() + countDifferentLimitAmount);
                                prpPreinsShareDto.setLimitAmount(prpPreinsShareDto.getLimitAmount() + countDifferentLimitAmount);
                            }
                            prpPreinstrialDto.setShareRate(prpPreinstrialDto.getShareRate() + countDifferentShare);
                            prpPreinstrialDto.setAmount(prpPreinstrialDto.getAmount() + countDifferentAmount);
                            prpPreinstrialDto.setPremium(prpPreinstrialDto.getPremium() + countDifferentPremium);
                            prpPreinsShareDto.setShareRate(prpPreinsShareDto.getShareRate() + countDifferentShare);
                            prpPreinsShareDto.setAmount(prpPreinsShareDto.getAmount() + countDifferentAmount);
                            prpPreinsShareDto.setPremium(prpPreinsShareDto.getPremium() + countDifferentPremium);
                            dbPrpPreinstrial.update(prpPreinstrialDto);
                            dbPrpPreinsShare.update(prpPreinsShareDto);
                        } else if (countDifferentShare > 0) {
                            String strCondition = " TreatyType = '82' AND stateFlag = '4' "
                                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                            if (thTreatyList.size() <= 0) {
                                // Returning here also skips every remaining danger in the list.
                                return;
                            } else {
                                fhTreatyDto = (FhTreatyDto) thTreatyList.get(0);
                                treatyNo = fhTreatyDto.getTreatyNo();
                                treatyType = fhTreatyDto.getTreatyType();
                            }
                            //找最大的 详细分保信息序列号
                            String maxTrialSerialNoSql = "select max(serialNo)as serialNo from prpPreinstrial where endorseno= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' ";
                            ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
                            int maxSerialNo = 0;
                            if (trialrs.first()) {
                                maxSerialNo = Integer.parseInt(trialrs.getString("serialNo")) + 1;
                            }

                            PrpPreinsTrialDto prpPreinstrialDto = new PrpPreinsTrialDto();
                            PrpPreinsShareDto prpPreinsShareDto = new PrpPreinsShareDto();

                            prpPreinsShareDto.setEndorseNo(certiNo);
                            prpPreinsShareDto.setPolicyNo(prpPmainDto.getPolicyNo());
                            prpPreinsShareDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpPreinsShareDto.setSerialNo(maxSerialNo);
                            prpPreinsShareDto.setReinsMode("1" + treatyType);//分保方案类型
                            prpPreinsShareDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpPreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                            prpPreinsShareDto.setSectionNo("");
                            prpPreinsShareDto.setReinsType("");
                            prpPreinsShareDto.setReinsCode("");
                            prpPreinsShareDto.setReinsName("");
                            prpPreinsShareDto.setFReinsCode("");
                            prpPreinsShareDto.setFReinsName("");
                            prpPreinsShareDto.setShareRate(countDifferentShare); //分保份额
                            prpPreinsShareDto.setCurrency(prpPdangerUnitDto.getCurrency());
                            prpPreinsShareDto.setAmount(countDifferentAmount); //分保份额保额
                            prpPreinsShareDto.setPremium(countDifferentPremium); //分保份额保费
                            prpPreinsShareDto.setCommRate(0.00);
                            prpPreinsShareDto.setCommission(0.00);
                            prpPreinsShareDto.setCurrencyFlag("0");
                            prpPreinsShareDto.setRemarks("");
                            prpPreinsShareDto.setFlag("00");
                            //限额重算
                            if ("L".equals(PcalculateBaseFlag)) {
                                prpPreinsShareDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                            }
                            //找最大的 分保份额信息序列号
                            String maxShareSerialNoSql = "select max(serialNo)as serialNo from prpPreinsShare where endorseno= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpPdangerUnitDto.getDangerNo() + "' ";
                            ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
                            int maxSerialNo1 = 0;
                            if (sharers.first()) {
                                maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo")) + 1;
                            }

                            prpPreinstrialDto.setEndorseNo(certiNo);
                            prpPreinstrialDto.setPolicyNo(prpPmainDto.getPolicyNo());
                            prpPreinstrialDto.setDangerNo(prpPdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpPreinstrialDto.setSerialNo(maxSerialNo1);
                            prpPreinstrialDto.setDangerDesc(prpPdangerUnitDto.getDangerDesc());
                            prpPreinstrialDto.setReinsMode("1" + treatyType);
                            prpPreinstrialDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpPreinstrialDto.setSectionNo("");
                            prpPreinstrialDto.setShareRate(countDifferentShare); //分保份额
                            prpPreinstrialDto.setCurrency(prpPdangerUnitDto.getCurrency());
                            prpPreinstrialDto.setAmount(countDifferentAmount); //分保份额保额
                            prpPreinstrialDto.setPremium(countDifferentPremium);//分保份额保费
                            prpPreinstrialDto.setCommission(0.00);
                            prpPreinstrialDto.setFlag("00");
                            //限额重算
                            if ("L".equals(PcalculateBaseFlag)) {
                                prpPreinstrialDto.setLimitamount(countDifferentLimitAmount);//分保赔款限额
                            }
                            dbPrpPreinsShare.insert(prpPreinsShareDto);
                            dbPrpPreinstrial.insert(prpPreinstrialDto);
                        }
                    }
                }
            }
        } else if ("P".equals(certiType)) {
            DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
            // The P branch does not check the coinsurance flag. Every policy with a matching
            // treaty is recomputed.
            PrpCmainDto prpCmainDto = dbPrpCmain.findByPrimaryKey(certiNo);
            //判断险种是否限额重算
            if ("15".equals(prpCmainDto.getClassCode()) && !"1516".equals(prpCmainDto.getRiskCode())) {
                calculateBaseFlag = "L";
            }
            String startDate = prpCmainDto.getStartDate().toString();

            DBFhTreaty dbFhTreaty = new DBFhTreaty(dbManager);
            //获取该险种有共保限额比例的有效分保方案
            conditions = " treatyno in(select treatyno from fhRisk where riskcode = '" + escapeSqlLiteral(prpCmainDto.getRiskCode()) + "' and flag='" + flag + "') AND stateFlag = '4' "
                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate "
                    + " and coinsLimitRate>0 ";
            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(conditions);
            if (thTreatyList != null && thTreatyList.size() > 0) {

                DBPrpCreinsTrial dbPrpCreinstrial = new DBPrpCreinsTrial(dbManager);
                DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
                ArrayList dangerArrayList = new ArrayList();
                Collection dangerList = null;
                BLPrpallAction blPrpallAction = new BLPrpallAction();
                dangerList = blPrpallAction.getDangerDetailList(certiNo, certiType, dbManager);
                // For P, every danger unit of the policy is processed, whatever calculateBaseFlag
                // says.
                dangerArrayList = new ArrayList(dangerList);

                if (dangerArrayList != null && dangerArrayList.size() > 0) {
                    for (int d = 0; d < dangerArrayList.size(); d++) {
                        PrpCdangerUnitDto prpCdangerUnitDto = (PrpCdangerUnitDto) dangerArrayList.get(d);
                        //按险类及危险单位判断是否按限额重算
                        if ("08".equals(prpCmainDto.getClassCode()) && prpCdangerUnitDto.getRationtype().equals("L")) {
                            // This sets the method's parameter, so "L" then holds for this danger
                            // and every later one in the call.
                            calculateBaseFlag = "L";
                        }
                        for (int i = 0; i < thTreatyList.size(); i++) {
                            fhTreatyDto = (FhTreatyDto) thTreatyList.get(i);

                            PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
                            PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

                            // Policy rows are keyed by policy number, danger number and treaty
                            // number. The list variables named for endorsements are reused here to
                            // hold policy rows.
                            String treinstrial_conditions = " policyNo = '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' and treatyno='" + escapeSqlLiteral(fhTreatyDto.getTreatyNo()) + "' ";
                            prpPreinstrialList = (ArrayList) dbPrpCreinstrial.findByConditions(treinstrial_conditions);

                            if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                                //默认取第一个值
                                prpCreinsTrialDto = (PrpCreinsTrialDto) prpPreinstrialList.get(0);
                                //计算出实际的保额
                                coinsLimitRate = fhTreatyDto.getCoinsLimitRate();
                                dblBaseShare = prpCreinsTrialDto.getShareRate();
                                dblBaseAmount = prpCreinsTrialDto.getAmount();
                                dblBasePremium = prpCreinsTrialDto.getPremium();

                                dblCoinsShare = Double.parseDouble(idecimalFormatSix.format(dblBaseShare * coinsLimitRate / 100));
                                dblCoinsAmount = Double.parseDouble(idecimalFormat.format(dblBaseAmount * coinsLimitRate / 100));
                                dblCoinsPremium = Double.parseDouble(idecimalFormat.format(dblBasePremium * coinsLimitRate / 100));

                                countDifferentAmount += dblBaseAmount - dblCoinsAmount;
                                //总和差值的保存
                                countDifferentPremium += dblBasePremium - dblCoinsPremium;
                                countDifferentShare += dblBaseShare - dblCoinsShare;
                                //限额重算
                                if ("L".equals(calculateBaseFlag)) {
                                    dblBaseLimitAmount = prpCreinsTrialDto.getLimitAmount();
                                    dblCoinsLimitAmount = Double.parseDouble(idecimalFormatSix.format(dblBaseLimitAmount * coinsLimitRate / 100));
                                    countDifferentLimitAmount += dblBaseLimitAmount - dblCoinsLimitAmount;
                                    prpCreinsTrialDto.setLimitAmount(dblCoinsLimitAmount);
                                }
                                currency = prpCreinsTrialDto.getCurrency();

                                prpCreinsTrialDto.setShareRate(dblCoinsShare);
                                prpCreinsTrialDto.setAmount(dblCoinsAmount);
                                prpCreinsTrialDto.setPremium(dblCoinsPremium);

                                countAcceptanceAmount = prpCreinsTrialDto.getAcceptanceAmount() + "";
                                if (!countAcceptanceAmount.equals("")) {
                                    prpCreinsTrialDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpCreinsTrialDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                }
                                //更新保单分保信息
                                //获取对应的分保份额列表

                                prpPreinsShareList = (ArrayList) dbPrpCreinsShare.findByConditions(treinstrial_conditions);
                                if (null != prpPreinsShareList && prpPreinsShareList.size() > 0) {
                                    Double countDifTreinsShareAmount = dblCoinsAmount;
                                    Double countDifTreinsSharePremium = dblCoinsPremium;
                                    Double countDifTreinsShareShare = dblCoinsShare;
                                    Double countDifTeeinsShareLimitAmount = dblCoinsLimitAmount;//LIMIT AMOUNT
                                    for (int t = 0; t < prpPreinsShareList.size(); t++) {
                                        prpCreinsShareDto = (PrpCreinsShareDto) prpPreinsShareList.get(t);
                                        if (t != prpPreinsShareList.size() - 1) {
                                            prpCreinsShareDto.setShareRate(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getShareRate() * coinsLimitRate / 100)));
                                            prpCreinsShareDto.setAmount(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getAmount() * coinsLimitRate / 100)));
                                            prpCreinsShareDto.setPremium(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getPremium() * coinsLimitRate / 100)));
                                            countAcceptanceAmount = prpCreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpCreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpCreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(calculateBaseFlag)) {
                                                prpCreinsShareDto.setLimitAmount(Double.parseDouble(idecimalFormat.format(prpCreinsShareDto.getLimitAmount() * coinsLimitRate / 100)));
                                                countDifTeeinsShareLimitAmount = countDifTeeinsShareLimitAmount - prpCreinsShareDto.getLimitAmount();
                                            }

                                            dbPrpCreinsShare.update(prpCreinsShareDto);
                                            countDifTreinsShareAmount = countDifTreinsShareAmount - prpCreinsShareDto.getAmount();
                                            countDifTreinsSharePremium = countDifTreinsSharePremium - prpCreinsShareDto.getPremium();
                                            countDifTreinsShareShare = countDifTreinsShareShare - prpCreinsShareDto.getShareRate();
                                        }
                                        if (t == prpPreinsShareList.size() - 1) {
                                            prpCreinsShareDto.setShareRate(countDifTreinsShareShare);
                                            prpCreinsShareDto.setAmount(countDifTreinsShareAmount);
                                            prpCreinsShareDto.setPremium(countDifTreinsSharePremium);
                                            countAcceptanceAmount = prpCreinsShareDto.getAcceptanceAmount() + "";
                                            if (!countAcceptanceAmount.equals("")) {
                                                prpCreinsShareDto.setAcceptanceAmount(Double.parseDouble(idecimalFormatSix.format(prpCreinsShareDto.getAcceptanceAmount() * coinsLimitRate / 100)));
                                            }
                                            //限额重算
                                            if ("L".equals(calculateBaseFlag)) {
                                                prpCreinsShareDto.setLimitAmount(countDifTeeinsShareLimitAmount);
                                            }
                                            dbPrpCreinsShare.update(prpCreinsShareDto);

                                        }
                                    }
                                }
                                dbPrpCreinstrial.update(prpCreinsTrialDto);
                            }
                        }
                        //保存相应的原始值和重算值之间的差额
                        String AppendAmount_conditions = " policyNo= '" + escapeSqlLiteral(certiNo) + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' and reinsMode='182' ";
                        prpPreinstrialList = (ArrayList) dbPrpCreinstrial.findByConditions(AppendAmount_conditions);
                        prpPreinsShareList = (ArrayList) dbPrpCreinsShare.findByConditions(AppendAmount_conditions);
                        if (null != prpPreinstrialList && prpPreinstrialList.size() > 0) {
                            //默认取第一个值
                            PrpCreinsTrialDto prpCreinsTrialDto = (PrpCreinsTrialDto) prpPreinstrialList.get(0);
                            PrpCreinsShareDto prpCreinsShareDto = (PrpCreinsShareDto) prpPreinsShareList.get(0);
                            //限额重算
                            if ("L".equals(calculateBaseFlag)) {
                                prpCreinsTrialDto.setLimitAmount(prpCreinsTrialDto.getLimitAmount() + countDifferentLimitAmount);
                                prpCreinsShareDto.setLimitAmount(prpCreinsShareDto.getLimitAmount() + countDifferentLimitAmount);
                            }
                            prpCreinsTrialDto.setShareRate(prpCreinsTrialDto.getShareRate() + countDifferentShare);
                            prpCreinsTrialDto.setAmount(prpCreinsTrialDto.getAmount() + countDifferentAmount);
                            prpCreinsTrialDto.setPremium(prpCreinsTrialDto.getPremium() + countDifferentPremium);
                            prpCreinsShareDto.setShareRate(prpCreinsShareDto.getShareRate() + countDifferentShare);
                            prpCreinsShareDto.setAmount(prpCreinsShareDto.getAmount() + countDifferentAmount);
                            prpCreinsShareDto.setPremium(prpCreinsShareDto.getPremium() + countDifferentPremium);
                            dbPrpCreinstrial.update(prpCreinsTrialDto);
                            dbPrpCreinsShare.update(prpCreinsShareDto);
                        } else if (countDifferentShare > 0) {
                            String strCondition = " TreatyType = '82' AND stateFlag = '4' "
                                    + " and  to_date('" + startDate + "','yyyy-mm-dd') >=startdate "
                                    + "and to_date('" + startDate + "','yyyy-mm-dd')<= enddate ";

                            thTreatyList = (ArrayList) dbFhTreaty.findByConditions(strCondition);
                            if (thTreatyList.size() <= 0) {
                                // Returning here ends the call for every remaining danger as well.
                                return;
                            } else {
                                fhTreatyDto = (FhTreatyDto) thTreatyList.get(0);
                                treatyNo = fhTreatyDto.getTreatyNo();
                                treatyType = fhTreatyDto.getTreatyType();
                            }
                            //找最大的 详细分保信息序列号
                            String maxTrialSerialNoSql = "select max(serialNo)as serialNo from prpCreinstrial where policyNo= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' ";
                            ResultSet trialrs = dbManager.executeQuery(maxTrialSerialNoSql);
                            int maxSerialNo = 0;
                            if (trialrs.first()) {
                                maxSerialNo = Integer.parseInt(trialrs.getString("serialNo")) + 1;
                            }

                            PrpCreinsTrialDto prpCreinsTrialDto = new PrpCreinsTrialDto();
                            PrpCreinsShareDto prpCreinsShareDto = new PrpCreinsShareDto();

                            prpCreinsShareDto.setProposalNo(prpCmainDto.getProposalNo());
                            prpCreinsShareDto.setPolicyNo(prpCmainDto.getPolicyNo());
                            prpCreinsShareDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpCreinsShareDto.setSerialNo(maxSerialNo);
                            prpCreinsShareDto.setReinsMode("1" + treatyType);//分保方案类型
                            prpCreinsShareDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpCreinsShareDto.setRefNo(fhTreatyDto.getRefNo());
                            prpCreinsShareDto.setSectionNo("");
                            prpCreinsShareDto.setReinsType("");
                            prpCreinsShareDto.setReinsCode("");
                            prpCreinsShareDto.setReinsName("");
                            prpCreinsShareDto.setFReinsCode("");
                            prpCreinsShareDto.setFReinsName("");
                            prpCreinsShareDto.setShareRate(countDifferentShare); //分保份额
                            prpCreinsShareDto.setCurrency(prpCdangerUnitDto.getCurrency());
                            prpCreinsShareDto.setAmount(countDifferentAmount); //分保份额保额
                            prpCreinsShareDto.setPremium(countDifferentPremium); //分保份额保费
                            prpCreinsShareDto.setCommRate(0.00);
                            prpCreinsShareDto.setCommission(0.00);
                            prpCreinsShareDto.setCurrencyFlag("0");
                            prpCreinsShareDto.setRemarks("");
                            prpCreinsShareDto.setFlag("00");
                            //限额重算
                            if ("L".equals(calculateBaseFlag)) {
                                prpCreinsShareDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                            }
                            //找最大的 分保份额信息序列号
                            String maxShareSerialNoSql = "select max(serialNo)as serialNo from prpCreinsShare where policyNo= '" + escapeSqlLiteral(certiNo)
                                    + "' and dangerno='" + prpCdangerUnitDto.getDangerNo() + "' ";
                            ResultSet sharers = dbManager.executeQuery(maxShareSerialNoSql);
                            int maxSerialNo1 = 0;
                            if (sharers.first()) {
                                maxSerialNo1 = Integer.parseInt(sharers.getString("serialNo")) + 1;
                            }

                            prpCreinsTrialDto.setProposalNo(prpCmainDto.getPolicyNo());
                            prpCreinsTrialDto.setPolicyNo(prpCmainDto.getPolicyNo());
                            prpCreinsTrialDto.setDangerNo(prpCdangerUnitDto.getDangerNo());
                            //序号为获取的最大值加一
                            prpCreinsTrialDto.setSerialNo(maxSerialNo1);
                            prpCreinsTrialDto.setDangerDesc(prpCdangerUnitDto.getDangerDesc());
                            prpCreinsTrialDto.setReinsMode("1" + treatyType);
                            prpCreinsTrialDto.setTreatyNo(treatyNo); //'分保方案编号
                            prpCreinsTrialDto.setSectionNo("");
                            prpCreinsTrialDto.setShareRate(countDifferentShare); //分保份额
                            prpCreinsTrialDto.setCurrency(prpCdangerUnitDto.getCurrency());
                            prpCreinsTrialDto.setAmount(countDifferentAmount); //分保份额保额
                            prpCreinsTrialDto.setPremium(countDifferentPremium);//分保份额保费
                            prpCreinsTrialDto.setCommission(0.00);
                            prpCreinsTrialDto.setFlag("00");
                            //限额重算
                            if ("L".equals(calculateBaseFlag)) {
                                prpCreinsTrialDto.setLimitAmount(countDifferentLimitAmount);//分保赔款限额
                            }
                            dbPrpCreinsShare.insert(prpCreinsShareDto);
                            dbPrpCreinstrial.insert(prpCreinsTrialDto);
                        }
                    }
                }
            }

        }
    }

    /**
     * Doubles single quotes so the value can be placed inside a quoted SQL string literal.
     */
    private static String escapeSqlLiteral(String value) {
        // A null value passes through unchanged. String concatenation then writes the word null
        // into the condition.
        return value == null ? null : value.replace("'", "''");
    }
}
