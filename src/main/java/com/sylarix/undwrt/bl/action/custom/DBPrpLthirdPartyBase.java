/*
 * Reads and writes rows of the PrpLthirdParty table, and keeps a copy of rows in
 * PrpLthirdPartyBackUp. Every method works through the one DBManager passed to the constructor.
 * Its bind and execute calls name no statement, so each method prepares its own statement just
 * before binding. Inserting one row also writes a backup row when no backup with the same RegistNo
 * and SerialNo exists yet. The two delete paths first read the rows they will remove, copy them to
 * the backup table with ";DEL" appended to Flag and the current time in newIncreateTime, and only
 * then delete. Reads map result columns by fixed position onto PrpLthirdPartyDto, or onto Vehicle
 * or ClaimCarDto for the check query, and findByConditions pages the result in memory.
 */
package com.sylarix.undwrt.bl.action.custom;

import com.sylarix.common_claim.dto.domain.ClaimCarDto;
import com.sylarix.common_claim.dto.domain.PrpLthirdPartyDto;
import com.sylarix.common_claim.dto.domain.Vehicle;
import com.sylarix.sysframework.common.util.SqlUtils;
import com.sylarix.sysframework.reference.DBManager;

import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * No method here commits or rolls back, and each one passes any Exception to its caller. When a
 * backup insert has run and the later statement fails, the backup row stays unless the caller's
 * transaction undoes it.
 */
public class DBPrpLthirdPartyBase {
    /**
     * Shared by all methods and set only by the constructor. A method that calls another method
     * here, as insert and delete do, ends up with the inner call's statement prepared on it, so
     * each method prepares its own statement right before binding.
     */
    protected DBManager dbManager = null;
    /**
     * Static, so all instances share it. The SQL text written at debug level is for reading only
     * and is never executed.
     */
    protected static Log logger = LogFactory.getLog(DBPrpLthirdPartyBase.class);
    /**
     * The manager is stored as given, without a null check, and every method dereferences it.
     */
    public DBPrpLthirdPartyBase(DBManager db){
        this.dbManager = db;
    }

  /**
   * Writes one main row with 42 parameters, bound in the same order as the column list. For
   * example, parameter 25 is DriveName and takes getPrpLthirdPartyDriveName. After the update has
   * run, it checks the backup table and adds a backup copy only when none exists for this RegistNo
   * and SerialNo.
   */
  public void insert(PrpLthirdPartyDto prpLthirdPartyDto) throws Exception{
    // The 42 names here must stay in step with the 42 placeholders below and with the setX index
    // numbers. Adding a column means changing all three, and the same layout in insertBackUp,
    // insertAll and insertAllBackUp.
    String mainStatement = " Insert Into PrpLthirdParty ( RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, DriveName, DriveLicensNo, sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo)";
    String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    // The long concatenation runs only when debug logging is on, so normal runs skip building a
    // string that is only logged.
    if (logger.isDebugEnabled()){
       String debugStatement = mainStatement +" values("
                     +"'" + prpLthirdPartyDto.getRegistNo()+"',"
                     +"'" + prpLthirdPartyDto.getRiskCode()+"',"
                     +prpLthirdPartyDto.getSerialNo()+","
                     +"'" + prpLthirdPartyDto.getClaimNo()+"',"
                     +"'" + prpLthirdPartyDto.getClauseType()+"',"
                     +"'" + prpLthirdPartyDto.getLicenseNo()+"',"
                     +"'" + prpLthirdPartyDto.getLicensePlateType()+"',"
                     +"'" + prpLthirdPartyDto.getLicenseColorCode()+"',"
                     +"'" + prpLthirdPartyDto.getCarKindCode()+"',"
                     +"'" + prpLthirdPartyDto.getInsureCarFlag()+"',"
                     +"'" + prpLthirdPartyDto.getCarOwner()+"',"
                     +"'" + prpLthirdPartyDto.getEngineNo()+"',"
                     +"'" + prpLthirdPartyDto.getFrameNo()+"',"
                     +"'" + prpLthirdPartyDto.getModelCode()+"',"
                     +"'" + prpLthirdPartyDto.getBrandName()+"',"
                     +"'" + prpLthirdPartyDto.getRunDistance()+"',"
                     + prpLthirdPartyDto.getUseYears()+","
                     +"'" + prpLthirdPartyDto.getDutyPercent()+"',"
                     +"'" + prpLthirdPartyDto.getInsuredFlag()+"',"
                     +"'" + prpLthirdPartyDto.getInsureComCode()+"',"
                     +"'" + prpLthirdPartyDto.getInsureComName()+"',"
                     +"'" + prpLthirdPartyDto.getFlag()+"',"
                     +"'" + prpLthirdPartyDto.getVINNo()+"',"
                     +"'" + prpLthirdPartyDto.getLossFlag()+"',"
                     +"'" + prpLthirdPartyDto.getPrpLthirdPartyDriveName()+"',"
                     +"'" + prpLthirdPartyDto.getPrpLthirdPartyDriveLicensNo()+"',"
                     +"'" + prpLthirdPartyDto.getCurveyFee()+"',"
                     +"'" + prpLthirdPartyDto.getCurveyType()+"',"
                     +"'" + prpLthirdPartyDto.getKilometer()+"',"
                     +"'" + prpLthirdPartyDto.getCurveyFeeType()+"',"
                     +"'" + prpLthirdPartyDto.getCarPolicyNo()+"')";
         logger.debug(debugStatement);
    }

        // Preparing comes first because the bind calls that follow act on whatever statement
        // dbManager last prepared.
        dbManager.prepareStatement(statement);
        dbManager.setString(1,prpLthirdPartyDto.getRegistNo());
        dbManager.setString(2,prpLthirdPartyDto.getRiskCode());
        // SerialNo and RegistNo together are the key that delete, update and both find-by-key
        // lookups use in their Where clauses.
        dbManager.setInt(3,prpLthirdPartyDto.getSerialNo());
        dbManager.setString(4,prpLthirdPartyDto.getClaimNo());
        dbManager.setString(5,prpLthirdPartyDto.getClauseType());
        dbManager.setString(6,prpLthirdPartyDto.getLicenseNo());
        dbManager.setString(7,prpLthirdPartyDto.getLicensePlateType());
        dbManager.setString(8,prpLthirdPartyDto.getLicenseColorCode());
        dbManager.setString(9,prpLthirdPartyDto.getCarKindCode());
        dbManager.setString(10,prpLthirdPartyDto.getInsureCarFlag());
        dbManager.setString(11,prpLthirdPartyDto.getCarOwner());
        dbManager.setString(12,prpLthirdPartyDto.getEngineNo());
        dbManager.setString(13,prpLthirdPartyDto.getFrameNo());
        dbManager.setString(14,prpLthirdPartyDto.getModelCode());
        dbManager.setString(15,prpLthirdPartyDto.getBrandName());
        // RunDistance and DutyPercent are bound as doubles and UseYears as an int, so the DTO
        // getters have to supply numeric values here even though the debug text quotes some of
        // them.
        dbManager.setDouble(16,prpLthirdPartyDto.getRunDistance());
        dbManager.setInt(17,prpLthirdPartyDto.getUseYears());
        dbManager.setDouble(18,prpLthirdPartyDto.getDutyPercent());
        dbManager.setString(19,prpLthirdPartyDto.getInsuredFlag());
        dbManager.setString(20,prpLthirdPartyDto.getInsureComCode());
        dbManager.setString(21,prpLthirdPartyDto.getInsureComName());
        dbManager.setString(22,prpLthirdPartyDto.getFlag());
        dbManager.setString(23,prpLthirdPartyDto.getVINNo());
        dbManager.setString(24,prpLthirdPartyDto.getLossFlag());
        // The driver name and licence columns take their values from the DriveName and
        // DriveLicensNo getters on the DTO.
        dbManager.setString(25,prpLthirdPartyDto.getPrpLthirdPartyDriveName());
        dbManager.setString(26,prpLthirdPartyDto.getPrpLthirdPartyDriveLicensNo());
        dbManager.setDouble(27,prpLthirdPartyDto.getSumLoss());
        dbManager.setDouble(28,prpLthirdPartyDto.getSumLastValue());
        dbManager.setDouble(29,prpLthirdPartyDto.getSumRescue());
        dbManager.setDouble(30,prpLthirdPartyDto.getOtherComplePay());
        dbManager.setDouble(31,prpLthirdPartyDto.getLocalComplePay());
        dbManager.setString(32,prpLthirdPartyDto.getKindCode());
        dbManager.setString(33,prpLthirdPartyDto.getScheduleDeptCode());
        dbManager.setString(34,prpLthirdPartyDto.getScheduleDeptName());
        dbManager.setString(35,prpLthirdPartyDto.getNextHandlerCode());
        dbManager.setString(36,prpLthirdPartyDto.getNextHandlerName());
        dbManager.setDouble(37,prpLthirdPartyDto.getCurveyFee());
        dbManager.setString(38,prpLthirdPartyDto.getCurveyType());
        dbManager.setString(39,prpLthirdPartyDto.getKilometer());
        dbManager.setString(40,prpLthirdPartyDto.getCurveyFeeType());
        // newIncreateTime is written exactly as the DTO carries it. Unlike the delete paths, this
        // insert does not stamp a time.
        dbManager.setString(41,prpLthirdPartyDto.getNewIncreateTime());
        dbManager.setString(42,prpLthirdPartyDto.getCarPolicyNo());
        // The main insert runs before the backup lookup because that lookup prepares a new
        // statement on dbManager, which would replace this one. If this update throws, no backup
        // is attempted.
        dbManager.executePreparedUpdate();
       // The backup is written only the first time a key is seen. If RegistNo "R1" with SerialNo 1
       // already has a backup row, for example one that delete left behind, inserting R1/1 again
       // adds no new backup.
       if (null == this.findBackupByRegistNo(prpLthirdPartyDto.getRegistNo(),prpLthirdPartyDto.getSerialNo())) {
        	this.insertBackUp(prpLthirdPartyDto);
        }
        logger.info("DBPrpLthirdPartyBase.insert() success!");
  }


