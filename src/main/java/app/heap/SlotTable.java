/*
 * Holds an owner, a count and two arrays of the same fixed length: one of values and one of
 * SlotElement tasks.
 */
package app.heap;

import app.context.TaskOwner;

public final class SlotTable {
    public int count;
    public final TaskOwner owner;
    public final Object[] values;
    public final SlotElement[] tasks;

    public SlotTable(int size, TaskOwner taskOwner) {
        this.owner = taskOwner;
        this.values = new Object[size];
        this.tasks = new SlotElement[size];
    }
}
