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

    public void reinsSimulateShare2(DBManager dbManager,String unitCertiNo) throws Exception{
        
        String sql  = "";
        String unitCertiNoSql = escapeSqlLiteral(unitCertiNo);
        //删除临分、合约分保试算
        sql = "delete from PRPCREINSTRIALUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType in('T','P')";
        dbManager.executeUpdate(sql);
        sql = "delete from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType in('T','P')";
        dbManager.executeUpdate(sql);
        sql = "delete from PRPPREINSTRIALUNIT where unitCertiNo='" + unitCertiNoSql + "'";
        dbManager.executeUpdate(sql);
        sql = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "'";
        dbManager.executeUpdate(sql);
        //获得单位信息
        DBPrpCdangerMain dbPrpCdangerMain = new DBPrpCdangerMain(dbManager);
        PrpCdangerMainDto prpCdangerMainDto = dbPrpCdangerMain.findByPrimaryKey(unitCertiNo,1);
        DBFhTreaty dbFHtreaty=new DBFhTreaty(dbManager);
        FhTreatyDto fhTreatyDto=(FhTreatyDto)dbFHtreaty.findByConditions(" uwyear='" + prpCdangerMainDto.getStrUwYear()+ "' and treatyType='82'" ).iterator().next();
        //获得份额中标单位的纪录        
        DBPrpCreinsShareUnit dbPrpCreinsShareUnit = new DBPrpCreinsShareUnit(dbManager);
        DBPrpPreinsShareUnit dbPrpPreinsShareUnit = new DBPrpPreinsShareUnit(dbManager);
        String conditionSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' order by serialNo";
        Collection prpCreinsShareUnits = dbPrpCreinsShareUnit.findByConditions(conditionSql);
        //============================= 合同份数据处理=========================================
        //获得明细次的合同份数据纪录
        DBPrpCdangerMainItem dbPrpCdangerMainItem = new DBPrpCdangerMainItem(dbManager);
        conditionSql =" unitCertiNo='" + unitCertiNoSql + "' and certiType in('T','P')";
        Collection prpCdangerMainItems = dbPrpCdangerMainItem.findByConditions(conditionSql);
        //创建合同单位和合同单位明细
        if(prpCdangerMainItems!=null && prpCdangerMainItems.size()>0){
            Iterator it  = prpCdangerMainItems.iterator();
            while(it.hasNext()){
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)it.next();
                //=========================数据赋值==================
                String certiNo = prpCdangerMainItemDto.getCertiNo();//保单号或投保单号
                String certiType = prpCdangerMainItemDto.getCertiType();//'T'or'P'or'E'
                String policyNo = prpCdangerMainItemDto.getPolicyNo();//保单号或连带保单则记下保单号
                String dangerDesc = prpCdangerMainItemDto.getDangerDesc();
                double amount = prpCdangerMainItemDto.getAmount();//保额限额
                double limitAmount = prpCdangerMainItemDto.getLimitAmount();//赔偿限额
                double premium = prpCdangerMainItemDto.getPremium();//保费
                double dangerShare = prpCdangerMainItemDto.getDangerShare();//份额
                String flag = prpCdangerMainItemDto.getFlag();//标志
                
                //===========================数据处理=========================
                //==========================按份额计算==========================
                List prpCreinsShareUnitDtoList=new ArrayList();
                if("N".equals(flag)){
                    Iterator itTemp=prpCreinsShareUnits.iterator();
                    while(itTemp.hasNext())
                    {
                        PrpCreinsShareUnitDto prpCreinsShareUnitDto=(PrpCreinsShareUnitDto)itTemp.next();
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp=new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                        if("T".equals(certiType)){ //--按投保单号merge
                            prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                            prpCreinsShareUnitDtoTemp.setPolicyNo("0");
                        }
                        else{ //---按保单号merge
                            prpCreinsShareUnitDtoTemp.setProposalNo("0");
                            prpCreinsShareUnitDtoTemp.setPolicyNo(certiNo);
                        }
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                        prpCreinsShareUnitDtoTemp.setSerialNo(prpCreinsShareUnitDto.getSerialNo());//SerialNo
                        prpCreinsShareUnitDtoTemp.setReinsMode(prpCreinsShareUnitDto.getReinsMode());//ReinsMode
                        prpCreinsShareUnitDtoTemp.setTreatyNo(prpCreinsShareUnitDto.getTreatyNo());//TreatyNo
                        prpCreinsShareUnitDtoTemp.setReinsNo(prpCreinsShareUnitDto.getReinsNo());//ReinsNo
                        prpCreinsShareUnitDtoTemp.setReinsCode(prpCreinsShareUnitDto.getReinsCode());//ReinsCode
                        prpCreinsShareUnitDtoTemp.setReinsName(prpCreinsShareUnitDto.getReinsName());//ReinsName
                        prpCreinsShareUnitDtoTemp.setFreinsCode(prpCreinsShareUnitDto.getFreinsCode());//FReinsCode
                        prpCreinsShareUnitDtoTemp.setFreinsName(prpCreinsShareUnitDto.getFreinsName());//FReinsName
                        prpCreinsShareUnitDtoTemp.setRefNo(prpCreinsShareUnitDto.getRefNo());//RefNo
                        prpCreinsShareUnitDtoTemp.setSectionNo(prpCreinsShareUnitDto.getSectionNo());//SectionNo
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCreinsShareUnitDto.getCurrency());//Currency
                        double amountTemp= new BigDecimal(prpCreinsShareUnitDto.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setAmount(amountTemp);//Amount
                        double limitAmountTemp= new BigDecimal(prpCreinsShareUnitDto.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmountTemp);//LimitAmount
                        if("A".equals(prpCdangerMainDto.getRationType())){
                            double shareRateTemp=new BigDecimal(amountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                            prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);//ShareRate
                        }
                        else{
                            double shareRateTemp=new BigDecimal(limitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                            prpCreinsShareUnitDtoTemp.setShareRate(shareRateTemp);//ShareRate
                        }
                        double premiumTemp=new BigDecimal(premium*prpCreinsShareUnitDtoTemp.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setPremium(premiumTemp);//Premium
                        prpCreinsShareUnitDtoTemp.setCommRate(prpCreinsShareUnitDto.getCommRate());//CommRate
                        double commissionTemp=new BigDecimal(prpCreinsShareUnitDtoTemp.getPremium()*prpCreinsShareUnitDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setCommission(commissionTemp);//Commission
                        double acceptanceAmountTemp=new BigDecimal(prpCreinsShareUnitDto.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(acceptanceAmountTemp);//AcceptanceAmount
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                        prpCreinsShareUnitDtoTemp.setRemarks("");//Remarks
                        prpCreinsShareUnitDtoTemp.setFlag("00");//Flag
                        prpCreinsShareUnitDtoList.add(prpCreinsShareUnitDtoTemp);
                    }
                    dbPrpCreinsShareUnit.insertAll(prpCreinsShareUnitDtoList);
                    //182层
                    if("T".equals(certiType)){ //合同试算时按投保单号merge
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and proposalno='"+certiNo+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.0 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType='T' and proposalno='"+certiNo+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp =new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                        prpCreinsShareUnitDtoTemp.setProposalNo(certiNo);
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and proposalno='"+certiNo+"'";
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);//SerialNo
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");//ReinsMode
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());//TreatyNo
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());//RefNo
                        prpCreinsShareUnitDtoTemp.setSectionNo("");//SectionNo
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);//Amount
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);//LimitAmount
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);//ShareRate
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);//Premium
                        prpCreinsShareUnitDtoTemp.setCommRate(0);//CommRate
                        prpCreinsShareUnitDtoTemp.setCommission(0);//Commission
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);//AcceptanceAmount
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                        prpCreinsShareUnitDtoTemp.setRemarks("");//Remarks
                        prpCreinsShareUnitDtoTemp.setFlag("00");//Flag
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                    }
                    if("P".equals(certiType)){ //合同试算时按保单号merge
                        String querySql = "select sum(amount),sum(premium),sum(shareRate),sum(limitAmount) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyno='"+certiNo+"' and reinsMode != '182'";
                        ResultSet rs = dbManager.executeQuery(querySql);
                        rs.next();
                        double sumAmount = rs.getDouble(1);
                        double sumPremium = rs.getDouble(2);
                        double sumShareRate = rs.getDouble(3);
                        double sumLimitAmount = rs.getDouble(4);
                        double amount182 = amount - sumAmount;
                        double premium182 = premium - sumPremium;
                        double shareRate182 = 100.0 - sumShareRate;
                        double limitAmount182 = limitAmount - sumLimitAmount;
                        String delSql182 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType='P' and policyno='"+certiNo+"' and reinsMode = '182'";
                        dbManager.executeUpdate(delSql182);
                        PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp =new PrpCreinsShareUnitDto();
                        prpCreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                        prpCreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                        prpCreinsShareUnitDtoTemp.setProposalNo("0");
                        prpCreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                        prpCreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                        String queryMaxSerialNo = "select max(serialNo) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyno='"+certiNo+"'";
                        ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                        maxSerialNoRs.next();
                        prpCreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);//SerialNo
                        prpCreinsShareUnitDtoTemp.setReinsMode("182");//ReinsMode
                        prpCreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());//TreatyNo
                        prpCreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());//RefNo
                        prpCreinsShareUnitDtoTemp.setSectionNo("");//SectionNo
                        prpCreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                        prpCreinsShareUnitDtoTemp.setAmount(amount182);//Amount
                        prpCreinsShareUnitDtoTemp.setLimitAmount(limitAmount182);//LimitAmount
                        prpCreinsShareUnitDtoTemp.setShareRate(shareRate182);//ShareRate
                        prpCreinsShareUnitDtoTemp.setPremium(premium182);//Premium
                        prpCreinsShareUnitDtoTemp.setCommRate(0);//CommRate
                        prpCreinsShareUnitDtoTemp.setCommission(0);//Commission
                        prpCreinsShareUnitDtoTemp.setAcceptanceAmount(0);//AcceptanceAmount
                        prpCreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                        prpCreinsShareUnitDtoTemp.setRemarks("");//Remarks
                        prpCreinsShareUnitDtoTemp.setFlag("00");//Flag
                        dbPrpCreinsShareUnit.insert(prpCreinsShareUnitDtoTemp);
                    }
                }
                //===========================复制已有分保数据=========================================
                else{
                    if("P".equals(certiType)){ //--按保单号merge
                        String copySql = "insert into PRPCREINSSHAREUNIT(select '"+unitCertiNoSql+"','"+certiType+"','"+certiNo+"','0',DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT"
                                         +" from PrpCreinsShare t where t.policyno='"+certiNo+"'"
                                        +")";
                        dbManager.executeUpdate(copySql);
                    }
                    else{
                        String copySql = "insert into PRPCREINSSHAREUNIT(select '"+unitCertiNoSql+"','"+certiType+"','0','"+certiNo+"',DANGERNO,SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,ACCEPTANCEAMOUNT"
                                         +" from PrpTreinsShare t where t.proposalNo='"+certiNo+"'"
                                        +")";
                        dbManager.executeUpdate(copySql);
                    }
                }
                
            }
        }
        
        //--------------------------分单标的处理-----------------------------------------------------------------
        
        DBPrpCdangerMainItem dbPrpCdangerMainItem1 = new DBPrpCdangerMainItem(dbManager);
        conditionSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='E' order by policyNo,certiNo";
        Collection prpCdangerMainItems2=dbPrpCdangerMainItem.findByConditions(conditionSql);
        if(prpCdangerMainItems2!=null && prpCdangerMainItems2.size()>0){
            Iterator it = prpCdangerMainItems2.iterator();
            while(it.hasNext()){
                PrpCdangerMainItemDto prpCdangerMainItemDto=(PrpCdangerMainItemDto)it.next();
                //=========================数据赋值==================
                String certiNo = prpCdangerMainItemDto.getCertiNo();//保单号或投保单号
                String certiType = prpCdangerMainItemDto.getCertiType();//'T'or'P'or'E'
                String policyNo = prpCdangerMainItemDto.getPolicyNo();//保单号或连带保单则记下保单号
                double amount = prpCdangerMainItemDto.getAmount();//保额限额
                double limitAmount = prpCdangerMainItemDto.getLimitAmount();//赔偿限额
                double premium = prpCdangerMainItemDto.getPremium();//保费
                double dangerShare = prpCdangerMainItemDto.getDangerShare();//份额
                String flag = prpCdangerMainItemDto.getFlag();//标志
                //=========================数据处理==========================
                //=========================批改-多保单===========================
                List prpPreinsShareUnitDtoList=new ArrayList();
                if("N".equals(flag)){
                    //获得前一批改份额纪录
                    Collection temp = dbPrpCdangerMainItem.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='E' and policyNo='"+policyNo+"' and certiNo<'"+certiNo+"' order by certiNo desc");
                    if(temp != null && temp.size() != 0){ //在前一笔批改份额的基础上累加
                        PrpCdangerMainItemDto prpCdangerMainItemDtoPrevious = (PrpCdangerMainItemDto)temp.iterator().next();
                        List myList = new ArrayList();
                        List oldList = (List)dbPrpPreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='E' and endorseNo='"+prpCdangerMainItemDtoPrevious.getCertiNo()+"'");
                        int serialNo=1;
                        for(int i=0;i<oldList.size();i++){
                            PrpPreinsShareUnitDto prpPreinsShareUnit = (PrpPreinsShareUnitDto)oldList.get(i);
                            PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                            
                            newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                            newDto.setCertiType(certiType);//CertiType
                            newDto.setEndorseNo(certiNo);
                            newDto.setPolicyNo(policyNo);
                            newDto.setDangerNo(1);//DangerNo
                            newDto.setSerialNo(serialNo++);//SerialNo
                            newDto.setReinsMode(prpPreinsShareUnit.getReinsMode());//ReinsMode
                            newDto.setTreatyNo(prpPreinsShareUnit.getTreatyNo());//TreatyNo
                            newDto.setRefNo(prpPreinsShareUnit.getRefNo());//RefNo
                            newDto.setSectionNo(prpPreinsShareUnit.getSectionNo());//SectionNo
                            newDto.setReinsCode(prpPreinsShareUnit.getReinsCode());//ReinsCode
                            newDto.setReinsName(prpPreinsShareUnit.getReinsName());//ReinsName
                            newDto.setFreinsCode(prpPreinsShareUnit.getFreinsCode());//FReinsCode
                            newDto.setFreinsName(prpPreinsShareUnit.getFreinsName());//FReinsName
                            newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                            String sectionNoSql = prpPreinsShareUnit.getSectionNo()==null?"0":"".equals(prpPreinsShareUnit.getSectionNo())?"0":prpPreinsShareUnit.getSectionNo();
                            String reinsCodeSql = prpPreinsShareUnit.getReinsCode()==null?"0":"".equals(prpPreinsShareUnit.getReinsCode())?"0":prpPreinsShareUnit.getReinsCode();
                            String freinsCodeSql =prpPreinsShareUnit.getFreinsCode()==null?"0":"".equals(prpPreinsShareUnit.getFreinsCode())?"0":prpPreinsShareUnit.getFreinsCode();
                            String querySql =" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' "+
                            " and reinsMode='"+prpPreinsShareUnit.getReinsMode()+"' and treatyNo='"+prpPreinsShareUnit.getTreatyNo()+"'"+
                            " and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                        	" and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"'";
                            List listTemp = (List)dbPrpCreinsShareUnit.findByConditions(querySql);
                            if(listTemp != null && listTemp.size() != 0){
                                PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = (PrpCreinsShareUnitDto)listTemp.get(0);
                                
                               // 调整金额=合约分保摊回份额*计算基础/100(原币)
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpPreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpPreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnitDtoTemp.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnitDtoTemp.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                            else{ //无对应的合约数据
                                newDto.setChgAmount(0);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpPreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                newDto.setChgLimitAmount(0); //chgLimitAmount
                                //limitAmount=previous.limitAmount+chgLimitAmount
                                newDto.setLimitAmount(prpPreinsShareUnit.getLimitAmount()+newDto.getChgLimitAmount());
                                
                                newDto.setShareRate(0);//ShareRate
                                
                               newDto.setChgPremium(0);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpPreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(0);//CommRate
                                newDto.setCommission(0);//Commission
                               newDto.setAcceptanceChgAmount(0);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpPreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                        newDto.setCurrencyFlag("0");
                        newDto.setRemarks("");
                        newDto.setFlag("00");
                        myList.add(newDto);
                        }
                        List list = (List)dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseNo='"+prpCdangerMainItemDtoPrevious.getCertiNo()+"')");
                        if(list!=null && list.size()>0){
                            for(int i=0;i<list.size();i++){
                                PrpCreinsShareUnitDto prpCreinsShareUnit=(PrpCreinsShareUnitDto)list.get(i);
                                PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                                
                                newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                                newDto.setCertiType(certiType);//CertiType
                                newDto.setEndorseNo(certiNo);
                                newDto.setPolicyNo(policyNo);
                                newDto.setDangerNo(1);//DangerNo
                                newDto.setSerialNo(serialNo++);//SerialNo
                                newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());//ReinsMode
                                newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());//TreatyNo
                                newDto.setRefNo(prpCreinsShareUnit.getRefNo());//RefNo
                                newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());//SectionNo
                                newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());//ReinsCode
                                newDto.setReinsName(prpCreinsShareUnit.getReinsName());//ReinsName
                                newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());//FReinsCode
                                newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());//FReinsName
                                newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnit.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(0 + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnit.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(0+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnit.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnit.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(0+newDto.getAcceptanceChgAmount());
                                newDto.setCurrencyFlag("0");
                                newDto.setRemarks("");
                                newDto.setFlag("00");
                                myList.add(newDto);
                             }
                            }
                        myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);
                        dbPrpPreinsShareUnit.insertAll(myList);
                    }
                    else{ //找不到前一笔，每笔都是按各保单号merge
                        List myList = new ArrayList();
                        List oldList = (List)dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='P' and policyNo='"+policyNo+"'");
                        int serialNo=1;
                        for(int i=0;i<oldList.size();i++){
                            PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)oldList.get(i);
                            PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                            
                            newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                            newDto.setCertiType(certiType);//CertiType
                            newDto.setEndorseNo(certiNo);
                            newDto.setPolicyNo(policyNo);
                            newDto.setDangerNo(1);//DangerNo
                            newDto.setSerialNo(serialNo++);//SerialNo
                            newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());//ReinsMode
                            newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());//TreatyNo
                            newDto.setRefNo(prpCreinsShareUnit.getRefNo());//RefNo
                            newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());//SectionNo
                            newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());//ReinsCode
                            newDto.setReinsName(prpCreinsShareUnit.getReinsName());//ReinsName
                            newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());//FReinsCode
                            newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());//FReinsName
                            newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                            String sectionNoSql = prpCreinsShareUnit.getSectionNo()==null?"0":"".equals(prpCreinsShareUnit.getSectionNo())?"0":prpCreinsShareUnit.getSectionNo();
                            String reinsCodeSql = prpCreinsShareUnit.getReinsCode()==null?"0":"".equals(prpCreinsShareUnit.getReinsCode())?"0":prpCreinsShareUnit.getReinsCode();
                            String freinsCodeSql =prpCreinsShareUnit.getFreinsCode()==null?"0":"".equals(prpCreinsShareUnit.getFreinsCode())?"0":prpCreinsShareUnit.getFreinsCode();
                            String querySql =" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' "+
                            " and reinsMode='"+prpCreinsShareUnit.getReinsMode()+"' and treatyNo='"+prpCreinsShareUnit.getTreatyNo()+"'"+
                            " and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                        	" and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"'";
                            List listTemp = (List)dbPrpCreinsShareUnit.findByConditions(querySql);
                            if(listTemp != null && listTemp.size() != 0){
                                PrpCreinsShareUnitDto prpCreinsShareUnitDtoTemp = (PrpCreinsShareUnitDto)listTemp.get(0);
                                
                                // 调整金额=合约分保摊回份额*计算基础/100(原币)
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpCreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnitDtoTemp.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpCreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnitDtoTemp.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnitDtoTemp.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                            else{ //无对应的合约数据
                                newDto.setChgAmount(0);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(prpCreinsShareUnit.getAmount() + newDto.getChgAmount());//amount
                                
                                newDto.setChgLimitAmount(0); //chgLimitAmount
                                //limitAmount=previous.limitAmount+chgLimitAmount
                                newDto.setLimitAmount(prpCreinsShareUnit.getLimitAmount()+newDto.getChgLimitAmount());
                                
                                newDto.setShareRate(0);//ShareRate
                                
                               newDto.setChgPremium(0);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(prpCreinsShareUnit.getPremium()+newDto.getChgPremium());//Premium
                                newDto.setCommRate(0);//CommRate
                                newDto.setCommission(0);//Commission
                               newDto.setAcceptanceChgAmount(0);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(prpCreinsShareUnit.getAcceptanceAmount()+newDto.getAcceptanceChgAmount());
                                }
                            newDto.setCurrencyFlag("0");
                            newDto.setRemarks("");
                            newDto.setFlag("00");
                            myList.add(newDto);
                        }
                        List list = (List)dbPrpCreinsShareUnit.findByConditions(" unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and (reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode)) not in(select distinct reinsMode,treatyNo,decode(sectionNo,null,'0','','0',sectionNo),decode(reinsCode,null,'0','','0',reinsCode),decode(freinsCode,null,'0','','0',freinsCode) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyNo='"+policyNo+"')");
                        if(list!=null && list.size()>0){
                            for(int i=0;i<list.size();i++){
                                PrpCreinsShareUnitDto prpCreinsShareUnit=(PrpCreinsShareUnitDto)list.get(i);
                                PrpPreinsShareUnitDto newDto = new PrpPreinsShareUnitDto();
                                
                                newDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                                newDto.setCertiType(certiType);//CertiType
                                newDto.setEndorseNo(certiNo);
                                newDto.setPolicyNo(policyNo);
                                newDto.setDangerNo(1);//DangerNo
                                newDto.setSerialNo(serialNo++);//SerialNo
                                newDto.setReinsMode(prpCreinsShareUnit.getReinsMode());//ReinsMode
                                newDto.setTreatyNo(prpCreinsShareUnit.getTreatyNo());//TreatyNo
                                newDto.setRefNo(prpCreinsShareUnit.getRefNo());//RefNo
                                newDto.setSectionNo(prpCreinsShareUnit.getSectionNo());//SectionNo
                                newDto.setReinsCode(prpCreinsShareUnit.getReinsCode());//ReinsCode
                                newDto.setReinsName(prpCreinsShareUnit.getReinsName());//ReinsName
                                newDto.setFreinsCode(prpCreinsShareUnit.getFreinsCode());//FReinsCode
                                newDto.setFreinsName(prpCreinsShareUnit.getFreinsName());//FReinsName
                                newDto.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                                double chgAmountTemp = new BigDecimal(prpCreinsShareUnit.getAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgAmount(chgAmountTemp);//chgAmount
                                //amount=previous.amount+chgAmount
                                newDto.setAmount(0 + newDto.getChgAmount());//amount
                                
                                //调整赔偿限额=合约分保摊回赔偿限额*计算基础/100（原币）,
                                double chgLimitAmountTemp = new BigDecimal(prpCreinsShareUnit.getLimitAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setChgLimitAmount(chgLimitAmountTemp); //chgLimitAmount
                                
                                if("A".equals(prpCdangerMainDto.getRationType())){
                                   double shareRateTemp=new BigDecimal(chgAmountTemp/amount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                                else{
                                    double shareRateTemp=new BigDecimal(chgLimitAmountTemp/limitAmount*100).setScale(6,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                    newDto.setShareRate(shareRateTemp);//ShareRate
                                }
                               // 调整保费(原币)=合约分保摊回份额*合约保费/100（原币）
                               double premiumTemp= new BigDecimal(premium*newDto.getShareRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                               newDto.setChgPremium(premiumTemp);// chgPremium
                                // premium=previous. premium+chgPremium
                                newDto.setPremium(0+newDto.getChgPremium());//Premium
                                newDto.setCommRate(prpCreinsShareUnit.getCommRate());//CommRate
                                // 调整手续费=调整保费*手续费率/100（原币）
                                double commissionTemp= new BigDecimal(newDto.getChgPremium()*newDto.getCommRate()/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setCommission(commissionTemp);//Commission
                               //调整预赔准备金=合约分保摊回预赔准备金*计算基础/100（原币）,
                               double acceptanceAmountTemp= new BigDecimal(prpCreinsShareUnit.getAcceptanceAmount()*dangerShare/100).setScale(2,BigDecimal.ROUND_HALF_EVEN).doubleValue();
                                newDto.setAcceptanceChgAmount(acceptanceAmountTemp);//AcceptanceChgAmount
                               // acceptanceAmount=previous.acceptanceAmount+AcceptanceChgAmount
                               newDto.setAcceptanceAmount(0+newDto.getAcceptanceChgAmount());
                                newDto.setCurrencyFlag("0");
                                newDto.setRemarks("");
                                newDto.setFlag("00");
                                myList.add(newDto);
                            }
                        }
                        myList = sortList(myList, prpCdangerMainDto.getStrUwYear(), dbManager);
                        dbPrpPreinsShareUnit.insertAll(myList);
                    }
                    //182层
                    String querySql = "select sum(chgAmount),sum(chgPremium),sum(shareRate),sum(chgLimitAmount) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseno='"+certiNo+"' and reinsMode != '182'";
                    ResultSet rs = dbManager.executeQuery(querySql);
                    rs.next();
                    double sumChgAmount = rs.getDouble(1);
                    double sumChgPremium = rs.getDouble(2);
                    double sumShareRate = rs.getDouble(3);
                    double sumChgLimitAmount = rs.getDouble(4);
                    double chgAmount182 = amount - sumChgAmount;
                    double chgPremium182 = premium - sumChgPremium;
                    double shareRate182 = 100.0 - sumShareRate;
                    double chgLimitAmount182 = limitAmount - sumChgLimitAmount;
                    String delSql182 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='" + unitCertiNoSql + "' and certiType='E' and endorseno='"+certiNo+"' and reinsMode = '182'";
                    dbManager.executeUpdate(delSql182);
                    PrpPreinsShareUnitDto prpPreinsShareUnitDtoTemp =new PrpPreinsShareUnitDto();
                    prpPreinsShareUnitDtoTemp.setUnitCertiNo(unitCertiNo);//UnitCertiNo
                    prpPreinsShareUnitDtoTemp.setCertiType(certiType);//CertiType
                    prpPreinsShareUnitDtoTemp.setPolicyNo(policyNo);
                    prpPreinsShareUnitDtoTemp.setEndorseNo(certiNo);
                    prpPreinsShareUnitDtoTemp.setDangerNo(1);//DangerNo
                    String queryMaxSerialNo = "select max(serialNo) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseno='"+certiNo+"'";
                    ResultSet maxSerialNoRs = dbManager.executeQuery(queryMaxSerialNo);
                    maxSerialNoRs.next();
                    prpPreinsShareUnitDtoTemp.setSerialNo(maxSerialNoRs.getInt(1)+1);//SerialNo
                    
                    prpPreinsShareUnitDtoTemp.setReinsMode("182");//ReinsMode
                    prpPreinsShareUnitDtoTemp.setTreatyNo(fhTreatyDto.getTreatyNo());//TreatyNo
                    prpPreinsShareUnitDtoTemp.setRefNo(fhTreatyDto.getRefNo());//RefNo
                    prpPreinsShareUnitDtoTemp.setSectionNo("");//SectionNo
                    prpPreinsShareUnitDtoTemp.setCurrency(prpCdangerMainDto.getCurrency());//Currency
                    prpPreinsShareUnitDtoTemp.setChgAmount(chgAmount182);//ChgAmount
                    prpPreinsShareUnitDtoTemp.setChgLimitAmount(chgLimitAmount182);//ChgLimitAmount
                    prpPreinsShareUnitDtoTemp.setShareRate(shareRate182);//ShareRate
                    prpPreinsShareUnitDtoTemp.setChgPremium(chgPremium182);//ChgPremium
                    prpPreinsShareUnitDtoTemp.setCommRate(0);//CommRate
                    prpPreinsShareUnitDtoTemp.setCommission(0);//Commission
                    prpPreinsShareUnitDtoTemp.setAcceptanceAmount(0);//AcceptanceAmount
                    prpPreinsShareUnitDtoTemp.setCurrencyFlag("0");//CurrencyFlag
                    prpPreinsShareUnitDtoTemp.setRemarks("");//Remarks
                    prpPreinsShareUnitDtoTemp.setFlag("00");//Flag
                    dbPrpPreinsShareUnit.insert(prpPreinsShareUnitDtoTemp);
                }
                else{ //直接copy数据
                    String copySql = "insert into PRPPREINSSHAREUNIT(select '"+unitCertiNoSql+"','','"+certiType+"','"+certiNo+"','"+policyNo+"','1',SERIALNO,REINSMODE,TREATYNO,REFNO,SECTIONNO,REINSTYPE,REINSNO,REINSCODE,REINSNAME,FREINSCODE,FREINSNAME,PAYCODE,PAYNAME,SHARERATE,CURRENCY,AMOUNT,PREMIUM,COMMRATE,COMMISSION,TAXRATE,OTHRATE,CHGAMOUNT,CHGPREMIUM,CURRENCYFLAG,FACFLAG,REMARKS,FLAG,LIMITAMOUNT,CHGLIMITAMOUNT,ACCEPTANCEAMOUNT,ACCEPTANCECHGAMOUNT"
                                     +" from PrpPreinsShare where endorseno='"+certiNo+"'"
                                    +")";
                    dbManager.executeUpdate(copySql);
                   
                }
            }
        }
        
        //=======================合约险份Acceptance处理==============================
        String queryHaveAcceptSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and acceptanceamount>0";
        Collection prpCreinsShareUnitAccs=dbPrpCreinsShareUnit.findByConditions(queryHaveAcceptSql);
        if(prpCreinsShareUnitAccs!=null && prpCreinsShareUnitAccs.size()>0){
            Iterator it = prpCreinsShareUnitAccs.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                //根据合约险合同代码、委托人编码、分保方式、节次和serialNo合计,直接更新第一笔赔偿限额AcceptanceAmount字段,以完成份额Acceptance的修正
                String reinsMode =prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                String sectionNo = prpCreinsShareUnit.getSectionNo();
                String sectionNoSql = sectionNo==null?"0":"".equals(sectionNo)?"0":sectionNo;
                String reinsCode = prpCreinsShareUnit.getReinsCode();
                String reinsCodeSql = reinsCode==null?"0":"".equals(reinsCode)?"0":reinsCode;
                String freinsCode = prpCreinsShareUnit.getFreinsCode();
                String freinsCodeSql = freinsCode==null?"0":"".equals(freinsCode)?"0":freinsCode;
                int serialNo = prpCreinsShareUnit.getSerialNo();
                double AcceptanceAmount = prpCreinsShareUnit.getAcceptanceAmount(); //待分摊的赔偿限额
                double AcceptanceAmount1=0; //前几笔总赔偿限额
                double AcceptanceAmount2=0; //本笔准备分摊的赔偿限额
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();//合同数据
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    //按合同的，赔偿限额按投保单合并
                    String queryTolAcceptSql = "select sum(nvl(acceptanceamount,0)) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    //按保单的，赔偿限额按保单合并
                    String queryTolAcceptSql = "select nvl(sum(acceptanceamount),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(acceptanceamount),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"'  and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";                     
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    AcceptanceAmount1 = AcceptanceAmount1 + rs.getDouble(1);
                }
                AcceptanceAmount2 = AcceptanceAmount - AcceptanceAmount1;
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set acceptanceamount="+AcceptanceAmount2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('P') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
            }
        }
        
        //=============合约险份手续费处理======================================
        queryHaveAcceptSql = " unitCertiNo='" + unitCertiNoSql + "' and certiType='U1' and commission>0";
        prpCreinsShareUnitAccs=dbPrpCreinsShareUnit.findByConditions(queryHaveAcceptSql);
        if(prpCreinsShareUnitAccs!=null && prpCreinsShareUnitAccs.size()>0){
            Iterator it = prpCreinsShareUnitAccs.iterator();
            while(it.hasNext()){
                PrpCreinsShareUnitDto prpCreinsShareUnit = (PrpCreinsShareUnitDto)it.next();
                //根据合约险合同代码、委托人编码、分保方式、节次和serialNo合计,直接更新第一笔手续费Commission字段,以完成份额Commission的修正
                String reinsMode =prpCreinsShareUnit.getReinsMode();
                String treatyNo = prpCreinsShareUnit.getTreatyNo();
                String sectionNo = prpCreinsShareUnit.getSectionNo();
                String sectionNoSql = sectionNo==null?"0":"".equals(sectionNo)?"0":sectionNo;
                String reinsCode = prpCreinsShareUnit.getReinsCode();
                String reinsCodeSql = reinsCode==null?"0":"".equals(reinsCode)?"0":reinsCode;
                String freinsCode = prpCreinsShareUnit.getFreinsCode();
                String freinsCodeSql = freinsCode==null?"0":"".equals(freinsCode)?"0":freinsCode;
                int serialNo = prpCreinsShareUnit.getSerialNo();
                double Commission = prpCreinsShareUnit.getCommission(); //待分摊的手续费
                double Commission1=0; //前几笔总手续费
                double Commission2=0; //本笔准备分摊的手续费
                PrpCdangerMainItemDto prpCdangerMainItemDto = (PrpCdangerMainItemDto)prpCdangerMainItems.iterator().next();//合同数据
                
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    //按合同的，手续费按投保单合并
                    String queryTolAcceptSql = "select sum(nvl(commission,0)) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select sum(nvl(commission,0)) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    //按保单的，手续费按保单合并
                    String queryTolAcceptSql = "select nvl(sum(commission),0) from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno !='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    String queryTolAcceptSql2 = "select nvl(sum(commission),0) from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and reinsMode='"+reinsMode+"' "+
                    " and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' ";                     
                    ResultSet rs = dbManager.executeQuery(queryTolAcceptSql);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                    rs = dbManager.executeQuery(queryTolAcceptSql2);
                    rs.next();
                    Commission1 = Commission1 + rs.getDouble(1);
                }
                Commission2 = Commission - Commission1;
                if("T".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and proposalno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
                if("P".equals(prpCdangerMainItemDto.getCertiType())){
                    String updateSql = "update PRPCREINSSHAREUNIT set Commission="+Commission2+" where unitCertiNo='"+unitCertiNoSql+"' and certiType in('P') "+
                    " and reinsMode='"+reinsMode+"' and treatyNo='"+treatyNo+"' and decode(sectionNo,null,'0','','0',sectionNo)='"+sectionNoSql+"' and decode(reinsCode,null,'0','','0',reinsCode)='"+reinsCodeSql+"'"+
                    " and decode(freinsCode,null,'0','','0',freinsCode)='"+freinsCodeSql+"' and policyno='"+prpCdangerMainItemDto.getCertiNo()+"'";
                    dbManager.executeUpdate(updateSql);
                }
            }
        }
        
        
        //--=========================临分、合同分、责任自留删除已经临分的信息=======================================================
        String delHaveRZSql1 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and policyNo in(select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoSql+"' and certiType='P' and flag='Y')";
        dbManager.executeUpdate(delHaveRZSql1);
        String delHaveRZSql2 = "delete from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and proposalNo in(select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoSql+"' and certiType='T' and flag='Y')";
        dbManager.executeUpdate(delHaveRZSql2);
        String delHaveRZSql3 = "delete from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and endorseNo in(select certiNo from PRPCDANGERMAINITEM where unitCertiNo='"+unitCertiNoSql+"' and certiType='E' and flag='Y')";
        dbManager.executeUpdate(delHaveRZSql3);
        
        
        DBPrpCreinsTrialUnit dbPrpCreinsTrialUnit = new DBPrpCreinsTrialUnit(dbManager);
        DBPrpPreinsTrialUnit dbPrpPreinsTrialUnit = new DBPrpPreinsTrialUnit(dbManager);
        //------------------ 做合约险、临分试算--------------------------------------------------------------------------------
        //1.合约险试算
        String collectSql1 = "select policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,sum(premium) premium,sum(commission) commission,sum(limitamount) limitamount,sum(acceptanceamount) acceptanceamount " +
                " from PRPCREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('T','P') "+
                " group by policyno,proposalno,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
        ResultSet rs = dbManager.executeQuery(collectSql1);
        List prpCreinsTrialUnitList = new ArrayList();
        int i=1;
        while(rs.next()){
            PrpCreinsTrialUnitDto prpCreinsTrialUnitDto = new PrpCreinsTrialUnitDto();
            prpCreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
            prpCreinsTrialUnitDto.setCertiType(rs.getString("certiType"));//CertiType
            prpCreinsTrialUnitDto.setProposalNo(rs.getString("proposalno"));//ProposalNo
            prpCreinsTrialUnitDto.setPolicyNo(rs.getString("policyNo"));//PolicyNo
            prpCreinsTrialUnitDto.setDangerNo(rs.getInt("dangerno"));//DangerNo
            prpCreinsTrialUnitDto.setSerialNo(i++);//SerialNo
            prpCreinsTrialUnitDto.setDangerDesc("危险单位1");//DangerDesc
            prpCreinsTrialUnitDto.setReinsMode(rs.getString("reinsmode"));//ReinsMode
            prpCreinsTrialUnitDto.setTreatyNo(rs.getString("treatyno"));//TreatyNo
            prpCreinsTrialUnitDto.setSectionNo(rs.getString("sectionno"));//SectionNo
            prpCreinsTrialUnitDto.setShareRate(rs.getDouble("sharerate"));//ShareRate
            prpCreinsTrialUnitDto.setCurrency(rs.getString("currency"));//Currency
            prpCreinsTrialUnitDto.setAmount(rs.getDouble("amount"));//Amount
            prpCreinsTrialUnitDto.setPremium(rs.getDouble("premium"));//Premium
            prpCreinsTrialUnitDto.setCommission(rs.getDouble("commission"));//Commission
            prpCreinsTrialUnitDto.setFlag(rs.getString("flag"));//Flag
            prpCreinsTrialUnitDto.setLimitAmount(rs.getDouble("limitAmount"));//LimitAmount
            prpCreinsTrialUnitDto.setAcceptanceAmount(rs.getDouble("acceptanceAmount"));//AcceptanceAmount
            prpCreinsTrialUnitList.add(prpCreinsTrialUnitDto);
        }        
        prpCreinsTrialUnitList=sortList2(prpCreinsTrialUnitList, prpCdangerMainDto.getStrUwYear(), dbManager);
        dbPrpCreinsTrialUnit.insertAll(prpCreinsTrialUnitList);
        
        // 2.责任自留试算
        String collectSql2 = "select policyno,endorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag,sum(sharerate) sharerate,sum(amount) amount,sum(chgAmount) chgAmount,sum(premium) premium,sum(chgPremium) chgPremium,sum(commission) commission,sum(limitamount) limitamount,sum(chgLimitAmount) chgLimitAmount,sum(acceptanceamount) acceptanceamount " +
                " from PRPPREINSSHAREUNIT where unitCertiNo='"+unitCertiNoSql+"' and certiType in('E') "+
                " group by policyno,EndorseNo,certiType,dangerno,reinsmode,treatyno,sectionno,currency,flag";
        ResultSet rs1 = dbManager.executeQuery(collectSql2);
        List prpPreinsTrialUnitList = new ArrayList();
        int i1=1;
        while(rs1.next()){
            PrpPreinsTrialUnitDto prpPreinsTrialUnitDto = new PrpPreinsTrialUnitDto();
            prpPreinsTrialUnitDto.setUnitCertiNo(unitCertiNo);//UnitCertiNo
            prpPreinsTrialUnitDto.setCertiType(rs1.getString("certiType"));//CertiType
            prpPreinsTrialUnitDto.setEndorseNo(rs1.getString("endorseNo"));//endorseNo
            prpPreinsTrialUnitDto.setPolicyNo(rs1.getString("policyNo"));//PolicyNo
            prpPreinsTrialUnitDto.setDangerNo(rs1.getInt("dangerno"));//DangerNo
            prpPreinsTrialUnitDto.setSerialNo(i1++);//SerialNo
            prpPreinsTrialUnitDto.setDangerDesc("危险单位1");//DangerDesc
            prpPreinsTrialUnitDto.setReinsMode(rs1.getString("reinsmode"));//ReinsMode
            prpPreinsTrialUnitDto.setTreatyNo(rs1.getString("treatyno"));//TreatyNo
            prpPreinsTrialUnitDto.setSectionNo(rs1.getString("sectionno"));//SectionNo
            prpPreinsTrialUnitDto.setShareRate(rs1.getDouble("sharerate"));//ShareRate
            prpPreinsTrialUnitDto.setCurrency(rs1.getString("currency"));//Currency
            prpPreinsTrialUnitDto.setAmount(rs1.getDouble("amount"));//Amount
            prpPreinsTrialUnitDto.setChgAmount(rs1.getDouble("chgAmount"));//chgAmount
            prpPreinsTrialUnitDto.setPremium(rs1.getDouble("premium"));//Premium
            prpPreinsTrialUnitDto.setChgPremium(rs1.getDouble("chgPremium"));//ChgPremium
            prpPreinsTrialUnitDto.setCommission(rs1.getDouble("commission"));//Commission
            prpPreinsTrialUnitDto.setFlag(rs1.getString("flag"));//Flag
            prpPreinsTrialUnitDto.setLimitAmount(rs1.getDouble("limitAmount"));//LimitAmount
            prpPreinsTrialUnitDto.setChgLimitAmount(rs1.getDouble("chgLimitAmount"));//chgLimitAmount
            prpPreinsTrialUnitDto.setAcceptanceAmount(rs1.getDouble("acceptanceAmount"));//AcceptanceAmount
            prpPreinsTrialUnitList.add(prpPreinsTrialUnitDto);
        }
        prpPreinsTrialUnitList=sortList3(prpPreinsTrialUnitList, prpCdangerMainDto.getStrUwYear(), dbManager);
        dbPrpPreinsTrialUnit.insertAll(prpPreinsTrialUnitList);
    }

    private static String escapeSqlLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
