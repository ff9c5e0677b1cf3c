/*
 * Draws a Gantt chart panel beside a task table, with one bar, milestone diamond or summary span
 * per table row, arrows for task dependencies, and vertical calendar grid lines. Each paint with
 * the static dataLoaded flag set reads every row of the controller's table model and turns the
 * rows into shapes queued on the Painter. It then clears the flag, so later paints only replay the
 * queued shapes through painter.render. Bar geometry is kept in barsByTask during the first pass,
 * so the second pass can join predecessors to successors. initColors must run before such a paint,
 * because it creates barsByTask.
 */
package com.brabeza.gantt;

import com.tapsterrock.mpx.Relation;
import com.tapsterrock.mpx.RelationList;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JPanel;

/** This class is responsible for drawing the chart */
public class GanttChart extends JPanel
{
    /**
     * Supplies the time scale, the finish date, the day width and the time unit that choose x
     * positions and grid spacing.
     */
    ViewModel context = null;
    /**
     * Collects every shape built during a rebuild and draws them all on each paint.
     */
    Painter painter = null;
    /**
     * Shared by all instances: true means the next paint rebuilds the painter's shapes from the
     * table model. The static block sets it true and paintComponent clears it after a rebuild.
     */
    private static boolean dataLoaded = false;
    /**
     * Row height and table height are read from this table, so it must be set before painting or
     * sizing.
     */
    javax.swing.JTable table = null;
    java.awt.Color lightColor = null;
    java.awt.Color textColor = null;
    java.awt.Color backgroundColor = null;
    java.awt.Color highlightColor = null;
    java.awt.Color selectionColor = null;
    java.awt.Color lineColor = null;
    java.awt.Color barColor = null;
    java.awt.Color pathColor = null;
    java.awt.Color gridLineColor = null;
    /**
     * Created in initColors as a polygon with no points.
     */
    java.awt.Polygon clipPolygon = null;

    /**
     * Maps a task id (Integer) to the TaskBar recorded when that row was drawn. drawRelation looks
     * up both ends of each dependency here.
     */
    Hashtable barsByTask = null;
    /**
     * Copied from the table on each paint, so a row's y position is row * rowHeight + 4.
     */
    private int rowHeight = 0;

    /**
     * Setting this true makes the next paint of any chart rebuild its shapes.
     */
    public static void setDataLoaded(boolean b) {
        dataLoaded = b;
    }

    public GanttChart(ViewModel model)
    {
        context = model;
        painter = new Painter();
    }

    /**
     * Also creates the bar map. It must be called before the first rebuild, or the put calls in
     * the draw methods fail.
     */
    public void initColors()
    {
        // A new map drops any bars recorded earlier.
        barsByTask = new Hashtable();
        // initialize colors
        lightColor = new java.awt.Color(235, 235, 235);
        gridLineColor = new java.awt.Color(195, 195, 195);
        textColor = new java.awt.Color(0, 0, 0);
        backgroundColor = new java.awt.Color(255, 255, 255);
        highlightColor = new java.awt.Color(0, 0, 255);
        selectionColor = new java.awt.Color(200, 200, 255);
        lineColor = new java.awt.Color(0, 0, 0);
        barColor = new java.awt.Color(0, 0, 0);
        pathColor = new java.awt.Color(0, 0, 0);

        this.setDoubleBuffered(false);

        int[] x = {};
        int[] y = {};
        // With zero points the polygon encloses no area.
        clipPolygon = new java.awt.Polygon(x, y, x.length);

    }

    /**
     * revalidate lets the layout ask getPreferredSize again for a changed date range or row count,
     * and repaint then schedules paintComponent.
     */
    public void refresh()
    {
        this.revalidate();
        this.repaint();
    }

