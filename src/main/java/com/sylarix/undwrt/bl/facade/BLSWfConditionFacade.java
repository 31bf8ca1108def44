/*
 * Runs BLSWfConditionAction writes for workflow conditions, each in its own transaction on the
 * "undwrtDataSource" data source. Both methods commit on success, log failures with the method
 * signature and rethrow them, and close the manager in finally.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfConditionAction;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;

import java.sql.SQLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade class for entity table SWfCondition
 */

public class BLSWfConditionFacade  extends BLSWfConditionFacadeBase
{
	private static Log logger = LogFactory.getLog(BLSWfConditionFacade.class);

	 /**
	  * Deletes every condition stored for the given model and path number in one committed
	  * transaction. On failure no rollback is issued here; the error is logged and rethrown, and
	  * the finally block closes the manager.
	  */
	 public void deleteAllCondition( int model, int pathNo ) throws SQLException,Exception
	 {
	 	DBManager dbManager = new DBManager();

        try
        {
        	dbManager.open("undwrtDataSource");
        	dbManager.beginTransaction();
            BLSWfConditionAction blSWfConditionAction = new BLSWfConditionAction();
            blSWfConditionAction.deleteAllCondition( dbManager, model, pathNo );
             dbManager.commitTransaction();
            // The manager is closed right after commit, and the finally block closes it a second
            // time on this success path.
            dbManager.close();
        }
        catch( SQLException se )
        {
            logger.error("deleteAllCondition(int, int)", se);
            throw se;
        }
        catch( Exception e )
        {
			logger.error("deleteAllCondition(int, int)", e);
            throw e;
        }
        finally
        {
        	dbManager.close();
        }

	 }

	 /**
	  * Saves one condition DTO in its own transaction. The returned string is always the empty one
	  * set below, since nothing reassigns it.
	  */
	 public String saveWfCondition( SWfConditionDto wfConditionDto ) throws SQLException,Exception
	 {
	 	DBManager dbManager = new DBManager();

	 	String sqlPart = "";
        try
        {
        	dbManager.open("undwrtDataSource");
        	dbManager.beginTransaction();
            BLSWfConditionAction blWfConditionAction = new BLSWfConditionAction();
            blWfConditionAction.saveWfCondition( dbManager, wfConditionDto ) ;
             dbManager.commitTransaction();
            dbManager.close();
        }
        catch( SQLException se )
        {
            logger.error("saveWfCondition(SWfConditionDto)", se);
            throw se;
        }
        catch( Exception e )
        {
			logger.error("saveWfCondition(SWfConditionDto)", e);
            throw e;
        }
        finally
        {
        	dbManager.close();
        }


        return sqlPart;

	 }



}
