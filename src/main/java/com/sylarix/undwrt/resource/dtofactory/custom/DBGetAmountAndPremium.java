/*
 * Returns the total sum insured and premium for a business number as a CommonAmountAndPremiumDto.
 * Types T, P and E sum amount1 and premium1 from prptfee, prpcfee and prpcpfee. For type E,
 * DBPrpPmain first resolves the record's policy number, which then selects the fee rows. Type U
 * copies both figures straight from a DBPrpCdangerMain record and returns early. All lookups run
 * on the DBManager the caller passes in.
 */
package com.sylarix.undwrt.resource.dtofactory.custom;

import com.sylarix.prpall.dto.domain.PrpPmainDto;
import com.sylarix.prpall.resource.dtofactory.domain.DBPrpPmain;
import com.sylarix.reins.out.mergeDanger.dto.domain.PrpCdangerMainDto;
import com.sylarix.reins.out.mergeDanger.resource.dtofactory.domain.DBPrpCdangerMain;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.CommonAmountAndPremiumDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 查询获得公共的保险金额和保费信息
 */
public class DBGetAmountAndPremium {
     private static final Log  logger = LogFactory.getLog(DBGetAmountAndPremium.class);

     public CommonAmountAndPremiumDto getAmountAndPremium( String businessNo, String businessType ,DBManager dbManager ) throws Exception
    {
      
        String statementStr = null;
        CommonAmountAndPremiumDto commonAmountAndPremiumDto = null;
        // businessType is dereferenced with equals, so it must not be null.
        if(businessType.equals("T")){
        	// escapeSql doubles single quotes, so a number such as O'1 is written as 'O''1' and
        	// stays inside the literal.
        	statementStr = "select sum(amount1) amount,sum(premium1) premium from prptfee where proposalno='"+escapeSql(businessNo)+"'";
        }
        if(businessType.equals("P")){
        	statementStr = "select sum(amount1) amount,sum(premium1) premium from prpcfee where policyno='"+escapeSql(businessNo)+"'";       	
        }
        if(businessType.equals("E")){
        	PrpPmainDto prpPmainDto = new PrpPmainDto();
        	DBPrpPmain dbPrpPmain = new DBPrpPmain(dbManager);
        	// The E record is found by businessNo, but its fees are summed by its policy number,
        	// so the totals cover every prpcpfee row of that policy.
        	prpPmainDto = dbPrpPmain.findByPrimaryKey(businessNo);
        	statementStr = "select sum(amount1) amount,sum(premium1) premium from prpcpfee where policyNo='"+escapeSql(prpPmainDto.getPolicyNo())+"'";       	
        }
        if(businessType.equals("U")){
        	// The danger main record is looked up by businessNo together with the second key value
        	// 1.
        	PrpCdangerMainDto prpCdangerMainDto = new DBPrpCdangerMain(dbManager).findByPrimaryKey(businessNo,1);
        	commonAmountAndPremiumDto = new CommonAmountAndPremiumDto();
            commonAmountAndPremiumDto.setBussinessNo(businessNo);
            commonAmountAndPremiumDto.setBussinessType(businessType);
            commonAmountAndPremiumDto.setAmount(prpCdangerMainDto.getAmount());
            commonAmountAndPremiumDto.setPremium(prpCdangerMainDto.getPremium());
            // The early return skips the SQL, logging and result-set handling below.
            return commonAmountAndPremiumDto;
        }
       
        if (logger.isDebugEnabled())
        {
          logger.debug( "getAmountAndPremium(String, String, DBManager) - " + statementStr );
        }
        // A sum with no GROUP BY always returns exactly one row, with NULL sums when no fee row
        // matches, so the loop body runs once.
        ResultSet resultSet = dbManager.executeQuery( statementStr );

        Collection arrayList = new ArrayList();
        //只有一行查询结果
        while( resultSet.next() )  {
          try {

            commonAmountAndPremiumDto = new CommonAmountAndPremiumDto();
            commonAmountAndPremiumDto.setBussinessNo(businessNo);
            commonAmountAndPremiumDto.setBussinessType(businessType);

            commonAmountAndPremiumDto.setAmount( dbManager.getDouble(resultSet,1));
            commonAmountAndPremiumDto.setPremium( dbManager.getDouble(resultSet,2));

          } catch ( Exception e ) {
            logger.error( "getAmountAndPremium(String, String, DBManager)", e );
            throw new Exception( "查询数据产生了错误" );
          }
        }
        resultSet.close();

        return commonAmountAndPremiumDto;
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }
}
