/*
 * Holds a start and an end as public longs with plain accessors; setLabel accepts a label but
 * keeps nothing.
 */
package app.sync.query;

public class TimeRange {

    public long start;
    public long end;

    public void setLabel(String label) {
        // The label is not stored.
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getStart() {
        return this.start;
    }

    public long getEnd() {
        return this.end;
    }

}
