/*
 * Maps rows of the WfLogHis table to and from WfLogHisDto objects through a DBManager supplied by
 * the caller. It offers single and batch inserts, update, delete and lookup by the FlowID and
 * LogNo pair, and free-form WHERE queries, deletes and counts. Every method works on the one
 * shared dbManager field, and the keyed methods follow one order: build the SQL text, call
 * prepareStatement, bind each placeholder by its 1-based index, then execute. The 41 columns keep
 * one fixed order across the insert, select and row-reading code, so a column that is added or
 * moved must be changed in the SQL text and in every matching index together.
 */
package com.sylarix.undwrt.resource.dtofactory.domain;

import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.dto.domain.WfLogHisDto;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * <p/>
 * <p/>
 * Description: 保存工单节点日志基本方法类（数据库层方法）
 * <p/>
 */


public class DBWfLogHisBase {
    /**
     * Shared by every method, and each call prepares a new statement on it, so one prepare, bind
     * and execute sequence must finish before another method is called on the same instance. This
     * class never closes or commits it; the caller owns its connection and transaction.
     */
    protected DBManager dbManager = null; //数据库管理器实例

    //loger 存放，记录器
    private static Log logger = LogFactory.getLog(DBWfLogBase.class);
    //构造器方法
    public DBWfLogHisBase(DBManager dbManager) {
        // The manager is stored without a check; a null here only shows up as a
        // NullPointerException on the first method call.
        this.dbManager = dbManager;
    }

    /**
     * **********************************************************
     * Function : insert()
     * <p/>
     * Description : 行记录入库，其数据信息由传入参数传入
     * <p/>
     * Parameters : WfLogHisDto wfLogHisDto
     * <p/>
     * Return value : void
     * <p/>
     * Calls : dbManager.executePreparedUpdate()
     * <p/>
     * ***********************************************************
     */

