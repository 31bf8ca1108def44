/*
 * Two tests use one connection each. In the first, BLSWfModelMainAction numbers, saves, reads,
 * pages and deletes three models; in the second, BLWorkFlowModelAction saves a model with a path
 * condition, loads it and saves it again. Models are named test-model so they can be found and
 * removed.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.datatype.DateTime;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.sysframework.reference.DBManager;
import com.sylarix.undwrt.bl.action.custom.BLWorkFlowModelAction;
import com.sylarix.undwrt.bl.action.domain.BLSWfModelMainAction;
import com.sylarix.undwrt.dto.custom.WorkFlowModelDto;
import com.sylarix.undwrt.dto.domain.SWfConditionDto;
import com.sylarix.undwrt.dto.domain.SWfModelMainDto;

import org.junit.Test;

/** A workflow model numbered, saved, paged and deleted through its BL and DB classes. */
public class WorkflowModelTest {
	@Test
	public void modelIsNumberedSavedPagedAndDeleted() throws Exception {
		// There is no @After here and only the first of the three models is deleted, so leftovers
		// of the last run are cleared first.
		Harness.sql("Delete From SWfModelMain Where ModelName Like 'test-model%'");
		DBManager dbManager = Harness.open();
		try {
			BLSWfModelMainAction action = new BLSWfModelMainAction();
			int first = action.getNewModelNo(dbManager);
			for (int i = 0; i < 3; i++) {
				SWfModelMainDto model = new SWfModelMainDto();
				model.setModelNo(first + i);
				// Trailing spaces are stored, and the read below expects them trimmed.
				model.setModelName("test-model " + i + "   ");
				model.setCreateDate(new DateTime("2024-03-05", DateTime.YEAR_TO_DAY));
				action.insert(dbManager, model);
			}
			// After inserting first to first+2, the next number is first+3, so numbering follows
			// the saved models.
			assertEquals(first + 3, action.getNewModelNo(dbManager));

			SWfModelMainDto read = action.findByPrimaryKey(dbManager, first + 1);
			assertEquals("test-model 1", read.getModelName());
			assertEquals("2024-03-05", read.getCreateDate().toString());

			// Three models match and are ordered by ModelNo; with both page arguments 2 the page
			// holds the third model alone, and getCount gives the total.
			PageRecord page = action.findByConditions(dbManager, "ModelName Like 'test-model%' Order By ModelNo", 2, 2);
			assertEquals(3, page.getCount());
			assertEquals(1, page.getResult().size());
			assertEquals(first + 2, ((SWfModelMainDto) page.getResult().iterator().next()).getModelNo());

			action.delete(dbManager, first);
			assertNull(action.findByPrimaryKey(dbManager, first));
		} finally {
			dbManager.close();
		}
	}

	/** A model saved with a path condition, loaded and saved again, keeps the condition. */
	@Test
	public void resavedModelKeepsItsConditions() throws Exception {
		DBManager dbManager = Harness.open();
		// Declared outside try so the finally can delete this model's rows.
		int modelNo = 0;
		try {
			BLWorkFlowModelAction action = new BLWorkFlowModelAction();
			modelNo = new BLSWfModelMainAction().getNewModelNo(dbManager);
			WorkFlowModelDto model = new WorkFlowModelDto();
			SWfModelMainDto main = new SWfModelMainDto();
			main.setModelNo(modelNo);
			main.setModelName("test-model c");
			main.setModelStatus("1");
			main.setCreateDate(new DateTime("2024-03-05", DateTime.YEAR_TO_DAY));
			model.setSWfModelMainDto(main);
			SWfConditionDto condition = new SWfConditionDto();
			condition.setModelNo(modelNo);
			condition.setPathNo(1);
			condition.setConditionNo(1);
			condition.setSerialNo(1);
			condition.setColumnName("RiskCode");
			condition.setOperator("=");
			// The value keeps its quotes as SQL literal text.
			condition.setValue("'0501'");
			model.getWfConditionDtoList().add(condition);
			action.saveModel(dbManager, model);
			action.saveModel(dbManager, action.queryModel(dbManager, modelNo));
			// One condition after two saves shows that the second save neither lost it nor added a
			// copy.
			assertEquals(1, action.queryModel(dbManager, modelNo).getWfConditionDtoList().size());
		} finally {
			dbManager.close();
			// Runs even when an assertion fails, and removes the conditions before the model.
			Harness.sql("Delete From SWfCondition Where ModelNo = " + modelNo, "Delete From SWfModelMain Where ModelNo = " + modelNo);
		}
	}
}
