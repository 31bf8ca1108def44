/*
 * Stores one grade DTO and, when executed, loads the grade facade by name and calls its insert
 * method by reflection with that DTO.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGradeInsertCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGradeInsertCommand(com.sylarix.undwrt.dto.domain.UwGradeDto uwGradeDto ) throws Exception{
		  params=new Object[]{uwGradeDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwGradeDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("insert",paramTypes);
		  // A null return here can mean that insert is void, because Method.invoke returns null
		  // for void methods.
		  return method.invoke(object,params);
      }
 }
