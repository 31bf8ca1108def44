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
