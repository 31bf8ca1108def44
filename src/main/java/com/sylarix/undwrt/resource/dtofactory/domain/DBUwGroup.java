/*
 * Extends DBUwGroupBase with a query that lists distinct group number and description pairs from
 * UwGroup as UwGroupDto objects, using the DBManager passed to the parent constructor.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.UwGroupDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DBUwGroup extends DBUwGroupBase {

    /**
     * logger object, output the logger info of DB operation.
     */
    private static Log logger = LogFactory.getLog(DBUwGroup.class);

    /**
     * Constructor
     * @param dbManager DBManager
     */
    public DBUwGroup(DBManager dbManager) {
        super(dbManager);
    }


    /**
     * find data by the condition
     * @param conditions String
     * @throws Exception
     * @return Collection
     */
    public Collection getGroupNo(String conditions) throws Exception {

        // conditions is appended after where as a complete predicate, and DISTINCT merges rows
        // with the same GroupNo and GroupDesc into one entry.
        String statement = " SELECT DISTINCT GroupNo,GroupDesc FROM UwGroup where "+ conditions;
        logger.debug(statement);

        Collection groupNoList = new ArrayList();
        UwGroupDto uwGroupDto = null;
        ResultSet resultSet = dbManager.executeQuery(statement);
        // Each row becomes one UwGroupDto with only GroupNo and GroupDesc set, and no rows give an
        // empty list.
        while (resultSet.next()) {

            uwGroupDto = new UwGroupDto();

            uwGroupDto.setGroupNo(dbManager.getInt(resultSet, 1));

            uwGroupDto.setGroupDesc(dbManager.getString(resultSet, 2));

            groupNoList.add(uwGroupDto);
        }
        resultSet.close();
        logger.info("DBUwGroup.findByConditions() success!");
        return groupNoList;
    }


}
