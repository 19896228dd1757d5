/*
 * Supplies a terminal id and a device token to callers.
 */
package xm;

/**
 * 终端信息
 */
public interface TerminalInfoProvider {

    String getTerminalId();

    String getDeviceToken();
}
