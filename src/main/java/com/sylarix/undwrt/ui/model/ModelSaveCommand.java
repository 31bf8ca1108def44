/*
 * Hands a WorkFlowModelDto to BLWfFlowMainFacade.saveModel through reflection. The constructor
 * records the DTO and its exact class, and executeCommand loads the facade by name, creates it
 * with its no-argument constructor and invokes saveModel with the DTO.
 */
package com.sylarix.undwrt.ui.model;

import com.sylarix.sysframework.web.model.BaseCommand;
import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;

import java.lang.reflect.Method;

/**
 * <p>
 * ClassName: ModelSaveCommand.java
 * </p>
 * 
 * <p>
 * Description: 模型保存
 * </p>
 */
public class ModelSaveCommand extends BaseCommand {
	/**
	 * 方法类型
	 */
	@SuppressWarnings("unchecked")
	private Class[] paramTypes;
	/**
	 * 传入参数数组
	 */
	private Object[] params;

	/**
	 * 构造
	 * 
	 * @param workFlowModelDto
	 *            WorkFlowModelDto
	 * @throws Exception
	 */
	public ModelSaveCommand(WorkFlowModelDto workFlowModelDto) throws Exception {
		Object[] obj = { workFlowModelDto };
		this.params = obj;
		Class[] paramType = { com.sylarix.undwrt.dto.custom.WorkFlowModelDto.class };
		this.paramTypes = paramType;
	}

	/**
	 * 数组方法执行
	 * 
	 * @return Object
	 * @throws Exception
	 */
	public Object executeCommand() throws Exception {

		// A new facade object is created on every call. getMethod finds only a public saveModel
		// whose single parameter type is exactly WorkFlowModelDto.
		Class c = Class
				.forName("com.sylarix.undwrt.bl.facade.BLWfFlowMainFacade");
		Object object = c.newInstance();
		Method method = c.getMethod("saveModel",
				this.paramTypes);
		return method.invoke(object, params);
	}
}