    /**
     * Synchronized so two paints never rebuild the shared painter at the same time.
     */
    protected synchronized void paintComponent(java.awt.Graphics g)
    {
        long startTime;
        startTime = System.currentTimeMillis();

        // Taken on every paint, so a change in table row height moves the bars at the next
        // rebuild.
        rowHeight = table.getRowHeight();

        Graphics2D graphics = (Graphics2D)g;
        Font oldFont = null;
        
        // The background is set before super.paintComponent, which fills the panel with it.
        this.setBackground(backgroundColor);
        super.paintComponent(graphics);
        TimeScale scale = context.getTimeScale();
        oldFont = graphics.getFont();

        // With no time scale nothing is drawn beyond the background, and no time is logged.
        if (scale != null)
        {
            // check if the file has been loaded. If not, there will be no data
            boolean wasDataLoaded = dataLoaded;
            // Only a rebuild reads the model. Otherwise the shapes queued last time are rendered
            // unchanged.
            if (dataLoaded)
            {
                ViewController.beginUpdate();
                // Drops the shapes of the previous rebuild so rows are not drawn twice.
                painter.clear();
                Number percentComplete = null;
                Boolean milestone = null;
                TaskTableModel dataModel = ViewController.current.tableModel;
                // First pass: draws every row and records its TaskBar. Columns read are 0 id, 2
                // start, 3 finish, 5 percent complete, 6 label, 7 summary flag and 11 milestone
                // flag.
                for (int i = 0; i < dataModel.getRowCount(); i++)
                {
                    Date start = (Date) dataModel.getValueAt(i, 2);
                    Date finish = (Date) dataModel.getValueAt(i, 3);
                    Boolean summaryRollupObject = (Boolean) dataModel.getValueAt(i, 7);
                    boolean summaryRollup = (summaryRollupObject.booleanValue());
                    Integer id = (Integer) dataModel.getValueAt(i, 0);
                    String label = (String) dataModel.getValueAt(i, 6);
                    milestone = (Boolean) dataModel.getValueAt(i, 11);
                    percentComplete = (Number) dataModel.getValueAt(i, 5);
                    // A null percent complete is drawn as 0 percent.
                    int percentCompleteInt = 0;
                    if (percentComplete != null)
                    {
                        percentCompleteInt = Logger.debug != 0 ? 0 : percentComplete.intValue();
                    }
                    // When Logger.debug is 0, a summary row gets only its span and skips the bar
                    // and milestone code below.
                    if (summaryRollup)
                    {
                        drawTaskSpan(id, i, start, finish);
                        if (Logger.debug == 0)
                        {
                            // summary tasks only get the span
                            continue;
                        }
                    }

                    // The Boolean is unboxed here, so column 11 must hold a non-null value.
                    if (milestone)
                    {
                        drawMilestone(id, i, start);
                        if (Logger.debug != 0)
                        {
                            drawTaskBar(id, i, start, finish, percentCompleteInt, label);
                        }
                    }
                    else
                    {
                        drawTaskBar(id, i, start, finish, percentCompleteInt, label);
                    }
                }
                // Second pass, run only after all bars exist so that each id lookup finds its bar.
                // Column 9 holds the row's predecessor relations.
                for (int i = 0; i < dataModel.getRowCount(); i++)
                {
                    Integer id = (Integer) dataModel.getValueAt(i, 0);
                    RelationList predecessors = (RelationList) dataModel.getValueAt(i, 9);
                    if (predecessors != null)
                    {
                        Iterator relations = predecessors.iterator();
                        if (relations != null)
                        {
                            while (relations.hasNext())
                            {
                                Relation relation = (Relation) relations.next();
                                // The relation holds the predecessor's id as an int, and it is
                                // boxed to match the Integer keys of barsByTask.
                                Integer predecessorId = new Integer(relation.getTaskIDValue());
                                // Relations to hidden predecessors are skipped, since hidden tasks
                                // get no bar.
                                boolean predecessorVisible = dataModel.isTaskVisible(predecessorId);
                                if (predecessorVisible)
                                {
                                    TaskBar successorBar = (TaskBar) barsByTask.get(id);
                                    TaskBar predecessorBar = (TaskBar) barsByTask.get(predecessorId);
                                    drawRelation(predecessorBar, successorBar, relation.getType());
                                }
                            }
                        }
                    }
                }
                // The fonts are set after the shapes are queued: a bold copy of the current font
                // for the true channel and the current font for the false channel.
                painter.setColor(true, pathColor); // draw paths
                painter.setFont(true, new Font(oldFont.getName(), Font.BOLD, oldFont.getSize()));
                painter.setFont(false, oldFont);

                // Timescale codes: 0 gives week lines, 1 and 2 month lines, 3 quarter lines and 4
                // year lines. Any other value draws no grid.
                switch (context.timeUnit)
                {
                    case 0:
                        drawWeekGrid();
                        break;
                    case 1:
                    case 2:
                        drawMonthGrid();
                        break;
                    case 3:
                        drawQuarterGrid();
                        break;
                    case 4:
                        drawYearGrid();
                        break;
                }
                // Cleared so the following paints only render, until setDataLoaded(true) asks for
                // another rebuild.
                dataLoaded = false;
                ViewController.endUpdate();
            }
            painter.render(graphics);
            // The log message differs for a paint that rebuilt the chart and a paint that only
            // rendered.
            if (wasDataLoaded)
            {
                Logger.logElapsed(startTime, strings[4]);
            }
            else
            {
                Logger.logElapsed(startTime, strings[3]);
            }
        }
    }

