/*
 * Starts one viewer for the whole class on a temporary copy of sample.mpx and drives it as a user
 * would. It finds buttons and combo boxes in the showing windows, clicks them, and waits for
 * conditions checked on the event thread. The tests share the controller and its displayOptions,
 * so a time unit, unit width or label set in one test stays in place for the next. paintChart
 * paints the chart into an image so that pixel colors and the recorded bar positions can be
 * checked.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.Printable;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

/** The viewer started on the sample, used through its window */
public class ViewerTest {
    static ViewController controller;

    @BeforeClass
    public static void start() throws Exception {
        File file = File.createTempFile("sample", ".mpx");
        Files.copy(Paths.get("sample.mpx"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        ViewController.main(new String[] { file.getPath() });
        controller = ViewController.current;
        waitFor(new Callable() {
            public Object call() {
                // Both the rows and the time scale must be there, since the chart model loads
                // after the table.
                return Boolean.valueOf(controller.table.getRowCount() == 7 && controller.chartModel.getTimeScale() != null);
            }
        });
    }

    /** waits up to 20 seconds until the condition, checked on the event thread, holds */
    static void waitFor(final Callable condition) throws Exception {
        // A one-element array lets the event-thread runnable hand its result back to this thread.
        final boolean[] holds = { false };
        // 100 tries 200 ms apart give the 20 seconds.
        for (int i = 0; i < 100 && !holds[0]; i++) {
            Thread.sleep(200);
            // invokeAndWait runs the check on the event thread, where Swing state is changed, and
            // finishes before the loop tests the result.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                    try {
                        holds[0] = ((Boolean) condition.call()).booleanValue();
                    } catch (Exception exception) {
                        // Wrapped as unchecked; invokeAndWait then rethrows it to the waiting
                        // thread, and the test fails.
                        throw new RuntimeException(exception);
                    }
                }
            });
        }
        assertTrue("timed out", holds[0]);
    }

    static Component find(Container container, Class type, String text) {
        Component[] components = container.getComponents();
        for (int i = 0; i < components.length; i++) {
            Component component = components[i];
            // A non-null text is compared through AbstractButton.getText, so text may only be
            // given for button types; the search goes depth first.
            if (type.isInstance(component) && (text == null || text.equals(((AbstractButton) component).getText()))) {
                return component;
            }
            if (component instanceof Container) {
                Component found = find((Container) component, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Component findInWindows(Class type, String text) {
        Window[] windows = Window.getWindows();
        for (int i = 0; i < windows.length; i++) {
            // Hidden windows, such as disposed dialogs, are skipped, so a closed Options dialog is
            // never matched.
            Component found = windows[i].isShowing() ? find(windows[i], type, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void click(final Class type, final String text) throws Exception {
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(findInWindows(type, text) != null);
            }
        });
        // invokeLater, not invokeAndWait: clicking Options opens a modal dialog whose setVisible
        // blocks until the dialog closes, which would stall this thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                ((AbstractButton) findInWindows(type, text)).doClick();
            }
        });
        // Lets the click's effects start before the caller goes on.
        Thread.sleep(300);
    }

    private BufferedImage paintChart() throws Exception {
        final Dimension size = controller.ganttChart.getPreferredSize();
        final BufferedImage image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // Sized to its preferred size, so the whole chart is painted and barsByTask covers
                // every row.
                controller.ganttChart.setSize(size);
                GanttChart.setDataLoaded(true);
                Graphics2D graphics = image.createGraphics();
                controller.ganttChart.paint(graphics);
                graphics.dispose();
            }
        });
        return image;
    }

    @Test
    public void drawsBarsRelationsAndGridForEveryTimeUnit() throws Exception {
        int rowHeight = controller.table.getRowHeight();
        for (int unit = 0; unit < 5; unit++) {
            // Each pass changes the shared option and reloads only the chart model; the table
            // keeps its rows.
            controller.displayOptions.setProperty("timeUnit", Integer.toString(unit));
            controller.chartModel.load(controller.tableModel, controller.displayOptions);
            BufferedImage image = paintChart();
            assertEquals(7, controller.ganttChart.barsByTask.size());
            for (int row = 0; row < 7; row++) {
                // Tasks 1 to 7 lie on rows 0 to 6: the center y divided by the row height gives
                // the row, so a center of 24 with rows 16 high is row 1.
                TaskBar bar = (TaskBar) controller.ganttChart.barsByTask.get(Integer.valueOf(row + 1));
                assertEquals(row, (int) bar.getCenterY() / rowHeight);
            }
            TaskBar coding = (TaskBar) controller.ganttChart.barsByTask.get(Integer.valueOf(5));
            // The pixel 2 left of task 5's right end and 1 below its top must have the bar's fill
            // color.
            assertEquals(new Color(200, 200, 255).getRGB(), image.getRGB((int) coding.getRight() - 2, (int) coding.getTop() + 1));
            // The years pass is not checked for a grid line.
            if (unit < 4) {
                // a grid line or weekend below the rows
                boolean grid = false;
                for (int x = 0; x < image.getWidth(); x++) {
                    // Scans the second row of pixels from the bottom for the grid color.
                    grid |= image.getRGB(x, image.getHeight() - 2) == new Color(195, 195, 195).getRGB();
                }
                assertTrue("grid of unit " + unit, grid);
            }
        }
        // the week grid shades the weekends: the chart starts on a Sunday
        GregorianCalendar calendar = new GregorianCalendar();
        // x = 0 maps back to the scale's start date.
        calendar.setTime(controller.chartModel.getTimeScale().getDate(0));
        assertEquals(Calendar.SUNDAY, calendar.get(Calendar.DAY_OF_WEEK));
    }

    @Test
    public void foldsAndUnfoldsTheSelectedSummaryTask() throws Exception {
        // Row 0 holds task 1, the summary that the Fold/unfold button then acts on.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                controller.table.setRowSelectionInterval(0, 0);
            }
        });
        click(AbstractButton.class, "Fold/unfold");
        waitFor(rows(5));
        paintChart();
        TaskBar build = (TaskBar) controller.ganttChart.barsByTask.get(Integer.valueOf(4));
        // After folding, task 4 is drawn on row 1.
        assertEquals(1, (int) build.getCenterY() / controller.table.getRowHeight());
        click(AbstractButton.class, "Fold/unfold");
        waitFor(rows(7));
        click(AbstractButton.class, "Fold/unfold");
        waitFor(rows(5));
        click(AbstractButton.class, "Expand all");
        waitFor(rows(7));
    }

    private Callable rows(final int count) {
        return new Callable() {
            public Object call() {
                return Boolean.valueOf(controller.table.getRowCount() == count);
            }
        };
    }

    private void options(final int unit, final String width, final String label, String button) throws Exception {
        click(AbstractButton.class, "Options\u2026");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(findInWindows(JComboBox.class, null) != null);
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JComboBox units = (JComboBox) findInWindows(JComboBox.class, null);
                // Picking another unit first makes the second pick a real change, so the combo box
                // fires its item event even if unit was already selected; the assertion expects
                // that event to have put the default width, 40, in the width field.
                units.setSelectedIndex((unit + 1) % 5);
                units.setSelectedIndex(unit);
                assertEquals(Integer.toString(MainFrame.getDefaultUnitWidth()), MainFrame.getUnitWidthField().getText());
                MainFrame.getUnitWidthField().setText(width);
                MainFrame.getLabelField().setText(label);
            }
        });
        click(AbstractButton.class, button);
    }

    private float monthWidth() {
        TimeScale scale = controller.chartModel.getTimeScale();
        // Months are zero-based: this is 1 May minus 1 April 2026, a 30-day month.
        return scale.getX(new GregorianCalendar(2026, 4, 1).getTime()) - scale.getX(new GregorianCalendar(2026, 3, 1).getTime());
    }

    @Test
    public void optionsDialogChangesUnitWidthAndLabel() throws Exception {
        options(2, "100", "", "OK");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(controller.chartModel.timeUnit == 2);
            }
        });
        // Months of 100 pixels in a 365-day year give 1200/365 pixels a day, about 3.29, so 30
        // days come to about 98.6 pixels.
        assertEquals(100 * 12 * 30 / 365f, monthWidth(), 0.5);
        // Cancel leaves the unit and the width as the previous OK set them.
        options(4, "10", "", "Cancel");
        // The text wide is not a number, and the assertions expect month units and the 100-pixel
        // width to remain; since nothing changes, there is no condition to wait for, hence the
        // fixed sleep.
        options(2, "wide", "", "OK");
        Thread.sleep(500);
        assertEquals(2, controller.chartModel.timeUnit);
        assertEquals(100 * 12 * 30 / 365f, monthWidth(), 0.5);
        options(2, "100", "none", "OK");
        waitFor(label("none"));
        click(AbstractButton.class, "Options\u2026");
        // Clear followed by OK stores an empty label.
        click(AbstractButton.class, "Clear");
        click(AbstractButton.class, "OK");
        waitFor(label(""));
    }

    private Callable label(final String text) {
        return new Callable() {
            public Object call() {
                // Also waits until the dialog has closed, so the next Options click finds a new
                // dialog.
                return Boolean.valueOf(text.equals(ViewController.getProperty(GanttChart.strings[2])) && !MainFrame.getLabelField().isShowing());
            }
        };
    }

    @Test
    public void previewShowsThePageThatIsPrinted() throws Exception {
        click(AbstractButton.class, "Print preview\u2026");
        waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(findInWindows(PreviewPanel.class, null) != null);
            }
        });
        // The preview is painted into a fixed 900 by 700 image.
        final BufferedImage image = new BufferedImage(900, 700, BufferedImage.TYPE_INT_RGB);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                PreviewPanel preview = (PreviewPanel) findInWindows(PreviewPanel.class, null);
                Graphics2D graphics = image.createGraphics();
                preview.paint(graphics);
                graphics.dispose();
            }
        });
        int dark = 0;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                // Counts pixels whose blue component is below 100 as dark; more than 500 of them
                // means table and chart content reached the page.
                dark += (image.getRGB(x, y) & 0xff) < 100 ? 1 : 0;
            }
        }
        assertTrue("table and chart on the page", dark > 500);
        PrintJob job = new PrintJob(controller.table.getTableHeader(), controller.rows);
        assertNotNull(job.getPageFormat());
        // Only page 0 exists, so index 1 is refused.
        assertEquals(Printable.NO_SUCH_PAGE, job.print(image.createGraphics(), job.getPageFormat(), 1));
    }
}
