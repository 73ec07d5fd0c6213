/*
 * A plain holder with public id and title, both null until set.
 */
package app.remote.model;

/** One item of the offline list (ListTask, command 121). */
public class Item {
    public String id;
    public String title;
}
