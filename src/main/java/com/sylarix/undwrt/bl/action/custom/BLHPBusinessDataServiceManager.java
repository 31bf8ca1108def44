/*
 * Hands out the business-data service for underwriting and claim review; every getService call
 * builds a new GuoYuan implementation, with nothing cached.
 */
package com.sylarix.undwrt.bl.action.custom;

/**
 * <p>Title: 获取业务数据传送给核保核赔的一些要素数据</p>
 */

public class BLHPBusinessDataServiceManager {

  /**
   * 获取核保核赔数据接口
   * @return BLHPBusinessDataService
   * @throws Exception
   */
  public static BLHPBusinessDataService getService() throws Exception {
    BLHPBusinessDataService blHPBusinessDataService = null;
      blHPBusinessDataService = new BLHPBusinessDataServiceImplGuoYuan();

    return blHPBusinessDataService;
  }
}