  //查询备份表数据,如果为空,由insert添加到备份表中
  private PrpLthirdPartyDto findBackupByRegistNo(String registNo,int serialNo)throws Exception{
     // Backup-table lookup that insert uses as an existence test. The select list has 40 columns
     // and leaves out DriveName and DriveLicensNo, so from position 25 on the positions are
     // sumLoss and the columns after it.
     String mainStatement = " Select RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo  From PrpLthirdPartyBackUp";
     // The backup table can hold several rows for one key, because delete writes a copy each time
     // it runs, so this filter can match more than one row.
     String statement = mainStatement + " Where " +" RegistNo = ? and SerialNo = ?";
     PrpLthirdPartyDto prpLthirdPartyDto = null ;
     if (logger.isDebugEnabled()){
       String debugStatement = mainStatement + " Where " +" RegistNo = '"+ registNo+"' ";
       logger.debug(debugStatement);
      }

       // Prepared and bound like the main-table lookup. Only the table name in the From clause
       // differs.
       dbManager.prepareStatement(statement);
       dbManager.setString(1,registNo);
       dbManager.setInt(2,serialNo);
       ResultSet rs = dbManager.executePreparedQuery();
       // Only the first matching row is mapped. That is enough for insert, which only checks
       // whether the result is null.
       if (rs.next()) {
         prpLthirdPartyDto = new PrpLthirdPartyDto(); 
         prpLthirdPartyDto.setRegistNo(dbManager.getString(rs,1));
         prpLthirdPartyDto.setRiskCode(dbManager.getString(rs,2));
         prpLthirdPartyDto.setSerialNo(dbManager.getInt(rs,3));
         prpLthirdPartyDto.setClaimNo(dbManager.getString(rs,4));
         prpLthirdPartyDto.setClauseType(dbManager.getString(rs,5));
         prpLthirdPartyDto.setLicenseNo(dbManager.getString(rs,6));
         prpLthirdPartyDto.setLicensePlateType(dbManager.getString(rs,7));
         prpLthirdPartyDto.setLicenseColorCode(dbManager.getString(rs,8));
         prpLthirdPartyDto.setCarKindCode(dbManager.getString(rs,9));
         prpLthirdPartyDto.setInsureCarFlag(dbManager.getString(rs,10));
         prpLthirdPartyDto.setCarOwner(dbManager.getString(rs,11));
         prpLthirdPartyDto.setEngineNo(dbManager.getString(rs,12));
         prpLthirdPartyDto.setFrameNo(dbManager.getString(rs,13));
         prpLthirdPartyDto.setModelCode(dbManager.getString(rs,14));
         prpLthirdPartyDto.setBrandName(dbManager.getString(rs,15));
         prpLthirdPartyDto.setRunDistance(dbManager.getDouble(rs,16));
         prpLthirdPartyDto.setUseYears(dbManager.getInt(rs,17));
         prpLthirdPartyDto.setDutyPercent(dbManager.getDouble(rs,18));
         prpLthirdPartyDto.setInsuredFlag(dbManager.getString(rs,19));
         prpLthirdPartyDto.setInsureComCode(dbManager.getString(rs,20));
         prpLthirdPartyDto.setInsureComName(dbManager.getString(rs,21));
         prpLthirdPartyDto.setFlag(dbManager.getString(rs,22));
         prpLthirdPartyDto.setVINNo(dbManager.getString(rs,23));
         prpLthirdPartyDto.setLossFlag(dbManager.getString(rs,24));
         // Position 25 is sumLoss here, not DriveName, because the select leaves out both driver
         // columns.
         prpLthirdPartyDto.setSumLoss(dbManager.getDouble(rs,25));
         prpLthirdPartyDto.setSumLastValue(dbManager.getDouble(rs,26));
         prpLthirdPartyDto.setSumRescue(dbManager.getDouble(rs,27));
         prpLthirdPartyDto.setOtherComplePay(dbManager.getDouble(rs,28));
         prpLthirdPartyDto.setLocalComplePay(dbManager.getDouble(rs,29));
         prpLthirdPartyDto.setKindCode(dbManager.getString(rs,30));
         prpLthirdPartyDto.setScheduleDeptCode(dbManager.getString(rs,31));
         prpLthirdPartyDto.setScheduleDeptName(dbManager.getString(rs,32));
         prpLthirdPartyDto.setNextHandlerCode(dbManager.getString(rs,33));
         prpLthirdPartyDto.setNextHandlerName(dbManager.getString(rs,34));
         prpLthirdPartyDto.setCurveyFee(dbManager.getDouble(rs,35));
         prpLthirdPartyDto.setCurveyType(dbManager.getString(rs,36));
         prpLthirdPartyDto.setKilometer(dbManager.getString(rs,37));
         prpLthirdPartyDto.setCurveyFeeType(dbManager.getString(rs,38));
         prpLthirdPartyDto.setNewIncreateTime(dbManager.getString(rs,39));
         prpLthirdPartyDto.setCarPolicyNo(dbManager.getString(rs,40));
      // The log label reads findByPrimaryKey, so in the logs backup lookups and main-table lookups
      // look the same.
      logger.info("DBPrpLthirdPartyBase.findByPrimaryKey() success!");
       }else{
         logger.info("DBPrpLthirdPartyBase.findByPrimaryKey() failure!");
       }
       // The result set is closed before returning. The method returns null when no row matched.
       rs.close();
         return prpLthirdPartyDto ;
   }



