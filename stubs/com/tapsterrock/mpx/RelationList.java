/*
 * Stand-in for the old MPXJ library's RelationList: a task's predecessors.
 */
package com.tapsterrock.mpx;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RelationList {
    private final LinkedList relations = new LinkedList();

    public RelationList(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            relations.add(new Relation((org.mpxj.Relation) iterator.next()));
        }
    }

    public Iterator iterator() {
        return relations.iterator();
    }
}
