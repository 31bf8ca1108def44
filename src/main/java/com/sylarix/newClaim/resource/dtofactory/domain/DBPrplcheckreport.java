/*
 * Reads check report entries by joining the code table prpdcode with prplcheckreport. It returns
 * each match's report code and value as a PrplcheckreportDto. The caller's condition text is
 * appended to the fixed join condition, and the ResultSet is read by column name and closed after
 * the loop.
 */
package com.sylarix.newClaim.resource.dtofactory.domain;

import com.sylarix.newClaim.dto.domain.PrplcheckreportDto;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

public class DBPrplcheckreport extends DBPrplcheckreportBase{

    private static Logger logger = Logger.getLogger(DBPrplcheckreport.class);
	
    public DBPrplcheckreport(DBManager dBManager){
      super(dBManager);
    }

    /**
     * 按条件查询报告代码及报告值
     *  */
  public  List<PrplcheckreportDto> findReportAndCode( String conditions )throws Exception {
        ResultSet rs = null;

        StringBuffer sb = new StringBuffer();

        // conditions follows a literal "and", so it must be a non-empty predicate and may use the
        // aliases a and b. A report code matching several prpdcode rows yields one DTO per
        // matching pair.
        sb.append("SELECT ")
          .append("Reportcode, ")
          .append("reportvalue ")
          .append("FROM  ")
          .append(" prpdcode a,")
          .append(" prplcheckreport b")
          .append(" where a.codecode =b.reportcode and "+conditions);
          
        rs = dbManager.executeQuery(sb.toString());

        List<PrplcheckreportDto> collection = new ArrayList<PrplcheckreportDto>();
        PrplcheckreportDto prplcheckreportDto = null;
        while (rs.next()) {
        	prplcheckreportDto = new PrplcheckreportDto();
            // Values are read by column label, so reordering the select list does not break these
            // reads.
            prplcheckreportDto.setReportcode(dbManager.getString(rs, "Reportcode"));
            prplcheckreportDto.setReportvalue(dbManager.getString(rs, "reportvalue"));
            collection.add(prplcheckreportDto);
        }
        rs.close();

        return collection;
    }
}
