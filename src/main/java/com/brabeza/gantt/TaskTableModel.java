/*
 * Table model that lists the tasks of an MPP project and hides rows collapsed in the outline tree.
 * loadProject fills the task list, a resource-name map and an outline index. It then builds static
 * arrays: rowVisible flags, taskIds, rowMap from displayed row to model row, and idToRow from task
 * ID to model row. Expand and collapse calls go to TaskTree and mark the model dirty. The next
 * getRowCount, getValueAt or modelRow then rebuilds rowMap from TaskTree's flags. Row bookkeeping
 * is static and shared by every instance; the task list and maps belong to the instance that
 * loaded them.
 */
package com.brabeza.gantt;

import com.tapsterrock.mpp.MPPFile;
import com.tapsterrock.mpx.MPXDuration;
import com.tapsterrock.mpx.ResourceAssignment;
import com.tapsterrock.mpx.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.AbstractTableModel;

public class TaskTableModel
extends AbstractTableModel
implements TableColumnModelListener {
    /**
     * Tasks in file order, without the dropped ID-0 task. A task's position here is its model row.
     */
    private Vector tasks = null;
    /**
     * Maps a task's unique ID to the text built from the names of its assigned resources. Tasks
     * with no assignment have no entry, so column 6 returns null for them.
     */
    protected HashMap resourceNames;
    /**
     * Maps an outline number to its model row; it is cleared and refilled by each load.
     */
    protected HashMap outlineIndex = new HashMap();
    /**
     * Model rows, as Integer, of tasks whose summary flag is Boolean.TRUE, in ascending order.
     */
    protected Vector summaryRows = null;
    /**
     * Number of displayed rows; after a rebuild it equals rowMap.length.
     */
    private static int rowCount;
    /**
     * Set by expansion changes; readers rebuild rowMap before using it while this is true.
     */
    private static boolean dirty;
    public static final ColumnInfo[] columns;
    protected int columnCount;
    /**
     * Visibility per model row. Each rebuild replaces it with TaskTree's flags, so its length then
     * follows TaskTree.
     */
    private static boolean[] rowVisible;
    /**
     * Task ID per model row; its length bounds the rows getCellValue accepts.
     */
    private static int[] taskIds;
    /**
     * Maps a displayed row to a model row; flags true, false, true give {0, 2}.
     */
    private static int[] rowMap;
    /**
     * Indexed by task ID and sized to the largest ID plus one. IDs that no task has keep the
     * default 0, so they map to row 0.
     */
    private static int[] idToRow;
    /**
     * Three texts built at class load: [0] prefixes load warnings, [1] is logged for an unhandled
     * column, and [2] is a suffix removed from outline numbers.
     */
    private static String[] messages;

    public TaskTableModel() {
        // Starts at the length of the shared column list, seven, and then follows column model add
        // and remove events.
        this.columnCount = columns.length;
        if (ViewController.getScaleMode() == 1) {
            for (int i = 0; i < this.columnCount; ++i) {
                // The widths are static and scaled in place: 280 at scale 1.5 becomes 420, and
                // each later instance built in this mode multiplies the stored value again.
                columns[i].width = (int)(ViewController.scale * columns[i].width);
                // A nonzero Logger.controlFlag stops the loop after the first column.
                if (Logger.controlFlag != 0) break;
            }
        }
    }

    /**
     * Rebuilds rowMap from TaskTree's current flags by collecting, in order, the indices whose
     * flag is true. Flags true, true, false, true give rowCount 3 and rowMap {0, 1, 3}.
     */
    public static void refreshRows() {
        rowVisible = TaskTree.getExpandedFlags();
        int[] visibleRows = new int[rowVisible.length];
        int count = 0;
        for (int i = 0; i < rowVisible.length; ++i) {
            // A nonzero Logger.controlFlag ends the scan at once and leaves zero displayed rows.
            if (Logger.controlFlag != 0) break;
            if (rowVisible[i]) {
                visibleRows[count++] = i;
            }
        }
        rowMap = new int[rowCount = count];
        // Copying into an array of exactly rowCount entries keeps rowMap.length equal to rowCount,
        // which getValueAt's bounds check relies on.
        System.arraycopy(visibleRows, 0, rowMap, 0, rowCount);
        visibleRows = null;
        dirty = false;
    }

    public int getRowCount() {
        // Rebuilding first means the table gets the count after any collapse before it asks for
        // cells.
        if (dirty) {
            refreshRows();
        }
        return rowCount;
    }

    public int getColumnCount() {
        return this.columnCount;
    }

    public String getColumnName(int column) {
        return columns[column].name;
    }

    public boolean isCellEditable(int row, int column) {
        return false;
    }

    public Object getValueAt(int row, int column) {
        if (dirty) {
            refreshRows();
        }
        // Displayed rows outside rowMap return an empty string instead of throwing.
        if (row >= 0 && row < rowMap.length) {
            return this.getCellValue(rowMap[row], column);
        }
        return "";
    }

    /**
     * Takes a model row, not a displayed row; getValueAt and modelRow do the conversion.
     */
    public Object getCellValue(int row, int column) {
        // Rows outside taskIds skip the switch and return the empty string below, without a
        // warning.
        if (row >= 0 && row < taskIds.length) {
            Task task = (Task)this.tasks.elementAt(row);
            switch (column) {
                case 0: {
                    return task.getID();
                }
                case 1: {
                    String name = task.getName();
                    return name != null ? name : "";
                }
                case 2: {
                    return task.getStart();
                }
                case 3: {
                    return task.getFinish();
                }
                case 4: {
                    MPXDuration duration = task.getDuration();
                    return new DurationValue(duration);
                }
                case 5: {
                    // The percentage is truncated, so 99.9 shows as 99.
                    return new Integer((int)task.getPercentageCompleteValue());
                }
                case 6: {
                    // The resource lookup uses the unique ID, not the ID shown in column 0.
                    Integer uniqueId = task.getUniqueID();
                    return this.resourceNames.get(uniqueId);
                }
                case 7: {
                    return task.getSummary();
                }
                case 8: {
                    return task.getOutlineLevel();
                }
                case 9: {
                    return task.getPredecessors();
                }
                case 10: {
                    String outlineNumber = task.getOutlineNumber();
                    // Removes messages[2] from the end when it is present; a null outline number
                    // is returned unchanged.
                    if (outlineNumber != null && outlineNumber.endsWith(messages[2])) {
                        outlineNumber = outlineNumber.substring(0, outlineNumber.length() - messages[2].length());
                    }
                    return outlineNumber;
                }
                case 11: {
                    return task.getMilestone();
                }
            }
            // Reached only for columns above 11, because every case from 0 to 11 returns.
            Logger.warn(messages[1]);
        }
        return "";
    }

    /**
     * Replaces the model's contents from the file, in a fixed order. Resource names are gathered
     * first and the first ID-0 task is removed. TaskTree is reset before tasks are added to it row
     * by row. The index arrays are built last from the final task list.
     */
    public void loadProject(MPPFile file) {
        try {
            LinkedList allTasks = file.getAllTasks();
            LinkedList assignments = file.getAllResourceAssignments();
            // The resource map is a new object on each load, while outlineIndex is cleared in
            // place.
            this.resourceNames = new HashMap();
            this.outlineIndex.clear();
            ListIterator assignmentIterator = assignments.listIterator(0);
            while (assignmentIterator.hasNext()) {
                ResourceAssignment assignment = (ResourceAssignment)assignmentIterator.next();
                Integer uniqueId = assignment.getTask().getUniqueID();
                String resourceName = assignment.getResource().getName();
                // A later assignment to the same task extends the stored text with the new
                // resource name instead of replacing it.
                if (this.resourceNames.containsKey(uniqueId)) {
                    String previous = (String)this.resourceNames.get(uniqueId);
                    String combined = previous + "" + resourceName;
                    this.resourceNames.put(uniqueId, combined);
                    // When Logger.controlFlag is nonzero, the combined text is overwritten with
                    // only the latest name.
                    if (Logger.controlFlag == 0) continue;
                    this.resourceNames.put(uniqueId, resourceName);
                } else {
                    this.resourceNames.put(uniqueId, resourceName);
                }
            }
            int maxId = 0;
            Iterator taskIterator = allTasks.iterator();
            // only the first task with ID 0 is dropped
            while (taskIterator.hasNext()) {
                Task task = (Task)taskIterator.next();
                if (task.getIDValue() != 0) continue;
                // The break right after this removal matters: advancing the LinkedList iterator
                // after the list has changed throws ConcurrentModificationException.
                boolean removed = allTasks.remove(task);
                if (Logger.controlFlag != 0) {
                    // maxId is seeded here only when Logger.controlFlag is nonzero, with 1 if the
                    // removal succeeded.
                    maxId = removed ? 1 : 0;
                }
                break;
            }
            this.summaryRows = new Vector();
            this.tasks = new Vector(allTasks.size());
            // Both TaskTree resets come before the loop that calls addTask for each task.
            TaskTree.reset();
            TaskTree.resetExpanded();
            int count = 0;
            int size = allTasks.size();
            taskIterator = allTasks.iterator();
            // The loop runs for the size taken before it, and count equals the loop index, so each
            // task's model row is its list position.
            for (int i = 0; i < size; ++i) {
                Task task = (Task)taskIterator.next();
                if (Boolean.TRUE == task.getSummary()) {
                    this.summaryRows.add(new Integer(count));
                }
                // If two tasks share an outline number, the map keeps the later row.
                this.outlineIndex.put(task.getOutlineNumber(), new Integer(count));
                TaskTree.addTask(task);
                this.tasks.add(task);
                // maxId sizes idToRow; a largest ID of 40 makes a 41-element array.
                maxId = Math.max(maxId, task.getIDValue());
                ++count;
            }
            rowVisible = new boolean[count];
            taskIds = new int[count];
            rowMap = new int[count];
            idToRow = new int[maxId + 1];
            for (int row = 0; row < count; ++row) {
                // Every row starts visible and rowMap starts as the identity.
                rowVisible[row] = true;
                int id = ((Task)this.tasks.elementAt(row)).getIDValue();
                taskIds[row] = id;
                rowMap[row] = row;
                // If two tasks share an ID, idToRow keeps the later row.
                idToRow[id] = row;
            }
            // With dirty cleared, the identity rowMap stays in use until an expansion change, and
            // no rebuild from TaskTree happens on the first read.
            dirty = false;
            rowCount = count;
        } catch (Exception exception) {
            // A failure is logged with messages[0], and the fields keep whatever was assigned
            // before the exception.
            Logger.warn(messages[0] + exception.getMessage());
            exception.printStackTrace();
        }
    }

    public void setTaskVisible(Integer id, Boolean visible) {
        // Finds the task's model row by ID, reads its outline number from column 10 and sets that
        // node's expansion in TaskTree. rowVisible changes only at the next rebuild.
        TaskTree.setExpanded((String)this.getCellValue(this.rowIndexOf(id), 10), visible.booleanValue());
        this.markDirty();
    }

    public boolean isTaskVisible(Integer id) {
        // Reads the flags from the last rebuild; because it does not check dirty, pending
        // expansion changes are not yet reflected.
        int row = idToRow[id.intValue()];
        return rowVisible[row];
    }

    public int rowIndexOf(Integer id) {
        return idToRow[id.intValue()];
    }

    /**
     * Converts a displayed row to a model row, rebuilding first if the model is dirty; row 1 with
     * rowMap {0, 3} gives 3.
     */
    public int modelRow(int row) {
        if (dirty) {
            refreshRows();
        }
        return rowMap[row];
    }

    private void markDirty() {
        dirty = true;
        // Also calls GanttChart.setDataLoaded(true), the same call RecalcAction makes after
        // refreshing rows.
        GanttChart.setDataLoaded(true);
    }

    public void expandAll() {
        TaskTree.expandAll();
        this.markDirty();
    }

    public void toggleExpanded(String outlineNumber) {
        // A null outline number skips TaskTree but still marks the model dirty.
        if (outlineNumber != null) {
            TaskTree.toggleExpanded(outlineNumber);
        }
        this.markDirty();
    }

    public boolean isRowExpanded(int row) {
        // Takes a displayed row and goes through getValueAt, so rowMap is current. A row out of
        // range passes getValueAt's fallback value to TaskTree.
        String outlineNumber = (String)this.getValueAt(row, 10);
        return TaskTree.isExpanded(outlineNumber);
    }

    public int taskCount() {
        return this.tasks.size();
    }

    public void columnAdded(TableColumnModelEvent tableColumnModelEvent) {
        // Keeps columnCount in step with the column model this listens to; moves, margin changes
        // and selection changes leave the count alone.
        ++this.columnCount;
    }

    public void columnRemoved(TableColumnModelEvent tableColumnModelEvent) {
        --this.columnCount;
    }

    public void columnMoved(TableColumnModelEvent tableColumnModelEvent) {
    }

    public void columnMarginChanged(ChangeEvent changeEvent) {
    }

    public void columnSelectionChanged(ListSelectionEvent listSelectionEvent) {
    }

    static {
        String[] decoded = new String[3];
        // each character is XORed with a repeating five-value key
        char[] chars = "".toCharArray();
        int index = 0;
        while (index < chars.length) {
            int key;
            // The same five keys, chosen by index modulo 5, are used for all three texts.
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        decoded[0] = new String(chars).intern();
        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        decoded[1] = new String(chars).intern();
        chars = "".toCharArray();
        index = 0;
        while (index < chars.length) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 86;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 25;
                    break;
                case 3:
                    key = 117;
                    break;
                default:
                    key = 119;
                    break;
            }
            chars[index] = (char)(chars[index] ^ key);
            index++;
        }
        decoded[2] = new String(chars).intern();
        messages = decoded;
        // Until loadProject runs there are no rows and the model is not dirty.
        rowCount = 0;
        dirty = false;
        // Seven columns, each with a header name, a width in pixels and an alignment; the
        // constructor may scale these widths.
        columns = new ColumnInfo[]{new ColumnInfo(ColumnInfo.names[0], 25, SwingConstants.RIGHT), new ColumnInfo(ColumnInfo.names[1], 280, SwingConstants.LEFT), new ColumnInfo(ColumnInfo.names[2], 60, SwingConstants.LEFT), new ColumnInfo(ColumnInfo.names[3], 60, SwingConstants.RIGHT), new ColumnInfo(ColumnInfo.names[4], 60, SwingConstants.RIGHT), new ColumnInfo(ColumnInfo.names[5], 60, SwingConstants.RIGHT), new ColumnInfo(ColumnInfo.names[6], 210, SwingConstants.LEFT)};
    }
}