    public void insert(WfLogHisDto wfLogHisDto) throws Exception {
        // The column order here fixes the placeholder indexes bound below: FlowID is 1, LogNo is
        // 2, and so on up to Flag at 41.
        String mainStatement = " Insert Into WfLogHis ( FlowID, LogNo, ModelNo, NodeNo, NodeName, DeptCode, DeptName, OperatorCode, OperatorName, FlowInTime, TimeLimit, HandleTime, SubmitTime, NodeStatus, FlowStatus, PackageID, BusinessType, BusinessNo, ConditionDesc, ContractNo, ClassCode, RiskCode, MakeCom, ComCode, HandlerCode, Handler1Code, ObjectName, TaskNo, TaskType, NodeType, TitleStr, KeyIn, KeyOut, SubFlowID, MainFlowID, PosX, PosY, EndFlag, BeforeHandlerCode, BeforeHandlerName, Flag)";
        // Exactly 41 placeholders, one for each listed column; adding a column means adding a ?
        // here and a setter call with the next free index.
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // The guard skips the long string concatenation entirely when debug logging is off.
        if (logger.isDebugEnabled()) {
            // Builds a readable copy of the insert for the log only: text values are wrapped in
            // single quotes and int values are written bare. This string is never sent to the
            // database; the prepared statement is what actually runs.
            String debugStatement = mainStatement+" values("+"'"+wfLogHisDto.getFlowID()+"',"+""+wfLogHisDto.getLogNo()+","+""+wfLogHisDto.getModelNo()+","+""+wfLogHisDto.getNodeNo()+","+"'"+wfLogHisDto.getNodeName()+"',"+"'"+wfLogHisDto.getDeptCode()+"',"+"'"+wfLogHisDto.getDeptName()+"',"+"'"+wfLogHisDto.getOperatorCode()+"',"+"'"+wfLogHisDto.getOperatorName()+"',"+"'"+wfLogHisDto.getFlowInTime()+"',"+""+wfLogHisDto.getTimeLimit()+","+"'"+wfLogHisDto.getHandleTime()+"',"+"'"+wfLogHisDto.getSubmitTime()+"',"+"'"+wfLogHisDto.getNodeStatus()+"',"+"'"+wfLogHisDto.getFlowStatus()+"',"+"'"+wfLogHisDto.getPackageID()+"',"+"'"+wfLogHisDto.getBusinessType()+"',"+"'"+wfLogHisDto.getBusinessNo()+"',"+"'"+wfLogHisDto.getConditionDesc()+"',"+"'"+wfLogHisDto.getContractNo()+"',"+"'"+wfLogHisDto.getClassCode()+"',"+"'"+wfLogHisDto.getRiskCode()+"',"+"'"+wfLogHisDto.getMakeCom()+"',"+"'"+wfLogHisDto.getComCode()+"',"+"'"+wfLogHisDto.getHandlerCode()+"',"+"'"+wfLogHisDto.getHandler1Code()+"',"+"'"+wfLogHisDto.getObjectName()+"',"+""+wfLogHisDto.getTaskNo()+","+"'"+wfLogHisDto.getTaskType()+"',"+"'"+wfLogHisDto.getNodeType()+"',"+"'"+wfLogHisDto.getTitleStr()+"',"+"'"+wfLogHisDto.getKeyIn()+"',"+"'"+wfLogHisDto.getKeyOut()+"',"+"'"+wfLogHisDto.getSubFlowID()+"',"+"'"+wfLogHisDto.getMainFlowID()+"',"+""+wfLogHisDto.getPosX()+","+""+wfLogHisDto.getPosY()+","+"'"+wfLogHisDto.getEndFlag()+"',"+"'"+wfLogHisDto.getBeforeHandlerCode()+"',"+"'"+wfLogHisDto.getBeforeHandlerName()+"',"+"'"+wfLogHisDto.getFlag()+"')";
            logger.debug(debugStatement);
        }
        //参数化sql语句
        dbManager.prepareStatement(statement);
        //具体参数赋值
        dbManager.setString(1, wfLogHisDto.getFlowID());
        // LogNo, ModelNo and NodeNo go through setInt to match their int getters; the same split
        // applies further down to TimeLimit at 11, TaskNo at 28 and PosX and PosY at 36 and 37.
        dbManager.setInt(2, wfLogHisDto.getLogNo());
        dbManager.setInt(3, wfLogHisDto.getModelNo());
        dbManager.setInt(4, wfLogHisDto.getNodeNo());
        dbManager.setString(5, wfLogHisDto.getNodeName());
        dbManager.setString(6, wfLogHisDto.getDeptCode());
        dbManager.setString(7, wfLogHisDto.getDeptName());
        dbManager.setString(8, wfLogHisDto.getOperatorCode());
        dbManager.setString(9, wfLogHisDto.getOperatorName());
        // Time values such as FlowInTime, HandleTime and SubmitTime are bound as strings, so the
        // database receives whatever text format the DTO holds.
        dbManager.setString(10, wfLogHisDto.getFlowInTime());
        dbManager.setInt(11, wfLogHisDto.getTimeLimit());
        dbManager.setString(12, wfLogHisDto.getHandleTime());
        dbManager.setString(13, wfLogHisDto.getSubmitTime());
        dbManager.setString(14, wfLogHisDto.getNodeStatus());
        dbManager.setString(15, wfLogHisDto.getFlowStatus());
        dbManager.setString(16, wfLogHisDto.getPackageID());
        dbManager.setString(17, wfLogHisDto.getBusinessType());
        dbManager.setString(18, wfLogHisDto.getBusinessNo());
        dbManager.setString(19, wfLogHisDto.getConditionDesc());
        dbManager.setString(20, wfLogHisDto.getContractNo());
        dbManager.setString(21, wfLogHisDto.getClassCode());
        dbManager.setString(22, wfLogHisDto.getRiskCode());
        dbManager.setString(23, wfLogHisDto.getMakeCom());
        dbManager.setString(24, wfLogHisDto.getComCode());
        dbManager.setString(25, wfLogHisDto.getHandlerCode());
        dbManager.setString(26, wfLogHisDto.getHandler1Code());
        dbManager.setString(27, wfLogHisDto.getObjectName());
        dbManager.setInt(28, wfLogHisDto.getTaskNo());
        dbManager.setString(29, wfLogHisDto.getTaskType());
        dbManager.setString(30, wfLogHisDto.getNodeType());
        dbManager.setString(31, wfLogHisDto.getTitleStr());
        dbManager.setString(32, wfLogHisDto.getKeyIn());
        dbManager.setString(33, wfLogHisDto.getKeyOut());
        dbManager.setString(34, wfLogHisDto.getSubFlowID());
        dbManager.setString(35, wfLogHisDto.getMainFlowID());
        dbManager.setInt(36, wfLogHisDto.getPosX());
        dbManager.setInt(37, wfLogHisDto.getPosY());
        dbManager.setString(38, wfLogHisDto.getEndFlag());
        dbManager.setString(39, wfLogHisDto.getBeforeHandlerCode());
        dbManager.setString(40, wfLogHisDto.getBeforeHandlerName());
        dbManager.setString(41, wfLogHisDto.getFlag());
        //更新数据库
        dbManager.executePreparedUpdate();

        // Reached only if executePreparedUpdate returned without throwing; any database error
        // propagates to the caller as an Exception and skips this line.
        logger.info("DBWfLogBase.insert() success!");
    }

    /**
     * **********************************************************
     * Function : insertAll()
     * <p/>
     * Description : 批量插入，其数据由参数传入，数据表的主键不允许重复。
     * <p/>
     * Parameters : Collection插入对象的集合
     * <p/>
     * ***********************************************************
     */


