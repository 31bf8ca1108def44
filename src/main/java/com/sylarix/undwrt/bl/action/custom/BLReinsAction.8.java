package com.sylarix.undwrt.bl.action.custom;
import com.sylarix.platform.dto.domain.PrpDriskConfigDto;
import com.sylarix.platform.ui.control.action.UIPrpDriskConfigAction;
import com.sylarix.prpall.dto.domain.PrpPheadDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPhead;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.facade.BLReinsFacade;

import java.sql.ResultSet;
import java.text.DecimalFormat;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLReinsAction {
    private static final Log logger = LogFactory.getLog(BLReinsAction.class);

    public String validateMaxRetention(String businessType, String riskCode, String businessNo) throws Exception{
        String warnStr = "";
        if(riskCode == null || riskCode.length() <= 2){
            return warnStr;
        }
        //验证最大自留额
        UIPrpDriskConfigAction configAction = new UIPrpDriskConfigAction();
        PrpDriskConfigDto prpDriskConfigDto = new PrpDriskConfigDto();
        prpDriskConfigDto = configAction.queryRiskConfig("0000000000",riskCode.substring(0,2),"REINS_MAXRETENTION");
        if(prpDriskConfigDto == null){
            return warnStr;
        }else{
            BLReinsFacade blReinsFacade = new BLReinsFacade();
            blReinsFacade.simulateRepolicyByDangerNo(businessNo, riskCode.substring(0,2), businessType);
            warnStr = blReinsFacade.getSelfAmountForMaxRetention(businessType, businessNo, Double.parseDouble(prpDriskConfigDto.getConfigValue()));
        }
        return warnStr;
    }

    //用于验证自留额不能超过其配置值
    public String getSelfAmountForMaxRetention(String businessType, String businessNo, double maxRetention, DBManager dbManager) throws Exception {
        String warnStr = "";
        String sql = "";
        DecimalFormat decimalFormat = new DecimalFormat("#,###.00");
        // 转义单引号，防止SQL注入
        String safeBusinessNo = businessNo == null ? null : businessNo.replace("'", "''");

        if ("T".equals(businessType)) {
            //投保单
            sql = " select dangerno,sum(amount) amount from prptreinstrial where proposalno = '" + safeBusinessNo
                    + "' and reinsmode in ('181','182')"
                    + " group by dangerno having sum(amount)>" + maxRetention;
        } else if ("E".equals(businessType)) {
            //批改
            sql = " select dangerno,sum(amount+chgamount) amount from prppreinstrial where endorseno = '" + safeBusinessNo
                    + "' and reinsmode in ('181','182')"
                    + " group by dangerno having sum(amount+chgamount)>" + maxRetention;
        }
        ResultSet resultSet = dbManager.executeQuery(sql);
        while (resultSet.next()) {
            try {
                int dangerno = dbManager.getInt(resultSet, 1);
                double selfAmount = dbManager.getInt(resultSet, 1);
                warnStr = warnStr + (dangerno + "号危险单位的自留超过" + decimalFormat.format(maxRetention) + "\n");
            } catch (Exception e) {
                logger.error("getDangerUnitItemInfo(String, String, String, DBManager)", e);
                throw new Exception("查询数据产生了错误");
            }
        }
        resultSet.close();
        return warnStr;
    }

    public String getMaxValidDate(String endorseNo,DBManager dbManager) throws Exception{
        PrpPheadDto prpPheadDto = null;
        DBPrpPhead db = new DBPrpPhead(dbManager);
        prpPheadDto= db.findByPrimaryKey(endorseNo);
        DateTime underWriteEndDate = prpPheadDto.getUnderWriteEndDate();
        DateTime validDate = prpPheadDto.getValidDate();
        String maxDate = getMaxDateBetween(underWriteEndDate,validDate).toString();
        String strMaxDate = maxDate.substring(0, 4) + maxDate.substring(5, 7);
        return strMaxDate;
    }

    public String getMaxValidDatePolicy(DateTime underWriteEndDate,DateTime startDate) throws Exception{
        String maxDate = getMaxDateBetween(underWriteEndDate,startDate).toString();
        String strMaxDate = maxDate.substring(0, 4) + maxDate.substring(5, 7);
        return strMaxDate;
    }

    public DateTime getMaxDateBetween(DateTime date1,DateTime date2) {
        if (date1 == null) {
            date1 = new DateTime(DateTime.current(), 13);
        }
        if (date2 == null) {
            date2 = new DateTime(DateTime.current(), 13);
        }
        DateTime maxDate = new DateTime(date2, 13);
        if (date2.compareTo(date1) == 1) {
            maxDate = new DateTime(date2, 13);
        } else {
            maxDate = new DateTime(date1, 13);
        }
        return maxDate;
    }
}
