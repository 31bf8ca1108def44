-- The schema of the local MariaDB database "undwrt". Every connection runs in sql_mode=ORACLE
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
  nodeDetailStatus VARCHAR2(60),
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
  currency VARCHAR2(10)
);

CREATE TABLE PrpCplan (
  policyNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(10),
  planDate DATE,
  delinquentFee NUMBER
);

CREATE TABLE PrpCPplan (
  policyNo VARCHAR2(60),
  endorseNo VARCHAR2(60),
  serialNo NUMBER(10),
  currency VARCHAR2(10)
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
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPhead (
  endorseNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  endorType VARCHAR2(60),
  validDate DATE,
  inputDate DATE,
  PRIMARY KEY (endorseNo)
);

CREATE TABLE PrpPitemkind (
  endorseNo VARCHAR2(60),
  itemKindNo NUMBER(10),
  kindCode VARCHAR2(20),
  amount NUMBER(16,2),
  chgAmount NUMBER(16,2),
  unitAmount NUMBER(16,2),
  disCount NUMBER(10,4)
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
  licenseNo VARCHAR2(60)
);

CREATE TABLE PrpCPitemCar (
  policyNo VARCHAR2(60),
  itemNo NUMBER(10),
  useNatureCode VARCHAR2(10),
  useYears NUMBER(10)
);

CREATE TABLE PrpDexch (
  baseCurrency VARCHAR2(10),
  exchCurrency VARCHAR2(10),
  exchRate NUMBER(16,6),
  validStatus VARCHAR2(1)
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
  PRIMARY KEY (compensateNo)
);

CREATE TABLE PrpLprepay (
  preCompensateNo VARCHAR2(60),
  claimNo VARCHAR2(60),
  policyNo VARCHAR2(60),
  riskCode VARCHAR2(60),
  comCode VARCHAR2(60),
  sumPrePaid NUMBER,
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
  policyNo VARCHAR2(60)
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
  enquiryType VARCHAR2(60)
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
  enquiryType VARCHAR2(60)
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