    public void insertAll(Collection collection) throws Exception {
        // Same column list and order as insert, so a change to one must be copied to the other,
        // along with the matching setter indexes.
        String mainStatement = " Insert Into WfLogHis ( FlowID, LogNo, ModelNo, NodeNo, NodeName, DeptCode, DeptName, OperatorCode, OperatorName, FlowInTime, TimeLimit, HandleTime, SubmitTime, NodeStatus, FlowStatus, PackageID, BusinessType, BusinessNo, ConditionDesc, ContractNo, ClassCode, RiskCode, MakeCom, ComCode, HandlerCode, Handler1Code, ObjectName, TaskNo, TaskType, NodeType, TitleStr, KeyIn, KeyOut, SubFlowID, MainFlowID, PosX, PosY, EndFlag, BeforeHandlerCode, BeforeHandlerName, Flag)";
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Only the placeholder form is logged here, because the bound values differ for each
        // element of the collection.
        logger.debug(statement);
        //参数化sql语句
        dbManager.prepareStatement(statement);
        //具体参数赋值并将值进行入库
        Iterator i = collection.iterator();
        // The statement is prepared once before the loop and reused. Each pass sets all 41
        // parameters again, so no value from the previous element carries over into the next batch
        // entry.
        while (i.hasNext()) {
            // Every element must be a WfLogHisDto; any other type makes the cast throw
            // ClassCastException. Because that happens inside the loop, the batch execute after
            // the loop is then never reached.
            WfLogHisDto wfLogHisDto = (WfLogHisDto) i.next();
            dbManager.setString(1, wfLogHisDto.getFlowID());
            dbManager.setInt(2, wfLogHisDto.getLogNo());
            dbManager.setInt(3, wfLogHisDto.getModelNo());
            dbManager.setInt(4, wfLogHisDto.getNodeNo());
            dbManager.setString(5, wfLogHisDto.getNodeName());
            dbManager.setString(6, wfLogHisDto.getDeptCode());
            dbManager.setString(7, wfLogHisDto.getDeptName());
            dbManager.setString(8, wfLogHisDto.getOperatorCode());
            dbManager.setString(9, wfLogHisDto.getOperatorName());
            dbManager.setString(10, wfLogHisDto.getFlowInTime());
            dbManager.setInt(11, wfLogHisDto.getTimeLimit());
            dbManager.setString(12, wfLogHisDto.getHandleTime());
            dbManager.setString(13, wfLogHisDto.getSubmitTime());
            dbManager.setString(14, wfLogHisDto.getNodeStatus());
            dbManager.setString(15, wfLogHisDto.getFlowStatus());
            dbManager.setString(16, wfLogHisDto.getPackageID());
            dbManager.setString(17, wfLogHisDto.getBusinessType());
            dbManager.setString(18, wfLogHisDto.getBusinessNo());
            dbManager.setString(19, wfLogHisDto.getConditionDesc());
            dbManager.setString(20, wfLogHisDto.getContractNo());
            dbManager.setString(21, wfLogHisDto.getClassCode());
            dbManager.setString(22, wfLogHisDto.getRiskCode());
            dbManager.setString(23, wfLogHisDto.getMakeCom());
            dbManager.setString(24, wfLogHisDto.getComCode());
            dbManager.setString(25, wfLogHisDto.getHandlerCode());
            dbManager.setString(26, wfLogHisDto.getHandler1Code());
            dbManager.setString(27, wfLogHisDto.getObjectName());
            dbManager.setInt(28, wfLogHisDto.getTaskNo());
            dbManager.setString(29, wfLogHisDto.getTaskType());
            dbManager.setString(30, wfLogHisDto.getNodeType());
            dbManager.setString(31, wfLogHisDto.getTitleStr());
            dbManager.setString(32, wfLogHisDto.getKeyIn());
            dbManager.setString(33, wfLogHisDto.getKeyOut());
            dbManager.setString(34, wfLogHisDto.getSubFlowID());
            dbManager.setString(35, wfLogHisDto.getMainFlowID());
            dbManager.setInt(36, wfLogHisDto.getPosX());
            dbManager.setInt(37, wfLogHisDto.getPosY());
            dbManager.setString(38, wfLogHisDto.getEndFlag());
            dbManager.setString(39, wfLogHisDto.getBeforeHandlerCode());
            dbManager.setString(40, wfLogHisDto.getBeforeHandlerName());
            dbManager.setString(41, wfLogHisDto.getFlag());
            //将行数据批插与缓存
            dbManager.addBatch();
        }
        //批量的方式向数据库中插入数据
        dbManager.executePreparedUpdateBatch();

        // The whole set is sent by the single executePreparedUpdateBatch call after the loop. For
        // example, two elements add two parameter sets, and the database receives them together as
        // one batch.
        logger.info("DBWfLogBase.insertAll() success!");
    }

    /**
     * **********************************************************
     * <p/>
     * Functional Description :
     * <p/>
     * 执行SQL语句Delete From WfLogHis Where  FlowID ='?' And LogNo = ？
     * <p/>
     * <p/>
     * Parameters    :
     * <p/>
     * String FlowID , int LogNo
     * <p/>
     * <p/>
     * Return type   :
     * <p/>
     * void
     * <p/>
     * ***********************************************************
     */

