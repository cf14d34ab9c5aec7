package app.scheduler;

/** An entry of a MinHeap: index is its slot there (-1 when out), heap the heap holding it. */
public abstract class HeapEntry implements Comparable<HeapEntry> {
    public int index = -1;
    private HeapOwner heap;

    public final void setHeap(HeapOwner heap) {
        this.heap = heap;
    }

    public final HeapOwner getHeap() {
        return heap;
    }
}
