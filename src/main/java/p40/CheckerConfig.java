package p40;

/**
 * 校验策略的配置信息
 */
public class CheckerConfig {
    // 判定突然加速、刹车的加速度
    public float acc = 2;
    // 突然加速、刹车持续时间
    public long accDuration = 2 * 1000;
    // 急加速/急刹车参与计算的历史GPS总数
    public int accSize = 3;
    // 得到需要参与计算的历史 GPS后，前n条使用n
    public int preLocSize = 3;
    // 得到需要参与计算的历史 GPS后，后n条使用n
    public int postLocSize = 3;
    // 判定是否急加速的历史 GPS 数据
    public int locSize = 4;
    // 缓存的最多数据条数限制
    public int maxLocSize = 6;
    // 判定进入坏状态的速度
    public double entryMeanSpeed = 35d;
    // 最小转向角度
    public double minBearingDiff = 12;
    // 转向时最小速度
    public double minSpeedDiff = 20;
    // 异步检测的间隔时间
    public long minMillis = 16 * 1000;
    /**
     * Thresholds for speed and bearing variance. They are not read by the checkers shown here.
     */
    public double varSpeed = 5;
    public double varBearing = 5;
}
