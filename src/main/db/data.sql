-- The start-up data: what the program needs to start and log on.
INSERT INTO PrpDcompany (comCode, comCName, upperComCode, comLevel, comType, marketType, centerCode, validStatus)
  VALUES ('0000000000', '总公司', '0000000000', '1', '1', '1', '0000000000', '1');

INSERT INTO PrpDuser (userCode, userName, userEName, password, comCode, makeCom, validStatus, loginSystem)
  VALUES ('admin', '系统管理员', 'Administrator', '21232F297A57A5A743894A0E4A801FC3', '0000000000', '0000000000', '1', '111111');

INSERT INTO UtiUserGrade (userCode, comCode, gradeCode, flag, validStatus)
  VALUES ('admin', '0000000000', '108', '1', '1');

INSERT INTO PrpUserGrade (userCode, groupCode, checkCode, value) VALUES ('admin', '01', 'r', '1');
INSERT INTO PrpUserGrade (userCode, groupCode, checkCode, value) VALUES ('admin', '01', 'w', '1');
INSERT INTO PrpUserGrade (userCode, groupCode, checkCode, value) VALUES ('admin', '01', 'x', '1');

-- The switch of the new verify levels, read on every submit of a task: off.
INSERT INTO UtiPlatConfigRule (systemCode, configCode, serialNo, rule) VALUES ('prpall', 'NEW_VERIFY_SWITCH', 1, '0');

-- The switch of the rules engine, read when the mobile interface passes a task: off.
INSERT INTO UtiPlatConfigRule (systemCode, configCode, serialNo, rule) VALUES ('prpall', 'ILOG_SWITCH1', 1, '0');
