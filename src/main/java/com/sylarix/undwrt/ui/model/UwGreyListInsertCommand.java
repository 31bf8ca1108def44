/*
 * Keeps one grey-list DTO and, when executed, inserts it by reflection through the grey-list
 * facade, which is loaded by class name.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;

import java.lang.reflect.Method;

public class UwGreyListInsertCommand extends BaseCommand{
	private Class[] paramTypes;
	private Object[] params;
     public UwGreyListInsertCommand(com.sylarix.undwrt.dto.domain.UwGreyListDto uwGreyListDto ) throws Exception{
		  params=new Object[]{uwGreyListDto};
		  paramTypes=new Class[]{com.sylarix.undwrt.dto.domain.UwGreyListDto.class};
		}
     public Object executeCommand() throws Exception{
	      Class objectClass=Class.forName("com.sylarix.undwrt.bl.facade.BLUwGreyListFacade");
      	      Object object=objectClass.newInstance();
		  // getMethod searches only public methods, inherited ones included, so insert must be
		  // public on the facade or on one of its superclasses.
		  Method method=objectClass.getMethod("insert",paramTypes);
		  return method.invoke(object,params);
      }
 }