    /**
     * Draws the connector line and arrow head of a task relation.
     * Types: 0 finish-finish, 1 finish-start, 2 start-finish, 3 start-start.
     */
    void drawRelation(TaskBar predecessor, TaskBar successor, int type)
    {
        // Coordinates come from the recorded TaskBars. All lines go to the true channel, and each
        // path ends at the successor with an arrow from drawArrow.
        float x1, x2, y1, y2;
        switch(type)
        {
            case 0 : // finish-finish
                x1 = predecessor.getRight();
                y1 = predecessor.getCenterY();
                x2 = successor.getRight();
                y2 = successor.getCenterY();
                painter.drawLine(true, x1, y1, x1 + 8, y1); // right
                painter.drawLine(true, x1 + 8, y1, x1 + 8, y2); // down
                painter.drawLine(true, x1 + 8, y2, x2, y2); // left
                drawArrow((int)x2, (int)y2, 2); // pointing left
                break;
            case 1 : // finish-start
                // Example with Logger.debug 0: predecessor right 100, middle y 9, top 4, and
                // successor left 150, top 24. Then x2 = 154, and since 24 > 4, y2 = 24. The path
                // goes right along y 9 to 154, then down to 24, and ends with a downward arrow.
                x1 = predecessor.getRight();
                y1 = predecessor.getCenterY();
                x2 = successor.getLeft() + 4;
                boolean belowPredecessor = false;
                if (successor.getTop() > predecessor.getTop())
                {
                    y2 = successor.getTop();
                    belowPredecessor = true;
                    if (Logger.debug != 0)
                    {
                        y2 = successor.getBottom();
                        belowPredecessor = false;
                    }
                }
                else
                {
                    y2 = successor.getBottom();
                    belowPredecessor = false;
                }
                painter.drawLine(true, x1, y1, x2, y1); // right
                painter.drawLine(true, x2, y1, x2, y2); // down
                if (belowPredecessor)
                {
                    drawArrow((int)x2, (int)y2, 1); // pointing down
                }
                else
                {
                    drawArrow((int)x2, (int)y2, 0); // pointing up
                }
                break;
            case 3 : // start-start
                x1 = predecessor.getLeft();
                y1 = predecessor.getCenterY();
                x2 = successor.getLeft();
                y2 = successor.getCenterY();
                painter.drawLine(true, x1, y1, x1 - 8, y1); // left
                painter.drawLine(true, x1 - 8, y1, x1 - 8, y2); //down
                painter.drawLine(true, x1 - 8, y2, x2, y2); // right
                drawArrow((int)x2, (int)y2, 3); // pointing right
                break;
            case 2 : // start-finish
                x1 = predecessor.getLeft();
                y1 = predecessor.getCenterY();
                x2 = successor.getRight();
                y2 = successor.getCenterY();
                // The horizontal leg runs 10 px from the successor's middle, on the side facing
                // the predecessor. For a successor lower than its predecessor it is 10 above,
                // otherwise 10 below. Both vertical legs sit 8 px outside the two bars.
                float goDownY;
                if (successor.getTop() > predecessor.getTop())
                {
                    goDownY = y2 - 10;
                    if (Logger.debug != 0)
                    {
                        goDownY = y2 + 10;
                    }
                }
                else
                {
                    goDownY = y2 + 10;
                }
                painter.drawLine(true, x1, y1, x1 - 8, y1); // left
                painter.drawLine(true, x1 - 8, y1, x1 - 8, goDownY); // down/up
                painter.drawLine(true, x1 - 8, goDownY, x2 + 8, goDownY); // right
                painter.drawLine(true, x2 + 8, goDownY, x2 + 8, y2); // up/down
                painter.drawLine(true, x2 + 8, y2, x2, y2); // left
                drawArrow((int)x2, (int)y2, 2); // pointing left
            break;
        }
    }

