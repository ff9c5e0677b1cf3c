package com.brabeza.gantt;

import com.tapsterrock.mpx.Task;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

public class TaskTree {
    /**
     * Encoded string constants.
     */
    private static String[] strings = { decode(""), decode("") };

    /**
     * Singleton instance.
     */
    private static TaskTree instance = null;

    /**
     * Root task nodes.
     */
    private static LinkedList rootNodes = null;

    /**
     * Number of nodes.
     */
    private static int count = 0;

    /**
     * HashMap for all nodes by outline number.
     */
    private static HashMap nodesByOutline = null;

    /**
     * Task expanded flags by index/id.
     */
    private static boolean expandedFlags[] = null;

    /**
     * Index/id of flag, used to determine node visibility.
     */
    private static int flagIndex = 0;

    /**
     * Initial depth level of root nodes.
     */
    private static int rootDepth = 0;

    private TaskTree() {
    }

    /**
     * Decodes a string constant with a rotating XOR key.
     *
     * @param encoded encoded string
     * @return decoded string
     */
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 9;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 49;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 81;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    /**
     * Returns singleton instance.
     *
     * @return instance of TaskTree object
     */
    public static TaskTree getInstance() {
        if (instance == null) {
            instance = new TaskTree();
        }
        return instance;
    }

    /**
     * Adds task object to the tree.
     *
     * @param task Task object
     */
    public static void addTask(Task task) {

        String taskOutline = task.getOutlineNumber();
        // strip off the suffix if present
        if (taskOutline.endsWith(strings[0]))
            taskOutline = taskOutline.substring(0, taskOutline.length() - strings[0].length());
        // count number of dots in outline number
        int depth = countDots(taskOutline);
        if (count == 0) {
            rootNodes = new LinkedList();
            nodesByOutline = new HashMap();
            rootDepth = depth;
        }

        TaskNode node, parent;
        String parentOutline;
        // check if it is a root node
        if (depth == rootDepth) {
            node = new TaskNode(task);
            rootNodes.add(node);    // add to root list
            nodesByOutline.put(taskOutline, node);
            count++;
        } else {
            // has parent
            parentOutline = taskOutline.substring(0, taskOutline.lastIndexOf('.'));
            // we should have parent task by now
            parent = (TaskNode) nodesByOutline.get(parentOutline);
            if (parent == null) {
                System.out.println(strings[1]);
            }

            // traverse up the tree to bump count
            for (TaskNode ancestor = parent; ancestor != null; ) {
                ancestor.bumpCount();
                ancestor = ancestor.getParent();
            }

            node = new TaskNode(task);
            node.setParent(parent);
            nodesByOutline.put(taskOutline, node);

            // now - add to parent children list
            LinkedList children = parent.getChildren();
            if (children == null) {
                children = new LinkedList();
                children.add(node);
                parent.setChildren(children);
            } else {
                children.add(node);
            }
            count++;
        }
    }

    /**
     * Counts number of dots in outline number.
     *
     * @param outline Task outline number
     * @return number of dots in outline number
     */
    private static int countDots(String outline) {
        int count = 0;
        char chars[] = outline.toCharArray();
        for (int i = 0, n = chars.length; i < n; i++) {
            if (chars[i] == '.') count++;
        }
        return count;
    }


    /**
     * Sets expanded flag for specified task.
     *
     * @param outline  outline number of the task
     * @param expanded boolean expanded flag
     */
    public static void setExpanded(String outline, boolean expanded) {
        TaskNode node = (TaskNode) nodesByOutline.get(outline);
        node.setVisible(expanded);
        node.setExpanded(expanded);
        if (expanded) {
            // if expanding - expand all parents
            TaskNode parent = node.getParent();
            while (parent != null) {
                parent.setVisible(expanded);
                parent.setExpanded(expanded);
                parent = parent.getParent();
            }
        }
    }

    /**
     * Toggle expanded flag for specified task.
     *
     * @param outline outline number of the task
     */
    public static void toggleExpanded(String outline) {
        TaskNode node = (TaskNode) nodesByOutline.get(outline);
        node.setExpanded(!node.isExpanded());
    }

    /**
     * Expands all nodes.
     */
    public static void expandAll() {
        expandAllIn(rootNodes);
    }

    /**
     * Expands all nodes in given collection.
     *
     * @param list collection of children nodes
     */
    private static void expandAllIn(LinkedList list) {
        Iterator iterator = list.iterator();
        for (int i = 0, n = list.size(); i < n; i++) {
            TaskNode node = (TaskNode) iterator.next();
            if (node.hasChildren()) {
                node.setExpanded(true);
                expandAllIn(node.getChildren());
            }
        }
    }

    /**
     * Returns expanded flag for specified task.
     *
     * @param outline outline number of the task
     * @return true if task expanded, false otherwise
     */
    public static boolean isExpanded(String outline) {
        TaskNode node = (TaskNode) nodesByOutline.get(outline);
        return node.isExpanded();
    }

    /**
     * Returns boolean array of expanded flags by task index number / id.
     *
     * @return expanded flags
     */
    public static boolean[] getExpandedFlags() {
        expandedFlags = new boolean[count];
        for (int i = 0; i < count; i++) expandedFlags[i] = false;
        flagIndex = 0;
        fillVisibleFlags(rootNodes);
        return expandedFlags;
    }

    /**
     * Fills expanded flags array for the collection of children
     * tasks. This criterion is used: a child task visible flag
     * depends only on a collection parent task expanded flag.
     *
     * @param children List of children tasks
     */
    private static void fillVisibleFlags(LinkedList children) {
        Iterator iterator = children.iterator();
        for (int i = 0, n = children.size(); i < n; i++) {
            TaskNode node = (TaskNode) iterator.next();
            boolean hasChildren = node.hasChildren();
            boolean isVisible = node.isVisible();
            boolean isExpanded = node.isExpanded();

            expandedFlags[flagIndex++] = isVisible; // set flag of the parent
            if (hasChildren && isExpanded) {
                fillVisibleFlags(node.getChildren());
            } else {
                // skip all children in that flags array
                flagIndex += node.countVisible();
            }
        }
    }

    /**
     * Reset task count, 0 - means restart
     */
    public static void reset() {
        count = 0;
    }

    /**
     * Clears the expanded flags left by the previous project.
     */
    public static void resetExpanded() {
        expandedFlags = null;
        flagIndex = 0;
    }
}
