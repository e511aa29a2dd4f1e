/*
 * Thread choices for Event handlers; MAIN is the only constant.
 */
package aldevel.appbase.eventbus;

public enum ThreadType {
    MAIN
}
