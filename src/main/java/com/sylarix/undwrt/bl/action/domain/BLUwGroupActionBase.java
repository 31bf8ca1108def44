/*
 * A thin business layer over the uw_group table. Each method builds a fresh DBUwGroup around the
 * caller's DBManager and forwards the call to it, so no row state is kept between calls and all
 * database work runs through the manager the caller passes in. Condition-based methods take a raw
 * SQL where fragment and turn a blank one into 1=1, which matches every row.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGroupDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwGroup;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>Title: Logic Action Class for Table "uw_group"</p>
 * <p>Description: Action Class for Table uw_group</p>
 */
public  class BLUwGroupActionBase{
	
	private static Logger logger;
	static Class loggerClass;
	public BLUwGroupActionBase(){
	}
	
	public void insert(DBManager dbm, UwGroupDto uwgroupDto)
		throws Exception{
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);	
		dbuwgroup.insert(uwgroupDto);
		
	}

	public void delete(DBManager dbm, int groupNo, String comCode,String riskCode)
		throws Exception{
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		dbuwgroup.delete(groupNo,comCode,riskCode);
		
	}
	
	public void deleteByConditions(DBManager dbm, String conditions)
	throws Exception{
	
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		dbuwgroup.deleteByConditions(conditions);
	
	}
	
	public void update(DBManager dbm, UwGroupDto uwgroupDto)
		throws Exception{
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		dbuwgroup.update(uwgroupDto);
		
	}
	
	public UwGroupDto findByPrimaryKey(DBManager dbm, int groupNo, String comCode,String riskCode)
		throws Exception{
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		UwGroupDto uwgroupDto = null;
		uwgroupDto = dbuwgroup.findByPrimaryKey(groupNo,comCode,riskCode);
		return uwgroupDto;
		
	}

	/**
	 * A null conditions string throws NullPointerException at trim. The total row count is taken
	 * first over the where part that SqlUtils derives from conditions, and only then is the
	 * requested page fetched; both go into the PageRecord along with pageNo and rowsPerPage.
	 */
	public PageRecord findByConditions(DBManager dbm, String conditions, int pageNo, int rowsPerPage)
		throws Exception{
		
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		Collection uwgroups = new ArrayList();
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		int rowsCount = dbuwgroup.getCount(SqlUtils.getWherePartForGetCount(conditions));
		uwgroups = dbuwgroup.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord uwgroupPage = new PageRecord(rowsCount, pageNo, 1, rowsPerPage, uwgroups);
        return uwgroupPage;
		
	}
	
	/**
	 * Unpaged variant: returns every matching row in one collection, with the same blank-to-1=1
	 * rule.
	 */
	public Collection findByConditions(DBManager dbm, String conditions)
		throws Exception{
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		Collection uwgroups = new ArrayList();
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		uwgroups = dbuwgroup.findByConditions(conditions);
        return uwgroups;
		
	}
	
	public int getCount(DBManager dbm, String conditions)
		throws Exception{
		
		DBUwGroup dbuwgroup = new DBUwGroup(dbm);
		if (conditions.trim().length() == 0)
			conditions = "1=1";
        // Unlike the paged lookup, conditions reach getCount unchanged here, without passing
        // through SqlUtils.getWherePartForGetCount.
        int rowsCount = dbuwgroup.getCount(conditions);
		return rowsCount;
		
	}

	static {
		// Runs once at class load to look up this class by name and bind the static logger; a
		// lookup failure is rethrown as NoClassDefFoundError.
		if (loggerClass == null) {
			try {
				loggerClass = Class.forName(
					"com.sylarix.undwrt.bl.action.domain.BLUwGroupActionBase");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		logger = Logger.getLogger(loggerClass);
	}
}
