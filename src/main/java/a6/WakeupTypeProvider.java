/*
 * Service contract supplying a single int, read by PluginSpiLoader.getWakeupType.
 */
package a6;

import service.ServiceInterface;

@ServiceInterface
public interface WakeupTypeProvider {
    /**
     * 唤醒词类型
     */
    int getWakeupType();
}