  /**
   * Copies a DTO into the backup table as it is, using the same 42-column layout and bind order as
   * insert. It does not check for an existing row; delete sets Flag and newIncreateTime on the DTO
   * before calling it, and insert calls it only after finding no backup.
   */
  private void insertBackUp(PrpLthirdPartyDto prpLthirdPartyDto) throws Exception{
    String mainStatementBackUp = " Insert Into PrpLthirdPartyBackUp ( RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, DriveName, DriveLicensNo, sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo)";
    String statementBackUp = mainStatementBackUp + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    // Preparing here replaces any statement the caller prepared, so callers run their own
    // statement after this method returns.
    dbManager.prepareStatement(statementBackUp);
    dbManager.setString(1,prpLthirdPartyDto.getRegistNo());
    dbManager.setString(2,prpLthirdPartyDto.getRiskCode());
    dbManager.setInt(3,prpLthirdPartyDto.getSerialNo());
    dbManager.setString(4,prpLthirdPartyDto.getClaimNo());
    dbManager.setString(5,prpLthirdPartyDto.getClauseType());
    dbManager.setString(6,prpLthirdPartyDto.getLicenseNo());
    dbManager.setString(7,prpLthirdPartyDto.getLicensePlateType());
    dbManager.setString(8,prpLthirdPartyDto.getLicenseColorCode());
    dbManager.setString(9,prpLthirdPartyDto.getCarKindCode());
    dbManager.setString(10,prpLthirdPartyDto.getInsureCarFlag());
    dbManager.setString(11,prpLthirdPartyDto.getCarOwner());
    dbManager.setString(12,prpLthirdPartyDto.getEngineNo());
    dbManager.setString(13,prpLthirdPartyDto.getFrameNo());
    dbManager.setString(14,prpLthirdPartyDto.getModelCode());
    dbManager.setString(15,prpLthirdPartyDto.getBrandName());
    dbManager.setDouble(16,prpLthirdPartyDto.getRunDistance());
    dbManager.setInt(17,prpLthirdPartyDto.getUseYears());
    dbManager.setDouble(18,prpLthirdPartyDto.getDutyPercent());
    dbManager.setString(19,prpLthirdPartyDto.getInsuredFlag());
    dbManager.setString(20,prpLthirdPartyDto.getInsureComCode());
    dbManager.setString(21,prpLthirdPartyDto.getInsureComName());
    // Flag is written as the DTO holds it. On the delete path it already ends in ";DEL".
    dbManager.setString(22,prpLthirdPartyDto.getFlag());
    dbManager.setString(23,prpLthirdPartyDto.getVINNo());
    dbManager.setString(24,prpLthirdPartyDto.getLossFlag());
    dbManager.setString(25,prpLthirdPartyDto.getPrpLthirdPartyDriveName());
    dbManager.setString(26,prpLthirdPartyDto.getPrpLthirdPartyDriveLicensNo());
    dbManager.setDouble(27,prpLthirdPartyDto.getSumLoss());
    dbManager.setDouble(28,prpLthirdPartyDto.getSumLastValue());
    dbManager.setDouble(29,prpLthirdPartyDto.getSumRescue());
    dbManager.setDouble(30,prpLthirdPartyDto.getOtherComplePay());
    dbManager.setDouble(31,prpLthirdPartyDto.getLocalComplePay());
    dbManager.setString(32,prpLthirdPartyDto.getKindCode());
    dbManager.setString(33,prpLthirdPartyDto.getScheduleDeptCode());
    dbManager.setString(34,prpLthirdPartyDto.getScheduleDeptName());
    dbManager.setString(35,prpLthirdPartyDto.getNextHandlerCode());
    dbManager.setString(36,prpLthirdPartyDto.getNextHandlerName());
    dbManager.setDouble(37,prpLthirdPartyDto.getCurveyFee());
    dbManager.setString(38,prpLthirdPartyDto.getCurveyType());
    dbManager.setString(39,prpLthirdPartyDto.getKilometer());
    dbManager.setString(40,prpLthirdPartyDto.getCurveyFeeType());
    // The time comes from the DTO. On the delete path it is the moment of deletion; on the insert
    // path it is whatever the caller set.
    dbManager.setString(41,prpLthirdPartyDto.getNewIncreateTime());
    dbManager.setString(42,prpLthirdPartyDto.getCarPolicyNo());
      // One row per call, executed right away.
      dbManager.executePreparedUpdate();
   }
    
  
  /**
   * Batch form of insert: it prepares once, binds each element in the loop and runs all rows in a
   * single batch. Unlike insert, it writes no backup rows. Every element has to be a
   * PrpLthirdPartyDto, or the cast in the loop throws ClassCastException.
   */
  public void insertAll(Collection prplThirdPartyDtoSet) throws Exception{
        String mainStatement = " Insert Into PrpLthirdParty ( RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, DriveName, DriveLicensNo, sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo)";
        String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
       // The statement text is logged without an isDebugEnabled check; logger.debug itself drops
       // it when debug is off.
       logger.debug(statement);
        // Prepared once outside the loop, so every element is bound to the same statement before
        // addBatch.
        dbManager.prepareStatement(statement);
        Iterator iterator = prplThirdPartyDtoSet.iterator();
        while (iterator.hasNext()) {
                // The Collection is raw, so the element type is only enforced by this cast.
                PrpLthirdPartyDto prpLthirdPartyDto = (PrpLthirdPartyDto) iterator.next();
                dbManager.setString(1,prpLthirdPartyDto.getRegistNo());
                dbManager.setString(2,prpLthirdPartyDto.getRiskCode());
                dbManager.setInt(3,prpLthirdPartyDto.getSerialNo());
                dbManager.setString(4,prpLthirdPartyDto.getClaimNo());
                dbManager.setString(5,prpLthirdPartyDto.getClauseType());
                dbManager.setString(6,prpLthirdPartyDto.getLicenseNo());
                dbManager.setString(7,prpLthirdPartyDto.getLicensePlateType());
                dbManager.setString(8,prpLthirdPartyDto.getLicenseColorCode());
                dbManager.setString(9,prpLthirdPartyDto.getCarKindCode());
                dbManager.setString(10,prpLthirdPartyDto.getInsureCarFlag());
                dbManager.setString(11,prpLthirdPartyDto.getCarOwner());
                dbManager.setString(12,prpLthirdPartyDto.getEngineNo());
                dbManager.setString(13,prpLthirdPartyDto.getFrameNo());
                dbManager.setString(14,prpLthirdPartyDto.getModelCode());
                dbManager.setString(15,prpLthirdPartyDto.getBrandName());
                dbManager.setDouble(16,prpLthirdPartyDto.getRunDistance());
                dbManager.setInt(17,prpLthirdPartyDto.getUseYears());
                dbManager.setDouble(18,prpLthirdPartyDto.getDutyPercent());
                dbManager.setString(19,prpLthirdPartyDto.getInsuredFlag());
                dbManager.setString(20,prpLthirdPartyDto.getInsureComCode());
                dbManager.setString(21,prpLthirdPartyDto.getInsureComName());
                dbManager.setString(22,prpLthirdPartyDto.getFlag());
                dbManager.setString(23,prpLthirdPartyDto.getVINNo());
                dbManager.setString(24,prpLthirdPartyDto.getLossFlag());
                dbManager.setString(25,prpLthirdPartyDto.getPrpLthirdPartyDriveName());
                dbManager.setString(26,prpLthirdPartyDto.getPrpLthirdPartyDriveLicensNo());
                dbManager.setDouble(27,prpLthirdPartyDto.getSumLoss());
                dbManager.setDouble(28,prpLthirdPartyDto.getSumLastValue());
                dbManager.setDouble(29,prpLthirdPartyDto.getSumRescue());
                dbManager.setDouble(30,prpLthirdPartyDto.getOtherComplePay());
                dbManager.setDouble(31,prpLthirdPartyDto.getLocalComplePay());
                dbManager.setString(32,prpLthirdPartyDto.getKindCode());
                dbManager.setString(33,prpLthirdPartyDto.getScheduleDeptCode());
                dbManager.setString(34,prpLthirdPartyDto.getScheduleDeptName());
                dbManager.setString(35,prpLthirdPartyDto.getNextHandlerCode());
                dbManager.setString(36,prpLthirdPartyDto.getNextHandlerName());
                dbManager.setDouble(37,prpLthirdPartyDto.getCurveyFee());
                dbManager.setString(38,prpLthirdPartyDto.getCurveyType());
                dbManager.setString(39,prpLthirdPartyDto.getKilometer());
                dbManager.setString(40,prpLthirdPartyDto.getCurveyFeeType());
                dbManager.setString(41,prpLthirdPartyDto.getNewIncreateTime());
                dbManager.setString(42,prpLthirdPartyDto.getCarPolicyNo());
            // addBatch records the current bindings. The next pass overwrites all 42 parameters,
            // so every index has to be set on every pass.
            dbManager.addBatch();
        }
        // The rows collected by addBatch are written in one execution.
        dbManager.executePreparedUpdateBatch();
        logger.info("DBPrpLthirdPartyBase.insertAll() success!");
    }