    public void delete(String flowID, int logNo) throws Exception {
        // FlowID and LogNo together form the key, so only rows matching both values are removed.
        String statement = " Delete From WfLogHis Where  FlowID = ? And  LogNo = ?";
        if (logger.isDebugEnabled()) {
            // Log-only text with the values inlined; it is not executed.
            String debugStatement = "Delete From WfLogHis Where  FlowID = '"+flowID+"' And " + " LogNo = "+logNo+"";
            logger.debug(debugStatement);
        }

        // In the prepared form, flowID stays a bound value instead of becoming part of the SQL
        // text.
        dbManager.prepareStatement(statement);

        //将参数赋值
        dbManager.setString(1, flowID);
        dbManager.setInt(2, logNo);
        //更新数据表，将更改持久化
        dbManager.executePreparedUpdate();
        // Logged whenever the call returns, including when no row matched, because the
        // affected-row count is not read.
        logger.info("DBWfLogBase.delete() success!");
    }

    /**
     * **********************************************************
     * Function:
     * update()
     * <p/>
     * Description:
     * 根据各字段的输入值，更新数据表相关行
     * <p/>
     * Parameters:
     * WfLogHisDto wfLogHisDto
     * <p/>
     * Return value:
     * void
     * <p/>
     * ************************************************************
     */

