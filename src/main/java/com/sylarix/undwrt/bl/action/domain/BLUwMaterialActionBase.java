/*
 * A thin business layer over the uw_material table, where rows are addressed by package ID and
 * file name. Every method creates a new DBUwMaterial bound to the DBManager it receives and
 * delegates to it, keeping no state of its own between calls. Where a method takes a SQL where
 * fragment, a blank fragment is replaced by 1=1 so the query covers all rows.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwMaterialDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwMaterial;

import java.util.ArrayList;
import java.util.Collection;

/**
 * <p>Title: Logic Action Class for Table "uw_material"</p>
 * <p>Description: Action Class for Table uw_material</p>
 */
public  class BLUwMaterialActionBase{
	
	private static Logger logger;
	static Class loggerClass;
	public BLUwMaterialActionBase(){
	}
	
	public void insert(DBManager dbm, UwMaterialDto uwmaterialDto)
		throws Exception{
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);	
		dbuwmaterial.insert(uwmaterialDto);
		
	}

	/**
	 * Removes the single row identified by the package ID and file name pair.
	 */
	public void delete(DBManager dbm, String packageID,String fileName)
		throws Exception{
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		dbuwmaterial.delete(packageID,fileName);
		
	}
	
	public void deleteByConditions(DBManager dbm, String conditions)
	throws Exception{
	
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		dbuwmaterial.deleteByConditions(conditions);
	
	}
	
	public void update(DBManager dbm, UwMaterialDto uwmaterialDto)
		throws Exception{
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		dbuwmaterial.update(uwmaterialDto);
		
	}
	
	public UwMaterialDto findByPrimaryKey(DBManager dbm, String packageID,String fileName)
		throws Exception{
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		UwMaterialDto uwmaterialDto = null;
		uwmaterialDto = dbuwmaterial.findByPrimaryKey(packageID,fileName);
		return uwmaterialDto;
		
	}

	/**
	 * Calling trim on a null conditions string throws NullPointerException. The count is computed
	 * first, over the where part extracted by SqlUtils, and then only the rows for pageNo at
	 * rowsPerPage are loaded; the PageRecord carries both the total and that page.
	 */
	public PageRecord findByConditions(DBManager dbm, String conditions, int pageNo, int rowsPerPage)
		throws Exception{
		
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		Collection uwmaterials = new ArrayList();
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		int rowsCount = dbuwmaterial.getCount(SqlUtils.getWherePartForGetCount(conditions));
		uwmaterials = dbuwmaterial.findByConditions(conditions, pageNo, rowsPerPage);
		PageRecord uwmaterialPage = new PageRecord(rowsCount, pageNo, 1, rowsPerPage, uwmaterials);
        return uwmaterialPage;
		
	}
	
	/**
	 * Returns all matching rows at once, applying the same 1=1 substitution for a blank fragment.
	 */
	public Collection findByConditions(DBManager dbm, String conditions)
		throws Exception{
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		Collection uwmaterials = new ArrayList();
		if (conditions.trim().length() == 0)
			conditions = "1=1";
		uwmaterials = dbuwmaterial.findByConditions(conditions);
        return uwmaterials;
		
	}
	
	public int getCount(DBManager dbm, String conditions)
		throws Exception{
		
		DBUwMaterial dbuwmaterial = new DBUwMaterial(dbm);
		if (conditions.trim().length() == 0)
			conditions = "1=1";
        // Here the fragment goes to getCount as is, with no SqlUtils extraction step as in the
        // paged lookup.
        int rowsCount = dbuwmaterial.getCount(conditions);
		return rowsCount;
		
	}

	static {
		// The class object is resolved by name when the class loads, and the logger is bound to
		// it; a missing class becomes NoClassDefFoundError.
		if (loggerClass == null) {
			try {
				loggerClass = Class.forName(
					"com.sylarix.undwrt.bl.action.domain.BLUwMaterialActionBase");
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		logger = Logger.getLogger(loggerClass);
	}
}