  /**
   * Deletes one row by its key after copying it to the backup table. If no row matches, no backup
   * is written, and the delete still runs and removes nothing.
   */
  public void delete(String registNo,int serialNo)
  throws Exception{
     // RegistNo is bound as a string and SerialNo as an int, the same key used by update and
     // findByPrimaryKey.
     String statement = " Delete From PrpLthirdParty Where "+
        " RegistNo = ? And "+
        " SerialNo = ?";
    // The debug text places the values inline, and SerialNo is left unquoted because it is
    // numeric.
    if (logger.isDebugEnabled()){
       String debugStatement = "Delete From PrpLthirdParty Where "+
       " RegistNo = '" + registNo +
    "' And "+
        " SerialNo = " + serialNo + "";
       logger.debug(debugStatement);
    }
        //备份删除三者车信息
        PrpLthirdPartyDto prpLthirdPartyDto = findByPrimaryKey(registNo,serialNo);
        // The backup is built from findByPrimaryKey's result, which leaves out the driver columns,
        // so DriveName and DriveLicensNo in this copy come from a DTO that never had them set.
        if (prpLthirdPartyDto != null) {
        // Stamps the deletion time in the pattern yyyy-MM-dd HH:mm:ss, using the JVM's default
        // time zone. This value replaces the row's own newIncreateTime in the backup copy only.
        prpLthirdPartyDto.setNewIncreateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        // Marks the copy as a deletion. For example, Flag "1" becomes "1;DEL", and a null Flag
        // becomes "null;DEL" through string concatenation.
        prpLthirdPartyDto.setFlag(prpLthirdPartyDto.getFlag() + ";" + "DEL");
        // The lookup and the backup insert must finish before the delete is prepared, because each
        // of them prepares its own statement on the shared dbManager.
        this.insertBackUp(prpLthirdPartyDto);
        }

        // Prepared only now, after the backup work, so nothing replaces it before it runs.
        dbManager.prepareStatement(statement);
        dbManager.setString(1,registNo);
        dbManager.setInt(2,serialNo);

        // The number of rows removed is not read here, so deleting a key that is not present
        // passes silently.
        dbManager.executePreparedUpdate();
        logger.info("三者车删除完毕！删除时间："+new Date());
        logger.info("DBPrpLthirdPartyBase.delete() success!");
  }