    public void update(WfLogHisDto wfLogHisDto) throws Exception {
        // Sets 39 columns, every one except FlowID and LogNo, which appear only in the WHERE
        // clause. The key of an existing row therefore cannot be changed through this method.
        String statement = " Update WfLogHis Set ModelNo = ?, NodeNo = ?, NodeName = ?, DeptCode = ?, DeptName = ?, "+
                "OperatorCode = ?, OperatorName = ?, FlowInTime = ?, TimeLimit = ?, HandleTime = ?, SubmitTime = ?, "+
                "NodeStatus = ?, FlowStatus = ?, PackageID = ?, BusinessType = ?, BusinessNo = ?, ConditionDesc = ?, "+
                "ContractNo = ?, ClassCode = ?, RiskCode = ?, MakeCom = ?, ComCode = ?, HandlerCode = ?, Handler1Code = ?, "+
                "ObjectName = ?, TaskNo = ?, TaskType = ?, NodeType = ?, TitleStr = ?, KeyIn = ?, "+
                "KeyOut = ?, SubFlowID = ?, MainFlowID = ?, PosX = ?, PosY = ?, EndFlag = ?, "+
                "BeforeHandlerCode = ?, BeforeHandlerName = ?, Flag = ? Where  FlowID = ? And  LogNo = ?";
        if (logger.isDebugEnabled()) {
            // Readable text for the log only; the statement that actually runs is the prepared one
            // below.
            String debugStatement = "Update WfLog Set  FlowID = '" + wfLogHisDto.getFlowID() + "',"+" LogNo = "+wfLogHisDto.getLogNo()+","+" ModelNo = "+wfLogHisDto.getModelNo()+","+" NodeNo = "+wfLogHisDto.getNodeNo()+","+" NodeName = '"+wfLogHisDto.getNodeName()+"',"+" DeptCode = '"+wfLogHisDto.getDeptCode()+"',"+" DeptName = '"+wfLogHisDto.getDeptName()+"',"+" OperatorCode = '"+wfLogHisDto.getOperatorCode()+"',"+" OperatorName = '"+wfLogHisDto.getOperatorName()+"',"+" FlowInTime = '"+wfLogHisDto.getFlowInTime()+"',"+" TimeLimit = "+wfLogHisDto.getTimeLimit()+","+" HandleTime = '"+wfLogHisDto.getHandleTime()+"',"+" SubmitTime = '"+wfLogHisDto.getSubmitTime()+"',"+" NodeStatus = '"+wfLogHisDto.getNodeStatus()+"',"+" FlowStatus = '"+wfLogHisDto.getFlowStatus()+"',"+" PackageID = '"+wfLogHisDto.getPackageID()+"',"+" BusinessType = '"+wfLogHisDto.getBusinessType()+"',"+" BusinessNo = '"+wfLogHisDto.getBusinessNo()+"',"+" ConditionDesc = '"+wfLogHisDto.getConditionDesc()+"',"+" ContractNo = '"+wfLogHisDto.getContractNo()+"',"+" ClassCode = '"+wfLogHisDto.getClassCode()+"',"+" RiskCode = '"+wfLogHisDto.getRiskCode()+"',"+" MakeCom = '"+wfLogHisDto.getMakeCom()+"',"+" ComCode = '"+wfLogHisDto.getComCode()+"',"+" HandlerCode = '"+wfLogHisDto.getHandlerCode()+"',"+" Handler1Code = '"+wfLogHisDto.getHandler1Code()+"',"+" ObjectName = '"+wfLogHisDto.getObjectName()+"',"+" TaskNo = "+wfLogHisDto.getTaskNo()+","+" TaskType = '"+wfLogHisDto.getTaskType()+"',"+" NodeType = '"+wfLogHisDto.getNodeType()+"',"+" TitleStr = '"+wfLogHisDto.getTitleStr()+"',"+" KeyIn = '"+wfLogHisDto.getKeyIn()+"',"+" KeyOut = '"+wfLogHisDto.getKeyOut()+"',"+" SubFlowID = '"+wfLogHisDto.getSubFlowID()+"',"+" MainFlowID = '"+wfLogHisDto.getMainFlowID()+"',"+" PosX = "+wfLogHisDto.getPosX()+","+" PosY = "+wfLogHisDto.getPosY()+","+" EndFlag = '"+wfLogHisDto.getEndFlag()+"',"+" BeforeHandlerCode = '"+wfLogHisDto.getBeforeHandlerCode()+"',"+" BeforeHandlerName = '"+wfLogHisDto.getBeforeHandlerName()+"',"+" Flag = '"+wfLogHisDto.getFlag()+"'"+" Where "+" FlowID = '"+wfLogHisDto.getFlowID()+"' And "+" LogNo = "+wfLogHisDto.getLogNo()+"";
            logger.debug(debugStatement);
        }

        dbManager.prepareStatement(statement);

        // The indexes here are shifted from insert because FlowID and LogNo move to the end. For
        // example, ModelNo is 1 here but 3 in insert, and Flag is 39 here but 41 there.
        dbManager.setInt(1, wfLogHisDto.getModelNo());
        dbManager.setInt(2, wfLogHisDto.getNodeNo());
        dbManager.setString(3, wfLogHisDto.getNodeName());
        dbManager.setString(4, wfLogHisDto.getDeptCode());
        dbManager.setString(5, wfLogHisDto.getDeptName());
        dbManager.setString(6, wfLogHisDto.getOperatorCode());
        dbManager.setString(7, wfLogHisDto.getOperatorName());
        dbManager.setString(8, wfLogHisDto.getFlowInTime());
        dbManager.setInt(9, wfLogHisDto.getTimeLimit());
        dbManager.setString(10, wfLogHisDto.getHandleTime());
        dbManager.setString(11, wfLogHisDto.getSubmitTime());
        dbManager.setString(12, wfLogHisDto.getNodeStatus());
        dbManager.setString(13, wfLogHisDto.getFlowStatus());
        dbManager.setString(14, wfLogHisDto.getPackageID());
        dbManager.setString(15, wfLogHisDto.getBusinessType());
        dbManager.setString(16, wfLogHisDto.getBusinessNo());
        dbManager.setString(17, wfLogHisDto.getConditionDesc());
        dbManager.setString(18, wfLogHisDto.getContractNo());
        dbManager.setString(19, wfLogHisDto.getClassCode());
        dbManager.setString(20, wfLogHisDto.getRiskCode());
        dbManager.setString(21, wfLogHisDto.getMakeCom());
        dbManager.setString(22, wfLogHisDto.getComCode());
        dbManager.setString(23, wfLogHisDto.getHandlerCode());
        dbManager.setString(24, wfLogHisDto.getHandler1Code());
        dbManager.setString(25, wfLogHisDto.getObjectName());
        dbManager.setInt(26, wfLogHisDto.getTaskNo());
        dbManager.setString(27, wfLogHisDto.getTaskType());
        dbManager.setString(28, wfLogHisDto.getNodeType());
        dbManager.setString(29, wfLogHisDto.getTitleStr());
        dbManager.setString(30, wfLogHisDto.getKeyIn());
        dbManager.setString(31, wfLogHisDto.getKeyOut());
        dbManager.setString(32, wfLogHisDto.getSubFlowID());
        dbManager.setString(33, wfLogHisDto.getMainFlowID());
        dbManager.setInt(34, wfLogHisDto.getPosX());
        dbManager.setInt(35, wfLogHisDto.getPosY());
        dbManager.setString(36, wfLogHisDto.getEndFlag());
        dbManager.setString(37, wfLogHisDto.getBeforeHandlerCode());
        dbManager.setString(38, wfLogHisDto.getBeforeHandlerName());
        dbManager.setString(39, wfLogHisDto.getFlag());

        // The key values take the last two indexes, 40 and 41, in the same order as the WHERE
        // clause: FlowID, then LogNo.
        dbManager.setString(40, wfLogHisDto.getFlowID());
        dbManager.setInt(41, wfLogHisDto.getLogNo());

        // The method does not check the affected-row count. An update whose key matches no row
        // therefore returns normally and changes nothing.
        dbManager.executePreparedUpdate();

        logger.info("DBWfLogBase.update() success!");
    }

