/*
 * Stand-in for the old MPXJ library's MPPFile (no registry serves that release):
 * only the members this project calls, handing the work on to the current MPXJ.
 */
package com.tapsterrock.mpp;

import com.tapsterrock.mpx.ResourceAssignment;
import com.tapsterrock.mpx.Task;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;

import org.mpxj.MPXJException;
import org.mpxj.ProjectFile;
import org.mpxj.reader.UniversalProjectReader;

public class MPPFile {
    private final ProjectFile project;

    /** Reads a .mpp, .mpx or Project XML file. */
    public MPPFile(String fileName) throws MPXJException {
        if (!new File(fileName).isFile()) {
            throw new MPXJException("no such file: " + fileName);
        }
        project = new UniversalProjectReader().read(fileName);
        if (project == null) {
            throw new MPXJException("not a known project file format: " + fileName);
        }
    }

    public LinkedList getAllTasks() {
        LinkedList list = new LinkedList();
        Iterator iterator = project.getTasks().iterator();
        while (iterator.hasNext()) {
            list.add(new Task((org.mpxj.Task) iterator.next()));
        }
        return list;
    }

    /** Assignments of a resource to a task; those without a resource are left out. */
    public LinkedList getAllResourceAssignments() {
        LinkedList list = new LinkedList();
        Iterator iterator = project.getResourceAssignments().iterator();
        while (iterator.hasNext()) {
            org.mpxj.ResourceAssignment assignment = (org.mpxj.ResourceAssignment) iterator.next();
            if (assignment.getTask() != null && assignment.getResource() != null) {
                list.add(new ResourceAssignment(assignment));
            }
        }
        return list;
    }
}