  /**
   * Overwrites every stored column except the two key columns and the two driver columns for the
   * row whose RegistNo and SerialNo match the DTO. No backup is written. If no row matches,
   * nothing changes, and the result of the update is not checked.
   */
  public void update(PrpLthirdPartyDto prpLthirdPartyDto)
  throws Exception{
    // The Set list has 38 columns and the Where clause 2 keys, so 40 parameters. RegistNo and
    // SerialNo appear only in the Where clause, so the key itself cannot be changed through this
    // method.
    String statement= " Update PrpLthirdParty Set "
                     + " RiskCode = ?, "
                     + " ClaimNo = ?, "
                     + " ClauseType = ?, "
                     + " LicenseNo = ?, "
                     + " licensePlateType = ?, "
                     + " LicenseColorCode = ?, "
                     + " CarKindCode = ?, "
                     + " InsureCarFlag = ?, "
                     + " CarOwner = ?, "
                     + " EngineNo = ?, "
                     + " FrameNo = ?, "
                     + " ModelCode = ?, "
                     + " BrandName = ?, "
                     + " RunDistance = ?, "
                     + " UseYears = ?, "
                     + " DutyPercent = ?, "
                     + " InsuredFlag = ?, "
                     + " InsureComCode = ?, "
                     + " InsureComName = ?, "
                     + " Flag = ?, "
                     + " VINNo = ?, "
                     + " LossFlag = ?, "
                     + " sumLoss = ?, "
                     + " sumLastValue = ?, "
                     + " sumRescue =?, "
                     + " otherComplePay = ?, "
                     + " localComplePay = ?, "
                     + " kindCode = ?, "
                     + " scheduleDeptCode = ?, "
                     + " scheduleDeptName = ?, "
                     + " nextHandlerCode = ?, "
                     + " nextHandlerName = ?, "
                     + " curveyFee = ?, "
                     + " curveyType = ?, "
                     + " kilometer = ?, "
                     + " curveyFeeType = ?, "
                     + " newIncreateTime = ?, "
                     + " CarPolicyNo = ? "
                     + " Where "+
        " RegistNo = ? And "+
        " SerialNo = ?";
    // The debug text includes the key columns in its Set part and stops after CarPolicyNo. It does
    // not match the executed statement, so it cannot be copied and run as it is.
    if (logger.isDebugEnabled()){
       String debugStatement = "Update PrpLthirdParty Set "
                     + " RegistNo = '" + prpLthirdPartyDto.getRegistNo()+"',"
                     + " RiskCode = '" + prpLthirdPartyDto.getRiskCode()+"',"
                     + " SerialNo = " + prpLthirdPartyDto.getSerialNo()+","
                     + " ClaimNo = '" + prpLthirdPartyDto.getClaimNo()+"',"
                     + " ClauseType = '" + prpLthirdPartyDto.getClauseType()+"',"
                     + " LicenseNo = '" + prpLthirdPartyDto.getLicenseNo()+"',"
                     + " licensePlateType = '" + prpLthirdPartyDto.getLicensePlateType()+"',"
                     + " LicenseColorCode = '" + prpLthirdPartyDto.getLicenseColorCode()+"',"
                     + " CarKindCode = '" + prpLthirdPartyDto.getCarKindCode()+"',"
                     + " InsureCarFlag = '" + prpLthirdPartyDto.getInsureCarFlag()+"',"
                     + " CarOwner = '" + prpLthirdPartyDto.getCarOwner()+"',"
                     + " EngineNo = '" + prpLthirdPartyDto.getEngineNo()+"',"
                     + " FrameNo = '" + prpLthirdPartyDto.getFrameNo()+"',"
                     + " ModelCode = '" + prpLthirdPartyDto.getModelCode()+"',"
                     + " BrandName = '" + prpLthirdPartyDto.getBrandName()+"',"
                     + " RunDistance = '" + prpLthirdPartyDto.getRunDistance()+"',"
                     + " UseYears = " + prpLthirdPartyDto.getUseYears()+","
                     + " DutyPercent = '" + prpLthirdPartyDto.getDutyPercent()+"',"
                     + " InsuredFlag = '" + prpLthirdPartyDto.getInsuredFlag()+"',"
                     + " InsureComCode = '" + prpLthirdPartyDto.getInsureComCode()+"',"
                     + " InsureComName = '" + prpLthirdPartyDto.getInsureComName()+"',"
                     + " Flag = '" + prpLthirdPartyDto.getFlag()+"',"
                     + " VINNo = '" + prpLthirdPartyDto.getVINNo()+"',"
                     + " LossFlag = '" + prpLthirdPartyDto.getLossFlag()+"'"
                     + " CarPolicyNo = '" + prpLthirdPartyDto.getCarPolicyNo()+"'"
                     + " Where "+
        " RegistNo = '" + prpLthirdPartyDto.getRegistNo() +
    "' And "+
        " SerialNo = " + prpLthirdPartyDto.getSerialNo() + "";
       logger.debug(debugStatement);
    }
        // Preparing comes first so the 40 bind calls below attach to this update.
        dbManager.prepareStatement(statement);
                             // Indices here start with RiskCode and run two lower than in insert.
                             // For example, RunDistance is 14 here but 16 in insert, because
                             // RegistNo and SerialNo have moved to the end.
                             dbManager.setString(1,prpLthirdPartyDto.getRiskCode());
                             dbManager.setString(2,prpLthirdPartyDto.getClaimNo());
                             dbManager.setString(3,prpLthirdPartyDto.getClauseType());
                             dbManager.setString(4,prpLthirdPartyDto.getLicenseNo());
                             dbManager.setString(5,prpLthirdPartyDto.getLicensePlateType());
                             dbManager.setString(6,prpLthirdPartyDto.getLicenseColorCode());
                             dbManager.setString(7,prpLthirdPartyDto.getCarKindCode());
                             dbManager.setString(8,prpLthirdPartyDto.getInsureCarFlag());
                             dbManager.setString(9,prpLthirdPartyDto.getCarOwner());
                             dbManager.setString(10,prpLthirdPartyDto.getEngineNo());
                             dbManager.setString(11,prpLthirdPartyDto.getFrameNo());
                             dbManager.setString(12,prpLthirdPartyDto.getModelCode());
                             dbManager.setString(13,prpLthirdPartyDto.getBrandName());
                             dbManager.setDouble(14,prpLthirdPartyDto.getRunDistance());
                             dbManager.setInt(15,prpLthirdPartyDto.getUseYears());
                             dbManager.setDouble(16,prpLthirdPartyDto.getDutyPercent());
                             dbManager.setString(17,prpLthirdPartyDto.getInsuredFlag());
                             dbManager.setString(18,prpLthirdPartyDto.getInsureComCode());
                             dbManager.setString(19,prpLthirdPartyDto.getInsureComName());
                             dbManager.setString(20,prpLthirdPartyDto.getFlag());
                             dbManager.setString(21,prpLthirdPartyDto.getVINNo());
                             dbManager.setString(22,prpLthirdPartyDto.getLossFlag());
                             dbManager.setDouble(23,prpLthirdPartyDto.getSumLoss());
                             dbManager.setDouble(24,prpLthirdPartyDto.getSumLastValue());
                             dbManager.setDouble(25,prpLthirdPartyDto.getSumRescue());
                             dbManager.setDouble(26,prpLthirdPartyDto.getOtherComplePay());
                             dbManager.setDouble(27,prpLthirdPartyDto.getLocalComplePay());
                             dbManager.setString(28,prpLthirdPartyDto.getKindCode());
                             dbManager.setString(29,prpLthirdPartyDto.getScheduleDeptCode());
                             dbManager.setString(30,prpLthirdPartyDto.getScheduleDeptName());
                             dbManager.setString(31,prpLthirdPartyDto.getNextHandlerCode());
                             dbManager.setString(32,prpLthirdPartyDto.getNextHandlerName());
                             dbManager.setDouble(33,prpLthirdPartyDto.getCurveyFee());
                             dbManager.setString(34,prpLthirdPartyDto.getCurveyType());
                             dbManager.setString(35,prpLthirdPartyDto.getKilometer());
                             dbManager.setString(36,prpLthirdPartyDto.getCurveyFeeType());
                             // newIncreateTime is overwritten with the DTO's value, so callers
                             // carry the stored value forward if they do not mean to change it.
                             dbManager.setString(37,prpLthirdPartyDto.getNewIncreateTime());
                             dbManager.setString(38,prpLthirdPartyDto.getCarPolicyNo());
                             // The last two parameters fill the Where clause, RegistNo as a string
                             // and SerialNo as an int.
                             dbManager.setString(39, prpLthirdPartyDto.getRegistNo());
                             dbManager.setInt(40, prpLthirdPartyDto.getSerialNo());
        // One statement run, with no check of how many rows it changed.
        dbManager.executePreparedUpdate();
        logger.info("DBPrpLthirdPartyBase.update() success!");
  }

