/*
 * Runs the whole viewer on a path in a new temporary directory where no file exists yet. It then
 * writes the sample there, and later appends one more task record, expecting the timer's change
 * check to reload each time. The scale property is set before main because the constructor reads
 * system properties.
 */
package com.brabeza.gantt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Started on a file that is not there yet, with the scale setting at 1.5 */
public class ReloadTest {

    @Test
    public void followsTheFileOnDisk() throws Exception {
        final File file = new File(Files.createTempDirectory("gantt").toFile(), "project.mpx");
        System.setProperty("scale", "1.5");
        ViewController.main(new String[] { file.getPath() });
        final ViewController controller = ViewController.current;
        // Gives the loader started by main time to try the missing file.
        Thread.sleep(1000);
        assertFalse(ViewController.hasProject());
        assertTrue(controller.frame.isShowing());
        assertEquals(0, controller.table.getRowCount());
        // The expected width includes the 1.5 scale.
        assertEquals(420, controller.table.getColumnModel().getColumn(1).getPreferredWidth());

        byte[] sample = Files.readAllBytes(Paths.get("sample.mpx"));
        Files.write(file.toPath(), sample);
        ViewerTest.waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(controller.table.getRowCount() == 7);
            }
        });
        String extra = "70,Documentation,4,1,5d,0%,15/06/2026,19/06/2026,,No,,8,8,4\n";
        // Read and written as ISO-8859-1, so the sample's bytes stay unchanged and only the
        // appended record differs.
        Files.write(file.toPath(), (new String(sample, "ISO-8859-1") + extra).getBytes("ISO-8859-1"));
        ViewerTest.waitFor(new Callable() {
            public Object call() {
                return Boolean.valueOf(controller.table.getRowCount() == 8);
            }
        });
        assertEquals("Documentation", controller.table.getValueAt(7, 1));
        assertTrue(controller.frame.getTitle().contains("project.mpx"));
    }
}
