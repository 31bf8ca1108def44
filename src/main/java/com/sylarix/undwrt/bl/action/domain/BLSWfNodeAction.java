/*
 * Adds two node queries to the SWfNode operations: checkEndflag tests whether any other node in
 * the same model already has EndFlag '1', and getModelInfo passes a condition string to
 * DBSWfNode.getModelInfo and returns its collection.
 */
package com.sylarix.undwrt.bl.action.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.SWfNodeDto;
import com.sylarix.undwrt.resource.dtofactory.domain.DBSWfNode;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BLSWfNodeAction extends BLSWfNodeActionBase {

  private static Log logger = LogFactory.getLog(BLSWfNodeAction.class);

  public void convertDto(DBManager dbManager,SWfNodeDto sWfNodeDto,String mode) throws Exception{
  }
  
  /*
   *结束节点是否唯一
   */
  public boolean checkEndflag(DBManager dbManager,int iModelNo,int iNodeNo ) throws SQLException, Exception {

    String strWherePart = "";
    int intCount = 0;
    boolean blnReturn = true;
    DBSWfNode dbWfNode = new DBSWfNode(dbManager);
        
    // For model 4 and node 7 this builds "ModelNo=4 AND NodeNo<>7 AND EndFlag='1'", counting end
    // nodes other than the one being checked.
    strWherePart = "ModelNo=" + iModelNo + " AND NodeNo<>" + iNodeNo + " AND EndFlag='1'";
    try {
      intCount =dbWfNode.getCount(strWherePart);
      // Any such node makes the answer false, so true means no other node in model 4 has EndFlag
      // '1'.
      if (intCount > 0) {
        blnReturn = false;
      }      
      return blnReturn;
    } 
    catch (SQLException se) {
      throw se;
    } 
    catch (Exception e) {
      throw e;
    }      
  }
  
  /*
   *取得模型信息
   */
  public Collection getModelInfo(DBManager dbManager,String conditions ) throws SQLException, Exception {

    Collection wfNodeDtoList = new ArrayList();
    DBSWfNode dbWfNode = new DBSWfNode(dbManager);
        
    try {
      wfNodeDtoList =dbWfNode.getModelInfo(conditions);    
      return wfNodeDtoList;
    } 
    catch (SQLException se) {
      throw se;
    } 
    catch (Exception e) {
      throw e;
    }      
  }    
}
