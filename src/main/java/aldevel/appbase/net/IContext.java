/*
 * One method, isAlive, for gating callbacks on a screen's lifetime.
 */
package aldevel.appbase.net;

/**
 * 回调前检查页面是否仍存活
 */
public interface IContext {
    boolean isAlive();
}
