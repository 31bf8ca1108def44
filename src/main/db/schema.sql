-- The schema of the local MariaDB database "undwrt". Every connection runs in sql_mode=ORACLE
-- with EMPTY_STRING_IS_NULL (Oracle stores '' as NULL, and the given SQL counts on it)
-- (.ci/db loads this file in that mode), so VARCHAR2, NUMBER, DATE and CLOB are Oracle's types.

-- to_date(text, format) of the given SQL, for the Oracle format elements that it uses.
DELIMITER //
CREATE OR REPLACE FUNCTION to_date(txt VARCHAR2, fmt VARCHAR2) RETURN DATE AS
BEGIN
  RETURN STR_TO_DATE(txt, REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(REPLACE(UPPER(fmt),
    'YYYY', '%Y'), 'MM', '%m'), 'DD', '%d'), 'HH24', '%H'), 'HH', '%h'), 'MI', '%i'), 'SS', '%s'));
END;
//
-- The given SQL also names the same function SYLARIX_to_date.
CREATE OR REPLACE FUNCTION SYLARIX_to_date(txt VARCHAR2, fmt VARCHAR2) RETURN DATE AS
BEGIN
  RETURN to_date(txt, fmt);
END;
//
-- to_number(text) of the given SQL.
CREATE OR REPLACE FUNCTION to_number(txt VARCHAR2) RETURN DOUBLE AS
BEGIN
  RETURN CAST(txt AS DOUBLE);
END;
//
DELIMITER ;

-- Tables of the underwriting workflow and its registers (undwrt.dto.domain).
CREATE TABLE DangerUnitPlSw (
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCengage (
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  serialNo NUMBER(19),
  lineNo NUMBER(19),
  clauseCode VARCHAR2(60),
  clauses VARCHAR2(60),
  titleFlag VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo, serialNo, lineNo)
);

CREATE TABLE PrpDFacConfig (
  comCode VARCHAR2(60),
  modelNo NUMBER(19),
  nodeNo NUMBER(10),
  riskCode VARCHAR2(60),
  classCode VARCHAR2(60),
  uwType VARCHAR2(60),
  riskCategoryCode VARCHAR2(60),
  validStatus VARCHAR2(60),
  remark VARCHAR2(500)
);