   /**
    * Reads the main-table row for one key, or returns null. The select list has 40 columns and no
    * driver fields, so the DTO it returns leaves DriveName and DriveLicensNo unset, and delete's
    * backup copy inherits that.
    */
   public PrpLthirdPartyDto findByPrimaryKey(String registNo,int serialNo)
   throws Exception{
      String mainStatement = " Select RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo  From PrpLthirdParty";
      // Both key columns are bound as parameters, so RegistNo text is never spliced into the SQL.
      String statement = mainStatement + " Where " +" RegistNo = ? And " +" SerialNo = ?";
      PrpLthirdPartyDto prpLthirdPartyDto = null ;
     if (logger.isDebugEnabled()){
       String debugStatement = mainStatement + " Where " +" RegistNo = '"+ registNo+"' And " +" SerialNo = "+ serialNo+"";
       logger.debug(debugStatement);
      }

       // This prepare replaces any statement the caller had prepared, which is why delete runs
       // this lookup before preparing its own delete.
       dbManager.prepareStatement(statement);
       dbManager.setString(1,registNo);
       dbManager.setInt(2,serialNo);
       ResultSet rs = dbManager.executePreparedQuery();
      // Only the first row is read. The key filter is meant to match at most one.
      if (rs.next()) {
         prpLthirdPartyDto = new PrpLthirdPartyDto();
         prpLthirdPartyDto.setRegistNo(dbManager.getString(rs,1));
         prpLthirdPartyDto.setRiskCode(dbManager.getString(rs,2));
         prpLthirdPartyDto.setSerialNo(dbManager.getInt(rs,3));
         prpLthirdPartyDto.setClaimNo(dbManager.getString(rs,4));
         prpLthirdPartyDto.setClauseType(dbManager.getString(rs,5));
         prpLthirdPartyDto.setLicenseNo(dbManager.getString(rs,6));
         prpLthirdPartyDto.setLicensePlateType(dbManager.getString(rs,7));
         prpLthirdPartyDto.setLicenseColorCode(dbManager.getString(rs,8));
         prpLthirdPartyDto.setCarKindCode(dbManager.getString(rs,9));
         prpLthirdPartyDto.setInsureCarFlag(dbManager.getString(rs,10));
         prpLthirdPartyDto.setCarOwner(dbManager.getString(rs,11));
         prpLthirdPartyDto.setEngineNo(dbManager.getString(rs,12));
         prpLthirdPartyDto.setFrameNo(dbManager.getString(rs,13));
         prpLthirdPartyDto.setModelCode(dbManager.getString(rs,14));
         prpLthirdPartyDto.setBrandName(dbManager.getString(rs,15));
         prpLthirdPartyDto.setRunDistance(dbManager.getDouble(rs,16));
         prpLthirdPartyDto.setUseYears(dbManager.getInt(rs,17));
         prpLthirdPartyDto.setDutyPercent(dbManager.getDouble(rs,18));
         prpLthirdPartyDto.setInsuredFlag(dbManager.getString(rs,19));
         prpLthirdPartyDto.setInsureComCode(dbManager.getString(rs,20));
         prpLthirdPartyDto.setInsureComName(dbManager.getString(rs,21));
         prpLthirdPartyDto.setFlag(dbManager.getString(rs,22));
         prpLthirdPartyDto.setVINNo(dbManager.getString(rs,23));
         prpLthirdPartyDto.setLossFlag(dbManager.getString(rs,24));
         // Position 25 is sumLoss because this select has no driver columns. In findByConditions
         // the same value sits at 27.
         prpLthirdPartyDto.setSumLoss(dbManager.getDouble(rs,25));
         prpLthirdPartyDto.setSumLastValue(dbManager.getDouble(rs,26));
         prpLthirdPartyDto.setSumRescue(dbManager.getDouble(rs,27));
         prpLthirdPartyDto.setOtherComplePay(dbManager.getDouble(rs,28));
         prpLthirdPartyDto.setLocalComplePay(dbManager.getDouble(rs,29));
         prpLthirdPartyDto.setKindCode(dbManager.getString(rs,30));
         prpLthirdPartyDto.setScheduleDeptCode(dbManager.getString(rs,31));
         prpLthirdPartyDto.setScheduleDeptName(dbManager.getString(rs,32));
         prpLthirdPartyDto.setNextHandlerCode(dbManager.getString(rs,33));
         prpLthirdPartyDto.setNextHandlerName(dbManager.getString(rs,34));
         prpLthirdPartyDto.setCurveyFee(dbManager.getDouble(rs,35));
         prpLthirdPartyDto.setCurveyType(dbManager.getString(rs,36));
         prpLthirdPartyDto.setKilometer(dbManager.getString(rs,37));
         prpLthirdPartyDto.setCurveyFeeType(dbManager.getString(rs,38));
         // newIncreateTime is read as a string. delete then replaces it on the copy it backs up.
         prpLthirdPartyDto.setNewIncreateTime(dbManager.getString(rs,39));
         prpLthirdPartyDto.setCarPolicyNo(dbManager.getString(rs,40));
       logger.info("DBPrpLthirdPartyBase.findByPrimaryKey() success!");
      }else{
      logger.info("DBPrpLthirdPartyBase.findByPrimaryKey() failure!");
      }
      // Closed on the success path before returning. The result is null when nothing matched.
      rs.close();
      return prpLthirdPartyDto ;
  }






