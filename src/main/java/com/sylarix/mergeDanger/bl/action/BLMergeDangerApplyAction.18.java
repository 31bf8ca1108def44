package com.sylarix.mergeDanger.bl.action;

import com.sylarix.prpall.resource.dtofactory.domain.DBPrpCmain;
import com.sylarix.reins.out.dto.domain.FeoReinsReceiveDto;
import com.sylarix.reins.out.dto.domain.FhTreatyDto;
import com.sylarix.reins.out.dto.domain.PrpCreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpPreinsShareDto;
import com.sylarix.reins.out.dto.domain.PrpTreinsShareDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainItemDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpPreinsShareUnitDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMainItem;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCreinsShareUnit;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpPreinsShareUnit;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFeoReinsReceive;
import com.sylarix.reins.out.resource.dtofactory.domain.DBFhTreaty;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpCreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpPreinsShare;
import com.sylarix.reins.out.resource.dtofactory.domain.DBPrpTreinsShare;
import com.sylarix.sysframework.reference.DBManager;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Builds the reinsurance share rows for one merged unit certificate: policy and proposal items go
 * to the unit share table, endorsement items to the unit endorsement share table. Both loops draw
 * serial numbers from one counter.
 */
public class BLMergeDangerApplyAction {

    /**
     * 计算分保信息
     * @param unitCertiNo      独立单证号
     * @param prpCdangerMainDto   主表信息
     * @param policyDangerMainItems        保单项列表
     * @param endorseDangerMainItems	批单项列表
     * @param prpCreinsShareUnits	已有分保信息,用于确定起始序号
     * @param dbManager	数据库连接
     * @throws Exception 相关异常
     */
    private void calculateFacReins(String unitCertiNo, PrpCdangerMainDto prpCdangerMainDto,
                                   Collection policyDangerMainItems, Collection endorseDangerMainItems,
                                   Collection prpCreinsShareUnits, DBManager dbManager) throws Exception {
        // Serial numbers continue after the rows the caller already holds. The same counter runs
        // on through the endorsement loop, so no two rows written in one call share a serial
        // number. For example, with 3 existing rows and two receivers on the first item, the new
        // rows get 3 and 4.
        int serialno = prpCreinsShareUnits.size();
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);                //合并业务项表
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);                            ///合并总表
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBFeoReinsReceive dbFeoReinsReceive = new DBFeoReinsReceive(dbManager);
        PrpCreinsShareUnitDto prpCreinsShareDto = null;
        DBFhTreaty dbFHtreaty = new DBFhTreaty(dbManager);//分保方案项信息
        FhTreatyDto fhTreatyDtoFac = new FhTreatyDto();
        FhTreatyDto fhTreatyDtoSpecial = new FhTreatyDto();
        String conditionSql = "";
        //获取FHtreaty表里的数据
        conditionSql = " uwyear='" + sqlLiteral(prpCdangerMainDto.getStrUwYear()) + "' and treatytype='91'";
        @SuppressWarnings("unchecked")
        ArrayList<FhTreatyDto> fhtreatyList = (ArrayList<FhTreatyDto>) dbFHtreaty.findByConditions(conditionSql);//获取分保方案(分保类型91)
        if (fhtreatyList != null && fhtreatyList.size() > 0) {
            fhTreatyDtoFac = fhtreatyList.get(0);
        }
        conditionSql = "uwyear='" + sqlLiteral(prpCdangerMainDto.getStrUwYear()) + "' and treatytype='92'";//特殊业务
        fhtreatyList = (ArrayList<FhTreatyDto>) dbFHtreaty.findByConditions(conditionSql);
        if (fhtreatyList != null && fhtreatyList.size() > 0) {
            fhTreatyDtoSpecial = fhtreatyList.get(0);
        }
        // Only the limit amount is rounded, to two decimals, by formatting and parsing it back.
        // Amount, premium and commission keep full double precision.
        DecimalFormat idecimalFormat = new DecimalFormat("0.00");
        /** 承保　start*/
        if (policyDangerMainItems != null && policyDangerMainItems.size() > 0) {
            Iterator it = policyDangerMainItems.iterator();
            while (it.hasNext()) {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) it.next();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                String dangerDesc = "";
                //获取个单子险别信息
                String preUnitCertiNo = prpCdangerMainItemDto.getPreUnitCertiNo(); // 变更时,用于查询分保的before项和前一批单
                int dangerNo = prpCdangerMainItemDto.getDangerNo();
                dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                double dblBaseAmount = prpCdangerMainItemDto.getAmount();//通过独立承保标的计算出的保额
                double dblBaseLimitAmount = prpCdangerMainItemDto.getLimitAmount();
                double dblBasePremium = prpCdangerMainItemDto.getPremium();
                double dblDangerShare = prpCdangerMainItemDto.getDangerShare();
                String enquiryNo = prpCdangerMainItemDto.getEnquiryNo();                                    //核保询价单
                String calculateFlag = prpCdangerMainItemDto.getCalculateFlag();//是否需要分保计算标识
                String flag = prpCdangerMainItemDto.getFlag();                  //是否需要跳过本次分保计算的标识(变更时引用的情况)
                String facAddFlag = prpCdangerMainItemDto.getFacAddFlag();      //是否回录的标识
                String proposalNo = "";
                // Only policies look up their proposal number. Proposals reuse their own number
                // below, and other types keep an empty proposal number.
                if ("P".equals(certiType)) {     //单证类型,"T"为投保单,"P"为保单,"E"为批单
                    DBPrpCmain dbPrpCmain = new DBPrpCmain(dbManager);
                    proposalNo = dbPrpCmain.findByPrimaryKey(policyNo).getProposalNo();
                }
                ArrayList SpecialShareList = new ArrayList();//再保分保
                ArrayList FracShareList = new ArrayList();//临时分保
                /********************************************处理特殊业务再保信息 start*****************************************************/
                if (!"".equals(enquiryNo)) {
                    conditionSql = " EnquiryNo = '" + sqlLiteral(enquiryNo)
                            + "' And FacFlag = '0' And CurrencyFlag ='0' and dangerNo ='" + dangerNo + "'";
                    @SuppressWarnings("unchecked")
                    ArrayList<FeoReinsReceiveDto> reinsReceiverList = new ArrayList();
                    reinsReceiverList = (ArrayList<FeoReinsReceiveDto>) dbFeoReinsReceive.findByConditions(conditionSql);
                    FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                    double dblCommissionReceiver = 0;
                    double dblReAmountReceiver = 0;
                    double dblRePremiumReceiver = 0;
                    double dblReLimitAmountReceiver = 0;
                    double reinsShareRate = 0;
                    double reinsCommRate = 0;
                    double taxRate = 0;
                    double othRate = 0;
                    for (int i = 0; i < reinsReceiverList.size(); i++) {
                        feoReinsReceiveDto = reinsReceiverList.get(i);
                        reinsShareRate = feoReinsReceiveDto.getShareRate();// 分保比例
                        reinsCommRate = feoReinsReceiveDto.getCommRate();// 佣金比例
                        taxRate = feoReinsReceiveDto.getTaxRate();// 专用发票税率
                        othRate = feoReinsReceiveDto.getOthRate();// 其他扣率
                        // Each receiver's share is taken from the item's full amounts. For
                        // example, an amount of 1,000,000 at a share rate of 30 gives 300,000.
                        dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100; // 分人保额
                        dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100; // 分人保费
                        // Commission is charged on the receiver's share of premium, not on the
                        // base premium. A premium of 10,000 at share 30 and commission rate 20
                        // gives 3,000 and then 600.
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;// 分人佣金
                        // For example, a limit of 12,345.678 at share 30 gives 3,703.7034, which
                        // is stored as 3,703.70.
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100)); //分限额

                        prpCreinsShareDto = new PrpCreinsShareUnitDto();
                        prpCreinsShareDto.setUnitCertiNo(unitCertiNo);           //独立单证号
                        prpCreinsShareDto.setCertiType(certiType);
                        prpCreinsShareDto.setPolicyNo(policyNo);
                        prpCreinsShareDto.setDangerNo(dangerNo);
                        prpCreinsShareDto.setProposalNo(proposalNo);
                        // For a proposal, the proposal number stands in for both the policy and
                        // proposal numbers, overriding the values set just above.
                        if ("T".equals(certiType)) {                // 投保单
                            prpCreinsShareDto.setPolicyNo(certiNo);
                            prpCreinsShareDto.setProposalNo(certiNo);
                        }
                        prpCreinsShareDto.setSerialNo(serialno++);        //序列号
                        // With treaty type 91 this makes reins mode "391". The later copy queries
                        // select exactly modes 391 and 392.
                        prpCreinsShareDto.setReinsMode("3" + fhTreatyDtoFac.getTreatyType());                        // 分保方式
                        prpCreinsShareDto.setTreatyNo(fhTreatyDtoFac.getTreatyNo());                          // 分保代码
                        prpCreinsShareDto.setRefNo("");                                // 层次代码
                        prpCreinsShareDto.setSectionNo("");                        // 险别分区号
                        prpCreinsShareDto.setReinsNo(feoReinsReceiveDto.getSerialNo());    // 分保序号(中介)
                        prpCreinsShareDto.setReinsType(feoReinsReceiveDto.getReinsType());// 再保公司类型
                        prpCreinsShareDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受分保公司代码
                        prpCreinsShareDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受分保公司名称
                        prpCreinsShareDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 最终接受分保公司代码
                        prpCreinsShareDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 最终接受分保公司名称
                        prpCreinsShareDto.setShareRate(reinsShareRate); // 分保比例
                        prpCreinsShareDto.setCurrency(prpCdangerMainDto.getCurrency());                  // 原始币种

                        prpCreinsShareDto.setAmount(dblReAmountReceiver); // 分人保额
                        prpCreinsShareDto.setPremium(dblRePremiumReceiver); // 分人保费
                        prpCreinsShareDto.setLimitAmount(dblReLimitAmountReceiver); // 分人限额
                        prpCreinsShareDto.setCommRate(reinsCommRate);  // 佣金比例
                        prpCreinsShareDto.setCommission(dblCommissionReceiver); // 分人佣金
                        prpCreinsShareDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpCreinsShareDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpCreinsShareDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 分保标志
                        prpCreinsShareDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpCreinsShareDto.setRemarks("");
                        prpCreinsShareDto.setFlag("00");
                        SpecialShareList.add(prpCreinsShareDto);
                    }
                }
                String conditions = "";
                //变更时|处理前一次分保
                if ("1".equals(calculateFlag.substring(0, 1)) && "N".equals(flag)) {
                    Collection list = new ArrayList();
                    Iterator ite = null;
                    if ("T".equals(certiType)) {
                        //投保单号
                        conditions = " unitcertino = '" + sqlLiteral(preUnitCertiNo) + "' and certiType = '" + sqlLiteral(certiType) + "' and proposalno = '" + sqlLiteral(certiNo)
                                + "' and dangerno=" + dangerNo + " and reinsmode  in ('391' , '392') ";
                    } else if ("P".equals(certiType)) {
                        // The earlier rows are looked up under the previous unit certificate
                        // number, not the current one.
                        conditions = " unitcertino = '" + sqlLiteral(preUnitCertiNo) + "' and certiType = '" + sqlLiteral(certiType) + "' and policyno = '" + sqlLiteral(certiNo)
                                + "' and dangerno=" + dangerNo + " and reinsmode  in ('391' , '392') ";
                    }
                    // Rows found in the unit table are reused as they are. They get a new serial
                    // number and the current unit number, then are inserted again under this unit.
                    list = dbPrpCreinsShareUnit.findByConditions(conditions);
                    if (list != null && list.size() > 0) {
                        ite = list.iterator();
                        while (ite.hasNext()) {
                            prpCreinsShareDto = (PrpCreinsShareUnitDto) ite.next();
                            prpCreinsShareDto.setSerialNo(serialno++); // 重新设置再保公司编号
                            prpCreinsShareDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                            prpCreinsShareDto.setCertiType(certiType); // 单证类型
                            SpecialShareList.add(prpCreinsShareDto);
                        }
                    } else {
                        // When the previous unit has no rows, the original proposal or policy
                        // share tables are used instead, and each row is copied into a new unit
                        // DTO.
                        if ("T".equals(certiType)) {
                            conditions = " proposalno = '" + sqlLiteral(certiNo) + "' and dangerno=" + dangerNo + " and reinsmode in ('391' , '392') ";
                            DBPrpTreinsShare dbPrpTreinsShare = new DBPrpTreinsShare(dbManager);
                            list = dbPrpTreinsShare.findByConditions(conditions);
                            ite = list.iterator();
                            while (ite.hasNext()) {
                                PrpTreinsShareDto prpTreinsShareDtoTemp = (PrpTreinsShareDto) ite.next();
                                prpCreinsShareDto = new PrpCreinsShareUnitDto();
                                prpCreinsShareDto.copyTreinsShare(prpTreinsShareDtoTemp);
                                prpCreinsShareDto.setSerialNo(serialno++); // 重新设置再保公司编号
                                prpCreinsShareDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                                prpCreinsShareDto.setCertiType(certiType); // 单证类型
                                prpCreinsShareDto.setProposalNo(certiNo); // 投保单号
                                prpCreinsShareDto.setPolicyNo(certiNo); // 承保单号
                                SpecialShareList.add(prpCreinsShareDto);
                            }
                        } else if ("P".equals(certiType)) {
                            conditions = " policyno = '" + sqlLiteral(certiNo) + "' and dangerno=" + dangerNo + " and reinsmode in ('391' , '392') ";
                            DBPrpCreinsShare dbPrpCreinsShare = new DBPrpCreinsShare(dbManager);
                            list = dbPrpCreinsShare.findByConditions(conditions);
                            ite = list.iterator();
                            while (ite.hasNext()) {
                                PrpCreinsShareDto prpCreinsShareDtoTemp = (PrpCreinsShareDto) ite.next();
                                prpCreinsShareDto = new PrpCreinsShareUnitDto();
                                prpCreinsShareDto.copyCreinsShare(prpCreinsShareDtoTemp);
                                prpCreinsShareDto.setSerialNo(serialno++); // 重新设置再保公司编号
                                prpCreinsShareDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                                prpCreinsShareDto.setCertiType(certiType); // 单证类型
                                // The proposal number is the one read from the policy main table
                                // above, not the one in the copied share row.
                                prpCreinsShareDto.setProposalNo(proposalNo);
                                SpecialShareList.add(prpCreinsShareDto);
                            }
                        }
                    }
                }
                // Each item's rows are inserted before the next item is read. New receiver rows
                // come first, then the carried-over rows.
                dbPrpCreinsShareUnit.insertAll(SpecialShareList);
            }
        }
        /*******************************************************处理分保信息 end**********************************************************/
        PrpPreinsShareUnitDto prpPreinsShareUnitDto = null;
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        /*************************************批单　start ***********************************************/
        if (endorseDangerMainItems != null && endorseDangerMainItems.size() > 0) {
            Iterator it = endorseDangerMainItems.iterator();
            while (it.hasNext()) {
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto) it.next();
                String certiNo = prpCdangerMainItemDto.getCertiNo();
                String certiType = prpCdangerMainItemDto.getCertiType();
                String policyNo = prpCdangerMainItemDto.getPolicyNo();
                String endorseNo = prpCdangerMainItemDto.getCertiNo();
                String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                int dangerNo = prpCdangerMainItemDto.getDangerNo();
                // An endorsement works on the figures after the change, that is, the original
                // amount plus the change amount. The same applies to the limit and the premium.
                double dblBaseAmount = prpCdangerMainItemDto.getAmount()
                        + prpCdangerMainItemDto.getChgAmount();
                double dblBaseLimitAmount = prpCdangerMainItemDto.getLimitAmount()
                        + prpCdangerMainItemDto.getChgLimitAmount();
                double dblBasePremium = prpCdangerMainItemDto.getPremium()
                        + prpCdangerMainItemDto.getChgPremium();
                double dblDangerShare = prpCdangerMainItemDto.getDangerShare();
                String enquiryNo = prpCdangerMainItemDto.getEnquiryNo();
                String calculateFlag = prpCdangerMainItemDto.getCalculateFlag();
                String flag = prpCdangerMainItemDto.getFlag();  //处理变更时是否要另外进行处理
                String facAddFlag = prpCdangerMainItemDto.getFacAddFlag();
                String preUnitCertiNo = prpCdangerMainItemDto.getPreUnitCertiNo();
                ArrayList SpecialShareList = new ArrayList(); // 再保分保
                /*************************** 特殊业务数据 start ********************************************/
                if (!"".equals(enquiryNo)) {
                    conditionSql = " EnquiryNo = '" + sqlLiteral(enquiryNo) + "' and dangerno='" + dangerNo
                            + "' And FacFlag = '0' And CurrencyFlag ='0' ";
                    @SuppressWarnings("unchecked")
                    ArrayList<FeoReinsReceiveDto> reinsReceiverList = new ArrayList();
                    reinsReceiverList = (ArrayList<FeoReinsReceiveDto>) dbFeoReinsReceive.findByConditions(conditionSql);
                    FeoReinsReceiveDto feoReinsReceiveDto = new FeoReinsReceiveDto();
                    double dblCommissionReceiver = 0;
                    double dblReAmountReceiver = 0;
                    double dblRePremiumReceiver = 0;
                    double dblReLimitAmountReceiver = 0;
                    double reinsShareRate = 0;
                    double reinsCommRate = 0;
                    double taxRate = 0;
                    double othRate = 0;
                    for (int i = 0; i < reinsReceiverList.size(); i++) {
                        feoReinsReceiveDto = reinsReceiverList.get(i);
                        reinsShareRate = feoReinsReceiveDto.getShareRate();// 分保比例
                        reinsCommRate = feoReinsReceiveDto.getCommRate();// 佣金比例
                        taxRate = feoReinsReceiveDto.getTaxRate();// 专用发票税率
                        othRate = feoReinsReceiveDto.getOthRate();// 其他扣率
                        dblReAmountReceiver = dblBaseAmount * reinsShareRate / 100; // 分人保额
                        dblRePremiumReceiver = dblBasePremium * reinsShareRate / 100; // 分人保费
                        dblCommissionReceiver = dblRePremiumReceiver * reinsCommRate / 100;// 分人佣金
                        dblReLimitAmountReceiver = Double.parseDouble(idecimalFormat.format(dblBaseLimitAmount * reinsShareRate / 100)); //分限额
                        // 生成批单分保信息
                        prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                        prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);
                        prpPreinsShareUnitDto.setCertiType(certiType);
                        prpPreinsShareUnitDto.setPolicyNo(policyNo);
                        // Here the danger number comes from the receive row. The query only
                        // matches rows with this item's danger number, so the value is the same.
                        prpPreinsShareUnitDto.setDangerNo(feoReinsReceiveDto.getDangerNo());
                        prpPreinsShareUnitDto.setDangerDesc(dangerDesc);
                        prpPreinsShareUnitDto.setEndorseNo(endorseNo);
                        prpPreinsShareUnitDto.setSerialNo(serialno++);               //序列号
                        prpPreinsShareUnitDto.setReinsMode("3" + fhTreatyDtoFac.getTreatyType());                        // 分保方式
                        prpPreinsShareUnitDto.setTreatyNo(fhTreatyDtoFac.getTreatyNo());                          // 分保代码
                        prpPreinsShareUnitDto.setRefNo("");                                // 层次代码
                        prpPreinsShareUnitDto.setSectionNo("");                        // 险别分区号
                        prpPreinsShareUnitDto.setReinsNo(feoReinsReceiveDto.getSerialNo());    // 分保序号(中介)
                        prpPreinsShareUnitDto.setReinsType(feoReinsReceiveDto.getReinsType());// 再保公司类型
                        prpPreinsShareUnitDto.setReinsCode(feoReinsReceiveDto.getReinsCode()); // 接受分保公司代码
                        prpPreinsShareUnitDto.setReinsName(feoReinsReceiveDto.getReinsName()); // 接受分保公司名称
                        prpPreinsShareUnitDto.setFreinsCode(feoReinsReceiveDto.getFinalReinsCode()); // 最终接受分保公司代码
                        prpPreinsShareUnitDto.setFreinsName(feoReinsReceiveDto.getFinalReinsName()); // 最终接受分保公司名称
                        prpPreinsShareUnitDto.setShareRate(reinsShareRate); // 分保比例
                        prpPreinsShareUnitDto.setCurrency(prpCdangerMainDto.getCurrency()); // 原始币种

                        prpPreinsShareUnitDto.setAmount(dblReAmountReceiver); // 分人保额
                        prpPreinsShareUnitDto.setPremium(dblRePremiumReceiver); // 分人保费
                        prpPreinsShareUnitDto.setLimitAmount(dblReLimitAmountReceiver); // 分人限额
                        prpPreinsShareUnitDto.setCommRate(reinsCommRate);  // 佣金比例
                        prpPreinsShareUnitDto.setCommission(dblCommissionReceiver); // 分人佣金
                        prpPreinsShareUnitDto.setTaxRate(feoReinsReceiveDto.getTaxRate());
                        prpPreinsShareUnitDto.setOthRate(feoReinsReceiveDto.getOthRate());
                        prpPreinsShareUnitDto.setFacFlag(feoReinsReceiveDto.getFacFlag()); // 分保标志
                        prpPreinsShareUnitDto.setCurrencyFlag(feoReinsReceiveDto.getCurrencyFlag());
                        prpPreinsShareUnitDto.setRemarks("");
                        prpPreinsShareUnitDto.setFlag("00");
                        SpecialShareList.add(prpPreinsShareUnitDto);
                    }
                    //查找同一独立单证、同一保单下批单号小于本批单的批单,按批单号降序
                    List<PrpCdangerMainItemDto> tempList = (List<PrpCdangerMainItemDto>) dbPrpCdangerMainItem.findByConditions(" unitCertiNo='" + sqlLiteral(unitCertiNo) + "' and certiType='E' and policyNo='" + sqlLiteral(policyNo) + "' and certiNo<'" + sqlLiteral(certiNo) + "' order by certiNo desc");
                    if (tempList != null && tempList.size() != 0) {
                        Iterator iterator = tempList.iterator();
                        PrpCdangerMainItemDto prpCdangerMainItemDtoPrevious = null;
                        // The list is non-empty, so this always sets the previous item that the
                        // next query relies on.
                        if (iterator.hasNext()) {
                            //获取最近一次批单
                            prpCdangerMainItemDtoPrevious = (PrpCdangerMainItemDto) iterator.next();
                        }
                        // The new receiver rows are paired with the shares of the previous
                        // endorsement in the same unit.
                        List oldList = (List) dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + sqlLiteral(unitCertiNo) + "' and certiType='E' and endorseNo='" + sqlLiteral(prpCdangerMainItemDtoPrevious.getCertiNo()) + "'");
                        generatePreviousChgShare(SpecialShareList, oldList, dbManager);
                    } else {
                        //无前一批单时,取保单的分保信息
                        List oldList = (List) dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + sqlLiteral(unitCertiNo) + "' and certiType='P' and policyNo='" + sqlLiteral(policyNo) + "' and dangerNo='" + dangerNo + "'");
                        generateChgShare(SpecialShareList, oldList, dbManager);
                    }
                }
                String conditions = "";
                //变更时|处理前一次分保
                if ("1".equals(calculateFlag.substring(0, 1)) && "N".equals(flag)) {
                    Collection list = new ArrayList();
                    Iterator ite = null;
                    conditions = " unitcertino = '" + sqlLiteral(preUnitCertiNo) + "' and certiType = '" + sqlLiteral(certiType)
                            + "' and endorseno = '" + sqlLiteral(certiNo) + "' and dangerno='" + dangerNo
                            + "' and reinsmode  in ('391' , '392') ";
                    list = dbPrpPreinsShareUnit.findByConditions(conditions);
                    if (list != null && list.size() > 0) {
                        ite = list.iterator();
                        while (ite.hasNext()) {
                            // Fetched unit rows are reused with a new serial number and the
                            // current unit number, so they are inserted as new rows.
                            prpPreinsShareUnitDto = (PrpPreinsShareUnitDto) ite.next();
                            prpPreinsShareUnitDto.setSerialNo(serialno++); // 重新设置再保公司编号
                            prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                            prpPreinsShareUnitDto.setCertiType(certiType); // 单证类型
                            SpecialShareList.add(prpPreinsShareUnitDto);
                        }
                    } else {
                        conditions = " endorseno = '" + sqlLiteral(certiNo) + "' and dangerno='" + dangerNo + "'and reinsmode in ('391' , '392') ";
                        DBPrpPreinsShare dbPrpPreinsShare = new DBPrpPreinsShare(dbManager);
                        list = dbPrpPreinsShare.findByConditions(conditions);
                        ite = list.iterator();
                        while (ite.hasNext()) {
                            PrpPreinsShareDto prpPreinsShareDtoTemp = (PrpPreinsShareDto) ite.next();
                            prpPreinsShareUnitDto = new PrpPreinsShareUnitDto();
                            prpPreinsShareUnitDto.copyPreinsShare(prpPreinsShareDtoTemp);
                            prpPreinsShareUnitDto.setSerialNo(serialno++); // 重新设置再保公司编号
                            prpPreinsShareUnitDto.setUnitCertiNo(unitCertiNo);// 独立单证号
                            prpPreinsShareUnitDto.setCertiType(certiType); // 单证类型
                            SpecialShareList.add(prpPreinsShareUnitDto);
                        }
                    }
                }
                // Everything gathered for this endorsement item, including receiver rows and
                // carried-over rows, is written in one insertAll call.
                dbPrpPreinsShareUnit.insertAll(SpecialShareList);
            }
        }
        /*****************************************处理分保信息 end********************************************************/
    }

    /**
     * 将字符串转为SQL字符串字面量内容(单引号加倍)
     */
    private static String sqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

}
