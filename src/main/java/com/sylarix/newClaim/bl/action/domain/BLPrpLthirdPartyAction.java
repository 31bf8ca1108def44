/*
 * Adds two queries to BLPrpLthirdPartyActionBase: the highest serial number under a registration
 * number, and a lookup joined with car response data. Each call creates a DBPrpLthirdParty on the
 * caller's DBManager and returns its result as is. convertDto has an empty body.
 */
package com.sylarix.newClaim.bl.action.domain;

import com.sylarix.newClaim.dto.domain.PrpLthirdPartyDto;
import com.sylarix.newClaim.resource.dtofactory.domain.DBPrpLthirdParty;
import com.sylarix.sysframework.reference.DBManager;

import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLPrpLthirdPartyAction extends BLPrpLthirdPartyActionBase{
    private static Log log = LogFactory.getLog(BLPrpLthirdPartyAction.class.getName());
    public BLPrpLthirdPartyAction() {
    }
    public void convertDto(DBManager dbManager, PrpLthirdPartyDto prpLthirdPartyDto, String mode) throws Exception 
	{
    	
    }
    
    //取本报案下的最大序号
    public int getMaxSerialNo(DBManager dbManager, String registNo) throws Exception
    {
    	// The DAO shares the caller's DBManager, so the query runs on that manager's connection.
    	DBPrpLthirdParty dbPrpLthirdParty = new DBPrpLthirdParty(dbManager);
    	int SerialNo = dbPrpLthirdParty.getMaxSerialNo(registNo);
    	return SerialNo;
    
    }
    
    //返回标的车定损信息
    public Collection<PrpLthirdPartyDto> findByConditionJoinCarResponse(DBManager dbManager , String conditions) throws Exception{
		DBPrpLthirdParty dbPrpLthirdParty = new DBPrpLthirdParty(dbManager);
		// This empty list is replaced by the DAO's result and is never returned itself.
		Collection<PrpLthirdPartyDto> collection = new ArrayList<PrpLthirdPartyDto>();
		// A blank condition becomes 1<>1, which no row satisfies, so blank input returns no rows.
		// The finders that substitute 1=1 return every row instead. A null condition throws
		// NullPointerException at trim.
		if(conditions.trim().length() == 0)
			conditions = "1<>1";
		collection = dbPrpLthirdParty.findByConditionJoinCarResponse(conditions);
		return collection; 
	}
}
