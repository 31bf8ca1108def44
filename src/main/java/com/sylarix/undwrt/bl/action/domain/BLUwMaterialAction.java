/*
 * Adds a bulk replace on top of the generated uw_material actions. insertAll deletes every
 * uw_material row whose businessNo matches the given value, then inserts the whole list through
 * the same DBUwMaterial, so both steps run on the caller's DBManager.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwMaterialDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBUwMaterial;

import java.util.Collection;

/**
 * <p>Title: Logic Action Class</p>
 * <p>Description: Action Class for Table uw_material</p>
 */
public class BLUwMaterialAction
    extends BLUwMaterialActionBase
{
  private static Logger logger;
  static Class loggerClass;
  public BLUwMaterialAction() {
  }

  /**
   * DB to DTO Convertion
   */
  public void convertDto(DBManager dbm, UwMaterialDto uwmaterialDto,String percision)throws Exception {

  }
  public void insertAll(DBManager dbm, Collection materialList,String BusinessNo)throws Exception
  {
      DBUwMaterial dbUwMaterial = new DBUwMaterial(dbm);
      // The condition is built as literal SQL text. For example, ABC'1 becomes
      // businessNo='ABC''1', and a null number is appended as the text null, giving
      // businessNo='null'.
      StringBuffer condition=new StringBuffer(" businessNo=");
      condition.append("'");
      // quotes are doubled so the value stays inside the SQL literal
      condition.append(BusinessNo == null ? null : BusinessNo.replace("'", "''"));
      condition.append("'");
      // The delete runs before the insert so that the rows just inserted from the list are not
      // removed by it.
      dbUwMaterial.deleteByConditions(condition.toString());
      dbUwMaterial.insertAll(materialList);

  }
  static {
    {
      // Binds the static logger once at class load; a failed class lookup surfaces as
      // NoClassDefFoundError.
      if (loggerClass == null) {
        try {
          loggerClass = Class.forName(
              "com.sylarix.undwrt.bl.action.domain.BLUwMaterialAction");
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
        ;
      }
      logger = Logger.getLogger(loggerClass);
    }
  }
}
