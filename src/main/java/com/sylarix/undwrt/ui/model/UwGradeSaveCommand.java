/*
 * Hands a collection of grade DTOs to the grade facade's save method by reflection, creating one
 * facade instance per execution.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGradeSaveCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGradeSaveCommand(java.util.Collection uwGradeDtoList ) throws Exception{
		  params=new Object[]{uwGradeDtoList};
		  // The declared type is Collection, so the facade must expose exactly save(Collection);
		  // an overload taking List or Set would not match.
		  paramTypes=new Class[]{java.util.Collection.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGradeFacade");
      	      Object object=objectClass.newInstance();
		  Method method=objectClass.getMethod("save",paramTypes);
		  return method.invoke(object,params);
      }
 }