    /**
     * **********************************************************
     * Function: findByPrimaryKey
     * <p/>
     * Description: 该方法是根据主键的值，在数据表中确定一行记录（数据）
     * <p/>
     * ***********************************************************
     */

    public WfLogHisDto findByPrimaryKey(String flowID, int logNo) throws Exception {
        // This column order sets the getter index used below. It matches the insert order, so
        // index n reads back the column that insert binds at n.
        String mainStatement = " Select FlowID, LogNo, ModelNo, NodeNo, NodeName, DeptCode, DeptName, OperatorCode, OperatorName, FlowInTime, TimeLimit, HandleTime, SubmitTime, NodeStatus, FlowStatus, PackageID, BusinessType, BusinessNo, ConditionDesc, ContractNo, ClassCode, RiskCode, MakeCom, ComCode, HandlerCode, Handler1Code, ObjectName, TaskNo, TaskType, NodeType, TitleStr, KeyIn, KeyOut, SubFlowID, MainFlowID, PosX, PosY, EndFlag, BeforeHandlerCode, BeforeHandlerName, Flag From WfLogHis";
        String statement = mainStatement + " Where "+" FlowID = ? And "+" LogNo = ?";
        // Stays null when no row matches, and null is then what the caller gets back.
        WfLogHisDto wfLogHisDto = null;
        if (logger.isDebugEnabled()) {
            String debugStatement = mainStatement + " Where "+" FlowID = '" + flowID + "' And "+" LogNo = "+logNo+"";
            logger.debug(debugStatement);
        }

        // Prepared and bound like delete, with the same two key parameters in the same order.
        dbManager.prepareStatement(statement);

        dbManager.setString(1, flowID);
        dbManager.setInt(2, logNo);

        ResultSet resultSet = dbManager.executePreparedQuery();

        // Only the first row is read. If several rows shared this key, the rest would be left
        // unread.
        if (resultSet.next()) { //若主键是唯一的，则不必放在循环内
          wfLogHisDto = new WfLogHisDto();
          wfLogHisDto.setFlowID(dbManager.getString(resultSet, 1));
          wfLogHisDto.setLogNo(dbManager.getInt(resultSet, 2));
          wfLogHisDto.setModelNo(dbManager.getInt(resultSet, 3));
          wfLogHisDto.setNodeNo(dbManager.getInt(resultSet, 4));
          wfLogHisDto.setNodeName(dbManager.getString(resultSet, 5));
          wfLogHisDto.setDeptCode(dbManager.getString(resultSet, 6));
          wfLogHisDto.setDeptName(dbManager.getString(resultSet, 7));
          wfLogHisDto.setOperatorCode(dbManager.getString(resultSet, 8));
          wfLogHisDto.setOperatorName(dbManager.getString(resultSet, 9));
          wfLogHisDto.setFlowInTime(dbManager.getString(resultSet, 10));
          wfLogHisDto.setTimeLimit(dbManager.getInt(resultSet, 11));
          wfLogHisDto.setHandleTime(dbManager.getString(resultSet, 12));
          wfLogHisDto.setSubmitTime(dbManager.getString(resultSet, 13));
          wfLogHisDto.setNodeStatus(dbManager.getString(resultSet, 14));
          wfLogHisDto.setFlowStatus(dbManager.getString(resultSet, 15));
          wfLogHisDto.setPackageID(dbManager.getString(resultSet, 16));
          wfLogHisDto.setBusinessType(dbManager.getString(resultSet, 17));
          wfLogHisDto.setBusinessNo(dbManager.getString(resultSet, 18));
          wfLogHisDto.setConditionDesc(dbManager.getString(resultSet, 19));
          wfLogHisDto.setContractNo(dbManager.getString(resultSet, 20));
          wfLogHisDto.setClassCode(dbManager.getString(resultSet, 21));
          wfLogHisDto.setRiskCode(dbManager.getString(resultSet, 22));
          wfLogHisDto.setMakeCom(dbManager.getString(resultSet, 23));
          wfLogHisDto.setComCode(dbManager.getString(resultSet, 24));
          wfLogHisDto.setHandlerCode(dbManager.getString(resultSet, 25));
          wfLogHisDto.setHandler1Code(dbManager.getString(resultSet, 26));
          wfLogHisDto.setObjectName(dbManager.getString(resultSet, 27));
          wfLogHisDto.setTaskNo(dbManager.getInt(resultSet, 28));
          wfLogHisDto.setTaskType(dbManager.getString(resultSet, 29));
          wfLogHisDto.setNodeType(dbManager.getString(resultSet, 30));
          wfLogHisDto.setTitleStr(dbManager.getString(resultSet, 31));
          wfLogHisDto.setKeyIn(dbManager.getString(resultSet, 32));
          wfLogHisDto.setKeyOut(dbManager.getString(resultSet, 33));
          wfLogHisDto.setSubFlowID(dbManager.getString(resultSet, 34));
          wfLogHisDto.setMainFlowID(dbManager.getString(resultSet, 35));
          wfLogHisDto.setPosX(dbManager.getInt(resultSet, 36));
          wfLogHisDto.setPosY(dbManager.getInt(resultSet, 37));
          wfLogHisDto.setEndFlag(dbManager.getString(resultSet, 38));
          wfLogHisDto.setBeforeHandlerCode(dbManager.getString(resultSet, 39));
          wfLogHisDto.setBeforeHandlerName(dbManager.getString(resultSet, 40));
          wfLogHisDto.setFlag(dbManager.getString(resultSet, 41));
            logger.info("DBWfLogBase.findByPrimaryKey() success!");
        } else {
            // A missing row is logged at info level and reported only through the null return, not
            // by an exception.
            logger.info("DBWfLogBase.findByPrimaryKey() failure!");
        }

        // All 41 values have already been read into the DTO, so the cursor is no longer needed
        // before returning.
        resultSet.close();
        return wfLogHisDto;
    }

