/*
 * Empty root type; EventBus only registers handlers whose single parameter extends it.
 */
package aldevel.appbase.eventbus;

public class BaseEvent {
}
