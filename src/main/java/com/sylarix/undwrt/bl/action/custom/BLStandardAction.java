/*
 * Supplies underwriting decision standards (UtiUwCondition rows) for a company, workflow model,
 * node, risk code and business type. getStandardList turns the business type into a one-letter
 * code, walks up the company tree to a level-1 company and then has getUtiUwConditionStandarList
 * load conditions from the nearest company, starting at comCode, that has any. It finally moves
 * entries whose code type value is the "other" sign to the end. One shared instance is created
 * when the class loads and handed out by getInstance.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.platform.dto.domain.PrpDcompanyDto;
import com.sylarix.platform.dto.domain.PrpDuserDto;
import com.sylarix.platform.dto.domain.UtiUwConditionDto;
import com.sylarix.platform.dto.domain.UtiUwLevelDto;
import com.sylarix.platform.resource.dtofactory.domain.DBPrpDcompany;
import com.sylarix.platform.resource.dtofactory.domain.DBUtiUwCondition;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.custom.UwFactorConstants;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

public class BLStandardAction {

  private static BLStandardAction blStandardAction = new BLStandardAction();
  
  
  public static BLStandardAction getInstance (){
    return blStandardAction;
  }
  
  public  Collection getStandardList(DBManager dbManager, String comCode,
      String businessType, String riskCode, int modelNo, int nodeNo,
      PrpDuserDto prpDuserDto) throws Exception {
    Collection conditionList = new ArrayList();
    String uwType = "";
    // Matching ignores case, e.g. "Policy" maps to P and "claimjust" to J; any other value,
    // including null, throws.
    if ("proposal".equalsIgnoreCase(businessType)) {
      uwType = "T";
    } else if ("policy".equalsIgnoreCase(businessType)) {
      uwType = "P";
    } else if ("endorse".equalsIgnoreCase(businessType)) {
      uwType = "E";
    } else if ("compensate".equalsIgnoreCase(businessType)) {
      uwType = "C";
    } else if ("precompensate".equalsIgnoreCase(businessType)) {
      uwType = "Y";
    } else if ("RegistCance".equalsIgnoreCase(businessType)) {
      uwType = "R";
    } else if ("ClaimCance".equalsIgnoreCase(businessType)) {
      uwType = "L";
    } else if ("ClaimJust".equalsIgnoreCase(businessType)) {
      uwType = "J";
    } else if ("ClaimRecase".equalsIgnoreCase(businessType)) {
      uwType = "A";
    } else if ("VeriPay".equalsIgnoreCase(businessType)) {
      uwType = "V";
    } else if ("Recovery".equalsIgnoreCase(businessType)) {
      uwType = "Z";
    } else {
      throw new Exception("无此业务类型");
    }
    String userCode = "aaa";
    if (prpDuserDto != null) {
      userCode = prpDuserDto.getUserCode();
    }

    DBPrpDcompany dbPrpDcompany = new DBPrpDcompany(dbManager);
    PrpDcompanyDto prpDcompanyDto = null;
    UtiUwLevelDto utiUwLevelDto = null;

    String levelComCode = comCode;
    // The loop ends only at a company with ComLevel "1". The fetch then starts from the original
    // comCode, not levelComCode, and because conditionList is still the new empty list it always
    // runs.
    while (true) {

      //get the upper comCode;
      prpDcompanyDto = new PrpDcompanyDto();
      prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(levelComCode);

      if ("1".equals(prpDcompanyDto.getComLevel())) {
          if (conditionList == null || conditionList.size() == 0) {
            conditionList = getUtiUwConditionStandarList(dbManager, comCode,
                modelNo, nodeNo, riskCode, uwType);
          }

        conditionList = sortUtiUwConditionStandarListByOtherValue(conditionList);
        break;
      } else {
        levelComCode = prpDcompanyDto.getUpperComCode();
      }
    }

    return conditionList;
  }

 
  
  /*
   * 
   * 根据查询起始机构，节点和险种代码获取裁决结论列表，从起始机构开始逐级向上查找，直到找到裁决结论或到达总公司为止
   */
  public Collection getUtiUwConditionStandarList(DBManager dbManager,
      String calComCode, int modelNo, int nodeNo, String riskCode, String uwType) throws Exception {
    Collection utiUwConditionList = new ArrayList();

    DBPrpDcompany dbPrpDcompany = null;
    PrpDcompanyDto prpDcompanyDto = null;

    DBUtiUwCondition dbUtiUwCondition = new DBUtiUwCondition(dbManager);
    dbPrpDcompany = new DBPrpDcompany(dbManager);

    boolean isFind = false;
    // Checks the current company first and stops as soon as conditions exist. Otherwise it moves
    // to the parent unless the current company is level 1, where it stops without going higher;
    // e.g. nothing at branch B but rows at its parent A loads A's conditions.
    while (true) {

      //判断当前权限内是否存在裁决内容
      isFind = dbUtiUwCondition.findCountByConditions(calComCode, modelNo,
          nodeNo, riskCode, uwType);

      //存在裁决内容则停止查找
      if (isFind == true) {
        break;
      }
      //get the upper comCode;
      prpDcompanyDto = new PrpDcompanyDto();
      prpDcompanyDto = dbPrpDcompany.findByPrimaryKey(calComCode);

      //如果是总公司了 
      if ("1".equals(prpDcompanyDto.getComLevel())) {
        break;
      }
      calComCode = prpDcompanyDto.getUpperComCode();
    }

    // Nothing found up to the level-1 company leaves the empty list from above as the result.
    if (isFind) {
      utiUwConditionList = dbUtiUwCondition.getUtiUwConditionList(calComCode,
          modelNo, nodeNo, riskCode, uwType);
    }

    return utiUwConditionList;
  }
  
  /**
   * 将裁结标准中"其他"结论项放入队列后面，其他结论项正常排序
   */
  private Collection sortUtiUwConditionStandarListByOtherValue(Collection utiUwConditionStandarList){
    // A null collection is passed through unchanged instead of being partitioned.
    if(utiUwConditionStandarList == null ){
      return utiUwConditionStandarList;
    }
    
    Collection utiUwConditionNonOther = new ArrayList();
    Collection utiUwConditionOther = new ArrayList();
    Collection utiUwConditionSort = new ArrayList();
    
    // Splits into two groups, each keeping its original order, then joins them; e.g. X, OTHER, Y
    // becomes X, Y, OTHER.
    for(Iterator iter=utiUwConditionStandarList.iterator();iter.hasNext();){
      UtiUwConditionDto utiUwConditionDto = (UtiUwConditionDto) iter.next();
      if(UwFactorConstants.Sign.OTHER.equals(utiUwConditionDto.getCodeTypeValue())){
        utiUwConditionOther.add(utiUwConditionDto);
      }else{
        utiUwConditionNonOther.add(utiUwConditionDto);
      }
    }
    
    utiUwConditionSort.addAll(utiUwConditionNonOther);
    utiUwConditionSort.addAll(utiUwConditionOther);
    
    return utiUwConditionSort;
  }
}