    /**
     * **********************************************************
     * Function : findByConditions()
     * <p/>
     * Description : 该方法是根据conditions返回满足条件对象集合
     * 其中pageNo参数将结果数据集分页，rowsPerPage参数指定结果数据集的页面大小
     * <p/>
     * Parameters : String conditions条件的判断，int pageNo
     * int rowsPerPage
     * <p/>
     * Return value : Collection
     * <p/>
     * Calls : dbManager.executeQuery()
     * <p/>
     * ***********************************************************
     */

    public Collection findByConditions(String conditions, int pageNo, int rowsPerPage) throws Exception {
        // The conditions text is appended as-is after Where. It must therefore be a complete SQL
        // predicate, such as FlowID = 'X', with any text values already carrying their own quotes.
        String statement = "Select FlowID, LogNo, ModelNo, NodeNo, NodeName, DeptCode, DeptName, OperatorCode, OperatorName, FlowInTime, TimeLimit, HandleTime, SubmitTime, NodeStatus, FlowStatus, PackageID, BusinessType, BusinessNo, ConditionDesc, ContractNo, ClassCode, RiskCode, MakeCom, ComCode, HandlerCode, Handler1Code, ObjectName, TaskNo, TaskType, NodeType, TitleStr, KeyIn, KeyOut, SubFlowID, MainFlowID, PosX, PosY, EndFlag, BeforeHandlerCode, BeforeHandlerName, Flag From WfLogHis Where " + conditions;
        logger.debug(statement);

        Collection collection = new ArrayList();

        WfLogHisDto wfLogHisDto = null;
        //通过dbManager 实例中的 executeQuery（）来执行查询操作，并返回ResultSet 类集合
        ResultSet resultSet = dbManager.executeQuery(statement);
        // Counts the rows read from the page start, not the row's position in the whole result.
        int count = 0;
        //将游动指针移动到满足查询条件的当前页头
        if (pageNo > 1) {
            dbManager.locate(resultSet, rowsPerPage * (pageNo - 1));
        }
        //通过循环将结果集的各成员变量存放到集合中
        while (resultSet.next()) {
            count++;
            // A pageNo of 0 or below turns the limit off and reads every remaining row. Otherwise
            // the loop stops on the next() after a full page: with rowsPerPage = 10, count reaches
            // 11 and that row is not added, so the page holds at most 10 DTOs. A rowsPerPage of 0
            // with a positive pageNo gives an empty page.
            if (pageNo > 0 && count > rowsPerPage) {
                break;
            }
            // A new DTO for each row, since every one is kept in the returned collection.
            wfLogHisDto = new WfLogHisDto();
            wfLogHisDto.setFlowID(dbManager.getString(resultSet, 1));
            wfLogHisDto.setLogNo(dbManager.getInt(resultSet, 2));
            wfLogHisDto.setModelNo(dbManager.getInt(resultSet, 3));
            wfLogHisDto.setNodeNo(dbManager.getInt(resultSet, 4));
            wfLogHisDto.setNodeName(dbManager.getString(resultSet, 5));
            wfLogHisDto.setDeptCode(dbManager.getString(resultSet, 6));
            wfLogHisDto.setDeptName(dbManager.getString(resultSet, 7));
            wfLogHisDto.setOperatorCode(dbManager.getString(resultSet, 8));
            wfLogHisDto.setOperatorName(dbManager.getString(resultSet, 9));
            wfLogHisDto.setFlowInTime(dbManager.getString(resultSet, 10));
            wfLogHisDto.setTimeLimit(dbManager.getInt(resultSet, 11));
            wfLogHisDto.setHandleTime(dbManager.getString(resultSet, 12));
            wfLogHisDto.setSubmitTime(dbManager.getString(resultSet, 13));
            wfLogHisDto.setNodeStatus(dbManager.getString(resultSet, 14));
            wfLogHisDto.setFlowStatus(dbManager.getString(resultSet, 15));
            wfLogHisDto.setPackageID(dbManager.getString(resultSet, 16));
            wfLogHisDto.setBusinessType(dbManager.getString(resultSet, 17));
            wfLogHisDto.setBusinessNo(dbManager.getString(resultSet, 18));
            wfLogHisDto.setConditionDesc(dbManager.getString(resultSet, 19));
            wfLogHisDto.setContractNo(dbManager.getString(resultSet, 20));
            wfLogHisDto.setClassCode(dbManager.getString(resultSet, 21));
            wfLogHisDto.setRiskCode(dbManager.getString(resultSet, 22));
            wfLogHisDto.setMakeCom(dbManager.getString(resultSet, 23));
            wfLogHisDto.setComCode(dbManager.getString(resultSet, 24));
            wfLogHisDto.setHandlerCode(dbManager.getString(resultSet, 25));
            wfLogHisDto.setHandler1Code(dbManager.getString(resultSet, 26));
            wfLogHisDto.setObjectName(dbManager.getString(resultSet, 27));
            wfLogHisDto.setTaskNo(dbManager.getInt(resultSet, 28));
            wfLogHisDto.setTaskType(dbManager.getString(resultSet, 29));
            wfLogHisDto.setNodeType(dbManager.getString(resultSet, 30));
            wfLogHisDto.setTitleStr(dbManager.getString(resultSet, 31));
            wfLogHisDto.setKeyIn(dbManager.getString(resultSet, 32));
            wfLogHisDto.setKeyOut(dbManager.getString(resultSet, 33));
            wfLogHisDto.setSubFlowID(dbManager.getString(resultSet, 34));
            wfLogHisDto.setMainFlowID(dbManager.getString(resultSet, 35));
            wfLogHisDto.setPosX(dbManager.getInt(resultSet, 36));
            wfLogHisDto.setPosY(dbManager.getInt(resultSet, 37));
            wfLogHisDto.setEndFlag(dbManager.getString(resultSet, 38));
            wfLogHisDto.setBeforeHandlerCode(dbManager.getString(resultSet, 39));
            wfLogHisDto.setBeforeHandlerName(dbManager.getString(resultSet, 40));
            wfLogHisDto.setFlag(dbManager.getString(resultSet, 41));

            collection.add(wfLogHisDto);
        }
        // Closed after the loop, whether it ended at the page limit or at the end of the rows.
        resultSet.close();
        logger.info("DBWfLogBase.findByConditions() success!");
        // Empty, not null, when the loop adds no row.
        return collection;
    }

