/*
 * Runs a workflow-node query on a connection to "undwrtDataSource" opened per call, with the
 * option code choosing either a node lookup or a model-info lookup.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.log.Logger;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfNodeAction;

import java.util.ArrayList;
import java.util.Collection;

public class BLSWfNodeFacade extends BLSWfNodeFacadeBase
{
    private static Logger logger;
    static Class cachedClass;
    static {
        // Reuses the cached Class if set, else loads it by name; a missing class becomes
        // NoClassDefFoundError, failing class initialisation.
        Class cls = cachedClass;
        if (cls == null)
            try {
                cachedClass = cls = Class.forName("com.sylarix.undwrt.bl.facade.BLSWfNodeFacade");
            }
            catch (ClassNotFoundException ex) {
                throw new NoClassDefFoundError(ex.getMessage());
            }
        logger = Logger.getLogger(cls);
    }
        /**
         * 查询相关节点
         * @param sqlPart String
         * @param option String "G":查询节点,"S":查询流程模型信息
         * @return Collection
         * @exception Exception
         */
        public Collection findByConditions(String sqlPart, String option)
            throws Exception {
            Collection SWfNodeDtoList = new ArrayList();

            // A blank condition becomes 1=1 so the action still gets a condition matching every
            // row; a null sqlPart throws here.
            if (sqlPart.trim().length() == 0) {
                sqlPart = "1=1";
            }
            DBManager dbManager = new DBManager();
            final BLSWfNodeAction blActionAction = new BLSWfNodeAction();
            try {
                dbManager.open("undwrtDataSource");

                // Matching is exact and case-sensitive; any other option returns the empty list,
                // and a null option throws after the connection is opened.
                if (option.equals("G")) {
                    SWfNodeDtoList = blActionAction.findByConditions(dbManager,sqlPart);
                }
                if (option.equals("S")) {
                    SWfNodeDtoList = blActionAction.getModelInfo(dbManager,sqlPart);
                }
            }
            catch (Exception exception) {
                throw exception;
            }
            finally {
                // Runs on success and on failure, so the connection opened above is released.
                dbManager.close();
            }
            return SWfNodeDtoList;
        }


}