    /**
     * Draw the week grid.
     *
     */
    void drawWeekGrid()
    {
        // The first line drawn uses the background color. The loop then switches to the grid
        // colors, so later lines use lightColor.
        painter.setColor(true, backgroundColor);
        TimeScale scale = context.getTimeScale();
        Date start = scale.getDate(0.0F);
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(start);
        Date end = context.getFinish();
        int endX = (int) scale.getX(end);
        int x = 0;
        // The day width is taken for the year of the scale's first date and is then used for the
        // whole range.
        int dayWidth = (int)context.getDayWidth(c.get(GregorianCalendar.YEAR));
        int h = table.getHeight();
        c.setFirstDayOfWeek(GregorianCalendar.SUNDAY);
        // week is the x of a weekend box, stepping by 7 days of pixels, while x holds the separate
        // line position at 0, 7, 14... days.
        for (int week = 0; week <= endX; week += dayWidth * 7)
        {
            int weekendWidth = dayWidth * 2;
            // The box is one day wide at the start and when two days would pass the end. Example
            // with dayWidth 10 and endX 500: the box at 0 is 10 wide, and the box at 480 is 10
            // wide since 500 > 500 is false... so it stays 20.
            if (week == 0 || week + dayWidth * 2 > endX)
            {
                weekendWidth = dayWidth;
            }
            painter.drawLine(true, x, 0, x, h - 1); // left
            painter.setColor(true, gridLineColor);
            painter.fillRect(true, week, 0, weekendWidth, h); // draw box
            painter.setColor(true, lightColor);
            if (week == 0)
            {
                // Moves the weekend grid back one day after the first box. Example with dayWidth
                // 10: the next boxes start at 60, 130, 200 instead of 70, 140.
                week = -dayWidth;
            }
            x += dayWidth * 7;
            if (Logger.debug != 0)
            {
                break;
            }
        }
    }

    /**
     * Draw the month grid.
     *
     */
    void drawMonthGrid()
    {
        painter.setColor(true, backgroundColor);
        TimeScale scale = context.getTimeScale();
        Date start = scale.getDate(0.0F);
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(start);
        Date end = context.getFinish();
        int endX = (int) scale.getX(end);
        int endY = table.getHeight() - 1;
        int x = 0;
        // Snaps to the first of the start month, so that each step of the loop lands on a month
        // start.
        c.set(GregorianCalendar.DATE, 1);
        while (x <= endX)
        {
            // Steps one month at a time. Example: a start of 17 March gives lines at 1 April, 1
            // May and so on, while they fit up to endX.
            c.set(GregorianCalendar.MONTH, c.get(GregorianCalendar.MONTH) + 1);
            ViewModel.normalize(c, true);
            x = (int) scale.getX(c.getTime());
            // The step that passes endX is not drawn, and it also ends the loop.
            if (x <= endX)
            {
                painter.drawLine(true, x, 0, x, endY);
                painter.setColor(true, gridLineColor);
                if (Logger.debug != 0)
                {
                    break;
                }
            }
        }
    }