    /**
     * **********************************************************
     * Function : findByConditions()
     * <p/>
     * Description : 该方法是根据conditions返回满足条件对象集合
     * <p/>
     * Parameters : String conditions
     * <p/>
     * Return value : Collection
     * <p/>
     * Calls : findByConditions(conditions, 0, 0)
     * <p/>
     * ***********************************************************
     */

    public Collection findByConditions(String conditions) throws Exception {
        // A pageNo of 0 disables both the locate step and the row limit, so every matching row is
        // returned. The rowsPerPage of 0 is then never read.
        return findByConditions(conditions, 0, 0);
    }

    /**
     * **********************************************************
     * Function: deleteByConditions()
     * <p/>
     * Description: 该方法是删除数据时，由字段值导出的条件执行删除操作
     * <p/>
     *
     * ***********************************************************
     */

    public int deleteByConditions(String conditions) throws Exception {
        // The same as-is rule for conditions applies as in findByConditions; the whole text goes
        // to executeUpdate with nothing bound.
        String statement = "Delete From WfLogHis Where " + conditions;
        logger.debug(statement);
        // The value from executeUpdate is returned to the caller unchanged.
        int count = dbManager.executeUpdate(statement);
        logger.info("DBWfLogBase.deleteByConditions() success!");
        return count;
    }

    /**
     * **********************************************************************
     * Function : getCount()
     * <p/>
     * Description : 该方法是将满足条件的记录数量给出
     * <p/>
     * Parameters : String conditions
     * <p/>
     * Return value : int
     * <p/>
     * Calls : dbManager.executeQuery()
     * <p/>
     * ***********************************************************************
     */


    public int getCount(String conditions) throws Exception {
        // -1 is only a starting value; on a normal run the count read below replaces it.
        int count = -1;
        String statement = "Select count(*) from WfLogHis Where " + conditions;
        logger.debug(statement);
        ResultSet resultSet = dbManager.executeQuery(statement);
        // count(*) without group by yields exactly one row, so a single next() positions the
        // cursor on it.
        resultSet.next();
        // Column 1 of that row holds the count, read as an int.
        count = dbManager.getInt(resultSet, 1);
        resultSet.close();
        logger.info("DBWfLogBase.getCount() success!");

        // Returns the number read from the database for these conditions; an error in the
        // conditions text surfaces as an exception from executeQuery instead.
        return count;
    }
}