  /**
   * Runs a caller-supplied predicate, such as "RegistNo = 'R1'", appended after Where, and pages
   * the rows in memory. A pageNo of 0 or less returns every row. Otherwise it skips
   * rowsPerPage*(pageNo-1) rows and returns at most rowsPerPage rows. With pageNo 3 and
   * rowsPerPage 10, 20 rows are skipped and reading stops on the 11th row read. With pageNo 1 and
   * rowsPerPage 0, the first row already exceeds the limit, so the result is empty.
   */
  public Collection findByConditions(String conditions,int pageNo, int rowsPerPage)
    throws Exception{
      // The text of conditions becomes part of the SQL, so it has to be a complete predicate that
      // is valid for this table. This select has 42 columns, including DRIVENAME and DRIVELICENSNO
      // at positions 25 and 26.
      String statement = "Select RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, DRIVENAME,  DRIVELICENSNO , sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo From PrpLthirdParty Where "+conditions;
      logger.debug(statement);

      Collection prpLthirdPartySet = new ArrayList();
      PrpLthirdPartyDto prpLthirdPartyDto = null;
      // A plain query with no bound parameters, because the whole Where clause comes from the
      // caller.
      ResultSet rs = dbManager.executeQuery(statement);
      // Counts rows read after any skip. Comparing it with rowsPerPage ends the page.
      int currentIndex = 0;
      // Pages after the first ask dbManager.locate to move past the rows of the earlier pages.
      // Page 1 starts at the first row, so it needs no skip.
      if(pageNo > 1 ) {
          dbManager.locate(rs,rowsPerPage * (pageNo-1));
      }
      while (rs.next()) {
              currentIndex ++;
              // The limit applies only when pageNo is positive. With pageNo 0 the check never
              // breaks, so all rows are returned.
              if((pageNo > 0)&&(currentIndex > rowsPerPage)) {
                      break;
                }
              prpLthirdPartyDto = new PrpLthirdPartyDto();
                          prpLthirdPartyDto.setRegistNo(dbManager.getString(rs,1));
                          prpLthirdPartyDto.setRiskCode(dbManager.getString(rs,2));
                          prpLthirdPartyDto.setSerialNo(dbManager.getInt(rs,3));
                          prpLthirdPartyDto.setClaimNo(dbManager.getString(rs,4));
                          prpLthirdPartyDto.setClauseType(dbManager.getString(rs,5));
                          prpLthirdPartyDto.setLicenseNo(dbManager.getString(rs,6));
                          prpLthirdPartyDto.setLicensePlateType(dbManager.getString(rs,7));
                          prpLthirdPartyDto.setLicenseColorCode(dbManager.getString(rs,8));
                          prpLthirdPartyDto.setCarKindCode(dbManager.getString(rs,9));
                          prpLthirdPartyDto.setInsureCarFlag(dbManager.getString(rs,10));
                          prpLthirdPartyDto.setCarOwner(dbManager.getString(rs,11));
                          prpLthirdPartyDto.setEngineNo(dbManager.getString(rs,12));
                          prpLthirdPartyDto.setFrameNo(dbManager.getString(rs,13));
                          prpLthirdPartyDto.setModelCode(dbManager.getString(rs,14));
                          prpLthirdPartyDto.setBrandName(dbManager.getString(rs,15));
                          prpLthirdPartyDto.setRunDistance(dbManager.getDouble(rs,16));
                          prpLthirdPartyDto.setUseYears(dbManager.getInt(rs,17));
                          prpLthirdPartyDto.setDutyPercent(dbManager.getDouble(rs,18));
                          prpLthirdPartyDto.setInsuredFlag(dbManager.getString(rs,19));
                          prpLthirdPartyDto.setInsureComCode(dbManager.getString(rs,20));
                          prpLthirdPartyDto.setInsureComName(dbManager.getString(rs,21));
                          prpLthirdPartyDto.setFlag(dbManager.getString(rs,22));
                          prpLthirdPartyDto.setVINNo(dbManager.getString(rs,23));
                          prpLthirdPartyDto.setLossFlag(dbManager.getString(rs,24));
                          // Only this reader fills the driver fields, which is why
                          // deleteByConditions' backup keeps them while delete's does not.
                          prpLthirdPartyDto.setPrpLthirdPartyDriveName(dbManager.getString(rs,25));
                          prpLthirdPartyDto.setPrpLthirdPartyDriveLicensNo(dbManager.getString(rs,26));
                          prpLthirdPartyDto.setSumLoss(dbManager.getDouble(rs,27));
                          prpLthirdPartyDto.setSumLastValue(dbManager.getDouble(rs,28));
                          prpLthirdPartyDto.setSumRescue(dbManager.getDouble(rs,29));
                          prpLthirdPartyDto.setOtherComplePay(dbManager.getDouble(rs,30));
                          prpLthirdPartyDto.setLocalComplePay(dbManager.getDouble(rs,31));
                          prpLthirdPartyDto.setKindCode(dbManager.getString(rs,32));
                          prpLthirdPartyDto.setScheduleDeptCode(dbManager.getString(rs,33));
                          prpLthirdPartyDto.setScheduleDeptName(dbManager.getString(rs,34));
                          prpLthirdPartyDto.setNextHandlerCode(dbManager.getString(rs,35));
                          prpLthirdPartyDto.setNextHandlerName(dbManager.getString(rs,36));
                          prpLthirdPartyDto.setCurveyFee(dbManager.getDouble(rs,37));
                          prpLthirdPartyDto.setCurveyType(dbManager.getString(rs,38));
                          prpLthirdPartyDto.setKilometer(dbManager.getString(rs,39));
                          prpLthirdPartyDto.setCurveyFeeType(dbManager.getString(rs,40));
                          prpLthirdPartyDto.setNewIncreateTime(dbManager.getString(rs,41));
                          prpLthirdPartyDto.setCarPolicyNo(dbManager.getString(rs,42));
              // Rows are added in the order the result set returns them. The SQL has no Order By
              // unless conditions supplies one.
              prpLthirdPartySet.add(prpLthirdPartyDto);
      }
      // Closed after the loop, whether it ended at the page limit or at the last row.
      rs.close();
       logger.info("DBPrpLthirdPartyBase.findByConditions() success!");
      return prpLthirdPartySet;
  }
  /**
   * 根据报案号查询查勘相关三者车信息
   * @param conditions 报案号
   * @param riskCategory 为true时返回Vehicle,否则返回ClaimCarDto
   * @return Collection
   */
  public Collection findByCheckConditions(String conditions,String type,boolean riskCategory) throws Exception{
      // Joins each third-party row of the bound registration number with a single swflog entry:
      // the one with the highest logno among its check-node logs whose status is '4'. That entry
      // must also have a null flag. If the newest such log has a non-null flag, no rows come back
      // at all. The result has one row for each PrpLthirdParty row under that registration number.
      String statement = "select th.registno,  th.licenseno,  th.licenseplatetype,  th.insurecarflag,  s.handlername,  s.handlercode,  s.flowintime,  s.submittime,  th.frameno,  th.engineno,  s.submittime "
    		          + "from swflog s, prplthirdparty th "
    		          + "where s.nodetype = 'check'"
    		          + "      and s.nodestatus = '4'"
    		          + "      and s.flag is null "
    		          + "      and s.registno = th.registno"
    		          +" and s.logno = (select max(b.logno) from swflog b "
    		          +" where b.registno = s.registno "
    		          +" and b.nodetype = 'check' "
    		          +" and b.nodestatus = '4') "
    		          + "      and s.registno = ?";
              
      // The SQL is logged without the bound registration number.
      logger.debug(statement);
      // The returned Collection holds either Vehicle or ClaimCarDto objects, never a mix,
      // depending on riskCategory.
      Collection prpLthirdPartySet = new ArrayList();
      ClaimCarDto carDto = null;
      Vehicle vehicleDto = null;
      // The value named conditions is bound as the single parameter, so it must be a bare
      // registration number, not a predicate as in findByConditions.
      dbManager.prepareStatement(statement);
      dbManager.setString(1,conditions);
      ResultSet rs = dbManager.executePreparedQuery();
      // Both branches read the same positions, 2 to 10, and skip registno at position 1. They
      // differ only in the target type and its setter names.
      if(riskCategory){
      while (rs.next()) {
    	  	vehicleDto = new Vehicle();
    	  	// The licence number at position 2 becomes the plate number, and the plate type at 3
    	  	// becomes licensePlateType.
    	  	vehicleDto.setLicensePlateNo (dbManager.getString(rs,2));
    	  	vehicleDto.setLicensePlateType(dbManager.getString(rs,3));
    	  	vehicleDto.setVehicleProperty(dbManager.getString(rs,4));
	    	vehicleDto.setCheckerName(dbManager.getString(rs,5));
	    	vehicleDto.setCheckerCode(dbManager.getString(rs,6));
	    	// Positions 7 and 8 are swflog's flowintime and submittime, used as the check start
	    	// and end times.
	    	vehicleDto.setCheckStartTime(dbManager.getString(rs,7));
	    	vehicleDto.setCheckEndTime(dbManager.getString(rs,8));
	    	// Position 9 is the frame number, stored as the VIN on Vehicle. The other branch
	    	// stores the same column as the rack number.
	    	vehicleDto.setVin(dbManager.getString(rs,9));
	    	vehicleDto.setEngineNo(dbManager.getString(rs,10));
	    	prpLthirdPartySet.add(vehicleDto);
      }
      }else{
    	  while(rs.next()){
	  	    carDto = new ClaimCarDto();
	      	// Same columns as the Vehicle branch: the licence number goes to carMark and the plate
	      	// type to vehicleType.
	      	carDto.setCarMark(dbManager.getString(rs,2));
	      	carDto.setVehicleType(dbManager.getString(rs,3));
	      	carDto.setVehicleProperty(dbManager.getString(rs,4));
	      	carDto.setCheckerName(dbManager.getString(rs,5));
	      	carDto.setCheckerCode(dbManager.getString(rs,6));
	      	carDto.setCheckStartTime(dbManager.getString(rs,7));
	      	carDto.setCheckEndTime(dbManager.getString(rs,8));
	      	// The frame number at position 9 becomes the rack number on ClaimCarDto.
	      	carDto.setRackNo(dbManager.getString(rs,9));
	      	carDto.setEngineNo(dbManager.getString(rs,10));
	      	prpLthirdPartySet.add(carDto);
    	  }
      }
      // Closed after whichever branch ran.
      rs.close();
      // Logs under the findByConditions label, so these lines mix with those of the paged query.
      logger.info("DBPrpLthirdPartyBase.findByConditions() success!");
      return prpLthirdPartySet;
  }
  