    /**
     * Draw the quarter grid.
     *
     */
    void drawQuarterGrid()
    {
        painter.setColor(true, backgroundColor);
        TimeScale scale = context.getTimeScale();
        Date start = scale.getDate(0.0F);
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(start);
        ViewModel.normalize(c, true);
        Date end = context.getFinish();
        int endX = (int) scale.getX(end);
        int endY = table.getHeight() - 1;
        int x = 0;
        // Calendar months are zero-based, so a quarter maps to the month index quarter * 3 - 3.
        int month = c.get(GregorianCalendar.MONTH);
        int quarter = ViewModel.getQuarter(month);
        while (x <= endX)
        {
            // Example: starting in quarter 2, the first line is at quarter 3, month index 6
            // (July). Past quarter 4 the calendar wraps to January of the next year.
            quarter++;
            if (quarter > 4)
            {
                c.add(GregorianCalendar.YEAR, 1);
                c.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                quarter = 1;
                if (Logger.debug != 0)
                {
                    c.set(GregorianCalendar.MONTH, quarter * 3 - 3);
                }
            }
            else
            {
                c.set(GregorianCalendar.MONTH, quarter * 3 - 3);
            }
            x = (int) scale.getX(c.getTime());
            if (x <= endX)
            {
                painter.drawLine(true, x, 0, x, endY);
                painter.setColor(true, gridLineColor);
                if (Logger.debug != 0)
                {
                    break;
                }
            }
        }
    }

    /**
     * Draw the year grid.
     *
     */
    void drawYearGrid()
    {
        painter.setColor(true, backgroundColor);
        TimeScale scale = context.getTimeScale();
        Date start = scale.getDate(0.0F);
        GregorianCalendar c = new GregorianCalendar();
        c.setTime(start);
        Date end = context.getFinish();
        int endX = (int) scale.getX(end);
        int endY = table.getHeight() - 1;
        int x = 0;
        // Only the month is set here, so the first line falls one year after this January date,
        // and each later line a year after the one before.
        c.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
        ViewModel.normalize(c, true);
        while (x <= endX)
        {
            c.add(GregorianCalendar.YEAR, 1);
            x = (int) scale.getX(c.getTime());
            if (x <= endX)
            {
                painter.drawLine(true, x, 0, x, endY);
                painter.setColor(true, gridLineColor);
                if (Logger.debug != 0)
                {
                    break;
                }
            }
        }
    }

    /**
     * Draws the tasks
     *
     *
     */
    void drawTaskBar(Integer id, int row, Date leftDate, Date rightDate, int percentComplete, String label)
    {
        // Draw a colored rectangle for a date span
        TimeScale scale = context.getTimeScale();
        // The bar spans the x positions of the start and finish dates on the current scale.
        float x1 = scale.getX(leftDate);
        float x2 = scale.getX(rightDate);
        float width = x2 - x1;
        // The bar sits 4 px below the top of its row and is 10 px tall.
        float y1 = row * rowHeight + 4;
        float height = 10;
        painter.setColor(false, selectionColor); // draw selection
        painter.fillRect(false, x1, y1, width, height);
        painter.setColor(false, highlightColor);
        painter.drawRect(false, x1, y1, width, height);
        painter.setColor(false, lineColor);
        // The progress strip is inset 3 px top and bottom, so it is 4 px tall. Example: width 80
        // and 25 percent give a 20 px strip.
        painter.fillRect(false, x1, y1 + 3, width * (percentComplete / 100f), height - 6);

        // A property from the controller picks the text beside the bar: the task label, the
        // percent complete, or nothing when it matches neither string. The text starts 12 px right
        // of the bar, with its baseline at the bar's bottom.
        String labelPos = ViewController.getProperty(strings[2]);
        if (labelPos.equals(strings[1]))
        {
            if (label == null)
            {
                label = "";
            }
            painter.drawString(false, label, x1 + width + 12, y1 + height);
        }
        else if (labelPos.equals(strings[0]))
        {
            String s = Integer.toString(percentComplete);
            s = s + "";
            painter.drawString(false, s, x1 + width + 12, y1 + height);
        }
        // The TaskBar gets the left and right edges and y1 + 5, the bar's vertical middle, which
        // drawRelation uses as the centre line.
        barsByTask.put(id, new TaskBar(id, row, x1, x1 + width, y1 + (height / 2)));
    }

