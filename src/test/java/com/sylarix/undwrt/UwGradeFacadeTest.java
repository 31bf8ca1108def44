/*
 * Exercises BLUwGradeFacade on the grades of user test-g8: three are inserted and found, then
 * paged, then one is deleted by its key; another is updated and listed by name. Settings load
 * before each test and the rows are deleted after.
 */
package com.sylarix.undwrt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sylarix.support.Harness;
import com.sylarix.sysframework.common.datatype.PageRecord;
import com.sylarix.undwrt.bl.facade.BLUwGradeFacade;
import com.sylarix.undwrt.dto.domain.UwGradeDto;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Grades kept through BLUwGradeFacade: each call of its generated half opens and closes its connection. */
public class UwGradeFacadeTest {

	@Before
	public void loadSettings() throws Exception {
		Harness.settings();
	}

	@After
	public void cleanUp() throws Exception {
		Harness.sql("Delete From UwGrade Where UserCode = 'test-g8'");
	}

	@Test
	public void gradeIsSavedFoundPagedAndDeleted() throws Exception {
		BLUwGradeFacade facade = new BLUwGradeFacade();
		for (int node = 2; node <= 4; node++) {
			UwGradeDto grade = new UwGradeDto();
			grade.setUserCode("test-g8");
			grade.setModelNo(81);
			grade.setNodeNo(node);
			grade.setGroupNo(7);
			facade.insert(grade);
		}
		assertEquals(3, facade.findByConditions("UserCode = 'test-g8'").size());
		// The three rows are ordered by node; with both page arguments 2 the page is the second
		// pair and holds only node 4, while getCount stays the total of 3.
		PageRecord page = facade.findByConditions("UserCode = 'test-g8' Order By NodeNo", 2, 2);
		assertEquals(3, page.getCount());
		assertEquals(4, ((UwGradeDto) page.getResult().iterator().next()).getNodeNo());

		// The key is user, model, node and group, so only the node-3 grade goes.
		facade.delete("test-g8", 81, 3, 7);
		assertNull(facade.findByPrimaryKey("test-g8", 81, 3, 7));
		assertEquals(2, facade.findByConditions("UserCode = 'test-g8'").size());
	}

	/** A grade is updated in place, and listed by name even where its model has no such node. */
	@Test
	public void gradeIsUpdatedAndListedWithoutItsNode() throws Exception {
		BLUwGradeFacade facade = new BLUwGradeFacade();
		UwGradeDto grade = new UwGradeDto();
		grade.setUserCode("test-g8");
		grade.setModelNo(81);
		grade.setNodeNo(2);
		grade.setGroupNo(7);
		facade.insert(grade);
		// Updating the unchanged grade must leave one row, which the count below checks.
		facade.update(grade);
		assertEquals(1, facade.findByConditionsOfName("UserCode = 'test-g8'").size());
	}
}