CREATE TABLE PrpDrenewalTrace (
  policyNo VARCHAR2(60),
  oldPolicyNo VARCHAR2(60),
  renewalDate DATE,
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpLhandleTask (
  registNo VARCHAR2(60),
  nodeType VARCHAR2(60),
  lossItemCode VARCHAR2(60),
  handleFlag VARCHAR2(60),
  inputDate DATE,
  PRIMARY KEY (registNo, nodeType, lossItemCode)
);

CREATE TABLE PrpMaterial (
  businessNo VARCHAR2(60),
  serialNO NUMBER(10),
  policyNo VARCHAR2(60),
  typeCode VARCHAR2(60),
  picName VARCHAR2(500),
  sysFileName VARCHAR2(500),
  fileName VARCHAR2(500),
  filePath VARCHAR2(500),
  fileType VARCHAR2(60),
  description VARCHAR2(60),
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(500),
  operateTime DATE,
  flag VARCHAR2(60)
);

CREATE TABLE SWfCondition (
  configText VARCHAR2(500),
  value VARCHAR2(60),
  configType VARCHAR2(60),
  columnName VARCHAR2(500),
  operator VARCHAR2(60),
  tableName VARCHAR2(500),
  dBName VARCHAR2(500),
  modelNo NUMBER(10),
  pathNo NUMBER(10),
  conditionNo NUMBER(10),
  serialNo NUMBER(10),
  validStatus VARCHAR2(60),
  comCode VARCHAR2(60),
  businessKey VARCHAR2(60),
  columnDesc VARCHAR2(500),
  flag VARCHAR2(60),
  dataType VARCHAR2(60),
  editType VARCHAR2(60),
  pathName VARCHAR2(500)
);

CREATE TABLE SWfModelMain (
  modelNo NUMBER(10),
  createDate DATE,
  modifyDate DATE,
  modelName VARCHAR2(500),
  modelType VARCHAR2(60),
  modelStatus VARCHAR2(60),
  authorCode VARCHAR2(60),
  rightId VARCHAR2(60),
  modelAttr VARCHAR2(60),
  closeService VARCHAR2(60),
  activeService VARCHAR2(60),
  flag VARCHAR2(60),
  editType VARCHAR2(60)
);

CREATE TABLE SWfModelUse (
  modelNo NUMBER(10),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  modelStatus VARCHAR2(60),
  modelType VARCHAR2(60),
  editType VARCHAR2(60),
  PRIMARY KEY (modelNo, riskCode, comCode)
);

CREATE TABLE SWfNode (
  modelNo NUMBER(10),
  modelName VARCHAR2(500),
  nodeNo NUMBER(10),
  nodeName VARCHAR2(500),
  timeLimit NUMBER(10),
  endFlag VARCHAR2(60),
  criterion VARCHAR2(60),
  nodeType VARCHAR2(60),
  posX NUMBER(10),
  posY NUMBER(10),
  taskNo NUMBER(10),
  taskType VARCHAR2(60),
  PRIMARY KEY (modelNo, nodeNo)
);

CREATE TABLE SWfPath (
  endNodeName VARCHAR2(500),
  pathNo NUMBER(10),
  modelNo NUMBER(10),
  modelName VARCHAR2(500),
  pathName VARCHAR2(500),
  startNodeNo NUMBER(10),
  startNodeName VARCHAR2(500),
  endNodeNo NUMBER(10),
  priority NUMBER(10),
  defaultFlag VARCHAR2(60),
  conditionStatus VARCHAR2(60),
  forwardServices VARCHAR2(60),
  backwardServices VARCHAR2(60),
  flag VARCHAR2(60)
);

CREATE TABLE UwBlackList (
  blacklistNo NUMBER(10),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(500),
  identifyNumber VARCHAR2(60),
  blacklistlevel VARCHAR2(60),
  cheatMeans VARCHAR2(60),
  cheatDate DATE,
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  inputDate DATE,
  phoneNumber VARCHAR2(60),
  remark VARCHAR2(500),
  flag VARCHAR2(60),
  operateFlag VARCHAR2(60),
  PRIMARY KEY (blacklistNo)
);

CREATE TABLE UwGrade (
  userCode VARCHAR2(60),
  modelNo NUMBER(10),
  nodeNo NUMBER(10),
  groupNo NUMBER(10),
  modelNoName VARCHAR2(500),
  nodeNoName VARCHAR2(500),
  groupDesc VARCHAR2(500),
  chooseFlag VARCHAR2(60),
  PRIMARY KEY (userCode, modelNo, nodeNo, groupNo)
);

CREATE TABLE UwGradePower (
  userCode VARCHAR2(60),
  comCode VARCHAR2(20),
  classCode VARCHAR2(500),
  riskCode VARCHAR2(500),
  exceptRiskCode VARCHAR2(500),
  marketType VARCHAR2(10),
  policyType VARCHAR2(60),
  uwType VARCHAR2(10),
  verifyLevel NUMBER(10)
);

CREATE TABLE UwGreyList (
  greyListNo NUMBER(10),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(500),
  identifyNumber VARCHAR2(60),
  licenseNo VARCHAR2(60),
  hKLicenseNo VARCHAR2(60),
  licenseColorCode VARCHAR2(60),
  carKindCode VARCHAR2(60),
  engineNo VARCHAR2(60),
  frameNo VARCHAR2(60),
  greylistLevel VARCHAR2(60),
  claimTimes NUMBER(10),
  claimRate NUMBER,
  greylistYear VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  inputDate DATE,
  phoneNumber VARCHAR2(60),
  remark VARCHAR2(500),
  flag VARCHAR2(60),
  operateFlag VARCHAR2(60),
  PRIMARY KEY (greyListNo)
);

CREATE TABLE UwGroup (
  groupNo NUMBER(10),
  groupDesc VARCHAR2(500),
  comCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  classCode VARCHAR2(60),
  exceptRiskCode VARCHAR2(500),
  PRIMARY KEY (groupNo, comCode, riskCode)
);

CREATE TABLE UwMaterial (
  businessNo VARCHAR2(60),
  flowID VARCHAR2(60),
  packageID VARCHAR2(60),
  sysFileName VARCHAR2(60),
  fileName VARCHAR2(500),
  filePath VARCHAR2(500),
  fileType VARCHAR2(60),
  description VARCHAR2(60),
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(500),
  operateTime DATE,
  flag VARCHAR2(60),
  PRIMARY KEY (businessNo, sysFileName)
);

CREATE TABLE UwNotion (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  lineNo NUMBER(10),
  handleText VARCHAR2(500),
  flag VARCHAR2(60)
);

CREATE TABLE UwNotionHis (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  lineNo NUMBER(10),
  handleText VARCHAR2(500),
  flag VARCHAR2(60)
);

CREATE TABLE UwReDup (
  reDupID NUMBER(10),
  licenseNo VARCHAR2(60),
  hKLicenseNo VARCHAR2(60),
  licenseColorCode VARCHAR2(60),
  carKindCode VARCHAR2(60),
  engineNo VARCHAR2(60),
  frameNo VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  inputDate DATE,
  phoneNumber VARCHAR2(60),
  remark VARCHAR2(500),
  flag VARCHAR2(60),
  PRIMARY KEY (reDupID)
);

CREATE TABLE UwReDupPolicy (
  reDupID NUMBER(10),
  policyNo VARCHAR2(60),
  insurerCode VARCHAR2(60),
  insurerName VARCHAR2(500),
  selfInsurerFlag VARCHAR2(60),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(500),
  identifyNumber VARCHAR2(60),
  operateDate DATE,
  startDate DATE,
  endDate DATE,
  remark VARCHAR2(500),
  flag VARCHAR2(60),
  PRIMARY KEY (reDupID, policyNo)
);

CREATE TABLE UwRedList (
  redlistNo NUMBER(10),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(500),
  identifyNumber VARCHAR2(60),
  redlistlevel VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  inputDate DATE,
  phoneNumber VARCHAR2(60),
  remark VARCHAR2(500),
  flag VARCHAR2(60),
  operateFlag VARCHAR2(60),
  PRIMARY KEY (redlistNo)
);

CREATE TABLE UwServerCode (
  comCode VARCHAR2(60),
  dBType VARCHAR2(60),
  serverName VARCHAR2(500),
  dBName VARCHAR2(500),
  flag VARCHAR2(60),
  PRIMARY KEY (comCode, dBType)
);

CREATE TABLE UwStolenCar (
  stolenCarNo NUMBER(10),
  licenseNo VARCHAR2(60),
  hKLicenseNo VARCHAR2(60),
  licenseColorCode VARCHAR2(60),
  carKindCode VARCHAR2(60),
  engineNo VARCHAR2(60),
  frameNo VARCHAR2(60),
  stealDate DATE,
  findDate DATE,
  policyNo VARCHAR2(60),
  lossAmount NUMBER,
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  inputDate DATE,
  phoneNumber VARCHAR2(60),
  remark VARCHAR2(500),
  flag VARCHAR2(60),
  operateFlag VARCHAR2(60)
);

CREATE TABLE WfDataDict (
  dictCode VARCHAR2(60),
  dictName VARCHAR2(500),
  dictType VARCHAR2(60),
  tableName VARCHAR2(500),
  columnName VARCHAR2(500),
  columnDesc VARCHAR2(500),
  dataType VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (dictCode)
);

CREATE TABLE WfFlowMain (
  flowID VARCHAR2(60),
  flowName VARCHAR2(500),
  flowStatus VARCHAR2(60),
  creatDate DATE,
  closeDate DATE,
  modelNo NUMBER(10),
  flag VARCHAR2(60),
  PRIMARY KEY (flowID)
);

CREATE TABLE WfFlowMainHis (
  flowID VARCHAR2(60),
  flowName VARCHAR2(500),
  flowStatus VARCHAR2(60),
  creatDate DATE,
  closeDate DATE,
  modelNo NUMBER(10),
  flag VARCHAR2(60),
  PRIMARY KEY (flowID)
);

CREATE TABLE WfForeignKey (
  tableName VARCHAR2(60),
  columnName VARCHAR2(60),
  tableName1 VARCHAR2(60),
  columnName1 VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (tableName, columnName)
);

CREATE TABLE WfLog (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  modelNo NUMBER(10),
  nodeNo NUMBER(10),
  nodeName VARCHAR2(500),
  deptCode VARCHAR2(60),
  deptName VARCHAR2(500),
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(500),
  flowInTime DATE,
  timeLimit NUMBER(10),
  handleTime DATE,
  submitTime DATE,
  nodeStatus VARCHAR2(60),
  flowStatus VARCHAR2(60),
  packageID VARCHAR2(60),
  businessType VARCHAR2(60),
  businessNo VARCHAR2(60),
  contractNo VARCHAR2(60),
  classCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  makeCom VARCHAR2(60),
  comCode VARCHAR2(60),
  handlerCode VARCHAR2(60),
  handler1Code VARCHAR2(60),
  relateFlowID VARCHAR2(60),
  relateLogNo NUMBER(10),
  posX NUMBER(10),
  posY NUMBER(10),
  flag VARCHAR2(60),
  licenseNo VARCHAR2(60),
  relateContractNo VARCHAR2(60),
  riskCategory VARCHAR2(60),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(500),
  identifyType VARCHAR2(60),
  identifyNumber VARCHAR2(60),
  reinsStatus VARCHAR2(60),
  policyNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  nodeDetailStatus VARCHAR2(60),
  medicalTransitFlag VARCHAR2(60),
  posY1 NUMBER(10),
  posY2 NUMBER(10),
  title VARCHAR2(60),
  overTime DATE,
  startPosX NUMBER(10),
  startPosY NUMBER(10),
  endPosX NUMBER(10),
  endPosY NUMBER(10),
  handleText VARCHAR2(500),
  costTime DATE,
  userCode VARCHAR2(60),
  amendRelateFlowID VARCHAR2(60),
  amendRelateLogNo NUMBER(10),
  registNo VARCHAR2(60),
  relatedBusinessno VARCHAR2(60),
  relatedRiskCode VARCHAR2(60),
  sumpaid NUMBER,
  countRecoder VARCHAR2(60),
  nextNodeNo NUMBER(10),
  nextNodeName VARCHAR2(500),
  PRIMARY KEY (flowID, logNo)
);

CREATE TABLE WfLogHis (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  modelNo NUMBER(10),
  nodeNo NUMBER(10),
  nodeName VARCHAR2(500),
  deptCode VARCHAR2(60),
  deptName VARCHAR2(500),
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(500),
  flowInTime DATE,
  timeLimit NUMBER(10),
  handleTime DATE,
  submitTime DATE,
  nodeStatus VARCHAR2(60),
  flowStatus VARCHAR2(60),
  packageID VARCHAR2(60),
  businessType VARCHAR2(60),
  businessNo VARCHAR2(60),
  conditionDesc VARCHAR2(500),
  contractNo VARCHAR2(60),
  classCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  makeCom VARCHAR2(60),
  comCode VARCHAR2(60),
  handlerCode VARCHAR2(60),
  handler1Code VARCHAR2(60),
  objectName VARCHAR2(500),
  taskNo NUMBER(10),
  taskType VARCHAR2(60),
  nodeType VARCHAR2(60),
  titleStr VARCHAR2(60),
  keyIn VARCHAR2(60),
  keyOut VARCHAR2(60),
  subFlowID VARCHAR2(60),
  mainFlowID VARCHAR2(60),
  posX NUMBER(10),
  posY NUMBER(10),
  endFlag VARCHAR2(60),
  beforeHandlerCode VARCHAR2(60),
  beforeHandlerName VARCHAR2(500),
  flag VARCHAR2(60),
  handleText VARCHAR2(500),
  PRIMARY KEY (flowID, logNo)
);

CREATE TABLE WfMessage (
  businessNo VARCHAR2(60),
  messageID VARCHAR2(60),
  serialNo NUMBER(10),
  lineNo NUMBER(10),
  operateTime DATE,
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(500),
  context VARCHAR2(500),
  flag VARCHAR2(60)
);

CREATE TABLE WfPackage (
  packageID VARCHAR2(60),
  detailNo NUMBER(10),
  detailContent VARCHAR2(500),
  flag VARCHAR2(60)
);

CREATE TABLE WfPackageHis (
  packageID VARCHAR2(60),
  detailNo NUMBER(10),
  detailContent VARCHAR2(500),
  flag VARCHAR2(60),
  PRIMARY KEY (packageID, detailNo)
);

CREATE TABLE WfPathLog (
  flowID VARCHAR2(60),
  pathNo NUMBER(10),
  modelNo NUMBER(10),
  pathName VARCHAR2(500),
  startNodeNo NUMBER(10),
  startNodeName VARCHAR2(500),
  endNodeNo NUMBER(10),
  endNodeName VARCHAR2(500),
  flowInTime DATE,
  flag VARCHAR2(60),
  PRIMARY KEY (flowID)
);

CREATE TABLE WflogStore (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  modelNo NUMBER(10),
  nodeNo NUMBER(10),
  nodeName VARCHAR2(500),
  deptCode VARCHAR2(60),
  deptName VARCHAR2(500),
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(500),
  flowinTime DATE,
  timeLimit NUMBER(10),
  handleTime DATE,
  submitTime DATE,
  nodeStatus VARCHAR2(60),
  flowStatus VARCHAR2(60),
  packAgeId VARCHAR2(60),
  businessType VARCHAR2(60),
  businessNo VARCHAR2(60),
  contractNo VARCHAR2(60),
  classCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  makeCom VARCHAR2(60),
  comCode VARCHAR2(60),
  handlerCode VARCHAR2(60),
  handler1Code VARCHAR2(60),
  relateFlowid VARCHAR2(60),
  relateLogno NUMBER(19),
  posx NUMBER(10),
  posy NUMBER(10),
  flag VARCHAR2(60),
  licenseNo VARCHAR2(60),
  relatecontractNo VARCHAR2(60),
  riskCategory VARCHAR2(60),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(500),
  identifyType VARCHAR2(60),
  identifyNumber VARCHAR2(60),
  reinsStatus VARCHAR2(60),
  policyNo VARCHAR2(60),
  claimNo VARCHAR2(60)
);

-- The current and the history workflow log together.
CREATE VIEW View_wfLogAll AS
  SELECT flowID, logNo, modelNo, nodeNo, nodeName, deptCode, deptName, operatorCode, operatorName, flowInTime, timeLimit, handleTime, submitTime, nodeStatus, flowStatus, packageID, businessType, businessNo, contractNo, classCode, riskCode, makeCom, comCode, handlerCode, handler1Code, relateFlowID, relateLogNo, posX, posY, flag, licenseNo, relateContractNo, riskCategory, insuredCode, insuredName, identifyType, identifyNumber, reinsStatus, policyNo, claimNo FROM WfLog
  UNION ALL SELECT flowID, logNo, modelNo, nodeNo, nodeName, deptCode, deptName, operatorCode, operatorName, flowInTime, timeLimit, handleTime, submitTime, nodeStatus, flowStatus, packageID, businessType, businessNo, contractNo, classCode, riskCode, makeCom, comCode, handlerCode, handler1Code, NULL relateFlowID, NULL relateLogNo, posX, posY, flag, NULL licenseNo, NULL relateContractNo, NULL riskCategory, NULL insuredCode, NULL insuredName, NULL identifyType, NULL identifyNumber, NULL reinsStatus, NULL policyNo, NULL claimNo FROM WfLogHis;

-- Users, companies, codes, risks, grades and platform rules (platform, utiall, sff, function.insutil and their neighbours).

CREATE TABLE PrpDuser (
  userCode VARCHAR2(20),
  userName VARCHAR2(60),
  userEName VARCHAR2(60),
  password VARCHAR2(60),
  seal VARCHAR2(60),
  passwordSetDate DATE,
  passwordExpireDate DATE,
  comCode VARCHAR2(20),
  makeCom VARCHAR2(20),
  accountCode VARCHAR2(20),
  phone VARCHAR2(60),
  mobile VARCHAR2(60),
  address VARCHAR2(500),
  postCode VARCHAR2(10),
  email VARCHAR2(60),
  userFlag VARCHAR2(10),
  loginSystem VARCHAR2(60),
  newUserCode VARCHAR2(20),
  validStatus VARCHAR2(1),
  articleCode VARCHAR2(20),
  flag VARCHAR2(10),
  identifyNumber VARCHAR2(30),
  PRIMARY KEY (userCode)
);

CREATE TABLE PrpDcompany (
  comCode VARCHAR2(20),
  comCName VARCHAR2(120),
  comEName VARCHAR2(120),
  upperComCode VARCHAR2(20),
  upperYLComCode VARCHAR2(20),
  comLevel VARCHAR2(2),
  comType VARCHAR2(10),
  marketType VARCHAR2(10),
  centerCode VARCHAR2(20),
  validStatus VARCHAR2(1),
  PRIMARY KEY (comCode)
);

CREATE TABLE PrpDclass (
  classCode VARCHAR2(10),
  className VARCHAR2(120),
  classEName VARCHAR2(120),
  riskCategory VARCHAR2(10),
  validStatus VARCHAR2(1),
  PRIMARY KEY (classCode)
);

CREATE TABLE PrpDrisk (
  riskCode VARCHAR2(10),
  riskCName VARCHAR2(120),
  riskEName VARCHAR2(120),
  classCode VARCHAR2(10),
  validStatus VARCHAR2(1),
  PRIMARY KEY (riskCode)
);

CREATE TABLE PrpDkind (
  riskCode VARCHAR2(10),
  kindCode VARCHAR2(10),
  calculateFlag VARCHAR2(10),
  PRIMARY KEY (riskCode, kindCode)
);

CREATE TABLE PrpDcode (
  codeType VARCHAR2(30),
  codeCode VARCHAR2(30),
  codeCName VARCHAR2(200),
  codeEName VARCHAR2(200),
  flag VARCHAR2(10),
  validStatus VARCHAR2(1),
  PRIMARY KEY (codeType, codeCode)
);

CREATE TABLE PrpDriskConfig (
  comCode VARCHAR2(20),
  riskCode VARCHAR2(10),
  configCode VARCHAR2(60),
  configValue VARCHAR2(200),
  PRIMARY KEY (comCode, riskCode, configCode)
);

CREATE TABLE UtiPlatConfigRule (
  systemCode VARCHAR2(20),
  configCode VARCHAR2(60),
  serialNo NUMBER(10),
  rule VARCHAR2(2000),
  PRIMARY KEY (systemCode, configCode, serialNo)
);

CREATE TABLE UtiUserGrade (
  userCode VARCHAR2(20),
  comCode VARCHAR2(20),
  gradeCode VARCHAR2(10),
  flag VARCHAR2(10),
  validStatus VARCHAR2(1),
  PRIMARY KEY (userCode, comCode, gradeCode)
);

CREATE TABLE PrpUserGrade (
  userCode VARCHAR2(20),
  groupCode VARCHAR2(20),
  checkCode VARCHAR2(10),
  value VARCHAR2(200),
  PRIMARY KEY (userCode, groupCode, checkCode)
);

CREATE TABLE UtiUwFactor (
  uwType VARCHAR2(10),
  classCode VARCHAR2(10),
  factorCode VARCHAR2(60),
  factorName VARCHAR2(200),
  factorAttr VARCHAR2(10),
  multiSelectFlag VARCHAR2(10),
  PRIMARY KEY (uwType, classCode, factorCode)
);

CREATE TABLE UtiUwCondition (
  comCode VARCHAR2(20),
  modelNo NUMBER(10),
  nodeNo NUMBER(10),
  riskCode VARCHAR2(10),
  uwType VARCHAR2(10),
  classCode VARCHAR2(10),
  factorCode VARCHAR2(60),
  codeTypeValue VARCHAR2(200),
  factorValue VARCHAR2(200),
  remark VARCHAR2(500),
  PRIMARY KEY (comCode, modelNo, nodeNo, riskCode, uwType, factorCode, codeTypeValue)
);

CREATE TABLE PrpDagent (
  agentCode VARCHAR2(20),
  agentName VARCHAR2(120),
  agentEName VARCHAR2(120),
  PRIMARY KEY (agentCode)
);

CREATE TABLE PrpDcustomer (
  customerCode VARCHAR2(30),
  customerCName VARCHAR2(200),
  customerType VARCHAR2(1),
  PRIMARY KEY (customerCode)
);

CREATE TABLE PrpDcustomerIdv (
  customerCode VARCHAR2(30),
  customerCName VARCHAR2(200),
  riskLevel VARCHAR2(10),
  updateDate DATE,
  PRIMARY KEY (customerCode)
);

CREATE TABLE PrpDcustomerUnit (
  customerCode VARCHAR2(30),
  customerCName VARCHAR2(200),
  riskLevel VARCHAR2(10),
  updateDate DATE,
  PRIMARY KEY (customerCode)
);

CREATE TABLE PrpDcustomLevelTrace (
  customerCode VARCHAR2(30),
  lineNo NUMBER(10),
  oldRiskLevel VARCHAR2(10),
  newRiskLevel VARCHAR2(10),
  operateCode VARCHAR2(20),
  operateDate DATE,
  PRIMARY KEY (customerCode, lineNo)
);

CREATE TABLE PrpDgroupInfo (
  groupNo VARCHAR2(30),
  serialNo NUMBER(10),
  groupType VARCHAR2(10),
  underWriteFlag VARCHAR2(1),
  underWriteCode VARCHAR2(20),
  underWriteName VARCHAR2(60),
  underWriteDate DATE,
  validStatus VARCHAR2(1),
  underWriteFlagPro VARCHAR2(1),
  underWriteCodePro VARCHAR2(20),
  underWriteNamePro VARCHAR2(60),
  underWriteDatePro DATE,
  validStatusPro VARCHAR2(1),
  groupName VARCHAR2(200),
  comCode VARCHAR2(20),
  inputDate DATE,
  PRIMARY KEY (groupNo, serialNo)
);

CREATE TABLE PrpDgroupInfoSub (
  groupNo VARCHAR2(30),
  mainSerialNo NUMBER(10),
  serialNo NUMBER(10),
  rackNo VARCHAR2(60),
  validStatus VARCHAR2(1),
  PRIMARY KEY (groupNo, mainSerialNo, serialNo)
);

CREATE TABLE PrpDCustomerTaxPayInfo (
  customerCode VARCHAR2(30),
  payInfoObject VARCHAR2(1),
  invoiceType VARCHAR2(2),
  taxPayerType VARCHAR2(2),
  taxPayerNo VARCHAR2(30),
  customerName VARCHAR2(200),
  address VARCHAR2(500),
  phone VARCHAR2(60),
  accountBank VARCHAR2(200),
  accountNo VARCHAR2(60),
  PRIMARY KEY (customerCode)
);

CREATE TABLE CIPlatformConfig (
  configCode VARCHAR2(60),
  comCode VARCHAR2(20),
  riskCode VARCHAR2(10),
  configValue VARCHAR2(200),
  validStatus VARCHAR2(1),
  PRIMARY KEY (configCode, comCode, riskCode)
);

CREATE TABLE CIInsureDemand (
  demandNo VARCHAR2(60),
  proposalNo VARCHAR2(30),
  PRIMARY KEY (demandNo)
);

CREATE TABLE CIRiskItem (
  demandNo VARCHAR2(60),
  claimAdjustReason VARCHAR2(10),
  claimAdjustValue VARCHAR2(20),
  noClaimAdjustReason VARCHAR2(10),
  PRIMARY KEY (demandNo)
);

CREATE TABLE CICoveragePremiumItem (
  demandNo VARCHAR2(60),
  pureRiskPremiumFlag VARCHAR2(1),
  pureRiskPremium VARCHAR2(20)
);

CREATE TABLE CIInsureDemandPay (
  demandNo VARCHAR2(60),
  claimNotificationNo VARCHAR2(60),
  claimRegistrationNo VARCHAR2(60),
  compensateNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  payCompany VARCHAR2(20),
  effectiveDate DATE,
  expireDate DATE,
  lossTime DATE,
  endCaseTime DATE,
  lossFee NUMBER,
  payType VARCHAR2(1)
);

CREATE TABLE BIInsureDemandPay (
  demandNo VARCHAR2(60),
  claimNotificationNo VARCHAR2(60),
  claimRegistrationNo VARCHAR2(60),
  claimSequenceNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  payCompany VARCHAR2(20),
  effectiveDate DATE,
  expireDate DATE,
  lossTime DATE,
  endCaseTime DATE,
  lossFee NUMBER,
  payType VARCHAR2(1)
);

CREATE TABLE CIEndorValid (
  policyNo VARCHAR2(30),
  endorseNo VARCHAR2(30),
  validType VARCHAR2(30),
  demandNo VARCHAR2(60),
  validNo VARCHAR2(60),
  validDate DATE
);

CREATE TABLE MedicalEndorHead (
  endorseNo VARCHAR2(30),
  policyNo VARCHAR2(30),
  inusreListCode VARCHAR2(30),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE VsMark (
  visaCode VARCHAR2(20),
  visaSerialNo VARCHAR2(30),
  userCode VARCHAR2(20),
  status VARCHAR2(1),
  businessNo VARCHAR2(30),
  operatorCode VARCHAR2(20),
  operatorName VARCHAR2(60),
  markDate DATE,
  PRIMARY KEY (visaCode, visaSerialNo)
);

CREATE TABLE PrpJplanFee (
  certiType VARCHAR2(1),
  certiNo VARCHAR2(30),
  serialNo VARCHAR2(10),
  policyNo VARCHAR2(30),
  riskCode VARCHAR2(10),
  classCode VARCHAR2(10),
  comCode VARCHAR2(20),
  insuredName VARCHAR2(200),
  payRefReason VARCHAR2(10),
  planFee NUMBER(16,2),
  payRefFee NUMBER(16,2),
  payRefState VARCHAR2(2),
  PRIMARY KEY (certiType, certiNo, serialNo, payRefReason)
);

CREATE TABLE PrpJplanFeeCoins (
  certiType VARCHAR2(1),
  certiNo VARCHAR2(30),
  serialNo VARCHAR2(10),
  coinsCode VARCHAR2(20),
  policyNo VARCHAR2(30),
  riskCode VARCHAR2(10),
  classCode VARCHAR2(10),
  comCode VARCHAR2(20),
  insuredName VARCHAR2(200),
  payRefReason VARCHAR2(10),
  planFee NUMBER(16,2),
  payRefFee NUMBER(16,2),
  payRefState VARCHAR2(2),
  PRIMARY KEY (certiType, certiNo, serialNo, payRefReason, coinsCode)
);

CREATE TABLE PrpJifThirdPay (
  payType VARCHAR2(10),
  ifThirdPay VARCHAR2(1),
  exceptPayRefreason VARCHAR2(200),
  PRIMARY KEY (payType)
);

CREATE TABLE PrpJclassCode (
  comCode VARCHAR2(20),
  classCode VARCHAR2(10),
  riskCode VARCHAR2(10),
  ifAutomatic VARCHAR2(1),
  PRIMARY KEY (comCode, classCode, riskCode)
);

CREATE TABLE PrpJpayRefMain (
  payRefNo VARCHAR2(30),
  serialNo VARCHAR2(10),
  payRefNoType VARCHAR2(2),
  payRefName VARCHAR2(200),
  packageCode VARCHAR2(60),
  packageUnit VARCHAR2(200),
  packageDate DATE,
  currency2 VARCHAR2(3),
  payRefFee NUMBER(16,2),
  printDate DATE,
  printerCode VARCHAR2(20),
  PRIMARY KEY (payRefNo)
);

CREATE TABLE PrpJpayRefRec (
  payRefNo VARCHAR2(30),
  nodeType VARCHAR2(20),
  certiType VARCHAR2(1),
  certiNo VARCHAR2(30),
  serialNo VARCHAR2(10),
  payRefReason VARCHAR2(10),
  planFee NUMBER(16,2),
  payRefFee NUMBER(16,2),
  taxFee NUMBER(16,2),
  businessFee NUMBER(16,2),
  personalFee NUMBER(16,2),
  constructionFee NUMBER(16,2),
  educationFee NUMBER(16,2),
  agentCode VARCHAR2(20),
  applyFlag VARCHAR2(1),
  PRIMARY KEY (payRefNo, certiType, certiNo, serialNo, payRefReason)
);

CREATE TABLE PrpJpayRefRecCoins (
  payRefNo VARCHAR2(30),
  nodeType VARCHAR2(20),
  certiType VARCHAR2(1),
  certiNo VARCHAR2(30),
  serialNo VARCHAR2(10),
  payRefReason VARCHAR2(10),
  planFee NUMBER(16,2),
  payRefFee NUMBER(16,2),
  taxFee NUMBER(16,2),
  businessFee NUMBER(16,2),
  personalFee NUMBER(16,2),
  constructionFee NUMBER(16,2),
  educationFee NUMBER(16,2),
  agentCode VARCHAR2(20),
  applyFlag VARCHAR2(1),
  PRIMARY KEY (payRefNo, certiType, certiNo, serialNo, payRefReason)
);

CREATE TABLE PrpJinvoiceLoan (
  policyNo VARCHAR2(30),
  visaCode VARCHAR2(20),
  visaSerialNo VARCHAR2(30),
  PRIMARY KEY (visaCode, visaSerialNo)
);

CREATE TABLE PrpJcommissionComdCode (
  comCode VARCHAR2(20),
  deptCode VARCHAR2(20),
  PRIMARY KEY (comCode, deptCode)
);

CREATE TABLE PrpJcommissionFlog (
  flowId VARCHAR2(30),
  logNo NUMBER(10),
  nodeNo NUMBER(10),
  nodeName VARCHAR2(60),
  deptCode VARCHAR2(20),
  deptName VARCHAR2(120),
  operatorCode VARCHAR2(20),
  operatorName VARCHAR2(60),
  operatorTime DATE,
  flowinComCode VARCHAR2(20),
  flowinTime DATE,
  flowStatus VARCHAR2(1),
  comCode VARCHAR2(20),
  planFee NUMBER(16,2),
  agentName VARCHAR2(200),
  remark VARCHAR2(500),
  PRIMARY KEY (flowId, logNo)
);

CREATE TABLE PrpJcommissionImg (
  visaSerialNo VARCHAR2(30),
  applyFlag VARCHAR2(1),
  PRIMARY KEY (visaSerialNo)
);

CREATE TABLE PrpIfaceExchange (
  businessNo VARCHAR2(30),
  exchangeType VARCHAR2(10),
  underWriteFlag VARCHAR2(1),
  underWriteCode VARCHAR2(20),
  underWriteName VARCHAR2(60),
  underWriteEndDate DATE,
  exchangeDate DATE,
  exchangeFlag VARCHAR2(1)
);

-- Tables that the underwriting's own SQL names (undwrt, mobile, msg).

CREATE TABLE PrpTplan (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(10),
  payNo NUMBER(19),
  planFee NUMBER,
  planStartDate DATE,
  payReason VARCHAR2(60),
  planDate DATE,
  planRate NUMBER,
  delinquentFee NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  flag VARCHAR2(60)
);

CREATE TABLE PrpCplan (
  policyNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(10),
  planDate DATE,
  delinquentFee NUMBER,
  payNo NUMBER(19),
  planFee NUMBER,
  planStartDate DATE,
  endorseNo VARCHAR2(60),
  flag VARCHAR2(60),
  noTaxPremium NUMBER,
  payReason VARCHAR2(60),
  planRate NUMBER,
  taxFee NUMBER
);

CREATE TABLE PrpCPplan (
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(10),
  payNo NUMBER(19),
  planDate DATE,
  planFee NUMBER,
  delinquentFee NUMBER,
  flag VARCHAR2(60),
  noTaxPremium NUMBER,
  payReason VARCHAR2(60),
  planRate NUMBER,
  planStartDate DATE,
  taxFee NUMBER
);

CREATE TABLE PrpPmain (
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(10),
  classCode VARCHAR2(10),
  comCode VARCHAR2(20),
  policyType VARCHAR2(10),
  currency VARCHAR2(10),
  sumAmount NUMBER(16,2),
  chgAmount NUMBER(16,2),
  chgPremium NUMBER(16,2),
  disRate NUMBER(10,4),
  disRate1 NUMBER(10,4),
  businessNature VARCHAR2(10),
  coinsFlag VARCHAR2(10),
  chgSumAmount NUMBER,
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  businessFlag VARCHAR2(60),
  chgLimitAmount NUMBER,
  endDate DATE,
  inputDate DATE,
  insuredAddress VARCHAR2(500),
  insuredName VARCHAR2(60),
  limitAmount NUMBER,
  othFlag VARCHAR2(60),
  proposalNo VARCHAR2(60),
  reinsFlag VARCHAR2(60),
  shareHolderFlag VARCHAR2(60),
  startDate DATE,
  sumPremium NUMBER,
  underWriteEndDate DATE,
  underWriteFlag VARCHAR2(60),
  agentCode VARCHAR2(60),
  articleType VARCHAR2(60),
  autonomyAdjustValue NUMBER,
  basePerformanceRate NUMBER,
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  channelAdjustValue NUMBER,
  contractNo VARCHAR2(60),
  endHour NUMBER(10),
  hopeDiscount NUMBER,
  insuredCode VARCHAR2(60),
  appliCode VARCHAR2(60),
  appliName VARCHAR2(60),
  isSeeFeeFlag VARCHAR2(60),
  remark VARCHAR2(500),
  startHour NUMBER(10),
  sumNoTaxPremium NUMBER,
  sumQuantity NUMBER,
  sumTaxFee NUMBER,
  statQuantity NUMBER,
  underWriteCode VARCHAR2(60),
  underWriteName VARCHAR2(60),
  approverCode VARCHAR2(60),
  validCountDate DATE,
  printNo VARCHAR2(60),
  visaCode VARCHAR2(60),
  groupNo VARCHAR2(60),
  policySort VARCHAR2(60),
  discount NUMBER,
  operateDate DATE,
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPhead (
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorType VARCHAR2(60),
  validDate DATE,
  inputDate DATE,
  isSeeFeeFlag VARCHAR2(60),
  underWriteCode VARCHAR2(60),
  underWriteFlag VARCHAR2(60),
  underWriteName VARCHAR2(60),
  validCountDate DATE,
  approverCode VARCHAR2(60),
  classCode VARCHAR2(60),
  comCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  underWriteEndDate DATE,
  compensateNo VARCHAR2(60),
  endorDate DATE,
  endorseType VARCHAR2(60),
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  inputHour NUMBER(10),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  validHour NUMBER(10),
  proposalNo VARCHAR2(60),
  insuredName VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPitemkind (
  endorseNo VARCHAR2(60),
  itemKindNo NUMBER(10),
  kindCode VARCHAR2(20),
  amount NUMBER(16,2),
  chgAmount NUMBER(16,2),
  unitAmount NUMBER(16,2),
  disCount NUMBER(10,4),
  quantity NUMBER,
  chgQuantity NUMBER,
  riskCode VARCHAR2(60),
  kindName VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(60),
  addressNo VARCHAR2(60),
  calculateFlag VARCHAR2(60),
  currency VARCHAR2(60),
  startDate DATE,
  startHour NUMBER(10),
  endDate DATE,
  endHour NUMBER(10),
  rate NUMBER,
  shortRate NUMBER,
  adjustRate NUMBER,
  premium NUMBER,
  basePremium NUMBER,
  benchMarkPremium NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  taxRate NUMBER,
  taxFlag VARCHAR2(60),
  deductible NUMBER,
  totalLossRatio NUMBER,
  kindFlag VARCHAR2(60),
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  chgPremium NUMBER,
  chgNoTaxPremium NUMBER,
  chgTaxFee NUMBER
);

CREATE TABLE PrpCitemCar (
  policyNo VARCHAR2(60),
  itemNo NUMBER(10),
  useNatureCode VARCHAR2(10),
  useYears NUMBER(10),
  seatCount NUMBER(10),
  carKindCode VARCHAR2(10),
  tonCount NUMBER(10,2),
  purchasePrice NUMBER(16,2),
  riskCode VARCHAR2(60),
  licenseNo VARCHAR2(60),
  carDealerCode VARCHAR2(60),
  insuranceSigntype VARCHAR2(60),
  licenseKindCode VARCHAR2(60),
  brandName VARCHAR2(60),
  modelCode VARCHAR2(60),
  engineNo VARCHAR2(60),
  frameNo VARCHAR2(60),
  vehicleStyle VARCHAR2(60),
  enrollDate DATE,
  runAreaCode VARCHAR2(60),
  exhaustScale NUMBER,
  fuelType VARCHAR2(60),
  carInsuredRelation VARCHAR2(60),
  chgOwnerFlag VARCHAR2(60),
  specialCarFlag VARCHAR2(60),
  otherNature VARCHAR2(60),
  insuredTypeCode VARCHAR2(60)
);

CREATE TABLE PrpCPitemCar (
  policyNo VARCHAR2(60),
  itemNo NUMBER(10),
  useNatureCode VARCHAR2(10),
  useYears NUMBER(10),
  brandName VARCHAR2(60),
  carInsuredRelation VARCHAR2(60),
  carKindCode VARCHAR2(60),
  chgOwnerFlag VARCHAR2(60),
  engineNo VARCHAR2(60),
  enrollDate DATE,
  exhaustScale NUMBER,
  frameNo VARCHAR2(60),
  fuelType VARCHAR2(60),
  licenseKindCode VARCHAR2(60),
  licenseNo VARCHAR2(60),
  modelCode VARCHAR2(60),
  otherNature VARCHAR2(60),
  purchasePrice NUMBER,
  runAreaCode VARCHAR2(60),
  seatCount NUMBER(10),
  specialCarFlag VARCHAR2(60),
  tonCount NUMBER,
  vehicleStyle VARCHAR2(60),
  riskCode VARCHAR2(60),
  carDealerCode VARCHAR2(60),
  insuranceSigntype VARCHAR2(60),
  insuredTypeCode VARCHAR2(60)
);

CREATE TABLE PrpDexch (
  baseCurrency VARCHAR2(10),
  exchCurrency VARCHAR2(10),
  exchRate NUMBER(16,6),
  validStatus VARCHAR2(1),
  exchDate DATE
);

CREATE TABLE PrpMundwrtLog (
  businessNo VARCHAR2(60),
  operatorDate DATE,
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(120),
  flag VARCHAR2(10),
  riskCode VARCHAR2(60)
);

-- Claim tables: registration, check, losses, compensation, recovery, flow log, codes, platform and agricultural lists (claim, common_claim, newClaim and their neighbours).

CREATE TABLE PrpLclaim (
  claimNo VARCHAR2(60),
  registNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  classCode VARCHAR2(60),
  comCode VARCHAR2(60),
  claimType VARCHAR2(60),
  damageStartDate DATE,
  currency VARCHAR2(60),
  sumPaid NUMBER,
  PRIMARY KEY (claimNo)
);

CREATE TABLE PrpLregist (
  registNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  damageStartDate DATE,
  reportDate DATE,
  inputDate DATE,
  PRIMARY KEY (registNo)
);

CREATE TABLE PrpLcompensate (
  compensateNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  classCode VARCHAR2(60),
  comCode VARCHAR2(60),
  businessType1 VARCHAR2(60),
  currency VARCHAR2(60),
  times NUMBER(10),
  lossesNumber NUMBER(10),
  indemnityDutyRate NUMBER,
  sumDutyPaid NUMBER,
  sumNoDutyFee NUMBER,
  sumPaid NUMBER,
  sumThisPaid NUMBER,
  operatorCode VARCHAR2(60),
  handlerCode VARCHAR2(60),
  underWriteEndDate DATE,
  finallyFlag VARCHAR2(60),
  compensateUploadFlag VARCHAR2(1),
  isVericBack VARCHAR2(1),
  underWriteCode VARCHAR2(60),
  underWriteFlag VARCHAR2(60),
  underWriteName VARCHAR2(60),
  approverCode VARCHAR2(60),
  PRIMARY KEY (compensateNo)
);

CREATE TABLE PrpLprepay (
  preCompensateNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  sumPrePaid NUMBER,
  underWriteCode VARCHAR2(60),
  underWriteFlag VARCHAR2(60),
  underWriteName VARCHAR2(60),
  approverCode VARCHAR2(60),
  underWriteEndDate DATE,
  PRIMARY KEY (preCompensateNo)
);

CREATE TABLE PrpLcharge (
  compensateNo VARCHAR2(60),
  serialNo NUMBER(10),
  chargeCode VARCHAR2(60),
  chargeAmount NUMBER,
  sumRealPay NUMBER,
  PRIMARY KEY (compensateNo, serialNo)
);

CREATE TABLE PrpLclaimLoss (
  claimNo VARCHAR2(60),
  serialNo NUMBER(10),
  kindCode VARCHAR2(60),
  sumClaim NUMBER,
  PRIMARY KEY (claimNo, serialNo)
);

CREATE TABLE PrpLnodutyLoss (
  compensateNo VARCHAR2(60),
  serialNo NUMBER(10),
  realPaid NUMBER,
  PRIMARY KEY (compensateNo, serialNo)
);

CREATE TABLE PrpLpersonLoss (
  compensateNo VARCHAR2(60),
  serialNo NUMBER(10),
  feeCategory VARCHAR2(60),
  sumRealPay NUMBER,
  sumDefPay NUMBER,
  lastCompFee NUMBER,
  PRIMARY KEY (compensateNo, serialNo)
);

CREATE TABLE PrpLloss (
  compensateNo VARCHAR2(60),
  serialNo NUMBER(10),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  kindName VARCHAR2(500),
  itemKindNo NUMBER(10),
  itemCode VARCHAR2(60),
  lossName VARCHAR2(500),
  familyName VARCHAR2(500),
  familyNoZH VARCHAR2(60),
  currency VARCHAR2(60),
  lossrate NUMBER,
  settleArea NUMBER,
  sumLoss NUMBER,
  sumRealPay NUMBER,
  sumDefPay NUMBER,
  lastCompFee NUMBER,
  PRIMARY KEY (compensateNo, serialNo)
);

CREATE TABLE PrpLRecoveryOrPay (
  compensateNo VARCHAR2(60),
  serialNo NUMBER(10),
  recoveryOrPayFlag VARCHAR2(60),
  recoveryOrPayType VARCHAR2(60),
  recoveryOrPayMan VARCHAR2(60),
  recoveryCode VARCHAR2(60),
  recoveryOrPayAmount NUMBER,
  recoveryRemark VARCHAR2(500),
  PRIMARY KEY (compensateNo, serialNo)
);

CREATE TABLE PrpLctext (
  compensateNo VARCHAR2(60),
  textType VARCHAR2(60),
  lineNo NUMBER(10),
  context VARCHAR2(500),
  PRIMARY KEY (compensateNo, textType, lineNo)
);

CREATE TABLE PrpLendor (
  compensateNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  endorType VARCHAR2(60),
  itemKindNo NUMBER(10),
  itemCode VARCHAR2(60),
  itemName VARCHAR2(500),
  kindCode VARCHAR2(60),
  kindName VARCHAR2(500),
  currency VARCHAR2(60),
  endorAmount NUMBER,
  endorGrossQuantity NUMBER,
  inputDate DATE,
  flag VARCHAR2(60)
);

CREATE TABLE PrpLpayBill (
  billNo VARCHAR2(60),
  paymentNo VARCHAR2(60),
  PRIMARY KEY (billNo, paymentNo)
);

CREATE TABLE Prplpay (
  serialno VARCHAR2(60),
  serialno2 VARCHAR2(60),
  compensateno VARCHAR2(60),
  registno VARCHAR2(60),
  riskcode VARCHAR2(60),
  comCode VARCHAR2(60),
  paymenttype VARCHAR2(60),
  coinscode VARCHAR2(60),
  payamount NUMBER
);

CREATE TABLE Prplfiscalpaydetail (
  fiscalno VARCHAR2(60),
  serialno VARCHAR2(60),
  riskcode VARCHAR2(60),
  comcode VARCHAR2(60)
);

CREATE TABLE PrpDaccidentDeduct (
  riskCode VARCHAR2(60),
  indemnityDuty VARCHAR2(60),
  kindCode VARCHAR2(60),
  deductibleRate NUMBER
);

CREATE TABLE PrpDdeductCond (
  riskCode VARCHAR2(60),
  deductCondCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  deductRate NUMBER
);

CREATE TABLE PrpLRegistRPolicy (
  registNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  policyType VARCHAR2(60),
  validStatus VARCHAR2(60),
  PRIMARY KEY (registNo, policyNo)
);

CREATE TABLE SwfLog (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  registNo VARCHAR2(60),
  businessNo VARCHAR2(60),
  nodeType VARCHAR2(60),
  nodeStatus VARCHAR2(60),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  keyIn VARCHAR2(60),
  dataFlag VARCHAR2(60),
  medicalTransitFlag VARCHAR2(60),
  handlerCode VARCHAR2(60),
  handlerName VARCHAR2(500),
  flowInTime DATE,
  submitTime DATE,
  flag VARCHAR2(60),
  PRIMARY KEY (flowID, logNo)
);

CREATE TABLE SwfLogStore (
  flowID VARCHAR2(60),
  logNo NUMBER(10),
  registNo VARCHAR2(60),
  businessNo VARCHAR2(60),
  nodeType VARCHAR2(60),
  nodeStatus VARCHAR2(60),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  keyIn VARCHAR2(60),
  dataFlag VARCHAR2(60),
  medicalTransitFlag VARCHAR2(60),
  handlerCode VARCHAR2(60),
  handlerName VARCHAR2(500),
  flowInTime DATE,
  submitTime DATE,
  flag VARCHAR2(60),
  PRIMARY KEY (flowID, logNo)
);

CREATE TABLE PrpLinjuryPerson (
  registNo VARCHAR2(60),
  acciName VARCHAR2(500),
  PRIMARY KEY (registNo)
);

CREATE TABLE CIClaimDemand (
  claimCode VARCHAR2(60),
  registNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (claimCode)
);

CREATE TABLE CIInsureValid (
  validNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (validNo)
);

CREATE TABLE Prplclaimfranchise (
  registno VARCHAR2(60),
  deductcondcode VARCHAR2(60),
  deductcondname VARCHAR2(500),
  deductcondvalue VARCHAR2(60),
  PRIMARY KEY (registno, deductcondcode)
);

CREATE TABLE Prpldeductcondfranchise (
  registno VARCHAR2(60),
  deductcondcode VARCHAR2(60),
  deductcondname VARCHAR2(500),
  deductcondvalue VARCHAR2(60),
  PRIMARY KEY (registno, deductcondcode)
);

CREATE TABLE Prpldiagnosis (
  registno VARCHAR2(60),
  personno VARCHAR2(60),
  serialno VARCHAR2(60),
  injurypart VARCHAR2(60),
  injuryclass VARCHAR2(60),
  diagnose VARCHAR2(60),
  flag VARCHAR2(60),
  inputDate DATE,
  remark VARCHAR2(500),
  status VARCHAR2(60),
  isDelete VARCHAR2(60),
  injuryLevelCode VARCHAR2(60),
  PRIMARY KEY (registno, personno, serialno)
);

CREATE TABLE Prplitemcar (
  policyno VARCHAR2(60),
  itemno NUMBER(19),
  registno VARCHAR2(60),
  PRIMARY KEY (policyno, itemno, registno)
);

CREATE TABLE Prplitemkind (
  policyno VARCHAR2(60),
  itemkindno NUMBER(10),
  registno VARCHAR2(60),
  kindCode VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (policyno, itemkindno, registno)
);

CREATE TABLE PrplitemkindFG (
  policyno VARCHAR2(60),
  itemkindno NUMBER(10),
  registno VARCHAR2(60),
  kindCode VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (policyno, itemkindno, registno)
);

CREATE TABLE Prplpersonfee (
  registno VARCHAR2(60),
  serialno VARCHAR2(60),
  personno VARCHAR2(60),
  claimno VARCHAR2(60),
  riskcode VARCHAR2(60),
  policyno VARCHAR2(60),
  kindcode VARCHAR2(60),
  name VARCHAR2(500),
  feetypecode VARCHAR2(60),
  feetypename VARCHAR2(500),
  feecategory VARCHAR2(60),
  checkfee NUMBER,
  reviewfee NUMBER,
  claimfee NUMBER,
  lossfee NUMBER,
  lossrestfee NUMBER,
  veriffee NUMBER,
  verifrestfee NUMBER,
  checkremark VARCHAR2(500),
  flag VARCHAR2(60),
  auditremark VARCHAR2(500),
  lossremark VARCHAR2(500),
  verifremark VARCHAR2(500),
  firstReportfee NUMBER,
  firstReportfeeCertainLoss NUMBER,
  PRIMARY KEY (registno, serialno, personno)
);

CREATE TABLE Prplpersonmain (
  registno VARCHAR2(60),
  claimno VARCHAR2(60),
  riskcode VARCHAR2(60),
  policyno VARCHAR2(60),
  familyno NUMBER(19),
  familyname VARCHAR2(500),
  kindcode VARCHAR2(60),
  areacode VARCHAR2(60),
  personsex VARCHAR2(60),
  personage NUMBER(19),
  identifynumber VARCHAR2(60),
  jobunit VARCHAR2(60),
  provice VARCHAR2(60),
  city VARCHAR2(60),
  town VARCHAR2(60),
  familystatus VARCHAR2(60),
  address VARCHAR2(500),
  inhospitalbed VARCHAR2(60),
  treatmentdepartment VARCHAR2(60),
  departmentphone VARCHAR2(60),
  attendingdoctor VARCHAR2(60),
  trafficstate VARCHAR2(60),
  admissiondate DATE,
  dischargedate DATE,
  monthwage NUMBER,
  checktype VARCHAR2(60),
  claimtype VARCHAR2(60),
  admissionremark VARCHAR2(500),
  treatmentrescueremark VARCHAR2(500),
  treatmentfollowremark VARCHAR2(500),
  nursedelayraisingremark VARCHAR2(500),
  doubttype VARCHAR2(60),
  doubtremark VARCHAR2(500),
  investigateprocess VARCHAR2(60),
  investigateconclusion VARCHAR2(60),
  othercompelmedical NUMBER,
  othercompelwound NUMBER,
  businessmedical NUMBER,
  businesswound NUMBER,
  compelmedical NUMBER,
  compelwound NUMBER,
  medicallossfee NUMBER,
  woundlossfee NUMBER,
  hospitalname VARCHAR2(500),
  principaldiagnosis VARCHAR2(60),
  persontype VARCHAR2(60),
  reothercompelmedical NUMBER,
  reothercompelwound NUMBER,
  rebusinessmedical NUMBER,
  rebusinesswound NUMBER,
  recompelmedical NUMBER,
  recompelwound NUMBER,
  remedicallossfee NUMBER,
  rewoundlossfee NUMBER,
  agreementPayFlag VARCHAR2(60),
  birthday DATE,
  residenceSide VARCHAR2(60),
  residenceSideName VARCHAR2(500),
  occupancyDate DATE,
  registeredAddress VARCHAR2(500),
  registeredAddressName VARCHAR2(500),
  registeredSide VARCHAR2(60),
  linkPhone VARCHAR2(60),
  carLisinceNo VARCHAR2(60),
  industryCategory VARCHAR2(60),
  incomeType VARCHAR2(60),
  unitAddress VARCHAR2(500),
  unitPhone VARCHAR2(60),
  injuryType VARCHAR2(60),
  doctorPhone VARCHAR2(60),
  deathDisabledDate DATE,
  sickRestDay NUMBER(19),
  trackingFlag VARCHAR2(60),
  trackingPeriod NUMBER(19),
  trackingMaxPeriod NUMBER(19),
  hospitalCode VARCHAR2(60),
  totalAmountSelf NUMBER,
  yearConsumptionSelf NUMBER,
  recheckTotalAmountSelf NUMBER,
  recheckYearConsumptionSelf NUMBER,
  lossTotalAmountSelf NUMBER,
  lossYearConsumptionSelf NUMBER,
  verifTotalAmountSelf NUMBER,
  verifYearConsumptionSelf NUMBER,
  checkInjuryType VARCHAR2(60),
  injuryLevelCode VARCHAR2(60),
  injuryIdentifyName VARCHAR2(500),
  injuryIdentifyCertiCode VARCHAR2(60),
  PRIMARY KEY (registno, familyno)
);

CREATE TABLE Prplpropmain (
  claimno VARCHAR2(60),
  registno VARCHAR2(60),
  riskcode VARCHAR2(60),
  policyno VARCHAR2(60),
  LossItemCode VARCHAR2(60),
  insuredname VARCHAR2(500),
  serialno NUMBER(10),
  kindcode VARCHAR2(60),
  licenseno VARCHAR2(60),
  proptype VARCHAR2(60),
  lossfee NUMBER,
  lossrest NUMBER,
  lossrescue NUMBER,
  otherlossrescue NUMBER,
  locallossrescue NUMBER,
  lossallfee NUMBER,
  rivewlossfee NUMBER,
  rivewlossrest NUMBER,
  rivewlossrescue NUMBER,
  rivewotherlossrescue NUMBER,
  rivewlocallossrescue NUMBER,
  rivewlossallfee NUMBER,
  fieldType VARCHAR2(60),
  owner VARCHAR2(60),
  carLossItemCode VARCHAR2(60),
  firstLossFee NUMBER,
  estimateFlag VARCHAR2(60),
  estimateView VARCHAR2(60),
  PRIMARY KEY (registno, serialno)
);

CREATE TABLE PrpLcarLoss (
  claimno VARCHAR2(60),
  riskcode VARCHAR2(60),
  registno VARCHAR2(60),
  lossitemcode VARCHAR2(60),
  lossitemname VARCHAR2(500),
  policyno VARCHAR2(60),
  currency VARCHAR2(60),
  sumrest NUMBER,
  summanager NUMBER,
  sumcertainloss NUMBER,
  sumverirest NUMBER,
  sumverimanager NUMBER,
  sumverifyloss NUMBER,
  lossdesc VARCHAR2(500),
  indemnityduty VARCHAR2(60),
  indemnitydutyrate NUMBER,
  veriindedutyrate NUMBER,
  remark VARCHAR2(500),
  operatorcode VARCHAR2(60),
  approvercode VARCHAR2(60),
  caseflag VARCHAR2(60),
  flag VARCHAR2(60),
  vinno VARCHAR2(60),
  summanagefeerate NUMBER,
  backcheckremark VARCHAR2(500),
  backcheckflag VARCHAR2(60),
  handlerrange VARCHAR2(60),
  sumtransfee NUMBER,
  sumtax NUMBER,
  insuredname VARCHAR2(500),
  engineno VARCHAR2(60),
  carbrand VARCHAR2(60),
  carfactoryname VARCHAR2(500),
  carseries VARCHAR2(60),
  cargroup VARCHAR2(60),
  carmodel VARCHAR2(60),
  carmodelothername VARCHAR2(500),
  certainlosstype VARCHAR2(60),
  repairfactoryname VARCHAR2(500),
  repairfactorytype VARCHAR2(60),
  repairfactoryphone VARCHAR2(60),
  drivername VARCHAR2(500),
  driverphone VARCHAR2(60),
  sumrepairfee NUMBER,
  sumverirepairfee NUMBER,
  sumcomponent NUMBER,
  sumvericomponent NUMBER,
  rebaterate NUMBER,
  verirebaterate NUMBER,
  rescue NUMBER,
  verirescue NUMBER,
  insuredbzpay NUMBER,
  veriinsuredbzpay NUMBER,
  otherbzpay NUMBER,
  veriotherbzpay NUMBER,
  licensePlateType VARCHAR2(60),
  isHaveResponsibility VARCHAR2(60),
  estimateFlag VARCHAR2(60),
  estimateView VARCHAR2(60),
  lossPart VARCHAR2(60),
  isHotSinceDetonation VARCHAR2(60),
  isWaterFlooded VARCHAR2(60),
  reviewLoss NUMBER,
  reviewComponentLoss NUMBER
);

CREATE TABLE Prplcheckreport (
  registno VARCHAR2(60),
  serialno VARCHAR2(60),
  riskcode VARCHAR2(60),
  policyno VARCHAR2(60),
  claimno VARCHAR2(60),
  reportcode VARCHAR2(60),
  reportame VARCHAR2(60),
  reportvalue VARCHAR2(60),
  flag VARCHAR2(60),
  exceptionFlag VARCHAR2(60),
  accidentLevel VARCHAR2(60),
  PRIMARY KEY (registno, serialno)
);

CREATE TABLE Prplrecoveryadjustment (
  recoveryno VARCHAR2(60),
  claimno VARCHAR2(60),
  recoveryamount NUMBER,
  chargeamount NUMBER,
  handlercode VARCHAR2(60),
  handlername VARCHAR2(500),
  riskcode VARCHAR2(60),
  inputdate VARCHAR2(60),
  submittime VARCHAR2(60),
  underwriteflag VARCHAR2(60),
  recoverytime VARCHAR2(60),
  comcode VARCHAR2(60),
  handledept VARCHAR2(60),
  underwritecode VARCHAR2(60),
  underwritename VARCHAR2(500),
  underwritetime VARCHAR2(60),
  currency VARCHAR2(60),
  PRIMARY KEY (recoveryno)
);

CREATE TABLE PrpLsubrogation (
  registno VARCHAR2(60),
  serialno NUMBER(10),
  claimno VARCHAR2(60),
  PRIMARY KEY (registno, serialno)
);

CREATE TABLE PrpLthirdParty (
  registNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  serialNo NUMBER(10),
  claimNo VARCHAR2(60),
  clauseType VARCHAR2(60),
  licenseNo VARCHAR2(60),
  licensePlateType VARCHAR2(60),
  licenseColorCode VARCHAR2(60),
  carKindCode VARCHAR2(60),
  insureCarFlag VARCHAR2(60),
  carOwner VARCHAR2(60),
  engineNo VARCHAR2(60),
  frameNo VARCHAR2(60),
  modelCode VARCHAR2(60),
  brandName VARCHAR2(500),
  runDistance NUMBER,
  useYears NUMBER(10),
  dutyPercent NUMBER,
  insuredFlag VARCHAR2(60),
  insureComCode VARCHAR2(60),
  insureComName VARCHAR2(500),
  flag VARCHAR2(60),
  VINNo VARCHAR2(60),
  lossFlag VARCHAR2(60),
  carPolicyNo VARCHAR2(60),
  driveName VARCHAR2(60),
  driveLicensNo VARCHAR2(60),
  sumLoss NUMBER,
  sumLastValue NUMBER,
  sumRescue NUMBER,
  otherComplePay NUMBER,
  localComplePay NUMBER,
  kindCode VARCHAR2(60),
  scheduleDeptCode VARCHAR2(60),
  scheduleDeptName VARCHAR2(500),
  nextHandlerCode VARCHAR2(60),
  nextHandlerName VARCHAR2(500),
  curveyFee NUMBER,
  curveyType VARCHAR2(60),
  kilometer VARCHAR2(60),
  curveyFeeType VARCHAR2(60),
  newIncreateTime VARCHAR2(60)
);

CREATE TABLE PrpLthirdPartyBackUp (
  registNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  serialNo NUMBER(10),
  claimNo VARCHAR2(60),
  clauseType VARCHAR2(60),
  licenseNo VARCHAR2(60),
  licensePlateType VARCHAR2(60),
  licenseColorCode VARCHAR2(60),
  carKindCode VARCHAR2(60),
  insureCarFlag VARCHAR2(60),
  carOwner VARCHAR2(60),
  engineNo VARCHAR2(60),
  frameNo VARCHAR2(60),
  modelCode VARCHAR2(60),
  brandName VARCHAR2(500),
  runDistance NUMBER,
  useYears NUMBER(10),
  dutyPercent NUMBER,
  insuredFlag VARCHAR2(60),
  insureComCode VARCHAR2(60),
  insureComName VARCHAR2(500),
  flag VARCHAR2(60),
  VINNo VARCHAR2(60),
  lossFlag VARCHAR2(60),
  carPolicyNo VARCHAR2(60),
  driveName VARCHAR2(60),
  driveLicensNo VARCHAR2(60),
  sumLoss NUMBER,
  sumLastValue NUMBER,
  sumRescue NUMBER,
  otherComplePay NUMBER,
  localComplePay NUMBER,
  kindCode VARCHAR2(60),
  scheduleDeptCode VARCHAR2(60),
  scheduleDeptName VARCHAR2(500),
  nextHandlerCode VARCHAR2(60),
  nextHandlerName VARCHAR2(500),
  curveyFee NUMBER,
  curveyType VARCHAR2(60),
  kilometer VARCHAR2(60),
  curveyFeeType VARCHAR2(60),
  newIncreateTime VARCHAR2(60)
);

CREATE TABLE Insuremainlist (
  inusrelistcode VARCHAR2(60),
  policyno VARCHAR2(60),
  validity VARCHAR2(60),
  PRIMARY KEY (inusrelistcode)
);

CREATE TABLE Settlemainlist (
  settlelistcode VARCHAR2(60),
  inusrelistcode VARCHAR2(60),
  compensateno VARCHAR2(60),
  validity VARCHAR2(60),
  PRIMARY KEY (settlelistcode)
);

CREATE TABLE Nyxsettlelist (
  settlelistcode VARCHAR2(60),
  nodetype VARCHAR2(60),
  fidcard VARCHAR2(60),
  kindcode VARCHAR2(60),
  itemcode VARCHAR2(60),
  settlesum NUMBER,
  settlearea NUMBER,
  lossrate NUMBER
);

CREATE TABLE Plantingsettlelist (
  settlelistcode VARCHAR2(60),
  nodetype VARCHAR2(60),
  fcode VARCHAR2(60),
  kindcode VARCHAR2(60),
  itemcode VARCHAR2(60),
  settlesum NUMBER,
  settlearea NUMBER,
  lossrate NUMBER
);

CREATE TABLE Planting31SettleList (
  settleListCode VARCHAR2(60),
  nodeType VARCHAR2(60),
  fidCard VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  settleSum NUMBER,
  settleArea NUMBER,
  lossRate NUMBER
);

CREATE TABLE Temblorsettlelist (
  settlelistcode VARCHAR2(60),
  nodetype VARCHAR2(60),
  idcard VARCHAR2(60),
  address VARCHAR2(500),
  kindcode VARCHAR2(60),
  itemcode VARCHAR2(60),
  settlesum NUMBER,
  lossrate NUMBER
);

CREATE TABLE PrpLspecialFee (
  compensateBZ VARCHAR2(60),
  compensateBI VARCHAR2(60),
  accommodFee NUMBER
);

CREATE TABLE PrpDcodeRisk (
  codeType VARCHAR2(30),
  codeCode VARCHAR2(30),
  riskCode VARCHAR2(10),
  PRIMARY KEY (codeType, codeCode, riskCode)
);

CREATE TABLE PrpLclaimBillManager (
  compensateNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  sumPaid NUMBER,
  inputDate DATE,
  PRIMARY KEY (compensateNo)
);

CREATE TABLE UserInfo (
  userCode VARCHAR2(20),
  PRIMARY KEY (userCode)
);

-- Reinsurance: treaties, sections, risks, priorities, facultative enquiries and receipts, danger units, coinsurance, trials and shares, merged danger units (reins).

CREATE TABLE FciRepolicy (
  comCode VARCHAR2(60),
  outShareRate NUMBER,
  policyNo VARCHAR2(60),
  repolicyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  currency VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  createrCode VARCHAR2(60),
  createDate DATE
);

CREATE TABLE FeoAcceptDangerUnit (
  enquiryType VARCHAR2(60),
  certiNo VARCHAR2(60),
  dangerNo NUMBER(10),
  treatyNo VARCHAR2(60),
  acceptanceAmount NUMBER,
  rationType VARCHAR2(60),
  PRIMARY KEY (enquiryType, certiNo, dangerNo, treatyNo)
);

CREATE TABLE FeoAcceptEnquiry (
  createComCode VARCHAR2(60),
  createUserCode VARCHAR2(60),
  dangerNo NUMBER(10),
  verifyFlag VARCHAR2(60),
  certiNo VARCHAR2(60),
  enquiryType VARCHAR2(60),
  enquiryNo VARCHAR2(60)
);

CREATE TABLE FeoCoins (
  enquiryNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60)
);

CREATE TABLE FeoEngage (
  enquiryNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60)
);

CREATE TABLE FeoEnquiry (
  enquiryNo VARCHAR2(60),
  baseShare NUMBER,
  classCode VARCHAR2(60),
  coinsFacType VARCHAR2(60),
  compensateno VARCHAR2(60),
  connectionNo VARCHAR2(60),
  createDate DATE,
  currency VARCHAR2(60),
  dangerNo NUMBER(10),
  deductibleText VARCHAR2(500),
  endDate DATE,
  endorseNo VARCHAR2(60),
  enquiryType VARCHAR2(60),
  facFlag VARCHAR2(60),
  facShare NUMBER,
  flag VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  insuredName VARCHAR2(500),
  modifierCode VARCHAR2(60),
  modifyDate DATE,
  operatorCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  rate NUMBER,
  reinsHandleText VARCHAR2(500),
  reinsured VARCHAR2(60),
  remarks VARCHAR2(60),
  riskCode VARCHAR2(60),
  specialFacFlag VARCHAR2(60),
  specialFacShare NUMBER,
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  verifyFlag VARCHAR2(60),
  verifierCode VARCHAR2(60),
  verifyDate DATE,
  PRIMARY KEY (enquiryNo)
);

CREATE TABLE FeoItem (
  enquiryNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60)
);

CREATE TABLE FeoReinsReceive (
  certiNo VARCHAR2(60),
  commRate NUMBER,
  currencyFlag VARCHAR2(60),
  dangerNo NUMBER(10),
  deductibleValue NUMBER,
  endorseNo VARCHAR2(60),
  facFlag VARCHAR2(60),
  finalReinsCode VARCHAR2(60),
  finalReinsName VARCHAR2(500),
  flag VARCHAR2(60),
  othRate NUMBER,
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  policyNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  reinsCode VARCHAR2(60),
  reinsName VARCHAR2(500),
  reinsType VARCHAR2(60),
  riskCode VARCHAR2(60),
  serialNo NUMBER(10),
  shareRate NUMBER,
  taxRate NUMBER,
  enquiryNo VARCHAR2(60)
);

CREATE TABLE FeoReinsVerify (
  enquiryNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  endorseNo VARCHAR2(60)
);

CREATE TABLE FeoReinsWflog (
  certiNo VARCHAR2(60),
  enquiryType VARCHAR2(60),
  enquiryNo VARCHAR2(60),
  operatorCode VARCHAR2(60),
  operateDate DATE,
  handleText VARCHAR2(500),
  modelNo VARCHAR2(60)
);

CREATE TABLE FeoTot (
  amount NUMBER,
  amountEx NUMBER,
  dangerNo NUMBER(10),
  endorseNo VARCHAR2(60),
  exchRate NUMBER,
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  premium NUMBER,
  premiumEx NUMBER,
  proposalNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  sCurrency VARCHAR2(60),
  tCurrency VARCHAR2(60),
  enquiryNo VARCHAR2(60)
);

CREATE TABLE FhExItemKind (
  treatyNo VARCHAR2(60),
  sectionNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  itemKind VARCHAR2(60)
);

CREATE TABLE FhKind (
  dumRiskCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  comKindCode VARCHAR2(60)
);

CREATE TABLE FhLimit (
  treatyNo VARCHAR2(60),
  limitConfigFlag VARCHAR2(60),
  limitControlFlag VARCHAR2(60),
  limitValue NUMBER,
  lowLimitValue NUMBER,
  upperLimitValue NUMBER,
  validStatus VARCHAR2(60),
  PRIMARY KEY (treatyNo)
);

CREATE TABLE FhModulus (
  uwYear VARCHAR2(60),
  classCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  riskClass VARCHAR2(60),
  itemCode VARCHAR2(60),
  modulusFlag VARCHAR2(60),
  itemName VARCHAR2(500),
  modulus NUMBER,
  riskClassDesc VARCHAR2(500),
  PRIMARY KEY (uwYear, classCode, riskCode, riskClass, itemCode, modulusFlag)
);

CREATE TABLE FhPriority (
  treatyNo VARCHAR2(60),
  uwYear VARCHAR2(60),
  priorityNo VARCHAR2(60),
  reinsMode VARCHAR2(60)
);

CREATE TABLE FhReins (
  brokerFlag VARCHAR2(60),
  reinsCode VARCHAR2(60),
  reinsName VARCHAR2(500),
  treatyNo VARCHAR2(60)
);

CREATE TABLE FhReten (
  uwYear VARCHAR2(60),
  riskCode VARCHAR2(60),
  riskClass VARCHAR2(60),
  riskLevel VARCHAR2(60),
  modulusFlag VARCHAR2(60),
  flag VARCHAR2(60),
  retentionRate NUMBER,
  retentionValue NUMBER,
  riskClassDesc VARCHAR2(500),
  startDate DATE,
  endDate DATE,
  grade VARCHAR2(60),
  PRIMARY KEY (uwYear, riskCode, riskClass, riskLevel, modulusFlag)
);

CREATE TABLE FhRisk (
  flag VARCHAR2(60),
  sectionNo VARCHAR2(60),
  treatyNo VARCHAR2(60),
  businessType VARCHAR2(60),
  comCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  acceptanceFlag VARCHAR2(60)
);

CREATE TABLE FhSection (
  treatyNo VARCHAR2(60),
  sectionNo VARCHAR2(60),
  acceptanceLines NUMBER,
  currency VARCHAR2(60),
  limitValue NUMBER,
  "lines" NUMBER,
  lowerLimitValue NUMBER,
  overRetenFlag VARCHAR2(60),
  reinsureRate NUMBER,
  retentionValue NUMBER,
  PRIMARY KEY (treatyNo, sectionNo)
);

CREATE TABLE FhTreaty (
  treatyNo VARCHAR2(60),
  calculateBase VARCHAR2(60),
  cleanStartDate VARCHAR2(60),
  coinsLimitRate NUMBER,
  commRate NUMBER,
  inLimitRate NUMBER,
  overShareRate NUMBER,
  partLimitRate NUMBER,
  refNo VARCHAR2(60),
  stateFlag VARCHAR2(60),
  treatyFormalName VARCHAR2(500),
  treatyType VARCHAR2(60),
  uwYear VARCHAR2(60),
  acceptanceFlag VARCHAR2(60),
  startDate DATE,
  endDate DATE,
  flag VARCHAR2(10),
  PRIMARY KEY (treatyNo)
);

CREATE TABLE PrpCdangerCoins (
  chiefFlag VARCHAR2(60),
  coinsAmount NUMBER,
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(500),
  coinsPremium NUMBER,
  coinsRate NUMBER,
  coinsType VARCHAR2(60),
  currency VARCHAR2(60),
  dangerNo NUMBER(10),
  flag VARCHAR2(60),
  mainPolicyNo VARCHAR2(60),
  middleCostFee NUMBER,
  policyNo VARCHAR2(60),
  proportionFlag VARCHAR2(60),
  serialNo NUMBER(10)
);

CREATE TABLE PrpCdangerItem (
  addressName VARCHAR2(500),
  amount NUMBER,
  calculateFlag VARCHAR2(60),
  currency VARCHAR2(60),
  dangerKindShare NUMBER,
  dangerNo NUMBER(10),
  flag VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(500),
  kindCode VARCHAR2(60),
  kindFlag VARCHAR2(60),
  kindName VARCHAR2(500),
  noTaxPremium NUMBER,
  policyNo VARCHAR2(60),
  postCode VARCHAR2(60),
  premium NUMBER,
  riskCode VARCHAR2(60),
  serialNo NUMBER(10),
  taxFee NUMBER,
  taxFlag VARCHAR2(60),
  vatTaxRate NUMBER
);

CREATE TABLE PrpCdangerMain (
  unitCertiNo VARCHAR2(60),
  dangerNo NUMBER(10),
  acceptanceFlag VARCHAR2(60),
  addressName VARCHAR2(500),
  amount NUMBER,
  certiType VARCHAR2(60),
  classCode VARCHAR2(60),
  className VARCHAR2(500),
  coinsFlag VARCHAR2(60),
  createComCode VARCHAR2(60),
  createDate DATE,
  createUserCode VARCHAR2(60),
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  dangerShare NUMBER,
  disfee NUMBER,
  flag VARCHAR2(60),
  limitAmount NUMBER,
  premium NUMBER,
  rationType VARCHAR2(60),
  remarks VARCHAR2(60),
  retcurrency VARCHAR2(60),
  retentionValue NUMBER,
  riskCode VARCHAR2(60),
  riskLevel VARCHAR2(60),
  riskLevelDesc VARCHAR2(500),
  riskName VARCHAR2(500),
  startDate DATE,
  verifyFlag VARCHAR2(60),
  verifyDate DATE,
  proposalNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  strUwYear VARCHAR2(60),
  PRIMARY KEY (unitCertiNo, dangerNo)
);

CREATE TABLE PrpCdangerMainItem (
  unitCertiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  certiNo VARCHAR2(60),
  dangerNo NUMBER(10),
  addressName VARCHAR2(500),
  amount NUMBER,
  calculateFlag VARCHAR2(60),
  chgAmount NUMBER,
  chgLimitAmount NUMBER,
  chgPremium NUMBER,
  classCode VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  dangerShare NUMBER,
  enquiryNo VARCHAR2(60),
  facAddFlag VARCHAR2(60),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  policyNo VARCHAR2(60),
  premium NUMBER,
  preUnitCertiNo VARCHAR2(60),
  rationtype VARCHAR2(60),
  riskCode VARCHAR2(60)
);

CREATE TABLE PrpCdangerPlan (
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  currency VARCHAR2(60),
  flag VARCHAR2(60),
  payNo NUMBER(10),
  planDate DATE,
  planFee NUMBER,
  PRIMARY KEY (policyNo, dangerNo, serialNo)
);

CREATE TABLE PrpCdangerRisk (
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  business VARCHAR2(60),
  businessDesc VARCHAR2(500),
  flag VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemName VARCHAR2(500),
  itemValue NUMBER(10),
  riskClass VARCHAR2(60),
  riskClassDesc VARCHAR2(500),
  PRIMARY KEY (policyNo, dangerNo, serialNo)
);

CREATE TABLE PrpCdangerTot (
  amount NUMBER,
  amountEx NUMBER,
  dangerNo NUMBER(10),
  exchRate NUMBER,
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  premium NUMBER,
  premiumEx NUMBER,
  sCurrency VARCHAR2(60),
  tCurrency VARCHAR2(60),
  proposalNo VARCHAR2(60)
);

CREATE TABLE PrpCdangerUnit (
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  acceptanceFlag VARCHAR2(60),
  addressName VARCHAR2(500),
  amount NUMBER,
  baseRate NUMBER,
  businessAreaName VARCHAR2(500),
  businessCounty VARCHAR2(60),
  businessFlag VARCHAR2(60),
  businessNature VARCHAR2(60),
  businessProvince VARCHAR2(60),
  businessTown VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  coinsFlag VARCHAR2(60),
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  dangerShare NUMBER,
  disFee NUMBER,
  dumriskcode VARCHAR2(60),
  flag VARCHAR2(60),
  groupFlag VARCHAR2(60),
  itemKind VARCHAR2(60),
  itemKindDesc VARCHAR2(500),
  limitAmount NUMBER,
  othFlag VARCHAR2(60),
  policyBizType VARCHAR2(60),
  policyType VARCHAR2(60),
  premium NUMBER,
  quanTity NUMBER(10),
  rationtype VARCHAR2(60),
  reinsureFlag VARCHAR2(60),
  reMarks VARCHAR2(60),
  retCurrency VARCHAR2(60),
  retentionRate NUMBER,
  retentionRateFlag VARCHAR2(60),
  retentionValue NUMBER,
  riskClass VARCHAR2(60),
  riskCode VARCHAR2(60),
  riskLevel VARCHAR2(60),
  riskLevelDesc VARCHAR2(500),
  shareHolderFlag VARCHAR2(60),
  speCurrency VARCHAR2(60),
  speRate NUMBER,
  speValue NUMBER,
  sumNoTaxPremium NUMBER,
  sumTaxFee NUMBER,
  unitAmount NUMBER,
  zHflag VARCHAR2(60),
  PRIMARY KEY (policyNo, dangerNo)
);

CREATE TABLE PrpCreinsShare (
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  amount NUMBER,
  commission NUMBER,
  commRate NUMBER,
  currency VARCHAR2(60),
  currencyFlag VARCHAR2(60),
  facFlag VARCHAR2(60),
  flag VARCHAR2(60),
  fReinsCode VARCHAR2(60),
  fReinsName VARCHAR2(500),
  limitAmount NUMBER,
  noTaxPremium NUMBER,
  othRate NUMBER,
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  premium NUMBER,
  proposalNo VARCHAR2(60),
  refNo VARCHAR2(60),
  reinsCode VARCHAR2(60),
  reinsMode VARCHAR2(60),
  reinsName VARCHAR2(500),
  reinsNo NUMBER(10),
  reinsType VARCHAR2(60),
  remarks VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  taxFee NUMBER,
  taxRate NUMBER,
  treatyNo VARCHAR2(60),
  vatTaxRate NUMBER,
  PRIMARY KEY (policyNo, dangerNo, serialNo)
);

CREATE TABLE PrpCreinsShareUnit (
  unitCertiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  policyNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  reinsMode VARCHAR2(60),
  treatyNo VARCHAR2(60),
  refNo VARCHAR2(60),
  sectionNo VARCHAR2(60),
  reinsType VARCHAR2(60),
  reinsNo NUMBER(10),
  reinsCode VARCHAR2(60),
  reinsName VARCHAR2(500),
  freinsCode VARCHAR2(60),
  freinsName VARCHAR2(500),
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  shareRate NUMBER,
  currency VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  commRate NUMBER,
  commission NUMBER,
  taxRate NUMBER,
  othRate NUMBER,
  currencyFlag VARCHAR2(60),
  facFlag VARCHAR2(60),
  remarks VARCHAR2(60),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  acceptanceAmount NUMBER,
  dangerDesc VARCHAR2(500)
);

CREATE TABLE PrpCreinsTrial (
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  amount NUMBER,
  commission NUMBER,
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  noTaxPremium NUMBER,
  premium NUMBER,
  proposalNo VARCHAR2(60),
  reinsMode VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  taxFee NUMBER,
  treatyNo VARCHAR2(60),
  vatTaxRate NUMBER,
  PRIMARY KEY (policyNo, dangerNo, serialNo)
);

CREATE TABLE PrpCreinsTrialUnit (
  unitCertiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  amount NUMBER,
  commission NUMBER,
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  premium NUMBER,
  proposalNo VARCHAR2(60),
  reinsMode VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  treatyNo VARCHAR2(60)
);

CREATE TABLE PrpLdangerCoins (
  certiNo VARCHAR2(60),
  dangerNo NUMBER(10)
);

CREATE TABLE PrpLdangerItem (
  certiNo VARCHAR2(60),
  dangerNo NUMBER(10)
);

CREATE TABLE PrpLdangerTot (
  certiNo VARCHAR2(60),
  dangerNo NUMBER(10)
);

CREATE TABLE PrpLdangerUnit (
  certiNo VARCHAR2(60),
  dangerNo NUMBER(10),
  claimADDTimes NUMBER(10),
  certiType VARCHAR2(60),
  claimDate DATE,
  claimNo VARCHAR2(60),
  createDate DATE,
  createrCode VARCHAR2(60),
  currency VARCHAR2(60),
  damageDate DATE,
  dangerDesc VARCHAR2(500),
  makeComCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  reinsureFlag VARCHAR2(60),
  riskCode VARCHAR2(60),
  sumFee NUMBER,
  sumLoss NUMBER,
  sumNoPaid NUMBER,
  sumPaid NUMBER,
  PRIMARY KEY (certiNo, dangerNo, claimADDTimes)
);

CREATE TABLE PrpLreinsShare (
  acceptanceSumPaid NUMBER,
  certiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  claimAddTimes NUMBER(10),
  claimNo VARCHAR2(60),
  currency VARCHAR2(60),
  currencyFlag VARCHAR2(60),
  dangerNo NUMBER(10),
  facFlag VARCHAR2(60),
  flag VARCHAR2(60),
  fReinsCode VARCHAR2(60),
  fReinsName VARCHAR2(500),
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  payType VARCHAR2(60),
  payValue NUMBER,
  policyNo VARCHAR2(60),
  refNo VARCHAR2(60),
  reinsCode VARCHAR2(60),
  reinsMode VARCHAR2(60),
  reinsName VARCHAR2(500),
  reinsNo NUMBER(10),
  reinsType VARCHAR2(60),
  sectionNo VARCHAR2(60),
  serialNo NUMBER(10),
  shareRate NUMBER,
  treatyNo VARCHAR2(60)
);

CREATE TABLE PrpLreinsTrial (
  acceptanceSumPaid NUMBER,
  certiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  claimAddTimes NUMBER(10),
  claimNo VARCHAR2(60),
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  dangerNo NUMBER(10),
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  reinsMode VARCHAR2(60),
  sectionNo VARCHAR2(60),
  serialNo NUMBER(10),
  shareRate NUMBER,
  sumClaim NUMBER,
  sumFee NUMBER,
  sumNoPaid NUMBER,
  sumPaid NUMBER,
  treatyNo VARCHAR2(60)
);

CREATE TABLE PrpPdangerCoins (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  chgCoinsAmount NUMBER,
  chgCoinsPremium NUMBER,
  chgMiddleCostFee NUMBER,
  chiefFlag VARCHAR2(60),
  coinsAmount NUMBER,
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(500),
  coinsPremium NUMBER,
  coinsRate NUMBER,
  coinsType VARCHAR2(60),
  currency VARCHAR2(60),
  flag VARCHAR2(60),
  mainEndorseNo VARCHAR2(60),
  middleCostFee NUMBER,
  proportionFlag VARCHAR2(60),
  PRIMARY KEY (endorseNo, dangerNo, serialNo)
);

CREATE TABLE PrpPdangerItem (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  addressName VARCHAR2(500),
  amount NUMBER,
  calculateFlag VARCHAR2(60),
  chgAmount NUMBER,
  chgPremium NUMBER,
  currency VARCHAR2(60),
  dangerkindshare NUMBER,
  flag VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(500),
  kindCode VARCHAR2(60),
  kindFlag VARCHAR2(60),
  kindName VARCHAR2(500),
  postCode VARCHAR2(60),
  premium NUMBER,
  riskCode VARCHAR2(60),
  noTaxPremium NUMBER,
  taxFee NUMBER,
  vatTaxRate NUMBER,
  taxFlag VARCHAR2(60),
  chgNoTaxPremium NUMBER,
  chgTaxFee NUMBER,
  PRIMARY KEY (endorseNo, dangerNo, serialNo)
);

CREATE TABLE PrpPdangerPlan (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  chgPlanFee NUMBER,
  currency VARCHAR2(60),
  payNo NUMBER(10),
  planDate DATE,
  planFee NUMBER,
  PRIMARY KEY (endorseNo, dangerNo, serialNo)
);

CREATE TABLE PrpPdangerRisk (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  itemCode VARCHAR2(60),
  itemName VARCHAR2(500),
  itemValue NUMBER(10),
  riskClass VARCHAR2(60),
  riskClassDesc VARCHAR2(500),
  PRIMARY KEY (endorseNo, dangerNo, serialNo)
);

CREATE TABLE PrpPdangerTot (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  tCurrency VARCHAR2(60),
  amount NUMBER,
  amountEx NUMBER,
  chgAmount NUMBER,
  chgAmountEx NUMBER,
  chgPremium NUMBER,
  chgPremiumEx NUMBER,
  exchRate NUMBER,
  premium NUMBER,
  premiumEx NUMBER,
  sCurrency VARCHAR2(60),
  PRIMARY KEY (endorseNo, dangerNo, tCurrency)
);

CREATE TABLE PrpPdangerUnit (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  acceptanceAmount NUMBER,
  acceptanceFlag VARCHAR2(60),
  acceptanceLimitAmount NUMBER,
  addressName VARCHAR2(500),
  amount NUMBER,
  baseRate NUMBER,
  businessAreaName VARCHAR2(500),
  businessCounty VARCHAR2(60),
  businessFlag VARCHAR2(60),
  businessNature VARCHAR2(60),
  businessProvince VARCHAR2(60),
  businessTown VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  chgAmount NUMBER,
  chgDisFee NUMBER,
  chgLimitAmount NUMBER,
  chgNoTaxPremium NUMBER,
  chgPremium NUMBER,
  chgQuantity NUMBER(10),
  chgTaxFee NUMBER,
  coinsFlag VARCHAR2(60),
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  dangerShare NUMBER,
  disFee NUMBER,
  dumriskcode VARCHAR2(60),
  flag VARCHAR2(60),
  itemKind VARCHAR2(60),
  itemKindDesc VARCHAR2(500),
  limitAmount NUMBER,
  limitTreatyNo VARCHAR2(60),
  othFlag VARCHAR2(60),
  policyBizType VARCHAR2(60),
  policyNo VARCHAR2(60),
  policyType VARCHAR2(60),
  premium NUMBER,
  quantity NUMBER(10),
  rationtype VARCHAR2(60),
  reinsureFlag VARCHAR2(60),
  reMarks VARCHAR2(60),
  retCurrency VARCHAR2(60),
  retentionRate NUMBER,
  retentionRateFlag VARCHAR2(60),
  retentionValue NUMBER,
  riskCode VARCHAR2(60),
  riskLevel VARCHAR2(60),
  riskLevelDesc VARCHAR2(500),
  shareHolderFlag VARCHAR2(60),
  speCurrency VARCHAR2(60),
  speValue NUMBER,
  zHflag VARCHAR2(60),
  sumNoTaxPremium NUMBER,
  sumTaxFee NUMBER,
  PRIMARY KEY (endorseNo, dangerNo)
);

CREATE TABLE PrpPreinsShare (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  acceptanceChgAmount NUMBER,
  amount NUMBER,
  chgAmount NUMBER,
  chgLimitAmount NUMBER,
  chgNoTaxPremium NUMBER,
  chgPremium NUMBER,
  chgTaxFee NUMBER,
  commission NUMBER,
  commRate NUMBER,
  currency VARCHAR2(60),
  currencyFlag VARCHAR2(60),
  facFlag VARCHAR2(60),
  flag VARCHAR2(60),
  fReinsCode VARCHAR2(60),
  fReinsName VARCHAR2(500),
  limitAmount NUMBER,
  othRate NUMBER,
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  policyNo VARCHAR2(60),
  premium NUMBER,
  refNo VARCHAR2(60),
  reinsCode VARCHAR2(60),
  reinsMode VARCHAR2(60),
  reinsName VARCHAR2(500),
  reinsNo NUMBER(10),
  reinsType VARCHAR2(60),
  remarks VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  taxRate NUMBER,
  treatyNo VARCHAR2(60),
  vatTaxRate NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  PRIMARY KEY (endorseNo, dangerNo, serialNo)
);

CREATE TABLE PrpPreinsShareUnit (
  unitCertiNo VARCHAR2(60),
  endorseCertiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  reinsMode VARCHAR2(60),
  treatyNo VARCHAR2(60),
  refNo VARCHAR2(60),
  sectionNo VARCHAR2(60),
  reinsType VARCHAR2(60),
  reinsNo NUMBER(10),
  reinsCode VARCHAR2(60),
  reinsName VARCHAR2(500),
  freinsCode VARCHAR2(60),
  freinsName VARCHAR2(500),
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  shareRate NUMBER,
  currency VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  commRate NUMBER,
  commission NUMBER,
  taxRate NUMBER,
  othRate NUMBER,
  chgAmount NUMBER,
  chgPremium NUMBER,
  currencyFlag VARCHAR2(60),
  facFlag VARCHAR2(60),
  remarks VARCHAR2(60),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  chgLimitAmount NUMBER,
  acceptanceAmount NUMBER,
  acceptanceChgAmount NUMBER,
  dangerDesc VARCHAR2(500)
);

CREATE TABLE PrpPreinsTrial (
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  acceptanceChgAmount NUMBER,
  amount NUMBER,
  chgAmount NUMBER,
  chgCommission NUMBER,
  chgLimitAmount NUMBER,
  chgNoTaxPremium NUMBER,
  chgPremium NUMBER,
  chgTaxFee NUMBER,
  commission NUMBER,
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  flag VARCHAR2(60),
  limitamount NUMBER,
  policyNo VARCHAR2(60),
  premium NUMBER,
  reinsMode VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  treatyNo VARCHAR2(60),
  vatTaxRate NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  PRIMARY KEY (endorseNo, dangerNo, serialNo)
);

CREATE TABLE PrpPreinsTrialUnit (
  unitCertiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  endorseNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  acceptanceChgAmount NUMBER,
  amount NUMBER,
  chgAmount NUMBER,
  chgLimitAmount NUMBER,
  chgPremium NUMBER,
  commission NUMBER,
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  policyNo VARCHAR2(60),
  premium NUMBER,
  reinsMode VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  treatyNo VARCHAR2(60),
  endorseCertiNo VARCHAR2(60),
  chgCommission VARCHAR2(60)
);

CREATE TABLE PrpReinsNotion (
  certiNo VARCHAR2(60)
);

CREATE TABLE PrpReinsVerify (
  certiNo VARCHAR2(60),
  reinsState VARCHAR2(60),
  PRIMARY KEY (certiNo)
);

CREATE TABLE PrpTdangerCoins (
  chiefFlag VARCHAR2(60),
  coinsAmount NUMBER,
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(500),
  coinsPremium NUMBER,
  coinsRate NUMBER,
  coinsType VARCHAR2(60),
  currency VARCHAR2(60),
  dangerNo NUMBER(10),
  flag VARCHAR2(60),
  mainProposalNo VARCHAR2(60),
  middleCostFee NUMBER,
  proportionFlag VARCHAR2(60),
  proposalNo VARCHAR2(60),
  serialNo NUMBER(10)
);

CREATE TABLE PrpTdangerItem (
  addressName VARCHAR2(500),
  amount NUMBER,
  calculateFlag VARCHAR2(60),
  currency VARCHAR2(60),
  dangerKindShare NUMBER,
  dangerNo NUMBER(10),
  flag VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(500),
  kindCode VARCHAR2(60),
  kindFlag VARCHAR2(60),
  kindName VARCHAR2(500),
  noTaxPremium NUMBER,
  postCode VARCHAR2(60),
  premium NUMBER,
  proposalNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  serialNo NUMBER(10),
  taxFee NUMBER,
  taxFlag VARCHAR2(60),
  vatTaxRate NUMBER
);

CREATE TABLE PrpTdangerPlan (
  proposalNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  currency VARCHAR2(60),
  flag VARCHAR2(60),
  payNo NUMBER(10),
  planDate DATE,
  planFee NUMBER,
  PRIMARY KEY (proposalNo, dangerNo, serialNo)
);

CREATE TABLE PrpTdangerRisk (
  proposalNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  business VARCHAR2(60),
  businessDesc VARCHAR2(500),
  flag VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemName VARCHAR2(500),
  itemValue NUMBER(10),
  riskClass VARCHAR2(60),
  riskClassDesc VARCHAR2(500),
  PRIMARY KEY (proposalNo, dangerNo, serialNo)
);

CREATE TABLE PrpTdangerTot (
  amount NUMBER,
  amountEx NUMBER,
  dangerNo NUMBER(10),
  exchRate NUMBER,
  flag VARCHAR2(60),
  premium NUMBER,
  premiumEx NUMBER,
  proposalNo VARCHAR2(60),
  sCurrency VARCHAR2(60),
  tCurrency VARCHAR2(60)
);

CREATE TABLE PrpTdangerUnit (
  proposalNo VARCHAR2(60),
  dangerNo NUMBER(10),
  acceptanceAmount NUMBER,
  acceptanceFlag VARCHAR2(60),
  acceptanceLimitAmount NUMBER,
  addressName VARCHAR2(500),
  amount NUMBER,
  baseRate NUMBER,
  businessAreaName VARCHAR2(500),
  businessCounty VARCHAR2(60),
  businessFlag VARCHAR2(60),
  businessNature VARCHAR2(60),
  businessProvince VARCHAR2(60),
  businessTown VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  coinsFlag VARCHAR2(60),
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  dangerShare NUMBER,
  disFee NUMBER,
  dumriskcode VARCHAR2(60),
  flag VARCHAR2(60),
  groupFlag VARCHAR2(60),
  itemKind VARCHAR2(60),
  itemKindDesc VARCHAR2(500),
  limitAmount NUMBER,
  limitTreatyNo VARCHAR2(60),
  othFlag VARCHAR2(60),
  policyBizType VARCHAR2(60),
  policyType VARCHAR2(60),
  premium NUMBER,
  quanTity NUMBER(10),
  rationtype VARCHAR2(60),
  reMarks VARCHAR2(60),
  retCurrency VARCHAR2(60),
  retentionRate NUMBER,
  retentionRateFlag VARCHAR2(60),
  retentionValue NUMBER,
  riskCode VARCHAR2(60),
  riskLevel VARCHAR2(60),
  riskLevelDesc VARCHAR2(500),
  shareHolderFlag VARCHAR2(60),
  speCurrency VARCHAR2(60),
  speRate NUMBER,
  speValue NUMBER,
  sumNoTaxPremium NUMBER,
  sumTaxFee NUMBER,
  unitAmount NUMBER,
  zHflag VARCHAR2(60),
  PRIMARY KEY (proposalNo, dangerNo)
);

CREATE TABLE PrpTreinsShare (
  proposalNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  amount NUMBER,
  commission NUMBER,
  commRate NUMBER,
  currency VARCHAR2(60),
  currencyFlag VARCHAR2(60),
  facFlag VARCHAR2(60),
  flag VARCHAR2(60),
  fReinsCode VARCHAR2(60),
  fReinsName VARCHAR2(500),
  limitAmount NUMBER,
  noTaxPremium NUMBER,
  othRate NUMBER,
  payCode VARCHAR2(60),
  payName VARCHAR2(500),
  premium NUMBER,
  refNo VARCHAR2(60),
  reinsCode VARCHAR2(60),
  reinsMode VARCHAR2(60),
  reinsName VARCHAR2(500),
  reinsNo NUMBER(10),
  reinsType VARCHAR2(60),
  remarks VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  taxFee NUMBER,
  taxRate NUMBER,
  treatyNo VARCHAR2(60),
  vatTaxRate NUMBER,
  PRIMARY KEY (proposalNo, dangerNo, serialNo)
);

CREATE TABLE PrpTreinstrial (
  proposalNo VARCHAR2(60),
  dangerNo NUMBER(10),
  serialNo NUMBER(10),
  acceptanceAmount NUMBER,
  amount NUMBER,
  commission NUMBER,
  currency VARCHAR2(60),
  dangerDesc VARCHAR2(500),
  flag VARCHAR2(60),
  limitAmount NUMBER,
  noTaxPremium NUMBER,
  premium NUMBER,
  reinsMode VARCHAR2(60),
  sectionNo VARCHAR2(60),
  shareRate NUMBER,
  taxFee NUMBER,
  treatyNo VARCHAR2(60),
  vatTaxRate NUMBER,
  PRIMARY KEY (proposalNo, dangerNo, serialNo)
);

-- Proposals, policies and endorsements (prpall, nyx, temblor and their relatives).

CREATE TABLE HerdEndorHead (
  endorseNo VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  endorFlag VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE Houseendorhead (
  endorseNo VARCHAR2(60),
  inusrelistcode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  endorFlag VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE InsuremainEndorHead (
  endorseNo VARCHAR2(60),
  endorFlag VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE NyxEndorChgDetail (
  endorseNo VARCHAR2(60),
  fIdCard VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  indexCode VARCHAR2(60),
  fCode VARCHAR2(60),
  fName VARCHAR2(60),
  fAreaCode VARCHAR2(60),
  phone VARCHAR2(60),
  bank VARCHAR2(60),
  zhiBuKa VARCHAR2(60),
  teamName VARCHAR2(60),
  classCode VARCHAR2(60),
  fieldSource VARCHAR2(60),
  taxArea NUMBER,
  insureArea NUMBER,
  amount NUMBER,
  rate NUMBER,
  shortRateFlag VARCHAR2(60),
  shortRate NUMBER,
  sumAmount NUMBER,
  sumPremium NUMBER,
  fPremium NUMBER,
  centralPremium NUMBER,
  provincePremium NUMBER,
  cityPremium NUMBER,
  townPremium NUMBER,
  otherPremium NUMBER,
  startDate DATE,
  endDate DATE,
  calculateFlag VARCHAR2(60),
  opCode VARCHAR2(60),
  opTime DATE,
  remark VARCHAR2(500),
  validity VARCHAR2(60),
  flag VARCHAR2(60),
  chgInsureArea NUMBER,
  chgSumAmount NUMBER,
  chgSumPremium NUMBER,
  PRIMARY KEY (endorseNo, fIdCard, kindCode, itemCode)
);

CREATE TABLE NyxEndorHead (
  endorseNo VARCHAR2(60),
  endorFlag VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE NyxPolicyList (
  inusreListCode VARCHAR2(60),
  fIdCard VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  fieldSource VARCHAR2(60),
  flag VARCHAR2(60),
  insureArea NUMBER,
  sumAmount NUMBER,
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  indexCode VARCHAR2(60),
  fCode VARCHAR2(60),
  fName VARCHAR2(60),
  fAreaCode VARCHAR2(60),
  phone VARCHAR2(60),
  bank VARCHAR2(60),
  zhiBuKa VARCHAR2(60),
  teamName VARCHAR2(60),
  classCode VARCHAR2(60),
  taxArea NUMBER,
  amount NUMBER,
  rate NUMBER,
  shortRateFlag VARCHAR2(60),
  shortRate NUMBER,
  sumPremium NUMBER,
  fPremium NUMBER,
  centralPremium NUMBER,
  provincePremium NUMBER,
  cityPremium NUMBER,
  townPremium NUMBER,
  otherPremium NUMBER,
  startDate DATE,
  endDate DATE,
  calculateFlag VARCHAR2(60),
  opCode VARCHAR2(60),
  opTime DATE,
  remark VARCHAR2(500),
  validity VARCHAR2(60),
  PRIMARY KEY (inusreListCode, fIdCard, kindCode, itemCode)
);

CREATE TABLE Planting31EndorChgDetail (
  endorseNo VARCHAR2(60),
  fCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  amount NUMBER,
  bank VARCHAR2(60),
  calculateFlag VARCHAR2(60),
  centralPremium NUMBER,
  chgInsureArea NUMBER,
  chgSumAmount NUMBER,
  chgSumPremium NUMBER,
  cityPremium NUMBER,
  classCode VARCHAR2(60),
  endDate DATE,
  fAreaCode VARCHAR2(60),
  fName VARCHAR2(60),
  fPremium NUMBER,
  fidCard VARCHAR2(60),
  fieldSource VARCHAR2(60),
  flag VARCHAR2(60),
  indexCode VARCHAR2(60),
  insureArea NUMBER,
  inusreListCode VARCHAR2(60),
  opCode VARCHAR2(60),
  otherPremium NUMBER,
  phone VARCHAR2(60),
  provincePremium NUMBER,
  rate NUMBER,
  remark VARCHAR2(500),
  riskCode VARCHAR2(60),
  shortRate NUMBER,
  shortRateFlag VARCHAR2(60),
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  taxArea NUMBER,
  teamName VARCHAR2(60),
  townPremium NUMBER,
  validity VARCHAR2(60),
  zhiBuKa VARCHAR2(60),
  policyNo VARCHAR2(60),
  opTime DATE,
  PRIMARY KEY (endorseNo, fCode, kindCode, itemCode)
);

CREATE TABLE Planting31PolicyList (
  inusreListCode VARCHAR2(60),
  fCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  amount NUMBER,
  bank VARCHAR2(60),
  calculateFlag VARCHAR2(60),
  centralPremium NUMBER,
  cityPremium NUMBER,
  classCode VARCHAR2(60),
  endDate DATE,
  fAreaCode VARCHAR2(60),
  fName VARCHAR2(60),
  fPremium NUMBER,
  fidCard VARCHAR2(60),
  fieldSource VARCHAR2(60),
  flag VARCHAR2(60),
  indexCode VARCHAR2(60),
  insureArea NUMBER,
  opCode VARCHAR2(60),
  opTime DATE,
  otherPremium NUMBER,
  phone VARCHAR2(60),
  provincePremium NUMBER,
  rate NUMBER,
  remark VARCHAR2(500),
  riskCode VARCHAR2(60),
  shortRate NUMBER,
  shortRateFlag VARCHAR2(60),
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  taxArea NUMBER,
  teamName VARCHAR2(60),
  townPremium NUMBER,
  validity VARCHAR2(60),
  zhiBuKa VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (inusreListCode, fCode, kindCode, itemCode)
);

CREATE TABLE PlantingEndorChgDetail (
  endorseNo VARCHAR2(60),
  fCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  indexCode VARCHAR2(60),
  fName VARCHAR2(60),
  fidCard VARCHAR2(60),
  fAreaCode VARCHAR2(60),
  phone VARCHAR2(60),
  bank VARCHAR2(60),
  zhiBuKa VARCHAR2(60),
  teamName VARCHAR2(60),
  classCode VARCHAR2(60),
  fieldSource VARCHAR2(60),
  taxArea NUMBER,
  insureArea NUMBER,
  amount NUMBER,
  rate NUMBER,
  shortRateFlag VARCHAR2(60),
  shortRate NUMBER,
  sumAmount NUMBER,
  sumPremium NUMBER,
  fPremium NUMBER,
  centralPremium NUMBER,
  provincePremium NUMBER,
  cityPremium NUMBER,
  townPremium NUMBER,
  otherPremium NUMBER,
  startDate DATE,
  endDate DATE,
  calculateFlag VARCHAR2(60),
  opCode VARCHAR2(60),
  opTime DATE,
  remark VARCHAR2(500),
  validity VARCHAR2(60),
  flag VARCHAR2(60),
  chgInsureArea NUMBER,
  chgSumAmount NUMBER,
  chgSumPremium NUMBER,
  PRIMARY KEY (endorseNo, fCode, kindCode, itemCode)
);

CREATE TABLE PlantingEndorHead (
  endorseNo VARCHAR2(60),
  endorFlag VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PlantingPolicyList (
  inusreListCode VARCHAR2(60),
  fCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  fieldSource VARCHAR2(60),
  flag VARCHAR2(60),
  insureArea NUMBER,
  sumAmount NUMBER,
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  indexCode VARCHAR2(60),
  fName VARCHAR2(60),
  fidCard VARCHAR2(60),
  fAreaCode VARCHAR2(60),
  phone VARCHAR2(60),
  bank VARCHAR2(60),
  zhiBuKa VARCHAR2(60),
  teamName VARCHAR2(60),
  classCode VARCHAR2(60),
  taxArea NUMBER,
  amount NUMBER,
  rate NUMBER,
  shortRateFlag VARCHAR2(60),
  shortRate NUMBER,
  sumPremium NUMBER,
  fPremium NUMBER,
  centralPremium NUMBER,
  provincePremium NUMBER,
  cityPremium NUMBER,
  townPremium NUMBER,
  otherPremium NUMBER,
  startDate DATE,
  endDate DATE,
  calculateFlag VARCHAR2(60),
  opCode VARCHAR2(60),
  opTime DATE,
  remark VARCHAR2(500),
  validity VARCHAR2(60),
  PRIMARY KEY (inusreListCode, fCode, kindCode, itemCode)
);

CREATE TABLE PrpAutoCheck (
  businessNo VARCHAR2(60),
  serialNo NUMBER(10),
  proposalNoJQX VARCHAR2(60),
  ruleCode VARCHAR2(60),
  ruleContent VARCHAR2(500),
  ruleName VARCHAR2(500),
  flag VARCHAR2(60),
  PRIMARY KEY (businessNo, serialNo)
);

CREATE TABLE PrpCaddress (
  policyNo VARCHAR2(60),
  addressNo NUMBER(19),
  addressCode VARCHAR2(60),
  addressName VARCHAR2(500),
  postCode VARCHAR2(60),
  PRIMARY KEY (policyNo, addressNo)
);

CREATE TABLE PrpCbatch (
  policyNo VARCHAR2(60),
  billCount NUMBER(10),
  billStartNo VARCHAR2(60),
  visaCode VARCHAR2(60),
  visaStatus VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCcoins (
  policyNo VARCHAR2(60),
  serialNo NUMBER(10),
  chiefFlag VARCHAR2(60),
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(60),
  coinsRate NUMBER,
  coinsType VARCHAR2(60),
  proportionFlag VARCHAR2(60),
  PRIMARY KEY (policyNo, serialNo)
);

CREATE TABLE PrpCcoinsDetail (
  policyNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(60),
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(60),
  coinsAmount NUMBER,
  coinsPremium NUMBER,
  PRIMARY KEY (policyNo, serialNo, currency)
);

CREATE TABLE PrpCexpense (
  policyNo VARCHAR2(60),
  manageFeeRate NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCfee (
  policyNo VARCHAR2(60),
  currency VARCHAR2(60),
  currency1 VARCHAR2(60),
  exchangeRate1 NUMBER,
  amount NUMBER,
  amount1 NUMBER,
  amount2 NUMBER,
  flag VARCHAR2(60),
  riskCode VARCHAR2(60),
  premium NUMBER,
  premium1 NUMBER,
  currency2 VARCHAR2(60),
  exchangeRate2 NUMBER,
  premium2 NUMBER,
  PRIMARY KEY (policyNo, currency)
);

CREATE TABLE PrpCinsured (
  policyNo VARCHAR2(60),
  serialNo NUMBER(19),
  account VARCHAR2(60),
  accountName VARCHAR2(60),
  bank VARCHAR2(60),
  benefitFlag VARCHAR2(60),
  benefitRate NUMBER,
  businessSort VARCHAR2(60),
  businessSource VARCHAR2(60),
  creditLevel VARCHAR2(60),
  educationCode VARCHAR2(60),
  email VARCHAR2(60),
  flag VARCHAR2(60),
  identifyNumber VARCHAR2(60),
  identifyType VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  insuredCode VARCHAR2(60),
  insuredFlag VARCHAR2(60),
  insuredIdentity VARCHAR2(60),
  insuredName VARCHAR2(60),
  insuredNature VARCHAR2(60),
  insuredType VARCHAR2(60),
  language VARCHAR2(60),
  linkerName VARCHAR2(60),
  mobile VARCHAR2(60),
  occupationCode VARCHAR2(60),
  occupationGrade VARCHAR2(60),
  phoneNumber VARCHAR2(60),
  possessNature VARCHAR2(60),
  postAddress VARCHAR2(500),
  postCode VARCHAR2(60),
  relateSerialNo NUMBER(19),
  riskCode VARCHAR2(60),
  riskLevel VARCHAR2(60),
  PRIMARY KEY (policyNo, serialNo)
);

CREATE TABLE PrpCitemKind (
  policyNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  kindCode VARCHAR2(60),
  kindFlag VARCHAR2(60),
  quantity NUMBER,
  value NUMBER,
  riskCode VARCHAR2(60),
  amount NUMBER,
  calculateFlag VARCHAR2(60),
  currency VARCHAR2(60),
  flag VARCHAR2(60),
  itemCode VARCHAR2(60),
  totalLossRatio NUMBER,
  kindName VARCHAR2(60),
  itemDetailName VARCHAR2(60),
  addressNo VARCHAR2(60),
  startDate DATE,
  startHour NUMBER(10),
  endDate DATE,
  endHour NUMBER(10),
  unitAmount NUMBER,
  rate NUMBER,
  shortRate NUMBER,
  adjustRate NUMBER,
  discount NUMBER,
  premium NUMBER,
  basePremium NUMBER,
  benchMarkPremium NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  taxRate NUMBER,
  taxFlag VARCHAR2(60),
  deductible NUMBER,
  PRIMARY KEY (policyNo, itemKindNo)
);

CREATE TABLE PrpCitemKindAgri (
  policyNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  kindCode VARCHAR2(60),
  times NUMBER(10),
  flag VARCHAR2(60),
  grossQuantity NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo, itemKindNo, kindCode, times)
);

CREATE TABLE PrpCitemKindOrigin (
  policyNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  riskCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  kindName VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(60),
  addressNo VARCHAR2(60),
  calculateFlag VARCHAR2(60),
  currency VARCHAR2(60),
  startDate DATE,
  startHour NUMBER(10),
  endDate DATE,
  endHour NUMBER(10),
  quantity NUMBER,
  unitAmount NUMBER,
  amount NUMBER,
  rate NUMBER,
  shortRate NUMBER,
  adjustRate NUMBER,
  discount NUMBER,
  premium NUMBER,
  basePremium NUMBER,
  benchMarkPremium NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  taxRate NUMBER,
  taxFlag VARCHAR2(60),
  deductible NUMBER,
  totalLossRatio NUMBER,
  kindFlag VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo, itemKindNo)
);

CREATE TABLE PrpClimit (
  policyNo VARCHAR2(60),
  limitNo NUMBER(19),
  limitFee NUMBER,
  riskCode VARCHAR2(60),
  limitType VARCHAR2(60),
  currency VARCHAR2(60),
  PRIMARY KEY (policyNo, limitNo)
);

CREATE TABLE PrpCmain (
  policyNo VARCHAR2(60),
  validCountDate DATE,
  appliName VARCHAR2(60),
  approverCode VARCHAR2(60),
  businessFlag VARCHAR2(60),
  classCode VARCHAR2(60),
  coinsFlag VARCHAR2(60),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  disRate NUMBER,
  disRate1 NUMBER,
  endDate DATE,
  inputDate DATE,
  insuredAddress VARCHAR2(500),
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(60),
  operatorCode VARCHAR2(60),
  othFlag VARCHAR2(60),
  policyType VARCHAR2(60),
  printNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  richFlyCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  shareHolderFlag VARCHAR2(60),
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  underWriteCode VARCHAR2(60),
  underWriteEndDate DATE,
  underWriteFlag VARCHAR2(60),
  underWriteName VARCHAR2(60),
  visaCode VARCHAR2(60),
  businessType1 VARCHAR2(60),
  endorType VARCHAR2(60),
  endorseTimes NUMBER(10),
  isSeeFeeFlag VARCHAR2(60),
  statQuantity NUMBER,
  agentCode VARCHAR2(60),
  articleType VARCHAR2(60),
  autonomyAdjustValue NUMBER,
  basePerformanceRate NUMBER,
  businessNature VARCHAR2(60),
  businessType VARCHAR2(60),
  channelAdjustValue NUMBER,
  contractNo VARCHAR2(60),
  endHour NUMBER(10),
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  hopeDiscount NUMBER,
  appliCode VARCHAR2(60),
  makeCom VARCHAR2(60),
  remark VARCHAR2(500),
  startHour NUMBER(10),
  sumNoTaxPremium NUMBER,
  sumQuantity NUMBER,
  sumTaxFee NUMBER,
  limitAmount NUMBER,
  groupNo VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCmainAgri (
  policyNo VARCHAR2(60),
  relationListNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCmainCargo (
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  BLName VARCHAR2(60),
  carryBillNo VARCHAR2(60),
  invoiceNo VARCHAR2(60),
  startSiteName VARCHAR2(60),
  viaSiteName VARCHAR2(60),
  endSiteName VARCHAR2(60),
  conveyDateDesc VARCHAR2(500),
  remark VARCHAR2(500),
  invoiceAmount NUMBER,
  originalCount NUMBER(10),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCmainCasualty (
  policyNo VARCHAR2(60),
  airLine VARCHAR2(60),
  businessGrade VARCHAR2(60),
  businessGradeDesc VARCHAR2(500),
  destination VARCHAR2(60),
  flight VARCHAR2(60),
  mainInsuredCount NUMBER(10),
  officeType VARCHAR2(60),
  outSet VARCHAR2(60),
  policyMode VARCHAR2(60),
  remark VARCHAR2(500),
  subInsuredCount NUMBER(10),
  travelEnd VARCHAR2(60),
  travelGroupNo VARCHAR2(60),
  unitCount NUMBER(10),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCmainGJ (
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  agentCode VARCHAR2(60),
  articleType VARCHAR2(60),
  autonomyAdjustValue NUMBER,
  basePerformanceRate NUMBER,
  businessNature VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  channelAdjustValue NUMBER,
  classCode VARCHAR2(60),
  comCode VARCHAR2(60),
  contractNo VARCHAR2(60),
  currency VARCHAR2(60),
  disRate NUMBER,
  disRate1 NUMBER,
  endDate DATE,
  endHour NUMBER(10),
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  hopeDiscount NUMBER,
  inputDate DATE,
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  appliCode VARCHAR2(60),
  appliName VARCHAR2(60),
  isSeeFeeFlag VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  policyType VARCHAR2(60),
  remark VARCHAR2(500),
  riskCode VARCHAR2(60),
  startDate DATE,
  startHour NUMBER(10),
  sumAmount NUMBER,
  sumNoTaxPremium NUMBER,
  sumPremium NUMBER,
  sumQuantity NUMBER,
  sumTaxFee NUMBER,
  statQuantity NUMBER,
  limitAmount NUMBER,
  coinsFlag VARCHAR2(60),
  shareHolderFlag VARCHAR2(60),
  businessFlag VARCHAR2(60),
  othFlag VARCHAR2(60),
  underWriteFlag VARCHAR2(60),
  underWriteCode VARCHAR2(60),
  underWriteName VARCHAR2(60),
  underWriteEndDate DATE,
  approverCode VARCHAR2(60),
  validCountDate DATE,
  printNo VARCHAR2(60),
  visaCode VARCHAR2(60),
  groupNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  endorseTimes NUMBER(10),
  PRIMARY KEY (policyNo, endorseNo)
);

CREATE TABLE PrpCmainGJBH (
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  currency VARCHAR2(60),
  sumAmount NUMBER,
  sumPremium NUMBER,
  chgAmount NUMBER,
  chgPremium NUMBER,
  PRIMARY KEY (policyNo, endorseNo)
);

CREATE TABLE PrpCmainOrigin (
  policyNo VARCHAR2(60),
  validCountDate DATE,
  classCode VARCHAR2(60),
  riskCode VARCHAR2(60),
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  underWriteEndDate DATE,
  agentCode VARCHAR2(60),
  articleType VARCHAR2(60),
  autonomyAdjustValue NUMBER,
  basePerformanceRate NUMBER,
  businessNature VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  channelAdjustValue NUMBER,
  comCode VARCHAR2(60),
  contractNo VARCHAR2(60),
  currency VARCHAR2(60),
  disRate NUMBER,
  disRate1 NUMBER,
  endDate DATE,
  endHour NUMBER(10),
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  hopeDiscount NUMBER,
  inputDate DATE,
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  appliCode VARCHAR2(60),
  appliName VARCHAR2(60),
  isSeeFeeFlag VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  policyType VARCHAR2(60),
  remark VARCHAR2(500),
  startHour NUMBER(10),
  sumNoTaxPremium NUMBER,
  sumQuantity NUMBER,
  sumTaxFee NUMBER,
  statQuantity NUMBER,
  coinsFlag VARCHAR2(60),
  shareHolderFlag VARCHAR2(60),
  businessFlag VARCHAR2(60),
  othFlag VARCHAR2(60),
  underWriteFlag VARCHAR2(60),
  underWriteCode VARCHAR2(60),
  underWriteName VARCHAR2(60),
  approverCode VARCHAR2(60),
  printNo VARCHAR2(60),
  visaCode VARCHAR2(60),
  groupNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  endorseTimes NUMBER(10),
  limitamount NUMBER,
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCmainSub (
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  flag VARCHAR2(60),
  mainPolicyNo VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpDperforRateAdjust (
  policyNo VARCHAR2(60),
  validStatus VARCHAR2(1)
);

CREATE TABLE PrpCmainTractorSub (
  policyNo VARCHAR2(60),
  endDate DATE,
  flowId VARCHAR2(60),
  mainPolicyNo VARCHAR2(60),
  realtionEndDate DATE,
  realtionStartDate DATE,
  startDate DATE,
  type VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCommission (
  certiNo VARCHAR2(60),
  serialno NUMBER(10),
  certiType VARCHAR2(60),
  classCode VARCHAR2(60),
  currency VARCHAR2(60),
  disFee NUMBER,
  disRate NUMBER,
  generateDate DATE,
  generateTime VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (certiNo, serialno)
);

CREATE TABLE PrpCommissionDetail (
  certiNo VARCHAR2(60),
  serialno NUMBER(10),
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  currency VARCHAR2(60),
  disRate NUMBER,
  disFee NUMBER,
  chgPremium NUMBER,
  PRIMARY KEY (certiNo, serialno, endorseNo)
);

CREATE TABLE PrpCPaddress (
  policyNo VARCHAR2(60),
  addressNo NUMBER(19),
  addressCode VARCHAR2(60),
  addressName VARCHAR2(500),
  postCode VARCHAR2(60),
  PRIMARY KEY (policyNo, addressNo)
);

CREATE TABLE PrpCPbatch (
  policyNo VARCHAR2(60),
  billCount NUMBER(10),
  billStartNo VARCHAR2(60),
  visaCode VARCHAR2(60),
  visaStatus VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPcarshipTax (
  policyNo VARCHAR2(60),
  itemNo NUMBER(19),
  completeKerbMass NUMBER,
  fuelType VARCHAR2(60),
  payLastYear VARCHAR2(60),
  sumPayTax NUMBER,
  taxComName VARCHAR2(60),
  taxRelifFlag VARCHAR2(60),
  taxpayerName VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo, itemNo)
);

CREATE TABLE PrpCPengage (
  policyNo VARCHAR2(60),
  serialNo NUMBER(19),
  lineNo NUMBER(19),
  clauseCode VARCHAR2(60),
  clauses VARCHAR2(500),
  titleFlag VARCHAR2(60),
  riskCode VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo, serialNo, lineNo)
);

CREATE TABLE PrpCPexpense (
  policyNo VARCHAR2(60),
  manageFeeRate NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPfee (
  policyNo VARCHAR2(60),
  currency VARCHAR2(60),
  currency1 VARCHAR2(60),
  exchangeRate1 NUMBER,
  riskCode VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  amount1 NUMBER,
  premium1 NUMBER,
  currency2 VARCHAR2(60),
  exchangeRate2 NUMBER,
  amount2 NUMBER,
  premium2 NUMBER,
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo, currency)
);

CREATE TABLE PrpCPinsured (
  policyNo VARCHAR2(60),
  serialNo NUMBER(19),
  identifyNumber VARCHAR2(60),
  identifyType VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  insuredCode VARCHAR2(60),
  insuredFlag VARCHAR2(60),
  insuredName VARCHAR2(60),
  insuredNature VARCHAR2(60),
  mobile VARCHAR2(60),
  phoneNumber VARCHAR2(60),
  riskCode VARCHAR2(60),
  language VARCHAR2(60),
  insuredType VARCHAR2(60),
  insuredIdentity VARCHAR2(60),
  relateSerialNo NUMBER(19),
  creditLevel VARCHAR2(60),
  possessNature VARCHAR2(60),
  businessSource VARCHAR2(60),
  businessSort VARCHAR2(60),
  occupationCode VARCHAR2(60),
  educationCode VARCHAR2(60),
  bank VARCHAR2(60),
  accountName VARCHAR2(60),
  account VARCHAR2(60),
  linkerName VARCHAR2(60),
  postAddress VARCHAR2(500),
  postCode VARCHAR2(60),
  email VARCHAR2(60),
  benefitRate NUMBER,
  benefitFlag VARCHAR2(60),
  occupationGrade VARCHAR2(60),
  riskLevel VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo, serialNo)
);

CREATE TABLE PrpCPitemHouse (
  policyNo VARCHAR2(60),
  itemNo NUMBER(19),
  buildArea NUMBER,
  proposalNo VARCHAR2(60),
  structure VARCHAR2(60),
  sumValue NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo, itemNo)
);

CREATE TABLE PrpCPitemKind (
  policyNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  quantity NUMBER,
  addressNo VARCHAR2(60),
  adjustRate NUMBER,
  amount NUMBER,
  benchMarkPremium NUMBER,
  calculateFlag VARCHAR2(60),
  deductible NUMBER,
  discount NUMBER,
  endDate DATE,
  endHour NUMBER(10),
  flag VARCHAR2(60),
  kindName VARCHAR2(60),
  noTaxPremium NUMBER,
  premium NUMBER,
  rate NUMBER,
  shortRate NUMBER,
  startDate DATE,
  startHour NUMBER(10),
  taxFee NUMBER,
  taxFlag VARCHAR2(60),
  taxRate NUMBER,
  unitAmount NUMBER,
  riskCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(60),
  currency VARCHAR2(60),
  basePremium NUMBER,
  totalLossRatio NUMBER,
  kindFlag VARCHAR2(60),
  PRIMARY KEY (policyNo, itemKindNo)
);

CREATE TABLE PrpCPitemKindAgri (
  policyNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  kindCode VARCHAR2(60),
  times NUMBER(10),
  riskCode VARCHAR2(60),
  grossQuantity NUMBER,
  flag VARCHAR2(60),
  PRIMARY KEY (policyNo, itemKindNo, kindCode, times)
);

CREATE TABLE PrpCplanCoins (
  policyNo VARCHAR2(60),
  coinsCode VARCHAR2(60),
  serialNo NUMBER(19),
  currency VARCHAR2(60),
  delinquentFee NUMBER,
  endorseNo VARCHAR2(60),
  flag VARCHAR2(60),
  payNo NUMBER(19),
  payReason VARCHAR2(60),
  planDate DATE,
  planFee NUMBER,
  planRate NUMBER,
  planStartDate DATE,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  PRIMARY KEY (policyNo, coinsCode, serialNo)
);

CREATE TABLE PrpCPlimit (
  policyNo VARCHAR2(60),
  limitNo NUMBER(19),
  limitFee NUMBER,
  riskCode VARCHAR2(60),
  limitType VARCHAR2(60),
  currency VARCHAR2(60),
  PRIMARY KEY (policyNo, limitNo)
);

CREATE TABLE PrpCPmain (
  policyNo VARCHAR2(60),
  endDate DATE,
  startDate DATE,
  agentCode VARCHAR2(60),
  articleType VARCHAR2(60),
  autonomyAdjustValue NUMBER,
  basePerformanceRate NUMBER,
  businessNature VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  channelAdjustValue NUMBER,
  classCode VARCHAR2(60),
  comCode VARCHAR2(60),
  disRate NUMBER,
  endHour NUMBER(10),
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  hopeDiscount NUMBER,
  inputDate DATE,
  isSeeFeeFlag VARCHAR2(60),
  policyType VARCHAR2(60),
  printNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  remark VARCHAR2(500),
  riskCode VARCHAR2(60),
  startHour NUMBER(10),
  sumAmount NUMBER,
  sumNoTaxPremium NUMBER,
  sumPremium NUMBER,
  sumQuantity NUMBER,
  sumTaxFee NUMBER,
  validCountDate DATE,
  visaCode VARCHAR2(60),
  contractNo VARCHAR2(60),
  currency VARCHAR2(60),
  disRate1 NUMBER,
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  appliCode VARCHAR2(60),
  appliName VARCHAR2(60),
  makeCom VARCHAR2(60),
  operatorCode VARCHAR2(60),
  statQuantity NUMBER,
  limitAmount NUMBER,
  coinsFlag VARCHAR2(60),
  shareHolderFlag VARCHAR2(60),
  businessFlag VARCHAR2(60),
  othFlag VARCHAR2(60),
  underWriteFlag VARCHAR2(60),
  underWriteCode VARCHAR2(60),
  underWriteName VARCHAR2(60),
  underWriteEndDate DATE,
  approverCode VARCHAR2(60),
  groupNo VARCHAR2(60),
  endorseTimes NUMBER(10),
  endorType VARCHAR2(60),
  richFlyCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPmainAgri (
  policyNo VARCHAR2(60),
  relationListNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPmainCargo (
  policyNo VARCHAR2(60),
  BLName VARCHAR2(60),
  carryBillNo VARCHAR2(60),
  conveyDateDesc VARCHAR2(500),
  endSiteName VARCHAR2(60),
  invoiceNo VARCHAR2(60),
  proposalNo VARCHAR2(60),
  remark VARCHAR2(500),
  startSiteName VARCHAR2(60),
  viaSiteName VARCHAR2(60),
  riskCode VARCHAR2(60),
  invoiceAmount NUMBER,
  originalCount NUMBER(10),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPmainCasualty (
  policyNo VARCHAR2(60),
  airLine VARCHAR2(60),
  businessGrade VARCHAR2(60),
  businessGradeDesc VARCHAR2(500),
  destination VARCHAR2(60),
  flight VARCHAR2(60),
  mainInsuredCount NUMBER(10),
  officeType VARCHAR2(60),
  outSet VARCHAR2(60),
  policyMode VARCHAR2(60),
  remark VARCHAR2(500),
  subInsuredCount NUMBER(10),
  travelEnd VARCHAR2(60),
  travelGroupNo VARCHAR2(60),
  unitCount NUMBER(10),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPmainConstruct (
  policyNo VARCHAR2(60),
  constructAge VARCHAR2(60),
  constructName VARCHAR2(60),
  constructStruct VARCHAR2(60),
  endAddDate DATE,
  endFixDate DATE,
  quakeGrade VARCHAR2(60),
  startAddDate DATE,
  startFixDate DATE,
  testEndDate DATE,
  testStartDate DATE,
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPmainLoan (
  policyNo VARCHAR2(60),
  deliverDate DATE,
  loanAmount NUMBER,
  loanBankCode VARCHAR2(60),
  loanBankName VARCHAR2(60),
  loanNature VARCHAR2(60),
  loanNo1 VARCHAR2(60),
  loanNo2 VARCHAR2(60),
  loanUsage VARCHAR2(60),
  mortgageNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPmainProp (
  policyNo VARCHAR2(60),
  businessSort VARCHAR2(60),
  businessSource VARCHAR2(60),
  possessNature VARCHAR2(60),
  proposalNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE PrpCPplanCoins (
  policyNo VARCHAR2(60),
  coinsCode VARCHAR2(60),
  serialNo NUMBER(19),
  currency VARCHAR2(60),
  delinquentFee NUMBER,
  endorseNo VARCHAR2(60),
  flag VARCHAR2(60),
  payNo NUMBER(19),
  payReason VARCHAR2(60),
  planDate DATE,
  planFee NUMBER,
  planRate NUMBER,
  planStartDate DATE,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  PRIMARY KEY (policyNo, coinsCode, serialNo)
);

CREATE TABLE PrpCPprofitDetail (
  policyNo VARCHAR2(60),
  serialNo NUMBER(19),
  profitName VARCHAR2(60),
  profitRate NUMBER,
  riskCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  profitCode VARCHAR2(60),
  PRIMARY KEY (policyNo, serialNo)
);

CREATE TABLE PrpCreinsCeded (
  policyNo VARCHAR2(60),
  offeredLine NUMBER,
  reinsCededType VARCHAR2(60),
  PRIMARY KEY (policyNo)
);

CREATE TABLE Prpdcustomerrisklevelsub (
  certino VARCHAR2(60),
  serialno NUMBER(10),
  certitype VARCHAR2(60),
  comcode VARCHAR2(60),
  customercode VARCHAR2(60),
  moneyinvolved NUMBER,
  nodeno NUMBER(10),
  operatedate DATE,
  operatercode VARCHAR2(60),
  riskcode VARCHAR2(60),
  risklevel VARCHAR2(60),
  operatername VARCHAR2(60),
  PRIMARY KEY (certino, serialno)
);

CREATE TABLE PrpMaxNo (
  tableName VARCHAR2(60),
  groupNo VARCHAR2(60),
  maxNo NUMBER(19),
  PRIMARY KEY (tableName, groupNo)
);

CREATE TABLE PrpMiddleCost (
  certiNo VARCHAR2(60),
  certiType VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  currency VARCHAR2(60),
  sumPremium NUMBER,
  disRate NUMBER,
  disPremium NUMBER,
  PRIMARY KEY (certiNo)
);

CREATE TABLE PrpMotorcade (
  contractNo VARCHAR2(60),
  minusFlag VARCHAR2(60),
  carCount NUMBER(10),
  PRIMARY KEY (contractNo)
);

CREATE TABLE PrpPaddress (
  endorseNo VARCHAR2(60),
  addressNo NUMBER(19),
  policyNo VARCHAR2(60),
  addressCode VARCHAR2(60),
  addressName VARCHAR2(500),
  postCode VARCHAR2(60),
  PRIMARY KEY (endorseNo, addressNo)
);

CREATE TABLE PrpPcoins (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(10),
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(60),
  coinsType VARCHAR2(60),
  coinsRate NUMBER,
  chiefFlag VARCHAR2(60),
  proportionFlag VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo, serialNo)
);

CREATE TABLE PrpPcoinsDetail (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(60),
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(60),
  coinsAmount NUMBER,
  coinsPremium NUMBER,
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo, serialNo, currency)
);

CREATE TABLE PrpPengage (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(19),
  lineNo NUMBER(19),
  riskCode VARCHAR2(60),
  clauseCode VARCHAR2(60),
  clauses VARCHAR2(500),
  titleFlag VARCHAR2(60),
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo, serialNo, lineNo)
);

CREATE TABLE PrpPexpense (
  endorseNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  manageFeeRate NUMBER,
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPfee (
  endorseNo VARCHAR2(60),
  currency VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  currency1 VARCHAR2(60),
  exchangeRate1 NUMBER,
  amount1 NUMBER,
  premium1 NUMBER,
  currency2 VARCHAR2(60),
  exchangeRate2 NUMBER,
  amount2 NUMBER,
  premium2 NUMBER,
  flag VARCHAR2(60),
  PRIMARY KEY (endorseNo, currency)
);

CREATE TABLE PrpPheadSub (
  endorseNo VARCHAR2(60),
  validStatus VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPinsured (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(19),
  insuredType VARCHAR2(60),
  PRIMARY KEY (endorseNo, serialNo)
);

CREATE TABLE PrpPinsuredNature (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(19),
  age NUMBER(10),
  PRIMARY KEY (endorseNo, serialNo)
);

CREATE TABLE PrpPlimit (
  endorseNo VARCHAR2(60),
  limitNo NUMBER(19),
  limitFee NUMBER,
  riskCode VARCHAR2(60),
  limitType VARCHAR2(60),
  currency VARCHAR2(60),
  policyNo VARCHAR2(60),
  chgLimitFee NUMBER,
  PRIMARY KEY (endorseNo, limitNo)
);

CREATE TABLE PrpPmainAgri (
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  relationListNo VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPmainCargo (
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  invoiceAmount NUMBER,
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPplan (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(19),
  payNo NUMBER(19),
  payReason VARCHAR2(60),
  planDate DATE,
  planStartDate DATE,
  currency VARCHAR2(60),
  planFee NUMBER,
  planRate NUMBER,
  delinquentFee NUMBER,
  noTaxPremium NUMBER,
  taxFee NUMBER,
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo, serialNo)
);

CREATE TABLE PrpPprofitDetail (
  endorseNo VARCHAR2(60),
  serialNo NUMBER(19),
  riskCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  profitCode VARCHAR2(60),
  profitRate NUMBER,
  PRIMARY KEY (endorseNo, serialNo)
);

CREATE TABLE PrpPtext (
  endorseNo VARCHAR2(60),
  lineNo NUMBER(19),
  endorseText VARCHAR2(2000),
  flag VARCHAR2(60),
  policyNo VARCHAR2(60),
  PRIMARY KEY (endorseNo, lineNo)
);

CREATE TABLE PrpTaddress (
  proposalNo VARCHAR2(60),
  addressNo NUMBER(19),
  addressCode VARCHAR2(60),
  addressName VARCHAR2(500),
  postCode VARCHAR2(60),
  PRIMARY KEY (proposalNo, addressNo)
);

CREATE TABLE PrpTcarshipTax (
  proposalNo VARCHAR2(60),
  itemNo NUMBER(19),
  completeKerbMass NUMBER,
  fuelType VARCHAR2(60),
  payLastYear VARCHAR2(60),
  sumPayTax NUMBER,
  taxComName VARCHAR2(60),
  taxRelifFlag VARCHAR2(60),
  taxpayerName VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo, itemNo)
);

CREATE TABLE PrpTcoins (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(10),
  chiefFlag VARCHAR2(60),
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(60),
  coinsRate NUMBER,
  coinsType VARCHAR2(60),
  proportionFlag VARCHAR2(60),
  PRIMARY KEY (proposalNo, serialNo)
);

CREATE TABLE PrpTcoinsDetail (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(60),
  coinsCode VARCHAR2(60),
  coinsName VARCHAR2(60),
  coinsAmount NUMBER,
  coinsPremium NUMBER,
  PRIMARY KEY (proposalNo, serialNo, currency)
);

CREATE TABLE PrpTengage (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(19),
  lineNo NUMBER(19),
  clauseCode VARCHAR2(60),
  clauses VARCHAR2(500),
  titleFlag VARCHAR2(60),
  riskCode VARCHAR2(60),
  flag VARCHAR2(60),
  PRIMARY KEY (proposalNo, serialNo, lineNo)
);

CREATE TABLE PrpTexpense (
  proposalNo VARCHAR2(60),
  manageFeeRate NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTfee (
  proposalNo VARCHAR2(60),
  currency VARCHAR2(60),
  currency1 VARCHAR2(60),
  exchangeRate1 NUMBER,
  riskCode VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  amount1 NUMBER,
  premium1 NUMBER,
  currency2 VARCHAR2(60),
  exchangeRate2 NUMBER,
  amount2 NUMBER,
  premium2 NUMBER,
  flag VARCHAR2(60),
  PRIMARY KEY (proposalNo, currency)
);

CREATE TABLE PrpTinsured (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(19),
  account VARCHAR2(60),
  accountName VARCHAR2(60),
  bank VARCHAR2(60),
  benefitFlag VARCHAR2(60),
  benefitRate NUMBER,
  businessSort VARCHAR2(60),
  businessSource VARCHAR2(60),
  creditLevel VARCHAR2(60),
  educationCode VARCHAR2(60),
  email VARCHAR2(60),
  flag VARCHAR2(60),
  identifyNumber VARCHAR2(60),
  identifyType VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  insuredCode VARCHAR2(60),
  insuredFlag VARCHAR2(60),
  insuredIdentity VARCHAR2(60),
  insuredName VARCHAR2(60),
  insuredNature VARCHAR2(60),
  insuredType VARCHAR2(60),
  language VARCHAR2(60),
  linkerName VARCHAR2(60),
  mobile VARCHAR2(60),
  occupationCode VARCHAR2(60),
  occupationGrade VARCHAR2(60),
  phoneNumber VARCHAR2(60),
  possessNature VARCHAR2(60),
  postAddress VARCHAR2(500),
  postCode VARCHAR2(60),
  relateSerialNo NUMBER(19),
  riskCode VARCHAR2(60),
  riskLevel VARCHAR2(60),
  PRIMARY KEY (proposalNo, serialNo)
);

CREATE TABLE PrpTinsuredNature (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(19),
  age NUMBER(10),
  PRIMARY KEY (proposalNo, serialNo)
);

CREATE TABLE PrpTitemCar (
  proposalNo VARCHAR2(60),
  itemNo NUMBER(19),
  licenseNo VARCHAR2(60),
  brandName VARCHAR2(60),
  carInsuredRelation VARCHAR2(60),
  carKindCode VARCHAR2(60),
  chgOwnerFlag VARCHAR2(60),
  engineNo VARCHAR2(60),
  enrollDate DATE,
  exhaustScale NUMBER,
  frameNo VARCHAR2(60),
  licenseKindCode VARCHAR2(60),
  modelCode VARCHAR2(60),
  otherNature VARCHAR2(60),
  purchasePrice NUMBER,
  runAreaCode VARCHAR2(60),
  seatCount NUMBER(10),
  specialCarFlag VARCHAR2(60),
  tonCount NUMBER,
  useNatureCode VARCHAR2(60),
  useYears NUMBER(10),
  riskCode VARCHAR2(60),
  vehicleStyle VARCHAR2(60),
  fuelType VARCHAR2(60),
  carDealerCode VARCHAR2(60),
  insuranceSigntype VARCHAR2(60),
  insuredTypeCode VARCHAR2(60),
  carPriceType VARCHAR2(2),
  PRIMARY KEY (proposalNo, itemNo)
);

CREATE TABLE PrpTitemHouse (
  proposalNo VARCHAR2(60),
  itemNo NUMBER(19),
  buildArea NUMBER,
  structure VARCHAR2(60),
  sumValue NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo, itemNo)
);

CREATE TABLE PrpTitemKind (
  proposalNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  quantity NUMBER,
  addressNo VARCHAR2(60),
  adjustRate NUMBER,
  amount NUMBER,
  basePremium NUMBER,
  benchMarkPremium NUMBER,
  calculateFlag VARCHAR2(60),
  deductible NUMBER,
  discount NUMBER,
  endDate DATE,
  endHour NUMBER(10),
  flag VARCHAR2(60),
  kindCode VARCHAR2(60),
  kindName VARCHAR2(60),
  noTaxPremium NUMBER,
  premium NUMBER,
  rate NUMBER,
  shortRate NUMBER,
  startDate DATE,
  startHour NUMBER(10),
  taxFee NUMBER,
  taxFlag VARCHAR2(60),
  taxRate NUMBER,
  unitAmount NUMBER,
  riskCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  itemDetailName VARCHAR2(60),
  currency VARCHAR2(60),
  totalLossRatio NUMBER,
  kindFlag VARCHAR2(60),
  value NUMBER,
  PRIMARY KEY (proposalNo, itemKindNo)
);

CREATE TABLE PrpTitemKindAgri (
  proposalNo VARCHAR2(60),
  itemKindNo NUMBER(19),
  kindCode VARCHAR2(60),
  times NUMBER(10),
  flag VARCHAR2(60),
  grossQuantity NUMBER,
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo, itemKindNo, kindCode, times)
);

CREATE TABLE PrpTlimit (
  proposalNo VARCHAR2(60),
  limitNo NUMBER(19),
  limitFee NUMBER,
  riskCode VARCHAR2(60),
  limitType VARCHAR2(60),
  currency VARCHAR2(60),
  PRIMARY KEY (proposalNo, limitNo)
);

CREATE TABLE PrpTmain (
  proposalNo VARCHAR2(60),
  startDate DATE,
  underWriteFlag VARCHAR2(60),
  validCountDate DATE,
  appliCode VARCHAR2(60),
  appliName VARCHAR2(60),
  approverCode VARCHAR2(60),
  basePerformanceRate NUMBER,
  businessFlag VARCHAR2(60),
  classCode VARCHAR2(60),
  coinsFlag VARCHAR2(60),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  disRate NUMBER,
  disRate1 NUMBER,
  endDate DATE,
  inputDate DATE,
  insuredCode VARCHAR2(60),
  insuredName VARCHAR2(60),
  limitAmount NUMBER,
  othFlag VARCHAR2(60),
  policyNo VARCHAR2(60),
  policyType VARCHAR2(60),
  riskCode VARCHAR2(60),
  shareHolderFlag VARCHAR2(60),
  startHour NUMBER(10),
  sumAmount NUMBER,
  sumPremium NUMBER,
  underWriteCode VARCHAR2(60),
  underWriteEndDate DATE,
  underWriteName VARCHAR2(60),
  insuredAddress VARCHAR2(500),
  agentCode VARCHAR2(60),
  articleType VARCHAR2(60),
  autonomyAdjustValue NUMBER,
  businessNature VARCHAR2(60),
  businessType VARCHAR2(60),
  businessType1 VARCHAR2(60),
  channelAdjustValue NUMBER,
  contractNo VARCHAR2(60),
  endHour NUMBER(10),
  groupNo VARCHAR2(60),
  handler1Code VARCHAR2(60),
  handlerCode VARCHAR2(60),
  hopeDiscount NUMBER,
  isSeeFeeFlag VARCHAR2(60),
  makeCom VARCHAR2(60),
  remark VARCHAR2(500),
  sumNoTaxPremium NUMBER,
  sumQuantity NUMBER,
  sumTaxFee NUMBER,
  operatorCode VARCHAR2(60),
  statQuantity NUMBER,
  printNo VARCHAR2(60),
  visaCode VARCHAR2(60),
  effectiveImmediatelyFlag VARCHAR2(60),
  discount NUMBER,
  pureRate NUMBER,
  policySort VARCHAR2(60),
  operateDate DATE,
  signDate DATE,
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainAgri (
  proposalNo VARCHAR2(60),
  relationListNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainCargo (
  proposalNo VARCHAR2(60),
  BLName VARCHAR2(60),
  carryBillNo VARCHAR2(60),
  conveyDateDesc VARCHAR2(500),
  endSiteName VARCHAR2(60),
  invoiceNo VARCHAR2(60),
  remark VARCHAR2(500),
  startSiteName VARCHAR2(60),
  viaSiteName VARCHAR2(60),
  riskCode VARCHAR2(60),
  invoiceAmount NUMBER,
  originalCount NUMBER(10),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainCasualty (
  proposalNo VARCHAR2(60),
  airLine VARCHAR2(60),
  businessGrade VARCHAR2(60),
  businessGradeDesc VARCHAR2(500),
  destination VARCHAR2(60),
  flight VARCHAR2(60),
  mainInsuredCount NUMBER(10),
  officeType VARCHAR2(60),
  outSet VARCHAR2(60),
  policyMode VARCHAR2(60),
  remark VARCHAR2(500),
  subInsuredCount NUMBER(10),
  travelEnd VARCHAR2(60),
  travelGroupNo VARCHAR2(60),
  unitCount NUMBER(10),
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainConstruct (
  proposalNo VARCHAR2(60),
  constructAge VARCHAR2(60),
  constructName VARCHAR2(60),
  constructStruct VARCHAR2(60),
  endAddDate DATE,
  endFixDate DATE,
  quakeGrade VARCHAR2(60),
  startAddDate DATE,
  startFixDate DATE,
  testEndDate DATE,
  testStartDate DATE,
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainLoan (
  proposalNo VARCHAR2(60),
  deliverDate DATE,
  loanAmount NUMBER,
  loanBankCode VARCHAR2(60),
  loanBankName VARCHAR2(60),
  loanNature VARCHAR2(60),
  loanNo1 VARCHAR2(60),
  loanNo2 VARCHAR2(60),
  loanUsage VARCHAR2(60),
  mortgageNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  loanYear NUMBER,
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainProp (
  proposalNo VARCHAR2(60),
  businessSort VARCHAR2(60),
  businessSource VARCHAR2(60),
  possessNature VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainSub (
  proposalNo VARCHAR2(60),
  flag VARCHAR2(60),
  mainPolicyNo VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTmainTractorSub (
  proposalNo VARCHAR2(60),
  endDate DATE,
  flowId VARCHAR2(60),
  mainPolicyNo VARCHAR2(60),
  startDate DATE,
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTprofitDetail (
  proposalNo VARCHAR2(60),
  serialNo NUMBER(19),
  profitName VARCHAR2(60),
  profitRate NUMBER,
  riskCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  profitCode VARCHAR2(60),
  PRIMARY KEY (proposalNo, serialNo)
);

CREATE TABLE PrpTractorWflog (
  flowId VARCHAR2(60),
  logNo NUMBER(10),
  comCode VARCHAR2(60),
  comName VARCHAR2(60),
  mainPolicyNo VARCHAR2(60),
  operatorCode VARCHAR2(60),
  operatorName VARCHAR2(60),
  policyNo VARCHAR2(60),
  remark VARCHAR2(500),
  status VARCHAR2(60),
  submitTime VARCHAR2(60),
  flag VARCHAR2(10),
  flowInTime DATE,
  PRIMARY KEY (flowId, logNo)
);

CREATE TABLE PrpTreinsCeded (
  proposalNo VARCHAR2(60),
  offeredLine NUMBER,
  reinsCededType VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpTrenewal (
  proposalNo VARCHAR2(60),
  oldPolicyNo VARCHAR2(60),
  PRIMARY KEY (proposalNo)
);

CREATE TABLE PrpWflogGroup (
  certiNo VARCHAR2(60),
  serialNo NUMBER(10),
  flag VARCHAR2(60),
  flowOutTime VARCHAR2(60),
  verifierCode VARCHAR2(60),
  verifyDate DATE,
  verifyText VARCHAR2(500),
  PRIMARY KEY (certiNo, serialNo)
);

CREATE TABLE TemblorEndorChgDetail (
  endorseNo VARCHAR2(60),
  idcard VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  inusreListCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  name VARCHAR2(60),
  address VARCHAR2(500),
  sumAmount NUMBER,
  sumPremium NUMBER,
  flag VARCHAR2(60),
  validity VARCHAR2(60),
  chgSumAmount NUMBER,
  chgSumPremium NUMBER,
  PRIMARY KEY (endorseNo, idcard, kindCode, itemCode)
);

CREATE TABLE TemblorEndorHead (
  endorseNo VARCHAR2(60),
  endorFlag VARCHAR2(60),
  inusrelistCode VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  PRIMARY KEY (endorseNo)
);

CREATE TABLE TemblorPolicylist (
  inusreListCode VARCHAR2(60),
  idcard VARCHAR2(60),
  kindCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  address VARCHAR2(500),
  flag VARCHAR2(60),
  sumAmount NUMBER,
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  name VARCHAR2(60),
  sumPremium NUMBER,
  validity VARCHAR2(60),
  PRIMARY KEY (inusreListCode, idcard, kindCode, itemCode)
);

CREATE TABLE ZH03PolicyList (
  inusreListCode VARCHAR2(60),
  indexNo VARCHAR2(60),
  address VARCHAR2(500),
  count VARCHAR2(60),
  endDate DATE,
  exportIndex VARCHAR2(60),
  familyFIdCard VARCHAR2(60),
  familyFlag VARCHAR2(60),
  familyName VARCHAR2(60),
  familyNo VARCHAR2(60),
  familySex VARCHAR2(60),
  flag VARCHAR2(60),
  handlerCode VARCHAR2(60),
  inputDate DATE,
  itemCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  name VARCHAR2(60),
  personNo VARCHAR2(60),
  rate NUMBER,
  remark VARCHAR2(500),
  riskCode VARCHAR2(60),
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  unitAmount NUMBER,
  validity VARCHAR2(60),
  PRIMARY KEY (inusreListCode, indexNo)
);

CREATE TABLE ZH03PPolicyList (
  endorseNo VARCHAR2(60),
  indexNo VARCHAR2(60),
  address VARCHAR2(500),
  chgSumAmount NUMBER,
  chgSumPremium NUMBER,
  count VARCHAR2(60),
  endDate DATE,
  exportIndex VARCHAR2(60),
  familyFIdCard VARCHAR2(60),
  familyFlag VARCHAR2(60),
  familyName VARCHAR2(60),
  familyNo VARCHAR2(60),
  familySex VARCHAR2(60),
  flag VARCHAR2(60),
  handlerCode VARCHAR2(60),
  inputDate DATE,
  inusreListCode VARCHAR2(60),
  itemCode VARCHAR2(60),
  kindCode VARCHAR2(60),
  name VARCHAR2(60),
  personNo VARCHAR2(60),
  rate NUMBER,
  remark VARCHAR2(500),
  riskCode VARCHAR2(60),
  startDate DATE,
  sumAmount NUMBER,
  sumPremium NUMBER,
  unitAmount NUMBER,
  validity VARCHAR2(60),
  PRIMARY KEY (endorseNo, indexNo)
);

-- Reinsurance logic: ceded and inward policies, endorsements and claims, reinsurers, dated exchange rates.

CREATE TABLE PrpDReins (
  reinsCode VARCHAR2(60),
  locationFlag VARCHAR2(10),
  PRIMARY KEY (reinsCode)
);

CREATE TABLE FcoRepolicy (
  repolicyNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  amount NUMBER,
  premium NUMBER,
  commission NUMBER,
  createrCode VARCHAR2(60),
  createDate DATE,
  approverCode VARCHAR2(60),
  approveDate DATE,
  status VARCHAR2(10),
  PRIMARY KEY (repolicyNo)
);

CREATE TABLE FcoReendor (
  reendorNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  repolicyNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  chgAmount NUMBER,
  chgPremium NUMBER,
  chgCommission NUMBER,
  createrCode VARCHAR2(60),
  createDate DATE,
  approverCode VARCHAR2(60),
  approveDate DATE,
  status VARCHAR2(10),
  PRIMARY KEY (reendorNo)
);

CREATE TABLE FcoRepay (
  repayNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  repolicyNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  dangerNo NUMBER(10),
  claimAddTimes NUMBER(10),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  sumPaid NUMBER,
  createrCode VARCHAR2(60),
  createDate DATE,
  checkerCode VARCHAR2(60),
  checkDate DATE,
  status VARCHAR2(10),
  PRIMARY KEY (repayNo)
);

CREATE TABLE FciReendor (
  reendorNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  chgAmount NUMBER,
  chgPremium NUMBER,
  createDate DATE
);

CREATE TABLE FciRepay (
  repayNo VARCHAR2(60),
  compensateNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  comCode VARCHAR2(60),
  currency VARCHAR2(60),
  sumPaid NUMBER,
  createDate DATE
);

CREATE TABLE FciAcc (
  accNo VARCHAR2(60),
  certiNo VARCHAR2(60),
  certiType VARCHAR2(10),
  policyNo VARCHAR2(60),
  comCode VARCHAR2(60),
  accType VARCHAR2(10),
  currency VARCHAR2(60),
  amount NUMBER,
  createDate DATE
);