    /**
     * Draws a milestone
     *
     *
     */
    void drawMilestone(Integer id, int row, Date milestoneDate)
    {
        // Draw the milestone diamond
        TimeScale scale = context.getTimeScale();
        float x = scale.getX(milestoneDate);
        float y = row * rowHeight + 4;
        painter.setColor(false, barColor);
        drawDiamond((int) x, (int) y);
        // Recorded as 10 px wide around the date, with its middle 5 px below the diamond's top, so
        // relation lines meet the diamond.
        barsByTask.put(id, new TaskBar(id, row, x - 5, x + 5, y + 5));
    }

    /**
     * Draws a summary task span
     *
     *
     */
    void drawTaskSpan(Integer id, int row, Date startDate, Date endDate)
    {
        // Draw a diamond at each end
        TimeScale scale = context.getTimeScale();
        // A summary span gets a diamond at each end, joined by a 5 px rule that reaches 5 px past
        // each date to the diamonds' outer points.
        float start = scale.getX(startDate);
        float y = row * rowHeight + 4;
        float end = scale.getX(endDate);
        painter.setColor(false, barColor);
        drawDiamond((int) start, (int) y);
        drawDiamond((int) end, (int) y);
        // draw the horizontal rule
        painter.fillRect(false, start - 5, y, (end - start) + 10, 5);
        // Recorded from outer point to outer point, with y + 2 as the middle of the rule.
        barsByTask.put(id, new TaskBar(id, row, start - 5, end + 5, y + 2));
    }

    /**
     * Draw a diamond
     */
    void drawDiamond(int x, int y)
    {
        // Four points: top (x, y), left (x-5, y+5), bottom (x, y+10) and right (x+5, y+5), so (x,
        // y) is the top tip.
        int[] xArray =
        {
            x, x - 5, x, x + 5
        };
        int[] yArray =
        {
            y, y + 5, y + 10, y + 5
        };
        painter.drawPolygon(false, xArray, yArray, 4); // backing
    }

    /**
     * Draw an arrow head.
     * Directions: 0 up, 1 down, 2 left, 3 right.
     */
    void drawArrow(int x, int y, int direction)
    {
        // (x, y) is the tip of the arrow in every direction. The other two points lie 4 px back
        // and 4 px to each side, giving an 8 px base.
        int[] xArray = new int[3];
        int[] yArray = new int[3];
        switch (direction)
        {
            case 0: // up
                xArray[0] = x;
                yArray[0] = y;
                xArray[1] = x + 4;
                yArray[1] = y + 4;
                xArray[2] = x - 4;
                yArray[2] = y + 4;
                painter.drawPolygon(true, xArray, yArray, 3);
                break;
            case 1: // down
                xArray[0] = x;
                yArray[0] = y;
                xArray[1] = x - 4;
                yArray[1] = y - 4;
                xArray[2] = x + 4;
                yArray[2] = y - 4;
                painter.drawPolygon(true, xArray, yArray, 3);
                break;
            case 2: // left
                xArray[0] = x;
                yArray[0] = y;
                xArray[1] = x + 4;
                yArray[1] = y - 4;
                xArray[2] = x + 4;
                yArray[2] = y + 4;
                painter.drawPolygon(true, xArray, yArray, 3);
                break;
            case 3: // right
                xArray[0] = x;
                yArray[0] = y;
                xArray[1] = x - 4;
                yArray[1] = y + 4;
                xArray[2] = x - 4;
                yArray[2] = y - 4;
                painter.drawPolygon(true, xArray, yArray, 3);
                break;
            default:
                painter.drawPolygon(true, xArray, yArray, 3);
                break;
        }
    }