  /**
   * Uses page number 0, which turns off both the skip and the row limit, so every matching row is
   * returned.
   */
  public Collection findByConditions(String conditions)
      throws Exception{
        return this.findByConditions(conditions,0,0);
       }
  /**
   * Deletes every row that matches a caller-supplied predicate and returns the count that
   * executeUpdate reports. Before deleting, it reads the same rows through findByConditions and
   * writes them to the backup table in one batch, so the predicate is applied twice, once to read
   * and once to delete.
   */
  public int deleteByConditions(String conditions)
  throws Exception{
        // The same conditions text is used after Where as in the read that feeds the backup, so
        // only rows the read returned should be removed.
        String statement = "Delete From PrpLthirdParty Where "+conditions;
        //这里添加备份
        Collection prplThirdPartyList =this.findByConditions(conditions);
        // The backup is written before the delete. The read used the 42-column form, so the driver
        // fields are kept in these copies.
        this.insertAllBackUp(prplThirdPartyList);
        // Logged in Chinese with the current time, separately from the debug text of the SQL.
        logger.info("条件删除三者车，操作时间："+new Date());
        logger.debug(statement);
        // A plain update with no bound parameters. Any statement that insertAllBackUp prepared is
        // not used here.
        int count = dbManager.executeUpdate(statement);
        logger.info("DBPrpLthirdPartyBase.deleteByConditions() success!");
        // The number of rows deleted, as executeUpdate reports it.
        return count ;
        }
  /**
   * Batch-writes deleted rows to the backup table. deleteByConditions calls it. Flag and
   * newIncreateTime are changed only in the bound values, and the DTOs in the collection are left
   * as they were.
   */
  private void insertAllBackUp(Collection prplThirdPartyDtoSet) throws Exception{
      String mainStatement = " Insert Into PrpLthirdPartyBackUp ( RegistNo, RiskCode, SerialNo, ClaimNo, ClauseType, LicenseNo, licensePlateType, LicenseColorCode, CarKindCode, InsureCarFlag, CarOwner, EngineNo, FrameNo, ModelCode, BrandName, RunDistance, UseYears, DutyPercent, InsuredFlag, InsureComCode, InsureComName, Flag, VINNo, LossFlag, DriveName, DriveLicensNo, sumLoss, sumLastValue, sumRescue, otherComplePay, localComplePay, kindCode, scheduleDeptCode, scheduleDeptName, nextHandlerCode, nextHandlerName, curveyFee, curveyType, kilometer, curveyFeeType, newIncreateTime, CarPolicyNo)";
      String statement = mainStatement + " values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
     logger.debug(statement);
      // Prepared once, and every element is bound to this statement before addBatch.
      dbManager.prepareStatement(statement);
      Iterator iterator = prplThirdPartyDtoSet.iterator();
      while (iterator.hasNext()) {
              PrpLthirdPartyDto prpLthirdPartyDto = (PrpLthirdPartyDto) iterator.next();
              dbManager.setString(1,prpLthirdPartyDto.getRegistNo());
              dbManager.setString(2,prpLthirdPartyDto.getRiskCode());
              dbManager.setInt(3,prpLthirdPartyDto.getSerialNo());
              dbManager.setString(4,prpLthirdPartyDto.getClaimNo());
              dbManager.setString(5,prpLthirdPartyDto.getClauseType());
              dbManager.setString(6,prpLthirdPartyDto.getLicenseNo());
              dbManager.setString(7,prpLthirdPartyDto.getLicensePlateType());
              dbManager.setString(8,prpLthirdPartyDto.getLicenseColorCode());
              dbManager.setString(9,prpLthirdPartyDto.getCarKindCode());
              dbManager.setString(10,prpLthirdPartyDto.getInsureCarFlag());
              dbManager.setString(11,prpLthirdPartyDto.getCarOwner());
              dbManager.setString(12,prpLthirdPartyDto.getEngineNo());
              dbManager.setString(13,prpLthirdPartyDto.getFrameNo());
              dbManager.setString(14,prpLthirdPartyDto.getModelCode());
              dbManager.setString(15,prpLthirdPartyDto.getBrandName());
              dbManager.setDouble(16,prpLthirdPartyDto.getRunDistance());
              dbManager.setInt(17,prpLthirdPartyDto.getUseYears());
              dbManager.setDouble(18,prpLthirdPartyDto.getDutyPercent());
              dbManager.setString(19,prpLthirdPartyDto.getInsuredFlag());
              dbManager.setString(20,prpLthirdPartyDto.getInsureComCode());
              dbManager.setString(21,prpLthirdPartyDto.getInsureComName());
              // Marks each copy as deleted. For example, Flag "2" is stored as "2;DEL".
              dbManager.setString(22,prpLthirdPartyDto.getFlag() + ";" + "DEL");
              dbManager.setString(23,prpLthirdPartyDto.getVINNo());
              dbManager.setString(24,prpLthirdPartyDto.getLossFlag());
              dbManager.setString(25,prpLthirdPartyDto.getPrpLthirdPartyDriveName());
              dbManager.setString(26,prpLthirdPartyDto.getPrpLthirdPartyDriveLicensNo());
              dbManager.setDouble(27,prpLthirdPartyDto.getSumLoss());
              dbManager.setDouble(28,prpLthirdPartyDto.getSumLastValue());
              dbManager.setDouble(29,prpLthirdPartyDto.getSumRescue());
              dbManager.setDouble(30,prpLthirdPartyDto.getOtherComplePay());
              dbManager.setDouble(31,prpLthirdPartyDto.getLocalComplePay());
              dbManager.setString(32,prpLthirdPartyDto.getKindCode());
              dbManager.setString(33,prpLthirdPartyDto.getScheduleDeptCode());
              dbManager.setString(34,prpLthirdPartyDto.getScheduleDeptName());
              dbManager.setString(35,prpLthirdPartyDto.getNextHandlerCode());
              dbManager.setString(36,prpLthirdPartyDto.getNextHandlerName());
              dbManager.setDouble(37,prpLthirdPartyDto.getCurveyFee());
              dbManager.setString(38,prpLthirdPartyDto.getCurveyType());
              dbManager.setString(39,prpLthirdPartyDto.getKilometer());
              dbManager.setString(40,prpLthirdPartyDto.getCurveyFeeType());
              // The time is formatted once per row, so rows in one batch can differ by a second if
              // the loop crosses a second boundary.
              String newIncreateTime = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date());
			  dbManager.setString(41,newIncreateTime);
              dbManager.setString(42,prpLthirdPartyDto.getCarPolicyNo());
          // Records this row's bindings. The next pass rebinds all 42 parameters.
          dbManager.addBatch();
      }
      // All backup rows are written in one batch execution, before the caller runs its delete.
      dbManager.executePreparedUpdateBatch();
  }

           /**
             * 得到符合条件的记录数
             * @param 　conditions 　业务条件
             * @throws Exception
             */
            public int getCount(String conditions)throws Exception {
            // Starts at -1, but it is always replaced by the value read from the first row before
            // returning.
            int count = -1;
            // The caller's predicate is appended as it is, the same way as in findByConditions.
            String statement = "Select count(1) from PrpLthirdParty Where "+conditions ;
             // The statement is passed through SqlUtils.getWherePartForGetCount, and the text it
             // returns is what gets executed.
             statement = SqlUtils.getWherePartForGetCount(statement);
              logger.debug(statement);
                ResultSet rs = dbManager.executeQuery(statement);
                // A count without grouping yields one row, so the result of next() is not checked.
                rs.next();
                // Reads the count from position 1, the only column selected.
                count = dbManager.getInt(rs,1) ;
             // Closed before returning the count.
             rs.close();
             logger.info("DBPrpLthirdPartyBase.getCount() success!");
             return count ;
          }
}
