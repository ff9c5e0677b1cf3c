/*
 * Each test starts from a fresh TaskTableModel filled from sample.mpx in the working directory,
 * and reads cells by row and column index: 1 the name, 4 the duration text, 5 the percent
 * complete, 6 the resources, 9 the predecessor relations and 10 the outline number. The cases
 * cover the rows shown, predecessor IDs and types, folding and unfolding by outline number,
 * reloading, and files that cannot be read.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.tapsterrock.mpp.MPPFile;
import com.tapsterrock.mpx.Relation;
import com.tapsterrock.mpx.RelationList;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import org.junit.Before;
import org.junit.Test;

/** Reading the sample into the task table, and folding its summary tasks */
public class ProjectTest {
    private TaskTableModel model;

    @Before
    public void load() throws Exception {
        model = new TaskTableModel();
        model.loadProject(new MPPFile("sample.mpx"));
    }

    @Test
    public void showsEveryTaskButTheProjectSummary() {
        // Seven rows are expected, and row 0 is the first real task rather than a project summary.
        assertEquals(7, model.getRowCount());
        assertEquals("Design phase", model.getValueAt(0, 1));
        assertEquals("1.2", model.getValueAt(2, 10));
        assertEquals("19d", model.getValueAt(2, 4).toString());
        // Row 0 has an empty duration text, while row 2 shows 19d with no fraction digits.
        assertEquals("", model.getValueAt(0, 4).toString());
        assertEquals(Integer.valueOf(40), model.getValueAt(2, 5));
        String resources = (String) model.getValueAt(2, 6);
        assertTrue(resources.contains("Alice") && resources.contains("Bob"));
        assertEquals(Boolean.TRUE, model.getValueAt(6, 11));
        assertEquals(Boolean.TRUE, model.getValueAt(3, 7));
    }

    @Test
    public void readsPredecessorsAndTheirTypes() {
        // Each relation becomes the predecessor's task ID, a colon and the relation type code, run
        // together; row 0 has no relations, so its text stays empty.
        assertEquals("3:1", relations(4));
        assertEquals("5:3", relations(5));
        assertEquals("6:0", relations(6));
        assertEquals("", relations(0));
    }

    private String relations(int row) {
        String text = "";
        Iterator iterator = ((RelationList) model.getValueAt(row, 9)).iterator();
        while (iterator.hasNext()) {
            Relation relation = (Relation) iterator.next();
            text += relation.getTaskIDValue() + ":" + relation.getType();
        }
        return text;
    }

    @Test
    public void foldsAndUnfoldsSummaryTasks() {
        // Folding task 1 hides two rows, 7 down to 5, so Build phase moves up to row 1, and task 2
        // reports itself as not visible.
        model.toggleExpanded("1");
        assertEquals(5, model.getRowCount());
        assertEquals("Build phase", model.getValueAt(1, 1));
        assertFalse(model.isTaskVisible(Integer.valueOf(2)));
        model.toggleExpanded("1");
        assertEquals(7, model.getRowCount());
        // With both 1 and 2 folded, only 3 rows remain.
        model.toggleExpanded("1");
        model.toggleExpanded("2");
        assertEquals(3, model.getRowCount());
        model.expandAll();
        assertEquals(7, model.getRowCount());
        // showing a task inside a folded summary unfolds the summary
        model.toggleExpanded("1");
        // Making task 2 visible while its summary is folded unfolds task 1 again, back to 7 rows.
        model.setTaskVisible(Integer.valueOf(2), Boolean.TRUE);
        assertEquals(7, model.getRowCount());
        assertTrue(model.isRowExpanded(0));
    }

    @Test
    public void loadingAgainShowsEveryRow() throws Exception {
        model.toggleExpanded("2");
        assertEquals(5, model.getRowCount());
        // Loading again discards the folding done before it.
        model.loadProject(new MPPFile("sample.mpx"));
        assertEquals(7, model.getRowCount());
        assertEquals("Testing", model.getValueAt(5, 1));
    }

    @Test
    public void missingOrUnknownFilesRaiseAnError() throws Exception {
        // A temporary file of plain text and a name that does not exist must both make MPPFile
        // throw with a non-empty message.
        File unknown = File.createTempFile("unknown", ".txt");
        Files.write(unknown.toPath(), "no project here".getBytes());
        String[] names = { "missing.mpp", unknown.getPath() };
        for (int i = 0; i < names.length; i++) {
            try {
                new MPPFile(names[i]);
                fail(names[i]);
            } catch (Exception exception) {
                assertTrue(exception.getMessage().length() > 0);
            }
        }
    }
}