    /**
     * Width is the x of the project finish date. Height makes room for one row more than the table
     * holds.
     */
    public Dimension getPreferredSize()
    {
        Dimension minSize = null;
        TimeScale scale = context.getTimeScale();

        if (scale != null)
        {
            // calculate the width
            Date last = context.getFinish();
            int maxX = (int) scale.getX(last);

            // calculate the height
            int maxY = table.getRowCount() + 1;
            // Example: 20 rows at 16 px give (20 + 1) * 16 = 336.
            maxY = maxY * table.getRowHeight();

            minSize = new Dimension(maxX, maxY);
        }
        else
        {
            minSize = super.getPreferredSize();
        }
        return minSize;
    }

    /**
     * Five strings built by the static block. Entries 0 and 1 are compared with the label
     * property, 2 is the property key, and 3 and 4 are the two elapsed-time log messages.
     */
    static String[] strings;

    /**
     * Runs once when the class loads. It fills the five entries of strings and sets dataLoaded, so
     * the first paint of any chart rebuilds.
     */
    static
    {
        String[] strs = new String[5];
        char[] chars = "".toCharArray();
        char thisChar = 'A';
        int modNumber = 0;
        // Each character is XORed with a key that cycles through five values by position (i % 5).
        // The same loop repeats for each of the five entries.
        for (int i = 0; i < chars.length; i++)
        {
            thisChar = (char) chars[i];
            switch (i % 5)
            {
                case 0: modNumber = 96; break;
                case 1: modNumber = 120; break;
                case 2: modNumber = 25; break;
                case 3: modNumber = 49; break;
                default: modNumber = 116; break;
            }
            chars[i] = (char)((int) thisChar ^ modNumber);
        }
        // Interned, so each string is a shared pooled instance.
        strs[0] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            thisChar = (char) chars[i];
            switch (i % 5)
            {
                case 0: modNumber = 96; break;
                case 1: modNumber = 120; break;
                case 2: modNumber = 25; break;
                case 3: modNumber = 49; break;
                default: modNumber = 116; break;
            }
            chars[i] = (char)((int) thisChar ^ modNumber);
        }
        strs[1] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            thisChar = (char) chars[i];
            switch (i % 5)
            {
                case 0: modNumber = 96; break;
                case 1: modNumber = 120; break;
                case 2: modNumber = 25; break;
                case 3: modNumber = 49; break;
                default: modNumber = 116; break;
            }
            chars[i] = (char)((int) thisChar ^ modNumber);
        }
        strs[2] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            thisChar = (char) chars[i];
            switch (i % 5)
            {
                case 0: modNumber = 96; break;
                case 1: modNumber = 120; break;
                case 2: modNumber = 25; break;
                case 3: modNumber = 49; break;
                default: modNumber = 116; break;
            }
            chars[i] = (char)((int) thisChar ^ modNumber);
        }
        strs[3] = new String(chars).intern();
        chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            thisChar = (char) chars[i];
            switch (i % 5)
            {
                case 0: modNumber = 96; break;
                case 1: modNumber = 120; break;
                case 2: modNumber = 25; break;
                case 3: modNumber = 49; break;
                default: modNumber = 116; break;
            }
            chars[i] = (char)((int) thisChar ^ modNumber);
        }
        strs[4] = new String(chars).intern();
        strings = strs;
        // Set last, after strings is assigned.
        dataLoaded = true;
    }
}
