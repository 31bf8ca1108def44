/*
 * Rewrites workflow model-use rows, with each method running in one transaction on
 * "undwrtDataSource" that is rolled back on any exception and closed in finally. saveModelUse
 * deletes and reinserts the DTO's own list, then marks the model's main row with status '1' when
 * that list has entries. updateAll deletes the rows matched by a caller-built condition and
 * inserts a new collection.
 */
package com.sylarix.undwrt.bl.facade;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.domain.BLSWfModelUseAction;
import com.sylarix.undwrt.dto.domain.SWfModelUseDto;

import java.sql.SQLException;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Facade class for entity table SWfModelUse
 */

public class BLSWfModelUseFacade  extends BLSWfModelUseFacadeBase
{
    private static Log logger = LogFactory.getLog(BLSWfModelUseFacade.class);

    public void saveModelUse( SWfModelUseDto wfModelUseDto ) throws Exception
    {
        DBManager dbManager = new DBManager();

        BLSWfModelUseAction blWfModelUseAction = new BLSWfModelUseAction();
        try
        {
            dbManager.open("undwrtDataSource");
            dbManager.beginTransaction();

            //先删除
            blWfModelUseAction.deleteAll(dbManager,wfModelUseDto.getModelUseList());
            // Runs in the same transaction as the delete, so a failing insert rolls the deleted
            // rows back too.
            blWfModelUseAction.insertAll(dbManager,wfModelUseDto.getModelUseList());

            // With an empty list nothing is inserted and the model's status is left as it was.
            if(wfModelUseDto.getModelUseList().size()>0){
            	// The model number is turned into a string and any single quote is doubled before
            	// it is placed inside the SQL literal.
            	dbManager.executeUpdate(" update SWfModelMain set modelStatus='1' where modelNo='"+String.valueOf(wfModelUseDto.getModelNo()).replace("'", "''")+"'");
            }
            dbManager.commitTransaction();
        }
        catch( Exception exception )
        {
            dbManager.rollbackTransaction();
            throw exception;
        }
        finally
        {
        	dbManager.close();
        }

     }

	 /**
	  * sqlPart is handed as-is to deleteByConditions, so it decides which existing rows are
	  * removed before modelUseList is inserted; both failure paths log, roll back and rethrow.
	  */
	 public void updateAll( String sqlPart, Collection modelUseList ) throws SQLException,Exception
	 {
	 	DBManager dbManager = new DBManager();

        try
        {
        	dbManager.open("undwrtDataSource");
        	dbManager.beginTransaction();
            BLSWfModelUseAction blSWfModelUseAction = new BLSWfModelUseAction();
            blSWfModelUseAction.deleteByConditions( dbManager, sqlPart ) ;
            blSWfModelUseAction.insertAll( dbManager, modelUseList );
             dbManager.commitTransaction();
        }
        catch( SQLException se )
        {
            logger.error("updateAll(String, Collection)", se);
            dbManager.rollbackTransaction();
            throw se;
        }
        catch( Exception e )
        {
			logger.error("updateAll(String, Collection)", e);
            dbManager.rollbackTransaction();
            throw e;
        }
        finally
        {
        	dbManager.close();
        }

	 }



}
