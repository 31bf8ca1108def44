/*
 * Invokes update by reflection on the grade facade, passing the one grade DTO captured at
 * construction time.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGradeUpdateCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGradeUpdateCommand(com.sylarix.undwrt.dto.domain.UwGradeDto uwGradeDto ) throws Exception{
		  params=new Object[]{uwGradeDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwGradeDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
      	      Object object=objectClass.newInstance();
		  // The lookup uses the exact method name and DTO class, so renaming update or changing
		  // its parameter type shows up only at run time, as NoSuchMethodException.
		  Method method=objectClass.getMethod("update",paramTypes);
		  return method.invoke(object,params);
      }
 }
