/*
 * Builds a 32-character lowercase hex ID from 16 bytes, each part written big-endian. The parts
 * are four address bytes (random when the address is null), the current Unix second, the process
 * ID and a shared counter. generateId fills the buffer and passes it to toHex, and the counter is
 * the only state kept between calls.
 */
package f60;

import com.peltelin.driver.util.SystemServiceUtils;

import java.net.InetAddress;
import java.security.SecureRandom;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * ID生成器
 * 实现类似MongoDB风格的ID生成算法，用于生成唯一标识符
 */
public final class IdGenerator {

    /**
     * Seeded with a random int, so the sequence starts at a different point on each class load;
     * getAndIncrement wraps from Integer.MAX_VALUE to Integer.MIN_VALUE without error.
     */
    public static final AtomicInteger counter = new AtomicInteger(new SecureRandom().nextInt());

    /**
     * 字节数组转十六进制字符串
     * 
     * @param bytes 字节数组
     * @return 十六进制字符串
     */
    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff maps a negative byte into 0..255, so -1 becomes "ff" instead of a
            // sign-extended value, and each byte always yields exactly two characters.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * 生成唯一ID字符串
     * 共16字节：前4字节是地址，接下来4字节是秒级时间戳，再4字节是进程ID，最后4字节是自增计数器
     */
    public static String generateId(final InetAddress address) {
        final byte[] randomBytes = new byte[16];
        final int currentTime;
        final byte[] addressBytes;
        final int processId;
        final int nextCounter;

        // 获取网络地址的字节数组表示。如果address为null，则生成4个随机字节作为地址部分。
        if (address != null) {
            addressBytes = SystemServiceUtils.getAddressBytes(address);
        } else {
            addressBytes = new byte[4];
            new SecureRandom().nextBytes(addressBytes);
        }

        // 将地址字节复制到随机字节数组的开头
        System.arraycopy(addressBytes, 0, randomBytes, 0, addressBytes.length);

        // 获取当前时间的秒数(Unix时间戳)
        currentTime = (int) (System.currentTimeMillis() / 1000);
        // The timestamp always starts at offset 4, whatever length the address array had. For
        // currentTime 0x5F5E1000 the next four bytes are 5f, 5e, 10, 00.
        int offset = 4;

        // 将时间戳的每个字节放入随机字节数组的下一部分
        randomBytes[offset++] = (byte) ((currentTime >> 24) & 0xFF); // 最高8位
        randomBytes[offset++] = (byte) ((currentTime >> 16) & 0xFF); // 次高8位
        randomBytes[offset++] = (byte) ((currentTime >> 8) & 0xFF);  // 次低8位
        randomBytes[offset++] = (byte) ((currentTime) & 0xFF);       // 最低8位

        // 获取当前进程ID
        processId = android.os.Process.myPid();
        randomBytes[offset++] = (byte) ((processId >> 24) & 0xFF); // 进程ID的最高8位
        randomBytes[offset++] = (byte) ((processId >> 16) & 0xFF); // 进程ID的次高8位
        randomBytes[offset++] = (byte) ((processId >> 8) & 0xFF);  // 进程ID的次低8位
        randomBytes[offset++] = (byte) ((processId) & 0xFF);       // 进程ID的最低8位

        // 获取原子计数器的当前值，并将其加1
        nextCounter = counter.getAndIncrement();
        randomBytes[offset++] = (byte) ((nextCounter >> 24) & 0xFF); // 计数器的最高8位
        randomBytes[offset++] = (byte) ((nextCounter >> 16) & 0xFF); // 计数器的次高8位
        randomBytes[offset++] = (byte) ((nextCounter >> 8) & 0xFF);  // 计数器的次低8位
        // There is no post-increment here because offset has reached 15, the last index of the
        // 16-byte buffer.
        randomBytes[offset] = (byte) ((nextCounter) & 0xFF);        // 计数器的最低8位

        // 将随机字节数组转换为十六进制字符串并返回
        return toHex(randomBytes);
    }
}
